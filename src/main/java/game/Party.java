package game;

/**
 * The party the character is in, if any, and its members' names.
 */
public final class Party {
	/**
	 * Null when the last PARTY message listed no members.
	 */
	public static Party current;
	public static ObjectList memberNames = new ObjectList();
}
