package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Actor extends Entity {

    /** 跟随的对象 */
    public Actor follower;
    public Actor follower2;
    /** 是否激活 */
    public boolean active;
    public boolean dead2;
    public boolean hidden;
    private int comboCountA = 0;
    /** 连击计数器B */
    private int comboCountB = 0;
    public long lastActionTime;
    public long startTime;
    public long endTime;
    private int hudX;
    private int frameCounter;
    /** X坐标（格子坐标） */
    public int posX = 24;
    /** Y坐标（格子坐标） */
    public int posY = 24;
    public int count;
    public int shapeCol;
    public int rotation;
    private int dropDelay;
    private int idleCounter;
    /**
     * States 14 and 5 change how takeDamage clamps the value and exclude the actor in
     * canAttackPlayer.
     *
     * 当前状态
     *
     * Only the value 3 is tested in pickStep. The starting value 5 keeps a new player off the
     * state-3 path.
     *
     * Starts at 5, so a new Actor takes the non-state-3 path in lookupCode. Only the value 3 selects
     * the first table; every other value goes on to the altMode check.
     */
    public int state = 5;
    /** 面向方向 */
    public int facing = 1;
    /** 对象类型标识 */
    public int charId;
    public int aiTick;
    public int taskId;
    public int baseWidth;
    public int offsetX;
    public int level;
    public int mp;
    public int maxMp;
    public int hp;
    /** 攻击范围 */
    public int maxHp;
    private int fallStartY;
    public int delayTicks;
    public int airTime;
    public int attackDamage;
    public int hitBoxRight;
    public int dropSpeed;
    public int hitBoxBottom;
    public int fallCount;
    public int attackCooldown;
    public int ammo;
    public int animFrame2;
    /**
     * Floating damage text appears this far above posY.
     */
    public int bodyHeight = 32;
    private int bodyHalfWidth = 11;
    /**
     * Effect 114 spawns this far above posY.
     */
    private int barOffset = 16;
    public boolean canTurn = true;
    private boolean cameraFollow;
    /** 是否是玩家角色 */
    public boolean isPlayer;
    public int animId;
    private int cycleCounter;
    public boolean busy = false;
    public boolean attacking = false;
    public boolean armed;
    /**
     * Read only when the state is not 3. When true, it selects the same table as state 3.
     *
     * Read only when state is not 3. With state 3 this flag has no effect on lookupCode.
     */
    private boolean altMode;
    public Job job;
    public ObjectList leftQueue = new ObjectList();
    private ObjectList buffList = new ObjectList();
    public Skill selectedSkill;
    private boolean canBeSeen = true;
    public Item[] bag;
    /**
     * Slot 4 selects the mount and weapon variants in drawPlayer.
     *
     * Always five slots. pickStep reads only index 4, the last one.
     *
     * Five slots, all null until filled. lookupCode reads skills[4].template.id on every path, including
     * the default arms, so slot 4 and its item must be set before any call or a NullPointerException
     * is thrown. Any array assigned here needs at least five entries.
     */
    public Item[] skills = new Item[5];
    public short gridY;
    public Mob heldPiece;
    public Actor partner;
    public short[] buffValues;
    /**
     * -9999 marks that no ally type is set.
     *
     * -9999 means unset; the ally checks require a value of 0 or more.
     */
    public int allyTypeA = -9999;
    public int allyTypeB = -9999;
    public byte emoteIndex;
    // Options persisted by saveAutoSettings / readAutoSettings
    /**
     * These flags are static, so they are shared by every Char. They are only read for the local
     * player (isPlayer).
     */
    public static boolean godMode;
    public static boolean autoHeal;
    public static boolean autoAttack;
    public static boolean autoLoot;
    public static boolean autoSkill;
    public static boolean resetFlag;
    public static int combatMode;
    public static int damageScale;
    public static int levelThreshold;
    public static int bonusLimit;
    private long accumulatedTime = 0L;
    private long flashStart;
    public long elapsedMs;
    private int fallVelocity;
    public int cursorX;
    public int cursorY;
    public int tileX;
    public int tileY;
    /** 事件队列 */
    public ObjectList eventQueue = new ObjectList();
    public static boolean gameOver;
    public static boolean gameOverShown;
    public boolean moveLocked;
    public boolean isDirty;
    public Point3 moveTarget;
    private int comboCount = 0;
    private boolean comboActive;
    public long spawnTime = System.currentTimeMillis();
    public int noise = 0;
    private long lastFlipTime;
    /**
     * This flag is static, so a request raised by any Char is sent by the player's next update.
     */
    private static boolean flipPending;
    private int lastX;
    private int lastY;
    private long deadline = 0L;
    private boolean idleArmed = false;
    private long lastSave;
    private static short maxHealth;
    private int distance;
    private int distanceY;
    public TargetPointer activeObject = null;
    private byte actionCode;
    private int attackStage = 0;
    /**
     * Indexed by attackStage in states 2 and 10 for skill type 443 below level 3.
     */
    private int[] comboIds = {1715, 1737, 1714, 1738};
    /**
     * When either ignoreA or ignoreB is nonzero, updateTargets picks no new partner.
     */
    public short ignoreA;
    public short ignoreB;
    private int destX;
    private int destY;
    private int rearX;
    private int rearY;

    public void update() {
        this.lastX = this.posX;
        this.lastY = this.posY;

        // send the position to the server when it changed
        if (this.isPlayer && this.hp > 0) {
            int dx = MathUtils.abs(this.cursorX - this.posX);
            int dy = MathUtils.abs(this.cursorY - this.posY);
            // The position is reported only when it differs from the last reported one (cursorX,
            // cursorY) and at least 250 ms have passed. flipPending is static and is also raised
            // by the idle and state 10 branches. Those requests skip the 250 ms gap but are only
            // sent on the next tick.
            if ((dx > 0 || dy > 0) && System.currentTimeMillis() - this.lastFlipTime >= 250L) {
                flipPending = true;
            }
            if (flipPending) {
                flipPending = false;
                // While gameOver is set, nothing is sent, but the timestamp and the reported
                // position still advance. Movement made during that time is never reported.
                if (!gameOver) {
                    Service.getInstance().moveTo(this.posX, this.posY);
                }
                this.lastFlipTime = System.currentTimeMillis();
                // cursorX and cursorY are the last reported position. States 2 and 10 compare
                // against them to detect unreported movement.
                this.cursorX = this.posX;
                this.cursorY = this.posY;
            }
        }

        // the companion follows its owner
        if (this.heldPiece != null) {
            if (this.heldPiece.templateId != 122 && this.heldPiece.templateId != 70
                    && (this.heldPiece.getInfo() == null || this.heldPiece.getInfo().type != 1)) {
                if (this.heldPiece.status != 3) {
                    // The companion trails 20 px behind the owner, on the side opposite facing.
                    // Facing -1 places it at posX + 20.
                    if (this.facing == -1) {
                        this.heldPiece.targetX = this.posX + 20;
                        this.heldPiece.targetY = this.posY;
                        this.heldPiece.direction = this.facing;
                        this.heldPiece.y = this.posY - 20;
                    } else {
                        this.heldPiece.targetX = this.posX - 20;
                        this.heldPiece.targetY = this.posY;
                        this.heldPiece.direction = this.facing;
                        this.heldPiece.y = this.posY - 20;
                    }
                    int dx = this.heldPiece.targetX - this.heldPiece.x;
                    int dy = this.heldPiece.targetY - this.heldPiece.y;
                    // Within 50 px, the companion snaps to its target. Farther away, it closes a
                    // tenth of the gap per tick, for example 200 px moves 20.
                    if (dx <= 50 && dx >= -50) {
                        this.heldPiece.x += dx;
                    } else {
                        this.heldPiece.x += dx / 10;
                    }
                    if (dy > 50 || dy < -50) {
                        this.heldPiece.y += dy / 10;
                    }
                }
                // The companion is updated here and again after the movement step, so it updates
                // twice per tick.
                this.heldPiece.update();
            } else {
                if (this.heldPiece.status != 3) {
                    // The hovering companion sways by (3 - gameTick % 6) * 6, from 18 to -12 px,
                    // 60 px above the owner. It only moves when more than 50 px off, by a tenth of
                    // the gap.
                    this.heldPiece.targetX = this.posX + (3 - MainCanvas.tick % 6) * 6;
                    this.heldPiece.targetY = this.posY - 60;
                    int dx = this.heldPiece.targetX - this.heldPiece.x;
                    int dy = this.heldPiece.targetY - this.heldPiece.y;
                    if (dx > 50 || dx < -50) {
                        this.heldPiece.x += dx / 10;
                    }
                    if (dy > 50 || dy < -50) {
                        this.heldPiece.y += dy / 10;
                    }
                }
                this.heldPiece.update();
            }
        }

        this.comboActive = false;

        // emoteIndex counts down every other tick. Reaching 60 or 30 ends it at once, so a start
        // of 75 lasts 15 steps (30 ticks). A start of 45 lasts 15 steps as well.
        if (this.emoteIndex > 0 && MainCanvas.tick % 2 == 0) {
            this.emoteIndex--;
            if (this.emoteIndex == 30 || this.emoteIndex == 60) {
                this.emoteIndex = 0;
            }
        }

        // With an active skill of template 77 or 73, the movement step runs twice this tick.
        if (this.selectedSkill != null && (this.selectedSkill.template.id == 77 || this.selectedSkill.template.id == 73)) {
            handleStateTransition();
        }
        handleStateTransition();

        if (this.heldPiece != null) {
            this.heldPiece.update();
        }
        if (this.activeObject != null) {
            this.activeObject.follow();
        }

        // noise takes the param of option 66 on skills[4], and the last matching option wins.
        // Without such an option, noise is 0.
        this.noise = 0;
        if (this.skills[4] != null && this.skills[4].options != null) {
            for (int i = 0; i < this.skills[4].options.size(); i++) {
                ItemOption option = (ItemOption) this.skills[4].options.elementAt(i);
                if (option.template.id == 66) {
                    this.noise = option.param;
                }
            }
        }

        // Attacking needs noise of at least 500. Below that it is cancelled here every tick.
        if (this.attacking && this.noise < 500) {
            this.attacking = false;
        }

        if (this.attacking) {
            if (this.skills[4].template.id == 443 && this.skills[4].upgrade >= 2) {
                // comboIds is not reassigned in this method, so with its initial contents this
                // lifts destY by 5 px each tick. destY is recomputed in the state switch.
                if (this.comboIds[1] == 1737) {
                    this.destY -= 5;
                }
                Trail pt;
                Trail ik;
                if (this.facing != 1) {
                    pt = new Trail(this.destX - 4, this.destY, 0);
                    ik = new Trail(this.destX - 1, this.destY, 0);
                } else {
                    pt = new Trail(this.destX + 4, this.destY, 0);
                    ik = new Trail(this.destX + 1, this.destY, 0);
                }
                // the trail is left only while not standing
                if (this.state != 1 && this.state != 6) {
                    this.buffList.addElement(pt);
                    this.buffList.addElement(ik);
                }
            }
            // Trail points age each tick and are dropped at age 6. The list is also aged in state
            // 1.
            for (int i = 0; i < this.buffList.size(); i++) {
                Trail trail = (Trail) this.buffList.elementAt(i);
                trail.update();
                if (trail.age >= 6) {
                    this.buffList.removeElementAt(i);
                }
            }
        } else if (this.busy) {
            if (this.skills[4].template.id == 524 && this.skills[4].upgrade >= 2) {
                Trail pt;
                Trail ik;
                if (this.facing != 1) {
                    pt = new Trail(this.destX, this.destY, 1);
                    ik = new Trail(this.rearX, this.rearY, 1);
                } else {
                    pt = new Trail(this.destX, this.destY, 1);
                    ik = new Trail(this.rearX, this.rearY, 1);
                }
                // The busy trail is laid only in states 2 and 10, and only every third tick. destX
                // and rearX come from state 2.
                if ((this.state == 2 || this.state == 10) && MainCanvas.tick % 3 == 0) {
                    this.buffList.addElement(pt);
                    this.buffList.addElement(ik);
                }
            }
            for (int i = 0; i < this.buffList.size(); i++) {
                Trail trail = (Trail) this.buffList.elementAt(i);
                trail.update();
                if (trail.age >= 6) {
                    this.buffList.removeElementAt(i);
                }
            }
        }

        // automatic HP potion
        if (this.isPlayer && godMode && MainCanvas.currentDialog == null && this.hp < this.maxHp * combatMode / 100
                && System.currentTimeMillis() - this.spawnTime > 3000L && this.state != 14 && this.state != 5
                && this.hp > 0) {
            // With no active effects, a potion is used only if the bag holds a type 16 item at or
            // below the character's level.
            if (this.leftQueue.size() == 0) {
                for (int i = 0; i < this.bag.length; i++) {
                    Item item = this.bag[i];
                    if (item != null && item.template.type == 16 && item.template.level <= this.level) {
                        GameScreen.useHpPotion();
                        this.spawnTime = System.currentTimeMillis();
                        break;
                    }
                }
            } else {
                // This loop reaches the last index only if no active effect has type 17. So a
                // potion is used only then, and the bag is not checked in this branch.
                for (int i = 0; i < this.leftQueue.size()
                        && ((CharEffect) getInstance().leftQueue.elementAt(i)).template.type != 17; i++) {
                    if (i == this.leftQueue.size() - 1) {
                        GameScreen.useHpPotion();
                        this.spawnTime = System.currentTimeMillis();
                    }
                }
            }
        }

        // automatic use of items of type 18
        if (this.isPlayer && (autoAttack || MainCanvas.currentDialog instanceof EventScreen) && MainCanvas.tick % 10 == 0
                && !GameScreen.paused && this.state != 14 && this.state != 5 && this.hp > 0) {
            // On an EventScreen, the wanted item level is 10 when taskId is at least 9, otherwise
            // 1. Elsewhere it is levelThreshold. The match must be exact, and the bag slot index
            // is what is sent.
            int wantedLevel = MainCanvas.currentDialog instanceof EventScreen ? this.taskId >= 9 ? 10 : 1 : levelThreshold;
            if (this.leftQueue.size() == 0) {
                for (int i = 0; i < this.bag.length; i++) {
                    Item item = this.bag[i];
                    if (item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                        Service.getInstance().useItem(i);
                        break;
                    }
                }
            } else {
                // With active effects, the item is used only when none of them has type 0.
                for (int i = 0; i < this.leftQueue.size()
                        && ((CharEffect) getInstance().leftQueue.elementAt(i)).template.type != 0; i++) {
                    if (i == this.leftQueue.size() - 1) {
                        for (int j = 0; j < this.bag.length; j++) {
                            Item item = this.bag[j];
                            if (item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                                Service.getInstance().useItem(j);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // automatic self buff
        if (this.isPlayer && autoLoot && MainCanvas.currentDialog == null && !TileMap.loadingMap && getInstance().state != 14
                && getInstance().state != 5 && this.hp > 0 && System.currentTimeMillis() - this.accumulatedTime > 500L) {
            for (int i = 0; i < this.effects.size(); i++) {
                boolean found = false;
                Skill skill = (Skill) this.effects.elementAt(i);
                if ((skill.template.id < 67 || skill.template.id > 72) && skill != null
                        && skill.template.type == 2 && !skill.isCooldown()) {
                    for (int j = 0; j < this.leftQueue.size(); j++) {
                        CharEffect effect = (CharEffect) this.leftQueue.elementAt(j);
                        if (effect != null && effect.template.id == skill.template.buffId) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        GameScreen.getInstance().selectSkill(skill, true);
                        Service.getInstance().useSkill();
                        commitPendingSwitch();
                        this.accumulatedTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
        }

        // automatic MP potion
        if (this.isPlayer && autoHeal && MainCanvas.currentDialog == null && this.mp < this.maxMp * damageScale / 100
                && MainCanvas.tick % 4 == 0 && this.state != 14 && this.state != 5 && this.hp > 0) {
            GameScreen.useMpPotion();
        }

        // automatic skill on the chosen character
        Actor target;
        // bonusLimit is the id of the chosen character. The skill fires only for job index 6, and
        // only while that character is dead or dying, or when resetFlag is set.
        if (this.isPlayer && autoSkill && this.job.index == 6 && bonusLimit > 0 && getInstance().state != 14
                && getInstance().state != 5 && (target = GameScreen.findChar(bonusLimit)) != null
                && (target.hp <= 0 || target.state == 14 || target.state == 5 || resetFlag)) {
            for (int i = 0; i < this.effects.size(); i++) {
                Skill skill = (Skill) getInstance().effects.elementAt(i);
                // Only the first type 4 skill is considered. If the target is out of its range,
                // the message is queued and the loop stops, which repeats every tick while out of
                // range.
                if (skill != null && skill.template.type == 4) {
                    if (MathUtils.abs(this.posX - target.posX) < skill.rangeX()
                            && MathUtils.abs(this.posY - target.posY) < skill.rangeY()) {
                        getInstance().selectedSkill = skill;
                        GameScreen.getInstance().useSkillOn(bonusLimit);
                        resetFlag = false;
                        commitPendingSwitch();
                        break;
                    }
                    Ticker.showWithFont(Texts.tooFarMessage, 20, Fonts.normalFont);
                    break;
                }
            }
        }

        // Effects apply only while alive. Types 0 and 12 add their value to HP and MP, types 4 and
        // 17 to HP only, on each effectTick.
        if (this.hp > 0) {
            for (int i = 0; i < this.leftQueue.size(); i++) {
                CharEffect effect = (CharEffect) this.leftQueue.elementAt(i);
                if (effect.template.type != 0 && effect.template.type != 12) {
                    if (effect.template.type != 4 && effect.template.type != 17) {
                        if (effect.template.type == 13) {
                            if (GameScreen.effectTick) {
                                // Type 13 drains 3 percent of maximum HP per effectTick, for
                                // example 30 of 1000. It never takes HP below 1.
                                this.hp -= this.maxHp * 3 / 100;
                                if (this.hp <= 0) {
                                    this.hp = 1;
                                }
                            }
                        } else if (effect.template.type == 7) {
                            this.comboActive = true;
                        }
                    } else if (GameScreen.effectTick) {
                        this.hp += effect.value;
                    }
                } else if (GameScreen.effectTick) {
                    this.hp += effect.value;
                    this.mp += effect.value;
                }
            }
            // comboCount counts consecutive ticks with a type 7 effect and resets to 0 on the
            // first tick without one.
            if (this.comboActive) {
                this.comboCount++;
            } else {
                this.comboCount = 0;
            }
            if (this.delayTicks > 0 && GameScreen.regenTick) {
                this.hp += this.delayTicks;
            }
            if (this.airTime > 0 && GameScreen.regenTick) {
                this.mp += this.airTime;
            }
            // HP and MP are capped at their maxima only after all of this tick's additions.
            if (this.hp > this.maxHp) {
                this.hp = this.maxHp;
            }
            if (this.mp > this.maxMp) {
                this.mp = this.maxMp;
            }
        }

        if (this.cameraFollow) {
            GameScreen.cameraTargetX = this.posX - GameScreen.halfWidth + GameScreen.lookAhead * this.facing;
            GameScreen.cameraTargetY = this.posY - GameScreen.halfHeight;
        }

        this.cycleCounter = (this.cycleCounter + 1) % 100;

        if (this.isPlayer) {
            // The partner link is dropped once that character is dead or no longer in the
            // character list.
            if (this.partner != null && (this.partner.dead2 || !GameScreen.chars.contains(this.partner))) {
                this.partner = null;
            }
            // The player is kept 10 px inside both map edges. count is zeroed so walking does not
            // push against the edge.
            if (this.posX < 10) {
                this.count = 0;
                this.posX = 10;
            } else if (this.posX > TileMap.mapPixelWidth - 10) {
                this.posX = TileMap.mapPixelWidth - 10;
                this.count = 0;
            }
            // Entering the zone requests a respawn once; gameOver prevents repeats. The return
            // skips the rest of the tick, including updateAction.
            if (!gameOver && isInsideZone()) {
                gameOverShown = true;
                gameOver = true;
                Service.getInstance().requestRespawn();
                MainCanvas.clearKeyPressed();
                MainCanvas.clearKeyHold();
                return;
            }
            if (this.isDirty) {
                // isDirty clears itself 2 s after flashStart.
                this.isDirty = System.currentTimeMillis() - this.flashStart < 2000L;
            }
            if (this.moveLocked) {
                this.moveTarget = null;
            }
            // Tap-to-move applies only while standing or walking. The target is dropped within 10
            // px. count is refreshed every tick because state 2 decays it.
            if (this.moveTarget != null && (this.state == 1 || this.state == 2)) {
                this.state = 2;
                if (this.posX - this.moveTarget.x > 0) {
                    this.facing = -1;
                    if (this.posX - this.moveTarget.x <= 10) {
                        this.moveTarget = null;
                    }
                } else {
                    this.facing = 1;
                    if (this.posX - this.moveTarget.x >= -10) {
                        this.moveTarget = null;
                    }
                }
                if (this.moveTarget != null) {
                    this.count = getAdjustedWidth() * this.facing;
                    this.shapeCol = 0;
                }
            }
            updateTargets();
            // while standing, resend the position once after a short pause
            if (this.state != 1 && this.state != 6) {
                this.deadline = System.currentTimeMillis();
                this.idleArmed = true;
            } else if (System.currentTimeMillis() - this.deadline > 500L && this.idleArmed) {
                flipPending = true;
                this.idleArmed = false;
                this.deadline = System.currentTimeMillis();
            }
        } else {
            // Every 20 ticks, canBeSeen is cleared when another character shares the row within 35
            // px. It is also cleared when another stands 1 to 31 px higher within 24 px
            // horizontally.
            if (MainCanvas.tick % 20 == 0 && this.charId >= 0) {
                this.canBeSeen = true;
                for (int i = 0; i < GameScreen.chars.size(); i++) {
                    Actor other = null;
                    // Any exception while reading an entry leaves other null, so that entry is
                    // skipped.
                    try {
                        other = (Actor) GameScreen.chars.elementAt(i);
                    } catch (Exception e) {
                    }
                    if (other != null && !other.equals(this) && (other.posY == this.posY
                            && MathUtils.abs(other.posX - this.posX) < 35 || this.posY - other.posY < 32
                            && this.posY - other.posY > 0 && MathUtils.abs(other.posX - this.posX) < 24)) {
                        this.canBeSeen = false;
                    }
                }
            }
            // Other characters follow queued server move points only while in state 1 or 6.
            if (this.state == 1 || this.state == 6) {
                boolean reached = false;
                if (this.moveTarget != null) {
                    // Within 4 px on both axes, the character snaps to the point. On a ground tile
                    // (bit 2) it resets with dust; otherwise it drops into state 4.
                    if (abs(this.moveTarget.x - this.posX) < 4 && abs(this.moveTarget.y - this.posY) < 4) {
                        this.posX = this.moveTarget.x;
                        this.posY = this.moveTarget.y;
                        this.moveTarget = null;
                        if ((TileMap.tileAt(this.posX, this.posY) & 2) == 2) {
                            resetState();
                            GameScreen.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                            GameScreen.getInstance().spawnDust(1, this.posX - 8, this.posY);
                        } else {
                            this.state = 4;
                            this.shapeCol = 0;
                        }
                        reached = true;
                    } else if (this.posY == this.moveTarget.y) {
                        if (this.posX != this.moveTarget.x) {
                            // On the same row, the gap halves each tick, for example 100 toward
                            // 140 gives 120, 130, 135, 137, then the 4 px snap.
                            this.posX = (this.posX + this.moveTarget.x) / 2;
                            this.animId = MainCanvas.tick % 5 + 2;
                        }
                    } else if (this.posY < this.moveTarget.y) {
                        this.animId = 12;
                        this.posX = (this.posX + this.moveTarget.x) / 2;
                        if (this.shapeCol < 0) {
                            this.shapeCol = 0;
                        }
                        this.posY += this.shapeCol;
                        if ((TileMap.tileAt(this.posX, this.posY) & 2) == 2) {
                            GameScreen.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                            GameScreen.getInstance().spawnDust(1, this.posX - 8, this.posY);
                        }
                        this.shapeCol++;
                        if (this.shapeCol > 16) {
                            this.posY = (this.posY + this.moveTarget.y) / 2;
                        }
                    } else {
                        this.animId = 7;
                        this.posX = (this.posX + this.moveTarget.x) / 2;
                        this.posY = (this.posY + this.moveTarget.y) / 2;
                    }
                } else {
                    reached = true;
                }

                // take the next queued move point
                if (reached && this.eventQueue.size() > 0) {
                    // When more than 5 points are queued, the character jumps straight to the
                    // newest one and drops the whole queue to catch up. The return skips the state
                    // switch, the death and teleport blocks and updateAction for this tick.
                    if (this.eventQueue.size() > 5) {
                        this.moveTarget = (Point3) this.eventQueue.lastElement();
                        this.eventQueue.removeElementAt(0);
                        this.posX = this.moveTarget.x;
                        this.posY = this.moveTarget.y;
                        this.eventQueue.removeAllElements();
                        this.state = 6;
                        this.moveTarget = null;
                        return;
                    }
                    // The oldest point is taken. Type 2 walks at 5 px per tick. Types 3 and 4
                    // cover the gap in about 9 ticks, for example 90 px gives count 10. Type 3
                    // also starts upward at speed -10. Any other type moves there at once.
                    this.moveTarget = (Point3) this.eventQueue.firstElement();
                    this.eventQueue.removeElementAt(0);
                    if (this.moveTarget.z == 2) {
                        this.state = 2;
                        if (this.posX - this.moveTarget.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.moveTarget.x < 0) {
                            this.facing = 1;
                        }
                        this.count = 5 * this.facing;
                        this.shapeCol = 0;
                    } else if (this.moveTarget.z == 3) {
                        this.state = 3;
                        GameScreen.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                        GameScreen.getInstance().spawnDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.moveTarget.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.moveTarget.x < 0) {
                            this.facing = 1;
                        }
                        this.count = abs(this.posX - this.moveTarget.x) / 9 * this.facing;
                        this.shapeCol = -10;
                    } else if (this.moveTarget.z == 4) {
                        this.state = 4;
                        if (this.posX - this.moveTarget.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.moveTarget.x < 0) {
                            this.facing = 1;
                        }
                        this.count = abs(this.posX - this.moveTarget.x) / 9 * this.facing;
                        this.shapeCol = 0;
                    } else {
                        this.posX = this.moveTarget.x;
                        this.posY = this.moveTarget.y;
                        this.moveTarget = null;
                    }
                }

                // Idle frames 8 to 11 cycle until rotation passes 5. Frames 0 and 1 alternate as 1
                // for rotation 0 to 6 and 0 for 7 to 10, wrapping after 10.
                if (this.state == 6) {
                    if (this.animId >= 8 && this.animId <= 11) {
                        this.animId++;
                        this.rotation++;
                        if (this.animId > 11) {
                            this.animId = 8;
                        }
                        if (this.rotation > 5) {
                            this.animId = 0;
                        }
                    }
                    if (this.animId <= 1) {
                        this.rotation++;
                        if (this.rotation > 6) {
                            this.animId = 0;
                        } else {
                            this.animId = 1;
                        }
                        if (this.rotation > 10) {
                            this.rotation = 0;
                        }
                    }
                }

                // hudX and frameCounter mark the last standing spot. State 2 measures the distance
                // from it before starting an attack.
                this.hudX = this.posX;
                this.frameCounter = this.posY;
                if (System.currentTimeMillis() - this.elapsedMs > 7000L) {
                    if (!this.attacking && isUpperAttack() && this.noise >= 500) {
                        this.attacking = true;
                        AnimEffect.spawnOn(60, this, 1);
                    }
                    if (this.busy && isLowerAttack()) {
                        this.busy = false;
                        this.armed = true;
                    }
                }
            }
        }

        // While actionCode is above 0, frame 21 is held for that many ticks and the state switch
        // is skipped.
        if (this.actionCode > 0) {
            this.animId = 21;
            this.actionCode--;
        } else {
            switch (this.state) {
                case 1: {
                    this.altMode = false;
                    this.comboCountB = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            // The attack point is 25 px ahead of the character when facing right
                            // and 28 px ahead when facing left.
                            this.destX = this.posX + 21 + 4;
                            this.destY = this.posY - 15;
                        } else {
                            this.destX = this.posX - 24 - 4;
                            this.destY = this.posY - 15;
                        }
                    }
                    for (int i = 0; i < this.buffList.size(); i++) {
                        Trail trail = (Trail) this.buffList.elementAt(i);
                        trail.update();
                        if (trail.age >= 6) {
                            this.buffList.removeElementAt(i);
                        }
                    }
                    this.count = 0;
                    this.shapeCol = 0;
                    // Standing rotation runs from 0 to 30. The frame is 0 when rotation % 15 is
                    // below 5, otherwise 1.
                    this.rotation++;
                    this.hudX = this.posX;
                    this.frameCounter = this.posY;
                    if (this.rotation > 30) {
                        this.rotation = 0;
                    }
                    if (this.rotation % 15 < 5) {
                        this.animId = 0;
                    } else {
                        this.animId = 1;
                    }
                    markTiles();
                    if (System.currentTimeMillis() - this.elapsedMs > 7000L) {
                        if (!this.attacking && isUpperAttack() && this.noise >= 500) {
                            this.attacking = true;
                            AnimEffect.spawnOn(60, this, 1);
                        }
                        if (this.busy && isLowerAttack()) {
                            this.busy = false;
                            this.armed = true;
                        }
                    }
                    break;
                }
                case 2: {
                    if (this.busy) {
                        this.comboCountB++;
                        if (this.skills[4].template.id == 485 && this.skills[4].upgrade >= 4) {
                            this.altMode = true;
                        }
                        if (this.comboCountB > 20) {
                            this.altMode = false;
                        }
                    }
                    if (this.attacking) {
                        if (this.facing == 1) {
                            if (this.comboIds[this.attackStage] == 1737) {
                                this.destX = this.posX + 21 + 4;
                                this.destY = this.posY - 19;
                            } else {
                                this.destX = this.posX + 21 + 4;
                                this.destY = this.posY - 16;
                            }
                        } else if (this.comboIds[this.attackStage] == 1737) {
                            this.destX = this.posX - 24 - 4;
                            this.destY = this.posY - 19;
                        } else {
                            this.destX = this.posX - 24 - 4;
                            this.destY = this.posY - 16;
                        }
                    } else if (this.busy) {
                        if (this.facing == 1) {
                            this.destX = this.posX + 15;
                            this.rearX = this.posX - 25;
                            this.destY = this.posY;
                            this.rearY = this.posY;
                        } else {
                            this.destX = this.posX - 18;
                            this.rearX = this.posX + 25;
                            this.destY = this.posY;
                            this.rearY = this.posY;
                        }
                    }
                    // startDistance lets other characters stop if this step took them farther from
                    // their point.
                    int startDistance = 0;
                    if (!this.isPlayer && this.moveTarget != null) {
                        startDistance = abs(this.posX - this.moveTarget.x);
                    }
                    this.rotation++;
                    if (this.rotation >= 10) {
                        this.rotation = 0;
                    }
                    this.animId = (this.rotation >> 1) + 2;
                    // half speed on tiles of type 0x40
                    if ((TileMap.tileAt(this.posX, this.posY - 1) & 0x40) == 64) {
                        this.posX += this.count >> 1;
                    } else {
                        this.posX += this.count;
                    }
                    // The wall test is at the body edge, 16 px (barOffset) above the feet. Bit 4
                    // blocks to the right and bit 8 to the left. In autoJumpMode 1 the player
                    // jumps over instead of stopping.
                    if (this.facing == 1) {
                        if (GameScreen.autoJumpMode != 1) {
                            if (TileMap.hasTileType(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
                                if (this.isPlayer) {
                                    this.count = 0;
                                    this.posX = TileMap.snapToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                                } else {
                                    stopMoving();
                                }
                            }
                        } else if (TileMap.hasTileType(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
                            if (this.isPlayer) {
                                this.state = 3;
                                if (this.state == 3) {
                                    this.shapeCol -= 10;
                                }
                            } else {
                                stopMoving();
                            }
                        }
                    } else if (GameScreen.autoJumpMode != 1) {
                        if (TileMap.hasTileType(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
                            if (this.isPlayer) {
                                this.count = 0;
                                this.posX = TileMap.snapToTile(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
                            } else {
                                stopMoving();
                            }
                        }
                    } else if (TileMap.hasTileType(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
                        if (this.isPlayer) {
                            this.state = 3;
                            if (this.state == 3) {
                                this.shapeCol -= 10;
                            }
                        } else {
                            stopMoving();
                        }
                    }
                    if (!this.busy && isLowerAttack()) {
                        this.busy = true;
                        this.armed = false;
                    }
                    // An attack starts only after moving farther than 150 px (player) or 40 px
                    // (others) from the standing spot, measured as the larger of |dx| and |dy|.
                    if (!this.attacking && isUpperAttack() && this.noise >= 500) {
                        this.distance = MathUtils.abs(this.posX - this.hudX);
                        this.distanceY = MathUtils.abs(this.posY - this.frameCounter);
                        this.distance = this.distance > this.distanceY ? this.distance : this.distanceY;
                        if (this.isPlayer && this.distance > 150 || !this.isPlayer && this.distance > 40) {
                            this.attacking = true;
                            AnimEffect.spawnOn(60, this, 1);
                        }
                        this.distanceY = 0;
                        this.distance = 0;
                    }
                    if (this.isPlayer) {
                        // The player's count decays by 1 per tick, and at 0 the state is reset.
                        if (this.count > 0) {
                            this.count--;
                        } else if (this.count < 0) {
                            this.count++;
                        } else {
                            resetState();
                        }
                    }
                    // With no ground below, the player starts falling at 3 px per tick only if its
                    // position differs from the last reported one.
                    if ((TileMap.tileAt(this.posX, this.posY) & 2) != 2) {
                        if (this.isPlayer) {
                            if ((this.posX - this.cursorX != 0 || this.posY - this.cursorY != 0) && this.isPlayer) {
                                this.animId = 7;
                                this.state = 4;
                                this.count = 3 * this.facing;
                                this.dropDelay = 0;
                            }
                        } else {
                            stopMoving();
                        }
                    }
                    if (!this.isPlayer && this.moveTarget != null && abs(this.posX - this.moveTarget.x) > startDistance) {
                        stopMoving();
                    }
                    if (this.busy) {
                        if (MainCanvas.tick % 5 == 0) {
                            // Effects are placed behind the character: 32 px (facing << 5) for the
                            // busy effect and 8 px for dust.
                            AnimEffect.spawnScaled(120, this.posX - (this.facing << 5), this.posY, 0, (byte) this.facing);
                        }
                    } else {
                        GameScreen.getInstance().spawnDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    }
                    markTiles();
                    int effectX = this.posX - (this.facing << 4);
                    int effectY = this.posY;
                    if (this.attacking && this.skills[4].upgrade >= 4 && getRotationGroup() > 0 && MainCanvas.tick % 8 == 0) {
                        if (getRotationGroup() == 1) {
                            AnimEffect.spawnAt(116, effectX, effectY, 2);
                            // break leaves the switch once the matching effect is spawned.
                            break;
                        }
                        if (getRotationGroup() == 2) {
                            AnimEffect.spawnAt(117, effectX, effectY, 2);
                            break;
                        }
                        if (getRotationGroup() == 3) {
                            AnimEffect.spawnAt(118, effectX, effectY, 2);
                        }
                    }
                    break;
                }
                case 3:
                    this.altMode = false;
                    this.comboCountB = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            this.destX = this.posX + 21 + 4;
                            this.destY = this.posY - 30;
                        } else {
                            this.destX = this.posX - 23 - 4;
                            this.destY = this.posY - 30;
                        }
                    }
                    if (GameScreen.autoJumpMode == 1) {
                        if (this.facing == 1) {
                            this.count = 5;
                        } else {
                            this.count = -5;
                        }
                    }
                    if (isLowerAttack()) {
                        this.busy = true;
                        this.armed = false;
                    }
                    // shapeCol is vertical speed, with negative meaning up, and it grows by 1 per
                    // tick. A start of -10 rises 10 + 9 + ... + 1 = 55 px.
                    this.posX += this.count;
                    this.posY += this.shapeCol;
                    // Hitting the map top sets speed to -1, which the increment turns into 0,
                    // ending the ascent this tick.
                    if (this.posY < 0) {
                        this.posY = 0;
                        this.shapeCol = -1;
                    }
                    this.shapeCol++;
                    // do not overshoot the move point horizontally
                    if (!this.isPlayer && this.moveTarget != null) {
                        int dx;
                        if ((dx = this.moveTarget.x - this.posX) > 0) {
                            if (this.count > dx) {
                                this.count = dx;
                            }
                            if (this.count < 0) {
                                this.count = dx;
                            }
                        } else if (dx < 0) {
                            if (this.count < dx) {
                                this.count = dx;
                            }
                            if (this.count > 0) {
                                this.count = dx;
                            }
                        } else {
                            this.count = dx;
                        }
                    }
                    if (this.rotation == 0) {
                        this.animId = 7;
                    } else {
                        this.animId = 23;
                    }
                    if (this.canTurn) {
                        // Frames 8 to 11 show the last four rising ticks, at speeds -3 to 0.
                        if (this.shapeCol == -3) {
                            this.animId = 8;
                        } else if (this.shapeCol == -2) {
                            this.animId = 9;
                        } else if (this.shapeCol == -1) {
                            this.animId = 10;
                        } else if (this.shapeCol == 0) {
                            this.animId = 11;
                        }
                    }
                    if (this.facing == 1) {
                        if ((TileMap.tileAt(this.posX + this.bodyHalfWidth, this.posY - 1) & 4) == 4
                                && this.posX <= TileMap.snapToTile(this.posX + this.bodyHalfWidth) + 12) {
                            this.posX = TileMap.snapToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                            this.count = 0;
                        }
                    } else if ((TileMap.tileAt(this.posX - this.bodyHalfWidth, this.posY - 1) & 8) == 8
                            && this.posX >= TileMap.snapToTile(this.posX - this.bodyHalfWidth) + 12) {
                        this.posX = TileMap.snapToTile(this.posX + 24 - this.bodyHalfWidth) + this.bodyHalfWidth;
                        this.count = 0;
                    }
                    // At the apex, the player switches to state 4 and records fallStartY.
                    // dropDelay is 1 only if canTurn.
                    if (this.shapeCol == 0) {
                        if (this.isPlayer) {
                            this.fallStartY = this.posY;
                            this.state = 4;
                            this.rotation = 0;
                            if (this.canTurn) {
                                this.dropDelay = 1;
                            } else {
                                this.dropDelay = 0;
                            }
                            this.shapeCol = 1;
                        } else {
                            stopMoving();
                        }
                    }
                    // Unlike the earlier zone check, this break only leaves the switch, so the
                    // rest of the tick still runs.
                    if (this.isPlayer && !gameOver && isInsideZone()) {
                        gameOver = true;
                        gameOverShown = true;
                        Service.getInstance().requestRespawn();
                        MainCanvas.clearKeyPressed();
                        MainCanvas.clearKeyHold();
                        break;
                    }
                    if (this.idleCounter < 0) {
                        this.idleCounter++;
                    }
                    // The ceiling test (bit 8192) at head height is made only when posY exceeds
                    // bodyHeight, keeping the probe at or below the map top.
                    if (this.posY > this.bodyHeight && TileMap.hasTileType(this.posX, this.posY - this.bodyHeight, 8192)) {
                        if (this.isPlayer) {
                            this.state = 4;
                            this.rotation = 0;
                            this.dropDelay = 0;
                            this.shapeCol = 1;
                        } else {
                            stopMoving();
                        }
                    }
                    if (!this.isPlayer && this.moveTarget != null && this.posY < this.moveTarget.y) {
                        stopMoving();
                    }
                    break;
                case 4:
                    this.altMode = false;
                    this.comboCountB = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            this.destX = this.posX + 21 + 4;
                            this.destY = this.posY - 19;
                        } else {
                            this.destX = this.posX - 24;
                            this.destY = this.posY - 20;
                        }
                    }
                    updateWalking();
                    break;
                case 5:
                    this.altMode = false;
                    this.comboCountB = 0;
                    this.rotation++;
                    // x closes a quarter of the gap per tick. For the first 7 ticks, y moves by
                    // rotation - 10 (-9 to -3, upward), then closes a quarter of its gap.
                    this.posX += (this.dropDelay - this.posX) / 4;
                    if (this.rotation > 7) {
                        this.posY += (this.idleCounter - this.posY) / 4;
                    } else {
                        this.posY += this.rotation - 10;
                    }
                    // Arrival within 4 px horizontally and 10 px vertically ends the slide in
                    // state 14.
                    if (MathUtils.abs(this.dropDelay - this.posX) < 4 && MathUtils.abs(this.idleCounter - this.posY) < 10) {
                        this.posX = this.dropDelay;
                        this.posY = this.idleCounter;
                        this.state = 14;
                        setLeftOverlay(60);
                        if (this.isPlayer) {
                            GameScreen.getInstance().showDeadMenu();
                        }
                    }
                    this.animId = 21;
                    break;
                case 6:
                    this.altMode = false;
                    this.comboCountB = 0;
                    if (this.animId == 21 && this.actionCode <= 0) {
                        this.animId = 0;
                    }
                    break;
                case 9:
                    this.altMode = false;
                    this.comboCountB = 0;
                    // In state 9, count is a magnitude and facing gives the direction. Reaching
                    // speed 0 turns the first queued point into type 4.
                    this.posX += this.count * this.facing;
                    this.posY += this.fallVelocity;
                    this.fallVelocity++;
                    if (this.rotation == 0) {
                        this.animId = 7;
                    } else {
                        this.animId = 23;
                    }
                    if (this.canTurn) {
                        if (this.fallVelocity == -3) {
                            this.animId = 8;
                        } else if (this.fallVelocity == -2) {
                            this.animId = 9;
                        } else if (this.fallVelocity == -1) {
                            this.animId = 10;
                        } else if (this.fallVelocity == 0) {
                            this.animId = 11;
                        }
                    }
                    if (this.fallVelocity == 0) {
                        this.state = 6;
                        ((Point3) this.eventQueue.firstElement()).z = 4;
                        this.rotation = 0;
                        this.shapeCol = 1;
                    }
                    break;
                case 10: {
                    this.altMode = false;
                    this.comboCountB = 0;
                    // Leaving tiles with bit 64 ends state 10 and switches to state 4.
                    if (!TileMap.hasTileType(this.posX, this.posY, 64)) {
                        this.state = 4;
                    }
                    this.rotation++;
                    if (this.rotation >= 5) {
                        this.rotation = 0;
                    }
                    this.animId = this.rotation + 2;
                    if (this.facing == 1) {
                        if (TileMap.hasTileType(this.posX + this.bodyHalfWidth, this.posY - 1, 4)) {
                            this.count = 0;
                            this.posX = TileMap.snapToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                        }
                    } else if (TileMap.hasTileType(this.posX - this.bodyHalfWidth - 1, this.posY - 1, 8)) {
                        this.count = 0;
                        this.posX = TileMap.snapToTile(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
                    }
                    this.posX += this.count;
                    if (this.count > 0) {
                        this.count--;
                    } else if (this.count < 0) {
                        this.count++;
                    } else if (this.posX - this.cursorX != 0) {
                        if (this.isPlayer && System.currentTimeMillis() - (this.lastSave + maxHealth) >= 0L) {
                            flipPending = true;
                        }
                        this.state = 11;
                    }
                    GameScreen.getInstance();
                    GameScreen.spawnSplash(this.posX, this.posY);
                    GameScreen.getInstance().spawnDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    break;
                }
                case 11:
                    this.altMode = false;
                    this.comboCountB = 0;
                    updateDropping();
                    break;
                case 12:
                    this.altMode = false;
                    this.comboCountB = 0;
                    updateJumping();
                    break;
                case 13:
                    this.altMode = false;
                    this.comboCountB = 0;
                    break;
                case 14:
                    this.altMode = false;
                    this.comboCountB = 0;
                    break;
                default:
                    break;
            }
        }

        // a pending death position was set
        if (this.ignoreA != 0 || this.ignoreB != 0) {
            short targetX = this.ignoreA;
            short targetY = this.ignoreB;
            if (this.isPlayer) {
                gameOverShown = true;
                for (int i = 0; i < GameScreen.chars.size(); i++) {
                    ((Actor) GameScreen.chars.elementAt(i)).allyTypeB = -9999;
                }
            }
            this.state = 5;
            // In state 5, dropDelay and idleCounter are reused as the x and y that the dying slide
            // moves toward.
            this.dropDelay = targetX;
            this.idleCounter = targetY;
            this.rotation = 0;
            // hp acts as current HP. Zeroing it also stops the effect, regen and
            // automatic-potion blocks, since they all require hp > 0.
            this.hp = 0;
            this.allyTypeA = -9999;
            this.allyTypeB = -9999;
            this.ignoreA = 0;
            this.ignoreB = 0;
        }

        // delayed teleport: [0] counter, [1] x, [2] y
        if (this.buffValues != null) {
            if (this.buffValues[0] == 0) {
                this.buffValues[0]++;
                AnimEffect.spawnOn(60, this, 1);
            } else if (this.buffValues[0] < 10) {
                this.buffValues[0]++;
            } else {
                this.posX = this.buffValues[1];
                this.posY = this.buffValues[2];
                this.buffValues = null;
                AnimEffect.spawnOn(60, this, 1);
                if (this.isPlayer) {
                    // Effect 38 gets parameter 1 when the landing point has no ground bit (2), and
                    // the character falls (state 4). On ground it gets 0.
                    if ((TileMap.tileAt(this.posX, this.posY) & 2) != 2) {
                        this.state = 4;
                        getInstance().addEffect(GameScreen.effectAnims[38], 1);
                    } else {
                        getInstance().addEffect(GameScreen.effectAnims[38], 0);
                    }
                }
            }
        }

        // Another character with no queued moves and a nonzero tile position is snapped there and
        // set to state 6 if alive. A zero in either coordinate disables this.
        if (!this.isPlayer && this.eventQueue.size() == 0 && this.tileX != 0 && this.tileY != 0 && this.moveTarget == null) {
            if (this.tileX != this.posX) {
                this.posX = this.tileX;
            }
            if (this.tileY != this.posY) {
                this.posY = this.tileY;
            }
            if (this.hp > 0) {
                this.state = 6;
            }
        }

        // comboCountA cycles from 0 to 5.
        this.comboCountA++;
        if (this.comboCountA > 5) {
            this.comboCountA = 0;
        }
        checkStuck();
        super.updateAction((byte) 0, this.state);
    }

    /**
     * Read directly for elementType and job in the partner tests of updateTargets, while positions
     * there come from getInstance().
     */
    private static Actor instance;
    public int moveX;
    public int moveY;
    public int frame;
    public int frameDelay;
    public int actionId;
    public int skillId;
    public long lastHitTime;
    public byte elementType;
    public Npc targetNpc;
    public boolean dead;
    /**
     * Action filters for updateTargets. When all are false any nearby action qualifies. When any
     * is set, an action must match a set flag's type test.
     */
    public static boolean lockOnTouch;
    public static boolean seekMages;
    public static boolean autoRepeat = false;
    public static boolean rotateLeft = false;
    public static boolean seekSpecial = false;
    public static boolean comboOn = false;
    public static boolean requireEquip = false;
    public static int selectedIndex;
    public static int scrollOffset;
    /**
     * While set, updateTargets keeps all current targets as long as any one of them is on screen.
     * It is cleared the first time none is.
     */
    public static boolean isSoundReady;

    /**
     * Chooses targets for four categories: 0 targetMob, 1 targetNpc, 2 partner, 3 questInfo. A
     * target that is still in range is kept and the method returns at once. Otherwise that target
     * is dropped and the nearest qualifying candidate is searched for. Distance is max(|dx|,
     * |dy|), measured from getInstance().
     */
    private void updateTargets()
    {
        // A partner flagged dead2 is dropped every call, even on ticks where no scan runs.
        if ( partner != null && partner.dead2 ) partner = null;
        // States 15 and dead drop the partner here only while isSoundReady is set. The partner
        // checks further down cover the other ticks.
        if ( isSoundReady && partner != null && ( partner.state == 15 || partner.dead ) ) partner = null;
        // The scan runs only on odd ticks, and only while canAttackPlayer(partner) is false.
        if ( MainCanvas.tick % 2 != 0 && ! canAttackPlayer( partner ) )
        {
            // Extends the top edge of the item search box by 40 for job indices 0, 1, 3 and 5
            // unless inputMode is 1. Every other job uses 0.
            int vPixelexibeItem = 0;
            if ( job.index == 0 || job.index == 1 || job.index == 3 || job.index == 5 )
            {
                if ( GameScreen.inputMode != 1 ) vPixelexibeItem = 40;
                else vPixelexibeItem = 0;
            }
            
            // closest distance found per category: 0 item, 1 npc, 2 player, 3 action
            final int[] vDistancia = { -1, -1, -1, -1 };
            // Visible rectangle with a 10-unit margin on the left, right and bottom. The bottom
            // edge also excludes the HUD. x3 is a y bound despite its name. For example, cameraX
            // 100 and width 240 give x from 90 to 350.
            final int x = GameScreen.cameraX - 10;
            final int x2 = GameScreen.cameraX + MainCanvas.screenWidth + 10;
            final int y = GameScreen.cameraY;
            final int x3 = GameScreen.cameraY + MainCanvas.screenHeight - GameScreen.hudHeight + 10;
            
            // When isSoundReady is set, finding any current target still inside the screen
            // rectangle returns before anything is rescanned or reselected. The flag is cleared
            // only once none of them is visible, so this hold lasts until the first miss.
            if ( isSoundReady )
            {
                // Items in state 0, 1 or 8 do not hold the selection here. Npcs, partners and
                // actions only need to be inside the rectangle.
                if (((
                			targetMob != null &&
                			targetMob.status != 1 &&
                			targetMob.status != 8 &&
                			targetMob.status != 0 && 
                			x <= targetMob.x && 
                			targetMob.x <= x2 && 
                			y <= targetMob.y && 
                			targetMob.y <= x3
                			) || 
                			( 
                					targetNpc != null && 
                					x <= targetNpc.posX &&
                					targetNpc.posX <= x2 &&
                					y <= targetNpc.posY &&
                					targetNpc.posY <= x3
                			)) || 
                			( 
                					partner != null && 
                					x <= partner.posX &&
                					partner.posX <= x2 &&
                					y <= partner.posY && 
                					partner.posY <= x3
                			 ) 
                			||
                			( 
                					questInfo != null && 
                					x <= questInfo.x && 
                					questInfo.x <= x2 && 
                					y <= questInfo.y && 
                					questInfo.y <= x3
                			) )
                {
                    return;
                }
                // From here on the normal range checks apply until something sets isSoundReady
                // again.
                isSoundReady = false;
            }
            
            // With no current action, candidates must lie within 48 on both axes. With a current
            // one, the rescan below uses the screen rectangle instead.
            if ( questInfo == null )
            {
                for ( int i = 0; i < GameScreen.questInfos.size(); i++ )
                {
                    final QuestInfo acao = (QuestInfo) GameScreen.questInfos.elementAt( i );
                    // Positions are taken from getInstance(), not from this object's posX and
                    // posY.
                    final int dx = Math.abs( getInstance().posX - acao.x );
                    final int dy = Math.abs( getInstance().posY - acao.y );
                    // Chebyshev distance: dx 30 and dy 12 give 30.
                    final int dist = ( dx > dy ) ? dx : dy;

                    // The first in-range action is taken regardless of distance; after that only a
                    // strictly smaller one replaces it, so ties keep the earlier list entry. In
                    // autoMode questInfo stays null, so every match passes and vDistancia[3] ends
                    // as the distance of the last match.
                    if ( 
                            dx <= 48 &&
                            dy <= 48 &&
                            ( 
                    				questInfo == null || dist < vDistancia[3]
                            ) 
                    )
                    {
                    	
                        // In restricted input mode only type 19 actions qualify, and the filter
                        // flags are not consulted.
                        if ( GameScreen.inputMode != 0 && GameScreen.isRestricted() )
                        {
                            if ( acao.type.type == 19 )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                        }
                        else
                        {
                            // With every filter flag off, any nearby action qualifies. Otherwise
                            // an action qualifies only if some set flag matches its type, checked
                            // in this order. comboOn has no matching test, so comboOn set on its
                            // own rejects every action.
                            if( 
                                    ! lockOnTouch &&
                                    ! seekMages     &&
                                    ! autoRepeat    && 
                                    ! rotateLeft    &&
                                    ! seekSpecial   &&
                                    ! comboOn
                            )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                            else
                            {
                                if ( 
                                        lockOnTouch &&
                                        acao.type.type == 19
                                )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                else
                                {
                                    if ( 
                                            seekMages &&
                                            ( 
                                                    acao.type.type == 16 ||
                                                    acao.type.type == 17
                                            )
                                    )
                                    {
                                        if ( GameScreen.autoMode ) questInfo = null;
                                        else questInfo = acao;
                                        
                                        vDistancia[3] = dist;
                                    }
                                    else
                                    {
                                        if ( autoRepeat && acao.type.type == 26 )
                                        {
                                            if ( GameScreen.autoMode ) questInfo = null;
                                            else questInfo = acao;
                                            
                                            vDistancia[3] = dist;
                                        }
                                    
                                        else
                                        {
                                            if ( 
                                                    rotateLeft &&
                                                    acao.type.isRotating()
                                            )
                                            {
                                                if ( GameScreen.autoMode ) questInfo = null;
                                                else questInfo = acao;
                                                
                                                vDistancia[3] = dist;
                                            }
                                            else
                                            {
                                                if ( 
                                                        seekSpecial &&
                                                        acao.type.isSpecial()
                                                )
                                                {
                                                    if ( GameScreen.autoMode ) questInfo = null;
                                                    else questInfo = acao;
                                                    
                                                    vDistancia[3] = dist;
                                                }
                                            }
                                        }
                                    
                                    }
                                
                                }
                            
                            }
                        
                        }
                    }
                }
            }
            else
            {
                // Uses the screen rectangle, not the 48-unit box used when questInfo is empty. A
                // current action is therefore kept farther away than a new one would be picked.
                if (
                		x <= questInfo.x && 
                		questInfo.x <= x2 && 
                		y <= questInfo.y && 
                		questInfo.y <= x3
                		) // não resetar
                {
                    clearSelection( 3 );
                    return;
                }
                
                // Cleared so that the first match in the loop below is accepted unconditionally.
                questInfo = null;
                
                for ( int i = 0; i < GameScreen.questInfos.size(); i++ )
                {
                    final QuestInfo acao = (QuestInfo) GameScreen.questInfos.elementAt( i );
                    final int dx = Math.abs( getInstance().posX - acao.x );
                    final int dy = Math.abs( getInstance().posY - acao.y );
                    final int dist = ( dx > dy ) ? dx : dy;

                    if ( 
                            x <= acao.x &&
                            acao.x <= x2 &&
                            y <= acao.y && 
                            acao.y <= x3 && 
                            ( 
                                    questInfo == null || 
                                    dist < vDistancia[3] // menor distancia
                            ) 
                    )
                    {
                        GameScreen.getInstance();
                        if ( GameScreen.inputMode != 0 )
                        {
                            GameScreen.getInstance();
                            if ( GameScreen.isRestricted() )
                            {
                                if ( acao.type.type == 19 )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                // Restricted mode stops here for every action, matching type 19 or
                                // not, so the filter flags below never apply to it.
                                continue;
                            }
                        }
                        
                        if ( 
                                ! lockOnTouch &&
                                ! seekMages   &&
                                ! autoRepeat  &&
                                ! rotateLeft  &&
                                ! seekSpecial &&
                                ! comboOn
                        )
                        {
                            if ( GameScreen.autoMode ) questInfo = null;
                            else questInfo = acao;
                            
                            vDistancia[3] = dist;
                        }
                        else
                        {
                            if ( lockOnTouch && acao.type.type == 19 )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                            else
                            {
                                if ( 
                                        seekMages &&
                                        ( 
                                                acao.type.type == 16 ||
                                                acao.type.type == 17
                                        )
                                )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                else
                                {
                                    if ( autoRepeat && acao.type.type == 26 )
                                    {
                                        if ( GameScreen.autoMode ) questInfo = null;
                                        else questInfo = acao;
                                        
                                        vDistancia[3] = dist;
                                    }
                                    else
                                    {
                                        if ( rotateLeft && acao.type.isRotating() )
                                        {
                                            if ( GameScreen.autoMode ) questInfo = null;
                                            else questInfo = acao;
                                            
                                            vDistancia[3] = dist;
                                        }
                                        else
                                        {
                                            if ( seekSpecial && acao.type.isSpecial() )
                                            {
                                                if ( GameScreen.autoMode ) questInfo = null;
                                                else questInfo = acao;
                                                
                                                vDistancia[3] = dist;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Maps other than mapType 3 and mapId 111 use the wider item box, the template 202 and
            // dropType filters, the mapType 1 npc rule and the npc box for players. The else
            // branch has a narrower item box and element-based player rules.
            if ( TileMap.mapType != 3 && TileMap.mapId != 111 )
            {
                // Item box: x within posX ± (blockX + 10); y from posY - blockY - vPixelexibeItem
                // down to posY + blockY. The bottom is capped at 30 below the player, so posY 100
                // with blockY 50 gives a bottom of 130, not 150.
                final int x4 = getInstance().posX - getInstance().getBlockX() - 10;
                final int x5 = getInstance().posX + getInstance().getBlockX() + 10;
                final int y2 = getInstance().posY - getInstance().getBlockY() - vPixelexibeItem;
                int y3 = getInstance().posY + getInstance().getBlockY();
                
                if ( y3 > getInstance().posY + 30 ) y3 = getInstance().posY + 30;
                if ( targetMob == null )
                {
                    for ( int i2 = 0; i2 < GameScreen.mobs.size(); ++i2 )
                    {
                        final Mob item = (Mob) GameScreen.mobs.elementAt( i2 );
                        final int dx2 = Math.abs( getInstance().posX - item.x );
                        final int dy2 = Math.abs( getInstance().posY - item.y );
                        final int dist2 = ( dx2 > dy2 ) ? dx2 : dy2;
                        
                        // Templates 97, 98 and 167 are skipped when this player's elementType is
                        // 4, and 96, 99 and 166 when it is 5. Template 202 never qualifies,
                        // whatever its state or visibility, because of the plain templateId != 202
                        // term. In autoMode, items with dropType 3 are skipped.
                        if ( 
                                ( 
                                        item.templateId != 97 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 98 || 
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                (
                                        item.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 166 || 
                                        getInstance().elementType != 5
                                ) && 
                                (
                                        item.templateId != 202 || 
                                        item.status != 8 || 
                                        item.isVisible()
                                ) && 
                                ( 
                                        ! GameScreen.autoMode || 
                                        item.dropType != 3
                                ) && 
                                item.templateId != 202 && 
                                x4 <= item.x &&
                                item.x <= x5 &&
                                y2 <= item.y && 
                                item.y <= y3 &&
                                item.status != 0 &&
                                item.status != 1 && 
                                ( 
                                        targetMob == null || 
                                        dist2 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetMob = item;
                            vDistancia[0] = dist2;
                        }
                    }
                }
                else
                {
                    // Keeping the current item checks only state and position. The template and
                    // dropType filters apply only when a new item is chosen.
                    if ( 
                            targetMob.status != 1 &&
                            targetMob.status != 0 && 
                            x4 <= targetMob.x &&
                            targetMob.x <= x5 && 
                            y2 <= targetMob.y && 
                            targetMob.y <= y3
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 0 );
                        return;
                    }
                    
                    // Reset so the rescan accepts its first match.
                    targetMob = null;
                    for ( int i2 = 0; i2 < GameScreen.mobs.size(); ++i2 )
                    {
                        final Mob item = (Mob) GameScreen.mobs.elementAt( i2 );
                        final int dx2 = Math.abs( getInstance().posX - item.x );
                        final int dy2 = Math.abs( getInstance().posY - item.y );
                        final int dist2 = ( dx2 > dy2 ) ? dx2 : dy2;
                        
                        // Same filter as the first item scan, so a replacement target obeys the
                        // same template, element and dropType rules.
                        if ( 
                                ( 
                                        item.templateId != 97 || 
                                        getInstance().elementType != 4
                                ) && (
                                        item.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 98 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 166 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 202 || 
                                        item.status != 8 || 
                                        item.isVisible()
                                ) && 
                                ( 
                                        ! GameScreen.autoMode || 
                                        item.dropType != 3
                                ) && 
                                item.templateId != 202 && 
                                x4 <= item.x &&
                                item.x <= x5 && 
                                y2 <= item.y &&
                                item.y <= y3 && 
                                item.status != 0 && 
                                item.status != 1 &&
                                ( 
                                        targetMob == null || 
                                        dist2 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetMob = item;
                            vDistancia[0] = dist2;
                        }
                    }
                }
                
                // Default npc box is ±80 by ±30. Npcs with typeInfo.id 13 use a ±20 by ±10 box
                // instead.
                final int x6 = getInstance().posX - 80;
                final int x7 = getInstance().posX + 80;
                final int y4 = getInstance().posY - 30;
                final int y5 = getInstance().posY + 30;
                int x10 = x6;
                int x11 = x7;
                int y6 = y4;
                int y7 = y5;
                
                // The keep check below must test the current npc against the box of its own type.
                if ( targetNpc != null && targetNpc.typeInfo.type == 13 )
                {
                    x10 = getInstance().posX - 20;
                    x11 = getInstance().posX + 20;
                    y6 = getInstance().posY - 10;
                    y7 = getInstance().posY + 10;
                }
                
                if ( targetNpc == null )
                {
                    for ( int i3 = 0; i3 < GameScreen.npcs.size(); ++i3 )
                    {
                        final Npc npc = (Npc) GameScreen.npcs.elementAt( i3 );
                        
                        // On mapType 1 no npc passes this test, so none is selected in this
                        // branch.
                        if ( npc.state != 15 && TileMap.mapType != 1 )
                        {
                            final int dx3 = Math.abs( getInstance().posX - npc.posX );
                            final int dy3 = Math.abs( getInstance().posY - npc.posY );
                            final int dist3 = ( dx3 > dy3 ) ? dx3 : dy3;
                            
                            // Restored for each npc because the previous iteration may have
                            // narrowed the box for a type 13 npc.
                            x10 = x6;
                            x11 = x7;
                            y6 = y4;
                            y7 = y5;
                            
                            if ( npc.typeInfo.type == 13 )
                            {
                                x10 = getInstance().posX - 20;
                                x11 = getInstance().posX + 20;
                                y6 = getInstance().posY - 10;
                                y7 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x10 <= npc.posX && 
                                    npc.posX <= x11 &&
                                    y6 <= npc.posY && 
                                    npc.posY <= y7 &&
                                    ( 
                                            targetNpc == null || 
                                            dist3 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // In autoMode with inputMode 1 the loop stops at the first npc in
                                // range without assigning it. The refreshTarget call below only
                                // runs when the options are not enabled.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc;
                                vDistancia[1] = dist3;
                            }
                        }
                    }
                }
                else
                {
                    // The box here is the one chosen above for the current npc's type.
                    if ( 
                            x10 <= targetNpc.posX && 
                            targetNpc.posX <= x11 &&
                            y6 <= targetNpc.posY && 
                            targetNpc.posY <= y7
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 1 );
                        return;
                    }
                    // Called before the rescan so the current npc is let go even if no replacement
                    // is found.
                    releaseNpc();
                    
                    for ( int i3 = 0; i3 < GameScreen.npcs.size(); ++i3 )
                    {
                        final Npc npc = (Npc) GameScreen.npcs.elementAt( i3 );
                        
                        if ( npc.state != 15 && TileMap.mapType != 1 )
                        {
                            final int dx3 = Math.abs( getInstance().posX - npc.posX );
                            final int dy3 = Math.abs( getInstance().posY - npc.posY );
                            final int dist3 = ( dx3 > dy3 ) ? dx3 : dy3;
                            x10 = x6;
                            x11 = x7;
                            y6 = y4;
                            y7 = y5;
                            
                            if ( npc.typeInfo.type == 13 )
                            {
                                x10 = getInstance().posX - 20;
                                x11 = getInstance().posX + 20;
                                y6 = getInstance().posY - 10;
                                y7 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x10 <= npc.posX && 
                                    npc.posX <= x11 &&
                                    y6 <= npc.posY && 
                                    npc.posY <= y7 &&
                                    ( 
                                            targetNpc == null || 
                                            dist3 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // Same rule as the first scan: in autoMode with inputMode 1 the
                                // first npc in range ends the loop and is not assigned.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc;
                                vDistancia[1] = dist3;
                            }
                        }
                    }
                }
                
                // parceiros dentro do alcance (mesma area usada para os npcs)
                if ( partner == null )
                {
                    // x10..y7 still hold whatever box the npc step left behind. If the last npc
                    // examined had typeInfo.id 13, players are tested against the narrow ±20/±10
                    // box, not ±80/±30.
                    for ( int i4 = 0; i4 < GameScreen.chars.size(); ++i4 )
                    {
                        final Actor player = (Actor) GameScreen.chars.elementAt( i4 );
                        // ignoreA and ignoreB are read from this player, not from the candidate.
                        // While either is nonzero, no player can become the partner.
                        if ( 
                        		! player.dead2 && 
                        		( 
                        				player.state != 15 && 
                        				! player.dead &&
                                        player.charId < -1 && 
                                        ignoreA == 0 && 
                                        ignoreB == 0 && 
                                        player.state != 14 && 
                                        player.state != 5
                        		) )
                        {
                            final int dx4 = Math.abs( getInstance().posX - player.posX );
                            final int dy4 = Math.abs( getInstance().posY - player.posY );
                            final int dist4 = ( dx4 > dy4 ) ? dx4 : dy4;
                            if ( 
                            		x10 <= player.posX && 
                            		player.posX <= x11 && 
                            		y6 <= player.posY &&
                            		player.posY <= y7 && 
                            		( 
                            				partner == null || 
                            				dist4 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player;
                                vDistancia[2] = dist4;
                            }
                        }
                    }
                }
                else
                {
                    // A kept partner must still be in range, not in state 15 and not dead. The
                    // charId and ignore checks apply only to new candidates.
                    if ( 
                    		x10 <= partner.posX && 
                    		partner.posX <= x11 && 
                    		y6 <= partner.posY && 
                    		partner.posY <= y7 && 
                    		partner.state != 15 && 
                    		! partner.dead
                    )
                    {
                        clearSelection( 2 );
                        return;
                    }
                    partner = null;
                    for ( int i4 = 0; i4 < GameScreen.chars.size(); ++i4 )
                    {
                        final Actor player = (Actor) GameScreen.chars.elementAt( i4 );
                        
                        if ( 
                        		! player.dead2 && 
                        		( 
                        				player.state != 15 && 
                        				! player.dead &&
                                        player.charId < 0 && 
                                        ignoreA == 0 && 
                                        ignoreB == 0 && 
                                        player.state != 14 && 
                                        player.state != 5
                                ) )
                        {
                            final int dx4 = Math.abs( getInstance().posX - player.posX );
                            final int dy4 = Math.abs( getInstance().posY - player.posY );
                            final int dist4 = ( dx4 > dy4 ) ? dx4 : dy4;
                            if ( 
                            		x10 <= player.posX && 
                            		player.posX <= x11 && 
                            		y6 <= player.posY && 
                            		player.posY <= y7 && 
                            		( 
                            				partner == null || 
                            				dist4 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player;
                                vDistancia[2] = dist4;
                            }
                        }
                    }
                }
                
                // Only in autoMode with inputMode 1, the mode in which the npc loops above never
                // assign a target.
                if ( GameScreen.autoMode && GameScreen.inputMode == 1 && ! GameScreen.getInstance().enabled ) 
                {
                	GameScreen.refreshTarget();
                }
            }
            else
            {
                // Same item box without the 10-unit side margin. The template 202, visibility and
                // dropType filters are not applied on these maps.
                final int x14 = getInstance().posX - getInstance().getBlockX();
                final int x15 = getInstance().posX + getInstance().getBlockX();
                final int y10 = getInstance().posY - getInstance().getBlockY() - vPixelexibeItem;
                int y11 = getInstance().posY + getInstance().getBlockY();
                
                // Same cap as above: the bottom edge is never more than 30 below the player.
                if ( y11 > getInstance().posY + 30 ) y11 = getInstance().posY + 30;
                
                if ( targetMob == null )
                {
                    for ( int i5 = 0; i5 < GameScreen.mobs.size(); ++i5 )
                    {
                        final Mob item2 = (Mob) GameScreen.mobs.elementAt( i5 );
                        final int dx5 = Math.abs( getInstance().posX - item2.x );
                        final int dy5 = Math.abs( getInstance().posY - item2.y );
                        final int dist5 = ( dx5 > dy5 ) ? dx5 : dy5;
                        
                        if ( 
                        		( 
                        				item2.templateId != 97 || 
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 96 ||
                        				getInstance().elementType != 5
                        		) && 
                        		( 
                        				item2.templateId != 98 ||
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 167 || 
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 99 ||
                        				getInstance().elementType != 5
                        		) && 
                        		( 
                        				item2.templateId != 166 || 
                        				getInstance().elementType != 5
                        		) && 
                        		x14 <= item2.x && 
                        		item2.x <= x15 && 
                        		y10 <= item2.y && 
                        		item2.y <= y11 && 
                        		item2.status != 0 && 
                        		item2.status != 1 && 
                        		( 
                        				targetMob == null || 
                        				dist5 < vDistancia[0]
                        		) // prioridade para distancia
                        )
                        {
                            targetMob = item2;
                            vDistancia[0] = dist5;
                        }
                    }
                }
                else
                {
                    if ( 
                    		targetMob.status != 1 && 
                    		targetMob.status != 0 && 
                    		x14 <= targetMob.x && 
                    		targetMob.x <= x15 && 
                    		y10 <= targetMob.y && 
                    		targetMob.y <= y11
                    )
                    {
                        clearSelection( 0 );
                        return;
                    }
                    targetMob = null;
                    for ( int i5 = 0; i5 < GameScreen.mobs.size(); ++i5 )
                    {
                        final Mob item2 = (Mob) GameScreen.mobs.elementAt( i5 );
                        final int dx5 = Math.abs( getInstance().posX - item2.x );
                        final int dy5 = Math.abs( getInstance().posY - item2.y );
                        final int dist5 = ( dx5 > dy5 ) ? dx5 : dy5;
                        
                        if ( 
                                ( 
                                        item2.templateId != 97 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item2.templateId != 98 || 
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item2.templateId != 166 ||
                                        getInstance().elementType != 5
                                ) && 
                                x14 <= item2.x && 
                                item2.x <= x15 && 
                                y10 <= item2.y && 
                                item2.y <= y11 && 
                                item2.status != 0 && 
                                item2.status != 1 && 
                                ( 
                                		targetMob == null || 
                                		dist5 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetMob = item2;
                            vDistancia[0] = dist5;
                        }
                    }
                }
                
                final int x16 = getInstance().posX - 80;
                final int x17 = getInstance().posX + 80;
                final int y12 = getInstance().posY - 30;
                final int y13 = getInstance().posY + 30;
                int x20 = x16;
                int x21 = x17;
                int y14 = y12;
                int y15 = y13;
                if ( targetNpc != null && targetNpc.typeInfo.type == 13 )
                {
                    x20 = getInstance().posX - 20;
                    x21 = getInstance().posX + 20;
                    y14 = getInstance().posY - 10;
                    y15 = getInstance().posY + 10;
                }
                
                if ( targetNpc == null )
                {
                    for ( int i6 = 0; i6 < GameScreen.npcs.size(); ++i6 )
                    {
                        final Npc npc2 = (Npc) GameScreen.npcs.elementAt( i6 );
                        // Unlike the other branch, mapType is not checked, so npcs are selectable
                        // on any map that reaches here.
                        if ( npc2.state != 15 )
                        {
                            final int dx6 = Math.abs( getInstance().posX - npc2.posX );
                            final int dy6 = Math.abs( getInstance().posY - npc2.posY );
                            final int dist6 = ( dx6 > dy6 ) ? dx6 : dy6;
                            
                            // Recomputed for each npc because a type 13 npc on the previous
                            // iteration narrows the box.
                            x20 = getInstance().posX - 80;
                            x21 = getInstance().posX + 80;
                            y14 = getInstance().posY - 30;
                            y15 = getInstance().posY + 30;
                            
                            if ( npc2.typeInfo.type == 13 )
                            {
                                x20 = getInstance().posX - 20;
                                x21 = getInstance().posX + 20;
                                y14 = getInstance().posY - 10;
                                y15 = getInstance().posY + 10;
                            }
                            
                            if ( 
                            		x20 <= npc2.posX && 
                            		npc2.posX <= x21 && 
                            		y14 <= npc2.posY &&
                            		npc2.posY <= y15 && 
                            		( 
                            				targetNpc == null ||
                            				dist6 < vDistancia[1]
                            		) // prioridade para distancia
                            )
                            {
                                // In autoMode with inputMode 1 the first npc in range ends the
                                // loop and is not assigned.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc2;
                                vDistancia[1] = dist6;
                            }
                        }
                    }
                }
                else
                {
                    if ( 
                            x20 <= targetNpc.posX && 
                            targetNpc.posX <= x21 &&
                            y14 <= targetNpc.posY && 
                            targetNpc.posY <= y15
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 1 );
                        return;
                    }
                    releaseNpc();
                    
                    for ( int i6 = 0; i6 < GameScreen.npcs.size(); ++i6 )
                    {
                        final Npc npc2 = (Npc) GameScreen.npcs.elementAt( i6 );
                        if ( npc2.state != 15 )
                        {
                            final int dx6 = Math.abs( getInstance().posX - npc2.posX );
                            final int dy6 = Math.abs( getInstance().posY - npc2.posY );
                            final int dist6 = ( dx6 > dy6 ) ? dx6 : dy6;
                            
                            x20 = getInstance().posX - 80;
                            x21 = getInstance().posX + 80;
                            y14 = getInstance().posY - 30;
                            y15 = getInstance().posY + 30;
                            
                            if ( npc2.typeInfo.type == 13 )
                            {
                                x20 = getInstance().posX - 20;
                                x21 = getInstance().posX + 20;
                                y14 = getInstance().posY - 10;
                                y15 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x20 <= npc2.posX && 
                                    npc2.posX <= x21 &&
                                    y14 <= npc2.posY && 
                                    npc2.posY <= y15 &&
                                    ( 
                                            targetNpc == null || 
                                            dist6 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // Same early exit as the first scan, again without assigning the
                                // npc.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc2;
                                vDistancia[1] = dist6;
                            }
                        }
                    }
                }
                
                // Players use their own ±40 by ±30 box here, independent of the npc box.
                final int x22 = getInstance().posX - 40;
                final int x23 = getInstance().posX + 40;
                final int y16 = getInstance().posY - 30;
                final int y17 = getInstance().posY + 30;
                
                if ( partner == null )
                {
                    for ( int i7 = 0; i7 < GameScreen.chars.size(); ++i7 )
                    {
                        final Actor player2 = (Actor) GameScreen.chars.elementAt( i7 );
                        
                        // On maps other than 111, a candidate needs an elementType different from
                        // instance's and a state other than 14 or 5. On map 111, jobs other than
                        // index 6 need the same: a different element and a state other than 14 or
                        // 5.
                        if ( 
                        		! player2.dead2 && 
                        		( 
                        				TileMap.mapId != 111
                        				? ( 
                        						player2.state != 15 &&
                        						! player2.dead && 
                        						player2.elementType != instance.elementType && 
                        						ignoreA == 0 && 
                        						ignoreB == 0 && 
                        						player2.state != 14 && 
                        						player2.state != 5 
                                        )
                                        : ( 
                                        		player2.state != 15 && 
                                        		! player2.dead && 
                                        		ignoreA == 0 && 
                                        		ignoreB == 0 && 
                                                ( 
                                                		( 
                                                				instance.job.index == 6 && 
                                                				( 
                                                						( 
                                                								instance.elementType == player2.elementType && 
                                                								( 
                                                										player2.state == 14 && 
                                                										player2.state == 5
                                                								) 
                                                						) || 
                                                						( 
                                                								instance.elementType != player2.elementType && 
                                                								( 
                                                										player2.state != 14 && 
                                                										player2.state != 5
                                                								) 
                                                						) 
                                                				) 
                                                		) || 
                                                		( 
                                                				( 
                                                						instance.job.index != 6 && 
                                                						instance.elementType != player2.elementType && 
                                                						( 
                                                								player2.state != 14 && 
                                                								player2.state != 5
                                                						) 
                                                                )
                                                        )
                                                ) 
                                         )
                        		) 
                        		)
                        {
                            final int dx7 = Math.abs( getInstance().posX - player2.posX );
                            final int dy7 = Math.abs( getInstance().posY - player2.posY );
                            final int dist7 = ( dx7 > dy7 ) ? dx7 : dy7;
                            
                            if ( 
                            		x22 <= player2.posX && 
                            		player2.posX <= x23 && 
                            		y16 <= player2.posY &&
                            		player2.posY <= y17 && 
                            		( 
                            				partner == null || 
                            				dist7 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player2;
                                vDistancia[2] = dist7;
                            }
                        }
                    }
                }
                else
                {
                    // A kept partner here must also be outside states 14 and 5, unlike the keep
                    // check on the other map branch.
                    if ( 
                            x22 <= partner.posX &&
                            partner.posX <= x23 &&
                            y16 <= partner.posY && 
                            partner.posY <= y17 && 
                            partner.state != 15 && 
                            ! partner.dead && 
                            partner.state != 14 && 
                            partner.state != 5
                    )
                    {
                        clearSelection( 2 );
                        return;
                    }
                    // Cleared so the rescan accepts its first match.
                    partner = null;
                    
                    for ( int i7 = 0; i7 < GameScreen.chars.size(); ++i7 )
                    {
                        final Actor player2 = (Actor) GameScreen.chars.elementAt( i7 );
                        if ( 
                        		! player2.dead2 && 
                        		( 
                        				TileMap.mapId != 111
                        				? ( 
                        						player2.state != 15 &&
                                                ! player2.dead && 
                                                player2.elementType != instance.elementType && 
                                                ignoreA == 0 && 
                                                ignoreB == 0 && 
                                                player2.state != 14 && 
                                                player2.state != 5 
                                       )
                                       : ( 
                                    		   player2.state != 15 && 
                                    		   ! player2.dead && 
                                    		   ignoreA == 0 && 
                                    		   ignoreB == 0 && 
                                               ( 
                                            		   ( 
                                            				   instance.job.index == 6 && 
                                            				   ( 
                                            						   ( 
                                            								   instance.elementType == player2.elementType && 
                                            								   ( 
                                            										   player2.state == 14 && 
                                            										   player2.state == 5
                                            								   ) 
                                            							) || 
                                            								( 
                                            										instance.elementType != player2.elementType && 
                                            										( 
                                            												player2.state != 14 && 
                                            												player2.state != 5
                                            										) 
                                                                    ) 
                                            				   ) 
                                            		    ) || 
                                            		    ( 
                                            		    		instance.job.index != 6 && 
                                            		    		instance.elementType != player2.elementType && 
                                            		    		( 
                                            		    				player2.state != 14 && 
                                            		    				player2.state != 5
                                            		    		) 
                                                		)
                                               ) 
                                       )
                        		) 
                        		)
                        {
                            final int dx7 = Math.abs( getInstance().posX - player2.posX );
                            final int dy7 = Math.abs( getInstance().posY - player2.posY );
                            final int dist7 = ( dx7 > dy7 ) ? dx7 : dy7;
                            if ( 
                            		x22 <= player2.posX && 
                            		player2.posX <= x23 && 
                            		y16 <= player2.posY && 
                            		player2.posY <= y17 && 
                            		( 
                            				partner == null || 
                            				dist7 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player2;
                                vDistancia[2] = dist7;
                            }
                        }
                    }
                }
            }
            
            // index of the category with the smallest distance found, or -1
            int vDistanciaResumida = -1;
            // Picks the category with the smallest recorded distance, ignoring -1 slots. Ties keep
            // the lower index, so the order of preference is item, npc, player, action. For
            // example {-1, 50, 20, 20} gives 2. If all four stay -1, -1 is passed on.
            for ( int i8 = 0; i8 < 4; ++i8 )
            {
                if ( vDistanciaResumida == -1 )
                {
                    if ( vDistancia[i8] != -1 ) vDistanciaResumida = i8;
                }
                else
                {
                    if ( vDistancia[i8] < vDistancia[vDistanciaResumida] && vDistancia[i8] != -1 )
                    {
                        vDistanciaResumida = i8;
                    }
                }
            }
            
            // Reached only when no branch above returned early. Each early return hands
            // clearSelection its own category index instead of the nearest one.
            clearSelection( vDistanciaResumida );
        }
    }

    private int animA;
    private int animB;
    private int animC;
    private int hitLagE;
    private int hitLagF;
    private int hitLagH;
    private int hitLagI;
    private FrameSequence hitboxA = null;
    private FrameSequence hitboxB = null;
    private FrameSequence dragWidget = null;
    public int energy2;
    public int moveDelay;
    public int offsetA;
    public String charName;
    /** 当前帧序号B */
    public int effectFrameB = -1;
    /** 当前帧序号 */
    private int effectFrame = -1;
    public int castCount;
    /** 扩展效果对象 */
    public FrameSequence activeWidget;
    /** 效果动画对象 */
    private FrameSequence effectAnim;
    public int flashTimer;
    public EffectInstance[] attachments;
    public boolean inactive;
    public QuestInfo questInfo;
    private int frameIndex3;
    /**
     * Slot 11, when present, overrides the body frame set in drawPlayer.
     *
     * 身体部件数组
     */
    public Item[] body;
    public short animId2 = -1;
    /**
     * targetMob, targetNpc, partner and questInfo are the targets for categories 0 to 3 in
     * updateTargets. More than one can be set at once.
     */
    public Mob targetMob;
    public String chatMessage = "";
    public byte chatStyle;

    public void draw(GameGraphics graphics) {
        if (!isInView()) {
            if (this.currentAttack != null) {
                // Pushing the step index to the end keeps the step condition below false, so an
                // interrupted skill never resumes. Pending hit marks are dropped too, so their
                // onHit never fires for a character drawn out of view.
                this.frameIndex3 = getCurrentFrames().length;
                this.currentAttack = null;
                this.attachments = null;
                this.effectAnim = null;
                this.activeWidget = null;
                this.effectFrame = -1;
                this.effectFrameB = -1;
            }
            return;
        }

        drawBody(graphics, this.posX, this.posY);

        // State 15 draws the body only, with no overhead text, skill step, hit marks, effects or
        // buffs. A positive buffValues[0] has the same effect.
        if (this.state == 15) {
            return;
        }
        if ((this.buffValues != null) && (this.buffValues[0] > 0)) {
            return;
        }
        drawOverheadInfo(graphics);

        // A running skill advances exactly one step per draw call, so its pace follows the draw
        // rate rather than a timer.
        if ((this.currentAttack != null) && (this.frameIndex3 < getCurrentFrames().length)) {
            // one step of the running skill: body frame plus up to three effect layers and a spawned object
            try {
                SkillFrame[] frames = getCurrentFrames();
                this.animId = frames[this.frameIndex3].imageId;
                // Effect ids in a frame are 1-based: 0 means none, and id n selects effectAnims[n
                // - 1]. A new id restarts the slot with zeroed offsets and counter, replacing any
                // effect still playing there.
                if (frames[this.frameIndex3].effectA != 0) {
                    this.hitboxA = GameScreen.effectAnims[(frames[this.frameIndex3].effectA - 1)];
                    this.distanceY = (this.distance = this.animA = 0);
                }
                if (frames[this.frameIndex3].effectB != 0) {
                    this.hitboxB = GameScreen.effectAnims[(frames[this.frameIndex3].effectB - 1)];
                    this.hitLagH = (this.hitLagE = this.animB = 0);
                }
                if (frames[this.frameIndex3].effectC != 0) {
                    this.dragWidget = GameScreen.effectAnims[(frames[this.frameIndex3].effectC - 1)];
                    this.hitLagI = (this.hitLagF = this.animC = 0);
                }
                if ((frames != null) && (frames[this.frameIndex3] != null) && (frames[this.frameIndex3].objectId != 0)) {
                    // objectId is 1-based like the effect ids. Each spawn replaces activeObject,
                    // and objectX is added without regard to facing.
                    this.activeObject = new TargetPointer(this, GameScreen.objectTemplates[(frames[this.frameIndex3].objectId - 1)]);
                    this.activeObject.delay = 10;
                    this.activeObject.posX = (this.posX + frames[this.frameIndex3].objectX);
                    this.activeObject.posY = (this.posY + frames[this.frameIndex3].objectY);
                }

                drawPlayer(graphics);
                if (this.facing == 1) {
                    if (this.hitboxA != null) {
                        // An offset is taken only while it is still 0, so an effect whose first
                        // frame gives offset 0 keeps reading the offset of each later skill frame
                        // until a nonzero value sticks.
                        if (this.distance == 0) {
                            this.distance = frames[this.frameIndex3].effectAX;
                        }
                        if (this.distanceY == 0) {
                            this.distanceY = frames[this.frameIndex3].effectAY;
                        }
                        Sprites.draw(graphics, this.hitboxA.frames[this.animA].frameIndex, this.posX + this.distance + this.hitboxA.frames[this.animA].offsetX, this.posY + this.distanceY + this.hitboxA.frames[this.animA].offsetY, 0, 3);
                        this.animA += 1;
                        if (this.animA >= this.hitboxA.frames.length) {
                            this.hitboxA = null;
                            this.distanceY = (this.distance = this.animA = 0);
                        }
                    }
                    if (this.hitboxB != null) {
                        if (this.hitLagE == 0) {
                            this.hitLagE = frames[this.frameIndex3].effectBX;
                        }
                        if (this.hitLagH == 0) {
                            this.hitLagH = frames[this.frameIndex3].effectBY;
                        }
                        Sprites.draw(graphics, this.hitboxB.frames[this.animB].frameIndex, this.posX + this.hitLagE + this.hitboxB.frames[this.animB].offsetX, this.posY + this.hitLagH + this.hitboxB.frames[this.animB].offsetY, 0, 3);
                        this.animB += 1;
                        if (this.animB >= this.hitboxB.frames.length) {
                            this.hitboxB = null;
                            this.hitLagH = (this.hitLagE = this.animB = 0);
                        }
                    }
                    if (this.dragWidget != null) {
                        if (this.hitLagF == 0) {
                            this.hitLagF = frames[this.frameIndex3].effectCX;
                        }
                        if (this.hitLagI == 0) {
                            this.hitLagI = frames[this.frameIndex3].effectCY;
                        }
                        Sprites.draw(graphics, this.dragWidget.frames[this.animC].frameIndex, this.posX + this.hitLagF + this.dragWidget.frames[this.animC].offsetX, this.posY + this.hitLagI + this.dragWidget.frames[this.animC].offsetY, 0, 3);
                        this.animC += 1;
                        if ((this.dragWidget.frames != null) && (this.animC >= this.dragWidget.frames.length)) {
                            this.dragWidget = null;
                            this.hitLagI = (this.hitLagF = this.animC = 0);
                        }
                    }
                } else {
                    // With the other facing, X is mirrored: the start offset and each frame's dx
                    // are subtracted from posX, and 2 is passed in place of 0. Y is handled the
                    // same for both facings.
                    if (this.hitboxA != null) {
                        if (this.distance == 0) {
                            this.distance = frames[this.frameIndex3].effectAX;
                        }
                        if (this.distanceY == 0) {
                            this.distanceY = frames[this.frameIndex3].effectAY;
                        }
                        Sprites.draw(graphics, this.hitboxA.frames[this.animA].frameIndex, this.posX - this.distance - this.hitboxA.frames[this.animA].offsetX, this.posY + this.distanceY + this.hitboxA.frames[this.animA].offsetY, 2, 3);
                        this.animA += 1;
                        if (this.animA >= this.hitboxA.frames.length) {
                            this.hitboxA = null;
                            this.distanceY = (this.distance = this.animA = 0);
                        }
                    }
                    if (this.hitboxB != null) {
                        if (this.hitLagE == 0) {
                            this.hitLagE = frames[this.frameIndex3].effectBX;
                        }
                        if (this.hitLagH == 0) {
                            this.hitLagH = frames[this.frameIndex3].effectBY;
                        }
                        Sprites.draw(graphics, this.hitboxB.frames[this.animB].frameIndex, this.posX - this.hitLagE - this.hitboxB.frames[this.animB].offsetX, this.posY + this.hitLagH + this.hitboxB.frames[this.animB].offsetY, 2, 3);
                        this.animB += 1;
                        if (this.animB >= this.hitboxB.frames.length) {
                            this.hitboxB = null;
                            this.hitLagH = (this.hitLagE = this.animB = 0);
                        }
                    }
                    if (this.dragWidget != null) {
                        if (this.hitLagF == 0) {
                            this.hitLagF = frames[this.frameIndex3].effectCX;
                        }
                        if (this.hitLagI == 0) {
                            this.hitLagI = frames[this.frameIndex3].effectCY;
                        }
                        Sprites.draw(graphics, this.dragWidget.frames[this.animC].frameIndex, this.posX - this.hitLagF - this.dragWidget.frames[this.animC].offsetX, this.posY + this.hitLagI + this.dragWidget.frames[this.animC].offsetY, 2, 3);
                        this.animC += 1;
                        if ((this.dragWidget.frames != null) && (this.animC >= this.dragWidget.frames.length)) {
                            this.dragWidget = null;
                            this.hitLagI = (this.hitLagF = this.animC = 0);
                        }
                    }
                }
                // An exception thrown before this line leaves frameIndex3 unchanged, so the same
                // skill step is tried again on the next draw instead of being skipped.
                this.frameIndex3 += 1;
            } catch (Exception e) {
                System.out.println("loi paint charskill");
            }
        } else {
            drawPlayer(graphics);
        }

        if (this.activeObject != null) {
            this.activeObject.paint(graphics);
        }

        if (this.attachments != null) {
            try {
                for (int i = 0; i < this.attachments.length; i++) {
                    if (this.attachments[i] != null) {
                        if (this.attachments[i].mob != null) {
                            // The hit side effects (onHit, attacker, cue, hit spark) fire only on
                            // the first frame a mark is drawn. Later frames only redraw it.
                            if (!this.attachments[i].active) {
                                this.attachments[i].mob.onHit();
                                this.attachments[i].mob.attacker = this;
                                if (this.isPlayer) {
                                    getInstance();
                                    getInstance();
                                    EventCue.trigger(11);
                                }

                                if ((this.attachments[i].mob.templateId != 98) && (this.attachments[i].mob.templateId != 99)) {
                                    // The spark sits at the vertical middle of the mob: a mob at y
                                    // 100 with height 40 gives y 80. Templates 98 and 99 get no
                                    // spark.
                                    GameScreen.spawnHitEffect(this.attachments[i].mob.x, this.attachments[i].mob.y - (this.attachments[i].mob.height >> 1), this.facing);
                                }
                                this.attachments[i].active = true;
                            }
                            Sprites.draw(graphics, this.attachments[i].data.frames[this.attachments[i].index].frameIndex, this.attachments[i].mob.x, this.attachments[i].mob.y, 0, 33);
                        } else if (this.attachments[i].owner != null) {
                            if (!this.attachments[i].active) {
                                // Only targets with a non-negative charId get action code 4 and
                                // overlay 49. The spark is spawned for every target.
                                if (this.attachments[i].owner.charId >= 0) {
                                    this.attachments[i].owner.actionCode = 4;
                                    this.attachments[i].owner.setLeftOverlay(49);
                                }
                                GameScreen.spawnHitEffect(this.attachments[i].owner.posX, this.attachments[i].owner.posY - (this.attachments[i].owner.bodyHeight >> 1), this.facing);
                                this.attachments[i].active = true;
                            }
                            Sprites.draw(graphics, this.attachments[i].data.frames[this.attachments[i].index].frameIndex, this.attachments[i].owner.posX, this.attachments[i].owner.posY, 0, 33);
                        }
                        this.attachments[i].index += 1;
                        // A mark is removed once its frame passes the last animation frame, so an
                        // N-frame mark is drawn N times.
                        if (this.attachments[i].index >= this.attachments[i].data.frames.length) {
                            this.attachments[i] = null;
                        }
                    }
                }
            } catch (Exception e) {
                // a broken hit mark only skips the remaining ones for this frame
            }
        }

        if ((this.effectFrame >= 0) && (this.effectAnim != null)) {
            Sprites.draw(graphics, this.effectAnim.frames[this.effectFrame].frameIndex, this.posX + this.effectAnim.frames[this.effectFrame].offsetX, this.posY + this.effectAnim.frames[this.effectFrame].offsetY, 0, 3);

            // These effect layers advance only on even ticks, so an N-frame animation stays up for
            // about 2N ticks.
            if (MainCanvas.tick % 2 == 0) {
                this.effectFrame += 1;
                if (this.effectFrame >= this.effectAnim.frames.length) {
                    this.effectFrame = -1;
                    this.effectAnim = null;
                }
            }
        }

        if ((this.effectFrameB >= 0) && (this.activeWidget != null)) {
            Sprites.draw(graphics, this.activeWidget.frames[this.effectFrameB].frameIndex, this.posX + this.activeWidget.frames[this.effectFrameB].offsetX, this.posY + this.activeWidget.frames[this.effectFrameB].offsetY, 0, 3);

            if (MainCanvas.tick % 2 == 0) {
                this.effectFrameB += 1;
                if (this.effectFrameB >= this.activeWidget.frames.length) {
                    this.effectFrameB = -1;
                    this.activeWidget = null;
                }
            }
        }

        if (this.comboActive) {
            // Combo icon by count: 0-1 uses 1366, 2-3 uses 1367, 4-7 uses 1368. From 8 upward it
            // alternates between 1369 and 1370 on even and odd ticks.
            if (this.comboCount < 2) {
                Sprites.draw(graphics, 1366, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (this.comboCount < 4) {
                Sprites.draw(graphics, 1367, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (this.comboCount < 8) {
                Sprites.draw(graphics, 1368, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (MainCanvas.tick % 2 == 0) {
                Sprites.draw(graphics, 1369, this.posX, this.posY - this.barOffset, 0, 3);
            } else {
                Sprites.draw(graphics, 1370, this.posX, this.posY - this.barOffset, 0, 3);
            }
        }

        try {
            if (this.heldPiece != null) {
                this.heldPiece.paint(graphics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buffs are not painted in states 1 and 6.
        if ((this.state != 1) && (this.state != 6)) {
            for (int i = 0; i < this.buffList.size(); i++) {
                ((Trail) this.buffList.elementAt(i)).paint(graphics);
            }
        }
        drawEffects(graphics, this.posX, this.posY);
    }

    /**
     * The shadow under the feet, drawn before the body while the character stands on ground.
     */
    public final void drawBody(GameGraphics graphics, int x, int y) {
        if ((TileMap.tileAt(x, y) & 2) == 2) {
            graphics.setColor(0x202020);
            graphics.g.fillArc(x - 9, y - 3, 18, 6, 0, 360);
        }
    }

    /**
     * The animations of the effects on the character, one frame each per draw.
     */
    public final void drawEffects(GameGraphics graphics, int x, int y) {
        for (int i = 0; i < this.leftQueue.size(); i++) {
            CharEffect effect = (CharEffect) this.leftQueue.elementAt(i);
            FrameSequence anim = GameScreen.effectAnims != null && effect.template.id < GameScreen.effectAnims.length
                    ? GameScreen.effectAnims[effect.template.id] : null;
            if (anim != null && anim.frames.length > 0) {
                FrameInfo frame = anim.frames[MainCanvas.tick % anim.frames.length];
                Sprites.draw(graphics, frame.frameIndex, x + frame.offsetX, y + frame.offsetY, 0, 3);
            }
        }
    }

    /**
     * Plays the effect's animation on the character.
     */
    public final void addEffect(FrameSequence template, int param) {
        this.effectAnim = template;
        this.effectFrame = 0;
    }

    public final void drawHpBar(GameGraphics graphics, int x, int y) {
        // Fill width is hp * 26 / maxHp with integer division: 13 of 50 gives 6 px.
        // maxHp must be nonzero or this throws.
        int j = this.hp * 26 / this.maxHp;
        // Outside states 5 and 14 a nonzero-range bar shows at least 2 px. In states 5 and 14 it
        // is always empty.
        if ((this.state != 5) && (this.state != 14) && (j < 2)) {
            j = 2;
        } else if ((this.state == 5) || (this.state == 14)) {
            j = 0;
        }
        // A ratio above the full 26 px also shows as empty rather than full.
        if (j > 26) {
            j = 0;
        }
        graphics.setColor(16777215);
        graphics.fillRect(x, y, 26, 4);
        graphics.setColor(getHpBarColor());
        graphics.fillRect(x, y, j, 4);

        graphics.setColor(0);
        graphics.drawRect(x, y, 26, 4);
    }

    private int[] getUpgradeGlowImages() {
        int[] images = null;

        // Reads skills[4] whenever busy, so that slot must hold an item then. Only template 485 at
        // upgrade 3 or higher yields images.
        if ((this.busy) && (this.skills[4].template.id == 485) && (this.skills[4].upgrade >= 3)) {
            images = new int[]{2094, 2095, 2096};
        }

        return images;
    }

    private int[] getBusyGlowImages() {
        int[] images = null;

        if (this.busy) {
            images = new int[]{2082, 2083, 2084, 2089};
        }
        return images;
    }

    private int[] getAttackGlowImages() {
        int[] images = null;

        if (this.attacking) {
            images = new int[]{2085, 2086, 2087, 2088};
        }
        return images;
    }

    /**
     * The item id comes from body slot 12 for players and from animId2 for others. -1 or any id
     * outside 420-422 yields null.
     */
    public final int[] getAccessoryImages() {
        short s = -1;
        int[] images = null;

        if (this.isPlayer) {
            if (this.body[12] != null) {
                s = this.body[12].template.id;
            }
        } else {
            s = this.animId2;
        }
        if (s == -1) {
            return null;
        }
        if (s == 420) {
            if ((!this.attacking) && (!this.busy)) {
                // Each four-image loop returns to its middle image, so the sequence plays back and
                // forth.
                images = new int[]{1635, 1636, 1637, 1636};
            } else {
                images = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (s == 421) {
            if ((!this.attacking) && (!this.busy)) {
                images = new int[]{1652, 1653, 1654, 1653};
            } else {
                images = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (s == 422) {
            if ((!this.attacking) && (!this.busy)) {
                images = new int[]{1655, 1656, 1657, 1656};
            } else {
                images = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return images;
    }

    /**
     * job must be non-null. Indexes pair up (1-2, 3-4, 5-6) on one color each, and any other index
     * keeps the default.
     */
    public final int getHpBarColor() {
        int i = 9145227;
        if ((this.job.index == 1) || (this.job.index == 2)) {
            i = 16711680;
        } else if ((this.job.index == 3) || (this.job.index == 4)) {
            i = 33023;
        } else if ((this.job.index == 5) || (this.job.index == 6)) {
            i = 7443811;
        }

        return i;
    }

    public final void drawTargetName(GameGraphics graphics) {
        if (!isInView()) {
            return;
        }

        // The local player's partner gets its name 10 px above the body instead of 5.
        if ((getInstance().partner == null) || (!getInstance().partner.equals(this))) {
            Fonts.infoFont.drawString(graphics, this.charName, this.posX, this.posY - this.bodyHeight - Fonts.smallFont.getHeight() - 5, 2, Fonts.outlineColor);
        } else if ((getInstance().partner != null) && (getInstance().partner.equals(this))) {
            Fonts.infoFont.drawString(graphics, this.charName, this.posX, this.posY - this.bodyHeight - Fonts.smallFont.getHeight() - 10, 2, Fonts.outlineColor);
        }
    }

    public final void drawOverheadInfo(GameGraphics graphics) {
        // j is the running height above posY. Each drawn line raises it by the line height plus 1,
        // so later items stack above earlier ones. Attacking or busy characters start 15 px
        // higher.
        int j = this.bodyHeight + 5;
        int k = (!this.attacking) && (!this.busy) ? 0 : 15;
        j += k;

        // k now marks whether a name line was drawn
        k = 0;
        if ((this.dead) && (!this.isPlayer)) {
            return;
        }
        if (this.isPlayer) {
            GameScreen.getInstance();
            // In special mode 1 the player shows only the mode label. k stays 0, so no chat line
            // follows.
            if (GameScreen.specialMode == 1) {
                if (!GameScreen.getInstance().specialFlag) {
                    j += Fonts.lineFont.getHeight();
                    Fonts.infoFont.drawString(graphics, Texts.modeOffLabel, this.posX, this.posY - j, 2, Fonts.outlineColor);
                } else {
                    j += Fonts.lineFont.getHeight();
                    Fonts.infoFont.drawString(graphics, Texts.modeOnLabel, this.posX, this.posY - j, 2, Fonts.outlineColor);
                }
                j++;
            } else if ((this.targetNpc == null) && (this.partner == null) && (this.targetMob == null) && (this.questInfo == null)) {
                k = 1;
                j += Fonts.lineFont.getHeight();
                if (!this.active) {
                    Fonts.nameFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
                } else {
                    Fonts.activeFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
                }
                j++;
            }
        } else if ((getInstance().partner != null) && (getInstance().partner.equals(this))) {
            k = 1;
            j += 5;

            drawHpBar(graphics, this.posX - 13, this.posY - j);
            j += Fonts.lineFont.getHeight();
            if (!this.active) {
                Fonts.nameFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            } else {
                Fonts.activeFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            }
            j++;
        } else if (this.canBeSeen) {
            k = 1;
            j += Fonts.lineFont.getHeight();
            if (!this.active) {
                Fonts.nameFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            } else {
                Fonts.activeFont.drawString(graphics, this.charName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            }

            j++;
        }

        // A character counts as the opposing side when its charId is the negation of the local
        // one. With both at 0 this also matches.
        if (this.charId == -getInstance().charId) {
            j += Fonts.lineFont.getHeight();
            Fonts.infoFont.drawString(graphics, Texts.enemyPrefix + " " + getInstance().charName + " " + Texts.enemySuffix, this.posX, this.posY - j, 2, Fonts.outlineColor);
            j++;
        }

        // Chat is drawn only above a name line (k != 0), so it never floats without a name.
        if ((!this.chatMessage.equals("")) && (k != 0)) {
            j += Fonts.lineFont.getHeight() - 1;
            int m = 0;
            // With a positive chatStyle the text shifts 5 px right, and the icon sits left of the
            // text at posX - (width / 2 + 7 - 5). For a 40 px message that is posX - 22.
            if (this.chatStyle > 0) {
                m = 5;
            }
            Fonts.activeFont.drawString(graphics, this.chatMessage, this.posX + m, this.posY - j, 2, Fonts.chatColor);
            if (this.chatStyle == 3) {
                Sprites.draw(graphics, 1215, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            } else if (this.chatStyle == 4) {
                Sprites.draw(graphics, 1216, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            } else if (this.chatStyle == 2) {
                Sprites.draw(graphics, 1217, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            }
            j++;
        }

        // Emote ranges are 1-29, 31-59 and 61-89, all using the height of image 1117. Values 30,
        // 60 and outside these ranges fall through to the status icons below.
        if ((this.emoteIndex > 0) && (this.emoteIndex < 30)) {
            j += Sprites.info[1117][4];
            Sprites.draw(graphics, 1117, this.posX, this.posY - j, 0, 17);
        } else if ((this.emoteIndex > 30) && (this.emoteIndex < 60)) {
            j += Sprites.info[1117][4];
            Sprites.draw(graphics, 1126, this.posX, this.posY - j, 0, 17);
        } else if ((this.emoteIndex > 60) && (this.emoteIndex < 90)) {
            j += Sprites.info[1117][4];

            Sprites.draw(graphics, 1118, this.posX, this.posY - j, 0, 17);
        } else if (this.charId >= 0) {
            if (this.allyTypeB >= 0) {
                j += Sprites.info[1122][4];
                Sprites.draw(graphics, 1122, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 3) {
                j += Sprites.info[1121][4];
                Sprites.draw(graphics, 1121, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 2) {
                j += Sprites.info[1124][4];
                Sprites.draw(graphics, 1124, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 1) {
                j += Sprites.info[1123][4];
                Sprites.draw(graphics, 1123, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 4) {
                j += Sprites.info[1240][4];
                Sprites.draw(graphics, 1240, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 5) {
                j += Sprites.info[1241][4];
                Sprites.draw(graphics, 1241, this.posX, this.posY - j, 0, 17);
            } else if (this.allyTypeA > 0) {
                j += Sprites.info[1116][4];
                Sprites.draw(graphics, 1116, this.posX, this.posY - j, 0, 17);
            }
        }
    }

    public Item[] box;
    public long gold;
    /**
     * Reused on every call to collectTargets, and emptied at its start.
     */
    public ObjectList candidates = new ObjectList();
    public short cooldown;
    public FrameSequence animation;
    public Attack currentAttack;

    /**
     * Clears every focus kind except one: 0 keeps targetMob, 1 keeps targetNpc, 2 keeps partner,
     * 3 keeps questInfo. Any other value clears nothing.
     */
    private void clearSelection(int type) {
        if (type == 0) {
            releaseNpc();
            partner = null;
            questInfo = null;
        } else if (type == 1) {
            targetMob = null;
            partner = null;
            questInfo = null;
        } else if (type == 2) {
            targetMob = null;
            releaseNpc();
            questInfo = null;
        } else if (type == 3) {
            targetMob = null;
            releaseNpc();
            partner = null;
        }
    }

    /**
     * Uses the same top and bottom bounds as collectTargets, but no side margin. Characters in
     * state 15 or marked dead never count as on screen.
     */
    public static boolean isOnScreen(Actor other) {
        int left = GameScreen.cameraX;
        int right = GameScreen.cameraX + MainCanvas.screenWidth;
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
        if (getInstance().currentAttack != null || getInstance().activeObject != null) {
            return;
        }

        this.candidates.removeAllElements();
        // A 10-pixel margin on the left, right and top keeps targets at the screen edge out of the
        // list. All bounds are inclusive.
        int minX = GameScreen.cameraX + 10;
        int maxX = (GameScreen.cameraX + MainCanvas.screenWidth) - 10;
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

            for (int i = 0; i < GameScreen.mobs.size(); i++) {
                Mob currentItem = (Mob) GameScreen.mobs.elementAt(i);

                // Templates 97, 98 and 167 are never listed for elementType 4, and 96, 99 and 166
                // never for elementType 5.
                if (currentItem.templateId == 97 && getInstance().elementType == 4) continue;
                if (currentItem.templateId == 96 && getInstance().elementType == 5) continue;
                if (currentItem.templateId == 98 && getInstance().elementType == 4) continue;
                if (currentItem.templateId == 167 && getInstance().elementType == 4) continue;
                if (currentItem.templateId == 99 && getInstance().elementType == 5) continue;
                if (currentItem.templateId == 166 && getInstance().elementType == 5) continue;

                // Template 202 in status 8 is listed only while isShown() holds. Items in status 0
                // or 1 are never listed.
                if (currentItem.templateId == 202 && currentItem.status == 8 && !currentItem.isVisible()) continue;
                if (currentItem.status == 1) continue;
                if (currentItem.status == 0) continue;

                if (minX <= currentItem.x && currentItem.x <= maxX &&
                    minY <= currentItem.y && currentItem.y <= maxY) {
                    this.candidates.addElement(currentItem);
                    if (this.targetMob != null && currentItem.equals(this.targetMob)) {
                        target = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.npcs.size(); i++) {
                Npc npc = (Npc) GameScreen.npcs.elementAt(i);
                if (npc.state != 15 &&
                    minX <= npc.posX && npc.posX <= maxX &&
                    minY <= npc.posY && npc.posY <= maxY) {
                    this.candidates.addElement(npc);
                    if (this.targetNpc != null && npc.equals(this.targetNpc)) {
                        target = this.candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Actor other = (Actor) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != 15 && !other.dead &&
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
                if (this.candidates.elementAt(target) instanceof Mob) {
                    this.targetMob = (Mob) this.candidates.elementAt(target);
                    releaseNpc();
                    this.partner = null;
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof Npc) {
                    this.targetMob = null;
                    releaseNpc();
                    // releaseNpc() nulls targetNpc for the player, so the new NPC must be assigned
                    // after it, never before.
                    this.targetNpc = (Npc) this.candidates.elementAt(target);
                    this.partner = null;
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof Actor) {
                    this.targetMob = null;
                    releaseNpc();
                    this.partner = (Actor) this.candidates.elementAt(target);
                    this.questInfo = null;
                    isSoundReady = true;
                } else if (this.candidates.elementAt(target) instanceof QuestInfo) {
                    this.targetMob = null;
                    releaseNpc();
                    this.partner = null;
                    this.questInfo = (QuestInfo) this.candidates.elementAt(target);
                    isSoundReady = true;
                }
            } else {
                this.targetMob = null;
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
                Actor other = (Actor) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != 15 && !other.dead &&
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
                Actor other = (Actor) GameScreen.chars.elementAt(i);
                if (!other.dead2 && other.state != 15 && !other.dead &&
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
                                if (other.state == 14 || other.state == 5) {
                                    this.candidates.addElement(other);
                                    if (this.partner != null && other.equals(this.partner)) {
                                        target = this.candidates.size();
                                    }
                                }
                            } else if ((instance.elementType != 4 || other.elementType == 5) &&
                                       (instance.elementType != 5 || other.elementType == 4) &&
                                       other.state != 14 && other.state != 5) {
                                this.candidates.addElement(other);
                                if (this.partner != null && other.equals(this.partner)) {
                                    target = this.candidates.size();
                                }
                            }
                        } else if ((instance.elementType != 4 || other.elementType == 5) &&
                                   (instance.elementType != 5 || other.elementType == 4) &&
                                   other.state != 14 && other.state != 5) {
                            this.candidates.addElement(other);
                            if (this.partner != null && other.equals(this.partner)) {
                                target = this.candidates.size();
                            }
                        }
                    } else if (other.elementType != getInstance().elementType &&
                             other.state != 14 && other.state != 5) {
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

        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob currentItem = (Mob) GameScreen.mobs.elementAt(i);

            if (currentItem.templateId == 97 && getInstance().elementType == 4) continue;
            if (currentItem.templateId == 96 && getInstance().elementType == 5) continue;
            if (currentItem.templateId == 98 && getInstance().elementType == 4) continue;
            if (currentItem.templateId == 167 && getInstance().elementType == 4) continue;
            if (currentItem.templateId == 99 && getInstance().elementType == 5) continue;
            if (currentItem.templateId == 166 && getInstance().elementType == 5) continue;

            if (currentItem.status == 1) continue;
            if (currentItem.status == 0) continue;

            if (minX <= currentItem.x && currentItem.x <= maxX &&
                minY <= currentItem.y && currentItem.y <= maxY) {
                this.candidates.addElement(currentItem);
                if (this.targetMob != null && currentItem.equals(this.targetMob)) {
                    target = this.candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc npc = (Npc) GameScreen.npcs.elementAt(i);
            if (npc.state != 15 &&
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
            this.targetMob = null;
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
        if (this.candidates.elementAt(target) instanceof Actor) {
            this.targetMob = null;
            releaseNpc();
            this.partner = (Actor) this.candidates.elementAt(target);
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof Npc) {
            this.targetMob = null;
            releaseNpc();
            this.targetNpc = (Npc) this.candidates.elementAt(target);
            this.partner = null;
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof Mob) {
            this.targetMob = (Mob) this.candidates.elementAt(target);
            releaseNpc();
            this.partner = null;
            this.questInfo = null;
            isSoundReady = true;
        } else if (this.candidates.elementAt(target) instanceof QuestInfo) {
            this.targetMob = null;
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
        if (!GameScreen.tileEffectsOff) {
            if (TileMap.hasTileType(this.posX, this.posY + 1, 1024)) {
                TileMap.activateTile(this.posX, this.posY + 1);
                TileMap.activateTile(this.posX, this.posY - 2);
            }
            if (TileMap.hasTileType(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
                TileMap.triggerTile(this.posX - TileMap.tileSize, this.posY + 1);
                TileMap.triggerTile(this.posX - TileMap.tileSize, this.posY - 2);
            }
            if (TileMap.hasTileType(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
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
            getInstance().delayTicks = st.reader().readShort();
            getInstance().airTime = st.reader().readShort();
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
            getInstance().delayTicks = st.reader().readShort();
            getInstance().airTime = st.reader().readShort();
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
            getInstance().fieldX = st.reader().readShort();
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
                getInstance().minX = st.reader().readInt();
            } else {
                getInstance().minY = st.reader().readInt();

                // the second value is optional
                try {
                    getInstance().minX = st.reader().readInt();
                } catch (Exception ignored) {
                }
            }

            GameScreen.upgradeItems[0] = item;
            GameScreen.menuTitle = GameScreen.texts[53];
            GameScreen.menuIndex = 0;
            GameScreen.view().focusedItem = null;
            GameScreen.view().selectedItem = null;
            GameScreen.view().refreshUpgrade();
            MainCanvas.clearKeys();
            // Result 1 puts the item into the bag at its sent index. Any other result names
            // template id + 1 in the message and leaves the item in upgrade slot 0.
            if (result == 1) {
                getInstance().bag[item.index] = item;
                Ticker.show(Texts.gainedText + " " + item.template.name);
            } else {
                Ticker.showWithFont(Texts.failedText + " " +
                        ItemTemplates.get((short) (item.template.id + 1)).name + " " +
                        Texts.joinText + " " +
                        item.template.name, 25, Fonts.highlight);
                GameScreen.upgradeItems[0] = item;
            }

            // Skipped when any earlier read throws, since control jumps to the catch.
            TouchPad.reset();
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
                } else if (option.template.type == 3 && item.upgrade >= 4) {
                    option.active = 1;
                } else if (option.template.type == 4 && item.upgrade >= 8) {
                    option.active = 1;
                } else if (option.template.type == 5 && item.upgrade >= 12) {
                    option.active = 1;
                } else if (option.template.type == 6 && item.upgrade >= 14) {
                    option.active = 1;
                } else if (option.template.type == 7 && item.upgrade >= 16) {
                    option.active = 1;
                }
            }
        }
    }

	public int dropCount;
	public int frameIndex;
	public int extra;
	public int frameIndex2;
	private int idleFrame;
	private int pendingAction;
	/**
	 * Indexed as [animId][layer][field]. Layer 0 is the body, 1 comes from blockFrame, 2 from
	 * armorId and 3 from cooldown. Field 0 is the frame index in that layer's FrameSet, 1 is the x
	 * offset and 2 is the y offset. The y offset is subtracted from posY.
	 */
	public static int[][][] collisionData;
	public boolean hasOverlay;
	/**
	 * Keys the three switches in lookupCode. Any value without a case, negatives included, lands in
	 * the default arm.
	 */
	public short fieldX;
	public short blockFrame;
	/**
	 * Selects a case in pickStep. Any id without a case, including 0 and negative values, gets the
	 * fallback offsets and step for the current mode.
	 */
	public short armorId;
	/**
	 * lookupCode overwrites deltaA and deltaB on every call, so they hold the offsets of the most
	 * recent call only. Across all tables and items deltaA stays within -12..3 and deltaB within
	 * -6..1. For example, fieldX 162 with item 524 gives -5-7 = -12 in state 3 and -7-5 = -12
	 * otherwise.
	 */
	private int deltaA = 0;
	private int deltaB = 0;
	/**
	 * Overwritten by every pickStep call. Across all tables it stays between -15 and 4.
	 */
	private int menuCol = 0;
	/**
	 * Overwritten by every pickStep call. Across all tables it stays between -7 and 2.
	 */
	private int menuPage = 0;

	/**
	 * Draws the actor for one frame. Any exception ends the drawing early, so sprites drawn before
	 * the failure stay on screen and the counters already advanced this call keep their new
	 * values. A null skills[4] in a branch that reads it, or an out-of-range frame index, ends the
	 * frame this way.
	 */
	private void drawPlayer(GameGraphics buffer) {
		try {
			FrameSet BODY = Resources.frameSets[fieldX];
			FrameSet BODY_1 = Resources.frameSets[blockFrame];
			FrameSet BODY_2 = Resources.frameSets[armorId];
			FrameSet BODY_3 = Resources.frameSets[cooldown];
			// An item in body slot 11 overrides the body frame set and is also written back to
			// fieldX. Later calls then start from that id even after the slot is emptied.
			if (body != null && body[11] != null) {
				BODY = Resources.frameSets[body[11].template.value];
				fieldX = body[11].template.value;
			}

			// One null frame or unloaded sprite replaces the whole set with the default for
			// aiTick. A set with fewer than 8 frames is replaced the same way.
			if (BODY.frames != null && BODY.frames.length >= 8) {
				for (int i = 0; i < BODY.frames.length; i++) {
					if (BODY.frames[i] == null || !Sprites.isLoaded(BODY.frames[i].spriteId)) {
						BODY = getDefaultFrameSet(aiTick);
						break;
					}
				}
			} else {
				BODY = getDefaultFrameSet(aiTick);
			}

			// Both arms test the same condition. The effect frames are null whenever the body's
			// current frame has sprite id 4 or less. Otherwise they come from
			// getAccessoryImages().
			int[] skillEffectFrames = BODY.frames[collisionData[animId][0][0]].spriteId <= 4
					? null
					: (BODY.frames[collisionData[animId][0][0]].spriteId <= 4 ? null : getAccessoryImages());
			// The effect frame advances at a rate set by state. States 1 and 6 advance every 10
			// ticks, 2 and 10 every 2 ticks, and 3 and 4 every 3 ticks. frameIndex2 is a field, so
			// the cycle continues across calls and wraps at the array length.
			if (((this.state == 1 || this.state == 6) && MainCanvas.tick % 10 == 0
					|| (this.state == 2 || this.state == 10) && MainCanvas.tick % 2 == 0
					|| MainCanvas.tick % 3 == 0 && (this.state == 4 || this.state == 3)) && skillEffectFrames != null) {
				frameIndex2++;
				if (frameIndex2 >= skillEffectFrames.length) {
					frameIndex2 = 0;
				}
			}

			// State 14 draws only the optional weapon HUD sprite and sprite 1040. No body layers
			// are drawn.
			if (this.state == 14) {
				if (isLowerAttack()) {
					// State 14 reads skills[4] only when isLowerAttack() is true.
					if (skills[4].template.id == 485) {
						if (skills[4].upgrade < 2) {
							Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
						} else {
							Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
						}
					} else if (skills[4].template.id == 524) {
						if (skills[4].upgrade < 2) {
							Sprites.draw(buffer, 2064, hudX, frameCounter, 2, 33);
						} else {
							Sprites.draw(buffer, 2068, hudX, frameCounter, 2, 33);
						}
					}
				}
				Sprites.draw(buffer, 1040, posX, posY, 0, 33);
			} else if (dead) {
				if (isPlayer) {
					// A player that is dead shows sprite 1196 when MainCanvas.tick % 50 is 48 and 1195
					// otherwise. A dead actor that is not a player draws nothing here.
					if (MainCanvas.tick % 50 == 48 || MainCanvas.tick % 50 == 90) {
						Sprites.draw(buffer, 1196, posX, posY - 18, 0, 3);
					} else {
						Sprites.draw(buffer, 1195, posX, posY - 18, 0, 3);
					}
				}
			} else {
				int taegeuk = 0;
				int k5stAnim = 0;
				int k5stOffset = 0;
				int starOffset = 0;
				// idleFrame advances once per call, not per tick, so the rage cycle speed follows
				// the draw rate. The flame branches advance the same field again in one call and
				// wrap it at their own array length.
				int[] rageEffectFrames = getUpgradeGlowImages();
				if (rageEffectFrames != null) {
					idleFrame++;
					if (idleFrame >= rageEffectFrames.length) {
						idleFrame = 0;
					}
				}

				if (busy) {
					if (skills[4].template.id == 485) {
						if (skills[4].upgrade < 2) {
							if (state == 1 || state == 6) {
								// The bob offset is 1 for tick % 20 in 13..19 in states 1 and 6,
								// and for tick % 6 in 4..5 in states 2 and 10. It is added to the
								// y of the rider layers; in other states it stays 0.
								taegeuk = MainCanvas.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = MainCanvas.tick % 6 > 3 ? 1 : 0;
							}

							if (state == 3) {
								// In state 3 the rider layers shift 5 px against the facing. With
								// facing 1, x moves by -5.
								starOffset = -5 * facing;
							}

							if (facing == 1) {
								if (state == 3) {
									Sprites.draw(buffer, 1711, posX, posY + 2, 0, 33);
								} else {
									Sprites.draw(buffer, taegeuk == 0 ? 1709 : 1710, posX, posY, 0, 33);
								}

								// The rider sprites use row 0 of animation 0, not animId, so they
								// do not follow the walk cycle of the body.
								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										0, 17);
								// This sprite sits above the top of the sprite picked by
								// getBodyHeight(), 8 px higher plus the bob and menuPage.
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
							} else {
								if (state == 3) {
									Sprites.draw(buffer, 1711, posX, posY + 2, 2, 33);
								} else {
									Sprites.draw(buffer, taegeuk == 0 ? 1709 : 1710, posX, posY, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 2, 33);
							}
						} else {
							if (state == 1 || state == 6) {
								taegeuk = MainCanvas.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = MainCanvas.tick % 6 > 3 ? 1 : 0;
							}

							if (state == 3) {
								starOffset = -5 * facing;
							}

							if (facing == 1) {
								if (state == 3) {
									Sprites.draw(buffer, 2057, posX, posY + 2, 0, 33);
								} else if (!altMode) {
									Sprites.draw(buffer, taegeuk == 0 ? 2056 : 2055, posX, posY, 0, 33);
								} else {
									Sprites.draw(buffer, 2057, posX, posY, 0, 33);
								}

								// The rage effect appears only in state 2. It is drawn 25 px
								// behind the mount on the side opposite the facing.
								if (state == 2 && rageEffectFrames != null) {
									Sprites.draw(buffer, rageEffectFrames[idleFrame], posX - 25, posY - 2, 0, 33);
								}

								// altMode moves the rider layers 3 px left and 1 px up only when
								// facing 1. The mirrored pass below uses the plain offsets.
								if (!altMode) {
									Sprites.draw(buffer, lookupCode(),
											posX + starOffset + deltaA * facing,
											posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
													+ deltaB,
											0, 17);
									Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
											posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
								} else {
									Sprites.draw(buffer, lookupCode(),
											posX + starOffset + deltaA * facing - 3,
											posY - 1 - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12
													+ taegeuk + deltaB,
											0, 17);
									Sprites.draw(buffer, pickStep(), posX - 3 + menuCol * facing,
											posY - 1 - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
								}
							} else {
								if (state == 3) {
									Sprites.draw(buffer, 2057, posX, posY + 2, 2, 33);
								} else if (!altMode) {
									Sprites.draw(buffer, taegeuk == 0 ? 2056 : 2055, posX, posY, 2, 33);
								} else {
									Sprites.draw(buffer, 2057, posX, posY, 2, 33);
								}

								if (state == 2 && rageEffectFrames != null) {
									Sprites.draw(buffer, rageEffectFrames[idleFrame], posX + 25, posY - 2, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 2, 33);
							}
						}
					} else if (skills[4].template.id == 524) {
						if (skills[4].upgrade < 2) {
							if (state == 1 || state == 6) {
								taegeuk = MainCanvas.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = MainCanvas.tick % 6 > 3 ? 1 : 0;
							}

							if (state == 3) {
								starOffset = -5 * facing;
							}

							if (facing == 1) {
								if (state == 3) {
									Sprites.draw(buffer, 2066, posX, posY + 2, 0, 33);
								} else {
									Sprites.draw(buffer, taegeuk == 0 ? 2064 : 2065, posX, posY, 0, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										0, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
							} else {
								if (state == 3) {
									Sprites.draw(buffer, 2066, posX, posY + 2, 2, 33);
								} else {
									Sprites.draw(buffer, taegeuk == 0 ? 2064 : 2065, posX, posY, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 2, 33);
							}
						} else if (skills[4].upgrade >= 2 && skills[4].upgrade < 4) {
							int[] flameEffectFrames = getBusyGlowImages();
							if (flameEffectFrames != null) {
								idleFrame++;
								if (idleFrame >= flameEffectFrames.length) {
									idleFrame = 0;
								}
							}

							if (state == 1 || state == 6) {
								taegeuk = MainCanvas.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = MainCanvas.tick % 6 > 3 ? 1 : 0;
							}

							if (state == 3) {
								starOffset = -5 * facing;
							}

							if (facing == 1) {
								if (state == 3) {
									Sprites.draw(buffer, 2070, posX, posY + 2, 0, 33);
								} else if (state == 4) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										0, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
							} else {
								if (state == 3) {
									Sprites.draw(buffer, 2070, posX, posY + 2, 2, 33);
								}

								if (state == 4) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 2, 33);
							}
						} else {
							int[] flameEffectFrames = getBusyGlowImages();
							if (flameEffectFrames != null) {
								idleFrame++;
								if (idleFrame >= flameEffectFrames.length) {
									idleFrame = 0;
								}
							}

							if (state == 1 || state == 6) {
								taegeuk = MainCanvas.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = MainCanvas.tick % 6 > 3 ? 1 : 0;
							}

							if (state == 3) {
								starOffset = -5 * facing;
							}

							if (facing == 1) {
								if (state == 3) {
									Sprites.draw(buffer, 2070, posX, posY + 2, 0, 33);
									// Both flame copies use the same frame, one on each side of
									// the mount.
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 13, posY - 17, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 24, posY + 2, 0, 33);
								} else if (state == 4) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 15, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 27, posY, 0, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 15, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 27, posY, 0, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 15, posY, 0, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 27, posY, 0, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										0, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 0, 33);
							} else {
								if (state == 3) {
									Sprites.draw(buffer, 2070, posX, posY + 2, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 12, posY - 17, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 25, posY + 3, 2, 33);
								}

								if (state == 4) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 15, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 27, posY, 2, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 15, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 27, posY, 2, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, taegeuk == 0 ? 2068 : 2069, posX, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX - 15, posY, 2, 33);
									Sprites.draw(buffer, flameEffectFrames[idleFrame], posX + 27, posY, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 + taegeuk
												+ deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 8 + taegeuk + menuPage, 2, 33);
							}
						}
					}
				} else if (attacking) {
					int[] frostEffectFrames = getAttackGlowImages();
					if (frostEffectFrames != null) {
						pendingAction++;
						if (pendingAction >= frostEffectFrames.length) {
							pendingAction = 0;
						}
					}

					// In states 1 and 6, attackStage alternates 0/1 and the mount drops by
					// attackStage px.
					if (state == 1 || state == 6) {
						attackStage = MainCanvas.tick % 20 > 12 ? 1 : 0;
						k5stAnim = -attackStage;
					} else if (state == 2 || state == 10) {
						if (MainCanvas.tick % 12 <= 3) {
							attackStage = 0;
						} else if (MainCanvas.tick % 12 <= 6) {
							attackStage = 1;
							k5stAnim = 2;
						} else if (MainCanvas.tick % 12 <= 9) {
							attackStage = 2;
							k5stAnim = 4;
						} else {
							attackStage = 3;
							k5stAnim = 2;
						}
					}

					// Each of these four-entry arrays is indexed by attackStage, so the stage must
					// stay within 0..3.
					int[] k5stAttack = new int[] {2050, 2053, 2049, 2052};
					int[] k6stAttack = new int[] {2075, 2078, 2074, 2079};
					int[] k6stAttackY = new int[] {posY - 22, posY - 23, posY - 22, posY - 23};
					// The mirrored y table differs only in the last entry.
					int[] k6stAttackYY = new int[] {posY - 22, posY - 23, posY - 22, posY - 22};
					// State 3 moves the rider layers 5 px up and 5 px against the facing. The
					// other states shift them 3 px against the facing.
					if (state == 3) {
						starOffset = -5 * facing;
						k5stOffset = 5;
					} else {
						starOffset = -3 * facing;
					}

					if (skills[4].template.id == 523) {
						if (facing == 1) {
							// The layer-3 sprite is drawn 10 px higher than in the plain pass, and
							// before the mount so it sits behind it.
							Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
									posX + collisionData[animId][3][1] + BODY_3.frames[collisionData[animId][3][0]].offsetX,
									posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 0, 0);
							if (state == 3) {
								Sprites.draw(buffer, 2051, posX, posY, 0, 33);
							} else if (state == 4) {
								Sprites.draw(buffer, 2052, posX, posY, 0, 33);
							} else if (state == 1 || state == 6) {
								Sprites.draw(buffer, attackStage == 0 ? 2047 : 2048, posX, posY, 0, 33);
							} else if (state == 2 || state == 10) {
								Sprites.draw(buffer, k5stAttack[attackStage], posX, posY - k5stAnim, 0, 33);
							}

							Sprites.draw(buffer, lookupCode(),
									posX + starOffset + deltaA * facing,
									posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
											- k5stAnim + deltaB,
									0, 17);
							Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
									posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 0, 33);
						} else {
							Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
									posX - collisionData[animId][3][1] - BODY_3.frames[collisionData[animId][3][0]].offsetX,
									posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 2, 24);
							if (state == 3) {
								Sprites.draw(buffer, 2051, posX, posY, 2, 33);
							} else if (state == 4) {
								Sprites.draw(buffer, 2052, posX, posY, 2, 33);
							} else if (state == 1 || state == 6) {
								Sprites.draw(buffer, attackStage == 0 ? 2047 : 2048, posX, posY, 2, 33);
							} else if (state == 2 || state == 10) {
								Sprites.draw(buffer, k5stAttack[attackStage], posX, posY - k5stAnim, 2, 33);
							}

							Sprites.draw(buffer, lookupCode(),
									posX + starOffset + deltaA * facing,
									posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
											- k5stAnim + deltaB,
									2, 17);
							Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
									posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 2, 33);
						}
					} else if (skills[4].template.id == 443) {
						// Below level 3 the mount uses the comboIds sprites. Level 3 and above
						// switches to the other sprite set and adds the effect-sheet cell.
						if (skills[4].upgrade < 3) {
							if (facing == 1) {
								Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
										posX + collisionData[animId][3][1] + BODY_3.frames[collisionData[animId][3][0]].offsetX,
										posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 0, 0);
								if (state == 3) {
									Sprites.draw(buffer, 1716, posX, posY, 0, 33);
								} else if (state == 4) {
									Sprites.draw(buffer, 1717, posX, posY, 0, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, attackStage == 0 ? 1712 : 1713, posX, posY, 0, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, comboIds[attackStage], posX, posY - k5stAnim, 0, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
												- k5stAnim + deltaB,
										0, 17);
								Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 0, 33);
							} else {
								Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
										posX - collisionData[animId][3][1] - BODY_3.frames[collisionData[animId][3][0]].offsetX,
										posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 2, 24);
								if (state == 3) {
									Sprites.draw(buffer, 1716, posX, posY, 2, 33);
								} else if (state == 4) {
									Sprites.draw(buffer, 1717, posX, posY, 2, 33);
								} else if (state == 1 || state == 6) {
									Sprites.draw(buffer, attackStage == 0 ? 1712 : 1713, posX, posY, 2, 33);
								} else if (state == 2 || state == 10) {
									Sprites.draw(buffer, comboIds[attackStage], posX, posY - k5stAnim, 2, 33);
								}

								Sprites.draw(buffer, lookupCode(),
										posX + starOffset + deltaA * facing,
										posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
												- k5stAnim + deltaB,
										2, 17);
								Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
										posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 2, 33);
							}
						} else if (facing == 1) {
							Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
									posX + collisionData[animId][3][1] + BODY_3.frames[collisionData[animId][3][0]].offsetX,
									posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 0, 0);
							if (state == 3) {
								Sprites.draw(buffer, 2077, posX, posY, 0, 33);
								// The source cell is 3 by 3 at row comboCountA * 3; comboCountA 2
								// gives row 6.
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX + 21, posY - 30, 0);
							} else if (state == 4) {
								Sprites.draw(buffer, 2076, posX, posY, 0, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX + 21, posY - 19, 0);
							} else if (state == 1 || state == 6) {
								Sprites.draw(buffer, attackStage == 0 ? 2073 : 2072, posX, posY, 0, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX + 21, posY - 19, 0);
							} else if (state == 2 || state == 10) {
								Sprites.draw(buffer, k6stAttack[attackStage], posX, posY - k5stAnim, 0, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX + 21, k6stAttackY[attackStage], 0);
							}

							Sprites.draw(buffer, lookupCode(),
									posX + starOffset + deltaA * facing,
									posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
											- k5stAnim + deltaB,
									0, 17);
							Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
									posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 0, 33);
						} else {
							Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
									posX - collisionData[animId][3][1] - BODY_3.frames[collisionData[animId][3][0]].offsetX,
									posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY - 10, 2, 24);
							if (state == 3) {
								Sprites.draw(buffer, 2077, posX, posY, 2, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX - 23, posY - 30, 0);
							} else if (state == 4) {
								Sprites.draw(buffer, 2076, posX, posY, 2, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX - 24, posY - 20, 0);
							} else if (state == 1 || state == 6) {
								Sprites.draw(buffer, attackStage == 0 ? 2073 : 2072, posX, posY, 2, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX - 24, posY - 20, 0);
							} else if (state == 2 || state == 10) {
								Sprites.draw(buffer, k6stAttack[attackStage], posX, posY - k5stAnim, 2, 33);
								buffer.drawRegion(Resources.effectSheet, 0, comboCountA * 3, 3, 3, 0, posX - 24, k6stAttackYY[attackStage], 0);
							}

							Sprites.draw(buffer, lookupCode(),
									posX + starOffset + deltaA * facing,
									posY - collisionData[0][0][2] + BODY.frames[collisionData[0][0][0]].offsetY - 12 - k5stOffset
											- k5stAnim + deltaB,
									2, 17);
							Sprites.draw(buffer, pickStep(), posX + starOffset + menuCol * facing,
									posY - Sprites.getHeight(getBodyHeight()) - 9 - k5stOffset - k5stAnim + menuPage, 2, 33);
						}
					}
				} else if (facing == 1) {
					// Facing 1 keeps the base HUD sprite up to level 1. The mirrored branch keeps
					// it only at level 0. Both draw with transform 2 at hudX, frameCounter.
					if (armed && !busy && !attacking) {
						if (skills[4].template.id == 485) {
							if (skills[4].upgrade <= 1) {
								Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
							}
						} else if (skills[4].template.id == 524) {
							if (skills[4].upgrade <= 1) {
								Sprites.draw(buffer, 2067, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2071, hudX, frameCounter, 2, 33);
							}
						}
					}

					// The first three effect frames use x offsets of -14, -22 and -25. Every later
					// frame uses -22.
					if (skillEffectFrames != null) {
						if (frameIndex2 == 0) {
							Sprites.draw(buffer, skillEffectFrames[frameIndex2], posX - 14, posY - 18, 0, 20);
						} else if (frameIndex2 == 1) {
							Sprites.draw(buffer, skillEffectFrames[frameIndex2], posX - 22, posY - 18, 0, 20);
						} else if (frameIndex2 == 2) {
							Sprites.draw(buffer, skillEffectFrames[frameIndex2], posX - 25, posY - 18, 0, 20);
						} else {
							Sprites.draw(buffer, skillEffectFrames[frameIndex2], posX - 22, posY - 18, 0, 20);
						}
					}

					// Layers are painted back to front: 3, 1, the idle sprite, 0, 2, then the
					// front effects. Changing this order changes which layer covers which.
					Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
							posX + collisionData[animId][3][1] + BODY_3.frames[collisionData[animId][3][0]].offsetX,
							posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY, 0, 0);
					Sprites.draw(buffer, BODY_1.frames[collisionData[animId][1][0]].spriteId,
							posX + collisionData[animId][1][1] + BODY_1.frames[collisionData[animId][1][0]].offsetX,
							posY - collisionData[animId][1][2] + BODY_1.frames[collisionData[animId][1][0]].offsetY, 0, 0);
					// In state 2 the behind-body idle sprite is skipped, and drawFrame is drawn in
					// front of the body instead.
					if (state != 2) {
						drawIdle(buffer, posX + 7, posY - 2);
					}

					Sprites.draw(buffer, BODY.frames[collisionData[animId][0][0]].spriteId,
							posX + collisionData[animId][0][1] + BODY.frames[collisionData[animId][0][0]].offsetX,
							posY - collisionData[animId][0][2] + BODY.frames[collisionData[animId][0][0]].offsetY, 0, 0);
					Sprites.draw(buffer, BODY_2.frames[collisionData[animId][2][0]].spriteId,
							posX + collisionData[animId][2][1] + BODY_2.frames[collisionData[animId][2][0]].offsetX,
							posY - collisionData[animId][2][2] + BODY_2.frames[collisionData[animId][2][0]].offsetY, 0, 0);
					if (state == 2) {
						drawFrame(buffer, posX - 14, posY - 2);
						drawOverlay(buffer, posX + 7, posY - 1);
					} else {
						drawIdle(buffer, posX - 7, posY - 2);
						drawOverlay(buffer, posX + 11, posY - 2);
					}
				} else {
					if (armed && !busy && !attacking) {
						if (skills[4].template.id == 485) {
							if (skills[4].upgrade <= 0) {
								Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
							}
						} else if (skills[4].template.id == 524) {
							if (skills[4].upgrade <= 0) {
								Sprites.draw(buffer, 2067, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2071, hudX, frameCounter, 2, 33);
							}
						}
					}

					// When mirrored, every effect frame uses one x offset of -7.
					if (skillEffectFrames != null) {
						Sprites.draw(buffer, skillEffectFrames[frameIndex2], posX - 7, posY - 18, 2, 20);
					}

					// The mirrored pass negates the x offsets and passes 2, 24 instead of 0, 0, so
					// each layer is placed as the mirror image around posX.
					Sprites.draw(buffer, BODY_3.frames[collisionData[animId][3][0]].spriteId,
							posX - collisionData[animId][3][1] - BODY_3.frames[collisionData[animId][3][0]].offsetX,
							posY - collisionData[animId][3][2] + BODY_3.frames[collisionData[animId][3][0]].offsetY, 2, 24);
					Sprites.draw(buffer, BODY_1.frames[collisionData[animId][1][0]].spriteId,
							posX - collisionData[animId][1][1] - BODY_1.frames[collisionData[animId][1][0]].offsetX,
							posY - collisionData[animId][1][2] + BODY_1.frames[collisionData[animId][1][0]].offsetY, 2, 24);
					if (state != 2) {
						drawIdle(buffer, posX - 7, posY - 2);
					}

					Sprites.draw(buffer, BODY.frames[collisionData[animId][0][0]].spriteId,
							posX - collisionData[animId][0][1] - BODY.frames[collisionData[animId][0][0]].offsetX,
							posY - collisionData[animId][0][2] + BODY.frames[collisionData[animId][0][0]].offsetY, 2, 24);
					Sprites.draw(buffer, BODY_2.frames[collisionData[animId][2][0]].spriteId,
							posX - collisionData[animId][2][1] - BODY_2.frames[collisionData[animId][2][0]].offsetX,
							posY - collisionData[animId][2][2] + BODY_2.frames[collisionData[animId][2][0]].offsetY, 2, 24);
					if (state == 2) {
						drawFrame(buffer, posX + 14, posY - 2);
						drawOverlay(buffer, posX - 3, posY - 2);
					} else {
						drawIdle(buffer, posX + 5, posY - 2);
						drawOverlay(buffer, posX - 7, posY - 2);
					}
				}
			}

			// The overlay sprite is drawn last, over every other layer, in all states.
			if (!hasOverlay) {
				return;
			}

			Sprites.draw(buffer, 290, posX, posY, 0, 33);
		}
		catch (Exception e) {
			// a failed frame is skipped
		}
	}

	/**
	 * Maps blockFrame to a sprite id whose height places the pickStep sprite. Unlisted values fall
	 * back to the same id as 0.
	 */
	private int getBodyHeight() {
		switch (blockFrame) {
			case 0:
				return 26 + 0;
			case 4:
				return 58 + 0;
			case 6:
				return 86 + 0;
			case 8:
				return 114 + 0;
			case 9:
				return 123 + 0;
			case 17:
				return 353 + 0;
			case 19:
				return 379 + 0;
			case 21:
				return 405 + 0;
			case 30:
				return 484 + 0;
			case 33:
				return 518 + 0;
			case 35:
				return 544 + 0;
			case 37:
				return 571 + 0;
			case 39:
				return 810 + 0;
			case 43:
				return 982 + 0;
			case 95:
				return 1156 + 0;
			case 142:
				return 1360 + 0;
			case 155:
				return 1494 + 0;
			case 157:
				return 1519 + 0;
			default:
				return 26 + 0;
		}
	}

    public int baseHitpoints;
    private int bounceLimit;
    public int stage;
    public int attackBonus;
    public int defenceBonus;
    public int rangedBonus;
    /** 持有指针索引 */
    public int holdIndex;
    public int attackRange2;
    public int[] offsets = new int[4];
    public static BaseDialog activeDialog;
    public int visibleRows = 22;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public ObjectList effects = new ObjectList();
    public ObjectList downQueue = new ObjectList();
    public Quest currentQuest;
    public short spawnX;
    public short spawnY;
    public short tileWidth;
    public short tileHeight;
    public short gridX;
    public byte lastDir;
    public short holdX;
    public short holdY;
    public short nextX;
    public Actor[] pendingActors;
    public int bestCombo;
    public int dropTimer;
    public static boolean showGhost;
    public static boolean showNext;
    public static boolean showHold;
    public static boolean holdAllowed;
    public static boolean rotateRight;
    public static boolean hardDrop;
    public static boolean stateFlagDu;
    public static boolean stateFlagDv;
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
    public static int linesPerLevel;
    public static int maxCombo;
    public static int maxSlide;
    public static int flashDuration;
    public ObjectList messageQueue = new ObjectList();
    public static int frameRate;
    public static int frameCount;
    public boolean autoAttacking;
    private int stuckCount;
    public static byte[] dataBuffer;
    private long lastSwitchTime;
    /** 外观索引 */
    public short appearance = -1;
    private int attackVariant;
    public boolean isTouched;
    public boolean isTapping;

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
        dataBuffer = new byte[]{0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1};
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
            ByteArrayInputStream stream = new ByteArrayInputStream(Rms.loadData("V7ProSetting"));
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
                // and 20 give 30. Entries past keepCount are set to -1, which counts as empty.
                AutoConfig.keepList = new short[10 * (keepCount / 10 + 1)];
            }
            for (int i = 0; i < AutoConfig.keepList.length; i++) {
                AutoConfig.keepList[i] = i < keepCount ? in.readShort() : -1;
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
            for (int i = 0; i < AutoConfig.deleteList.length; i++) {
                AutoConfig.deleteList[i] = i < deleteCount ? in.readShort() : -1;
            }
            hasRecords = in.readBoolean();
            int pairCount = in.readInt();
            // itemIds and itemCounts are cleared, then the pairs appended. The two vectors grow
            // together, so index i in one belongs with index i in the other.
            AutoConfig.itemIds.removeAllElements();
            AutoConfig.itemCounts.removeAllElements();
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
        InitTracker.mark(11);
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
            Rms.saveData("V7ProSetting", stream.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final int getBlockX() {
        // Returns 0 when no character is active; getBlockY does the same.
        return selectedSkill != null ? selectedSkill.rangeX() : 0;
    }

    public final int getBlockY() {
        return selectedSkill != null ? selectedSkill.rangeY() : 0;
    }

    public Actor() {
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
        Actor self = this;
        // Two wider while attacking or busy, so a baseWidth of 10 becomes 12.
        return (self.attacking || self.busy) ? self.baseWidth + 2 : self.baseWidth;
    }

    public final boolean isPairedKind() {
        // True for the second index of each pair in getRotationGroup.
        return job.index == 2
            || job.index == 4
            || job.index == 6;
    }

    public static Actor getInstance() {
        // Created lazily on the first call, with no synchronisation. The shared hero is the
        // player, and the camera follows it.
        if (instance == null) {
            instance = new Actor();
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

    public int attackMin;
    public int attackMax;
    public int defense;
    public int accuracy;
    public int evasion;
    public int critical;
    public Mob[] pendingItems;
    public Skill pendingCharacter;

    // Detects an actor that stopped moving or lost its footing and puts it back onto ground.
    private void checkStuck() {
        if (!isPlayer) {
            // Counts consecutive calls where a walking actor has not moved from lastX/Y, or
            // an idle actor stands on a tile without flag 2. Any other call resets the count, so
            // recovery needs two such calls in a row.
            if (animId == 12 && lastX == posX && lastY == this.posY) {
                stuckCount++;
            } else if (animId == 0 && (TileMap.tileAt(posX, this.posY) & 2) != 2) {
                stuckCount++;
            } else {
                stuckCount = 0;
            }
            if (stuckCount > 1) {
                // Probes straight down in 24 px steps, seven probes covering y to y + 144, and
                // acts on the first tile without flag 2.
                for (int y = this.posY; y < this.posY + 150; y += 24) {
                    if ((TileMap.tileAt(posX, y) & 2) != 2) {
                        int newY;
                        // More than one tile away, the actor moves half the gap per call and
                        // glides down over several calls. Within one tile, it snaps and every
                        // movement field is cleared.
                        if ((newY = TileMap.snapToTile(y) + 24) - this.posY > 24) {
                            this.posY += (newY - this.posY) / 2;
                            if (!busy && !attacking) {
                                animId = 12;
                            }
                            eventQueue.removeAllElements();
                            moveTarget = null;
                        } else {
                            state = 1;
                            eventQueue.removeAllElements();
                            moveTarget = null;
                            count = 0;
                            shapeCol = 0;
                            rotation = 0;
                            dropDelay = 0;
                            idleCounter = 0;
                            stuckCount = 0;
                            tileX = 0;
                            tileY = 0;
                            this.posY = newY;
                        }
                        frameCounter = this.posY;
                        return;
                    }
                }
                // If no probe qualifies, nothing changes and the count keeps growing.
                return;
            }
        }
    }

    private void handleStateTransition() {
        // States 14 and 5 skip all attack handling. updateDropping sets state 5 when the actor
        // dies.
        if (state != 14 && state != 5) {
            // A target mob with status 0 ends the attack at once. Only non-players change state
            // here: back to normal on a flag-2 tile, otherwise state 6.
            if (currentAttack != null && targetMob != null && targetMob.status == 0) {
                if (!isPlayer) {
                    if ((TileMap.tileAt(posX, posY) & 2) == 2) {
                        resetState();
                    } else {
                        state = 6;
                    }
                }
                frameIndex3 = 0;
                currentAttack = null;
                dragWidget = null;
                hitboxB = null;
                hitboxA = null;
                animC = 0;
                animB = 0;
                animA = 0;
                targetMob = null;
                attachments = null;
                activeObject = null;
            }
            // An attack with no onscreen object also ends when its frames run out.
            if (currentAttack != null && activeObject == null && frameIndex3 >= getCurrentFrames().length) {
                if (!isPlayer) {
                    if ((TileMap.tileAt(posX, posY) & 2) == 2) {
                        resetState();
                    } else {
                        state = 6;
                    }
                }
                frameIndex3 = 0;
                currentAttack = null;
                dragWidget = null;
                hitboxB = null;
                hitboxA = null;
                animC = 0;
                animB = 0;
                animA = 0;
                activeObject = null;
            }
            SkillFrame[] frames;
            if ((frames = getCurrentFrames()) != null) {
                if (isPlayer && selectedSkill.template.type == 2) {
                    // Triggers on an exact frame index, two thirds through the animation. With 12
                    // frames it fires at frame 8, with 10 frames at 10 - 3 = 7.
                    if (frameIndex3 == frames.length - frames.length / 3) {
                        Service.getInstance().useSkill();
                        commitPendingSwitch();
                        return;
                    }
                } else if ((targetMob != null || !isPlayer && partner != null
                        || isPlayer && partner != null && canAttackPlayer(partner)) && activeObject == null
                        && frameIndex3 == frames.length - frames.length / 3) {
                    collectHitTargets();
                    if (isPlayer) {
                        commitPendingSwitch();
                    }
                }
            }
        }
    }

    public final void commitPendingSwitch() {
        // Switching is throttled to once per 500 ms, and lastSwitchTime only moves when a switch
        // pass actually runs.
        if (System.currentTimeMillis() - lastSwitchTime > 500L) {
            if (pendingCharacter != null && selectedSkill.template.type != 1 && pendingCharacter != null) {
                selectedSkill = pendingCharacter;
                Service.getInstance().selectSkill(selectedSkill.template.id);
            }
            // A click applies the pending skill. Otherwise the current skill becomes the pending
            // one, unless autoSkillMode is 1.
            if (isTapping) {
                if (pendingCharacter != null) {
                    selectedSkill = pendingCharacter;
                    Service.getInstance().selectSkill(selectedSkill.template.id);
                }
            } else if (GameScreen.autoSkillMode != 1) {
                pendingCharacter = selectedSkill;
            }
            lastSwitchTime = System.currentTimeMillis();
        }
    }

    private void updateJumping() {
        rotation++;
        if (facing == 1) {
            // Wall probes sit bodyHalfWidth px to the facing side and barOffset px above the feet.
            // Flag 4 blocks moving right, flag 8 blocks moving left.
            if ((TileMap.tileAt(posX + bodyHalfWidth, posY - barOffset) & 4) == 4) {
                count = 0;
            }
        } else if ((TileMap.tileAt(posX - bodyHalfWidth, posY - barOffset) & 8) == 8) {
            count = 0;
        }
        // Ceiling probe bodyHeight px above the feet. The posY > bodyHeight guard keeps the probed y
        // positive.
        if (posY > bodyHeight && TileMap.hasTileType(posX, posY - bodyHeight, 8192)) {
            if (!TileMap.hasTileType(posX, posY, 2)) {
                state = 4;
                rotation = 0;
                dropDelay = 0;
                shapeCol = 1;
            } else {
                posY = TileMap.snapToTile(posY);
            }
        }
        posX += count;
        posY += shapeCol;
        if (posY < 0) {
            shapeCol = 0;
            posY = 0;
        }
        // shapeCol 0 means grounded. Without ground underneath, the actor starts falling and is pushed
        // forward by half its adjusted width.
        if (shapeCol == 0) {
            if ((TileMap.tileAt(posX, posY) & 2) != 2) {
                state = 4;
                count = (getAdjustedWidth() >> 1) * facing;
                dropDelay = 0;
                rotation = 0;
            }
        } else if (shapeCol < 0) {
            // Rising speed shrinks by one per tick but skips from -1 straight to 1, so the apex
            // never leaves shapeCol at 0, which the branch above reads as standing on ground.
            shapeCol++;
            if (shapeCol == 0) {
                shapeCol = 1;
            }
        } else {
            // Falling speeds up by one every fifth tick (rotation counts ticks) and is capped
            // at 3.
            if (shapeCol < 20 && rotation % 5 == 0) {
                shapeCol++;
            }
            if (shapeCol > 3) {
                shapeCol = 3;
            }
            if ((TileMap.tileAt(posX, posY + 3) & 2) == 2 && posY <= TileMap.snapToTile(posY + 3)) {
                shapeCol = 0;
                count = 0;
                posY = TileMap.snapToTile(posY + 3);
            }
            if (TileMap.hasTileType(posX, posY, 64) && posY % TileMap.tileSize > 8) {
                state = 10;
                count = facing << 1;
                // Quarters the fall speed, so a fall speed of 3 becomes 0.
                shapeCol >>= 2;
                posY = TileMap.snapToTile(posY) + 12;
                return;
            }
            if (TileMap.hasTileType(posX, posY, 2048)) {
                state = 11;
                return;
            }
        }
        // Horizontal speed decays by one per tick toward zero from either side.
        if (count > 0) {
            count--;
            return;
        }
        if (count < 0) {
            count++;
        }
    }

    private void stopMoving() {
        state = 6;
        count = 0;
        shapeCol = 0;
        dropDelay = 0;
        rotation = 0;
    }

    private static int abs(int v) {
        if (v > 0) {
            return v;
        }
        return -v;
    }

    private void updateWalking() {
        // Reaching within 4 px of the map bottom resets the actor instead of letting it leave the
        // map.
        if (posY + 4 >= TileMap.pixelHeight) {
            resetState();
            shapeCol = 0;
            count = 0;
            return;
        }
        // Only a tile-aligned y on a flag-2 tile counts as landed here. Players return
        // immediately.
        if (posY % 24 == 0 && (TileMap.tileAt(posX, posY) & 2) == 2) {
            if (isPlayer) {
                shapeCol = 0;
                count = 0;
                dropDelay = 0;
                rotation = 0;
                resetState();
                return;
            }
            stopMoving();
            animId = 0;
            // posX - -8 is posX + 8. Dust is spawned on both sides of the feet.
            GameScreen.getInstance().spawnDust(-1, posX - -8, posY);
            GameScreen.getInstance().spawnDust(1, posX - 8, posY);
        }
        animId = 12;
        posX += count;
        if (!isPlayer && moveTarget != null) {
            // Do not overshoot the follow target horizontally
            int dd;
            if ((dd = moveTarget.x - posX) > 0) {
                if (count > dd) {
                    count = dd;
                }
                if (count < 0) {
                    count = dd;
                }
            } else if (dd < 0) {
                if (count < dd) {
                    count = dd;
                }
                if (count > 0) {
                    count = dd;
                }
            } else {
                count = dd;
            }
        }
        posY += shapeCol;
        // Walking gravity adds one per tick, up to 20.
        if (shapeCol < 20) {
            shapeCol++;
        }
        if (facing == 1) {
            // Against a wall, the actor is placed so its probe edge sits exactly on the tile
            // boundary and horizontal motion stops.
            if ((TileMap.tileAt(posX + bodyHalfWidth, posY - 1) & 4) == 4
                    && posX <= TileMap.snapToTile(posX + bodyHalfWidth) + 12) {
                posX = TileMap.snapToTile(posX + bodyHalfWidth) - bodyHalfWidth;
                count = 0;
            }
        } else if ((TileMap.tileAt(posX - bodyHalfWidth, posY - 1) & 8) == 8
                && posX >= TileMap.snapToTile(posX - bodyHalfWidth) + 12) {
            posX = TileMap.snapToTile(posX + 24 - bodyHalfWidth) + bodyHalfWidth;
            count = 0;
        }
        // Landing needs a fall speed above 4. fallStartY 0 means no limit; otherwise the
        // landing row must be at or below it.
        if (shapeCol > 4 && (fallStartY == 0 || fallStartY <= TileMap.snapToTile(posY + 3))
                && (TileMap.tileAt(posX, posY + 3) & 2) == 2) {
            if (isPlayer) {
                fallStartY = 0;
                shapeCol = 0;
                count = 0;
                dropDelay = 0;
                rotation = 0;
                posY = TileMap.snapToTile(posY + 3);
                resetState();
                GameScreen.getInstance().spawnDust(-1, posX - -8, posY);
                GameScreen.getInstance().spawnDust(1, posX - 8, posY);
                return;
            }
            stopMoving();
            posY = TileMap.snapToTile(posY + 3);
            animId = 0;
            GameScreen.getInstance().spawnDust(-1, posX - -8, posY);
            GameScreen.getInstance().spawnDust(1, posX - 8, posY);
            return;
        }
        // On the first jump, slow vertical speeds 3, 2, 1 and 0 pick distinct animation ids. Every
        // other case uses 12.
        if (dropDelay == 1) {
            if (shapeCol == 3) {
                animId = 11;
            } else if (shapeCol == 2) {
                animId = 8;
            } else if (shapeCol == 1) {
                animId = 9;
            } else if (shapeCol == 0) {
                animId = 10;
            }
        } else {
            animId = 12;
        }
        if (shapeCol > 6 && TileMap.hasTileType(posX, posY, 64) && posY % TileMap.tileSize > 8) {
            posY = TileMap.snapToTile(posY) + 8;
            state = 10;
            count = facing << 1;
            shapeCol >>= 2;
            posY = TileMap.snapToTile(posY) + 12;
        }
        if (!isPlayer) {
            if ((TileMap.tileAt(posX, posY + 1) & 2) == 2) {
                animId = 0;
            }
            // A non-player that drops below its follow target's y stops there.
            if (moveTarget != null && posY > moveTarget.y) {
                stopMoving();
            }
        }
    }

    private void updateDropping() {
        posY += shapeCol;
        // Drop gravity is applied only on even game ticks, half the walking rate.
        if (shapeCol < 20 && MainCanvas.tick % 2 == 0) {
            shapeCol++;
        }
        animId = 7;
        // Falling past the map bottom, or touching a flag-2048 tile, kills the actor: hp 0 and
        // state 5.
        if (posY >= TileMap.pixelHeight) {
            hp = 0;
            state = 5;
            return;
        }
        if (TileMap.hasTileType(posX, posY, 2)) {
            resetState();
            shapeCol = 0;
            count = 0;
            dropDelay = 0;
            rotation = 0;
            posY = TileMap.snapToTile(posY);
            return;
        }
        if (TileMap.hasTileType(posX, posY, 2048)) {
            hp = 0;
            state = 5;
        }
    }

    public final void applyHitStun() {
        // Both hit effects are chosen from aiTick at the moment of the hit, alongside a
        // 15-tick cooldown.
        cooldown = 15;
        updateCrouch();
        updateSlide();
    }

    public final void setStunTimer() {
        cooldown = 15;
    }

    public static FrameSet getDefaultFrameSet(int frameSet) {
        // Any exception while reading Resources.frameSets turns into a null return.
        try {
            if (frameSet == 0) {
                return Resources.frameSets[27];
            }
            return Resources.frameSets[2];
        } catch (Exception ex) {
            return null;
        }
    }

    public final void updateCrouch() {
        if (aiTick == 0) {
            armorId = 10;
            return;
        }
        armorId = 1;
    }

    public final void updateSlide() {
        if (aiTick == 0) {
            blockFrame = 9;
            return;
        }
        blockFrame = 0;
    }

    public final void tryStartAttack(Attack turret, int param) {
        long now = System.currentTimeMillis();
        if (isPlayer) {
            // While on cooldown the attack is refused and onCooldown is flagged. Non-players skip
            // cooldown and mp entirely.
            if (now - selectedSkill.lastUseTime < selectedSkill.cooldown) {
                selectedSkill.onCooldown = true;
                return;
            }
            selectedSkill.lastUseTime = now;
            // The cast still goes ahead when mp is below the cost; mp just floors at 0.
            mp -= selectedSkill.manaCost;
            if (mp < 0) {
                mp = 0;
            }
        }
        beginAttack(turret, param);
    }

    public final void beginAttack(Attack turret, int param) {
        // Starting an attack rewinds to frame 0 and clears every hit-lag counter and cast effect
        // from any earlier attack.
        this.currentAttack = turret;
        this.attackVariant = param;
        frameIndex3 = 0;
        hitLagI = 0;
        hitLagH = 0;
        distanceY = 0;
        hitLagF = 0;
        hitLagE = 0;
        distance = 0;
        animC = 0;
        animB = 0;
        animA = 0;
        hitboxA = null;
        hitboxB = null;
        dragWidget = null;
    }

    private SkillFrame[] getCurrentFrames() {
        if (currentAttack == null) {
            return null;
        }
        // Param 0 selects the main frames. Any other value selects altFrames.
        if (attackVariant == 0) {
            return currentAttack.frames;
        }
        return currentAttack.altFrames;
    }

    public final void collectHitTargets() {
        try {
            if (isPlayer) {
                // Type 2 skills gather no targets. handleStateTransition sends them as a buff
                // instead.
                if (selectedSkill.template.type == 2) {
                    return;
                }
                if (selectedSkill.template.id == 42 && !selectedSkill.isPassive()) {
                    isDirty = true;
                    flashStart = System.currentTimeMillis();
                }
                if (currentAttack != null && (targetMob != null || partner != null && canAttackPlayer(partner))) {
                    // With a preview showing, only the effect plays. No targets are gathered and
                    // nothing is sent.
                    if (SkillPreview.current != null) {
                        EffectPlayer.play(currentAttack);
                        return;
                    }
                    int rangeX = selectedSkill.rangeX();
                    int rangeY = selectedSkill.rangeY();
                    ObjectList itemTarget = new ObjectList();
                    ObjectList actorTarget = new ObjectList();
                    if (partner != null) {
                        actorTarget.addElement(partner);
                        // The primary actor is already in the list, so maxTargets counts it.
                        // Actors fill the remaining slots before mobs do, and the limit is checked
                        // across both lists together.
                        for (int i = 0; i < GameScreen.chars.size()
                                && itemTarget.size() + actorTarget.size() < selectedSkill.maxTargets(); i++) {
                            Actor other;
                            if ((other = (Actor) GameScreen.chars.elementAt(i)).state != 14 && other.state != 5
                                    && other.state != 15 && !other.dead && !other.equals(partner)
                                    && canAttackPlayer(other)
                                    && partner.posX - rangeX <= other.posX
                                    && other.posX <= partner.posX + rangeX
                                    && partner.posY - rangeY <= other.posY
                                    && other.posY <= partner.posY + rangeY
                                    && (facing == -1 && other.posX <= posX
                                    || facing == 1 && other.posX >= posX)) {
                                actorTarget.addElement(other);
                            }
                        }
                        for (int i = 0; i < GameScreen.mobs.size()
                                && itemTarget.size() + actorTarget.size() < selectedSkill.maxTargets(); i++) {
                            Mob ball;
                            if ((ball = (Mob) GameScreen.mobs.elementAt(i)).status != 1 && ball.status != 0
                                    && partner.posX - rangeX <= ball.x
                                    && ball.x <= partner.posX + rangeX
                                    && partner.posY - rangeY <= ball.y
                                    && ball.y <= partner.posY + rangeY
                                    && (facing == -1 && ball.x <= posX || facing == 1 && ball.x >= posX)) {
                                itemTarget.addElement(ball);
                            }
                        }
                    } else if (targetMob != null && targetMob.status != 1 && targetMob.status != 0) {
                        itemTarget.addElement(targetMob);
                        for (int i = 0; i < GameScreen.mobs.size()
                                && itemTarget.size() + actorTarget.size() < selectedSkill.maxTargets(); i++) {
                            Mob ball;
                            if ((ball = (Mob) GameScreen.mobs.elementAt(i)).status != 1 && ball.status != 0
                                    && !ball.equals(targetMob) && targetMob.x - 100 <= ball.x
                                    && ball.x <= targetMob.x + 100 && targetMob.y - 50 <= ball.y
                                    && ball.y <= targetMob.y + 50) {
                                itemTarget.addElement(ball);
                            }
                        }
                        for (int i = 0; i < GameScreen.chars.size()
                                && itemTarget.size() + actorTarget.size() < selectedSkill.maxTargets(); i++) {
                            Actor other;
                            if ((other = (Actor) GameScreen.chars.elementAt(i)).state != 14 && other.state != 5
                                    && other.state != 15 && !other.dead && (elementType == 4 && other.elementType == 5
                                    || elementType == 5 && other.elementType == 4 || other.elementType == 3 || elementType == 3
                                    || other.elementType == 1 && elementType == 1 || allyTypeA >= 0 && allyTypeA == other.charId
                                    || allyTypeB >= 0 && allyTypeB == other.charId)
                                    && targetMob.x - rangeX <= other.posX
                                    && other.posX <= targetMob.x + rangeX && targetMob.y - rangeY <= other.posY
                                    && other.posY <= targetMob.y + rangeY
                                    && (facing == -1 && other.posX <= posX
                                    || facing == 1 && other.posX >= posX)) {
                                actorTarget.addElement(other);
                            }
                        }
                    }
                    // Layout is every mob first, then every actor at offset itemTarget.size().
                    // With 2 mobs and 3 actors, actors sit at indexes 2 to 4.
                    attachments = new EffectInstance[itemTarget.size() + actorTarget.size()];
                    for (int i = 0; i < itemTarget.size(); i++) {
                        attachments[i] = new EffectInstance();
                        // effectTemplates is indexed by skill id minus one, so a skill id of 0
                        // would index -1.
                        attachments[i].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i].mob = (Mob) itemTarget.elementAt(i);
                    }
                    for (int i = 0; i < actorTarget.size(); i++) {
                        attachments[i + itemTarget.size()] = new EffectInstance();
                        attachments[i + itemTarget.size()].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i + itemTarget.size()].owner = (Actor) actorTarget.elementAt(i);
                    }
                    // The chain effect runs only with two or more targets, starting from entry 0.
                    if (attachments.length > 1) {
                        GridPoint leader = new GridPoint();
                        if (attachments[0].mob != null) {
                            leader = new GridPoint(attachments[0].mob.x, attachments[0].mob.y);
                        } else if (attachments[0].owner != null) {
                            leader = new GridPoint(attachments[0].owner.posX, attachments[0].owner.posY);
                        }
                        ObjectList posList = new ObjectList();
                        for (int i = 1; i < attachments.length; i++) {
                            if (attachments[i].mob != null) {
                                posList.addElement(new GridPoint(attachments[i].mob.x, attachments[i].mob.y));
                            } else if (attachments[i].owner != null) {
                                posList.addElement(new GridPoint(attachments[i].owner.posX,
                                        attachments[i].owner.posY));
                            }
                            // Breaking once i exceeds 5 caps the chain at six points (i = 1 to 6),
                            // whatever the target count.
                            if (i > 5) {
                                break;
                            }
                        }
                        ChainEffect.start(posList, leader, getHpBarColor());
                    }
                    // 1 means the primary target was a mob, 2 an actor, 0 neither.
                    int targetObjectType = 0;
                    if (targetMob != null) {
                        targetObjectType = 1;
                    } else if (partner != null) {
                        targetObjectType = 2;
                    }
                    if (isPlayer) {
                        Service.getInstance().sendAttack(itemTarget, actorTarget, targetObjectType);
                        return;
                    }
                    return;
                }
                return;
            }
            // Non-players take their targets from pendingItems and pendingActors. Each array is
            // cleared after use, so it feeds one attack only.
            if (currentAttack != null && (targetMob != null || partner != null)) {
                if (pendingItems != null && pendingActors != null) {
                    attachments = new EffectInstance[pendingItems.length + pendingActors.length];
                    for (int i = 0; i < pendingItems.length; i++) {
                        attachments[i] = new EffectInstance();
                        attachments[i].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i].mob = pendingItems[i];
                    }
                    for (int i = 0; i < pendingActors.length; i++) {
                        attachments[i + pendingItems.length] = new EffectInstance();
                        attachments[i + pendingItems.length].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i + pendingItems.length].owner = pendingActors[i];
                    }
                    pendingItems = null;
                    pendingActors = null;
                } else if (pendingItems != null) {
                    attachments = new EffectInstance[pendingItems.length];
                    for (int i = 0; i < pendingItems.length; i++) {
                        attachments[i] = new EffectInstance();
                        attachments[i].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i].mob = pendingItems[i];
                    }
                    pendingItems = null;
                } else if (pendingActors != null) {
                    attachments = new EffectInstance[pendingActors.length];
                    for (int i = 0; i < pendingActors.length; i++) {
                        attachments[i] = new EffectInstance();
                        attachments[i].data = GameScreen.effectAnims[currentAttack.id - 1];
                        attachments[i].owner = pendingActors[i];
                    }
                    pendingActors = null;
                }
                if (attachments.length > 1 && attachments[0] != null) {
                    GridPoint leader = new GridPoint();
                    if (attachments[0].mob != null) {
                        leader = new GridPoint(attachments[0].mob.x, attachments[0].mob.y);
                    } else if (attachments[0].owner != null) {
                        leader = new GridPoint(attachments[0].owner.posX, attachments[0].owner.posY);
                    }
                    ObjectList posList = new ObjectList();
                    for (int i = 1; i < attachments.length; i++) {
                        if (attachments[i].mob != null) {
                            posList.addElement(new GridPoint(attachments[i].mob.x, attachments[i].mob.y));
                        } else if (attachments[i].owner != null) {
                            posList.addElement(new GridPoint(attachments[i].owner.posX,
                                    attachments[i].owner.posY));
                        }
                        if (i > 5) {
                            break;
                        }
                    }
                    ChainEffect.start(posList, leader, getHpBarColor());
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final boolean isUpperAttack() {
        if (skills != null && skills[4] != null && skills[4].template != null
                && (skills[4].template.id == 443 || skills[4].template.id == 523)) {
            return true;
        }
        return false;
    }

    public final boolean isLowerAttack() {
        if (skills != null && skills[4] != null && skills[4].template != null
                && (skills[4].template.id == 485 || skills[4].template.id == 524)) {
            return true;
        }
        return false;
    }

    public final boolean isInView() {
        // The bottom edge allows 30 px beyond the view, so actors just below the screen still
        // count as visible.
        if (posX >= GameScreen.cameraX && posX <= GameScreen.cameraX + GameScreen.viewWidth
                && posY >= GameScreen.cameraY && posY <= GameScreen.cameraY + GameScreen.viewHeight + 30) {
            return true;
        }
        return false;
    }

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
            ItemOption entry;
            if(this.body[1].group == getRotationGroup()){
            	if(this.body[1].options != null){
                    for (int index = 0; index < this.body[1].options.size(); index++) {
                        entry = ((ItemOption) this.body[1].options.elementAt(index));
                        if(entry.template.type == 2){
                            entry.active = 1;
                        }
                    }
            	}
            } else {
                if(this.body[1].options != null){
                    for (int index = 0; index < this.body[1].options.size(); index++) {
                        entry = ((ItemOption) this.body[1].options.elementAt(index));
                        if(entry.template.type == 2){
                            entry.active = 0;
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
     * hp drops by damage and mp by energyLoss; both are then clamped to 0. For a
     * non-player, hp is reset to baseHitpoints first, so damage through this method never
     * lowers it.
     */
    public final void takeDamage(int damage, int energyLoss, boolean showHit, int effectId) {
        this.hp -= damage;
        this.mp -= energyLoss;

        if (!this.isPlayer) {
            this.hp = this.baseHitpoints;
        }

        if (this.hp < 0) {
            this.hp = 0;
        }

        if (this.mp < 0) {
            this.mp = 0;
        }

        // Outside states 14 and 5 an actor is held at 1 rather than 0. Example: hp 10 and
        // damage 25 give -15, clamped to 0, then raised to 1 unless state is 14 or 5.
        if ((this.hp <= 0) && (this.state != 14) && this.state != 5) {
            this.hp = 1;
        }

        // Zero or negative damage shows empty text, in style 7 for the player and 4 for others.
        // Positive damage shows e.g. "-25" in style 0, placed bodyHeight above posY.
        if (damage <= 0) {
            if (this.isPlayer) {
                GameScreen.showFloatingText("", this.posX, this.posY - this.bodyHeight, 7);
            } else {
                GameScreen.showFloatingText("", this.posX, this.posY - this.bodyHeight, 4);
            }
        } else {
            GameScreen.showFloatingText(new StringBuffer("-").append(damage).toString(), this.posX, this.posY - this.bodyHeight, 0);
        }

        if (damage > 0) {
            this.actionCode = 4;
        }

        // With showHit, only effect ids 114, 115, 139 and 144 spawn anything, and each returns at
        // once; other ids show no effect. Without showHit, setLeftOverlay(49) runs whatever
        // effectId is.
        if (showHit) {
            if (effectId == 114) {
                AnimEffect.spawnAt(32, this.posX, this.posY - this.barOffset, 1);
                return;
            }

            if (effectId == 115) {
                AnimEffect.spawnAt(85, this.posX, this.posY, 1);
                return;
            }

            if (effectId == 139) {
                GameScreen.hitEffectMode = 1;
                GameScreen.hitEffectFrame = 0;
                AnimEffect.spawnOn(91, this, 2);
                return;
            }

            if (effectId == 144) {
                AnimEffect.spawnOn(91, this, 1);
                return;
            }
        } else {
            this.setLeftOverlay(49);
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
     * Refills hp from maxHp and mp from maxMp, and sets state to 1, which
     * takeDamage then keeps at 1 or more. Also clears the selected target.
     */
    public final void restoreStats() {
        this.hp = this.maxHp;
        this.mp = this.maxMp;
        this.resetState();
        this.idleCounter = 0;
        this.dropDelay = 0;
        this.rotation = 0;
        AnimEffect.spawnOn(20, this, 2);
        GameScreen.getInstance().selectedTarget = null;
    }
    
    /**
     * Matches on info.kind, not info.id, and requires requiredLevel no higher than the shared
     * instance's level. Only the first matching slot is used. A null bag gives false.
     */
    public final boolean useItemById(int itemId) {
        if (this.bag == null) {
            return false;
        }

        for (int slot = 0; slot < this.bag.length; slot++) {
            if ((this.bag[slot] != null) && (this.bag[slot].template.type == itemId) && (this.bag[slot].template.level <= (instance).level)) {
                Service.getInstance().useItem(slot);
                return true;
            }
        }

        return false;
    }

    /**
     * True for exactly the ten listed map ids.
     */
    private static boolean isSpecialWorld() {
        if ((TileMap.mapId != 1) && (TileMap.mapId != 27) && (TileMap.mapId != 72) && (TileMap.mapId != 10) && (TileMap.mapId != 17) && (TileMap.mapId != 22) && (TileMap.mapId != 32) && (TileMap.mapId != 38) && (TileMap.mapId != 43) && (TileMap.mapId != 48)) {
            return false;
        }

        return true;
    }

    /**
     * Settings of the automation tasks: walk back to the task's place, buy potions when short,
     * how to choose a mob (mode 1: only template attackPriority) within attackRadius, the
     * potion template to buy, and the HP percent under which to buff.
     */
    public static boolean autoMove = true;
    public static boolean autoBuyPotion;
    public static int attackMode;
    public static int attackRadius;
    public static int attackPriority;
    public static int potionLevel;
    public static int buffHpPercent = 50;

    /**
     * Puts the player at (x, y) at once and tells the server.
     */
    public static void setPosition(int x, int y) {
        getInstance().posX = x;
        getInstance().posY = y;
        getInstance().moveTarget = null;
        Service.getInstance().moveTo(x, y);
    }

    /**
     * The progress of the quest the character has taken, or null with none.
     */
    public static Progress getTask(int kind) {
        Quest board = getInstance().currentQuest;
        return board == null ? null : new Progress(board.index, board.steps.length);
    }

    /**
     * The HP potions (item type 16) the bag holds.
     */
    public static int getPotionCount() {
        return GameScreen.type16Total;
    }

    public static boolean canAttackPlayer(Actor target) {
        if ((target != null) && (target.dead2)) {
            return false;
        }
        // pvpMode 2 and 3 always give false. Mode 4 lets through only targets in state 14 or 5,
        // which the check below then rejects, so mode 4 also always gives false. A null
        // selectedSkill gives false.
        if ((target != null) && (getInstance().selectedSkill != null) && (getInstance().selectedSkill.template.type != 2) && (getInstance().selectedSkill.template.type != 3) && ((getInstance().selectedSkill.template.type != 4) || (target.state == 14) || (target.state == 5))) {
            // Any one hostility rule makes the target attackable, as long as it is not in state 14 or 5
            if (((((getInstance().elementType == 4) && (target.elementType == 5)) || ((getInstance().elementType == 5) && (target.elementType == 4))) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((target.elementType == 3) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().elementType == 3) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().elementType == 1) && (target.elementType == 1) && (!isSameTeam(target)) && (!isSpecialWorld()))
                    || ((getInstance().allyTypeA >= 0) && (getInstance().allyTypeA == target.charId))
                    || ((getInstance().allyTypeB >= 0) && (getInstance().allyTypeB == target.charId) && (!isSpecialWorld()))
                    || ((target.allyTypeB >= 0) && (target.allyTypeB == getInstance().charId) && (!isSpecialWorld()))) {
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
     * Compares charId with each party member's id; an empty party gives false.
     */
    private static boolean isSameTeam(Actor other) {
        for (int index = 0; index < GameScreen.partyMembers.size(); index++) {
            NamedId entry = (NamedId) GameScreen.partyMembers.elementAt(index);

            if (other.charId == entry.id) {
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
        getInstance().currentQuest = null;

        for (int slot = 0; slot < getInstance().bag.length; slot++) {
            if ((getInstance().bag[slot] != null) && ((getInstance().bag[slot].template.type == 25) || (getInstance().bag[slot].template.type == 23) || (getInstance().bag[slot].template.type == 24))) {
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
            // index GameScreen.coinValues.
            if (((item = slots[slot]) != null) && (item.template.type == 26) && (item.template.id <= 4)) {
                total += GameScreen.coinValues[item.template.id];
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
            if (((item = slots[slot]) != null) && (item.template.id == itemId) && (item.quantity == count)) {
                return item;
            }
        }

        return null;
    }

    public static Item findItem(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.template.id == itemId)) {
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
            if (((item = slots[slot]) != null) && (item.template.id == itemId) && (!item.locked)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns an empty list, never null, when nothing matches.
     */
    public static ObjectList findAllItems(int itemId) {
        Item[] slots = getInstance().bag;
        ObjectList found = new ObjectList();

        for (int slot = 0; slot < slots.length; slot++) {
            Item item;
            if (((item = slots[slot]) != null) && (item.template.id == itemId)) {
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
            if ((slots[slot] != null) && (slots[slot].template.id == itemId)) {
                return slot;
            }
        }

        return -1;
    }

    public static boolean hasItem(int itemId) {
        Item[] slots = getInstance().bag;

        for (int slot = 0; slot < slots.length; slot++) {
            if ((slots[slot] != null) && (slots[slot].template.id == itemId)) {
                return true;
            }
        }

        return false;
    }

    public static int countItem(int itemId) {
        Item[] slots = getInstance().bag;
        int total = 0;

        for (int slot = 0; slot < slots.length; slot++) {
            if ((slots[slot] != null) && (slots[slot].template.id == itemId)) {
                // Stackable items count by quantity, others one per slot
                if (slots[slot].template.stackable) {
                    total += slots[slot].quantity;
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
            if (((entry = (Message) getInstance().messageQueue.elementAt(index)) != null) && (entry.command == entryId)) {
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
        int viewY = TileMap.hasTileType(targetX, targetY - 12, 64) ? TileMap.snapToTile(targetY) - 24 : targetY;

        // The loops send only the points short of the target. Example: x 100 to 260 sends 150, 200
        // and 250, then the final move sends 260. When only y differs, the else loop exits at once
        // and just the final move is sent.
        if (targetX > curX) {
            while (true) {
                curX += 50;
                if (curX >= targetX) {
                    break;
                }
                int rowY = TileMap.groundY(curX, viewY);

                Service.getInstance().moveTo(curX, rowY);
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
                int rowY = TileMap.groundY(curX, viewY);
                Service.getInstance().moveTo(curX, rowY);
                if (++steps > 50) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException sleepEx) {
                        sleepEx.printStackTrace();
                    }
                }
            }
        }

        Service.getInstance().moveTo(targetX, targetY);
        // After the loops the player's position and cursor are set straight to the target.
        player.lastFlipTime = System.currentTimeMillis();
        player.cursorX = targetX;
        player.posX = targetX;
        player.cursorY = targetY;
        player.posY = targetY;
        Service.getInstance().moveTo(player.posX, player.posY);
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

        // The point is converted with TileMap.toMapPoint; when that fails, nothing moves and false
        // is returned.
        if (!TileMap.toMapPoint(x, y, cell)) {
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
        int stepsX = MathUtils.abs(targetX - (curX = Actor.instance.posX)) / 50;
        int curY;
        int stepsY = MathUtils.abs(targetY - (curY = Actor.instance.posY)) / 10;
        int walkX = Actor.instance.posX;
        int walkY = Actor.instance.posY;

        // A vertical distance under 30 first moves to 60 above the target and forces three
        // vertical steps.
        if (stepsY < 3) {
            Service.getInstance().moveTo(Actor.instance.posX, walkY = targetY - 60);
            stepsY = 3;
        }

        for (int step = 0; step < stepsX; step++) {
            if (targetX > Actor.instance.posX) { 
                walkX += 50;
            } else { 
                walkX -= 50;
            }
            Service.getInstance().moveTo(walkX, walkY);
        }

        Service.getInstance().moveTo(targetX, walkY);

        for (int step = 0; step < stepsY; step++) {
            if (targetY > Actor.instance.posY) { 
                walkY += 10;
            } else { 
                walkY -= 10;
            }
            Service.getInstance().moveTo(targetX, walkY);
        }

        Service.getInstance().moveTo(targetX, targetY);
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

    /**
     * Actor: 游戏对象类，代表游戏中的角色或物品
     * 管理对象的属性、行为和渲染
     */

    /**
     * 获取帧显示数据
     * 根据外观返回对应的帧ID数组
     * @return 帧ID数组，如果不需要显示则返回null
     */
    private int[] getFrameIds() {
        int[] frameIds = null;
        // Frames exist only in states 6, 1, 2, 10 and 11; any other state returns null and every
        // draw method skips drawing.
        if (state != 6 && state != 1 && state != 2&&state!=10&&state!=11) return null;
        if (isPlayer) {
            // Players take the sprite set from the body[13] item id, others from appearance; an id
            // other than 425, 426 or 427 leaves null.
            if (body[13] != null) {
                if (body[13].template.id == 425) {
                    frameIds = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (body[13].template.id == 426) {
                    frameIds = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (body[13].template.id == 427) {
                    frameIds = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        } else {
            if (appearance == -1) return null;
            if (appearance == 425) {
                frameIds = new int[]{1687, 1688, 1689, 1690, 1691};
            } else if (appearance == 426) {
                frameIds = new int[]{1682, 1683, 1684, 1685, 1686};
            } else if (appearance == 427) {
                frameIds = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        return frameIds;
    }

    /**
     * 渲染显示
     * @param gc 画布上下文
     */
    public final void drawIdle(GameGraphics gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        int m1 = 0;
        int j = 33;
        // ticks % 13 gives 0..12: 10-12 draw frame 0, 7-9 frame 1, 4-6 frame 2, 0-3 frame 3, so
        // frame 3 shows longest. A negative tick count also lands in frame 3.
        int i = MainCanvas.tick % 13;

        if (i > 9) {
            Sprites.draw(gc, frameIds[0], a + m1, b, m1, j);
        } else if (i > 6) {
            Sprites.draw(gc, frameIds[1], a + m1, b + 2, m1, j);
        } else if (i > 3) {
            Sprites.draw(gc, frameIds[2], a + m1 -2, b + 1, m1, j);
        } else {
            Sprites.draw(gc, frameIds[3], a + m1 -2, b, m1, j);
        }
    }

    private void drawFrame(GameGraphics gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        // Only facing 1 uses 6 and only facing -1 uses 40; any other facing gets 5 and 36.
        int m2 = facing == 1 ? 6 : 5;
        int j = facing == -1 ? 40 : 36;
        int i = MainCanvas.tick % 13;

        if (i > 9) {
            Sprites.draw(gc, frameIds[0], a, b, m2, j);
        } else if (i > 6) {
            Sprites.draw(gc, frameIds[1], a, b, m2, j);
        } else if (i > 3) {
            Sprites.draw(gc, frameIds[2], a, b, m2, j);
        } else {
            Sprites.draw(gc, frameIds[3], a, b, m2, j);
        }
    }

    public final void drawOverlay(GameGraphics gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        int m1 = 0;
        int j = 33;
        // Frame 4 is drawn only here; the timed cycles use frames 0 to 3.
        Sprites.draw(gc, frameIds[4], a+m1-2, b, m1, j);
    }

    /**
     * 设置效果动画并重置帧序号
     * @param index 索引
     */
    private void setLeftOverlay(int index) {
        // Resetting the frame to 0 restarts the animation from its first frame.
        effectFrame = 0;
        effectAnim = GameScreen.effectAnims[index];
    }

    /**
     * 设置扩展效果并重置帧序号B
     * @param index 索引
     */
    public final void setRightOverlay(int index) {
        effectFrameB = 0;
        activeWidget = GameScreen.effectAnims[index];
    }

    /**
     * 根据ID查找索引
     * @param targetId 目标ID
     * @return 索引，找不到时返回-1
     */
    public static int findIndexById(int targetId) {
        for (int i = 0; i < GameScreen.chars.size(); i++) {
            // Returns the first match only; this cast requires every element of GameScreen.chars to be
            // an Actor.
            if (((Actor)GameScreen.chars.elementAt(i)).charId == targetId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 向事件队列添加一步移动
     * @param targetX 目标X坐标
     * @param targetY 目标Y坐标
     */
    public final void moveTo(int targetX, int targetY) {
        int direction = 0;
        int deltaX = targetX - posX;
        int deltaY = targetY - posY;

        if (deltaX == 0 && deltaY == 0) {
            direction = 1;  // 原地不动
        } else if (deltaY == 0) {
            direction = 2;  // 水平移动
            // lastElement throws on an empty queue, so the size check comes first.
            if(eventQueue.size()>0){
                Point3 asas=null;
                try{
                    asas=(Point3)eventQueue.lastElement();
                }catch(Exception abc){}
                // A horizontal step becomes direction 10 when the last queued step has flag 64 and
                // lies past 8 within its tile.
                if(asas!=null&&TileMap.hasTileType(asas.x,asas.y,64)&&asas.y%TileMap.tileSize>8){
                    direction=10;
                }
            }
        } else if (deltaY != 0) {
            if (deltaY < 0) direction = 3;
            if (deltaY > 0) direction = 4;
        }

        // Deltas are taken from posX and posY, not from the last queued step, so finalX equals
        // targetX and finalY equals targetY.
        int finalX = posX + deltaX;
        int finalY = posY + deltaY;

        eventQueue.addElement(new Point3(finalX, finalY, direction));
        // State 6 is one of the states getFrameIds draws.
        state = 6;  // 移动中
    }

	public final void readParam(final Message packet) {
		try {
			// Fields are read as byte, int, int in this order; after a failed read, fields already
			// read keep their new values.
			baseWidth = packet.reader().readByte();
			maxHp = packet.reader().readInt();
			maxMp = packet.reader().readInt();
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	// Merges matching stackable items in the bag, then moves the remaining items to the front.
	public final void sortBag() {
		try {
			final ObjectList temp = new ObjectList();
			for (int i = 0; i < bag.length; i++) {
				Item item;
				if ((item = bag[i]) != null && item.template.stackable && !item.locked) {
					temp.addElement(item);
				}
			}
			for (int i = 0; i < temp.size(); i++) {
				Item item;
				if ((item = (Item) temp.elementAt(i)) != null) {
					for (int j = i + 1; j < temp.size(); j++) {
						Item item2;
						// Items merge only when their info is equal and both are equipped or both
						// are not, so an equipped stack never absorbs a loose one.
						if ((item2 = (Item) temp.elementAt(j)) != null && item.template.equals(item2.template) && item.equipped == item2.equipped) {
							item.quantity += item2.quantity;
							// Clears the merged item's slot through its own index, which must
							// match its position in the array.
							bag[item2.index] = null;
							// Nulling the list entry keeps an absorbed item from being merged
							// again or absorbing later items.
							temp.setElementAt(null, j);
						}
					}
				}
			}
			for (int i = 0; i < bag.length; i++) {
				if (bag[i] != null) {
					// Moves each item to the first empty slot at or before it, so items keep their
					// order and fill from slot 0.
					for (int j = 0; j <= i; j++) {
						if (bag[j] == null){
							bag[j] = bag[i];
							bag[j].index = j;
							bag[i] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.bagSort()");
		}
	}

	// Merges matching stackable items in the box, then moves the remaining items to the front.
	public final void sortBox() {
		try {
			final ObjectList temp = new ObjectList();
			for (int i = 0; i < box.length; i++) {
				Item item;
				if ((item = box[i]) != null && item.template.stackable && !item.locked) {
					temp.addElement(item);
				}
			}
			for (int i = 0; i < temp.size(); i++) {
				Item item;
				if ((item = (Item) temp.elementAt(i)) != null) {
					for (int j = i + 1; j < temp.size(); j++) {
						Item item2;
						if ((item2 = (Item) temp.elementAt(j)) != null && item.template.equals(item2.template) && item.equipped == item2.equipped) {
							item.quantity += item2.quantity;
							box[item2.index] = null;
							temp.setElementAt(null, j);
						}
					}
				}
			}
			for (int i = 0; i < box.length; i++) {
				if (box[i] != null) {
					for (int j = 0; j <= i; j++) {
						if (box[j] == null) {
							box[j] = box[i];
							box[j].index = j;
							box[i] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.boxSort()");
		}
	}

	// Moves a bag item into its equipment or skill slot, swapping any item already there back into the bag.
	public final void moveItemToSlot(final int i) {
		Item item;
		if ((item = bag[i]).isEquipSlot()) {
			item.equipped = true;
			item.storage = 5;
			// The item already in this body slot, if any, takes the bag slot the new item leaves.
			final Item previous = body[item.template.type];
			bag[i] = null;
			if (previous != null) {
				previous.storage = 3;
				body[item.template.type] = null;
				previous.index = i;
				bag[i] = previous;
			}
			item.index = item.template.type;
			body[item.index] = item;
			// Worn items in slots 1, 2 and 6 set cooldown, armorId and blockFrame.
			for (int slot = 0; slot < body.length; slot++) {
				Item item2;
				if ((item2 = body[slot]) != null) {
					if (item2.template.type == 1) {
						cooldown = item2.template.value;
					} else if (item2.template.type == 2) {
						armorId = item2.template.value;
					} else if (item2.template.type == 6) {
						blockFrame = item2.template.value;
					}
				}
			}
		} else if (item.isSpecialSlot()) {
			item.equipped = true;
			item.storage = 41;
			bag[i] = null;
			for (int j = 0; j < skills.length; j++) {
				final int k;
				// The skill index is the item's slot minus 29, so slot 31 goes to skills[2].
				if ((k = item.template.type - 29) == j) {
					Item previous;
					if ((previous = skills[k]) != null) {
						previous.storage = 3;
						skills[k] = null;
						previous.index = i;
						bag[i] = previous;
					}
					item.index = item.template.type;
					skills[k] = item;
					break;
				}
			}
			
		}
	}

	public final Skill findItemEntry(final SkillTemplate itemInfo) {
		for (int i = 0; i < effects.size(); i++) {
			Skill itemEntry;
			// Returns the first effect whose info matches, or null when none does.
			if ((itemEntry = (Skill) effects.elementAt(i)).template.equals(itemInfo)) {
				return itemEntry;
			}
		}
		return null;
	}

	private boolean isInsideZone(){
        final int zonesSize = TileMap.zones.size();
        for(byte zoneIndex = 0; zoneIndex < zonesSize; zoneIndex = (byte)(zoneIndex + 1)) {
            final Zone zone = (Zone) TileMap.zones.elementAt(zoneIndex);
            // Zone bounds are inclusive on all four sides.
            if(posX >= zone.minX && posX <= zone.maxX && posY >= zone.minY && posY <= zone.maxY) {
                return true;
            }
        }
        return false;
    }

    /**
     * A player whose armor, slot-4 item, state and altMode feed pickStep, which returns a step and
     * leaves a column/page offset pair in menuCol and menuPage.
     */

    // Returns the step for the current armor; menuCol/menuPage get offsets that depend on the item in slot 4.
    private int pickStep() {
        // Both offsets are cleared on every call because most paths below set them only when slot
        // 4 holds item 443, 523, 485 or 524. With any other item they stay 0 while the step still
        // depends on the armor. Without this reset, values from the previous call would leak
        // through.
        this.menuCol = 0;
        this.menuPage = 0;
        // State 3 is tested before altMode, so in state 3 altMode has no effect. A new Player
        // starts in state 5, so by default it takes one of the two paths further down.
        if (this.state == 3) {
            // The cases are listed in rising armor order, and the steps they return also rise,
            // from 13 to 2459.
            switch (this.armorId) {
                case 1:
                    // Every path reads skills[4].template.id, so slot 4 and its item must be set
                    // before this runs. Java fills the five skill slots with null, so an empty
                    // slot 4 throws a NullPointerException.
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -6;
                    }
                    // Armor 1 returns 13, the same step as the fallback. Only the offsets tell it
                    // apart from an unlisted id: 4, -4 instead of 3, -3 for 443 and 523, -1
                    // instead of 0 for 485, and -8 instead of -7 for 524.
                    return 13;
                case 3:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -6;
                    }
                    return 45;
                case 5:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 73;
                case 7:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 101;
                case 10:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 137;
                case 18:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 365;
                case 20:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 391;
                case 22:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 417;
                // Example for state 3 with armor 29 and item 485: menuCol -3, menuPage -3, step
                // 472.
                case 29:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -11;
                        this.menuPage = -6;
                    }
                    return 472;
                case 32:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -11;
                        this.menuPage = -6;
                    }
                    return 506;
                case 34:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 531;
                case 36:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 559;
                case 38:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 798;
                case 42:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 970;
                case 94:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -12;
                        this.menuPage = -7;
                    }
                    return 1142;
                case 141:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -7;
                    }
                    return 1348;
                // This case gives the table's lowest menuCol, -15 with item 524. It is also the
                // only case here where menuPage is 0, for items 443, 523 and 485.
                case 154:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -8;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -15;
                        this.menuPage = -3;
                    }
                    return 1487;
                case 156:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 1;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -7;
                    }
                    return 1507;
                case 157:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1812;
                case 173:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1838;
                case 180:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1959;
                case 183:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 4;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -7;
                    }
                    return 1987;
                case 186:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -14;
                        this.menuPage = -5;
                    }
                    return 2117;
                case 189:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -14;
                        this.menuPage = -5;
                    }
                    return 2144;
                case 197:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2342;
                case 199:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2373;
                case 206:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -1;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -5;
                        this.menuPage = -4;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -10;
                        this.menuPage = -6;
                    }
                    return 2459;
            }
            // Fallback for armor ids without a case. For example, armor 2 with item 524 gives -7,
            // -6 and step 13. An item outside the four keeps 0, 0 and still returns 13.
            if (this.skills[4].template.id == 443) {
                this.menuCol = 3;
                this.menuPage = -3;
            } else if (this.skills[4].template.id == 523) {
                this.menuCol = 3;
                this.menuPage = -3;
            } else if (this.skills[4].template.id == 485) {
                this.menuCol = 0;
                this.menuPage = -4;
            } else if (this.skills[4].template.id == 524) {
                this.menuCol = -7;
                this.menuPage = -6;
            }
            return 13;
        }
        // When the state is not 3 and altMode is false, a second table with smaller offsets is
        // used. For example, armor 156 with item 485 gives menuCol 0, menuPage 2 and returns 1502.
        if (!this.altMode) {
            switch (this.armorId) {
                // In this table, armor 1 sets exactly the same offsets and step as the fallback
                // below, so it behaves like an unlisted armor id.
                case 1:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 9;
                case 3:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -3;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -3;
                    }
                    return 41;
                case 5:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 70;
                case 7:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 97;
                case 10:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 133;
                case 18:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 369;
                case 20:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 395;
                case 22:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 421;
                case 29:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 468;
                case 32:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 502;
                case 34:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 540;
                case 36:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 555;
                case 38:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 794;
                case 42:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 966;
                case 94:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -2;
                    }
                    return 1139;
                case 141:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -7;
                        this.menuPage = -1;
                    }
                    return 1343;
                // Unlike most cases, items 443 and 523 leave both offsets at 0, and item 485 gives
                // a positive menuPage of 1.
                case 154:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -3;
                        this.menuPage = -1;
                    }
                    return 1479;
                // Item 485 here gives menuPage 2, the highest value any path produces. Items 443
                // and 523 give menuCol 3, above this table's usual 0.
                case 156:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 3;
                        this.menuPage = -2;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = 0;
                        this.menuPage = 2;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    }
                    return 1502;
                case 157:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1808;
                case 173:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1834;
                case 180:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1955;
                case 183:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -1;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -6;
                        this.menuPage = -2;
                    }
                    return 1983;
                case 186:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -2;
                    }
                    return 2135;
                case 189:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = 0;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -2;
                        this.menuPage = -1;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -8;
                        this.menuPage = -2;
                    }
                    return 2135;
                case 197:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -1;
                    }
                    return 2337;
                case 199:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -5;
                        this.menuPage = -1;
                    }
                    return 2363;
                case 206:
                    if (this.skills[4].template.id == 443) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 523) {
                        this.menuCol = -3;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 485) {
                        this.menuCol = -4;
                        this.menuPage = 0;
                    } else if (this.skills[4].template.id == 524) {
                        this.menuCol = -9;
                        this.menuPage = -1;
                    }
                    return 2456;
            }
            // Fallback when altMode is false. Armor 0 with item 443 gives 2, -1 and step 9. An
            // item outside the four leaves 0, 0 and still returns 9.
            if (this.skills[4].template.id == 443) {
                this.menuCol = 2;
                this.menuPage = -1;
            } else if (this.skills[4].template.id == 523) {
                this.menuCol = 2;
                this.menuPage = -1;
            } else if (this.skills[4].template.id == 485) {
                this.menuCol = 0;
                this.menuPage = 0;
            } else if (this.skills[4].template.id == 524) {
                this.menuCol = -5;
                this.menuPage = -2;
            }
            return 9;
        }
        // Reached only when the state is not 3 and altMode is true. Every case, value and fallback
        // here matches the state-3 table above, so an edit to one table has to be copied to the
        // other or the two modes will diverge.
        switch (this.armorId) {
            case 1:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -6;
                }
                return 13;
            case 3:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -6;
                }
                return 45;
            case 5:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 73;
            case 7:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 101;
            case 10:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 137;
            case 18:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 365;
            case 20:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 391;
            case 22:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 417;
            case 29:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -11;
                    this.menuPage = -6;
                }
                return 472;
            case 32:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -11;
                    this.menuPage = -6;
                }
                return 506;
            case 34:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 531;
            case 36:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 559;
            case 38:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 798;
            case 42:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 970;
            // Example with altMode true and state not 3: armor 94 with item 524 gives menuCol -12,
            // menuPage -7 and step 1142, the same as in state 3.
            case 94:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 0;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 0;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -12;
                    this.menuPage = -7;
                }
                return 1142;
            case 141:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 3;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 3;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -9;
                    this.menuPage = -7;
                }
                return 1348;
            case 154:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = 0;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = 0;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -8;
                    this.menuPage = 0;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -15;
                    this.menuPage = -3;
                }
                return 1487;
            case 156:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 1;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -4;
                    this.menuPage = -3;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -7;
                }
                return 1507;
            case 157:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1812;
            case 173:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1838;
            case 180:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1959;
            case 183:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = 4;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -8;
                    this.menuPage = -7;
                }
                return 1987;
            case 186:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -6;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -14;
                    this.menuPage = -5;
                }
                return 2117;
            case 189:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -3;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -6;
                    this.menuPage = -2;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -14;
                    this.menuPage = -5;
                }
                return 2144;
            case 197:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2342;
            case 199:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2373;
            case 206:
                if (this.skills[4].template.id == 443) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 523) {
                    this.menuCol = -1;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 485) {
                    this.menuCol = -5;
                    this.menuPage = -4;
                } else if (this.skills[4].template.id == 524) {
                    this.menuCol = -10;
                    this.menuPage = -6;
                }
                return 2459;
        }
        // Same fallback as the state-3 path: 3, -3 for items 443 and 523, 0, -4 for 485, -7, -6
        // for 524, and step 13 in every case.
        if (this.skills[4].template.id == 443) {
            this.menuCol = 3;
            this.menuPage = -3;
        } else if (this.skills[4].template.id == 523) {
            this.menuCol = 3;
            this.menuPage = -3;
        } else if (this.skills[4].template.id == 485) {
            this.menuCol = 0;
            this.menuPage = -4;
        } else if (this.skills[4].template.id == 524) {
            this.menuCol = -7;
            this.menuPage = -6;
        }
        return 13;
    }

  /**
   * Subclass of Entity whose lookupCode picks a result code and two offsets from fieldX, state,
   * altMode and the item in skill slot 4.
   */

  // Returns the code for fieldX and sets deltaA/deltaB, shifted by the item in slot 4.
  private int lookupCode() {
    // Order of choice: state 3 uses the first table; otherwise altMode picks one of two more. The
    // returned code depends on fieldX alone and is the same in all three tables; only the base
    // offsets and the item adjustment differ. The 33 here is what the two default arms that don't
    // assign result return. Example: state 5, altMode false, fieldX 11, item 524 gives deltaA -2-5
    // = -7, deltaB -1-1 = -2, and returns 147.
    deltaA = deltaB = 0; int result = 33;
    // State-3 table. The altMode table below repeats these base pairs for every fieldX except 2.
    if(state == 3)
      switch(fieldX) {
        // No result assignment here, so an unlisted fieldX returns 33, the same code as case 2,
        // but with base offsets 2,-5 instead of case 2's 0,-3.
        default:
          deltaA = 2;     deltaB = -5;
          // Item rule in this table and the altMode table: id 485 moves deltaA by -2 and deltaB by
          // +1, id 524 moves deltaA by -7 and deltaB by -1, and any other id keeps the base pair.
          // The chain is exclusive, so at most one adjustment applies.
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            // Example for fieldX 25 with item 485: 3-2 = 1 and -4+1 = -3.
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        // Returns the same 33 as the default arm; only the offsets tell fieldX 2 apart from an
        // unlisted value in this table.
        case 2:
          deltaA = 0;     deltaB = -3;  result = 33;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 11:
          deltaA = 0;     deltaB = -3;  result = 147;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 23:
          deltaA = 1;     deltaB = -4;  result = 427;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 24:
          deltaA = 1;     deltaB = -4;  result = 430;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 25:
          deltaA = 3;     deltaB = -4;  result = 433;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 26:
          deltaA = 0;     deltaB = -3;  result = 436;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 27:
          deltaA = 0;     deltaB = -3;  result = 439;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 28:
          deltaA = 0;     deltaB = -3;  result = 442;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 112:
          deltaA = 1;     deltaB = -4;  result = 148;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 113:
          deltaA = -1;    deltaB = -3;  result = 443;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 124:
          deltaA = 1;     deltaB = -4;  result = 1235;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 125:
          deltaA = -1;    deltaB = -3;  result = 1237;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 126:
          deltaA = -1;    deltaB = -4;  result = 1255;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 127:
          deltaA = -1;    deltaB = -4;  result = 1257;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 137:
          deltaA = 0;     deltaB = -3;  result = 1309;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 138:
          deltaA = 0;     deltaB = -3;  result = 1311;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 139:
          deltaA = 2;     deltaB = -5;  result = 1315;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        // Result codes do not follow fieldX order: 139 gives 1315 and 140 gives 1313, and the same
        // happens for 150/151 and 159/160. Keep each pairing as written rather than deriving it
        // from fieldX.
        case 140:
          deltaA = 3;     deltaB = -4;  result = 1313;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 146:
          deltaA = 1;     deltaB = -3;  result = 1416;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 147:
          deltaA = -2;    deltaB = -4;  result = 1418;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 148:
          deltaA = 0;     deltaB = -4;  result = 1422;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 149:
          deltaA = -2;    deltaB = -4;  result = 1424;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 150:
          deltaA = 0;     deltaB = -4;  result = 1441;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 151:
          deltaA = -2;    deltaB = -4;  result = 1439;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 152:
          deltaA = 1;     deltaB = -4;  result = 1447;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 153:
          deltaA = 0;     deltaB = -3;  result = 1445;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 158:
          deltaA = -2;    deltaB = -3;  result = 1585;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 159:
          deltaA = 0;     deltaB = -3;  result = 1589;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 160:
          // -2 is the highest base deltaB in this table, shared with 163 and 212, so with item 485
          // deltaB peaks at -1 here.
          deltaA = 2;     deltaB = -2;  result = 1587;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 161:
          deltaA = 3;     deltaB = -3;  result = 1595;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 162:
          deltaA = -5;    deltaB = -3;  result = 1597;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 163:
          deltaA = -3;    deltaB = -2;  result = 1604;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 179:
          deltaA = 3;     deltaB = -3;  result = 1978;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 182:
          deltaA = 3;     deltaB = -3;  result = 2006;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 185:
          deltaA = -4;    deltaB = -3;  result = 2129;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 188:
          deltaA = 0;     deltaB = -3;  result = 2156;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 205:
          deltaA = 0;     deltaB = -3;  result = 2451;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 210:
          deltaA = 0;     deltaB = -5;  result = 2519;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 211:
          deltaA = -1;    deltaB = -3;  result = 2521;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 212:
          deltaA = -2;    deltaB = -2;  result = 2523;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 213:
          deltaA = 0;     deltaB = -3;  result = 2525;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
        case 214:
          deltaA = 1;     deltaB = -3;  result = 2526;
          if((skills[4].template.id == 443) || 
             (skills[4].template.id == 523))
            { }
          else if(skills[4].template.id == 485) { 
            deltaA -= 2;  deltaB += 1; }
          else if(skills[4].template.id == 524) {
            deltaA -= 7;  deltaB -= 1; }
          break;
      }
    else {
      // Table used when state is not 3 and altMode is off. Most base pairs equal the state-3 pair
      // shifted by -2 on deltaA and +2 on deltaB; default, 2, 125 and 126 do not follow that
      // shift, so copy no pair between tables by formula.
      if(!altMode)
        switch(fieldX) {
          // The result is not assigned here either, so an unlisted fieldX returns the initial 33.
          default:
            deltaA = -1;  deltaB = -3; 
            // Item rule differs from the other two tables: 485 changes only deltaB, and 524 takes
            // 5 instead of 7 off deltaA. Combined with the -2 base shift, a shifted case holding
            // 485 or 524 ends with the same deltaA as in state 3 and a deltaB 2 higher. Example
            // for fieldX 11 with 524: state 3 gives -7,-4, here -2-5 = -7 and -1-1 = -2.
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              // deltaA is left unchanged for 485 in this table only.
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              // Example for fieldX 162: -7-5 = -12, the lowest deltaA any path produces.
              deltaA -= 5;  deltaB -= 1; }
            break;
          // Same pair and code as the default arm, so in this mode fieldX 2 cannot be told apart
          // from an unlisted value.
          case 2:
            deltaA = -1;  deltaB = -3;    result = 33;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 11:
            deltaA = -2;  deltaB = -1;    result = 147;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 23:
            deltaA = -1;  deltaB = -2;    result = 427;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 24:
            deltaA = -1;  deltaB = -2;    result = 430;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 25:
            deltaA = 1;   deltaB = -2;    result = 433;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 26:
            deltaA = -2;  deltaB = -1;    result = 436;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 27:
            deltaA = -2;  deltaB = -1;    result = 439;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 28:
            deltaA = -2;  deltaB = -1;    result = 442;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 112:
            deltaA = -1;  deltaB = -2;    result = 148;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 113:
            deltaA = -3;  deltaB = -1;    result = 443;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 124:
            deltaA = -1;  deltaB = -2;    result = 1235;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          // -1,-2 here, not the state-3 pair shifted, which would be -3,-1.
          case 125:
            deltaA = -1;  deltaB = -2;    result = 1237;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          // -1,-2 here, not the state-3 pair shifted, which would be -3,-2.
          case 126:
            deltaA = -1;  deltaB = -2;    result = 1255;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 127:
            deltaA = -3;  deltaB = -2;    result = 1257;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 137:
            deltaA = -2;  deltaB = -1;    result = 1309;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 138:
            deltaA = -2;  deltaB = -1;    result = 1311;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 139:
            deltaA = 0;   deltaB = -3;    result = 1315;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 140:
            deltaA = 1;   deltaB = -2;    result = 1313;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 146:
            deltaA = -1;  deltaB = -1;    result = 1416;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 147:
            deltaA = -4;  deltaB = -2;    result = 1418;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 148:
            deltaA = -2;  deltaB = -2;    result = 1422;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 149:
            deltaA = -4;  deltaB = -2;    result = 1424;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 150:
            deltaA = -2;  deltaB = -2;    result = 1441;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 151:
            deltaA = -4;  deltaB = -2;    result = 1439;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 152:
            deltaA = -1;  deltaB = -2;    result = 1447;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 153:
            deltaA = -2;  deltaB = -1;    result = 1445;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 158:
            deltaA = -4;  deltaB = -1;    result = 1585;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 159:
            deltaA = -2;  deltaB = -1;    result = 1589;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 160:
            // One of three cases here with base deltaB 0, along with 163 and 212. With item 485
            // these reach deltaB 1, the only positive value lookupCode produces.
            deltaA = 0;   deltaB = 0;     result = 1587;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 161:
            deltaA = 1;   deltaB = -1;    result = 1595;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 162:
            deltaA = -7;  deltaB = -1;    result = 1597;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 163:
            deltaA = -5;  deltaB = 0;     result = 1604;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 179:
            deltaA = 1;   deltaB = -1;    result = 1978;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 182:
            deltaA = 1;   deltaB = -1;    result = 2006;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 185:
            deltaA = -6;  deltaB = -1;    result = 2129;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 188:
            deltaA = -2;  deltaB = -1;    result = 2156;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 205:
            deltaA = -2;  deltaB = -1;    result = 2451;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 210:
            deltaA = -2;  deltaB = -3;    result = 2519;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 211:
            deltaA = -3;  deltaB = -1;    result = 2521;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 212:
            deltaA = -4;  deltaB = 0;     result = 2523;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 213:
            deltaA = 0;   deltaB = -1;    result = 2525;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
          case 214:
            deltaA = -1;  deltaB = -1;    result = 2526;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) {
              deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 5;  deltaB -= 1; }
            break;
        }
      else { // altMode is set
        // AltMode table. Codes and base pairs match the state-3 table for every listed fieldX
        // except 2, and the item rule is the same as there.
        switch(fieldX) {
          default:
            // Sets result to 33 explicitly, the same value the initial assignment would give.
            deltaA = 2;   deltaB = -5;    result = 33;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          // Unlike the state-3 table, case 2 here takes the default pair 2,-5, so fieldX 2 and
          // unlisted values give identical offsets and code.
          case 2:
            deltaA = 2;   deltaB = -5;    result = 33;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 11:
            deltaA = 0;   deltaB = -3;    result = 147;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 23:
            deltaA = 1;   deltaB = -4;    result = 427;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 24:
            deltaA = 1;   deltaB = -4;    result = 430;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 25:
            deltaA = 3;   deltaB = -4;    result = 433;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 26:
            deltaA = 0;   deltaB = -3;    result = 436;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 27:
            deltaA = 0;   deltaB = -3;    result = 439;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 28:
            deltaA = 0;   deltaB = -3;    result = 442;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 112:
            deltaA = 1;   deltaB = -4;    result = 148;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 113:
            deltaA = -1;  deltaB = -3;    result = 443;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 124:
            deltaA = 1;   deltaB = -4;    result = 1235;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 125:
            deltaA = -1;  deltaB = -3;    result = 1237;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 126:
            deltaA = -1;  deltaB = -4;    result = 1255;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 127:
            deltaA = -1;  deltaB = -4;    result = 1257;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 137:
            deltaA = 0;   deltaB = -3;    result = 1309;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 138:
            deltaA = 0;   deltaB = -3;    result = 1311;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 139:
            deltaA = 2;   deltaB = -5;    result = 1315;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 140:
            deltaA = 3;   deltaB = -4;    result = 1313;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 146:
            deltaA = 1;   deltaB = -3;    result = 1416;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 147:
            deltaA = -2;  deltaB = -4;    result = 1418;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 148:
            deltaA = 0;   deltaB = -4;    result = 1422;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 149:
            deltaA = -2;  deltaB = -4;    result = 1424;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 150:
            deltaA = 0;   deltaB = -4;    result = 1441;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 151:
            deltaA = -2;  deltaB = -4;    result = 1439;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 152:
            deltaA = 1;   deltaB = -4;    result = 1447;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 153:
            deltaA = 0;   deltaB = -3;    result = 1445;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 158:
            deltaA = -2;  deltaB = -3;    result = 1585;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 159:
            deltaA = 0;   deltaB = -3;    result = 1589;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 160:
            deltaA = 2;   deltaB = -2;    result = 1587;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 161:
            deltaA = 3;   deltaB = -3;    result = 1595;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 162:
            deltaA = -5;  deltaB = -3;    result = 1597;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 163:
            deltaA = -3;  deltaB = -2;    result = 1604;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 179:
            deltaA = 3;   deltaB = -3;    result = 1978;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 182:
            deltaA = 3;   deltaB = -3;    result = 2006;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 185:
            deltaA = -4;  deltaB = -3;    result = 2129;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 188:
            deltaA = 0;   deltaB = -3;    result = 2156;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 205:
            deltaA = 0;   deltaB = -3;    result = 2451;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 210:
            deltaA = 0;   deltaB = -5;    result = 2519;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 211:
            deltaA = -1;  deltaB = -3;    result = 2521;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 212:
            deltaA = -2;  deltaB = -2;    result = 2523;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 213:
            deltaA = 0;   deltaB = -3;    result = 2525;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
          case 214:
            deltaA = 1;   deltaB = -3;    result = 2526;
            if((skills[4].template.id == 443) || 
               (skills[4].template.id == 523))
              { }
            else if(skills[4].template.id == 485) { 
              deltaA -= 2;  deltaB += 1; }
            else if(skills[4].template.id == 524) {
              deltaA -= 7;  deltaB -= 1; }
            break;
        }
      }
    }
    // The code depends on fieldX alone. deltaA and deltaB are already stored by this point, so
    // callers read them after the call, and the next call replaces them.
    return result;
  }
}
