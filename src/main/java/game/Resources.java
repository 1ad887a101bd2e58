package game;

import javax.microedition.lcdui.Image;

/**
 * Shared drawing data of the characters.
 */
public final class Resources {
	/** Body-part table, indexed by part id. Filled from the game data; null until then. */
	public static FrameSet[] frameSets;
	/** Strip of 3x3 cells, one per row for comboCountA 0..5 (placeholder, 3x18). */
	public static Image effectSheet = GameScreen.blankImage(3, 18);
}
