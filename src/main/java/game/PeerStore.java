package game;

/**
 * The last update about the other players that the server sent, and its version.
 */
public final class PeerStore {
	/**
	 * Null until an update is stored; the language default for a static reference.
	 */
	public static PeerStore latest;
	public int version;
}
