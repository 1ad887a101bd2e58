/*
 * Plain record of a frame number, a label, a two-level string array and three ints.
 */
package game;

public final class NpcInfo {

	public int frame;

	public String[][] parts;

	public String label;

	public int offsetX;

	public int offsetY;

	public int duration;
}
