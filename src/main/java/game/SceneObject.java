/*
 * Plain record for a scene object, grouping its type codes and state with its parts, events, byte
 * data and images; a new instance starts with state 0.
 */
package game;

import javax.microedition.lcdui.Image;

public final class SceneObject {

	public String label;
	public byte kind;
	public byte subKind;
	public byte level;
	public byte state;
	public ScenePart parts[];
	public short width;
	public SceneEvent events[];
	public int flags;
	public byte data[];
	public byte frames[][];
	public Image images[];

	public SceneObject() {
		state = 0;
	}
}
