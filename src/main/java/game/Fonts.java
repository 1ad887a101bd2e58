/*
 * Text styles built on lcdui system fonts. Each instance pairs a font with a colour, measures
 * text, and draws it plain, outlined or with a leading colour code through GameGraphics. wrap
 * breaks text into lines to fit a width. Every draw sets its font on the shared Graphics first,
 * because the last style used would otherwise stay in effect. The static styles are built by
 * cinitclone when the class loads and are nulled by clears.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: a device font and a colour. Align 0 draws from x, 1 ends at x, 2 centres on x.
 */
public final class Fonts {
	public static Fonts normalFont;
	public static Fonts boldFont;
	public static Fonts smallFont;
	public static Fonts lineFont;
	public static Fonts activeFont;
	public static Fonts infoFont;
	public static Fonts nameFont;
	public static Fonts highlight;
	public static int outlineColor;
	public static int chatColor;

	private final Font font;
	private final int color;

	public Fonts(int style, int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final int getHeight() {
		return font.getHeight();
	}

	public final int getWidth(String s) {
		return font.stringWidth(s);
	}

	public final void drawString(GameGraphics g, String s, int x, int y, int align) {
		// Any align other than 1 or 2 falls to the left anchor, so out-of-range values draw from
		// x.
		int anchor = align == 1 ? Graphics.TOP | Graphics.RIGHT
				: align == 2 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
		g.g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Draws the text with a one-pixel border of the given colour around it.
	 */
	public final void drawString(GameGraphics g, String s, int x, int y, int align, int outline) {
		int anchor = align == 1 ? Graphics.TOP | Graphics.RIGHT
				: align == 2 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
		g.g.setFont(font);
		g.setColor(outline);
		// Four copies offset by one pixel left, right, up and down form the border. The main
		// colour is drawn last so it covers their middle.
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Draws a line that starts with a colour code: c0 white, c1 red, c2 green, c3 yellow; an @
	 * after the code marks a heading. A line without a code is drawn white.
	 */
	public static void drawColored(GameGraphics g, String line, int x, int y) {
		int color = 0xFFFFFF;
		// A code is read only when the second character is 0 to 3. "c4Hi" and "cat" are drawn
		// whole and in white.
		if (line.length() >= 2 && line.charAt(0) == 'c' && line.charAt(1) >= '0' && line.charAt(1) <= '3') {
			color = LINE_COLORS[line.charAt(1) - '0'];
			line = line.substring(2);
		}
		Fonts f = normalFont;
		// The heading mark is tested after the code is removed, so "c2@Title" draws "Title" in
		// bold green.
		if (line.startsWith("@")) {
			f = boldFont;
			line = line.substring(1);
		}
		g.g.setFont(f.font);
		g.setColor(color);
		g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private static final int[] LINE_COLORS = { 0xFFFFFF, 0xFF6060, 0x60FF60, 0xFFFF60 };

	/**
	 * Breaks the text into lines no wider than width, at spaces where it can.
	 */
	public final ObjectList wrap(String text, int width) {
		ObjectList lines = new ObjectList();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int lastSpace = -1;
			// end grows while the text from start through end still fits the width. A newline
			// stops the line early.
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end - start + 1) <= width) {
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			// The line was cut by the width, not by a newline or the end. It breaks at the last
			// space after start, or takes one character when none fitted, so the loop always
			// advances.
			if (end < text.length() && text.charAt(end) != '\n') {
				if (lastSpace > start) {
					end = lastSpace;
				} else if (end == start) {
					end++;
				}
			}
			lines.addElement(text.substring(start, end));
			// The space or newline at the break is skipped. For example, "ab cd" at a width of
			// four characters yields "ab", then "cd".
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		return lines;
	}

	public final String[] splitToArray(String text, int width) {
		// wrap's list is assigned to a Vector here, and copyInto fills the array in line order.
		Vector lines = wrap(text, width);
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		return out;
	}

	public static void cinitclone() {
		InitTracker.mark(51);
		normalFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		boldFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		smallFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xC0C0C0);
		// lineFont is the same instance as smallFont, not a copy.
		lineFont = smallFont;
		activeFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFF00);
		infoFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		nameFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x80FF80);
		highlight = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFF8000);
		outlineColor = 0x000000;
		chatColor = 0x000000;
	}

	public static void clears() {
		// Until cinitclone runs again, a call on any of these styles throws a
		// NullPointerException.
		normalFont = null;
		boldFont = null;
		smallFont = null;
		lineFont = null;
		activeFont = null;
		infoFont = null;
		nameFont = null;
		highlight = null;
	}

	static {
		// This runs when the class loads, so the styles exist before any other use of Fonts.
		Static.regClass(51);
		cinitclone();
	}
}
