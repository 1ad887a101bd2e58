/*
 * Tracks a current value against a total. start keeps the initial total, and step begins at 3.
 */
package game;

public final class Progress {

	public int current = 0;
	public int total = 0;
	public int start = 0;
	public int step;
	public boolean finished = false;

	public Progress(int current, int total) {
		this.step = 3;
		this.current = current;
		this.total = total;
		this.start = total;
		this.finished = false;

	}

}
