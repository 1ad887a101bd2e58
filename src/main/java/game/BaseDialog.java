package game;

/**
 * Base of the dialogs that open over the current screen: the canvas updates and paints the open
 * one after the screen and hands it the raw key codes.
 */
public class BaseDialog {
	public GameCommand leftCommand;
	public GameCommand centerCommand;
	public GameCommand rightCommand;
	public Object content;

	public void render(GameGraphics g) {
		// Resets the clip to the whole screen, so the soft-key slots show even if the screen left
		// a smaller clip.
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		Ui.drawItemSlots(g, this.leftCommand, this.centerCommand, this.rightCommand);
	}

	/**
	 * Does nothing here. Dialogs that take keys override it.
	 */
	public void handleKey(int keyCode) {
	}

	public void update() {
		Screen.handleSoftKeys(this.leftCommand, this.centerCommand, this.rightCommand);
	}
}
