/*
 * Drives the main menu and its views through Phone. The tests check the level pages and their drag
 * scrolling, the About text with its store link, and that exit ends the game and its threads. The
 * y constants are the centres of the main menu items, tapped at x 180.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenusTest {

	static final int NEW_GAME_Y = 387;
	static final int ABOUT_Y = 449;
	static final int EXIT_Y = 512;

	@Test
	public void levelsMenuHasEightPagesOfLockedLevelsThatScrollByDrag() throws Exception {
		Phone.start("memory");
		Phone.tap(180, NEW_GAME_Y);
		Phone.waitFor("views.MenuLevels");
		final Object levels = Phone.current();

		int buttons = 0;
		// Counts only level buttons; the items may hold other kinds of item.
		for (Object item : (Vector) Phone.get(levels, "items")) {
			buttons += item.getClass().getName().equals("views.components.LevelItem") ? 1 : 0;
		}
		assertEquals(160, buttons);
		assertEquals("1", GameTest.openLevels());
		// (137, 196) is the centre of the second button on the first page, and a locked level has
		// the 0x202020 lock at its centre.
		assertEquals("level 2 shows the lock", 0x202020, Phone.pixel(96 + 41, 155 + 41));

		Phone.tap(96 + 41, 155 + 41);
		assertEquals("a locked level ignores the tap", "views.MenuLevels", Phone.shown());

		// A 60-pixel drag is too short to turn the page, so the offset goes back to 0; the
		// 150-pixel drag below turns it to 360.
		Phone.drag(300, 130, 240, 130);
		Phone.pause(300);
		assertEquals("a short drag snaps back", 0, Phone.call(levels, "getOffset"));

		Phone.drag(300, 130, 150, 130);
		Phone.waitUntil("the next page", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Integer.valueOf(360).equals(Phone.call(levels, "getOffset"));
			}
		});
		// The page marker index follows the page; the white pixel is the second marker dot near
		// the bottom right.
		assertEquals(1, Phone.get(levels, "markerPosition"));
		Phone.pause(100);
		assertEquals("the page marker moved", 0xFFFFFF, Phone.pixel(266 + 10 + 7, 612 + 7));
		// The first button on the second page is level 21, so a page holds 20 levels and 160
		// levels fill the eight pages.
		assertEquals("level 21 is on screen", 0x202020, Phone.pixel(9 + 41, 155 + 41));

		Phone.tap(50, 622);
		Phone.waitFor("views.MenuMain");
	}

	@Test
	public void aboutFadesInTheTextAndTheStoreLinkAsksThePhoneToOpenIt() throws Exception {
		final StringBuffer requests = new StringBuffer();
		// The listener collects the emulator's message texts; the test waits for the store address
		// to appear among them after the link is tapped.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.append(text);
			}
		});
		Phone.start("memory");
		Phone.tap(180, ABOUT_Y);
		Phone.waitFor("views.About");
		final Object store = Phone.get(Phone.current(), "store");
		Phone.waitUntil("the text has faded in", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !(Boolean) Phone.call(store, "isHidden");
			}
		});
		assertEquals("1.0.0", MIDletBridge.getCurrentMIDlet().getAppProperty("MIDlet-Version"));
		int[] screen = Phone.screen();
		// The pixel at (300, 300) must be neither the plain menu background colour nor black.
		assertTrue("the background is dimmed", screen[300 * 360 + 300] != 0x203060 && screen[300 * 360 + 300] != 0);
		boolean text = false;
		for (int x = 12; x < 150; x++) {
			text |= screen[32 * 360 + x] == 0xFFFFFF;
		}
		assertTrue("the title line is written", text);

		int x = (Integer) Phone.call(store, "getX");
		int y = (Integer) Phone.call(store, "getY");
		assertTrue("the link follows \"in the \"", x > 12);
		Phone.tap(x + 5, y + 5);
		Phone.waitUntil("the phone was asked to open the store", new Callable<Boolean>() {
			public Boolean call() {
				return requests.indexOf("http://store.ovi.com/content/254290") >= 0;
			}
		});

		Phone.tap(50, 622);
		Phone.waitFor("views.MenuMain");
	}

	@Test
	public void exitEndsTheMidletAndItsThreads() throws Exception {
		Object game = Phone.start("memory");
		Phone.playLevelOne();
		// Both singletons are fetched while the game runs, because instance loads classes through
		// the current MIDlet's class loader, and after exit the current MIDlet is the launcher.
		final Thread world = (Thread) Phone.instance("gameobjects.GameWorld");
		final Thread state = (Thread) Phone.instance("main.GameState");
		Phone.tap(23, 23);
		Phone.waitFor("views.MenuMain");
		Phone.tap(180, EXIT_Y);
		Phone.waitUntil("the game has ended", new Callable<Boolean>() {
			public Boolean call() {
				return MIDletBridge.getCurrentMIDlet() instanceof Launcher;
			}
		});
		assertFalse(MIDletBridge.getCurrentMIDlet() == game);
		Phone.waitUntil("the world and state threads have ended", new Callable<Boolean>() {
			public Boolean call() {
				return !world.isAlive() && !state.isAlive();
			}
		});
	}
}
