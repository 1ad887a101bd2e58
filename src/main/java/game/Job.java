package game;

/**
 * A character's class: index 0 is none, 1 to 6 the classes, in pairs.
 */
public final class Job {
	/**
	 * Not checked; any int is kept as given.
	 */
	public int index;

	public Job(int index) {
		this.index = index;
	}
}
