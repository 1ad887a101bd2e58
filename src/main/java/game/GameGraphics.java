/*
 * A thin wrapper over the lcdui Graphics of a frame that screens draw through. Most methods pass
 * straight through. The public g field gives callers the calls it lacks, such as setFont and
 * translate.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing surface the screens paint on: the frame's lcdui Graphics.
 */
public final class GameGraphics {
	public Graphics g;

	public GameGraphics(Graphics g) {
		this.g = g;
	}

	public final void setColor(int rgb) {
		g.setColor(rgb);
	}

	public final void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public final void drawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public final void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	public final void drawImage(Image img, int x, int y, int anchor) {
		// An anchor of 0 is replaced by top-left, so callers can pass 0 for the default.
		g.drawImage(img, x, y, anchor == 0 ? Anchors.topLeft : anchor);
	}

	public final void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor == 0 ? Anchors.topLeft : anchor);
	}

	public final void drawString(String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}
}
