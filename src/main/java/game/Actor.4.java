package game;

public class Actor extends GameObject {
    public Actor nextActor;
    public Actor prevActor;
    public boolean selected;
    public boolean isHidden;
    private int tickCount = 0;
    private int tickLimit = 0;
    public long spawnTime;
    public Animation animation;
    private int frameCounter;
    public int posX_2 = 24;
    public int posY_2 = 24;
    public int xVel;
    public int yVel;
    public int drawYOffset;
    private int jumpCount;
    private int idleAnimCount;
    public int state = 5;
    public int facingDir = 1;
    public int charId;
    public int recoveryTimer;
    public int strength;
    public int agility;
    public int vitality;
    public int intelligence;
    public int energy;
    public int hp;
    public int maxHp;
    private int jumpThreshold;
    public int maxEnergy;
    public int attackMin;
    public int attackMax;
    public int defense;
    public int accuracy;
    public int evasion;
    public int critical;
    public int level;
    public int offsetY = 32;
    private int topDrawY = 11;
    private int wallProbeY = 16;
    public boolean isPlayer;
    public int animId;
    public boolean isAttacking = false;
    public boolean castingAttack = false;
    public Skill playerData;
    public Item[] skills = new Item[5];
    public byte type;
    public Mob turretBall;
    public Actor _refActor_1;
    public Mob[] _refBallArray;
    public Actor[] _refAllyArray;
    public int teamID_1 = -9999;
    public int teamID_2 = -9999;
    public boolean untargetable;
    private long bossFightStartTime;
    public int projectileX;
    public int projectileY;
    public ObjectVector messageBox = new ObjectVector();
    public boolean castingCharge;
    public Waypoint followDestinationItem;
    private int prevFollowX;
    private int prevFollowY;
    private int followStuckCount;
    private long lastSwitchTime;
    public short attackEffectID1;
    public short attackEffectID2;
    public short attackCooldown;
    private int frame;
    private int hitLagA;
    private int hitLagB;
    private int hitLagC;
    private int hitLagD;
    private int hitLagE;
    private int hitLagF;
    private int hitLagG;
    private int hitLagH;
    private int hitLagI;
    private SkillEffect _castEffect1 = null;
    private SkillEffect _castEffect2 = null;
    private SkillEffect _pressEffect = null;
    public EffectOverlay onscreenTurretObject = null;
    public SkillPaint launchTurretSkill;
    public HitTarget[] launchTurretBalls;
    private int launchTurretParam;
    public Skill onscreenTurretItem;
    public boolean isClick;

    // Detects an actor that stopped moving or lost its footing and puts it back onto ground.
    private void checkStuck() {
        if (!isPlayer) {
            // Counts consecutive calls where a walking actor has not moved from prevFollowX/Y, or
            // an idle actor stands on a tile without flag 2. Any other call resets the count, so
            // recovery needs two such calls in a row.
            if (animId == 12 && prevFollowX == posX_2 && prevFollowY == this.posY_2) {
                followStuckCount++;
            } else if (animId == 0 && (TileMap.tileAt(posX_2, this.posY_2) & 2) != 2) {
                followStuckCount++;
            } else {
                followStuckCount = 0;
            }
            if (followStuckCount > 1) {
                // Probes straight down in 24 px steps, seven probes covering y to y + 144, and
                // acts on the first tile without flag 2.
                for (int y = this.posY_2; y < this.posY_2 + 150; y += 24) {
                    if ((TileMap.tileAt(posX_2, y) & 2) != 2) {
                        int newY;
                        // More than one tile away, the actor moves half the gap per call and
                        // glides down over several calls. Within one tile, it snaps and every
                        // movement field is cleared.
                        if ((newY = TileMap.floorToTile(y) + 24) - this.posY_2 > 24) {
                            this.posY_2 += (newY - this.posY_2) / 2;
                            if (!isAttacking && !castingAttack) {
                                animId = 12;
                            }
                            messageBox.removeAllElements();
                            followDestinationItem = null;
                        } else {
                            state = 1;
                            messageBox.removeAllElements();
                            followDestinationItem = null;
                            xVel = 0;
                            yVel = 0;
                            drawYOffset = 0;
                            jumpCount = 0;
                            idleAnimCount = 0;
                            followStuckCount = 0;
                            projectileX = 0;
                            projectileY = 0;
                            this.posY_2 = newY;
                        }
                        frameCounter = this.posY_2;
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
            if (launchTurretSkill != null && turretBall != null && turretBall.status == 0) {
                if (!isPlayer) {
                    if ((TileMap.tileAt(posX_2, posY_2) & 2) == 2) {
                        resetState();
                    } else {
                        state = 6;
                    }
                }
                frame = 0;
                launchTurretSkill = null;
                _pressEffect = null;
                _castEffect2 = null;
                _castEffect1 = null;
                hitLagC = 0;
                hitLagB = 0;
                hitLagA = 0;
                turretBall = null;
                launchTurretBalls = null;
                onscreenTurretObject = null;
            }
            // An attack with no onscreen object also ends when its frames run out.
            if (launchTurretSkill != null && onscreenTurretObject == null && frame >= getCurrentFrames().length) {
                if (!isPlayer) {
                    if ((TileMap.tileAt(posX_2, posY_2) & 2) == 2) {
                        resetState();
                    } else {
                        state = 6;
                    }
                }
                frame = 0;
                launchTurretSkill = null;
                _pressEffect = null;
                _castEffect2 = null;
                _castEffect1 = null;
                hitLagC = 0;
                hitLagB = 0;
                hitLagA = 0;
                onscreenTurretObject = null;
            }
            SkillFrame[] frames;
            if ((frames = getCurrentFrames()) != null) {
                if (isPlayer && playerData.template.type == 2) {
                    // Triggers on an exact frame index, two thirds through the animation. With 12
                    // frames it fires at frame 8, with 10 frames at 10 - 3 = 7.
                    if (frame == frames.length - frames.length / 3) {
                        Service.getInstance().sendBuff();
                        commitPendingSwitch();
                        return;
                    }
                } else if ((turretBall != null || !isPlayer && _refActor_1 != null
                        || isPlayer && _refActor_1 != null && canAttackPlayer(_refActor_1)) && onscreenTurretObject == null
                        && frame == frames.length - frames.length / 3) {
                    collectTargets();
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
            if (onscreenTurretItem != null && playerData.template.type != 1 && onscreenTurretItem != null) {
                playerData = onscreenTurretItem;
                Service.getInstance().selectSkill(playerData.template.id);
            }
            // A click applies the pending skill. Otherwise the current skill becomes the pending
            // one, unless autoSkillMode is 1.
            if (isClick) {
                if (onscreenTurretItem != null) {
                    playerData = onscreenTurretItem;
                    Service.getInstance().selectSkill(playerData.template.id);
                }
            } else if (GameScene.autoSkillMode != 1) {
                onscreenTurretItem = playerData;
            }
            lastSwitchTime = System.currentTimeMillis();
        }
    }

    private void updateJumping() {
        drawYOffset++;
        if (facingDir == 1) {
            // Wall probes sit topDrawY px to the facing side and wallProbeY px above the feet.
            // Flag 4 blocks moving right, flag 8 blocks moving left.
            if ((TileMap.tileAt(posX_2 + topDrawY, posY_2 - wallProbeY) & 4) == 4) {
                xVel = 0;
            }
        } else if ((TileMap.tileAt(posX_2 - topDrawY, posY_2 - wallProbeY) & 8) == 8) {
            xVel = 0;
        }
        // Ceiling probe offsetY px above the feet. The posY_2 > offsetY guard keeps the probed y
        // positive.
        if (posY_2 > offsetY && TileMap.isTile(posX_2, posY_2 - offsetY, 8192)) {
            if (!TileMap.isTile(posX_2, posY_2, 2)) {
                state = 4;
                drawYOffset = 0;
                jumpCount = 0;
                yVel = 1;
            } else {
                posY_2 = TileMap.floorToTile(posY_2);
            }
        }
        posX_2 += xVel;
        posY_2 += yVel;
        if (posY_2 < 0) {
            yVel = 0;
            posY_2 = 0;
        }
        // yVel 0 means grounded. Without ground underneath, the actor starts falling and is pushed
        // forward by half its adjusted width.
        if (yVel == 0) {
            if ((TileMap.tileAt(posX_2, posY_2) & 2) != 2) {
                state = 4;
                xVel = (getAdjustedWidth() >> 1) * facingDir;
                jumpCount = 0;
                drawYOffset = 0;
            }
        } else if (yVel < 0) {
            // Rising speed shrinks by one per tick but skips from -1 straight to 1, so the apex
            // never leaves yVel at 0, which the branch above reads as standing on ground.
            yVel++;
            if (yVel == 0) {
                yVel = 1;
            }
        } else {
            // Falling speeds up by one every fifth tick (drawYOffset counts ticks) and is capped
            // at 3.
            if (yVel < 20 && drawYOffset % 5 == 0) {
                yVel++;
            }
            if (yVel > 3) {
                yVel = 3;
            }
            if ((TileMap.tileAt(posX_2, posY_2 + 3) & 2) == 2 && posY_2 <= TileMap.snapToTile(posY_2 + 3)) {
                yVel = 0;
                xVel = 0;
                posY_2 = TileMap.snapToTile(posY_2 + 3);
            }
            if (TileMap.isTile(posX_2, posY_2, 64) && posY_2 % TileMap.tileSize > 8) {
                state = 10;
                xVel = facingDir << 1;
                // Quarters the fall speed, so a fall speed of 3 becomes 0.
                yVel >>= 2;
                posY_2 = TileMap.floorToTile(posY_2) + 12;
                state = 11;
                return;
            }
            if (TileMap.isTile(posX_2, posY_2, 2048)) {
                state = 11;
                return;
            }
        }
        // Horizontal speed decays by one per tick toward zero from either side.
        if (xVel > 0) {
            xVel--;
            return;
        }
        if (xVel < 0) {
            xVel++;
        }
    }

    private void stopMoving() {
        state = 6;
        xVel = 0;
        yVel = 0;
        jumpCount = 0;
        drawYOffset = 0;
    }

    private static int absValue(int v) {
        if (v > 0) {
            return v;
        }
        return -v;
    }

    private void updateWalking() {
        // Reaching within 4 px of the map bottom resets the actor instead of letting it leave the
        // map.
        if (posY_2 + 4 >= TileMap.pixelHeight) {
            resetState();
            yVel = 0;
            xVel = 0;
            return;
        }
        // Only a tile-aligned y on a flag-2 tile counts as landed here. Players return
        // immediately.
        if (posY_2 % 24 == 0 && (TileMap.tileAt(posX_2, posY_2) & 2) == 2) {
            if (isPlayer) {
                yVel = 0;
                xVel = 0;
                jumpCount = 0;
                drawYOffset = 0;
                resetState();
                return;
            }
            stopMoving();
            animId = 0;
            // posX_2 - -8 is posX_2 + 8. Dust is spawned on both sides of the feet.
            GameCanvas.getInstance().startDust(-1, posX_2 - -8, posY_2);
            GameCanvas.getInstance().startDust(1, posX_2 - 8, posY_2);
        }
        animId = 12;
        posX_2 += xVel;
        if (!isPlayer && followDestinationItem != null) {
            // Do not overshoot the follow target horizontally
            int dd;
            if ((dd = followDestinationItem.x - posX_2) > 0) {
                if (xVel > dd) {
                    xVel = dd;
                }
                if (xVel < 0) {
                    xVel = dd;
                }
            } else if (dd < 0) {
                if (xVel < dd) {
                    xVel = dd;
                }
                if (xVel > 0) {
                    xVel = dd;
                }
            } else {
                xVel = dd;
            }
        }
        posY_2 += yVel;
        // Walking gravity adds one per tick, up to 20.
        if (yVel < 20) {
            yVel++;
        }
        if (facingDir == 1) {
            // Against a wall, the actor is placed so its probe edge sits exactly on the tile
            // boundary and horizontal motion stops.
            if ((TileMap.tileAt(posX_2 + topDrawY, posY_2 - 1) & 4) == 4
                    && posX_2 <= TileMap.snapToTile(posX_2 + topDrawY) + 12) {
                posX_2 = TileMap.snapToTile(posX_2 + topDrawY) - topDrawY;
                xVel = 0;
            }
        } else if ((TileMap.tileAt(posX_2 - topDrawY, posY_2 - 1) & 8) == 8
                && posX_2 >= TileMap.snapToTile(posX_2 - topDrawY) + 12) {
            posX_2 = TileMap.snapToTile(posX_2 + 24 - topDrawY) + topDrawY;
            xVel = 0;
        }
        // Landing needs a fall speed above 4. jumpThreshold 0 means no limit; otherwise the
        // landing row must be at or below it.
        if (yVel > 4 && (jumpThreshold == 0 || jumpThreshold <= TileMap.floorToTile(posY_2 + 3))
                && (TileMap.tileAt(posX_2, posY_2 + 3) & 2) == 2) {
            if (isPlayer) {
                jumpThreshold = 0;
                yVel = 0;
                xVel = 0;
                jumpCount = 0;
                drawYOffset = 0;
                posY_2 = TileMap.snapToTile(posY_2 + 3);
                resetState();
                GameCanvas.getInstance().startDust(-1, posX_2 - -8, posY_2);
                GameCanvas.getInstance().startDust(1, posX_2 - 8, posY_2);
                return;
            }
            stopMoving();
            posY_2 = TileMap.snapToTile(posY_2 + 3);
            animId = 0;
            GameCanvas.getInstance().startDust(-1, posX_2 - -8, posY_2);
            GameCanvas.getInstance().startDust(1, posX_2 - 8, posY_2);
            return;
        }
        // On the first jump, slow vertical speeds 3, 2, 1 and 0 pick distinct animation ids. Every
        // other case uses 12.
        if (jumpCount == 1) {
            if (yVel == 3) {
                animId = 11;
            } else if (yVel == 2) {
                animId = 8;
            } else if (yVel == 1) {
                animId = 9;
            } else if (yVel == 0) {
                animId = 10;
            }
        } else {
            animId = 12;
        }
        if (yVel > 6 && TileMap.isTile(posX_2, posY_2, 64) && posY_2 % TileMap.tileSize > 8) {
            posY_2 = TileMap.floorToTile(posY_2) + 8;
            state = 10;
            xVel = facingDir << 1;
            yVel >>= 2;
            posY_2 = TileMap.floorToTile(posY_2) + 12;
        }
        if (!isPlayer) {
            if ((TileMap.tileAt(posX_2, posY_2 + 1) & 2) == 2) {
                animId = 0;
            }
            // A non-player that drops below its follow target's y stops there.
            if (followDestinationItem != null && posY_2 > followDestinationItem.y) {
                stopMoving();
            }
        }
    }

    private void updateDropping() {
        posY_2 += yVel;
        // Drop gravity is applied only on even game ticks, half the walking rate.
        if (yVel < 20 && GameCanvas.gameTick % 2 == 0) {
            yVel++;
        }
        animId = 7;
        // Falling past the map bottom, or touching a flag-2048 tile, kills the actor: hp 0 and
        // state 5.
        if (posY_2 >= TileMap.pixelHeight) {
            hp = 0;
            state = 5;
            return;
        }
        if (TileMap.isTile(posX_2, posY_2, 2)) {
            resetState();
            yVel = 0;
            xVel = 0;
            jumpCount = 0;
            drawYOffset = 0;
            posY_2 = TileMap.snapToTile(posY_2);
            return;
        }
        if (TileMap.isTile(posX_2, posY_2, 2048)) {
            hp = 0;
            state = 5;
        }
    }

    public final void applyHitStun() {
        // Both hit effects are chosen from recoveryTimer at the moment of the hit, alongside a
        // 15-tick cooldown.
        attackCooldown = 15;
        updateCrouch();
        updateSlide();
    }

    public final void setStunTimer() {
        attackCooldown = 15;
    }

    public static ImageSet getFrameSet(int frameSet) {
        // Any exception while reading GameScene.images turns into a null return.
        try {
            if (frameSet == 0) {
                return GameScene.images[27];
            }
            return GameScene.images[2];
        } catch (Exception ex) {
            return null;
        }
    }

    public final void updateCrouch() {
        if (recoveryTimer == 0) {
            attackEffectID2 = 10;
            return;
        }
        attackEffectID2 = 1;
    }

    public final void updateSlide() {
        if (recoveryTimer == 0) {
            attackEffectID1 = 9;
            return;
        }
        attackEffectID1 = 0;
    }

    public final void tryStartAttack(SkillPaint turret, int param) {
        long now = System.currentTimeMillis();
        if (isPlayer) {
            // While on cooldown the attack is refused and onCooldown is flagged. Non-players skip
            // cooldown and energy entirely.
            if (now - playerData.lastUseTime < playerData.cooldown) {
                playerData.onCooldown = true;
                return;
            }
            playerData.lastUseTime = now;
            // The cast still goes ahead when energy is below the cost; energy just floors at 0.
            energy -= playerData.manaCost;
            if (energy < 0) {
                energy = 0;
            }
        }
        beginAttack(turret, param);
    }

    public final void beginAttack(SkillPaint turret, int param) {
        // Starting an attack rewinds to frame 0 and clears every hit-lag counter and cast effect
        // from any earlier attack.
        this.launchTurretSkill = turret;
        this.launchTurretParam = param;
        frame = 0;
        hitLagI = 0;
        hitLagH = 0;
        hitLagG = 0;
        hitLagF = 0;
        hitLagE = 0;
        hitLagD = 0;
        hitLagC = 0;
        hitLagB = 0;
        hitLagA = 0;
        _castEffect1 = null;
        _castEffect2 = null;
        _pressEffect = null;
    }

    private SkillFrame[] getCurrentFrames() {
        if (launchTurretSkill == null) {
            return null;
        }
        // Param 0 selects the main frames. Any other value selects altFrames.
        if (launchTurretParam == 0) {
            return launchTurretSkill.frames;
        }
        return launchTurretSkill.altFrames;
    }

    public final void collectTargets() {
        try {
            if (isPlayer) {
                // Type 2 skills gather no targets. handleStateTransition sends them as a buff
                // instead.
                if (playerData.template.type == 2) {
                    return;
                }
                if (playerData.template.id == 42 && !playerData.isPassive()) {
                    castingCharge = true;
                    bossFightStartTime = System.currentTimeMillis();
                }
                if (launchTurretSkill != null && (turretBall != null || _refActor_1 != null && canAttackPlayer(_refActor_1))) {
                    // With a preview showing, only the effect plays. No targets are gathered and
                    // nothing is sent.
                    if (SkillPreview.current != null) {
                        EffectPlayer.play(launchTurretSkill);
                        return;
                    }
                    int rangeX = playerData.rangeX();
                    int rangeY = playerData.rangeY();
                    ObjectVector itemTarget = new ObjectVector();
                    ObjectVector actorTarget = new ObjectVector();
                    if (_refActor_1 != null) {
                        actorTarget.addElement(_refActor_1);
                        // The primary actor is already in the list, so maxTargets counts it.
                        // Actors fill the remaining slots before mobs do, and the limit is checked
                        // across both lists together.
                        for (int i = 0; i < GameScene.actors.size()
                                && itemTarget.size() + actorTarget.size() < playerData.maxTargets(); i++) {
                            Actor other;
                            if ((other = (Actor) GameScene.actors.elementAt(i)).state != 14 && other.state != 5
                                    && other.state != 15 && !other.untargetable && !other.equals(_refActor_1)
                                    && canAttackPlayer(other)
                                    && _refActor_1.posX_2 - rangeX <= other.posX_2
                                    && other.posX_2 <= _refActor_1.posX_2 + rangeX
                                    && _refActor_1.posY_2 - rangeY <= other.posY_2
                                    && other.posY_2 <= _refActor_1.posY_2 + rangeY
                                    && (facingDir == -1 && other.posX_2 <= posX_2
                                    || facingDir == 1 && other.posX_2 >= posX_2)) {
                                actorTarget.addElement(other);
                            }
                        }
                        for (int i = 0; i < GameScene.mobs.size()
                                && itemTarget.size() + actorTarget.size() < playerData.maxTargets(); i++) {
                            Mob ball;
                            if ((ball = (Mob) GameScene.mobs.elementAt(i)).status != 1 && ball.status != 0
                                    && _refActor_1.posX_2 - rangeX <= ball.x
                                    && ball.x <= _refActor_1.posX_2 + rangeX
                                    && _refActor_1.posY_2 - rangeY <= ball.y
                                    && ball.y <= _refActor_1.posY_2 + rangeY
                                    && (facingDir == -1 && ball.x <= posX_2 || facingDir == 1 && ball.x >= posX_2)) {
                                itemTarget.addElement(ball);
                            }
                        }
                    } else if (turretBall != null && turretBall.status != 1 && turretBall.status != 0) {
                        itemTarget.addElement(turretBall);
                        for (int i = 0; i < GameScene.mobs.size()
                                && itemTarget.size() + actorTarget.size() < playerData.maxTargets(); i++) {
                            Mob ball;
                            if ((ball = (Mob) GameScene.mobs.elementAt(i)).status != 1 && ball.status != 0
                                    && !ball.equals(turretBall) && turretBall.x - 100 <= ball.x
                                    && ball.x <= turretBall.x + 100 && turretBall.y - 50 <= ball.y
                                    && ball.y <= turretBall.y + 50) {
                                itemTarget.addElement(ball);
                            }
                        }
                        for (int i = 0; i < GameScene.actors.size()
                                && itemTarget.size() + actorTarget.size() < playerData.maxTargets(); i++) {
                            Actor other;
                            if ((other = (Actor) GameScene.actors.elementAt(i)).state != 14 && other.state != 5
                                    && other.state != 15 && !other.untargetable && (type == 4 && other.type == 5
                                    || type == 5 && other.type == 4 || other.type == 3 || type == 3
                                    || other.type == 1 && type == 1 || teamID_1 >= 0 && teamID_1 == other.charId
                                    || teamID_2 >= 0 && teamID_2 == other.charId)
                                    && turretBall.x - rangeX <= other.posX_2
                                    && other.posX_2 <= turretBall.x + rangeX && turretBall.y - rangeY <= other.posY_2
                                    && other.posY_2 <= turretBall.y + rangeY
                                    && (facingDir == -1 && other.posX_2 <= posX_2
                                    || facingDir == 1 && other.posX_2 >= posX_2)) {
                                actorTarget.addElement(other);
                            }
                        }
                    }
                    // Layout is every mob first, then every actor at offset itemTarget.size().
                    // With 2 mobs and 3 actors, actors sit at indexes 2 to 4.
                    launchTurretBalls = new HitTarget[itemTarget.size() + actorTarget.size()];
                    for (int i = 0; i < itemTarget.size(); i++) {
                        launchTurretBalls[i] = new HitTarget();
                        // effectTemplates is indexed by skill id minus one, so a skill id of 0
                        // would index -1.
                        launchTurretBalls[i].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i].mob = (Mob) itemTarget.elementAt(i);
                    }
                    for (int i = 0; i < actorTarget.size(); i++) {
                        launchTurretBalls[i + itemTarget.size()] = new HitTarget();
                        launchTurretBalls[i + itemTarget.size()].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i + itemTarget.size()].actor = (Actor) actorTarget.elementAt(i);
                    }
                    // The chain effect runs only with two or more targets, starting from entry 0.
                    if (launchTurretBalls.length > 1) {
                        Point leader = new Point();
                        if (launchTurretBalls[0].mob != null) {
                            leader = new Point(launchTurretBalls[0].mob.x, launchTurretBalls[0].mob.y);
                        } else if (launchTurretBalls[0].actor != null) {
                            leader = new Point(launchTurretBalls[0].actor.posX_2, launchTurretBalls[0].actor.posY_2);
                        }
                        ObjectVector posList = new ObjectVector();
                        for (int i = 1; i < launchTurretBalls.length; i++) {
                            if (launchTurretBalls[i].mob != null) {
                                posList.addElement(new Point(launchTurretBalls[i].mob.x, launchTurretBalls[i].mob.y));
                            } else if (launchTurretBalls[i].actor != null) {
                                posList.addElement(new Point(launchTurretBalls[i].actor.posX_2,
                                        launchTurretBalls[i].actor.posY_2));
                            }
                            // Breaking once i exceeds 5 caps the chain at six points (i = 1 to 6),
                            // whatever the target count.
                            if (i > 5) {
                                break;
                            }
                        }
                        ChainEffect.start(posList, leader, getNameColor());
                    }
                    // 1 means the primary target was a mob, 2 an actor, 0 neither.
                    int targetObjectType = 0;
                    if (turretBall != null) {
                        targetObjectType = 1;
                    } else if (_refActor_1 != null) {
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
            // Non-players take their targets from _refBallArray and _refAllyArray. Each array is
            // cleared after use, so it feeds one attack only.
            if (launchTurretSkill != null && (turretBall != null || _refActor_1 != null)) {
                if (_refBallArray != null && _refAllyArray != null) {
                    launchTurretBalls = new HitTarget[_refBallArray.length + _refAllyArray.length];
                    for (int i = 0; i < _refBallArray.length; i++) {
                        launchTurretBalls[i] = new HitTarget();
                        launchTurretBalls[i].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i].mob = _refBallArray[i];
                    }
                    for (int i = 0; i < _refAllyArray.length; i++) {
                        launchTurretBalls[i + _refBallArray.length] = new HitTarget();
                        launchTurretBalls[i + _refBallArray.length].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i + _refBallArray.length].actor = _refAllyArray[i];
                    }
                    _refBallArray = null;
                    _refAllyArray = null;
                } else if (_refBallArray != null) {
                    launchTurretBalls = new HitTarget[_refBallArray.length];
                    for (int i = 0; i < _refBallArray.length; i++) {
                        launchTurretBalls[i] = new HitTarget();
                        launchTurretBalls[i].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i].mob = _refBallArray[i];
                    }
                    _refBallArray = null;
                } else if (_refAllyArray != null) {
                    launchTurretBalls = new HitTarget[_refAllyArray.length];
                    for (int i = 0; i < _refAllyArray.length; i++) {
                        launchTurretBalls[i] = new HitTarget();
                        launchTurretBalls[i].effect = GameScene.effectTemplates[launchTurretSkill.id - 1];
                        launchTurretBalls[i].actor = _refAllyArray[i];
                    }
                    _refAllyArray = null;
                }
                if (launchTurretBalls.length > 1 && launchTurretBalls[0] != null) {
                    Point leader = new Point();
                    if (launchTurretBalls[0].mob != null) {
                        leader = new Point(launchTurretBalls[0].mob.x, launchTurretBalls[0].mob.y);
                    } else if (launchTurretBalls[0].actor != null) {
                        leader = new Point(launchTurretBalls[0].actor.posX_2, launchTurretBalls[0].actor.posY_2);
                    }
                    ObjectVector posList = new ObjectVector();
                    for (int i = 1; i < launchTurretBalls.length; i++) {
                        if (launchTurretBalls[i].mob != null) {
                            posList.addElement(new Point(launchTurretBalls[i].mob.x, launchTurretBalls[i].mob.y));
                        } else if (launchTurretBalls[i].actor != null) {
                            posList.addElement(new Point(launchTurretBalls[i].actor.posX_2,
                                    launchTurretBalls[i].actor.posY_2));
                        }
                        if (i > 5) {
                            break;
                        }
                    }
                    ChainEffect.start(posList, leader, getNameColor());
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
        if (posX_2 >= GameScene.cameraX && posX_2 <= GameScene.cameraX + GameScene.viewWidth
                && posY_2 >= GameScene.cameraY && posY_2 <= GameScene.cameraY + GameScene.viewHeight + 30) {
            return true;
        }
        return false;
    }
}
