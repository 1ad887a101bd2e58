package game;

import javax.microedition.lcdui.Image;

/**
 * The small-image table. info[id] is {source, x, y, width, height}: sprite id is the region
 * (x, y, width, height) of source image number source. The game's image files are not in the
 * project, so every sprite is its own blank placeholder (source = id, region at 0,0) of the
 * default size, created on first draw.
 */
public final class Sprites {
	/** Number of sprite ids; the ids in use stay below it. */
	public static final int COUNT = 4096;
	public static final int DEFAULT_WIDTH = 16;
	public static final int DEFAULT_HEIGHT = 16;

	public static int[][] info;
	private static Image[] sources;

	static {
		// Every id gets a row, so isLoaded is true for all of 0..COUNT-1.
		info = new int[COUNT][];
		for (int i = 0; i < COUNT; i++) {
			info[i] = new int[] { i, 0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT };
		}
		sources = new Image[COUNT];
	}

	/** True when the table has a row for id. */
	public static boolean isLoaded(int id) {
		// False for negative ids and ids past the table.
		return id >= 0 && id < info.length && info[id] != null;
	}

	/** Height of sprite id, 0 for an id with no row. */
	public static int getHeight(int id) {
		if (!isLoaded(id)) {
			return 0;
		}
		return info[id][4];
	}

	/** Draws sprite id at x, y; transform is a Sprite TRANS_ value, anchor a Graphics anchor (0 = top left). */
	public static void draw(GameGraphics g, int id, int x, int y, int transform, int anchor) {
		if (!isLoaded(id)) {
			return;
		}
		int[] row = info[id];
		// A region of zero or negative size draws nothing.
		if (row[3] <= 0 || row[4] <= 0) {
			return;
		}
		// Images are keyed by row[0], which must stay below COUNT. Each is created once, large
		// enough to hold the region from 0,0; a 16x16 region at 0,0 needs 16x16.
		Image src = sources[row[0]];
		if (src == null) {
			src = GameScreen.blankImage(row[1] + row[3], row[2] + row[4]);
			sources[row[0]] = src;
		}
		g.drawRegion(src, row[1], row[2], row[3], row[4], transform, x, y, anchor);
	}
}
