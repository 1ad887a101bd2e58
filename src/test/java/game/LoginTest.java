package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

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

	private static void type(String s) {
		for (int i = 0; i < s.length(); i++) {
			MainCanvas.instance.keyPressed(s.charAt(i));
		}
	}

	private static void waitFor(String logLine) throws InterruptedException {
		for (int i = 0; i < 100 && !server.log.contains(logLine); i++) {
			Thread.sleep(20);
		}
		assertTrue(logLine, server.log.contains(logLine));
	}

	@Test
	public void theLoginCommandSendsAccountAndPassword() throws Exception {
		LoginScreen.getInstance().onEnter();
		DoubleInputDialog dialog = LoginScreen.getInstance().dialog;
		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(javax.microedition.lcdui.Canvas.UP));
		MainCanvas.update();
		type("kiem");
		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(javax.microedition.lcdui.Canvas.DOWN));
		MainCanvas.update();
		type("secret");
		MainCanvas.instance.keyPressed(-6);
		MainCanvas.update();
		waitFor("login kiem");
		assertEquals("secret", server.passwords.get("kiem"));
		assertEquals("kiem", dialog.firstField.getText());
	}
}
