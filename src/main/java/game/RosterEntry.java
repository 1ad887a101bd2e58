/*
 * Pairs a character name with its Actor inside Roster.entries.
 */
package game;

public final class RosterEntry {
	public String name;
	public Actor character;
}
