package game;

/**
 * A page of text over the current screen: a title and lines, each with its colour code (see
 * Fonts.drawColored); up and down scroll, the right soft key closes.
 */
public final class TextDialog extends BaseDialog implements CommandHandler {
	private String title;
	private String[] lines;
	private int first;

	public TextDialog(String title, String[] lines) {
		this.title = title;
		this.lines = lines;
		this.rightCommand = new GameCommand(Texts.close, this, 1, null);
	}

	public final void show() {
		MainCanvas.currentDialog = this;
	}

	public final void handleCommand(int id, Object param) {
		// Any command closes the dialog.
		MainCanvas.currentDialog = null;
	}

	public final void update() {
		if (MainCanvas.keyPressed[2] && this.first > 0) {
			this.first--;
		}
		// first stays within 0..lines.length-1, so the last line can scroll to the top.
		if (MainCanvas.keyPressed[8] && this.first < this.lines.length - 1) {
			this.first++;
		}
		super.update();
	}

	public final void render(GameGraphics g) {
		int lineH = Fonts.normalFont.getHeight() + 2;
		int h = MainCanvas.screenHeight - Screen.softkeyHeight - 20;
		Ui.drawFrame(10, 10, MainCanvas.screenWidth - 20, h, g);
		Fonts.boldFont.drawString(g, this.title, MainCanvas.halfWidth, 12, 2);
		// Lines start one line height below the title. They are drawn only while the next one
		// still fits above the frame's bottom, 10 + h.
		for (int i = this.first, y = 14 + lineH; i < this.lines.length && y + lineH < 10 + h; i++, y += lineH) {
			Fonts.drawColored(g, this.lines[i], 16, y);
		}
		super.render(g);
	}
}
