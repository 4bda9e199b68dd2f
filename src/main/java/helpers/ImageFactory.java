/*
 * Caches loaded images by file name, so each path is read from resources once and later requests
 * return the same Image object.
 */
package helpers;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ImageFactory {
	private Hashtable hash = new Hashtable(10);

	private static ImageFactory self;

	private ImageFactory() {
		self = this;
	}

	/**
	 * Get <code>ImageFactory</code> singleton instance
	 */
	public static ImageFactory getInstance() {
		if (null == self) {
			self = new ImageFactory();
		}
		return self;
	}

	public Image loadImage(String filename) throws IOException {
		if (hash.containsKey(filename)) {
			return (Image) hash.get(filename);
		}
		// If loading throws, nothing is cached and the next call tries again.
		Image img = ImageLoader.loadImage(filename);
		hash.put(filename, img);
		return img;
	}
}
