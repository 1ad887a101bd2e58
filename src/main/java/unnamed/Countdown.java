/*
 * Counter record whose constructor sets value and initialValue to startValue and clears triggered;
 * delay starts at 3.
 */
package unnamed;

public final class Countdown {

	public int id;
	public int value;
	public int delay = 3;
	public int initialValue;
	public boolean triggered;

	public Countdown(int newId, int startValue) {
		id = newId;
		initialValue = startValue;
		value = initialValue;
		triggered = false;
	}

}
