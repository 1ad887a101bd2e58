package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TickerTest {
	@Test
	public void aQueuedMessageShowsThenLeavesAfterItsTime() throws Exception {
		Headless.setUp();
		Ticker.init();
		Ticker.show("Máy chủ bảo trì lúc 10 giờ");
		assertFalse(Ticker.isIdle());
		int ticks = 0;
		while (!Ticker.isIdle() && ticks < 1000) {
			Ticker.update();
			ticks++;
		}
		assertTrue(Ticker.isIdle());
		assertTrue("it held for its 20 ticks", ticks > 20);
	}
}
