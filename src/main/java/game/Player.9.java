/*
 * Player holds one character's combat values, position, inventory and equipment, plus static flags
 * and counters for the client session. Instance methods change the character after equipment
 * changes, hits and respawns. Most static helpers search, count or prune the inventory of the
 * Player returned by getInstance(). walkTo, tryWalkTo and eventPair move a player by sending a
 * series of intermediate positions through GameClient.sendMove and then set posX and posY locally.
 * resetStatics and clears assign the same static fields to false, zero or null.
 */
package game;

public class Player extends Entity
{

    /**
     * Equipment slots are handled in three groups of three: {0,6,5}, {2,8,7} and {4,3,9}. Each
     * group's counter starts at 2 and drops by one for every empty slot in that group, so it ends
     * between -1 and 2. The counter is passed to updateSlotFlags for all three slots of the group,
     * null ones included. For example, if slot 0 is filled and slots 6 and 5 are empty, i ends at
     * 0. Slot 1 is not counted; only its kind-2 options are switched.
     */
    public final void updateEquipment()
    {
        int i = 2;
        int j = 2;
        int k = 2;
        if (equipSlots[0] == null)
            i--;
        if (equipSlots[6] == null)
            i--;
        if (equipSlots[5] == null)
            i--;
        updateSlotFlags(equipSlots[0], i);
        updateSlotFlags(equipSlots[6], i);
        updateSlotFlags(equipSlots[5], i);
        if (equipSlots[2] == null)
            j--;
        if (equipSlots[8] == null)
            j--;
        if (equipSlots[7] == null)
            j--;
        updateSlotFlags(equipSlots[2], j);
        updateSlotFlags(equipSlots[8], j);
        updateSlotFlags(equipSlots[7], j);
        if (equipSlots[4] == null)
            k--;
        if (equipSlots[3] == null)
            k--;
        if (equipSlots[9] == null)
            k--;
        // Kind-2 options on the item in slot 1 become active (1) when the item's group equals
        // getShapeGroup() and inactive (0) otherwise. Other option kinds are left as they are.
        if (equipSlots[1] != null)
            if (equipSlots[1].group == getShapeGroup())
            {
                if (equipSlots[1].options != null)
                {
                    for (int l = 0; l < equipSlots[1].options.size(); l++)
                    {
                        ItemOption option;
                        if ((option = (ItemOption)equipSlots[1].options.elementAt(l)).definition.kind == 2)
                            option.active = 1;
                    }

                }
            } else
            {
                if (equipSlots[1].options != null)
                {
                    for (int k1 = 0; k1 < equipSlots[1].options.size(); k1++)
                    {
                        ItemOption option;
                        if ((option = (ItemOption)equipSlots[1].options.elementAt(k1)).definition.kind == 2)
                            option.active = 0;
                    }

                }
            }
        updateSlotFlags(equipSlots[4], k);
        updateSlotFlags(equipSlots[3], k);
        updateSlotFlags(equipSlots[9], k);
    }

    public final void setHitOffsets(short word0, short word1)
    {
        hitOffsetX = word0;
        hitOffsetY = word1;
    }

    /**
     * Used by respawn: restarts the frame index, sets state 1 and stamps elapsedTime with the
     * current wall-clock milliseconds.
     */
    private void resetState()
    {
        frameIndex2 = 0;
        state = 1;
        elapsedTime = System.currentTimeMillis();
    }

    /**
     * i is subtracted from attackRange and j from attackPower. For a non-local player attackRange
     * is then overwritten with maxHitpoints, so only the local player's value drops. After
     * clamping at 0, attackRange is raised back to 1 unless state is 14 or 5. So a hit can reach
     * zero only in those two states. Example: attackRange 10, i = 15, state 1 gives -5, then 0,
     * then 1.
     */
    public final void applyHit(int i, int j, boolean flag, int k)
    {
        attackRange -= i;
        attackPower -= j;
        if (!isLocal)
            attackRange = maxHitpoints;
        if (attackRange < 0)
            attackRange = 0;
        if (attackPower < 0)
            attackPower = 0;
        if (attackRange <= 0 && state != 14 && state != 5)
            attackRange = 1;
        // Zero or negative damage shows empty floating text in style 7 for the local player and
        // style 4 for others. Positive damage shows "-i" in style 0. The text sits cellPadding
        // pixels above the position.
        if (i <= 0)
        {
            if (isLocal)
                GameScreen.showFloatingText("", posX, posY - cellPadding, 7);
            else
                GameScreen.showFloatingText("", posX, posY - cellPadding, 4);
        } else
        {
            GameScreen.showFloatingText((new StringBuffer()).append("-").append(i).toString(), posX, posY - cellPadding, 0);
        }
        if (i > 0)
            hitSplatType = 4;
        // With flag set, k chooses the effect: 114, 115 and 139 each spawn one effect and return
        // early, and 144 spawns effect 91 in mode 1. Any other k spawns nothing. Without flag,
        // only overlay 49 is set.
        if (flag)
        {
            if (k == 114)
            {
                // The effect is placed bannerOffset pixels above the player, unlike 115, which
                // uses the exact position.
                EffectManager.spawn(32, posX, posY - bannerOffset, 1);
                return;
            }
            if (k == 115)
            {
                EffectManager.spawn(85, posX, posY, 1);
                return;
            }
            if (k == 139)
            {
                GameScreen.effectVariant = 1;
                GameScreen.effectFrame = 0;
                EffectManager.spawn(91, this, 2);
                return;
            }
            if (k == 144)
                EffectManager.spawn(91, this, 1);
        } else
        {
            setOverlay(49);
        }
    }

    /**
     * attackRange and attackPower are refilled from speed and defense, so those two fields hold
     * the values a respawn restores. Clearing selectedTarget drops whatever the screen had
     * targeted.
     */
    public final void respawn()
    {
        attackRange = speed;
        attackPower = defense;
        resetState();
        landTicks = 0;
        airTicks = 0;
        animFrame = 0;
        EffectManager.spawn(20, this, 2);
        GameScreen.current().selectedTarget = null;
    }

    /**
     * countB is matched against descending thresholds, and the first one reached wins. For
     * example, countB 700 fails 4000 and 1500, passes 600 and gives tier 2. Values below 200,
     * including negatives, give 0.
     */
    public static int getCombatTier()
    {
        if (countB >= 4000)
            return 4;
        if (countB >= 1500)
            return 3;
        if (countB >= 600)
            return 2;
        if (countB >= 200)
            return 1;
        return 0;
    }

    /**
     * Adds GameScreen.bonusTable[id] for every inventory item of type 26 whose id is at most 4.
     * The id is used directly as the table index, so duplicates count once per slot. Example:
     * type-26 items with ids 1 and 3 give bonusTable[1] + bonusTable[3].
     */
    public static int getTotalBonus()
    {
        Item items[] = getInstance().inventory;
        int i = 0;
        for (int j = 0; j < items.length; j++)
        {
            Item item = items[j];
            if (item != null && item.def.type == 26 && item.def.id <= 4)
                i += GameScreen.bonusTable[item.def.id];
        }

        return i;
    }

    public final boolean isHidden()
    {
        return facingLeft;
    }

    public final boolean isDead()
    {
        return dead2;
    }

    /**
     * Despite its name, this acts as well as queries. The first item of the given type whose
     * energyCost fits localPlayer's energy is used through GameClient by its slot index, and true
     * is returned. The energy checked is localPlayer's, not this instance's. Returns false when
     * inventory is null or no item qualifies.
     */
    public final boolean hasFlagValue(int i)
    {
        if (inventory == null)
            return false;
        for (int j = 0; j < inventory.length; j++)
            if (inventory[j] != null && inventory[j].def.type == i && inventory[j].def.energyCost <= localPlayer.energy)
            {
                GameClient.getInstance().useItem(j);
                return true;
            }

        return false;
    }

    /**
     * True only for the ten map ids listed. canAttack uses it to refuse most attack conditions on
     * these maps.
     */
    private static boolean isProtectedArea()
    {
        if (GameMap.mapId == 1 || GameMap.mapId == 27 || GameMap.mapId == 72 || GameMap.mapId == 10 || GameMap.mapId == 17 || GameMap.mapId == 22 || GameMap.mapId == 32 || GameMap.mapId == 38 || GameMap.mapId == 43 || GameMap.mapId == 48)
            return true;
        else
            return false;
    }

    // Decides whether the local player may attack the given player
    public static boolean canAttack(Player player)
    {
        // A dead target is refused first. A null target falls through to the final false.
        if (player != null && player.dead2)
            return false;
        // The local character must exist and its info.mode must be neither 2 nor 3. Mode 4 passes
        // this gate only while the target's state is 14 or 5.
        if (player != null && getInstance().character != null && getInstance().character.info.mode != 2 && getInstance().character.info.mode != 3 && (getInstance().character.info.mode != 4 || player.state == 14 || player.state == 5))
        {
            // Any one clause suffices. Opposed chat modes 4 and 5, chatMode 3 on either side, or
            // both sides in chatMode 1 each also require that the target is not on the clan list
            // and that the map is not protected. A match between local lastShotX and the target's
            // comboStep has no map or clan check. lastShotY matches in either direction require an
            // unprotected map. The -9999 defaults fail the >= 0 tests, so unset values never
            // match.
            if ((getInstance().chatMode == 4 && player.chatMode == 5 || getInstance().chatMode == 5 && player.chatMode == 4) && !isOnClanList(player) && !isProtectedArea()
                    || player.chatMode == 3 && !isOnClanList(player) && !isProtectedArea()
                    || getInstance().chatMode == 3 && !isOnClanList(player) && !isProtectedArea()
                    || getInstance().chatMode == 1 && player.chatMode == 1 && !isOnClanList(player) && !isProtectedArea()
                    || getInstance().lastShotX >= 0 && getInstance().lastShotX == player.comboStep
                    || getInstance().lastShotY >= 0 && getInstance().lastShotY == player.comboStep && !isProtectedArea()
                    || player.lastShotY >= 0 && player.lastShotY == getInstance().comboStep && !isProtectedArea())
            {
                // Even when a clause matches, a target in state 14 or 5 is refused.
                if (player.state != 14 && player.state != 5)
                    return true;
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * The player's comboStep is compared with each clan member's playerId in a linear scan of
     * GameScreen.clanMembers.
     */
    private static boolean isOnClanList(Player player)
    {
        for (int i = 0; i < GameScreen.clanMembers.size(); i++)
        {
            ClanMember member;
            if (player.comboStep == (member = (ClanMember)GameScreen.clanMembers.elementAt(i)).playerId)
                return true;
        }

        return false;
    }

    /**
     * After applyState(21) and clearing the target, inventory slots holding item types 23, 24 or
     * 25 are emptied in place. InventoryView.refresh then redraws the view, so it does not keep
     * showing the removed items.
     */
    public static void removeTemporaryItems()
    {
        getInstance().applyState(21);
        getInstance().target = null;
        for (int i = 0; i < getInstance().inventory.length; i++)
            if (getInstance().inventory[i] != null && (getInstance().inventory[i].def.type == 25 || getInstance().inventory[i].def.type == 23 || getInstance().inventory[i].def.type == 24))
                getInstance().inventory[i] = null;

        InventoryView.refresh();
    }

    /**
     * Both id and count must match exactly, so a stack of 5 is not returned when asked for 3.
     * Returns the first match in slot order, or null.
     */
    public static Item findItemByIdAndCount(int i, int j)
    {
        Item items[] = getInstance().inventory;
        for (int k = 0; k < items.length; k++)
        {
            Item item;
            if ((item = items[k]) != null && item.def.id == i && item.count == j)
                return item;
        }

        return null;
    }

    public static Item findItemById(int i)
    {
        Item items[] = getInstance().inventory;
        for (int j = 0; j < items.length; j++)
        {
            Item item;
            if ((item = items[j]) != null && item.def.id == i)
                return item;
        }

        return null;
    }

    /**
     * Locked copies are skipped wherever they sit. An unlocked copy in a later slot is still
     * found.
     */
    public static Item findUnlockedItem(int i)
    {
        Item items[] = getInstance().inventory;
        for (int j = 0; j < items.length; j++)
        {
            Item item;
            if ((item = items[j]) != null && item.def.id == i && !item.locked)
                return item;
        }

        return null;
    }

    /**
     * Collects every matching item in slot order into a new ItemList. When nothing matches, the
     * list is empty rather than null.
     */
    public static ItemList findAllItems(int i)
    {
        Item items[] = getInstance().inventory;
        ItemList list = new ItemList();
        for (int j = 0; j < items.length; j++)
        {
            Item item;
            if ((item = items[j]) != null && item.def.id == i)
                list.addElement(item);
        }

        return list;
    }

    /**
     * Returns the slot of the first match, or -1 when the id is absent.
     */
    public static int indexOfItem(int i)
    {
        Item items[] = getInstance().inventory;
        for (int j = 0; j < items.length; j++)
            if (items[j] != null && items[j].def.id == i)
                return j;

        return -1;
    }

    public static boolean hasItem(int i)
    {
        Item items[] = getInstance().inventory;
        for (int j = 0; j < items.length; j++)
            if (items[j] != null && items[j].def.id == i)
                return true;

        return false;
    }

    /**
     * Stackable items add their count and non-stackable items add one per slot. Example: stackable
     * stacks of 5 and 3 give 8, while three unstackable copies give 3.
     */
    public static int countItem(int i)
    {
        int j = 0;
        Item items[] = getInstance().inventory;
        for (int k = 0; k < items.length; k++)
            if (items[k] != null && items[k].def.id == i)
                if (items[k].def.stackable)
                    j += items[k].count;
                else
                    j++;

        return j;
    }

    public static int countFreeInventorySlots()
    {
        int i = 0;
        Item items[] = getInstance().inventory;
        for (int j = 0; j < items.length; j++)
            if (items[j] == null)
                i++;

        return i;
    }

    /**
     * A null boxItems array counts as zero free slots instead of failing.
     */
    public static int countFreeBankSlots()
    {
        int i = 0;
        Item items[] = getInstance().boxItems;
        if (items != null)
        {
            for (int j = 0; j < items.length; j++)
                if (items[j] == null)
                    i++;

        }
        return i;
    }

    /**
     * Null elements in localEntries are skipped. The first entry with the id is returned, or null.
     */
    public static LocalEntry findLocalEntry(int i)
    {
        for (int j = 0; j < getInstance().localEntries.size(); j++)
        {
            LocalEntry entry;
            if ((entry = (LocalEntry)getInstance().localEntries.elementAt(j)) != null && entry.id == i)
                return entry;
        }

        return null;
    }

    /**
     * -1 for either coordinate keeps the current value. Returns false without sending anything
     * when the target equals the current position.
     */
    public static boolean walkTo(int i, int j)
    {
        Player player = getInstance();
        if (i == -1)
            i = player.posX;
        if (j == -1)
            j = player.posY;
        short word0 = 50;
        if (i == player.posX && j == player.posY)
            return false;
        int l = player.posX;
        int j1 = j;
        // When the tile 12 pixels above the target has flag 64, the reference height becomes 24
        // above GameMap.floorY. This height is used only for the intermediate ground lookups. The
        // final sends still use j.
        if (GameMap.hasTileFlag(i, j - 12, 64))
        {
            int i1 = GameMap.floorY(j1);
            i1 -= 24;
            j1 = i1;
        }
        int i2 = 0;
        // Steps of 50 along x, stopping before i, each send the ground height at that x. Example:
        // from posX 100 to 260 it sends x = 150, 200 and 250, then the exact target.
        if (i > l)
        {
            for (l += word0; l < i; l += word0)
            {
                int k1 = GameMap.groundYAt(l, j1);
                GameClient.getInstance().sendMove(l, k1);
                i2++;
                // After more than 50 sends, every further step blocks the calling thread for 200
                // ms. An interruption is printed and the loop continues.
                if (i2 > 50)
                    try
                    {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException interruptedexception)
                    {
                        interruptedexception.printStackTrace();
                    }
            }

        } else
        {
            for (l -= word0; l > i; l -= word0)
            {
                int k1 = GameMap.groundYAt(l, j1);
                GameClient.getInstance().sendMove(l, k1);
                i2++;
                if (i2 > 50)
                    try
                    {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException interruptedexception1)
                    {
                        interruptedexception1.printStackTrace();
                    }
            }

        }
        // The target is sent, then the local position and render position are set to it. The same
        // point is sent again, because posX and posY now equal i and j.
        GameClient.getInstance().sendMove(i, j);
        player.lastBlinkTime = System.currentTimeMillis();
        player.lastRenderX = i;
        player.posX = i;
        player.lastRenderY = j;
        player.posY = j;
        GameClient.getInstance().sendMove(player.posX, player.posY);
        return true;
    }

    /**
     * -1 coordinates are taken from localPlayer. GameMap.findWalkablePoint must write a usable
     * point into ai for the walk to start. Otherwise nothing is sent and false is returned.
     */
    public static boolean tryWalkTo(int i, int j)
    {
        if (i == -1)
            i = localPlayer.posX;
        if (j == -1)
            j = localPlayer.posY;
        int ai[] = new int[2];
        if(!GameMap.findWalkablePoint(i, j, ai))
            return false;
        return walkTo(ai[0], ai[1]);
    }

    /**
     * The horizontal distance is split into 50-pixel steps and the vertical distance into 10-pixel
     * steps, using integer division. Example: from (100,200) to (260,205) gives k = 3 and l = 0.
     * The code then sends (100,145) and sets l = 3. It sends (150,145), (200,145), (250,145) and
     * (260,145), then (260,155), (260,165), (260,175), and finally (260,205).
     */
    public static void eventPair(int i, int j)
    {
        int k = MathUtil.abs(i - localPlayer.posX) / 50;
        int l = MathUtil.abs(j - localPlayer.posY) / 10;
        int i2 = localPlayer.posX;
        int j2 = localPlayer.posY;
        // With fewer than three vertical steps, the path first rises to 60 above the target y, and
        // three 10-pixel steps are forced.
        if (l < 3)
        {
            GameClient.getInstance().sendMove(localPlayer.posX, j2 = j - 60);
            l = 3;
        }
        for (int l2 = 0; l2 < k; l2++)
        {
            // Direction is compared with localPlayer.posX, which stays unchanged during the loop,
            // so every step moves the same way.
            if (i > localPlayer.posX)
                i2 += 50;
            else
                i2 -= 50;
            GameClient.getInstance().sendMove(i2, j2);
        }

        GameClient.getInstance().sendMove(i, j2);
        for (int i3 = 0; i3 < l; i3++)
        {
            if (j > localPlayer.posY)
                j2 += 10;
            else
                j2 -= 10;
            GameClient.getInstance().sendMove(i, j2);
        }

        GameClient.getInstance().sendMove(i, j);
        localPlayer.lastBlinkTime = System.currentTimeMillis();
        localPlayer.lastRenderX = i;
        localPlayer.posX = i;
        localPlayer.lastRenderY = j;
        localPlayer.posY = j;
    }

    /**
     * Assigns the same fields as clears. The static localPlayer and sceneCache references are
     * dropped as well.
     */
    public static void resetStatics()
    {
        sceneCache = null;
        autoPickup = false;
        autoAttack = false;
        autoHeal = false;
        autoUse = false;
        dialogOpen = false;
        menuOpen = false;
        questOpen = false;
        friendsOpen = false;
        guardMode = false;
        archerMode = false;
        prayerOpen = false;
        equipmentOpen = false;
        skillsOpen = false;
        emoteOpen = false;
        musicOpen = false;
        soundOpen = false;
        minimapOpen = false;
        thiefMode = false;
        settingsOpen = false;
        logoutPending = false;
        bankPinEntered = false;
        trading = false;
        dueling = false;
        following = false;
        attacking2 = false;
        resting = false;
        cursorLocked = false;
        sceneDirty = false;
        fogEnabled = false;
        shadowsOn = false;
        musicMuted = false;
        soundMuted = false;
        chatFrozen = false;
        zoomed = false;
        autoRetaliate = false;
        runToggled = false;
        pendingTrap = false;
        sceneLocked = false;
        gamePhase = 0;
        attackBonus = 0;
        defenceBonus = 0;
        limitA = 0;
        limitB = 0;
        limitC = 0;
        limitD = 0;
        spellsCast = 0;
        countA = 0;
        countB = 0;
        levelTable = null;
        localPlayer = null;
        gameOver = false;
        gameEnded = false;
        flash = false;
        byteTable = null;
        cachedFlags = 0;
        engaged = false;
    }

    public static void clears()
    {
        sceneCache = null;
        autoPickup = false;
        autoAttack = false;
        autoHeal = false;
        autoUse = false;
        dialogOpen = false;
        menuOpen = false;
        questOpen = false;
        friendsOpen = false;
        guardMode = false;
        archerMode = false;
        prayerOpen = false;
        equipmentOpen = false;
        skillsOpen = false;
        emoteOpen = false;
        musicOpen = false;
        soundOpen = false;
        minimapOpen = false;
        thiefMode = false;
        settingsOpen = false;
        logoutPending = false;
        bankPinEntered = false;
        trading = false;
        dueling = false;
        following = false;
        attacking2 = false;
        resting = false;
        cursorLocked = false;
        sceneDirty = false;
        fogEnabled = false;
        shadowsOn = false;
        musicMuted = false;
        soundMuted = false;
        chatFrozen = false;
        zoomed = false;
        autoRetaliate = false;
        runToggled = false;
        pendingTrap = false;
        sceneLocked = false;
        gamePhase = 0;
        attackBonus = 0;
        defenceBonus = 0;
        limitA = 0;
        limitB = 0;
        limitC = 0;
        limitD = 0;
        spellsCast = 0;
        countA = 0;
        countB = 0;
        levelTable = null;
        localPlayer = null;
        gameOver = false;
        gameEnded = false;
        flash = false;
        byteTable = null;
        cachedFlags = 0;
        engaged = false;
    }

    public Player leader;
    public Player follower;
    public boolean facingLeft;
    public boolean dead2;
    public boolean attacking3;
    private int frameTimer = 0;
    private int frameIndex2 = 0;
    public long timestamp;
    public Animation animation;
    public long deadline;
    public long endTime;
    /**
     * The starting position is (24,24) until a move or walk sets it.
     */
    public int posX = 24;
    public int posY = 24;
    public int animFrame;
    private int airTicks;
    private int landTicks;
    /**
     * The default state 5 is one of the two states (5 and 14) that applyHit and canAttack
     * special-case.
     */
    public int state = 5;
    public int comboStep;
    public int combatLevel;
    public int attackPower;
    public int defense;
    /**
     * Lowered by applyHit, kept at least 1 outside states 14 and 5, and refilled from speed on
     * respawn.
     */
    public int attackRange;
    public int maxHitpoints;
    public int speed;
    public int cooldown;
    public int energyRegen;
    public long experience;
    public int poisonTicks;
    public int stunTicks;
    public int freezeTicks;
    public int gameMode;
    public int attackDelay;
    public int spellId;
    public static SceneCache sceneCache;
    /**
     * Vertical offset, in pixels, of the floating hit text above posY.
     */
    public int cellPadding = 32;
    /**
     * Vertical offset of effect 32 spawned by applyHit.
     */
    private int bannerOffset = 16;
    public boolean isLocal;
    public CharacterInfo character;
    public Item inventory[];
    public Item boxItems[];
    public Item equipSlots[];
    public byte chatMode;
    /**
     * The -9999 sentinels keep canAttack's >= 0 tests false until real values are stored.
     */
    public int lastShotX = -9999;
    public int lastShotY = -9999;
    public static boolean autoPickup;
    public static boolean autoAttack;
    public static boolean autoHeal;
    public static boolean autoUse;
    public static boolean dialogOpen;
    public static boolean menuOpen;
    public static boolean questOpen;
    public static boolean friendsOpen;
    public static boolean guardMode;
    public static boolean archerMode;
    public static boolean prayerOpen;
    public static boolean equipmentOpen;
    public static boolean skillsOpen;
    public static boolean emoteOpen;
    public static boolean musicOpen;
    public static boolean soundOpen;
    public static boolean minimapOpen;
    public static boolean thiefMode;
    public static boolean settingsOpen;
    public static boolean logoutPending;
    public static boolean bankPinEntered;
    public static boolean trading;
    public static boolean dueling;
    public static boolean following;
    public static boolean attacking2;
    public static boolean resting;
    public static boolean cursorLocked;
    public static boolean sceneDirty;
    public static boolean fogEnabled;
    public static boolean shadowsOn;
    public static boolean musicMuted;
    public static boolean soundMuted;
    public static boolean chatFrozen;
    public static boolean zoomed;
    public static boolean autoRetaliate;
    public static boolean runToggled;
    public static boolean pendingTrap;
    public static boolean sceneLocked;
    public static int gamePhase;
    public static int attackBonus;
    public static int defenceBonus;
    public static int limitA;
    public static int limitB;
    public static int limitC;
    public static int limitD;
    public static int spellsCast;
    public static int countA;
    /**
     * Drives getCombatTier's thresholds. It is zeroed by resetStatics and clears.
     */
    public static int countB;
    public long elapsedTime;
    public static int levelTable[][][];
    /**
     * Read by hasFlagValue, tryWalkTo and eventPair. Set to null by resetStatics and clears.
     */
    private static Player localPlayer;
    public int lastRenderX;
    public int lastRenderY;
    public static boolean gameOver;
    public static boolean gameEnded;
    private long lastBlinkTime;
    private static boolean flash;
    public static byte byteTable[];
    private static short cachedFlags;
    /**
     * Set to 4 by applyHit whenever damage is positive.
     */
    private byte hitSplatType;
    public static boolean engaged;
    public short hitOffsetX;
    public short hitOffsetY;
}
