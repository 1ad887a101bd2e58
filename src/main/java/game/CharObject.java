package game;

/**
 * Something a character's skill puts on the map for a number of ticks (life).
 */
public abstract class CharObject {
	public int life;
	public int x;
	public int y;

	public abstract void update();

	public abstract void paint(GameGraphics g);
}
