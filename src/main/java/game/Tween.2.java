/*
 * Tween state; the constructor sets both origin and target to j, the value to i and the speed to
 * 3.
 */
package game;

public final class Tween {

	public int value;
	public int origin;
	public int speed;
	public int target;
	public boolean finished;

	public Tween(int i, int j) {
		speed = 3;
		value = i;
		target = j;
		origin = j;
		finished = false;
	}
}
