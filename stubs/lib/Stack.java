/*
 * Stand-in for lib.Stack, the base of the game's Static class registry. The real one belongs to
 * the multi-instance repacker, which no package registry serves; this replacement is written from
 * its callers: the registry hands in its shared Vector of class ids and overrides cinitclones and
 * clears, and a host calls reinitAll or clearAll to re-run or drop the statics of every class.
 */
package lib;

import java.util.Vector;

public abstract class Stack {
	private final Vector ids;

	protected Stack(Vector ids) {
		this.ids = ids;
	}

	public abstract void cinitclones(int id);

	public abstract void clears(int id);

	public void reinitAll() {
		for (int i = 0; i < ids.size(); i++) {
			cinitclones(((Integer) ids.elementAt(i)).intValue());
		}
	}

	public void clearAll() {
		for (int i = 0; i < ids.size(); i++) {
			clears(((Integer) ids.elementAt(i)).intValue());
		}
	}
}
