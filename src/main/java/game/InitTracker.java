package game;

/**
 * Notes the id of the last class whose static set-up ran, so a failed start can tell how far
 * the class initialisers got.
 */
public final class InitTracker {
	/**
	 * Stays -1 until the first class initialiser calls mark.
	 */
	public static int last = -1;

	public static void mark(int id) {
		last = id;
	}
}
