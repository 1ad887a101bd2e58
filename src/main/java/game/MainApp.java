package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game canvas full screen, opens the login screen and starts the frame loop.
 */
public final class MainApp extends MIDlet {
	public static MainApp instance;

	protected void startApp() {
		// startApp runs again after a pause. The guard keeps a second canvas and loop from being
		// made.
		if (instance == null) {
			instance = this;
			MainCanvas canvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			LoginScreen.getInstance().onEnter();
			// Set before the thread starts, since run exits at once while this is false.
			MainCanvas.running = true;
			new Thread(canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		MainCanvas.running = false;
	}

	public static void exit() {
		MainCanvas.running = false;
		// notifyDestroyed does not call destroyApp, so running is cleared here first.
		instance.notifyDestroyed();
	}

	public static void cinitclone() {
		InitTracker.mark(47);
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(47);
		cinitclone();
	}
}
