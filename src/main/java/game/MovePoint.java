package game;

/**
 * A point a character walks to, with how it gets there: 1 stands, 2 walks, 3 goes up, 4 goes
 * down, 10 swims.
 */
public final class MovePoint {
	public int x;
	public int y;
	public int type;

	public MovePoint(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
