/*
 * Shows the menu background image full screen and ignores touch; a failed image load is silently
 * skipped.
 */
package views;

import helpers.ImageLoader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas {
	
	private Image background;
	
	public Splash() {
		setFullScreenMode(true);
		loadResources();
	}
	
	private void loadResources() {
		try {
			background = ImageLoader.loadImage("/menu/bg.jpg");
		} catch (Exception e) {}
	}

	protected void paint(Graphics graphics) {
		graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The empty pointer handlers leave touches with no effect on this screen.
	 */
	protected void pointerPressed(int x, int y) {

	}
	
	protected void pointerReleased(int x, int y) {

	}
}
