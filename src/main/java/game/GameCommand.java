package game;

import javax.microedition.lcdui.Image;

/**
 * A soft-key command or, when it has a size, an on-screen button. Firing it hands its id and
 * parameter to its handler.
 */
public class GameCommand {
	public String label;
	public CommandHandler handler;
	public int id;
	public Object param;
	public int x;
	public int y;
	public int width;
	public int height;
	public Image icon;

	public GameCommand(String label, int id, Object param) {
		this(label, null, id, param);
	}

	/**
	 * handler may be null, and perform then does nothing.
	 */
	public GameCommand(String label, CommandHandler handler, int id, Object param) {
		this.label = label;
		this.handler = handler;
		this.id = id;
		this.param = param;
	}

	/**
	 * Only this constructor gives a size. The others leave width 0, so update never fires them
	 * from a tap.
	 */
	public GameCommand(String label, CommandHandler handler, int id, int x, int y) {
		this(label, handler, id, null);
		this.x = x;
		this.y = y;
		this.width = Screen.buttonWidth;
		this.height = Screen.itemHeight;
	}

	public void perform() {
		if (this.handler != null) {
			this.handler.handleCommand(this.id, this.param);
		}
	}

	/**
	 * A tap inside the button fires it.
	 */
	public void update() {
		if (MainCanvas.isPointerClick && this.width > 0
				&& MainCanvas.isPointerIn(this.x, this.y, this.width, this.height)) {
			// Clears the click, so one tap fires only one button.
			MainCanvas.isPointerClick = false;
			perform();
		}
	}

	public void draw(GameGraphics g) {
		Ui.drawFrame(this.x, this.y, this.width, this.height, g);
		// The label is centred both ways in the frame.
		Fonts.normalFont.drawString(g, this.label, this.x + this.width / 2,
				this.y + (this.height - Fonts.normalFont.getHeight()) / 2, 2);
	}
}
