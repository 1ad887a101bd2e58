/*
 * Renders one character per call and stacks its overhead labels above it. drawFrame paints the
 * shadow, the overhead text, then the body, either as plain drawUnit or as one step of a skill
 * frame sequence, and then hit effects on targets, two looping effect slots, a burning indicator,
 * the overlay, the effect list and the backdrop. Skill playback lives in fields that persist
 * between calls (leftX as the frame cursor, three effect slots with their indexes and offsets), so
 * each call advances the animation by one step. drawOverheadText grows a vertical offset upward
 * from cameraHeight as it draws each line, using drawHpBar and getNameColor for the partner's bar.
 */
package game;

public class Char extends Actor {
    public Char child;
    public boolean selected;
    public boolean dead;
    public boolean hidden;
    private int stepCounter = 0;
    private int waitCounter = 0;
    public long lastUpdate;
    public CharData appearance2;
    public long lastUpdate2;
    public long elapsedTime;
    public int posX = 24;
    public int posY = 24;
    public int kind = 5;
    public int facing = 1; // 1 draws as is, any other value draws mirrored
    public int clanId;
    public int invulnTime;
    public int count;
    public int mode;
    public int gold;
    public int ammo;
    public int currentHitpoints;
    public int animFrame;
    public int attackRange;
    public int hatStyle;
    public int bodyTextureId;
    public int dragX;
    public String displayName;
    public String chatText = "";
    public byte chatStyle;
    /**
     * Base height above posY where overhead text starts; half of it marks the body middle when a
     * hit effect lands on this character.
     */
    public int cameraHeight = 32;
    /**
     * Vertical lift applied to the burning images drawn in drawFrame.
     */
    private int barOffset = 16;
    public boolean isLocalPlayer;
    public int frameId;
    public boolean chargingAttack = false;
    public boolean casting = false;
    public Appearance appearance;
    private EffectList effects = new EffectList();
    /**
     * When true, a character that is neither the local player nor the partner still gets its name
     * drawn by drawOverheadText.
     */
    private boolean clearPath = true;
    /**
     * Index 12 holds the local player's weapon, read by getWeaponAnimFrames.
     */
    public Item[] equipment;
    /**
     * getWeaponFrameIds reads slots[4], which must be non-null whenever chargingAttack is true.
     */
    public Item[] slots = new Item[5];
    public byte combatStyle;
    public Attachment head;
    public Attachment overlay;
    public Npc npcLink;
    public Char partner;
    public MapItem selectedItem;
    public short[] offsets;
    /**
     * Stays at -9999 until set; only a value above 0 shows the rank icon in drawOverheadText.
     */
    public int guildRank = -9999;
    /**
     * Stays at -9999 until set; a value of 0 or more takes the first clan icon slot in
     * drawOverheadText.
     */
    public int lastSentY = -9999;
    public byte direction;
    public boolean dying;
    /**
     * Picks the burning image: below 2, below 4 and below 8 each give a fixed image, and from 8
     * upward two images alternate by tick parity.
     */
    private int blinkTicks = 0;
    private boolean burning;
    /**
     * Weapon id used for characters other than the local player in getWeaponAnimFrames; -1 means
     * no weapon.
     */
    public short actionId = -1;
    /**
     * -1 means idle; otherwise the frame index into currentBlock, advanced on even game ticks.
     * currentRotation does the same for effect.
     */
    private int currentShape = -1;
    public int currentRotation = -1;
    private EffectAnimation currentBlock;
    public EffectAnimation effect;
    /**
     * Cursor into getFrames(); drawFrame plays a skill step only while it is below the frame
     * count, increments it once per successful step, and jumps it to the count to end playback
     * when the character leaves the screen.
     */
    private int leftX;
    /**
     * Frame index into heldBlock; boundA and boundD hold its x and y offset. secondaryEffectIndex
     * does the same for ghostBlock with boundB and boundE.
     */
    private int primaryEffectIndex;
    private int secondaryEffectIndex;
    /**
     * Frame index into shadowBlock, whose x and y offsets are boundC and boundF.
     */
    private int bottomY;
    /**
     * Zero means the offset is not loaded yet, so the next draw copies it from the current skill
     * frame; a stored zero is therefore re-read from whichever frame is current.
     */
    private int boundA;
    private int boundB;
    private int boundC;
    private int boundD;
    private int boundE;
    private int boundF;
    /**
     * Three independent effect slots; a skill frame naming a new effect replaces the slot and
     * restarts it from frame 0, and a slot clears itself after its last frame.
     */
    private EffectAnimation heldBlock = null;
    private EffectAnimation ghostBlock = null;
    private EffectAnimation shadowBlock = null;
    /**
     * Animation started by a skill frame; drawFrame draws it on every on-screen call after the
     * body and does not clear it.
     */
    public CharAnimation ai = null;
    public Skill action;
    /**
     * Hit effects played on target mobs or characters; each entry is dropped after its last frame.
     */
    public HitEffect[] buttons;
    /**
     * Set to 4 on a hit character whose clanId is 0 or more.
     */
    private byte actionType2;

    /**
     * Draws one frame and advances every running animation by one step, so it must be called once
     * per displayed frame for playback to keep its pace.
     */
    public void drawFrame(GameGraphics canvas) {
        // Off screen with a skill playing, the skill is ended by moving the cursor to the end and
        // clearing the action, the hit effects and both looping slots, so nothing resumes when the
        // character comes back. With no action, nothing is drawn.
        if (!isOnScreen()) {
            if (action != null) {
                leftX = getFrames().length;
                action = null;
                buttons = null;
                currentBlock = null;
                effect = null;
                currentShape = -1;
                currentRotation = -1;
                return;
            }
        } else {
            // The shadow goes first so everything later paints over it.
            drawShadow(canvas, posX, posY);
            // Kind 15, or a positive first offset, shows only the shadow.
            if (kind == 15 || (offsets != null && offsets[0] > 0)) {
                return;
            } else {
            	drawOverheadText(canvas);
            	if (action != null && leftX < getFrames().length) {
            		GameGraphics canvasAlias = canvas;
                    Char self = this;

                    // Step through the current skill frame; it may start up to three effect animations
                    try {
                        // Every effect and animation id in a skill frame is one-based into its
                        // template table and 0 means none; for example effect1Id 3 loads
                        // effectTemplates[2] and restarts the held slot with its offsets cleared.
                        SkillFrame[] entries = self.getFrames();
                        self.frameId = entries[self.leftX].frameId;
                        if (entries[self.leftX].effect1Id != 0) {
                            self.heldBlock = GameScene.effectTemplates[entries[self.leftX].effect1Id - 1];
                            self.boundD = 0;
                            self.boundA = 0;
                            self.primaryEffectIndex = 0;
                        }

                        if (entries[self.leftX].effect2Id != 0) {
                            self.ghostBlock = GameScene.effectTemplates[entries[self.leftX].effect2Id - 1];
                            self.boundE = 0;
                            self.boundB = 0;
                            self.secondaryEffectIndex = 0;
                        }

                        if (entries[self.leftX].effect3Id != 0) {
                            self.shadowBlock = GameScene.effectTemplates[entries[self.leftX].effect3Id - 1];
                            self.boundF = 0;
                            self.boundC = 0;
                            self.bottomY = 0;
                        }

                        if (entries != null && entries[self.leftX] != null && entries[self.leftX].animId != 0) {
                            // A new CharAnimation replaces any previous one and is placed at the
                            // character position plus the frame's offset.
                            self.ai = new CharAnimation(self, GameScene.animTemplates[entries[self.leftX].animId - 1]);
                            self.ai.shakeTime = 10;
                            self.ai.cameraX = self.posX + entries[self.leftX].animOffsetX;
                            self.ai.cameraY = self.posY + entries[self.leftX].animOffsetY;
                        }

                        // The body is drawn before the effect slots so the effects appear on top
                        // of it.
                        self.drawUnit(canvasAlias);
                        if (self.facing == 1) {
                            if (self.heldBlock != null) {
                                if (self.boundA == 0) {
                                    self.boundA = entries[self.leftX].effect1X;
                                }

                                if (self.boundD == 0) {
                                    self.boundD = entries[self.leftX].effect1Y;
                                }

                                // x is posX plus the stored offset plus the effect frame's own
                                // offset; for posX 100, boundA 12 and frame offsetX -4 the image
                                // goes at 108, while the mirrored branch below gives 100 - 12 + 4
                                // = 92.
                                ImagePainter.drawImage(canvasAlias, self.heldBlock.frames[self.primaryEffectIndex].imageId, self.posX + self.boundA + self.heldBlock.frames[self.primaryEffectIndex].offsetX, self.posY + self.boundD + self.heldBlock.frames[self.primaryEffectIndex].offsetY, 0, 3);
                                ++self.primaryEffectIndex;
                                // After the last frame the slot and its offsets are reset so the
                                // next effect loads fresh offsets.
                                if (self.primaryEffectIndex >= self.heldBlock.frames.length) {
                                    self.heldBlock = null;
                                    self.boundD = 0;
                                    self.boundA = 0;
                                    self.primaryEffectIndex = 0;
                                }
                            }

                            if (self.ghostBlock != null) {
                                if (self.boundB == 0) {
                                    self.boundB = entries[self.leftX].effect2X;
                                }

                                if (self.boundE == 0) {
                                    self.boundE = entries[self.leftX].effect2Y;
                                }

                                ImagePainter.drawImage(canvasAlias, self.ghostBlock.frames[self.secondaryEffectIndex].imageId, self.posX + self.boundB + self.ghostBlock.frames[self.secondaryEffectIndex].offsetX, self.posY + self.boundE + self.ghostBlock.frames[self.secondaryEffectIndex].offsetY, 0, 3);
                                ++self.secondaryEffectIndex;
                                if (self.secondaryEffectIndex >= self.ghostBlock.frames.length) {
                                    self.ghostBlock = null;
                                    self.boundE = 0;
                                    self.boundB = 0;
                                    self.secondaryEffectIndex = 0;
                                }
                            }

                            if (self.shadowBlock != null) {
                                if (self.boundC == 0) {
                                    self.boundC = entries[self.leftX].effect3X;
                                }

                                if (self.boundF == 0) {
                                    self.boundF = entries[self.leftX].effect3Y;
                                }

                                ImagePainter.drawImage(canvasAlias, self.shadowBlock.frames[self.bottomY].imageId, self.posX + self.boundC + self.shadowBlock.frames[self.bottomY].offsetX, self.posY + self.boundF + self.shadowBlock.frames[self.bottomY].offsetY, 0, 3);
                                ++self.bottomY;
                                // Only the shadow slot checks its frame array for null before
                                // ending the effect.
                                if (self.shadowBlock.frames != null && self.bottomY >= self.shadowBlock.frames.length) {
                                    self.shadowBlock = null;
                                    self.boundF = 0;
                                    self.boundC = 0;
                                    self.bottomY = 0;
                                }
                            }
                        } else {
                            // Mirrored: x offsets are subtracted and images drawn flipped
                            if (self.heldBlock != null) {
                                if (self.boundA == 0) {
                                    self.boundA = entries[self.leftX].effect1X;
                                }

                                if (self.boundD == 0) {
                                    self.boundD = entries[self.leftX].effect1Y;
                                }

                                // Only x is mirrored; the y offset is still added as in the
                                // unmirrored branch.
                                ImagePainter.drawImage(canvasAlias, self.heldBlock.frames[self.primaryEffectIndex].imageId, self.posX - self.boundA - self.heldBlock.frames[self.primaryEffectIndex].offsetX, self.posY + self.boundD + self.heldBlock.frames[self.primaryEffectIndex].offsetY, 2, 3);
                                ++self.primaryEffectIndex;
                                if (self.primaryEffectIndex >= self.heldBlock.frames.length) {
                                    self.heldBlock = null;
                                    self.primaryEffectIndex = 0;
                                    self.boundA = 0;
                                    self.boundD = 0;
                                }
                            }

                            if (self.ghostBlock != null) {
                                if (self.boundB == 0) {
                                    self.boundB = entries[self.leftX].effect2X;
                                }

                                if (self.boundE == 0) {
                                    self.boundE = entries[self.leftX].effect2Y;
                                }

                                ImagePainter.drawImage(canvasAlias, self.ghostBlock.frames[self.secondaryEffectIndex].imageId, self.posX - self.boundB - self.ghostBlock.frames[self.secondaryEffectIndex].offsetX, self.posY + self.boundE + self.ghostBlock.frames[self.secondaryEffectIndex].offsetY, 2, 3);
                                ++self.secondaryEffectIndex;
                                if (self.secondaryEffectIndex >= self.ghostBlock.frames.length) {
                                    self.ghostBlock = null;
                                    self.secondaryEffectIndex = 0;
                                    self.boundB = 0;
                                    self.boundE = 0;
                                }
                            }

                            if (self.shadowBlock != null) {
                                if (self.boundC == 0) {
                                    self.boundC = entries[self.leftX].effect3X;
                                }

                                if (self.boundF == 0) {
                                    self.boundF = entries[self.leftX].effect3Y;
                                }

                                ImagePainter.drawImage(canvasAlias, self.shadowBlock.frames[self.bottomY].imageId, self.posX - self.boundC - self.shadowBlock.frames[self.bottomY].offsetX, self.posY + self.boundF + self.shadowBlock.frames[self.bottomY].offsetY, 2, 3);
                                ++self.bottomY;
                                if (self.shadowBlock.frames != null && self.bottomY >= self.shadowBlock.frames.length) {
                                    self.shadowBlock = null;
                                    self.bottomY = 0;
                                    self.boundC = 0;
                                    self.boundF = 0;
                                }
                            }
                        }

                        // The effect slots step once per call independently of the cursor, so an
                        // effect can keep playing after the skill frame that started it has
                        // passed.
                        ++self.leftX;
                    } catch (Exception e) {
                        System.out.println("loi paint charskill");
                    }
                } else {
                    // No skill playing, or all its frames used: only the body is drawn.
                    drawUnit(canvas);
                }

                if (ai != null) {
                    ai.drawSprite(canvas);
                }

                int i;
                if (buttons != null) {
                    try {
                        for (i = 0; i < buttons.length; ++i) {
                            if (buttons[i] != null) {
                                if (buttons[i].targetMob != null) {
                                    // The started flag makes the hit setup run once per entry: the
                                    // target is prepared, gets this character as attacker, the
                                    // local player gets feedback 11, and a hit effect is added.
                                    if (!buttons[i].started) {
                                        buttons[i].targetMob.prepareHit();
                                        buttons[i].targetMob.attacker = this;
                                        if (isLocalPlayer) {
                                            Char.getInstance();
                                            Char.getInstance();
                                            HitFeedback.trigger(11);
                                        }

                                        // Mob types 98 and 99 get no hit effect.
                                        if (buttons[i].targetMob.typeId != 98 && buttons[i].targetMob.typeId != 99) {
                                            // Half the target height is subtracted so the effect
                                            // lands mid-body; a mob at y 200 with height 40 gets
                                            // it at y 180.
                                            GameScene.addHitEffect(buttons[i].targetMob.x
                                            		, buttons[i].targetMob.y - (buttons[i].targetMob.height >> 1)
                                            		, facing);
                                        }

                                        buttons[i].started = true;
                                    }

                                    // The image drawn each call comes from getDelay() on the
                                    // entry, placed at the target position.
                                    ImagePainter.drawImage(canvas, buttons[i].getDelay(), buttons[i].targetMob.x, buttons[i].targetMob.y, 0, 33);
                                } else if (buttons[i].targetChar != null) {
                                    if (!buttons[i].started) {
                                        // Only targets with clanId of 0 or more get actionType2
                                        // set and held item 49.
                                        if (buttons[i].targetChar.clanId >= 0) {
                                            Char target;
                                            target = buttons[i].targetChar;
                                            target.actionType2 = 4;
                                            target = buttons[i].targetChar;
                                            target.setHeldItem(49);
                                        }

                                        GameScene.addHitEffect(buttons[i].targetChar.posX, buttons[i].targetChar.posY - (buttons[i].targetChar.cameraHeight >> 1)
                                        		, facing);
                                        buttons[i].started = true;
                                    }

                                    ImagePainter.drawImage(canvas, buttons[i].getDelay(), buttons[i].targetChar.posX, buttons[i].targetChar.posY
                                    		, 0, 33);
                                }

                                // Each call advances the entry one frame; an animation of 6 frames
                                // is removed after six calls.
                                ++buttons[i].frameIndex;
                                if (buttons[i].frameIndex >= buttons[i].animation.frames.length) {
                                    buttons[i] = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // The slot advances only on even game ticks; with 4 frames, the index reaches 4
                // after four even ticks and the slot resets to idle.
                if (currentShape >= 0 && currentBlock != null) {
                    ImagePainter.drawImage(canvas, currentBlock.frames[currentShape].imageId, posX + currentBlock.frames[currentShape].offsetX
                    		, posY + currentBlock.frames[currentShape].offsetY, 0, 3);
                    if (GameCanvas.gameTick % 2 == 0) {
                        ++currentShape;
                        if (currentShape >= currentBlock.frames.length) {
                            currentShape = -1;
                            currentBlock = null;
                        }
                    }
                }

                // Second looping slot, with the same even-tick stepping and reset as the one
                // above.
                if (currentRotation >= 0 && effect != null) {
                    ImagePainter.drawImage(canvas, effect.frames[currentRotation].imageId, posX + effect.frames[currentRotation].offsetX
                    		, posY + effect.frames[currentRotation].offsetY, 0, 3);
                    if (GameCanvas.gameTick % 2 == 0) {
                        ++currentRotation;
                        if (currentRotation >= effect.frames.length) {
                            currentRotation = -1;
                            effect = null;
                        }
                    }
                }

                // The burning image is lifted by barOffset above the character position.
                if (burning) {
                    if (blinkTicks < 2) {
                        ImagePainter.drawImage(canvas, 1366, posX, posY - barOffset, 0, 3);
                    } else if (blinkTicks < 4) {
                        ImagePainter.drawImage(canvas, 1367, posX, posY - barOffset, 0, 3);
                    } else if (blinkTicks < 8) {
                        ImagePainter.drawImage(canvas, 1368, posX, posY - barOffset, 0, 3);
                    } else if (GameCanvas.gameTick % 2 == 0) {
                        ImagePainter.drawImage(canvas, 1369, posX, posY - barOffset, 0, 3);
                    } else {
                        ImagePainter.drawImage(canvas, 1370, posX, posY - barOffset, 0, 3);
                    }
                }

                // An overlay failure is printed and swallowed so the effects and backdrop still
                // draw.
                try {
                    if (overlay != null) {
                        overlay.paint(canvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Kinds 1 and 6 skip the character effect list.
                if (kind != 1 && kind != 6) {
                    for (i = 0; i < effects.size(); ++i) {
                        ((CharEffect) effects.elementAt(i)).paint(canvas);
                    }
                }

                // The backdrop is drawn last of all.
                drawBackdrop(canvas, posX, posY);
            }
        }

    }

    /**
     * Draws a 26 by 4 pixel bar where fill is currentHitpoints * 26 / animFrame, so animFrame acts
     * as the maximum; 50 of 200 gives 6 pixels. animFrame must be nonzero or the division throws
     * ArithmeticException.
     */
    public final void drawHpBar(GameGraphics canvas, int centerX, int w) {
		int fill = currentHitpoints * 26 / animFrame;
		// Kinds other than 5 and 14 show at least 2 pixels even when nearly empty; kinds 5 and 14
		// always show an empty fill.
		if (kind != 5 && kind != 14 && fill < 2) {
			fill = 2;
		} else if (kind == 5 || kind == 14) {
			fill = 0;
		}

		// A fill above 26, as when currentHitpoints exceeds animFrame, is shown as empty rather
		// than full.
		if (fill > 26) {
			fill = 0;
		}

		// Three passes over the same rectangle: full-width background, the fill in the name color,
		// then the outline on top.
		canvas.setColor(16777215);
		canvas.fillRect(centerX, w, 26, 4);
		canvas.setColor(getNameColor());
		canvas.fillRect(centerX, w, fill, 4);
		canvas.setColor(0);
		canvas.drawRect(centerX, w, 26, 4);
	}

    
    /**
     * Returns three weapon image ids only while charging with item 485 of upgrade 3 or more in
     * slots[4]; otherwise null. The && order keeps slots[4] unread when not charging.
     */
    private int[] getWeaponFrameIds() {
        int[] frames = null;
        if (chargingAttack
        		&& slots[4].template.id == 485
        		&& slots[4].upgrade >= 3) {
            frames = new int[]{2094, 2095, 2096};
        }
        return frames;
    }

    /**
     * Body image ids used while charging; null otherwise.
     */
    private int[] getMountedBodyIds() {
        int[] frames = null;
        if (chargingAttack) {
            frames = new int[]{2082, 2083, 2084, 2089};
        }
        return frames;
    }

    /**
     * Body image ids used while casting; null otherwise.
     */
    private int[] getFlyingBodyIds() {
        int[] frames = null;
        if (casting) {
            frames = new int[]{2085, 2086, 2087, 2088};
        }
        return frames;
    }

    /**
     * Returns a four-step cycle of image ids for weapons 420, 421 and 422, where the second image
     * repeats as the fourth; casting or charging selects the alternate set. For weaponId 421 while
     * casting the result is {2035, 2036, 2037, 2036}. Any other id, or -1, gives null.
     */
    public final int[] getWeaponAnimFrames() {
        int[] frames = null;
        short weaponId = -1;
        // The local player's weapon comes from equipment[12], which stays -1 when that slot is
        // empty; others use actionId.
        if (isLocalPlayer) {
            if (equipment[12] != null) {
                weaponId = equipment[12].template.id;
            }
        } else {
            weaponId = actionId;
        }

        if (weaponId == -1) {
            return null;
        } else {
            if (weaponId == 420) {
                if (!casting && !chargingAttack) {
                    frames = new int[]{1635, 1636, 1637, 1636};
                } else {
                    frames = new int[]{2029, 2030, 2031, 2030};
                }
            } else if (weaponId == 421) {
                if (!casting && !chargingAttack) {
                    frames = new int[]{1652, 1653, 1654, 1653};
                } else {
                    frames = new int[]{2035, 2036, 2037, 2036};
                }
            } else if (weaponId == 422) {
                if (!casting && !chargingAttack) {
                    frames = new int[]{1655, 1656, 1657, 1656};
                } else {
                    frames = new int[]{2032, 2033, 2034, 2033};
                }
            }

            return frames;
        }
    }

    /**
     * Maps appearance.colorGroup pairs 1-2, 3-4 and 5-6 to three colors and any other group to the
     * default; appearance must be non-null.
     */
    public final int getNameColor() {
        int color = 9145227; 
        if (appearance.colorGroup != 1 && appearance.colorGroup != 2) {
            if (appearance.colorGroup != 3 && appearance.colorGroup != 4) {
                if (appearance.colorGroup == 5 || appearance.colorGroup == 6) {
                    color = 7443811;
                }
            } else {
                color = 33023;
            }
        } else {
            color = 16711680;
        }

        return color;
    }

    /**
     * Draws the name above the head, 5 pixels higher than the title font height, or 10 pixels for
     * the local player's partner.
     */
    public final void drawTitle(GameGraphics canvas) {
        if (isOnScreen()) {

            if (Char.getInstance().partner == null
                    || !Char.getInstance().partner.equals(this)) {
                Fonts.labelFont.drawString(canvas, displayName, posX, posY - cameraHeight
                		- Fonts.titleFont.getHeight() - 5, 2, Fonts.normalStyle);
                return;
            }

            if (Char.getInstance().partner != null
                    && Char.getInstance().partner.equals(this)) {
                Fonts.labelFont.drawString(canvas, displayName, posX, posY - cameraHeight
                		- Fonts.titleFont.getHeight() - 10, 2, Fonts.normalStyle);
            }


        }
    }

    public final void drawOverheadText(GameGraphics canvas) {
		// The offset starts at cameraHeight + 5 and gains 15 while casting or charging; with
		// cameraHeight 32 and casting it is 52. Each line drawn below adds its height plus 1 so
		// the next line stacks above it.
		int xLabelOffset = cameraHeight + 5 + (!casting && !chargingAttack ? 0 : 15);
		// A dying character other than the local player shows no overhead text.
		if (!dying || isLocalPlayer) {
			// Set only when a name line is drawn; chat text is shown only in that case.
			boolean message = false;

			if (isLocalPlayer) {
	            GameScene.getInstance();
	            // The local player's name shows only outside view mode 1 and with no npc, partner,
	            // head or selected item linked; in view mode 1 an on or off state label is drawn
	            // instead and chat is hidden.
	            if (GameScene.viewMode != 1) {

					if (npcLink == null && partner == null && head == null && selectedItem == null
							){
						message = true;
						xLabelOffset += Fonts.lineFont.getHeight();
						if (!selected) {
							Fonts.normalFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
						} else {
							Fonts.highlightFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
						}

						++xLabelOffset;
					}
				} else {
					if (!GameScene.getInstance().toggled) {
						xLabelOffset += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(canvas, Texts.stateOffText, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
					} else {
						xLabelOffset += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(canvas, Texts.stateOnText, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
					}

					++xLabelOffset;
				}
			} else if (Char.getInstance().partner != null && Char.getInstance().partner.equals(this)) {
				message = true;
				xLabelOffset += 5;
				drawHpBar(canvas, posX - 13, posY - xLabelOffset);
				xLabelOffset += Fonts.lineFont.getHeight();
				if (!selected) {
					Fonts.normalFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
				} else {
					Fonts.highlightFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
				}

				++xLabelOffset;
			} else if (clearPath) {
				message = true;
				xLabelOffset += Fonts.lineFont.getHeight();
				if (!selected) {
					Fonts.normalFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
				} else {
					Fonts.highlightFont.drawString(canvas, displayName, posX, posY - xLabelOffset, 2, Fonts.normalStyle);
				}

				++xLabelOffset;
			}

			// The relation label shows when this clanId is the negation of the local player's; for
			// local clanId 7 it appears on a character with clanId -7.
			if (clanId == -Char.getInstance().clanId) {
				xLabelOffset += Fonts.lineFont.getHeight();
				Fonts.labelFont.drawString(canvas, new StringBuffer(String.valueOf(Texts.relationPrefix))
						.append(" ")
						.append(Char.getInstance().displayName)
						.append(" ")
						.append(Texts.relationSuffix)
						.toString(),
						posX, posY - xLabelOffset, 2, Fonts.normalStyle);
				++xLabelOffset;
			}

			if (!chatText.equals("") && message) {
				// The chat line rises by one pixel less than a full line height.
				xLabelOffset += Fonts.lineFont.getHeight() - 1;
				int iconShift = 0;
				// A positive chatStyle shifts the text 5 pixels right to leave room for an icon,
				// and styles 2, 3 and 4 draw one at its left edge.
				if (chatStyle > 0) {
					iconShift = 5;
				}

				Fonts.highlightFont.drawString(canvas, chatText, posX + iconShift, posY - xLabelOffset, 2, Fonts.chatStyle);
				if (chatStyle == 3) {
					// The icon x is posX minus half the text width minus (7 - shift); for a 40
					// pixel wide text with shift 5 that is posX - 22.
					ImagePainter.drawImage(canvas, 1215, posX - (Fonts.highlightFont.getWidth(chatText) / 2 + (7 - iconShift)), posY
							- xLabelOffset + 1, 0, 17);
				} else if (chatStyle == 4) {
					ImagePainter.drawImage(canvas, 1216, posX - (Fonts.highlightFont.getWidth(chatText) / 2 + (7 - iconShift)), posY
							- xLabelOffset + 1, 0, 17);
				} else if (chatStyle == 2) {
					ImagePainter.drawImage(canvas, 1217, posX - (Fonts.highlightFont.getWidth(chatText) / 2 + (7 - iconShift)), posY
							- xLabelOffset + 1, 0, 17);
				}

				++xLabelOffset;
			}

			// Directions 1 to 29, 31 to 59 and 61 to 89 each pick an icon, all raised by entry 4
			// of image 1117's data; 30, 60 and values outside these ranges fall through to the
			// clan icons.
			if (direction > 0 && direction < 30) {
				xLabelOffset += ImagePainter.imageData[1117][4];
				ImagePainter.drawImage(canvas, 1117, posX, posY - xLabelOffset, 0, 17);
			} else if (direction > 30 && direction < 60) {
				xLabelOffset += ImagePainter.imageData[1117][4];
				ImagePainter.drawImage(canvas, 1126, posX, posY - xLabelOffset, 0, 17);
			} else if (direction > 60 && direction < 90) {
				xLabelOffset += ImagePainter.imageData[1117][4];
				ImagePainter.drawImage(canvas, 1118, posX, posY - xLabelOffset, 0, 17);
			} else if (clanId >= 0) {
				if (lastSentY >= 0) {
					xLabelOffset += ImagePainter.imageData[1122][4];
					ImagePainter.drawImage(canvas, 1122, posX, posY - xLabelOffset, 0, 17);
				} else if (combatStyle == 3) {
					xLabelOffset += ImagePainter.imageData[1121][4];
					ImagePainter.drawImage(canvas, 1121, posX, posY - xLabelOffset, 0, 17);
				} else if (combatStyle == 2) {
					xLabelOffset += ImagePainter.imageData[1124][4];
					ImagePainter.drawImage(canvas, 1124, posX, posY - xLabelOffset, 0, 17);
				} else if (combatStyle == 1) {
					xLabelOffset += ImagePainter.imageData[1123][4];
					ImagePainter.drawImage(canvas, 1123, posX, posY - xLabelOffset, 0, 17);
				} else if (combatStyle == 4) {
					xLabelOffset += ImagePainter.imageData[1240][4];
					ImagePainter.drawImage(canvas, 1240, posX, posY - xLabelOffset, 0, 17);
				} else if (combatStyle == 5) {
					xLabelOffset += ImagePainter.imageData[1241][4];
					ImagePainter.drawImage(canvas, 1241, posX, posY - xLabelOffset, 0, 17);
				} else if (guildRank > 0) {
					xLabelOffset += ImagePainter.imageData[1116][4];
					ImagePainter.drawImage(canvas, 1116, posX, posY - xLabelOffset, 0, 17);
				}
			}

		}
	}

}
