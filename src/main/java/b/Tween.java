package b;

/**
 * A value with a position that begins at a start value; speed defaults to 3.
 */
public final class Tween {
	public int value;
	public int position;
	public int speed = 3;
	public int start;
	public boolean finished;

	/**
	 * position starts at start, not target; speed stays 3 until changed.
	 */
	public Tween(int target, int start) {
		this.value = target;
		this.start = start;
		this.position = start;
		this.finished = false;
	}
}
