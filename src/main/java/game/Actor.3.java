/*
 * Updates option flags on worn items, applies hits to hitpoints and bonus with floating text and
 * effects, decides whether the local actor may attack another, searches and counts the inventory
 * of the actor returned by getInstance(), and sends stepwise move requests through Connection.
 * Most static helpers read state through getInstance() or the static focusMob, so both must be set
 * before those helpers run. walkTo moves getInstance(), while walkToTile and walkAlongPath take
 * their defaults or start position from focusMob. resetGlobalState and clears both return every
 * static field declared here to false, zero or null.
 */
package game;

// This file is one section of a larger class. It covers the worn-item refresh, the hitsplat
// display, movement and pathing helpers, item lookups and the static flag resets. Members it
// uses but declares elsewhere:
//   public final int getKind()
//   public static Actor getInstance()
//   private void setHeldItem(int amount)
//   public final void updateItemOptionFlags(ItemBase item, int count)
//   public final void triggerAction(int action)
//   and the fields ammo, queuedAction and entries
public class Actor extends Entity {
    public Actor child;
    public boolean hidden;
    public boolean dead;
    public boolean selected;
    private int attackTimer = 0;
    private int cachedY = 0;
    public long lastUpdate;
    public Appearance appearance2;
    public long lastUpdate2;
    public long lastSpeakTime;
    /**
     * World position used as the start of the walk helpers and as the anchor for floating hit
     * text; walkTo and walkAlongPath overwrite it with the target once the final step is sent.
     */
    public int posX = 24;
    public int posY = 24;
    public int columnCount;
    private int queuedX;
    private int colShift;
    public int kind = 5;
    public int clanId;
    public int cellSize;
    public int bonus;
    public int attackTicks;
    public int currentHitpoints;
    public int flashTick;
    public int animFrame;
    public int animCount;
    public int animSpeed;
    public long lastAttackTime;
    public int frameCount;
    public int rowCount;
    public int pixelX;
    public int gold;
    public int anchorY;
    public int anchorZ;
    public static ResourceCache sharedCache;
    /**
     * Subtracted from posY so that floating damage text appears above the actor.
     */
    public int cameraHeight = 32;
    /**
     * Vertical offset used only for the effect spawned for effectId 114 in showHitsplat.
     */
    private int barOffset = 16;
    public boolean isLocalPlayer;
    public Target activeTarget;
    public Item[] inventory;
    public Item[] bagB;
    /**
     * updateWornItems reads indexes 0 through 9, so this array needs at least ten slots once set.
     */
    public Item[] equipment;
    public byte combatStyle;
    /**
     * Starts negative, and a negative value disables the guild comparison in canAttack.
     */
    public int guildRank = -9999;
    /**
     * Starts negative, and a negative value disables its clan comparison in canAttack, both on the
     * local actor and on the target.
     */
    public int lastSentY = -9999;

    // ── Static fields ─────────────────────────────────────────
    public static boolean debugA;
    public static boolean debugB;
    public static boolean autoAttack;
    public static boolean autoPickup;
    public static boolean autoDrop;
    public static boolean flagDk;
    public static boolean flagDl;
    public static boolean flagDm;
    public static boolean flagDn;
    public static boolean flagDoa;
    public static boolean comboBonus;
    public static boolean flagDq;
    public static boolean blinkOn;
    public static boolean flagDs;
    public static boolean flagDt;
    public static boolean flagDu;
    public static boolean flagDv;
    public static boolean flagDw;
    public static boolean flagDx;
    public static boolean flagDy;
    public static boolean flagDz;
    public static boolean flagEa;
    public static boolean flagEb;
    public static boolean flagEc;
    public static boolean flagEd;
    public static boolean flagEe;
    public static boolean flagEf;
    public static boolean animateClear;
    public static boolean animateDrop;
    public static boolean flagEi;
    public static boolean flagEj;
    public static boolean flagEk;
    public static boolean fastDropOn;
    public static boolean flagEm;
    public static boolean flagEn;
    public static boolean debugOn;
    public static boolean autoTarget;
    public static boolean flagEq;
    public static int combatMode;
    public static int counterEs;
    public static int attackRange2;
    public static int counterEu;
    public static int comboLimit;
    public static int counterEw;
    public static int counterEx;
    public static int colLimit;
    public static int counterFa;
    /**
     * getSkillTier maps this value to a tier from 0 to 4.
     */
    public static int screenHeight;
    public long lastActionTime;
    public static int[][][] offsetTable;
    /**
     * Actor whose position walkToTile uses for -1 arguments and which walkAlongPath moves from;
     * useItemById compares item levels against its ammo.
     */
    private static Actor focusMob;
    public int cursorX;
    public int cursorY;
    public static boolean flagFj;
    public static boolean flagFk;
    /**
     * Set to the current time when a walk helper finishes sending its steps.
     */
    private long lastMoveStart;
    private static boolean flagHe;
    public static byte[] cachedBytes;
    private static short baseSpeed;
    /**
     * Set to 4 by showHitsplat whenever damage is positive.
     */
    private byte actionType2;
    public static boolean flagGd;
    public short offsetX;
    public short offsetY;

    /**
     * Worn slots form three groups, (0,6,5), (2,8,7) and (4,3,9), and each group's count starts at
     * 2 and drops by one for each empty slot in it. For example, filled slots 0 and 6 with an
     * empty slot 5 give 1, and three empty slots give -1. Every slot in a group, including an
     * empty one, is passed to updateItemOptionFlags with that group's count.
     */
    public final void updateWornItems() {
        int firstGroup = 2;
        int secondGroup = 2;
        int thirdGroup = 2;
        if (this.equipment[0] == null) {
            --firstGroup;
        }

        if (this.equipment[6] == null) {
            --firstGroup;
        }

        if (this.equipment[5] == null) {
            --firstGroup;
        }

        updateItemOptionFlags(this.equipment[0], firstGroup);
        updateItemOptionFlags(this.equipment[6], firstGroup);
        updateItemOptionFlags(this.equipment[5], firstGroup);
        if (this.equipment[2] == null) {
            --secondGroup;
        }

        if (this.equipment[8] == null) {
            --secondGroup;
        }

        if (this.equipment[7] == null) {
            --secondGroup;
        }

        updateItemOptionFlags(this.equipment[2], secondGroup);
        updateItemOptionFlags(this.equipment[8], secondGroup);
        updateItemOptionFlags(this.equipment[7], secondGroup);
        if (this.equipment[4] == null) {
            --thirdGroup;
        }

        if (this.equipment[3] == null) {
            --thirdGroup;
        }

        if (this.equipment[9] == null) {
            --thirdGroup;
        }

        // Slot 1 is not counted in any group; instead each of its options whose attribute type is
        // 2 is switched on when the item's requiredKind equals getKind() and switched off
        // otherwise.
        if (this.equipment[1] != null) {
            int index;
            ItemOption option = null;
            if (this.equipment[1].requiredKind == this.getKind()) {
                if (this.equipment[1].options != null) {
                    for (index = 0; index < this.equipment[1].options.size(); ++index) {
                        option = (ItemOption)this.equipment[1].options.elementAt(index);
                        if (option.attribute.type == 2) {
                            option.active = 1;
                        }
                    }
                }
            } else if (this.equipment[1].options != null) {
                for (index = 0; index < this.equipment[1].options.size(); ++index) {
                    option = (ItemOption)this.equipment[1].options.elementAt(index);
                    if (option.attribute.type == 2) {
                        option.active = 0;
                    }
                }
            }
        }

        // The third group's count was computed before the slot 1 block and is only applied here,
        // after it.
        updateItemOptionFlags(this.equipment[4], thirdGroup);
        updateItemOptionFlags(this.equipment[3], thirdGroup);
        updateItemOptionFlags(this.equipment[9], thirdGroup);
    }

    /**
     * Subtracts damage from currentHitpoints and bonusLoss from bonus, clamps both at zero, shows
     * floating text, and then either spawns or attaches one effect for a special hit or calls
     * setHeldItem(49) for a normal one.
     */
    public final void showHitsplat(int damage, int bonusLoss, boolean special, int effectId) {
        this.currentHitpoints -= damage;
        this.bonus -= bonusLoss;
        // For an actor other than the local player, the subtraction above is discarded and
        // hitpoints are taken from flashTick instead.
        if (!this.isLocalPlayer) {
            this.currentHitpoints = this.flashTick;
        }

        if (this.currentHitpoints < 0) {
            this.currentHitpoints = 0;
        }

        if (this.bonus < 0) {
            this.bonus = 0;
        }

        // Only actors of kind 14 or 5 may reach zero; any other kind is held at 1. For example, 30
        // hitpoints with 45 damage goes to -15, is clamped to 0, and becomes 1 for kind 1.
        if (this.currentHitpoints <= 0 && this.kind != 14 && this.kind != 5) {
            this.currentHitpoints = 1;
        }

        // A miss shows an empty string with style 7 for the local player and style 4 for others,
        // while a hit shows the damage with a leading minus, such as "-45", in style 0.
        if (damage <= 0) {
            if (this.isLocalPlayer) {
                GameScreen.showFloatingText("", this.posX, this.posY - this.cameraHeight, 7);
            } else {
                GameScreen.showFloatingText("", this.posX, this.posY - this.cameraHeight, 4);
            }
        } else {
            GameScreen.showFloatingText((new StringBuffer()).append("-").append(damage).toString(), this.posX, this.posY - this.cameraHeight, 0);
        }

        if (damage > 0) {
            this.actionType2 = 4;
        }

        // Each effectId branch returns at once, so at most one effect is triggered per hit, and an
        // unmatched id triggers none.
        if (special) {
            if (effectId == 114) {
                EffectManager.spawn(32, this.posX, this.posY - this.barOffset, 1);
                return;
            }

            if (effectId == 115) {
                EffectManager.spawn(85, this.posX, this.posY, 1);
                return;
            }

            if (effectId == 139) {
                GameScreen.hitEffectMode = 1;
                GameScreen.hitEffectFrame = 0;
                EffectManager.attach(91, this, 2);
                return;
            }

            if (effectId == 144) {
                EffectManager.attach(91, this, 1);
            }
        } else {
            this.setHeldItem(49);
        }

    }

    public final void setOffsets(short offsetX, short offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Setting kind to 1 means a later showHitsplat will hold this actor at 1 hitpoint rather than
     * 0.
     */
    private void resetMovement() {
        this.cachedY = 0;
        this.kind = 1;
        this.lastActionTime = System.currentTimeMillis();
    }

    /**
     * Refills hitpoints from animFrame and bonus from attackTicks, clears movement and column
     * state, attaches effect 20, and drops any pending prompt on the current GameScreen.
     */
    public final void restoreVitals() {
        this.currentHitpoints = this.animFrame;
        this.bonus = this.attackTicks;
        this.resetMovement();
        this.colShift = 0;
        this.queuedX = 0;
        this.columnCount = 0;
        EffectManager.attach(20, this, 2);
        GameScreen.current().pendingPrompt = null;
    }

    /**
     * Sends a use request for the first inventory slot whose definition category, not its id,
     * equals the argument and whose requiredLevel does not exceed focusMob.ammo. Because of
     * short-circuit evaluation, focusMob is read only once a slot matches the category. The method
     * returns false when the inventory is null or nothing matches.
     */
    public final boolean useItemById(int itemId) {
        if (this.inventory == null) {
            return false;
        } else {
            for (int index = 0; index < this.inventory.length; ++index) {
                if (this.inventory[index] != null && this.inventory[index].definition.category == itemId && this.inventory[index].definition.requiredLevel <= focusMob.ammo) {
                    Connection.getInstance().useItem(index);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True for ten listed map ids; in canAttack these maps stop combat-style and clan matches from
     * permitting an attack.
     */
    private static boolean isRestrictedArea() {
        return GameMap.mapId == 1 || GameMap.mapId == 27 || GameMap.mapId == 72 || GameMap.mapId == 10 || GameMap.mapId == 17 || GameMap.mapId == 22 || GameMap.mapId == 32 || GameMap.mapId == 38 || GameMap.mapId == 43 || GameMap.mapId == 48;
    }

    /**
     * Returns false for a null or dead target, when the local actor has no activeTarget, or when
     * the activeTarget mode is 2 or 3. With mode 4 the method continues only for targets of kind
     * 14 or 5, which the last line then rejects.
     */
    public static boolean canAttack(Actor target) {
        if (target != null && target.dead) {
            return false;
        } else if (target != null && getInstance().activeTarget != null && getInstance().activeTarget.info.mode != 2 && getInstance().activeTarget.info.mode != 3 && (getInstance().activeTarget.info.mode != 4 || target.kind == 14 || target.kind == 5)) {
            // Every clause here holds unless it finds one reason to allow the attack, so the
            // method returns false only when no clause finds one. The reasons are: a combat style
            // 4 against 5 pairing in either direction, either side having style 3, or both sides
            // having style 1, each only outside the local actor's party and outside restricted
            // maps; the local guildRank equalling the target's clanId; and a non-negative
            // lastSentY on either side matching the other side's clanId outside restricted maps.
            if (((getInstance().combatStyle != 4 || target.combatStyle != 5) && (getInstance().combatStyle != 5 || target.combatStyle != 4) || isInSameGroup(target) || isRestrictedArea()) && (target.combatStyle != 3 || isInSameGroup(target) || isRestrictedArea()) && (getInstance().combatStyle != 3 || isInSameGroup(target) || isRestrictedArea()) && (getInstance().combatStyle != 1 || target.combatStyle != 1 || isInSameGroup(target) || isRestrictedArea()) && (getInstance().guildRank < 0 || getInstance().guildRank != target.clanId) && (getInstance().lastSentY < 0 || getInstance().lastSentY != target.clanId || isRestrictedArea()) && (target.lastSentY < 0 || target.lastSentY != getInstance().clanId || isRestrictedArea())) {
                return false;
            } else {
                // Even when a clause allows the attack, targets of kind 14 or 5 are refused. For
                // example, local style 3 against a non-party target of kind 7 on map 5 gives true.
                return target.kind != 14 && target.kind != 5;
            }
        } else {
            return false;
        }
    }

    /**
     * Compares the target's clanId with each party member's memberId; an empty party list gives
     * false.
     */
    private static boolean isInSameGroup(Actor target) {
        for(int index = 0; index < GameScreen.partyMembers.size(); ++index) {
            PartyMember member = (PartyMember)GameScreen.partyMembers.elementAt(index);
            if (target.clanId == member.memberId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs action 21, clears the queued action, and empties every inventory slot whose category is
     * 23, 24 or 25, then redraws the inventory view. Unlike useItemById, it does not check for a
     * null inventory.
     */
    public static void removeTemporaryItems() {
        getInstance().triggerAction(21);
        getInstance().queuedAction = null;

        for(int index = 0; index < getInstance().inventory.length; ++index) {
            if (getInstance().inventory[index] != null && (getInstance().inventory[index].definition.category == 25 || getInstance().inventory[index].definition.category == 23 || getInstance().inventory[index].definition.category == 24)) {
                getInstance().inventory[index] = null;
            }
        }

        InventoryView.refresh();
    }

    /**
     * Maps screenHeight to a tier using the thresholds 200, 600, 1500 and 4000, so 1499 gives 2,
     * 4000 gives 4, and any value below 200, including a negative one, gives 0.
     */
    public static int getSkillTier() {
        if (screenHeight >= 4000) {
            return 4;
        } else if (screenHeight >= 1500) {
            return 3;
        } else if (screenHeight >= 600) {
            return 2;
        } else {
            return screenHeight >= 200 ? 1 : 0;
        }
    }

    /**
     * Returns every static field of the class to false, zero or null, dropping the shared cache
     * and the focusMob reference.
     */
    public static void resetGlobalState() {
        sharedCache = null;
        debugA = false;
        debugB = false;
        autoAttack = false;
        autoPickup = false;
        autoDrop = false;
        flagDk = false;
        flagDl = false;
        flagDm = false;
        flagDn = false;
        flagDoa = false;
        comboBonus = false;
        flagDq = false;
        blinkOn = false;
        flagDs = false;
        flagDt = false;
        flagDu = false;
        flagDv = false;
        flagDw = false;
        flagDx = false;
        flagDy = false;
        flagDz = false;
        flagEa = false;
        flagEb = false;
        flagEc = false;
        flagEd = false;
        flagEe = false;
        flagEf = false;
        animateClear = false;
        animateDrop = false;
        flagEi = false;
        flagEj = false;
        flagEk = false;
        fastDropOn = false;
        flagEm = false;
        flagEn = false;
        debugOn = false;
        autoTarget = false;
        flagEq = false;
        combatMode = 0;
        counterEs = 0;
        attackRange2 = 0;
        counterEu = 0;
        comboLimit = 0;
        counterEw = 0;
        counterEx = 0;
        colLimit = 0;
        counterFa = 0;
        screenHeight = 0;
        offsetTable = null;
        focusMob = null;
        flagFj = false;
        flagFk = false;
        flagHe = false;
        cachedBytes = null;
        baseSpeed = 0;
        flagGd = false;
    }

    /**
     * Performs exactly the same assignments as resetGlobalState, so the two calls leave the
     * statics in the same state.
     */
    public static void clears() {
        sharedCache = null;
        debugA = false;
        debugB = false;
        autoAttack = false;
        autoPickup = false;
        autoDrop = false;
        flagDk = false;
        flagDl = false;
        flagDm = false;
        flagDn = false;
        flagDoa = false;
        comboBonus = false;
        flagDq = false;
        blinkOn = false;
        flagDs = false;
        flagDt = false;
        flagDu = false;
        flagDv = false;
        flagDw = false;
        flagDx = false;
        flagDy = false;
        flagDz = false;
        flagEa = false;
        flagEb = false;
        flagEc = false;
        flagEd = false;
        flagEe = false;
        flagEf = false;
        animateClear = false;
        animateDrop = false;
        flagEi = false;
        flagEj = false;
        flagEk = false;
        fastDropOn = false;
        flagEm = false;
        flagEn = false;
        debugOn = false;
        autoTarget = false;
        flagEq = false;
        combatMode = 0;
        counterEs = 0;
        attackRange2 = 0;
        counterEu = 0;
        comboLimit = 0;
        counterEw = 0;
        counterEx = 0;
        colLimit = 0;
        counterFa = 0;
        screenHeight = 0;
        offsetTable = null;
        focusMob = null;
        flagFj = false;
        flagFk = false;
        flagHe = false;
        cachedBytes = null;
        baseSpeed = 0;
        flagGd = false;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean isDead() {
        return this.dead;
    }

    /**
     * Adds pouchValues[id] for each category 26 item whose definition id is at most 4, using that
     * id directly as the index. For example, two such items with id 2 add pouchValues[2] twice.
     */
    public static int sumRunePouchCount() {
        Item[] items = getInstance().inventory;
        int total = 0;

        for(int index = 0; index < items.length; ++index) {
            Item item;
            if ((item = items[index]) != null && item.definition.category == 26 && item.definition.id <= 4) {
                total += GameScreen.pouchValues[item.definition.id];
            }
        }

        return total;
    }

    /**
     * Returns the first item whose definition id equals slot1 and whose amount equals slot2, or
     * null if there is none.
     */
    public static Item findItemByIdAndSlot(int slot1, int slot2) {
        Item[] items = getInstance().inventory;

        for(int index = 0; index < items.length; ++index) {
            Item item;
            if ((item = items[index]) != null && item.definition.id == slot1 && item.amount == slot2) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the item in the lowest-numbered slot with this definition id, or null.
     */
    public static Item findItem(int itemId) {
        Item[] items = getInstance().inventory;

        for(int index = 0; index < items.length; ++index) {
            Item item;
            if ((item = items[index]) != null && item.definition.id == itemId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Like findItem, but it passes over items marked reserved and returns the first unreserved
     * match.
     */
    public static Item findAvailableItem(int itemId) {
        Item[] items = getInstance().inventory;

        for(int index = 0; index < items.length; ++index) {
            Item item;
            if ((item = items[index]) != null && item.definition.id == itemId && !item.reserved) {
                return item;
            }
        }

        return null;
    }

    /**
     * Collects every matching item in slot order; the result is an empty list, never null, when
     * nothing matches.
     */
    public static ItemList collectItems(int itemId) {
        Item[] items = getInstance().inventory;
        ItemList result = new ItemList();

        for(int index = 0; index < items.length; ++index) {
            Item item;
            if ((item = items[index]) != null && item.definition.id == itemId) {
                result.addElement(item);
            }
        }

        return result;
    }

    /**
     * Gives the slot index of the first match, or -1 when the id is absent.
     */
    public static int indexOfItem(int itemId) {
        Item[] items = getInstance().inventory;

        for(int index = 0; index < items.length; ++index) {
            if (items[index] != null && items[index].definition.id == itemId) {
                return index;
            }
        }

        return -1;
    }

    public static boolean hasItem(int itemId) {
        Item[] items = getInstance().inventory;

        for(int index = 0; index < items.length; ++index) {
            if (items[index] != null && items[index].definition.id == itemId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stackable items contribute their amount and other items contribute one per slot. For
     * example, stacks of 30 and 5 count as 35, while three single slots count as 3.
     */
    public static int countItem(int itemId) {
        Item[] items = getInstance().inventory;
        int count = 0;

        for(int index = 0; index < items.length; ++index) {
            if (items[index] != null && items[index].definition.id == itemId) {
                if (items[index].definition.stackable) {
                    count += items[index].amount;
                } else {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Counts null slots of the main inventory, which must not be null here.
     */
    public static int countEmptySlots() {
        Item[] items = getInstance().inventory;
        int count = 0;

        for(int index = 0; index < items.length; ++index) {
            if (items[index] == null) {
                ++count;
            }
        }

        return count;
    }

    /**
     * When bagB is null this returns 0 instead of failing.
     */
    public static int countEmptyBankSlots() {
        Item[] items = getInstance().bagB;
        int count = 0;
        if (items != null) {
            for(int index = 0; index < items.length; ++index) {
                if (items[index] == null) {
                    ++count;
                }
            }

            return count;
        } else {
            return count;
        }
    }

    /**
     * Searches the entries vector by entry id, skipping null elements, and returns null when there
     * is no match.
     */
    public static ListEntry findListEntry(int itemId) {
        for(int index = 0; index < getInstance().entries.size(); ++index) {
            ListEntry entry;
            if ((entry = (ListEntry)getInstance().entries.elementAt(index)) != null && entry.id == itemId) {
                return entry;
            }
        }

        return null;
    }

    /**
     * A -1 coordinate keeps the player's current value. When the target equals the current
     * position, nothing is sent and the method returns false.
     */
    public static boolean walkTo(int targetX, int targetY) {
        Actor player = getInstance();
        if (targetX == -1) {
            targetX = player.posX;
        }

        if (targetY == -1) {
            targetY = player.posY;
        }

        if (targetX == player.posX && targetY == player.posY) {
            return false;
        } else {
            int steps = 0;
            int startX = player.posX;
            int groundY;
            if (GameMap.hasSurface(targetX, targetY - 12, 64)) {
                groundY = GameMap.surfaceY(targetY) - 24;
            } else {
                groundY = targetY;
            }

            int x;
            // Intermediate steps lie every 50 units from the start, strictly before the target.
            // For example, a start of 100 and a target of 260 send steps at 150, 200 and 250, then
            // the final step at 260.
            if (targetX > startX) {
                for(x = startX + 50; x < targetX; x += 50) {
                    int y = GameMap.surfaceYAt(x, groundY);
                    Connection.getInstance().moveTo(x, y);
                    ++steps;
                    // Throttle long walks so the server is not flooded with steps
                    if (steps > 50) {
                        // From the 51st step onward, each step blocks the calling thread for 200
                        // ms, and an interrupt is printed while the walk continues.
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                for(x = startX - 50; x > targetX; x -= 50) {
                    int y = GameMap.surfaceYAt(x, groundY);
                    Connection.getInstance().moveTo(x, y);
                    ++steps;
                    if (steps > 50) {
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The final target is sent before the local position is updated, and the same point is
            // then sent a second time after the update.
            Connection.getInstance().moveTo(targetX, targetY);
            player.lastMoveStart = System.currentTimeMillis();
            player.cursorX = targetX;
            player.posX = targetX;
            player.cursorY = targetY;
            player.posY = targetY;
            Connection.getInstance().moveTo(player.posX, player.posY);
            return true;
        }
    }

    /**
     * Fills -1 coordinates from focusMob, asks the map for a standable point near the target, and
     * walks getInstance() there; it returns false when no point is found.
     */
    public static boolean walkToTile(int targetX, int targetY) {
        if (targetX == -1) {
            targetX = focusMob.posX;
        }

        if (targetY == -1) {
            targetY = focusMob.posY;
        }

        int[] point = new int[2];
        return !GameMap.findStandPoint(targetX, targetY, point) ? false : walkTo(point[0], point[1]);
    }

    /**
     * Moves horizontally in 50-unit steps, then vertically in 10-unit steps, with counts from
     * integer division of the distances. When fewer than 3 vertical steps are needed, it first
     * jumps to 60 above the target and then takes exactly 3 steps. For example, a start of
     * (100,200) and a target of (260,205) send (100,145), then 150, 200 and 250 at y 145, then
     * (260,145), then y 155, 165 and 175, and finally (260,205).
     */
    public static void walkAlongPath(int targetX, int targetY) {
        int horizontalSteps = MathUtil.abs(targetX - focusMob.posX) / 50;
        int verticalSteps = MathUtil.abs(targetY - focusMob.posY) / 10;
        int x = focusMob.posX;
        int y = focusMob.posY;
        if (verticalSteps < 3) {
            Connection.getInstance().moveTo(focusMob.posX, y = targetY - 60);
            verticalSteps = 3;
        }

        int step;
        for(step = 0; step < horizontalSteps; ++step) {
            // The direction is tested against focusMob's starting position, which stays unchanged
            // until the loops end, so every step goes the same way.
            if (targetX > focusMob.posX) {
                x += 50;
            } else {
                x -= 50;
            }

            Connection.getInstance().moveTo(x, y);
        }

        Connection.getInstance().moveTo(targetX, y);

        for(step = 0; step < verticalSteps; ++step) {
            if (targetY > focusMob.posY) {
                y += 10;
            } else {
                y -= 10;
            }

            Connection.getInstance().moveTo(targetX, y);
        }

        // Only after the last step is sent are focusMob's cursor and position set to the target.
        Connection.getInstance().moveTo(targetX, targetY);
        focusMob.lastMoveStart = System.currentTimeMillis();
        Actor mob = focusMob;
        focusMob.cursorX = targetX;
        mob.posX = targetX;
        mob = focusMob;
        focusMob.cursorY = targetY;
        mob.posY = targetY;
    }

}
