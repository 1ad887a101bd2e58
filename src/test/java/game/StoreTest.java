/*
 * Checks three kinds of stored client state: the name list must keep its contents through a reload
 * after adds and a remove, the auto-play settings written by saveAutoSettings must come back
 * through loadAutoSettings, and InfoData must turn comma-separated clan log lines into coloured
 * text lines.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoreTest {
	@Test
	public void aNameAddedTwiceIsStoredOnceAndSurvivesAReload() throws Exception {
		Headless.setUp();
		NameListStore.load();
		// Clearing after the load drops names left from earlier runs, so the count of 2 holds.
		NameListStore.clearAll();
		NameListStore.add("Kiem01");
		// A duplicate add; the size check expects one stored copy.
		NameListStore.add("Kiem01");
		NameListStore.add("Dao02");
		// Reloading makes the checks test what was stored, not what is in memory.
		NameListStore.load();
		assertEquals(2, NameListStore.listNumbered().size());
		assertEquals("0. Kiem01", NameListStore.listNumbered().elementAt(0));
		NameListStore.remove("Kiem01");
		NameListStore.load();
		assertFalse(NameListStore.contains("Kiem01"));
		assertTrue(NameListStore.contains("Dao02"));
	}

	@Test
	public void saveAutoThenLoadAutoGivesBackTheSettings() throws Exception {
		Headless.setUp();
		Actor.godMode = true;
		Actor.autoHeal = false;
		Actor.combatMode = 35;
		AutoConfig.keepList = new short[] { 7 };
		AutoConfig.itemIds.removeAllElements();
		AutoConfig.itemCounts.removeAllElements();
		AutoConfig.itemIds.addElement(new Integer(12));
		AutoConfig.itemCounts.addElement(new Integer(3));
		Actor.saveAutoSettings();
		// Changing the values after the save means the asserts can only pass if load reads them
		// back.
		Actor.godMode = false;
		Actor.autoHeal = true;
		Actor.combatMode = 80;
		Actor.loadAutoSettings();
		assertTrue(Actor.godMode);
		assertFalse(Actor.autoHeal);
		assertEquals(35, Actor.combatMode);
		// a second load and save keep one kept id and one counted item, with no 0 id added
		Actor.loadAutoSettings();
		Actor.saveAutoSettings();
		Actor.loadAutoSettings();
		assertEquals(1, AutoConfig.itemIds.size());
		int kept = 0;
		// Negative entries in keepList are not counted, so exactly one real kept id must remain.
		for (int i = 0; i < AutoConfig.keepList.length; i++) {
			kept += AutoConfig.keepList[i] >= 0 ? 1 : 0;
		}
		assertEquals(1, kept);
	}

	@Test
	public void eachKindOfClanLogLineGetsItsColourAndText() {
		InfoData info = new InfoData();
		// The blank input line gives no output, since Ha lands at index 2. Amounts gain dot
		// separators, so 3000000 becomes 3.000.000.
		info.parseLines("Nam,0,1500,10:00\nLan,1,20,11:00\n\nHa,2,3000000,12:00\nbroken line");
		String[] lines = StringUtil.split(info.bodyText, "\n");
		assertEquals("c0Nam góp 1.500 lúc 10:00", lines[0]);
		assertEquals("c1Lan rút 20 lúc 11:00", lines[1]);
		assertEquals("c2Ha nhận 3.000.000 lúc 12:00", lines[2]);
		// Index 3 is empty; no text from the malformed line shows up.
		assertEquals("", lines[3]);
	}
}
