/*
 * Accumulates antialiased drawing into an ARGB int buffer and blits it onto a Graphics with alpha
 * processing. line walks a segment one pixel column or row at a time and splits each step's
 * coverage between two neighbouring pixels through blendPixel; plot and fPlot set single pixels.
 * Each write adds alpha to what the pixel already holds, in the current color, so earlier strokes
 * stay until zero clears the buffer.
 */
package helpers;

import fp.FP;

import javax.microedition.lcdui.Graphics;

public class Antialias {
	private final int width;
	private final int height;
	private int[] rgb;
	private final int size;
	private int color;
	/**
	 * Scales blendPixel's 0..255 coverage, so a fully covered pixel gets 249, not 255.
	 */
	private static final int ALPHA = 250;

	public Antialias(int width, int height) {
		this.width = width;
		this.height = height;
		size = width * height;
		rgb = new int[size];
	}

	public void plot(int x, int y, int alpha) {
		// Pixels outside the buffer are dropped.
		if (x < 0 || x >= width || y < 0 || y >= height) {
			return;
		}
		// Scales alpha by 200/256, e.g. 256 becomes 200 and 128 becomes 100.
		alpha = alpha * 200 / 256;
		int c = this.color;
		// Rows are stored flipped: y = 0 maps to the last buffer row, which drawRGB shows at the
		// bottom.
		int index = width * (height - y - 1) + x;
		// A stored 0 counts as an empty pixel; otherwise the new alpha is added to the stored one,
		// capped at 255, and the color is replaced by the current one.
		if (rgb[index] != 0) {
			int a = (rgb[index] >> 24) & 0xff;
			a += alpha;
			if (a > 255) {
				a = 255;
			}
			rgb[index] = (a << 24) + c;
		} else {
			rgb[index] = (alpha << 24) + c;
		}
	}

	public void fPlot(int x, int y, int alpha) {
		plot(FP.roundToInt(x), FP.roundToInt(y), FP.roundToInt(FP
				.mul(alpha, 0xff0000)));
	}

	/**
	 * Blend current color into pixel; weight is a 16.16 fixed point fraction
	 */
	private void blendPixel(int x, int y, int weight) {
		int index = width * (height - y - 1) + x;
		if (x < 0 || x >= width || y < 0 || y >= height) {
			return;
		}
		// Rounds weight times 255 to an integer and scales it by ALPHA/256: weight 0x10000 gives
		// 255 then 249, weight 0x8000 gives 128 then 125.
		int alpha = ((int) (weight * 0xFF0000L >> 16) + 0x8000 >> 16) * ALPHA >> 8;
		if (rgb[index] != 0) {
			int a = (rgb[index] >> 24) & 0xff;
			a += alpha;
			if (a > 255) {
				a = 255;
			}
			rgb[index] = (a << 24) + color;
		} else {
			rgb[index] = (alpha << 24) + color;
		}
	}

	// Xiaolin Wu's antialiased line, coordinates in fixed point
	public void line(int x1, int y1, int x2, int y2) {
		int d, fx, limit, s, fy, frac;
		// Steps along the longer axis so each step moves one whole pixel; endpoints are swapped so
		// the loop always counts upward.
		if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
			if (x2 < x1) {
				int t = x1;
				x1 = x2;
				x2 = t;
				t = y1;
				y1 = y2;
				y2 = t;
			}
			d = FP.div(y2 - y1, x2 - x1);
			fy = y1 + FP.mul(d, FP.round(x1) - x1) + d;
			limit = FP.roundToInt(x2) - 1;
			// The columns at the rounded endpoints themselves are not visited by this loop.
			for (int x = FP.roundToInt(x1) + 1; x < limit; x++) {
				// s is fy rounded up to a whole pixel and frac its fractional part: fy = 0x28000
				// gives s = 3 and frac 0x8000, weighting both pixels equally, while a whole fy
				// puts all weight on row s.
				s = (fy + 0xFFFF & 0xffff0000) + 0x8000 >> 16;
				frac = fy & 0xFFFF;
				blendPixel(x, s, 0x10000 - frac);
				blendPixel(x, s + 1, frac);
				fy += d;
			}
			return;
		}
		if (y2 < y1) {
			int t = x1;
			x1 = x2;
			x2 = t;
			t = y1;
			y1 = y2;
			y2 = t;
		}
		d = FP.div(x2 - x1, y2 - y1);
		fx = FP.add(FP.add(x1, FP.mul(d, FP.sub(FP.round(y1), y1))), d);
		limit = FP.roundToInt(y2) - 1;
		for (int y = FP.roundToInt(y1) + 1; y < limit; y++) {
			s = (fx + 65535 & 0xffff0000) + 32768 >> 16;
			frac = fx & 65535;
			blendPixel(s, y, 65536 - frac);
			blendPixel(s + 1, y, frac);
			fx += d;
		}
	}

	/**
	 * Render prepared buffer into graphics of screen
	 * 
	 * @param g
	 */
	public void render(Graphics g) {
		g.drawRGB(rgb, 0, width, 0, 0, width, height, true);
	}

	/**
	 * Clean buffer.
	 */
	public void zero() {
		for (int i = 0; i < size; i = i + 10) {
			rgb[i] = 0;
			rgb[i + 1] = 0;
			rgb[i + 2] = 0;
			rgb[i + 3] = 0;
			rgb[i + 4] = 0;
			rgb[i + 5] = 0;
			rgb[i + 6] = 0;
			rgb[i + 7] = 0;
			rgb[i + 8] = 0;
			rgb[i + 9] = 0;
		}
	}

	/**
	 * @return the current color that is used
	 */
	public int getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color for next render operations to set
	 */
	public void setColor(int color) {
		this.color = color;
	}
}
