package helpers;

/**
 * Static device variant. Any value other than S60 gets the 240x320 sizes.
 */
public class Variant {
	private static int variant;
	public static final int S40 = 0;
	public static final int S60 = 1;

	/**
	 * UI variant for the targeted Nokia device series
	 */
	public static int getVariant() {
		return variant;
	}

	/**
	 * @param variant
	 *            Variant.S40 or Variant.S60
	 */
	public static void setVariant(int variant) {
		Variant.variant = variant;
	}

	/**
	 * Is used S60 style UI
	 */
	public static boolean isS60() {
		return variant == S60;
	}

	/**
	 * Graphics width depending from variant style
	 * 
	 */
	public static int getWidth() {
		// These sizes must match the buffer sizes Fader picks for the same variant.
		if (variant == S60) {
			return 360;
		}
		return 240;
	}

	/**
	 * Graphics height depending from variant style
	 * 
	 */
	public static int getHeight() {
		if (variant == S60) {
			return 640;
		}
		return 320;
	}
}
