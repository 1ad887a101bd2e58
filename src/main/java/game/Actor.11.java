package game;

/**
 * A character on the map, driven one update at a time. Most behaviour branches on kind, frameId,
 * the velocity pair level/offsetY and whether this is the local player.
 */
public class Actor extends Entity {
	public Actor master;

	public boolean hidden;

	public boolean frozen;

	private int attackTimer = 0;

	private int stepCounter = 0;

	public long lastUpdateTime;

	public Profile profile;

	private int barY;

	public int posX = 24;

	public int posY = 24;

	public int level;

	public int offsetY;

	public int columnCount;

	private int queuedX;

	private int colShift;

	/**
	 * kind 5 and kind 14 make updateAction do nothing, so a new actor starts outside the action
	 * logic.
	 */
	public int kind = 5;

	public int facing = 1;

	public int clanId;

	public int invulnTime;

	public int animFrame;

	public int animSpeed;

	public int comboCount;

	public int attackPower;

	public int bonus;

	public int cooldown;

	public int anchorY;

	private int jumpStartY;

	public int hp;

	public int maxHp;

	public int maxBonus;

	public int damage;

	public int armor;

	public int accuracy;

	public int dodge;

	public int exp;

	public int cameraHeight = 32;

	private int bodyHalfWidth = 11;

	private int barOffset = 16;

	public boolean isLocalPlayer;

	public int frameId;

	public boolean chargingAttack = false;

	public boolean casting = false;

	public Skill activeTarget;

	public Item[] slots = new Item[5];

	public byte combatStyle;

	public Mob head;

	public Actor partner;

	public Mob[] segments;

	public Actor[] children;

	/**
	 * -9999 keeps these negative, so the clan test in findTargets ignores them until real ids are
	 * set.
	 */
	public int cachedY = -9999;

	public int lastSentY = -9999;

	public boolean dying;

	public int pathX;

	public int pathY;

	public ObjectList eventQueue = new ObjectList();

	public boolean invulnerable;

	public Waypoint moveTarget;

	private int oldX;

	private int nextShape;

	private int lockCount;

	private long lastEvent;

	public short skillEffect;

	private int leftX;

	private int primaryEffectIndex;

	private int secondaryEffectIndex;

	private int bottomY;

	private int boundA;

	private int boundB;

	private int boundC;

	private int boundD;

	private int boundE;

	private int boundF;

	public ActionState ai = null;

	public Action action;

	public Target[] buttons;

	private int actionType;

	public Skill pendingBody;

	public boolean isConnected;

	// Lifts the character out of solid tiles after it has been stuck for a few updates.
	private void unstick() {
		if (!isLocalPlayer) {
			// Stuck means showing frame 12 without having moved from oldX and nextShape, or
			// standing on a tile without the ground bit.
			if (frameId == 12 && oldX == posX && nextShape == posY) {
				lockCount++;
			} else if (frameId == 0 && (TileMap.getTileType(posX, posY) & 2) != 2) {
				lockCount++;
			} else {
				lockCount = 0;
			}
			// Only acts after two consecutive stuck updates; a single stuck frame just raises the
			// count.
			if (lockCount > 1) {
				// Probes downward in 24-pixel steps, at most seven probes (posY to posY + 144),
				// and acts on the first tile without the ground bit.
				for (int i = posY; i < posY + 150; i += 24) {
					if ((TileMap.getTileType(posX, i) & 2) != 2) {
						int j;
						// j is one tile below that tile's top. With posY 100 and j 144 the gap is
						// 44, so the actor moves halfway to 122. A gap of 24 or less snaps it to j
						// and resets all movement.
						if ((j = TileMap.tileTop(i) + 24) - posY > 24) {
							posY += (j - posY) / 2;
							if (!(chargingAttack) && !(casting)) {
								frameId = 12;
							}
							eventQueue.removeAllElements();
							moveTarget = null;
						} else {
							kind = 1;
							eventQueue.removeAllElements();
							moveTarget = null;
							level = 0;
							offsetY = 0;
							columnCount = 0;
							queuedX = 0;
							colShift = 0;
							lockCount = 0;
							pathX = 0;
							pathY = 0;
							posY = j;
						}
						barY = posY;
						return;
					}
				}
			}
		}
	}

	/**
	 * Ends or cancels the current action and fires its hit at the two-thirds frame. The local
	 * player lands or falls itself when the action ends; remote actors are left to their own
	 * state.
	 */
	private void updateAction() {
		if (kind != 14 && kind != 5) {
			// A main mob whose status is 0 cancels the action and clears all of its targets.
			if (action != null && head != null && head.status == 0) {
				if (!isLocalPlayer) {
					if ((TileMap.getTileType(posX, posY) & 2) == 2) {
						landOnGround();
					} else {
						kind = 6;
					}
				}
				leftX = 0;
				action = null;
				shadowBlock = null;
				ghostBlock = null;
				heldBlock = null;
				bottomY = 0;
				secondaryEffectIndex = 0;
				primaryEffectIndex = 0;
				head = null;
				buttons = null;
				ai = null;
			}
			// Without an ai the action ends once the frame counter passes the last frame, and the
			// actor lands or falls depending on the tile below.
			if (action != null && ai == null && (leftX >= (getActionFrames()).length)) {
				if (!isLocalPlayer) {
					if ((TileMap.getTileType(posX, posY) & 2) == 2) {
						landOnGround();
					} else {
						kind = 6;
					}
				}
				leftX = 0;
				action = null;
				shadowBlock = null;
				ghostBlock = null;
				heldBlock = null;
				bottomY = 0;
				secondaryEffectIndex = 0;
				primaryEffectIndex = 0;
				ai = null;
			}
			ActionFrame[] frames;
			if ((frames = getActionFrames()) != null) {
				// For the local player activeTarget must be set here; it is dereferenced without a
				// check.
				if (isLocalPlayer && activeTarget.template.type == 2) {
					// Fires once, at the two-thirds mark of the animation: with 9 frames at frame
					// 6, with 10 frames at frame 7.
					if (leftX == frames.length - frames.length / 3) {
						GameService.getInstance().useBuffSkill();

						applyPendingSwitch();

						// Buff skills return here, so findTargets is not reached for them.
						return;
					}

				} else if ((head != null) || (!isLocalPlayer && partner != null) || isLocalPlayer && partner != null && canAttack(partner)) {
					if (ai == null && leftX == frames.length - frames.length / 3) {
						findTargets();

						if (isLocalPlayer) {
							applyPendingSwitch();
						}
					}
				}
			}
		}
	}

	public final void applyPendingSwitch() {
		// Switching is throttled to once per 500 ms; lastEvent only moves when a switch attempt
		// runs.
		if (System.currentTimeMillis() - lastEvent > 500L) {
			if (pendingBody != null && activeTarget.template.type != 1) {
				if (pendingBody != null) {
					activeTarget = pendingBody;
					GameService.getInstance().selectSkill(activeTarget.template.id);
				}
			}
			if (isConnected) {
				if (pendingBody != null) {
					activeTarget = pendingBody;
					GameService.getInstance().selectSkill(activeTarget.template.id);
				}
			} else if (GameScreen.skillSwitchMode != 1) {
				// When not connected, and unless switch mode is 1, the current skill is stored as
				// the one to come back to.
				pendingBody = activeTarget;
			}
			lastEvent = System.currentTimeMillis();
		}
	}

	/**
	 * One update of an upward or sideways move. offsetY below 0 rises, above 0 falls, and 0 checks
	 * for ground.
	 */
	private void updateFall() {
		columnCount++;
		if (facing == 1) {
			// Bit 0x4 marks a wall on the right and 0x8 one on the left; either stops sideways
			// motion.
			if ((TileMap.getTileType(posX + bodyHalfWidth, posY - barOffset) & 0x4) == 4) {
				level = 0;
			}
		} else if ((TileMap.getTileType(posX - bodyHalfWidth, posY - barOffset) & 0x8) == 8) {
			level = 0;
		}
		// A tile with flag 8192 at head height stops the upward move: the actor falls if there is
		// no ground below, else it snaps to the tile top.
		if (posY > cameraHeight && TileMap.isTile(posX, posY - cameraHeight, 8192)) {
			if (!TileMap.isTile(posX, posY, 2)) {
				kind = 4;
				columnCount = 0;
				queuedX = 0;
				offsetY = 1;
			} else {
				// With ground below, the actor is snapped to the tile top instead of falling.
				posY = TileMap.tileTop(posY);
			}
		}

		posX += level;

		posY += offsetY;
		if (posY < 0) {
			offsetY = 0;
			posY = 0;
		}
		if (offsetY == 0) {
			if ((TileMap.getTileType(posX, posY) & 0x2) != 2) {
				kind = 4;
				// Walking off an edge starts a sideways drift of half the drop delay, in the
				// facing direction.
				level = (getDropDelay() >> 1) * facing;
				queuedX = 0;
				columnCount = 0;
			}
		} else if (offsetY < 0) {
			// Upward speed decays by one per update; when it reaches zero it becomes 1, so the
			// actor starts falling instead of entering the standing branch above.
			offsetY++;
			if (offsetY == 0) {
				offsetY = 1;
			}
		} else {
			// Falling speed grows by one every fifth update and is capped at 3.
			if (offsetY < 20 && columnCount % 5 == 0) {
				offsetY++;
			}
			if (offsetY > 3) {
				offsetY = 3;
			}
			// Falling stops on a ground tile as long as the body has not passed that tile's start.
			if ((TileMap.getTileType(posX, posY + 3) & 0x2) == 2 && posY <= TileMap.tileStart(posY + 3)) {
				offsetY = 0;
				level = 0;
				posY = TileMap.tileStart(posY + 3);
			}
			// Falling more than 8 pixels into a tile with flag 64 switches to kind 10. A speed of
			// 3 becomes 0 after the shift by 2.
			if (TileMap.isTile(posX, posY, 64) && posY % TileMap.tileSize > 8) {
				kind = 10;
				level = facing << 1;
				offsetY >>= 2;
				posY = TileMap.tileTop(posY) + 12;
				return;
			}
			if (TileMap.isTile(posX, posY, 2048)) {
				kind = 11;
				return;
			}
		}
		// Sideways speed decays by one per update toward zero.
		if (level > 0) {
			level--;
			return;
		}
		if (level < 0) {
			level++;
		}
	}

	/**
	 * Leaves frameId, posX and posY untouched; callers set the frame themselves.
	 */
	private void setIdle() {
		kind = 6;
		level = 0;
		offsetY = 0;
		queuedX = 0;
		columnCount = 0;
	}

	/**
	 * Integer.MIN_VALUE has no positive value and comes back unchanged.
	 */
	private static int abs(int value) {
		if (value > 0) {
			return value;
		}
		return -value;
	}

	/**
	 * One update of a jump or fall that can land. offsetY grows each update, so the actor arcs up
	 * and then down.
	 */
	private void updateWalk() {
		// Reaching within 4 pixels of the map bottom forces a landing.
		if (posY + 4 >= TileMap.mapHeight) {

			landOnGround();
			offsetY = 0;
			level = 0;
			return;
		}
		// Standing exactly on a tile boundary over ground counts as landed.
		if (posY % 24 == 0 && (TileMap.getTileType(posX, posY) & 0x2) == 2) {
			if (isLocalPlayer) {
				offsetY = 0;
				level = 0;
				queuedX = 0;
				columnCount = 0;
				landOnGround();
				return;
			}
			setIdle();
			frameId = 0;
			GameCanvas.getInstance().addDust(-1, posX + 8, posY);
			GameCanvas.getInstance().addDust(1, posX - 8, posY);
		}
		// Set before moving so the falling frame shows unless a landing branch below overrides it.
		frameId = 12;
		posX += level;
		// Remote actors have their step clamped so they never pass moveTarget.x: 5 pixels from the
		// target with a speed of 8, the step becomes 5.
		if (!isLocalPlayer && moveTarget != null) {
			int i;
			if ((i = moveTarget.x - posX) > 0) {
				if (level > i) {
					level = i;
				}
				if (level < 0) {
					level = i;
				}
			} else if (i < 0) {
				if (level < i) {
					level = i;
				}
				if (level > 0) {
					level = i;
				}
			} else {
				level = i;
			}
		}
		posY += offsetY;
		// Unlike updateFall, speed here grows every update and only stops at 20.
		if (offsetY < 20) {
			offsetY++;
		}
		if (facing == 1) {
			// Pushes the body back out of a wall on the side it faces and stops horizontal motion.
			if ((TileMap.getTileType(posX + bodyHalfWidth, posY - 1) & 0x4) == 4 && posX <= TileMap.tileStart(posX + bodyHalfWidth) + 12) {
				posX = TileMap.tileStart(posX + bodyHalfWidth) - bodyHalfWidth;
				level = 0;
			}
		} else if ((TileMap.getTileType(posX - bodyHalfWidth, posY - 1) & 0x8) == 8 && posX >= TileMap.tileStart(posX - bodyHalfWidth) + 12) {
			// The left-wall push-out measures from the tile one step right, so it lands on the far
			// side of that wall tile.
			posX = TileMap.tileStart(posX + 24 - bodyHalfWidth) + bodyHalfWidth;
			level = 0;
		}
		// Landing needs a fall speed above 4, and, when jumpStartY is set, a landing tile whose
		// top is not above it.
		if (offsetY > 4 && (jumpStartY == 0 || jumpStartY <= TileMap.tileTop(posY + 3)) && (TileMap.getTileType(posX, posY + 3) & 2) == 2) {
			if (isLocalPlayer) {
				jumpStartY = 0;
				offsetY = 0;
				level = 0;
				queuedX = 0;
				columnCount = 0;
				posY = TileMap.tileStart(posY + 3);
				landOnGround();
				GameCanvas.getInstance().addDust(-1, posX + 8, posY);
				GameCanvas.getInstance().addDust(1, posX - 8, posY);
				return;
			}
			setIdle();
			posY = TileMap.tileStart(posY + 3);
			frameId = 0;
			GameCanvas.getInstance().addDust(-1, posX + 8, posY);
			GameCanvas.getInstance().addDust(1, posX - 8, posY);
			return;
		}
		// Picks the jump frame from the current vertical speed; outside a queued jump the falling
		// frame is shown.
		if (queuedX == 1) {
			if (offsetY == 3) {
				frameId = 11;
			} else if (offsetY == 2) {
				frameId = 8;
			} else if (offsetY == 1) {
				frameId = 9;
			} else if (offsetY == 0) {
				frameId = 10;
			}
		} else {
			frameId = 12;
		}
		// A fast fall above 6 into a flag 64 tile also enters kind 10. Only the final posY
		// assignment takes effect.
		if (offsetY > 6 && TileMap.isTile(posX, posY, 64) && posY % TileMap.tileSize > 8) {
			posY = TileMap.tileTop(posY) + 8;
			kind = 10;
			level = facing << 1;
			offsetY >>= 2;
			posY = TileMap.tileTop(posY) + 12;
		}
		// Remote actors show the standing frame over ground and stop once they drop below
		// moveTarget.y.
		if (!isLocalPlayer) {
			if ((TileMap.getTileType(posX, posY + 1) & 2) == 2) {
				frameId = 0;
			}
			if (moveTarget != null && posY > moveTarget.y) {
				setIdle();
			}
		}
	}

	/**
	 * A drop with no sideways motion. It ends on ground, at the map bottom or on a flag 2048 tile.
	 */
	private void updateDrop() {
		posY += offsetY;
		// Gravity is applied only on even game ticks, so this drop accelerates at half rate.
		if (offsetY < 20 && GameCanvas.gameTick % 2 == 0) {
			offsetY++;
		}
		frameId = 7;
		// Dropping past the map bottom ends in kind 5 with no cooldown.
		if (posY >= TileMap.mapHeight) {
			cooldown = 0;
			kind = 5;
			return;
		}
		if (TileMap.isTile(posX, posY, 2)) {
			landOnGround();
			offsetY = 0;
			level = 0;
			queuedX = 0;
			columnCount = 0;
			posY = TileMap.tileStart(posY);
			return;
		}
		if (TileMap.isTile(posX, posY, 2048)) {
			cooldown = 0;
			kind = 5;
		}
	}

	/**
	 * Resets the effect to 15 before recomputing both ids from invulnTime.
	 */
	public final void refreshAnim() {
		skillEffect = 15;
		updateAnimId();
		updateBodyId();
	}

	public final void resetSkillEffect() {
		skillEffect = 15;
	}

	public short animId;

	public short bodyId;

	private Effect heldBlock = null;

	private Effect ghostBlock = null;

	private Effect shadowBlock = null;

	private long lastHitTime;

	/**
	 * Returns null instead of throwing when the image table is missing or too short.
	 */
	public static GameImage getTypeImage(int type) {
		try {
			if (type == 0) {
				return GameScreen.images[27];
			}
			return GameScreen.images[2];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Any non-zero invulnTime selects the invulnerable id, whatever its sign.
	 */
	public final void updateAnimId() {
		if (invulnTime == 0) {
			this.animId = 10;
			return;
		}
		this.animId = 1;
	}

	public final void updateBodyId() {
		if (invulnTime == 0) {
			this.bodyId = 9;
			return;
		}
		this.bodyId = 0;
	}

	/**
	 * For the local player a blocked skill leaves the current action untouched and only marks
	 * blocked.
	 */
	public final void startAction(Action newAction, int type) {
		long now = System.currentTimeMillis();
		if (isLocalPlayer) {
			// The skill is still cooling down.
			if (now - activeTarget.lastUseTime < activeTarget.coolDown) {
				activeTarget.blocked = true;
				return;
			}
			activeTarget.lastUseTime = now;
			// Mana never goes below zero, even when the skill costs more than is left.
			bonus -= activeTarget.manaUse;
			if (bonus < 0) {
				bonus = 0;
			}
		}
		// Remote actors skip the cooldown and mana checks.
		setAction(newAction, type);
	}

	/**
	 * Resets the frame counter and all effect state, so the new action always starts at frame 0.
	 */
	public final void setAction(Action newAction, int type) {
		action = newAction;
		actionType = type;
		leftX = 0;
		boundF = 0;
		boundE = 0;
		boundD = 0;
		boundC = 0;
		boundB = 0;
		boundA = 0;
		bottomY = 0;
		secondaryEffectIndex = 0;
		primaryEffectIndex = 0;
		heldBlock = null;
		ghostBlock = null;
		shadowBlock = null;
	}

	/**
	 * actionType 0 selects the main frames, any other value the alternate frames.
	 */
	private ActionFrame[] getActionFrames() {
		if (action == null) {
			return null;
		}
		if (actionType == 0) {
			return action.frames;
		}
		return action.altFrames;
	}

	/**
	 * Builds buttons, the list of targets hit by the current action. The local player gathers them
	 * from range boxes and sends the attack; remote actors take them from segments and children.
	 */
	public final void findTargets() {
		// Any exception, including a bad skillData index, is printed and swallowed, so a failed
		// lookup only skips this hit.
		try {
			if (isLocalPlayer) {
				if (activeTarget.template.type == 2) {
					return;
				}
				// Skill 42 makes the character invulnerable when it is not already active;
				// lastHitTime records when.
				if (activeTarget.template.id == 42) {
					if (!activeTarget.isActive()) {
						invulnerable = true;
						lastHitTime = System.currentTimeMillis();
					}
				}
				if ((action != null) && ((head != null) || ((partner != null) && (canAttack(partner))))) {
					// While AutoPlay runs, its handler takes the action and no targets are built
					// or sent here.
					if (AutoPlay.instance != null) {
						AutoPlayHandler.onAction(action);
						return;
					}
					int rangeX = activeTarget.getRangeX();
					int rangeY = activeTarget.getRangeY();

					ObjectList mobTargets = new ObjectList();
					ObjectList actorTargets = new ObjectList();
					Mob mob;
					Actor actor;
					if (partner != null) {
						actorTargets.addElement(partner);
						for (int i = 0; i < GameScreen.actors.size(); i++) {
							// The cap includes the primary target already added, so it counts
							// against getMaxTargets().
							if (mobTargets.size() + actorTargets.size() >= activeTarget.getMaxTargets()) {
								break;
							}
							actor = (Actor) GameScreen.actors.elementAt(i);
							// Kinds 14, 5 and 15 and dying actors are never extra targets.
							if ((actor.kind == 14) || (actor.kind == 5) || (actor.kind == 15)) {
								continue;
							}
							if (actor.dying) {
								continue;
							}
							if (actor.equals(partner)) {
								continue;
							}
							if (!canAttack(actor)) {
								continue;
							}
							// The range box is centred on the primary target, not on the attacker.
							int left = partner.posX - rangeX;
							int right = partner.posX + rangeX;
							int top = partner.posY - rangeY;
							int bottom = partner.posY + rangeY;
							if ((left <= actor.posX) && (actor.posX <= right)) {
								if ((top <= actor.posY) && (actor.posY <= bottom)) {
									// Only targets in front of the character.
									if (((facing != -1) || (actor.posX > posX))
											&& ((facing != 1) || (actor.posX < posX))) {
										continue;
									}

									actorTargets.addElement(actor);
								}
							}
						}
						int j;
						for (j = 0; j < GameScreen.mobs.size(); j++) {
							if (mobTargets.size() + actorTargets.size() >= activeTarget.getMaxTargets()) {
								break;
							}
							mob = (Mob) GameScreen.mobs.elementAt(j);
							// Mobs with status 0 or 1 are never targets.
							if ((mob.status == 1) || (mob.status == 0)) {
								continue;
							}

							int left = partner.posX - rangeX;
							int right = partner.posX + rangeX;
							int top = partner.posY - rangeY;
							int bottom = partner.posY + rangeY;
							if ((left <= mob.x) && (mob.x <= right)) {
								if ((top <= mob.y) && (mob.y <= bottom)) {
									if (((facing != -1) || (mob.x > posX))
											&& ((facing != 1) || (mob.x < posX))) {
										continue;
									}

									mobTargets.addElement(mob);
								}
							}
						}
					} else if ((head != null) && (head.status != 1) && (head.status != 0)) {
						mobTargets.addElement(head);
						for (int i = 0; i < GameScreen.mobs.size(); i++) {
							if (mobTargets.size() + actorTargets.size() >= activeTarget.getMaxTargets()) {
								break;
							}
							mob = (Mob) GameScreen.mobs.elementAt(i);
							if ((mob.status == 1) || (mob.status == 0)) {
								continue;
							}
							if (mob.equals(head)) {
								continue;
							}
							// Extra mobs are gathered in a fixed box of 100 by 50 around the main
							// mob, while actors use the skill's own range.
							int left = head.x - 100;
							int right = head.x + 100;
							int top = head.y - 50;
							int bottom = head.y + 50;
							if ((left <= mob.x) && (mob.x <= right)) {
								if ((top <= mob.y) && (mob.y <= bottom)) {
									mobTargets.addElement(mob);
								}
							}
						}
						int j;
						for (j = 0; j < GameScreen.actors.size(); j++) {
							if (mobTargets.size() + actorTargets.size() >= activeTarget.getMaxTargets()) {
								break;
							}
							actor = (Actor) GameScreen.actors.elementAt(j);
							if ((actor.kind == 14) || (actor.kind == 5) || (actor.kind == 15)) {
								continue;
							}
							if (actor.dying) {
								continue;
							}
							// An actor is skipped unless one of these holds: styles 4 and 5 face
							// each other, either side has style 3, both have style 1, or its
							// clanId equals a non-negative cachedY or lastSentY.
							if (((combatStyle != 4) || (actor.combatStyle != 5))
									&& ((combatStyle != 5) || (actor.combatStyle != 4))
									&& (actor.combatStyle != 3) && (combatStyle != 3)
									&& ((actor.combatStyle != 1) || (combatStyle != 1))
									&& ((cachedY < 0) || (cachedY != actor.clanId))
									&& ((lastSentY < 0) || (lastSentY != actor.clanId))) {
								continue;
							}
							int left = head.x - rangeX;
							int right = head.x + rangeX;
							int top = head.y - rangeY;
							int bottom = head.y + rangeY;
							if ((left <= actor.posX) && (actor.posX <= right)) {
								if ((top <= actor.posY) && (actor.posY <= bottom)) {
									if (((facing != -1) || (actor.posX > posX))
											&& ((facing != 1) || (actor.posX < posX))) {
										continue;
									}

									actorTargets.addElement(actor);
								}
							}
						}
					}
					// Mobs fill the first slots and actors follow, so a target's index depends on
					// how many mobs were found.
					buttons = new Target[mobTargets.size() + actorTargets.size()];
					for (int i = 0; i < mobTargets.size(); i++) {
						buttons[i] = new Target();

						// skillData is indexed by action.id - 1, so action ids start at 1.
						buttons[i].data = GameScreen.skillData[(action.id - 1)];

						buttons[i].mob = ((Mob) mobTargets.elementAt(i));
					}
					for (int i = 0; i < actorTargets.size(); i++) {
						buttons[(i + mobTargets.size())] = new Target();

						buttons[(i + mobTargets.size())].data = GameScreen.skillData[(action.id - 1)];

						buttons[(i + mobTargets.size())].owner = ((Actor) actorTargets.elementAt(i));
					}

					Point start;
					// The chain effect is drawn only when more than one target was hit.
					if (buttons.length > 1) {
						start = new Point();
						if (buttons[0].mob != null) {
							start = new Point(buttons[0].mob.x, buttons[0].mob.y);
						} else if (buttons[0].owner != null) {
							start = new Point(buttons[0].owner.posX, buttons[0].owner.posY);
						}
						ObjectList points = new ObjectList();
						for (int i = 1; i < buttons.length; i++) {
							if (buttons[i].mob != null) {
								points.addElement(new Point(buttons[i].mob.x, buttons[i].mob.y));
							} else if (buttons[i].owner != null) {
								points.addElement(new Point(buttons[i].owner.posX, buttons[i].owner.posY));
							}
							// The chain effect gets at most six points, from indices 1 to 6, plus
							// the start point.
							if (i > 5) {
								break;
							}
						}
						ChainEffect.create(points, start, getNameColor());
					}
					// 1 means a mob was the main target, 2 an actor, 0 neither.
					int targetType = 0;
					if (head != null) {
						targetType = 1;
					} else if (partner != null) {
						targetType = 2;
					}
					if (isLocalPlayer) {
						GameService.getInstance().sendAttack(mobTargets, actorTargets, targetType);
					}
				}
			} else {
				if ((action == null) || ((head == null) && (partner == null))) {
					return;
				}
				if ((segments != null) && (children != null)) {
					buttons = new Target[segments.length + children.length];
					for (int i = 0; i < segments.length; i++) {
						buttons[i] = new Target();
						buttons[i].data = GameScreen.skillData[(action.id - 1)];
						buttons[i].mob = segments[i];
					}
					for (int i = 0; i < children.length; i++) {
						buttons[(i + segments.length)] = new Target();
						buttons[(i + segments.length)].data = GameScreen.skillData[(action.id - 1)];
						buttons[(i + segments.length)].owner = children[i];
					}
					// The supplied lists are used once and then cleared, so a later call without
					// new lists builds no targets.
					segments = null;
					children = null;
				} else if (segments != null) {
					buttons = new Target[segments.length];
					for (int i = 0; i < segments.length; i++) {
						buttons[i] = new Target();
						buttons[i].data = GameScreen.skillData[(action.id - 1)];
						buttons[i].mob = segments[i];
					}
					segments = null;
				} else if (children != null) {
					buttons = new Target[children.length];
					for (int i = 0; i < children.length; i++) {
						buttons[i] = new Target();
						buttons[i].data = GameScreen.skillData[(action.id - 1)];
						buttons[i].owner = children[i];
					}
					children = null;
				}
				// When neither list is set, buttons still holds the targets of the previous call.
				if (buttons.length > 1) {
					if (buttons[0] == null) {
						return;
					}
					Point start = new Point();
					if (buttons[0].mob != null) {
						start = new Point(buttons[0].mob.x, buttons[0].mob.y);
					} else if (buttons[0].owner != null) {
						start = new Point(buttons[0].owner.posX, buttons[0].owner.posY);
					}
					ObjectList points = new ObjectList();
					for (int i = 1; i < buttons.length; i++) {
						if (buttons[i].mob != null) {
							points.addElement(new Point(buttons[i].mob.x, buttons[i].mob.y));
						} else if (buttons[i].owner != null) {
							points.addElement(new Point(buttons[i].owner.posX, buttons[i].owner.posY));
						}
						if (i > 5) {
							break;
						}
					}
					ChainEffect.create(points, start, getNameColor());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isSpecialA() {
		// Only the item in slot 4 is checked.
		if ((this.slots != null) && (this.slots[4] != null)) {
			if ((this.slots[4].template != null) && ((this.slots[4].template.id == 443) || (this.slots[4].template.id == 523))) {
				return true;
			}
		}
		return false;
	}

	public final boolean isSpecialB() {
		if ((this.slots != null) && (this.slots[4] != null)) {
			if ((this.slots[4].template != null) && ((this.slots[4].template.id == 485) || (this.slots[4].template.id == 524))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Positions are compared with the camera rectangle; only the bottom edge has a margin.
	 */
	public final boolean isOnScreen() {
		if ((posX >= GameScreen.cameraX) && (posX <= GameScreen.cameraX + GameScreen.width)) {
			// The bottom edge has a 30-pixel margin so actors just below the view still count as
			// visible.
			if ((posY >= GameScreen.cameraY) && (posY <= GameScreen.cameraY + GameScreen.height + 30)) {
				return true;
			}
			return false;
		}
		return false;
	}
}
