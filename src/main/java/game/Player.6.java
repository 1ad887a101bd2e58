/*
 * Holds one player's per-tick movement, skill playback and skill targeting, with shared state in
 * the position, velocity, `state` and frame fields. The private update methods each advance one
 * movement mode: a rising and falling arc, a gravity drop with landing, a slow sink, and recovery
 * for remote players that stop moving. They test tiles through bit flags returned by
 * `TileMap.tileTypeAt` and `hasTileType`. A skill starts through `applyBbLevel`, which calls
 * `setAction` to reset frame progress; `updateSkill` then compares `frameIndex3` with the frame
 * count and, two thirds of the way through, calls `findTargets`. For the local player
 * `findTargets` gathers targets and sends them to `Service`; for a remote player it builds hits
 * from the `panelArray` and `playerTargets` arrays filled in beforehand.
 */
package game;

public class Player extends Actor {
   public Player pairedPlayer;
   public Player followedPlayer;
   public boolean selected;
   public boolean highlighted;
   private int tickCounter = 0;
   private int waitCounter = 0;
   public long lastUpdateTime;
   public PlayerInfo info;
   /**
    * Records `posY` after `updateStuck` has moved the player off a blocked spot.
    */
   private int lastStuckY;
   /**
    * Both coordinates start at 24, which is the step the tile code in this class moves by.
    */
   public int posX = 24;
   public int posY = 24;
   /**
    * Horizontal velocity in pixels per tick, added to `posX`; its sign follows `facing` when it is
    * set from it.
    */
   public int direction;
   /**
    * Vertical velocity, added to `posY` each tick; positive moves down, since `posY` is clamped at
    * 0 at the top.
    */
   public int speedY;
   public int animFrame;
   private int airTicks;
   private int landTicks;
   /**
    * Starts at 5. `updateSkill` does nothing in states 5 and 14, and `findTargets` skips other
    * players in states 5, 14 or 15.
    */
   public int state = 5;
   /**
    * Either 1 or -1; it picks which wall flag and which side offset are probed, and which side of
    * this player targets may stand on.
    */
   public int facing = 1;
   public int comboStep;
   public int attackCooldown;
   public int hitPoints;
   public int maxHitPoints;
   public int strength;
   public int agility;
   public int attackPower;
   public int attackRange;
   public int defense;
   private int ladderLockY;
   public int luck;
   public int statPoints;
   public int skillPoints;
   public int gold;
   public int gems;
   public int clanId;
   public int rank;
   public int reputation;
   /**
    * Vertical probe distance in `updateFalling`, used for the flag-8192 check above the player.
    */
   public int cellPadding = 32;
   /**
    * Half body width used to probe for walls on the side the player faces.
    */
   private int bodyHalfWidth = 11;
   private int bannerOffset = 16;
   public boolean isLocal;
   public int frame;
   public boolean attacking = false;
   public boolean casting = false;
   public Skill character;
   /**
    * Five equipment slots; `isSpecialA` and `isSpecialB` read slot index 4.
    */
   public Item[] slots = new Item[5];
   public byte chatMode;
   public Monster targetItem;
   public Player targetPlayer;
   public Monster[] panelArray;
   public Player[] playerTargets;
   /**
    * -9999 means unset; `findTargets` only compares these with another player's `comboStep` when
    * they are 0 or more.
    */
   public int lastShotX = -9999;
   public int lastShotY = -9999;
   public boolean dead;
   private long hitStartMillis;
   public int hitStreak;
   public int heightCells;
   public ElementList path = new ElementList();
   public boolean invulnerable;
   /**
    * Point a remote player moves toward; `updateWalking` caps horizontal steps at its x, and stops
    * the drop once the player falls below its y.
    */
   public TargetPoint eventSource;
   private int prevPoseX;
   private int prevPoseY;
   /**
    * Counts consecutive ticks that `updateStuck` judged as blocked; recovery starts once it
    * exceeds 1.
    */
   private int sameFrameCount;
   private long lastSkillSwitchTime;
   public short bodyIndex;
   public short attackTimer;
   public short actionCode;
   private int frameIndex3;
   private int primaryFrame;
   private int secondaryFrame;
   private int subFrameC;
   private int distanceX;
   private int subFrameI;
   private int subFrameF;
   private int distanceY;
   private int secondaryOffsetX;
   private int secondaryOffsetY;
   private FramePart currentFrame = null;
   private FramePart previousFrame = null;
   private FramePart lastFrame = null;
   public ActiveEffect activeEffect = null;
   /**
    * Skill action now playing, or null when none; cleared together with the frame fields once it
    * finishes or its monster target is gone.
    */
   public SkillAction actionDef;
   /**
    * Hits built by `findTargets`, monsters first and then players.
    */
   public HitTarget[] cellArray;
   /**
    * 0 plays `normalFrames` of `actionDef`, any other value plays `altFrames`.
    */
   private int actionMode;
   /**
    * Skill that `restoreSkill` switches back to. When `keepSavedSkill` is set it is re-selected on
    * every allowed switch, instead of being overwritten with the current skill.
    */
   public Skill savedSkill;
   public boolean keepSavedSkill;

   /**
    * Remote players only. A tick counts as blocked when the walking frame 12 is shown with no
    * change of position, or frame 0 is shown while the tile at the feet lacks flag 2.
    */
   private void updateStuck() {
      if (!this.isLocal) {
         if (this.frame == 12 && this.prevPoseX == this.posX && this.prevPoseY == this.posY) {
            ++this.sameFrameCount;
         } else if (this.frame == 0 && (TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
            ++this.sameFrameCount;
         } else {
            this.sameFrameCount = 0;
         }

         if (this.sameFrameCount > 1) {
            // Scan downwards tile by tile for a free cell and move the player onto it.
            for (int y = this.posY; y < this.posY + 150; y += 24) {
               if ((TileMap.tileTypeAt(this.posX, y) & 2) != 2) {
                  int i;
                  // `i` is one row below the top of that free row. If it is more than a row below
                  // the player, the player moves halfway there and the rest is covered on later
                  // ticks. Example: `posY` 100 and `i` 172 give a gap of 72, so `posY` becomes
                  // 136.
                  if ((i = TileMap.rowTop(y) + 24) - this.posY > 24) {
                     this.posY += (i - this.posY) / 2;
                     if (!this.attacking && !this.casting) {
                        this.frame = 12;
                     }

                     this.path.removeAllElements();
                     this.eventSource = null;
                  } else {
                     this.state = 1;
                     this.path.removeAllElements();
                     this.eventSource = null;
                     this.direction = 0;
                     this.speedY = 0;
                     this.animFrame = 0;
                     this.airTicks = 0;
                     this.landTicks = 0;
                     this.sameFrameCount = 0;
                     this.hitStreak = 0;
                     this.heightCells = 0;
                     this.posY = i;
                  }

                  this.lastStuckY = this.posY;
                  return;
               }
            }

            // No free row within range leaves the position and the counter as they are, so the
            // scan runs again next tick.
            return;
         }
      }

   }

   /**
    * Does nothing in states 14 and 5; otherwise it first ends a finished or orphaned skill, then
    * checks whether the trigger frame has been reached.
    */
   private void updateSkill() {
      if (this.state != 14 && this.state != 5) {
         // The targeted monster is gone: stop the running skill.
         if (this.actionDef != null && this.targetItem != null && this.targetItem.status == 0) {
            // A remote player leaves the skill pose: `resetState` if the tile at its position has
            // flag 2, otherwise state 6. The local player's `state` is left alone.
            if (!this.isLocal) {
               if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                  this.resetState();
               } else {
                  this.state = 6;
               }
            }

            this.frameIndex3 = 0;
            this.actionDef = null;
            this.lastFrame = null;
            this.previousFrame = null;
            this.currentFrame = null;
            this.subFrameC = 0;
            this.secondaryFrame = 0;
            this.primaryFrame = 0;
            this.targetItem = null;
            this.cellArray = null;
            this.activeEffect = null;
         }

         // All frames of the skill have been played.
         if (this.actionDef != null && this.activeEffect == null && this.frameIndex3 >= this.getFrames().length) {
            if (!this.isLocal) {
               if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                  this.resetState();
               } else {
                  this.state = 6;
               }
            }

            this.frameIndex3 = 0;
            this.actionDef = null;
            this.lastFrame = null;
            this.previousFrame = null;
            this.currentFrame = null;
            this.subFrameC = 0;
            this.secondaryFrame = 0;
            this.primaryFrame = 0;
            this.activeEffect = null;
         }

         SkillFrame[] frames;
         // The trigger index is `length - length/3` with integer division. For example, 9 frames
         // trigger at index 6 and 10 frames at index 7.
         if ((frames = this.getFrames()) != null) {
            // A local skill whose template type is 2 does no targeting: at the trigger frame it
            // tells the server the skill ended and restores the saved skill.
            if (this.isLocal && this.character.template.type == 2) {
               if (this.frameIndex3 == frames.length - frames.length / 3) {
                  Service.getInstance().sendSkillEnd();
                  this.restoreSkill();
                  return;
               }
            } else if ((this.targetItem != null || !this.isLocal && this.targetPlayer != null || this.isLocal && this.targetPlayer != null && canAttack(this.targetPlayer)) && this.activeEffect == null && this.frameIndex3 == frames.length - frames.length / 3) {
               this.findTargets();
               if (this.isLocal) {
                  this.restoreSkill();
               }
            }
         }
      }
   }

   /**
    * Switches back to `savedSkill` and tells the server which skill is selected. Calls within 500
    * ms of the last switch do nothing, so repeated triggers cannot flood `selectSkill`.
    */
   public final void restoreSkill() {
      // At most one switch every 500 ms.
      if (System.currentTimeMillis() - this.lastSkillSwitchTime > 500L) {
         // A current skill whose template type is 1 is not replaced.
         if (this.savedSkill != null && this.character.template.type != 1 && this.savedSkill != null) {
            this.character = this.savedSkill;
            Service.getInstance().selectSkill(this.character.template.id);
         }

         if (this.keepSavedSkill) {
            if (this.savedSkill != null) {
               this.character = this.savedSkill;
               Service.getInstance().selectSkill(this.character.template.id);
            }
         } else if (GameData.skillMode != 1) {
            this.savedSkill = this.character;
         }

         this.lastSkillSwitchTime = System.currentTimeMillis();
      }
   }

   /**
    * Arc motion. `speedY` rises toward zero, then gravity takes over; each tick walls, ceilings,
    * landing and the special tile flags are checked.
    */
   private void updateFalling() {
      ++this.animFrame;
      // Facing right, it probes `bodyHalfWidth` right and `bannerOffset` up for flag 4; facing
      // left, it probes the mirrored point for flag 8. Either hit cancels horizontal motion.
      if (this.facing == 1) {
         if ((TileMap.tileTypeAt(this.posX + this.bodyHalfWidth, this.posY - this.bannerOffset) & 4) == 4) {
            this.direction = 0;
         }
      } else if ((TileMap.tileTypeAt(this.posX - this.bodyHalfWidth, this.posY - this.bannerOffset) & 8) == 8) {
         this.direction = 0;
      }

      // A flag-8192 tile `cellPadding` above the player ends the rise. It drops into state 4
      // unless the player stands on flag 2, in which case it snaps to the row top.
      if (this.posY > this.cellPadding && TileMap.hasTileType(this.posX, this.posY - this.cellPadding, 8192)) {
         if (!TileMap.hasTileType(this.posX, this.posY, 2)) {
            this.state = 4;
            this.animFrame = 0;
            this.airTicks = 0;
            this.speedY = 1;
         } else {
            this.posY = TileMap.rowTop(this.posY);
         }
      }

      this.posX += this.direction;
      this.posY += this.speedY;
      if (this.posY < 0) {
         this.speedY = 0;
         this.posY = 0;
      }

      // Zero vertical speed means the player is resting. Without flag-2 ground under it, the
      // player starts falling in state 4 with a sideways push of half the padded width times
      // `facing`.
      if (this.speedY == 0) {
         if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
            this.state = 4;
            this.direction = (this.getPaddedWidth() >> 1) * this.facing;
            this.airTicks = 0;
            this.animFrame = 0;
         }
      } else if (this.speedY < 0) {
         ++this.speedY;
         if (this.speedY == 0) {
            this.speedY = 1;
         }
      } else {
         // Speed grows by 1 on every fifth `animFrame` and is then capped at 3, so downward
         // movement never exceeds 3 px per tick here.
         if (this.speedY < 20 && this.animFrame % 5 == 0) {
            ++this.speedY;
         }

         if (this.speedY > 3) {
            this.speedY = 3;
         }

         // Lands when the tile 3 px below has flag 2 and the player has not passed the snapped
         // line; position snaps to it and motion stops.
         if ((TileMap.tileTypeAt(this.posX, this.posY + 3) & 2) == 2 && this.posY <= TileMap.snapToTile(this.posY + 3)) {
            this.speedY = 0;
            this.direction = 0;
            this.posY = TileMap.snapToTile(this.posY + 3);
         }

         // Entering a flag-64 tile more than 8 px deep switches to state 10. Sideways speed
         // becomes twice `facing`, vertical speed is quartered (3 becomes 0), and the player sits
         // 12 px below the row top.
         if (TileMap.hasTileType(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
            this.state = 10;
            this.direction = this.facing << 1;
            this.speedY >>= 2;
            this.posY = TileMap.rowTop(this.posY) + 12;
            return;
         }

         if (TileMap.hasTileType(this.posX, this.posY, 2048)) {
            this.state = 11;
            return;
         }
      }

      // Sideways speed decays by 1 per tick toward zero. For example, a push of 4 is gone after
      // four ticks.
      if (this.direction > 0) {
         --this.direction;
      } else if (this.direction < 0) {
         ++this.direction;
      }

   }

   /**
    * Puts the player in state 6 with all motion and air counters zeroed; it is used when a remote
    * player lands or passes its target height.
    */
   private void enterHurt() {
      this.state = 6;
      this.direction = 0;
      this.speedY = 0;
      this.airTicks = 0;
      this.animFrame = 0;
   }

   private static int abs(int i) {
      return i > 0 ? i : -i;
   }

   /**
    * Gravity drop: speed grows by 1 per tick up to 20, walls stop sideways motion, and landing
    * resets the state for the local player or enters state 6 for a remote one.
    */
   private void updateWalking() {
      int s;
      // Within 4 px of the map bottom the drop ends at once, so the position never runs past
      // `TileMap.height`.
      if (this.posY + 4 >= TileMap.height) {
         this.resetState();
         this.speedY = 0;
         this.direction = 0;
      } else {
         // Standing exactly on a row line over flag-2 ground counts as already landed. The local
         // player returns at once; a remote one goes to state 6, spawns two effects 8 px either
         // side, and finishes the tick.
         if (this.posY % 24 == 0 && (TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
            if (this.isLocal) {
               this.speedY = 0;
               this.direction = 0;
               this.airTicks = 0;
               this.animFrame = 0;
               this.resetState();
               return;
            }

            this.enterHurt();
            this.frame = 0;
            GameScreen.getInstance().addEffect(-1, this.posX - -8, this.posY);
            GameScreen.getInstance().addEffect(1, this.posX - 8, this.posY);
         }

         this.frame = 12;
         this.posX += this.direction;
         // `s` is the remaining horizontal distance to `eventSource`. The next step is clamped so
         // it cannot overshoot, and it is turned around if it points away. Example: `s` = 10 and
         // `direction` 15 gives 10; `direction` -3 also gives 10.
         if (!this.isLocal && this.eventSource != null) {
            if ((s = this.eventSource.x - this.posX) > 0) {
               if (this.direction > s) {
                  this.direction = s;
               }

               if (this.direction < 0) {
                  this.direction = s;
               }
            } else if (s < 0) {
               if (this.direction < s) {
                  this.direction = s;
               }

               if (this.direction > 0) {
                  this.direction = s;
               }
            } else {
               this.direction = s;
            }
         }

         this.posY += this.speedY;
         if (this.speedY < 20) {
            ++this.speedY;
         }

         // The wall probe sits 1 px above the feet. On a hit, the player is placed so the body
         // edge meets the tile boundary and sideways motion stops.
         if (this.facing == 1) {
            if ((TileMap.tileTypeAt(this.posX + this.bodyHalfWidth, this.posY - 1) & 4) == 4 && this.posX <= TileMap.snapToTile(this.posX + this.bodyHalfWidth) + 12) {
               this.posX = TileMap.snapToTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
               this.direction = 0;
            }
         } else if ((TileMap.tileTypeAt(this.posX - this.bodyHalfWidth, this.posY - 1) & 8) == 8 && this.posX >= TileMap.snapToTile(this.posX - this.bodyHalfWidth) + 12) {
            this.posX = TileMap.snapToTile(this.posX + 24 - this.bodyHalfWidth) + this.bodyHalfWidth;
            this.direction = 0;
         }

         // A landing needs a speed above 4, and `ladderLockY` must be 0 or at or above the row top
         // of the tile beneath. Slower contact keeps falling.
         if (this.speedY > 4 && (this.ladderLockY == 0 || this.ladderLockY <= TileMap.rowTop(this.posY + 3)) && (TileMap.tileTypeAt(this.posX, this.posY + 3) & 2) == 2) {
            if (this.isLocal) {
               this.ladderLockY = 0;
               this.speedY = 0;
               this.direction = 0;
               this.airTicks = 0;
               this.animFrame = 0;
               this.posY = TileMap.snapToTile(this.posY + 3);
               this.resetState();
               GameScreen.getInstance().addEffect(-1, this.posX - -8, this.posY);
               GameScreen.getInstance().addEffect(1, this.posX - 8, this.posY);
               return;
            }

            this.enterHurt();
            this.posY = TileMap.snapToTile(this.posY + 3);
            this.frame = 0;
            GameScreen.getInstance().addEffect(-1, this.posX - -8, this.posY);
            GameScreen.getInstance().addEffect(1, this.posX - 8, this.posY);
         } else {
            // On the first air tick the pose comes from `speedY` (3→11, 2→8, 1→9, 0→10); after
            // that, frame 12 is used.
            if (this.airTicks == 1) {
               if (this.speedY == 3) {
                  this.frame = 11;
               } else if (this.speedY == 2) {
                  this.frame = 8;
               } else if (this.speedY == 1) {
                  this.frame = 9;
               } else if (this.speedY == 0) {
                  this.frame = 10;
               }
            } else {
               this.frame = 12;
            }

            // Only a fast drop (speed above 6) switches to state 10 on a flag-64 tile, using the
            // same setup as the arc motion.
            if (this.speedY > 6 && TileMap.hasTileType(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
               this.posY = TileMap.rowTop(this.posY) + 8;
               this.state = 10;
               this.direction = this.facing << 1;
               this.speedY >>= 2;
               this.posY = TileMap.rowTop(this.posY) + 12;
            }

            // A remote player shows frame 0 when flag-2 ground is 1 px below, and stops once it
            // sinks past the target y.
            if (!this.isLocal) {
               if ((TileMap.tileTypeAt(this.posX, this.posY + 1) & 2) == 2) {
                  this.frame = 0;
               }

               if (this.eventSource != null && this.posY > this.eventSource.y) {
                  this.enterHurt();
               }
            }

         }
      }
   }

   /**
    * Slow sink with frame 7. Speed grows by 1 only on even `GameScreen.tick` values, so
    * acceleration is half that of `updateWalking`.
    */
   private void updateSwimming() {
      this.posY += this.speedY;
      if (this.speedY < 20 && GameScreen.tick % 2 == 0) {
         ++this.speedY;
      }

      this.frame = 7;
      // Sinking past the map bottom, or reaching a flag-2048 tile, sets state 5 and clears
      // `attackRange`.
      if (this.posY >= TileMap.height) {
         this.attackRange = 0;
         this.state = 5;
      } else {
         if (TileMap.hasTileType(this.posX, this.posY, 2)) {
            this.resetState();
            this.speedY = 0;
            this.direction = 0;
            this.airTicks = 0;
            this.animFrame = 0;
            this.posY = TileMap.snapToTile(this.posY);
         } else if (TileMap.hasTileType(this.posX, this.posY, 2048)) {
            this.attackRange = 0;
            this.state = 5;
         }

      }
   }

   /**
    * Sets action code 15 and derives both timers from `attackCooldown`.
    */
   public final void resetCooldowns() {
      this.actionCode = 15;
      this.setAttackTimer();
      this.setIdleTimer();
   }

   public final void startInvulnerable() {
      this.actionCode = 15;
   }

   /**
    * 0 selects sound 27 and any other value sound 2. Any exception while reading `GameData.sounds`
    * yields null, so callers must handle a missing sound.
    */
   public static Sound pickSound(int i) {
      try {
         return i == 0 ? GameData.sounds[27] : GameData.sounds[2];
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * A zero cooldown gives a timer of 10; any other cooldown gives 1.
    */
   public final void setAttackTimer() {
      this.attackTimer = (short)(this.attackCooldown == 0 ? 10 : 1);
   }

   /**
    * A zero cooldown gives body index 9; any other cooldown gives 0.
    */
   public final void setIdleTimer() {
      this.bodyIndex = (short)(this.attackCooldown == 0 ? 9 : 0);
   }

   /**
    * For the local player a skill use still inside its cooldown only sets `onCooldown` and starts
    * nothing. Otherwise the use time is stamped and `manaCost` is taken from `attackPower`,
    * floored at 0 (30 − 50 gives 0). Remote players skip these checks.
    */
   public final void applyBbLevel(SkillAction bbLevelSkill, int level) {
      long now = System.currentTimeMillis();
      if (this.isLocal) {
         if (now - this.character.lastUseTime < this.character.cooldown) {
            this.character.onCooldown = true;
            return;
         }

         this.character.lastUseTime = now;
         this.attackPower -= this.character.manaCost;
         if (this.attackPower < 0) {
            this.attackPower = 0;
         }
      }

      this.setAction(bbLevelSkill, level);
   }

   /**
    * Clears all frame progress and offsets so the new action plays from its first frame. Targets
    * and `activeEffect` are left unchanged.
    */
   public final void setAction(SkillAction actionDef, int actionMode) {
      this.actionDef = actionDef;
      this.actionMode = actionMode;
      this.frameIndex3 = 0;
      this.secondaryOffsetY = 0;
      this.secondaryOffsetX = 0;
      this.distanceY = 0;
      this.subFrameF = 0;
      this.subFrameI = 0;
      this.distanceX = 0;
      this.subFrameC = 0;
      this.secondaryFrame = 0;
      this.primaryFrame = 0;
      this.currentFrame = null;
      this.previousFrame = null;
      this.lastFrame = null;
   }

   private SkillFrame[] getFrames() {
      if (this.actionDef == null) {
         return null;
      } else {
         return this.actionMode == 0 ? this.actionDef.normalFrames : this.actionDef.altFrames;
      }
   }

   /**
    * Builds `cellArray`. Any exception is printed and swallowed, which can leave `cellArray`
    * partly filled or holding the previous hits.
    */
   public final void findTargets() {
      try {
         Point vtx;
         if (this.isLocal) {
            if (this.character.template.type == 2) {
               return;
            }

            // Skill 42, when `isAvailable` is false, starts invulnerability and records its start
            // time.
            if (this.character.template.id == 42 && !this.character.isAvailable()) {
               this.invulnerable = true;
               this.hitStartMillis = System.currentTimeMillis();
            }

            if (this.actionDef != null && (this.targetItem != null || this.targetPlayer != null && canAttack(this.targetPlayer))) {
               // When the skill editor is open, the action is handed to `SkillTester` and nothing
               // is sent to the server.
               if (SkillEditor.instance != null) {
                  SkillTester.run(this.actionDef);
                  return;
               }

               // `rangeX` and `rangeY` are half-widths of a box centred on the primary target.
               int maxDist = this.character.rangeX();
               int dirDist = this.character.rangeY();
               ElementList itemTargetArr = new ElementList();
               ElementList playerTargetArr = new ElementList();
               // The primary player counts toward `maxTargets`. For example, a limit of 3 allows
               // that player plus two more players or monsters in the box that stand on the facing
               // side of this player.
               if (this.targetPlayer != null) {
                  playerTargetArr.addElement(this.targetPlayer);

                  for(int i = 0; i < GameData.players.size() && itemTargetArr.size() + playerTargetArr.size() < this.character.maxTargets(); ++i) {
                     Player pltmp;
                     if ((pltmp = (Player)GameData.players.elementAt(i)).state != 14 && pltmp.state != 5 && pltmp.state != 15 && !pltmp.dead && !pltmp.equals(this.targetPlayer) && canAttack(pltmp) && this.targetPlayer.posX - maxDist <= pltmp.posX && pltmp.posX <= this.targetPlayer.posX + maxDist && this.targetPlayer.posY - dirDist <= pltmp.posY && pltmp.posY <= this.targetPlayer.posY + dirDist && (this.facing == -1 && pltmp.posX <= this.posX || this.facing == 1 && pltmp.posX >= this.posX)) {
                        playerTargetArr.addElement(pltmp);
                     }
                  }

                  for(int i = 0; i < GameData.monsters.size() && itemTargetArr.size() + playerTargetArr.size() < this.character.maxTargets(); ++i) {
                     Monster tmp2;
                     if ((tmp2 = (Monster)GameData.monsters.elementAt(i)).status != 1 && tmp2.status != 0 && this.targetPlayer.posX - maxDist <= tmp2.x && tmp2.x <= this.targetPlayer.posX + maxDist && this.targetPlayer.posY - dirDist <= tmp2.y && tmp2.y <= this.targetPlayer.posY + dirDist && (this.facing == -1 && tmp2.x <= this.posX || this.facing == 1 && tmp2.x >= this.posX)) {
                        itemTargetArr.addElement(tmp2);
                     }
                  }
               } else if (this.targetItem != null && this.targetItem.status != 1 && this.targetItem.status != 0) {
                  itemTargetArr.addElement(this.targetItem);

                  for(int i = 0; i < GameData.monsters.size() && itemTargetArr.size() + playerTargetArr.size() < this.character.maxTargets(); ++i) {
                     Monster tmp;
                     if ((tmp = (Monster)GameData.monsters.elementAt(i)).status != 1 && tmp.status != 0 && !tmp.equals(this.targetItem) && this.targetItem.x - 100 <= tmp.x && tmp.x <= this.targetItem.x + 100 && this.targetItem.y - 50 <= tmp.y && tmp.y <= this.targetItem.y + 50) {
                        itemTargetArr.addElement(tmp);
                     }
                  }

                  for(int i = 0; i < GameData.players.size() && itemTargetArr.size() + playerTargetArr.size() < this.character.maxTargets(); ++i) {
                     Player tmp1;
                     if ((tmp1 = (Player)GameData.players.elementAt(i)).state != 14 && tmp1.state != 5 && tmp1.state != 15 && !tmp1.dead && (this.chatMode == 4 && tmp1.chatMode == 5 || this.chatMode == 5 && tmp1.chatMode == 4 || tmp1.chatMode == 3 || this.chatMode == 3 || tmp1.chatMode == 1 && this.chatMode == 1 || this.lastShotX >= 0 && this.lastShotX == tmp1.comboStep || this.lastShotY >= 0 && this.lastShotY == tmp1.comboStep) && this.targetItem.x - maxDist <= tmp1.posX && tmp1.posX <= this.targetItem.x + maxDist && this.targetItem.y - dirDist <= tmp1.posY && tmp1.posY <= this.targetItem.y + dirDist && (this.facing == -1 && tmp1.posX <= this.posX || this.facing == 1 && tmp1.posX >= this.posX)) {
                        playerTargetArr.addElement(tmp1);
                     }
                  }
               }

               // Monsters fill the first slots and players follow, offset by the monster count.
               // `effectId` is 1-based, so it indexes `effects` at `effectId - 1`.
               this.cellArray = new HitTarget[itemTargetArr.size() + playerTargetArr.size()];

               for(int i = 0; i < itemTargetArr.size(); ++i) {
                  this.cellArray[i] = new HitTarget();
                  this.cellArray[i].effect = GameData.effects[this.actionDef.effectId - 1];
                  this.cellArray[i].monster = (Monster)itemTargetArr.elementAt(i);
               }

               for(int i = 0; i < playerTargetArr.size(); ++i) {
                  this.cellArray[i + itemTargetArr.size()] = new HitTarget();
                  this.cellArray[i + itemTargetArr.size()].effect = GameData.effects[this.actionDef.effectId - 1];
                  this.cellArray[i + itemTargetArr.size()].player = (Player)playerTargetArr.elementAt(i);
               }

               // With several hits, a chain effect runs from the first target to at most six more.
               // The loop adds index `i` and then breaks once `i` exceeds 5, so indices 1 to 6 are
               // used.
               if (this.cellArray.length > 1) {
                  vtx = new Point();
                  if (this.cellArray[0].monster != null) {
                     vtx = new Point(this.cellArray[0].monster.x, this.cellArray[0].monster.y);
                  } else if (this.cellArray[0].player != null) {
                     vtx = new Point(this.cellArray[0].player.posX, this.cellArray[0].player.posY);
                  }

                  ElementList vtxList = new ElementList();

                  for(int i = 1; i < this.cellArray.length; ++i) {
                     if (this.cellArray[i].monster != null) {
                        vtxList.addElement(new Point(this.cellArray[i].monster.x, this.cellArray[i].monster.y));
                     } else if (this.cellArray[i].player != null) {
                        vtxList.addElement(new Point(this.cellArray[i].player.posX, this.cellArray[i].player.posY));
                     }

                     if (i > 5) {
                        break;
                     }
                  }

                  ChainEffect.create(vtxList, vtx, getNameColor());
               }

               // Tells the server the kind of primary target: 1 for a monster, which takes
               // precedence, 2 for a player, 0 for none.
               int targetED = 0;
               if (this.targetItem != null) {
                  targetED = 1;
               } else if (this.targetPlayer != null) {
                  targetED = 2;
               }

               if (this.isLocal) {
                  Service.getInstance().sendSkillTargets(itemTargetArr, playerTargetArr, targetED);
               }

            }
         } else {
            // Hits come from the arrays filled in beforehand. Each array is set to null once used,
            // so a later call does not hit the same targets again.
            if (this.actionDef != null && (this.targetItem != null || this.targetPlayer != null)) {
               if (this.panelArray != null && this.playerTargets != null) {
                  this.cellArray = new HitTarget[this.panelArray.length + this.playerTargets.length];

                  for(int i = 0; i < this.panelArray.length; ++i) {
                     this.cellArray[i] = new HitTarget();
                     this.cellArray[i].effect = GameData.effects[this.actionDef.effectId - 1];
                     this.cellArray[i].monster = this.panelArray[i];
                  }

                  for(int i = 0; i < this.playerTargets.length; ++i) {
                     this.cellArray[i + this.panelArray.length] = new HitTarget();
                     this.cellArray[i + this.panelArray.length].effect = GameData.effects[this.actionDef.effectId - 1];
                     this.cellArray[i + this.panelArray.length].player = this.playerTargets[i];
                  }

                  this.panelArray = null;
                  this.playerTargets = null;
               } else if (this.panelArray != null) {
                  this.cellArray = new HitTarget[this.panelArray.length];

                  for(int i = 0; i < this.panelArray.length; ++i) {
                     this.cellArray[i] = new HitTarget();
                     this.cellArray[i].effect = GameData.effects[this.actionDef.effectId - 1];
                     this.cellArray[i].monster = this.panelArray[i];
                  }

                  this.panelArray = null;
               } else if (this.playerTargets != null) {
                  this.cellArray = new HitTarget[this.playerTargets.length];

                  for(int i = 0; i < this.playerTargets.length; ++i) {
                     this.cellArray[i] = new HitTarget();
                     this.cellArray[i].effect = GameData.effects[this.actionDef.effectId - 1];
                     this.cellArray[i].player = this.playerTargets[i];
                  }

                  this.playerTargets = null;
               }

               // Unlike the local branch, this also checks the first slot, since `cellArray` may
               // still be an older array.
               if (this.cellArray.length > 1 && this.cellArray[0] != null) {
                  vtx = new Point();
                  if (this.cellArray[0].monster != null) {
                     vtx = new Point(this.cellArray[0].monster.x, this.cellArray[0].monster.y);
                  } else if (this.cellArray[0].player != null) {
                     vtx = new Point(this.cellArray[0].player.posX, this.cellArray[0].player.posY);
                  }

                  ElementList vtxList = new ElementList();

                  for(int i = 1; i < this.cellArray.length; ++i) {
                     if (this.cellArray[i].monster != null) {
                        vtxList.addElement(new Point(this.cellArray[i].monster.x, this.cellArray[i].monster.y));
                     } else if (this.cellArray[i].player != null) {
                        vtxList.addElement(new Point(this.cellArray[i].player.posX, this.cellArray[i].player.posY));
                     }

                     if (i > 5) {
                        break;
                     }
                  }

                  ChainEffect.create(vtxList, vtx, getNameColor());
               }

            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * True only when slot 4 holds an item whose template id is 443 or 523.
    */
   public final boolean isSpecialA() {
      if (this.slots != null && this.slots[4] != null && this.slots[4].template != null && (this.slots[4].template.id == 443 || this.slots[4].template.id == 523)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True only when slot 4 holds an item whose template id is 485 or 524.
    */
   public final boolean isSpecialB() {
      if (this.slots != null && this.slots[4] != null && this.slots[4].template != null && (this.slots[4].template.id == 485 || this.slots[4].template.id == 524)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Tests the position against the camera rectangle, allowing 30 px extra below the bottom edge.
    */
   public final boolean isOnScreen() {
      if (this.posX >= GameData.cameraX && this.posX <= GameData.cameraX + GameData.screenWidth && this.posY >= GameData.cameraY && this.posY <= GameData.cameraY + GameData.screenHeight + 30) {
         return true;
      } else {
         return false;
      }
   }
}
