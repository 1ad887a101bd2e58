package game;

public final class AutoFightTask extends AutoTask {

    public final void reset() {
        super.reset();
        this.targetMap = MapState.currentMapId;
        this.targetZone = MapState.currentZoneId;
        this.targetX = Char.getMyChar().x;
        this.targetY = Char.getMyChar().y;
    }

    public final void update() {
        if (AutoTask.isInterrupted()) {
            if (Char.autoMove) {
                AutoTask.handleInterrupt(true);
            }
        } else if (!AutoTask.skipRevive && Char.getMyChar().isDead) {
            revive();
        } else if (this.targetMap == MapState.currentMapId && (this.anyZone || this.targetZone == MapState.currentZoneId)) {
            collectItems(-1);
            attack(-1, -1);
        } else if (Char.autoMove) {
            moveTo(this.targetMap, this.targetZone, this.targetX, this.targetY);
        }
    }

    protected final Mob findTarget(Char origin, int mode, int index, Char partner, boolean force) {
        if (TaskManager.useTargetList && TaskManager.targetList.size() > 0) {
            attackFromList(index, force);
            return AutoTask.findMobNear(origin.x, origin.y);
        } else {
            return AutoTask.findMobNear(origin.x, origin.y);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
