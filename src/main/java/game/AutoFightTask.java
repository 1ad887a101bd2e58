/*
 * Keeps the player fighting around the spot where the task was last reset. reset records the
 * current map, zone and position as the target. Each update call then takes exactly one branch:
 * handle an interrupt, revive when dead, pick up items and attack while on the target map and
 * zone, or walk back when auto-move is on.
 */
package game;

public final class AutoFightTask extends AutoTask {

    public final void reset() {
        super.reset();
        this.targetMap = TileMap.mapId;
        this.targetZone = TileMap.currentZoneId;
        this.targetX = Actor.getInstance().posX;
        this.targetY = Actor.getInstance().posY;
    }

    public final void update() {
        if (AutoTask.isInterrupted()) {
            // Interrupts are handled only with auto-move on; with it off, an interrupted tick does
            // nothing.
            if (Actor.autoMove) {
                AutoTask.handleInterrupt(true);
            }
        } else if (!AutoTask.skipRevive && isDead()) {
            revive();
        } else if (this.targetMap == TileMap.mapId && (this.anyZone || this.targetZone == TileMap.currentZoneId)) {
            collectItems(-1);
            attack(-1, -1);
        } else if (Actor.autoMove) {
            goToMap(this.targetMap, this.targetZone, this.targetX, this.targetY);
        }
    }

    /**
     * Both branches return the mob nearest the origin; when the target list is enabled and
     * non-empty, attackFromList(index, force) is called first.
     */
    protected final Mob findTarget(Actor origin, int mode, int index, Actor partner, boolean force) {
        if (TaskManager.useTargetList && TaskManager.targetList.size() > 0) {
            attackFromList(index, force);
            return AutoTask.findMobNear(origin.posX, origin.posY);
        } else {
            return AutoTask.findMobNear(origin.posX, origin.posY);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
