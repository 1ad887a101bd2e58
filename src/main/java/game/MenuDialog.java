/*
 * Shows a titled list in a frame and picks with the keys or a tap. A pick hands the handler the
 * base id plus the row number and closes the menu. The handler then gets control and may open
 * another dialog.
 */
package game;

/**
 * A list to pick from over the current screen: up and down move, fire or the left soft key picks,
 * the right soft key closes. Picking entry i hands id + i to the handler.
 */
public final class MenuDialog extends BaseDialog implements CommandHandler {
	private String title;
	private String[] items;
	private CommandHandler handler;
	private int id;
	private int index;

	public MenuDialog(String title, String[] items, CommandHandler handler, int id) {
		this.title = title;
		this.items = items;
		this.handler = handler;
		this.id = id;
		this.leftCommand = new GameCommand(Texts.select, this, 1, null);
		this.rightCommand = new GameCommand(Texts.close, this, 2, null);
	}

	public final void show() {
		MainCanvas.currentDialog = this;
	}

	public final void handleCommand(int command, Object param) {
		// Closes first, so a handler that opens another dialog, as InventoryView does on a sort,
		// is not overwritten afterwards.
		MainCanvas.currentDialog = null;
		// Only the select command forwards, and only when the list has entries: with base 10, row
		// 1 sends 11.
		if (command == 1 && this.items.length > 0) {
			this.handler.handleCommand(this.id + this.index, null);
		}
	}

	public final void update() {
		if (MainCanvas.keyPressed[2] && this.index > 0) {
			this.index--;
		}
		if (MainCanvas.keyPressed[8] && this.index < this.items.length - 1) {
			this.index++;
		}
		int lineH = Fonts.normalFont.getHeight() + 4;
		if (MainCanvas.isPointerClick) {
			// Row under the tap: the title takes the first line, so with lineH 16, pointerY 45
			// gives (45 - 26) / 16 = 1, the second entry.
			int row = (MainCanvas.pointerY - top() - lineH) / lineH;
			// The extra check is needed because integer division rounds small negatives to row 0,
			// which would let taps on the title pick the first entry.
			if (MainCanvas.pointerY > top() + lineH && row >= 0 && row < this.items.length) {
				MainCanvas.isPointerClick = false;
				this.index = row;
				handleCommand(1, null);
				return;
			}
		}
		if (MainCanvas.keyPressed[14]) {
			handleCommand(1, null);
			return;
		}
		// The base dialog runs only when nothing was picked, since a pick has already closed this
		// menu.
		super.update();
	}

	private int top() {
		return 10;
	}

	public final void render(GameGraphics g) {
		int lineH = Fonts.normalFont.getHeight() + 4;
		// The frame is two thirds of the screen wide and centred, with one line for the title plus
		// one per entry.
		int w = MainCanvas.screenWidth * 2 / 3;
		int x = (MainCanvas.screenWidth - w) / 2;
		Ui.drawFrame(x, top(), w, lineH * (this.items.length + 1) + 4, g);
		Fonts.boldFont.drawString(g, this.title, MainCanvas.halfWidth, top() + 2, 2);
		for (int i = 0; i < this.items.length; i++) {
			int y = top() + lineH * (i + 1);
			if (i == this.index) {
				g.setColor(Ui.colorDark);
				g.fillRect(x + 2, y, w - 4, lineH);
			}
			Fonts.normalFont.drawString(g, this.items[i], x + 8, y + 2, 0);
		}
		super.render(g);
	}
}
