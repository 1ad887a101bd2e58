/*
 * Holds a character's state and the client-side handlers that keep its selection and inventory in
 * step with the game screen. selectNearest gathers on-screen map objects, item sprites, NPCs and
 * other characters into the shared candidates list and moves the selection one step past the
 * previous choice, clearing the other selection fields. The item handlers each read fields from a
 * Message in a fixed order. They move an Item between the slots, equipment, bag and box arrays by
 * rewriting its index and location, then ask the screen returned by GameState.getScreen() to
 * refresh. Shared state lives in GameState, TileMap and GameCanvas statics, and several handlers
 * write to the object returned by getInstance() rather than to this.
 */
package unnamed;

public class Char extends GameObject {
    public long timer;
    public Animation animation;
    public long lastAttackTime;
    public ChatMenu chatMenu = null;
    public int posX = 24;
    public int posY = 24;
    public int facing;
    public int state = 5;
    public int facing2 = 1;
    public int groupId;
    public Faction faction;
    public int delay;
    public int ammo;
    public int bagCount;
    /**
     * bag, nearestItem, mainGrid and followTarget are the four selection fields; selectNearest
     * keeps the newly chosen one and nulls the others, but mainGrid is only ever dropped through
     * clearNpcSelection.
     */
    public MapObject bag;
    /**
     * Scratch list rebuilt by every selectNearest call; the order in which elements are added
     * decides which object comes next when cycling.
     */
    public ObjectList candidates = new ObjectList();
    public byte flags;
    public ItemSprite nearestItem;
    public Npc mainGrid;
    public Char followTarget;
    public boolean dead;
    /**
     * Set to getInstance() by selectNearest just before the flag-based character filter, and read
     * only inside that filter.
     */
    private static Char focusCreature;
    public short animState;
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] equipment;
    public int maxHp;
    /**
     * Raised by selectNearest when it picks something and lowered when nothing is in range.
     */
    public static boolean forceRedraw;
    public int attackBonus;
    public int ammo2;
    /**
     * Five entries; applyItemSlotUpdate treats index 4 specially by also clearing the attack and
     * charge flags.
     */
    public Item[] slots = new Item[5];
    public long hitTime;
    public CharAction currentAction;
    public int bonusPoints;
    /**
     * attacking, combatFlagB and chargeReleased are reset together when slot 4 is emptied by
     * applyItemSlotUpdate.
     */
    public boolean attacking = false;
    public boolean combatFlagB = false;
    public boolean chargeReleased;
    private int colorIndex = 0;
    private int chargeTicks = 0;
    public boolean bagOpen;
    public boolean dead2;
    public Char childNode;
    public boolean active2;
    public boolean active;
    public Char ally;

    /**
     * Tests the character against the camera rectangle with inclusive bounds, the top edge pushed
     * down 10 pixels; a character in state 15 or marked dead is never in view. With cameraX 100
     * and screenWidth 240, posX 340 is visible and 341 is not.
     */
    public static boolean isInView(Char character) {
        int minX = GameState.cameraX;
        int maxX = GameState.cameraX + GameCanvas.screenWidth;
        int minY = GameState.cameraY + 10;
        int maxY = GameState.cameraY + GameState.viewHeight;
        if (character.state == 15 || character.dead || minX > character.posX || character.posX > maxX ||
                minY > character.posY || character.posY > maxY) {
            return false;
        } else {
            return true;
        }
    }

    // Cycles the selection to the next visible object, character, item or NPC on screen.
    public final void selectNearest() {
        // A follow target flagged dead2 is dropped before the guards below, so it is cleared even
        // when the method returns early.
        if (this.followTarget != null && this.followTarget.dead2) {
            this.followTarget = null;
        }

        // No cycling while the instance character has an action in progress or a chat menu open;
        // the candidates and the selection are left untouched.
        if (getInstance().currentAction != null) {
            return;
        }

        if (getInstance().chatMenu != null) {
            return;
        }

        this.candidates.removeAllElements();
        // selectedIndex is set to the list size right after the previous selection is added, which
        // is the index of the object after it. With candidates A, B, C and B selected, B lands at
        // index 1, selectedIndex becomes 2 and C is picked; with C selected it becomes 3, is out
        // of range and wraps to 0, picking A. If the old selection is off screen the index stays
        // 0.
        int selectedIndex = 0;
        // The candidate window is the camera view inset 10 pixels on the left, right and top,
        // while isInView insets only the top.
        int minX = GameState.cameraX + 10;
        int maxX = GameState.cameraX + GameCanvas.screenWidth - 10;
        int minY = GameState.cameraY + 10;
        int maxY = GameState.cameraY + GameState.viewHeight;

        // Three paths: outside map type 3 and map 111 every visible kind is gathered here and the
        // method returns; maps 98 and 104, reached only with map type 3, add every visible
        // character and fall through; other maps add characters filtered by flags and state and
        // fall through to the shared loops below.
        if (TileMap.mapType != 3 && TileMap.mapId != 111) {
            for (int i = 0; i < GameState.mapObjects.size(); i++) {
                MapObject mapObject = (MapObject) GameState.mapObjects.elementAt(i);

                if (minX <= mapObject.x && mapObject.x <= maxX && minY <= mapObject.y && mapObject.y <= maxY) {
                    this.candidates.addElement(mapObject);

                    if (this.bag != null && mapObject.equals(this.bag)) {
                        selectedIndex = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameState.itemSprites.size(); i++) {
                ItemSprite itemSprite = (ItemSprite) GameState.itemSprites.elementAt(i);

                // An item sprite is skipped when its template pairs with the instance's flags (97,
                // 98 and 167 with flags 4; 96, 99 and 166 with flags 5), when its status is 0 or
                // 1, or when it has template 202 and status 8 while isShown() is false.
                if (((itemSprite.templateId != 97 || getInstance().flags != 4) &&
                        (itemSprite.templateId != 96 || getInstance().flags != 5) &&
                        (itemSprite.templateId != 98 || getInstance().flags != 4) &&
                        (itemSprite.templateId != 167 || getInstance().flags != 4) &&
                        (itemSprite.templateId != 99 || getInstance().flags != 5) &&
                        (itemSprite.templateId != 166 || getInstance().flags != 5) &&
                        ((itemSprite.templateId != 202 || itemSprite.status != 8 || itemSprite.isShown()) &&
                                itemSprite.status != 1) && itemSprite.status != 0) &&
                        minX <= itemSprite.x && itemSprite.x <= maxX &&
                        minY <= itemSprite.y && itemSprite.y <= maxY) {
                    this.candidates.addElement(itemSprite);

                    if (this.nearestItem != null && itemSprite.equals(this.nearestItem)) {
                        selectedIndex = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameState.npcs.size(); i++) {
                Npc mainCharObj = (Npc) GameState.npcs.elementAt(i);

                if (mainCharObj.state != 15 && minX <= mainCharObj.posX && mainCharObj.posX <= maxX &&
                        minY <= mainCharObj.posY && mainCharObj.posY <= maxY) {
                    this.candidates.addElement(mainCharObj);

                    if (this.mainGrid != null && mainCharObj.equals(this.mainGrid)) {
                        selectedIndex = this.candidates.size();
                    }
                }
            }

            // Characters qualify only while not dead2, not dead and not in state 15.
            for (int i = 0; i < GameState.chars.size(); i++) {
                Char mobSprite = (Char) GameState.chars.elementAt(i);

                if (!mobSprite.dead2 && mobSprite.state != 15 && !mobSprite.dead && minX <= mobSprite.posX &&
                        mobSprite.posX <= maxX && minY <= mobSprite.posY && mobSprite.posY <= maxY) {
                    this.candidates.addElement(mobSprite);

                    if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                        selectedIndex = this.candidates.size();
                    }
                }
            }

            // Candidates on this path were added as map objects, then items, NPCs and characters,
            // so cycling runs through them in that order.
            if (this.candidates.size() > 0) {
                if (selectedIndex >= this.candidates.size()) {
                    selectedIndex = 0;
                }

                if (this.candidates.elementAt(selectedIndex) instanceof ItemSprite) {
                    this.nearestItem = (ItemSprite) this.candidates.elementAt(selectedIndex);
                    this.clearNpcSelection();
                    this.followTarget = null;
                    this.bag = null;
                    forceRedraw = true;
                } else if (this.candidates.elementAt(selectedIndex) instanceof Npc) {
                    this.nearestItem = null;
                    this.clearNpcSelection();
                    this.mainGrid = (Npc) this.candidates.elementAt(selectedIndex);
                    this.followTarget = null;
                    this.bag = null;
                    forceRedraw = true;
                } else if (this.candidates.elementAt(selectedIndex) instanceof Char) {
                    this.nearestItem = null;
                    this.clearNpcSelection();
                    this.followTarget = (Char) this.candidates.elementAt(selectedIndex);
                    this.bag = null;
                    forceRedraw = true;
                } else if (this.candidates.elementAt(selectedIndex) instanceof MapObject) {
                    this.nearestItem = null;
                    this.clearNpcSelection();
                    this.followTarget = null;
                    this.bag = (MapObject) this.candidates.elementAt(selectedIndex);
                    forceRedraw = true;
                }
            } else {
                // Nothing in the window: every selection field is cleared and forceRedraw is
                // lowered.
                this.nearestItem = null;
                this.clearNpcSelection();
                this.followTarget = null;
                this.bag = null;
                forceRedraw = false;
            }
            // Returning here keeps the shared loops below from adding the same map objects, items
            // and NPCs a second time.
            return;
        } else if (TileMap.mapId == 98 || TileMap.mapId == 104) {
            for (int i = 0; i < GameState.chars.size(); i++) {
                Char mobSprite = (Char) GameState.chars.elementAt(i);

                if (!mobSprite.dead2 && mobSprite.state != 15 && !mobSprite.dead && minX <= mobSprite.posX &&
                        mobSprite.posX <= maxX && minY <= mobSprite.posY && mobSprite.posY <= maxY) {
                    this.candidates.addElement(mobSprite);

                    if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                        selectedIndex = this.candidates.size();
                    }
                }
            }
        } else {
            // Other characters are filtered against the instance character's flags and, on map
            // 111, its faction index.
            focusCreature = getInstance();
            for (int i = 0; i < GameState.chars.size(); i++) {
                Char mobSprite = (Char) GameState.chars.elementAt(i);

                if (!mobSprite.dead2 && mobSprite.state != 15 && !mobSprite.dead && minX <= mobSprite.posX &&
                        mobSprite.posX <= maxX && minY <= mobSprite.posY && mobSprite.posY <= maxY) {
                    if (TileMap.mapId == 111) {
                        // On map 111 an instance with flags 0 may select every visible character.
                        if (focusCreature.flags == 0) {
                            this.candidates.addElement(mobSprite);

                            if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                                selectedIndex = this.candidates.size();
                            }
                        } else if (focusCreature.faction.index == 6) {
                            if (focusCreature.flags == mobSprite.flags) {
                                if (mobSprite.state == 14 || mobSprite.state == 5) {
                                    this.candidates.addElement(mobSprite);

                                    if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                                        selectedIndex = this.candidates.size();
                                    }
                                }
                            } else if ((focusCreature.flags != 4 || mobSprite.flags == 5) &&
                                    (focusCreature.flags != 5 || mobSprite.flags == 4) &&
                                    mobSprite.state != 14 && mobSprite.state != 5) {
                                this.candidates.addElement(mobSprite);

                                if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                                    selectedIndex = this.candidates.size();
                                }
                            }
                        } else if ((focusCreature.flags != 4 || mobSprite.flags == 5) &&
                                (focusCreature.flags != 5 || mobSprite.flags == 4) &&
                                mobSprite.state != 14 && mobSprite.state != 5) {
                            this.candidates.addElement(mobSprite);

                            if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                                selectedIndex = this.candidates.size();
                            }
                        }
                    } else if (mobSprite.flags != getInstance().flags &&
                            mobSprite.state != 14 && mobSprite.state != 5) {
                        this.candidates.addElement(mobSprite);

                        if (this.followTarget != null && mobSprite.equals(this.followTarget)) {
                            selectedIndex = this.candidates.size();
                        }
                    }
                }
            }
        }

        // Shared loops for the map 98, 104 and flag-filtered paths; characters were added first
        // here, so they precede map objects, items and NPCs in the cycle.
        for (int i = 0; i < GameState.mapObjects.size(); i++) {
            MapObject mapObject = (MapObject) GameState.mapObjects.elementAt(i);

            if (minX <= mapObject.x && mapObject.x <= maxX && minY <= mapObject.y && mapObject.y <= maxY) {
                this.candidates.addElement(mapObject);

                if (this.bag != null && mapObject.equals(this.bag)) {
                    selectedIndex = this.candidates.size();
                }
            }
        }

        for (int i = 0; i < GameState.itemSprites.size(); i++) {
            ItemSprite itemSprite = (ItemSprite) GameState.itemSprites.elementAt(i);

            // Skips an item sprite whose template pairs with the instance's flags as on the first
            // path, whose status is 0 or 1, or that lies outside the window.
            if ((itemSprite.templateId == 97 && getInstance().flags == 4 ||
                    itemSprite.templateId == 96 && getInstance().flags == 5 ||
                    itemSprite.templateId == 98 && getInstance().flags == 4 ||
                    itemSprite.templateId == 167 && getInstance().flags == 4 ||
                    itemSprite.templateId == 99 && getInstance().flags == 5 ||
                    itemSprite.templateId == 166 && getInstance().flags == 5 ||
                    itemSprite.status == 1 || itemSprite.status == 0) ||
                    minX > itemSprite.x || itemSprite.x > maxX ||
                    minY > itemSprite.y || itemSprite.y > maxY) {
                continue;
            }

            this.candidates.addElement(itemSprite);

            if (this.nearestItem != null && itemSprite.equals(this.nearestItem)) {
                selectedIndex = this.candidates.size();
            }
        }

        for (int i = 0; i < GameState.npcs.size(); i++) {
            Npc mainCharObj = (Npc) GameState.npcs.elementAt(i);

            if (mainCharObj.state != 15 && minX <= mainCharObj.posX && mainCharObj.posX <= maxX &&
                    minY <= mainCharObj.posY && mainCharObj.posY <= maxY) {
                this.candidates.addElement(mainCharObj);

                if (this.mainGrid != null && mainCharObj.equals(this.mainGrid)) {
                    selectedIndex = this.candidates.size();
                }
            }
        }

        // The chosen element's type decides which selection field is kept; the others are cleared.
        if (this.candidates.size() > 0) {
            if (selectedIndex >= this.candidates.size()) {
                selectedIndex = 0;
            }

            if (this.candidates.elementAt(selectedIndex) instanceof Char) {
                this.nearestItem = null;
                this.clearNpcSelection();
                this.followTarget = (Char) this.candidates.elementAt(selectedIndex);
                this.bag = null;
                forceRedraw = true;
            } else if (this.candidates.elementAt(selectedIndex) instanceof Npc) {
                this.nearestItem = null;
                this.clearNpcSelection();
                this.mainGrid = (Npc) this.candidates.elementAt(selectedIndex);
                this.followTarget = null;
                this.bag = null;
                forceRedraw = true;
            } else if (this.candidates.elementAt(selectedIndex) instanceof ItemSprite) {
                this.nearestItem = (ItemSprite) this.candidates.elementAt(selectedIndex);
                this.clearNpcSelection();
                this.followTarget = null;
                this.bag = null;
                forceRedraw = true;
            } else if (this.candidates.elementAt(selectedIndex) instanceof MapObject) {
                this.nearestItem = null;
                this.clearNpcSelection();
                this.followTarget = null;
                this.bag = (MapObject) this.candidates.elementAt(selectedIndex);
                forceRedraw = true;
            }
        } else {
            this.nearestItem = null;
            this.clearNpcSelection();
            this.followTarget = null;
            this.bag = null;
            forceRedraw = false;
        }
    }

    /**
     * Drops the NPC selection and its animation only while bagOpen is set; otherwise mainGrid
     * survives every call, including those from selectNearest.
     */
    public final void clearNpcSelection() {
        if (this.bagOpen && this.mainGrid != null) {
            this.mainGrid.animation = null;
            this.mainGrid = null;
        }
    }

    /**
     * Keeps one selection kind and clears the rest: 0 keeps the item sprite, 1 the NPC, 2 the
     * follow target and 3 the map object; any other value changes nothing. The NPC is cleared only
     * through clearNpcSelection, so it follows that method's bagOpen rule.
     */
    private void resetSelection(int type) {
        if (type == 0) {
            this.clearNpcSelection();
            this.followTarget = null;
            this.bag = null;
        } else if (type == 1) {
            this.nearestItem = null;
            this.followTarget = null;
            this.bag = null;
        } else if (type == 2) {
            this.nearestItem = null;
            this.clearNpcSelection();
            this.bag = null;
        } else if (type == 3) {
            this.nearestItem = null;
            this.clearNpcSelection();
            this.followTarget = null;
        }
    }

    /**
     * Skipped in simple mode. A hit is the tile just below the position having flag 1024, or the
     * tile one tileSize to the left or right having flag 512. Each hit marks that column's tiles
     * at posY + 1 and posY - 2.
     */
    private void markAdjacentWalls() {
        if (!GameCanvas.simpleMode) {
            if (TileMap.tileHasFlag(this.posX, this.posY + 1, 1024)) {
                TileMap.markTopTile(this.posX, this.posY + 1);
                TileMap.markTopTile(this.posX, this.posY - 2);
            }

            if (TileMap.tileHasFlag(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.markSideTile(this.posX - TileMap.tileSize, this.posY + 1);
                TileMap.markSideTile(this.posX - TileMap.tileSize, this.posY - 2);
            }

            if (TileMap.tileHasFlag(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.markSideTile(this.posX + TileMap.tileSize, this.posY + 1);
                TileMap.markSideTile(this.posX + TileMap.tileSize, this.posY - 2);
            }
        }
    }

    /**
     * Moves an item from slots into the bag. The reads must follow the message layout: the params,
     * two shorts for attackBonus and ammo2, the slot index, then the bag index.
     */
    public final void applyItemSlotUpdate(Message readBuffer) {
        try {
            readParams(readBuffer);
            getInstance().attackBonus = readBuffer.reader().readShort();
            getInstance().ammo2 = readBuffer.reader().readShort();
            int itemId = readBuffer.reader().readUnsignedByte();
            // An empty slot or an index of 5 or more throws here; the catch prints the exception
            // and the remaining steps, including clearing GameState.busy, do not run.
            Item emptyItem = this.slots[itemId];
            emptyItem.location = 3;
            this.slots[itemId] = null;
            emptyItem.index = readBuffer.reader().readUnsignedByte();
            this.bagItems[emptyItem.index] = emptyItem;

            // Emptying slot 4 also resets the attack and charge flags.
            if (itemId == 4) {
                this.chargeReleased = false;
                this.attacking = false;
                this.combatFlagB = false;
            }

            GameState.busy = false;
            GameState.getScreen().refreshBag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves an equipped item into the bag. It reads the params, attackBonus, ammo2, the equipment
     * index, the bag index, then a short stored in the instance's code field.
     */
    public final void itemBodyToBag(Message readBuffer) {
        try {
            readParams(readBuffer);
            getInstance().attackBonus = readBuffer.reader().readShort();
            getInstance().ammo2 = readBuffer.reader().readShort();
            int itemId = readBuffer.reader().readUnsignedByte();
            Item emptyItem = this.equipment[itemId];
            emptyItem.location = 3;

            // The side effect depends on the item's current index, its equipment position: 1 sets
            // animState to 15, 2 calls pickUpFrame and 6 calls pickDownFrame.
            if (emptyItem.index == 1) {
                this.animState = 15;
            } else if (emptyItem.index == 2) {
                this.pickUpFrame();
            } else if (emptyItem.index == 6) {
                this.pickDownFrame();
            }

            // The equipment entry has to be cleared before index is overwritten with the bag
            // position read next; in the reverse order the bag index would null an unrelated
            // equipment entry.
            this.equipment[emptyItem.index] = null;
            emptyItem.index = readBuffer.reader().readUnsignedByte();
            getInstance().code = readBuffer.reader().readShort();
            this.bagItems[emptyItem.index] = emptyItem;
            GameState.getScreen().focusedInfo = null;
            GameState.getScreen().focusedItem = null;
            GameState.getScreen().refreshBag();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    /**
     * Moves a bag stack into the box using a source bag index and a destination box index; an
     * empty source moves nothing but the box view is still refreshed.
     */
    public final void itemBagToBox(Message readBuffer) {
        try {
            int sourceIndex = readBuffer.reader().readUnsignedByte();
            int destIndex = readBuffer.reader().readUnsignedByte();
            Item emptyItem = this.bagItems[sourceIndex];

            if (emptyItem != null) {
                // bagAmount16 and bagAmount17 hold bag totals for template types 16 and 17, so
                // they drop by the moved quantity.
                if (emptyItem.template.type == 16) {
                    GameState.bagAmount16 -= emptyItem.quantity;
                }

                if (emptyItem.template.type == 17) {
                    GameState.bagAmount17 -= emptyItem.quantity;
                }

                this.bagItems[sourceIndex] = null;

                // An empty box slot receives the Item itself with location 4; an occupied one only
                // gains the quantity, so 3 moved onto a box stack of 5 leaves 8 and the moved Item
                // is no longer referenced.
                if (this.boxItems[destIndex] == null) {
                    emptyItem.index = destIndex;
                    emptyItem.location = 4;
                    this.boxItems[destIndex] = emptyItem;
                } else {
                    this.boxItems[destIndex].quantity += emptyItem.quantity;
                }
            }

            GameState.getScreen().focusedInfo = null;
            GameState.getScreen().focusedItem = null;
            GameState.getScreen().refreshBox();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Mirror of itemBagToBox: removes the box stack, raises the type 16 and 17 bag totals, and
     * either places the Item in the bag with location 3 or adds its quantity onto the existing bag
     * stack.
     */
    public final void itemBoxToBag(Message readBuffer) {
        try {
            int sourceIndex = readBuffer.reader().readUnsignedByte();
            int destIndex = readBuffer.reader().readUnsignedByte();
            Item emptyItem = this.boxItems[sourceIndex];

            if (emptyItem != null) {
                if (emptyItem.template.type == 16) {
                    GameState.bagAmount16 += emptyItem.quantity;
                }

                if (emptyItem.template.type == 17) {
                    GameState.bagAmount17 += emptyItem.quantity;
                }

                this.boxItems[sourceIndex] = null;

                if (this.bagItems[destIndex] == null) {
                    emptyItem.index = destIndex;
                    emptyItem.location = 3;
                    this.bagItems[destIndex] = emptyItem;
                } else {
                    this.bagItems[destIndex].quantity += emptyItem.quantity;
                }
            }

            GameState.getScreen().focusedInfo = null;
            GameState.getScreen().focusedItem = null;
            GameState.getScreen().refreshBox();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    /**
     * Builds one reward Item from the message and shows it in the reward panel. The fields arrive
     * in this order: result type byte, bag index byte, template id short, locked and expires
     * flags, then one or two ints.
     */
    public static void receiveNewItem(Message readBuffer, boolean singleValue) {
        try {
            // Every reward entry is cleared so that only the new item appears.
            for (int i = 0; i < GameState.rewardItems.length; i++) {
                GameState.rewardItems[i] = null;
            }

            byte resultType = readBuffer.reader().readByte();
            Item emptyItem;
            (emptyItem = new Item()).location = 3;
            emptyItem.index = readBuffer.reader().readByte();
            emptyItem.template = ItemTemplate.get(readBuffer.reader().readShort());
            emptyItem.locked = readBuffer.reader().readBoolean();
            emptyItem.expires = readBuffer.reader().readBoolean();
            // Quantity is fixed at 1 whatever the message holds.
            emptyItem.quantity = 1;

            // With singleValue only boardLeft is read; otherwise previewLeft comes first and a
            // following boardLeft int is optional, a failed read leaving boardLeft unchanged.
            if (singleValue) {
                getInstance().boardLeft = readBuffer.reader().readInt();
            } else {
                getInstance().previewLeft = readBuffer.reader().readInt();

                try {
                    getInstance().boardLeft = readBuffer.reader().readInt();
                } catch (Exception ignored) {
                }
            }

            GameState.rewardItems[0] = emptyItem;
            GameState.rewardTitle = GameState.texts[53];
            GameState.rewardScroll = 0;
            GameState.getScreen().focusedInfo = null;
            GameState.getScreen().focusedItem = null;
            GameState.getScreen().refreshRewards();
            GameCanvas.clearKeys();

            // Result type 1 stores the item in the instance's bag at its index and announces it.
            // Any other value leaves the bag as it is and names the template one id higher as made
            // from this one, so template 40 reports the name of template 41.
            if (resultType == 1) {
                getInstance().bagItems[emptyItem.index] = emptyItem;
                InfoQueue.enqueue(Texts.receivedLabel + " " + emptyItem.template.name);
            } else {
                InfoQueue.enqueueWithFont(
                        Texts.resultLabel + " " + ItemTemplate.get((short) (emptyItem.template.id + 1)).name + " " +
                                Texts.fromLabel + " " + emptyItem.template.name, 25, GameFont.highlight);
                GameState.rewardItems[0] = emptyItem;
            }

            RewardEffect.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Every option's active flag is reset to 0 first, then type 2 options switch on in list order
     * up to charminProtectionRemaining, and types 3 to 7 switch on at upgrade 4, 8, 12, 14 and 16.
     * Upgrade 12 with a limit of 1 and two type 2 options activates the first type 2 option and
     * types 3, 4 and 5. A limit of 0 or less activates no type 2 option, and a null item or option
     * list changes nothing.
     */
    private static void markUsableItems(Item item, int charminProtectionRemaining) {
        int markedCharminProtection = 0;
        if (item != null && item.options != null) {
            for (int i = 0; i < item.options.size(); i++) {
                ItemOption equipItem;
                (equipItem = (ItemOption) item.options.elementAt(i)).active = 0;

                if (equipItem.template.type == 2) {
                    if (markedCharminProtection < charminProtectionRemaining) {
                        equipItem.active = 1;
                        ++markedCharminProtection;
                    }
                } else if (equipItem.template.type == 3 && item.upgrade >= 4) {
                    equipItem.active = 1;
                } else if (equipItem.template.type == 4 && item.upgrade >= 8) {
                    equipItem.active = 1;
                } else if (equipItem.template.type == 5 && item.upgrade >= 12) {
                    equipItem.active = 1;
                } else if (equipItem.template.type == 6 && item.upgrade >= 14) {
                    equipItem.active = 1;
                } else if (equipItem.template.type == 7 && item.upgrade >= 16) {
                    equipItem.active = 1;
                }
            }
        }
    }
}
