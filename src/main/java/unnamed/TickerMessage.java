/*
 * One Ticker message: text, font and hold duration; the one-argument constructor uses
 * GameFont.defaultFont and a duration of 20.
 */
package unnamed;

public final class TickerMessage {

	public String text;
	GameFont font;
	public int duration;

	public TickerMessage(String messageText) {
		font = GameFont.defaultFont;
		text = messageText;
		duration = 20;
	}

	public TickerMessage() {
	}

	public TickerMessage(String messageText, GameFont messageFont, int messageDuration) {
		font = messageFont;
		text = messageText;
		duration = messageDuration;
	}

}
