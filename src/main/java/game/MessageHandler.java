package game;

/**
 * Reads each message from the server and hands it to the class that owns it.
 */
public final class MessageHandler {
	public static final byte SERVER_MESSAGE = 10;
	public static final byte NO_CHARACTER = 11;
	public static final byte CHAR_INFO = 12;

	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	public final void onMessage(Message m) {
		try {
			switch (m.command) {
			case SERVER_MESSAGE:
				String text = m.reader().readUTF();
				if (MainCanvas.currentScreen == LoginScreen.getInstance()) {
					LoginScreen.getInstance().showMessage(text);
				} else {
					Ticker.show(text);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void onDisconnected() {
		LoginScreen.getInstance().onEnter();
		LoginScreen.getInstance().showMessage(Texts.connectionLost);
	}

	public static void cinitclone() {
		InitTracker.mark(28);
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(28);
		cinitclone();
	}
}
