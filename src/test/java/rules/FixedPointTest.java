/*
 * Checks FP's fixed-point helpers against exact decimal values for products, quotients, rounding
 * and angles, where 0.5 must fill the low sixteen bits with 0x8000, so values carry sixteen
 * fraction bits.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import fp.FP;

public class FixedPointTest {

	@Test
	public void arithmeticAndRoundingKeepSixteenFractionBits() {
		assertEquals(FP.toFP("-7.5"), FP.mul(FP.toFP(-3), FP.toFP("2.5")));
		assertEquals(FP.toFP("-0.25"), FP.div(FP.toFP(1), FP.toFP(-4)));
		assertEquals(3, FP.roundToInt(FP.toFP("2.5")));
		// Halves round upward, so -2.5 goes to -2 while -2.75 still goes to -3.
		assertEquals(-2, FP.roundToInt(FP.toFP("-2.5")));
		assertEquals(-3, FP.roundToInt(FP.toFP("-2.75")));
		assertEquals(FP.toFP(2), FP.round(FP.toFP("1.75")));
		assertEquals(0x8000, FP.toFP("0.5") & 0xFFFF);
		try {
			FP.div(FP.toFP(1), 0);
			fail("dividing by zero must throw, Ball.collide catches it");
		} catch (ArithmeticException expected) {
		}
	}

	@Test
	public void anglesRoundTheCircleInEveryQuadrant() {
		int one = FP.toFP(1);
		assertNear(FP.angleToFP(135), FP.atan2(one, -one));
		assertNear(FP.angleToFP(-135), FP.atan2(-one, -one));
		assertNear(FP.angleToFP(-45), FP.atan2(-one, one));
		assertNear(FP.angleToFP(90), FP.atan2(one, 0));
		// Angles of about -80.5 and 9.5 degrees must differ by -90, which tests atan2 away from
		// the diagonals.
		assertNear(FP.angleToFP(-90), FP.atan2(-FP.toFP(3), FP.toFP("0.5")) - FP.atan2(FP.toFP("0.5"), FP.toFP(3)));
		assertNear(one, FP.sin(FP.angleToFP(90)));
		assertNear(-one, FP.cos(FP.angleToFP(180)));
		assertNear(FP.toFP("0.5"), FP.sin(FP.angleToFP(30)));
	}

	private static void assertNear(int expected, int actual) {
		// Allows eight fixed-point units of error, 8/65536 or about 0.00012.
		assertEquals(expected, actual, 8);
	}
}
