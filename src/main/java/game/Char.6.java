package game;

public class Char extends GameObject {
    public int posX = 24;
    public int posY = 24;
    public int state = 5;
    public int facing = 1;
    public int attackTimer;
    public int energy;
    public int exp;
    public int delayTicks;
    public int airTime;
    public int ammo;
    public boolean busy = false;
    public boolean attacking = false;
    public boolean armed;
    public Job job;
    public Item[] bag;
    public Item[] box;
    public Item[] body;
    public int attackRange;
    public MapItem targetItem;
    public Npc targetNpc;
    public byte elementType;
    public long gold;
    public boolean isPlayer;
    public Char partner;
    public QuestInfo questInfo;
    /**
     * Reused on every call to collectTargets, and emptied at its start.
     */
    public ObjectList candidates = new ObjectList();
    public boolean dead;
    private static Char instance;
    public static boolean isSoundReady;
    public short cooldown;
    public Animation animation;
    public ActiveObject activeObject = null;
    public boolean active;
    public int allyType;
    public Attack currentAttack;
    public int count;
    public Char follower;
    public Char leader;
    private int comboCountA = 0;
    private int comboCountB = 0;
    public long lastActionTime;
    public boolean dead2;
    public long endTime;
    public Item[] skills = new Item[5];
    public boolean hidden;

    /**
     * Clears every focus kind except one: 0 keeps targetItem, 1 keeps targetNpc, 2 keeps partner,
     * 3 keeps questInfo. Any other value clears nothing.
     */
    private void clearLinks(int type) {
        if (type == 0) {
            releaseNpc();
            partner = null;
            questInfo = null;
        } else if (type == 1) {
            targetItem = null;
            partner = null;
            questInfo = null;
        } else if (type == 2) {
            targetItem = null;
            releaseNpc();
            questInfo = null;
        } else if (type == 3) {
            targetItem = null;
            releaseNpc();
            partner = null;
        }
    }

    /**
     * Uses the same top and bottom bounds as collectTargets, but no side margin. Characters in
     * state 15 or marked dead never count as on screen.
     */
    public static boolean isOnScreen(Char other) {
        int left = GameScreen.cameraX;
        int right = GameScreen.cameraX + GameCanvas.width;
        int top = GameScreen.cameraY + 10;
        int bottom = GameScreen.cameraY + GameScreen.viewHeight;
        if (other.state != 15 && !other.dead && left <= other.posX && other.posX <= right && top <= other.posY
                && other.posY <= bottom) {
            return true;
        }
        return false;
    }

    // Gathers every visible target and moves the focus to the one after the current focus.
    public final void collectTargets() {
        // Holds the candidate count taken just after the current focus was added, which is the
        // index of the entry after it. With [A, B, C] and focus B, target becomes 2 and C is
        // picked. A focus that is last, or absent, falls back to index 0.
        int target = 0;

        if (this.partner != null && this.partner.dead2) {
            this.partner = null;
        }

        // Leaves the list and every focus untouched while an attack or active object is in
        // progress. A dead partner is still dropped first.
        if (myChar().currentAttack != null || myChar().activeObject != null) {
            return;
        }

        this.candidates.removeAllElements();
        // A 10-pixel margin on the left, right and top keeps targets at the screen edge out of the
        // list. All bounds are inclusive.
        int minX = GameScreen.cameraX + 10;
        int maxX = (GameScreen.cameraX + GameCanvas.width) - 10;
        int minY = GameScreen.cameraY + 10;
        int maxY = GameScreen.cameraY + GameScreen.viewHeight;

        // Map type 3 and map 111 skip this branch for the filtered one below. Here the listing
        // order, and so the cycling order, is quests, items, NPCs, characters. Below it is
        // characters first.
        if (TileMap.mapType != 3 && TileMap.mapId != 111) {
            for (int i = 0; i < GameScreen.questInfos.size(); i++) {
                QuestInfo quest = (QuestInfo) GameScreen.questInfos.elementAt(i);
                if (minX <= quest.x && quest.x <= maxX && minY <= quest.y && quest.y <= maxY) {
                    this.candidates.addElement(quest);
                    if (this.questInfo != null && quest.equals(this.questInfo)) {
                        target = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.mapItems.size(); i++) {
                MapItem currentItem = (MapItem) GameScreen.mapItems.elementAt(i);

                // Templates 97, 98 and 167 are never listed for elementType 4, and 96, 99 and 166
                // never for elementType 5.
                if (currentItem.templateId == 97 && myChar().elementType == 4) continue;
                if (currentItem.templateId == 96 && myChar().elementType == 5) continue;
                if (currentItem.templateId == 98 && myChar().elementType == 4) continue;
                if (currentItem.templateId == 167 && myChar().elementType == 4) continue;
                if (currentItem.templateId == 99 && myChar().elementType == 5) continue;
                if (currentItem.templateId == 166 && myChar().elementType == 5) continue;

                // Template 202 in status 8 is listed only while isShown() holds. Items in status 0
                // or 1 are never listed.
                if (currentItem.templateId == 202 && currentItem.status == 8 && !currentItem.isShown()) continue;
                if (currentItem.status == 1) continue;
                if (currentItem.status == 0) continue;

                if (minX <= currentItem.x && currentItem.x <= maxX &&
                    minY <= currentItem.y && currentItem.y <= maxY) {
                    this.candidates.addElement(currentItem);
                    if (this.targetItem != null && currentItem.equals(this.targetItem)) {
                        target = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.npcs.size(); i++) {
                Npc npc = (Npc) GameScreen.npcs.elementAt(i);
                if (npc.state != (short) 15 &&
                    minX <= npc.posX && npc.posX <= maxX &&
                    minY <= npc.posY && npc.posY <= maxY) {
                    this.candidates.addElement(npc);
                    if (this.targetNpc != null && npc.equals(this.targetNpc)) {
                        target = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char other = (Char) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != (short) 15 && !other.dead &&
                    minX <= other.posX && other.posX <= maxX &&
                    minY <= other.posY && other.posY <= maxY) {
                    this.candidates.addElement(other);
                    if (this.partner != null && other.equals(this.partner)) {
                        target = this.candidates.size();
                    }
                }
            }

            if (this.candidates.size() > 0) {
                if (target >= this.candidates.size()) {
                    target = 0;
                }
                // Each pick clears the other three kinds of focus, so at most one kind stays set.
                // isSoundReady is true whenever something was picked.
                if (this.candidates.elementAt(target) instanceof MapItem) {
                    this.targetItem = (MapItem) this.candidates.elementAt(target);
                    releaseNpc();
                    this.partner = null;
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof Npc) {
                    this.targetItem = null;
                    releaseNpc();
                    // releaseNpc() nulls targetNpc for the player, so the new NPC must be assigned
                    // after it, never before.
                    this.targetNpc = (Npc) this.candidates.elementAt(target);
                    this.partner = null;
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof Char) {
                    this.targetItem = null;
                    releaseNpc();
                    this.partner = (Char) this.candidates.elementAt(target);
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof QuestInfo) {
                    this.targetItem = null;
                    releaseNpc();
                    this.partner = null;
                    this.questInfo = (QuestInfo) this.candidates.elementAt(target);
                    isSoundReady = true;
                }
            } else {
                this.targetItem = null;
                releaseNpc();
                this.partner = null;
                this.questInfo = null;
                isSoundReady = false;
            }
            return;
        }

        // Maps 98 and 104 list every visible living character, whatever its element or state other
        // than 15.
        if (TileMap.mapId == 98 || TileMap.mapId == 104) {
            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char other = (Char) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != (short) 15 && !other.dead &&
                    minX <= other.posX && other.posX <= maxX &&
                    minY <= other.posY && other.posY <= maxY) {
                    this.candidates.addElement(other);
                    if (this.partner != null && other.equals(this.partner)) {
                        target = this.candidates.size();
                    }
                }
            }
        } else {
            // Only characters that may be attacked on this map are listed.
            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char other = (Char) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != (short) 15 && !other.dead &&
                    minX <= other.posX && other.posX <= maxX &&
                    minY <= other.posY && other.posY <= maxY) {
                    // On map 111, a character with elementType 0 lists every visible character.
                    // Otherwise elementType 4 only lists 5, and 5 only lists 4, while other
                    // elements list any element. States 14 and 5 are excluded, except for job
                    // index 6, which also lists same-element characters only in those two states.
                    if (TileMap.mapId == 111) {
                        if (instance.elementType == 0) {
                            this.candidates.addElement(other);
                            if (this.partner != null && other.equals(this.partner)) {
                                target = this.candidates.size();
                            }
                        } else if (instance.job.index == 6) {
                            if (instance.elementType == other.elementType) {
                                if (other.state == (short) 14 || other.state == (short) 5) {
                                    this.candidates.addElement(other);
                                    if (this.partner != null && other.equals(this.partner)) {
                                        target = this.candidates.size();
                                    }
                                }
                            } else if ((instance.elementType != 4 || other.elementType == 5) &&
                                       (instance.elementType != 5 || other.elementType == 4) &&
                                       other.state != (short) 14 && other.state != (short) 5) {
                                this.candidates.addElement(other);
                                if (this.partner != null && other.equals(this.partner)) {
                                    target = this.candidates.size();
                                }
                            }
                        } else if ((instance.elementType != 4 || other.elementType == 5) &&
                                   (instance.elementType != 5 || other.elementType == 4) &&
                                   other.state != (short) 14 && other.state != (short) 5) {
                            this.candidates.addElement(other);
                            if (this.partner != null && other.equals(this.partner)) {
                                target = this.candidates.size();
                            }
                        }
                    } else if (other.elementType != myChar().elementType &&
                             other.state != (short) 14 && other.state != (short) 5) {
                        this.candidates.addElement(other);
                        if (this.partner != null && other.equals(this.partner)) {
                            target = this.candidates.size();
                        }
                    }
                }
            }
        }

        for (int i = 0; i < GameScreen.questInfos.size(); i++) {
            QuestInfo quest = (QuestInfo) GameScreen.questInfos.elementAt(i);
            if (minX <= quest.x && quest.x <= maxX && minY <= quest.y && quest.y <= maxY) {
                this.candidates.addElement(quest);
                if (this.questInfo != null && quest.equals(this.questInfo)) {
                    target = this.candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.mapItems.size(); i++) {
            MapItem currentItem = (MapItem) GameScreen.mapItems.elementAt(i);

            if (currentItem.templateId == 97 && myChar().elementType == 4) continue;
            if (currentItem.templateId == 96 && myChar().elementType == 5) continue;
            if (currentItem.templateId == 98 && myChar().elementType == 4) continue;
            if (currentItem.templateId == 167 && myChar().elementType == 4) continue;
            if (currentItem.templateId == 99 && myChar().elementType == 5) continue;
            if (currentItem.templateId == 166 && myChar().elementType == 5) continue;

            if (currentItem.status == 1) continue;
            if (currentItem.status == 0) continue;

            if (minX <= currentItem.x && currentItem.x <= maxX &&
                minY <= currentItem.y && currentItem.y <= maxY) {
                this.candidates.addElement(currentItem);
                if (this.targetItem != null && currentItem.equals(this.targetItem)) {
                    target = this.candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc npc = (Npc) GameScreen.npcs.elementAt(i);
            if (npc.state != (short) 15 &&
                minX <= npc.posX && npc.posX <= maxX &&
                minY <= npc.posY && npc.posY <= maxY) {
                this.candidates.addElement(npc);
                if (this.targetNpc != null && npc.equals(this.targetNpc)) {
                    target = this.candidates.size();
                }
            }
        }

        // Nothing visible: all focus is cleared and isSoundReady is reset.
        if (this.candidates.size() <= 0) {
            this.targetItem = null;
            releaseNpc();
            this.partner = null;
            this.questInfo = null;
            isSoundReady = false;
            return;
        }
        // Same wrap as above: a focus found last in the list moves back to the first entry.
        if (target >= this.candidates.size()) {
            target = 0;
        }
        if (this.candidates.elementAt(target) instanceof Char) {
            this.targetItem = null;
            releaseNpc();
            this.partner = (Char) this.candidates.elementAt(target);
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof Npc) {
            this.targetItem = null;
            releaseNpc();
            this.targetNpc = (Npc) this.candidates.elementAt(target);
            this.partner = null;
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof MapItem) {
            this.targetItem = (MapItem) this.candidates.elementAt(target);
            releaseNpc();
            this.partner = null;
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof QuestInfo) {
            this.targetItem = null;
            releaseNpc();
            this.partner = null;
            this.questInfo = (QuestInfo) this.candidates.elementAt(target);
            isSoundReady = true;
        }
    }

    public final void releaseNpc() {
        // Only the player's focus is released. The NPC's animation is dropped before the reference
        // is lost.
        if (this.isPlayer && this.targetNpc != null) {
            this.targetNpc.animation = null;
            this.targetNpc = null;
        }
    }

    /**
     * Tiles flagged 1024 under the feet are activated, and tiles flagged 512 one tile to either
     * side are triggered. Each acts at the feet row and two pixels above it.
     */
    private void markTiles() {
        if (!GameCanvas.tileEffectsOff) {
            if (TileMap.hasTile(this.posX, this.posY + 1, 1024)) {
                TileMap.activateTile(this.posX, this.posY + 1);
                TileMap.activateTile(this.posX, this.posY - 2);
            }
            if (TileMap.hasTile(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.triggerTile(this.posX - TileMap.tileSize, this.posY + 1);
                TileMap.triggerTile(this.posX - TileMap.tileSize, this.posY - 2);
            }
            if (TileMap.hasTile(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.triggerTile(this.posX + TileMap.tileSize, this.posY + 1);
                TileMap.triggerTile(this.posX + TileMap.tileSize, this.posY - 2);
            }
        }
    }

    /**
     * The reads must follow the message layout: params, two shorts, skill slot byte, bag index
     * byte.
     */
    public final void readItemToBag(Message st) {
        try {
            readParam(st);
            myChar().delayTicks = st.reader().readShort();
            myChar().airTime = st.reader().readShort();
            int slot = st.reader().readUnsignedByte();
            Item item;
            (item = this.skills[slot]).storage = 3;
            this.skills[slot] = null;
            item.index = st.reader().readUnsignedByte();
            this.bag[item.index] = item;
            // Emptying skill slot 4 also clears the armed, busy and attacking flags.
            if (slot == 4) {
                this.armed = false;
                this.busy = false;
                this.attacking = false;
            }

            GameScreen.itemRequestPending = false;
            GameScreen.view().refreshBag();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void readItemUnequip(Message st) {
        try {
            this.readParam(st);
            myChar().delayTicks = st.reader().readShort();
            myChar().airTime = st.reader().readShort();
            Item item;
            (item = this.body[st.reader().readUnsignedByte()]).storage = 3;
            if (item.index == 1) {
                this.cooldown = 15;
            } else if (item.index == 2) {
                this.updateCrouch();
            } else if (item.index == 6) {
                this.updateSlide();
            }

            this.body[item.index] = null;
            item.index = st.reader().readUnsignedByte();
            myChar().fieldX = st.reader().readShort();
            this.bag[item.index] = item;
            GameScreen.view().focusedItem = null;
            GameScreen.view().selectedItem = null;
            GameScreen.view().refreshBag();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    /**
     * An empty source slot moves nothing, but the view is still reset and refreshed.
     */
    public final void readItemBagToBox(Message st) {
        try {
            int fromSlot = st.reader().readUnsignedByte();
            int toSlot = st.reader().readUnsignedByte();
            Item item;
            if ((item = this.bag[fromSlot]) != null) {
                // Types 16 and 17 keep running totals of what is carried in the bag, so moving
                // them to the box lowers those totals by the quantity.
                if (item.template.type == 16) {
                    GameScreen.type16Total -= item.quantity;
                }

                if (item.template.type == 17) {
                    GameScreen.type17Total -= item.quantity;
                }

                this.bag[fromSlot] = null;
                if (this.box[toSlot] == null) {
                    item.index = toSlot;
                    item.storage = 4;
                    this.box[toSlot] = item;
                } else {
                    // An occupied box slot absorbs the quantity. The moved Item object is then
                    // dropped with its old index and storage.
                    this.box[toSlot].quantity += item.quantity;
                }
            }

            GameScreen.view().focusedItem = null;
            GameScreen.view().selectedItem = null;
            GameScreen.view().refreshBox();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    public final void readItemBoxToBag(Message st) {
        try {
            int fromSlot = st.reader().readUnsignedByte();
            int toSlot = st.reader().readUnsignedByte();
            Item item;
            if ((item = this.box[fromSlot]) != null) {
                if (item.template.type == 16) {
                    GameScreen.type16Total += item.quantity;
                }

                if (item.template.type == 17) {
                    GameScreen.type17Total += item.quantity;
                }

                this.box[fromSlot] = null;
                // Mirrors the bag-to-box move: totals rise, and an occupied bag slot absorbs the
                // quantity.
                if (this.bag[toSlot] == null) {
                    item.index = toSlot;
                    item.storage = 3;
                    this.bag[toSlot] = item;
                } else {
                    this.bag[toSlot].quantity += item.quantity;
                }
            }

            GameScreen.view().focusedItem = null;
            GameScreen.view().selectedItem = null;
            GameScreen.view().refreshBox();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    /**
     * Layout: result byte, index byte, template short, two booleans, then one int (shortForm) or
     * one or two ints.
     */
    public static void readCharInfo(Message st, boolean shortForm) {
        try {
            for (int i = 0; i < GameScreen.upgradeItems.length; i++) {
                GameScreen.upgradeItems[i] = null;
            }

            byte result = st.reader().readByte();
            Item item;
            (item = new Item()).storage = 3;
            item.index = st.reader().readByte();
            item.template = ItemTemplates.get(st.reader().readShort());
            item.locked = st.reader().readBoolean();
            item.bound = st.reader().readBoolean();
            // The upgraded item always arrives as a single piece.
            item.quantity = 1;
            if (shortForm) {
                myChar().minX = st.reader().readInt();
            } else {
                myChar().minY = st.reader().readInt();

                // the second value is optional
                try {
                    myChar().minX = st.reader().readInt();
                } catch (Exception ignored) {
                }
            }

            GameScreen.upgradeItems[0] = item;
            GameScreen.menuTitle = GameScreen.texts[53];
            GameScreen.menuIndex = 0;
            GameScreen.view().focusedItem = null;
            GameScreen.view().selectedItem = null;
            GameScreen.view().refreshUpgrade();
            GameCanvas.clearKeys();
            // Result 1 puts the item into the bag at its sent index. Any other result names
            // template id + 1 in the message and leaves the item in upgrade slot 0.
            if (result == 1) {
                myChar().bag[item.index] = item;
                InfoQueue.enqueue(Texts.gainedText + " " + item.template.name);
            } else {
                InfoQueue.enqueueStyled(Texts.failedText + " " +
                        ItemTemplates.get((short) (item.template.id + 1)).name + " " +
                        Texts.joinText + " " +
                        item.template.name, 25, Fonts.highlight);
                GameScreen.upgradeItems[0] = item;
            }

            // Skipped when any earlier read throws, since control jumps to the catch.
            WaitDialog.endPrimaryWait();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    // Marks which options of the item are active for its upgrade level.
    private static void refreshSkillLevels(Item item, int limit) {
        int activated = 0;
        if (item != null && item.options != null) {
            for (int i = 0; i < item.options.size(); i++) {
                ItemOption option = (ItemOption) item.options.elementAt(i);
                option.active = 0;
                // Type 2 options are switched on in list order until limit is reached. With limit
                // 2 and three type 2 options, the third stays off, and a limit of 0 or less
                // activates none.
                if (option.template.type == 2) {
                    if (activated < limit) {
                        option.active = 1;
                        activated++;
                    }
                } else if (option.template.type == 3 && item.upgradeLevel >= 4) {
                    option.active = 1;
                } else if (option.template.type == 4 && item.upgradeLevel >= 8) {
                    option.active = 1;
                } else if (option.template.type == 5 && item.upgradeLevel >= 12) {
                    option.active = 1;
                } else if (option.template.type == 6 && item.upgradeLevel >= 14) {
                    option.active = 1;
                } else if (option.template.type == 7 && item.upgradeLevel >= 16) {
                    option.active = 1;
                }
            }
        }
    }
}
