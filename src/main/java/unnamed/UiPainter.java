/*
 * Static drawing helpers for the screen frame: soft-key labels or buttons along the bottom, a
 * backdrop bar, buttons tiled from 29 by 27 regions of GameData.buttonStrip, and outlined panels
 * that gain corner and top images from MainCanvas.frameImages on large screens. Most methods
 * branch on MainCanvas.largeScreen. The colors and barHeight are statics set by init(), which runs
 * at class load through cinitclone(). release() and clears() zero them, so drawing after either
 * uses color 0 and a zero bar height until init() runs again.
 */
package unnamed;

public final class UiPainter {

	/**
	 * Fill color of drawPanel() and fillDarkBox().
	 */
	public static int darkColor;
	public static int midColor;
	public static int deepColor;
	public static int brightColor;
	public static int lightColor;
	/**
	 * Height of the bottom bar that drawBackdrop() paints on small screens.
	 */
	public static int barHeight;

	static {
		Static.regClass(13);
		cinitclone();
	}

	public static void init() {
		darkColor = 0x642200;
		midColor = 0x923200;
		deepColor = 0x3C1400;
		brightColor = 0xE84F00;
		lightColor = 0xFFFFFF;
		barHeight = 24;
	}

	public static void cinitclone() {
		InitTracker.mark(58);
		init();
	}

	/**
	 * Small screens print the labels at x 5, MainCanvas.centerX and screenWidth - 5. Large screens
	 * draw each key with a non-empty label as a button. Null keys are skipped.
	 */
	public static void drawHud(GraphicsContext graphics, SoftKey leftKey, SoftKey centerKey, SoftKey rightKey) {
		GameFont font = (MainCanvas.largeScreen ? GameFont.largeFont : GameFont.menuFont);
		// Label Y is screenHeight - softKeyBarHeight + 4 + textOffset; with a height of 320 and a
		// bar of 30, that is 295 on small screens and 297 on large ones.
		int textOffset = MainCanvas.largeScreen ? 3 : 1;
		if (!MainCanvas.largeScreen) {
			if (leftKey != null) {
				font.drawString(graphics, leftKey.label, 5, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 0);
			}
			if (centerKey != null) {
				font.drawString(graphics, centerKey.label, MainCanvas.centerX, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 2);
			}
			if (rightKey != null) {
				// A right key with an icon shows the icon instead of its label.
				if (rightKey.icon != null) {
					graphics.drawImage(rightKey.icon, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 11, 10);
					return;
				}
				font.drawString(graphics, rightKey.label, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 1);
			}
		} else {
			// keys without their own size get a button, highlighted when focused
			if (leftKey != null && font.stringWidth(leftKey.label) > 0) {
				// focusedSoftKey values 0, 1 and 2 belong to the left, centre and right keys,
				// whose button images sit at x 1, centerX - 35 and screenWidth - 71.
				if (leftKey.width <= 0 || leftKey.height <= 0) {
					if (GameScreen.focusedSoftKey == 0) {
						graphics.drawImage(GameData.selectedButtonImage, 1, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					} else {
						graphics.drawImage(GameData.buttonImage, 1, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					}
					font.drawString(graphics, leftKey.label, 35, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 2);
				} else {
					leftKey.draw(graphics);
				}
			}
			if (centerKey != null && font.stringWidth(centerKey.label) > 0) {
				if (centerKey.width <= 0 || centerKey.height <= 0) {
					if (GameScreen.focusedSoftKey == 1) {
						graphics.drawImage(GameData.selectedButtonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					} else {
						graphics.drawImage(GameData.buttonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					}
					font.drawString(graphics, centerKey.label, MainCanvas.centerX, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 2);
				} else {
					centerKey.draw(graphics);
				}
			}
			if (rightKey != null && font.stringWidth(rightKey.label) > 0) {
				if (rightKey.width <= 0 || rightKey.height <= 0) {
					if (GameScreen.focusedSoftKey == 2) {
						graphics.drawImage(GameData.selectedButtonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					} else {
						graphics.drawImage(GameData.buttonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 1, 0);
					}
					font.drawString(graphics, rightKey.label, MainCanvas.screenWidth - 35, MainCanvas.screenHeight - GameScreen.softKeyBarHeight + 4 + textOffset, 2);
					return;
				}
				rightKey.draw(graphics);
			}
		}
	}

	/**
	 * Small screens only: fills barHeight + 1 rows down to the bottom, then draws a 1-pixel line
	 * in the bar's second row. With a height of 320 and barHeight 24, the fill starts at 296 and
	 * the line is at 297.
	 */
	public static void drawBackdrop(GraphicsContext graphics) {
		if (!MainCanvas.largeScreen) {
			graphics.setColor(0);
			graphics.fillRect(0, MainCanvas.screenHeight - barHeight, MainCanvas.screenWidth, barHeight + 1);
			graphics.setColor(8947848);
			graphics.fillRect(0, MainCanvas.screenHeight - (barHeight - 1), MainCanvas.screenWidth, 1);
		}
	}

	/**
	 * Selected buttons take their left cap, middle tile and right cap from source Y 81, 108 and
	 * 135; unselected buttons use 0, 27 and 54. height only sizes the label clip, since every
	 * region is 27 pixels tall.
	 */
	public static void drawButton(GraphicsContext graphics, boolean selected, int x, int y, int width, int height, int textX, int textY, String label) {
		int tile;
		graphics.setColor(0);
		// left cap, right cap and the tiles between them
		if (selected) {
			graphics.drawRegion(GameData.buttonStrip, 0, 81, 29, 27, 0, x, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 135, 29, 27, 0, x + width - 29, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 108, 29, 27, 0, x + width - 58, y, 0);
			tile = 0;
			// Middle tiles run from x + 29, plus one more at x + width - 58 to cover widths that
			// are not a multiple of 29. Width 100 gets tiles at x + 29 and x + 42 and the right
			// cap at x + 71. Widths under 58 draw no loop tiles.
			while (tile < (width - 58) / 29) {
				graphics.drawRegion(GameData.buttonStrip, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
				++tile;
			}
		} else {
			graphics.drawRegion(GameData.buttonStrip, 0, 0, 29, 27, 0, x, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 54, 29, 27, 0, x + width - 29, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 27, 29, 27, 0, x + width - 58, y, 0);
			tile = 0;
			while (tile < (width - 58) / 29) {
				graphics.drawRegion(GameData.buttonStrip, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
				++tile;
			}
		}
		// The label is clipped to the button inset by a few pixels, and that clip stays set after
		// return.
		graphics.setClip(x + 3, y + 1, width - 4, height - 4);
		GameFont.menuFont.drawString(graphics, label, textX, textY, 0);
	}

	/**
	 * Draws the same as drawButton() but takes no height, so the label uses whatever clip is
	 * already set.
	 */
	public static void drawTextButton(GraphicsContext graphics, boolean selected, int x, int y, int width, int textX, int textY, String label) {
		int tile;
		graphics.setColor(0);
		if (selected) {
			graphics.drawRegion(GameData.buttonStrip, 0, 81, 29, 27, 0, x, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 135, 29, 27, 0, x + width - 29, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 108, 29, 27, 0, x + width - 58, y, 0);
			tile = 0;
			while (tile < (width - 58) / 29) {
				graphics.drawRegion(GameData.buttonStrip, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
				++tile;
			}
		} else {
			graphics.drawRegion(GameData.buttonStrip, 0, 0, 29, 27, 0, x, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 54, 29, 27, 0, x + width - 29, y, 0);
			graphics.drawRegion(GameData.buttonStrip, 0, 27, 29, 27, 0, x + width - 58, y, 0);
			tile = 0;
			while (tile < (width - 58) / 29) {
				graphics.drawRegion(GameData.buttonStrip, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
				++tile;
			}
		}
		GameFont.menuFont.drawString(graphics, label, textX, textY, 0);
	}

	/**
	 * Lines are drawn at x + width / 2, starting at y + 20 minus one font height and stepping down
	 * by the font height. With a font height of 14, rows fall at y + 6, y + 20 and y + 34. height
	 * only sizes the panel.
	 */
	public static void drawTextBox(GraphicsContext graphics, int x, int y, int width, int height, String[] lines) {
		drawPanel(x, y, width, height, graphics);
		int lineY = y + 20 - GameFont.menuFont.getHeight();
		int line = 0;
		while (line < lines.length) {
			GameFont.menuFont.drawString(graphics, lines[line], x + width / 2, lineY, 2);
			++line;
			lineY += GameFont.menuFont.getHeight();
		}
	}

	/**
	 * The fill comes first so the three outlines, at offsets -2, -1 and 0 from the box edge, stay
	 * on top. Large screens then add frameImages[0] plain at the top-left and with transforms 2, 1
	 * and 3 at the other corners, plus frameImages[1] over the top edge at x + width / 2.
	 */
	public static void drawPanel(int x, int y, int width, int height, GraphicsContext graphics) {
		graphics.setColor(darkColor);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(0);
		graphics.drawRect(x - 2, y - 2, width + 2 + 1, height + 2 + 1);
		graphics.setColor(0xD4D4D4);
		graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
		graphics.setColor(0x574949);
		graphics.drawRect(x, y, width - 1, height - 1);
		if (MainCanvas.largeScreen) {
			graphics.drawImage(MainCanvas.frameImages[0], x - 4, y - 3, 20);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 2, x + width + 4, y - 3, Anchor.topRight);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 1, x - 4, y + height + 3, Anchor.bottomLeft);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 3, x + width + 4, y + height + 3, Anchor.bottomRight);
			graphics.drawImage(MainCanvas.frameImages[1], x + width / 2, y - 4, Anchor.topCenter);
		}
	}

	/**
	 * Draws the same outlines and corner images as drawPanel() but leaves the interior unfilled.
	 */
	public static void drawPanelBorder(int x, int y, int width, int height, GraphicsContext graphics) {
		graphics.setColor(0);
		graphics.drawRect(x - 2, y - 2, width + 2 + 1, height + 2 + 1);
		graphics.setColor(0xD4D4D4);
		graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
		graphics.setColor(0x574949);
		graphics.drawRect(x, y, width - 1, height - 1);
		if (MainCanvas.largeScreen) {
			graphics.drawImage(MainCanvas.frameImages[0], x - 4, y - 3, 20);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 2, x + width + 4, y - 3, Anchor.topRight);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 1, x - 4, y + height + 3, Anchor.bottomLeft);
			graphics.drawRegion(MainCanvas.frameImages[0], 0, 0, MainCanvas.frameImageWidth, MainCanvas.frameImageHeight, 3, x + width + 4, y + height + 3, Anchor.bottomRight);
			graphics.drawImage(MainCanvas.frameImages[1], x + width / 2, y - 4, Anchor.topCenter);
		}
	}

	public static void fillDarkBox(int x, int y, int width, int height, GraphicsContext graphics) {
		graphics.setColor(darkColor);
		graphics.fillRect(x, y, width, height);
	}

	public static void fillMidBox(int x, int y, int width, int height, GraphicsContext graphics) {
		graphics.setColor(midColor);
		graphics.fillRect(x, y, width, height);
	}

	public static void release() {
		darkColor = midColor = deepColor = brightColor = lightColor = barHeight = 0;
	}

	public static void clears() {
		darkColor = midColor = deepColor = brightColor = lightColor = barHeight = 0;
	}

}
