/*
 * Holds a rectangle's position and size plus scroll and offset; the no-argument constructor places
 * it at the origin.
 */
package game;

public final class ViewRect {

	public int x;
	public int y;
	public int width;
	public int height;
	public int scroll = 0;
	public int offset;

	public ViewRect() {
		this.x = this.y = 0;
	}

	public ViewRect(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
