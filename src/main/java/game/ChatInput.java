/*
 * Keeps one lazily built chat line: a 40-character input field with send and delete soft buttons,
 * drawn only while active. open and openWithText set a caption, and open can also set the
 * listener. handleCommand passes the text to that listener at most once per second, or deletes
 * characters, and closes the line when the field empties. Loading the class registers id 55 with
 * Static, and clears or reset drop the instance so the next getInstance builds a new one.
 */
package game;

public final class ChatInput implements CommandHandler
{
	public InputField chatInput;
	public boolean active = false;
	private static ChatInput instance = null;
	public GameCommand sendButton;
	public GameCommand closeButton;
	public GameCommand historyButton;
	public ChatListener listener;
	public String pendingText;
	/**
	 * Time of the last accepted send in milliseconds, read by the one-second throttle.
	 */
	private long lastSendTime = 0L;

	public static ChatInput getInstance()
	{
		if (instance == null)
		{
			instance = new ChatInput();
		}
		return instance;
	}

	protected ChatInput()
	{
		this.sendButton = new GameCommand(Texts.send, this, 8000, 1, MainCanvas.screenHeight
				- Screen.softkeyHeight + 1);
		this.closeButton = new GameCommand(Texts.close, this, 8001,
				MainCanvas.screenWidth - 40 - 13, MainCanvas.screenHeight - Screen.softkeyHeight + 1);

		this.historyButton = null;

		this.chatInput = new InputField();
		this.chatInput.name = "chat";
		this.chatInput.x = 16;
		this.chatInput.width = (MainCanvas.instance.getWidth() - 32);
		this.chatInput.height = (Screen.itemHeight + 2);
		this.chatInput.focused = true;
		this.chatInput.setMaxLength(40);
	}

	public void open(int key, ChatListener handler, String text)
	{
		this.closeButton.label = Texts.delete;

		this.pendingText = text;
		// The key goes to the field first, so the line opens only once that key has put text in
		// it, and never while a dialog is up.
		this.chatInput.keyPressed(key);
		if ((!this.chatInput.getText().equals("")) && (MainCanvas.currentDialog == null))
		{
			this.listener = handler;
			this.active = true;
		}
		this.chatInput.label = text;
	}

	public void openWithText(String text)
	{
		this.closeButton.label = Texts.delete;

		this.pendingText = text;
		if (MainCanvas.currentDialog == null)
		{
			this.active = true;
			if (MainCanvas.isTouch)
			{
				this.chatInput.openEditor();
			}
		}
		this.chatInput.label = text;
	}

	public void paint(GameGraphics g)
	{
		if (this.active)
		{
			this.chatInput.paint(g);
		}
	}

	public void handleCommand(int id, Object param)
	{
		switch (id)
		{
		case 8000: // "Send",
			if (this.listener != null)
			{
				long mils = System.currentTimeMillis();
				// Presses within a second of the last send are dropped and the text is kept: after
				// a send at 5000 ms, one at 5600 is ignored and one at 6000 goes through.
				if (mils - this.lastSendTime < 1000L)
				{
					return;
				}
				this.lastSendTime = mils;

				this.listener.onChat(this.chatInput.getText(), this.pendingText);
				this.chatInput.setText("");
				this.closeButton.label = Texts.delete;
			}
			break;
		case 8001: // "Close",
			// The same button deletes one character per press, and it closes the line and calls
			// onCancelChat only when the field is left empty.
			this.chatInput.deleteChar();

			if (this.chatInput.getText().equals(""))
			{
				this.active = false;
				if (this.listener != null)
				{
					this.listener.onCancelChat();
				}
			}
			break;
		}
	}

	public static void cinitclone()
	{
		InitTracker.mark(12);
		init();
	}

	public static void init()
	{
	}

	public static void reset()
	{
		instance = null;
	}

	public static void clears()
	{
		instance = null;
	}

	static
	{
		Static.regClass(55);

		cinitclone();
	}
}
