/*
 * Holds one player's state together with a large set of shared static settings, and stores those
 * settings as one binary record under the key "V7ProSetting". Loading the class registers it, runs
 * Bootstrap.init and then loadSettings. loadSettings assigns defaults, builds the static anchor
 * and byte tables, and then overwrites the settings from the stored record. saveSettings writes
 * the same fields in the same order, so the two methods must always change together. getInstance
 * lazily creates a single local player, which resetStatics2 drops. The remaining methods derive
 * small values from the map kind, the combat flags and the attached character.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Instances carry per-player position, combat, animation and list state, while the static fields
 * are shared by every instance and by the settings record.
 */
public class Player extends Actor
{
    public Player nextPlayer;
    public Player previousPlayer;
    public boolean visible;
    public boolean selected;
    public boolean moving;
    private int  frameIndex2;
    private int  animTimer;
    public long  lastUpdate;
    public Marker marker;
    public long  lastMoveTime;
    public long  lastActionTime;
    private int  overlayX;
    private int  lastStuckY;
    public int   posX;
    public int   posY;
    public int   direction;
    public int   speedY;
    public int   animFrame;
    private int  airTicks;
    private int  landTicks;
    public int   state;
    public int   facing;
    public int   comboStep;
    public int   attackCooldown;
    public int   hitPoints;
    public int   combo;
    public int   hitCount;
    public int   combatLevel;
    public int   energy;
    public int   attackPower;
    public int   defense;
    public int   attackRange;
    public int   maxHitpoints;
    public int   speed;
    private int  ladderLockY;
    public int   cooldown;
    public int   energyRegen;
    public long  experience;
    public int   poisonTicks;
    public int   stunTicks;
    public int   freezeTicks;
    public int   gameMode;
    public int   amount;
    public int   slideTicks;
    public int   jumpCount;
    public int   fallTicks;
    public int   deathTimer;
    public int   armor;
    public int   extraOffsetX;
    public int   extraOffsetY;
    public int   extraOffsetZ;
    public int   auxWidth;
    public int   auxX;
    public int   anchor;
    public int   frameIndex;
    public int   angle;
    public int   gold;
    public int   attackDelay;
    public int   spellId;
    /**
     * Created by the constructor as four zeros, one array per player.
     */
    public int[] slotCounts;
    public String        name;
    public String        nameText;
    public byte          titleStyle;
    public static SceneCache  sceneCache;
    public int cellSize;
    public int cellPadding;
    private int bodyHalfWidth;
    private int bannerOffset;
    public boolean canTurn;
    private boolean     followCamera;
    public boolean isLocal;
    public int     frame;
    private int     tickCounter;
    public boolean attacking;
    public boolean casting;
    public boolean attackFinished;
    private boolean charging;
    public int sceneX;
    public int sceneY;
    public int sceneW;
    public int sceneH;
    public GameMap       map;
    public ObjectList listA;
    public ObjectList listB;
    public ObjectList        items;
    private ObjectList        effects;
    public Avatar    character;
    public GridView gridView;
    private boolean canSeeOthers;
    /**
     * Of the four slot arrays only slots is created by the constructor, with five null entries;
     * the other three stay null until assigned.
     */
    public ItemSlot[]       inventory;
    public ItemSlot[]        boxItems;
    public ItemSlot[]         equipSlots;
    public ItemSlot[]                 slots;
    public short              shapeA;
    public short              shapeB;
    public short              shapeC;
    public short               shapeD;
    public short                 shapeE;
    public short                 flags;
    public byte                  modeByte;
    public byte                  chatMode;
    public short                 originX;
    public short                 originY;
    public short                 originZ;
    public Panel       topPanel;
    public Panel    bottomPanel;
    public Npc         targetNpc;
    public Player     targetPlayer;
    public GuildInfo          guildInfo;
    public ObjectList       candidates;
    public Panel[]   panelArray;
    public Player[]         playerTargets;
    public short[]      pathPoints;
    public int lastShotX;
    public int           lastShotY;
    public byte           cooldownTimer;
    public  int                  frameA;
    public int                    frameB;
    public int                     bubbleFrame;
    private int                    attackFrame;
    private int                    castFrame;
    public boolean                dead;
    /**
     * Every static flag from here through runToggled is written by saveSettings and read back by
     * loadSettings. Only some of them get a default in loadSettings; the rest start false until a
     * record is read.
     */
    public static boolean                   autoPickup;
    public static boolean                    autoAttack;
    public static boolean                    autoHeal;
    public static boolean                    autoUse;
    public static boolean                    dialogOpen;
    public static boolean                    menuOpen;
    public static boolean                    questOpen;
    public static boolean                    friendsOpen;
    public static boolean                    guardMode;
    public static boolean                    archerMode;
    public static boolean                    prayerOpen;
    public static boolean                    equipmentOpen;
    public static boolean                    skillsOpen;
    public static boolean                    emoteOpen;
    public static boolean                    musicOpen;
    public static boolean                    soundOpen;
    public static boolean                    minimapOpen;
    public static boolean                    thiefMode;
    public static boolean                    settingsOpen;
    public static boolean                    logoutPending;
    public static boolean                    bankPinEntered;
    public static boolean                    trading;
    public static boolean                    dueling;
    public static boolean                    following;
    public static boolean                    attacking2;
    public static boolean                    resting;
    public static boolean                    cursorLocked;
    public static boolean                    sceneDirty;
    public static boolean                    fogEnabled;
    public static boolean                    shadowsOn;
    public static boolean                    musicMuted;
    public static boolean                    soundMuted;
    public static boolean                    chatFrozen;
    public static boolean                    zoomed;
    public static boolean                    autoRetaliate;
    public static boolean                    runToggled;
    /**
     * pendingTrap and sceneLocked are not part of the stored record; resetStatics2 clears both.
     */
    public static boolean                    pendingTrap;
    public static boolean                    sceneLocked;
    /**
     * gamePhase through limitD are the stored numeric settings, each given a default in
     * loadSettings before the record is read.
     */
    public static int                    gamePhase;
    public static int                    attackBonus;
    public static int                    defenceBonus;
    public static int                     limitA;
    public static int                     limitB;
    public static int                     limitC;
    public static int                     limitD;
    public static int                     spellsCast;
    private long                    lastAutoTime;
    public ObjectList                path;
    public static int                    countA;
    public static int                    countB;
    private long                  hitStartMillis;
    public long                   elapsedTime;
    /**
     * Rebuilt on every loadSettings call as 30 poses of exactly four rows each, so any pose index
     * from 0 to 29 can be read at rows 0 to 3.
     */
    public static int[][][]             anchorOffsets;
    /**
     * Single shared instance handed out by getInstance; it is null until the first call and again
     * after resetStatics2.
     */
    private static Player     localPlayer;
    private int                    idleTicks;
    public int                     destX;
    public int                     destY;
    public int                     lastDestX;
    public int                     lastDestY;
    public ObjectList              waypoints;
    public static boolean          autoMoving;
    public static boolean          autoPaused;
    public boolean                 sitting;
    public boolean                 mounted;
    public boolean                 hidden;
    public Attachment              attachment;
    private int                    retryCount;
    private boolean                retrying;
    public long                    createdAt;
    public int                     actionCount;
    private long                   lastActionAt;
    private static boolean         flash;
    private int                    stuckX;
    private int                    stuckY;
    private int                    stuckTicks;
    private long                   lastCheckAt;
    private boolean                checkPending;
    /**
     * Filled once per loadSettings call with a fixed twelve-entry table.
     */
    public static byte[]           byteTable;
    private long                   lastTickAt;
    private long                   startTime;
    private static short           cachedFlags;
    public short                   boundLeft;
    public short                   boundTop;
    public short                   boundRight;
    public short                   boundBottom;
    public short                   pendingSkill;
    public short                   pendingItem;
    private int                    overlayTimer;
    public int                    effectIndex;
    private Sprite               overlay;
    public Sprite               effect;
    private int                    frameIndex3;
    private int                    primaryFrame;
    private int                    secondaryFrame;
    private int                    subFrameC;
    private int                    distanceX;
    private int                    secondaryOffsetX;
    private int                    subFrameF;
    private int                    distanceY;
    private int                    secondaryOffsetY;
    private int                    subFrameI;
    private Sprite          currentFrame;
    private Sprite           previousFrame;
    private Sprite              lastFrame;
    public Hud      hud;
    public ActionDef actionDef;
    public Cell[]                 cellArray;
    private int                    actionMode;
    private byte                    hitSplatType;
    private int                   delta;
    private int                   bias;
    private int                   handOffsetX;
    private int                   handOffsetY;
    private int                   stepIndex;
    private int[]                  castSprites;
    public static boolean                    engaged;
    public short                  hitOffsetX;
    public short                  hitOffsetY;
    public boolean                  flagG2;
    public Avatar               nextCharacter;
    public boolean                flagI;
    private int                    attackX;
    private int                  attackY;
    private int                    attackX2;
    private int                  attackY2;
    
    // Sets the defaults, builds the static tables, then overrides the
    // settings with the stored "V7ProSetting" record if one can be read.
    private static void loadSettings() {
        // These defaults remain in force for any field the stored record fails to supply, because
        // an exception part way through reading leaves later fields untouched.
        autoUse = true;
        dialogOpen = true;
        menuOpen = false;
        questOpen = false;
        friendsOpen = true;
        guardMode = true;
        skillsOpen = false;
        musicOpen = true;
        settingsOpen = false;
        logoutPending = false;
        bankPinEntered = true;
        trading = true;
        following = true;
        attacking2 = true;
        resting = true;
        cursorLocked = true;
        sceneDirty = true;
        fogEnabled = true;
        shadowsOn = true;
        chatFrozen = true;
        zoomed = false;
        autoRetaliate = false;
        runToggled = false;
        // Numeric defaults: the same seven ints are overwritten by the record in the order
        // gamePhase, attackBonus, defenceBonus, limitA, limitB, limitC, limitD, interleaved with
        // booleans.
        gamePhase = 20;
        attackBonus = 20;
        defenceBonus = 70;
        limitA = 30;
        limitB = 3;
        limitC = 5;
        limitD = 30;
        // Per-pose anchor rows of { part, x offset, y offset }
        Player.anchorOffsets = new int[30][][];
        Player.anchorOffsets[0] = new int[][] { { 0, -10, 32 }, { 1, -7, 7 }, { 1, -11, 15 }, { 1, -9, 45 } };
        Player.anchorOffsets[1] = new int[][] { { 0, -10, 33 }, { 1, -7, 7 }, { 1, -11, 16 }, { 1, -9, 46 } };
        Player.anchorOffsets[2] = new int[][] { { 1, -10, 33 }, { 2, -10, 11 }, { 2, -9, 16 }, { 1, -12, 49 } };
        Player.anchorOffsets[3] = new int[][] { { 1, -10, 32 }, { 3, -11, 9 }, { 3, -11, 16 }, { 1, -13, 47 } };
        Player.anchorOffsets[4] = new int[][] { { 1, -10, 34 }, { 4, -9, 9 }, { 4, -8, 16 }, { 1, -12, 47 } };
        Player.anchorOffsets[5] = new int[][] { { 1, -10, 34 }, { 5, -11, 11 }, { 5, -10, 17 }, { 1, -13, 49 } };
        Player.anchorOffsets[6] = new int[][] { { 1, -10, 33 }, { 6, -9, 9 }, { 6, -8, 16 }, { 1, -12, 47 } };
        Player.anchorOffsets[7] = new int[][] { { 0, -9, 36 }, { 7, -5, 15 }, { 7, -10, 21 }, { 1, -8, 49 } };
        Player.anchorOffsets[8] = new int[][] { { 4, -13, 26 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        Player.anchorOffsets[9] = new int[][] { { 5, -13, 25 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        Player.anchorOffsets[10] = new int[][] { { 6, -12, 26 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        Player.anchorOffsets[11] = new int[][] { { 7, -13, 25 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        Player.anchorOffsets[12] = new int[][] { { 0, -9, 35 }, { 8, -4, 13 }, { 8, -14, 27 }, { 1, -9, 49 } };
        Player.anchorOffsets[13] = new int[][] { { 0, -9, 31 }, { 9, -11, 8 }, { 10, -10, 17 }, { 0, 0, 0 } };
        Player.anchorOffsets[14] = new int[][] { { 2, -7, 33 }, { 9, -11, 8 }, { 11, -8, 15 }, { 0, 0, 0 } };
        Player.anchorOffsets[15] = new int[][] { { 2, -8, 32 }, { 9, -11, 8 }, { 12, -8, 14 }, { 0, 0, 0 } };
        Player.anchorOffsets[16] = new int[][] { { 2, -7, 32 }, { 9, -11, 8 }, { 13, -12, 15 }, { 0, 0, 0 } };
        Player.anchorOffsets[17] = new int[][] { { 0, -11, 31 }, { 9, -11, 8 }, { 14, -15, 18 }, { 0, 0, 0 } };
        Player.anchorOffsets[18] = new int[][] { { 2, -9, 32 }, { 9, -11, 8 }, { 15, -13, 19 }, { 0, 0, 0 } };
        Player.anchorOffsets[19] = new int[][] { { 2, -9, 31 }, { 9, -11, 8 }, { 16, -7, 22 }, { 0, 0, 0 } };
        Player.anchorOffsets[20] = new int[][] { { 2, -9, 32 }, { 9, -11, 8 }, { 17, -11, 18 }, { 0, 0, 0 } };
        Player.anchorOffsets[21] = new int[][] { { 3, -12, 34 }, { 8, -4, 13 }, { 8, -15, 25 }, { 1, -10, 46 } };
        Player.anchorOffsets[22] = new int[][] { { 0, -9, 32 }, { 8, -4, 9 }, { 10, -10, 18 }, { 0, 0, 0 } };
        Player.anchorOffsets[23] = new int[][] { { 2, -7, 34 }, { 8, -4, 9 }, { 11, -8, 16 }, { 0, 0, 0 } };
        Player.anchorOffsets[24] = new int[][] { { 2, -8, 33 }, { 8, -4, 9 }, { 12, -8, 15 }, { 0, 0, 0 } };
        Player.anchorOffsets[25] = new int[][] { { 2, -7, 33 }, { 8, -4, 9 }, { 13, -12, 16 }, { 0, 0, 0 } };
        Player.anchorOffsets[26] = new int[][] { { 0, -11, 32 }, { 7, -5, 9 }, { 14, -15, 19 }, { 0, 0, 0 } };
        Player.anchorOffsets[27] = new int[][] { { 2, -9, 33 }, { 7, -5, 9 }, { 15, -13, 20 }, { 0, 0, 0 } };
        Player.anchorOffsets[28] = new int[][] { { 2, -9, 32 }, { 7, -5, 9 }, { 16, -7, 23 }, { 0, 0, 0 } };
        Player.anchorOffsets[29] = new int[][] { { 2, -9, 33 }, { 7, -5, 9 }, { 17, -11, 19 }, { 0, 0, 0 } };
        Player.flash = true;
        // The static tables are rebuilt here on every call, before the record is read. A failed
        // read therefore never leaves them unset.
        Player.byteTable = new byte[] { 0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1 };
        Player.cachedFlags = 250;
        Player.engaged = false;
        System.out.println("Load Auto");
        // Any exception thrown while opening or reading the record jumps to the catch below.
        // Fields read before the failure keep their new values, and the remaining fields keep the
        // defaults set above.
        DataInputStream data = null;
        try {
            // Every read below must match saveSettings byte for byte. With all three id lists
            // empty the record is 80 bytes: 32 booleans and 7 ints (60 bytes), then the keep
            // count, autoMode, two booleans, the delete count, one boolean, the limit count and a
            // final boolean.
            data = new DataInputStream(new ByteArrayInputStream(Storage.load("V7ProSetting")));
            Player.autoPickup = data.readBoolean();
            Player.gamePhase = data.readInt();
            Player.autoAttack = data.readBoolean();
            Player.attackBonus = data.readInt();
            Player.autoHeal = data.readBoolean();
            Player.defenceBonus = data.readInt();
            Player.autoUse = data.readBoolean();
            Player.menuOpen = data.readBoolean();
            Player.questOpen = data.readBoolean();
            Player.dialogOpen = data.readBoolean();
            Player.friendsOpen = data.readBoolean();
            Player.guardMode = data.readBoolean();
            Player.limitA = data.readInt();
            Player.archerMode = data.readBoolean();
            Player.limitB = data.readInt();
            Player.prayerOpen = data.readBoolean();
            Player.limitC = data.readInt();
            Player.equipmentOpen = data.readBoolean();
            Player.skillsOpen = data.readBoolean();
            Player.limitD = data.readInt();
            Player.emoteOpen = data.readBoolean();
            Player.musicOpen = data.readBoolean();
            Player.soundOpen = data.readBoolean();
            Player.minimapOpen = data.readBoolean();
            Player.thiefMode = data.readBoolean();
            Player.bankPinEntered = data.readBoolean();
            Player.trading = data.readBoolean();
            Player.dueling = data.readBoolean();
            Player.following = data.readBoolean();
            Player.attacking2 = data.readBoolean();
            Player.resting = data.readBoolean();
            Player.zoomed = data.readBoolean();
            Player.cursorLocked = data.readBoolean();
            Player.sceneDirty = data.readBoolean();
            Player.fogEnabled = data.readBoolean();
            Player.shadowsOn = data.readBoolean();
            Player.musicMuted = data.readBoolean();
            Player.soundMuted = data.readBoolean();
            Player.chatFrozen = data.readBoolean();
            // Count of keep ids that follow, each stored as a 2-byte short.
            int lent = data.readInt();
            System.out.println("lent: " + lent);
            // The array is replaced only when it is shorter than lent, and then it grows to the
            // next multiple of ten above lent. For example, lent 23 gives 30, and lent 20 also
            // gives 30. An array that is already large enough is kept and simply refilled.
            if (AutoSettings.keepIds.length < lent) {
                AutoSettings.keepIds = new short[(lent / 10 + 1) * 10];
            }
            // Entries land compactly in slots 0 to lent - 1. Slots from lent onward are set to
            // -1 so they count as empty.
            for (int i = 0; i < AutoSettings.keepIds.length; ++i) {
                AutoSettings.keepIds[i] = i < lent ? data.readShort() : -1;
            }
            // autoMode sits between the keep list and the delete list in the record, so moving it
            // in either method shifts every later field.
            AutoSettings.autoMode = data.readInt();
            Player.settingsOpen = data.readBoolean();
            Player.logoutPending = data.readBoolean();
            // lent is reused for the delete list, which follows the same count-then-shorts layout
            // and the same grow-and-pad rule as the keep list.
            lent = data.readInt();
            System.out.println("lentDel: " + lent);
            if (AutoSettings.deleteIds.length < lent) {
                AutoSettings.deleteIds = new short[(lent / 10 + 1) * 10];
            }
            // As with the keep list, slots from lent to the end are set to -1, which saveSettings
            // treats as empty.
            for (int i = 0; i < AutoSettings.deleteIds.length; ++i) {
                AutoSettings.deleteIds[i] = i < lent ? data.readShort() : -1;
            }
            Player.autoRetaliate = data.readBoolean();
            // Third count: the number of id/count pairs in the limit list, each pair taking 6
            // bytes (a short id then an int count).
            lent = data.readInt();
            // Both vectors are cleared together so their indexes stay paired: element i of
            // limitIds belongs with element i of limitCounts.
            AutoSettings.limitIds.removeAllElements();
            AutoSettings.limitCounts.removeAllElements();
            for (int i = 0; i < lent; ++i) {
                // Pairs are appended to the two vectors, which are cleared first, so each read
                // replaces whatever they held before.
                AutoSettings.limitIds.addElement(new Integer(data.readShort()));
                AutoSettings.limitCounts.addElement(new Integer(data.readInt()));
            }
            // runToggled is the last field. Any bytes after it are not read.
            Player.runToggled = data.readBoolean();
            data.close();
        }
        catch (Exception ex) {
            // The failure is only printed. The caller gets no signal, and the settings are left
            // part-read as described above.
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs the whole load again, defaults first. A field that has a default and is missing from a
     * short record therefore reverts to that default rather than keeping its value in memory.
     */
    public static void reloadSettings() {
        loadSettings();
    }

    /**
     * Invoked from the static initializer, so Bootstrap.init runs before the first settings load.
     */
    public static void cinitclone() {
        Bootstrap.init(11);
        reloadSettings();
    }
    
    // Writes the settings in the same order loadSettings reads them.
    public static void saveSettings() {
    	// The method is a mirror of loadSettings. Adding, removing or reordering a field here
    	// without the same change there misaligns every later read.
    	System.out.println("Save Auto");
        final ByteArrayOutputStream oso = new ByteArrayOutputStream();
        final DataOutputStream ds = new DataOutputStream(oso);
        try {
            ds.writeBoolean(autoPickup);
            ds.writeInt(gamePhase);
            ds.writeBoolean(autoAttack);
            ds.writeInt(attackBonus);
            ds.writeBoolean( autoHeal);
            ds.writeInt(defenceBonus);
            ds.writeBoolean( autoUse);
            ds.writeBoolean( menuOpen);
            ds.writeBoolean( questOpen);
            ds.writeBoolean( dialogOpen);
            ds.writeBoolean( friendsOpen);
            ds.writeBoolean(guardMode);
            ds.writeInt(limitA);
            ds.writeBoolean(archerMode);
            ds.writeInt(limitB);
            ds.writeBoolean( prayerOpen);
            ds.writeInt(limitC);
            ds.writeBoolean( equipmentOpen);
            ds.writeBoolean( skillsOpen);
            ds.writeInt(limitD);
            ds.writeBoolean( emoteOpen);
            ds.writeBoolean( musicOpen);
            ds.writeBoolean( soundOpen);
            ds.writeBoolean( minimapOpen);
            ds.writeBoolean( thiefMode);
            ds.writeBoolean( bankPinEntered);
            ds.writeBoolean( trading);
            ds.writeBoolean( dueling);
            ds.writeBoolean( following);
            ds.writeBoolean( attacking2);
            ds.writeBoolean( resting);
            ds.writeBoolean( zoomed);
            ds.writeBoolean( cursorLocked);
            ds.writeBoolean( sceneDirty);
            ds.writeBoolean( fogEnabled);
            ds.writeBoolean( shadowsOn);
            ds.writeBoolean( musicMuted);
            ds.writeBoolean( soundMuted);
            ds.writeBoolean( chatFrozen);
            // The non-negative entries are counted first because the count must precede the ids in
            // the record. Entries below zero, including the -1 padding, are skipped. For example,
            // keepIds {5, -1, 0, 7} writes count 3 and then 5, 0, 7, which loads back as {5, 0, 7,
            // -1}.
            int lent = 0;
            for (int i = 0; i < AutoSettings.keepIds.length; ++i) {
                if (AutoSettings.keepIds[i] >= 0) {
                    ++lent;
                }
            }
            System.out.println("lent: " + lent);
            ds.writeInt(lent);
            // This second pass uses the same >= 0 test as the count, so the number of shorts
            // written always equals the count just written.
            for (int i = 0; i < AutoSettings.keepIds.length; ++i) {
                if (AutoSettings.keepIds[i] >= 0) {
                    ds.writeShort(AutoSettings.keepIds[i]);
                }
            }
            // autoMode is written between the two id lists, matching where loadSettings reads it.
            ds.writeInt(AutoSettings.autoMode);
            ds.writeBoolean( settingsOpen);
            ds.writeBoolean( logoutPending);
            // The delete list is written with the same count-then-compact scheme as the keep list.
            lent = 0;
            for (int i = 0; i < AutoSettings.deleteIds.length; ++i) {
                if (AutoSettings.deleteIds[i] >= 0) {
                    ++lent;
                }
            }
            System.out.println("lent: " + lent);
            ds.writeInt(lent);
            for (int i = 0; i < AutoSettings.deleteIds.length; ++i) {
                if (AutoSettings.deleteIds[i] >= 0) {
                    ds.writeShort(AutoSettings.deleteIds[i]);
                }
            }
            ds.writeBoolean(autoRetaliate);
            // limitIds.size() drives the loop for both vectors, so limitCounts must hold at least
            // that many elements or elementAt throws. The exception is caught below, and nothing
            // is saved.
            ds.writeInt(AutoSettings.limitIds.size());
            for (int i = 0; i < AutoSettings.limitIds.size(); ++i) {
                // writeShort keeps only the low 16 bits and readShort returns them signed, so an
                // id round-trips only if it fits in a short.
                ds.writeShort((Integer) AutoSettings.limitIds.elementAt(i));
                ds.writeInt((Integer) AutoSettings.limitCounts.elementAt(i));
            }
            ds.writeBoolean(runToggled);
            ds.flush();
            oso.flush();
            // The record is stored under the same key that loadSettings reads.
            Storage.save( "V7ProSetting", oso.toByteArray());
        }
        catch (Exception e) {
            // If any write or the save throws, the trace is printed and the method returns without
            // rethrowing. In that case no record is stored by this call.
            e.printStackTrace();
        }
    }
    
    /**
     * Delegates to the attached character and falls back to 0 when none is set. getRightValue
     * follows the same rule.
     */
    public final int getLeftValue() {
        if (this.character != null) {
            return this.character.leftValue();
        }
        return 0;
    }
    
    public final int getRightValue() {
        if (this.character != null) {
            return this.character.rightValue();
        }
        return 0;
    }
    
    /**
     * Each player gets its own fresh lists and arrays, so no list or array is shared between
     * instances.
     */
    public Player() {
        this.posX = 24;
        this.posY = 24;
        this.state = 5;
        this.facing = 1;
        this.cellSize = 22;
        this.cellPadding = 32;
        this.bodyHalfWidth = 11;
        this.bannerOffset = 16;
        this.canTurn = true;
        this.frameIndex2 = 0;
        this.animTimer = 0;
        this.attacking = false;
        this.casting = false;
        this.nameText = "";
        this.listA = new ObjectList();
        this.listB = new ObjectList();
        this.items = new ObjectList();
        this.effects = new ObjectList();
        this.canSeeOthers = true;
        this.slots = new ItemSlot[5];
        this.candidates = new ObjectList();
        // The last shot coordinates both start at -9999.
        this.lastShotX = -9999;
        this.lastShotY = -9999;
        this.lastAutoTime = 0L;
        this.path = new ObjectList();
        this.waypoints = new ObjectList();
        this.retryCount = 0;
        // Records creation time in wall-clock milliseconds.
        this.createdAt = System.currentTimeMillis();
        this.actionCount = 0;
        this.lastCheckAt = 0L;
        this.checkPending = false;
        // pendingSkill, pendingItem, overlayTimer and effectIndex all start at -1.
        this.pendingSkill = -1;
        this.pendingItem = -1;
        this.overlayTimer = -1;
        this.effectIndex = -1;
        this.currentFrame = null;
        this.previousFrame = null;
        this.lastFrame = null;
        this.hud = null;
        this.delta = 0;
        this.bias = 0;
        this.handOffsetX = 0;
        this.handOffsetY = 0;
        this.stepIndex = 0;
        this.castSprites = new int[] { 1715, 1737, 1714, 1738 };
        this.slotCounts = new int[4];
        // state is assigned twice in this constructor. Because this later assignment wins, every
        // new player starts with state 6.
        this.state = 6;
    }
    
    /**
     * Maps the map kind in pairs: kinds 1 and 2 give group 1, 3 and 4 give 2, 5 and 6 give 3, and
     * any other kind gives 0. For example, kind 4 yields 2. map must be set beforehand, or the
     * field access throws a NullPointerException.
     */
    public final int getShapeGroup() {
        if (this.map.kind == 1 || this.map.kind == 2) {
            return 1;
        }
        if (this.map.kind == 3 || this.map.kind == 4) {
            return 2;
        }
        if (this.map.kind == 5 || this.map.kind == 6) {
            return 3;
        }
        return 0;
    }
    
    /**
     * When fixed width is on, that value wins outright. Otherwise the result is combo, plus 2
     * while casting or attacking. For example, combo 10 while attacking returns 12.
     */
    public final int getPaddedWidth() {
        if (AutoSettings.fixedWidthEnabled) {
            return AutoSettings.fixedWidth;
        }
        Player local = this;
        if (!local.casting && !local.attacking) {
            return this.combo;
        }
        return this.combo + 2;
    }
    
    /**
     * True only for kinds 2, 4 and 6, the second member of each pair in getShapeGroup. Other even
     * kinds, such as 8, return false.
     */
    public final boolean isEvenKind() {
        return this.map.kind == 2 || this.map.kind == 4 || this.map.kind == 6;
    }
 
    static {
        Static.regClass(57);
        cinitclone();
    }
    
    /**
     * Creates the local player on first call and marks it local and camera-following. It also
     * stamps startTime at that moment, so the stamp reflects the first request, not class load.
     * Later calls return the same object until resetStatics2 clears it.
     */
    public static Player getInstance() {
        if (Player.localPlayer == null) {
            (Player.localPlayer = new Player()).isLocal = true;
            Player.localPlayer.followCamera = true;
            Player.localPlayer.startTime = System.currentTimeMillis();
        }
        return Player.localPlayer;
    }
    
    /**
     * After this call the next getInstance builds a brand-new local player with a fresh startTime.
     * Stored settings are left untouched.
     */
    public static void resetStatics2() {
        Player.pendingTrap = false;
        Player.sceneLocked = false;
        Player.localPlayer = null;
    }
}
