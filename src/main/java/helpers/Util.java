package helpers;

import java.util.Vector;

public class Util {
	private Util() {
	}

	/**
	 * Four bytes, most significant first.
	 */
	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16),
				(byte) (value >>> 8), (byte) value };
	}

	public static int byteArrayToInt(byte[] b) {
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16)
				| ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	/**
	 * Every separator splits, so "a::b" gives "a", "" and "b", and text without it gives one
	 * element.
	 */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Moves each element one place up; the last drops off and index 0 keeps its value.
	 */
	public static void arrayShift(int[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			array[i] = array[i - 1];
		}
	}
}
