/*
 * Draws two lines from (5, 5) that run off a 10 by 10 buffer and checks that the left half stayed
 * empty. In a flat row-major array, drawing past the right edge would spill into the left columns
 * of the next row.
 */
package rules;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import fp.FP;
import helpers.Antialias;

public class AntialiasTest {

	@Test
	public void linesRunningOffTheBufferDrawOnlyInsideIt() throws Exception {
		Antialias aa = new Antialias(10, 10);
		aa.setColor(0xFF0000);
		// up past the top edge, then right past the right edge, both from column 5
		aa.line(FP.toFP(5), FP.toFP(5), FP.toFP(5), FP.toFP(20));
		aa.line(FP.toFP(5), FP.toFP(5), FP.toFP(20), FP.toFP(5));
		Field field = Antialias.class.getDeclaredField("rgb");
		field.setAccessible(true);
		int[] rgb = (int[]) field.get(aa);
		int leftOfTheLines = 0;
		for (int i = 0; i < rgb.length; i++) {
			// i % 10 is the column, so this counts lit pixels in columns 0 to 4.
			leftOfTheLines += (i % 10 < 5 && rgb[i] != 0) ? 1 : 0;
		}
		assertEquals("pixels wrapped into other rows", 0, leftOfTheLines);
	}
}
