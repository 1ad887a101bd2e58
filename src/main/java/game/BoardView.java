package game;

/**
 * The quest board the character follows: its steps, and the one it is at.
 */
public final class BoardView {
	public int index;
	public Object[] follower2;
}
