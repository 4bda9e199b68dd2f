package helpers;

import java.util.Random;

public class LevelStyle {
	private static final int STYLES_COUNT = 8;
	private static int style;

	/**
	 * Get path to image depending by selected style
	 */
	public static String getLevelImage(final String name) {
		// Outside 1..8 the bare name is returned. Style 3 with "bg.png" gives "/game/3/bg.png".
		if (style <= 0 || style >= 9)
			return name;
		return "/game/" + style + "/" + name;
	}

	/**
	 * Current level style
	 */
	public static int getStyle() {
		return style;
	}

	/**
	 * @param style
	 *            Level background style from 1 to 8
	 */
	public static void setStyle(int style) {
		LevelStyle.style = style;
	}

	/**
	 * Will set random background style
	 */
	public static void setRandomStyle() {
		// nextInt(8) + 1 yields 1..8.
		style = (new Random().nextInt(STYLES_COUNT) + 1);
	}
}
