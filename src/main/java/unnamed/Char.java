/*
 * Holds a character's state read from a Message, its bag and box item arrays, its worn equipment,
 * five extra slots and a list of keyed entries. readParams fills three values from the message
 * stream in a fixed order. The two sort methods merge matching stackable items and then pack each
 * array toward the front. equipItem moves a bag item into equipment or a slot, puts any displaced
 * item back at the same bag position, and refreshes three part ids from what is worn. Errors while
 * reading or sorting are printed and swallowed.
 */
package unnamed;

// A character: its parameters, bag and box inventories and equipped items.
public class Char extends Actor {
    public Char childNode;
    private int colorIndex = 0;
    private int chargeTicks = 0;
    public long timer;
    public int posX = 24;
    public int posY = 24;
    public int facing;
    public int attackTimer;
    public int bagCount;
    public int maxHp;
    /**
     * Holds Entry objects that findEntry searches by key.
     */
    public MyVector entries = new MyVector();
    /**
     * Each item's index is expected to equal its position in its array, because the sorts clear
     * merged items through that index.
     */
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] equipment;
    public Item[] slots = new Item[5];
    public short bodyBonus;
    public short cooldownB;
    public short animState;

    public final void readParams(Message message) {
        try {
            // Reads a byte then two ints, so this order must match the message layout; if a read
            // fails, the fields read before it keep their new values.
            this.attackTimer = message.reader().readByte();
            this.maxHp = message.reader().readInt();
            this.bagCount = message.reader().readInt();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.readParam()");
        }
    }

    public final void sortBagItems() {
        try {
            MyVector list = new MyVector();

            int i;
            Item item;
            for (i = 0; i < this.bagItems.length; ++i) {
                // Only stackable, unlocked items become merge candidates; all others stay where
                // they are.
                if ((item = this.bagItems[i]) != null && item.template.stackable && !item.locked) {
                    list.addElement(item);
                }
            }

            // Pairwise merge: an item absorbs the quantity of each later item with an equal
            // template and the same bound flag. For example, quantities 2, 3 and 5 at positions 0,
            // 4 and 7 become 10 at position 0, with positions 4 and 7 cleared.
            for (i = 0; i < list.size(); ++i) {
                if ((item = (Item) list.elementAt(i)) != null) {
                    for (int j = i + 1; j < list.size(); ++j) {
                        Item other;
                        if ((other = (Item) list.elementAt(j)) != null
                            && item.template.equals(other.template)
                            && item.bound == other.bound) {
                            item.quantity += other.quantity;
                            this.bagItems[other.index] = null;
                            // Nulling the absorbed entry stops it from being merged again as the
                            // outer loop reaches it.
                            list.setElementAt(null, j);
                        }
                    }
                }
            }

            // Compaction moves each item to the first empty position at or before it and updates
            // its index, so [A, empty, B] becomes [A, B, empty] with B's index set to 1.
            for (i = 0; i < this.bagItems.length; ++i) {
                if (this.bagItems[i] != null) {
                    for (int k = 0; k <= i; ++k) {
                        if (this.bagItems[k] == null) {
                            this.bagItems[k] = this.bagItems[i];
                            this.bagItems[k].index = k;
                            this.bagItems[i] = null;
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

    /**
     * Same merge and compaction passes as sortBagItems, applied to boxItems.
     */
    public final void sortBoxItems() {
        try {
            MyVector list = new MyVector();

            int i;
            Item item;
            for (i = 0; i < this.boxItems.length; ++i) {
                if ((item = this.boxItems[i]) != null && item.template.stackable && !item.locked) {
                    list.addElement(item);
                }
            }

            for (i = 0; i < list.size(); ++i) {
                if ((item = (Item) list.elementAt(i)) != null) {
                    for (int j = i + 1; j < list.size(); ++j) {
                        Item other;
                        if ((other = (Item) list.elementAt(j)) != null
                            && item.template.equals(other.template)
                            && item.bound == other.bound) {
                            item.quantity += other.quantity;
                            this.boxItems[other.index] = null;
                            list.setElementAt(null, j);
                        }
                    }
                }
            }

            for (i = 0; i < this.boxItems.length; ++i) {
                if (this.boxItems[i] != null) {
                    for (int k = 0; k <= i; ++k) {
                        if (this.boxItems[k] == null) {
                            this.boxItems[k] = this.boxItems[i];
                            this.boxItems[k].index = k;
                            this.boxItems[i] = null;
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

    public final void equipItem(int index) {
        Item item;
        // The bag position must hold an item, since it is dereferenced here without a check.
        if ((item = this.bagItems[index]).isWearable()) {
            item.bound = true;
            item.containerType = 5;
            // Equipment is indexed by template type, so a newly worn item replaces whatever is
            // worn in that type, and the old item takes the freed bag position with container code
            // 3.
            Item previous = this.equipment[item.template.type];
            this.bagItems[index] = null;
            if (previous != null) {
                previous.containerType = 3;
                this.equipment[item.template.type] = null;
                previous.index = index;
                this.bagItems[index] = previous;
            }

            item.index = item.template.type;
            this.equipment[item.index] = item;

            // refresh the part ids taken from the worn equipment
            for (int i = 0; i < this.equipment.length; ++i) {
                Item worn;
                if ((worn = this.equipment[i]) != null) {
                    // Types 1, 2 and 6 set animState, cooldownB and bodyBonus; a field whose type
                    // is not worn keeps its previous value.
                    if (worn.template.type == 1) {
                        this.animState = worn.template.partId;
                    } else if (worn.template.type == 2) {
                        this.cooldownB = worn.template.partId;
                    } else if (worn.template.type == 6) {
                        this.bodyBonus = worn.template.partId;
                    }
                }
            }
        } else if (item.isSlotItem()) {
            item.bound = true;
            item.containerType = 41;
            this.bagItems[index] = null;

            // slot items use types from 29 on, one slot each
            for (int i = 0; i < this.slots.length; ++i) {
                int slot;
                // Only types 29 to 33 map to a slot; type 31, for example, gives slot 2.
                if ((slot = item.template.type - 29) == i) {
                    Item previous;
                    if ((previous = this.slots[slot]) != null) {
                        previous.containerType = 3;
                        this.slots[slot] = null;
                        previous.index = index;
                        this.bagItems[index] = previous;
                    }

                    // The index stored is the template type rather than the slot number, so an
                    // item in slot 2 gets index 31.
                    item.index = item.template.type;
                    this.slots[slot] = item;
                    return;
                }
            }
        }
    }

    public final Entry findEntry(EntryKey key) {
        Entry entry;
        for (int i = 0; i < this.entries.size(); ++i) {
            // Returns the first entry whose key equals the given key, or null when none matches.
            if ((entry = (Entry) this.entries.elementAt(i)).key.equals(key)) {
                return entry;
            }
        }

        return null;
    }

    private boolean isInPlayableRegion() {
        int count = GameMap.regions.size();

        for (byte i = 0; i < count; ++i) {
            Region region;
            // Bounds are inclusive, so a posX of 24 lies inside a region spanning x1 20 to x2 24.
            if (this.posX >= (region = (Region) GameMap.regions.elementAt(i)).x1
                && this.posX <= region.x2
                && this.posY >= region.y1
                && this.posY <= region.y2) {
                return true;
            }
        }

        return false;
    }
}
