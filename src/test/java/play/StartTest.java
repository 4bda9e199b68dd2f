/*
 * Checks how the game starts: the splash shows for at least 1.5 s before the main menu, a fresh
 * start hides continue, and level 1 is still open when the record store folder cannot be created.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashShowsAtLeastOneAndAHalfSecondsThenTheMenuWithoutContinue() throws Exception {
		long started = System.currentTimeMillis();
		Phone.launch("memory");
		Phone.waitFor("views.Splash");
		// The splash must still be shown once its menu-coloured background is drawn.
		Phone.waitUntil("the splash shows the menu background", new Callable<Boolean>() {
			public Boolean call() {
				return Phone.near(0x203060, Phone.pixel(180, 100));
			}
		});
		assertEquals("views.Splash", Phone.shown());
		Phone.waitFor("views.MenuMain");
		// Timed from launch, so the 1.5 s includes the emulator start.
		assertTrue(System.currentTimeMillis() - started >= 1500);

		Vector items = (Vector) Phone.get(Phone.current(), "items");
		StringBuilder shown = new StringBuilder();
		for (Object item : items) {
			// Only the visible items' texts are joined, each followed by "|", so a shown continue
			// item would add a fourth entry.
			if (!(Boolean) Phone.call(item, "isHidden")) {
				shown.append(Phone.get(item, "text")).append('|');
			}
		}
		assertEquals("new game|about|exit|", shown.toString());
	}

	@Test
	public void theGameStartsWithLevelOneOpenWhenThePhoneCannotCreateItsRecordStore() throws Exception {
		Phone.deleteStore();
		Phone.STORE.mkdirs();
		// a file where the game's record store folder goes
		new File(Phone.STORE, "suite-Net Puzzle").createNewFile();
		Phone.start("file");
		Phone.tap(180, MenusTest.NEW_GAME_Y);
		Phone.waitFor("views.MenuLevels");
		// Without a usable store, only level 1 is open.
		assertEquals("1", GameTest.openLevels());
	}
}
