package game;

/**
 * Coordinates are narrowed to short, so inputs outside the short range wrap around.
 */
public final class MapPoint {
	public short z;
	public short x;
	public short y;
	public byte kind;
	public byte state = 0;

	/**
	 * Khởi tạo với tọa độ x, y và z
	 */
	public MapPoint(int x, int y, int layer) {
		this.z = (short) layer;
		this.x = (short) x;
		this.y = (short) y;
	}
}
