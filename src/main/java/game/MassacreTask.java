package game;

public final class MassacreTask extends AutoTask {
    public int skillIndex;

    public final void setup(int skillIndex, int targetMap, int targetZone) {
        super.reset();
        this.targetMap = targetMap;
        this.targetZone = targetZone;
        this.anyZone = MapState.isAnyZoneMap(targetMap);
        this.skillIndex = skillIndex;
    }

    public final void update() {
        if (AutoTask.isInterrupted()) {
            if (Char.autoMove) {
                AutoTask.handleInterrupt(true);
            }
        } else if (!AutoTask.skipRevive && Char.getMyChar().isDead) {
            revive();
        } else if (this.targetMap == MapState.currentMapId && (this.anyZone || this.targetZone == MapState.currentZoneId)) {
            if (Char.autoBuyPotion && TaskManager.canBuyPotions() && Char.getPotionCount() < 5 && !MapState.isTown(MapState.currentMapId)) {
                AutoTask.goBuyPotions();
            } else {
                attack(this.skillIndex, chooseTarget(Char.attackMode, Char.attackRadius, Char.attackPriority));
                collectItems(-1);
            }
        } else {
            moveTo(this.targetMap, this.targetZone, this.targetX, this.targetY);
        }
    }

    public final String toString() {
        return this.skillIndex >= 0 && this.skillIndex < Mob.templates.length ? "Tàn sát " + Mob.templates[this.skillIndex].name : "Tàn sát";
    }
}
