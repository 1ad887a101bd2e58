/*
 * Holds a short id placed at a byte-sized column and row.
 */
package game;

public final class GridCell {

	public short id;
	public byte column;
	public byte row;
}
