/*
 * Char keeps a character's inventory, storage box (bagB), equipped items, five slot items and key
 * bindings, plus appearance ids. bagSort and boxSort run the same two passes on their own array:
 * they merge stackable items into earlier stacks, then pack the survivors toward index 0 and
 * rewrite each moved item's slotIndex. moveItem takes an inventory item into equipment or slots,
 * swaps any current occupant back into that inventory index, and refreshes the appearance ids.
 */
package game;

public class Char extends Actor {
	private int pendingState = 0;
	private int pendingCount = 0;
	public ObjVector bindings = new ObjVector();
	public Item[] inventory;
	public Item[] bagB;
	public Item[] equipment;
	public Item[] slots = new Item[5];
	public int cooldown;
	public int attackTicks;
	public short bodyId;
	public short animId;
	public short skillEffect;
	public Char child;
	public int posX = 24, posY = 24;
	public int animFrame;
	public int level;
	public long lastUpdate;

	public final void readParam(Message in) {
		try {
			// The byte, int, int read order must match the message layout.
			this.cooldown = in.reader().readByte();
			this.animFrame = in.reader().readInt();
			this.attackTicks = in.reader().readInt();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	// sort bag: merge stackable items, then move them to the front
	public final void bagSort() {
		try {
			ObjVector set = new ObjVector();
			int i;
			for (i = 0; i < this.inventory.length; i++) {
				Item item;
				// Only non-null, stackable items without noMerge take part in merging.
				if ((item = this.inventory[i]) == null || !item.template.stackable
						|| item.noMerge)
					continue;
				set.addElement(item);
			}
			int i1;
			Item item1;
			for (i = 0; i < set.size(); i++) {
				if ((item1 = (Item) set.elementAt(i)) != null)
					for (i1 = i + 1; i1 < set.size(); i1++) {
						Item item2;
						if ((item2 = (Item) set.elementAt(i1)) != null
								&& item1.template.equals(item2.template)
								&& item1.bound == item2.bound) {
							// A later item with the same template and bound flag joins the earlier
							// stack; for example, stacks of 3 and 4 become one stack of 7. Its
							// array entry is cleared through its own slotIndex, so slotIndex must
							// equal its array position.
							item1.quantity += item2.quantity;
							this.inventory[item2.slotIndex] = null;
							set.setElementAt(null, i1);
						}
					}
			}
			for (i = 0; i < this.inventory.length; i++) {
				if (this.inventory[i] != null)
					for (i1 = 0; i1 <= i; i1++) {
						if (this.inventory[i1] == null) {
							this.inventory[i1] = this.inventory[i];
							this.inventory[i1].slotIndex = i1;
							this.inventory[i] = null;
							break;
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.bagSort()");
		}
	}

	// sort box: merge stackable items, then move them to the front
	public final void boxSort() {

		// Same merge and packing steps as bagSort, applied to bagB.
		try {
			ObjVector set = new ObjVector();
			int i;
			for (i = 0; i < this.bagB.length; i++) {
				Item item;
				if ((item = this.bagB[i]) == null || !item.template.stackable
						|| item.noMerge)
					continue;
				set.addElement(item);
			}
			int i1;
			Item item1;
			for (i = 0; i < set.size(); i++) {
				if ((item1 = (Item) set.elementAt(i)) != null)
					for (i1 = i + 1; i1 < set.size(); i1++) {
						Item item2;
						if ((item2 = (Item) set.elementAt(i1)) != null
								&& item1.template.equals(item2.template)
								&& item1.bound == item2.bound) {
							item1.quantity += item2.quantity;
							this.bagB[item2.slotIndex] = null;
							set.setElementAt(null, i1);
						}
					}
			}
			for (i = 0; i < this.bagB.length; i++) {
				if (this.bagB[i] != null)
					for (i1 = 0; i1 <= i; i1++) {
						if (this.bagB[i1] == null) {
							this.bagB[i1] = this.bagB[i];
							this.bagB[i1].slotIndex = i1;
							this.bagB[i] = null;
							break;
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.boxSort()");
		}
	}

	public final void moveItem(int index) {
		
			// The index must hold an item. A null entry throws here, and this method has no catch.
			Item item = this.inventory[index];
			if (item.isEquipment()) { // is equip
				item.bound = true;
				item.placement = 5;
				// Equipment is indexed by the template type, so each type has one equipped item.
				Item currentEquipped = equipment[item.template.type];
				inventory[index] = null;
				if (currentEquipped != null) {
					currentEquipped.placement = 3;
					equipment[item.template.type] = null;
					currentEquipped.slotIndex = index;
					inventory[index] = currentEquipped;
				}
				item.slotIndex = item.template.type;
				// put into it
				equipment[item.slotIndex] = item;
				// Rescans all equipment, so each appearance id comes from the item of type 1, 2 or
				// 6. An id keeps its old value when no item of that type is equipped.
				for (int t = 0; t < equipment.length; t++) {
					if (equipment[t] != null) {
						if (equipment[t].template.type == 1) {
							this.skillEffect = equipment[t].template.partId;
						} else if (equipment[t].template.type == 2) {
							animId = equipment[t].template.partId;
						} else if (equipment[t].template.type == 6) {
							bodyId = equipment[t].template.partId;
						}
					}
				}

			} else if (item.isSlotItem()) {
		
				item.bound = true;
				item.placement = 41;
				inventory[index] = null;
				for (int j = 0; j < this.slots.length; j++) {
					// The slot index is the template type minus 29; for example, type 31 uses slot
					// 2.
					int ti = item.template.type - 29;
					if (ti == j) {
						Item currentSlot = slots[ti];
						if (currentSlot != null) {
							currentSlot.placement = 3;
							slots[ti] = null;
							currentSlot.slotIndex = index;
							inventory[index] = currentSlot;
						}
						item.slotIndex = item.template.type;
						slots[ti] = item;
						break;
					}
				}
			}
	}

	public final Binding findBinding(Trigger ev) {
		// Returns the first binding whose trigger equals ev, or null when none matches.
		for (int i = 0; i < this.bindings.size(); i++) {
			Binding cha;
			if ((cha = (Binding) this.bindings.elementAt(i)).trigger
					.equals(ev)) {
				return cha;
			}
		}
		return null;
	}

	private boolean isInRegion() {
		// True when the position lies inside any region, with all four bounds inclusive.
		int size = World.regions.size();
		for (byte b2 = 0; b2 < size; b2++) {
			Region or;
			if (this.posX >= (or = (Region) World.regions
					.elementAt(b2)).x1
					&& this.posX <= or.x2) {
				if (this.posY >= or.y1 && this.posY <= or.y2) {
					return true;
				}
				continue;
			}
		}
		return false;
	}
}
