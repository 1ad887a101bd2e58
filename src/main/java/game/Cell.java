/*
 * Plain record of a short value placed at a byte row and column.
 */
package game;

public final class Cell {

	public short value;

	public byte row;

	public byte col;
}
