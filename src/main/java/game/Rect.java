/*
 * Plain position, size, padding and gap record; neither constructor sets width, height or gap.
 */
package game;

public final class Rect {

	public int x;

	public int y;

	public int width;

	public int height;

	public int padding = 0;

	public int gap;

	public Rect() {
		x = 0;
		y = 0;
	}

	public Rect(final int x, final int y) {
		this.x = x;
		this.y = y;
	}
}
