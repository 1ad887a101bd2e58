/*
 * Mutable record of a start point, an end point, a count starting at 0 and a tag.
 */
package unnamed;

public final class TilePosition {

	public int x;
	public int y;
	public int endX;
	public int endY;
	public int count = 0;
	public int tag;

	public TilePosition() {
		x = 0;
		y = 0;
	}

	public TilePosition(int startX, int startY) {
		x = startX;
		y = startY;
	}

}
