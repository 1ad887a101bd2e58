/*
 * Starts the test server on a free port and points the game at it through the game.port property.
 * The tests then drive the login and creation screens with key events, one frame per key, and
 * check both what the server stored and what the client shows.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/**
 * Through the server stand-in: log in, create a character, enter the map, walk.
 */
public class LoginTest {
	private static GameServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer(0);
		server.start();
		System.setProperty("game.port", String.valueOf(server.port()));
		Headless.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		Session.getInstance().close();
		server.close();
	}

	private static void press(int gameAction) {
		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(gameAction));
		MainCanvas.update();
	}

	/**
	 * Passes each character as its own key code, one frame per character, so the text goes into
	 * the focused field.
	 */
	private static void type(String s) {
		for (int i = 0; i < s.length(); i++) {
			MainCanvas.instance.keyPressed(s.charAt(i));
			MainCanvas.update();
		}
	}

	private static void waitFor(String logLine) throws InterruptedException {
		for (int i = 0; i < 100 && !server.log.contains(logLine); i++) {
			Thread.sleep(20);
		}
		assertTrue(logLine, server.log.contains(logLine));
	}

	private static void waitForScreen(Screen s) throws InterruptedException {
		for (int i = 0; i < 100 && MainCanvas.currentScreen != s; i++) {
			Thread.sleep(20);
		}
		assertSame(s, MainCanvas.currentScreen);
	}

	/**
	 * UP focuses the account field and DOWN the password field; key code -6, which also backs out
	 * of creation in the second test, submits the form.
	 */
	private static void login(String user, String pass) throws Exception {
		LoginScreen.getInstance().onEnter();
		press(Canvas.UP);
		type(user);
		press(Canvas.DOWN);
		type(pass);
		MainCanvas.instance.keyPressed(-6);
		MainCanvas.update();
		waitFor("login " + user);
	}

	@Test
	public void aNewAccountCreatesItsCharacterAndEntersTheMap() throws Exception {
		// the digits 2 and 8 typed into the dialog's fields are characters, not up and down
		login("ki2em8", "se8cr2et");
		assertEquals("se8cr2et", server.passwords.get("ki2em8"));
		CreateCharScreen create = CreateCharScreen.getInstance();
		waitForScreen(create);

		// Typed into the creation screen's focused name field; DOWN twice and RIGHT change a later
		// choice before FIRE confirms.
		type("Kiem01");
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.RIGHT);
		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(Canvas.FIRE));
		MainCanvas.update();
		waitForScreen(GameScreen.getInstance());
		GameServer.Character sent = (GameServer.Character) server.characters.get("ki2em8");
		assertEquals("Kiem01", sent.name);
		assertEquals("Kiem01", Actor.getInstance().charName);
		assertEquals(sent.id, Actor.getInstance().charId);
		// The head chosen on creation comes back as fieldX.
		assertEquals(sent.head, Actor.getInstance().fieldX);

		// walking right moves the character, and once it stands the new place goes to the server
		int startX = Actor.getInstance().posX;
		// Ten frames with right held walk the character; the 40 later frames let it stop, so the
		// client sends the place it rests at, which the log line must match.
		for (int t = 0; t < 10; t++) {
			MainCanvas.keyHold[6] = true;
			MainCanvas.update();
		}
		MainCanvas.keyHold[6] = false;
		for (int t = 0; t < 40; t++) {
			MainCanvas.update();
			Thread.sleep(10);
		}
		assertTrue(Actor.getInstance().posX > startX);
		waitFor("move Kiem01 " + Actor.getInstance().posX + " " + Actor.getInstance().posY);

		// a second start with the same account skips creation
		login("ki2em8", "se8cr2et");
		waitForScreen(GameScreen.getInstance());
	}

	@Test
	public void backOnCharacterCreationReturnsToLogin() throws Exception {
		login("dao", "pw");
		waitForScreen(CreateCharScreen.getInstance());
		MainCanvas.instance.keyPressed(-6);
		MainCanvas.update();
		// Checked after a single frame, with no waiting.
		assertSame(LoginScreen.getInstance(), MainCanvas.currentScreen);
	}
}
