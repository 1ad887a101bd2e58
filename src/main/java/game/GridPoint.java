/*
 * Mutable grid coordinate carrying a previous position, an offset and flags; both constructors
 * zero the offset, and only the two-argument one sets x and y.
 */
package game;

public final class GridPoint {

	public int x;
	public int y;
	public int prevX;
	public int prevY;
	public int offset;
	public int flags;

	public GridPoint() {
		offset = 0;
		x = 0;
		y = 0;
	}

	public GridPoint(int i, int j) {
		offset = 0;
		x = i;
		y = j;
	}
}
