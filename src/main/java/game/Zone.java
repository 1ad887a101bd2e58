package game;

/** A rectangle of the map, in pixels; all four bounds are inclusive. */
public final class Zone {
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;

	/**
	 * Bounds are stored as given. Nothing checks that min is at most max.
	 */
	public Zone(int minX, int minY, int maxX, int maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
}
