package game;

/**
 * The characters the game knows by name (RosterEntry), loaded or not.
 */
public final class Roster {
	public static ObjectList entries = new ObjectList();
}
