/*
 * Draws one avatar per call by stacking sprites from four part sets, chosen through headIndex,
 * bodyIndex, attackTimer and actionCode and placed with per-frame offsets from the shared static
 * anchorOffsets table. drawCharacter takes exactly one path, in this priority: state 14, dead,
 * attacking, casting, and otherwise the default layered pose. Slot 4's item id and level pick the
 * sprite family within the attacking and casting paths. Animation counters (bubbleFrame,
 * attackFrame, castFrame, stepIndex) are fields that advance during drawing, so their pace follows
 * how often drawCharacter runs and the value of GameClock.ticks. getHeight turns bodyIndex into
 * the key passed to Sprites.height when lifting the head and body sprites.
 */
package game;

public class Avatar extends Entity {

    public Avatar leader;
    public Avatar follower;
    /**
     * Picks which 3-pixel row of Assets.sparkImage is drawn: the source y passed to drawRegion is
     * frameIndex2 * 3.
     */
    private int frameIndex2 = 0;
    public long timestamp;
    /**
     * overlayX and lastStuckY give the spot where the slot-4 overlay sprite is drawn in state 14
     * and after an attack finishes, independent of posX and posY.
     */
    private int overlayX;
    private int lastStuckY;
    /**
     * Anchor point for every sprite in drawCharacter; part offsets are added to posX (or
     * subtracted when facing is not 1) and subtracted from posY.
     */
    public int posX = 24;
    public int posY = 24;
    /**
     * Selects the animation branch; 1 and 6, 2 and 10, and 3 and 4 are tested as pairs for bob and
     * bubble timing, and 14 takes its own path. The default 5 matches none of the bubble-advance
     * pairs.
     */
    public int state = 5;
    /**
     * Only the value 1 selects the right-facing draws; any other value takes the mirrored
     * branches, and it is also multiplied into horizontal shifts such as shiftX = -5 * facing.
     */
    public int facing = 1;
    /**
     * Passed to pickSound, whose result replaces the head part set when that set fails validation.
     */
    public int attackCooldown;
    public int combo;
    public int combatLevel;
    public int extraOffsetX;
    public int extraOffsetY;
    public int extraOffsetZ;
    public int auxWidth;
    public int auxX;
    public int anchor;
    public boolean isLocal;
    /**
     * First index into anchorOffsets in the default pose; the attacking and casting paths read
     * anchorOffsets[0] for the head no matter what frame holds.
     */
    public int frame;
    public boolean attacking = false;
    public boolean casting = false;
    /**
     * When true while neither attacking nor casting, the default pose first draws the slot-4
     * overlay at overlayX, lastStuckY.
     */
    public boolean attackFinished;
    /**
     * Only read in the right-facing branch for item 485 at level 2 or more, where it swaps the leg
     * sprite to 2057 and moves head and body 3 left and 1 up.
     */
    private boolean charging;
    /**
     * Slot 11, when present, overrides the head part set and rewrites headIndex, so the change
     * outlasts this frame.
     */
    public ItemSlot[] equipSlots;
    /**
     * Only index 4 is read here; its item id and level drive every sprite-family choice below, so
     * the paths that read it expect it to be non-null.
     */
    public ItemSlot[] slots = new ItemSlot[5];
    /**
     * Cycles through the array from getBubbleSprites, wrapping to 0 once it reaches the array
     * length.
     */
    public int bubbleFrame;
    /**
     * Shared frame counter for the cast-effect and chant-effect lists; each list that is non-null
     * steps it and wraps it against its own length.
     */
    private int attackFrame;
    /**
     * Stepped and wrapped against getGuardEffectIds while casting.
     */
    private int castFrame;
    public boolean dead;
    /**
     * Indexed [frame][part][field]: part 0 pairs with the head set, 1 with the body set, 2 with
     * the attackTimer set and 3 with the actionCode set; field 0 picks the frame inside the part
     * set and fields 1 and 2 give the x and y offsets.
     */
    public static int[][][] anchorOffsets;
    /**
     * When true, sprite 290 is drawn last, on top of whatever path ran, including the dead and
     * state 14 paths.
     */
    public boolean glowing;
    /**
     * Index into Assets.partSets; may be overwritten from equipSlots[11].
     */
    public short headIndex;
    /**
     * Index into Assets.partSets for the body layer, and also the key getHeight switches on.
     */
    public short bodyIndex;
    public short attackTimer;
    public short actionCode;
    /**
     * delta, bias, handOffsetX and handOffsetY start at 0 and are added to the head and body
     * positions in the attacking and casting paths; delta and handOffsetX are multiplied by
     * facing, so they flip with direction.
     */
    private int delta = 0;
    private int bias = 0;
    private int handOffsetX = 0;
    private int handOffsetY = 0;
    /**
     * Walk or run step, 0 to 3, indexing the four-entry sprite and spark-height arrays; being a
     * field, it keeps its last value in states that do not set it.
     */
    private int stepIndex = 0;
    /**
     * Four leg sprites, indexed by stepIndex, for the running cast pose when slot 4 holds item 443
     * below level 3.
     */
    private int[] castSprites = {
        1715, 1737, 1714, 1738
    };

    /**
     * Selects each part set, validates the head set, advances the animation counters, then draws
     * one of the state-specific sprite stacks; later draws land over earlier ones, so the order of
     * calls inside each branch sets the layering.
     */
    private void drawCharacter(Painter painter) {
        try {
            // All four sets are read before any branch, so an out-of-range index throws at once
            // and the whole frame is skipped by the catch below.
            PartSet headSet = Assets.partSets[headIndex];
            PartSet bodySet = Assets.partSets[bodyIndex];
            PartSet attackSet = Assets.partSets[attackTimer];
            PartSet actionSet = Assets.partSets[actionCode];
            // The equipment override comes before validation so an equipped item's part set is
            // checked like any other.
            if (equipSlots != null
                    && equipSlots[11] != null) {
                headSet = Assets.partSets[equipSlots[11].item.partSet];
                headIndex = equipSlots[11].item.partSet;
            }
            // The head set is kept only if it has at least 8 frames and every frame is non-null
            // with a loaded sprite; otherwise the set from pickSound(attackCooldown) is used. This
            // must run before the bubble lookup, which reads headSet.frames.
            if (headSet.frames == null || headSet.frames.length < 8) {
                headSet = pickSound(attackCooldown);
            } else {
                for (int i = 0; i < headSet.frames.length; i++) {
                    if (headSet.frames[i] == null
                            || !Sprites.isLoaded(headSet.frames[i].sprite)) {
                        headSet = pickSound(attackCooldown);
                        break;
                    }
                }
            }
            // Speech bubble frames exist only for head frames whose sprite id is above 4
            int[] bubbles = (headSet.frames[anchorOffsets[frame][0][0]].sprite <= 4
                    ? null : headSet.frames[anchorOffsets[frame][0][0]].sprite <= 4
                    ? null : getBubbleSprites());
            // The bubble advances every 10th tick in states 1 and 6, every 2nd tick in states 2
            // and 10, and every 3rd tick in states 3 and 4; for example, state 1 at tick 30
            // advances because 30 % 10 == 0, while tick 31 does not.
            if (((state == 1 || state == 6) && GameClock.ticks % 10 == 0
                    || (state == 2 || state == 10) && GameClock.ticks % 2 == 0
                    || GameClock.ticks % 3 == 0 && (state == 4 || state == 3))
                    && bubbles != null) {
                bubbleFrame++;
                if (bubbleFrame >= bubbles.length) {
                    bubbleFrame = 0;
                }
            }
            // State 14 draws the optional slot-4 overlay and then sprite 1040 at the avatar
            // position, and skips all part-set drawing.
            if (state == 14) {
                if (isSpecialB()) {
                    // Level below 2 picks the first sprite of each pair and level 2 or more picks
                    // the second; items other than 485 and 524 draw no overlay.
                    if (slots[4].item.id == 485) {
                        if (slots[4].level < 2) {
                            Sprites.draw(painter, 1800, overlayX, lastStuckY, 2, 33);
                        } else {
                            Sprites.draw(painter, 2063, overlayX, lastStuckY, 2, 33);
                        }
                    } else if (slots[4].item.id == 524) {
                        if (slots[4].level < 2) {
                            Sprites.draw(painter, 2064, overlayX, lastStuckY, 2, 33);
                        } else {
                            Sprites.draw(painter, 2068, overlayX, lastStuckY, 2, 33);
                        }
                    }
                }
                Sprites.draw(painter, 1040, posX, posY, 0, 33);
            } else if (dead) {
                // A dead avatar is drawn only when isLocal is set; other dead avatars show nothing
                // except a possible glow.
                if (isLocal) {
                    // For one tick in every 50 (remainder 48) the alternate sprite 1196 is drawn,
                    // otherwise 1195, both 18 above posY.
                    if (GameClock.ticks % 50 != 48 && GameClock.ticks % 50 != 90) {
                        Sprites.draw(painter, 1195, posX, posY - 18, 0, 3);
                    } else {
                        Sprites.draw(painter, 1196, posX, posY - 18, 0, 3);
                    }
                }
            } else {
                // bob and castBob shift sprites vertically for the step cycle, shiftX moves the
                // head sideways in state 3, and lift raises head and body while casting in state
                // 3.
                int bob = 0;
                int castBob = 0;
                int shiftX = 0;
                int lift = 0;
                int[] castEffects;
                // Runs on every live path, attacking or not, so attackFrame keeps stepping
                // whenever getCastEffectIds returns a list.
                if ((castEffects = getCastEffectIds()) != null) {
                    attackFrame++;
                    if (attackFrame >= castEffects.length) {
                        attackFrame = 0;
                    }
                }
                // Attacking takes precedence over casting; with neither set, the default pose
                // below is drawn.
                if (attacking) {
                    // The item in slot 4 picks the sprite family; ids other than 485 and 524 draw
                    // nothing while attacking.
                    if (slots[4].item.id == 485) {
                        if (slots[4].level < 2) {
                            if (state == 1 || state == 6) {
                                // Over 20 ticks, remainders 13 to 19 give bob 1, so the body dips
                                // for 7 of every 20 ticks; in states 2 and 10, remainders 4 and 5
                                // of 6 give bob 1.
                                bob = GameClock.ticks % 20 > 12 ? 1 : 0;
                            } else if (state == 2 || state == 10) {
                                bob = GameClock.ticks % 6 > 3 ? 1 : 0;
                            }
                            // In state 3 the head moves 5 pixels toward the back, for example posX
                            // - 5 when facing is 1 and posX + 5 when it is -1.
                            if (state == 3) {
                                shiftX = -5 * facing;
                            }
                            // Draw order is leg sprite, then head, then body; the left-facing copy
                            // repeats the same positions with 2 in place of 0 for the fifth
                            // argument.
                            if (facing == 1) {
                                if (state == 3) {
                                    Sprites.draw(painter, 1711, posX,
                                            posY + 2, 0,
                                            33);
                                } else {
                                    Sprites.draw(painter, (bob == 0 ? 1709 : 1710), posX,
                                            posY, 0, 33);
                                }
                                // Head y is posY minus the frame-0 head anchor height, plus the
                                // head frame's own y offset, minus 12, plus bob and bias.
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                // The body is lifted by Sprites.height of the getHeight key plus
                                // 8; for bodyIndex 8 the key is 114.
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                            } else {
                                if (state == 3) {
                                    Sprites.draw(painter, 1711, posX,
                                            posY + 2, 2,
                                            33);
                                } else {
                                    Sprites.draw(painter, (bob == 0 ? 1709 : 1710), posX,
                                            posY, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 2, 33);
                            }
                        } else {
                            if (state == 1 || state == 6) {
                                bob = GameClock.ticks % 20 > 12 ? 1 : 0;
                            } else if (state == 2 || state == 10) {
                                bob = GameClock.ticks % 6 > 3 ? 1 : 0;
                            }
                            if (state == 3) {
                                shiftX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (state == 3) {
                                    Sprites.draw(painter, 2057, posX,
                                            posY + 2,
                                            0, 33);
                                } else if (!charging) {
                                    Sprites.draw(painter, (bob == 0 ? 2056 : 2055), posX,
                                            posY, 0, 33);
                                } else {
                                    Sprites.draw(painter, 2057, posX,
                                            posY, 0, 33);
                                }
                                // The cast effect is drawn only in state 2 (not 10), 25 pixels
                                // behind the avatar, x - 25 when facing right and x + 25 when
                                // facing left.
                                if (state == 2 && castEffects != null) {
                                    Sprites.draw(painter, castEffects[attackFrame], posX - 25, posY - 2, 0, 33);
                                }
                                if (!charging) {
                                    Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                    Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                                } else {
                                    // Charging moves both head and body 3 left and 1 up from their
                                    // usual spots.
                                    Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing - 3, posY - 1 - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                    Sprites.draw(painter, getBodySprite(), posX - 3 + handOffsetX * facing, posY - 1 - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                                }
                            } else {
                                if (state == 3) {
                                    Sprites.draw(painter, 2057, posX,
                                            posY + 2, 2,
                                            33);
                                } else if (!charging) {
                                    Sprites.draw(painter, (bob == 0 ? 2056 : 2055), posX,
                                            posY, 2, 33);
                                } else {
                                    Sprites.draw(painter, 2057, posX,
                                            posY, 2, 33);
                                }
                                if (state == 2 && castEffects != null) {
                                    Sprites.draw(painter, castEffects[attackFrame], posX + 25, posY - 2, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 2, 33);
                            }
                        }
                    } else if (slots[4].item.id == 524) {
                        if (slots[4].level < 2) {
                            if (state == 1 || state == 6) {
                                bob = GameClock.ticks % 20 > 12 ? 1 : 0;
                            } else if (state == 2 || state == 10) {
                                bob = GameClock.ticks % 6 > 3 ? 1 : 0;
                            }
                            if (state == 3) {
                                shiftX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (state == 3) {
                                    Sprites.draw(painter, 2066, posX,
                                            posY + 2, 0,
                                            33);
                                } else {
                                    Sprites.draw(painter, (bob == 0 ? 2064 : 2065), posX,
                                            posY, 0, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                            } else {
                                if (state == 3) {
                                    Sprites.draw(painter, 2066, posX,
                                            posY + 2, 2,
                                            33);
                                } else {
                                    Sprites.draw(painter, (bob == 0 ? 2064 : 2065), posX,
                                            posY, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 2, 33);
                            }
                        } else if (slots[4].level >= 2
                                && slots[4].level < 4) {
                            int[] chantEffects;
                            // The chant list shares attackFrame with the cast list above, so when
                            // both are non-null the counter steps twice in one call and wraps
                            // against the chant length.
                            if ((chantEffects = getChantEffectIds()) != null) {
                                attackFrame++;
                                if (attackFrame >= chantEffects.length) {
                                    attackFrame = 0;
                                }
                            }
                            if (state == 1 || state == 6) {
                                bob = GameClock.ticks % 20 > 12 ? 1 : 0;
                            } else if (state == 2 || state == 10) {
                                bob = GameClock.ticks % 6 > 3 ? 1 : 0;
                            }
                            if (state == 3) {
                                shiftX = -5 * facing;
                            }
                            // States 4, 2/10 and 1/6 all draw the same bobbing pair 2068/2069;
                            // state 3 draws the still sprite 2070, 2 lower.
                            if (facing == 1) {
                                if (state == 3) {
                                    Sprites.draw(painter, 2070, posX,
                                            posY + 2,
                                            0, 33);
                                } else if (state == 4) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                            } else {
                                if (state == 3) {
                                    Sprites.draw(painter, 2070, posX,
                                            posY + 2, 2,
                                            33);
                                }
                                if (state == 4) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 2, 33);
                            }
                        } else {
                            // Top tier of item 524: same body sprites as the middle tier, plus two
                            // copies of the current chant effect on either side of the avatar.
                            int[] chantEffects;
                            if ((chantEffects = getChantEffectIds()) != null) {
                                attackFrame++;
                                if (attackFrame >= chantEffects.length) {
                                    attackFrame = 0;
                                }
                            }
                            if (state == 1 || state == 6) {
                                bob = GameClock.ticks % 20 > 12 ? 1 : 0;
                            } else if (state == 2 || state == 10) {
                                bob = GameClock.ticks % 6 > 3 ? 1 : 0;
                            }
                            if (state == 3) {
                                shiftX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (state == 3) {
                                    Sprites.draw(painter, 2070, posX,
                                            posY + 2, 0,
                                            33);
                                    // In state 3 the effects sit at x + 13, y - 17 and x - 24, y +
                                    // 2; the other states use x + 15 and x - 27 at posY.
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 13, posY - 17, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 24, posY + 2, 0, 33);
                                } else if (state == 4) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 27, posY, 0, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 27, posY, 0, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 27, posY, 0, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 0, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 0, 33);
                            } else {
                                if (state == 3) {
                                    Sprites.draw(painter, 2070, posX,
                                            posY + 2, 2,
                                            33);
                                    // The mirrored state 3 placement is x - 12, y - 17 and x + 25,
                                    // y + 3, not an exact negation of the right-facing offsets.
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 12, posY - 17, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 25, posY + 3, 2, 33);
                                }
                                if (state == 4) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 27, posY, 2, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 27, posY, 2, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (bob == 0 ? 2068 : 2069), posX,
                                            posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(painter, chantEffects[attackFrame], posX + 27, posY, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + shiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 + bob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 8 + bob + handOffsetY, 2, 33);
                            }
                        }
                    }
                } else if (casting) {
                    // Casting steps castFrame through the guard effect list, then sets stepIndex
                    // and castBob from the tick count before drawing.
                    int[] guardEffects;
                    if ((guardEffects = getGuardEffectIds()) != null) {
                        castFrame++;
                        if (castFrame >= guardEffects.length) {
                            castFrame = 0;
                        }
                    }
                    // Standing states give stepIndex 0 or 1 and castBob 0 or -1; since the head y
                    // subtracts castBob, -1 moves it 1 pixel down.
                    if (state == 1 || state == 6) {
                        stepIndex = GameClock.ticks % 20 > 12 ? 1 : 0;
                        castBob = -stepIndex;
                    } else if (state == 2 || state == 10) {
                        // The run cycle spans 12 ticks: remainders 0 to 3 give step 0 and bob 0, 4
                        // to 6 give step 1 and bob 2, 7 to 9 give step 2 and bob 4, and 10 to 11
                        // give step 3 and bob 2; for example, tick 45 gives remainder 9, so the
                        // leg sprite sits 4 higher.
                        if (GameClock.ticks % 12 <= 3) {
                            stepIndex = 0;
                        } else if (GameClock.ticks % 12 <= 6) {
                            stepIndex = 1;
                            castBob = 2;
                        } else if (GameClock.ticks % 12 <= 9) {
                            stepIndex = 2;
                            castBob = 4;
                        } else {
                            stepIndex = 3;
                            castBob = 2;
                        }
                    }
                    // runSprites serves item 523 and upgradedRunSprites serves item 443 at level 3
                    // or more, both indexed by stepIndex.
                    int[] runSprites = {
                        2050, 2053, 2049, 2052
                    };
                    int[] upgradedRunSprites = {
                        2075, 2078, 2074, 2079
                    };
                    // Spark heights per run step, rebuilt each call from the current posY;
                    // stepIndex 1 puts the right-facing spark at posY - 23.
                    int[] sparkYRight = {
                        posY - 22,
                        posY - 23, posY - 22,
                        posY - 23
                    };
                    int[] sparkYLeft = {
                        posY - 22,
                        posY - 23, posY - 22,
                        posY - 22
                    };
                    // State 3 shifts head and body 5 back and lifts them 5; other states shift
                    // them 3 back. Unlike the attack path, the casting shift also moves the body.
                    int castShiftX;
                    if (state == 3) {
                        castShiftX = -5 * facing;
                        lift = 5;
                    } else {
                        castShiftX = -3 * facing;
                    }
                    // Items 523 and 443 are the only casting families; any other slot-4 item draws
                    // nothing here.
                    if (slots[4].item.id == 523) {
                        if (facing == 1) {
                            // The actionCode part is drawn first, 10 above its default-pose
                            // height, so the legs, head and body land over it.
                            Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX + anchorOffsets[frame][3][1] + actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 0, 0);
                            if (state == 3) {
                                Sprites.draw(painter, 2051, posX,
                                        posY, 0, 33);
                            } else if (state == 4) {
                                Sprites.draw(painter, 2052, posX,
                                        posY, 0, 33);
                            } else if (state == 2 || state == 10) {
                                Sprites.draw(painter, runSprites[stepIndex], posX,
                                        posY - castBob, 0, 33);
                            } else if (state == 1 || state == 6) {
                                Sprites.draw(painter, (stepIndex == 0 ? 2047 : 2048), posX,
                                        posY, 0, 33);
                            }
                            Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 0, 17);
                            Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 0, 33);
                        } else {
                            // Mirrored placement subtracts both the anchor x and the frame's
                            // offsetX from posX, and uses 2 and 24 for the last two arguments.
                            Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX - anchorOffsets[frame][3][1] - actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 2, 24);
                            if (state == 3) {
                                Sprites.draw(painter, 2051, posX,
                                        posY, 2, 33);
                            } else if (state == 4) {
                                Sprites.draw(painter, 2052, posX,
                                        posY, 2, 33);
                            } else if (state == 2 || state == 10) {
                                Sprites.draw(painter, runSprites[stepIndex], posX,
                                        posY - castBob, 2, 33);
                            } else if (state == 1 || state == 6) {
                                Sprites.draw(painter, (stepIndex == 0 ? 2047 : 2048), posX,
                                        posY, 2, 33);
                            }
                            Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 2, 17);
                            Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 2, 33);
                        }
                    } else if (slots[4].item.id == 443) {
                        // Level 3 and up uses the upgraded sprites plus a 3 by 3 spark from
                        // sparkImage; lower levels use the castSprites set with no spark.
                        if (slots[4].level >= 3) {
                            if (facing == 1) {
                                Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX + anchorOffsets[frame][3][1] + actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                if (state == 3) {
                                    Sprites.draw(painter, 2077, posX,
                                            posY, 0, 33);
                                    // drawRegion copies a 3 by 3 block whose source row is
                                    // frameIndex2 * 3 to a point just ahead of the avatar; for
                                    // example, frameIndex2 2 reads from source y 6.
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (state == 4) {
                                    Sprites.draw(painter, 2076, posX,
                                            posY, 0, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (state == 2 || state == 10) {
                                    // Each run step moves the leg sprite up by castBob, and the
                                    // spark takes its matching height from sparkYRight.
                                    Sprites.draw(painter, upgradedRunSprites[stepIndex], posX,
                                            posY - castBob, 0, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX + 21, sparkYRight[stepIndex], 0);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (stepIndex == 0 ? 2073 : 2072), posX,
                                            posY, 0, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 0, 17);
                                Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 0, 33);
                            } else {
                                Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX - anchorOffsets[frame][3][1] - actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                if (state == 3) {
                                    Sprites.draw(painter, 2077, posX,
                                            posY, 2, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (state == 4) {
                                    Sprites.draw(painter, 2076, posX,
                                            posY, 2, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, upgradedRunSprites[stepIndex], posX,
                                            posY - castBob, 2, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX - 24, sparkYLeft[stepIndex], 0);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (stepIndex == 0 ? 2073 : 2072), posX,
                                            posY, 2, 33);
                                    painter.drawRegion(Assets.sparkImage, 0, frameIndex2 * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 2, 33);
                            }
                        } else {
                            // Below level 3 the layout matches the upgraded tier but uses sprites
                            // 1712 to 1717 and castSprites, and draws no spark.
                            if (facing == 1) {
                                Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX + anchorOffsets[frame][3][1] + actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                if (state == 3) {
                                    Sprites.draw(painter, 1716, posX,
                                            posY, 0, 33);
                                } else if (state == 4) {
                                    Sprites.draw(painter, 1717, posX,
                                            posY, 0, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, castSprites[stepIndex], posX,
                                            posY - castBob, 0, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (stepIndex == 0 ? 1712 : 1713), posX,
                                            posY, 0, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 0, 17);
                                Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 0, 33);
                            } else {
                                Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX - anchorOffsets[frame][3][1] - actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                if (state == 3) {
                                    Sprites.draw(painter, 1716, posX,
                                            posY, 2, 33);
                                } else if (state == 4) {
                                    Sprites.draw(painter, 1717, posX,
                                            posY, 2, 33);
                                } else if (state == 2 || state == 10) {
                                    Sprites.draw(painter, castSprites[stepIndex], posX,
                                            posY - castBob, 2, 33);
                                } else if (state == 1 || state == 6) {
                                    Sprites.draw(painter, (stepIndex == 0 ? 1712 : 1713), posX,
                                            posY, 2, 33);
                                }
                                Sprites.draw(painter, getHeadSprite(), posX + castShiftX + delta * facing, posY - anchorOffsets[0][0][2] + headSet.frames[anchorOffsets[0][0][0]].offsetY - 12 - lift - castBob + bias, 2, 17);
                                Sprites.draw(painter, getBodySprite(), posX + castShiftX + handOffsetX * facing, posY - Sprites.height(getHeight()) - 9 - lift - castBob + handOffsetY, 2, 33);
                            }
                        }
                    }
                } else if (facing == 1) {
                    // For item 485 or 524, level 1 or less picks the first overlay sprite and
                    // higher levels the second.
                    if (attackFinished && !attacking && !casting) {
                        if (slots[4].item.id == 485) {
                            if (slots[4].level <= 1) {
                                Sprites.draw(painter, 1800, overlayX, lastStuckY, 2, 33);
                            } else {
                                Sprites.draw(painter, 2063, overlayX, lastStuckY, 2, 33);
                            }
                        } else if (slots[4].item.id == 524) {
                            if (slots[4].level <= 1) {
                                Sprites.draw(painter, 2067, overlayX, lastStuckY, 2, 33);
                            } else {
                                Sprites.draw(painter, 2071, overlayX, lastStuckY, 2, 33);
                            }
                        }
                    }
                    // Bubble frames 0 and 2 have their own x offsets (-14 and -25); every other
                    // frame sits at posX - 22.
                    if (bubbles != null) {
                        if (bubbleFrame == 0) {
                            Sprites.draw(painter, bubbles[bubbleFrame], posX - 14, posY - 18, 0, 20);
                        } else if (bubbleFrame == 2) {
                            Sprites.draw(painter, bubbles[bubbleFrame], posX - 25, posY - 18, 0, 20);
                        } else {
                            Sprites.draw(painter, bubbles[bubbleFrame], posX - 22, posY - 18, 0, 20);
                        }
                    }
                    // Each part is placed at posX plus its anchor x plus its frame offsetX, and
                    // posY minus its anchor y plus its frame offsetY; for example, posX 24, anchor
                    // x 3 and offsetX 2 give x 29.
                    Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX + anchorOffsets[frame][3][1] + actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY, 0, 0);
                    Sprites.draw(painter, bodySet.frames[anchorOffsets[frame][1][0]].sprite, posX + anchorOffsets[frame][1][1] + bodySet.frames[anchorOffsets[frame][1][0]].offsetX, posY - anchorOffsets[frame][1][2] + bodySet.frames[anchorOffsets[frame][1][0]].offsetY, 0, 0);
                    // Outside state 2 one hand is drawn behind the head; state 2 instead draws
                    // drawRunningHand after the attack layer.
                    if (state != 2) {
                        drawHand(painter, posX + 7, posY - 2);
                    }
                    // The head goes after the body and before the attack layer, so the attack
                    // layer covers it.
                    Sprites.draw(painter, headSet.frames[anchorOffsets[frame][0][0]].sprite, posX + anchorOffsets[frame][0][1] + headSet.frames[anchorOffsets[frame][0][0]].offsetX, posY - anchorOffsets[frame][0][2] + headSet.frames[anchorOffsets[frame][0][0]].offsetY, 0, 0);
                    Sprites.draw(painter, attackSet.frames[anchorOffsets[frame][2][0]].sprite, posX + anchorOffsets[frame][2][1] + attackSet.frames[anchorOffsets[frame][2][0]].offsetX, posY - anchorOffsets[frame][2][2] + attackSet.frames[anchorOffsets[frame][2][0]].offsetY, 0, 0);
                    // Hand and eventAq positions differ between state 2 and the rest; these two
                    // calls come last, so they sit over every part layer.
                    if (state == 2) {
                        drawRunningHand(painter, posX - 14, posY - 2);
                        eventAq(painter, posX + 7, posY - 1);
                    } else {
                        drawHand(painter, posX - 7, posY - 2);
                        eventAq(painter, posX + 11, posY - 2);
                    }
                } else {
                    // Mirrored default pose: here level 0 or less picks the first overlay sprite,
                    // and any level above 0 picks the second.
                    if (attackFinished && !attacking && !casting) {
                        if (slots[4].item.id == 485) {
                            if (slots[4].level <= 0) {
                                Sprites.draw(painter, 1800, overlayX, lastStuckY, 2, 33);
                            } else {
                                Sprites.draw(painter, 2063, overlayX, lastStuckY, 2, 33);
                            }
                        } else if (slots[4].item.id == 524) {
                            if (slots[4].level <= 0) {
                                Sprites.draw(painter, 2067, overlayX, lastStuckY, 2, 33);
                            } else {
                                Sprites.draw(painter, 2071, overlayX, lastStuckY, 2, 33);
                            }
                        }
                    }
                    // Facing left, every bubble frame uses the single offset posX - 7.
                    if (bubbles != null) {
                        Sprites.draw(painter, bubbles[bubbleFrame], posX - 7, posY - 18, 2, 20);
                    }
                    // Mirrored parts subtract the anchor x and frame offsetX; the same example,
                    // posX 24, anchor 3 and offset 2, gives x 19.
                    Sprites.draw(painter, actionSet.frames[anchorOffsets[frame][3][0]].sprite, posX - anchorOffsets[frame][3][1] - actionSet.frames[anchorOffsets[frame][3][0]].offsetX, posY - anchorOffsets[frame][3][2] + actionSet.frames[anchorOffsets[frame][3][0]].offsetY, 2, 24);
                    Sprites.draw(painter, bodySet.frames[anchorOffsets[frame][1][0]].sprite, posX - anchorOffsets[frame][1][1] - bodySet.frames[anchorOffsets[frame][1][0]].offsetX, posY - anchorOffsets[frame][1][2] + bodySet.frames[anchorOffsets[frame][1][0]].offsetY, 2, 24);
                    if (state != 2) {
                        drawHand(painter, posX - 7, posY - 2);
                    }
                    Sprites.draw(painter, headSet.frames[anchorOffsets[frame][0][0]].sprite, posX - anchorOffsets[frame][0][1] - headSet.frames[anchorOffsets[frame][0][0]].offsetX, posY - anchorOffsets[frame][0][2] + headSet.frames[anchorOffsets[frame][0][0]].offsetY, 2, 24);
                    Sprites.draw(painter, attackSet.frames[anchorOffsets[frame][2][0]].sprite, posX - anchorOffsets[frame][2][1] - attackSet.frames[anchorOffsets[frame][2][0]].offsetX, posY - anchorOffsets[frame][2][2] + attackSet.frames[anchorOffsets[frame][2][0]].offsetY, 2, 24);
                    if (state == 2) {
                        drawRunningHand(painter, posX + 14, posY - 2);
                        eventAq(painter, posX - 3, posY - 2);
                    } else {
                        drawHand(painter, posX + 5, posY - 2);
                        eventAq(painter, posX - 7, posY - 2);
                    }
                }
            }
            // The glow sprite is drawn after whichever path ran, so it sits over everything else.
            if (!glowing) {
                return;
            }
            Sprites.draw(painter, 290, posX, posY, 0, 33);
        } catch (Exception exception) {
            // Drawing errors are ignored so one broken frame does not stop rendering
        }
    }

    /**
     * Maps bodyIndex to the key given to Sprites.height when lifting head and body in the
     * attacking and casting paths; for example, bodyIndex 9 returns 123.
     */
    private int getHeight() {
        switch (bodyIndex) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;
            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;
            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;
            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
        }
        // Any bodyIndex not listed gets 26, the same value as index 0.
        return 26;
    }

}
