/*
 * Each test starts the game on the file record store, plays, then starts it again, and checks that
 * the second run sees what the first one saved.
 */
package play;

import static org.junit.Assert.assertEquals;
import static play.GameTest.assertContinues;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/** Closes the game and starts it again on MicroEmulator's file record store. */
public class RestartTest {

	/**
	 * Clearing the store before each test keeps progress saved by other tests out of the results.
	 */
	@Before
	public void freshStore() {
		Phone.deleteStore();
	}

	@Test
	public void solvingALevelUnlocksTheNextOneForGood() throws Exception {
		Phone.start("file");
		Phone.playLevelOne();
		Phone.solve();
		final Object state = Phone.instance("main.GameState");
		Phone.waitUntil("solved", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (Boolean) Phone.call(state, "isSolved");
			}
		});

		// The second start must read the unlock of level 2 back from the file store, so levels 1
		// and 2 are open.
		Phone.start("file");
		Phone.tap(180, 387);
		Phone.waitFor("views.MenuLevels");
		assertEquals("12", GameTest.openLevels());
	}

	@Test
	public void everyDropIsSavedAndContinueResumesItAfterARestart() throws Exception {
		Phone.start("file");
		Phone.playLevelOne();
		int[] ball = Phone.balls()[0];
		// A single drop with no return to the menu must already be saved for continue to restore
		// it.
		Phone.move(ball[0], ball[1], ball[0] + 6, ball[1] - 4);
		int[][] balls = Phone.balls();

		Phone.start("file");
		assertContinues(1, balls);
	}
}
