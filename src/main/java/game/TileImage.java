/*
 * Draws a cached image, chosen by index, at a pixel point derived from tile coordinates. Nothing
 * is drawn while images are suppressed or the cache lacks the key.
 */
package game;

import javax.microedition.lcdui.Image;

public final class TileImage {

	public int index = 0;
	private int x = 0;
	private int y = 0;

	// Converts tile coordinates (24 px tiles) to the pixel anchor of the image
	public TileImage(int x, int y) {
		// Tile (2, 1) gives pixel anchor (60, 51).
		this.x = x * 24 + 12;
		this.y = y * 24 + 24 + 3;

	}

	private Object lookupImage() {
		Object image;
		if((image = (Object)Session.imageCache.get(String.valueOf(this.index))) != null) {
			return image;
		}
	
		return null;
	}

	public final void draw(GameGraphics g) {
		if(!MainCanvas.suppressImages && this.lookupImage() != null) {
			g.drawImage((Image)this.lookupImage(), this.x, this.y, 33);
		}

	}
}
