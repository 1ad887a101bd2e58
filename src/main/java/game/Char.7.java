/*
 * Holds one character's state and paints it each frame. paint draws the body, then steps through
 * the current skill's frame list one entry per call. Each entry can start up to three overlay
 * animations and a skill effect. It then plays queued damage effects on their targets, the cast
 * and buff animations, the aura, the active companion and the attached paintables. paintInfo
 * stacks the name, hp bar, relation, clan and icon lines above the head, keeping a running height
 * in top2. Every animation counter here advances only when paint runs, so playback speed follows
 * the paint rate.
 */
package game;

public class Char extends GameObject {
   public Char linkedChar;
   public Char pairedChar;
   public boolean nameHighlighted;
   public boolean statusFlag;
   public boolean extraFlag;
   private int tickCount = 0;
   private int stepCount = 0;
   public long startTime;
   public CharInfo info;
   public long lastUpdateTime;
   public long lastActionTime;
   /**
    * Default position is (24, 24); x and y are the feet point that every overlay and info line is
    * offset from.
    */
   public int x = 24;
   public int y = 24;
   /**
    * paint skips the body for state 15 and the paintables for states 1 and 6, and drawHpBar shows
    * an empty bar for states 5 and 14; the default 5 therefore starts with an empty bar.
    */
   public int state = 5;
   /**
    * A value of 1 takes the unmirrored overlay branch in paint; any other value mirrors overlay x
    * offsets.
    */
   public int dir = 1;
   public int charId;
   public int lastX;
   public int lastY;
   public int moveX;
   public int moveY;
   public int level;
   public int hp;
   public int maxHp;
   public int mp;
   public int maxMp;
   public int power;
   public int defense;
   public String name;
   public String clanName = "";
   public byte clanRole;
   /**
    * paintInfo starts its stack from this height, and hit effects are placed at half of it above
    * the feet (height >> 1, so 16 for the default 32).
    */
   public int height = 32;
   /**
    * The aura images are drawn this many pixels above y.
    */
   private int auraOffsetY = 16;
   public boolean isMe;
   public int frame;
   public boolean superForm = false;
   public boolean guardForm = false;
   public CharClass charClass;
   private ObjectList paintItems = new ObjectList();
   private boolean showName = true;
   /**
    * getMountFrames reads slot 12 for the player's own character, so the array needs at least 13
    * slots when isMe is set.
    */
   public Item[] equipment;
   /**
    * getWeaponEffectIds reads slot 4's template directly when superForm is set, so that slot must
    * hold an item then.
    */
   public Item[] bodyItems = new Item[5];
   public byte statusIcon;
   public Companion companion;
   public Companion activeCompanion;
   public Session session;
   public Char focus;
   public Group group;
   /**
    * When the first element is positive, paint skips everything between paintBefore and
    * paintAfter, including info, skill frames and effects.
    */
   public short[] hideInfo;
   /**
    * -9999 means no icon; paintInfo shows its fallback icon only while this is above zero.
    */
   public int iconCounter = -9999;
   /**
    * Any value of zero or more wins over statusIcon in paintInfo.
    */
   public int specialIcon = -9999;
   /**
    * paintInfo picks one of three images for values 1–29, 31–59 and 61–89; exactly 30, 60 or 90
    * and above fall through to the status icons.
    */
   public byte emoteTimer;
   public boolean infoHidden;
   private int auraStep = 0;
   private boolean auraOn;
   /**
    * Used in place of equipment slot 12 for characters other than the player's own; -1 means no
    * mount.
    */
   public short mountId = -1;
   /**
    * -1 means no cast animation is playing; otherwise it indexes castEffect.frames.
    */
   private int castFrame = -1;
   /**
    * -1 means idle; otherwise it indexes buffEffect.frames and advances on every second tick.
    */
   public int buffFrame = -1;
   private Animation castEffect;
   public Animation buffEffect;
   /**
    * Index into getFrames(). It moves forward by one per paint while a skill is set, and the skill
    * counts as finished once it reaches the frame count.
    */
   private int skillFrameIndex;
   /**
    * Each of the three effect slots keeps its own animation, frame index and offsets, so up to
    * three overlays can play at once and outlive the skill frame that started them.
    */
   private int effect1Frame;
   private int effect2Frame;
   private int effect3Frame;
   /**
    * An offset of 0 means "not yet read". paint copies the current skill frame's offset on the
    * next draw and then keeps it fixed for the rest of that animation.
    */
   private int effect1OffsetX;
   private int effect2OffsetX;
   private int effect3OffsetX;
   private int effect1OffsetY;
   private int effect2OffsetY;
   private int effect3OffsetY;
   private Animation effect1Anim = null;
   private Animation effect2Anim = null;
   private Animation effect3Anim = null;
   public Effect skillEffect = null;
   public Skill skill;
   /**
    * Entries are set to null once their animation has played through, so a partly null array is
    * normal.
    */
   public DamageEffect[] damageEffects;
   /**
    * paint sets this to 4 on the character hit by a damage effect, writing through another
    * instance's private field.
    */
   private byte id;

   public void paint(Painter g) {
      // An invisible character draws nothing; the branch at the end instead cancels any running
      // skill.
      if (this.isVisible()) {
         this.paintBefore(g, this.x, this.y);
         // State 15, or a positive first hideInfo value, leaves only paintBefore and paintAfter.
         if (this.state != 15 && (this.hideInfo == null || this.hideInfo[0] <= 0)) {
            this.paintInfo(g);
            // With no skill, or once every skill frame has been shown, the body is drawn with its
            // normal frame. The skill field itself stays set here.
            if (this.skill == null || this.skillFrameIndex >= this.getFrames().length) {
               this.draw(g);
            } else {
               try {
                  SkillFrame[] frames;
                  // The skill frame overrides the body frame before draw, so the skill's pose is
                  // what gets painted.
                  this.frame = (frames = this.getFrames())[this.skillFrameIndex].charFrame;
                  // Effect ids are 1-based into GameScreen.animations, and 0 means no new layer. A
                  // nonzero id restarts the slot from frame 0 even if an earlier overlay is still
                  // playing there.
                  if (frames[this.skillFrameIndex].effect1Id != 0) {
                     this.effect1Anim = GameScreen.animations[frames[this.skillFrameIndex].effect1Id - 1];
                     this.effect1OffsetY = 0;
                     this.effect1OffsetX = 0;
                     this.effect1Frame = 0;
                  }

                  if (frames[this.skillFrameIndex].effect2Id != 0) {
                     this.effect2Anim = GameScreen.animations[frames[this.skillFrameIndex].effect2Id - 1];
                     this.effect2OffsetY = 0;
                     this.effect2OffsetX = 0;
                     this.effect2Frame = 0;
                  }

                  if (frames[this.skillFrameIndex].effect3Id != 0) {
                     this.effect3Anim = GameScreen.animations[frames[this.skillFrameIndex].effect3Id - 1];
                     this.effect3OffsetY = 0;
                     this.effect3OffsetX = 0;
                     this.effect3Frame = 0;
                  }

                  // A nonzero skill effect id replaces skillEffect with a new one placed at the
                  // character plus the frame's offset. Unlike the overlays, this offset is not
                  // mirrored for dir.
                  if (frames != null && frames[this.skillFrameIndex] != null && frames[this.skillFrameIndex].skillEffectId != 0) {
                     this.skillEffect = new Effect(this, GameScreen.effectData[frames[this.skillFrameIndex].skillEffectId - 1]);
                     this.skillEffect.type = 10;
                     this.skillEffect.x = this.x + frames[this.skillFrameIndex].skillEffectX;
                     this.skillEffect.y = this.y + frames[this.skillFrameIndex].skillEffectY;
                  }

                  // The body is drawn before the overlays so the overlays land on top of it.
                  this.draw(g);
                  // facing right draws the layers as they are; facing left mirrors their x offsets
                  if (this.dir == 1) {
                     if (this.effect1Anim != null) {
                        // Example: effect1X 12, x 100 and the animation frame's dx 3 give a draw x
                        // of 115. The left-facing branch gives 100 - 12 - 3 = 85 and passes 2
                        // instead of 0 as the fourth argument.
                        if (this.effect1OffsetX == 0) {
                           this.effect1OffsetX = frames[this.skillFrameIndex].effect1X;
                        }

                        if (this.effect1OffsetY == 0) {
                           this.effect1OffsetY = frames[this.skillFrameIndex].effect1Y;
                        }

                        SmallImage.draw(g, this.effect1Anim.frames[this.effect1Frame].imageId, this.x + this.effect1OffsetX + this.effect1Anim.frames[this.effect1Frame].dx, this.y + this.effect1OffsetY + this.effect1Anim.frames[this.effect1Frame].dy, 0, 3);
                        ++this.effect1Frame;
                        // Clearing the slot after its last frame lets a later skill frame start a
                        // new overlay there; until then a nonzero id only restarts it.
                        if (this.effect1Frame >= this.effect1Anim.frames.length) {
                           this.effect1Anim = null;
                           this.effect1OffsetY = 0;
                           this.effect1OffsetX = 0;
                           this.effect1Frame = 0;
                        }
                     }

                     if (this.effect2Anim != null) {
                        if (this.effect2OffsetX == 0) {
                           this.effect2OffsetX = frames[this.skillFrameIndex].effect2X;
                        }

                        if (this.effect2OffsetY == 0) {
                           this.effect2OffsetY = frames[this.skillFrameIndex].effect2Y;
                        }

                        SmallImage.draw(g, this.effect2Anim.frames[this.effect2Frame].imageId, this.x + this.effect2OffsetX + this.effect2Anim.frames[this.effect2Frame].dx, this.y + this.effect2OffsetY + this.effect2Anim.frames[this.effect2Frame].dy, 0, 3);
                        ++this.effect2Frame;
                        if (this.effect2Frame >= this.effect2Anim.frames.length) {
                           this.effect2Anim = null;
                           this.effect2OffsetY = 0;
                           this.effect2OffsetX = 0;
                           this.effect2Frame = 0;
                        }
                     }

                     if (this.effect3Anim != null) {
                        if (this.effect3OffsetX == 0) {
                           this.effect3OffsetX = frames[this.skillFrameIndex].effect3X;
                        }

                        if (this.effect3OffsetY == 0) {
                           this.effect3OffsetY = frames[this.skillFrameIndex].effect3Y;
                        }

                        SmallImage.draw(g, this.effect3Anim.frames[this.effect3Frame].imageId, this.x + this.effect3OffsetX + this.effect3Anim.frames[this.effect3Frame].dx, this.y + this.effect3OffsetY + this.effect3Anim.frames[this.effect3Frame].dy, 0, 3);
                        ++this.effect3Frame;
                        if (this.effect3Anim.frames != null && this.effect3Frame >= this.effect3Anim.frames.length) {
                           this.effect3Anim = null;
                           this.effect3OffsetY = 0;
                           this.effect3OffsetX = 0;
                           this.effect3Frame = 0;
                        }
                     }
                  } else {
                     if (this.effect1Anim != null) {
                        if (this.effect1OffsetX == 0) {
                           this.effect1OffsetX = frames[this.skillFrameIndex].effect1X;
                        }

                        if (this.effect1OffsetY == 0) {
                           this.effect1OffsetY = frames[this.skillFrameIndex].effect1Y;
                        }

                        // This mirrors the right-facing case by subtracting both the stored offset
                        // and the frame's dx from x; y is handled the same way in both branches.
                        SmallImage.draw(g, this.effect1Anim.frames[this.effect1Frame].imageId, this.x - this.effect1OffsetX - this.effect1Anim.frames[this.effect1Frame].dx, this.y + this.effect1OffsetY + this.effect1Anim.frames[this.effect1Frame].dy, 2, 3);
                        ++this.effect1Frame;
                        if (this.effect1Frame >= this.effect1Anim.frames.length) {
                           this.effect1Anim = null;
                           this.effect1Frame = 0;
                           this.effect1OffsetX = 0;
                           this.effect1OffsetY = 0;
                        }
                     }

                     if (this.effect2Anim != null) {
                        if (this.effect2OffsetX == 0) {
                           this.effect2OffsetX = frames[this.skillFrameIndex].effect2X;
                        }

                        if (this.effect2OffsetY == 0) {
                           this.effect2OffsetY = frames[this.skillFrameIndex].effect2Y;
                        }

                        SmallImage.draw(g, this.effect2Anim.frames[this.effect2Frame].imageId, this.x - this.effect2OffsetX - this.effect2Anim.frames[this.effect2Frame].dx, this.y + this.effect2OffsetY + this.effect2Anim.frames[this.effect2Frame].dy, 2, 3);
                        ++this.effect2Frame;
                        if (this.effect2Frame >= this.effect2Anim.frames.length) {
                           this.effect2Anim = null;
                           this.effect2Frame = 0;
                           this.effect2OffsetX = 0;
                           this.effect2OffsetY = 0;
                        }
                     }

                     if (this.effect3Anim != null) {
                        if (this.effect3OffsetX == 0) {
                           this.effect3OffsetX = frames[this.skillFrameIndex].effect3X;
                        }

                        if (this.effect3OffsetY == 0) {
                           this.effect3OffsetY = frames[this.skillFrameIndex].effect3Y;
                        }

                        SmallImage.draw(g, this.effect3Anim.frames[this.effect3Frame].imageId, this.x - this.effect3OffsetX - this.effect3Anim.frames[this.effect3Frame].dx, this.y + this.effect3OffsetY + this.effect3Anim.frames[this.effect3Frame].dy, 2, 3);
                        ++this.effect3Frame;
                        if (this.effect3Anim.frames != null && this.effect3Frame >= this.effect3Anim.frames.length) {
                           this.effect3Anim = null;
                           this.effect3Frame = 0;
                           this.effect3OffsetX = 0;
                           this.effect3OffsetY = 0;
                        }
                     }
                  }

                  // Advanced only after everything above succeeds. If an exception is thrown
                  // earlier, the same skill frame is tried again on the next paint.
                  ++this.skillFrameIndex;
               } catch (Exception e) {
                  System.out.println("loi paint charskill");
               }
            }

            int i;
            // skillEffect keeps painting every frame until a later skill frame replaces it;
            // nothing in paint clears it.
            if (this.skillEffect != null) {
               this.skillEffect.paint(g);
            }

            if (this.damageEffects != null) {
               try {
                  for(i = 0; i < this.damageEffects.length; ++i) {
                     if (this.damageEffects[i] != null) {
                        // A damage effect without a mob targets a character; one with a mob
                        // targets that mob instead.
                        if (this.damageEffects[i].mob == null) {
                           if (this.damageEffects[i].target != null) {
                              // The started flag makes the hit reaction fire only on the first
                              // paint of each damage effect; later paints just draw its image.
                              if (!this.damageEffects[i].started) {
                                 // Only targets with a charId of zero or more get id 4 and effect
                                 // state 49; the hit effect below is added for any character
                                 // target.
                                 if (this.damageEffects[i].target.charId >= 0) {
                                    Char hitChar = this.damageEffects[i].target;
                                    hitChar.id = 4;
                                    hitChar.setEffectState(49);
                                 }

                                 // Example: a target at y 200 with height 32 gets its hit effect
                                 // at y 184, facing this character's dir.
                                 GameScreen.addHitEffect(this.damageEffects[i].target.x, this.damageEffects[i].target.y - (this.damageEffects[i].target.height >> 1), this.dir);
                                 this.damageEffects[i].started = true;
                              }

                              SmallImage.draw(g, this.damageEffects[i].getImageId(), this.damageEffects[i].target.x, this.damageEffects[i].target.y, 0, 33);
                           }
                        } else {
                           if (!this.damageEffects[i].started) {
                              this.damageEffects[i].mob.onHit();
                              this.damageEffects[i].mob.attacker = this;
                              // The hit sound plays only when the attacker is the player's own
                              // character.
                              if (this.isMe) {
                                 getMyChar();
                                 getMyChar();
                                 Sound.play(11);
                              }

                              // Mobs with template 98 or 99 still react and record the attacker,
                              // but get no hit effect.
                              if (this.damageEffects[i].mob.templateId != 98 && this.damageEffects[i].mob.templateId != 99) {
                                 GameScreen.addHitEffect(this.damageEffects[i].mob.x, this.damageEffects[i].mob.y - (this.damageEffects[i].mob.height >> 1), this.dir);
                              }

                              this.damageEffects[i].started = true;
                           }

                           SmallImage.draw(g, this.damageEffects[i].getImageId(), this.damageEffects[i].mob.x, this.damageEffects[i].mob.y, 0, 33);
                        }

                        // Each damage effect advances one image per paint and is removed after its
                        // last frame.
                        ++this.damageEffects[i].frameIndex;
                        if (this.damageEffects[i].frameIndex >= this.damageEffects[i].animation.frames.length) {
                           this.damageEffects[i] = null;
                        }
                     }
                  }
               } catch (Exception e) {
               }
            }

            // Cast and buff animations run at half rate: they advance only on even ticks, so a
            // 6-frame animation lasts about 12 ticks when paint runs every tick. Both reset to -1
            // and null when done.
            if (this.castFrame >= 0 && this.castEffect != null) {
               SmallImage.draw(g, this.castEffect.frames[this.castFrame].imageId, this.x + this.castEffect.frames[this.castFrame].dx, this.y + this.castEffect.frames[this.castFrame].dy, 0, 3);
               if (GameCanvas.tick % 2 == 0) {
                  ++this.castFrame;
                  if (this.castFrame >= this.castEffect.frames.length) {
                     this.castFrame = -1;
                     this.castEffect = null;
                  }
               }
            }

            if (this.buffFrame >= 0 && this.buffEffect != null) {
               SmallImage.draw(g, this.buffEffect.frames[this.buffFrame].imageId, this.x + this.buffEffect.frames[this.buffFrame].dx, this.y + this.buffEffect.frames[this.buffFrame].dy, 0, 3);
               if (GameCanvas.tick % 2 == 0) {
                  ++this.buffFrame;
                  if (this.buffFrame >= this.buffEffect.frames.length) {
                     this.buffFrame = -1;
                     this.buffEffect = null;
                  }
               }
            }

            // auraStep chooses the stage: below 2, below 4 and below 8 each show one fixed image.
            // From 8 on, the image alternates between two on even and odd ticks.
            if (this.auraOn) {
               if (this.auraStep < 2) {
                  SmallImage.draw(g, 1366, this.x, this.y - this.auraOffsetY, 0, 3);
               } else if (this.auraStep < 4) {
                  SmallImage.draw(g, 1367, this.x, this.y - this.auraOffsetY, 0, 3);
               } else if (this.auraStep < 8) {
                  SmallImage.draw(g, 1368, this.x, this.y - this.auraOffsetY, 0, 3);
               } else if (GameCanvas.tick % 2 == 0) {
                  SmallImage.draw(g, 1369, this.x, this.y - this.auraOffsetY, 0, 3);
               } else {
                  SmallImage.draw(g, 1370, this.x, this.y - this.auraOffsetY, 0, 3);
               }
            }

            // A failing companion paint is printed and does not stop the rest of this character's
            // painting.
            try {
               if (this.activeCompanion != null) {
                  this.activeCompanion.paint(g);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Every element of paintItems must be a Paintable, because each one is cast before
            // painting.
            if (this.state != 1 && this.state != 6) {
               for(i = 0; i < this.paintItems.size(); ++i) {
                  ((Paintable)this.paintItems.elementAt(i)).paint(g);
               }
            }

            this.paintAfter(g, this.x, this.y);
         }
      } else if (this.skill != null) {
         this.skillFrameIndex = this.getFrames().length;
         this.skill = null;
         this.damageEffects = null;
         this.castEffect = null;
         this.buffEffect = null;
         this.castFrame = -1;
         this.buffFrame = -1;
      }

   }

   // 26 pixels wide bar filled in proportion to hp, in the class color
   public final void drawHpBar(Painter g, int x, int y) {
      // maxHp must be nonzero or this divides by zero. Example: hp 50 and maxHp 200 give 50*26/200
      // = 6 pixels filled.
      int x2 = this.hp * 26 / this.maxHp;
      // In any other state a low but nonzero share is raised to 2 pixels so the bar stays visible.
      // States 5 and 14 always show an empty bar.
      if (this.state != 5 && this.state != 14 && x2 < 2) {
         x2 = 2;
      } else if (this.state == 5 || this.state == 14) {
         x2 = 0;
      }

      // If hp exceeds maxHp, the bar shows empty rather than overflowing its frame. Example: hp
      // 300 and maxHp 200 give 39, which becomes 0.
      if (x2 > 26) {
         x2 = 0;
      }

      // White background, fill in the class colour from getNameColor, then a black outline on top.
      g.setColor(16777215);
      g.fillRect(x, y, 26, 4);
      g.setColor(this.getNameColor());
      g.fillRect(x, y, x2, 4);
      g.setColor(0);
      g.drawRect(x, y, 26, 4);
   }

   /**
    * Returns null unless superForm is set and body slot 4 holds item template 485 at upgrade 3 or
    * more; it builds a new array on each call.
    */
   private int[] getWeaponEffectIds() {
      int[] i = null;
      if (this.superForm && this.bodyItems[4].template.id == 485 && this.bodyItems[4].upgrade >= 3) {
         i = new int[]{2094, 2095, 2096};
      }

      return i;
   }

   /**
    * Returns a new four-entry array only in super form, otherwise null.
    */
   private int[] getSuperEffectIds() {
      int[] i = null;
      if (this.superForm) {
         i = new int[]{2082, 2083, 2084, 2089};
      }

      return i;
   }

   /**
    * Returns a new four-entry array only in guard form, otherwise null.
    */
   private int[] getGuardEffectIds() {
      int[] i = null;
      if (this.guardForm) {
         i = new int[]{2085, 2086, 2087, 2088};
      }

      return i;
   }

   /**
    * Returns a four-image cycle for mounts 420–422, with the second image repeated as the fourth
    * for a back-and-forth loop. Either form switches to the alternate set. It returns null for no
    * mount (-1) or any other id.
    */
   public final int[] getMountFrames() {
      int[] i = null;
      short itemid = -1;
      if (this.isMe) {
         if (this.equipment[12] != null) {
            itemid = this.equipment[12].template.id;
         }
      } else {
         itemid = this.mountId;
      }

      if (itemid == -1) {
         return null;
      } else if (itemid == 420) {
         if (!this.guardForm && !this.superForm) {
            i = new int[]{1635, 1636, 1637, 1636};
         } else {
            i = new int[]{2029, 2030, 2031, 2030};
         }

         return i;
      } else if (itemid == 421) {
         if (!this.guardForm && !this.superForm) {
            i = new int[]{1652, 1653, 1654, 1653};
         } else {
            i = new int[]{2035, 2036, 2037, 2036};
         }

         return i;
      } else if (itemid == 422) {
         if (!this.guardForm && !this.superForm) {
            i = new int[]{1655, 1656, 1657, 1656};
         } else {
            i = new int[]{2032, 2033, 2034, 2033};
         }

         return i;
      } else {
         return i;
      }
   }

   /**
    * charClass must be non-null. Class ids 1–2, 3–4 and 5–6 each share a colour; every other id
    * keeps the default.
    */
   public final int getNameColor() {
      int color = 9145227;
      if (this.charClass.id != 1 && this.charClass.id != 2) {
         if (this.charClass.id != 3 && this.charClass.id != 4) {
            if (this.charClass.id == 5 || this.charClass.id == 6) {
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

   public final void paintTopName(Painter g) {
      if (this.isVisible()) {
         // When the player's own character focuses this one, the name is raised 10 pixels instead
         // of 5. Spacing uses titleFont's height although infoFont draws the text.
         if (getMyChar().focus != null && getMyChar().focus.equals(this)) {
            GameFont.infoFont.drawString(g, this.name, this.x, this.y - this.height - GameFont.titleFont.getHeight() - 10, 2, GameFont.borderStyle);
         } else {
            GameFont.infoFont.drawString(g, this.name, this.x, this.y - this.height - GameFont.titleFont.getHeight() - 5, 2, GameFont.borderStyle);
         }
      }
   }

   // stacks name, hp bar, relation text, clan line and one status icon above the head
   public final void paintInfo(Painter g) {
      // top2 is the running distance above y where the next line goes. Example: height 32 in super
      // or guard form starts at 32 + 5 + 15 = 52. Each line adds its height plus one spacer pixel.
      int top2 = this.height + 5 + (!this.guardForm && !this.superForm ? 0 : 15);
      // Hidden info still shows for the player's own character.
      if (!this.infoHidden || this.isMe) {
         // Records whether a name line was drawn; the clan line below appears only when it was.
         boolean b = false;
         if (this.isMe) {
            GameScreen.getInstance();
            // In view mode 1 the own character shows an on/off status text instead of its name.
            // Otherwise the name appears only when it has no session, focus, companion or group.
            if (GameScreen.viewMode != 1) {
               if (this.session == null && this.focus == null && this.companion == null && this.group == null) {
                  b = true;
                  top2 += GameFont.lineFont.getHeight();
                  if (!this.nameHighlighted) {
                     GameFont.normalFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
                  } else {
                     GameFont.highlightFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
                  }

                  ++top2;
               }
            } else {
               if (!GameScreen.getInstance().showAlt) {
                  top2 += GameFont.lineFont.getHeight();
                  GameFont.infoFont.drawString(g, Text.statusOff, this.x, this.y - top2, 2, GameFont.borderStyle);
               } else {
                  top2 += GameFont.lineFont.getHeight();
                  GameFont.infoFont.drawString(g, Text.statusOn, this.x, this.y - top2, 2, GameFont.borderStyle);
               }

               ++top2;
            }
         } else if (getMyChar().focus != null && getMyChar().focus.equals(this)) {
            b = true;
            top2 += 5;
            this.drawHpBar(g, this.x - 13, this.y - top2);
            top2 += GameFont.lineFont.getHeight();
            if (!this.nameHighlighted) {
               GameFont.normalFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
            } else {
               GameFont.highlightFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
            }

            ++top2;
         } else if (this.showName) {
            b = true;
            top2 += GameFont.lineFont.getHeight();
            if (!this.nameHighlighted) {
               GameFont.normalFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
            } else {
               GameFont.highlightFont.drawString(g, this.name, this.x, this.y - top2, 2, GameFont.borderStyle);
            }

            ++top2;
         }

         // A charId equal to the negation of the own character's id marks this one as tied to the
         // player. It gets a relation line containing the player's name.
         if (this.charId == -getMyChar().charId) {
            top2 += GameFont.lineFont.getHeight();
            GameFont.infoFont.drawString(g, "" + Text.relationPrefix + " " + getMyChar().name + " " + Text.relationSuffix, this.x, this.y - top2, 2, GameFont.borderStyle);
            ++top2;
         }

         // A positive role shifts the clan text 5 pixels right. Roles 2, 3 and 4 also draw an icon
         // left of the text. Example: text width 40 with role 3 puts the text centre at x + 5 and
         // the icon at x - (20 + 2) = x - 22.
         if (!this.clanName.equals("") && b) {
            top2 += GameFont.lineFont.getHeight() - 1;
            int iconY = 0;
            if (this.clanRole > 0) {
               iconY = 5;
            }

            GameFont.highlightFont.drawString(g, this.clanName, this.x + iconY, this.y - top2, 2, GameFont.plainStyle);
            if (this.clanRole == 3) {
               SmallImage.draw(g, 1215, this.x - (GameFont.highlightFont.getWidth(this.clanName) / 2 + (7 - iconY)), this.y - top2 + 1, 0, 17);
            } else if (this.clanRole == 4) {
               SmallImage.draw(g, 1216, this.x - (GameFont.highlightFont.getWidth(this.clanName) / 2 + (7 - iconY)), this.y - top2 + 1, 0, 17);
            } else if (this.clanRole == 2) {
               SmallImage.draw(g, 1217, this.x - (GameFont.highlightFont.getWidth(this.clanName) / 2 + (7 - iconY)), this.y - top2 + 1, 0, 17);
            }

            ++top2;
         }

         // All three emote images are spaced by image 1117's height, read from column 4 of
         // SmallImage.info.
         if (this.emoteTimer > 0 && this.emoteTimer < 30) {
            top2 += SmallImage.info[1117][4];
            SmallImage.draw(g, 1117, this.x, this.y - top2, 0, 17);
         } else if (this.emoteTimer > 30 && this.emoteTimer < 60) {
            top2 += SmallImage.info[1117][4];
            SmallImage.draw(g, 1126, this.x, this.y - top2, 0, 17);
         } else if (this.emoteTimer > 60 && this.emoteTimer < 90) {
            top2 += SmallImage.info[1117][4];
            SmallImage.draw(g, 1118, this.x, this.y - top2, 0, 17);
         } else {
            // Characters with a negative charId stop here and never get a status icon.
            if (this.charId < 0) {
               return;
            }

            // Priority order: specialIcon first, then statusIcon 3, 2, 1, 4, 5, and finally the
            // fallback icon while iconCounter is positive. Only one icon is drawn.
            if (this.specialIcon >= 0) {
               top2 += SmallImage.info[1122][4];
               SmallImage.draw(g, 1122, this.x, this.y - top2, 0, 17);
            } else if (this.statusIcon == 3) {
               top2 += SmallImage.info[1121][4];
               SmallImage.draw(g, 1121, this.x, this.y - top2, 0, 17);
            } else if (this.statusIcon == 2) {
               top2 += SmallImage.info[1124][4];
               SmallImage.draw(g, 1124, this.x, this.y - top2, 0, 17);
            } else if (this.statusIcon == 1) {
               top2 += SmallImage.info[1123][4];
               SmallImage.draw(g, 1123, this.x, this.y - top2, 0, 17);
            } else if (this.statusIcon == 4) {
               top2 += SmallImage.info[1240][4];
               SmallImage.draw(g, 1240, this.x, this.y - top2, 0, 17);
            } else if (this.statusIcon == 5) {
               top2 += SmallImage.info[1241][4];
               SmallImage.draw(g, 1241, this.x, this.y - top2, 0, 17);
            } else {
               if (this.iconCounter <= 0) {
                  return;
               }

               top2 += SmallImage.info[1116][4];
               SmallImage.draw(g, 1116, this.x, this.y - top2, 0, 17);
            }
         }
      }
   }
}
