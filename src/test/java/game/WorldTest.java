package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * The character on a map built here: walls stop it; its readers read what a message holds.
 */
public class WorldTest {
	/**
	 * A map of 40 x 12 tiles: ground along row 10 and a wall (tiles flagged 4 and 8) across
	 * column 8 above it.
	 */
	private static void loadMap() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// Map id 5, then the zone byte and a zero byte, ahead of the width and height, as
		// GameServer.mapData lays them out.
		o.writeShort(5);
		o.writeByte(0);
		o.writeByte(0);
		o.writeShort(40);
		o.writeShort(12);
		for (int r = 0; r < 12; r++) {
			for (int c = 0; c < 40; c++) {
				o.writeShort(r >= 10 ? 2 : c == 8 ? 4 | 8 : 0);
			}
		}
		o.writeByte(0);
		// Tiles are 24 px, so the wall in column 8 starts at x 192.
		TileMap.loadMap(new Message((byte) 13, b.toByteArray()));
	}

	@Test
	public void walkingRightStopsAtAWall() throws Exception {
		Headless.start();
		loadMap();
		assertEquals(5, TileMap.mapId);
		Actor me = Actor.getInstance();
		me.posX = 120;
		me.posY = 240;
		me.state = 1;
		me.baseWidth = 4;
		me.job = new Job(0);
		me.bag = new Item[4];
		me.box = new Item[4];
		me.body = new Item[16];
		GameScreen.getInstance().onEnter();
		for (int t = 0; t < 40; t++) {
			MainCanvas.keyHold[6] = true;
			MainCanvas.update();
		}
		// Starting at x 120, forty frames of holding right must get past 150 but stop short of the
		// wall at 192.
		assertTrue("stopped at " + me.posX, me.posX > 150 && me.posX < 8 * 24);
	}

	@Test
	public void readParamTakesSpeedAndMaximaFromTheMessage() throws Exception {
		Headless.setUp();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// readParam reads a byte into baseWidth, then the int max HP and the int max MP.
		o.writeByte(7);
		o.writeInt(300);
		o.writeInt(150);
		Actor a = new Actor();
		a.readParam(new Message((byte) 0, b.toByteArray()));
		assertEquals(7, a.baseWidth);
		assertEquals(300, a.maxHp);
		assertEquals(150, a.maxMp);
	}
}
