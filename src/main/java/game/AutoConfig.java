package game;

import java.util.Vector;

/**
 * The automation settings that Save Auto keeps: the item lists to keep and to delete, the
 * pick-up mode, the items to keep a count of, and a fixed walking speed.
 */
public final class AutoConfig {
	/**
	 * Both lists start empty rather than null, so they can be looped over before anything is
	 * loaded.
	 */
	public static short[] keepList = new short[0];
	public static short[] deleteList = new short[0];
	public static int pickupMode;
	public static Vector itemIds = new Vector();
	public static Vector itemCounts = new Vector();
	public static boolean fixedWidthEnabled;
	public static int fixedWidth;
}
