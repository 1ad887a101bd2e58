/*
 * Draws the image cached under this icon's key at a grid cell, unless icons are hidden or nothing
 * is cached.
 */
package game;

import javax.microedition.lcdui.Image;

public final class TileIcon {

	public int key;

	private int x;

	private int y;

	public TileIcon(final int column, final int row) {
		// Example: column 2, row 1 gives x 60 and y 51.
		x = column * 24 + 12;
		y = row * 24 + 24 + 3;
	}

	private Object lookupImage() {
		Object v;
		if ((v = SharedData.imageCache.get(String.valueOf(key))) != null)
			return v;
		return null;
	}

	public final void draw(final Gfx g) {
		if (Screen.hideIcons)
			return;
		if (lookupImage() != null) {
			g.drawImage((Image) lookupImage(), x, y, 33);

		}
	}
}
