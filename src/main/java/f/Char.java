/*
 * Holds a character's bag, storage box, equipment and extra-equipment item arrays plus a few
 * stats, and rearranges items among them. sortBag and sortBox follow the same three steps: collect
 * the stackable, unlocked items, fold later copies with an equal template and equal bound flag
 * into the earliest one, then pack what is left toward the front while rewriting each item's
 * index. applyLevel moves a bag item into its equipment or extra slot and swaps any item already
 * there back into the freed bag index. The constructor allocates only slots, so inventory,
 * boxItems and equipSlots must be assigned before these methods run.
 */
package f;

public class Char extends Entity {

	private int frameIndex2;

	private int animTimer;

	public Char follower;

	public long timestamp;

	public int combo;

	public int posX;

	public int posY;

	public int direction;

	public int defense;

	public int speed;

	public ObjectVector entries;

	public Item[] inventory;

	public Item[] boxItems;

	public Item[] equipSlots;

	public Item[] slots;

	public short bodyIndex;

	public short attackTimer;

	public short actionCode;

	/**
	 * Five extra slots match item types 29 to 33, which applyLevel maps to slots[0] to slots[4].
	 */
	public Char() {
		this.frameIndex2 = 0;
		this.animTimer = 0;
		this.posX = 24;
		this.posY = 24;
		this.entries = new ObjectVector();
		this.slots = new Item[5];
	}

	/**
	 * Reads a byte and then two ints in that order. A failed read is only printed, so fields read
	 * before the failure keep their new values: combo can change while speed and defense keep
	 * their old ones.
	 */
	public final void applyAc(Message message) {
		try {
			this.combo = message.reader().readByte();
			this.speed = message.reader().readInt();
			this.defense = message.reader().readInt();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	public final void sortBag() {
		try {
			ObjectVector unstacked = new ObjectVector();

			int i;
			Item current;
			// Non-stackable and locked items are never merged, but they still move during the
			// compaction pass below.
			for (i = 0; i < this.inventory.length; ++i) {
				if ((current = this.inventory[i]) != null
						&& current.template.stackable && !current.locked) {
					unstacked.addElement(current);
				}
			}

			// merge stacks of the same item into the first occurrence
			int j;
			for (i = 0; i < unstacked.size(); ++i) {
				if ((current = (Item) unstacked.elementAt(i)) != null) {
					for (j = i + 1; j < unstacked.size(); ++j) {
						Item next;
						if ((next = (Item) unstacked.elementAt(j)) != null
								&& current.template.equals(next.template)
								&& current.bound == next.bound) {
							current.quantity += next.quantity;
							// The merged item's slot is cleared through its own index, so index
							// must match its array position. Nulling the list entry keeps it from
							// being merged a second time.
							this.inventory[next.index] = null;
							unstacked.setElementAt(null, j);
						}
					}
				}
			}

			// move the remaining items towards the front, closing gaps
			for (i = 0; i < this.inventory.length; ++i) {
				if (this.inventory[i] != null) {
					// Searches for the first empty slot at or before i. For example, [null, A,
					// null, B] becomes [A, B, null, null], with indexes 0 and 1.
					for (j = 0; j <= i; ++j) {
						if (this.inventory[j] == null) {
							this.inventory[j] = this.inventory[i];
							this.inventory[j].index = j;
							this.inventory[i] = null;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.bagSort()");
		}
	}

	public final void sortBox() {
		try {
			ObjectVector addedItems = new ObjectVector();

			int index;
			Item item;
			for (index = 0; index < this.boxItems.length; ++index) {
				if ((item = this.boxItems[index]) != null
						&& item.template.stackable && !item.locked) {
					addedItems.addElement(item);
				}
			}

			int i;
			for (index = 0; index < addedItems.size(); ++index) {
				if ((item = (Item) addedItems.elementAt(index)) != null) {
					for (i = index + 1; i < addedItems.size(); ++i) {
						Item itemCompare;
						if ((itemCompare = (Item) addedItems.elementAt(i)) != null
								&& item.template.equals(itemCompare.template)
								&& item.bound == itemCompare.bound) {
							item.quantity += itemCompare.quantity;
							this.boxItems[itemCompare.index] = null;
							addedItems.setElementAt(null, i);
						}
					}
				}
			}

			for (index = 0; index < this.boxItems.length; ++index) {
				if (this.boxItems[index] != null) {
					for (i = 0; i <= index; ++i) {
						if (this.boxItems[i] == null) {
							this.boxItems[i] = this.boxItems[index];
							this.boxItems[i].index = i;
							this.boxItems[index] = null;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.boxSort()");
		}
	}

	public final void applyLevel(int index) {
		Item itemSelected;

		// inventory[index] must be non-null, because a NullPointerException here is not caught.
		if ((itemSelected = this.inventory[index]).isEquipment()) {
			itemSelected.bound = true;
			itemSelected.location = 5;
			// The template type doubles as the equipment slot number. The item already equipped
			// goes back into the bag slot just vacated, so the swap never needs a free slot.
			Item equipedItem = this.equipSlots[itemSelected.template.type];
			this.inventory[index] = null;
			if (equipedItem != null) {
				equipedItem.location = 3;
				this.equipSlots[itemSelected.template.type] = null;
				equipedItem.index = index;
				this.inventory[index] = equipedItem;
			}

			itemSelected.index = itemSelected.template.type;
			this.equipSlots[itemSelected.index] = itemSelected;

			// Rescans all equipped items and copies the part of types 1, 2 and 6 into actionCode,
			// attackTimer and bodyIndex.
			for (int i = 0; i < this.equipSlots.length; ++i) {
				Item e;
				if ((e = this.equipSlots[i]) != null) {
					if (e.template.type == 1) {
						this.actionCode = e.template.part;
					} else if (e.template.type == 2) {
						this.attackTimer = e.template.part;
					} else if (e.template.type == 6) {
						this.bodyIndex = e.template.part;
					}
				}
			}
		} else if (itemSelected.isExtraEquipment()) {
			itemSelected.bound = true;
			itemSelected.location = 41;
			this.inventory[index] = null;

			// extra equipment slots start at item type 29
			for (int i = 0; i < this.slots.length; ++i) {
				// For example, type 31 maps to slots[2].
				if (itemSelected.template.type - 29 == i) {
					Item actualItem;
					if ((actualItem = this.slots[itemSelected.template.type - 29]) != null) {
						actualItem.location = 3;
						this.slots[itemSelected.template.type - 29] = null;
						actualItem.index = index;
						this.inventory[index] = actualItem;
					}

					// index keeps the raw type rather than the slot number, so an item in slots[2]
					// has index 31.
					itemSelected.index = itemSelected.template.type;
					this.slots[itemSelected.template.type - 29] = itemSelected;
					break;
				}
			}
		}

	}

	/**
	 * Returns the first entry whose template equals the argument, or null when none matches.
	 */
	public final Entry findEntry(EntryTemplate entryTemplate) {
		for (int i = 0; i < this.entries.size(); ++i) {
			Entry entry;
			if ((entry = (Entry) this.entries.elementAt(i)).template
					.equals(entryTemplate)) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Bounds are inclusive, so a position on a zone edge counts as inside. The first matching
	 * rectangle in the shared TileMap.zones list ends the search.
	 */
	private boolean inZone() {
		int size = TileMap.zones.size();

		for (byte i = 0; i < size; ++i) {
			Zone zone;
			if (this.posX >= (zone = (Zone) TileMap.zones
					.elementAt(i)).x1 && this.posX <= zone.x2
					&& this.posY >= zone.y1 && this.posY <= zone.y2) {
				return true;
			}
		}

		return false;
	}
}
