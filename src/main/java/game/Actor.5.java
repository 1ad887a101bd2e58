package game;

public class Actor extends Entity {
	public Actor follower;
	public boolean active;
	public long lastActionTime;
	public int posX = 24;
	public int posY = 24;
	public int state = 5;
	public int facing = 1;
	public int aiTick;
	public int baseWidth;
	public int flashTimer;
	public int offsetA;
	public int moveDelay;
	public int energy2;
	public int dropCount;
	public int frameIndex;
	public int extra;
	public boolean isPlayer;
	public int animId;
	public boolean busy = false;
	public boolean attacking = false;
	public boolean armed;
	private boolean altMode;
	/**
	 * Slot 11, when present, overrides the body frame set in drawPlayer.
	 */
	public Item[] body;
	/**
	 * Slot 4 selects the mount and weapon variants in drawPlayer.
	 */
	public Item[] skills = new Item[5];
	public int frameIndex2;
	private int idleFrame;
	private int pendingAction;
	public boolean dead;
	/**
	 * Indexed as [animId][layer][field]. Layer 0 is the body, 1 comes from blockFrame, 2 from
	 * armorId and 3 from cooldown. Field 0 is the frame index in that layer's FrameSet, 1 is the x
	 * offset and 2 is the y offset. The y offset is subtracted from posY.
	 */
	public static int[][][] collisionData;
	public boolean hasOverlay;
	public short fieldX;
	public short blockFrame;
	public short armorId;
	public short cooldown;
	private int deltaA = 0;
	private int deltaB = 0;
	private int menuCol = 0;
	private int menuPage = 0;
	private int attackStage = 0;
	private int comboCountA = 0;
	private int hudX;
	private int frameCounter;
	/**
	 * Indexed by attackStage in states 2 and 10 for skill type 443 below level 3.
	 */
	private int[] comboIds = new int[] {1715, 1737, 1714, 1738};

	/**
	 * Draws the actor for one frame. Any exception ends the drawing early, so sprites drawn before
	 * the failure stay on screen and the counters already advanced this call keep their new
	 * values. A null skills[4] in a branch that reads it, or an out-of-range frame index, ends the
	 * frame this way.
	 */
	private void drawPlayer(Renderer buffer) {
		try {
			FrameSet BODY = Resources.frameSets[fieldX];
			FrameSet BODY_1 = Resources.frameSets[blockFrame];
			FrameSet BODY_2 = Resources.frameSets[armorId];
			FrameSet BODY_3 = Resources.frameSets[cooldown];
			// An item in body slot 11 overrides the body frame set and is also written back to
			// fieldX. Later calls then start from that id even after the slot is emptied.
			if (body != null && body[11] != null) {
				BODY = Resources.frameSets[body[11].type.frameSetId];
				fieldX = body[11].type.frameSetId;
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
			// getSkillEffectFrames().
			int[] skillEffectFrames = BODY.frames[collisionData[animId][0][0]].spriteId <= 4
					? null
					: (BODY.frames[collisionData[animId][0][0]].spriteId <= 4 ? null : getSkillEffectFrames());
			// The effect frame advances at a rate set by state. States 1 and 6 advance every 10
			// ticks, 2 and 10 every 2 ticks, and 3 and 4 every 3 ticks. frameIndex2 is a field, so
			// the cycle continues across calls and wraps at the array length.
			if (((this.state == 1 || this.state == 6) && Game.tick % 10 == 0
					|| (this.state == 2 || this.state == 10) && Game.tick % 2 == 0
					|| Game.tick % 3 == 0 && (this.state == 4 || this.state == 3)) && skillEffectFrames != null) {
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
					if (skills[4].type.id == 485) {
						if (skills[4].level < 2) {
							Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
						} else {
							Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
						}
					} else if (skills[4].type.id == 524) {
						if (skills[4].level < 2) {
							Sprites.draw(buffer, 2064, hudX, frameCounter, 2, 33);
						} else {
							Sprites.draw(buffer, 2068, hudX, frameCounter, 2, 33);
						}
					}
				}
				Sprites.draw(buffer, 1040, posX, posY, 0, 33);
			} else if (dead) {
				if (isPlayer) {
					// A player that is dead shows sprite 1196 when Game.tick % 50 is 48 and 1195
					// otherwise. A dead actor that is not a player draws nothing here.
					if (Game.tick % 50 == 48 || Game.tick % 50 == 90) {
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
				int[] rageEffectFrames = getRageEffectIds();
				if (rageEffectFrames != null) {
					idleFrame++;
					if (idleFrame >= rageEffectFrames.length) {
						idleFrame = 0;
					}
				}

				if (busy) {
					if (skills[4].type.id == 485) {
						if (skills[4].level < 2) {
							if (state == 1 || state == 6) {
								// The bob offset is 1 for tick % 20 in 13..19 in states 1 and 6,
								// and for tick % 6 in 4..5 in states 2 and 10. It is added to the
								// y of the rider layers; in other states it stays 0.
								taegeuk = Game.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = Game.tick % 6 > 3 ? 1 : 0;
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
								taegeuk = Game.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = Game.tick % 6 > 3 ? 1 : 0;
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
					} else if (skills[4].type.id == 524) {
						if (skills[4].level < 2) {
							if (state == 1 || state == 6) {
								taegeuk = Game.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = Game.tick % 6 > 3 ? 1 : 0;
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
						} else if (skills[4].level >= 2 && skills[4].level < 4) {
							int[] flameEffectFrames = getFlameEffectIds();
							if (flameEffectFrames != null) {
								idleFrame++;
								if (idleFrame >= flameEffectFrames.length) {
									idleFrame = 0;
								}
							}

							if (state == 1 || state == 6) {
								taegeuk = Game.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = Game.tick % 6 > 3 ? 1 : 0;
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
							int[] flameEffectFrames = getFlameEffectIds();
							if (flameEffectFrames != null) {
								idleFrame++;
								if (idleFrame >= flameEffectFrames.length) {
									idleFrame = 0;
								}
							}

							if (state == 1 || state == 6) {
								taegeuk = Game.tick % 20 > 12 ? 1 : 0;
							} else if (state == 2 || state == 10) {
								taegeuk = Game.tick % 6 > 3 ? 1 : 0;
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
					int[] frostEffectFrames = getFrostEffectIds();
					if (frostEffectFrames != null) {
						pendingAction++;
						if (pendingAction >= frostEffectFrames.length) {
							pendingAction = 0;
						}
					}

					// In states 1 and 6, attackStage alternates 0/1 and the mount drops by
					// attackStage px.
					if (state == 1 || state == 6) {
						attackStage = Game.tick % 20 > 12 ? 1 : 0;
						k5stAnim = -attackStage;
					} else if (state == 2 || state == 10) {
						if (Game.tick % 12 <= 3) {
							attackStage = 0;
						} else if (Game.tick % 12 <= 6) {
							attackStage = 1;
							k5stAnim = 2;
						} else if (Game.tick % 12 <= 9) {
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

					if (skills[4].type.id == 523) {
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
					} else if (skills[4].type.id == 443) {
						// Below level 3 the mount uses the comboIds sprites. Level 3 and above
						// switches to the other sprite set and adds the effect-sheet cell.
						if (skills[4].level < 3) {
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
						if (skills[4].type.id == 485) {
							if (skills[4].level <= 1) {
								Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
							}
						} else if (skills[4].type.id == 524) {
							if (skills[4].level <= 1) {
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
						if (skills[4].type.id == 485) {
							if (skills[4].level <= 0) {
								Sprites.draw(buffer, 1800, hudX, frameCounter, 2, 33);
							} else {
								Sprites.draw(buffer, 2063, hudX, frameCounter, 2, 33);
							}
						} else if (skills[4].type.id == 524) {
							if (skills[4].level <= 0) {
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


}
