/*
 * One test walks through the panel. It checks the starting bag, runs command 10 and checks the new
 * slot order on both client and server. It then equips and unequips the sword with keys, moves it
 * to the box with command 11 and uses a potion.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/**
 * The bag, box and body through the server stand-in, from the inventory panel.
 */
public class InventoryTest {
	private static GameServer server;

	@BeforeClass
	public static void enterMap() throws Exception {
		server = Headless.enterMap("tui", "Tui");
	}

	@AfterClass
	public static void stop() throws Exception {
		Headless.stop(server);
	}

	/**
	 * Polls for the server's log line for up to about two seconds, then waits 100 ms more so the
	 * reply has reached the client before the client's state is checked.
	 */
	private static void waitFor(String logLine) throws InterruptedException {
		for (int i = 0; i < 100 && !server.log.contains(logLine); i++) {
			Thread.sleep(20);
		}
		assertTrue(logLine, server.log.contains(logLine));
		Thread.sleep(100);
	}

	/**
	 * Marks a key index as pressed and runs one frame, skipping the key code mapping the canvas
	 * does.
	 */
	private static void key(int index) {
		MainCanvas.keyPressed[index] = true;
		MainCanvas.update();
	}

	@Test
	public void sortMoveUseAndCount() throws Exception {
		Actor me = Actor.getInstance();
		assertEquals(5, Actor.countItem(0));
		assertEquals("Kiếm gỗ", Actor.findItem(3).template.name);
		assertEquals(16, Actor.countFreeBagSlots());

		InventoryView view = GameScreen.view();
		view.open();
		view.handleCommand(10, null);
		assertEquals(5, me.bag[0].quantity);
		assertEquals(3, me.bag[1].template.id);
		assertEquals(1, me.bag[2].template.id);
		assertNull(me.bag[3]);
		GameServer.Character stored = (GameServer.Character) server.characters.get("tui");
		Thread.sleep(200);
		assertEquals(5, stored.bag[0][1]);

		// the sword (bag slot 1) onto the body and off again, then into the box
		key(8);
		key(14);
		waitFor("equip Kiếm gỗ");
		assertEquals(3, me.body[1].template.id);
		assertNull(me.bag[1]);
		key(6);
		key(6);
		key(14);
		waitFor("unequip 1");
		assertNull(me.body[1]);
		assertEquals(3, me.bag[1].template.id);
		key(4);
		key(4);
		view.handleCommand(11, null);
		waitFor("move item 1 0");
		assertNull(me.bag[1]);
		assertEquals(3, me.box[0].template.id);
		assertEquals(18, Actor.countFreeBagSlots());

		// From 20 hp, using the item in slot 0 must leave 70 hp and four potions in that slot.
		stored.hp = 20;
		Service.getInstance().useItem(0);
		waitFor("use Bình máu");
		assertEquals(70, me.hp);
		assertEquals(4, me.bag[0].quantity);
	}
}
