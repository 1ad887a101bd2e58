/*
 * Draws one character for the current frame. It picks four sprite sets from Resources.spriteSets
 * by headId, bodyId, animId and skillEffect, and places their parts with the shared frameOffsets
 * table. Five branches decide what is drawn, tested in order: kind 14, dying, chargingAttack,
 * casting, and otherwise the plain body. Each call also advances the animation counters
 * animFrame3, tileCount and castFrame, and the chosen sprites depend on Game.tick, so calling it
 * once per tick sets the pace. getSpriteHeight turns bodyId into the number used to lift the upper
 * sprites in the charging and casting poses. Any exception ends the draw quietly, leaving whatever
 * was already painted.
 */
package d;

public class Player extends Entity {

    /**
     * Index 11 is read as a hat. When it holds an item, that item's template spriteSetId replaces
     * the head sprite set and is also written back into headId.
     */
    public Item[] equipment;
    /**
     * Only index 4 is read in this file. Its template id (485, 524, 523 or 443) and its level
     * choose the sprite ids for the charging, casting and released poses. The branches that read
     * it have no null check, so an empty slot throws, and the outer catch then ends the draw.
     */
    public Item[] slots = new Item[5];
    public Player child;
    public int gold;
    public int cooldown;
    /**
     * Selects the pose variant. The values tested here are 1 or 6, 2 or 10, 3, 4 and 14. The
     * default 5 matches none of the numbered cases, so the idle effect never advances and the
     * per-kind base sprites in the charging and casting branches are skipped.
     */
    public int kind = 5;
    public boolean dying;
    /**
     * posX and posY are the anchor that almost every sprite position is offset from. Both start at
     * 24.
     */
    public int posX = 24;
    public int posY = 24;
    public boolean hasOverlay;
    /**
     * Set only to 1 or something else in practice: 1 draws with flag 0 and adds part offsets; any
     * other value draws with flag 2 and subtracts them. It also scales several small shifts, such
     * as -5 * facing.
     */
    public int invulnTime;
    public int facing = 1;
    public boolean chargingAttack = false;
    public boolean casting = false;
    public boolean selected;
    public long lastUpdate;
    /**
     * Picks the 3-pixel row of Resources.particleImage drawn in the item 443 casting pose. For
     * example, attackTimer 2 reads from y = 6.
     */
    private int attackTimer = 0;
    public boolean attackReleased;
    public int dragX;
    public int dragY;
    public short headId;
    public short bodyId;
    public short animId;
    public short skillEffect;
    public boolean isLocalPlayer;
    public int frameId;
    public int animFrame3;
    private int castFrame;
    private int tileCount;
    private int fallCounter = 0;
    private int hatOffsetY = 0;
    private int offsetX = 0;
    private int dropCounter = 0;
    private int skillIndex = 0;
    /**
     * Four sprite ids indexed by skillIndex (0 to 3). They serve as the kind 2/10 base sprite when
     * casting with item 443 below level 3.
     */
    private int[] keyCodes = {1715, 1737, 1714, 1738};
    /**
     * In the item 485 charging pose at level 2 or more, this swaps the base sprite for 2057. When
     * facing is 1, it also shifts the two upper sprites 3 pixels left and 1 up.
     */
    private boolean flipped;
    public int bodyTextureId;
    public int hatStyle;
    public int hatSprite;
    /**
     * barX and barY place the bar sprites, such as 1800, 2063, 2067 and 2071. These are drawn for
     * kind 14 and for the released pose, always with flag 2.
     */
    private int barX;
    private int barY;
    public int frameCount2;

    // per frame and body part: part index, x offset, y offset
    public static int[][][] frameOffsets;

    /**
     * Only parts of the same frameOffsets entry are combined. Part 0 always indexes the head set,
     * 1 the body set, 2 the animation set and 3 the skill effect set. The charging and casting
     * branches read frame 0 for the head position no matter what frameId is.
     */
    private void drawCharacter(Painter canvas) {
        try {
            // Any id outside the range of Resources.spriteSets throws here, before anything is
            // drawn, and the catch at the end returns.
            SpriteSet characterTexture = Resources.spriteSets[headId];
            SpriteSet humanTexture = Resources.spriteSets[bodyId];
            SpriteSet otherTexture = Resources.spriteSets[animId];
            SpriteSet equipTexture = Resources.spriteSets[skillEffect];
            Item equipHat = null;
            // headId is overwritten as well as the local set. The hat's set therefore stays in
            // effect after the hat is removed, until something else resets headId.
            if (equipment != null && equipment[11] != null) {
                equipHat = equipment[11];
                characterTexture = Resources.spriteSets[equipHat.template.spriteSetId];
                headId = equipHat.template.spriteSetId;
            }

            // fall back to the default head set when this one is incomplete or not loaded
            if (characterTexture.parts == null || characterTexture.parts.length < 8) {
                // The length check has to come before the loop, because frameOffsets part indexes
                // are later used against parts without bounds checks. A set shorter than 8 entries
                // would otherwise fail on a later lookup.
                characterTexture = getFallbackSpriteSet(hatStyle);
            } else {
                // A single null part or unloaded sprite anywhere in the set swaps the whole set
                // for the fallback. Mixed sets are never drawn. The break stops after the first
                // swap so the fallback is fetched only once.
                for (int i = 0; i < characterTexture.parts.length; i++) {
                    if (characterTexture.parts[i] == null || !SpriteRenderer.isLoaded(characterTexture.parts[i].spriteId)) {
                        characterTexture = getFallbackSpriteSet(hatStyle);
                        break;
                    }
                }

            }

            // The idle effect frames are fetched only when the current head part's spriteId is
            // above 4. For example, a spriteId of 4 leaves weaponTextures null, so nothing below
            // advances animFrame3 or draws the idle effect.
            int[] weaponTextures = null;
            if (characterTexture.parts[frameOffsets[frameId][0][0]].spriteId > 4) {
                if (characterTexture.parts[frameOffsets[frameId][0][0]].spriteId <= 4) {
                    weaponTextures = null;
                } else {
                    weaponTextures = getIdleEffectFrames();
                }
            } else {
                weaponTextures = null;
            }

            // advance the idle effect animation at a pace that depends on the state
            if (((kind == 1 || kind == 6) && Game.tick % 10 == 0 || (kind == 2 || kind == 10) && Game.tick % 2 == 0) || (Game.tick % 3 == 0 && (kind == 4 || kind == 3))) {
                // With the tests above, kinds 1 and 6 step on every 10th tick, kinds 2 and 10 on
                // every 2nd, and kinds 3 and 4 on every 3rd. With 4 frames and kind 1, one full
                // cycle takes 40 ticks. Wrapping at the array length keeps animFrame3 a valid
                // index.
                if (weaponTextures != null) {
                    animFrame3++;
                    if (animFrame3 >= weaponTextures.length) {
                        animFrame3 = 0;
                    }
                }
            }

            // Kind 14 takes precedence over dying and every other flag. It draws an optional bar
            // sprite and then sprite 1040 at the anchor, with no body parts.
            if (kind == 14) {
                // The bar sprite is chosen only when isSpecialB() holds. Item 485 gives 1800 or
                // 2063, and item 524 gives 2064 or 2068, split at level 2. Any other item draws no
                // bar.
                if (isSpecialB()) {
                    if (slots[4].template.id == 485) {
                        if (slots[4].level < 2) {
                            SpriteRenderer.drawSprite(canvas, 1800, barX, barY, 2, 33);
                        } else {
                            SpriteRenderer.drawSprite(canvas, 2063, barX, barY, 2, 33);
                        }
                    } else if (slots[4].template.id == 524) {
                        if (slots[4].level < 2) {
                            SpriteRenderer.drawSprite(canvas, 2064, barX, barY, 2, 33);
                        } else {
                            SpriteRenderer.drawSprite(canvas, 2068, barX, barY, 2, 33);
                        }
                    }
                }
                SpriteRenderer.drawSprite(canvas, 1040, posX, posY, 0, 33);
            } else if (dying) {
                // A dying character is drawn only for the local player, 18 pixels above the
                // anchor. Sprite 1196 is used when Game.tick % 50 is 48, and 1195 on every other
                // tick.
                if (isLocalPlayer) {
                    if (Game.tick % 50 == 48 || Game.tick % 50 == 90) {
                        SpriteRenderer.drawSprite(canvas, 1196, posX, posY - 18, 0, 3);
                    } else {
                        SpriteRenderer.drawSprite(canvas, 1195, posX, posY - 18, 0, 3);
                    }
                }
            } else {

                // These hold per-call shifts: tileDropY for kind 3 in the charging pose,
                // castBlastOffsetY for the casting bob, and bobOffset for the charging bob. Each
                // starts at 0 on every call.
                int tileDropY = 0;
                int castBlastOffsetY = 0;
                int bobOffset = 0;
                int[] weaponFrames;

                // tileCount steps here on every call where weapon frames exist, whatever the pose.
                // The charge branch for item 524 at level 2 or more steps and wraps it again
                // against the charge frames. Its value is therefore only a valid index for
                // whichever list wrapped it last.
                if ((weaponFrames = getWeaponFrameIds()) != null) {
                    tileCount++;
                    if (tileCount >= weaponFrames.length) {
                        tileCount = 0;
                    }
                }

                // While charging, the branch taken depends only on slot 4's template id and level.
                // An id other than 485 or 524 draws nothing in this pose, apart from the final
                // overlay.
                if (chargingAttack) {
                    if (slots[4].template.id == 485) {

                        if (slots[4].level < 2) {
                            if (kind == 1 || kind == 6) {
                                // bobOffset is 1 on 7 of every 20 ticks (remainders 13 to 19) for
                                // kinds 1 and 6. For kinds 2 and 10 it is 1 on 2 of every 6 ticks
                                // (remainders 4 and 5). It switches the base sprite and lowers the
                                // upper sprites by one pixel.
                                bobOffset = (Game.tick % 20 > 12) ? 1 : 0;
                            } else if (kind == 2 || kind == 10) {
                                bobOffset = (Game.tick % 6 > 3) ? 1 : 0;
                            }

                            if (kind == 3) {
                                // For kind 3 the selectCode sprite moves 5 pixels against the
                                // facing direction. For example, facing 1 gives -5.
                                tileDropY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 1711, posX, posY + 2, 0, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 1709 : 1710, posX, posY, 0, 33);
                                }
                                // The y value stacks the head position of frame 0
                                // (frameOffsets[0][0][2] minus, head part dy plus), then a fixed
                                // -12, the bob and hatOffsetY. This keeps the top sprite aligned
                                // with the head set actually chosen above.
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                // This sprite sits heightOf(getSpriteHeight()) plus 8 pixels above
                                // the anchor. For example, bodyId 4 passes 58 to heightOf.
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                            } else {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 1711, posX, posY + 2, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 1709 : 1710, posX, posY, 2, 33);
                                }
                                // This mirrored copy adds the same x offsets as the facing 1 case.
                                // Only the flag passed to drawSprite changes.
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 2, 33);
                            }

                        } else {

                            // Item 485 at level 2 or more uses the 2055 to 2057 base sprites. For
                            // kind 2 it also adds the weapon frame 25 pixels behind the body, -25
                            // when facing is 1 and +25 otherwise.
                            if (kind == 1 || kind == 6) {
                                bobOffset = (Game.tick % 20 > 12) ? 1 : 0;
                            } else if (kind == 2 || kind == 10) {
                                bobOffset = (Game.tick % 6 > 3) ? 1 : 0;
                            }

                            if (kind == 3) {
                                tileDropY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2057, posX, posY + 2, 0, 33);
                                } else if (!flipped) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2056 : 2055, posX, posY, 0, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2057, posX, posY, 0, 33);
                                }

                                if (kind == 2) {
                                    if (weaponFrames != null) {
                                        // tileCount was wrapped against weaponFrames.length above,
                                        // so it is a valid index here.
                                        SpriteRenderer.drawSprite(canvas, weaponFrames[tileCount], posX - 25, posY - 2, 0, 33);
                                    }
                                }

                                if (!flipped) {
                                    SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                    SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing - 3, posY - 1 - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                    SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX - 3 + offsetX * facing, posY - 1 - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                                }
                            } else {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2057, posX, posY + 2, 2, 33);
                                } else if (!flipped) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2056 : 2055, posX, posY, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2057, posX, posY, 2, 33);
                                }

                                if (kind == 2) {
                                    if (weaponFrames != null) {
                                        SpriteRenderer.drawSprite(canvas, weaponFrames[tileCount], posX + 25, posY - 2, 2, 33);
                                    }
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 2, 33);
                            }

                        }

                    } else if (slots[4].template.id == 524) {

                        // Item 524 below level 2 mirrors the item 485 layout, using sprites 2064
                        // to 2066.
                        if (slots[4].level < 2) {
                            if (kind == 1 || kind == 6) {
                                bobOffset = (Game.tick % 20 > 12) ? 1 : 0;
                            } else if (kind == 2 || kind == 10) {
                                bobOffset = (Game.tick % 6 > 3) ? 1 : 0;
                            }

                            if (kind == 3) {
                                tileDropY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2066, posX, posY + 2, 0, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2064 : 2065, posX, posY, 0, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                            } else {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2066, posX, posY + 2, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2064 : 2065, posX, posY, 2, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 2, 33);
                            }

                        } else if (slots[4].level >= 2 && slots[4].level < 4) {

                            // At levels 2 and 3 the charge frames are fetched so that tileCount
                            // keeps cycling. Only the base sprites 2068 to 2070 and the two upper
                            // sprites are drawn here.
                            weaponTextures = getChargeEffectFrames();
                            if (weaponTextures != null) {
                                tileCount++;
                                if (tileCount >= weaponTextures.length) {
                                    tileCount = 0;
                                }
                            }

                            if (kind == 1 || kind == 6) {
                                bobOffset = (Game.tick % 20 > 12) ? 1 : 0;
                            } else if (kind == 2 || kind == 10) {
                                bobOffset = (Game.tick % 6 > 3) ? 1 : 0;
                            }

                            if (kind == 3) {
                                tileDropY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2070, posX, posY + 2, 0, 33);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (kind == 1 || kind == 6) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                            } else {
                                // In this mirrored case, kind 3 is tested in a separate if rather
                                // than an else-if. Kind 3 still matches none of the later tests,
                                // so it draws only 2070.
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2070, posX, posY + 2, 2, 33);
                                }
                                if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (kind == 1 || kind == 6) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 2, 33);
                            }

                        } else {

                            // From level 4 up, two copies of the current charge frame flank the
                            // body. These draws index weaponTextures without a null check, so a
                            // null frame list throws and ends the draw through the catch.
                            weaponTextures = getChargeEffectFrames();
                            if (weaponTextures != null) {
                                tileCount++;
                                if (tileCount >= weaponTextures.length) {
                                    tileCount = 0;
                                }
                            }

                            if (kind == 1 || kind == 6) {
                                bobOffset = (Game.tick % 20 > 12) ? 1 : 0;
                            } else if (kind == 2 || kind == 10) {
                                bobOffset = (Game.tick % 6 > 3) ? 1 : 0;
                            }

                            if (kind == 3) {
                                tileDropY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2070, posX, posY + 2, 0, 33);
                                    // For kind 3 facing 1, the copies sit at (+13, -17) and (-24,
                                    // +2). The other kinds use (+15, 0) and (-27, 0), and the
                                    // mirrored case flips the signs of these x offsets.
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 13, posY - 17, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 24, posY + 2, 0, 33);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 15, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 27, posY, 0, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 15, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 27, posY, 0, 33);
                                } else if (kind == 1 || kind == 6) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 15, posY, 0, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 27, posY, 0, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 0, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 0, 33);
                            } else {
                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2070, posX, posY + 2, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 12, posY - 17, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 25, posY + 3, 2, 33);
                                }
                                if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 15, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 27, posY, 2, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 15, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 27, posY, 2, 33);
                                } else if (kind == 1 || kind == 6) {
                                    SpriteRenderer.drawSprite(canvas, (bobOffset == 0) ? 2068 : 2069, posX, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX - 15, posY, 2, 33);
                                    SpriteRenderer.drawSprite(canvas, weaponTextures[tileCount], posX + 27, posY, 2, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + tileDropY + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 + bobOffset + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 8 + bobOffset + dropCounter, 2, 33);
                            }

                        }
                    }

                } else if (casting) {

                    // castFrame cycles over the cast effect frames in the same wrap-at-length way
                    // as the other counters.
                    weaponTextures = getCastEffectFrames();
                    if (weaponTextures != null) {
                        castFrame++;
                        if (castFrame >= weaponTextures.length) {
                            castFrame = 0;
                        }
                    }

                    // For kinds 1 and 6, skillIndex is 0 or 1 and castBlastOffsetY is 0 or -1. For
                    // kinds 2 and 10, Game.tick % 12 splits into four steps. For example, tick 20
                    // gives remainder 8, so skillIndex is 2 and castBlastOffsetY is 4. Other kinds
                    // keep the previous skillIndex, which the draws below never read for them.
                    if (kind == 1 || kind == 6) {
                        skillIndex = (Game.tick % 20 > 12) ? 1 : 0;
                        castBlastOffsetY = -skillIndex;
                    } else if (kind == 2 || kind == 10) {
                        if (Game.tick % 12 <= 3) {
                            skillIndex = 0;
                        } else if (Game.tick % 12 <= 6) {
                            skillIndex = 1;
                            castBlastOffsetY = 2;
                        } else if (Game.tick % 12 <= 9) {
                            skillIndex = 2;
                            castBlastOffsetY = 4;
                        } else {
                            skillIndex = 3;
                            castBlastOffsetY = 2;
                        }
                    }

                    // Each of these four-entry tables is indexed by skillIndex, which only reaches
                    // 3 in the kind 2/10 path. tempFrame1 and tempFrame2 hold base sprite ids, and
                    // tile and tile2 hold the particle y for facing 1 and for the mirrored case.
                    int[] tempFrame1 = {2050, 2053, 2049, 2052};
                    int[] tempFrame2 = {2075, 2078, 2074, 2079};

                    int[] tile = {posY - 22, posY - 23, posY - 22, posY - 23};
                    int[] tile2 = {posY - 22, posY - 23, posY - 22, posY - 22};

                    int bodyDropY = 0;
                    int swingDropX = 0;
                    // Kind 3 shifts the upper sprites 5 pixels against the facing direction and
                    // lifts them 5 more. Every other kind shifts them 3 pixels against facing and
                    // does not lift them.
                    if (kind == 3) {
                        swingDropX = -5 * facing;
                        bodyDropY = 5;
                    } else {
                        swingDropX = -3 * facing;
                    }

                    // When casting, item 523 and item 443 each draw the skill effect part of the
                    // current frame first, 10 pixels higher than in the idle pose. This puts the
                    // base and upper sprites on top of it.
                    if (slots[4].template.id == 523) {
                        if (facing == 1) {

                            SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX + frameOffsets[frameId][3][1] + equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 0, 0);

                            if (kind == 3) {
                                SpriteRenderer.drawSprite(canvas, 2051, posX, posY, 0, 33);
                            } else if (kind == 4) {
                                SpriteRenderer.drawSprite(canvas, 2052, posX, posY, 0, 33);
                            } else if (kind == 1 || kind == 6) {
                                int spriteId = (skillIndex == 0) ? 2047 : 2048;
                                SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 0, 33);
                            } else if (kind == 2 || kind == 10) {
                                SpriteRenderer.drawSprite(canvas, tempFrame1[skillIndex], posX, posY - castBlastOffsetY, 0, 33);
                            }
                            // castBlastOffsetY is subtracted from the y of the base sprite and of
                            // both upper sprites, so the whole figure bobs together. The upper
                            // sprite uses 9, not 8, pixels of clearance in this pose.
                            SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 0, 17);
                            SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 0, 33);

                        } else {

                            // In the mirrored case, the frame's x offset and the part's dx are
                            // subtracted instead of added, so the part lands on the other side of
                            // the anchor.
                            SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX - frameOffsets[frameId][3][1] - equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 2, 24);

                            if (kind == 3) {
                                SpriteRenderer.drawSprite(canvas, 2051, posX, posY, 2, 33);
                            } else if (kind == 4) {
                                SpriteRenderer.drawSprite(canvas, 2052, posX, posY, 2, 33);
                            } else if (kind == 1 || kind == 6) {
                                int spriteId = (skillIndex == 0) ? 2047 : 2048;
                                SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 2, 33);
                            } else if (kind == 2 || kind == 10) {
                                SpriteRenderer.drawSprite(canvas, tempFrame1[skillIndex], posX, posY - castBlastOffsetY, 2, 33);
                            }
                            SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 2, 17);
                            SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 2, 33);
                        }
                    } else if (slots[4].template.id == 443) {

                        // Item 443 at level 3 or more adds a 3 by 3 particle region beside the
                        // base sprite. Its position depends on kind and facing, and for kinds 2
                        // and 10 its y follows skillIndex through tile or tile2.
                        if (slots[4].level >= 3) {
                            if (facing == 1) {
                                SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX + frameOffsets[frameId][3][1] + equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 0, 0);

                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2077, posX, posY, 0, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, 2076, posX, posY, 0, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (kind == 1 || kind == 6) {
                                    int spriteId = (skillIndex == 0) ? 2073 : 2072;
                                    SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 0, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, tempFrame2[skillIndex], posX, posY - castBlastOffsetY, 0, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX + 21, tile[skillIndex], 0);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 0, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 0, 33);

                            } else {
                                SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX - frameOffsets[frameId][3][1] - equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 2, 24);

                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 2077, posX, posY, 2, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, 2076, posX, posY, 2, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (kind == 1 || kind == 6) {
                                    int spriteId = (skillIndex == 0) ? 2073 : 2072;
                                    SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 2, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, tempFrame2[skillIndex], posX, posY - castBlastOffsetY, 2, 33);
                                    canvas.drawRegion(Resources.particleImage, 0, (attackTimer * 3), 3, 3, 0, posX - 24, tile2[skillIndex], 0);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 2, 33);
                            }
                        } else {
                            // Below level 3, item 443 uses the 1712 to 1717 sprites. For kinds 2
                            // and 10 it takes the ids in keyCodes.
                            if (facing == 1) {
                                SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX + frameOffsets[frameId][3][1] + equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 0, 0);

                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 1716, posX, posY, 0, 33);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, 1717, posX, posY, 0, 33);
                                } else if (kind == 1 || kind == 6) {
                                    int spriteId = (skillIndex == 0) ? 1712 : 1713;
                                    SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 0, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, keyCodes[skillIndex], posX, posY - castBlastOffsetY, 0, 33);
                                }
                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 0, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 0, 33);
                            } else {

                                SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX - frameOffsets[frameId][3][1] - equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy - 10, 2, 24);

                                if (kind == 3) {
                                    SpriteRenderer.drawSprite(canvas, 1716, posX, posY, 2, 33);
                                } else if (kind == 4) {
                                    SpriteRenderer.drawSprite(canvas, 1717, posX, posY, 2, 33);
                                } else if (kind == 1 || kind == 6) {
                                    int spriteId = (skillIndex == 0) ? 1712 : 1713;
                                    SpriteRenderer.drawSprite(canvas, spriteId, posX, posY, 2, 33);
                                } else if (kind == 2 || kind == 10) {
                                    SpriteRenderer.drawSprite(canvas, keyCodes[skillIndex], posX, posY - castBlastOffsetY, 2, 33);
                                }

                                SpriteRenderer.drawSprite(canvas, selectCode(), posX + swingDropX + fallCounter * facing, posY - frameOffsets[0][0][2] + characterTexture.parts[frameOffsets[0][0][0]].dy - 12 - bodyDropY - castBlastOffsetY + hatOffsetY, 2, 17);
                                SpriteRenderer.drawSprite(canvas, computeSpriteIndex(), posX + swingDropX + offsetX * facing, posY - SpriteRenderer.heightOf(getSpriteHeight()) - 9 - bodyDropY - castBlastOffsetY + dropCounter, 2, 33);

                            }
                        }
                    }

                } else {
                    if (facing == 1) {

                        // When facing is 1, levels 0 and 1 pick the first bar sprite (1800 or
                        // 2067) and higher levels pick 2063 or 2071.
                        if (attackReleased && !chargingAttack && !casting) {
                            if (slots[4].template.id == 485) {
                                if (slots[4].level <= 1) {
                                    SpriteRenderer.drawSprite(canvas, 1800, barX, barY, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2063, barX, barY, 2, 33);
                                }
                            } else if (slots[4].template.id == 524) {
                                if (slots[4].level <= 1) {
                                    SpriteRenderer.drawSprite(canvas, 2067, barX, barY, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2071, barX, barY, 2, 33);
                                }
                            }
                        }
                        // The idle effect's x offset follows the frame: frame 0 sits at -14, frame
                        // 1 at -22, frame 2 at -25 and any later frame at -22. The y offset is
                        // always -18.
                        if (weaponTextures != null) {
                            if (animFrame3 == 0) {
                                SpriteRenderer.drawSprite(canvas, weaponTextures[animFrame3], posX - 14, posY - 18, 0, 20);
                            } else if (animFrame3 == 1) {
                                SpriteRenderer.drawSprite(canvas, weaponTextures[animFrame3], posX - 22, posY - 18, 0, 20);
                            } else if (animFrame3 == 2) {
                                SpriteRenderer.drawSprite(canvas, weaponTextures[animFrame3], posX - 25, posY - 18, 0, 20);
                            } else {
                                SpriteRenderer.drawSprite(canvas, weaponTextures[animFrame3], posX - 22, posY - 18, 0, 20);
                            }
                        }
                        // The layers are painted back to front: skill effect part, body part, a
                        // drawFrame layer unless kind is 2, head part, animation part, then the
                        // kind-dependent trailing layers. Each part's position is the anchor plus
                        // the frameOffsets offset plus the part's own dx and dy.
                        SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX + frameOffsets[frameId][3][1] + equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy, 0, 0);
                        SpriteRenderer.drawSprite(canvas, humanTexture.parts[frameOffsets[frameId][1][0]].spriteId, posX + frameOffsets[frameId][1][1] + humanTexture.parts[frameOffsets[frameId][1][0]].dx, posY - frameOffsets[frameId][1][2] + humanTexture.parts[frameOffsets[frameId][1][0]].dy, 0, 0);
                        if (kind != 2) {
                            drawFrame(canvas, posX + 7, posY - 2);
                        }
                        SpriteRenderer.drawSprite(canvas, characterTexture.parts[frameOffsets[frameId][0][0]].spriteId, posX + frameOffsets[frameId][0][1] + characterTexture.parts[frameOffsets[frameId][0][0]].dx, posY - frameOffsets[frameId][0][2] + characterTexture.parts[frameOffsets[frameId][0][0]].dy, 0, 0);
                        SpriteRenderer.drawSprite(canvas, otherTexture.parts[frameOffsets[frameId][2][0]].spriteId, posX + frameOffsets[frameId][2][1] + otherTexture.parts[frameOffsets[frameId][2][0]].dx, posY - frameOffsets[frameId][2][2] + otherTexture.parts[frameOffsets[frameId][2][0]].dy, 0, 0);
                        // Kind 2 replaces the second drawFrame with drawScaled and moves the
                        // overlay. Every other kind draws drawFrame on both sides of the head
                        // layer, 7 pixels left and right of the anchor.
                        if (kind == 2) {
                            drawScaled(canvas, posX - 14, posY - 2);
                            drawOverlay(canvas, posX + 7, posY - 1);
                        } else {
                            drawFrame(canvas, posX - 7, posY - 2);
                            drawOverlay(canvas, posX + 11, posY - 2);
                        }
                    } else {

                        if (attackReleased && !chargingAttack && !casting) {
                            if (slots[4].template.id == 485) {
                                // In the mirrored case only level 0 or below picks the first bar
                                // sprite. Level 1 already picks 2063 or 2071.
                                if (slots[4].level <= 0) {
                                    SpriteRenderer.drawSprite(canvas, 1800, barX, barY, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2063, barX, barY, 2, 33);
                                }
                            } else if (slots[4].template.id == 524) {
                                if (slots[4].level <= 0) {
                                    SpriteRenderer.drawSprite(canvas, 2067, barX, barY, 2, 33);
                                } else {
                                    SpriteRenderer.drawSprite(canvas, 2071, barX, barY, 2, 33);
                                }
                            }
                        }
                        if (weaponTextures != null) {
                            // In the mirrored case the idle effect is not placed per frame. Every
                            // frame sits at (-7, -18).
                            SpriteRenderer.drawSprite(canvas, weaponTextures[animFrame3], posX - 7, posY - 18, 2, 20);
                        }
                        SpriteRenderer.drawSprite(canvas, equipTexture.parts[frameOffsets[frameId][3][0]].spriteId, posX - frameOffsets[frameId][3][1] - equipTexture.parts[frameOffsets[frameId][3][0]].dx, posY - frameOffsets[frameId][3][2] + equipTexture.parts[frameOffsets[frameId][3][0]].dy, 2, 24);
                        SpriteRenderer.drawSprite(canvas, humanTexture.parts[frameOffsets[frameId][1][0]].spriteId, posX - frameOffsets[frameId][1][1] - humanTexture.parts[frameOffsets[frameId][1][0]].dx, posY - frameOffsets[frameId][1][2] + humanTexture.parts[frameOffsets[frameId][1][0]].dy, 2, 24);
                        if (kind != 2) {
                            drawFrame(canvas, posX - 7, posY - 2);
                        }
                        SpriteRenderer.drawSprite(canvas, characterTexture.parts[frameOffsets[frameId][0][0]].spriteId, posX - frameOffsets[frameId][0][1] - characterTexture.parts[frameOffsets[frameId][0][0]].dx, posY - frameOffsets[frameId][0][2] + characterTexture.parts[frameOffsets[frameId][0][0]].dy, 2, 24);
                        SpriteRenderer.drawSprite(canvas, otherTexture.parts[frameOffsets[frameId][2][0]].spriteId, posX - frameOffsets[frameId][2][1] - otherTexture.parts[frameOffsets[frameId][2][0]].dx, posY - frameOffsets[frameId][2][2] + otherTexture.parts[frameOffsets[frameId][2][0]].dy, 2, 24);
                        if (kind == 2) {
                            drawScaled(canvas, posX + 14, posY - 2);
                            drawOverlay(canvas, posX - 3, posY - 2);
                        } else {
                            drawFrame(canvas, posX + 5, posY - 2);
                            drawOverlay(canvas, posX - 7, posY - 2);
                        }
                    }

                }
            }

            // The overlay sprite 290 is drawn last, on top of every pose, but only when no earlier
            // step threw.
            if (!hasOverlay) return;
            SpriteRenderer.drawSprite(canvas, 290, posX, posY, 0, 33);


        } catch (Exception e) {
            return;
        }
    }

    /**
     * Maps bodyId to a number that drawCharacter passes to SpriteRenderer.heightOf to lift the
     * upper sprites. For example, bodyId 9 gives 123. Any bodyId not listed gives 26, the same
     * value as bodyId 0.
     */
    private int getSpriteHeight() {
        switch (bodyId) {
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
            default:
                return 26;
        }
    }

}
