package game;

/**
 * Hunts on the maps where a beast was announced, one after the other; with one map given it
 * hunts there.
 */
public final class BeastHuntTask extends AutoTask {
	private ObjectList mapIds;
	private int index;

	/**
	 * npcIds is not kept. mapId sets only the inherited target map.
	 */
	public BeastHuntTask(ObjectList mapIds, ObjectList npcIds, int mapId) {
		this.mapIds = mapIds;
		this.targetMap = mapId;
	}

	public BeastHuntTask(int mapId) {
		this.mapIds = new ObjectList();
		this.mapIds.addElement(new Integer(mapId));
	}

	public final void update() {
		if (isInterrupted()) {
			handleInterrupt(true);
		} else if (isDead()) {
			revive();
		} else if (this.index >= this.mapIds.size()) {
			TaskManager.restoreTask();
		} else {
			int map = ((Integer) this.mapIds.elementAt(this.index)).intValue();
			// A negative map id hunts on the current map without travelling.
			if (map >= 0 && TileMap.mapId != map) {
				goToMap(map, -1, -1, -1);
			} else if (findMobNear(Actor.getInstance().posX, Actor.getInstance().posY) == null) {
				this.index++;
			} else {
				hunt(-1, 1);
			}
		}
	}

	public final String toString() {
		return "Thần thú";
	}
}
