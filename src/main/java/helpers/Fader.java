package helpers;

import javax.microedition.lcdui.Graphics;

/**
 * Singleton full screen black overlay whose alpha fades from `from` to `to` over `duration`
 * milliseconds.
 */
public class Fader {
	private int[] rgb;
	private int from;
	private int to;
	private int current;
	private long start;
	private long duration;
	private long time;

	private static Fader self = null;
	private final int width;
	private final int height;
	private final int size;

	private Fader() {
		// The size is fixed on first use, so Variant must be set before getInstance is first
		// called.
		if (Variant.isS60()) {
			width = 360;
			height = 640;
		} else {
			width = 240;
			height = 320;
		}

		size = width * height;
		rgb = new int[size];
	}

	public static Fader getInstance() {
		if (self == null) {
			self = new Fader();
		}
		return self;
	}

	private void arrayFill(int array[], int value) {
		int c = array.length;
		if (c > 0) {
			array[0] = value;
		}
		// Each copy doubles the filled prefix, so 8 elements need copies of 1, 2 and 4.
		for (int j = 1; j < c; j += j) {
			System.arraycopy(array, 0, array, j, ((c - j) < j) ? (c - j) : j);
		}
	}

	/**
	 * Draw full screen overlay of the given ARGB color.<br/>
	 * The buffer is refilled only when the color differs from the previous
	 * one.
	 * 
	 * @param g
	 * @param point
	 */
	private void draw(Graphics g, int point) {
		// Only the first element is compared to decide whether to refill.
		if (rgb[0] != point) {
			arrayFill(rgb, point);
		}
		g.drawRGB(rgb, 0, width, 0, 0, width, height, true);
	}

	public void reset() {
		start = 0;
	}

	public void render(Graphics g) {
		// A start of 0 means not running. The first render after reset records the time and shows
		// `from`.
		if (start == 0) {
			start = System.currentTimeMillis();
			current = from;
		} else {
			if ((from < to && current < to)
					|| (from > to && current > to)) {
				time = System.currentTimeMillis();
				// Linear step clamped at `to`. With from 0, to 200, duration 1000 and 250 ms
				// elapsed, this gives 50. Duration must be nonzero.
				current = from + ((to - from) * (int) (time - start))
						/ (int) duration;
				if (from < to && current > to || from > to && current < to) {
					current = to;
				}
			}
		}
		// current becomes the alpha byte, so from and to must stay within 0..255.
		draw(g, current << 24);
	}

	/**
	 * @return the from
	 */
	public int getFrom() {
		return from;
	}

	/**
	 * @param from
	 *            the from to set
	 */
	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * @return the to
	 */
	public int getTo() {
		return to;
	}

	/**
	 * @param to
	 *            the to to set
	 */
	public void setTo(int to) {
		this.to = to;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * indicates when started animation is ended
	 */
	public boolean isEnded() {
		// While start is 0 this returns true.
		return System.currentTimeMillis() - start > duration;
	}
}
