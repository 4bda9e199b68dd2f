/*
 * Plays whole levels through Phone on a 360 by 640 screen and reads game objects by reflection.
 * The tests solve a level and go on to the next one, pause and resume without losing ball
 * positions, check unlock codes, and reach the final scene. The static helpers are shared with
 * other test classes.
 */
package play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletTimer;

public class GameTest {

	@Test
	public void solvingFadesShowsTheBlinkingHintAndATapStartsTheNextLevel() throws Exception {
		Phone.start("memory");
		Phone.playLevelOne();
		Phone.solve();
		// The view is held in a final local so the callable checks this game view even if the
		// current display changes.
		final Object view = Phone.current();
		Phone.waitUntil("the solved info", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (Boolean) Phone.get(view, "showSolvedInfo");
			}
		});
		Object state = Phone.instance("main.GameState");
		assertTrue((Boolean) Phone.call(state, "isSolved"));
		Phone.pause(600);
		int[] screen = Phone.screen();
		// Screen pixels are indexed y * 360 + x, so this is (330, 600); after the fade it must be
		// close to black.
		assertTrue("faded", (screen[600 * 360 + 330] & 0xFFFFFF) < 0x202020);
		assertEquals("\"Level 1 is solved\" is written", 0xFFFFFF, screen[310 * 360 + 180]);
		boolean hintShown = false;
		boolean hintHidden = false;
		// Forty samples 50 ms apart cover about two seconds, so a blinking hint must show up in at
		// least one frame and be missing from another. It counts as shown when the blue channel
		// tops 150 anywhere in the band x 100 to 259, y 612 to 623.
		for (int i = 0; i < 40; i++) {
			int[] now = Phone.screen();
			boolean hint = false;
			for (int x = 100; x < 260; x++) {
				for (int y = 612; y < 624; y++) {
					hint |= (now[y * 360 + x] & 0xFF) > 150;
				}
			}
			hintShown |= hint;
			hintHidden |= !hint;
			Phone.pause(50);
		}
		assertTrue("the hint blinks", hintShown && hintHidden);

		Phone.tap(180, 320);
		Phone.waitForLevel();
		assertEquals(2, Phone.call(state, "getLevel"));
		assertFalse((Boolean) Phone.call(state, "isSolved"));
	}

	@Test
	public void pauseByButtonOrByThePhoneOnALevelReachedBySolvingKeepsTheSameBalls() throws Exception {
		Phone.start("memory");
		Phone.playLevelOne();
		Phone.solve();
		waitForTapToContinue();
		Phone.tap(180, 320);
		Phone.waitForLevel();
		// A small move of the first ball gives level 2 a dropped position to save, and the level
		// must still be unsolved afterwards.
		int[] ball = Phone.balls()[0];
		Phone.move(ball[0], ball[1], ball[0] + 6, ball[1]);
		assertFalse((Boolean) Phone.call(Phone.instance("main.GameState"), "isSolved"));
		int[][] balls = Phone.balls();

		// The button at the top-left corner leaves the level for the main menu.
		Phone.tap(23, 23);
		Phone.waitFor("views.MenuMain");
		assertContinues(2, balls);
		Phone.pause(500);
		// After half a second only one MIDlet timer thread may still be alive.
		assertEquals("live MIDlet timer threads", 1, timerThreads());

		// as on an incoming call: the phone pauses the game and resumes it
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		// After the resume the game view is shown again with the same ball positions.
		Phone.pause(200);
		assertEquals("views.GameView", Phone.shown());
		assertArrayEquals(balls, Phone.balls());
	}

	@Test
	public void theUnlockCodeOfALevelOpensEveryLevelUpToItAndAWrongOneNothing() throws Exception {
		Phone.start("memory");
		// This is the "new game" item, the same y as MenusTest.NEW_GAME_Y.
		Phone.tap(180, 387);
		Phone.waitFor("views.MenuLevels");
		Phone.type("1234567");
		assertEquals("1", openLevels());
		// For level 5: 25 XOR 586 is 595 and 5 XOR 586 is 591, so the typed code is "0595591",
		// after which levels 1 to 6 are open.
		Phone.type(unlockCode(5));
		assertEquals("123456", openLevels());
	}

	@Test
	public void afterTheLastLevelTheFinalSceneShowsWithWorkingButtons() throws Exception {
		Phone.start("memory");
		Phone.tap(180, 387);
		Phone.waitFor("views.MenuLevels");
		Phone.type(unlockCode(159));
		final Object levels = Phone.current();
		// Each 150-pixel leftward drag turns one page, and the offset grows by the 360-pixel
		// screen width, up to 7 * 360 on the eighth page.
		for (int page = 1; page < 8; page++) {
			final Integer offset = Integer.valueOf(page * 360);
			Phone.drag(300, 130, 150, 130);
			Phone.waitUntil("page " + page, new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return offset.equals(Phone.call(levels, "getOffset"));
				}
			});
		}
		// The centre of the button 82 pixels wide at (270, 503) on the last page, which opens
		// level 160.
		Phone.tap(270 + 41, 503 + 41);
		Phone.waitForLevel();
		assertEquals(160, Phone.call(Phone.instance("main.GameState"), "getLevel"));
		Phone.solve();
		waitForTapToContinue();
		Phone.tap(180, 320);
		Phone.waitFor("views.Success");

		// From the final scene, this button opens About; (50, 622) goes back to the main menu,
		// whose continue item reopens the solved last level. Tapping on from there leads to the
		// final scene again, and its left button returns to the menu.
		Phone.tap(266 + 43, 608 + 14);
		Phone.waitFor("views.About");
		Phone.tap(50, 622);
		Phone.waitFor("views.MenuMain");
		Phone.tap(180, 263);
		waitForTapToContinue();
		Phone.tap(180, 320);
		Phone.waitFor("views.Success");
		Phone.tap(9 + 43, 608 + 14);
		Phone.waitFor("views.MenuMain");
	}

	/** "continue" shows in the main menu and resumes the level with these balls. */
	static void assertContinues(int level, int[][] balls) throws Exception {
		assertFalse("continue shows", (Boolean) Phone.call(Phone.get(Phone.current(), "continueItem"), "isHidden"));
		Phone.tap(180, 263);
		Phone.waitForLevel();
		assertEquals(level, Phone.call(Phone.instance("main.GameState"), "getLevel"));
		assertArrayEquals(balls, Phone.balls());
	}

	/** Timer threads of the running game that are still alive. */
	static int timerThreads() throws Exception {
		// MIDletTimer keeps a static map from MIDlet context to that MIDlet's timers; this reads
		// the current game's inner map and counts timers whose thread is alive.
		Map timers = (Map) ((Map) Phone.get(MIDletTimer.class, "midlets")).get(MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet()));
		int alive = 0;
		// The loop walks a copy of the keys, so timers that end during the count do not change the
		// collection being iterated.
		for (Object timer : new ArrayList(timers.keySet())) {
			if (((Thread) Phone.get(timer, "thread")).isAlive()) {
				alive++;
			}
		}
		return alive;
	}

	static void waitForTapToContinue() throws Exception {
		Phone.waitFor("views.GameView");
		final Object view = Phone.current();
		Phone.waitUntil("tap to continue", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (Boolean) Phone.get(view, "tapToNextLevel");
			}
		});
	}

	/** The four check digits, then the level's three digits, as MenuLevels checks them. */
	static String unlockCode(int level) {
		// %04d and %03d pad with zeros, so the check part is always four digits and the level part
		// three; levels up to 999 fit.
		return String.format("%04d%03d", ((level * level) ^ 586) % 9999, level ^ 586);
	}

	static String openLevels() throws Exception {
		StringBuilder open = new StringBuilder();
		// Only level buttons count, and their numbers are joined with no separator, so "12" means
		// levels 1 and 2 are open.
		for (Object item : (Vector) Phone.get(Phone.current(), "items")) {
			if (item.getClass().getName().equals("views.components.LevelItem") && !(Boolean) Phone.call(item, "isLocked")) {
				open.append(Phone.call(item, "getLevel"));
			}
		}
		return open.toString();
	}
}
