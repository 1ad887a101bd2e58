package game;

/**
 * A monster on the map (also the pet that follows a character). status 0 is dead, 1 dying; any
 * other status is alive.
 */
public final class Mob {
	public static MobTemplate[] templates = new MobTemplate[0];

	public int mobId;
	public int templateId;
	public int x;
	public int y;
	public int targetX;
	public int targetY;
	public int direction = 1;
	public int status;
	public int hp;
	public int maxHp;
	public int width = 24;
	public int height = 24;
	public int dropType;
	public Actor attacker;
	private int hitTicks;

	public final MobTemplate getInfo() {
		// Returns null for ids outside the table and for slots no template filled.
		return templateId >= 0 && templateId < templates.length ? templates[templateId] : null;
	}

	/**
	 * True while the mob stands inside the part of the map the screen shows.
	 */
	public final boolean isVisible() {
		// x is the horizontal centre and y the bottom edge, so the mob spans y - height to y.
		return x + width / 2 >= GameScreen.cameraX && x - width / 2 <= GameScreen.cameraX + MainCanvas.screenWidth
				&& y >= GameScreen.cameraY && y - height <= GameScreen.cameraY + MainCanvas.screenHeight;
	}

	public final void onHit() {
		// The mob shakes for 4 updates.
		this.hitTicks = 4;
	}

	public final void update() {
		if (this.hitTicks > 0) {
			this.hitTicks--;
		}
		// A dying mob becomes dead only after the shake ends, so the last hit still shows.
		if (this.status == 1 && this.hitTicks == 0) {
			this.status = 0;
		}
	}

	public final void paint(GameGraphics g) {
		if (this.status == 0) {
			return;
		}
		// The offset alternates between +2 and -2 pixels each update.
		int shake = this.hitTicks > 0 ? (this.hitTicks % 2 == 0 ? 2 : -2) : 0;
		Sprites.draw(g, this.templateId, this.x + shake, this.y, this.direction < 0 ? 2 : 0, 33);
		if (this.maxHp > 0) {
			int w = this.width;
			g.setColor(0);
			g.fillRect(this.x - w / 2, this.y - this.height - 6, w, 3);
			g.setColor(0xE02020);
			// Multiplying before dividing keeps integer division from zeroing the bar. HP 30 of
			// 120 at width 24 draws 6 pixels.
			g.fillRect(this.x - w / 2, this.y - this.height - 6, w * this.hp / this.maxHp, 3);
		}
		MobTemplate t = getInfo();
		if (t != null && t.name != null) {
			Fonts.smallFont.drawString(g, t.name, this.x, this.y - this.height - 8 - Fonts.smallFont.getHeight(), 2);
		}
	}
}
