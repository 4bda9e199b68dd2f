/*
 * Checks the first level as drawn and how dragging moves balls. The first test reads the screen
 * and the game world through Phone: the background, the level label, every ball's image, and the
 * red or green colour of crossing and non-crossing edges. It then tries drops the game must refuse
 * and one drag it must follow. The static helpers check that each edge's crossing flag matches a
 * crossing computed from screen positions.
 */
package play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import rules.LevelsFileTest;

public class PlayTest {

	@Test
	public void levelShowsAndDraggingMovesTheNearestBallWithinTheRules() throws Exception {
		Phone.start("memory");
		Phone.playLevelOne();
		assertEquals(1, Phone.call(Phone.instance("main.GameState"), "getLevel"));
		int[] screen = Phone.screen();
		// Sampled at (330, 600), with a tolerance of 8 per channel for compressed art.
		assertTrue("background under the help overlay", Phone.near(0x3D4A57, screen[600 * 360 + 330]));
		boolean label = false;
		for (int x = 48; x < 120; x++) {
			label |= screen[24 * 360 + x] == 0xFFFFFF;
		}
		assertTrue("the level label is written", label);
		int[][] balls = Phone.balls();
		// Each ball covers a box 54 wide and 56 high around its centre, and more than three
		// quarters of it, 2268 pixels, must match the ball colour.
		for (int[] ball : balls) {
			int covered = 0;
			for (int y = ball[1] - 28; y < ball[1] + 28; y++) {
				for (int x = ball[0] - 27; x < ball[0] + 27; x++) {
					covered += Phone.near(0xA39449, screen[y * 360 + x]) ? 1 : 0;
				}
			}
			assertTrue("the ball shows over the background", covered > 54 * 56 * 3 / 4);
		}
		assertCrossingsMarked();
		assertTrue("crossing edges are red", count(screen, true) > 0);
		assertTrue("other edges are green", count(screen, false) > 0);

		// out of the field, into the top-left corner, onto another ball: it stays
		final int[] ball = balls[0];
		// The four targets are near the left edge, near the bottom, the top-left corner and just
		// beside the second ball; after each move the first ball must be back where it was.
		int[][] refused = { { 5, 300 }, { 300, 630 }, { 30, 30 }, { balls[1][0] + 10, balls[1][1] } };
		for (int[] to : refused) {
			Phone.move(ball[0], ball[1], to[0], to[1]);
			assertArrayEquals(ball, Phone.balls()[0]);
		}

		// press inside the touch area, off the centre: the ball follows, the marker under it
		Phone.display().pointerPressed(ball[0] + 20, ball[1]);
		Phone.pause(40);
		// A first drag at the press point, as Phone.move does, before the real drag.
		Phone.display().pointerDragged(ball[0] + 20, ball[1]);
		Phone.pause(40);
		Phone.display().pointerDragged(300, 100);
		Phone.waitUntil("the ball follows", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.balls()[0][0] == 300;
			}
		});
		Object marker = Phone.get(Phone.instance("gameobjects.GameWorld"), "marker");
		assertTrue((Boolean) Phone.call(marker, "isActive"));
		// The marker stores its position in 16.16 fixed point, so screen x 300 reads back as 300
		// << 16.
		assertEquals(300 << 16, Phone.get(marker, "fX"));
		Phone.display().pointerReleased(300, 100);
		Phone.pause(100);
		assertFalse((Boolean) Phone.call(marker, "isActive"));
		assertArrayEquals(new int[] { 300, 100 }, Phone.balls()[0]);
		assertArrayEquals("only the nearest ball moved", balls[1], Phone.balls()[1]);
		assertCrossingsMarked();
	}

	/** Each edge is marked crossed exactly when it crosses another edge on screen. */
	static void assertCrossingsMarked() throws Exception {
		Object world = Phone.instance("gameobjects.GameWorld");
		Object[] objects = (Object[]) Phone.get(world, "objects");
		Object[] edges = (Object[]) Phone.get(world, "edges");
		int[][] balls = Phone.balls();
		int[][] ends = new int[edges.length][];
		for (int i = 0; i < edges.length; i++) {
			ends[i] = new int[] { index(objects, Phone.call(edges[i], "getBall1")), index(objects, Phone.call(edges[i], "getBall2")) };
		}
		// Each edge is tested against every edge using screen centres, and the game's flag must
		// equal that result.
		for (int i = 0; i < edges.length; i++) {
			boolean crossed = false;
			for (int j = 0; j < edges.length; j++) {
				crossed |= LevelsFileTest.crosses(balls[ends[i][0]], balls[ends[i][1]], balls[ends[j][0]], balls[ends[j][1]]);
			}
			assertEquals("edge " + i, crossed, Phone.call(edges[i], "isIntersected"));
		}
	}

	/**
	 * Compares by identity and gives -1 when the ball is not among the objects.
	 */
	static int index(Object[] objects, Object ball) {
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == ball) {
				return i;
			}
		}
		return -1;
	}

	/** Pixels that are clearly red, or clearly green. */
	static int count(int[] screen, boolean red) {
		int n = 0;
		for (int c : screen) {
			int r = (c >> 16) & 0xFF;
			int g = (c >> 8) & 0xFF;
			// A pixel counts when one channel beats the other by more than 80: 0xC03020 has red
			// 192 and green 48, a gap of 144, so it is red.
			n += (red ? r - g : g - r) > 80 ? 1 : 0;
		}
		return n;
	}
}
