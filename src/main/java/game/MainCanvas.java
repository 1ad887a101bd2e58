/*
 * Runs the game on its own thread: each loop calls update, then repaint and serviceRepaints,
 * aiming for 50 ms per frame. Key and pointer events arrive on the event thread. Presses and taps
 * are queued under `pending` and moved into keyPressed and isPointerClick at the start of a frame,
 * so they count for exactly one frame. update and paint hold `lock`, which MessageHandler also
 * takes, so game state is never changed while it is being drawn. The open dialog takes all input;
 * the screen gets input only when no dialog is open.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas and its frame loop: each frame updates the open dialog, or else the
 * current screen, then paints the screen and the dialog over it. Key presses are kept per frame
 * in keyPressed and while held in keyHold, indexed like the keypad: 0-9 the digits (2, 4, 6 and
 * 8 also the arrows), 10 star, 11 pound, 12 and 13 the left and right soft keys, 14 fire.
 */
public final class MainCanvas extends Canvas implements Runnable {
	public static MainCanvas instance;
	public static boolean running;
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static boolean isTouch;
	public static int tick;
	public static boolean[] keyPressed;
	public static boolean[] keyHold;
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	public static boolean isPointerDown;
	public static boolean isPointerClick;
	public static GridPoint[] pointerHistory;
	public static Screen currentScreen;
	public static Screen backScreen;
	public static BaseDialog currentDialog;
	public static Image[] cornerImages;
	public static int cornerWidth;
	public static int cornerHeight;
	private GameGraphics graphics;
	/**
	 * Presses queued since the last frame; copied into keyPressed and cleared at the start of
	 * update.
	 */
	private static boolean[] pendingPressed;
	/**
	 * A release queued since the last frame; it turns into isPointerClick for one frame.
	 */
	private static boolean pendingClick;
	private static final Object pending = new Object();
	/**
	 * Shared with MessageHandler, so a server message is applied between frames, never during one
	 * or during painting.
	 */
	public static final Object lock = new Object();

	public MainCanvas() {
		instance = this;
		setFullScreenMode(true);
		isTouch = hasPointerEvents();
		sizeChanged(getWidth(), getHeight());
	}

	protected void sizeChanged(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		halfWidth = w / 2;
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			try {
				update();
			} catch (Exception e) {
				// A failing frame is printed and the loop goes on.
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			// Sleeps off the rest of the 50 ms, but at least 5 ms: a 30 ms frame sleeps 20, a 48
			// ms frame sleeps 5.
			long wait = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One frame. The keys pressed and the tap released since the last frame count in this one.
	 * The frame, the painting and the handling of a message from the server take turns (lock).
	 */
	public static void update() {
		synchronized (lock) {
			tick++;
			boolean released = false;
			synchronized (pending) {
				for (int i = 0; i < keyPressed.length; i++) {
					if (pendingPressed[i]) {
						keyPressed[i] = true;
						pendingPressed[i] = false;
					}
				}
				if (pendingClick) {
					isPointerClick = true;
					pendingClick = false;
					released = true;
				}
			}
			try {
				// Only one of the dialog and the screen updates per frame; the dialog wins.
				if (currentDialog != null) {
					currentDialog.update();
				} else if (currentScreen != null) {
					currentScreen.updateLayout();
					currentScreen.handleKeys();
				}
				Ticker.update();
				TouchPad.tickTimer();
			} finally {
				// In finally, so even a throwing frame clears this frame's presses and tap, and no
				// press counts twice.
				clearKeyPressed();
				// A tap that nobody consumed also ends with this frame, and the pointer counts as
				// up after a release.
				if (released || isPointerClick) {
					isPointerClick = false;
					isPointerDown = false;
				}
			}
		}
	}

	protected void paint(Graphics g) {
		synchronized (lock) {
			paintFrame(g);
		}
	}

	private void paintFrame(Graphics g) {
		// The wrapper is rebuilt whenever the platform passes a different Graphics object.
		if (this.graphics == null || this.graphics.g != g) {
			this.graphics = new GameGraphics(g);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		if (currentScreen != null) {
			currentScreen.paint(this.graphics);
		}
		TouchPad.paint(this.graphics);
		// Resets the clip that the screen or TouchPad may have narrowed, so the dialog is drawn
		// over the whole screen.
		g.setClip(0, 0, screenWidth, screenHeight);
		if (currentDialog != null) {
			currentDialog.render(this.graphics);
		}
		Ticker.draw(this.graphics);
	}

	/**
	 * The busy sign: a short arc that turns with the frames.
	 */
	public static void paintWaitIcon(int x, int y, GameGraphics g) {
		g.setColor(0xFFFFFF);
		// Starts 30 degrees further on each frame, so the 270-degree arc turns a full circle every
		// 12 frames.
		g.g.drawArc(x - 6, y - 6, 12, 12, (tick * 30) % 360, 270);
	}

	public static void paintBackground(GameGraphics g) {
		g.setColor(0x102030);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	private int keyIndex(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyCode - KEY_NUM0;
		}
		if (keyCode == KEY_STAR) {
			return 10;
		}
		if (keyCode == KEY_POUND) {
			return 11;
		}
		// Codes -6 and -7 map to the left and right soft key slots.
		if (keyCode == -6) {
			return 12;
		}
		if (keyCode == -7) {
			return 13;
		}
		// Other codes go through getGameAction, which may throw for a code that has no game
		// action; such codes, and actions not listed, give -1.
		try {
			switch (getGameAction(keyCode)) {
			case UP:
				return 2;
			case DOWN:
				return 8;
			case LEFT:
				return 4;
			case RIGHT:
				return 6;
			case FIRE:
				return 14;
			}
		} catch (IllegalArgumentException e) {
		}
		return -1;
	}

	protected void keyPressed(int keyCode) {
		InputField.keyTaken = false;
		if (currentDialog != null) {
			// The dialog or screen sees the raw code first; an InputField that takes it as a
			// character sets keyTaken.
			currentDialog.handleKey(keyCode);
		} else if (currentScreen != null) {
			currentScreen.setCursorPos(keyCode);
		}
		int i = InputField.keyTaken ? -1 : keyIndex(keyCode);
		if (i >= 0) {
			synchronized (pending) {
				pendingPressed[i] = true;
			}
			// keyHold is set at once, without the queue, and cleared in keyReleased.
			keyHold[i] = true;
		}
	}

	protected void keyReleased(int keyCode) {
		int i = keyIndex(keyCode);
		if (i >= 0) {
			keyHold[i] = false;
		}
	}

	protected void pointerPressed(int x, int y) {
		pointerX = pressX = x;
		pointerY = pressY = y;
		isPointerDown = true;
		// A new press fills the whole history with its point, so drags start from the press point.
		for (int i = 0; i < pointerHistory.length; i++) {
			pointerHistory[i] = new GridPoint(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		// Shifts the history left and puts the newest point last, keeping the last three points of
		// the drag.
		for (int i = 0; i < pointerHistory.length - 1; i++) {
			pointerHistory[i] = pointerHistory[i + 1];
		}
		pointerHistory[pointerHistory.length - 1] = new GridPoint(x, y);
	}

	protected void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		synchronized (pending) {
			// Only queues the tap; it shows as isPointerClick at the next frame.
			pendingClick = true;
		}
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		// Edges are included, so width w covers w + 1 pixels.
		return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
	}

	public static void clearKeyPressed() {
		for (int i = 0; i < keyPressed.length; i++) {
			keyPressed[i] = false;
		}
	}

	public static void clearKeys() {
		clearKeyPressed();
		clearKeyHold();
	}

	public static void clearKeyHold() {
		for (int i = 0; i < keyHold.length; i++) {
			keyHold[i] = false;
		}
	}

	public static void cinitclone() {
		InitTracker.mark(46);
		// Fifteen slots, for the key indices 0 to 14.
		keyPressed = new boolean[15];
		keyHold = new boolean[15];
		pendingPressed = new boolean[15];
		pointerHistory = new GridPoint[] { new GridPoint(), new GridPoint(), new GridPoint() };
		cornerWidth = 12;
		cornerHeight = 12;
		cornerImages = new Image[] { GameScreen.blankImage(cornerWidth, cornerHeight), GameScreen.blankImage(24, 8) };
	}

	public static void clears() {
		instance = null;
		currentScreen = null;
		backScreen = null;
		currentDialog = null;
		keyPressed = null;
		keyHold = null;
		cornerImages = null;
	}

	static {
		// Registers id 46, then cinitclone records it and builds the key arrays.
		Static.regClass(46);
		cinitclone();
	}
}
