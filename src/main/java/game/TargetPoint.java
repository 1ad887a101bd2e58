package game;

/**
 * A fixed point a Missile homes in on (spawnHoming); reached is set when the missile arrives
 * or times out.
 */
public final class TargetPoint {
	/**
	 * A new point starts at 0, 0 with reached false.
	 */
	public int x;
	public int y;
	public boolean reached;
}
