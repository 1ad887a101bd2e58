/*
 * Holds an integer id and a title with an array of Entry records.
 */
package game;

public final class EntryGroup {

	public int id;
	public String title;
	public Entry[] entries;

}
