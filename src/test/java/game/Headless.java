package game;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

import server.GameServer;

/**
 * Sets MicroEmulator up with no display, so the game's classes can draw, read fonts, keep records
 * and open sockets in a test; then starts the game's MIDlet with its frame loop stopped, so a
 * test drives the frames itself through MainCanvas.update.
 */
public final class Headless {
	/**
	 * Guards setUp so the emulator is configured once per JVM for all test classes.
	 */
	private static boolean ready;

	public static synchronized void setUp() throws Exception {
		if (ready) {
			return;
		}
		// No window is opened. Drawing goes only to images.
		final DisplayComponent display = new NoUiDisplayComponent();
		final InputMethod input = new J2SEInputMethod();
		EmulatorContext context = new EmulatorContext() {
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return display;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				// Resources come from the test classpath.
				return Headless.class.getResourceAsStream(name);
			}

			// Returning false means no platform request is ever handled.
			public boolean platformRequest(String url) {
				return false;
			}
		};
		Common common = new Common(context);
		// The resizable device descriptor takes the fixed rectangle set below, giving the game a
		// 480x320 screen.
		DeviceImpl device = DeviceImpl.create(context, Headless.class.getClassLoader(),
				"org/microemu/device/resizable/device.xml", J2SEDevice.class);
		// the screen the README's run command gives: 480 x 320, a touch screen
		J2SEDeviceDisplay screen = (J2SEDeviceDisplay) device.getDeviceDisplay();
		screen.setDisplayRectangle(new Rectangle(0, 0, 480, 320));
		screen.setDisplayPaintable(new Rectangle(0, 0, 480, 320));
		common.setDevice(device);
		// Record stores live in memory: they survive a reload within one JVM run, which StoreTest
		// relies on, and vanish when it ends.
		common.setRecordStoreManager(new MemoryRecordStoreManager());
		// An empty MIDlet is registered as current, so code that asks MIDletBridge for one finds
		// it.
		MIDletBridge.setCurrentMIDlet(new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean unconditional) {
			}
		});
		// Set last, so a setUp that throws is tried again on the next call.
		ready = true;
	}

	/**
	 * Starts a server stand-in on a free port, starts the game against it, logs a new account in
	 * and creates its character through Service, and waits until the game screen holds the map's
	 * mobs.
	 */
	public static GameServer enterMap(String account, String name) throws Exception {
		// Port 0 lets the system pick a free port. port() reads back the one chosen.
		GameServer server = new GameServer(0);
		server.start();
		// Set before start so the game connects to this server.
		System.setProperty("game.port", String.valueOf(server.port()));
		// The game starts once per JVM. Later test classes reuse it and only log in again.
		start();
		Service.getInstance().login(account, "pw", "");
		// These waits end after about 2 s without failing. A slow start shows up later as a failed
		// assert.
		for (int i = 0; i < 100 && MainCanvas.currentScreen != CreateCharScreen.getInstance(); i++) {
			Thread.sleep(20);
		}
		Service.getInstance().createChar(name, 0, 2);
		for (int i = 0; i < 100 && GameScreen.mobs.size() < 5; i++) {
			Thread.sleep(20);
		}
		return server;
	}

	public static void stop(GameServer server) throws Exception {
		// The client session closes before the server.
		Session.getInstance().close();
		server.close();
	}

	/**
	 * Starts the game as the host does and waits for its frame thread to stop.
	 */
	public static synchronized MainApp start() throws Exception {
		setUp();
		if (MainApp.instance == null) {
			new MainApp().startApp();
			// Stops the frame loop so a test drives every frame. The 200 ms sleep gives the thread
			// time to exit.
			MainCanvas.running = false;
			Thread.sleep(200);
		}
		return MainApp.instance;
	}
}
