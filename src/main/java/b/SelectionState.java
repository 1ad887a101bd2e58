package b;

/**
 * Holds a selection state for hotspot interaction.
 */
public final class SelectionState {
	/**
	 * A new state is disabled, with no selection and dirty false.
	 */
	public boolean enabled;
	/** Index of the currently selected hotspot (-1 = none) */
	public int selectedIndex = -1;
	public boolean dirty = false;
}
