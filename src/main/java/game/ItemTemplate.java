package game;

/**
 * One item kind, shared by every Item of that id (see ItemTemplates).
 */
public class ItemTemplate {
	/**
	 * A short id, so the table holds at most ids 0 to 32767.
	 */
	public short id;
	public String name;
	/** Item type: 0-15 are worn in the body slot of the same number, 29-33 in skills[type - 29];
	 * 16 HP potion, 17 MP potion, 18 food, 19 money, 23-25 quest items, 26 crystal. */
	public int type;
	/** Character level needed to use it. */
	public int level;
	/** Equal stacks merge when the bag or box is sorted. */
	public boolean stackable;
	/** Frame set id (index into Resources.frameSets) for the part it shows when worn. */
	public short value;

	/** Worn equipment (types 0-15); a pick filter for dropped items. */
	public boolean isRotating() {
		// Same range as Item.isEquipSlot, with no check for a null template.
		return this.type >= 0 && this.type < 16;
	}

	/** Quest items (types 23-25); a pick filter for dropped items. */
	public boolean isSpecial() {
		return this.type == 23 || this.type == 24 || this.type == 25;
	}
}
