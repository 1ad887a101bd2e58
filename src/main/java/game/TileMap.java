package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The current map: a grid of tiles, tileSize pixels each, with a type per tile, loaded from the
 * server by loadMap. A tile type is a set of bit flags, as the callers test them:
 * 2 ground (can stand on its top), 4 wall blocking the way right, 8 wall blocking the way left,
 * 64 water, 512 side tile that reacts to a character beside it, 1024 top tile that reacts to a
 * character on it, 2048 deadly, 8192 ceiling.
 */
public final class TileMap {
	public static final int tileSize = 24;

	public static int mapId;
	public static int currentZoneId;
	public static int mapType;
	public static int mapPixelWidth;
	public static int pixelHeight;
	/** True from a map change request (reset) until the new map is loaded. */
	public static boolean loadingMap;
	/** The map's zones (Zone), bounds inclusive. */
	public static Vector zones = new Vector();

	// set on tiles by activateTile / triggerTile, above any flag the callers test
	private static final int ACTIVATED = 0x20000;
	/**
	 * Both lie above 0xFFFF, so tile types read as unsigned shorts never carry them.
	 */
	private static final int TRIGGERED = 0x40000;
	private static final int GROUND = 2;

	private static int cols;
	private static int rows;
	private static int[] tiles = new int[0];

	private TileMap() {
	}

	/**
	 * Reads a map: mapId (short), zone id (byte), map type (byte), cols (short), rows (short),
	 * cols * rows tile types (unsigned shorts) row by row, a zone count (byte) and per zone x1, y1, x2, y2
	 * (shorts, inclusive), then, if the message goes on, a decoration count (byte) and per
	 * decoration its tile column and row (bytes) and image key (short). A broken message leaves
	 * the current map as it was.
	 */
	public static void loadMap(Message m) {
		try {
			DataInputStream in = m.reader();
			int id = in.readShort();
			int zone = in.readByte();
			int type = in.readByte();
			int c = in.readShort();
			int r = in.readShort();
			// Each type read is 0..65535.
			int[] t = new int[c * r];
			for (int i = 0; i < t.length; i++) {
				t[i] = in.readUnsignedShort();
			}
			int n = in.readUnsignedByte();
			Vector z = new Vector();
			for (int i = 0; i < n; i++) {
				int x1 = in.readShort();
				int y1 = in.readShort();
				int x2 = in.readShort();
				int y2 = in.readShort();
				z.addElement(new Zone(x1, y1, x2, y2));
			}
			Vector d = new Vector();
			// Decorations are optional and detected by available(), so the reader must report the
			// bytes still unread.
			if (in.available() > 0) {
				n = in.readUnsignedByte();
				for (int i = 0; i < n; i++) {
					MapDecoration deco = new MapDecoration(in.readUnsignedByte(), in.readUnsignedByte());
					deco.imageKey = in.readShort();
					// An unknown key gets a blank tile-sized image, so each decoration has one to
					// draw.
					if (GameScreen.imageCache.get(String.valueOf(deco.imageKey)) == null) {
						GameScreen.imageCache.put(String.valueOf(deco.imageKey), GameScreen.blankImage(tileSize, tileSize));
					}
					d.addElement(deco);
				}
			}
			// Fields are only assigned once the whole message has been read, so a read failure
			// changes none of them.
			decorations = d;
			// Swapped before cols and rows. A reader can briefly pair the new array with the old
			// sizes, so lookups also check the array length.
			tiles = t;
			cols = c;
			rows = r;
			mapPixelWidth = c * tileSize;
			pixelHeight = r * tileSize;
			zones = z;
			mapId = id;
			currentZoneId = zone;
			mapType = type;
			// Cleared last, after the new map is fully in place.
			loadingMap = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Marks a map change as pending: loadingMap stays true until the next loadMap. */
	public static void reset() {
		loadingMap = true;
	}

	/** Index of the tile holding pixel (px, py), or -1 outside the map (callers also check it against the array, which loadMap may swap). */
	private static int indexAt(int px, int py) {
		if (px < 0 || py < 0) {
			return -1;
		}
		// px and py are non-negative here, so the division rounds down.
		int c = px / tileSize;
		int r = py / tileSize;
		if (c >= cols || r >= rows) {
			return -1;
		}
		return r * cols + c;
	}

	/** The type flags of the tile holding pixel (px, py); 0 outside the map. */
	public static int tileAt(int px, int py) {
		int[] t = tiles;
		int i = indexAt(px, py);
		if (i < 0 || i >= t.length) {
			return 0;
		}
		return t[i];
	}

	/** True when the tile holding pixel (px, py) has all bits of flag. */
	public static boolean hasTileType(int px, int py, int flag) {
		// A flag of 0 is always true. A flag with several bits needs all of them.
		return (tileAt(px, py) & flag) == flag;
	}

	/** The pixel rounded down to its tile's edge (left or top), e.g. 50 -> 48. */
	public static int snapToTile(int p) {
		if (p < 0) {
			// Rounds toward minus infinity: -1 gives -24, -24 stays -24, -25 gives -48.
			return -((-p + tileSize - 1) / tileSize) * tileSize;
		}
		return p / tileSize * tileSize;
	}

	/**
	 * The y a character stands on at x, searching down from y tile by tile for a ground tile
	 * (flag 2); y itself when there is none below.
	 */
	public static int groundY(int x, int y) {
		// Starts at y clamped to 0. Example: y 50 with the first ground in row 3 gives 72.
		for (int py = y < 0 ? 0 : y; py < pixelHeight; py += tileSize) {
			if ((tileAt(x, py) & GROUND) == GROUND) {
				return snapToTile(py);
			}
		}
		return y;
	}

	/**
	 * Puts into out a point a character can stand on for (x, y): x and the first ground at or
	 * below y, else the nearest above. False when x is off the map or the column has no ground.
	 */
	public static boolean toMapPoint(int x, int y, int[] out) {
		if (x < 0 || x >= mapPixelWidth) {
			return false;
		}
		// The first loop searches down from start's row, the second up from the row above it.
		int start = snapToTile(y < 0 ? 0 : y);
		for (int py = start; py < pixelHeight; py += tileSize) {
			if ((tileAt(x, py) & GROUND) == GROUND) {
				out[0] = x;
				out[1] = py;
				return true;
			}
		}
		for (int py = start - tileSize; py >= 0; py -= tileSize) {
			if ((tileAt(x, py) & GROUND) == GROUND) {
				out[0] = x;
				out[1] = py;
				return true;
			}
		}
		return false;
	}

	/** Marks the tile holding pixel (px, py) as stepped on (the 1024 tiles under the feet). */
	public static void activateTile(int px, int py) {
		setBits(px, py, ACTIVATED);
	}

	/** Marks the tile holding pixel (px, py) as touched from the side (the 512 tiles). */
	public static void triggerTile(int px, int py) {
		setBits(px, py, TRIGGERED);
	}

	private static void setBits(int px, int py, int bits) {
		int[] t = tiles;
		int i = indexAt(px, py);
		// Pixels off the map are ignored.
		if (i >= 0 && i < t.length) {
			t[i] |= bits;
		}
	}

	/** The map's decorations (MapDecoration), from the map message. */
	public static Vector decorations = new Vector();
	private static SpriteSheet tileSheet;

	/**
	 * The tile pictures: the project has none of the game's, so frame 0 (ground) and frame 1
	 * (wall) are each one plain colour.
	 */
	private static SpriteSheet tileSheet() {
		if (tileSheet == null) {
			// Built on first paint, with frame 0 above frame 1.
			javax.microedition.lcdui.Image sheet = javax.microedition.lcdui.Image.createImage(tileSize, tileSize * 2);
			javax.microedition.lcdui.Graphics sg = sheet.getGraphics();
			sg.setColor(0x408030);
			sg.fillRect(0, 0, tileSize, tileSize);
			sg.setColor(0x604830);
			sg.fillRect(0, tileSize, tileSize, tileSize);
			tileSheet = new SpriteSheet(sheet, tileSize, tileSize);
		}
		return tileSheet;
	}

	/**
	 * Draws the tiles inside the view, then the decorations.
	 */
	public static void paint(GameGraphics g, int viewX, int viewY, int viewW, int viewH) {
		// c1 and r1 are inclusive, so partly visible edge tiles are drawn. Negative starts are
		// clamped to 0 below.
		int c0 = viewX / tileSize, c1 = (viewX + viewW) / tileSize;
		int r0 = viewY / tileSize, r1 = (viewY + viewH) / tileSize;
		int[] t = tiles;
		for (int r = r0 < 0 ? 0 : r0; r <= r1 && r < rows; r++) {
			for (int c = c0 < 0 ? 0 : c0; c <= c1 && c < cols; c++) {
				int i = r * cols + c;
				if (i >= t.length) {
					continue;
				}
				int type = t[i];
				// Wall flags win over ground when a tile has both.
				if ((type & (4 | 8)) != 0) {
					tileSheet().drawFrame(1, c * tileSize, r * tileSize, 0, 0, g);
				} else if ((type & GROUND) != 0) {
					tileSheet().drawFrame(0, c * tileSize, r * tileSize, 0, 0, g);
				}
			}
		}
		for (int i = 0; i < decorations.size(); i++) {
			((MapDecoration) decorations.elementAt(i)).draw(g);
		}
	}

	/**
	 * A map the character can't be attacked on: the ten town maps the character's PK rule names.
	 */
	public static boolean isTown(int id) {
		return id == 1 || id == 27 || id == 72 || id == 10 || id == 17 || id == 22 || id == 32 || id == 38
				|| id == 43 || id == 48;
	}

	/**
	 * True when the map has no zones of its own, so any zone will do. Only the current map's zones
	 * are known.
	 */
	public static boolean isAnyZoneMap(int id) {
		// Always false for any other map, since its zones are unknown.
		return id == mapId && zones.size() == 0;
	}
}
