/*
 * Plain record pairing a numeric code with a title and text.
 */
package game;

public final class TextEntry {

	public int code;

	public String title;

	public String text;
}
