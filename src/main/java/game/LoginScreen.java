/*
 * Opens the game with a DoubleInputDialog for account and password, with login as its left command
 * and exit as its right one. onEnter resets the screen. showMessage rebuilds the dialog around a
 * new line of text, which may be a reply from the server.
 */
package game;

/**
 * The first screen: account and password are typed in a DoubleInputDialog, and its left command
 * logs in.
 */
public final class LoginScreen extends Screen implements CommandHandler {
	private static LoginScreen instance;
	public boolean loggedIn;
	public DoubleInputDialog dialog;

	public static LoginScreen getInstance() {
		if (instance == null) {
			instance = new LoginScreen();
		}
		return instance;
	}

	public LoginScreen() {
		this.dialog = new DoubleInputDialog();
		this.dialog.setLabels(Texts.account, Texts.password);
	}

	public void onEnter() {
		super.onEnter();
		this.loggedIn = false;
		showMessage(Texts.loginMessage);
		// The account field starts empty on every entry, including a return after a lost
		// connection.
		this.dialog.firstField.setText("");
	}

	/**
	 * Shows the text above the fields, keeping the account in its field.
	 */
	public void showMessage(String text) {
		// The account is read before setup and written back after it, so it survives a new
		// message; the password is not kept this way.
		String user = this.dialog.firstField.getText();
		this.dialog.setup(text, new GameCommand(Texts.login, this, 1, null),
				new GameCommand(Texts.exit, this, 2, null), 0, 2);
		this.dialog.firstField.setText(user);
	}

	public void handleCommand(int id, Object param) {
		if (id == 1) {
			login(this.dialog.firstField.getText(), this.dialog.secondField.getText());
		} else if (id == 2) {
			MainApp.exit();
		}
	}

	public void login(String user, String pass) {
		// Nothing is sent, and no message shown, unless both fields are non-empty.
		if (user.length() > 0 && pass.length() > 0) {
			TouchPad.showDefault();
			Service.getInstance().login(user, pass, "");
		}
	}

	public void paint(GameGraphics g) {
		MainCanvas.paintBackground(g);
		Fonts.boldFont.drawString(g, Texts.login, MainCanvas.halfWidth, 20, 2);
	}

	public static void cinitclone() {
		InitTracker.mark(2);
	}

	public static void clears() {
		instance = null;
	}

	static {
		// Registers id 2, then cinitclone records it in InitTracker.
		Static.regClass(2);
		cinitclone();
	}
}
