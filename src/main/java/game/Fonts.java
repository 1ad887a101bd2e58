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
		int anchor = align == 1 ? Graphics.TOP | Graphics.RIGHT
				: align == 2 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
		g.g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Breaks the text into lines no wider than width, at spaces where it can.
	 */
	public final Vector wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int lastSpace = -1;
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end - start + 1) <= width) {
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			if (end < text.length() && text.charAt(end) != '\n') {
				if (lastSpace > start) {
					end = lastSpace;
				} else if (end == start) {
					end++;
				}
			}
			lines.addElement(text.substring(start, end));
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		return lines;
	}

	public final String[] splitToArray(String text, int width) {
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
	}

	public static void clears() {
		normalFont = null;
		boldFont = null;
		smallFont = null;
	}

	static {
		Static.regClass(51);
		cinitclone();
	}
}
