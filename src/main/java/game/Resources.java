package game;

import javax.microedition.lcdui.Image;

/**
 * Shared drawing data of the characters.
 */
public final class Resources {
	/**
	 * Body-part table, indexed by part id. The game's data files are not in the project: each
	 * part is a plain set of 32 frames of blank sprites.
	 */
	public static FrameSet[] frameSets;

	static {
		// 64 parts of 32 frames. Sprite ids run on without gaps: part i, frame k is i * 32 + k, so
		// part 2, frame 5 is 69.
		frameSets = new FrameSet[64];
		for (int i = 0; i < frameSets.length; i++) {
			frameSets[i] = new FrameSet();
			frameSets[i].frames = new SpritePart[32];
			for (int k = 0; k < 32; k++) {
				frameSets[i].frames[k] = new SpritePart();
				frameSets[i].frames[k].spriteId = (short) (i * 32 + k);
			}
		}
	}
	/** Strip of 3x3 cells, one per row for comboCountA 0..5 (placeholder, 3x18). */
	public static Image effectSheet = GameScreen.blankImage(3, 18);
	/**
	 * Enemy missile sprites (placeholder, 31x69): three 31x23 rows picked by Missile's frameStep,
	 * the smaller 14x14 and 8x8 shots cut from the top left.
	 */
	public static Image missileImage = GameScreen.blankImage(31, 69);
}
