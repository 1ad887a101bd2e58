/*
 * Automatic attack task that treats the map, zone and player position at start as its home,
 * attacking while there and walking back when elsewhere.
 */
package game;

public final class AutoAttackTask extends AutoTask {
   public final void start() {
      super.start();
      // start must run before tick, since tick compares these recorded values with the current
      // MapInfo.
      this.mapId = MapInfo.mapId;
      this.zoneId = MapInfo.zoneId;
      this.targetX = Actor.getInstance().posX;
      this.targetY = Actor.getInstance().posY;
   }

   public final void tick() {
      if (isHalted()) {
         if (Actor.bankPinEntered) {
            restart(true);
         }

      } else if (!manual && Actor.getInstance().facingLeft) {
         recover();
      } else {
         if (mapId == MapInfo.mapId) {
            if (anyZone || zoneId == MapInfo.zoneId) {
               setStep(-1);
               attack(-1, -1);
               return;
            }
         }

         if (Actor.bankPinEntered) {
            moveTo(mapId, zoneId, targetX, targetY);
         }
      }
   }

   protected final Monster findTarget(Actor target, int offsetX, int offsetY, Actor other, boolean faceLeft) {
      if (AutoConfig.useSkills && AutoConfig.skills.size() > 0) {
         // With skills enabled and at least one configured, a skill is cast first; either way the
         // result is the monster nearest the target's position.
         castSkill(offsetY, faceLeft);
         return nearestMonster(target.posX, target.posY);
      } else {
         return nearestMonster(target.posX, target.posY);
      }
   }

   public final String toString() {
      return "Tự đánh";
   }
}
