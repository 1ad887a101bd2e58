/*
 * Enters one map as one character on a headless game server, shared by every test, and stops the
 * server after the class. Each test builds an automation task, runs it by calling update directly
 * or through the game loop, and checks the Actor singleton, TaskManager and the server log. State
 * carries over between tests: the actor singleton, the server's stored character and the current
 * map. One test therefore changes back to map 0 and waits for its mobs before it ends. The last
 * test checks WaitSignals' brief wait across threads.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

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
		// The player stands 20 left of the rabbit, so the rabbit is nearer than the wolf. The task
		// must still choose the wolf's template, and a move target to the right of the rabbit
		// shows it walks past it.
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
		// Thirty units from the wolf, the next update locks onto it as the target mob and starts
		// an attack instead of moving.
		me.posX = wolf.x - 30;
		task.update();
		assertSame(wolf, me.targetMob);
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

		// With hp 0 the first update asks to respawn. The request is handled on another thread, so
		// the test polls the log for up to about 1 s.
		me.hp = 0;
		task.update();
		for (int i = 0; i < 50 && !server.log.contains("respawn Tac"); i++) {
			Thread.sleep(20);
		}
		assertTrue(server.log.contains("respawn Tac"));

		me.hp = 100;
		me.currentAttack = null;
		// Setting every mob's status to 0 leaves nothing to fight. The task then walks back to x
		// 150, the position the actor had when reset was called.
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
		me.hp = 100;
		me.currentQuest = null;
		AutoQuest10 task = new AutoQuest10();
		assertEquals("Auto Nhiệm Vụ 10", task.toString());
		// With no current quest, update sends "confirm 0 0" to the NPC. The quest comes back on
		// another thread, so the test polls for up to about 2 s.
		task.update();
		assertTrue(server.log.contains("confirm 0 0"));
		for (int i = 0; i < 100 && me.currentQuest == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(me.currentQuest);
		assertEquals(0, me.currentQuest.index);

		TaskManager.currentTask = task;
		// A taskId of 9 makes update clear TaskManager.currentTask, so the automation ends there.
		me.taskId = 9;
		task.update();
		assertEquals(null, TaskManager.currentTask);
	}

	@Test
	public void autoQuest10MovesFromTask2ToTask3ByTheUseAndTheHuntOnMap22() throws Exception {
		// Sets the server's stored character to task 2, step 0. The selectMenu call then makes the
		// client receive it, and the loop waits until the client's taskId is 2.
		GameServer.Character stored = (GameServer.Character) server.characters.get("tac");
		stored.taskId = 2;
		stored.step = 0;
		stored.onQuest = true;
		Actor me = Actor.getInstance();
		me.hp = 100;
		me.state = 1;
		Service.getInstance().selectMenu(1, 0, 0);
		for (int i = 0; i < 100 && me.taskId != 2; i++) {
			Thread.sleep(20);
		}
		TaskManager.setTask(new AutoQuest10());
		Image screen = Image.createImage(480, 320);
		// Runs the full game loop, update plus paint into a 480×320 image, every 10 ms for up to
		// 3000 rounds, until the server moves the character past task 2.
		for (int i = 0; i < 3000 && stored.taskId == 2; i++) {
			MainCanvas.update();
			MainCanvas.instance.paint(screen.getGraphics());
			Thread.sleep(10);
		}
		// The task is stopped before the asserts, so a failed assert cannot leave it running into
		// later tests.
		TaskManager.stop();
		assertTrue(server.log.contains("step 2 1"));
		assertTrue(server.log.contains("map 22 0"));
		assertTrue(server.log.contains("step 2 2"));
		assertEquals(3, stored.taskId);
	}

	@Test
	public void restoreTaskWithNothingSavedKeepsTheCurrentTask() {
		// Stopping first leaves nothing saved, so restoreTask must keep the task it finds.
		TaskManager.stop();
		AutoTask task = new AutoFightTask();
		TaskManager.currentTask = task;
		TaskManager.restoreTask();
		assertSame(task, TaskManager.currentTask);
		TaskManager.stop();
	}

	@Test
	public void theBeastNoticeHandsAFollowersStanimaOverToTheBeastHunt() throws Exception {
		Actor me = Actor.getInstance();
		StanimaTask stanima = new StanimaTask();
		stanima.start(0, 5, 0, false, false);
		TaskManager.currentTask = stanima;
		// Builds a party message field by field: the byte 2, the leader's id 999 and name, then
		// this character's own id and name. Handling it must record the leader name and two
		// members.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2);
		o.writeInt(999);
		o.writeUTF("Truong");
		o.writeInt(me.charId);
		o.writeUTF(me.charName);
		MessageHandler.getInstance().onMessage(new Message(MessageHandler.PARTY, b.toByteArray()));
		assertEquals("Truong", TaskManager.leaderName);
		assertEquals(2, GameScreen.partyMembers.size());

		b = new ByteArrayOutputStream();
		// Handling this server notice must replace the following Stanima task with a
		// BeastHuntTask.
		new DataOutputStream(b).writeUTF("Thần thú đã xuất hiện tại Rừng Kappa");
		MessageHandler.getInstance().onMessage(new Message(MessageHandler.SERVER_MESSAGE, b.toByteArray()));
		assertTrue(TaskManager.currentTask instanceof BeastHuntTask);
		// no town known yet: the hunt stays on this map
		TaskManager.currentTask.update();
		// With no town known, the log has no "map -1 0" entry, so no map change was requested.
		assertFalse(server.log.contains("map -1 0"));
		TaskManager.stop();
		// back to the map the other tests stand on
		Service.getInstance().requestChangeMap(0, 0);
		for (int i = 0; i < 100 && (TileMap.mapId != 0 || GameScreen.mobs.size() < 5); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void waitSignalsEndsOnItsNotifyAndElseAfterItsTime() throws Exception {
		// A second thread calls notifyBriefly after 100 ms. The wait must return true well before
		// its 500 ms timeout. The second waitBriefly has no notifier, so it runs out and returns
		// false.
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
		// another pair's notify wakes the shared lock but does not end this wait as notified
		new Thread() {
			public void run() {
				// This thread blocks in waitForDialog, so the notifyDialog 100 ms later has a
				// waiter to wake while the brief wait below is also waiting.
				WaitSignals.waitForDialog();
			}
		}.start();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				WaitSignals.notifyDialog();
			}
		}.start();
		assertFalse(WaitSignals.waitBriefly());
	}
}
