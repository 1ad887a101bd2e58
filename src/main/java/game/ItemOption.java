package game;

/**
 * One option (stat line) of an Item.
 */
public class ItemOption {
	/**
	 * The template is shared; param belongs to this option only.
	 */
	public ItemOptionTemplate template;
	public int param;
	/** 1 when the option applies, 0 when not. */
	public int active;
}
