/*
 * Holds an id with a text string and a detail string.
 */
package game;

public final class TextEntry {

	public int id;
	public String text;
	public String detail;

}
