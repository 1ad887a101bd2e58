/*
 * Places an icon on a 24-pixel grid and draws the GameState.imageCache entry keyed by the decimal
 * string of iconId, unless MainCanvas.hideIcons is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconSlot {

	public int iconId;
	private int x;
	private int y;

	/**
	 * For example, column 1, row 2 gives x 36 and y 75.
	 */
	public IconSlot(int column, int row) {
		// cell position on a 24-pixel grid
		x = 12 + column * 24;
		y = 24 + row * 24 + 3;
	}

	private Object getImage() {
		Object image = null;

		if ((image = GameState.imageCache.get(String.valueOf(iconId))) != null) {
			return image;
		}

		return null;
	}

	public final void draw(GraphicsContext graphics) {
		if (!MainCanvas.hideIcons && getImage() != null) {
			graphics.drawImage(((Image)getImage()), x, y, 33);
		}
	}

}
