/*
 * Holds one dialog entry: a numeric id, its text and the options offered with it.
 */
package game;

public final class DialogEntry {

	public int id;
	public String text;
	public DialogOption[] options;
}
