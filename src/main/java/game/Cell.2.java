/*
 * Mutable grid record whose int coordinates are cut to shorts, with a tag and a state that starts
 * at 0.
 */
package game;

public final class Cell {
	public short z;
	public short x;
	public short y;
	public byte tag;
	public byte state = 0;

	public Cell(int x, int y, int z){
		this.z = (short)z;
		this.x = (short)x;
		this.y = (short)y;
	}
}
