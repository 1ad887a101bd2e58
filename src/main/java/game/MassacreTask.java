/*
 * Repeatedly attacks one chosen mob type on a fixed map and zone. setup stores the map, zone and
 * mob index. Each update then handles an interrupt, revives, leaves to buy potions, fights, or
 * travels to the target.
 */
package game;

public final class MassacreTask extends AutoTask {
    /**
     * Index into Mob.templates for the chosen mob; it is passed to attack, and toString falls back
     * to the bare label when it is out of range.
     */
    public int skillIndex;

    public final void setup(int skillIndex, int targetMap, int targetZone) {
        super.reset();
        this.targetMap = targetMap;
        this.targetZone = targetZone;
        // For such maps, arriving in any zone counts as being at the target.
        this.anyZone = TileMap.isAnyZoneMap(targetMap);
        this.skillIndex = skillIndex;
    }

    public final void update() {
        if (AutoTask.isInterrupted()) {
            if (Actor.autoMove) {
                AutoTask.handleInterrupt(true);
            }
        } else if (!AutoTask.skipRevive && isDead()) {
            revive();
        } else if (this.targetMap == TileMap.mapId && (this.anyZone || this.targetZone == TileMap.currentZoneId)) {
            // Leaves to buy potions only when auto-buy is on, TaskManager allows it, fewer than 5
            // potions remain and the player is not already in a town.
            if (Actor.autoBuyPotion && TaskManager.canBuyPotions() && Actor.getPotionCount() < 5 && !TileMap.isTown(TileMap.mapId)) {
                AutoTask.goBuyPotions();
            } else {
                attack(this.skillIndex, chooseTarget(Actor.attackMode, Actor.attackRadius, Actor.attackPriority));
                collectItems(-1);
            }
        } else {
            // Unlike AutoFightTask, this travels even when auto-move is off.
            goToMap(this.targetMap, this.targetZone, this.targetX, this.targetY);
        }
    }

    public final String toString() {
        return this.skillIndex >= 0 && this.skillIndex < Mob.templates.length ? "Tàn sát " + Mob.templates[this.skillIndex].name : "Tàn sát";
    }
}
