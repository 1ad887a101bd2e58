/*
 * Static helpers that draw the UI chrome: softkey labels, a bottom bar, tiled frames with a text
 * line, and bordered panels. The colours and headerHeight are static fields set by initColors when
 * the class loads. reset and clears zero them, so fillBackground, fillHighlight and drawPanelBase
 * draw in black until initColors runs again. Frames are tiled from 29x27 regions of
 * GameScreen.frameTiles, and panels add corner images from GameCanvas only on large screens.
 */
package game;

public final class Painter {

	public static int fillColor;
	public static int highlightColor;
	public static int shadowColor;
	public static int accentColor;
	public static int textColor;
	public static int headerHeight;

	static {
		Static.regClass(13);
		cinitclone();
	}
	public static void initColors() {
		fillColor = 0x642200;
		highlightColor = 0x923200;
		shadowColor = 0x3c1400;
		accentColor = 0xe84f00;
		textColor = 0xffffff;
		headerHeight = 24;
	}
	public static void cinitclone() {
		InitLog.mark(58);
		initColors();
	}
	/**
	 * b, b1 and b2 fill the left, centre and right softkey slots.
	 */
	public static void drawSlots(GameGraphics g, Softkey b, Softkey b1, Softkey b2) {
		GameFont fObj;
		int k;
		fObj = (GameCanvas.largeScreen) ? GameFont.largeMenuFont : GameFont.menuFont;
		// k is extra downward offset for the labels: 3 pixels on large screens, 1 otherwise.
		k = (GameCanvas.largeScreen) ? 3 : 1;
		if (GameCanvas.largeScreen) {
			// On large screens a softkey whose label measures 0 wide is skipped. A softkey with a
			// positive width and height draws itself. Any other gets a background image, using the
			// focused variant when MenuScreen.focusedSoftkey equals its slot index (0, 1 or 2),
			// with its label centred about 35 pixels right of the image's left edge.
			if (b != null && fObj.getWidth(b.label) > 0) {
				if (b.width > 0 && b.height > 0) {
					b.draw(g);
				} else {
					if (MenuScreen.focusedSoftkey == 0) {
						g.drawImage(GameScreen.softkeyFocusImage, 1, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
					} else {
						g.drawImage(GameScreen.softkeyImage, 1, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
					}
					fObj.drawString(g, b.label, 35, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 2);
				}
			}
			if (b1 != null && fObj.getWidth(b1.label) > 0) {
				if (b1.width > 0 && b1.height > 0) {
					b1.draw(g);
				} else {	
					if (MenuScreen.focusedSoftkey == 1) {
						g.drawImage(GameScreen.softkeyFocusImage, GameCanvas.centerX - 35, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
					} else {
						g.drawImage(GameScreen.softkeyImage, GameCanvas.centerX - 35, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
					}
					fObj.drawString(g, b1.label, GameCanvas.centerX, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 2);
				}
			}
			if (b2 != null && fObj.getWidth(b2.label) > 0) {
                if (b2.width > 0 && b2.height > 0) {
                	b2.draw(g);
                } else {
                    if (MenuScreen.focusedSoftkey == 2 ) {
                        g.drawImage(GameScreen.softkeyFocusImage, GameCanvas.width - 71, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
                    } else {
                        g.drawImage(GameScreen.softkeyImage, GameCanvas.width - 71, GameCanvas.height - MenuScreen.softkeyBarHeight + 1, 0);
                    }
                    fObj.drawString(g, b2.label, GameCanvas.width - 35, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 2);
                }
            }
		} else {
			// On small screens only the labels are drawn, at x 5, centerX and width-5. An icon on
			// b2 replaces its label.
			if (b != null) {
				fObj.drawString(g, b.label, 0 + 5, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 0);
			}
			if (b1 != null) {
				fObj.drawString(g, b1.label, GameCanvas.centerX, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 2);
			}
			if (b2 != null) {
				if (b2.icon != null) {
					g.drawImage(b2.icon, GameCanvas.width - 5, GameCanvas.height - 11, 10);
				} else {
					fObj.drawString(g, b2.label, GameCanvas.width - 5, GameCanvas.height - MenuScreen.softkeyBarHeight + 4 + k, 1);
				}
			}
		}
	}
	public static void drawHeader(GameGraphics g) {
		// Large screens skip the bar altogether.
		if (GameCanvas.largeScreen) return;
		g.setColor(0);
		// A black bar headerHeight+1 pixels tall reaches the bottom edge, and a one-pixel grey
		// line is drawn on its second row.
		g.fillRect(0, GameCanvas.height - headerHeight, GameCanvas.width, headerHeight + 1);
		g.setColor(0x888888);
		g.fillRect(0, GameCanvas.height - (headerHeight - 1), GameCanvas.width, 1);
	}
	/**
	 * The frame is always one 27-pixel row of tiles; l only sizes the clip. flag switches the
	 * source tiles from y 0, 27 and 54 to y 81, 108 and 135. The left cap goes at k, the right cap
	 * at k+j-29, and one filler at k+j-58 covers the remainder left by the loop. For example,
	 * j=150 loops 3 fillers (29 to 116), then draws the extra filler at 92 and the cap at 121. The
	 * text is drawn at (j1, k1).
	 */
	public static void drawFrame(GameGraphics g, boolean flag, int k, int i, int j, int l, int j1, int k1, String s) {
		g.setColor(0);
		if (flag) {
			g.drawRegion(GameScreen.frameTiles, 0, 81, 29, 27, 0, k, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 135, 29, 27, 0, (k + j) - 29, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 108, 29, 27, 0, (k + j) - 58, i, 0);
			for (int i1 = 0; i1 < ((j - 58) / 29); i1++) {
				g.drawRegion(GameScreen.frameTiles, 0, 108, 29, 27, 0, (k + 29) + i1 * 29, i, 0);
			}
		} else {
			g.drawRegion(GameScreen.frameTiles, 0, 0, 29, 27, 0, k, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 54, 29, 27, 0, (k + j) - 29, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 27, 29, 27, 0, (k + j) - 58, i, 0);
			for (int j2 = 0; j2 < ((j - 58) / 29); j2++) {
				g.drawRegion(GameScreen.frameTiles, 0, 27, 29, 27, 0, (k + 29) + j2 * 29, i, 0);
			}
		}
		// The clip is left set to the frame's interior after return, so callers drawing elsewhere
		// must reset it.
		g.setClip(k + 3, i + 1, j - 4, l - 4);
		GameFont.menuFont.drawString(g, s, j1, k1, 0);
	}
	/**
	 * drawLabeledFrame tiles the same way but sets no clip, and draws s at (l, i1).
	 */
	public static void drawLabeledFrame(GameGraphics g, boolean flag, int k, int i, int j, int l, int i1, String s) {
		g.setColor(0);
		if (flag) {
			g.drawRegion(GameScreen.frameTiles, 0, 81, 29, 27, 0, k, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 135, 29, 27, 0, (k + j) - 29, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 108, 29, 27, 0, (k + j) - 58, i, 0);
			for (int j1 = 0; j1 < ((j - 58) / 29); j1++) {
				g.drawRegion(GameScreen.frameTiles, 0, 108, 29, 27, 0, (k + 29) + j1 * 29, i, 0);
			}
		} else {
			g.drawRegion(GameScreen.frameTiles, 0, 0, 29, 27, 0, k, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 54, 29, 27, 0, (k + j) - 29, i, 0);
			g.drawRegion(GameScreen.frameTiles, 0, 27, 29, 27, 0, (k + j) - 58, i, 0);
			for (int k1 = 0; k1 < ((j - 58) / 29); k1++) {
				g.drawRegion(GameScreen.frameTiles, 0, 27, 29, 27, 0, (k + 29) + k1 * 29, i, 0);
			}
		}
		GameFont.menuFont.drawString(g, s, l, i1, 0);
	}
	public static void drawPanel(GameGraphics g, int j, int k, int i, int l, String as[]) {
		drawPanelBase(j, k, i, l, g);
		// Lines are centred at j+i/2. The first is placed 20 pixels below k minus one font height,
		// and each following line one font height lower.
		int j1 = (k + 20) - GameFont.menuFont.getHeight();
		for (int k1 = 0; k1 < as.length; k1++) {
			GameFont.menuFont.drawString(g, as[k1], j + i / 2, j1, 2);
			j1 += GameFont.menuFont.getHeight();
		}
	}
	/**
	 * The panel is filled with fillColor, then three nested outlines are drawn: black two pixels
	 * outside, light one pixel outside, dark on the edge.
	 */
	public static void drawPanelBase(int j, int k, int i, int l, GameGraphics g) {
		g.setColor(fillColor);
		g.fillRect(j, k, i, l);
		g.setColor(0);
		g.drawRect(j - 2, k - 2, i + 3, l + 3);
		g.setColor(13948116);
		g.drawRect(j - 1, k - 1, i + 1, l + 1);
		g.setColor(5720393);
		g.drawRect(j, k, i - 1, l - 1);
		if (GameCanvas.largeScreen) {
			// The same corner image is redrawn with transform codes 2, 1 and 3 for the other three
			// corners, and cornerImages[1] is centred on the top edge.
			g.drawImage(GameCanvas.cornerImages[0], j - 4, k - 3, 20);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 2, (j + i) + 4, k - 3, Anchors.topRight);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 1, j - 4, (k + l) + 3, Anchors.bottomLeft);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 3, (j + i) + 4, (k + l) + 3, Anchors.bottomRight);
			g.drawImage(GameCanvas.cornerImages[1], (j + (i / 2)), k - 4, Anchors.topCenter);
		}
	}
	/**
	 * drawPanelBorder draws the same outlines and corners with no fill, so whatever is already
	 * drawn inside stays visible.
	 */
	public static void drawPanelBorder(int j, int k, int i, int l, GameGraphics g) {
		g.setColor(0);
		g.drawRect(j - 2, k - 2, i + 3, l + 3);
		g.setColor(13948116);
		g.drawRect(j - 1, k - 1, i + 1, l + 1);
		g.setColor(5720393);
		g.drawRect(j, k, i - 1, l - 1);
		if (GameCanvas.largeScreen) {
			g.drawImage(GameCanvas.cornerImages[0], j - 4, k - 3, 20);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 2, (j + i) + 4, k - 3, Anchors.topRight);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 1, j - 4, (k + l) + 3, Anchors.bottomLeft);
			g.drawRegion(GameCanvas.cornerImages[0], 0, 0, GameCanvas.cornerWidth, GameCanvas.cornerHeight, 3, (j + i) + 4, (k + l) + 3, Anchors.bottomRight);
			g.drawImage(GameCanvas.cornerImages[1], (j + (i / 2)), k - 4, Anchors.topCenter);
		}
	}
	public static void fillBackground(int k, int i, int j, int l, GameGraphics g) {
		g.setColor(fillColor);
		g.fillRect(k, i, j, l);
	}
	public static void fillHighlight(int k, int i, int j, int l, GameGraphics g) {
		g.setColor(highlightColor);
		g.fillRect(k, i, j, l);
	}
	public static void reset() {
		fillColor = 0;
		highlightColor = 0;
		shadowColor = 0;
		accentColor = 0;
		textColor = 0;
		headerHeight = 0;
	}
	public static void clears() {
		fillColor = 0;
		highlightColor = 0;
		shadowColor = 0;
		accentColor = 0;
		textColor = 0;
		headerHeight = 0;
	}
}
