/*
 * Two tests share one logged-in character on one map. The first kills mob 1 with fire presses and
 * sees it come back after a server tick. The second lets mob 3 shoot the character, kills it
 * through the server's stored hp and revives it with fire.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/**
 * Mobs, skills and attacks through the server stand-in.
 */
public class CombatTest {
	private static GameServer server;

	@BeforeClass
	public static void enterMap() throws Exception {
		server = Headless.enterMap("chien", "Chien");
	}

	@AfterClass
	public static void stop() throws Exception {
		Headless.stop(server);
	}

	/**
	 * Runs n frames by hand, each updating the game and painting it off screen at 480 by 320, with
	 * a short sleep so server replies can arrive between frames.
	 */
	private static void frames(int n) throws InterruptedException {
		javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(480, 320);
		for (int i = 0; i < n; i++) {
			MainCanvas.update();
			MainCanvas.instance.paint(screen.getGraphics());
			Thread.sleep(5);
		}
	}

	@Test
	public void theNearestMobIsFocusedAttackedAndDiesThenComesBack() throws Exception {
		Actor me = Actor.getInstance();
		Mob first = GameScreen.findMob(1);
		Mob second = GameScreen.findMob(2);
		// 30 pixels left of mob 1 on its row, so the first frames focus that mob.
		me.posX = first.x - 30;
		me.posY = first.y;
		frames(3);
		assertSame(first, me.targetMob);

		// With no respawn delay, the single tick below brings mob 1 back at full hp.
		server.respawnDelay = 0;
		for (int round = 0; round < 20 && first.hp > 0; round++) {
			// Clearing the last use time lets each fire press use the skill again at once; the
			// loop runs at most 20 rounds.
			me.selectedSkill.lastUseTime = 0;
			MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
			frames(15);
			Thread.sleep(50);
		}
		assertTrue(server.log.contains("attack Chien 1 1"));
		assertEquals(0, first.hp);
		frames(10);
		assertEquals(0, first.status);
		assertNotSame(first, me.targetMob);
		assertTrue(GameScreen.questInfos.size() > 0);

		server.tick();
		Thread.sleep(200);
		assertEquals(first.maxHp, first.hp);
		assertTrue(first.status != 0);
		assertTrue(second.hp > 0);
	}

	@Test
	public void aMobShootsTheCharacterNearItWhichDiesAndRevivesFromTheMenu() throws Exception {
		Actor me = Actor.getInstance();
		Mob wolf = GameScreen.findMob(3);
		me.posX = wolf.x - 20;
		frames(2);
		GameServer.Character stored = (GameServer.Character) server.characters.get("chien");
		stored.x = me.posX;
		int hp = me.hp;
		server.tick();
		for (int i = 0; i < 60 && me.hp == hp; i++) {
			frames(1);
			Thread.sleep(10);
		}
		assertTrue("the shot landed", me.hp < hp);

		// At 1 hp the next tick's shot kills the character; the test then expects state 14, and
		// state 1 after the revive.
		stored.hp = 1;
		server.tick();
		Thread.sleep(200);
		frames(1);
		assertEquals(14, me.state);
		// Log entries from this index on are the only ones the reviving fire could have caused.
		int attacks = server.log.size();
		me.selectedSkill.lastUseTime = 0;
		MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
		frames(1);
		for (int i = 0; i < 50 && me.state == 14; i++) {
			Thread.sleep(20);
		}
		assertEquals(1, me.state);
		assertEquals(stored.maxHp, me.hp);
		// the fire that revived did not also attack
		frames(20);
		Thread.sleep(100);
		for (int i = attacks; i < server.log.size(); i++) {
			assertTrue(server.log.get(i).toString(), !server.log.get(i).toString().startsWith("attack"));
		}
	}
}
