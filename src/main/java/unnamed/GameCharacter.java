/*
 * Advances one character by one game tick: reports its position, steers its companion, runs the
 * automatic potion, food, buff and revive helpers, applies buff and regen effects, then moves it
 * and picks its animation frame through a switch on state. When bagOpen is true the character
 * sends its own position through GameService and reacts to walls and floors itself; when it is
 * false it replays Waypoint entries queued in path, one at a time through inputHandler. The static
 * flags (gameOver, awaitingReply, cameraDirty and the auto-use settings) are shared by every
 * instance. update ends with finishUpdate and then applyState, so both see the final state and
 * position of the tick.
 */
package unnamed;

public class GameCharacter extends Actor {
   public GameCharacter leader;
   public GameCharacter follower;
   public boolean marked;
   public boolean dead2;
   public boolean locked;
   private int colorIndex = 0;
   private int chargeTicks = 0;
   public long uniqueId;
   public CharacterInfo info;
   public long experience;
   public long nextExperience;
   private int badgeX;
   private int badgeY;
   public int posX = 24;
   public int posY = 24;
   /**
    * Horizontal speed in pixels per tick, added to posX by states 2, 3 and 10; its sign gives the
    * direction of travel.
    */
   public int facing;
   /**
    * Vertical speed in pixels per tick for jumps and falls (state 3), raised by one each tick like
    * gravity; the remote replay also uses it as a fall counter.
    */
   public int dropCount;
   /**
    * General tick counter reused by several states to cycle animation frames, so each state resets
    * or wraps it itself.
    */
   public int airTime;
   private int jumpPhase;
   private int fallPhase;
   /**
    * Drives the switch in update; it starts at 5, the case that glides toward (jumpPhase,
    * fallPhase) and then settles into 14.
    */
   public int state = 5;
   /**
    * Facing sign, 1 or -1; it multiplies speeds and the offsets of hitboxes, dust and effects.
    */
   public int facing2 = 1;
   public int groupId;
   public int classId;
   public int rank;
   public int strength;
   public int potential;
   public int level;
   public int ammo;
   public int bagCount;
   public int currentHp;
   public int maxHp;
   private int groundY;
   public int hpRegen;
   public int mpRegen;
   public int damage;
   public int defense;
   public int critical;
   public int evasion;
   public int accuracy;
   public int armor;
   public int speed;
   public int luck;
   /**
    * Height above the feet probed for tile flag 8192 during a jump; reaching it ends the rise and
    * starts a fall.
    */
   public int fallLimit = 32;
   /**
    * Half the body width used to probe for walls left and right of posX.
    */
   private int bodyHalfWidth = 11;
   /**
    * Height above the feet at which walking probes for walls.
    */
   private int barOffset = 16;
   public boolean fallAnim = true;
   private boolean cameraSyncNeeded;
   public boolean bagOpen;
   public int currentFrameId;
   private int tickCounter;
   public boolean attacking = false;
   public boolean combatFlagB = false;
   public boolean chargeReleased;
   private boolean altLayout;
   public Profile profile;
   public ObjectList skills = new ObjectList();
   public ObjectList buffs = new ObjectList();
   /**
    * Particles behind the weapon; each is aged every tick and removed once its age reaches 6.
    */
   private ObjectList trail = new ObjectList();
   public Skill currentCell;
   private boolean autoPlay = true;
   public Item[] bagItems;
   public Item[] slots = new Item[5];
   public short ammoType;
   public Companion companion;
   public GameCharacter followTarget;
   /**
    * Teleport request read as [tick counter, target x, target y]; null means none is pending.
    */
   public short[] columnHeights;
   /**
    * -9999 serves as the "none" value and is restored whenever the character starts its death
    * glide.
    */
   public int allyGroup = -9999;
   public int cursedTicks = -9999;
   public byte flashTicks;
   public static boolean autoHpEnabled;
   public static boolean autoMpEnabled;
   public static boolean autoFoodEnabled;
   public static boolean autoBuffEnabled;
   public static boolean autoReviveEnabled;
   public static boolean forceRevive;
   public static int hpThresholdPercent;
   public static int mpThresholdPercent;
   public static int foodLevel;
   public static int reviveTargetId;
   /**
    * Time of the last automatic buff cast, spacing casts at least 500 ms apart.
    */
   private long lastBuffTime = 0L;
   private long hitTime2;
   public long lastAlarmTime;
   private int fallVelocity;
   /**
    * Position last sent to the server; the next send happens only after the character moves away
    * from it.
    */
   public int lastPixelX;
   public int lastPixelY;
   /**
    * Together with deaths, the x and y a remote character snaps to once it has no waypoints left;
    * both must be nonzero to take effect.
    */
   public int ghostDelta;
   public int deaths;
   /**
    * FIFO of Waypoint entries a remote character still has to replay.
    */
   public ObjectList path = new ObjectList();
   public static boolean gameOver;
   public static boolean awaitingReply;
   public boolean clearWaypoints;
   public boolean dropPressed;
   /**
    * Waypoint currently being approached, or null when there is none.
    */
   public Waypoint inputHandler;
   private int effectTicks = 0;
   private boolean effectActive;
   /**
    * Time of the last automatic HP potion, spacing uses at least 3000 ms apart.
    */
   public long lastAutoUseTime = System.currentTimeMillis();
   public int frameCount = 0;
   private long lastSyncTime;
   /**
    * Static, so a pending position report is shared by all instances and cleared by whichever
    * character sends first.
    */
   private static boolean cameraDirty;
   private int previousX;
   private int previousY;
   private long idleSince = 0L;
   private boolean wasMoving = false;
   private long lastSkillTime;
   private static short cooldownOffset;
   private int guardTime;
   private int verticalDistance;
   public Aura aura = null;
   private byte headOffsetY;
   private int comboIndex = 0;
   /**
    * Animation ids indexed by comboIndex; id 1737 moves the state-2 hitbox 3 px higher.
    */
   private int[] attackAnimIds = {1715, 1737, 1714, 1738};
   /**
    * When minX or minY is nonzero, update starts the death glide toward (minX, minY) and clears
    * both.
    */
   public short minX;
   public short minY;
   private int hitboxX1;
   private int hitboxY1;
   private int hitboxX2;
   private int hitboxY2;


   /**
    * Runs once per frame; the order matters, because effects, auto-use and regen read hp and state
    * before the state switch moves the character, and the teleport and death requests at the end
    * override whatever the switch did.
    */
   public void update() {
      // Position at the start of the tick, before any movement below.
      this.previousX = this.posX;
      this.previousY = this.posY;
      if(this.bagOpen && this.currentHp > 0) {
         // Distance from the last reported position; any nonzero value makes the character
         // eligible for a report.
         int dx = MathUtil.abs(this.lastPixelX - this.posX);
         int dy = MathUtil.abs(this.lastPixelY - this.posY);
         // report movement at most every 250 ms
         if((dx > 0 || dy > 0) && System.currentTimeMillis() - this.lastSyncTime >= 250L) {
            cameraDirty = true;
         }
         // cameraDirty is also set when the character comes to rest or ends a slide, so those
         // reports go out without the 250 ms wait.
         if(cameraDirty) {
            cameraDirty = false;
            // While a map change is pending nothing is sent, but the timestamp and last reported
            // position still advance.
            if(!gameOver) {
               GameService.getInstance().sendPosition(this.posX, this.posY);
            }
            this.lastSyncTime = System.currentTimeMillis();
            this.lastPixelX = this.posX;
            this.lastPixelY = this.posY;
         }
      }
      if(this.companion != null) {
         // Companion types 122 and 70, and any whose template kind is 1, hover above the owner
         // (else branch); every other companion trails 20 px behind.
         if(this.companion.typeId != 122 && this.companion.typeId != 70 && (this.companion.getTemplate() == null || this.companion.getTemplate().kind != 1)) {
            if(this.companion.mode != 3) {
               // Facing left (-1) puts the target 20 px to the right, behind the owner; e.g. posX
               // 300 gives targetX 320.
               if(this.facing2 == -1) {
                  this.companion.targetX = this.posX + 20;
                  this.companion.targetY = this.posY;
                  this.companion.direction = this.facing2;
                  this.companion.y = this.posY - 20;
               } else {
                  this.companion.targetX = this.posX - 20;
                  this.companion.targetY = this.posY;
                  this.companion.direction = this.facing2;
                  this.companion.y = this.posY - 20;
               }
               int dx = this.companion.targetX - this.companion.x;
               int dy = this.companion.targetY - this.companion.y;
               // Within 50 px the companion jumps straight to its target; farther away it closes a
               // tenth per tick, so dx 200 moves it 20 px.
               if(dx <= 50 && dx >= -50) {
                  this.companion.x += dx;
               } else {
                  this.companion.x += dx / 10;
               }
               if(dy > 50 || dy < -50) {
                  this.companion.y += dy / 10;
               }
            }
            this.companion.update();
         } else {
            if(this.companion.mode != 3) {
               // hover above the owner
               this.companion.targetX = this.posX + (3 - GameScreen.tick % 6) * 6;
               this.companion.targetY = this.posY - 60;
               int dx = this.companion.targetX - this.companion.x;
               int dy = this.companion.targetY - this.companion.y;
               // Inside 50 px the hovering companion does not move on that axis, so it drifts only
               // when left far behind.
               if(dx > 50 || dx < -50) {
                  this.companion.x += dx / 10;
               }
               if(dy > 50 || dy < -50) {
                  this.companion.y += dy / 10;
               }
            }
            this.companion.update();
         }
      }
      this.effectActive = false;
      // Counts down every other tick; landing on 30 or 60 clears it, so a start of 40 runs ten
      // steps to 30 and then drops to 0.
      if(this.flashTicks > 0 && GameScreen.tick % 2 == 0) {
         --this.flashTicks;
         if(this.flashTicks == 30 || this.flashTicks == 60) {
            this.flashTicks = 0;
         }
      }
      // Skills with template id 77 or 73 advance the frame twice per tick.
      if(this.currentCell != null && (this.currentCell.template.id == 77 || this.currentCell.template.id == 73)) {
         this.advanceFrame();
      }
      this.advanceFrame();
      // companion.update runs here as well as inside the branch above, so it is called twice per
      // tick.
      if(this.companion != null) {
         this.companion.update();
      }
      if(this.aura != null) {
         this.aura.update();
      }
      // Reset each tick and refilled from option 66 on slot 4; if several options match the last
      // one wins, and with none it stays 0.
      this.frameCount = 0;
      if(this.slots[4] != null && this.slots[4].options != null) {
         for(int index = 0; index < this.slots[4].options.size(); ++index) {
            ItemOption option = (ItemOption)this.slots[4].options.elementAt(index);
            if(option.template.id == 66) {
               this.frameCount = option.param;
            }
         }
      }
      // combatFlagB only survives while that option value is at least 500.
      if(this.combatFlagB && this.frameCount < 500) {
         this.combatFlagB = false;
      }
      if(this.combatFlagB) {
         // Slot 4 template 443 at upgrade 2 or more sheds two particles beside hitboxX1, 4 px and
         // 1 px away on the side given by facing2.
         if(this.slots[4].template.id == 443 && this.slots[4].upgrade >= 2) {
            if(this.attackAnimIds[1] == 1737) {
               this.hitboxY1 -= 5;
            }
            TrailParticle first;
            TrailParticle second;
            if(this.facing2 != 1) {
               first = new TrailParticle(this.hitboxX1 - 4, this.hitboxY1, 0);
               second = new TrailParticle(this.hitboxX1 - 1, this.hitboxY1, 0);
            } else {
               first = new TrailParticle(this.hitboxX1 + 4, this.hitboxY1, 0);
               second = new TrailParticle(this.hitboxX1 + 1, this.hitboxY1, 0);
            }
            if(this.state != 1 || this.state != 6) {
               this.trail.addElement(first);
               this.trail.addElement(second);
            }
         }
         // Ages every particle and drops those at age 6.
         for(int index = 0; index < this.trail.size(); ++index) {
            TrailParticle particle = (TrailParticle)this.trail.elementAt(index);
            particle.update();
            if(particle.age >= 6) {
               this.trail.removeElementAt(index);
            }
         }
      } else if(this.attacking) {
         // Slot 4 template 524 at upgrade 2 or more sheds particles at both hitbox points, on
         // every third tick of states 2 and 10 only.
         if(this.slots[4].template.id == 524 && this.slots[4].upgrade >= 2) {
            TrailParticle first;
            TrailParticle second;
            if(this.facing2 != 1) {
               first = new TrailParticle(this.hitboxX1, this.hitboxY1, 1);
               second = new TrailParticle(this.hitboxX2, this.hitboxY2, 1);
            } else {
               first = new TrailParticle(this.hitboxX1, this.hitboxY1, 1);
               second = new TrailParticle(this.hitboxX2, this.hitboxY2, 1);
            }
            if((this.state == 2 || this.state == 10) && GameScreen.tick % 3 == 0) {
               this.trail.addElement(first);
               this.trail.addElement(second);
            }
         }
         for(int index = 0; index < this.trail.size(); ++index) {
            TrailParticle particle = (TrailParticle)this.trail.elementAt(index);
            particle.update();
            if(particle.age >= 6) {
               this.trail.removeElementAt(index);
            }
         }
      }
      // automatic HP potion
      if(this.bagOpen && autoHpEnabled && Dialog.current == null && this.currentHp < this.maxHp * hpThresholdPercent / 100 && System.currentTimeMillis() - this.lastAutoUseTime > 3000L && this.state != 14 && this.state != 5 && this.currentHp > 0) {
         // With no buffs, the loop only confirms the bag holds some type 16 item whose level does
         // not exceed the character's, then asks World to use a potion.
         if(this.buffs.size() == 0) {
            for(int index = 0; index < this.bagItems.length; ++index) {
               Item item = this.bagItems[index];
               if(item != null && item.template.type == 16 && item.template.level <= this.level) {
                  World.useHpPotion();
                  this.lastAutoUseTime = System.currentTimeMillis();
                  break;
               }
            }
         } else {
            // The loop stops at the first buff of type 17, so the potion is used only when the
            // last index is reached with no such buff; with three buffs and none of type 17 it
            // fires at index 2.
            for(int index = 0; index < this.buffs.size() && ((Buff)getInstance().buffs.elementAt(index)).template.type != 17; ++index) {
               if(index == this.buffs.size() - 1) {
                  World.useHpPotion();
                  this.lastAutoUseTime = System.currentTimeMillis();
               }
            }
         }
      }
      // automatic food
      if(this.bagOpen && (autoFoodEnabled || Dialog.current instanceof SpecialDialog) && GameScreen.tick % 10 == 0 && !World.busy && this.state != 14 && this.state != 5 && this.currentHp > 0) {
         // Inside a SpecialDialog the food level is forced to 10 for rank 9 and above and to 1
         // below that; otherwise the configured foodLevel is used.
         int wantedLevel = Dialog.current instanceof SpecialDialog ? (this.rank >= 9 ? 10 : 1) : foodLevel;
         // Runs every tenth tick; food is the first bag item of type 18 at exactly wantedLevel,
         // and it is used only when no buff of type 0 is active.
         if(this.buffs.size() == 0) {
            for(int index = 0; index < this.bagItems.length; ++index) {
               Item item = this.bagItems[index];
               if(item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                  GameService.getInstance().useItem(index);
                  break;
               }
            }
         } else {
            for(int index = 0; index < this.buffs.size() && ((Buff)getInstance().buffs.elementAt(index)).template.type != 0; ++index) {
               if(index == this.buffs.size() - 1) {
                  for(int slot = 0; slot < this.bagItems.length; ++slot) {
                     Item item = this.bagItems[slot];
                     if(item != null && item.template.type == 18 && item.template.level == wantedLevel) {
                        GameService.getInstance().useItem(slot);
                        break;
                     }
                  }
               }
            }
         }
      }
      // automatic self buffs
      if(this.bagOpen && autoBuffEnabled && Dialog.current == null && !TileMap.loading && getInstance().state != 14 && getInstance().state != 5 && this.currentHp > 0 && System.currentTimeMillis() - this.lastBuffTime > 500L) {
         for(int index = 0; index < this.skills.size(); ++index) {
            boolean alreadyActive = false;
            Skill skill = (Skill)this.skills.elementAt(index);
            // Only type 2 skills outside template ids 67 to 72 that are not cooling down are
            // candidates.
            if((skill.template.id < 67 || skill.template.id > 72) && skill != null && skill.template.type == 2 && !skill.isCoolingDown()) {
               for(int buffIndex = 0; buffIndex < this.buffs.size(); ++buffIndex) {
                  Buff buff = (Buff)this.buffs.elementAt(buffIndex);
                  // A skill counts as already active when some buff carries the skill's effectId.
                  if(buff != null && buff.template.id == skill.template.effectId) {
                     alreadyActive = true;
                     break;
                  }
               }
               if(!alreadyActive) {
                  World.getInstance().selectSkill(skill, true);
                  GameService.getInstance().sendSkillUse();
                  this.onSkillUsed();
                  this.lastBuffTime = System.currentTimeMillis();
                  break;
               }
            }
         }
      }
      // automatic MP potion
      if(this.bagOpen && autoMpEnabled && Dialog.current == null && this.ammo < this.bagCount * mpThresholdPercent / 100 && GameScreen.tick % 4 == 0 && this.state != 14 && this.state != 5 && this.currentHp > 0) {
         World.useMpPotion();
      }
      GameCharacter reviveTarget;
      // Only for profile kind 6 with a target id set; the target must be found by World and be
      // down (hp 0, state 14 or 5) unless forceRevive asks for a cast anyway.
      if(this.bagOpen && autoReviveEnabled && this.profile.kind == 6 && reviveTargetId > 0 && getInstance().state != 14 && getInstance().state != 5 && (reviveTarget = World.findCharacter(reviveTargetId)) != null && (reviveTarget.currentHp <= 0 || reviveTarget.state == 14 || reviveTarget.state == 5 || forceRevive)) {
         for(int index = 0; index < this.skills.size(); ++index) {
            Skill skill = (Skill)getInstance().skills.elementAt(index);
            // Only the first type 4 skill is considered: in range it is cast, otherwise an
            // out-of-range message shows, and either way the loop ends.
            if(skill != null && skill.template.type == 4) {
               // Both axes must be strictly inside the skill's range.
               if(MathUtil.abs(this.posX - reviveTarget.posX) < skill.getRangeX() && MathUtil.abs(this.posY - reviveTarget.posY) < skill.getRangeY()) {
                  getInstance().currentCell = skill;
                  World.getInstance().useSkillOn(reviveTargetId);
                  forceRevive = false;
                  this.onSkillUsed();
                  break;
               }
               InfoMessage.show(Texts.outOfRange, 20, Fonts.regular);
               break;
            }
         }
      }
      // Buff effects and regeneration only apply to a living character.
      if(this.currentHp > 0) {
         for(int index = 0; index < this.buffs.size(); ++index) {
            Buff entry = (Buff)this.buffs.elementAt(index);
            // Types 0 and 12 restore hp and ammo by the buff value each second; types 4 and 17
            // restore hp only; type 13 drains 3 percent of maxHp per second; type 7 only marks
            // effectActive.
            if(entry.template.type != 0 && entry.template.type != 12) {
               if(entry.template.type != 4 && entry.template.type != 17) {
                  if(entry.template.type == 13) {
                     if(GameScreen.secondTick) {
                        // e.g. maxHp 1000 drains 30 a second, and hp 20 would drop to -10 and is
                        // set to 1, so this buff never kills.
                        this.currentHp -= this.maxHp * 3 / 100;
                        if(this.currentHp <= 0) {
                           this.currentHp = 1;
                        }
                     }
                  } else if(entry.template.type == 7) {
                     this.effectActive = true;
                  }
               } else if(GameScreen.secondTick) {
                  this.currentHp += entry.value;
               }
            } else if(GameScreen.secondTick) {
               this.currentHp += entry.value;
               this.ammo += entry.value;
            }
         }
         // effectTicks counts consecutive ticks with a type 7 buff and returns to 0 on the first
         // tick without one.
         if(this.effectActive) {
            ++this.effectTicks;
         } else {
            this.effectTicks = 0;
         }
         if(this.hpRegen > 0 && GameScreen.regenTick) {
            this.currentHp += this.hpRegen;
         }
         if(this.mpRegen > 0 && GameScreen.regenTick) {
            this.ammo += this.mpRegen;
         }
         // Clamped once after all gains so the buff and regen sums cannot exceed the maximums.
         if(this.currentHp > this.maxHp) {
            this.currentHp = this.maxHp;
         }
         if(this.ammo > this.bagCount) {
            this.ammo = this.bagCount;
         }
      }
      if(this.cameraSyncNeeded) {
         // Centres the camera on the character, shifted by lookAhead in the facing direction.
         World.cameraX = this.posX - World.halfWidth + World.lookAhead * this.facing2;
         World.cameraY = this.posY - World.halfHeight;
      }
      // Wraps through 0 to 99.
      this.tickCounter = (this.tickCounter + 1) % 100;
      if(this.bagOpen) {
         // Forget a follow target that has died or left the character list.
         if(this.followTarget != null && (this.followTarget.dead2 || !World.characters.contains(this.followTarget))) {
            this.followTarget = null;
         }
         // Keeps x within 10 px of both map edges and stops horizontal speed on contact.
         if(this.posX < 10) {
            this.facing = 0;
            this.posX = 10;
         } else if(this.posX > TileMap.width - 10) {
            this.posX = TileMap.width - 10;
            this.facing = 0;
         }
         // Asks for a map change only once: gameOver blocks repeats, and the return skips the rest
         // of the tick, including finishUpdate and applyState.
         if(!gameOver && this.isInPlayableRegion()) {
            awaitingReply = true;
            gameOver = true;
            GameService.getInstance().requestMapChange();
            GameScreen.resetControls();
            GameScreen.resetDialogs();
            return;
         }
         // dropPressed can only stay true within 2000 ms of hitTime2.
         if(this.dropPressed) {
            this.dropPressed = System.currentTimeMillis() - this.hitTime2 < 2000L;
         }
         if(this.clearWaypoints) {
            this.inputHandler = null;
         }
         // Walks a standing or walking character toward the waypoint x and clears the waypoint
         // once within 10 px; e.g. 8 px to the left clears it.
         if(this.inputHandler != null && (this.state == 1 || this.state == 2)) {
            this.state = 2;
            if(this.posX - this.inputHandler.x > 0) {
               this.facing2 = -1;
               if(this.posX - this.inputHandler.x <= 10) {
                  this.inputHandler = null;
               }
            } else {
               this.facing2 = 1;
               if(this.posX - this.inputHandler.x >= -10) {
                  this.inputHandler = null;
               }
            }
            if(this.inputHandler != null) {
               // Speed is getBoardLimit pixels per tick in the facing direction.
               this.facing = this.getBoardLimit() * this.facing2;
               this.dropCount = 0;
            }
         }
         this.chooseTarget();
         // After moving, standing still (state 1 or 6) for over 500 ms forces one position report
         // so the server gets the resting spot.
         if(this.state != 1 && this.state != 6) {
            this.idleSince = System.currentTimeMillis();
            this.wasMoving = true;
         } else if(System.currentTimeMillis() - this.idleSince > 500L && this.wasMoving) {
            cameraDirty = true;
            this.wasMoving = false;
            this.idleSince = System.currentTimeMillis();
         }
      } else {
         // Every 20 ticks autoPlay turns off if another character is within 35 px on the same row,
         // or 1 to 31 px higher and within 24 px horizontally.
         if(GameScreen.tick % 20 == 0 && this.groupId >= 0) {
            this.autoPlay = true;
            for(int index = 0; index < World.characters.size(); ++index) {
               GameCharacter entry = null;

               // A failed lookup leaves entry null, and that index is skipped.
               try {
                  entry = (GameCharacter)World.characters.elementAt(index);
               } catch (Exception exception) {
                  ;
               }
               if(entry != null && !entry.equals(this) && (entry.posY == this.posY && MathUtil.abs(entry.posX - this.posX) < 35 || this.posY - entry.posY < 32 && this.posY - entry.posY > 0 && MathUtil.abs(entry.posX - this.posX) < 24)) {
                  this.autoPlay = false;
               }
            }
         }
         // Remote replay runs only while standing; the local variable attacking is 1 when the
         // current waypoint is finished or absent, allowing the next one to be dequeued.
         if(this.state == 1 || this.state == 6) {
            int attacking = 0;
            if(this.inputHandler != null) {
               // Within 4 px on both axes the character snaps onto the waypoint; tile bit 2 under
               // the feet keeps it standing, otherwise it enters state 4 with zero fall speed.
               if(absOf(this.inputHandler.x - this.posX) < 4 && absOf(this.inputHandler.y - this.posY) < 4) {
                  this.posX = this.inputHandler.x;
                  this.posY = this.inputHandler.y;
                  this.inputHandler = null;
                  if((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                     this.resetTimers();
                     GameScreen.getInstance().addDust(-1, this.posX - -8, this.posY);
                     GameScreen.getInstance().addDust(1, this.posX - 8, this.posY);
                  } else {
                     this.state = 4;
                     this.dropCount = 0;
                  }
                  attacking = 1;
               } else if(this.posY == this.inputHandler.y) {
                  if(this.posX != this.inputHandler.x) {
                     // Same row: halves the gap each tick, so 100 px becomes 50, then 25.
                     this.posX = (this.posX + this.inputHandler.x) / 2;
                     this.currentFrameId = GameScreen.tick % 5 + 2;
                  }
               } else if(this.posY < this.inputHandler.y) {
                  this.currentFrameId = 12;
                  this.posX = (this.posX + this.inputHandler.x) / 2;
                  if(this.dropCount < 0) {
                     this.dropCount = 0;
                  }
                  this.posY += this.dropCount;
                  if((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                     GameScreen.getInstance().addDust(-1, this.posX - -8, this.posY);
                     GameScreen.getInstance().addDust(1, this.posX - 8, this.posY);
                  }
                  ++this.dropCount;
                  if(this.dropCount > 16) {
                     this.posY = (this.posY + this.inputHandler.y) / 2;
                  }
               } else {
                  // Target higher: halves both gaps each tick while showing frame 7.
                  this.currentFrameId = 7;
                  this.posX = (this.posX + this.inputHandler.x) / 2;
                  this.posY = (this.posY + this.inputHandler.y) / 2;
               }
            } else {
               attacking = 1;
            }
            if(attacking != 0 && this.path.size() > 0) {
               // too far behind: jump straight to the last waypoint
               if(this.path.size() > 5) {
                  this.inputHandler = (Waypoint)this.path.lastElement();
                  this.path.removeElementAt(0);
                  this.posX = this.inputHandler.x;
                  this.posY = this.inputHandler.y;
                  this.path.removeAllElements();
                  this.state = 6;
                  this.inputHandler = null;
                  return;
               }

               // Dequeue the next waypoint; kind 2 walks at 5 px per tick, kind 3 jumps, kind 4
               // falls, and any other kind snaps straight onto it.
               this.inputHandler = (Waypoint)this.path.firstElement();
               this.path.removeElementAt(0);
               if(this.inputHandler.kind == 2) {
                  this.state = 2;
                  if(this.posX - this.inputHandler.x > 0) {
                     this.facing2 = -1;
                  } else if(this.posX - this.inputHandler.x < 0) {
                     this.facing2 = 1;
                  }
                  this.facing = 5 * this.facing2;
                  this.dropCount = 0;
               } else if(this.inputHandler.kind == 3) {
                  this.state = 3;
                  GameScreen.getInstance().addDust(-1, this.posX - -8, this.posY);
                  GameScreen.getInstance().addDust(1, this.posX - 8, this.posY);
                  if(this.posX - this.inputHandler.x > 0) {
                     this.facing2 = -1;
                  } else if(this.posX - this.inputHandler.x < 0) {
                     this.facing2 = 1;
                  }
                  // Jump speed is a ninth of the horizontal gap; e.g. a target 90 px to the left
                  // gives facing -10, and dropCount -10 launches upward.
                  this.facing = absOf(this.posX - this.inputHandler.x) / 9 * this.facing2;
                  this.dropCount = -10;
               } else if(this.inputHandler.kind == 4) {
                  this.state = 4;
                  if(this.posX - this.inputHandler.x > 0) {
                     this.facing2 = -1;
                  } else if(this.posX - this.inputHandler.x < 0) {
                     this.facing2 = 1;
                  }
                  this.facing = absOf(this.posX - this.inputHandler.x) / 9 * this.facing2;
                  this.dropCount = 0;
               } else {
                  this.posX = this.inputHandler.x;
                  this.posY = this.inputHandler.y;
                  this.inputHandler = null;
               }
            }
            // Idle animation: frames 8 to 11 loop until airTime passes 5, then frames 1 and 0
            // alternate on a cycle that restarts after 10.
            if(this.state == 6) {
               if(this.currentFrameId >= 8 && this.currentFrameId <= 11) {
                  ++this.currentFrameId;
                  ++this.airTime;
                  if(this.currentFrameId > 11) {
                     this.currentFrameId = 8;
                  }
                  if(this.airTime > 5) {
                     this.currentFrameId = 0;
                  }
               }
               if(this.currentFrameId <= 1) {
                  ++this.airTime;
                  if(this.airTime > 6) {
                     this.currentFrameId = 0;
                  } else {
                     this.currentFrameId = 1;
                  }
                  if(this.airTime > 10) {
                     this.airTime = 0;
                  }
               }
            }
            // The badge marks where the character stood still; state 2 measures travel from it.
            this.badgeX = this.posX;
            this.badgeY = this.posY;
            // Weapon effects can only start when 7000 ms have passed since lastAlarmTime.
            if(System.currentTimeMillis() - this.lastAlarmTime > 7000L) {
               if(!this.combatFlagB && this.isUsingItemA() && this.frameCount >= 500) {
                  this.combatFlagB = true;
                  Effects.attachTo(60, this, 1);
               }
               if(this.attacking && this.isUsingItemB()) {
                  this.attacking = false;
                  this.chargeReleased = true;
               }
            }
         }
      }
      // A positive headOffsetY pins frame 21 and skips the state switch for the tick while it
      // counts down.
      if(this.headOffsetY > 0) {
         this.currentFrameId = 21;
         --this.headOffsetY;
      } else {
         // Each case sets the frame and movement for its state; most cases also reset altLayout
         // and chargeTicks.
         switch(this.state) {
         case 1:
            this.altLayout = false;
            this.chargeTicks = 0;
            if(this.combatFlagB) {
               if(this.facing2 == 1) {
                  this.hitboxX1 = this.posX + 21 + 4;
                  this.hitboxY1 = this.posY - 15;
               } else {
                  this.hitboxX1 = this.posX - 24 - 4;
                  this.hitboxY1 = this.posY - 15;
               }
            }
            for(int index = 0; index < this.trail.size(); ++index) {
               TrailParticle particle = (TrailParticle)this.trail.elementAt(index);
               particle.update();
               if(particle.age >= 6) {
                  this.trail.removeElementAt(index);
               }
            }
            this.facing = 0;
            this.dropCount = 0;
            ++this.airTime;
            this.badgeX = this.posX;
            this.badgeY = this.posY;
            if(this.airTime > 30) {
               this.airTime = 0;
            }
            // With airTime cycling 0 to 30, ticks 0 to 4, 15 to 19 and 30 show frame 0 and the
            // rest show frame 1.
            if(this.airTime % 15 < 5) {
               this.currentFrameId = 0;
            } else {
               this.currentFrameId = 1;
            }
            this.markAdjacentWalls();
            if(System.currentTimeMillis() - this.lastAlarmTime > 7000L) {
               if(!this.combatFlagB && this.isUsingItemA() && this.frameCount >= 500) {
                  this.combatFlagB = true;
                  Effects.attachTo(60, this, 1);
               }
               if(this.attacking && this.isUsingItemB()) {
                  this.attacking = false;
                  this.chargeReleased = true;
               }
            }
            break;
         case 2: {
            // altLayout applies only with slot 4 template 485 at upgrade 4 or more, and only for
            // the first 20 ticks of a charge.
            if(this.attacking) {
               ++this.chargeTicks;
               if(this.slots[4].template.id == 485 && this.slots[4].upgrade >= 4) {
                  this.altLayout = true;
               }
               if(this.chargeTicks > 20) {
                  this.altLayout = false;
               }
            }
            if(this.combatFlagB) {
               if(this.facing2 == 1) {
                  if(this.attackAnimIds[this.comboIndex] == 1737) {
                     this.hitboxX1 = this.posX + 21 + 4;
                     this.hitboxY1 = this.posY - 19;
                  } else {
                     this.hitboxX1 = this.posX + 21 + 4;
                     this.hitboxY1 = this.posY - 16;
                  }
               } else if(this.attackAnimIds[this.comboIndex] == 1737) {
                  this.hitboxX1 = this.posX - 24 - 4;
                  this.hitboxY1 = this.posY - 19;
               } else {
                  this.hitboxX1 = this.posX - 24 - 4;
                  this.hitboxY1 = this.posY - 16;
               }
            } else if(this.attacking) {
               if(this.facing2 == 1) {
                  this.hitboxX1 = this.posX + 15;
                  this.hitboxX2 = this.posX - 25;
                  this.hitboxY1 = this.posY;
                  this.hitboxY2 = this.posY;
               } else {
                  this.hitboxX1 = this.posX - 18;
                  this.hitboxX2 = this.posX + 25;
                  this.hitboxY1 = this.posY;
                  this.hitboxY2 = this.posY;
               }
            }
            // Remote characters record the gap to the waypoint before moving, so an overshoot
            // below can be detected.
            int distance = 0;
            if(!this.bagOpen && this.inputHandler != null) {
               distance = absOf(this.posX - this.inputHandler.x);
            }
            ++this.airTime;
            if(this.airTime >= 10) {
               this.airTime = 0;
            }
            // airTime 0 to 9 shifted right by one gives walk frames 2 to 6.
            this.currentFrameId = (this.airTime >> 1) + 2;
            // Tile bit 64 just above the feet halves speed; the shift rounds toward minus
            // infinity, so -5 becomes -3.
            if((TileMap.tileTypeAt(this.posX, this.posY - 1) & 64) == 64) {
               this.posX += this.facing >> 1;
            } else {
               this.posX += this.facing;
            }
            if(this.facing2 == 1) {
               // In map mode 1 a wall starts a jump (state 3, dropCount down by 10); otherwise the
               // local character stops flush with the tile edge and a remote one resets its
               // motion.
               if(World.mapMode != 1) {
                  if(TileMap.hasTileFlag(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
                     if(this.bagOpen) {
                        this.facing = 0;
                        this.posX = TileMap.tileStartX(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                     } else {
                        this.resetMotion();
                     }
                  }
               } else if(TileMap.hasTileFlag(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
                  if(this.bagOpen) {
                     this.state = 3;
                     if(this.state == 3) {
                        this.dropCount -= 10;
                     }
                  } else {
                     this.resetMotion();
                  }
               }
            } else if(World.mapMode != 1) {
               if(TileMap.hasTileFlag(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
                  if(this.bagOpen) {
                     this.facing = 0;
                     this.posX = TileMap.tileStartX(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
                  } else {
                     this.resetMotion();
                  }
               }
            } else if(TileMap.hasTileFlag(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
               if(this.bagOpen) {
                  this.state = 3;
                  if(this.state == 3) {
                     this.dropCount -= 10;
                  }
               } else {
                  this.resetMotion();
               }
            }
            if(!this.attacking && this.isUsingItemB()) {
               this.attacking = true;
               this.chargeReleased = false;
            }
            // Distance from the badge is the larger of the x and y gaps; beyond 150 px locally or
            // 40 px remotely the effect starts.
            if(!this.combatFlagB && this.isUsingItemA() && this.frameCount >= 500) {
               this.guardTime = MathUtil.abs(this.posX - this.badgeX);
               this.verticalDistance = MathUtil.abs(this.posY - this.badgeY);
               this.guardTime = this.guardTime > this.verticalDistance?this.guardTime:this.verticalDistance;
               if(this.bagOpen && this.guardTime > 150 || !this.bagOpen && this.guardTime > 40) {
                  this.combatFlagB = true;
                  Effects.attachTo(60, this, 1);
               }
               this.verticalDistance = 0;
               this.guardTime = 0;
            }
            // Local walking decays speed by one per tick toward zero; at zero the timers reset.
            if(this.bagOpen) {
               if(this.facing > 0) {
                  --this.facing;
               } else if(this.facing < 0) {
                  ++this.facing;
               } else {
                  this.resetTimers();
               }
            }
            // With no floor bit under the feet, a local character that moved since its last report
            // falls at 3 px per tick; a remote one resets its motion.
            if((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
               if(this.bagOpen) {
                  if((this.posX - this.lastPixelX != 0 || this.posY - this.lastPixelY != 0) && this.bagOpen) {
                     this.currentFrameId = 7;
                     this.state = 4;
                     this.facing = 3 * this.facing2;
                     this.jumpPhase = 0;
                  }
               } else {
                  this.resetMotion();
               }
            }
            // A remote character that ends up farther from the waypoint than before the move has
            // overshot and stops.
            if(!this.bagOpen && this.inputHandler != null && absOf(this.posX - this.inputHandler.x) > distance) {
               this.resetMotion();
            }
            // While attacking an effect appears 32 px behind every fifth tick; otherwise dust
            // appears 8 px behind.
            if(this.attacking) {
               if(GameScreen.tick % 5 == 0) {
                  Effects.spawnDirected(120, this.posX - (this.facing2 << 5), this.posY, 0, (byte)this.facing2);
               }
            } else {
               GameScreen.getInstance().addDust(this.facing2, this.posX - (this.facing2 << 3), this.posY);
            }
            this.markAdjacentWalls();
            // Effect origin 16 px behind the character.
            int stepSize = this.posX - (this.facing2 << 4);
            int stepY = this.posY;
            // Every eighth tick, effect 116, 117 or 118 matches shape index 1, 2 or 3.
            if(this.combatFlagB && this.slots[4].upgrade >= 4 && this.getShapeIndex() > 0 && GameScreen.tick % 8 == 0) {
               if(this.getShapeIndex() == 1) {
                  Effects.spawn(116, stepSize, stepY, 2);
               } else if(this.getShapeIndex() == 2) {
                  Effects.spawn(117, stepSize, stepY, 2);
               } else if(this.getShapeIndex() == 3) {
                  Effects.spawn(118, stepSize, stepY, 2);
               }
            }
            break;
         }
         case 3: {
            this.altLayout = false;
            this.chargeTicks = 0;
            if(this.combatFlagB) {
               if(this.facing2 == 1) {
                  this.hitboxX1 = this.posX + 21 + 4;
                  this.hitboxY1 = this.posY - 30;
               } else {
                  this.hitboxX1 = this.posX - 23 - 4;
                  this.hitboxY1 = this.posY - 30;
               }
            }
            // Map mode 1 fixes jump speed at 5 px per tick in the facing direction.
            if(World.mapMode == 1) {
               if(this.facing2 == 1) {
                  this.facing = 5;
               } else {
                  this.facing = -5;
               }
            }
            if(this.isUsingItemB()) {
               this.attacking = true;
               this.chargeReleased = false;
            }
            this.posX += this.facing;
            this.posY += this.dropCount;
            // Hitting the top of the map stops the rise with dropCount -1, which becomes 0 next
            // line and ends the jump.
            if(this.posY < 0) {
               this.posY = 0;
               this.dropCount = -1;
            }
            ++this.dropCount;
            // Remote jumps cap horizontal speed at the gap to the waypoint; e.g. 3 px to the right
            // with speed 10 gives 3, and a speed pointing away is replaced by the gap.
            if(!this.bagOpen && this.inputHandler != null) {
               int attackLength = this.inputHandler.x - this.posX;
               if(attackLength > 0) {
                  if(this.facing > attackLength) {
                     this.facing = attackLength;
                  }
                  if(this.facing < 0) {
                     this.facing = attackLength;
                  }
               } else if(attackLength < 0) {
                  if(this.facing < attackLength) {
                     this.facing = attackLength;
                  }
                  if(this.facing > 0) {
                     this.facing = attackLength;
                  }
               } else {
                  this.facing = attackLength;
               }
            }
            if(this.airTime == 0) {
               this.currentFrameId = 7;
            } else {
               this.currentFrameId = 23;
            }
            // Near the apex, dropCount -3, -2, -1 and 0 show frames 8, 9, 10 and 11.
            if(this.fallAnim) {
               if(this.dropCount == -3) {
                  this.currentFrameId = 8;
               } else if(this.dropCount == -2) {
                  this.currentFrameId = 9;
               } else if(this.dropCount == -1) {
                  this.currentFrameId = 10;
               } else if(this.dropCount == 0) {
                  this.currentFrameId = 11;
               }
            }
            // A wall bit within 12 px of the tile start stops horizontal motion and pushes the
            // character out to the tile edge.
            if(this.facing2 == 1) {
               if((TileMap.tileTypeAt(this.posX + this.bodyHalfWidth, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileStartX(this.posX + this.bodyHalfWidth) + 12) {
                  this.posX = TileMap.tileStartX(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                  this.facing = 0;
               }
            } else if((TileMap.tileTypeAt(this.posX - this.bodyHalfWidth, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileStartX(this.posX - this.bodyHalfWidth) + 12) {
               this.posX = TileMap.tileStartX(this.posX + 24 - this.bodyHalfWidth) + this.bodyHalfWidth;
               this.facing = 0;
            }
            // Apex reached: locally the jump turns into a fall (state 4) with dropCount 1,
            // recording groundY; remote characters reset their motion.
            if(this.dropCount == 0) {
               if(this.bagOpen) {
                  this.groundY = this.posY;
                  this.state = 4;
                  this.airTime = 0;
                  if(this.fallAnim) {
                     this.jumpPhase = 1;
                  } else {
                     this.jumpPhase = 0;
                  }
                  this.dropCount = 1;
               } else {
                  this.resetMotion();
               }
            }
            // Same map change request as before the switch, but without returning.
            if(this.bagOpen && !gameOver && this.isInPlayableRegion()) {
               gameOver = true;
               awaitingReply = true;
               GameService.getInstance().requestMapChange();
               GameScreen.resetControls();
               GameScreen.resetDialogs();
            } else {
               if(this.fallPhase < 0) {
                  ++this.fallPhase;
               }
               // Tile flag 8192 fallLimit pixels above the feet cuts the rise short and starts a
               // fall.
               if(this.posY > this.fallLimit && TileMap.hasTileFlag(this.posX, this.posY - this.fallLimit, 8192)) {
                  if(this.bagOpen) {
                     this.state = 4;
                     this.airTime = 0;
                     this.jumpPhase = 0;
                     this.dropCount = 1;
                  } else {
                     this.resetMotion();
                  }
               }
               // A remote character that rises above the waypoint y stops.
               if(!this.bagOpen && this.inputHandler != null && this.posY < this.inputHandler.y) {
                  this.resetMotion();
               }
            }
            break;
         }
         case 4:
            this.altLayout = false;
            this.chargeTicks = 0;
            if(this.combatFlagB) {
               if(this.facing2 == 1) {
                  this.hitboxX1 = this.posX + 21 + 4;
                  this.hitboxY1 = this.posY - 19;
               } else {
                  this.hitboxX1 = this.posX - 24;
                  this.hitboxY1 = this.posY - 20;
               }
            }
            // Falling is handled in updateJump once the hitbox is placed.
            this.updateJump();
            break;
         case 5:
            this.altLayout = false;
            this.chargeTicks = 0;
            ++this.airTime;
            // Glides a quarter of the remaining x gap per tick; e.g. 100 px away moves 25.
            this.posX += (this.jumpPhase - this.posX) / 4;
            if(this.airTime > 7) {
               this.posY += (this.fallPhase - this.posY) / 4;
            } else {
               // For the first 7 ticks it rises by airTime - 10 per tick (9 px, then 8, and so
               // on), then glides toward the target y.
               this.posY += this.airTime - 10;
            }
            // Within 4 px in x and 10 px in y it snaps on, enters state 14 and starts a 60
            // countdown; locally World is told the player died.
            if(MathUtil.abs(this.jumpPhase - this.posX) < 4 && MathUtil.abs(this.fallPhase - this.posY) < 10) {
               this.posX = this.jumpPhase;
               this.posY = this.fallPhase;
               this.state = 14;
               this.startCountdown(60);
               if(this.bagOpen) {
                  World.getInstance().onPlayerDied();
               }
            }
            this.currentFrameId = 21;
            break;
         case 6:
            this.altLayout = false;
            this.chargeTicks = 0;
            // Clears the death frame once no head offset remains.
            if(this.currentFrameId == 21 && this.headOffsetY <= 0) {
               this.currentFrameId = 0;
            }
            break;
         case 9:
            this.altLayout = false;
            this.chargeTicks = 0;
            // Horizontal speed here is a magnitude multiplied by facing2, unlike states 2 and 3.
            this.posX += this.facing * this.facing2;
            this.posY += this.fallVelocity;
            ++this.fallVelocity;
            if(this.airTime == 0) {
               this.currentFrameId = 7;
            } else {
               this.currentFrameId = 23;
            }
            if(this.fallAnim) {
               if(this.fallVelocity == -3) {
                  this.currentFrameId = 8;
               } else if(this.fallVelocity == -2) {
                  this.currentFrameId = 9;
               } else if(this.fallVelocity == -1) {
                  this.currentFrameId = 10;
               } else if(this.fallVelocity == 0) {
                  this.currentFrameId = 11;
               }
            }
            if(this.fallVelocity == 0) {
               // Landing when fallVelocity reaches 0 goes to idle and marks the first queued
               // waypoint as a fall (kind 4).
               this.state = 6;
               ((Waypoint)this.path.firstElement()).kind = 4;
               this.airTime = 0;
               this.dropCount = 1;
            }
            break;
         case 10:
            this.altLayout = false;
            this.chargeTicks = 0;
            // Leaving tiles with flag 64 ends the slide in a fall.
            if(!TileMap.hasTileFlag(this.posX, this.posY, 64)) {
               this.state = 4;
            }
            ++this.airTime;
            if(this.airTime >= 5) {
               this.airTime = 0;
            }
            this.currentFrameId = this.airTime + 2;
            if(this.facing2 == 1) {
               if(TileMap.hasTileFlag(this.posX + this.bodyHalfWidth, this.posY - 1, 4)) {
                  this.facing = 0;
                  this.posX = TileMap.tileStartX(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
               }
            } else if(TileMap.hasTileFlag(this.posX - this.bodyHalfWidth - 1, this.posY - 1, 8)) {
               this.facing = 0;
               this.posX = TileMap.tileStartX(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize + this.bodyHalfWidth;
            }
            this.posX += this.facing;
            if(this.facing > 0) {
               --this.facing;
            } else if(this.facing < 0) {
               ++this.facing;
            } else if(this.posX - this.lastPixelX != 0) {
               if(this.bagOpen && System.currentTimeMillis() - (this.lastSkillTime + cooldownOffset) >= 0L) {
                  cameraDirty = true;
               }
               this.state = 11;
            }
            GameScreen.getInstance();
            GameScreen.addSplash(this.posX, this.posY);
            GameScreen.getInstance().addDust(this.facing2, this.posX - (this.facing2 << 3), this.posY);
            break;
         case 11:
            this.altLayout = false;
            this.chargeTicks = 0;
            this.updateDeath();
            break;
         case 12:
            this.altLayout = false;
            this.chargeTicks = 0;
            this.updateWalk();
            break;
         case 13:
            this.altLayout = false;
            this.chargeTicks = 0;
            break;
         case 14:
            this.altLayout = false;
            this.chargeTicks = 0;
            break;
         default:
            break;
         }
      }
      // A pending death target sends the character into the state 5 glide with hp 0; locally
      // awaitingReply is set and every character's cursedTicks is cleared. Target (0, 0) cannot be
      // requested, since zero means none.
      if(this.minX != 0 || this.minY != 0) {
         short newX = this.minX;
         short minYValue = this.minY;
         if(this.bagOpen) {
            awaitingReply = true;

            for(int index = 0; index < World.characters.size(); ++index) {
               ((GameCharacter)World.characters.elementAt(index)).cursedTicks = -9999;
            }
         }

         this.state = 5;
         this.jumpPhase = newX;
         this.fallPhase = minYValue;
         this.airTime = 0;
         this.currentHp = 0;
         this.allyGroup = -9999;
         this.cursedTicks = -9999;
         this.minX = 0;
         this.minY = 0;
      }
      // Teleport: the effect plays on tick 0, the counter runs to 10, then the character moves to
      // the stored x and y and the effect plays again; locally animation 38 plays with 1 when
      // there is no floor (and state 4) or 0 when standing.
      if(this.columnHeights != null) {
         if(this.columnHeights[0] == 0) {
            ++this.columnHeights[0];
            Effects.attachTo(60, this, 1);
         } else if(this.columnHeights[0] < 10) {
            ++this.columnHeights[0];
         } else {
            this.posX = this.columnHeights[1];
            this.posY = this.columnHeights[2];
            this.columnHeights = null;
            Effects.attachTo(60, this, 1);
            if(this.bagOpen) {
               if((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
                  this.state = 4;
                  getInstance().playAnimation(World.animations[38], 1);
               } else {
                  getInstance().playAnimation(World.animations[38], 0);
               }
            }
         }
      }
      // A remote character with nothing left to replay snaps to (ghostDelta, deaths) and, if
      // alive, returns to idle.
      if(!this.bagOpen && this.path.size() == 0 && this.ghostDelta != 0 && this.deaths != 0 && this.inputHandler == null) {
         if(this.ghostDelta != this.posX) {
            this.posX = this.ghostDelta;
         }
         if(this.deaths != this.posY) {
            this.posY = this.deaths;
         }
         if(this.currentHp > 0) {
            this.state = 6;
         }
      }
      // Cycles 0 to 5, one step per tick.
      ++this.colorIndex;
      if(this.colorIndex > 5) {
         this.colorIndex = 0;
      }
      // Both calls run after all movement so they see this tick's final state; the early returns
      // above skip them.
      this.finishUpdate();
      super.applyState((byte)0, this.state);
   }
}
