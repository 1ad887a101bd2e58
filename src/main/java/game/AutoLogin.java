package game;

/**
 * Whether the tasks may log the account in again by themselves.
 */
public final class AutoLogin {
	/**
	 * Defaults to false.
	 */
	public static boolean enabled;

	public static boolean isEnabled() {
		return enabled;
	}
}
