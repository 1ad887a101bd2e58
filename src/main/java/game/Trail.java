package game;

/**
 * One point of a motion trail. Its owner calls update once per tick and drops it by age.
 */
public final class Trail {
	public int x;
	public int y;
	public int type;
	public int age;

	public Trail(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public void update() {
		age++;
	}

	/** A small dot that shrinks with age. */
	public void paint(GameGraphics g) {
		// The size is 3 at ages 0–1, 2 at ages 2–3 and 1 at ages 4–5. From age 6 nothing is drawn.
		int size = 3 - age / 2;
		if (size <= 0) {
			return;
		}
		g.setColor(0xffffff);
		g.fillRect(x - size / 2, y - size / 2, size, size);
	}
}
