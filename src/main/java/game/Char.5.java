package game;

public class Char extends Entity {
    public Char focusedChar;
    public Char selectedChar;
    public boolean flagged;
    public boolean dead2;
    public boolean marked;
    private int comboCountA = 0;
    private int comboCountB = 0;
    public long timeStamp;
    public CharData charData;
    public long lastTimeStamp;
    public long nextTimeStamp;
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
    public int level;
    public int energy;
    public int exp;
    public int animFrame;
    public int attackRange;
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
    public int bodyHeight = 32;
    private int bodyHalfWidth = 11;
    private int barOffset = 16;
    public boolean canTurn = true;
    private boolean cameraFollow;
    public boolean isPlayer;
    public int animId;
    private int cycleCounter;
    public boolean busy = false;
    public boolean attacking = false;
    public boolean armed;
    private boolean altMode;
    public Job job;
    public MyVector effects = new MyVector();
    public MyVector leftQueue = new MyVector();
    private MyVector buffList = new MyVector();
    public Skill activeCharacter;
    private boolean canBeSeen = true;
    public Item[] bag;
    public Item[] skills = new Item[5];
    public short gridY;
    public Companion heldPiece;
    public Char partner;
    public short[] buffValues;
    /**
     * -9999 marks that no ally type is set.
     */
    public int allyTypeA = -9999;
    public int allyTypeB = -9999;
    public byte emoteIndex;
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
    public static int damageScale;
    public static int manaScale;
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
    public MyVector eventQueue = new MyVector();
    public static boolean gameOver;
    public static boolean gameOverShown;
    public boolean moveLocked;
    public boolean isDirty;
    public MovePoint moveTarget;
    private int comboCount = 0;
    private boolean comboActive;
    public long startTime = System.currentTimeMillis();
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
    public CharObject activeObject = null;
    private byte actionCode;
    private int attackStage = 0;
    private int[] comboIds = {1715, 1737, 1714, 1738};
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
        if (this.isPlayer && this.animFrame > 0) {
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
                    GameService.getInstance().charMove(this.posX, this.posY);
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
                    this.heldPiece.targetX = this.posX + (3 - GameCanvas.gameTick % 6) * 6;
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
        if (this.emoteIndex > 0 && GameCanvas.gameTick % 2 == 0) {
            this.emoteIndex--;
            if (this.emoteIndex == 30 || this.emoteIndex == 60) {
                this.emoteIndex = 0;
            }
        }

        // With an active skill of template 77 or 73, the movement step runs twice this tick.
        if (this.activeCharacter != null && (this.activeCharacter.template.id == 77 || this.activeCharacter.template.id == 73)) {
            updateMovement();
        }
        updateMovement();

        if (this.heldPiece != null) {
            this.heldPiece.update();
        }
        if (this.activeObject != null) {
            this.activeObject.update();
        }

        // noise takes the param of option 66 on skills[4], and the last matching option wins.
        // Without such an option, noise keeps its previous value.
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
                if ((this.state == 2 || this.state == 10) && GameCanvas.gameTick % 3 == 0) {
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
        if (this.isPlayer && godMode && Screen.current == null && this.animFrame < this.attackRange * damageScale / 100
                && System.currentTimeMillis() - this.startTime > 3000L && this.state != 14 && this.state != 5
                && this.animFrame > 0) {
            // With no active effects, a potion is used only if the bag holds a type 16 item at or
            // below the character's level.
            if (this.leftQueue.size() == 0) {
                for (int i = 0; i < this.bag.length; i++) {
                    Item item = this.bag[i];
                    if (item != null && item.template.type == 16 && item.template.level <= this.level) {
                        GameScreen.useHpPotion();
                        this.startTime = System.currentTimeMillis();
                        break;
                    }
                }
            } else {
                // This loop reaches the last index only if no active effect has type 17. So a
                // potion is used only then, and the bag is not checked in this branch.
                for (int i = 0; i < this.leftQueue.size()
                        && ((CharEffect) getMyChar().leftQueue.elementAt(i)).template.type != 17; i++) {
                    if (i == this.leftQueue.size() - 1) {
                        GameScreen.useHpPotion();
                        this.startTime = System.currentTimeMillis();
                    }
                }
            }
        }

        // automatic use of items of type 18
        if (this.isPlayer && (autoAttack || Screen.current instanceof EventScreen) && GameCanvas.gameTick % 10 == 0
                && !GameScreen.paused && this.state != 14 && this.state != 5 && this.animFrame > 0) {
            // On an EventScreen, the wanted item level is 10 when bonus is at least 9, otherwise
            // 1. Elsewhere it is levelThreshold. The match must be exact, and the bag slot index
            // is what is sent.
            int wantedLevel = Screen.current instanceof EventScreen ? this.bonus >= 9 ? 10 : 1 : levelThreshold;
            if (this.leftQueue.size() == 0) {
                for (int i = 0; i < this.bag.length; i++) {
                    Item item = this.bag[i];
                    if (item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                        GameService.getInstance().useItem(i);
                        break;
                    }
                }
            } else {
                // With active effects, the item is used only when none of them has type 0.
                for (int i = 0; i < this.leftQueue.size()
                        && ((CharEffect) getMyChar().leftQueue.elementAt(i)).template.type != 0; i++) {
                    if (i == this.leftQueue.size() - 1) {
                        for (int j = 0; j < this.bag.length; j++) {
                            Item item = this.bag[j];
                            if (item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                                GameService.getInstance().useItem(j);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // automatic self buff
        if (this.isPlayer && autoLoot && Screen.current == null && !TileMap.loadingMap && getMyChar().state != 14
                && getMyChar().state != 5 && this.animFrame > 0 && System.currentTimeMillis() - this.accumulatedTime > 500L) {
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
                        GameService.getInstance().useSkill();
                        commitPendingSwitch();
                        this.accumulatedTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
        }

        // automatic MP potion
        if (this.isPlayer && autoHeal && Screen.current == null && this.energy < this.exp * manaScale / 100
                && GameCanvas.gameTick % 4 == 0 && this.state != 14 && this.state != 5 && this.animFrame > 0) {
            GameScreen.useMpPotion();
        }

        // automatic skill on the chosen character
        Char target;
        // bonusLimit is the id of the chosen character. The skill fires only for job index 6, and
        // only while that character is dead or dying, or when resetFlag is set.
        if (this.isPlayer && autoSkill && this.job.index == 6 && bonusLimit > 0 && getMyChar().state != 14
                && getMyChar().state != 5 && (target = GameScreen.findChar(bonusLimit)) != null
                && (target.animFrame <= 0 || target.state == 14 || target.state == 5 || resetFlag)) {
            for (int i = 0; i < this.effects.size(); i++) {
                Skill skill = (Skill) getMyChar().effects.elementAt(i);
                // Only the first type 4 skill is considered. If the target is out of its range,
                // the message is queued and the loop stops, which repeats every tick while out of
                // range.
                if (skill != null && skill.template.type == 4) {
                    if (MathUtils.abs(this.posX - target.posX) < skill.rangeX()
                            && MathUtils.abs(this.posY - target.posY) < skill.rangeY()) {
                        getMyChar().activeCharacter = skill;
                        GameScreen.getInstance().useSkillOn(bonusLimit);
                        resetFlag = false;
                        commitPendingSwitch();
                        break;
                    }
                    InfoMessage.enqueueStyled(Texts.tooFarMessage, 20, GameFont.normalFont);
                    break;
                }
            }
        }

        // Effects apply only while alive. Types 0 and 12 add their value to HP and MP, types 4 and
        // 17 to HP only, on each effectTick.
        if (this.animFrame > 0) {
            for (int i = 0; i < this.leftQueue.size(); i++) {
                CharEffect effect = (CharEffect) this.leftQueue.elementAt(i);
                if (effect.template.type != 0 && effect.template.type != 12) {
                    if (effect.template.type != 4 && effect.template.type != 17) {
                        if (effect.template.type == 13) {
                            if (GameCanvas.effectTick) {
                                // Type 13 drains 3 percent of maximum HP per effectTick, for
                                // example 30 of 1000. It never takes HP below 1.
                                this.animFrame -= this.attackRange * 3 / 100;
                                if (this.animFrame <= 0) {
                                    this.animFrame = 1;
                                }
                            }
                        } else if (effect.template.type == 7) {
                            this.comboActive = true;
                        }
                    } else if (GameCanvas.effectTick) {
                        this.animFrame += effect.value;
                    }
                } else if (GameCanvas.effectTick) {
                    this.animFrame += effect.value;
                    this.energy += effect.value;
                }
            }
            // comboCount counts consecutive ticks with a type 7 effect and resets to 0 on the
            // first tick without one.
            if (this.comboActive) {
                this.comboCount++;
            } else {
                this.comboCount = 0;
            }
            if (this.delayTicks > 0 && GameCanvas.regenTick) {
                this.animFrame += this.delayTicks;
            }
            if (this.airTime > 0 && GameCanvas.regenTick) {
                this.energy += this.airTime;
            }
            // HP and MP are capped at their maxima only after all of this tick's additions.
            if (this.animFrame > this.attackRange) {
                this.animFrame = this.attackRange;
            }
            if (this.energy > this.exp) {
                this.energy = this.exp;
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
                GameService.getInstance().requestRespawn();
                GameCanvas.clearKeyPressed();
                GameCanvas.clearKeyHold();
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
            if (GameCanvas.gameTick % 20 == 0 && this.allyType >= 0) {
                this.canBeSeen = true;
                for (int i = 0; i < GameScreen.chars.size(); i++) {
                    Char other = null;
                    // Any exception while reading an entry leaves other null, so that entry is
                    // skipped.
                    try {
                        other = (Char) GameScreen.chars.elementAt(i);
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
                        if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                            resetState();
                            GameCanvas.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                            GameCanvas.getInstance().spawnDust(1, this.posX - 8, this.posY);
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
                            this.animId = GameCanvas.gameTick % 5 + 2;
                        }
                    } else if (this.posY < this.moveTarget.y) {
                        this.animId = 12;
                        this.posX = (this.posX + this.moveTarget.x) / 2;
                        if (this.shapeCol < 0) {
                            this.shapeCol = 0;
                        }
                        this.posY += this.shapeCol;
                        if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                            GameCanvas.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                            GameCanvas.getInstance().spawnDust(1, this.posX - 8, this.posY);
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
                        this.moveTarget = (MovePoint) this.eventQueue.lastElement();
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
                    this.moveTarget = (MovePoint) this.eventQueue.firstElement();
                    this.eventQueue.removeElementAt(0);
                    if (this.moveTarget.type == 2) {
                        this.state = 2;
                        if (this.posX - this.moveTarget.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.moveTarget.x < 0) {
                            this.facing = 1;
                        }
                        this.count = 5 * this.facing;
                        this.shapeCol = 0;
                    } else if (this.moveTarget.type == 3) {
                        this.state = 3;
                        GameCanvas.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                        GameCanvas.getInstance().spawnDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.moveTarget.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.moveTarget.x < 0) {
                            this.facing = 1;
                        }
                        this.count = abs(this.posX - this.moveTarget.x) / 9 * this.facing;
                        this.shapeCol = -10;
                    } else if (this.moveTarget.type == 4) {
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
                        EffectManager.spawnOn(60, this, 1);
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
                            EffectManager.spawnOn(60, this, 1);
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
                    if ((TileMap.tileTypeAt(this.posX, this.posY - 1) & 0x40) == 64) {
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
                                    this.posX = TileMap.alignToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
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
                                this.posX = TileMap.alignToTile(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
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
                            EffectManager.spawnOn(60, this, 1);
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
                    if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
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
                        if (GameCanvas.gameTick % 5 == 0) {
                            // Effects are placed behind the character: 32 px (facing << 5) for the
                            // busy effect and 8 px for dust.
                            EffectManager.spawnScaled(120, this.posX - (this.facing << 5), this.posY, 0, (byte) this.facing);
                        }
                    } else {
                        GameCanvas.getInstance().spawnDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    }
                    markTiles();
                    int effectX = this.posX - (this.facing << 4);
                    int effectY = this.posY;
                    if (this.attacking && this.skills[4].upgrade >= 4 && getRotationGroup() > 0 && GameCanvas.gameTick % 8 == 0) {
                        if (getRotationGroup() == 1) {
                            EffectManager.spawnAt(116, effectX, effectY, 2);
                            // break leaves the switch once the matching effect is spawned.
                            break;
                        }
                        if (getRotationGroup() == 2) {
                            EffectManager.spawnAt(117, effectX, effectY, 2);
                            break;
                        }
                        if (getRotationGroup() == 3) {
                            EffectManager.spawnAt(118, effectX, effectY, 2);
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
                        if ((TileMap.tileTypeAt(this.posX + this.bodyHalfWidth, this.posY - 1) & 4) == 4
                                && this.posX <= TileMap.alignToTile(this.posX + this.bodyHalfWidth) + 12) {
                            this.posX = TileMap.alignToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                            this.count = 0;
                        }
                    } else if ((TileMap.tileTypeAt(this.posX - this.bodyHalfWidth, this.posY - 1) & 8) == 8
                            && this.posX >= TileMap.alignToTile(this.posX - this.bodyHalfWidth) + 12) {
                        this.posX = TileMap.alignToTile(this.posX + 24 - this.bodyHalfWidth) + this.bodyHalfWidth;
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
                        GameService.getInstance().requestRespawn();
                        GameCanvas.clearKeyPressed();
                        GameCanvas.clearKeyHold();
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
                        ((MovePoint) this.eventQueue.firstElement()).type = 4;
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
                            this.posX = TileMap.alignToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                        }
                    } else if (TileMap.hasTileType(this.posX - this.bodyHalfWidth - 1, this.posY - 1, 8)) {
                        this.count = 0;
                        this.posX = TileMap.alignToTile(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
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
                    GameCanvas.getInstance();
                    GameCanvas.spawnSplash(this.posX, this.posY);
                    GameCanvas.getInstance().spawnDust(this.facing, this.posX - (this.facing << 3), this.posY);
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
                    ((Char) GameScreen.chars.elementAt(i)).allyTypeB = -9999;
                }
            }
            this.state = 5;
            // In state 5, dropDelay and idleCounter are reused as the x and y that the dying slide
            // moves toward.
            this.dropDelay = targetX;
            this.idleCounter = targetY;
            this.rotation = 0;
            // animFrame acts as current HP. Zeroing it also stops the effect, regen and
            // automatic-potion blocks, since they all require animFrame > 0.
            this.animFrame = 0;
            this.allyTypeA = -9999;
            this.allyTypeB = -9999;
            this.ignoreA = 0;
            this.ignoreB = 0;
        }

        // delayed teleport: [0] counter, [1] x, [2] y
        if (this.buffValues != null) {
            if (this.buffValues[0] == 0) {
                this.buffValues[0]++;
                EffectManager.spawnOn(60, this, 1);
            } else if (this.buffValues[0] < 10) {
                this.buffValues[0]++;
            } else {
                this.posX = this.buffValues[1];
                this.posY = this.buffValues[2];
                this.buffValues = null;
                EffectManager.spawnOn(60, this, 1);
                if (this.isPlayer) {
                    // Effect 38 gets parameter 1 when the landing point has no ground bit (2), and
                    // the character falls (state 4). On ground it gets 0.
                    if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
                        this.state = 4;
                        getMyChar().addEffect(GameScreen.effectTemplates[38], 1);
                    } else {
                        getMyChar().addEffect(GameScreen.effectTemplates[38], 0);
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
            if (this.animFrame > 0) {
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
}
