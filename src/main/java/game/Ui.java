/*
 * Shared drawing helpers for framed boxes, panel headers and the softkey bar, plus a static
 * palette. initColors sets the palette and barHeight at class load; clears and reset both zero
 * them, so later fills use colour 0 until initColors runs again. drawFrame fills with colorFill
 * inside a three-line border and adds corner images in touch mode. drawRaisedFrame draws the same
 * border unfilled, and drawDialog puts centred lines inside a drawFrame. drawPanel and
 * drawPanelLabel tile a header strip from GameScreen.panelTiles.
 */
package game;

public final class Ui {

	public static int colorFill;

	public static int colorDark;

	public static int colorShadow;

	public static int colorLight;

	public static int colorWhite;

	/**
	 * Height of the non-touch bar drawn by drawTopBar; 24 after initColors.
	 */
	public static int barHeight;

	static {
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone() {
		InitTracker.mark(58);
		Ui.initColors();
	}

	public static void initColors() {
		Ui.colorFill = 6562304;
		Ui.colorDark = 9581056;
		Ui.colorShadow = 3937280;
		Ui.colorLight = 15224576;
		Ui.colorWhite = 16777215;
		Ui.barHeight = 24;
	}

	public static void clears() {
		Ui.colorFill = 0;
		Ui.colorDark = 0;
		Ui.colorShadow = 0;
		Ui.colorLight = 0;
		Ui.colorWhite = 0;
		Ui.barHeight = 0;
	}

	public static void drawTopBar(final GameGraphics g) {
		// Draws only in non-touch mode: a solid bar barHeight + 1 tall at the bottom, and a
		// 1-pixel line just below its top. With barHeight 24 on a 320-high screen, the bar starts
		// at y 296 and the line is at y 297.
		if (!MainCanvas.isTouch) {
			g.setColor(0);
			g.fillRect(0, MainCanvas.screenHeight - Ui.barHeight, MainCanvas.screenWidth,
					Ui.barHeight + 1);
			g.setColor(8947848);
			g.fillRect(0, MainCanvas.screenHeight
					- (Ui.barHeight - 1), MainCanvas.screenWidth, 1);
		}
	}

	public static void reset() {
		Ui.colorFill = 0;
		Ui.colorDark = 0;
		Ui.colorShadow = 0;
		Ui.colorLight = 0;
		Ui.colorWhite = 0;
		Ui.barHeight = 0;
	}

	public static void drawDialog(final GameGraphics g, final int x, final int y,
			final int w, final int h, final String[] lines) {
		Ui.drawFrame(x, y, w, h, g);
		// Lines stack one font height apart, centred on x + w / 2, starting from y + 20 less one
		// line height. For example, y 100 and height 12 put the lines at 108, 120 and 132; the
		// frame does not grow to fit them.
		int ty = y + 20
				- Fonts.normalFont.getHeight();
		for (int i = 0; i < lines.length; i++) {
			Fonts.normalFont.drawString(g, lines[i], x + w / 2, ty, 2);
			ty += Fonts.normalFont.getHeight();
		}
	}

	public static void drawFrame(final int x, final int y, final int w,
			final int h, final GameGraphics g) {
		// The border rectangles step out from the fill, the outer one at x - 2 with width w + 3,
		// so the frame covers x - 2 to x + w + 1. Touch mode reuses one corner image for all four
		// corners with different arguments.
		g.setColor(Ui.colorFill);
		g.fillRect(x, y, w, h);
		g.setColor(0);
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(13948116);
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(5720393);
		g.drawRect(x, y, w - 1, h - 1);

		if (MainCanvas.isTouch) {
			g.drawImage(MainCanvas.cornerImages[0], x - 4,
					y - 3, 20);

			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight, 2, x
							+ w + 4, y - 3,
							Anchors.topRight);
			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight, 1, x - 4,
					y + h + 3, Anchors.bottomLeft);
			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight,
					3, x + w + 4, y + h + 3,
					Anchors.bottomRight);
			g.drawImage(MainCanvas.cornerImages[1], x + w / 2, y - 4,
					Anchors.topCenter);
		}
	}

	public static void drawItemSlots(final GameGraphics g, final GameCommand left,
			final GameCommand mid, final GameCommand right) {
		// Touch mode uses the bold font and a 3-pixel label drop; otherwise the normal font and 1.
		final Fonts f = MainCanvas.isTouch ? Fonts.boldFont
				: Fonts.normalFont;
		final int extraLift = MainCanvas.isTouch ? 3
				: 1;
		// In touch mode, an empty label hides its slot. A command with its own size draws itself;
		// otherwise the pressed image shows where Screen.softkeyFocus matches slot 0, 1 or 2.
		if (MainCanvas.isTouch) {
			if (left != null) {
				if (f.getWidth(left.label) > 0) {
					// Button images sit at x 1, halfWidth - 35 and screenWidth - 71, with labels
					// centred at 35, halfWidth and screenWidth - 35. Images sit at screenHeight -
					// softkeyHeight + 1, and labels sit 3 plus extraLift lower.
					if (left.width > 0 && left.height > 0)
						left.draw(g);
					else {
						if (Screen.softkeyFocus == 0)
							g.drawImage(GameScreen.buttonPressed, 1,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						else
							g.drawImage(GameScreen.buttonNormal, 1,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						f.drawString(g, left.label,
								35,
								MainCanvas.screenHeight
										- Screen.softkeyHeight
										+ 4 + extraLift, 2);
					}
				}
			}
			if (mid != null) {
				if (f.getWidth(mid.label) > 0) {
					if (mid.width > 0 && mid.height > 0)
						mid.draw(g);
					else {
						if (Screen.softkeyFocus == 1)
							g.drawImage(
									GameScreen.buttonPressed,
									MainCanvas.halfWidth
											- 35,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						else
							g.drawImage(
									GameScreen.buttonNormal,
									MainCanvas.halfWidth
											- 35,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						f.drawString(g, mid.label, MainCanvas.halfWidth,
								MainCanvas.screenHeight
										- Screen.softkeyHeight
										+ 4 + extraLift, 2);
					}
				}
			}
			if (right != null) {
				if (f.getWidth(right.label) > 0) {
					if (right.width > 0 && right.height > 0)
						right.draw(g);
					else {
						if (Screen.softkeyFocus == 2)
							g.drawImage(
									GameScreen.buttonPressed,
									MainCanvas.screenWidth
											- 71,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						else
							g.drawImage(
									GameScreen.buttonNormal,
									MainCanvas.screenWidth
											- 71,
									MainCanvas.screenHeight
											- Screen.softkeyHeight
											+ 1, 0);
						f.drawString(g, right.label, MainCanvas.screenWidth
								- 35,
								MainCanvas.screenHeight
										- Screen.softkeyHeight
										+ 4 + extraLift, 2);
					}
				}
			}
		} else {
			// Non-touch mode draws labels only: left at x 5, middle centred, right at screenWidth
			// - 5. A right command with an icon shows that icon instead of its label.
			if (left != null) {
				f.drawString(g, left.label,
						1 + 4, MainCanvas.screenHeight
								- Screen.softkeyHeight + 4
								+ extraLift, 0);
			}
			if (mid != null) {
				f.drawString(g, mid.label, MainCanvas.halfWidth,
						MainCanvas.screenHeight
								- Screen.softkeyHeight + 4 + extraLift,
						2);
			}
			if (right != null) {
				if (right.icon != null) {
					g.drawImage(right.icon, MainCanvas.screenWidth - 5,
							MainCanvas.screenHeight - 11, 10);
				} else {
					f.drawString(g, right.label, MainCanvas.screenWidth
							- 5, MainCanvas.screenHeight
							- Screen.softkeyHeight + 4
							+ extraLift, 1);
				}
			}
		}
	}

	/**
	 * Header tiles are 29x27 cuts from GameScreen.panelTiles, rows 0-2 for the normal style and
	 * 3-5 for combat, as left cap, middle and right cap. One middle tile sits at x + w - 58, and
	 * (w - 58) / 29 more repeat from x + 29, so the strip reaches the right cap with no gap when w
	 * is at least 58. For example, w 150 repeats 3 times at x + 29, 58 and 87, plus the tile at x
	 * + 92.
	 */
	public static void drawPanel(final GameGraphics g, final boolean isCombat,
			final int x, final int y, final int w, final int h, final int tx,
			final int ty, final String title) {
		g.setColor(0);

		if (isCombat) {
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 3, 29, 27, 0, x, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 5, 29, 27, 0, x + w
					- 29, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 4, 29, 27, 0, x + w
					- 29 - 29, y, 0);
			for (int i = 0; i < (w - 58) / 29; i++) {
				g.drawRegion(GameScreen.panelTiles, 0, 27 * 4, 29, 27, 0, x + 29
						+ i * 29, y, 0);
			}
		} else {
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 0, 29, 27, 0, x, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 2, 29, 27, 0, x + w
					- 29, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 1, 29, 27, 0, x + w
					- 29 - 29, y, 0);
			for (int i = 0; i < (w - 58) / 29; i++) {
				g.drawRegion(GameScreen.panelTiles, 0, 27 * 1, 29, 27, 0, x + 29
						+ i * 29, y, 0);
			}
		}

		// The clip starts at x + 3 and is w - 4 wide and h - 4 tall. It stays set after return for
		// the caller's contents, h is used only here, and the title is drawn inside it, so a title
		// placed outside is cut off.
		g.setClip(x + 3, y + 1, w - 4, h - 4);

		Fonts.normalFont.drawString(g, title, tx, ty, 0);
	}

	/**
	 * Same header as drawPanel, but without a height and leaving the clip unchanged.
	 */
	public static void drawPanelLabel(final GameGraphics g,
			final boolean isCombat, final int x, final int y, final int w,
			final int tx, final int ty, final String title) {
		g.setColor(0);

		if (isCombat) {
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 3, 29, 27, 0, x, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 5, 29, 27, 0, x + w
					- 29, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 4, 29, 27, 0, x + w
					- 29 - 29, y, 0);
			for (int i = 0; i < (w - 58) / 29; i++) {
				g.drawRegion(GameScreen.panelTiles, 0, 27 * 4, 29, 27, 0, x + 29
						+ i * 29, y, 0);
			}
		} else {
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 0, 29, 27, 0, x, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 2, 29, 27, 0, x + w
					- 29, y, 0);
			g.drawRegion(GameScreen.panelTiles, 0, 27 * 1, 29, 27, 0, x + w
					- 29 - 29, y, 0);
			for (int i = 0; i < (w - 58) / 29; i++) {
				g.drawRegion(GameScreen.panelTiles, 0, 27 * 1, 29, 27, 0, x + 29
						+ i * 29, y, 0);
			}
		}

		Fonts.normalFont.drawString(g, title, tx, ty, 0);
	}

	/**
	 * Same border and touch corners as drawFrame, leaving the inside unpainted.
	 */
	public static void drawRaisedFrame(final int x, final int y, final int w,
			final int h, final GameGraphics g) {
		g.setColor(0);
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(13948116);
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(5720393);
		g.drawRect(x, y, w - 1, h - 1);

		if (MainCanvas.isTouch) {
			g.drawImage(MainCanvas.cornerImages[0], x - 4,
					y - 3, 20);

			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight, 2, x
							+ w + 4, y - 3,
							Anchors.topRight);
			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight, 1, x - 4,
					y + h + 3, Anchors.bottomLeft);
			g.drawRegion(MainCanvas.cornerImages[0], 0, 0,
					MainCanvas.cornerWidth,
					MainCanvas.cornerHeight,
					3, x + w + 4, y + h + 3,
					Anchors.bottomRight);
			g.drawImage(MainCanvas.cornerImages[1], x + w / 2, y - 4,
					Anchors.topCenter);
		}
	}

	/**
	 * Reads colorFill at call time, so it fills with 0 after clears or reset.
	 */
	public static void fillBackground(final int x, final int y, final int w,
			final int h, final GameGraphics g) {
		g.setColor(Ui.colorFill);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Like fillBackground but with colorDark.
	 */
	public static void fillDarkBackground(final int x, final int y,
			final int w, final int h, final GameGraphics g) {
		g.setColor(Ui.colorDark);
		g.fillRect(x, y, w, h);
	}
}
