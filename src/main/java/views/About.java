/*
 * Shows an about screen as a full-screen canvas. Each time it is shown, it resets the shared fader
 * and starts a timer that renders and flushes every 25 ms. Once the fade has ended it draws the
 * info text and then every visible menu item. The items list holds an image button that returns to
 * the menu and a text link that opens a store page; the link stays hidden until the first
 * post-fade render places it. Pointer presses go to visible items and releases only to visible
 * highlighted ones; hideNotify cancels the timer that showNotify created.
 */
package views;

import helpers.Fader;
import helpers.ImageFactory;
import helpers.Variant;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.Main;

import views.components.MenuItem;
import views.components.MenuItemImage;
import views.components.MenuItemText;

public class About extends GameCanvas {

	public static final int UI_PERIOD = 25;

	private static final String OVI_URL = "http://store.ovi.com/content/254290";

	private Image background;
	private Timer mTimer;
	private Graphics g;
	private Vector items;
	private Fader fader;
	/**
	 * Row 0 is the text origin (x, y) and row 1 is the menu button position, with one layout per
	 * result of Variant.isS60().
	 */
	private int[][] variantCoordinates;
	private MenuItemText store;

	public About() {
		super(false);
		setFullScreenMode(true);

		g = getGraphics();

		init();
	}

	private void init() {
		variantCoordinates = new int[2][2];
		if (Variant.isS60()) {
			variantCoordinates[0][0] = 12;
			variantCoordinates[0][1] = 25;
			variantCoordinates[1][0] = 7;
			variantCoordinates[1][1] = 608;
		} else {
			variantCoordinates[0][0] = 12;
			variantCoordinates[0][1] = 25;
			variantCoordinates[1][0] = 9;
			variantCoordinates[1][1] = 294;
		}

		fader = Fader.getInstance();

		// If loading fails, background stays null.
		try {
			background = ImageFactory.getInstance().loadImage("/menu/bg.jpg");
		} catch (IOException ignored) {
		}

		items = new Vector();

		addItem(new MenuItemImage("/buttons/menu.png", "/buttons/menu_h.png") {
			public void onSelected() {
				Main.getInstance().showMenu();
			}

		}, variantCoordinates[1][0], variantCoordinates[1][1]);

		// The link starts hidden at 0,0 because its x position depends on a font width that is
		// only measured in render.
		store = new MenuItemText() {

			public void onSelected() {
				try {
					// A ConnectionNotFoundException is swallowed, so the tap then has no visible
					// effect.
					Main.getInstance().platformRequest(OVI_URL);
				} catch (ConnectionNotFoundException ignored) {
				}
			}
		};
		
		store.setText("Nokia Store");
		store.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED,
				Font.SIZE_SMALL));
		store.setColor(0xfff18d);
		store.setHidden(true);

		addItem(store, 0, 0);
	}

	/**
	 * The order of insertion fixes both the drawing order and the pointer dispatch order.
	 */
	private void addItem(MenuItem item, int x, int y) {
		item.setPosition(x, y);
		items.addElement(item);
	}

	/**
	 * The fader is a shared singleton, so its range (0 to 210) and duration (300) are reapplied on
	 * every show before the reset. A new Timer is created each time because hideNotify cancels the
	 * previous one, and a cancelled java.util.Timer cannot schedule again.
	 */
	public void showNotify() {
		fader.setDuration(300);
		fader.setFrom(0);
		fader.setTo(210);
		fader.reset();

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				render();
				flushGraphics();
			}
		}, 0, UI_PERIOD);
	}

	public void hideNotify() {
		mTimer.cancel();
	}

	/**
	 * Runs on the timer thread, once every UI_PERIOD ms.
	 */
	final void render() {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		fader.render(g);

		// Nothing but the background and the fader is drawn until the fade has finished.
		if (fader.isEnded()) {
			int x = variantCoordinates[0][0];
			int y = variantCoordinates[0][1];

			g.setColor(0x00ffffff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Untangle RE (version " + Main.getInstance().getAppProperty("MIDlet-Version") + ")", x, y, Graphics.TOP | Graphics.LEFT);
			// Advancing y by two font heights leaves one blank line between paragraphs.
			y += 2*g.getFont().getHeight();
			g.drawString("This is a simple logic game.",x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
			g.drawString("Move balls to untangle the net.",x, y, Graphics.TOP | Graphics.LEFT);
			y += 2*g.getFont().getHeight();
			g.drawString("Developed by John Doe.",x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
			g.drawString("You can contact me by e-mail:", x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
			g.drawString("developer@mail.example", x, y, Graphics.TOP | Graphics.LEFT);
			y += 2*g.getFont().getHeight();
			g.drawString("If you liked the game",x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
			g.drawString("please leave a comment", x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();

			String text = "in the ";
			
			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
			
			// Place the store link right after the text on the same line
			if (store.isHidden()) {
				// Example: with x = 12 and a width of 30 px for "in the ", the link goes to x = 42
				// on the same baseline row. Because the link is then unhidden, this placement
				// happens only once.
				store.setX(x + g.getFont().charsWidth(text.toCharArray(), 0, text.length()));
				store.setY(y);
				
				store.setHidden(false);
			}

			y += 2*g.getFont().getHeight();
			
			g.setColor(0x00ffffff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Thank you.", x, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
			
		}

		// Items are drawn after the text so that they appear on top of it; before the fade ends
		// they are neither drawn nor, once hidden, clickable.
		if (fader.isEnded()) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				if (!((MenuItem) items.elementAt(i)).isHidden()) {
					((MenuItem) items.elementAt(i)).render(g);
				}
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (!((MenuItem) items.elementAt(i)).isHidden()) {
				((MenuItem) items.elementAt(i)).pointerPressed(x, y);
			}
		}
	}

	/**
	 * Only items that report isHighlighted receive the release, and that release is what triggers
	 * their selection.
	 */
	protected void pointerReleased(int x, int y) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (!((MenuItem) items.elementAt(i)).isHidden() && ((MenuItem) items.elementAt(i)).isHighlighted()) {
				((MenuItem) items.elementAt(i)).pointerReleased(x, y);
			}
		}
	}

}
