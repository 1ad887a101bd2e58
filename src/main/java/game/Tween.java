/*
 * Plain from/to record with a step of 3; construction starts current at to, not at from.
 */
package game;

public final class Tween {

	public int current;

	public int step = 3;

	public int to;

	public int from;

	public boolean finished;

	public Tween(final int from, final int to) {
		this.from = from;
		this.to = to;
		current = to;
		finished = false;
	}
}
