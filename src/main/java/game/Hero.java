package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Hero extends GameObject {
    public Hero follower;
    public Hero follower2;
    public boolean active;
    public boolean dead2;
    public boolean hidden;
    private int comboCountA = 0;
    private int comboCountB = 0;
    public long lastActionTime;
    public Animation animation;
    public long startTime;
    public long endTime;
    private int hudX;
    private int frameCounter;
    public int posX = 24;
    public int posY = 24;
    public int count;
    public int shapeCol;
    public int rotation;
    private int dropDelay;
    private int idleCounter;
    public int state = 5;
    public int facing = 1;
    public int allyType;
    public int aiTick;
    public int bonus;
    public int baseWidth;
    public int offsetX;
    public int flashTimer;
    public int attackTimer;
    public int energy;
    public int exp;
    public int animFrame;
    public int baseHitpoints;
    public int attackRange;
    private int bounceLimit;
    public int delayTicks;
    public int airTime;
    public long gold;
    public int stage;
    public int attackBonus;
    public int defenceBonus;
    public int rangedBonus;
    public int attackDamage;
    public int hitBoxRight;
    public int dropSpeed;
    public int hitBoxBottom;
    public int fallCount;
    public int castCount;
    public int offsetA;
    public int moveDelay;
    public int energy2;
    public int dropCount;
    public int frameIndex;
    public int extra;
    public int holdIndex;
    public int attackCooldown;
    public int ammo;
    public int animFrame2;
    public int attackRange2;
    public int[] offsets = new int[4];
    public String levelName;
    public String chatMessage = "";
    public byte chatStyle;
    public static DialogBox activeDialog;
    public int visibleRows = 22;
    public int bodyHeight = 32;
    private int bodyHalfWidth = 11;
    private int barOffset = 16;
    public boolean canTurn = true;
    private boolean cameraFollow;
    public boolean isPlayer;
    public int animId;
    private int blinkTick;
    public boolean busy = false;
    public boolean attacking = false;
    public boolean armed;
    private boolean altMode;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public Job job;
    public ObjectList effects = new ObjectList();
    public ObjectList downQueue = new ObjectList();
    public ObjectList leftQueue = new ObjectList();
    private ObjectList buffList = new ObjectList();
    public Avatar activeCharacter;
    public BoardView boardView;
    private boolean canBeSeen = true;
    public Slot[] bag;
    public Slot[] box;
    public Slot[] body;
    public Slot[] skills = new Slot[5];
    public short spawnX;
    public short spawnY;
    public short tileWidth;
    public short tileHeight;
    public short gridX;
    public short gridY;
    public byte lastDir;
    public byte elementType;
    public short holdX;
    public short holdY;
    public short nextX;
    public Item targetItem;
    public Item heldPiece;
    public Npc targetNpc;
    public Hero partner;
    public Quest questInfo;
    public ObjectList candidates = new ObjectList();
    public Item[] pendingItems;
    public Hero[] pendingActors;
    public short[] buffValues;
    public int allyTypeA = -9999;
    public int allyTypeB = -9999;
    public byte emoteIndex;
    public int bestCombo;
    public int dropTimer;
    public int frameIndex2;
    private int idleFrame;
    private int pendingAction;
    public boolean dead;

    // Options persisted by saveAutoSettings / readAutoSettings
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
    private long accumulatedTime = 0L;
    public ObjectList messageQueue = new ObjectList();
    public static int frameRate;
    public static int frameCount;
    private long flashStart;
    public long elapsedMs;
    public static int[][][] collisionData;
    private static Hero instance;
    private int fallVelocity;
    public int cursorX;
    public int cursorY;
    public int ballisticX;
    public int ballisticY;
    public ObjectList eventQueue = new ObjectList();
    public static boolean gameOver;
    public static boolean sessionFlag;
    public boolean isDirty;
    public boolean hasOverlay;
    public boolean autoAttacking;
    public MoveTarget moveTarget;
    private int comboCount = 0;
    private boolean comboActive;
    public long spawnTime = System.currentTimeMillis();
    public int noise = 0;
    private long lastFlipTime;
    private static boolean flipPending;
    private int lastX;
    private int lastY;
    private int stuckCount;
    private long deadline = 0L;
    private boolean idleArmed = false;
    public static byte[] data;
    private long lastSwitchTime;
    private long lastSave;
    private static short maxHealth;
    public short fieldX;
    public short blockFrame;
    public short armorId;
    public short cooldown;
    public short animId2 = -1;
    public short appearance = -1;
    private int effectFrame = -1;
    public int effectFrameB = -1;
    private Widget effectAnim;
    public Widget activeWidget;
    private int frameIndex3;
    private int animA;
    private int animB;
    private int animC;
    private int distance;
    private int hitLagE;
    private int hitLagF;
    private int distanceY;
    private int hitLagH;
    private int hitLagI;
    private Widget hitboxA = null;
    private Widget hitboxB = null;
    private Widget dragWidget = null;
    public MapObject activeObject = null;
    public Attack currentAttack;
    public Attachment[] attachments;
    private int attackVariant;
    private byte actionCode;
    private int deltaA = 0;
    private int deltaB = 0;
    private int menuCol = 0;
    private int menuPage = 0;
    private int attackStage = 0;
    private int[] comboIds = {1715, 1737, 1714, 1738};
    public static boolean isSoundReady;
    public short ignoreA;
    public short ignoreB;
    public boolean isTouched;
    public Avatar pendingCharacter;
    public boolean isTapping;
    private int animStep;
    private int animTotal;
    private int animDelay;
    private int animStart;

    static {
        // Runs once at class initialisation, after the static field initialisers above, so the
        // stored options are in place before any Hero is used.
        Static.regClass(57);
        cinitclone();
    }

    // Sets the defaults and static tables, then overrides the options with the stored ones
    private static void readAutoSettings() {
        // Options not assigned here, such as godMode, autoHeal and autoAttack, keep their current
        // value, which is false on the first load.
        autoLoot = true;
        showGhost = true;
        showNext = false;
        showHold = false;
        lockOnTouch = true;
        seekMages = true;
        rotateRight = false;
        hardDrop = true;
        deleteFlag = false;
        deleteAnim = false;
        ghostOn = true;
        ghostAlt = true;
        startMenu = true;
        pauseMenu = true;
        exitConfirm = true;
        scoreBoardOn = true;
        helpOn = true;
        aboutOn = true;
        creditOn = true;
        extraThree = true;
        debugMode = false;
        hasRecords = false;
        endFlag = false;
        combatMode = 20;
        damageScale = 20;
        levelThreshold = 70;
        linesPerLevel = 30;
        maxCombo = 3;
        maxSlide = 5;
        flashDuration = 30;
        // This table is rebuilt on every call, along with data and maxHealth below, so reloading
        // the settings also resets them.
        collisionData = new int[][][]{
                {{0, -10, 32}, {1, -7, 7}, {1, -11, 15}, {1, -9, 45}},
                {{0, -10, 33}, {1, -7, 7}, {1, -11, 16}, {1, -9, 46}},
                {{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}},
                {{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}},
                {{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}},
                {{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}},
                {{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}},
                {{0, -9, 36}, {7, -5, 15}, {7, -10, 21}, {1, -8, 49}},
                {{4, -13, 26}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}},
                {{5, -13, 25}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}},
                {{6, -12, 26}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}},
                {{7, -13, 25}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}},
                {{0, -9, 35}, {8, -4, 13}, {8, -14, 27}, {1, -9, 49}},
                {{0, -9, 31}, {9, -11, 8}, {10, -10, 17}, {0, 0, 0}},
                {{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, {0, 0, 0}},
                {{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, {0, 0, 0}},
                {{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, {0, 0, 0}},
                {{0, -11, 31}, {9, -11, 8}, {14, -15, 18}, {0, 0, 0}},
                {{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, {0, 0, 0}},
                {{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, {0, 0, 0}},
                {{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, {0, 0, 0}},
                {{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}},
                {{0, -9, 32}, {8, -4, 9}, {10, -10, 18}, {0, 0, 0}},
                {{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, {0, 0, 0}},
                {{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, {0, 0, 0}},
                {{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, {0, 0, 0}},
                {{0, -11, 32}, {7, -5, 9}, {14, -15, 19}, {0, 0, 0}},
                {{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, {0, 0, 0}},
                {{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, {0, 0, 0}},
                {{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, {0, 0, 0}}
        };
        flipPending = true;
        data = new byte[]{0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1};
        maxHealth = 250;
        isSoundReady = false;
        System.out.println("Load Auto");
        // Any failure here, including a record shorter than this field list, is caught below.
        // Fields read before the failure keep their stored values and the rest keep the defaults
        // set above.
        try {
            // Every field read below must match saveAutoSettings in type and order. Adding,
            // removing or reordering a field on either side shifts every later value read from a
            // stored record.
            ByteArrayInputStream stream = new ByteArrayInputStream(Storage.readRecord("V7ProSetting"));
            DataInputStream in = new DataInputStream(stream);
            godMode = in.readBoolean();
            combatMode = in.readInt();
            autoHeal = in.readBoolean();
            damageScale = in.readInt();
            autoAttack = in.readBoolean();
            levelThreshold = in.readInt();
            autoLoot = in.readBoolean();
            showNext = in.readBoolean();
            showHold = in.readBoolean();
            showGhost = in.readBoolean();
            lockOnTouch = in.readBoolean();
            seekMages = in.readBoolean();
            linesPerLevel = in.readInt();
            autoRepeat = in.readBoolean();
            maxCombo = in.readInt();
            holdAllowed = in.readBoolean();
            maxSlide = in.readInt();
            rotateLeft = in.readBoolean();
            rotateRight = in.readBoolean();
            flashDuration = in.readInt();
            seekSpecial = in.readBoolean();
            hardDrop = in.readBoolean();
            stateFlagDu = in.readBoolean();
            stateFlagDv = in.readBoolean();
            comboOn = in.readBoolean();
            ghostOn = in.readBoolean();
            ghostAlt = in.readBoolean();
            bonusOn = in.readBoolean();
            startMenu = in.readBoolean();
            pauseMenu = in.readBoolean();
            exitConfirm = in.readBoolean();
            debugMode = in.readBoolean();
            scoreBoardOn = in.readBoolean();
            helpOn = in.readBoolean();
            aboutOn = in.readBoolean();
            creditOn = in.readBoolean();
            extraOne = in.readBoolean();
            extraTwo = in.readBoolean();
            extraThree = in.readBoolean();
            int keepCount = in.readInt();
            System.out.println(new StringBuffer("lent: ").append(keepCount).toString());
            if (AutoConfig.keepList.length < keepCount) {
                // Grows to the next multiple of 10 strictly above the count: 23 entries give 30,
                // and 20 give 30. Entries past keepCount are not touched here and keep what they
                // held before.
                AutoConfig.keepList = new short[10 * (keepCount / 10 + 1)];
            }
            for (int i = 0; i < keepCount; i++) {
                AutoConfig.keepList[i] = in.readShort();
            }
            AutoConfig.pickupMode = in.readInt();
            deleteFlag = in.readBoolean();
            deleteAnim = in.readBoolean();
            int deleteCount = in.readInt();
            System.out.println(new StringBuffer("lentDel: ").append(deleteCount).toString());
            if (AutoConfig.deleteList.length < deleteCount) {
                // Sized the same way as keepList, so a deleteCount of 7 gives 10.
                AutoConfig.deleteList = new short[10 * (deleteCount / 10 + 1)];
            }
            for (int i = 0; i < deleteCount; i++) {
                AutoConfig.deleteList[i] = in.readShort();
            }
            hasRecords = in.readBoolean();
            int pairCount = in.readInt();
            // Pairs are appended to itemIds and itemCounts without clearing them first. The two
            // vectors grow together, so index i in one belongs with index i in the other.
            for (int i = 0; i < pairCount; i++) {
                AutoConfig.itemIds.addElement(new Integer(in.readShort()));
                AutoConfig.itemCounts.addElement(new Integer(in.readInt()));
            }
            endFlag = in.readBoolean();
            stream.close();
            in.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void loadAutoSettings() {
        readAutoSettings();
    }

    public static void cinitclone() {
        Bootstrap.init(11);
        loadAutoSettings();
    }

    /**
     * Serialises every option into one record under the same name that readAutoSettings reads. An
     * exception before writeRecord means no record is written and the error is only printed.
     */
    public static void saveAutoSettings() {
        System.out.println("Save Auto");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeBoolean(godMode);
            out.writeInt(combatMode);
            out.writeBoolean(autoHeal);
            out.writeInt(damageScale);
            out.writeBoolean(autoAttack);
            out.writeInt(levelThreshold);
            out.writeBoolean(autoLoot);
            out.writeBoolean(showNext);
            out.writeBoolean(showHold);
            out.writeBoolean(showGhost);
            out.writeBoolean(lockOnTouch);
            out.writeBoolean(seekMages);
            out.writeInt(linesPerLevel);
            out.writeBoolean(autoRepeat);
            out.writeInt(maxCombo);
            out.writeBoolean(holdAllowed);
            out.writeInt(maxSlide);
            out.writeBoolean(rotateLeft);
            out.writeBoolean(rotateRight);
            out.writeInt(flashDuration);
            out.writeBoolean(seekSpecial);
            out.writeBoolean(hardDrop);
            out.writeBoolean(stateFlagDu);
            out.writeBoolean(stateFlagDv);
            out.writeBoolean(comboOn);
            out.writeBoolean(ghostOn);
            out.writeBoolean(ghostAlt);
            out.writeBoolean(bonusOn);
            out.writeBoolean(startMenu);
            out.writeBoolean(pauseMenu);
            out.writeBoolean(exitConfirm);
            out.writeBoolean(debugMode);
            out.writeBoolean(scoreBoardOn);
            out.writeBoolean(helpOn);
            out.writeBoolean(aboutOn);
            out.writeBoolean(creditOn);
            out.writeBoolean(extraOne);
            out.writeBoolean(extraTwo);
            out.writeBoolean(extraThree);
            // Only non-negative entries are stored
            int keepCount = 0;
            for (int i = 0; i < AutoConfig.keepList.length; i++) {
                if (AutoConfig.keepList[i] >= 0) {
                    keepCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(keepCount).toString());
            out.writeInt(keepCount);
            for (int i = 0; i < AutoConfig.keepList.length; i++) {
                if (AutoConfig.keepList[i] >= 0) {
                    out.writeShort(AutoConfig.keepList[i]);
                }
            }
            out.writeInt(AutoConfig.pickupMode);
            out.writeBoolean(deleteFlag);
            out.writeBoolean(deleteAnim);
            int deleteCount = 0;
            for (int i = 0; i < AutoConfig.deleteList.length; i++) {
                if (AutoConfig.deleteList[i] >= 0) {
                    deleteCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(deleteCount).toString());
            out.writeInt(deleteCount);
            for (int i = 0; i < AutoConfig.deleteList.length; i++) {
                if (AutoConfig.deleteList[i] >= 0) {
                    out.writeShort(AutoConfig.deleteList[i]);
                }
            }
            out.writeBoolean(hasRecords);
            out.writeInt(AutoConfig.itemIds.size());
            // itemCounts must hold at least as many elements as itemIds, since both are read at
            // the same index.
            for (int i = 0; i < AutoConfig.itemIds.size(); i++) {
                // Only the low 16 bits of each id are written, and readShort sign-extends them on
                // load, so an id must fit in a short to come back unchanged: 40000 reads back as
                // -25536.
                out.writeShort((Integer) AutoConfig.itemIds.elementAt(i));
                out.writeInt((Integer) AutoConfig.itemCounts.elementAt(i));
            }
            out.writeBoolean(endFlag);
            out.flush();
            stream.flush();
            Storage.writeRecord("V7ProSetting", stream.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final int getBlockX() {
        // Returns 0 when no character is active; getBlockY does the same.
        return activeCharacter != null ? activeCharacter.getBlockX() : 0;
    }

    public final int getBlockY() {
        return activeCharacter != null ? activeCharacter.getBlockY() : 0;
    }

    public Hero() {
        // Field initialisers run before this body, so every Hero starts with state 6, not the 5
        // declared on the field.
        state = 6;
    }

    public final int getRotationGroup() {
        // Groups job indices in pairs: 1–2 give 1, 3–4 give 2, 5–6 give 3, and anything else gives
        // 0. job must be non-null.
        return (job.index == 1 || job.index == 2) ? 1
                : (job.index == 3 || job.index == 4) ? 2
                : (job.index == 5 || job.index == 6) ? 3
                : 0;
    }

    public final int getAdjustedWidth() {
        // When enabled, a fixed width from AutoConfig overrides the hero's state entirely.
        if (AutoConfig.fixedWidthEnabled) return AutoConfig.fixedWidth;
        Hero self = this;
        // Two wider while attacking or busy, so a baseWidth of 10 becomes 12.
        return (self.attacking || self.busy) ? self.baseWidth + 2 : self.baseWidth;
    }

    public final boolean isPairedKind() {
        // True for the second index of each pair in getRotationGroup.
        return job.index == 2
            || job.index == 4
            || job.index == 6;
    }

    public static Hero getInstance() {
        // Created lazily on the first call, with no synchronisation. The shared hero is the
        // player, and the camera follows it.
        if (instance == null) {
            instance = new Hero();
            instance.isPlayer = true;
            instance.cameraFollow = true;
            instance.lastSave = System.currentTimeMillis();
        }
        return instance;
    }

    // Clears the flags and drops the shared instance
    public static void reset() {
        autoSkill = false;
        resetFlag = false;
        // The next getInstance call builds a fresh hero. The other static options keep their
        // values; only these two flags are cleared.
        instance = null;
    }
}
