/*
 * Holds one line of text for a form and edits it in two ways. Without touch, MainCanvas hands each
 * key code to keyPressed, which appends characters or deletes the last one and sets keyTaken so
 * the canvas sets no key slot for that key. On a touch screen, update turns a tap on the box into
 * a phone TextBox, and commandAction copies its text back. paint draws the frame, masks password
 * text, blinks a cursor and scrolls long text.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text box. Typed characters are added at the end; its command deletes the last one.
 * Input mode 0 takes any text, 1 digits only, 2 any text shown as stars.
 */
public final class InputField implements CommandHandler, CommandListener {
	public String name;
	public String label;
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	/**
	 * Its action deletes the last character; handleCommand ignores the id it is given.
	 */
	public GameCommand command;
	/** Set when a field takes the key being handed on as a character: that key sets no key slot. */
	public static boolean keyTaken;
	private String text = "";
	private int inputMode;
	/**
	 * Typed characters past this count are dropped, and the phone editor gets the same limit.
	 */
	private int maxLength = 20;
	private TextBox editor;

	public InputField() {
		this.command = new GameCommand(Texts.delete, this, 0, null);
	}

	public final void setInputMode(int mode) {
		this.inputMode = mode;
	}

	public final void setMaxLength(int max) {
		this.maxLength = max;
	}

	public final void setText(String s) {
		this.text = s;
	}

	public final String getText() {
		return this.text;
	}

	public final void deleteChar() {
		if (this.text.length() > 0) {
			this.text = this.text.substring(0, this.text.length() - 1);
		}
	}

	public final void keyPressed(int keyCode) {
		// Codes 8, -8 and 127 remove the last character; on empty text nothing changes.
		if (keyCode == 8 || keyCode == -8 || keyCode == 127) {
			deleteChar();
		} else if (keyCode >= 32 && keyCode < 0xFFFF
				&& (this.inputMode != 1 || (keyCode >= '0' && keyCode <= '9'))) {
			// The key counts as taken even when the text is already full, so a full field still
			// keeps the key from setting a key slot.
			keyTaken = true;
			if (this.text.length() < this.maxLength) {
				this.text += (char) keyCode;
			}
		}
	}

	public final void handleCommand(int id, Object param) {
		deleteChar();
	}

	/**
	 * On a touch screen a tap on the box opens the phone's own editor.
	 */
	public final void update() {
		if (MainCanvas.isTouch && MainCanvas.isPointerClick
				&& MainCanvas.isPointerIn(this.x, this.y, this.width, this.height)) {
			// Clearing the click keeps the same tap from also reaching controls under the box.
			MainCanvas.isPointerClick = false;
			openEditor();
		}
	}

	public final void openEditor() {
		this.editor = new TextBox(this.label == null ? "" : this.label, this.text, this.maxLength,
				this.inputMode == 1 ? TextField.NUMERIC
						: this.inputMode == 2 ? TextField.PASSWORD : TextField.ANY);
		this.editor.addCommand(new Command("OK", Command.OK, 1));
		this.editor.setCommandListener(this);
		Display.getDisplay(MainApp.instance).setCurrent(this.editor);
	}

	public final void commandAction(Command c, Displayable d) {
		// Only an OK command is added, so any action ends editing: the editor's text replaces this
		// field's text and the game canvas is shown again.
		this.text = this.editor.getString();
		this.editor = null;
		Display.getDisplay(MainApp.instance).setCurrent(MainCanvas.instance);
	}

	public final void paint(GameGraphics g) {
		Ui.fillDarkBackground(this.x, this.y, this.width, this.height, g);
		Ui.drawRaisedFrame(this.x, this.y, this.width, this.height, g);
		String shown = this.text;
		if (this.inputMode == 2) {
			shown = "";
			for (int i = 0; i < this.text.length(); i++) {
				shown += "*";
			}
		}
		// The cursor bar is drawn in 5 of every 10 frames, so it blinks.
		if (this.focused && MainCanvas.tick % 10 < 5) {
			shown += "|";
		}
		g.setClip(this.x + 2, this.y, this.width - 4, this.height);
		int textX = this.x + 4;
		// Text wider than the inner width is shifted left so its end and cursor stay visible:
		// width 100 and text width 120 give overflow 28 and drawing from x - 24.
		int overflow = Fonts.normalFont.getWidth(shown) - (this.width - 8);
		if (overflow > 0) {
			textX -= overflow;
		}
		Fonts.normalFont.drawString(g, shown, textX, this.y + (this.height - Fonts.normalFont.getHeight()) / 2, 0);
	}
}
