/*
 * Named anchor values for lcdui drawing. Each one ORs a vertical and a horizontal Graphics flag,
 * so callers pass a single constant.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Anchors {
	public static final int topLeft = Graphics.TOP | Graphics.LEFT;
	public static final int topRight = Graphics.TOP | Graphics.RIGHT;
	public static final int topCenter = Graphics.TOP | Graphics.HCENTER;
	public static final int bottomLeft = Graphics.BOTTOM | Graphics.LEFT;
	public static final int bottomRight = Graphics.BOTTOM | Graphics.RIGHT;
	public static final int center = Graphics.VCENTER | Graphics.HCENTER;
}
