/*
 * Draws and updates a world NPC whose row of the shared types table is fixed at construction.
 * update chooses a marker effect while none is set, and draw loops that marker above the NPC. draw
 * handles types 13, 31 and 27 as single sprites and returns. Every other type stacks three
 * frame-set sprites placed from Actor.collisionData and shifted by facing, then adds the marker
 * and a name label. loadSettings clears the marker on every NPC, and release or clears empty
 * types, which must be loaded again before any constructor runs.
 */
package game;

public final class Npc extends Actor {

   public static NpcType[] types;
   /**
    * Row of types read at construction; update compares its type with the target, and draw reads
    * its type, label, rate, speed and attack.
    */
   public NpcType typeInfo;
   public int typeIndex;


   /**
    * Each element of GameScreen.npcs must be an Npc or the cast throws. A null activeWidget lets
    * update choose a marker again, and effectFrameB -1 keeps draw from showing one until then.
    */
   public static void loadSettings() {
      for(int index = 0; index < GameScreen.npcs.size(); ++index) {
         Actor npc;
         (npc = (Npc)GameScreen.npcs.elementAt(index)).activeWidget = null;
         npc.effectFrameB = -1;
      }

   }

   public static void isInsideZone() {
   }

   public static void cinitclone() {
      InitTracker.mark(57);
      isInsideZone();
   }

   /**
    * Throws if types is null or typeIndex is out of range; typeInfo shares the row rather than
    * copying it.
    */
   public Npc(int state, int x, int y, int typeIndex) {
      super();
      this.posX = x;
      this.posY = y;
      this.state = state;
      this.typeInfo = types[typeIndex];
      this.typeIndex = typeIndex;
   }

   public final void update() {
      // Pick a marker effect when this NPC is the one the player currently has to reach.
      if(this.activeWidget == null) {
         // Maps job.index to the NPC type to mark. Job id 3 gives type 10; id 0 is skipped by the
         // job.index > 0 test.
         byte[] typeByJob = new byte[]{-1, 9, 9, 10, 10, 11, 11};
         // Applies only for taskId 9 or 10, with a job whose table entry matches this NPC's type.
         if(Actor.getInstance().taskId >= 9 && Actor.getInstance().taskId <= 10 && Actor.getInstance().job.index > 0 && typeByJob[Actor.getInstance().job.index] == this.typeInfo.type) {
            // With no current quest, effect 57 is set at once, and effectFrameB 0 lets draw show
            // it.
            if(Actor.getInstance().currentQuest != null) {
               // Effect 62 only shows on the last board entry, for example index 3 of a
               // four-element steps. Otherwise nothing is set and the check repeats next
               // frame.
               if(Actor.getInstance().currentQuest != null && Actor.getInstance().currentQuest.index + 1 == Actor.getInstance().currentQuest.steps.length) {
                  this.activeWidget = GameScreen.effectAnims[62];
                  this.effectFrameB = 0;
               }
            } else {
               this.activeWidget = GameScreen.effectAnims[57];
               this.effectFrameB = 0;
            }
         } else {
            // Outside the task rule, GameScreen.refresh runs and the mark follows getTargetType on
            // each update that arrives here without a marker.
            GameScreen.refresh();
            byte targetType = GameScreen.getTargetType();
            // Unlike the task branch, a quest on an earlier step still gets effect 57 here, and
            // only its last step switches to 62.
            if(Actor.getInstance().currentQuest == null && targetType == this.typeInfo.type) {
               this.activeWidget = GameScreen.effectAnims[57];
               this.effectFrameB = 0;
            } else if(Actor.getInstance().currentQuest != null && targetType == this.typeInfo.type) {
               if(Actor.getInstance().currentQuest.index + 1 == Actor.getInstance().currentQuest.steps.length) {
                  this.activeWidget = GameScreen.effectAnims[62];
               } else {
                  this.activeWidget = GameScreen.effectAnims[57];
               }

               this.effectFrameB = 0;
            }
         }
      }

      super.update();
   }

   public final void draw(GameGraphics painter) {
      // Nothing is drawn off view or in state 15; an elementType other than 0 uses Actor's draw,
      // and a null typeInfo draws nothing.
      if(this.isInView() && this.state != 15) {
         if(this.elementType != 0) {
            super.draw(painter);
         } else {
            if(this.typeInfo != null) {
               // Types 13, 31 and 27 return early, so they never get the marker or name label.
               // Sprite 988 appears above them only for the player's targetNpc, and type 13 also
               // prints GameScreen.displayCount.
               if(this.typeInfo.type == 13) {
                  if(Actor.getInstance().targetNpc != null && Actor.getInstance().targetNpc.equals(this)) {
                     Sprites.draw(painter, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33);
                  }

                  Sprites.draw(painter, 1060, this.posX, this.posY, 0, 33);
                  Fonts.normalFont.drawString(painter, String.valueOf(GameScreen.displayCount), this.posX, this.posY - 10 - 2 - Fonts.lineFont.getHeight(), 2);
                  return;
               }

               if(this.typeInfo.type == 31) {
                  if(Actor.getInstance().targetNpc != null && Actor.getInstance().targetNpc.equals(this)) {
                     Sprites.draw(painter, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33);
                  }

                  Sprites.draw(painter, 1291, this.posX, this.posY, 0, 33);
                  return;
               }

               if(this.typeInfo.type == 27) {
                  if(Actor.getInstance().targetNpc != null && Actor.getInstance().targetNpc.equals(this)) {
                     Sprites.draw(painter, 988, this.posX, this.posY - this.bodyHeight - 1, 0, 33);
                  }

                  Sprites.draw(painter, 1224, this.posX, this.posY, 0, 33);
                  return;
               }

               // Part frame sets come from the type's rate, speed and attack and are drawn in that
               // order.
               FrameSet firstPart = Resources.frameSets[this.typeInfo.rate];
               FrameSet secondPart = Resources.frameSets[this.typeInfo.speed];
               FrameSet thirdPart = Resources.frameSets[this.typeInfo.attack];
               // collisionData[animId][part] holds a frame index, an x shift and a y lift. A
               // facing of 1 adds the shift and the frame's offsetX, and any other facing
               // subtracts both and uses different draw arguments; y is posY minus lift plus
               // offsetY either way. Example: posX 50, shift 6 and offsetX 2 give x 58 or 42.
               if(this.facing == 1) {
                  Sprites.draw(painter, firstPart.frames[Actor.collisionData[this.animId][0][0]].spriteId, this.posX + Actor.collisionData[this.animId][0][1] + firstPart.frames[Actor.collisionData[this.animId][0][0]].offsetX, this.posY - Actor.collisionData[this.animId][0][2] + firstPart.frames[Actor.collisionData[this.animId][0][0]].offsetY, 0, 0);
                  Sprites.draw(painter, secondPart.frames[Actor.collisionData[this.animId][1][0]].spriteId, this.posX + Actor.collisionData[this.animId][1][1] + secondPart.frames[Actor.collisionData[this.animId][1][0]].offsetX, this.posY - Actor.collisionData[this.animId][1][2] + secondPart.frames[Actor.collisionData[this.animId][1][0]].offsetY, 0, 0);
                  Sprites.draw(painter, thirdPart.frames[Actor.collisionData[this.animId][2][0]].spriteId, this.posX + Actor.collisionData[this.animId][2][1] + thirdPart.frames[Actor.collisionData[this.animId][2][0]].offsetX, this.posY - Actor.collisionData[this.animId][2][2] + thirdPart.frames[Actor.collisionData[this.animId][2][0]].offsetY, 0, 0);
               } else {
                  Sprites.draw(painter, firstPart.frames[Actor.collisionData[this.animId][0][0]].spriteId, this.posX - Actor.collisionData[this.animId][0][1] - firstPart.frames[Actor.collisionData[this.animId][0][0]].offsetX, this.posY - Actor.collisionData[this.animId][0][2] + firstPart.frames[Actor.collisionData[this.animId][0][0]].offsetY, 2, 24);
                  Sprites.draw(painter, secondPart.frames[Actor.collisionData[this.animId][1][0]].spriteId, this.posX - Actor.collisionData[this.animId][1][1] - secondPart.frames[Actor.collisionData[this.animId][1][0]].offsetX, this.posY - Actor.collisionData[this.animId][1][2] + secondPart.frames[Actor.collisionData[this.animId][1][0]].offsetY, 2, 24);
                  Sprites.draw(painter, thirdPart.frames[Actor.collisionData[this.animId][2][0]].spriteId, this.posX - Actor.collisionData[this.animId][2][1] - thirdPart.frames[Actor.collisionData[this.animId][2][0]].offsetX, this.posY - Actor.collisionData[this.animId][2][2] + thirdPart.frames[Actor.collisionData[this.animId][2][0]].offsetY, 2, 24);
               }

               // Shown only once update has set activeWidget and reset effectFrameB to 0.
               if(this.effectFrameB >= 0 && this.activeWidget != null && this.elementType == 0) {
                  Sprites.draw(painter, this.activeWidget.frames[this.effectFrameB].frameIndex, this.posX + this.activeWidget.frames[this.effectFrameB].offsetX, this.posY + this.activeWidget.frames[this.effectFrameB].offsetY, 0, 3);
                  // Advancing only on even ticks and wrapping to 0 makes a 5-frame effect loop
                  // every 10 ticks.
                  if(MainCanvas.tick % 2 == 0) {
                     ++this.effectFrameB;
                     if(this.effectFrameB >= this.activeWidget.frames.length) {
                        this.effectFrameB = 0;
                     }
                  }
               }

               // For the targetNpc the label sits 4 pixels higher, height plus 7 instead of plus
               // 3, so sprite 988 fits between the body and the label.
               if(Actor.getInstance().targetNpc != null && Actor.getInstance().targetNpc.equals(this)) {
                  Fonts.nameFont.drawString(painter, this.typeInfo.label, this.posX, this.posY - this.bodyHeight - Fonts.lineFont.getHeight() - 7, 2, Fonts.outlineColor);
                  Sprites.draw(painter, 988, this.posX, this.posY - this.bodyHeight - 2, 0, 33);
               } else {
                  Fonts.nameFont.drawString(painter, this.typeInfo.label, this.posX, this.posY - this.bodyHeight - 3 - Fonts.lineFont.getHeight(), 2, Fonts.outlineColor);
               }
            }

         }
      }
   }

   /**
    * Empties types; NPCs already built keep their typeInfo.
    */
   public static void release() {
      types = null;
   }

   public static void clears() {
      types = null;
   }

   static {
      Static.regClass(16);
      cinitclone();
   }

}
