/*
 * Plain holder pairing an integer index with its text.
 */
package game;

public final class TextEntry {
	public int index;
	public String text;
}
