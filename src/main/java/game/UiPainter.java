/*
 * Draws shared UI pieces: soft-key labels and buttons, the low-res bottom bar, skinned buttons and
 * panels cut from a sprite sheet, framed message boxes and filled rectangles. The colours and
 * lineHeight are static fields, set by initColors when the class loads and zeroed by resetValues
 * or clears. Most routines branch on MainCanvas.highRes, using images from GameData and MainCanvas
 * in high resolution and plain fills or text otherwise. Callers pass the GameGraphics and all
 * coordinates.
 */
package game;

public final class UiPainter {

	public static int colorDark;
	public static int colorShadow;
	public static int colorMid;
	public static int colorBright;
	public static int colorWhite;
	public static int lineHeight;

	static {
		// Loading the class registers id 13 and runs initColors, so the colours are set before the
		// first draw.
		Static.regClass(13);
		cinitclone();
	}

	public static void initColors() {
		// Colours are packed as red << 16 | green << 8 | blue; colorDark is red 100, green 34,
		// blue 0.
		UiPainter.colorDark = 100 << 16 | 34 << 8 | 0;
		UiPainter.colorShadow = 146 << 16 | 50 << 8 | 0;
		UiPainter.colorMid = 60 << 16 | 20 << 8 | 0;
		UiPainter.colorBright = 232 << 16 | 79 << 8 | 0;
		UiPainter.colorWhite = 255 << 16 | 255 << 8 | 255;
		// lineHeight is the height of the low-res bar that drawBar uses.
		UiPainter.lineHeight = 24;

	}

	public static void cinitclone() {
		InitTracker.mark(58);
		initColors();
	}

	public static void drawSlots(GameGraphics g, SoftKey left, SoftKey middle, SoftKey right) {
		BitmapFont font = MainCanvas.highRes?BitmapFont.large:BitmapFont.body;
		int textOffset = MainCanvas.highRes?3:1;
		// Low res: plain labels go at the left edge, the centre and the right edge, and an icon on
		// the right key replaces its label.
		if(!MainCanvas.highRes) {
			if(left != null) {
				font.drawString(g, left.label, 5, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 0);
			}

			if(middle != null) {
				font.drawString(g, middle.label, MainCanvas.screenCenterX, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 2);
			}

			if(right != null) {
				if(right.icon != null) {
					g.drawImage(right.icon, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 11, 10);
				} else {
					font.drawString(g, right.label, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 1);
				}
			}
		} else {
			// High res: a key is drawn only if its label has width. A key with its own size draws
			// itself; otherwise SoftKeyBar.focusIndex (0 left, 1 middle, 2 right) chooses the
			// focused or normal button image, and the label is centred on it.
			if(left != null && font.stringWidth(left.label) > 0) {
				if(left.width > 0 && left.height > 0) {
					left.draw(g);
				} else {
					if(SoftKeyBar.focusIndex == 0) {
						g.drawImage(GameData.buttonFocused, 1, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					} else {
						g.drawImage(GameData.buttonNormal, 1, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					}

					font.drawString(g, left.label, 35, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 2);
				}
			}

			if(middle != null && font.stringWidth(middle.label) > 0) {
				if(middle.width > 0 && middle.height > 0) {
					middle.draw(g);
				} else {
					if(SoftKeyBar.focusIndex == 1) {
						g.drawImage(GameData.buttonFocused, MainCanvas.screenCenterX - 35, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					} else {
						g.drawImage(GameData.buttonNormal, MainCanvas.screenCenterX - 35, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					}

					font.drawString(g, middle.label, MainCanvas.screenCenterX, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 2);
				}
			}

			if(right != null && font.stringWidth(right.label) > 0) {
				if(right.width > 0 && right.height > 0) {
					right.draw(g);
				} else {
					if(SoftKeyBar.focusIndex == 2) {
						g.drawImage(GameData.buttonFocused, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					} else {
						g.drawImage(GameData.buttonNormal, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - SoftKeyBar.barHeight + 1, 0);
					}

					font.drawString(g, right.label, MainCanvas.screenWidth - 35, MainCanvas.screenHeight - SoftKeyBar.barHeight + 4 + textOffset, 2);
				}
			}
		}

	}

	public static void drawBar(GameGraphics g) {
		if(!MainCanvas.highRes) {
			g.setColor(0);
			// Draws a black strip lineHeight + 1 tall across the bottom, then a one-pixel line one
			// pixel below its top; high res draws nothing here.
			g.fillRect(0, MainCanvas.screenHeight - lineHeight, MainCanvas.screenWidth, lineHeight + 1);
			g.setColor(8947848);
			g.fillRect(0, MainCanvas.screenHeight - (lineHeight - 1), MainCanvas.screenWidth, 1);
		}

	}

	// Draws the left cap, right cap and the repeated middle pieces of a button strip
	public static void drawButton(GameGraphics g, boolean selected, int x, int y, int width, int textX, int textY, String button) {
		g.setColor(0);
		// panelSkin holds 29 by 27 pieces stacked vertically: left cap, middle and right cap at y
		// 0, 27 and 54 when unselected, and at 81, 108 and 135 when selected. width should be at
		// least 58 so the caps do not overlap.
		if(selected) {
			g.drawRegion(GameData.panelSkin, 0, 81, 29, 27, 0, x, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 135, 29, 27, 0, x + width - 29, y, 0);
			// The middle piece just before the right cap fills the remainder when width is not a
			// multiple of 29. Width 150 gives three loop pieces ending at x + 116, and this piece
			// covers x + 92 to x + 121.
			g.drawRegion(GameData.panelSkin, 0, 108, 29, 27, 0, x + width - 58, y, 0);

			for(int i = 0; i < (width - 58) / 29; ++i) {
				g.drawRegion(GameData.panelSkin, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
			}
		} else {
			g.drawRegion(GameData.panelSkin, 0, 0, 29, 27, 0, x, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 54, 29, 27, 0, x + width - 29, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 27, 29, 27, 0, x + width - 58, y, 0);

			for(int i = 0; i < (width - 58) / 29; ++i) {
				g.drawRegion(GameData.panelSkin, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
			}
		}
		// The label is drawn at the caller's textX and textY with no clip of its own.
		BitmapFont.body.drawString(g, button, textX, textY, 0);
	}

	public static void drawPanel(GameGraphics g, boolean selected, int x, int y, int width, int height, int textX, int textY, String text) {
		g.setColor(0);
		if(selected) {
			g.drawRegion(GameData.panelSkin, 0, 81, 29, 27, 0, x, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 135, 29, 27, 0, x + width - 29, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 108, 29, 27, 0, x + width - 58, y, 0);

			for(int i = 0; i < (width - 58) / 29; ++i) {
				g.drawRegion(GameData.panelSkin, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
			}
		} else {
			g.drawRegion(GameData.panelSkin, 0, 0, 29, 27, 0, x, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 54, 29, 27, 0, x + width - 29, y, 0);
			g.drawRegion(GameData.panelSkin, 0, 27, 29, 27, 0, x + width - 58, y, 0);

			for(int i = 0; i < (width - 58) / 29; ++i) {
				g.drawRegion(GameData.panelSkin, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
			}
		}

		// Text is clipped to the inset interior, and height is used only here. The clip is still
		// set when the method returns, so later drawing on g stays confined to it unless the
		// caller changes it.
		g.setClip(x + 3, y + 1, width - 4, height - 4);
		BitmapFont.body.drawString(g, text, textX, textY, 0);
	}

	public static void drawMessageBox(GameGraphics g, int x, int y, int width, int height, String[] text) {
		drawFrame(x, y, width, height, g);
		// The first line sits at y + 20 minus one font height, and each later line is one font
		// height lower, centred on the box. The y parameter is then reused as the line counter. An
		// empty array draws only the frame, and height does not limit how many lines are drawn.
		int index = y + 20 - BitmapFont.body.height();
		y = 0;

		while(true) {
			int cy = y;
			if(cy >= text.length) {
				return;
			}

			BitmapFont.body.drawString(g, text[cy], x + width / 2, index, 2);

			++y;
			index += BitmapFont.body.height();
		}
	}

	public static void drawFrame(int x, int y, int width, int height, GameGraphics g) {
		// Fills the body with colorDark, then draws three nested one-pixel rectangles from the
		// outside in; drawOutline draws the same borders and corners without the fill.
		g.setColor(UiPainter.colorDark);
		g.fillRect(x, y, width, height);
		g.setColor(0);
		g.drawRect(x - 2, y - 2, width + 3, height + 3);
		g.setColor(13948116);
		g.drawRect(x - 1, y - 1, width + 1, height + 1);
		g.setColor(5720393);
		g.drawRect(x, y, width - 1, height - 1);
		// Corner ornaments are mirrored/rotated copies of one image
		if(MainCanvas.highRes) {
			g.drawImage(MainCanvas.frameCorners[0], x - 4, y - 3, 20);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 4, y - 3, Anchor.topRight);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 4, y + height + 3, Anchor.bottomLeft);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 4, y + height + 3, Anchor.bottomRight);
			g.drawImage(MainCanvas.frameCorners[1], x + width / 2, y - 4, Anchor.topCenter);
		}

	}

	public static void drawOutline(int x, int y, int width, int height, GameGraphics g) {
		g.setColor(0);
		g.drawRect(x - 2, y - 2, width + 3, height + 3);
		g.setColor(13948116);
		g.drawRect(x - 1, y - 1, width + 1, height + 1);
		g.setColor(5720393);
		g.drawRect(x, y, width - 1, height - 1);
		if(MainCanvas.highRes) {
			g.drawImage(MainCanvas.frameCorners[0], x - 4, y - 3, 20);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 4, y - 3, Anchor.topRight);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 4, y + height + 3, Anchor.bottomLeft);
			g.drawRegion(MainCanvas.frameCorners[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 4, y + height + 3, Anchor.bottomRight);
			g.drawImage(MainCanvas.frameCorners[1], x + width / 2, y - 4, Anchor.topCenter);
		}

	}

	public static void fillDarkRect(int x, int y, int width, int height, GameGraphics g) {
		g.setColor(UiPainter.colorDark);
		g.fillRect(x, y, width, height);
	}

	public static void fillShadowRect(int x, int y, int width, int height, GameGraphics g) {
		g.setColor(UiPainter.colorShadow);
		g.fillRect(x, y, width, height);
	}

	public static void resetValues() {
		// Zeroes every colour and lineHeight; initColors must run again before anything is drawn.
		colorDark = 0;
		colorShadow = 0;
		colorMid = 0;
		colorBright = 0;
		colorWhite = 0;
		lineHeight = 0;
	}

	public static void clears() {
		colorDark = 0;
		colorShadow = 0;
		colorMid = 0;
		colorBright = 0;
		colorWhite = 0;
		lineHeight = 0;

	}

}
