package game;

/**
 * Base of the full screens. The canvas updates and paints the current one each frame, and hands
 * it every raw key code through setCursorPos.
 */
public class Screen {
	public static int itemHeight;
	public static int buttonWidth;
	public static int softkeyHeight;
	public static int softkeyFocus;
	public static int bottomOffset;

	public GameCommand leftCommand;
	public GameCommand centerCommand;
	public GameCommand rightCommand;

	public void onEnter() {
		// backScreen changes only when switching to a different screen, so re-entering keeps the
		// way back.
		if (MainCanvas.currentScreen != this) {
			MainCanvas.backScreen = MainCanvas.currentScreen;
		}
		MainCanvas.currentScreen = this;
	}

	public void setCursorPos(int keyCode) {
	}

	public void updateLayout() {
	}

	public void handleKeys() {
		handleSoftKeys(this.leftCommand, this.centerCommand, this.rightCommand);
	}

	public void paint(GameGraphics g) {
		// The clip is reset each paint so an earlier clip cannot limit drawing. The soft key bar
		// is hidden while a dialog is open.
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		if (MainCanvas.currentDialog == null) {
			Ui.drawItemSlots(g, this.leftCommand, this.centerCommand, this.rightCommand);
		}
	}

	/**
	 * The soft keys (12 left, 14 fire, 13 right) and taps on the command bar fire the three
	 * commands; a command with its own size is a button and checks its own taps.
	 */
	public static void handleSoftKeys(GameCommand left, GameCommand center, GameCommand right) {
		GameCommand fired = null;
		// Keys take priority over taps, in the order left, fire, right. At most one command fires
		// per frame.
		if (MainCanvas.keyPressed[12]) {
			fired = left;
		} else if (MainCanvas.keyPressed[14]) {
			fired = center;
		} else if (MainCanvas.keyPressed[13]) {
			fired = right;
		} else if (MainCanvas.isPointerClick
				&& MainCanvas.pointerY >= MainCanvas.screenHeight - softkeyHeight) {
			// With width 240 and buttonWidth 70, left covers 0 to 70, right 170 to 240, and centre
			// 85 to 155. Taps in the gaps fire nothing.
			if (MainCanvas.pointerX <= buttonWidth) {
				fired = left;
			} else if (MainCanvas.pointerX >= MainCanvas.screenWidth - buttonWidth) {
				fired = right;
			} else if (Math.abs(MainCanvas.pointerX - MainCanvas.halfWidth) <= buttonWidth / 2) {
				fired = center;
			}
			// A command with its own width is a button that checks its own taps. Only keys fire it
			// here.
			if (fired != null && fired.width > 0) {
				fired = null;
			}
		}
		if (fired != null) {
			// Input is cleared before perform, so a screen that perform opens does not see the
			// same press.
			MainCanvas.isPointerClick = false;
			MainCanvas.clearKeyPressed();
			fired.perform();
			return;
		}
		GameCommand[] buttons = { left, center, right };
		// Buttons update only in frames where nothing fired.
		for (int i = 0; i < 3; i++) {
			if (buttons[i] != null && buttons[i].width > 0) {
				buttons[i].update();
			}
		}
	}

	/**
	 * Sets the layout defaults. clears() zeroes them but leaves softkeyFocus as it is.
	 */
	public static void cinitclone() {
		InitTracker.mark(27);
		itemHeight = 16;
		buttonWidth = 70;
		softkeyHeight = 26;
		softkeyFocus = -1;
		bottomOffset = 0;
	}

	public static void clears() {
		itemHeight = 0;
		buttonWidth = 0;
		softkeyHeight = 0;
		bottomOffset = 0;
	}

	static {
		Static.regClass(27);
		cinitclone();
	}
}
