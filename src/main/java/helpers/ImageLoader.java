/*
 * Creates an Image from a classpath resource stream found by the given path.
 */
package helpers;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {
	private ImageLoader() {
	}

	public static Image loadImage(String filename) throws IOException {
		return Image.createImage(filename.getClass()
				.getResourceAsStream(filename));
	}
}
