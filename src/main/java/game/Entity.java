package game;

/**
 * Base of every character on the map. updateAction keeps the last action and state the subclass
 * reported for the tick.
 */
public class Entity {
	public byte action;
	public int actionState;

	public Entity() {
	}

	/**
	 * Both values are overwritten on every call. Nothing earlier is kept.
	 */
	public void updateAction(byte action, int state) {
		this.action = action;
		this.actionState = state;
	}
}
