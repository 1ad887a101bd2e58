package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/**
 * The automation tasks' turns on the world the stand-in sends, and the waits they rest on.
 */
public class TaskTest {
	private static GameServer server;

	@BeforeClass
	public static void enterMap() throws Exception {
		server = Headless.enterMap("tac", "Tac");
	}

	@AfterClass
	public static void stop() throws Exception {
		Headless.stop(server);
	}

	@Test
	public void massacreGoesForTheChosenTemplateAndNotANearerOne() throws Exception {
		Actor me = Actor.getInstance();
		Mob rabbit = GameScreen.findMob(1);
		Mob wolf = GameScreen.findMob(3);
		me.posX = rabbit.x - 20;
		me.posY = rabbit.y;
		me.state = 1;
		MassacreTask task = new MassacreTask();
		task.setup(wolf.templateId, TileMap.mapId, TileMap.currentZoneId);
		assertEquals("Tàn sát Sói", task.toString());
		task.update();
		assertEquals(wolf.mobId, task.targetId);
		assertNotNull(me.moveTarget);
		assertTrue(me.moveTarget.x > rabbit.x);

		me.moveTarget = null;
		me.posX = wolf.x - 30;
		task.update();
		assertSame(wolf, me.targetItem);
		assertNotNull(me.currentAttack);
	}

	@Test
	public void autoFightRevivesFirstAndWalksBackWhenNothingIsLeft() throws Exception {
		Actor me = Actor.getInstance();
		me.posX = 150;
		me.state = 1;
		AutoFightTask task = new AutoFightTask();
		task.reset();
		assertEquals("Tự đánh", task.toString());

		me.animFrame = 0;
		task.update();
		for (int i = 0; i < 50 && !server.log.contains("respawn Tac"); i++) {
			Thread.sleep(20);
		}
		assertTrue(server.log.contains("respawn Tac"));

		me.animFrame = 100;
		me.currentAttack = null;
		for (int i = 0; i < GameScreen.mobs.size(); i++) {
			((Mob) GameScreen.mobs.elementAt(i)).status = 0;
		}
		me.posX = 400;
		me.moveTarget = null;
		task.update();
		assertNotNull(me.moveTarget);
		assertEquals(150, me.moveTarget.x);
	}

	@Test
	public void autoQuest10TakesItsQuestFromTheNpcAndStopsAtItsLastTaskId() throws Exception {
		Actor me = Actor.getInstance();
		me.animFrame = 100;
		me.boardView = null;
		AutoQuest10 task = new AutoQuest10();
		assertEquals("Auto Nhiệm Vụ 10", task.toString());
		task.update();
		assertTrue(server.log.contains("confirm 0 0"));
		for (int i = 0; i < 100 && me.boardView == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(me.boardView);
		assertEquals(0, me.boardView.index);

		TaskManager.currentTask = task;
		me.bonus = 9;
		task.update();
		assertEquals(null, TaskManager.currentTask);
	}

	@Test
	public void waitSignalsEndsOnItsNotifyAndElseAfterItsTime() throws Exception {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				WaitSignals.notifyBriefly();
			}
		}.start();
		long start = System.currentTimeMillis();
		assertTrue(WaitSignals.waitBriefly());
		assertTrue(System.currentTimeMillis() - start < 450);
		assertFalse(WaitSignals.waitBriefly());
	}
}
