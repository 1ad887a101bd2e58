/*
 * Holds one notice: an integer code, a title and a body text.
 */
package game;

public final class Notice {

	public int code;
	public String title;
	public String body;
}
