/*
 * Shared drawing helpers for the game's panels and softkey bar, plus static colors and a header
 * height. The static initializer calls initStatics, which fills the colors through initColors, so
 * they are set before any helper draws. reset and clearStatics put every value back to zero. Most
 * helpers branch on Screen.largeLayout: the large layout uses image-backed softkeys and corner
 * decorations, and the small one uses plain text and flat fills.
 */
package b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Colors, softkey bar and panel drawing helpers used across the game.
 */
public final class Panels {

	public static int panelColor;
	public static int borderColor;
	public static int shadowColor;
	public static int accentColor;
	public static int textColor;
	/**
	 * Height of the bar that drawHeaderBar paints at the bottom of the screen; initColors sets it
	 * to 24.
	 */
	public static int headerHeight;

	public static void initColors() {
		panelColor = 0x642200;
		borderColor = 0x923200;
		shadowColor = 0x3c1400;
		accentColor = 0xe84f00;
		textColor = 0xffffff;
		headerHeight = 24;
	}

	public static void initStatics() {
		Boot.mark(58);
		Panels.initColors();
	}

	/**
	 * Draws the left, center and right softkey labels.
	 */
	public static void drawSlots(Gfx g, SoftKey left, SoftKey center, SoftKey right) {
		// The large layout uses the larger font and moves labels 3 pixels down instead of 1, on
		// top of the 4-pixel step below the top of the softkey bar.
		TextFont fontUsed = Screen.largeLayout ? TextFont.largeFont : TextFont.menuFont;
		int fontOffset = (Screen.largeLayout ? 3 : 1);
		if (!Screen.largeLayout) {
			if (left != null) {
				fontUsed.drawString(g, left.label, (5), Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 0);
			}
			if (center != null) {
				fontUsed.drawString(g, center.label, Screen.centerX, Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 2);
			}
			if (right != null) {
				// In the small layout an icon replaces the right label. Image anchor 10 is RIGHT
				// with VCENTER, so the icon ends 5 pixels from the right edge and is centered 11
				// pixels above the bottom.
				if (right.icon != null) {
					g.drawImage(right.icon, Screen.width - 5, Screen.height - 11, 10);
					return;
				}

				fontUsed.drawString(g, right.label, Screen.width - 5, Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 1);
			}
		} else {
			// In the large layout, a slot whose label measures zero width draws nothing. A key
			// with a positive width and height paints itself. Otherwise the selected or the normal
			// softkey image is drawn behind the label, chosen by Hud.selectedSoftkey being 0, 1 or
			// 2 for left, center or right.
			if (left != null && fontUsed.stringWidth(left.label) > 0) {
				if (left.width > 0 && left.height > 0) {
					left.paint(g);
				} else {
					if (Hud.selectedSoftkey == 0) {
						g.drawImage(World.softkeySelectedImage, 1, Screen.height - Hud.softkeyBarHeight + 1, 0);
					} else {
						g.drawImage(World.softkeyImage, 1, Screen.height - Hud.softkeyBarHeight + 1, 0);
					}
					fontUsed.drawString(g, left.label, 35, Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 2);
				}
			}
			if (center != null && fontUsed.stringWidth(center.label) > 0) {
				if (center.width > 0 && center.height > 0) {
					center.paint(g);
				} else {
					if (Hud.selectedSoftkey == 1) {
						g.drawImage(World.softkeySelectedImage, Screen.centerX - 35, Screen.height - Hud.softkeyBarHeight + 1, 0);
					} else {
						g.drawImage(World.softkeyImage, Screen.centerX - 35, Screen.height - Hud.softkeyBarHeight + 1, 0);
					}
					fontUsed.drawString(g, center.label, Screen.centerX, Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 2);
				}
			}
			if (right != null && fontUsed.stringWidth(right.label) > 0) {
				if (right.width > 0 && right.height > 0) {
					right.paint(g);
					return;
				}

				if (Hud.selectedSoftkey == 2) {
					g.drawImage(World.softkeySelectedImage, Screen.width - 71, Screen.height - Hud.softkeyBarHeight + 1, 0);
				} else {
					g.drawImage(World.softkeyImage, Screen.width - 71, Screen.height - Hud.softkeyBarHeight + 1, 0);
				}
				fontUsed.drawString(g, right.label, Screen.width - 35, Screen.height - Hud.softkeyBarHeight + 4 + fontOffset, 2);
			}
		}
	}

	/**
	 * Draws the header bar at the bottom of the screen.
	 */
	public static void drawHeaderBar(Gfx g) {
		// Only the small layout gets this bar. With headerHeight 24, the black fill starts 24 rows
		// above the bottom and is 25 rows tall, so one row lies past the screen. The 1-pixel gray
		// line falls on the fill's second row.
		if (!Screen.largeLayout) {
			g.setColor(0x000000);
			g.fillRect(0, Screen.height - headerHeight,
					Screen.width, headerHeight + 1);
			g.setColor(0x888888);
			g.fillRect(0, Screen.height - (headerHeight - 1),
					Screen.width, 1);
		}
	}

	/**
	 * Draws a tiled label panel and its text.
	 */
	public static void drawLabelPanel(Gfx g, boolean dim, int panelX, int panelY,
			int panelW, int textX, int textY, String label) {
		g.setColor(0x000000);
		// Dim panels take their tiles from rows 81, 108 and 135 of the strip, and bold panels from
		// rows 0, 27 and 54. For panelW 145 the loop draws (145 - 58) / 29 = 3 middle tiles at
		// panelX + 29, + 58 and + 87; the right-edge tile also lands at + 87 and the right cap at
		// + 116.
		if (dim) {
			g.drawRegion(World.tabImage, 0, 81, 29, 27, 0, panelX, panelY, 0);
			g.drawRegion(World.tabImage, 0, 135, 29, 27, 0, panelX + panelW - 29, panelY, 0);
			g.drawRegion(World.tabImage, 0, 108, 29, 27, 0, panelX + panelW - 58, panelY, 0);
			for (int tile = 0; tile < (panelW - 58) / 29; tile++) {
				g.drawRegion(World.tabImage, 0, 108, 29, 27, 0, panelX + 29 + (tile * 29), panelY, 0);
			}
		} else {
			g.drawRegion(World.tabImage, 0, 0, 29, 27, 0, panelX, panelY, 0);
			g.drawRegion(World.tabImage, 0, 54, 29, 27, 0, panelX + panelW - 29, panelY, 0);
			g.drawRegion(World.tabImage, 0, 27, 29, 27, 0, panelX + panelW - 58, panelY, 0);
			for (int tile = 0; tile < (panelW - 58) / 29; tile++) {
				g.drawRegion(World.tabImage, 0, 27, 29, 27, 0, panelX + 29 + (tile * 29), panelY, 0);
			}
		}
		TextFont.menuFont.drawString(g, label, textX, textY, 0);
	}

	/**
	 * Draws a tiled frame panel from the tile strip image, then clips to its
	 * interior and draws the text.
	 * The panel is built from left cap, right cap and middle tiles.
	 */
	public static void drawFramedPanel(Gfx g, boolean dim, int panelX, int panelY,
			int panelW, int panelH, int textX, int textY, String label) {
		g.setColor(0x000000);
		if (dim) {
			// Dimmed variant
			g.drawRegion(World.tabImage, 0, 81, 29, 27, 0, panelX, panelY, 0); // left cap
			g.drawRegion(World.tabImage, 0, 135, 29, 27, 0, panelX + panelW - 29, panelY, 0); // right cap
			g.drawRegion(World.tabImage, 0, 108, 29, 27, 0, panelX + panelW - 58, panelY, 0); // right-edge tile
			for (int tile = 0; tile < (panelW - 58) / 29; tile++) { // middle tiles
				g.drawRegion(World.tabImage, 0, 108, 29, 27, 0, panelX + 29 + (tile * 29), panelY, 0);
			}
		} else {
			// Bold variant
			g.drawRegion(World.tabImage, 0, 0, 29, 27, 0, panelX, panelY, 0); // left cap
			g.drawRegion(World.tabImage, 0, 54, 29, 27, 0, panelX + panelW - 29, panelY, 0); // right cap
			g.drawRegion(World.tabImage, 0, 27, 29, 27, 0, panelX + panelW - 58, panelY, 0); // right-edge tile
			for (int tile = 0; tile < (panelW - 58) / 29; tile++) { // middle tiles
				g.drawRegion(World.tabImage, 0, 27, 29, 27, 0, panelX + 29 + (tile * 29), panelY, 0);
			}
		}
		// Clip to the panel interior
		g.setClip(panelX + 3, panelY + 1, panelW - 4, panelH - 4);
		// The clip set just above starts 3 pixels in from the left and 1 from the top and is 4
		// pixels narrower and shorter than the panel. It stays in force after return, so a caller
		// that draws elsewhere must reset it. panelH only sizes this clip, since the tiles are
		// always 27 rows tall.
		TextFont.menuFont.drawString(g, label, textX, textY, 0);
	}

	public static void drawTextBox(Gfx g, int panelX, int panelY, int panelW,
			int panelH, String[] lines) {
		// Lines are spaced by the menu font height, starting at panelY + 20 minus one font height,
		// and centered on the panel's middle. With font height 12 and panelY 100 they are drawn at
		// 108, 120 and 132. The number of lines is not limited by panelH.
		drawFilledPanel(panelX, panelY, panelW, panelH, g);
		int drawY = panelY + 20 - TextFont.menuFont.getHeight();
		for (int i = 0; i < lines.length; i++) {
			TextFont.menuFont.drawString(g, lines[i], panelX + panelW / 2, drawY, 2);
			drawY += TextFont.menuFont.getHeight();
		}
	}

	/**
	 * Draw a filled panel with border lines and corner decorations.
	 */
	public static void drawFilledPanel(int x, int y, int w, int h, Gfx g) {
		g.setColor(panelColor);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000); // black
		// These are three nested outlines. drawRect covers width + 1 pixels, so the black one
		// spans x - 2 to x + w + 1, the light gray one x - 1 to x + w, and the dark one exactly
		// the filled area.
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(0xd4d4d4); // light gray
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(0x574949);
		g.drawRect(x, y, w - 1, h - 1);
		if (Screen.largeLayout) {
			// The large layout places cornerImages[0] at each corner, mirrored or rotated for that
			// corner, 4 pixels outside the sides and 3 outside the top and bottom. cornerImages[1]
			// is centered on the top edge.
			g.drawImage(Screen.cornerImages[0], x - 4, y - 3, (Graphics.TOP | Graphics.LEFT));
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_MIRROR,
					x + w + 4, y - 3, Anchors.topRight);
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_MIRROR_ROT180,
					x - 4, y + h + 3, Anchors.bottomLeft);
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_ROT180,
					x + w + 4, y + h + 3, Anchors.bottomRight);
			g.drawImage(Screen.cornerImages[1],
					x + w / 2, y - 4, Anchors.topCenter);
		}
	}

	/**
	 * Draw just the panel border/frame without fill.
	 */
	public static void drawPanelFrame(int x, int y, int w, int h, Gfx g) {
		// This draws the same outlines and corners as drawFilledPanel but no fill, so whatever is
		// already drawn inside stays visible.
		g.setColor(0x000000); // black
		g.drawRect(x - 2, y - 2, w + 3, h + 3);
		g.setColor(0xd4d4d4); // light gray
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		g.setColor(0x574949);
		g.drawRect(x, y, w - 1, h - 1);
		if (Screen.largeLayout) {
			g.drawImage(Screen.cornerImages[0], x - 4, y - 3, (Graphics.TOP | Graphics.LEFT));
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_MIRROR,
					x + w + 4, y - 3, Anchors.topRight);
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_MIRROR_ROT180,
					x - 4, y + h + 3, Anchors.bottomLeft);
			g.drawRegion(Screen.cornerImages[0], 0, 0, Screen.cornerWidth,
					Screen.cornerHeight, Sprite.TRANS_ROT180,
					x + w + 4, y + h + 3, Anchors.bottomRight);
			g.drawImage(Screen.cornerImages[1],
					x + w / 2, y - 4, Anchors.topCenter);
		}
	}

	/** Fill entire panel with background color. */
	public static void fillPanel(int x, int y, int w, int h, Gfx g) {
		g.setColor(panelColor);
		g.fillRect(x, y, w, h);
	}

	/** Fill a rectangle with the border color. */
	public static void fillAccent(int x, int y, int w, int h, Gfx g) {
		g.setColor(borderColor);
		g.fillRect(x, y, w, h);
	}

	/** Reset colors to zero. */
	public static void reset() {
		// With headerHeight at 0, drawHeaderBar fills only the row at Screen.height, just past the
		// bottom of the screen.
		panelColor = 0;
		borderColor = 0;
		shadowColor = 0;
		accentColor = 0;
		textColor = 0;
		headerHeight = 0;
	}

	public static void clearStatics() {
		panelColor = 0;
		borderColor = 0;
		shadowColor = 0;
		accentColor = 0;
		textColor = 0;
		headerHeight = 0;
	}

	static {
		// Runs Static.regClass(13) and then initStatics when the class loads, so the colors are
		// set before any helper here draws.
		Static.regClass(13);
		Panels.initStatics();
	}
}
