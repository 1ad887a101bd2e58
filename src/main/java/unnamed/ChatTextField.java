/*
 * Keeps one shared chat input bar: a text field plus send and close buttons, whose action ids 8000
 * and 8001 come back to perform. open or show arm the bar by setting pending, and draw paints the
 * field only while pending is set. A send passes the field text and the label text to the listener
 * stored by open, then empties the field. Close clears the field and, if it is then empty, hides
 * the bar and tells the listener.
 */
package unnamed;

public final class ChatTextField implements ActionHandler {
	private static ChatTextField instance;
	public TextField panel;
	public boolean pending = false;
	public ChatListener listener;
	public Button sendButton = new Button(Texts.send, this, 8000, 1, GameCanvas.screenHeight - Screen.cmdBarHeight + 1);
	public Button closeButton = new Button(Texts.close, this, 8001, GameCanvas.screenWidth - 53, GameCanvas.screenHeight - Screen.cmdBarHeight + 1);
	public Button extraButton = null;
	private long lastSendTime = 0L;
	public String text;

	static {
		Static.regClass(55);
		cinitclone();
	}

	public static ChatTextField getInstance() {
		if (instance == null)
			return instance = new ChatTextField();
		return instance;
	}

	protected ChatTextField() {
		panel = new TextField();
		panel.title = "chat";
		panel.x = 16;
		panel.width = Main.display.getWidth() - 32;
		panel.height = Screen.cmdHeight + 2;
		panel.isFocused = true;
		panel.setMaxLength(40);
	}

	public final void open(int flag, ChatListener listener, String text) {
		closeButton.caption = Texts.delete;
		this.text = text;
		panel.setInputType(flag);
		// The listener is stored and the bar armed only when the field already holds text and no
		// dialog is open. Otherwise only the caption, input type and label change.
		if (!panel.getText().equals("") && GameCanvas.currentDialog == null) {
			this.listener = listener;
			pending = true;
		}
		panel.label = text;
	}

	public final void show(String text) {
		closeButton.caption = Texts.delete;
		this.text = text;
		if (GameCanvas.currentDialog == null) {
			pending = true;
			if (GameCanvas.isTouch) {
				panel.openKeyboard();
			}
		}
		panel.label = text;
	}

	public final void draw(Graphics g) {
		if (pending) {
			panel.paint(g);
		}
	}

	public final void perform(int z, Object p) {
		switch (z) {
		case 8000:
			// / send chat
			if (listener != null) {
				long now = System.currentTimeMillis();
				// Sends less than 1000 ms apart are dropped and the text is kept. A send at 5000
				// ms followed by one at 5600 ms gives 600 < 1000, so the second one returns early.
				if (now - lastSendTime < 1000) {
					return;
				}
				lastSendTime = now;
				listener.onChatFromMe(panel.getText(), text);
				panel.setText("");
				closeButton.caption = Texts.delete;
			}
			break;

		case 8001:
			// / cancel
			panel.clear();
			// The bar hides and the listener hears of the cancel only when the field is empty
			// after clear().
			if (panel.getText().equals("")) {
				pending = false;
				if (listener != null) {
					listener.onCancelChat();
				}
			}
			break;
		}
	}

	public static void init() {}

	public static void cinitclone() {
		InitTrace.mark(12);
		init();
	}

	public static void clearStatics() {
		instance = null;
	}
	public static void clears(){instance = null;}
	
}
