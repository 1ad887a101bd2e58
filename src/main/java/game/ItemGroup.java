package game;

/**
 * A titled group of items.
 */
public final class ItemGroup {

    /** Identifier of this item group. */
    public int groupId;

    /** Display name for this group. */
    public String title;

    /** The items in this group. */
    public Item[] items;
}
