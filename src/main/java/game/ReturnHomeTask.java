package game;

/**
 * Goes back to the home map (1, zone 21) and stops there.
 */
public final class ReturnHomeTask extends AutoTask {
	public final void update() {
		// An interrupt is checked before travel. goToMap runs on every update until both map and
		// zone match.
		if (isInterrupted()) {
			handleInterrupt(true);
		} else if (TileMap.mapId != 1 || TileMap.currentZoneId != 21) {
			goToMap(1, 21, -1, -1);
		} else {
			stop();
		}
	}
}
