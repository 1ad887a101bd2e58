/*
 * Draws one cached image for a map tile, skipping it when low detail is on or
 * GameScreen.imageCache has no entry for imageKey.
 */
package game;

import javax.microedition.lcdui.Image;

public final class MapDecoration {

	public int imageKey;
	private int x;
	private int y;

	public MapDecoration(int i, int i1) {
		// Tile coordinates become pixels on a 24-pixel grid. For example, tile (2, 1) gives x 60,
		// the tile's centre, and y 51, which is 3 pixels below the tile's bottom edge.
		x = i * 24 + 12;
		y = i1 * 24 + 24 + 3;
	}

	private Object getImage() {
		Object o;
		if ((o = GameScreen.imageCache.get(String.valueOf(imageKey))) != null) {
			return o;
		}
		return null;
	}

	public final void draw(GameGraphics g) {
		if (GameScreen.lowDetail) return;
		if (getImage() == null) return;
		g.drawImage((Image) getImage(), x, y, 33);
	}
}
