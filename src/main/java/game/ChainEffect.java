package game;

import java.util.Vector;

/**
 * Lines from the first target of an attack to each further target, shown for a few updates.
 */
public final class ChainEffect extends Effect {
	private static final int LIFE = 6;

	private GridPoint leader;
	private GridPoint[] points;
	private int color;
	private int life = LIFE;

	/** points holds GridPoint entries; leader is the start of every line. */
	public static void start(Vector points, GridPoint leader, int color) {
		// The points are copied into an array, so later changes to the Vector do not move the
		// lines.
		ChainEffect e = new ChainEffect();
		e.leader = leader;
		e.color = color;
		e.points = new GridPoint[points.size()];
		points.copyInto(e.points);
		Effect.all.addElement(e);
	}

	public void update() {
		// With LIFE 6 the lines are removed on the sixth update.
		life--;
		if (life <= 0) {
			Effect.all.removeElement(this);
		}
	}

	public void render(GameGraphics g) {
		g.setColor(color);
		for (int i = 0; i < points.length; i++) {
			// Draws on the lcdui Graphics directly, in the colour set just before.
			g.g.drawLine(leader.x, leader.y, points[i].x, points[i].y);
		}
	}
}
