package game;

public class Actor extends GameObject {
    public Actor follower;
    public boolean active;
    public boolean dead2;
    public boolean hidden;
    private int comboCountA = 0;
    private int comboCountB = 0;
    public long lastActionTime;
    public Animation animation;
    public long startTime;
    public long endTime;
    public int posX = 24;
    public int posY = 24;
    public int rotation;
    private int dropDelay;
    private int idleCounter;
    /**
     * States 14 and 5 change how takeDamage clamps the value and exclude the actor in
     * canAttackPlayer.
     */
    public int state = 5;
    public int allyType;
    public int flashTimer;
    public int energy;
    public int exp;
    public int animFrame;
    public int baseHitpoints;
    public int attackRange;
    public int delayTicks;
    public int airTime;
    public long gold;
    public int stage;
    public int attackBonus;
    public int defenceBonus;
    public int rangedBonus;
    public int animFrame2;
    public int attackRange2;
    public static Dialog activeDialog;
    /**
     * Floating damage text appears this far above posY.
     */
    public int bodyHeight = 32;
    /**
     * Effect 114 spawns this far above posY.
     */
    private int barOffset = 16;
    public boolean isPlayer;
    public CharacterProfile activeCharacter;
    public Item[] bag;
    public Item[] box;
    public Item[] body;
    public byte elementType;
    /**
     * -9999 means unset; the ally checks require a value of 0 or more.
     */
    public int allyTypeA = -9999;
    public int allyTypeB = -9999;
    public static boolean godMode;
    public static boolean autoHeal;
    public static boolean autoAttack;
    public static boolean autoLoot;
    public static boolean showGhost;
    public static boolean showNext;
    public static boolean showHold;
    public static boolean lockOnTouch;
    public static boolean seekMages;
    public static boolean autoRepeat;
    public static boolean holdAllowed;
    public static boolean rotateLeft;
    public static boolean rotateRight;
    public static boolean seekSpecial;
    public static boolean hardDrop;
    public static boolean stateFlagDu;
    public static boolean stateFlagDv;
    public static boolean comboOn;
    public static boolean deleteFlag;
    public static boolean deleteAnim;
    public static boolean ghostOn;
    public static boolean ghostAlt;
    public static boolean bonusOn;
    public static boolean startMenu;
    public static boolean pauseMenu;
    public static boolean exitConfirm;
    public static boolean scoreBoardOn;
    public static boolean helpOn;
    public static boolean aboutOn;
    public static boolean creditOn;
    public static boolean extraOne;
    public static boolean extraTwo;
    public static boolean extraThree;
    public static boolean debugMode;
    public static boolean hasRecords;
    public static boolean endFlag;
    public static boolean autoSkill;
    public static boolean resetFlag;
    public static int combatMode;
    public static int damageScale;
    public static int levelThreshold;
    public static int linesPerLevel;
    public static int maxCombo;
    public static int maxSlide;
    public static int flashDuration;
    public static int bonusLimit;
    public static int frameRate;
    public static int frameCount;
    public long elapsedMs;
    public static int[][][] collisionData;
    private static Actor instance;
    public int cursorX;
    public int cursorY;
    public static boolean gameOver;
    public static boolean gameOverShown;
    private long lastFlipTime;
    private static boolean flipPending;
    public static byte[] dataBuffer;
    private static short maxHealth;
    private byte actionCode;
    public static boolean isSoundReady;
    public short ignoreA;
    public short ignoreB;

    /**
     * Slots are handled as three groups of three: 0/6/5, 2/8/7 and 4/3/9. Each group's count
     * starts at 2 and drops by one per empty slot, so 3, 2, 1 or 0 filled slots give 2, 1, 0 or
     * -1. Every slot in a group gets the same count, empty slots included.
     */
    public final void refreshEquipment() {
        int countA = 2;
        int countB = 2;
        int countC = 2;

        if (this.body[0] == null) {
            countA--;
        }

        if (this.body[6] == null) {
            countA--;
        }

        if (this.body[5] == null) {
            countA--;
        }

        this.refreshSkillLevels(this.body[0], countA);
        this.refreshSkillLevels(this.body[6], countA);
        this.refreshSkillLevels(this.body[5], countA);

        if (this.body[2] == null) {
            countB--;
        }

        if (this.body[8] == null) {
            countB--;
        }

        if (this.body[7] == null) {
            countB--;
        }

        this.refreshSkillLevels(this.body[2], countB);
        this.refreshSkillLevels(this.body[8], countB);
        this.refreshSkillLevels(this.body[7], countB);
        
        if (this.body[4] == null) {
            countC--;
        }

        if (this.body[3] == null) {
            countC--;
        }

        if (this.body[9] == null) {
            countC--;
        }

        // Slot 1 belongs to no group. Its kind-2 bonuses are set to state 1 when its group matches
        // getRotationGroup(), and to 0 otherwise.
        if (this.body[1] != null) {
            Bonus entry;
            if(this.body[1].group == getRotationGroup()){
            	if(this.body[1].bonuses != null){
                    for (int index = 0; index < this.body[1].bonuses.size(); index++) {
                        entry = ((Bonus) this.body[1].bonuses.elementAt(index));
                        if(entry.definition.kind == 2){
                            entry.state = 1;
                        }
                    }
            	}
            } else {
                if(this.body[1].bonuses != null){
                    for (int index = 0; index < this.body[1].bonuses.size(); index++) {
                        entry = ((Bonus) this.body[1].bonuses.elementAt(index));
                        if(entry.definition.kind == 2){
                            entry.state = 0;
                        }
                    }
            	}
            }
        }
        this.refreshSkillLevels(this.body[4], countC);
        this.refreshSkillLevels(this.body[3], countC);
        this.refreshSkillLevels(this.body[9], countC);
    }

    /**
     * animFrame drops by damage and energy by energyLoss; both are then clamped to 0. For a
     * non-player, animFrame is reset to baseHitpoints first, so damage through this method never
     * lowers it.
     */
    public final void takeDamage(int damage, int energyLoss, boolean showHit, int effectId) {
        this.animFrame -= damage;
        this.energy -= energyLoss;

        if (!this.isPlayer) {
            this.animFrame = this.baseHitpoints;
        }

        if (this.animFrame < 0) {
            this.animFrame = 0;
        }

        if (this.energy < 0) {
            this.energy = 0;
        }

        // Outside states 14 and 5 an actor is held at 1 rather than 0. Example: animFrame 10 and
        // damage 25 give -15, clamped to 0, then raised to 1 unless state is 14 or 5.
        if ((this.animFrame <= 0) && (this.state != 14) && this.state != 5) {
            this.animFrame = 1;
        }

        // Zero or negative damage shows empty text, in style 7 for the player and 4 for others.
        // Positive damage shows e.g. "-25" in style 0, placed bodyHeight above posY.
        if (damage <= 0) {
            if (this.isPlayer) {
                Game.showFloatingText("", this.posX, this.posY - this.bodyHeight, 7);
            } else {
                Game.showFloatingText("", this.posX, this.posY - this.bodyHeight, 4);
            }
        } else {
            Game.showFloatingText(new StringBuffer("-").append(damage).toString(), this.posX, this.posY - this.bodyHeight, 0);
        }

        if (damage > 0) {
            this.actionCode = 4;
        }

        // With showHit, only effect ids 114, 115, 139 and 144 spawn anything, and each returns at
        // once; other ids show no effect. Without showHit, playHitReaction(49) runs whatever
        // effectId is.
        if (showHit) {
            if (effectId == 114) {
                Effects.spawnAt(32, this.posX, this.posY - this.barOffset, 1);
                return;
            }

            if (effectId == 115) {
                Effects.spawnAt(85, this.posX, this.posY, 1);
                return;
            }

            if (effectId == 139) {
                Game.hitEffectMode = 1;
                Game.hitEffectFrame = 0;
                Effects.spawnOn(91, this, 2);
                return;
            }

            if (effectId == 144) {
                Effects.spawnOn(91, this, 1);
                return;
            }
        } else {
            this.playHitReaction(49);
        }
    }

    public final void setScreenOffset(short ignoreA, short ignoreB) {
        this.ignoreA = ignoreA;
        this.ignoreB = ignoreB;
    }

    private void resetState() {
        this.comboCountB = 0;
        this.state = 1;
        this.elapsedMs = System.currentTimeMillis();
    }

    /**
     * Refills animFrame from attackRange and energy from exp, and sets state to 1, which
     * takeDamage then keeps at 1 or more. Also clears the selected target.
     */
    public final void restoreStats() {
        this.animFrame = this.attackRange;
        this.energy = this.exp;
        this.resetState();
        this.idleCounter = 0;
        this.dropDelay = 0;
        this.rotation = 0;
        Effects.spawnOn(20, this, 2);
        Game.current().selectedTarget = null;
    }
    
    /**
     * Matches on info.kind, not info.id, and requires requiredLevel no higher than the shared
     * instance's attackTimer. Only the first matching slot is used. A null bag gives false.
     */
    public final boolean useItemById(int itemId) {
        if (this.bag == null) {
            return false;
        }

        for (int slot = 0; slot < this.bag.length; slot++) {
            if ((this.bag[slot] != null) && (this.bag[slot].info.kind == itemId) && (this.bag[slot].info.requiredLevel <= (instance).attackTimer)) {
                Commands.getInstance().useItem(slot);
                return true;
            }
        }

        return false;
    }

    /**
     * True for exactly the ten listed map ids.
     */
    private static boolean isSpecialWorld() {
        if ((GameMap.mapId != 1) && (GameMap.mapId != 27) && (GameMap.mapId != 72) && (GameMap.mapId != 10) && (GameMap.mapId != 17) && (GameMap.mapId != 22) && (GameMap.mapId != 32) && (GameMap.mapId != 38) && (GameMap.mapId != 43) && (GameMap.mapId != 48)) {
            return false;
        }

        return true;
    }

    public static boolean canAttackPlayer(Actor target) {
        if ((target != null) && (target.dead2)) {
            return false;
        }
        // pvpMode 2 and 3 always give false. Mode 4 lets through only targets in state 14 or 5,
        // which the check below then rejects, so mode 4 also always gives false. A null
        // activeCharacter gives false.
        if ((target != null) && (getInstance().activeCharacter != null) && (getInstance().activeCharacter.settings.pvpMode != 2) && (getInstance().activeCharacter.settings.pvpMode != 3) && ((getInstance().activeCharacter.settings.pvpMode != 4) || (target.state == 14) || (target.state == 5))) {
            // Any one hostility rule makes the target attackable, as long as it is not in state 14 or 5
            if (((((getInstance().elementType == 4) && (target.elementType == 5)) || ((getInstance().elementType == 5) && (target.elementType == 4))) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((target.elementType == 3) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().elementType == 3) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().elementType == 1) && (target.elementType == 1) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().allyTypeA >= 0) && (getInstance().allyTypeA == target.allyType))
                    || ((getInstance().allyTypeB >= 0) && (getInstance().allyTypeB == target.allyType) && (!isSpecialWorld()))
                    || ((target.allyTypeB >= 0) && (target.allyTypeB == getInstance().allyType) && (!isSpecialWorld()))) {
                if ((target.state != 14) && (target.state != 5)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return false;
    }

    /**
     * Compares allyType with each party member's id; an empty party gives false.
     */
    private static boolean isSameTeam(Actor other) {
        for (int index = 0; index < Game.partyMembers.size(); index++) {
            PartyMember entry = (PartyMember) Game.partyMembers.elementAt(index);

            if (other.allyType == entry.id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes bag items of kinds 23, 24 and 25, then refreshes the inventory view so it shows the
     * removals. Expects the shared instance and its bag to exist.
     */
    public static void clearTemporaryItems() {
        getInstance().setRightOverlay(21);
        getInstance().boardView = null;

        for (int slot = 0; slot < getInstance().bag.length; slot++) {
            if ((getInstance().bag[slot] != null) && ((getInstance().bag[slot].info.kind == 25) || (getInstance().bag[slot].info.kind == 23) || (getInstance().bag[slot].info.kind == 24))) {
                getInstance().bag[slot] = null;
            }
        }

        InventoryView.refresh();
    }

    /**
     * Checked from the top down: 0-199 gives 0, 200-599 gives 1, 600-1499 gives 2, 1500-3999 gives
     * 3, and 4000 or more gives 4. Example: 700 gives 2.
     */
    public static int getStatTier() {
        if (frameCount >= 4000) {
            return 4;
        }
        if (frameCount >= 1500) {
            return 3;
        }
        if (frameCount >= 600) {
            return 2;
        }
        if (frameCount >= 200) {
            return 1;
        }
        return 0;
    }

    public final boolean isBusy() {
        return this.active;
    }

    public final boolean isRemoved() {
        return this.dead2;
    }

    public static int sumCoinStacks() {
        Item[] slots = getInstance().bag;
        int total = 0;

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            // Each coin stack adds its table value once, whatever its count. Only ids up to 4
            // index Game.coinValues.
            if (((item = slots[slot]) != null) && (item.info.kind == 26) && (item.info.id <= 4)) {
                total += Game.coinValues[item.info.id];
            }
        }

        return total;
    }

    /**
     * Gives the first stack whose count is exactly this value, or null.
     */
    public static Item findItemWithCount(int itemId, int count) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.info.id == itemId) && (item.count == count)) {
                return item;
            }
        }

        return null;
    }

    public static Item findItem(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.info.id == itemId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Locked items are skipped; gives null when only locked ones match.
     */
    public static Item findUnlockedItem(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.info.id == itemId) && (!item.locked)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns an empty list, never null, when nothing matches.
     */
    public static ItemList findAllItems(int itemId) {
        Item[] slots = getInstance().bag;
        ItemList found = new ItemList();

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.info.id == itemId)) {
                found.addElement(item);
            }
        }

        return found;
    }

    /**
     * Gives -1 when no slot holds the id.
     */
    public static int findItemSlot(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            if ((slots[slot] != null) && (slots[slot].info.id == itemId)) {
                return slot;
            }
        }

        return -1;
    }

    public static boolean hasItem(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            if ((slots[slot] != null) && (slots[slot].info.id == itemId)) {
                return true;
            }
        }

        return false;
    }

    public static int countItem(int itemId) {
        Item[] slots = getInstance().bag;
        int total = 0;

        for (int slot = 0; slot < slots.length; slot++) {
            if ((slots[slot] != null) && (slots[slot].info.id == itemId)) {
                // Stackable items count by quantity, others one per slot
                if (slots[slot].info.stackable) {
                    total += slots[slot].count;
                } else {
                    total++;
                }
            }
        }

        return total;
    }

    public static int countFreeBagSlots() {
        Item[] slots = getInstance().bag;
        int count = 0;

        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                count++;
            }
        }

        return count;
    }

    public static int countFreeBankSlots() {
        Item[] boxSlots = getInstance().box;
        int count = 0;

        if (boxSlots != null) {
            for (int slot = 0; slot < boxSlots.length; slot++) {
                if (boxSlots[slot] == null) {
                    count++;
                }
            }

            return count;
        }

        return count;
    }

    /**
     * Gives the first queued message with this id; null entries are skipped.
     */
    public static Message findEntryById(int entryId) {
        for (int index = 0; index < getInstance().messageQueue.size(); index++) {
            Message entry;
            if (((entry = (Message) getInstance().messageQueue.elementAt(index)) != null) && (entry.id == entryId)) {
                return entry;
            }
        }

        return null;
    }

    // Moves in 50-pixel steps toward the target, slowing down once many steps were sent
    public static boolean scrollViewTo(int targetX, int targetY) {
        Actor player = getInstance();

        // -1 for either coordinate keeps the player's current value. When both already match,
        // nothing is sent and false is returned.
        if (targetX == -1) {
            targetX = player.posX;
        }

        if (targetY == -1) {
            targetY = player.posY;
        }

        if ((targetX == player.posX) && (targetY == player.posY)) {
            return false;
        }

        int steps = 0;
        int curX = player.posX;
        // When the map has flag 64 twelve pixels above the target, intermediate steps use the
        // tile-snapped target y minus 24; otherwise they use the target y.
        int viewY = GameMap.hasFlag(targetX, targetY - 12, 64) ? GameMap.snapToTile(targetY) - 24 : targetY;

        // The loops send only the points short of the target. Example: x 100 to 260 sends 150, 200
        // and 250, then the final move sends 260. When only y differs, the else loop exits at once
        // and just the final move is sent.
        if (targetX > curX) {
            while (true) {
                curX += 50;
                if (curX >= targetX) {
                    break;
                }
                int rowY = GameMap.groundY(curX, viewY);

                Commands.getInstance().moveTo(curX, rowY);
                // Beyond 50 steps, each further step blocks the calling thread for 200 ms. An
                // interrupt is printed and the loop carries on.
                if (++steps > 50) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException sleepEx) {
                        sleepEx.printStackTrace();
                    }

                }
            }
        } else {
            while (true) {
                curX -= 50;
                if (curX <= targetX) {
                    break;
                }
                int rowY = GameMap.groundY(curX, viewY);
                Commands.getInstance().moveTo(curX, rowY);
                if (++steps > 50) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException sleepEx) {
                        sleepEx.printStackTrace();
                    }
                }
            }
        }

        Commands.getInstance().moveTo(targetX, targetY);
        // After the loops the player's position and cursor are set straight to the target.
        player.lastFlipTime = System.currentTimeMillis();
        player.cursorX = targetX;
        player.posX = targetX;
        player.cursorY = targetY;
        player.posY = targetY;
        Commands.getInstance().moveTo(player.posX, player.posY);
        return true;
    }

    public static boolean scrollViewToScreen(int x, int y) {
        if (x == -1) {
            x = instance.posX;
        }

        if (y == -1) {
            y = instance.posY;
        }

        int[] cell = new int[2];

        // The point is converted with GameMap.toMapPoint; when that fails, nothing moves and false
        // is returned.
        if (!GameMap.toMapPoint(x, y, cell)) {
            return false;
        }
        
        return scrollViewTo(cell[0], cell[1]);
    }

    /**
     * Horizontal steps are 50 pixels and vertical steps 10, both truncated. Example: x 0 to 230
     * sends 50, 100, 150 and 200, then 230. Step direction compares with the actor's position,
     * which is only updated at the end.
     */
    public static void animateViewTo(int targetX, int targetY) {
        int curX;
        int stepsX = MathUtil.abs(targetX - (curX = Actor.instance.posX)) / 50;
        int curY;
        int stepsY = MathUtil.abs(targetY - (curY = Actor.instance.posY)) / 10;
        int walkX = Actor.instance.posX;
        int walkY = Actor.instance.posY;

        // A vertical distance under 30 first moves to 60 above the target and forces three
        // vertical steps.
        if (stepsY < 3) {
            Commands.getInstance().moveTo(Actor.instance.posX, walkY = targetY - 60);
            stepsY = 3;
        }

        for (int step = 0; step < stepsX; step++) {
            if (targetX > Actor.instance.posX) { 
                walkX += 50;
            } else { 
                walkX -= 50;
            }
            Commands.getInstance().moveTo(walkX, walkY);
        }

        Commands.getInstance().moveTo(targetX, walkY);

        for (int step = 0; step < stepsY; step++) {
            if (targetY > Actor.instance.posY) { 
                walkY += 10;
            } else { 
                walkY -= 10;
            }
            Commands.getInstance().moveTo(targetX, walkY);
        }

        Commands.getInstance().moveTo(targetX, targetY);
        Actor.instance.lastFlipTime = System.currentTimeMillis();

        Actor player = Actor.instance;
        Actor.instance.cursorX = targetX;
        player.posX = targetX;

        Actor player1 = Actor.instance;
        Actor.instance.cursorY = targetY;
        player1.posY = targetY;
    }

    /**
     * Returns every static field to its default value.
     */
    public static void resetGameState() {
        activeDialog = null;
        godMode = false;
        autoHeal = false;
        autoAttack = false;
        autoLoot = false;
        showGhost = false;
        showNext = false;
        showHold = false;
        lockOnTouch = false;
        seekMages = false;
        autoRepeat = false;
        holdAllowed = false;
        rotateLeft = false;
        rotateRight = false;
        seekSpecial = false;
        hardDrop = false;
        stateFlagDu = false;
        stateFlagDv = false;
        comboOn = false;
        deleteFlag = false;
        deleteAnim = false;
        ghostOn = false;
        ghostAlt = false;
        bonusOn = false;
        startMenu = false;
        pauseMenu = false;
        exitConfirm = false;
        scoreBoardOn = false;
        helpOn = false;
        aboutOn = false;
        creditOn = false;
        extraOne = false;
        extraTwo = false;
        extraThree = false;
        debugMode = false;
        hasRecords = false;
        endFlag = false;
        autoSkill = false;
        resetFlag = false;
        combatMode = 0;
        damageScale = 0;
        levelThreshold = 0;
        linesPerLevel = 0;
        maxCombo = 0;
        maxSlide = 0;
        flashDuration = 0;
        bonusLimit = 0;
        frameRate = 0;
        frameCount = 0;
        collisionData = null;
        // The shared instance is cleared too, so helpers that read instance directly need a new
        // one set before use.
        instance = null;
        gameOver = false;
        gameOverShown = false;
        flipPending = false;
        dataBuffer = null;
        maxHealth = 0;
        isSoundReady = false;
    }

    /**
     * Resets the same fields as resetGameState; add any new static field to both.
     */
    public static void clears() {
        activeDialog = null;
        godMode = false;
        autoHeal = false;
        autoAttack = false;
        autoLoot = false;
        showGhost = false;
        showNext = false;
        showHold = false;
        lockOnTouch = false;
        seekMages = false;
        autoRepeat = false;
        holdAllowed = false;
        rotateLeft = false;
        rotateRight = false;
        seekSpecial = false;
        hardDrop = false;
        stateFlagDu = false;
        stateFlagDv = false;
        comboOn = false;
        deleteFlag = false;
        deleteAnim = false;
        ghostOn = false;
        ghostAlt = false;
        bonusOn = false;
        startMenu = false;
        pauseMenu = false;
        exitConfirm = false;
        scoreBoardOn = false;
        helpOn = false;
        aboutOn = false;
        creditOn = false;
        extraOne = false;
        extraTwo = false;
        extraThree = false;
        debugMode = false;
        hasRecords = false;
        endFlag = false;
        autoSkill = false;
        resetFlag = false;
        combatMode = 0;
        damageScale = 0;
        levelThreshold = 0;
        linesPerLevel = 0;
        maxCombo = 0;
        maxSlide = 0;
        flashDuration = 0;
        bonusLimit = 0;
        frameRate = 0;
        frameCount = 0;
        collisionData = null;
        instance = null;
        gameOver = false;
        gameOverShown = false;
        flipPending = false;
        dataBuffer = null;
        maxHealth = 0;
        isSoundReady = false;
    }
}
