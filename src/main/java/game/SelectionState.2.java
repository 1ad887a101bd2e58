/*
 * Selection record that starts with index -1 and changed false.
 */
package game;

public final class SelectionState {

	public boolean selected;
	public int index;
	public boolean changed;

	public SelectionState() {
		index = -1;
		changed = false;
	}
}
