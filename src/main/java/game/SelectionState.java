/*
 * Selection index starting at -1, with changed and selected flags.
 */
package game;

public final class SelectionState {

	public int index = -1;

	public boolean changed = false;

	public boolean selected;

}
