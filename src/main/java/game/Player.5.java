/*
 * Advances one player each logic tick. It handles both the locally controlled player (isLocal) and
 * remote players, whose moves arrive as PathNode entries queued in path. update first syncs the
 * position to the network, places the companion panel and trail effects, runs the local automatic
 * item and skill actions, and applies buff and regen ticks to attackRange and attackPower, capped
 * by speed and defense. It then runs a state machine on state: each case moves posX/posY, picks an
 * animation frame and may switch state, and remote players call enterHurt on wall contact, missing
 * ground or overshooting their node. Knock-back, teleport and remote position snaps run after the
 * state step, and super.setAction receives the final state unless an earlier return ends the tick.
 */
package game;

/**
 * Holds per-player stats, movement and animation counters. The static flags (autoPickup, gameOver,
 * flash and the rest) are shared by every Player instance, so setting one through any instance
 * changes it for all.
 */
public class Player extends Actor {

    public Player relatedPlayer;
    public Player otherPlayer;
    public boolean facingLeft;
    public boolean dead2;
    public boolean attacking3;
    private int frameIndex2 = 0;
    private int attackCounter = 0;
    public long timestamp;
    public Animation animation;
    public long deadline;
    public long endTime;
    private int lastRenderX2;
    private int lastRenderY2;
    /**
     * Pixel coordinates with posY growing downward: jumps start with speedY -10 and gravity adds 1
     * per tick.
     */
    public int posX = 24;
    public int posY = 24;
    public int direction;
    public int speedY;
    public int animFrame;
    /**
     * Besides their counter use, airTicks and landTicks hold the x and y target of the state 5
     * glide, written by the knock-back block at the end of update.
     */
    private int airTicks;
    private int landTicks;
    /**
     * Starts at 5, the glide case; the glide ends in state 14. Cases 1 to 4 are standing, moving,
     * jumping and falling as their own comments say.
     */
    public int state = 5;
    public int facing = 1;
    public int comboStep;
    public int attackCooldown;
    public int hitPoints;
    public int combo;
    public int hitCount;
    public int energy;
    public int attackPower;
    public int defense;
    /**
     * Raised by buffs and regen, capped at speed, zeroed by a knock-back; a value above 0 is what
     * gates the automatic actions, the buff loop and the network sync.
     */
    public int attackRange;
    public int speed;
    private int landingY;
    public int cooldown;
    public int energyRegen;
    public int amount;
    public int gold;
    public int attackDelay;
    public int bonusHp;
    public int bonusMp;
    public int bonusAttack;
    public int bonusDefense;
    public int bonusSpeed;
    /**
     * Height above the feet where a jumping player probes for flag 8192.
     */
    public int cellPadding = 32;
    /**
     * Half body width used to place the wall probes left and right of posX.
     */
    private int bodyHalfWidth = 11;
    /**
     * Height above the feet of the wall probes while walking.
     */
    private int bannerOffset = 16;
    public boolean canTurn = true;
    private boolean followCamera;
    public boolean isLocal;
    public int frame;
    private int tickCounter;
    public boolean attacking = false;
    public boolean casting = false;
    public boolean attackFinished;
    private boolean attackCharging;
    public MapInfo map;
    public ObjectList entries = new ObjectList();
    public ObjectList items = new ObjectList();
    private ObjectList effects = new ObjectList();
    public Skill character;
    private boolean canSeeOthers = true;
    public Item[] inventory;
    public Item[] slots = new Item[5];
    public short flags;
    public Companion bottomPanel;
    public Player targetPlayer;
    /**
     * Teleport request: a tick counter followed by target x and y; null when none is pending.
     */
    public short[] pathPoints;
    /**
     * -9999 marks no value; a knock-back resets both to it.
     */
    public int lastShotX = -9999;
    public int lastShotY = -9999;
    public byte cooldownTimer;
    public static boolean autoPickup;
    public static boolean autoAttack;
    public static boolean autoHeal;
    public static boolean autoUse;
    public static boolean pendingTrap;
    public static boolean sceneLocked;
    public static int gamePhase;
    public static int attackBonus;
    public static int defenceBonus;
    public static int spellsCast;
    private long lastAutoUseTime = 0L;
    private long lastHitTime;
    public long elapsedTime;
    private int angle;
    public int lastRenderX;
    public int lastRenderY;
    public int hitStreak;
    public int heightCells;
    public ObjectList path = new ObjectList();
    public static boolean gameOver;
    public static boolean gameEnded;
    public boolean clearPath;
    public boolean invulnerable;
    public PathNode eventSource;
    /**
     * Counts consecutive ticks with a type 7 buff and falls back to 0 without one.
     */
    private int hasFX = 0;
    private boolean hasMarker;
    public long lastAttackTime = System.currentTimeMillis();
    public int clickCount = 0;
    private long lastBlinkTime;
    /**
     * Static, so one pending move send is shared by all instances; it is raised by the 250 ms
     * timer, the idle resend and the state 10 case, and consumed at the start of update.
     */
    private static boolean flash;
    private int tickStartX;
    private int tickStartY;
    private long lastMoveTime = 0L;
    private boolean moveSyncPending = false;
    private long startTime;
    /**
     * Read as a number of milliseconds added to startTime in the state 10 case.
     */
    private static short cachedFlags;
    private int distanceX;
    private int distanceY;
    public Hud hud = null;
    private byte stunTicks;
    private int strategyIndex = 0;
    /**
     * strategyIndex picks an entry; the value 1737 moves the moving-pose cast anchor to 19 px
     * above the feet instead of 16.
     */
    private int[] castSprites = {1715, 1737, 1714, 1738};
    /**
     * Knock-back target; a nonzero pair is consumed once by update and then cleared.
     */
    public short hitOffsetX;
    public short hitOffsetY;
    private int attackX;
    private int attackY;
    private int attackX2;
    private int attackY2;

    /**
     * Executes every logic tick.
     * Applies passive item effects, updates path state, handles automatic actions,
     * and routes animation to the current state's logic.
     */
    public void update() {

        // Position before any state case moves the player this tick.
        tickStartX = posX;
        tickStartY = posY;
        // send the position at most every 250 ms while moving
        if (isLocal && attackRange > 0) {
            if (((MathUtil.abs(lastRenderX - posX) > 0) || (MathUtil.abs(lastRenderY - posY) > 0))
                    && System.currentTimeMillis() - lastBlinkTime >= 250) {
                flash = true;
            }
            if (flash) {
                flash = false;

                // After game over the timestamp and last-sent position still advance, so the
                // difference check above stops firing.
                if (!gameOver) {
                    Network.getInstance().sendMove(posX, posY);
                }
                lastBlinkTime = System.currentTimeMillis();
                lastRenderX = posX;
                lastRenderY = posY;
            }
        }
        //update status bubble
        if (bottomPanel != null) {
            // Hover mode: panels of type 122 or 70, or linked in mode 1, float 60 px above the
            // player and sway sideways by (3 - tick % 6) * 6, which cycles 18, 12, 6, 0, -6, -12.
            // They close a tenth of any gap wider than 50 px, and smaller gaps leave x or y
            // unchanged; for example dx = 80 moves 8 px.
            if ((bottomPanel.type == 122
                    || bottomPanel.type == 70)
                    ||
                    (bottomPanel.getLink() != null
                            &&
                            bottomPanel.getLink().mode == 1)) {


                // A panel in state 3 keeps its position and only runs update.
                if (bottomPanel.state != 3) {
                    bottomPanel.targetX = posX + (3 - GameCanvas.tick % 6) * 6;
                    bottomPanel.targetY = posY - 60;
                    int dx = bottomPanel.targetX - bottomPanel.x;
                    int dy = bottomPanel.targetY - bottomPanel.y;

                    if (dx > 50 || dx < -50) {
                        bottomPanel.x += dx / 10;
                    }
                    if (dy > 50 || dy < -50) {
                        bottomPanel.y += dy / 10;
                    }
                }
                bottomPanel.update();
            } else {
                // Trailing mode: the target sits 20 px behind the player's facing side. Because y
                // is set to posY - 20 before dy is taken, dy is 20 and the vertical step never
                // fires. x jumps straight to the target when within 50 px and closes a tenth of
                // the gap otherwise.
                if (bottomPanel.state != 3) {
                    if (facing == -1) {
                        bottomPanel.targetX = posX + 20;
                        bottomPanel.targetY = posY;
                        bottomPanel.facing = facing;
                        bottomPanel.y = posY - 20;
                    } else {
                        bottomPanel.targetX = posX - 20;
                        bottomPanel.targetY = posY;
                        bottomPanel.facing = facing;
                        bottomPanel.y = posY - 20;
                    }
                    int dx = bottomPanel.targetX - bottomPanel.x;
                    int dy = bottomPanel.targetY - bottomPanel.y;

                    if (dx > 50 || dx < -50) {
                        bottomPanel.x += dx / 10;
                    } else {
                        bottomPanel.x += dx;
                    }
                    if (dy > 50 || dy < -50) {
                        bottomPanel.y += dy / 10;
                    }
                }
                bottomPanel.update();
            }
        }
        // Rebuilt each tick; the buff loop sets it when a type 7 buff is present.
        hasMarker = false;
        // Counts down on even ticks only. Reaching 60 or 30 drops it straight to 0, so 62 goes 61,
        // 60, 0 over three even ticks; only a start value below 30 counts all the way down by
        // ones.
        if (cooldownTimer > 0) {
            if (GameCanvas.tick % 2 == 0) {
                cooldownTimer--;
                if (cooldownTimer == 30 || cooldownTimer == 60) {
                    cooldownTimer = 0;
                }
            }
        }

        // Skill ids 77 and 73 make updateGrounded run once more than the unconditional call that
        // follows.
        if (character != null)
            if (character.info.id == 77 || character.info.id == 73)
                updateGrounded();

        updateGrounded();

        if (bottomPanel != null) {
            // The panel already ran update in its branch above, so it updates twice in this tick.
            bottomPanel.update();//update status bubble
        }

        if (hud != null) {
            hud.update();
        }

        ItemOption p;
        // If several options of type 66 are on the item in slot 4, the last one wins. With no such
        // item or option, clickCount is 0.
        clickCount = 0;
        if (slots[4] != null && slots[4].options != null) {
            for (int i = 0; i < slots[4].options.size(); i++)    //總共幾種屬性
            {
                p = (ItemOption) slots[4].options.elementAt(i);   //get每種屬性種類
                if (p.type.id == 66) {
                    clickCount = p.value;
                }
            }
        }

        // Casting needs clickCount of 500 or more. clickCount is 0 when slots[4] is empty, so a
        // player still casting past this check always has slots[4] set when the branch below reads
        // it.
        if (casting && clickCount < 500) {
            casting = false;
        }
        if (casting) {

            // Template 443 at upgrade 2 or higher builds two trail segments per tick, 4 px and 1
            // px from attackX toward the facing side; they are kept only outside states 1 and 6.
            if (slots[4].template.id == 443) {
                if (slots[4].upgradeLevel >= 2) {

                    // While castSprites[1] is 1737 the anchor rises 5 px here each tick; states 1
                    // to 4 set attackY afresh while casting.
                    if (castSprites[1] == 1737) {
                        attackY -= 5;

                    }
                    TrailEffect batA;
                    TrailEffect batB;
                    if (facing != 1) {
                        batA = new TrailEffect(attackX - 4, attackY,
                                0);

                        batB = new TrailEffect(attackX - 1, attackY,
                                0);
                    } else {
                        batA = new TrailEffect(attackX + 4,
                                attackY, 0);
                        batB = new TrailEffect(attackX + 1,
                                attackY, 0);
                    }
                    if (state != 1 && state != 6) {
                        effects.addElement(batA);
                        effects.addElement(batB);
                    }
                }

            }
            // Ages every trail and drops those that reached age 6.
            for (int i = 0; i < effects.size(); i++) {
                TrailEffect b = (TrailEffect) effects.elementAt(i);
                b.update();
                if (b.age >= 6) {
                    effects.removeElementAt(i);
                }
            }
        } else if (attacking) {

            // Template 524 at upgrade 2 or higher pairs type 1 trails at the two attack anchors
            // set while moving; both facings use the same anchors. The pair is added only in
            // states 2 and 10 and only on every third tick.
            if (slots[4].template.id == 524) {
                if (slots[4].upgradeLevel >= 2) {

                    TrailEffect batA;
                    TrailEffect batB;
                    if (facing != 1) {
                        batA = new TrailEffect(attackX,
                                attackY, 1);
                        batB = new TrailEffect(attackX2,
                                attackY2, 1);
                    } else {
                        batA = new TrailEffect(attackX,
                                attackY, 1);
                        batB = new TrailEffect(attackX2,
                                attackY2, 1);
                    }
                    if ((state == 2 ||
                            state == 10)
                            &&
                            GameCanvas.tick%3==0){
                        effects.addElement(batA);
                        effects.addElement(batB);
                    }
                }
            }
            for (int i = 0; i < effects.size(); i++) {
                TrailEffect b = (TrailEffect) effects.elementAt(i);
                b.update();
                if (b.age >= 6) {
                    effects.removeElementAt(i);
                }
            }
        }
        //end of effect line

        if (isLocal) {
            // The threshold is a percentage of speed: with speed 1000 and gamePhase 30 this fires
            // only while attackRange is below 300. It also needs no open screen, a state other
            // than 14 or 5, and more than 3000 ms since lastAttackTime.
            if (autoPickup && ScreenManager.current == null && (attackRange < speed * gamePhase / 100)) {
                if (System.currentTimeMillis() - lastAttackTime > 3000 && (state != 14 && state != 5)) {
                    if (attackRange > 0) {

                        // With no buffs, the first inventory item of type 16 whose level is at
                        // most energy triggers one useHpPotion call; the item found is not passed
                        // on.
                        if (items.size() == 0) {
                            for (int i = 0; i < inventory.length; i++) {
                                Item s;
                                if ((s = inventory[i]) != null && s.template.type == 16 && s.template.level <= energy) {
                                    GameScreen.useHpPotion();
                                    lastAttackTime = System.currentTimeMillis();
                                    break;
                                }
                            }
                        } else {
                            // With buffs present, any type 17 buff stops the scan, and the call
                            // happens only when the last buff is checked without finding one.
                            for (int i = 0; i < items.size(); i++) {
                                if (((Buff) Player.getInstance().items.elementAt(i)).template.type == 17) {
                                    break;
                                }
                                if (i == items.size() - 1) {
                                    GameScreen.useHpPotion();
                                    lastAttackTime = System.currentTimeMillis();
                                }
                            }
                        }

                    }

                }

            }
        }
        //end of feature

        if (isLocal) {
            Item s;
            // Runs every tenth tick when autoHeal is on or an EventScreen is showing, and not
            // while GameScreen.busy is set.
            if ((autoHeal || ScreenManager.current instanceof EventScreen) && GameCanvas.tick % 10 == 0 && !GameScreen.busy &&
                    (state != 14 && state != 5)) {
                if (attackRange > 0) {
                    // Required item level: on an EventScreen it is 10 when hitPoints is at least 9
                    // and 1 otherwise; elsewhere it is defenceBonus. Only a type 18 item of
                    // exactly that level is used, sent by its inventory index.
                    int needHp = (ScreenManager.current instanceof EventScreen) ? (((hitPoints >= 9) ? 10 : 1)) : (defenceBonus);
                    if (items.size() == 0) {
                        for (int i = 0; i < inventory.length; i++) {
                            if ((s = inventory[i]) != null && s.template.type == 18 && s.template.level == needHp) {
                                Network.getInstance().useItem(i);
                                break;
                            }
                        }
                    } else {
                        // A type 0 buff blocks the item; the inventory scan runs only after every
                        // buff was checked without one.
                        for (int i = 0; i < items.size(); i++) {
                            Buff itemStats = (Buff) Player.getInstance().items.elementAt(i);
                            if (itemStats.template.type == 0) {
                                break;
                            }
                            if (i == items.size() - 1) {
                                for (int j = 0; j < inventory.length; j++) {
                                    if ((s = inventory[j]) != null && (s.template.type == 18) && s.template.level == needHp) {
                                        Network.getInstance().useItem(j);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        //end feature

        Skill c;
        if (isLocal) {
            if (autoUse && ScreenManager.current == null) {
                if (!TileMap.loading) {
                    if (Player.getInstance().state != 14 && Player.getInstance().state != 5) {
                        if (attackRange > 0) {
                            // Tries at most one skill per 500 ms. Skills with ids 67 to 72 are
                            // passed over. The first kind 2 skill not cooling down, with no buff
                            // whose template id equals its buffId, is selected, sent to the server
                            // and followed by swapCharacter.
                            if (System.currentTimeMillis() - lastAutoUseTime > 500) {


                                for (int i = 0; i < entries.size(); i++) {
                                    boolean skip = false;
                                    if ((c = (Skill) entries.elementAt(i)).info.id >= 67 && c.info.id <= 72) {
                                        continue;
                                    }
                                    if (c != null && (c.info.kind == 2 && !c.isCoolingDown())) {
                                        for (int j = 0; j < items.size(); j++) {
                                            Buff itemStats = (Buff) items.elementAt(j);
                                            if (itemStats != null && itemStats.template.id == c.info.buffId) {
                                                skip = true;
                                                break;
                                            }
                                        }
                                        if (skip == false) {
                                            GameScreen.getInstance().selectSkill(c, true);
                                            Network.getInstance().sendSkillChange();
                                            swapCharacter();
                                            lastAutoUseTime = System.currentTimeMillis();
                                            break;
                                        }
                                    }
                                }


                            }
                        }
                    }
                }
            }

        }

        if (isLocal) {
            // Same percentage rule applied to attackPower against defense and attackBonus: with
            // defense 500 and attackBonus 40 it fires below 200, every fourth tick.
            if (autoAttack && ScreenManager.current == null && (attackPower < defense * attackBonus / 100))
                if (GameCanvas.tick % 4 == 0 && (state != 14 && state != 5) && attackRange > 0)
                {
                    GameScreen.useMpPotion();
                }
        }

        // On map 6, spellsCast holds the id of the target player. The cast goes ahead only when
        // that player is found and has attackRange of 0 or less, is in state 14 or 5, or
        // sceneLocked is set.
        if (isLocal && pendingTrap) {
            if (map.id == 6 && spellsCast > 0) {
                if (getInstance().state != 14 && getInstance().state != 5) {
                    Player enemy = GameScreen.findPlayer(spellsCast);
                    if (enemy != null && (enemy.attackRange <= 0 || enemy.state == 14 || enemy.state == 5 || sceneLocked)) {
                        for (int i = 0; i < entries.size(); i++) {
                            // Only the first kind 4 skill counts: it is cast when both axis
                            // distances are under its ranges, otherwise an out-of-range message
                            // shows; either way the scan stops.
                            if ((c = (Skill) getInstance().entries.elementAt(i)) != null && (c.info.kind == 4)) {
                                if (MathUtil.abs(posX - enemy.posX) < c.getRangeX() &&
                                        MathUtil.abs(posY - enemy.posY) < c.getRangeY()) {
                                    getInstance().character = c;
                                    GameScreen.getInstance().castOn(spellsCast);
                                    sceneLocked = false;
                                    swapCharacter();
                                    break;
                                } else {
                                    InfoBox.showWithFont(Texts.outOfRange, 20, Fonts.normal);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        //end of feature

        // apply buffs on the character
        if (attackRange > 0) {
            // Types 4 and 17 add value to attackRange; type 13 drains 3 percent of speed (speed
            // 1000 loses 30) but never below 1; type 7 sets hasMarker; types 0 and 12 add value to
            // both attackRange and attackPower. The value changes apply only on ticks where
            // GameCanvas.buffTick is set.
            for (int i = 0; i < items.size(); i++) {
                Buff itemStats = (Buff) items.elementAt(i);


                if (itemStats.template.type != 0 && itemStats.template.type != 12) {
                    if (itemStats.template.type == 4
                            ||
                            itemStats.template.type == 17) {
                        if (GameCanvas.buffTick) {
                            attackRange += itemStats.value;
                        }
                    } else if (itemStats.template.type == 13) {
                        if (GameCanvas.buffTick) {
                            attackRange -= speed * 3 / 100;
                            if (attackRange <= 0) {
                                attackRange = 1;
                            }
                        }
                    } else if (itemStats.template.type == 7) {
                        hasMarker = true;
                    }
                } else {
                    if (GameCanvas.buffTick) {
                        attackRange += itemStats.value;
                        attackPower += itemStats.value;
                    }
                }
            }
            if (hasMarker) {
                hasFX++;
            } else {
                hasFX = 0;
            }
            // Regen applies on regenTick ticks, then the caps hold: for example 980 plus a
            // cooldown of 40 with speed 1000 ends at 1000, and attackPower is likewise held at
            // defense.
            if (cooldown > 0) {
                if (GameCanvas.regenTick) {
                    attackRange += cooldown;
                }
            }
            if (energyRegen > 0) {
                if (GameCanvas.regenTick) {
                    attackPower += energyRegen;
                }
            }
            if (attackRange > speed) {
                attackRange = speed;

            }
            if (attackPower > defense) {
                attackPower = defense;
            }
        }
        if (followCamera) {
            // cameraLead shifts the view toward the facing side.
            GameScreen.cameraX = posX - GameScreen.viewOffsetX + GameScreen.cameraLead * facing;
            GameScreen.cameraY = posY - GameScreen.viewOffsetY;
        }
        // Wraps through 0 to 99.
        tickCounter = (tickCounter + 1) % 100;

        if (isLocal) {
            // Drops a target that is dead2 or no longer in the player list.
            if (targetPlayer != null && (targetPlayer.dead2 || !GameScreen.players.contains(targetPlayer))) {
                targetPlayer = null;
            }
            //prevent leaving the scene
            if (posX < 10) {
                // Keeps x within 10 px of either map edge and stops horizontal speed there.
                direction = 0;
                posX = 10;
            } else if (posX > TileMap.pixelWidth - 10) {
                posX = TileMap.pixelWidth - 10;
                direction = 0;
            }

            if (!gameOver) {

                // Entering the zone ends the session: both static flags are set, the server is
                // told, input is cleared and the menu shown. The return skips the rest of this
                // tick, including setAction.
                if (inZone()) {

                    gameOver = true;
                    gameEnded = true;
                    Network.getInstance().sendQuit();
                    GameCanvas.resetInput();
                    GameCanvas.exitToMenu();
                    return;
                }
            }
            if (invulnerable) {
                // Invulnerability lapses 2000 ms after lastHitTime.
                invulnerable = (System.currentTimeMillis() - lastHitTime < 2000);
            }

            // While clearPath is set, any walk target is dropped every tick.
            if (clearPath)
                eventSource = null;

            // Local walk-to-point works only from states 1 and 2 and forces state 2 facing the
            // target. The target is dropped once within 10 px; until then direction is refreshed
            // to getPaddedWidth() times facing and vertical speed is cleared.
            if (eventSource != null) {
                if (state == 1 || state == 2) {
                    state = 2;
                    if (posX - eventSource.x > 0) {
                        facing = -1;
                        if (posX - eventSource.x <= 10) {
                            eventSource = null;
                        }
                    } else {
                        facing = 1;
                        if (posX - eventSource.x >= -10) {
                            eventSource = null;
                        }
                    }
                    if (eventSource != null) {
                        direction = getPaddedWidth() * facing;
                        speedY = 0;
                    }
                }
            }

            pickTargets();


            // resend the position once the player has stood still for 500 ms
            if (state != 1
                    && state != 6) {
                // Any state other than 1 or 6 restarts the timer and arms the resend. After more
                // than 500 ms back in state 1 or 6, flash is raised once and the send happens at
                // the start of the next update.
                lastMoveTime = System.currentTimeMillis();
                moveSyncPending = true;
            } else {
                if ((System.currentTimeMillis() - lastMoveTime) > 500 && moveSyncPending == true) {
                    flash = true;
                    moveSyncPending = false;
                    lastMoveTime = System.currentTimeMillis();
                }
            }

        } else {

            //check if nearby there are players
            if (GameCanvas.tick % 20 == 0 && comboStep >= 0) {
                // Recomputed every 20 ticks while comboStep is not negative. It becomes false if
                // another player shares posY within 35 px horizontally, or stands 1 to 31 px
                // higher (smaller posY) within 24 px horizontally.
                canSeeOthers = true;
                for (int j = 0; j < GameScreen.players.size(); j++) {
                    Player other = null;
                    try {
                        other = (Player) GameScreen.players.elementAt(j);
                    } catch (Exception ignored) {
                    }
                    if (other != null && !other.equals(this)) {
                        if ((other.posY == posY &&
                                MathUtil.abs(other.posX - posX) < 35) ||
                                (posY - other.posY < 32 &&
                                        posY - other.posY > 0 &&
                                        MathUtil.abs(other.posX - posX) < 24)) {
                            canSeeOthers = false;
                        }
                    }
                }
            }

            // Remote players in state 1 or 6 move toward eventSource and take the next path node
            // once free of it.
            if (state == 1 || state == 6) {
                boolean moved = false;
                if (eventSource == null) {
                    moved = true;
                } else {
                    // Within 4 px on both axes the player snaps onto the node. Ground (flag 2)
                    // there ends the move through resetState with dust on both sides; otherwise
                    // the player starts falling.
                    if (abs(eventSource.x - posX) < 4
                            &&
                            abs(eventSource.y - posY) < 4) {
                        posX = eventSource.x;
                        posY = eventSource.y;
                        eventSource = null;
                        moved = true;


                        if ((TileMap.getFlags(posX, posY) & 2) == 2) {
                            resetState();
                            GameCanvas.getInstance().addDust(-1, posX - ((-1) << 3), posY);
                            GameCanvas.getInstance().addDust(1, posX - ((1) << 3), posY);
                        } else {
                            state = 4;
                            speedY = 0;
                        }
                    } else {
                        // Same height: each tick halves the horizontal gap, so 100 px closes as
                        // 50, 25, 12 and so on, with frames cycling 2 to 6.
                        if (posY == eventSource.y) {
                            if (posX != eventSource.x) {
                                posX = (posX + eventSource.x) / 2;
                                frame = GameCanvas.tick % 5 + 2;
                            }
                        } else {
                            // Target lower on screen: x halves its gap while y falls with speedY,
                            // clamped to at least 0, growing by 1 per tick. Once speedY passes 16,
                            // y also halves its gap.
                            if (posY < eventSource.y) {
                                frame = 12;
                                posX = (posX + eventSource.x) / 2;
                                if (speedY < 0) {
                                    speedY = 0;
                                }
                                posY += speedY;
                                if ((TileMap.getFlags(posX, posY) & 2) == 2) {
                                    GameCanvas.getInstance().addDust(-1, posX - ((-1) << 3), posY);
                                    GameCanvas.getInstance().addDust(1, posX - ((1) << 3), posY);
                                }
                                speedY++;
                                if (speedY > 16) {
                                    posY = (posY + eventSource.y) / 2;
                                }
                            } else {
                                // Target higher on screen: both axes halve their gap each tick.
                                frame = 7;
                                posX = (posX + eventSource.x) / 2;
                                posY = (posY + eventSource.y) / 2;
                            }
                        }
                    }
                }
                // take the next path node
                if (moved) {
                    // With more than 5 queued nodes the queue is not replayed. The player lands on
                    // the last node, the queue is cleared and the tick returns in state 6,
                    // skipping the rest of update.
                    if (path.size() > 0) {
                        if (path.size() > 5) {
                            eventSource = (PathNode) path.lastElement();
                            path.removeElementAt(0);
                            posX = eventSource.x;
                            posY = eventSource.y;
                            path.removeAllElements();
                            state = 6;
                            eventSource = null;
                            return;
                        } else {

                            // Otherwise the oldest node is taken. Type 2 walks at 5 px per tick.
                            // Type 3 jumps with speedY -10 and a horizontal speed of a ninth of
                            // the gap, so 90 px gives 10. Type 4 falls with that same horizontal
                            // speed. Any other type snaps onto the node.
                            eventSource = (PathNode) path.firstElement();
                            path.removeElementAt(0);

                            if (eventSource.type == 2) {
                                state = 2;
                                if (posX - eventSource.x > 0) {
                                    facing = -1;
                                } else if (posX - eventSource.x < 0) {
                                    facing = 1;
                                }

                                direction = 5 * facing;
                                speedY = 0;
                            } else if (eventSource.type == 3) {
                                state = 3;
                                GameCanvas.getInstance().addDust(-1, posX - ((-1) << 3), posY);
                                GameCanvas.getInstance().addDust(1, posX - ((1) << 3), posY);
                                if (posX - eventSource.x > 0) {
                                    facing = -1;
                                } else if (posX - eventSource.x < 0) {
                                    facing = 1;
                                }
                                direction = abs(posX - eventSource.x) / 9 * facing;
                                speedY = -10;
                            } else if (eventSource.type == 4) {
                                state = 4;
                                if (posX - eventSource.x > 0) {
                                    facing = -1;
                                } else if (posX - eventSource.x < 0) {
                                    facing = 1;
                                }
                                direction = abs(posX - eventSource.x) / 9 * facing;
                                speedY = 0;
                            } else {
                                posX = eventSource.x;
                                posY = eventSource.y;
                                eventSource = null;
                            }
                        }
                    }
                }
                // Frames 8 to 11 cycle until animFrame passes 5, then drop to 0. From frame 0 or 1
                // the counter shows 1 for counts 1 to 6 and 0 for 7 to 10, then restarts.
                if (state == 6) {
                    if (frame >= 8
                            && frame <= 11) {
                        frame++;
                        animFrame++;
                        if (frame > 11) {
                            frame = 8;
                        }
                        if (animFrame > 5) {
                            frame = 0;
                        }
                    }
                    if (frame <= 1) {
                        animFrame++;
                        if (animFrame > 6) {
                            frame = 0;
                        } else {
                            frame = 1;
                        }
                        if (animFrame > 10) {
                            animFrame = 0;
                        }
                    }
                }
                // Remembered as the start point for the travel check that can begin casting while
                // moving.
                lastRenderX2 = posX;
                lastRenderY2 = posY;
                // More than 7000 ms after elapsedTime, isSpecialA can start casting when
                // clickCount is at least 500, and isSpecialB ends attacking and sets
                // attackFinished.
                if (System.currentTimeMillis() - elapsedTime > 7000) {
                    if (!casting) {
                        if (isSpecialA()) {
                            if (clickCount >= 500) {
                                casting = true;
                                EffectManager.spawnFollowing(60, this, 1);
                            }
                        }
                    }
                    if (attacking) {
                        if (isSpecialB()) {
                            attacking = false;
                            attackFinished = true;
                        }
                    }
                }

            }
        }

        // A stun holds frame 21 and skips the whole state step for each remaining tick.
        if (stunTicks > 0) {
            frame = 21;
            stunTicks--;
        } else {
            switch (state) {
                case 1: //standing
                    attackCharging = false;
                    attackCounter = 0;
                    if (casting) {
                        if (facing == 1) {
                            // Cast anchor for the standing pose: 25 px ahead when facing right, 28
                            // px behind otherwise, 15 px above the feet.
                            attackX = posX + 21 + 4;
                            attackY = posY - 15;
                        } else {
                            attackX = posX - 24 - 4;
                            attackY = posY - 15;
                        }
                    }

                    // Trails still age out while standing, though state 1 adds none.
                    for (int i = 0; i < effects.size(); i++) {
                        TrailEffect b = (TrailEffect) effects.elementAt(i);
                        b.update();
                        if (b.age >= 6) {
                            effects.removeElementAt(i);
                        }
                    }

                    direction = 0;
                    speedY = 0;
                    animFrame++;
                    lastRenderX2 = posX;
                    lastRenderY2 = posY;
                    // animFrame counts 0 to 30; frame is 0 for the first 5 of each 15 counts and 1
                    // otherwise, so 3 gives 0, 7 gives 1 and 18 gives 0.
                    if (animFrame > 30) {
                        animFrame = 0;
                    }
                    if (animFrame % 15 < 5) {
                        frame = 0;
                    } else {
                        frame = 1;
                    }
                    updateHitMarks();
                    // Same 7000 ms rule as for remote players, here for a standing player.
                    if (System.currentTimeMillis() - elapsedTime > 7000) {
                        if (!casting) {
                            if (isSpecialA()) {
                                if (clickCount >= 500) {
                                    casting = true;
                                    EffectManager.spawnFollowing(60, this, 1);
                                }
                            }
                        }
                        if (attacking) {
                            if (isSpecialB()) {
                                attacking = false;
                                attackFinished = true;
                            }
                        }
                    }
                    break;
                case 2: //moving
                    if (attacking) {
                        // attackCharging is set only for template 485 at upgrade 4 or higher, and
                        // only during the first 20 ticks of attacking while moving; the other
                        // numbered states clear it and the counter.
                        attackCounter++;
                        if (slots[4].template.id == 485) {

                            if (slots[4].upgradeLevel >= 4) {
                                attackCharging = true;
                            }
                        }
                        if (attackCounter > 20) {
                            attackCharging = false;
                        }
                    }

                    if (casting) {
                        if (facing == 1) {


                            if ((castSprites[strategyIndex] == 1737)) {
                                attackX = posX + 21 + 4;
                                attackY = posY - 19;

                            } else {
                                attackX = posX + 21 + 4;
                                attackY = posY - 16;
                            }
                        } else {

                            if ((castSprites[strategyIndex] == 1737)) {
                                attackX = posX - 24 - 4;
                                attackY = posY - 19;
                            } else {
                                attackX = posX - 24 - 4;
                                attackY = posY - 16;
                            }
                        }
                    } else if (attacking) {
                        // While attacking, the two anchors sit on both sides of the player at foot
                        // height, the first toward the facing side.
                        if (facing == 1) {
                            attackX = posX + 15;
                            attackX2 = posX - 25;
                            attackY = posY;
                            attackY2 = posY;
                        } else {
                            attackX = posX - 18;
                            attackX2 = posX + 25;
                            attackY = posY;
                            attackY2 = posY;
                        }
                    }


                    // Records a remote player's gap to its node before moving, so that a larger
                    // gap after the step leads to enterHurt below.
                    int _distance = 0;
                    if (!isLocal && eventSource != null) {
                        _distance = abs(posX - eventSource.x);
                    }
                    animFrame++;
                    if (animFrame >= 10) {
                        animFrame = 0;
                    }
                    // Gives frames 2 to 6 over the 10-tick cycle.
                    frame = (animFrame >> 1) + 2;
                    // Tiles with flag 64 halve the step, so direction 5 moves 2 px.
                    if ((TileMap.getFlags(posX, posY - 1) & 64) == 64) {
                        posX += (direction >> 1);
                    } else {
                        posX += direction;
                    }
                    if (facing == 1) {
                        if (GameScreen.mapMode != 1) {
                            // Right-edge probe for flag 4 at bannerOffset above the feet. Locally
                            // the player stops flush with the tile start; with mapMode 1 it
                            // switches to state 3 and lowers speedY by 10 instead. Remote players
                            // call enterHurt.
                            if (TileMap.hasFlag(posX + bodyHalfWidth, posY - (bannerOffset), 4)) {
                                if (isLocal) {
                                    direction = 0;
                                    posX = TileMap.tileStart(posX + bodyHalfWidth) - bodyHalfWidth;
                                } else {
                                    enterHurt();
                                }
                            }
                        } else {
                            if (TileMap.hasFlag(posX + bodyHalfWidth, posY - (bannerOffset), 4)) {
                                if (isLocal) {
                                    if ((state = 3) == 3) {
                                        speedY -= 10;
                                    }
                                } else {
                                    enterHurt();
                                }
                            }
                        }
                    } else {
                        if (GameScreen.mapMode != 1) {
                            // Mirror probe on the left with flag 8; the snap puts the body edge
                            // just past the blocking tile's right side.
                            if (TileMap.hasFlag(posX - bodyHalfWidth - 1, posY - (bannerOffset), 8)) {
                                if (isLocal) {
                                    direction = 0;
                                    posX = TileMap.tileStart(posX - bodyHalfWidth - 1) + TileMap.tileSize + bodyHalfWidth;
                                } else {
                                    enterHurt();
                                }
                            }
                        } else {
                            if (TileMap.hasFlag(posX - bodyHalfWidth - 1, posY - (bannerOffset), 8)) {
                                if (isLocal) {
                                    if ((state = 3) == 3) {
                                        speedY -= 10;
                                    }
                                } else {
                                    enterHurt();
                                }
                            }
                        }
                    }
                    if (!attacking) {
                        // isSpecialB starts attacking while moving.
                        if (isSpecialB()) {
                            attacking = true;
                            attackFinished = false;

                        }
                    }
                    if (!casting) {
                        if (isSpecialA()) {
                            if (clickCount >= 500) {
                                // Casting needs enough travel since the remembered point: the
                                // larger of the x and y distances must exceed 150 px locally or 40
                                // px remotely. For example 160 px right and 20 px down qualifies
                                // locally.
                                distanceX = MathUtil.abs(posX - lastRenderX2);
                                distanceY = MathUtil.abs(posY - lastRenderY2);
                                distanceX = (distanceX > distanceY ? distanceX : distanceY);

                                if ((isLocal && distanceX > 150)
                                        || (!isLocal && distanceX > 40)) {
                                    casting = true;
                                    EffectManager.spawnFollowing(60, this, 1);
                                }
                                distanceX = 0;
                                distanceY = 0;
                            }
                        }
                    }
                    // Local friction: direction moves one step toward 0 per tick, and at 0
                    // resetState ends the walk.
                    if (isLocal) {
                        if (direction > 0) {
                            direction--;
                        } else if (direction < 0) {
                            direction++;
                        } else {
                            resetState();
                        }
                    }
                    // no ground below: start falling
                    if ((TileMap.getFlags(posX, posY) & 2) != 2) {

                        // Locally the fall starts only when the position differs from the last one
                        // sent, and it keeps a drift of 3 px per tick toward the facing side.
                        if (isLocal) {
                            if ((((posX - lastRenderX) != 0)
                                    || ((posY - lastRenderY) != 0))) {
                                if (isLocal) {
                                    frame = 7;
                                    state = 4;
                                    direction = 3 * facing;
                                    airTicks = 0;
                                }
                            }
                        } else {
                            enterHurt();
                        }
                    }
                    if (!isLocal) {
                        // A remote player whose gap to its node grew during this step calls
                        // enterHurt.
                        if (eventSource != null
                                && abs(posX - eventSource.x) > _distance) {
                            enterHurt();
                        }
                    }

                    // While attacking, effect 120 spawns 32 px behind the player every fifth tick;
                    // otherwise dust trails 8 px behind.
                    if (attacking) {
                        if (GameCanvas.tick % 5 == 0) {
                            EffectManager.spawnAtWithDir(120, posX - (facing << 5), posY, 0, (byte) (facing));
                        }
                    } else {
                        GameCanvas.getInstance().addDust(facing, posX - ((facing) << 3), posY);
                    }

                    updateHitMarks();
                    // Effect origin 16 px behind the player.
                    int X = posX - (facing << 4);
                    int Y = posY;

                    // Upgrade 4 or higher with shape group 1, 2 or 3 spawns effect 116, 117 or 118
                    // every eighth tick.
                    if (casting && slots[4].upgradeLevel >= 4 && getShapeGroup() > 0) {

                        if (getShapeGroup() == 1) {


                            if (GameCanvas.tick % 8 == 0) {
                                EffectManager.spawnAt(116, X, Y, 2);
                            }
                        } else if (getShapeGroup() == 2) {
                            if (GameCanvas.tick % 8 == 0) {
                                EffectManager.spawnAt(117, X, Y, 2);
                            }

                        } else if (getShapeGroup() == 3) {
                            if (GameCanvas.tick % 8 == 0) {
                                EffectManager.spawnAt(118, X, Y, 2);
                            }
                        }
                    }

                    break;
                case 3: //jumping
                    attackCharging = false;
                    attackCounter = 0;

                    if (casting) {
                        if (facing == 1) {
                            attackX = posX + 21 + 4;
                            // Cast anchor rises to 30 px above the feet while jumping.
                            attackY = posY - 30;
                        } else {
                            attackX = posX - 23 - 4;
                            attackY = posY - 30;
                        }
                    }

                    // mapMode 1 forces a horizontal speed of 5 px per tick toward the facing side.
                    if (GameScreen.mapMode == 1) {
                        if (facing == 1) {
                            direction = 5;
                        } else {
                            direction = -5;
                        }
                    }
                    if (isSpecialB()) {
                        attacking = true;
                        attackFinished = false;
                    }

                    // Ballistic step: move, then gravity adds 1 to speedY. Hitting the top clamps
                    // posY to 0 with speedY -1, which gravity makes 0 on the same tick, so the
                    // top-of-jump check below ends the rise.
                    posX += direction;
                    posY += speedY;
                    if (posY < 0) {
                        posY = 0;
                        speedY = -1;
                    }
                    speedY++;
                    // Remote players never pass their node's x: the speed is cut to the remaining
                    // gap and turned toward it. With a gap of 7, a direction of 10 or -3 both
                    // become 7.
                    if (!isLocal && eventSource != null) {
                        int d = eventSource.x - posX;
                        if (d > 0) {
                            if (direction > d) {
                                direction = d;
                            }
                            if (direction < 0) {
                                direction = d;
                            }
                        } else if (d < 0) {
                            if (direction < d) {
                                direction = d;
                            }
                            if (direction > 0) {
                                direction = d;
                            }
                        } else {
                            direction = d;
                        }
                    }
                    if (animFrame == 0) {
                        frame = 7;
                    } else {
                        frame = 23;
                    }
                    // With canTurn, the last rising speeds -3 to 0 select frames 8 to 11.
                    if (canTurn) {
                        if (speedY == -3) {
                            frame = 8;
                        } else if (speedY == -2) {
                            frame = 9;
                        } else if (speedY == -1) {
                            frame = 10;
                        } else if (speedY == 0) {
                            frame = 11;
                        }
                    }
                    // Side probes use flag 4 or 8 one pixel above the feet; the right snap needs
                    // posX at most 12 px past the tile start, the left one at least 12 px past it.
                    if (facing == 1) {
                        if (((TileMap.getFlags(posX + bodyHalfWidth, posY - 1) & 4) == 4) &&
                                (posX <= TileMap.tileStart(posX + bodyHalfWidth) + 12)) {
                            posX = TileMap.tileStart(posX + bodyHalfWidth) - bodyHalfWidth;
                            direction = 0;
                        }
                    } else {
                        if (((TileMap.getFlags(posX - bodyHalfWidth, posY - 1) & 8) == 8) &&
                                (posX >= TileMap.tileStart(posX - bodyHalfWidth) + 12)) {
                            posX = TileMap.tileStart(posX + 24 - bodyHalfWidth) + bodyHalfWidth;
                            direction = 0;
                        }
                    }
                    // top of the jump: switch to falling
                    if (speedY == 0) {
                        // Local players switch to falling with speedY 1 and store landingY;
                        // airTicks starts at 1 when canTurn is set, else 0. Remote players call
                        // enterHurt.
                        if (isLocal) {
                            landingY = posY;
                            state = 4;
                            animFrame = 0;
                            if (canTurn) {
                                airTicks = 1;
                            } else {
                                airTicks = 0;
                            }
                            speedY = 1;


                        } else {
                            enterHurt();
                        }

                    }
                    if (isLocal) {
                        // Zone check in mid-air; break leaves only the switch, so the rest of the
                        // tick still runs.
                        if (!gameOver) {
                            if (inZone()) {
                                gameOver = true;
                                gameEnded = true;
                                Network.getInstance().sendQuit();
                                GameCanvas.resetInput();
                                GameCanvas.exitToMenu();
                                break;
                            }
                        }
                    }

                    // A negative landTicks counts back up toward 0 while jumping.
                    if (landTicks < 0) {
                        landTicks++;
                    }
                    // Flag 8192 one cellPadding above the feet ends the rise at once; the probe
                    // runs only while posY is greater than cellPadding.
                    if ((posY > cellPadding
                            && TileMap.hasFlag(posX, posY - cellPadding, 8192))
                            ) {
                        if (isLocal) {
                            state = 4;
                            animFrame = 0;
                            airTicks = 0;
                            speedY = 1;


                        } else {
                            enterHurt();
                        }
                    }
                    // A remote player that rose above its node calls enterHurt.
                    if (!isLocal && eventSource != null) {
                        if (posY < eventSource.y) {
                            enterHurt();
                        }
                    }
                    break;
                case 4: //falling
                    attackCharging = false;
                    attackCounter = 0;
                    if (casting) {
                        if (facing == 1) {
                            attackX = posX + 21 + 4;
                            attackY = posY - 19;
                        } else {
                            attackX = posX - 24;
                            attackY = posY - 20;
                        }
                    }
                    updateWalking();
                    break;
                case 5:
                    attackCharging = false;
                    attackCounter = 0;
                    animFrame++;
                    // Glide toward (airTicks, landTicks): x closes a quarter of its gap each tick,
                    // so 100 px moves 25. For the first 7 ticks y rises by 10 - animFrame, from 9
                    // px down to 3 px, then it also closes a quarter of its gap.
                    posX += (airTicks - posX) / 4;
                    if (animFrame > 7) {
                        posY += (landTicks - posY) / 4;
                    } else {
                        posY += (animFrame - 10);
                    }
                    // Within 4 px horizontally and 10 px vertically the player snaps onto the
                    // target, enters state 14 with overlay 60, and a local player notifies
                    // GameScreen through onTrapped.
                    if ((MathUtil.abs(airTicks - posX) < 4) && (MathUtil.abs(landTicks - posY) < 10)) {
                        posX = airTicks;
                        posY = landTicks;
                        state = 14;
                        setOverlay(60);
                        if (isLocal) {
                            GameScreen.getInstance().onTrapped();
                        }
                    }
                    frame = 21;
                    break;
                case 6:
                    attackCharging = false;
                    attackCounter = 0;
                    // Once the stun is over, frame 21 left by it returns to frame 0.
                    if ((frame == 21) && (stunTicks <= 0)) {
                        frame = 0;
                    }
                    break;
                case 9:
                    attackCharging = false;
                    attackCounter = 0;

                    // angle works as vertical speed growing by 1 per tick. At 0 the player enters
                    // state 6 and the first queued node is retyped to 4, so the queue needs a node
                    // at that moment.
                    posX += direction * facing;
                    posY += angle;
                    angle++;
                    if (animFrame == 0) {
                        frame = 7;
                    } else {
                        frame = 23;
                    }
                    if (canTurn) {
                        if (angle == -3) {
                            frame = 8;
                        } else if (angle == -2) {
                            frame = 9;
                        } else if (angle == -1) {
                            frame = 10;
                        } else if (angle == 0) {
                            frame = 11;
                        }
                    }
                    if (angle == 0) {
                        state = 6;
                        ((PathNode) path.firstElement()).type = 4;
                        animFrame = 0;
                        speedY = 1;
                    }
                    break;

                case 10:
                    attackCharging = false;
                    attackCounter = 0;
                    // State 10 lasts while the tile has flag 64; leaving it starts a fall.
                    if (!TileMap.hasFlag(posX, posY, 64)) {
                        state = 4;
                    }
                    animFrame++;
                    if (animFrame >= 5) {
                        animFrame = 0;
                    }
                    // Frames cycle 2 to 6. Walls are checked before moving, then direction decays
                    // by 1 toward 0. At 0, with x differing from the last sent x, the player
                    // enters state 11, and locally flash is raised once startTime plus cachedFlags
                    // has passed.
                    frame = animFrame + 2;
                    if (facing == 1) {
                        if (TileMap.hasFlag(posX + bodyHalfWidth, posY - 1, 4)) {
                            direction = 0;
                            posX = TileMap.tileStart(posX + bodyHalfWidth) - bodyHalfWidth;
                        }
                    } else {
                        if (TileMap.hasFlag(posX - bodyHalfWidth - 1, posY - 1, 8)) {
                            direction = 0;
                            posX = TileMap.tileStart(posX - bodyHalfWidth - 1) + TileMap.tileSize + bodyHalfWidth;
                        }
                    }
                    posX += direction;
                    if (direction > 0) {
                        direction--;
                    } else if (direction < 0) {
                        direction++;
                    } else if (posX - lastRenderX != 0) {
                        if (isLocal) {
                            if (System.currentTimeMillis() - (startTime + cachedFlags) >= 0) {
                                flash = true;
                            }
                        }
                        state = 11;
                    }
                    GameCanvas.getInstance();
                    // Every tick in this state leaves a splash at the feet and dust 8 px behind.
                    GameCanvas.addSplash(posX, posY);
                    GameCanvas.getInstance().addDust(facing, posX - ((facing) << 3), posY);

                    break;
                case 11:
                    attackCharging = false;
                    attackCounter = 0;
                    updateSwimming();
                    break;
                case 12:
                    attackCharging = false;
                    attackCounter = 0;
                    updateFalling();
                    break;
                case 13:
                    attackCharging = false;
                    attackCounter = 0;
                    break;
                case 14:
                    attackCharging = false;
                    attackCounter = 0;
                    break;
                default:
                    break;
            }
        }


        // a pending knock-back moves the player to the given spot
        if ((hitOffsetX != 0) || (hitOffsetY != 0)) {
            short move = hitOffsetX;
            short y = hitOffsetY;
            boolean flag = isLocal;
            // Locally a knock-back also sets the static gameEnded flag and resets lastShotY on
            // every listed player.
            if (flag) {
                gameEnded = true;
                for (int i = 0; i < GameScreen.players.size(); i++) {
                    ((Player) GameScreen.players.elementAt(i)).lastShotY = -9999;
                }
            }
            // Starts the state 5 glide with airTicks and landTicks as target and attackRange
            // zeroed. Clearing the offsets makes the move happen only once; a target of exactly
            // (0, 0) reads as no request.
            state = 5;
            airTicks = move;
            landTicks = y;
            animFrame = 0;
            attackRange = 0;
            lastShotX = -9999;
            lastShotY = -9999;
            hitOffsetX = 0;
            hitOffsetY = 0;
        }


        // teleport: counts up to 10 ticks, then jumps to the target point
        if (pathPoints != null) {
            // A counter of 0 spawns the effect and becomes 1. The jump happens on the tick after
            // it reaches 10, that is 11 ticks after it was set to 0, with the effect shown again
            // at the new spot.
            if (pathPoints[0] == 0) {

                pathPoints[0]++;

                EffectManager.spawnFollowing(60, this, 1);
            } else if (pathPoints[0] < 10) {

                pathPoints[0]++;
            } else {

                posX = pathPoints[1];
                posY = pathPoints[2];
                pathPoints = null;
                EffectManager.spawnFollowing(60, this, 1);

                if (isLocal) {
                    // After a local teleport, a spot without ground flag 2 starts a fall. Status
                    // template 38 is applied with 1 in the air and 0 on the ground.
                    if ((TileMap.getFlags(posX, posY) & 2) != 2) {
                        state = 4;
                        getInstance().applyStatus(GameScreen.statusTemplates[38], 1);
                    } else {
                        getInstance().applyStatus(GameScreen.statusTemplates[38], 0);
                    }
                }
            }
        }

        // Remote players with no queued nodes and no target snap to (hitStreak, heightCells) when
        // both are nonzero, and switch to state 6 if attackRange is above 0.
        if (!isLocal) {
            if (path.size() == 0) {
                if (hitStreak != 0) {
                    if (heightCells != 0) {
                        if (eventSource == null) {
                            if (hitStreak != posX) {
                                posX = hitStreak;
                            }
                            if (heightCells != posY) {
                                posY = heightCells;
                            }
                            if (attackRange > 0) {
                                state = 6;
                            }
                        }
                    }
                }
            }
        }
        // Cycles 0 to 5.
        frameIndex2++;
        if (frameIndex2 > 5) {
            frameIndex2 = 0;
        }
        updateStuck();
        // Passes the final state to Actor as action 0, after updateStuck has run.
        super.setAction((byte) 0, state);
    }
}
