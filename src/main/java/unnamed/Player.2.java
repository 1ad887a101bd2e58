/*
 * Draws one player each frame by picking body, arm, head and mask part sprites from
 * Assets.partSets and placing them with per-frame offsets from the shared collisionMap table.
 * drawBody first settles the body set: an item in equipment slot 11 can override it, and an
 * incomplete or unloaded set falls back to getBlockSprite. It then chooses a layout from state,
 * dead, attacking, combatFlagB, facing2 and the id and level of slots[4]. The same call also
 * advances animation fields (itemFrame, hintX, hintY, comboIndex) and can rewrite code, so each
 * call moves the animation on, mostly paced by Engine.tick. getBodyHeight turns bodyBonus into the
 * sprite id whose height places the top sprite in the attacking and combatFlagB layouts.
 */
package unnamed;

/**
 * Besides the next and previous references to other Player objects, the fields hold the position,
 * the animation counters and the part-set ids that drawBody reads on every call.
 */
public class Player extends Entity {
   public Player next;
   public Player previous;
   public boolean active;
   /**
    * Selects the row in Assets.colorDots: the 3-by-3 source cell starts at y = colorIndex * 3, so
    * the default 0 reads the top cell and 2 would read from y 6.
    */
   private int colorIndex = 0;
   public long timer;
   /**
    * Position of the badge sprite drawn in state 14 and when chargeReleased is set; drawBody only
    * reads these, never assigns them.
    */
   private int badgeX;
   private int badgeY;
   /**
    * Anchor for every sprite drawBody places: part and collisionMap x offsets are added to x, and
    * collisionMap column 2 is subtracted from y; both start at 24.
    */
   public int x = 24;
   public int y = 24;
   /**
    * Chooses the layout and the animation rate in drawBody, which tests for 1, 2, 3, 4, 6, 10 and
    * 14; the default 5 matches none of them, so in the combatFlagB layout, for example, no base
    * frame is drawn.
    */
   public int state = 5;
   /**
    * A value of 1 selects the calls that pass 0 as the fourth Sprites.draw argument; any other
    * value takes the calls that pass 2. It is also multiplied into horizontal offsets, so -5 *
    * facing2 becomes +5 when facing2 is -1.
    */
   public int facing2 = 1;
   /**
    * Passed to getBlockSprite to get the fallback body set when the selected one is too short or
    * has an unloaded part.
    */
   public int bonus;
   public int extent;
   public int hitboxTop;
   public int attackTimer;
   public int attackPower;
   public int ammo3;
   public int lastFrame;
   public int spriteOffset;
   public int stepCount;
   /**
    * Read only while dead is true, where it turns on the blinking marker drawn 18 above y.
    */
   public boolean bagOpen;
   /**
    * First index into collisionMap, choosing which frame's part indices and offsets are used; it
    * must be within collisionMap's length, or the draw ends in the catch.
    */
   public int currentFrameId;
   /**
    * attacking is tested before combatFlagB, so when both are true only the attacking layout runs;
    * chargeReleased draws its badge only when both are false.
    */
   public boolean attacking = false;
   public boolean combatFlagB = false;
   public boolean chargeReleased;
   /**
    * Affects only the attacking layout for item 485 at level 2 or more with facing2 equal to 1:
    * the base becomes 2057, and the two upper sprites move 3 left and 1 up.
    */
   private boolean altLayout;
   /**
    * May be null; when present, index 11 is read, so a non-null array needs at least 12 entries.
    */
   public ItemStack[] equipment;
   /**
    * Five entries; drawBody reads only slots[4], whose item id and level pick among the special
    * layouts.
    */
   public ItemStack[] slots = new ItemStack[5];
   /**
    * Index into the array returned by getWeaponAnimFrames; it is advanced at a rate set by state
    * and wrapped to 0 at that array's length.
    */
   public int itemFrame;
   /**
    * One counter serves both getAttackAnimIds and getWeaponAnimIds; each advance wraps it against
    * the length of the array just fetched.
    */
   private int hintX;
   /**
    * Advanced the same way as hintX, against the length of the array from getMountAltAnimIds.
    */
   private int hintY;
   /**
    * When true, and state is not 14, no body parts are drawn; only the bagOpen marker can appear.
    */
   public boolean dead;
   /**
    * Static, so every Player shares it, indexed as collisionMap[frame][part][k]. Part 0 pairs with
    * the body set, 1 with arm, 2 with head and 3 with mask. k 0 is the index into that set's
    * parts, k 1 is the x offset, and k 2 is the y offset subtracted from y.
    */
   public static int[][][] collisionMap;
   /**
    * When true, sprite 290 is drawn at x, y after everything else, but only if drawing got that
    * far without an exception.
    */
   public boolean rotatePressed;
   /**
    * Index into Assets.partSets for the body set; drawBody overwrites it with equipment[11]'s
    * spriteSet whenever that entry exists, and the value stays until something else assigns it.
    */
   public short code;
   /**
    * Index into Assets.partSets for the arm set, and also the key that getBodyHeight switches on.
    */
   public short bodyBonus;
   /**
    * Index into Assets.partSets for the head set.
    */
   public short cooldownB;
   /**
    * Index into Assets.partSets for the mask set.
    */
   public short animState;
   /**
    * The four hud values are added to the positions of the pickCode and resolveOffsets sprites;
    * they all start at 0, which leaves those sprites at their base offsets.
    */
   private int hudOffsetX = 0;
   private int hudOffsetY = 0;
   private int hudWidth = 0;
   private int hudHeight = 0;
   /**
    * Index 0 to 3 into attackAnimIds and the frame tables of the combatFlagB layout; as a field,
    * it keeps its value from an earlier call in states other than 1, 2, 6 and 10.
    */
   private int comboIndex = 0;
   /**
    * Four frame ids read through comboIndex in states 2 and 10 of the combatFlagB layout, only for
    * item 443 below level 3.
    */
   private int[] attackAnimIds = {1715, 1737, 1714, 1738};

   /**
    * Renders this player onto gfx for the current tick and advances its animation fields as a side
    * effect; hintX and hintY step once per call, so a second call in the same tick moves them on
    * again.
    */
   private void drawBody(GameGraphics gfx) {
      // Any exception here, such as a null slots[4] or item, or an index past the end of
      // collisionMap or a parts array, goes to the catch and returns. Whatever was drawn so far
      // stays, and the rotatePressed sprite is skipped.
      try {
         // The four sets come from the ids in code, bodyBonus, cooldownB and animState; only body
         // can be replaced below.
         PartSet body = Assets.partSets[this.code];
         PartSet arm = Assets.partSets[this.bodyBonus];
         PartSet head = Assets.partSets[this.cooldownB];
         PartSet mask = Assets.partSets[this.animState];
         // An item in equipment slot 11 replaces the body set and writes its spriteSet back to
         // code, so later calls start from that set even without the check.
         if (this.equipment != null && this.equipment[11] != null) {
            body = Assets.partSets[this.equipment[11].item.spriteSet];
            this.code = this.equipment[11].item.spriteSet;
         }

         // Fall back to the default body set when any of its parts is missing or not loaded.
         if (body.parts != null && body.parts.length >= 8) {
            // Every part must be non-null with a loaded sprite: a set of ten parts with one
            // unloaded entry still falls back, and so does any set with fewer than eight parts.
            for (int i = 0; i < body.parts.length; ++i) {
               if (body.parts[i] == null || !Sprites.isLoaded(body.parts[i].spriteId)) {
                  body = getBlockSprite(this.bonus);
                  break;
               }
            }
         } else {
            body = getBlockSprite(this.bonus);
         }

         // sword stays null when the current frame's body part has sprite id 4 or less, which
         // turns off the held-item animation and its drawing below; otherwise the frames come from
         // getWeaponAnimFrames.
         int[] sword = body.parts[collisionMap[this.currentFrameId][0][0]].spriteId <= 4 ? null : body.parts[collisionMap[this.currentFrameId][0][0]].spriteId <= 4 ? null : this.getWeaponAnimFrames();
         // The held item's animation advances at a rate that depends on the current state.
         if (((this.state == 1 || this.state == 6) && Engine.tick % 10 == 0 || (this.state == 2 || this.state == 10) && Engine.tick % 2 == 0
               || Engine.tick % 3 == 0 && (this.state == 4 || this.state == 3)) && sword != null) {
            // With state 1 and a four-frame array, itemFrame steps on ticks divisible by 10 and
            // returns to 0 after 40 ticks; in state 2 it steps every second tick.
            this.itemFrame++;
            if (this.itemFrame >= sword.length) {
               this.itemFrame = 0;
            }
         }

         // State 14 takes priority over dead and every other layout. It draws one badge only when
         // isUsingItemB is true and slot 4 holds item 485 or 524 (level below 2 versus 2 and up),
         // then draws sprite 1040.
         if (this.state == 14) {
            if (this.isUsingItemB()) {
               if (this.slots[4].item.id == 485) {
                  if (this.slots[4].level < 2) {
                     Sprites.draw(gfx, 1800, this.badgeX, this.badgeY, 2, 33);
                  } else {
                     Sprites.draw(gfx, 2063, this.badgeX, this.badgeY, 2, 33);
                  }
               } else if (this.slots[4].item.id == 524) {
                  if (this.slots[4].level < 2) {
                     Sprites.draw(gfx, 2064, this.badgeX, this.badgeY, 2, 33);
                  } else {
                     Sprites.draw(gfx, 2068, this.badgeX, this.badgeY, 2, 33);
                  }
               }
            }

            // Sprite 1040 is drawn in state 14 whether or not a badge was drawn, and it uses the
            // unmirrored argument regardless of facing2.
            Sprites.draw(gfx, 1040, this.x, this.y, 0, 33);
         } else if (this.dead) {
            if (this.bagOpen) {
               // 1196 is chosen when tick % 50 is 48, so it shows for one tick in every fifty;
               // 1195 is drawn on all other ticks.
               if (Engine.tick % 50 != 48 && Engine.tick % 50 != 90) {
                  Sprites.draw(gfx, 1195, this.x, this.y - 18, 0, 3);
               } else {
                  Sprites.draw(gfx, 1196, this.x, this.y - 18, 0, 3);
               }
            }
         } else {
            // offY, offset and yExtra are vertical adjustments and offX is a horizontal shift;
            // each stays 0 unless a state test below sets it.
            int offY = 0;
            int offset = 0;
            int offX = 0;
            int yExtra = 0;
            int[] attackAnim;
            // hintX advances once per call whenever getAttackAnimIds returns an array, before any
            // layout is chosen; it is read only in state 2 of the attacking layout for item 485 at
            // level 2 and up.
            if ((attackAnim = this.getAttackAnimIds()) != null) {
               this.hintX++;
               if (this.hintX >= attackAnim.length) {
                  this.hintX = 0;
               }
            }

            // The attacking layout branches on slot 4: item 485 at level below 2 or at 2 and up,
            // and item 524 at below 2, 2 to 3, or 4 and up. Any other item draws nothing here.
            if (this.attacking) {
               if (this.slots[4].item.id == 485) {
                  if (this.slots[4].level < 2) {
                     // offY is 1 for part of a cycle. In states 1 and 6 that is when tick % 20 is
                     // 13 to 19 (tick 33 gives 13, so 1). In states 2 and 10 it is when tick % 6
                     // is 4 or 5. Every other state keeps 0.
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           offY = Engine.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        offY = Engine.tick % 20 > 12 ? 1 : 0;
                     }

                     // In state 3 the upper sprites shift by -5 * facing2, which is 5 to the left
                     // when facing2 is 1.
                     if (this.state == 3) {
                        offX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 1711, this.x, this.y + 2, 0, 33);
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 1709 : 1710, this.x, this.y, 0, 33);
                        }

                        // pickCode's sprite is raised above y by collisionMap[0][0][2], then
                        // adjusted by frame 0's body part offsetY, 12 more, offY and hudOffsetY.
                        // This always uses frame 0, not currentFrameId.
                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                        // resolveOffsets' sprite is placed above y by the height of the sprite
                        // named by getBodyHeight plus 8. With bodyBonus 4, for example, the id is
                        // 58, so the y is y minus that sprite's height minus 8.
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0, 33);
                     } else {
                        // The mirrored branch repeats the calls above with 2 as the fourth
                        // argument; its x terms still use hudOffsetX * facing2, so they flip with
                        // facing2's sign.
                        if (this.state == 3) {
                           Sprites.draw(gfx, 1711, this.x, this.y + 2, 2, 33);
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 1709 : 1710, this.x, this.y, 2, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 2, 33);
                     }
                  } else {
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           offY = Engine.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        offY = Engine.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        offX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2057, this.x, this.y + 2, 0, 33);
                        } else if (!this.altLayout) {
                           Sprites.draw(gfx, offY == 0 ? 2056 : 2055, this.x, this.y, 0, 33);
                        } else {
                           Sprites.draw(gfx, 2057, this.x, this.y, 0, 33);
                        }

                        // The frame from getAttackAnimIds, cycled by hintX, is drawn only in state
                        // 2: 25 left of x here and 25 right of x in the mirrored branch.
                        if (this.state == 2 && attackAnim != null) {
                           Sprites.draw(gfx, attackAnim[this.hintX], this.x - 25, this.y - 2, 0, 33);
                        }

                        if (!this.altLayout) {
                           Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                                 this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                           Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0, 33);
                        } else {
                           // altLayout moves both upper sprites 3 left and 1 up; the mirrored
                           // branch below has no altLayout variant for them.
                           Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2 - 3,
                                 this.y - 1 - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                           Sprites.draw(gfx, this.resolveOffsets(), this.x - 3 + this.hudWidth * this.facing2, this.y - 1 - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0,
                                 33);
                        }
                     } else {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2057, this.x, this.y + 2, 2, 33);
                        } else if (!this.altLayout) {
                           Sprites.draw(gfx, offY == 0 ? 2056 : 2055, this.x, this.y, 2, 33);
                        } else {
                           Sprites.draw(gfx, 2057, this.x, this.y, 2, 33);
                        }

                        if (this.state == 2 && attackAnim != null) {
                           Sprites.draw(gfx, attackAnim[this.hintX], this.x + 25, this.y - 2, 2, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 2, 33);
                     }
                  }
               } else if (this.slots[4].item.id == 524) {
                  // Item 524 below level 2 follows the same structure as item 485 below level 2,
                  // using the sprites 2064 to 2066.
                  if (this.slots[4].level < 2) {
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           offY = Engine.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        offY = Engine.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        offX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2066, this.x, this.y + 2, 0, 33);
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2064 : 2065, this.x, this.y, 0, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0, 33);
                     } else {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2066, this.x, this.y + 2, 2, 33);
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2064 : 2065, this.x, this.y, 2, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 2, 33);
                     }
                  } else if (this.slots[4].level >= 2 && this.slots[4].level < 4) {
                     int[] upperArmFrames;
                     if ((upperArmFrames = this.getWeaponAnimIds()) != null) {
                        this.hintX++;
                        if (this.hintX >= upperArmFrames.length) {
                           this.hintX = 0;
                        }
                     }

                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           offY = Engine.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        offY = Engine.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        offX = -5 * this.facing2;
                     }

                     // When facing2 is 1, the base is 2070 in state 3 and alternates between 2068
                     // and 2069 with offY in states 1, 2, 4, 6 and 10; other states draw no base.
                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2070, this.x, this.y + 2, 0, 33);
                        } else if (this.state == 4) {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                        } else if (this.state != 2 && this.state != 10) {
                           if (this.state == 1 || this.state == 6) {
                              Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                           }
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0, 33);
                     } else {
                        // Here state 3 is tested apart from the chain that follows; 3 matches none
                        // of that chain's tests, so only 2070 is drawn for it.
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2070, this.x, this.y + 2, 2, 33);
                        }

                        if (this.state == 4) {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                        } else if (this.state != 2 && this.state != 10) {
                           if (this.state == 1 || this.state == 6) {
                              Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                           }
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 2, 33);
                     }
                  } else {
                     // Level 4 and above also draws the getWeaponAnimIds frame twice, once on each
                     // side of x (x + 15 and x - 27 when facing2 is 1). If that method returns
                     // null, the indexing throws and the catch ends the call.
                     int[] upperArmFrames;
                     if ((upperArmFrames = this.getWeaponAnimIds()) != null) {
                        this.hintX++;
                        if (this.hintX >= upperArmFrames.length) {
                           this.hintX = 0;
                        }
                     }

                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           offY = Engine.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        offY = Engine.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        offX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2070, this.x, this.y + 2, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 13, this.y - 17, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 24, this.y + 2, 0, 33);
                        } else if (this.state == 4) {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 15, this.y, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 27, this.y, 0, 33);
                        } else if (this.state != 2 && this.state != 10) {
                           if (this.state == 1 || this.state == 6) {
                              Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                              Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 15, this.y, 0, 33);
                              Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 27, this.y, 0, 33);
                           }
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 15, this.y, 0, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 27, this.y, 0, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 0, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 0, 33);
                     } else {
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2070, this.x, this.y + 2, 2, 33);
                           // The mirrored offsets are not exact negatives of the unmirrored ones:
                           // state 3 uses x - 12, y - 17 and x + 25, y + 3, against x + 13, y - 17
                           // and x - 24, y + 2.
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 12, this.y - 17, 2, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 25, this.y + 3, 2, 33);
                        }

                        if (this.state == 4) {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 15, this.y, 2, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 27, this.y, 2, 33);
                        } else if (this.state != 2 && this.state != 10) {
                           if (this.state == 1 || this.state == 6) {
                              Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                              Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 15, this.y, 2, 33);
                              Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 27, this.y, 2, 33);
                           }
                        } else {
                           Sprites.draw(gfx, offY == 0 ? 2068 : 2069, this.x, this.y, 2, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x - 15, this.y, 2, 33);
                           Sprites.draw(gfx, upperArmFrames[this.hintX], this.x + 27, this.y, 2, 33);
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offX + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 + offY + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 8 + offY + this.hudHeight, 2, 33);
                     }
                  }
               }
            } else if (this.combatFlagB) {
               // In the combatFlagB layout, only items 523 and 443 draw; any other slot 4 item
               // leaves this branch having only updated hintY, comboIndex and the offsets.
               int[] upperArmFrames;
               if ((upperArmFrames = this.getMountAltAnimIds()) != null) {
                  this.hintY++;
                  if (this.hintY >= upperArmFrames.length) {
                     this.hintY = 0;
                  }
               }

               if (this.state != 1 && this.state != 6) {
                  if (this.state == 2 || this.state == 10) {
                     // In states 2 and 10, tick % 12 steps comboIndex through 0, 1, 2, 3 with
                     // offset 0, 2, 4, 2. For example, tick 17 gives 5, so comboIndex is 1 and
                     // offset is 2.
                     if (Engine.tick % 12 <= 3) {
                        this.comboIndex = 0;
                     } else if (Engine.tick % 12 <= 6) {
                        this.comboIndex = 1;
                        offset = 2;
                     } else if (Engine.tick % 12 <= 9) {
                        this.comboIndex = 2;
                        offset = 4;
                     } else {
                        this.comboIndex = 3;
                        offset = 2;
                     }
                  }
               } else {
                  // States 1 and 6 alternate comboIndex between 0 and 1 using tick % 20 > 12, with
                  // offset 0 or -1.
                  this.comboIndex = Engine.tick % 20 > 12 ? 1 : 0;
                  offset = -this.comboIndex;
               }

               // Four-entry tables indexed by comboIndex: the frames for item 523, the frames for
               // item 443 at level 3 and up, and the color dot y for each facing, where the two y
               // tables differ only at index 3.
               int[] mountWalkFrames = {2050, 2053, 2049, 2052};
               int[] attackFrames = {2075, 2078, 2074, 2079};
               int[] offsetYSword = {this.y - 22, this.y - 23, this.y - 22, this.y - 23};
               int[] offsetYBow = {this.y - 22, this.y - 23, this.y - 22, this.y - 22};
               int offsetXArm;
               // State 3 shifts the upper sprites 5 against facing and lifts them 5 more through
               // yExtra; every other state shifts them by 3.
               if (this.state == 3) {
                  offsetXArm = -5 * this.facing2;
                  yExtra = 5;
               } else {
                  offsetXArm = -3 * this.facing2;
               }

               if (this.slots[4].item.id == 523) {
                  if (this.facing2 == 1) {
                     // The mask part is drawn first, 10 above the position the regular layout
                     // uses, before the base frame.
                     Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                           this.x + collisionMap[this.currentFrameId][3][1] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                           this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 0, 0);
                     GameGraphics canvas;
                     int frameId;
                     if (this.state == 3) {
                        canvas = gfx;
                        frameId = 2051;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     } else if (this.state == 4) {
                        canvas = gfx;
                        frameId = 2052;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     } else if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           Sprites.draw(gfx, mountWalkFrames[this.comboIndex], this.x, this.y - offset, 0, 33);
                        }
                     } else {
                        canvas = gfx;
                        // States 3 and 4 use fixed frames, states 1 and 6 pick 2047 or 2048 from
                        // comboIndex, and states 2 and 10 read mountWalkFrames with offset
                        // subtracted from y.
                        frameId = this.comboIndex == 0 ? 2047 : 2048;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     }

                     // Unlike the attacking layout, these upper sprites subtract yExtra and
                     // offset, use 9 instead of 8 for the resolveOffsets sprite, and add
                     // offsetXArm to both x positions.
                     Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                           this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 0, 17);
                     Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 0, 33);
                  } else {
                     // Mirroring negates the collisionMap x offset and the part's offsetX but
                     // keeps the y formula, and this call passes 24 as the last argument instead
                     // of 0.
                     Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                           this.x - collisionMap[this.currentFrameId][3][1] - mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                           this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 2, 24);
                     GameGraphics canvas;
                     int frameId;
                     if (this.state == 3) {
                        canvas = gfx;
                        frameId = 2051;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     } else if (this.state == 4) {
                        canvas = gfx;
                        frameId = 2052;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     } else if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           Sprites.draw(gfx, mountWalkFrames[this.comboIndex], this.x, this.y - offset, 2, 33);
                        }
                     } else {
                        canvas = gfx;
                        frameId = this.comboIndex == 0 ? 2047 : 2048;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     }

                     Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                           this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 2, 17);
                     Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 2, 33);
                  }
               } else if (this.slots[4].item.id == 443) {
                  // Level 3 and above adds a colorDots cell next to each base frame.
                  if (this.slots[4].level >= 3) {
                     if (this.facing2 == 1) {
                        Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                              this.x + collisionMap[this.currentFrameId][3][1] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                              this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 0, 0);
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2077, this.x, this.y, 0, 33);
                           // The 3-by-3 cell at column 0, row colorIndex * 3 of Assets.colorDots
                           // is drawn at x + 21. Its y is y - 30 in state 3, y - 19 in states 1, 4
                           // and 6, and offsetYSword[comboIndex] in states 2 and 10.
                           gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x + 21, this.y - 30, 0);
                        } else {
                           GameGraphics canvas;
                           int frameId;
                           if (this.state == 4) {
                              canvas = gfx;
                              frameId = 2076;
                              Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                              gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x + 21, this.y - 19, 0);
                           } else if (this.state != 1 && this.state != 6) {
                              if (this.state == 2 || this.state == 10) {
                                 Sprites.draw(gfx, attackFrames[this.comboIndex], this.x, this.y - offset, 0, 33);
                                 gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x + 21, offsetYSword[this.comboIndex], 0);
                              }
                           } else {
                              canvas = gfx;
                              frameId = this.comboIndex == 0 ? 2073 : 2072;
                              Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                              gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x + 21, this.y - 19, 0);
                           }
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 0, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 0,
                              33);
                     } else {
                        Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                              this.x - collisionMap[this.currentFrameId][3][1] - mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                              this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 2, 24);
                        if (this.state == 3) {
                           Sprites.draw(gfx, 2077, this.x, this.y, 2, 33);
                           // In the mirrored branch the dot sits at x - 23 in state 3 and x - 24
                           // elsewhere, with y - 20 replacing y - 19 and offsetYBow replacing
                           // offsetYSword.
                           gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x - 23, this.y - 30, 0);
                        } else {
                           GameGraphics canvas;
                           int frameId;
                           if (this.state == 4) {
                              canvas = gfx;
                              frameId = 2076;
                              Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                              gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x - 24, this.y - 20, 0);
                           } else if (this.state != 1 && this.state != 6) {
                              if (this.state == 2 || this.state == 10) {
                                 Sprites.draw(gfx, attackFrames[this.comboIndex], this.x, this.y - offset, 2, 33);
                                 gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x - 24, offsetYBow[this.comboIndex], 0);
                              }
                           } else {
                              canvas = gfx;
                              frameId = this.comboIndex == 0 ? 2073 : 2072;
                              Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                              gfx.drawRegion(Assets.colorDots, 0, this.colorIndex * 3, 3, 3, 0, this.x - 24, this.y - 20, 0);
                           }
                        }

                        Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                              this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 2, 17);
                        Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 2,
                              33);
                     }
                  } else if (this.facing2 == 1) {
                     Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                           this.x + collisionMap[this.currentFrameId][3][1] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                           this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 0, 0);
                     GameGraphics canvas;
                     int frameId;
                     if (this.state == 3) {
                        canvas = gfx;
                        frameId = 1716;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     } else if (this.state == 4) {
                        canvas = gfx;
                        frameId = 1717;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     } else if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           Sprites.draw(gfx, this.attackAnimIds[this.comboIndex], this.x, this.y - offset, 0, 33);
                        }
                     } else {
                        canvas = gfx;
                        frameId = this.comboIndex == 0 ? 1712 : 1713;
                        Sprites.draw(canvas, frameId, this.x, this.y, 0, 33);
                     }

                     Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                           this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 0, 17);
                     Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 0, 33);
                  } else {
                     Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId,
                           this.x - collisionMap[this.currentFrameId][3][1] - mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                           this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY - 10, 2, 24);
                     GameGraphics canvas;
                     int frameId;
                     if (this.state == 3) {
                        canvas = gfx;
                        frameId = 1716;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     } else if (this.state == 4) {
                        canvas = gfx;
                        frameId = 1717;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     } else if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           Sprites.draw(gfx, this.attackAnimIds[this.comboIndex], this.x, this.y - offset, 2, 33);
                        }
                     } else {
                        canvas = gfx;
                        frameId = this.comboIndex == 0 ? 1712 : 1713;
                        Sprites.draw(canvas, frameId, this.x, this.y, 2, 33);
                     }

                     Sprites.draw(gfx, this.pickCode(), this.x + offsetXArm + this.hudOffsetX * this.facing2,
                           this.y - collisionMap[0][0][2] + body.parts[collisionMap[0][0][0]].offsetY - 12 - yExtra - offset + this.hudOffsetY, 2, 17);
                     Sprites.draw(gfx, this.resolveOffsets(), this.x + offsetXArm + this.hudWidth * this.facing2, this.y - Sprites.height(this.getBodyHeight()) - 9 - yExtra - offset + this.hudHeight, 2, 33);
                  }
               }
            } else if (this.facing2 == 1) {
               // With neither attacking nor combatFlagB set, the regular layered drawing runs,
               // preceded by the badge when chargeReleased is set.
               if (this.chargeReleased && !this.attacking && !this.combatFlagB) {
                  if (this.slots[4].item.id == 485) {
                     // The level threshold depends on facing: here level 1 and below gives the
                     // first badge, while in the mirrored branch only level 0 and below does.
                     if (this.slots[4].level <= 1) {
                        Sprites.draw(gfx, 1800, this.badgeX, this.badgeY, 2, 33);
                     } else {
                        Sprites.draw(gfx, 2063, this.badgeX, this.badgeY, 2, 33);
                     }
                  } else if (this.slots[4].item.id == 524) {
                     if (this.slots[4].level <= 1) {
                        Sprites.draw(gfx, 2067, this.badgeX, this.badgeY, 2, 33);
                     } else {
                        Sprites.draw(gfx, 2071, this.badgeX, this.badgeY, 2, 33);
                     }
                  }
               }

               // The held item's x depends on itemFrame: frame 0 is drawn at x - 14, frame 2 at x
               // - 25, and every other frame at x - 22, always 18 above y.
               if (sword != null) {
                  if (this.itemFrame == 0) {
                     Sprites.draw(gfx, sword[this.itemFrame], this.x - 14, this.y - 18, 0, 20);
                  } else if (this.itemFrame != 1 && this.itemFrame == 2) {
                     Sprites.draw(gfx, sword[this.itemFrame], this.x - 25, this.y - 18, 0, 20);
                  } else {
                     Sprites.draw(gfx, sword[this.itemFrame], this.x - 22, this.y - 18, 0, 20);
                  }
               }

               // Parts are drawn in the order mask, arm, body, head. Each uses currentFrameId's
               // row for that part: the part index from column 0, and x plus column 1 plus the
               // part offsetX, y minus column 2 plus offsetY.
               Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId, this.x + collisionMap[this.currentFrameId][3][1] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY, 0, 0);
               Sprites.draw(gfx, arm.parts[collisionMap[this.currentFrameId][1][0]].spriteId, this.x + collisionMap[this.currentFrameId][1][1] + arm.parts[collisionMap[this.currentFrameId][1][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][1][2] + arm.parts[collisionMap[this.currentFrameId][1][0]].offsetY, 0, 0);
               // In states other than 2, draw is called between the arm and the body; state 2
               // instead calls drawScaled after the head.
               if (this.state != 2) {
                  this.draw(gfx, this.x + 7, this.y - 2);
               }

               Sprites.draw(gfx, body.parts[collisionMap[this.currentFrameId][0][0]].spriteId, this.x + collisionMap[this.currentFrameId][0][1] + body.parts[collisionMap[this.currentFrameId][0][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][0][2] + body.parts[collisionMap[this.currentFrameId][0][0]].offsetY, 0, 0);
               Sprites.draw(gfx, head.parts[collisionMap[this.currentFrameId][2][0]].spriteId, this.x + collisionMap[this.currentFrameId][2][1] + head.parts[collisionMap[this.currentFrameId][2][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][2][2] + head.parts[collisionMap[this.currentFrameId][2][0]].offsetY, 0, 0);
               // State 2 uses drawScaled 14 left of x and drawOverlay 7 right; other states use
               // draw at x - 7 and drawOverlay at x + 11.
               if (this.state == 2) {
                  this.drawScaled(gfx, this.x - 14, this.y - 2);
                  this.drawOverlay(gfx, this.x + 7, this.y - 1);
               } else {
                  this.draw(gfx, this.x - 7, this.y - 2);
                  this.drawOverlay(gfx, this.x + 11, this.y - 2);
               }
            } else {
               if (this.chargeReleased && !this.attacking && !this.combatFlagB) {
                  if (this.slots[4].item.id == 485) {
                     if (this.slots[4].level <= 0) {
                        Sprites.draw(gfx, 1800, this.badgeX, this.badgeY, 2, 33);
                     } else {
                        Sprites.draw(gfx, 2063, this.badgeX, this.badgeY, 2, 33);
                     }
                  } else if (this.slots[4].item.id == 524) {
                     if (this.slots[4].level <= 0) {
                        Sprites.draw(gfx, 2067, this.badgeX, this.badgeY, 2, 33);
                     } else {
                        Sprites.draw(gfx, 2071, this.badgeX, this.badgeY, 2, 33);
                     }
                  }
               }

               // When mirrored, the held item is always drawn at x - 7, whatever itemFrame is.
               if (sword != null) {
                  Sprites.draw(gfx, sword[this.itemFrame], this.x - 7, this.y - 18, 2, 20);
               }

               // Mirroring negates both the collisionMap x offset and the part's offsetX while the
               // y is unchanged. With x 24, a column-1 offset of 3 and offsetX 2, the part lands
               // at 19 here, against 29 unmirrored.
               Sprites.draw(gfx, mask.parts[collisionMap[this.currentFrameId][3][0]].spriteId, this.x - collisionMap[this.currentFrameId][3][1] - mask.parts[collisionMap[this.currentFrameId][3][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][3][2] + mask.parts[collisionMap[this.currentFrameId][3][0]].offsetY, 2, 24);
               Sprites.draw(gfx, arm.parts[collisionMap[this.currentFrameId][1][0]].spriteId, this.x - collisionMap[this.currentFrameId][1][1] - arm.parts[collisionMap[this.currentFrameId][1][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][1][2] + arm.parts[collisionMap[this.currentFrameId][1][0]].offsetY, 2, 24);
               if (this.state != 2) {
                  this.draw(gfx, this.x - 7, this.y - 2);
               }

               Sprites.draw(gfx, body.parts[collisionMap[this.currentFrameId][0][0]].spriteId, this.x - collisionMap[this.currentFrameId][0][1] - body.parts[collisionMap[this.currentFrameId][0][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][0][2] + body.parts[collisionMap[this.currentFrameId][0][0]].offsetY, 2, 24);
               Sprites.draw(gfx, head.parts[collisionMap[this.currentFrameId][2][0]].spriteId, this.x - collisionMap[this.currentFrameId][2][1] - head.parts[collisionMap[this.currentFrameId][2][0]].offsetX,
                     this.y - collisionMap[this.currentFrameId][2][2] + head.parts[collisionMap[this.currentFrameId][2][0]].offsetY, 2, 24);
               // The mirrored side swaps the horizontal positions: drawScaled at x + 14 in state
               // 2, and draw at x + 5 otherwise.
               if (this.state == 2) {
                  this.drawScaled(gfx, this.x + 14, this.y - 2);
                  this.drawOverlay(gfx, this.x - 3, this.y - 2);
               } else {
                  this.draw(gfx, this.x + 5, this.y - 2);
                  this.drawOverlay(gfx, this.x - 7, this.y - 2);
               }
            }
         }

         // The sprite 290 marker is drawn last, after whichever layout ran, so it is placed on top
         // of the rest of the player's sprites.
         if (!this.rotatePressed) {
            return;
         }

         Sprites.draw(gfx, 290, this.x, this.y, 0, 33);
         return;
      } catch (Exception ignored) {
         return;
      }
   }

   /**
    * Returns a sprite id, not a height: the caller passes the result to Sprites.height. Seventeen
    * nonzero bodyBonus values have their own id, while 0 and every unlisted value give 26. For
    * example, bodyBonus 9 yields 123 and bodyBonus 5 yields 26.
    */
   private int getBodyHeight() {
      switch (this.bodyBonus) {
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
