/*
 * Plain x, y, z triple; the two-argument constructor leaves z at 0.
 */
package game;

public final class Point3 {

	public int x, y, z;

	public Point3(final int x, final int y, final int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Point3(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

}
