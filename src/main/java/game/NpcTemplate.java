/*
 * Shared NPC definition: a display name, indices into GameScreen.partSheets, a type code and
 * description strings.
 */
package game;

public final class NpcTemplate {

	public String name;
	public int headIndex;
	public int bodyIndex;
	public int baseIndex;
	public int type;
	public String descriptions[][];
}
