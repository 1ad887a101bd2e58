/*
 * Holds a ticker line's text, font and hold duration in update calls; the one-argument form uses
 * the small font and a duration of 20.
 */
package game;

public final class TickerMessage {

	public String text;

	public int duration;

	Fonts font;

	public TickerMessage(final String text) {
		font = Fonts.smallFont;
		this.text = text;
		duration = 20;
	}

	public TickerMessage(final String text, final Fonts font, final int duration) {
		this.font = font;
		this.text = text;
		this.duration = duration;
	}

	public TickerMessage() {
	}

}
