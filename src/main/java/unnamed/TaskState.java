/*
 * Flags active and done, plus an index that starts at -1.
 */
package unnamed;

public final class TaskState {

	public boolean active;
	public int index = -1;
	public boolean done = false;
	
}
