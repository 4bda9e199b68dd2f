package fp;

/**
 * 16.16 fixed point arithmetic: 0x10000 is 1.0 and the low 16 bits hold the fraction. Angles are
 * fixed-point radians.
 */
public class FP {
	private static final int ONE = 0x10000;

	private FP() {
	}

	public static int toFP(int value) {
		return value << 16;
	}

	/**
	 * Decimal text such as "2.5" or "-0.25".
	 */
	public static int toFP(String value) {
		return fromDouble(Double.parseDouble(value.trim()));
	}

	public static int roundToInt(int fValue) {
		return (fValue + 0x8000) >> 16;
	}

	/**
	 * Rounds to the nearest whole value and keeps it in fixed point.
	 */
	public static int round(int fValue) {
		return (fValue + 0x8000) & 0xFFFF0000;
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int sub(int a, int b) {
		return a - b;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> 16);
	}

	/**
	 * Throws ArithmeticException when b is 0.
	 */
	public static int div(int a, int b) {
		return (int) (((long) a << 16) / b);
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	public static int sin(int fAngle) {
		return fromDouble(Math.sin(toDouble(fAngle)));
	}

	public static int cos(int fAngle) {
		return fromDouble(Math.cos(toDouble(fAngle)));
	}

	/**
	 * Angle of the point (x, y) in -PI..PI.
	 */
	public static int atan2(int fY, int fX) {
		double y = toDouble(fY);
		double x = toDouble(fX);
		if (x == 0 && y == 0) {
			return 0;
		}
		double a;
		if (Math.abs(x) >= Math.abs(y)) {
			a = atan(y / x);
			if (x < 0) {
				a += (y < 0) ? -Math.PI : Math.PI;
			}
		} else {
			a = ((y > 0) ? Math.PI : -Math.PI) / 2 - atan(x / y);
		}
		return fromDouble(a);
	}

	/**
	 * Whole degrees to the fixed-point radians that sin, cos and atan2 use.
	 */
	public static int angleToFP(int degrees) {
		return fromDouble(degrees * Math.PI / 180);
	}

	/**
	 * Arc tangent for |z| <= 1: two half-angle steps, then the series.
	 */
	private static double atan(double z) {
		z = z / (1 + Math.sqrt(1 + z * z));
		z = z / (1 + Math.sqrt(1 + z * z));
		double z2 = z * z;
		double sum = 0;
		double term = z;
		for (int n = 1; n < 16; n += 2) {
			sum += term / n;
			term = -term * z2;
		}
		return 4 * sum;
	}

	private static double toDouble(int fValue) {
		return fValue / (double) ONE;
	}

	private static int fromDouble(double value) {
		return (int) Math.floor(value * ONE + 0.5);
	}
}
