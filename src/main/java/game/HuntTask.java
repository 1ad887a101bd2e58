/*
 * Hunting task: configure fixes a map, zone and skillId, and each tick attacks there, heads back
 * to town when inventory runs low, walks to the hunting map, or recovers.
 */
package game;

public final class HuntTask extends AutoTask {
   public int skillId;

   public final void configure(int skillId, int mapId, int zoneId) {
      super.start();
      this.mapId = mapId;
      this.zoneId = zoneId;
      anyZone = MapInfo.ignoresZone(mapId);
      this.skillId = skillId;
   }

   public final void tick() {
      if (isHalted()) {
         if (Actor.bankPinEntered) {
            restart(true);
         }

      } else if (manual || !Actor.getInstance().facingLeft) {
         if (mapId == MapInfo.mapId) {
            if (anyZone || zoneId == MapInfo.zoneId) {
               if (Actor.prayerOpen && AutoConfig.returnWhenFull()) {
                  // Return to town only when fewer than 5 inventory slots are free and the current
                  // map is not a town; otherwise keep attacking.
                  if (Actor.countFreeInventorySlots() < 5 && !MapInfo.isTown(MapInfo.mapId)) {
                     returnToTown();
                     return;
                  }
               }

               attack(this.skillId, attackMode(Actor.sceneDirty, Actor.fogEnabled, Actor.shadowsOn));
               setStep(-1);
               return;
            }
         }

         moveTo(mapId, zoneId, targetX, targetY);
      } else {
         recover();
      }
   }

   public final String toString() {
      // The bounds check keeps ids such as -1 from indexing Monster.templates; they get the bare
      // label.
      if (skillId >= 0 && skillId < Monster.templates.length) {
         return "Tàn sát " + Monster.templates[skillId].name;
      } else {
         return "Tàn sát";
      }
   }
}
