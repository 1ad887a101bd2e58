/*
 * Starts a headless game server once for the class, enters the map as one character, and stops the
 * server afterwards. The tests drive the chat the way a player would, through key presses and
 * MainCanvas.update. chatLines counts the sends recorded in the server log, so a test can tell one
 * send from a repeat. The tests check that a typed line is sent once and echoed in the current
 * tab, and that a tab cut down to its size cap still has its scroll at the end.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/**
 * The chat line on the game screen, through the stand-in.
 */
public class ChatTest {
	private static GameServer server;

	@BeforeClass
	public static void enterMap() throws Exception {
		server = Headless.enterMap("noi", "Noi");
	}

	@AfterClass
	public static void stop() throws Exception {
		Headless.stop(server);
	}

	/**
	 * Counts only log entries that begin with "chat ", so the count equals the number of chat
	 * sends the server received.
	 */
	private static int chatLines() {
		int n = 0;
		for (int i = 0; i < server.log.size(); i++) {
			n += ((String) server.log.elementAt(i)).startsWith("chat ") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aTypedLineIsSentOnceAndComesBackInTheTabAnEmptyOneIsNotSent() throws Exception {
		ChatInput chat = ChatInput.getInstance();
		for (int i = 0; i < "xin chao".length(); i++) {
			MainCanvas.instance.keyPressed("xin chao".charAt(i));
		}
		assertTrue(chat.active);
		assertEquals("xin chao", chat.chatInput.getText());
		MainCanvas.keyPressed[12] = true;
		MainCanvas.update();
		// The echo arrives on another thread, so this polls every 20 ms for up to about 2 s until
		// the tab holds at least two lines.
		for (int i = 0; i < 100 && ChatManager.getInstance().getCurrentTab().lines.size() < 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(1, chatLines());
		assertTrue(server.log.contains("chat Noi xin chao"));
		assertTrue(ChatManager.getInstance().getCurrentTab().lines.contains("c0xin chao"));
		assertEquals("xin chao", Actor.getInstance().chatMessage);

		// Waits before pressing the same key again. The log still shows one chat entry, so the
		// second press, with nothing typed, sent nothing.
		Thread.sleep(1000);
		MainCanvas.keyPressed[12] = true;
		MainCanvas.update();
		Thread.sleep(200);
		assertEquals(1, chatLines());

		MainCanvas.keyPressed[13] = true;
		MainCanvas.update();
		assertFalse(chat.active);
	}

	@Test
	public void anOpenTabAtItsEndStillFollowsOnceTheCapTrimsIt() {
		ChatTab tab = ChatManager.getInstance().getCurrentTab();
		GameScreen.getInstance().handleCommand(1, null);
		assertTrue(GameScreen.isChatOpen);
		// Thirty appends take the tab past 50 lines. The asserts check that it was trimmed to 50
		// and that chatScroll is 49, the last index.
		for (int i = 0; i < 30; i++) {
			tab.appendWithHeader("Noi", "dong " + i);
		}
		assertEquals(50, tab.lines.size());
		assertEquals(49, GameScreen.chatScroll);
		GameScreen.getInstance().handleCommand(1, null);
	}
}
