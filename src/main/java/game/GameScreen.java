package game;

import javax.microedition.lcdui.Image;

/**
 * The game screen. It also holds the shared pictures the panels and soft keys are drawn with.
 */
public final class GameScreen extends Screen {
	public static Image panelTiles;
	public static Image buttonNormal;
	public static Image buttonPressed;

	/**
	 * A picture the game has no file for: fully transparent, of the size its users cut from it.
	 */
	public static Image blankImage(int w, int h) {
		return Image.createRGBImage(new int[w * h], w, h, true);
	}

	public static void cinitclone() {
		InitTracker.mark(12);
		panelTiles = blankImage(29, 27 * 6);
		buttonNormal = blankImage(70, 24);
		buttonPressed = blankImage(70, 24);
	}

	public static void clears() {
		panelTiles = null;
		buttonNormal = null;
		buttonPressed = null;
	}

	static {
		Static.regClass(12);
		cinitclone();
	}
}
