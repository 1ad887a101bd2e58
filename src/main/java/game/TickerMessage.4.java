/*
 * Holds one ticker line with its font and its hold time in update ticks; the one-argument form
 * uses the standard font and 20 ticks.
 */
package game;

public final class TickerMessage {

	public String text;
	public int duration;
	BitmapFont font;

	public TickerMessage(String text) {
		super();
		this.font = BitmapFont.standard;
		this.text = text;
		this.duration = 20;
	}

	public TickerMessage(String text, BitmapFont font, int duration) {
		super();
		this.font = font;
		this.text = text;
		this.duration = duration;
	}

	public TickerMessage() {

	}

}
