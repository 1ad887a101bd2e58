package game;

public class Char extends Actor {

	public final void readParam(final Packet packet) {
		try {
			// Fields are read as byte, int, int in this order; after a failed read, fields already
			// read keep their new values.
			baseWidth = packet.input().readByte();
			attackRange = packet.input().readInt();
			exp = packet.input().readInt();
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	// Merges matching stackable items in the bag, then moves the remaining items to the front.
	public final void sortBag() {
		try {
			final ObjectList temp = new ObjectList();
			for (int i = 0; i < bag.length; i++) {
				InvItem item;
				if ((item = bag[i]) != null && item.info.bound && !item.locked) {
					temp.addElement(item);
				}
			}
			for (int i = 0; i < temp.size(); i++) {
				InvItem item;
				if ((item = (InvItem) temp.elementAt(i)) != null) {
					for (int j = i + 1; j < temp.size(); j++) {
						InvItem item2;
						// Items merge only when their info is equal and both are equipped or both
						// are not, so an equipped stack never absorbs a loose one.
						if ((item2 = (InvItem) temp.elementAt(j)) != null && item.info.equals(item2.info) && item.equipped == item2.equipped) {
							item.quantity += item2.quantity;
							// Clears the merged item's slot through its own index, which must
							// match its position in the array.
							bag[item2.index] = null;
							// Nulling the list entry keeps an absorbed item from being merged
							// again or absorbing later items.
							temp.setElementAt(null, j);
						}
					}
				}
			}
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != null) {
					// Moves each item to the first empty slot at or before it, so items keep their
					// order and fill from slot 0.
					for (int j = 0; j <= i; j++) {
						if (bag[j] == null){
							bag[j] = bag[i];
							bag[j].index = j;
							bag[i] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.bagSort()");
		}
	}

	// Merges matching stackable items in the box, then moves the remaining items to the front.
	public final void sortBox() {
		try {
			final ObjectList temp = new ObjectList();
			for (int i = 0; i < box.length; i++) {
				InvItem item;
				if ((item = box[i]) != null && item.info.bound && !item.locked) {
					temp.addElement(item);
				}
			}
			for (int i = 0; i < temp.size(); i++) {
				InvItem item;
				if ((item = (InvItem) temp.elementAt(i)) != null) {
					for (int j = i + 1; j < temp.size(); j++) {
						InvItem item2;
						if ((item2 = (InvItem) temp.elementAt(j)) != null && item.info.equals(item2.info) && item.equipped == item2.equipped) {
							item.quantity += item2.quantity;
							box[item2.index] = null;
							temp.setElementAt(null, j);
						}
					}
				}
			}
			for (int i = 0; i < box.length; i++) {
				if (box[i] != null) {
					for (int j = 0; j <= i; j++) {
						if (box[j] == null) {
							box[j] = box[i];
							box[j].index = j;
							box[i] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.boxSort()");
		}
	}

	// Moves a bag item into its equipment or skill slot, swapping any item already there back into the bag.
	public final void moveItemToSlot(final int i) {
		InvItem item;
		if ((item = bag[i]).isEquipSlot()) {
			item.equipped = true;
			item.location = 5;
			// The item already in this body slot, if any, takes the bag slot the new item leaves.
			final InvItem item_ = body[item.info.slot];
			bag[i] = null;
			if (item_ != null) {
				item_.location = 3;
				body[item.info.slot] = null;
				item_.index = i;
				bag[i] = item_;
			}
			item.index = item.info.slot;
			body[item.index] = item;
			// Worn items in slots 1, 2 and 6 set cooldown, armorId and blockFrame.
			for (int slot = 0; slot < body.length; slot++) {
				InvItem item2;
				if ((item2 = body[slot]) != null) {
					if (item2.info.slot == 1) {
						cooldown = item2.info.value;
					} else if (item2.info.slot == 2) {
						armorId = item2.info.value;
					} else if (item2.info.slot == 6) {
						blockFrame = item2.info.value;
					}
				}
			}
		} else if (item.isSpecialSlot()) {
			item.equipped = true;
			item.location = 41;
			bag[i] = null;
			for (int j = 0; j < skills.length; j++) {
				final int k;
				// The skill index is the item's slot minus 29, so slot 31 goes to skills[2].
				if ((k = item.info.slot - 29) == j) {
					InvItem item_3;
					if ((item_3 = skills[k]) != null) {
						item_3.location = 41;
						skills[k] = null;
						item_3.index = i;
						bag[i] = item_3;
					}
					item.index = item.info.slot;
					skills[k] = item;
					break;
				}
			}
			
		}
	}

	public final ItemEffect findItemEntry(final ItemInfo itemInfo) {
		for (int i = 0; i < effects.size(); i++) {
			ItemEffect itemEntry;
			// Returns the first effect whose info matches, or null when none does.
			if ((itemEntry = (ItemEffect) effects.elementAt(i)).info.equals(itemInfo)) {
				return itemEntry;
			}
		}
		return null;
	}

	private boolean isInsideZone(){
        final int zonesSize = MapData.zones.size();
        for(byte zoneIndex = 0; zoneIndex < zonesSize; zoneIndex = (byte)(zoneIndex + 1)) {
            final Zone zone = (Zone) MapData.zones.elementAt(zoneIndex);
            // Zone bounds are inclusive on all four sides.
            if(posX >= zone.minX && posX <= zone.maxX && posY >= zone.minY && posY <= zone.maxY) {
                return true;
            }
        }
        return false;
    }
	public InvItem[] bag;


	public InvItem[] box;

	public InvItem[] body;

	public InvItem[] skills = new InvItem[5];

	private int comboCountA = 0, comboCountB = 0;
	
	public short blockFrame, armorId, cooldown;

	public ObjectList effects = new ObjectList();

	public int baseWidth, attackRange, exp, count;
	public long lastActionTime;
	
	public int posX = 24;
	public int posY = 24;

}
