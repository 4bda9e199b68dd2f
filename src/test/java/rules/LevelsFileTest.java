/*
 * Loads all 160 levels through LevelData and checks each one. Balls must lie inside the field,
 * stay clear of one corner and sit at least 26 apart. Edges must be valid and unique and touch
 * every ball. The drawn net must cross itself, and ball counts must never shrink from level to
 * level.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import main.LevelData;

/** Every level as the game reads it must be playable by the game's rules. */
public class LevelsFileTest {

	@Test
	public void everyLevelIsATangledPlanarNetThatFitsTheField() {
		LevelData data = LevelData.getInstance();
		assertEquals(160, data.levelCount());
		int previous = 0;
		for (int level = 1; level <= 160; level++) {
			data.load(level);
			String at = "level " + level;
			int[][] balls = data.getBalls();
			int[][] edges = data.getEdges();
			assertTrue(at + " grows", balls.length >= previous);
			previous = balls.length;
			for (int i = 0; i < balls.length; i++) {
				int x = balls[i][0];
				int y = balls[i][1];
				assertTrue(at + " inside the field", x >= 13 && x <= 347 && y >= 13 && y <= 627);
				assertFalse(at + " out of the top-left corner", x <= 56 && y >= 588);
				for (int j = 0; j < i; j++) {
					int dx = x - balls[j][0];
					int dy = y - balls[j][1];
					assertTrue(at + " balls apart", dx * dx + dy * dy >= 26 * 26);
				}
			}
			Set<String> seen = new HashSet<String>();
			Set<Integer> used = new HashSet<Integer>();
			for (int[] e : edges) {
				assertTrue(at + " edge ends", e[0] != e[1] && e[0] >= 0 && e[1] >= 0 && e[0] < balls.length && e[1] < balls.length);
				// Keys each pair with the smaller index first, so 3-5 and 5-3 count as the same
				// edge.
				assertTrue(at + " edge once", seen.add(Math.min(e[0], e[1]) + "," + Math.max(e[0], e[1])));
				used.add(e[0]);
				used.add(e[1]);
			}
			assertEquals(at + " every ball on an edge", balls.length, used.size());
			assertTrue(at + " tangled", crossings(balls, edges) > 0);

			int[][] onEllipse = new int[balls.length][];
			for (int i = 0; i < balls.length; i++) {
				double t = 2 * Math.PI * i / balls.length;
				// Puts ball i at angle 2πi/n on an ellipse centred at (180, 320) with radii 160
				// and 290; with 4 balls, ball 1 lands at (180, 610). No crossings there gives
				// every level a known untangled layout.
				onEllipse[i] = new int[] { 180 + (int) (160 * Math.cos(t)), 320 + (int) (290 * Math.sin(t)) };
			}
			assertEquals(at + " planar", 0, crossings(onEllipse, edges));
		}
		data.load(1);
		assertTrue("a few balls at level 1", data.getBalls().length <= 5);
		assertTrue("about 30 at level 160", previous >= 28);
	}

	private static int crossings(int[][] p, int[][] edges) {
		int n = 0;
		for (int i = 0; i < edges.length; i++) {
			for (int j = i + 1; j < edges.length; j++) {
				if (crosses(p[edges[i][0]], p[edges[i][1]], p[edges[j][0]], p[edges[j][1]])) {
					n++;
				}
			}
		}
		return n;
	}

	/** Whether segments ab and cd cross; touching or in line is no crossing, as in the game. */
	public static boolean crosses(int[] a, int[] b, int[] c, int[] d) {
		// Each pair of signs must be strictly opposite, so an end lying on the other segment's
		// line gives 0 and counts as no crossing.
		return side(a, b, c) * side(a, b, d) < 0 && side(c, d, a) * side(c, d, b) < 0;
	}

	private static long side(int[] a, int[] b, int[] p) {
		// Sign of the cross product of ab and ap, opposite for the two sides of ab and 0 when in
		// line; the long casts keep the products from overflowing.
		return Long.signum((long) (b[0] - a[0]) * (p[1] - a[1]) - (long) (b[1] - a[1]) * (p[0] - a[0]));
	}
}
