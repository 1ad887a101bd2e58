/*
 * index starts at -1; active and done both start false (done by the Java default).
 */
package game;

public final class Selection {

	public int index = -1;
	public boolean active = false;
	public boolean done;

}
