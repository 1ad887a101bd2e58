package game;

import java.util.Vector;

/**
 * An item in the bag, box, body or skills (mount) arrays of an Actor.
 */
public class Item {
	public ItemTemplate template;
	public int quantity;
	/** Slot in the array named by storage. */
	public int index;
	/** Which array holds it: 3 bag, 4 box, 5 body, 41 skills (mount slots). */
	public int storage;
	/** Locked items are not merged when sorting and are skipped by findUnlockedItem. */
	public boolean locked;
	public boolean bound;
	/** Set when worn; only stacks with the same flag merge. */
	public boolean equipped;
	/** Upgrade level (+n). */
	public int upgrade;
	/** Element group; compared with Actor.getRotationGroup(). */
	public int group;
	/** ItemOption entries, or null. */
	public Vector options;

	/** Worn in body[template.type]. */
	public boolean isEquipSlot() {
		// A null template counts as neither kind of slot.
		return this.template != null && this.template.type >= 0 && this.template.type < 16;
	}

	/** Worn in skills[template.type - 29]. */
	public boolean isSpecialSlot() {
		// Types 29-33 map to skills[0] to skills[4].
		return this.template != null && this.template.type >= 29 && this.template.type < 34;
	}
}
