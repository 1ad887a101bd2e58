package game;

/**
 * Set when the request a task waits for was refused, so the wait ends with a failure.
 */
public final class RequestState {
	/**
	 * Static, so every task shares one flag. It stays set until code clears it.
	 */
	public static boolean aborted;
}
