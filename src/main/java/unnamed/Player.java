/*
 * Simulates one player on a tile map and drives its skill actions. The map position is b_x/b_y,
 * with b_y treated as the feet, since head checks use b_y - headHeight and b_y - height. The
 * per-tick routines updateJump, updateWalk, updateDeath and updateStuck move that position by
 * xVel/airVel and react to GameMap tile flags: flag 2 stops a fall, 4 and 8 block walls, 64 causes
 * slipping and 2048 causes climbing. An action begins with useSkill or startAction, which store an
 * ActionAnimation and a frame-set index. updateActionState then watches frameN. It ends the action
 * when the frames run out or the target monster reaches state 0. At the two-thirds frame it calls
 * collectTargets, which fills myOptions with monsters first and then players, draws chain lines
 * and, while mounting, sends the attack through GameClient.
 */
package unnamed;

public class Player extends GameObject {
	private static final int GRAPHICS_SELECT = 0;
	private static final int GRAPHICS_STANDING = 5;
	private static final int GRAPHICS_FALLING = 6;
	private static final int GRAPHICS_DEAD = 7;
	private static final int GRAPHICS_ROLLING = 9;
	private static final int GRAPHICS_SLIPPING = 10;
	private static final int GRAPHICS_CLIMBING = 11;
	private static final int GRAPHICS_BOARDING = 14;
	/**
	 * Compared against dir, which holds 1 for right and -1 for left; MOVE_LEFT and MOVE_RIGHT also
	 * serve as the direction argument of the landing dust effects.
	 */
	private final static int FACE_RIGHT = 1;
	private final static int MOVE_RIGHT = 1;
	private final static int MOVE_LEFT = -1;

	public Player linkedPlayer;
	public Player partnerPlayer;
	public boolean marked;
	public boolean flagged;
	private int tickCount = 0;
	private int stepCount = 0;
	public long lastActionTime;
	public CharacterInfo info;
	/**
	 * Only updateStuck writes this, copying b_y after it moves the player.
	 */
	private int y;
	/**
	 * Map pixel position; wall and ceiling checks offset it by width, height and headHeight.
	 */
	public int b_x = 24;
	public int b_y = 24;
	/**
	 * Horizontal step added to b_x each tick; updateJump pulls it one unit toward zero per tick.
	 */
	public int xVel;
	/**
	 * Vertical step added to b_y each tick; negative values rise, and gravity raises it toward a
	 * per-routine cap.
	 */
	public int airVel;
	/**
	 * Tick counter for the jump; updateJump raises airVel only on ticks where vel is a multiple of
	 * 5.
	 */
	public int vel;
	/**
	 * A value of 1 makes updateWalk pick the airborne frame from airVel.
	 */
	private int jumpStage;
	private int fallStage;
	/**
	 * Starts at 5; updateActionState does nothing while state is 5 or 14.
	 */
	public int state = 5;
	public int dir = 1;
	public int groupId;
	public int bodyType;
	public int level;
	public int experience;
	public int maxHp;
	public int maxMana;
	public int mana;
	public int hp;
	public int attack;
	/**
	 * When non-zero, updateWalk only lands the player if this value is at or above the tile start
	 * three pixels below the feet.
	 */
	private int auxVel;
	public int defense;
	public int agility;
	public int luck;
	public int vitality;
	public int intelligence;
	public int statPoints;
	public int skillPoints;
	public int gold;
	public int headHeight = 32;
	private int width = 11;
	private int height = 16;
	public boolean mounting;
	public int animation;
	public boolean ptob = false;
	public boolean holdingPose = false;
	/**
	 * The skill in use; its template type and id steer updateActionState, toggleWeapon and
	 * collectTargets.
	 */
	public Skill myTile;
	/**
	 * Five slots; isUsingItemA and isUsingItemB inspect index 4.
	 */
	public EquipSlot[] equipment = new EquipSlot[5];
	public byte curVel;
	public Monster targetMonster;
	public Player starTab;
	public Monster[] targetMonsters;
	public Player[] targetPlayers;
	/**
	 * -9999 means no group; collectTargets compares partyId and clanId with other.groupId only
	 * when they are zero or more.
	 */
	public int partyId = -9999;
	public int clanId = -9999;
	public boolean dying;
	private long specialStartTime;
	public int targetOffsetX;
	public int targetOffsetY;
	/**
	 * Cleared whenever updateStuck moves the player.
	 */
	public ObjectList getRoute = new ObjectList();
	public boolean specialActive;
	/**
	 * Waypoint being walked to; updateWalk clamps xVel so b_x does not pass its x, and stops the
	 * fall once b_y is below its y.
	 */
	public Waypoint deployer;
	private int frameX;
	private int frameY;
	/**
	 * Counts consecutive ticks on which updateStuck saw a stuck condition; the lift runs once it
	 * exceeds 1.
	 */
	private int eff_incRy;
	/**
	 * Time of the last accepted toggleWeapon call, used for its 500 ms gate.
	 */
	private long timerG;
	public short downFrame;
	public short upFrame;
	public short animation2;
	/**
	 * Index into getCurrentFrames(); reaching the array length ends the action.
	 */
	private int frameN;
	private int frameTick;
	private int frameDelay;
	private int b_hat;
	private int wpX;
	private int wpY;
	private int frameW;
	private int mHeadI;
	private int mHeadJ;
	private int animationFix;
	private SpriteLayer wpHdHeads = null;
	private SpriteLayer shadow = null;
	private SpriteLayer baseHead = null;
	public SpeechBubble speak = null;
	/**
	 * Current action, or null when idle.
	 */
	public ActionAnimation animTab;
	/**
	 * Targets built by collectTargets, monsters before players.
	 */
	public AttackTarget[] myOptions;
	/**
	 * 0 selects animTab.frames; any other value selects mirroredFrames.
	 */
	private int frameSetIndex;
	public Skill previousTile;
	public boolean restoreTile;

	// Lifts the player out of solid ground when it keeps standing inside it.
	private void updateStuck() {
		// Mounted players are never moved here. Otherwise the counter grows while animation is 12
		// and the position equals frameX/frameY, or while animation is 0 and the tile at the feet
		// lacks flag 2; any other tick resets it to zero.
		if (!this.mounting) {
            if (this.animation == 12 && this.frameX == this.b_x && this.frameY == this.b_y) {
            	this.eff_incRy++;
            } else if (this.animation == GRAPHICS_SELECT && (GameMap.getFlags(this.b_x, this.b_y) & 2) != 2) {
            	this.eff_incRy++;
            } else {
            	this.eff_incRy = 0;
			}
            
            // The scan checks at most seven rows, 24 px apart (b_y through b_y+144), and acts on
            // the first one without flag 2. If no row qualifies, nothing moves.
            if (this.eff_incRy > 1) {
                for (int row = this.b_y; row < this.b_y + 150; row += 24) {
                    if ((GameMap.getFlags(this.b_x, row) & 2) != 2) {
                        int groundY;
                        // groundY is the bottom of that row. When it is more than one tile away,
                        // the player covers half the gap per call: with b_y=100 and groundY=172,
                        // the gap of 72 moves b_y to 136. Closer targets are snapped onto
                        // directly, with all motion zeroed and state set to 1.
                        if ((groundY = GameMap.tileStart(row) + 24) - this.b_y > 24) {
                        	this.b_y += (groundY - this.b_y) / 2;
                            if (!this.ptob && !this.holdingPose) {
                            	this.animation = 12;
                            }
                            this.getRoute.removeAllElements();
                            this.deployer = null;
                        } else {
                        	this.state = 1;
                            this.getRoute.removeAllElements();
                            this.deployer = null;
                            this.xVel = 0;
                            this.airVel = 0;
                            this.vel = 0;
                            this.jumpStage = 0;
                            this.fallStage = 0;
                            this.eff_incRy = 0;
                            this.targetOffsetX = 0;
                            this.targetOffsetY = 0;
                            this.b_y = groundY;
                        }
                        this.y = this.b_y;
                        return;
                    }
                }
                return;
            }
        }
	}
	
	private void updateActionState() {
        // Actions only advance outside states 14 and 5.
        if (this.state != GRAPHICS_BOARDING && this.state != GRAPHICS_STANDING) {
            // A target monster in state 0 aborts the action. An unmounted player then either
            // settles through resetTimers when on flag-2 ground, or starts falling. The animation
            // layers, target, myOptions and speech bubble are all dropped.
            if (this.animTab != null && this.targetMonster != null && this.targetMonster.state == 0) {
                if (!this.mounting) {
                    if ((GameMap.getFlags(this.b_x, this.b_y) & 2) == 2) {
                        resetTimers();
                    } else {
                        this.state = GRAPHICS_FALLING;
                    }
                }
                frameN = 0;
                this.animTab = null;
                baseHead = null;
                shadow = null;
                wpHdHeads = null;
                b_hat = 0;
                frameDelay = 0;
                frameTick = 0;
                targetMonster = null;
                myOptions = null;
                speak = null;
            }

            // Normal end of an action once every frame has played and no speech bubble is showing.
            // Unlike the abort above, targetMonster and myOptions are kept.
            if (this.animTab != null && this.speak == null && frameN >= getCurrentFrames().length) {
                if (!this.mounting) {
                    if ((GameMap.getFlags(this.b_x, this.b_y) & 2) == 2) {
                    	resetTimers();
                    } else {
                    	state = GRAPHICS_FALLING;
                    }
                }
                frameN = 0;
                this.animTab = null;
                baseHead = null;
                shadow = null;
                wpHdHeads = null;
                b_hat = 0;
                frameDelay = 0;
                frameTick = 0;
                speak = null;
            }

            Frame[] spriteTab;
            if ((spriteTab = getCurrentFrames()) != null) {
                if (mounting && myTile.template.type == 2) {
                    // The hit frame is length - length/3, so a 9-frame action hits on frame 6. A
                    // mounted type-2 skill ends the action on the server there instead of hitting.
                    if (this.frameN == spriteTab.length - spriteTab.length / 3) {
                        GameClient.getInstance().endAction();
                        toggleWeapon();
                        return;
                    }
                } else if ((this.targetMonster != null || !mounting && this.starTab != null || mounting && this.starTab != null && Player.SPIN(this.starTab)) && speak == null && this.frameN == spriteTab.length - spriteTab.length / 3) {
                    collectTargets();
                    if (mounting) {
                        toggleWeapon();
                    }
                }
            }
        }
    }
	
	public final void toggleWeapon() {
        // Calls less than 500 ms after the last accepted one are ignored, and the timestamp is not
        // refreshed by them.
        if (System.currentTimeMillis() - this.timerG > 500) {
            // Goes back to the remembered skill when the current one is not type 1, and tells the
            // server through selectSkill.
            if (this.previousTile != null && this.myTile.template.type != 1 && this.previousTile != null) {
            	this.myTile = this.previousTile;
            	GameClient.getInstance().selectSkill(this.myTile.template.id);
            }
            // With restoreTile set, the previous skill is restored again. Otherwise the current
            // skill is remembered as previous, unless GameCanvas.skillMode is 1.
            if (this.restoreTile) {
                if (this.previousTile != null) {
                	this.myTile = this.previousTile;
                	GameClient.getInstance().selectSkill(this.myTile.template.id);
                }
            } else if (GameCanvas.skillMode != 1) {
            	this.previousTile = this.myTile;
            }
            this.timerG = System.currentTimeMillis();
        }
    }

	private void updateJump() {
		this.vel++;

        // A wall at upper-body height in the facing direction cancels horizontal motion: flag 4
        // blocks the right side and flag 8 the left.
        if (this.dir == FACE_RIGHT) {
            if ((GameMap.getFlags(this.b_x + this.width, this.b_y - this.height) & 4) == 4) {
            	this.xVel = 0;
            }
        } else if ((GameMap.getFlags(this.b_x - this.width, this.b_y - this.height) & 8) == 8) {
        	this.xVel = 0;
        }
        // A flag-8192 tile at head height starts a fall (state 4, airVel 1) when nothing solid is
        // underfoot; otherwise the feet are pulled up to that tile's start.
        if (this.b_y > this.headHeight && GameMap.hasFlag(this.b_x, this.b_y - this.headHeight, 8192)) {
            if (!GameMap.hasFlag(this.b_x, this.b_y, 2)) {
            	this.state = 4;
            	this.vel = 0;
            	this.jumpStage = 0;
            	this.airVel = 1;
            } else {
            	this.b_y = GameMap.tileStart(this.b_y);
            }
        }
        this.b_x += this.xVel;
        this.b_y += this.airVel;
        // The top edge of the map clamps the position and stops vertical motion.
        if (this.b_y < 0) {
        	this.airVel = 0;
        	this.b_y = 0;
        }
        // With no vertical speed and no flag 2 underfoot, the player switches to state 4 and
        // drifts forward at half of getBoardLimit(): a limit of 8 gives xVel 4 * dir.
        if (this.airVel == 0) {
            if ((GameMap.getFlags(this.b_x, this.b_y) & 2) != 2) {
            	this.state = 4;
            	this.xVel = (getBoardLimit() >> 1) * this.dir;
            	this.vel = 0;
            	this.jumpStage = 0;
            }
        } else if (this.airVel < 0) {
        	this.airVel++;
            if (this.airVel == 0) {
            	this.airVel = 1;
            }
        } else {
            // Falling speed grows by one every fifth tick and never exceeds 3.
            if (this.airVel < 20 && this.vel % 5 == 0) {
            	this.airVel++;
            }
            if (this.airVel > 3) {
            	this.airVel = 3;
            }
            // Lands when the tile three pixels down has flag 2 and the feet have not passed its
            // snapped line.
            if ((GameMap.getFlags(this.b_x, this.b_y + 3) & 2) == 2 && this.b_y <= GameMap.snapToTile(this.b_y + 3)) {
            	this.airVel = 0;
            	this.xVel = 0;
            	this.b_y = GameMap.snapToTile(this.b_y + 3);
            }
            // More than 8 px into a flag-64 tile turns the fall into slipping: xVel becomes 2 px
            // in the facing direction, airVel is quartered (3 becomes 0) and the feet are set 12
            // px into the tile.
            if (GameMap.hasFlag(this.b_x, this.b_y, 64) && this.b_y % (GameMap.tileSize) > 8) {
            	this.state = GRAPHICS_SLIPPING;
            	this.xVel = this.dir << 1;
            	this.airVel >>= 2;
            	this.b_y = GameMap.tileStart(this.b_y) + 12;
                return;
            } else if (GameMap.hasFlag(this.b_x, this.b_y, 2048)) {
            	this.state = GRAPHICS_CLIMBING;
                return;
            }
        }
        // Horizontal friction: xVel moves one unit toward zero each tick.
        if (this.xVel > 0) {
        	this.xVel--;
        } else if (this.xVel < 0) {
        	this.xVel++;
        }
	}

	/**
	 * Puts the player into state 6 with all motion counters cleared; updateWalk uses it for
	 * landings and for passing below the waypoint.
	 */
	private void resetMotion() {
		this.state = GRAPHICS_FALLING;
		this.xVel = 0;
		this.airVel = 0;
		this.jumpStage = 0;
		this.vel = 0;
	}


	/**
	 * Integer.MIN_VALUE has no positive counterpart, so it comes back negative.
	 */
	private static int abs(int i) {
        if (i > 0) {
            return i;
        }
        return -i;
    }


	private void updateWalk() {
        // Within 4 px of the map bottom, all motion stops and control goes to resetTimers.
        if (this.b_y + 4 >= GameMap.pixelHeight) {
        	resetTimers();
        	this.airVel = 0;
            this.xVel = 0;
            return;
        }
        
        // Exactly on a tile boundary with flag-2 ground: a mounted player just stops, while an
        // unmounted player lands with dust on both sides. The unmounted path then continues, so
        // the next line replaces the landing animation with 12.
        if (this.b_y % 24 == 0 && (GameMap.getFlags(this.b_x, this.b_y) & 2) == 2) {
            if (this.mounting) {
            	this.airVel = 0;
                this.xVel = 0;
                this.jumpStage = 0;
                this.vel = 0;
                resetTimers();
                return;
            }

            resetMotion();
            this.animation = GRAPHICS_SELECT;
            EffectManager.getInstance().addDust(MOVE_LEFT, this.b_x + 8, this.b_y);
            EffectManager.getInstance().addDust(MOVE_RIGHT, this.b_x - 8, this.b_y);
        }

        this.animation = 12;
        this.b_x += this.xVel;
        // Never overshoot the horizontal position of the current waypoint.
        if (!this.mounting && this.deployer != null) {
            int distance;
            // The clamp limits the step for the next tick, because b_x has already moved. With
            // deployer.x=110, b_x=100 and xVel 15, xVel becomes 10; a step pointing away from the
            // waypoint is also replaced by the distance.
            if ((distance = this.deployer.x - this.b_x) > 0) {
                if (this.xVel > distance) {
                    this.xVel = distance;
                }
                if (this.xVel < 0) {
                    this.xVel = distance;
                }
            } else if (distance < 0) {
                if (this.xVel < distance) {
                	this.xVel = distance;
                }
                if (this.xVel > 0) {
                	this.xVel = distance;
                }
            } else {
            	this.xVel = distance;
            }
        }
        this.b_y += this.airVel;
        // Walking gravity is capped at 20 per tick.
        if (this.airVel < 20) {
        	this.airVel++;
        }
        
        // Entering a wall tile pushes b_x back so the body edge sits on the tile line, and stops
        // horizontal motion.
        if (this.dir == FACE_RIGHT) {
            if ((GameMap.getFlags(this.b_x + this.width, this.b_y + -1) & 4) == 4 && this.b_x <= GameMap.snapToTile(this.b_x + this.width) + 12) {
            	this.b_x = GameMap.snapToTile(this.b_x + this.width) - this.width;
            	this.xVel = 0;
            }
        } else if ((GameMap.getFlags(this.b_x - this.width, this.b_y - 1) & 8) == 8 && this.b_x >= GameMap.snapToTile(this.b_x - this.width) + 12) {
            this.b_x = GameMap.snapToTile(this.b_x + 24 - this.width) + this.width;
            this.xVel = 0;
        }

        // Only a fall faster than 4 px per tick can land here. The snap goes to the tile line
        // three pixels below; a mounted player keeps its state, and an unmounted one goes through
        // resetMotion.
        if (this.airVel > 4 && (this.auxVel == 0 || this.auxVel <= GameMap.tileStart(this.b_y + 3)) && (GameMap.getFlags(this.b_x, this.b_y + 3) & 2) == 2) {
        	if (this.mounting) {
                this.auxVel = 0;
                this.airVel = 0;
                this.xVel = 0;
                this.jumpStage = 0;
                this.vel = 0;
                this.b_y = GameMap.snapToTile(this.b_y + 3);
                resetTimers();
                EffectManager.getInstance().addDust(MOVE_LEFT, this.b_x + 8, this.b_y);
                EffectManager.getInstance().addDust(MOVE_RIGHT, this.b_x - 8, this.b_y);
                return;
            }

            resetMotion();
            this.b_y = GameMap.snapToTile(this.b_y + 3);
            this.animation = GRAPHICS_SELECT;
            EffectManager.getInstance().addDust(MOVE_LEFT, this.b_x + 8, this.b_y);
            EffectManager.getInstance().addDust(MOVE_RIGHT, this.b_x - 8, this.b_y);
            return;
        }

        // Jump frames follow airVel from 3 down to 0. Any other value keeps the animation 12 set
        // above.
        if (this.jumpStage == 1) {
            if (this.airVel == 3) {
            	this.animation = 11;
            } else if (this.airVel == 2) {
            	this.animation = 8;
            } else if (this.airVel == 1) {
            	this.animation = GRAPHICS_ROLLING;
            } else if (this.airVel == 0) {
            	this.animation = 10;
            }
        } else {
        	this.animation = 12;
        }
        // The slip check here needs airVel above 6, stricter than in updateJump; the final feet
        // position is 12 px into the tile.
        if (this.airVel > 6 && GameMap.hasFlag(this.b_x, this.b_y, 64) && this.b_y % (GameMap.tileSize) > 8) {
        	this.b_y = GameMap.tileStart(this.b_y) + 8;
        	this.state = GRAPHICS_SLIPPING;
        	this.xVel = this.dir << 1;
        	this.airVel >>= 2;
        	this.b_y = GameMap.tileStart(this.b_y) + 12;
        }
        if (!this.mounting) {
            // Ground one pixel below shows the standing frame, and dropping below the waypoint
            // height ends the fall.
            if ((GameMap.getFlags(this.b_x, this.b_y + 1) & 2) == 2) {
            	this.animation = GRAPHICS_SELECT;
            }
            if (this.deployer != null && this.b_y > this.deployer.y) {
                resetMotion();
            }
        }
    }


	private void updateDeath() {
        // Gravity rises only on even EffectManager ticks, so the corpse speeds up at half the
        // normal rate, capped at 20.
        this.b_y += this.airVel;
        if (this.airVel < 20 && EffectManager.tick % 2 == 0) {
        	this.airVel++;
        }
        this.animation = GRAPHICS_DEAD;

        // Falling off the map bottom or into a flag-2048 tile sets hp to 0 and state 5; flag-2
        // ground instead stops the body on the tile line.
        if (this.b_y >= GameMap.pixelHeight) {
        	this.hp = 0;
        	this.state = GRAPHICS_STANDING;
        } else if (GameMap.hasFlag(this.b_x, this.b_y, 2)) {
        	resetTimers();
        	this.airVel = 0;
            this.xVel = 0;
            this.jumpStage = 0;
            this.vel = 0;
            this.b_y = GameMap.snapToTile(this.b_y);
        } else if (GameMap.hasFlag(this.b_x, this.b_y, 2048)) {
        	this.hp = 0;
        	this.state = GRAPHICS_STANDING;
        }
    }


	/**
	 * Resets animation2 to 15 and picks the up and down frames for the current bodyType.
	 */
	public final void activate() {
		this.animation2 = 15;
		pickUpFrame();
		pickDownFrame();
	}
	
	public final void resetAttackFlag() {
		this.animation2 = 15;
	}
	
	/**
	 * Index 0 selects image 27 and any other index image 2. A failed array lookup yields null.
	 */
	public static Sprite getBlockSprite(int index) {
        try {
            if (index == 0) {
                return GameCanvas.images[27];
            }
        	return GameCanvas.images[2];
        } catch (Exception e) {
            return null;
        }
	}

	public final void pickUpFrame() {
		// bodyType 0 uses frames 10 (up) and 9 (down); any other type uses 1 and 0.
		if (this.bodyType == 0) {
			this.upFrame = 10;
			return;
		}
		this.upFrame = 1;
	}

	public final void pickDownFrame() {
		if (this.bodyType == 0) {
			this.downFrame = 9;
			return;
		}
		this.downFrame = 0;
	}

	// Starts an action; while mounted the skill's cooldown and mana cost apply first.
	public final void useSkill(ActionAnimation action, int frameSetIndex) {
		long currentTimeMillis = System.currentTimeMillis();
		// Example: with a cooldown of 1000, a last use at 5000 and a current time of 5600, the gap
		// of 600 is too short, so the skill is only marked onCooldown and no action starts.
		// Otherwise the mana cost is taken and the result is floored at zero.
		if (this.mounting) {
			if (currentTimeMillis - this.myTile.lastUseTime < this.myTile.cooldown) {
				this.myTile.onCooldown = true;
				return;
			}
			this.myTile.lastUseTime = currentTimeMillis;
			this.mana -= this.myTile.manaCost;
			if (this.mana < 0) {
				this.mana = 0;
			}
		}
		startAction(action, frameSetIndex);
	}

	public final void startAction(ActionAnimation animTab, int frameSetIndex) {
		// Resets every frame counter and sprite layer, but leaves targetMonster, starTab and the
		// target arrays as they were, so those must be set separately.
		this.animTab = animTab;
		this.frameSetIndex = frameSetIndex;
		this.frameN = 0;
		this.animationFix = 0;
		this.mHeadJ = 0;
		this.mHeadI = 0;
		this.frameW = 0;
		this.wpY = 0;
		this.wpX = 0;
		this.b_hat = 0;
		this.frameDelay = 0;
		this.frameTick = 0;
		this.wpHdHeads = null;
		this.shadow = null;
		this.baseHead = null;
	}

	private Frame[] getCurrentFrames() {
		// Null while idle, which is how updateActionState skips its frame checks.
		if (this.animTab == null) {
			return null;
		}
		if (this.frameSetIndex == 0) {
			return this.animTab.frames;
		}
		return this.animTab.mirroredFrames;
	}


    public final void collectTargets() {
        try {
            // Mounted players build the target lists here and send them. Unmounted players instead
            // take them from targetMonsters and targetPlayers, which this method consumes by
            // setting them to null.
            if (mounting) {
                if (myTile.template.type == 2) {
                    return;
                }
            	// Skill id 42 starts its special timer on use when the skill is not already
            	// active.
            	if (myTile.template.id == 42 && !myTile.isActive()) {
            		this.specialActive = true;
            		this.specialStartTime = System.currentTimeMillis();
                }
                if (animTab == null || targetMonster == null && starTab == null || targetMonster == null && !Player.SPIN(starTab)) {
                    return;
                }
                // During a tutorial the action is handed to TutorialController and no attack is
                // gathered or sent.
                if (Tutorial.current != null) {
                	TutorialController.onAction(animTab);
                    return;
                }

                Class_bfHolder: {
                }
                ObjectList itemTab = new ObjectList();
                ObjectList elementAt = new ObjectList();
                // Half-width and half-height of the box around the primary target in which extra
                // targets count.
                int rangeX = myTile.getRangeX();
                int calculateRest1 = myTile.getRangeY();

                if (this.starTab != null) {
                    elementAt.addElement(this.starTab);
                    // Each add requires the combined total to be under getMaxTargets(). With a
                    // maximum of 3, starTab plus two more targets at most; players fill the slots
                    // before monsters.
                    for (int index = 0; index < GameCanvas.players.size() && itemTab.size() + elementAt.size() < myTile.getMaxTargets(); index++) {
                        Player other = (Player) GameCanvas.players.elementAt(index);
                        // Players in states 14, 5 or 15, or dying, are skipped, as are targets
                        // behind this player's facing direction.
                        if (other.state != 14 && other.state != 5 && other.state != 15 && !other.dying
                                && !other.equals(this.starTab) && Player.SPIN(other)
                                && this.starTab.b_x - rangeX <= other.b_x && other.b_x <= this.starTab.b_x + rangeX
                                && this.starTab.b_y - calculateRest1 <= other.b_y && other.b_y <= this.starTab.b_y + calculateRest1
                                && (this.dir == MOVE_LEFT && other.b_x <= this.b_x || this.dir == FACE_RIGHT && other.b_x >= this.b_x)) {
                            elementAt.addElement(other);
                        }
                    }
                    for (int index = 0; index < GameCanvas.monsters.size() && itemTab.size() + elementAt.size() < myTile.getMaxTargets(); index++) {
                        Monster monster = (Monster) GameCanvas.monsters.elementAt(index);
                        if (monster.state != 1 && monster.state != 0
                                && this.starTab.b_x - rangeX <= monster.x && monster.x <= this.starTab.b_x + rangeX
                                && this.starTab.b_y - calculateRest1 <= monster.y && monster.y <= this.starTab.b_y + calculateRest1
                                && (this.dir == MOVE_LEFT && monster.x <= this.b_x || this.dir == FACE_RIGHT && monster.x >= this.b_x)) {
                            itemTab.addElement(monster);
                        }
                    }
                    
                } else if (this.targetMonster != null && this.targetMonster.state != 1 && this.targetMonster.state != 0) {
                    itemTab.addElement(this.targetMonster);
                    for (int index = 0; index < GameCanvas.monsters.size() && itemTab.size() + elementAt.size() < myTile.getMaxTargets(); index++) {
                        Monster monster = (Monster) GameCanvas.monsters.elementAt(index);
                        if (monster.state != 1 && monster.state != 0 && !monster.equals(this.targetMonster)
                                && this.targetMonster.x - 100 <= monster.x && monster.x <= this.targetMonster.x + 100
                                && this.targetMonster.y - 50 <= monster.y && monster.y <= this.targetMonster.y + 50) {
                            itemTab.addElement(monster);
                        }
                    }
                    for (int index = 0; index < GameCanvas.players.size() && itemTab.size() + elementAt.size() < myTile.getMaxTargets(); index++) {
                        Player other = (Player) GameCanvas.players.elementAt(index);
                        if (other.state != 14 && other.state != 5 && other.state != 15 && !other.dying
                                && (this.curVel == 4 && other.curVel == 5 || this.curVel == 5 && other.curVel == 4
                                || other.curVel == 3 || this.curVel == 3 || other.curVel == 1 && this.curVel == 1
                                || this.partyId >= 0 && this.partyId == other.groupId
                                || this.clanId >= 0 && this.clanId == other.groupId)
                                && this.targetMonster.x - rangeX <= other.b_x && other.b_x <= this.targetMonster.x + rangeX
                                && this.targetMonster.y - calculateRest1 <= other.b_y && other.b_y <= this.targetMonster.y + calculateRest1
                                && (this.dir == MOVE_LEFT && other.b_x <= this.b_x || this.dir == FACE_RIGHT && other.b_x >= this.b_x)) {
                            elementAt.addElement(other);
                        }
                    }
                }

                // Monsters fill the first slots and players follow. The effect comes from
                // attackEffects[skillId - 1], so skillId must be at least 1.
                this.myOptions = new AttackTarget[itemTab.size() + elementAt.size()];
                for (int index = 0; index < itemTab.size(); index++) {
                	this.myOptions[index] = new AttackTarget();
                	this.myOptions[index].effect = GameCanvas.attackEffects[animTab.skillId - 1];
                	this.myOptions[index].monster = (Monster) itemTab.elementAt(index);
                }
                for (int index = 0; index < elementAt.size(); index++) {
                	this.myOptions[index + itemTab.size()] = new AttackTarget();
                	this.myOptions[index + itemTab.size()].effect = GameCanvas.attackEffects[this.animTab.skillId - 1];
                	this.myOptions[index + itemTab.size()].player = (Player) elementAt.elementAt(index);
                }
                // The chain starts at the first target and links at most six more, indices 1 to 6,
                // because the break happens after index 6 is added.
                if (this.myOptions.length > 1) {
                    Point cw = new Point();
                    if (this.myOptions[0].monster != null) {
                        cw = new Point(this.myOptions[0].monster.x, this.myOptions[0].monster.y);
                    } else if (this.myOptions[0].player != null) {
                        cw = new Point(this.myOptions[0].player.b_x, this.myOptions[0].player.b_y);
                    }
                    ObjectList vector = new ObjectList();
                    for (int index = 1; index < this.myOptions.length; index++) {
                    	if (this.myOptions[index].monster != null) {
                    		vector.addElement(new Point(this.myOptions[index].monster.x, this.myOptions[index].monster.y));
                        } else if (this.myOptions[index].player != null) {
                        	vector.addElement(new Point(this.myOptions[index].player.b_x, this.myOptions[index].player.b_y));
                        }
                        if (index > 5) {
                            break;
                        }
                    }
                    ChainLine.draw(vector, cw, getNameColor());
                }
                // The target kind sent with the attack: 0 for none, 1 for a monster target, 2 for
                // a starTab target.
                int openedCell2 = 0;
                if (this.targetMonster != null) {
                	openedCell2 = 1;
                } else if (this.starTab != null) {
                	openedCell2 = 2;
                }
                if (this.mounting) {
                    GameClient.getInstance().sendAttack(itemTab, elementAt, openedCell2);
                }
            } else if (this.animTab != null && (this.targetMonster != null || this.starTab != null)) {
                // When both arrays are present, monsters come first again, so the index layout
                // matches the mounted path.
                if (this.targetMonsters != null && this.targetPlayers != null) {
                	this.myOptions = new AttackTarget[this.targetMonsters.length + this.targetPlayers.length];
                    for (int index = 0; index < this.targetMonsters.length; index++) {
                    	this.myOptions[index] = new AttackTarget();
                    	this.myOptions[index].effect = GameCanvas.attackEffects[this.animTab.skillId - 1];
                    	this.myOptions[index].monster = this.targetMonsters[index];
                    }
                    for (int index = 0; index < this.targetPlayers.length; index++) {
                    	this.myOptions[index + this.targetMonsters.length] = new AttackTarget();
                    	this.myOptions[index + this.targetMonsters.length].effect = GameCanvas.attackEffects[this.animTab.skillId - 1];
                    	this.myOptions[index + this.targetMonsters.length].player = this.targetPlayers[index];
                    }
                    this.targetMonsters = null;
                    this.targetPlayers = null;
                } else if (this.targetMonsters != null) {
                	this.myOptions = new AttackTarget[this.targetMonsters.length];
                    for (int index = 0; index < this.targetMonsters.length; index++) {
                    	this.myOptions[index] = new AttackTarget();
                    	this.myOptions[index].effect = GameCanvas.attackEffects[this.animTab.skillId - 1];
                    	this.myOptions[index].monster = this.targetMonsters[index];
                    }
                    this.targetMonsters = null;
                } else if (this.targetPlayers != null) {
                	this.myOptions = new AttackTarget[this.targetPlayers.length];
                    for (int index = 0; index < this.targetPlayers.length; index++) {
                    	this.myOptions[index] = new AttackTarget();
                    	this.myOptions[index].effect = GameCanvas.attackEffects[animTab.skillId - 1];
                    	this.myOptions[index].player = this.targetPlayers[index];
                    }
                    this.targetPlayers = null;
                }
                
                if (this.myOptions.length > 1 && this.myOptions[0] != null) {
                    Point cw = new Point();
                    if (this.myOptions[0].monster != null) {
                        cw = new Point(this.myOptions[0].monster.x, this.myOptions[0].monster.y);
                    } else if (this.myOptions[0].player != null) {
                        cw = new Point(this.myOptions[0].player.b_x, this.myOptions[0].player.b_y);
                    }
                    ObjectList vector = new ObjectList();
                    for (int index = 1; index < this.myOptions.length; index++) {
                        if (this.myOptions[index].monster != null) {
                        	vector.addElement(new Point(this.myOptions[index].monster.x, this.myOptions[index].monster.y));
                        } else if (this.myOptions[index].player != null) {
                        	vector.addElement(new Point(this.myOptions[index].player.b_x, this.myOptions[index].player.b_y));
                        }
                        if (index > 5) {
                            break;
                        }
                    }
                    ChainLine.draw(vector, cw, getNameColor());
                }
            }
        } catch (Exception e) {
            // Any exception while building targets is printed and swallowed, leaving myOptions as
            // far as it got.
            e.printStackTrace();
        }
    }


    public final boolean isUsingItemA() {
        // True only when slot 4 holds an item whose id is one of two listed values.
        if (this.equipment != null && this.equipment[4] != null && this.equipment[4].item != null && (this.equipment[4].item.id == 443 || this.equipment[4].item.id == 523)) {
            return true;
        }
        return false;
    }
    

    public final boolean isUsingItemB() {
        if (this.equipment != null && this.equipment[4] != null && this.equipment[4].item != null && (this.equipment[4].item.id == 485 || this.equipment[4].item.id == 524)) {
            return true;
        }
        return false;
    }


	public final boolean isOnScreen() {
		// The player counts as visible inside the camera rectangle, with 30 px of extra room below
		// the bottom edge.
		if (this.b_x < GameCanvas.cameraX || this.b_x > GameCanvas.cameraX + GameCanvas.viewWidth || this.b_y < GameCanvas.cameraY || this.b_y > GameCanvas.cameraY + GameCanvas.viewHeight + 30) {
            return false;
        }
		return true;
	}

}
