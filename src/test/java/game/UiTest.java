/*
 * Checks two statically held UI parts: a Ticker message that stays until enough update calls pass,
 * and a TouchPad that turns MainCanvas pointer events into held direction keys only after
 * updateJoystick runs.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UiTest {
	@Test
	public void aQueuedMessageShowsThenLeavesAfterItsTime() throws Exception {
		Headless.setUp();
		Ticker.init();
		Ticker.show("Máy chủ bảo trì lúc 10 giờ");
		assertFalse(Ticker.isIdle());
		int ticks = 0;
		// The cap of 1000 makes a ticker that never goes idle fail the assert instead of hanging.
		while (!Ticker.isIdle() && ticks < 1000) {
			Ticker.update();
			ticks++;
		}
		assertTrue(Ticker.isIdle());
		assertTrue("it held for its 20 ticks", ticks > 20);
	}

	@Test
	public void aDragFromTheLowerLeftHoldsTheDirectionTheDeadZoneAndReleaseLetItGo() throws Exception {
		Headless.start();
		TouchPad pad = new TouchPad();
		// Touches 30 px from the left and bottom edges, inside the steering zone.
		int x = 30, y = MainCanvas.screenHeight - 30;
		MainCanvas.instance.pointerPressed(x, y);
		pad.updateJoystick();
		for (int i = 1; i <= 4; i++) {
			// Four 6 px drags end 24 px right of the anchor, enough to hold key 6 but not 4.
			MainCanvas.instance.pointerDragged(x + 6 * i, y);
		}
		pad.updateJoystick();
		assertTrue(MainCanvas.keyHold[6]);
		assertFalse(MainCanvas.keyHold[4]);
		// back to the anchor while still touching: the dead zone lets the direction go
		MainCanvas.instance.pointerDragged(x + 2, y);
		pad.updateJoystick();
		assertFalse(MainCanvas.keyHold[6]);
		MainCanvas.instance.pointerReleased(x + 24, y);
		MainCanvas.update();
		pad.updateJoystick();
		assertFalse(MainCanvas.keyHold[6]);

		// a drag that starts outside the zone steers nothing
		MainCanvas.instance.pointerPressed(MainCanvas.screenWidth - 10, 10);
		MainCanvas.instance.pointerDragged(MainCanvas.screenWidth - 40, 10);
		pad.updateJoystick();
		assertFalse(MainCanvas.keyHold[4]);
	}
}
