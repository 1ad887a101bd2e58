package game;

public final class MathUtils {
	public static int abs(int v) {
		return v < 0 ? -v : v;
	}

	/**
	 * Whole-number square root: the largest r with r * r <= v.
	 */
	public static int sqrt(int v) {
		if (v <= 0) {
			return 0;
		}
		// Math.sqrt works on a double and its result can be one off for large values, so the two
		// loops settle r on the exact floor: sqrt(15) = 3, sqrt(16) = 4.
		int r = (int) Math.sqrt(v);
		while (r * r > v) {
			r--;
		}
		while ((r + 1) * (r + 1) <= v) {
			r++;
		}
		return r;
	}

	/**
	 * The direction of (dx, dy) in whole degrees, 1 to 360: 360 pointing right, 90 down.
	 */
	public static int angle(int dx, int dy) {
		int a = (int) (Math.atan2(dy, dx) * 180 / Math.PI);
		// atan2 gives -180 to 180 and the cast truncates toward zero. Zero and negative values are
		// shifted up, so pointing right gives 360 and pointing up (dy < 0) gives 270.
		return a <= 0 ? a + 360 : a;
	}

	/**
	 * Wraps a whole-degree angle into 1 to 360, the range angle returns (0 becomes 360).
	 */
	public static int normalizeAngle(int a) {
		// Java's % keeps the sign, so -30 becomes 330 and 720 becomes 360.
		a %= 360;
		return a <= 0 ? a + 360 : a;
	}

	/**
	 * Sine of whole degrees in 1024 fixed point: sin(90) = 1024, positive downward like angle.
	 */
	public static int sin(int deg) {
		// Adding 0.5 before floor rounds to the nearest unit, so sin(30) = 512.
		return (int) Math.floor(Math.sin(Math.toRadians(deg % 360)) * 1024 + 0.5);
	}

	/**
	 * Cosine of whole degrees in 1024 fixed point: cos(0) = 1024.
	 */
	public static int cos(int deg) {
		return (int) Math.floor(Math.cos(Math.toRadians(deg % 360)) * 1024 + 0.5);
	}

	public static boolean inRect(int x, int y, int w, int h, int px, int py) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/**
	 * The distance between two points, rounded down.
	 */
	public static int distance(int x1, int y1, int x2, int y2) {
		return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
}
