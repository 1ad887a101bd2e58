package b;

/**
 * Entry in the message queue: text, font and display duration in ticks.
 */
public final class Message {

	public String text;
	TextFont font;
	public int duration;

	/**
	 * Console font and a 20-tick hold by default.
	 */
	public Message(String text) {
		this.font = TextFont.consoleFont;
		this.text = text;
		this.duration = 20;
	}

	public Message(String text, TextFont font, int duration) {
		this.font = font;
		this.text = text;
		this.duration = duration;
	}

	/**
	 * Leaves text and font null; MessageQueue compares the text and measures with the font, so
	 * both must be set before queuing.
	 */
	public Message() {
	}

}
