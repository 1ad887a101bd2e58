package game;

/**
 * An item dropped on the map.
 */
public class QuestInfo {
	/**
	 * The server's drop id, which ITEM_REMOVE and pickItem refer to.
	 */
	public int id;
	public int x;
	public int y;
	public ItemTemplate type;
}
