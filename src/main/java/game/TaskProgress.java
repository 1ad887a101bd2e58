package game;

/**
 * How far a quest is: count of maxCount steps done.
 */
public final class TaskProgress {
	public int count;
	public int maxCount;

	public TaskProgress(int count, int maxCount) {
		this.count = count;
		this.maxCount = maxCount;
	}
}
