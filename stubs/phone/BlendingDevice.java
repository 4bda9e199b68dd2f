/*
 * Stand-in phone for MicroEmulator, not part of the game: MicroEmulator's own J2SE device, except
 * that drawRGB with processAlpha on an offscreen image blends the pixels over what is already
 * there, as MIDP asks. MicroEmulator 2.0.4 copies them in place, which blacks out the screen under
 * the game's antialiased edges and faders. Chosen by phone/device.xml.
 */
package phone;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;

import org.microemu.device.DeviceDisplay;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class BlendingDevice extends J2SEDevice {

	private J2SEDeviceDisplay display;

	public DeviceDisplay getDeviceDisplay() {
		if (display == null) {
			display = new J2SEDeviceDisplay(getEmulatorContext()) {
				public javax.microedition.lcdui.Image createImage(int width, int height) {
					if (width <= 0 || height <= 0) {
						throw new IllegalArgumentException();
					}
					return new BlendingImage(width, height);
				}
			};
		}
		return display;
	}

	private static class BlendingImage extends J2SEMutableImage {

		private BufferedImage layer;

		BlendingImage(int width, int height) {
			super(width, height);
		}

		public Graphics getGraphics() {
			Graphics2D g = (Graphics2D) getImage().getGraphics();
			g.setClip(0, 0, getWidth(), getHeight());
			J2SEDisplayGraphics graphics = new J2SEDisplayGraphics(g, this) {
				public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y,
						int width, int height, boolean processAlpha) {
					if (!processAlpha || width <= 0 || height <= 0) {
						super.drawRGB(rgbData, offset, scanlength, x, y, width, height, processAlpha);
						return;
					}
					if (layer == null || layer.getWidth() != width || layer.getHeight() != height) {
						layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
					}
					layer.setRGB(0, 0, width, height, rgbData, offset, scanlength);
					getGraphics().drawImage(layer, x, y, null);
				}
			};
			graphics.setColor(0);
			return graphics;
		}
	}
}
