/*
 * One ticker message: its text, the font InfoTicker draws it with, and its hold time in ticks. The
 * one-argument form uses smallFont and 20 ticks.
 */
package game;

public final class TickerMessage {

	public String text;
	GameFont font;
	public int duration;

	public TickerMessage(String s) {
		font = GameFont.smallFont;
		text = s;
		duration = 20;
	}

	public TickerMessage(String s, GameFont font, int i) {
		this.font = font;
		text = s;
		duration = i;
	}

	public TickerMessage() {}
}
