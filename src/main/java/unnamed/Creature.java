package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Creature extends GameObject {
    public Creature nextCreature;
    public Creature prevCreature;
    public boolean isHidden;
    public boolean isMoving;
    public boolean isSelected;
    private int stepCounter = 0;
    private int tickCounter = 0;
    public long lastUpdateTime;
    public Animation animation;
    public long lastActionTime;
    public long lastMoveTime;
    private int moveStartX;
    private int moveStartY;
    public int width = 24;
    public int height = 24;
    public int x;
    public int y;
    public int targetX;
    private int stepX;
    private int stepY;
    public int state = 5;
    public int facing = 1;
    public int speed;
    public int level;
    public int hp;
    public int attackTimer;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int exp;
    public int maxExp;
    public int attack;
    public int defense;
    public int gold;
    private int regenTimer;
    public int strength;
    public int agility;
    public long totalExp;
    public int intelligence;
    public int vitality;
    public int luck;
    public int minDamage;
    public int maxDamage;
    public int hitRate;
    public int dodgeRate;
    public int critRate;
    public int fireResist;
    public int iceResist;
    public int lightningResist;
    public int poisonResist;
    public int statPoints;
    public int skillPoints;
    public int mapId;
    public int zoneId;
    public int homeX;
    public int homeY;
    public int killCount;
    public int deathCount;
    public int rank;
    public int[] statBonuses = new int[4];
    public String name;
    public String title = "";
    public byte gender;
    public static Sprite sharedSprite;
    public int frameIndex = 22;
    public int maxHeight = 32;
    private int fixX = 11;
    private int labelOffsetY = 16;
    public boolean drawEnabled = true;
    private boolean cameraSyncNeeded;
    public boolean bagOpen;
    public int actionCount;
    private int actionDelay;
    public boolean defending = false;
    public boolean attacking = false;
    public boolean dead;
    private boolean deathHandled;
    public int boardLeft;
    public int boardTop;
    public int previewLeft;
    public int previewTop;
    public Faction faction;
    public ObjectList entries = new ObjectList();
    public ObjectList history = new ObjectList();
    public ObjectList canvasPoints = new ObjectList();
    private ObjectList buffs = new ObjectList();
    public Cell currentCell;
    public GameTimer gameTimer;
    private boolean autoPlay = true;
    public Item[] equipment;
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] slots = new Item[5];
    public short tileX;
    public short tileY;
    public short destTileX;
    public short destTileY;
    public short homeTileX;
    public short homeTileY;
    public byte direction;
    public byte nextDirection;
    public short mapIndex;
    public short regionIndex;
    public short zoneIndex;
    public Tile recoveryFloor;
    public Tile carryFloor;
    public Grid mainGrid;
    public Creature followTarget;
    public Bag bag;
    public ObjectList dropTargets = new ObjectList();
    public Tile[] nearbyItems;
    public Creature[] nearbyCreatures;
    public short[] itemIds;
    public int lastTargetX = -9999;
    public int lastTargetY = -9999;
    public byte emotion;
    public int comboCount;
    public int comboTimer;
    public int comboMax;
    private int offsetX;
    private int offsetY;
    public boolean active;
    public static boolean autoHealEnabled;
    public static boolean autoSweepEnabled;
    public static boolean autoAttackEnabled;
    public static boolean exchangeFirstAttackWithOldFireBall;
    public static boolean autoPickupEnabled;
    public static boolean attackNearestOnly;
    public static boolean redFairyMode;
    public static boolean autoBuffEnabled;
    public static boolean autoTargetEnabled;
    public static boolean bagFullCheckEnabled;
    public static boolean manualMarkEnabled;
    public static boolean autoReviveEnabled;
    public static boolean markRepeatEnabled;
    public static boolean showMonsterNames;
    public static boolean showPlayerNames;
    public static boolean showItemNames;
    public static boolean showDamage;
    public static boolean showEffects;
    public static boolean pickupListEnabled;
    public static boolean pickupAllEnabled;
    public static boolean autoUseHpPotion;
    public static boolean autoUseMpPotion;
    public static boolean autoRepairEnabled;
    public static boolean autoSellEnabled;
    public static boolean autoStoreEnabled;
    public static boolean autoReturnEnabled;
    public static boolean avoidPlayers;
    public static boolean avoidBosses;
    public static boolean forceDraw;
    public static boolean optimizeScreen;
    public static boolean hideOtherPlayers;
    public static boolean hideCastleWall;
    public static boolean soundEnabled;
    public static boolean onlyShowMonsters;
    public static boolean autoDeleteEnabled;
    public static boolean autoBuyEnabled;
    public static boolean autoRunning;
    public static boolean autoPaused;
    public static int autoHealThreshold;
    public static int sweepLinesCount;
    public static int attackWaitTime;
    public static int exchangeDirWaitTime;
    public static int bagFullDelay;
    public static int manualMarkTime;
    public static int manualMarkRepeatTime;
    public static int autoTickCount;
    private long lastAutoLoot = 0L;
    public ObjectList skillEffects = new ObjectList();
    public static int globalFrame;
    public static int globalTick;
    private long lastSkillTime;
    public long lastAttackTime;
    // 30 frames, each holding four entries of three values
    public static int[][][] bodyPartFrames;
    private static Creature instance;
    private int animTick;
    public int hitboxX;
    public int hitboxY;
    public int hitboxW;
    public int hitboxH;
    public ObjectList effects = new ObjectList();
    public static boolean keyLocked;
    public static boolean touchEnabled;
    public boolean leftPressed;
    public boolean rightPressed;
    public boolean firePressed;
    public InputHandler inputHandler;
    private int hitFlashTicks = 0;
    private boolean flashing;
    public long lastAutoUseTime = System.currentTimeMillis();
    public int autoUseCount = 0;
    private long lastPotionTime;
    private static boolean firstLoad;
    private int walkFrame;
    private int walkDelay;
    private int walkStep;
    private long lastWalkTime = 0L;
    private boolean walking = false;
    public static byte[] bounceOffsets;
    private long lastChatTime;
    private long createdTime;
    private static short autoRange;
    public short pathStartX;
    public short pathStartY;
    public short pathEndX;
    public short pathEndY;
    public short targetItemId = -1;
    public short targetCreatureId = -1;
    private int cooldown = -1;
    public int ambientFrame = -1;
    private Effect effectAnim;
    public Effect bodyAnim;
    private int drawX;
    private int drawY;
    private int drawWidth;
    private int drawHeight;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private int shakeX;
    private int shakeY;
    private Effect hitAnim = null;
    private Effect levelUpAnim = null;
    private Effect deathAnim = null;
    public ChatBubble chatBubble = null;
    public SkillBar skillBar;
    public HudItem[] hudItems;
    private int chatTimer;
    private byte chatType;
    private int moveDx = 0;
    private int moveDy = 0;
    private int moveSteps = 0;
    private int moveCounter = 0;
    private int moveDelay = 0;
    private int[] MelAc = {1715, 1737, 1714, 1738};
    public static boolean autoLootEnabled;
    public short playerIndex;
    public short targetIndex;
    public boolean turn;
    public Cell pivotCell;
    public boolean hasMoved;
    private int magicOffsetX;
    private int magicOffsetY;
    private int magicWidth;
    private int magicHeight;

    static {
        // Runs once, when the class is first loaded, so the stored settings are in place before
        // any Creature is built or any static flag is read.
        Static.regClass(57);
        initSettings();
    }

    /**
     * Sets every default first and then overwrites the values from the stored record. If the
     * record is missing, short or unreadable, reading stops at the first failure. Fields read
     * before that point keep their loaded values and the rest keep their defaults. Flags that get
     * no default here, such as autoHealEnabled or showDamage, keep whatever value they already
     * had.
     */
    private static void loadSettings() {
        exchangeFirstAttackWithOldFireBall = true;
        autoPickupEnabled = true;
        attackNearestOnly = false;
        redFairyMode = false;
        autoBuffEnabled = true;
        autoTargetEnabled = true;
        markRepeatEnabled = false;
        showPlayerNames = true;
        pickupListEnabled = false;
        pickupAllEnabled = false;
        autoUseHpPotion = true;
        autoUseMpPotion = true;
        autoSellEnabled = true;
        autoStoreEnabled = true;
        autoReturnEnabled = true;
        avoidPlayers = true;
        avoidBosses = true;
        forceDraw = true;
        optimizeScreen = true;
        soundEnabled = true;
        onlyShowMonsters = false;
        autoDeleteEnabled = false;
        autoBuyEnabled = false;
        autoHealThreshold = 20;
        sweepLinesCount = 20;
        attackWaitTime = 70;
        exchangeDirWaitTime = 30;
        bagFullDelay = 3;
        manualMarkTime = 5;
        manualMarkRepeatTime = 30;
        // Part entries made with new int[3] start as zeros, so frame0Part0 ends up as {0, -10,
        // 32}. Frames 8 to 11 hold only one non-zero part, and frames 13 to 20 and 22 to 29 leave
        // their fourth part all zeros.
        int[][][] frames = new int[30][][];
        int[][] frame0 = new int[4][];
        int[] frame0Part0 = new int[3];
        frame0Part0[1] = -10;
        frame0Part0[2] = 32;
        frame0[0] = frame0Part0;
        frame0[1] = new int[]{1, -7, 7};
        frame0[2] = new int[]{1, -11, 15};
        frame0[3] = new int[]{1, -9, 45};
        frames[0] = frame0;
        int[][] frame1 = new int[4][];
        int[] frame1Part0 = new int[3];
        frame1Part0[1] = -10;
        frame1Part0[2] = 33;
        frame1[0] = frame1Part0;
        frame1[1] = new int[]{1, -7, 7};
        frame1[2] = new int[]{1, -11, 16};
        frame1[3] = new int[]{1, -9, 46};
        frames[1] = frame1;
        frames[2] = new int[][]{{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}};
        frames[3] = new int[][]{{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}};
        frames[4] = new int[][]{{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}};
        frames[5] = new int[][]{{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}};
        frames[6] = new int[][]{{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}};
        int[][] frame7 = new int[4][];
        int[] frame7Part0 = new int[3];
        frame7Part0[1] = -9;
        frame7Part0[2] = 36;
        frame7[0] = frame7Part0;
        frame7[1] = new int[]{7, -5, 15};
        frame7[2] = new int[]{7, -10, 21};
        frame7[3] = new int[]{1, -8, 49};
        frames[7] = frame7;
        frames[8] = new int[][]{{4, -13, 26}, new int[3], new int[3], new int[3]};
        frames[9] = new int[][]{{5, -13, 25}, new int[3], new int[3], new int[3]};
        frames[10] = new int[][]{{6, -12, 26}, new int[3], new int[3], new int[3]};
        frames[11] = new int[][]{{7, -13, 25}, new int[3], new int[3], new int[3]};
        int[][] frame12 = new int[4][];
        int[] frame12Part0 = new int[3];
        frame12Part0[1] = -9;
        frame12Part0[2] = 35;
        frame12[0] = frame12Part0;
        frame12[1] = new int[]{8, -4, 13};
        frame12[2] = new int[]{8, -14, 27};
        frame12[3] = new int[]{1, -9, 49};
        frames[12] = frame12;
        int[][] frame13 = new int[4][];
        int[] frame13Part0 = new int[3];
        frame13Part0[1] = -9;
        frame13Part0[2] = 31;
        frame13[0] = frame13Part0;
        frame13[1] = new int[]{9, -11, 8};
        frame13[2] = new int[]{10, -10, 17};
        frame13[3] = new int[3];
        frames[13] = frame13;
        frames[14] = new int[][]{{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, new int[3]};
        frames[15] = new int[][]{{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, new int[3]};
        frames[16] = new int[][]{{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, new int[3]};
        int[][] frame17 = new int[4][];
        int[] frame17Part0 = new int[3];
        frame17Part0[1] = -11;
        frame17Part0[2] = 31;
        frame17[0] = frame17Part0;
        frame17[1] = new int[]{9, -11, 8};
        frame17[2] = new int[]{14, -15, 18};
        frame17[3] = new int[3];
        frames[17] = frame17;
        frames[18] = new int[][]{{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, new int[3]};
        frames[19] = new int[][]{{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, new int[3]};
        frames[20] = new int[][]{{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, new int[3]};
        frames[21] = new int[][]{{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}};
        int[][] frame22 = new int[4][];
        int[] frame22Part0 = new int[3];
        frame22Part0[1] = -9;
        frame22Part0[2] = 32;
        frame22[0] = frame22Part0;
        frame22[1] = new int[]{8, -4, 9};
        frame22[2] = new int[]{10, -10, 18};
        frame22[3] = new int[3];
        frames[22] = frame22;
        frames[23] = new int[][]{{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, new int[3]};
        frames[24] = new int[][]{{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, new int[3]};
        frames[25] = new int[][]{{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, new int[3]};
        int[][] frame26 = new int[4][];
        int[] frame26Part0 = new int[3];
        frame26Part0[1] = -11;
        frame26Part0[2] = 32;
        frame26[0] = frame26Part0;
        frame26[1] = new int[]{7, -5, 9};
        frame26[2] = new int[]{14, -15, 19};
        frame26[3] = new int[3];
        frames[26] = frame26;
        frames[27] = new int[][]{{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, new int[3]};
        frames[28] = new int[][]{{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, new int[3]};
        frames[29] = new int[][]{{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, new int[3]};
        bodyPartFrames = frames;
        // Set before the stored record is read, so it is true even when loading fails.
        firstLoad = true;
        // Twelve offsets that read 0,0,0,-1,-1,-1,-2,-2,-2,-1,-1,-1: three steps at each level,
        // down to -2 and back.
        byte[] offsets = new byte[12];
        offsets[3] = -1;
        offsets[4] = -1;
        offsets[5] = -1;
        offsets[6] = -2;
        offsets[7] = -2;
        offsets[8] = -2;
        offsets[9] = -1;
        offsets[10] = -1;
        offsets[11] = -1;
        bounceOffsets = offsets;
        autoRange = 250;
        autoLootEnabled = false;
        System.out.println("Load Auto");
        // Values are read in the order saveSettings writes them
        try {
            // Stays inside the try, so a failed load from RecordStorage ends up in the catch below
            // and leaves the defaults set above.
            ByteArrayInputStream input = new ByteArrayInputStream(RecordStorage.load("V7ProSetting"));
            DataInputStream data;
            autoHealEnabled = (data = new DataInputStream(input)).readBoolean();
            autoHealThreshold = data.readInt();
            autoSweepEnabled = data.readBoolean();
            sweepLinesCount = data.readInt();
            autoAttackEnabled = data.readBoolean();
            attackWaitTime = data.readInt();
            exchangeFirstAttackWithOldFireBall = data.readBoolean();
            attackNearestOnly = data.readBoolean();
            redFairyMode = data.readBoolean();
            autoPickupEnabled = data.readBoolean();
            autoBuffEnabled = data.readBoolean();
            autoTargetEnabled = data.readBoolean();
            exchangeDirWaitTime = data.readInt();
            bagFullCheckEnabled = data.readBoolean();
            bagFullDelay = data.readInt();
            manualMarkEnabled = data.readBoolean();
            manualMarkTime = data.readInt();
            autoReviveEnabled = data.readBoolean();
            markRepeatEnabled = data.readBoolean();
            manualMarkRepeatTime = data.readInt();
            showMonsterNames = data.readBoolean();
            showPlayerNames = data.readBoolean();
            showItemNames = data.readBoolean();
            showDamage = data.readBoolean();
            showEffects = data.readBoolean();
            autoUseHpPotion = data.readBoolean();
            autoUseMpPotion = data.readBoolean();
            autoRepairEnabled = data.readBoolean();
            autoSellEnabled = data.readBoolean();
            autoStoreEnabled = data.readBoolean();
            autoReturnEnabled = data.readBoolean();
            onlyShowMonsters = data.readBoolean();
            avoidPlayers = data.readBoolean();
            avoidBosses = data.readBoolean();
            forceDraw = data.readBoolean();
            optimizeScreen = data.readBoolean();
            hideOtherPlayers = data.readBoolean();
            hideCastleWall = data.readBoolean();
            soundEnabled = data.readBoolean();
            int pickupCount = data.readInt();
            System.out.println(new StringBuffer("lent: ").append(pickupCount).toString());
            // The array only grows, to the next multiple of 10 above the count. A count of 23
            // gives 30, and a count of exactly 20 also gives 30. A new array starts zero-filled.
            if (GameConfig.pickupItemIds.length < pickupCount) {
                GameConfig.pickupItemIds = new short[10 * (pickupCount / 10 + 1)];
            }
            // Entries land in the first pickupCount slots. Slots from the count onward are set to
            // -1 so they count as empty.
            for (int index = 0; index < GameConfig.pickupItemIds.length; index++) {
                GameConfig.pickupItemIds[index] = index < pickupCount ? data.readShort() : -1;
            }
            GameConfig.pickupMode = data.readInt();
            pickupListEnabled = data.readBoolean();
            pickupAllEnabled = data.readBoolean();
            int deleteCount = data.readInt();
            System.out.println(new StringBuffer("lentDel: ").append(deleteCount).toString());
            // Same rule as the pickup list: it grows to the next multiple of 10 strictly above
            // deleteCount.
            if (GameConfig.deleteItemIds.length < deleteCount) {
                GameConfig.deleteItemIds = new short[10 * (deleteCount / 10 + 1)];
            }
            for (int index = 0; index < GameConfig.deleteItemIds.length; index++) {
                GameConfig.deleteItemIds[index] = index < deleteCount ? data.readShort() : -1;
            }
            autoDeleteEnabled = data.readBoolean();
            int buyCount = data.readInt();
            // Each entry is an id and a count read as a pair, in the same order saveSettings
            // writes them. buyItemIds and buyItemCounts are cleared first, so the two vectors
            // stay the same length and index-aligned.
            GameConfig.buyItemIds.removeAllElements();
            GameConfig.buyItemCounts.removeAllElements();
            for (int index = 0; index < buyCount; index++) {
                GameConfig.buyItemIds.addElement(new Integer(data.readShort()));
                GameConfig.buyItemCounts.addElement(new Integer(data.readInt()));
            }
            autoBuyEnabled = data.readBoolean();
            input.close();
            data.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void reloadSettings() {
        loadSettings();
    }

    public static void initSettings() {
        Bootstrap.load(11);
        reloadSettings();
    }

    /**
     * Writes the same fields, in the same order and with the same types, that loadSettings reads
     * back. A field added, removed or moved on one side must change on the other too, or every
     * later value will be read from the wrong bytes.
     */
    public static void saveSettings() {
        System.out.println("Save Auto");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(output);
        try {
            data.writeBoolean(autoHealEnabled);
            data.writeInt(autoHealThreshold);
            data.writeBoolean(autoSweepEnabled);
            data.writeInt(sweepLinesCount);
            data.writeBoolean(autoAttackEnabled);
            data.writeInt(attackWaitTime);
            data.writeBoolean(exchangeFirstAttackWithOldFireBall);
            data.writeBoolean(attackNearestOnly);
            data.writeBoolean(redFairyMode);
            data.writeBoolean(autoPickupEnabled);
            data.writeBoolean(autoBuffEnabled);
            data.writeBoolean(autoTargetEnabled);
            data.writeInt(exchangeDirWaitTime);
            data.writeBoolean(bagFullCheckEnabled);
            data.writeInt(bagFullDelay);
            data.writeBoolean(manualMarkEnabled);
            data.writeInt(manualMarkTime);
            data.writeBoolean(autoReviveEnabled);
            data.writeBoolean(markRepeatEnabled);
            data.writeInt(manualMarkRepeatTime);
            data.writeBoolean(showMonsterNames);
            data.writeBoolean(showPlayerNames);
            data.writeBoolean(showItemNames);
            data.writeBoolean(showDamage);
            data.writeBoolean(showEffects);
            data.writeBoolean(autoUseHpPotion);
            data.writeBoolean(autoUseMpPotion);
            data.writeBoolean(autoRepairEnabled);
            data.writeBoolean(autoSellEnabled);
            data.writeBoolean(autoStoreEnabled);
            data.writeBoolean(autoReturnEnabled);
            data.writeBoolean(onlyShowMonsters);
            data.writeBoolean(avoidPlayers);
            data.writeBoolean(avoidBosses);
            data.writeBoolean(forceDraw);
            data.writeBoolean(optimizeScreen);
            data.writeBoolean(hideOtherPlayers);
            data.writeBoolean(hideCastleWall);
            data.writeBoolean(soundEnabled);
            // Only non-negative ids are stored
            int pickupCount = 0;
            // The counting pass and the writing pass below must use the same test. Otherwise the
            // stored count will not match the number of shorts that follow it.
            for (int index = 0; index < GameConfig.pickupItemIds.length; index++) {
                if (GameConfig.pickupItemIds[index] >= 0) {
                    pickupCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(pickupCount).toString());
            data.writeInt(pickupCount);
            for (int index = 0; index < GameConfig.pickupItemIds.length; index++) {
                if (GameConfig.pickupItemIds[index] >= 0) {
                    data.writeShort(GameConfig.pickupItemIds[index]);
                }
            }
            data.writeInt(GameConfig.pickupMode);
            data.writeBoolean(pickupListEnabled);
            data.writeBoolean(pickupAllEnabled);
            int deleteCount = 0;
            for (int index = 0; index < GameConfig.deleteItemIds.length; index++) {
                if (GameConfig.deleteItemIds[index] >= 0) {
                    deleteCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(deleteCount).toString());
            data.writeInt(deleteCount);
            for (int index = 0; index < GameConfig.deleteItemIds.length; index++) {
                if (GameConfig.deleteItemIds[index] >= 0) {
                    data.writeShort(GameConfig.deleteItemIds[index]);
                }
            }
            data.writeBoolean(autoDeleteEnabled);
            // Sizes are taken from buyItemIds only, so buyItemCounts must hold at least as many
            // elements.
            data.writeInt(GameConfig.buyItemIds.size());
            for (int index = 0; index < GameConfig.buyItemIds.size(); index++) {
                // writeShort keeps only the low 16 bits of the Integer, so loading returns the
                // same value only for ids in the short range.
                data.writeShort((Integer) GameConfig.buyItemIds.elementAt(index));
                data.writeInt((Integer) GameConfig.buyItemCounts.elementAt(index));
            }
            data.writeBoolean(autoBuyEnabled);
            data.flush();
            output.flush();
            // Must use the same record key that loadSettings reads from.
            RecordStorage.save("V7ProSetting", output.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns 0 when there is no current cell, so callers get no size rather than an exception.
     */
    public final int getCellWidth() {
        if (currentCell != null) {
            return currentCell.getWidth();
        }
        return 0;
    }

    public final int getCellHeight() {
        if (currentCell != null) {
            return currentCell.getHeight();
        }
        return 0;
    }

    /**
     * Overrides the field initializer: state starts at 6, not 5, for every Creature.
     */
    public Creature() {
        state = 6;
    }

    /**
     * Needs a non-null faction. Faction indexes 1–2 map to 1, 3–4 to 2 and 5–6 to 3, and any other
     * index maps to 0.
     */
    public final int getShapeIndex() {
        if (faction.index != 1 && faction.index != 2) {
            if (faction.index != 3 && faction.index != 4) {
                if (faction.index != 5 && faction.index != 6) {
                    return 0;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * An override in GameConfig takes priority. Otherwise the limit is attackTimer, plus 2 while
     * attacking or defending; attackTimer 5 gives 7 during either.
     */
    public final int getBoardLimit() {
        if (GameConfig.limitOverridden) {
            return GameConfig.limitOverride;
        }
        Creature creature = this;
        if (!attacking && !creature.defending) {
            return creature.attackTimer;
        }
        return creature.attackTimer + 2;
    }

    /**
     * True only for faction indexes 2, 4 and 6, the second index of each pair grouped in
     * getShapeIndex. Needs a non-null faction.
     */
    public final boolean isWideShape() {
        if (faction.index != 2 && faction.index != 4 && faction.index != 6) {
            return false;
        }
        return true;
    }

    /**
     * Built on the first call and shared afterwards. Only the instance made here starts with
     * bagOpen and cameraSyncNeeded true and has createdTime recorded; plain constructor calls do
     * not get these.
     */
    public static Creature getInstance() {
        if (instance == null) {
            (instance = new Creature()).bagOpen = true;
            instance.cameraSyncNeeded = true;
            instance.createdTime = System.currentTimeMillis();
        }
        return instance;
    }

    /**
     * Stops the auto run and drops the shared instance. The next getInstance call builds a fresh
     * one with a new createdTime.
     */
    public static void resetState() {
        autoRunning = false;
        autoPaused = false;
        instance = null;
    }
}
