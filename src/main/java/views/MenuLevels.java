/*
 * Shows the level-select screen as eight horizontally scrolled pages of 20 numbered level buttons
 * each, with a fixed menu button, a parallax background and a page-indicator marker. init lays out
 * every item in content coordinates, with page n shifted right by n screen widths. Touch, drag and
 * scroll offsets come through the XDraggableCanvas parent, which calls back into logic and
 * updateLayerPositions. A Timer started in showNotify redraws from the shared fields on a
 * background thread until hideNotify cancels it. Typed digits feed a seven-slot buffer that can
 * raise the saved progress and re-run the lock check.
 */
package views;

import fonts.TextWriter;
import fonts.TextWriterFactory;

import helpers.ImageFactory;
import helpers.Util;
import helpers.Variant;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameState;
import main.Main;

import views.components.LevelItem;
import views.components.MenuItem;
import views.components.MenuItemImage;

/**
 * Levels menu
 * 
 */

public class MenuLevels extends XDraggableCanvas {

	/**
	 * All three periods are in milliseconds: the redraw task and the logic task each run every 25
	 * ms, and drag events closer together than 25 ms are dropped.
	 */
	private static final long UI_PERIOD = 25;
	private static final long LOGIC_PERIOD = 25;
	private static final long DRAG_PERIOD = 25;
	private static final int XOR_KEY = 586;

	/**
	 * Holds the last seven digits typed; slot 0 gets the newest digit after each shift in
	 * keyReleased.
	 */
	private int[] keySequence;

	/**
	 * Set by logic, input and lock updates and cleared by render. Because logic sets it on every
	 * tick, render in practice repaints on every frame.
	 */
	private boolean changed;

	private Image background;

	private Image dots;

	private Image dotMarker;

	private Image logo;

	private Timer mTimer;

	private Graphics g;

	private Vector items;

	private TextWriter textwriter;

	private int buttonWidth;

	/**
	 * Index of the page under the left screen edge, used to step the marker image along the dots
	 * strip.
	 */
	private int markerPosition;

	/**
	 * The buttons scroll with the full drag offset, while the background scrolls by a quarter of
	 * it; both are recomputed in updateLayerPositions.
	 */
	private int buttonsOffset;

	private int backgroundOffset;

	/**
	 * Makes pointerDragged clear highlights only once per press; pointerPressed resets it.
	 */
	private boolean hightlightReseted;

	private long lastDragTimestamp;

	/**
	 * Scratch fields reused by the pointer handlers instead of locals.
	 */
	private MenuItem tItem;

	private int tItemsCount;

	private long tTimeStamp;

	/**
	 * Layout per device type. Row 0 holds the four column x values and row 1 the five row y values
	 * of the level grid. Row 2 is the menu button's x and y, and row 3 is the dots strip's x and
	 * y. Row 4 is the marker's x, its y and its x step per page.
	 */
	private int[][] variantCoordinates;

	/**
	 * Takes the Graphics before init so that render, run later from the timer thread, can draw
	 * through the single shared g.
	 */
	public MenuLevels() {
		super(false);

		setFullScreenMode(true);
		g = this.getGraphics();

		init();
	}

	private void init() {
		variantCoordinates = new int[5][5];

		// The S60 layout is for a 360-wide screen and the other for 240. Either way, the scroll
		// limit is seven screen widths (7 × 360 = 2520, 7 × 240 = 1680), which puts the eighth
		// page, the last, fully in view.
		if (Variant.isS60()) {
			buttonWidth = 82;
			screenWidth = 360;
			variantCoordinates[0][0] = 9;
			variantCoordinates[0][1] = 96;
			variantCoordinates[0][2] = 183;
			variantCoordinates[0][3] = 270;

			variantCoordinates[1][0] = 155;
			variantCoordinates[1][1] = 242;
			variantCoordinates[1][2] = 329;
			variantCoordinates[1][3] = 416;
			variantCoordinates[1][4] = 503;

			variantCoordinates[2][0] = 8;
			variantCoordinates[2][1] = 608;

			variantCoordinates[3][0] = 270;
			variantCoordinates[3][1] = 615;

			variantCoordinates[4][0] = 266;
			variantCoordinates[4][1] = 612;
			variantCoordinates[4][2] = 10;

			setOffsetMax(2520);
		} else {
			buttonWidth = 64;
			screenWidth = 240;
			variantCoordinates[0][0] = 8;
			variantCoordinates[0][1] = 65;
			variantCoordinates[0][2] = 122;
			variantCoordinates[0][3] = 179;

			variantCoordinates[1][0] = 11;
			variantCoordinates[1][1] = 66;
			variantCoordinates[1][2] = 122;
			variantCoordinates[1][3] = 176;
			variantCoordinates[1][4] = 232;

			variantCoordinates[2][0] = 8;
			variantCoordinates[2][1] = 294;

			variantCoordinates[3][0] = 150;
			variantCoordinates[3][1] = 300;

			variantCoordinates[4][0] = 146;
			variantCoordinates[4][1] = 297;
			variantCoordinates[4][2] = 10;

			setOffsetMax(1680);
		}

		// A failed image load is ignored, so the affected field stays null. Only logo is
		// null-checked in render.
		try {
			background = ImageFactory.getInstance().loadImage(
					"/menu_levels/bg.jpg");
			dots = ImageFactory.getInstance().loadImage("/menu_levels/dots.png");
			dotMarker = ImageFactory.getInstance().loadImage(
					"/menu_levels/marker.png");
			if (Variant.isS60()) {
				logo = ImageFactory.getInstance().loadImage(
						"/menu_levels/logo.png");
			}
		} catch (IOException e) {
		}

		keySequence = new int[7];

		textwriter = TextWriterFactory.getTextWriter(2);

		setLogicPeriod(LOGIC_PERIOD);
		setMoveTime(200);

		// Each page fills a 4-column by 5-row grid, so level = page × 20 + row × 4 + column + 1.
		// For example, on S60, level 27 is page 1, row 1, column 2, so x = 183 + 360 = 543 and y =
		// 242.
		int levelsPerPage = 20;

		items = new Vector();
		for (int page = 0; page < 8; page++) {
			addItem(new LevelItem(page * levelsPerPage + 1, textwriter),
					variantCoordinates[0][0] + page * screenWidth,
					variantCoordinates[1][0], 1);
			addItem(new LevelItem(page * levelsPerPage + 2, textwriter),
					variantCoordinates[0][1] + page * screenWidth,
					variantCoordinates[1][0], 1);
			addItem(new LevelItem(page * levelsPerPage + 3, textwriter),
					variantCoordinates[0][2] + page * screenWidth,
					variantCoordinates[1][0], 1);
			addItem(new LevelItem(page * levelsPerPage + 4, textwriter),
					variantCoordinates[0][3] + page * screenWidth,
					variantCoordinates[1][0], 1);

			addItem(new LevelItem(page * levelsPerPage + 5, textwriter),
					variantCoordinates[0][0] + page * screenWidth,
					variantCoordinates[1][1], 1);
			addItem(new LevelItem(page * levelsPerPage + 6, textwriter),
					variantCoordinates[0][1] + page * screenWidth,
					variantCoordinates[1][1], 1);
			addItem(new LevelItem(page * levelsPerPage + 7, textwriter),
					variantCoordinates[0][2] + page * screenWidth,
					variantCoordinates[1][1], 1);
			addItem(new LevelItem(page * levelsPerPage + 8, textwriter),
					variantCoordinates[0][3] + page * screenWidth,
					variantCoordinates[1][1], 1);

			addItem(new LevelItem(page * levelsPerPage + 9, textwriter),
					variantCoordinates[0][0] + page * screenWidth,
					variantCoordinates[1][2], 1);
			addItem(new LevelItem(page * levelsPerPage + 10, textwriter),
					variantCoordinates[0][1] + page * screenWidth,
					variantCoordinates[1][2], 1);
			addItem(new LevelItem(page * levelsPerPage + 11, textwriter),
					variantCoordinates[0][2] + page * screenWidth,
					variantCoordinates[1][2], 1);
			addItem(new LevelItem(page * levelsPerPage + 12, textwriter),
					variantCoordinates[0][3] + page * screenWidth,
					variantCoordinates[1][2], 1);

			addItem(new LevelItem(page * levelsPerPage + 13, textwriter),
					variantCoordinates[0][0] + page * screenWidth,
					variantCoordinates[1][3], 1);
			addItem(new LevelItem(page * levelsPerPage + 14, textwriter),
					variantCoordinates[0][1] + page * screenWidth,
					variantCoordinates[1][3], 1);
			addItem(new LevelItem(page * levelsPerPage + 15, textwriter),
					variantCoordinates[0][2] + page * screenWidth,
					variantCoordinates[1][3], 1);
			addItem(new LevelItem(page * levelsPerPage + 16, textwriter),
					variantCoordinates[0][3] + page * screenWidth,
					variantCoordinates[1][3], 1);

			addItem(new LevelItem(page * levelsPerPage + 17, textwriter),
					variantCoordinates[0][0] + page * screenWidth,
					variantCoordinates[1][4], 1);
			addItem(new LevelItem(page * levelsPerPage + 18, textwriter),
					variantCoordinates[0][1] + page * screenWidth,
					variantCoordinates[1][4], 1);
			addItem(new LevelItem(page * levelsPerPage + 19, textwriter),
					variantCoordinates[0][2] + page * screenWidth,
					variantCoordinates[1][4], 1);
			addItem(new LevelItem(page * levelsPerPage + 20, textwriter),
					variantCoordinates[0][3] + page * screenWidth,
					variantCoordinates[1][4], 1);
		}

		// The menu button has no group, so render draws it at its fixed screen position and
		// pointer events reach it without the scroll offset.
		addItem(new MenuItemImage(
				"/buttons/menu.png", "/buttons/menu_h.png") { //$NON-NLS-1$ //$NON-NLS-2$

			public void onSelected() {

				Main.getInstance().showMenu();
			}

		}, variantCoordinates[2][0], variantCoordinates[2][1]);

	}

	/**
	 * Group 1 marks items placed in scrolled content coordinates; render and the pointer handlers
	 * shift only those by the offset.
	 */
	private void addItem(MenuItem item, int x, int y, int group) {
		item.setPosition(x, y);
		item.setGroup(group);
		items.addElement(item);
	}

	private void addItem(MenuItem item, int x, int y) {
		item.setPosition(x, y);
		items.addElement(item);
	}

	/**
	 * A new Timer is needed each time, because hideNotify cancels the previous one and a cancelled
	 * java.util.Timer cannot take new tasks. The locks are refreshed here so that progress made in
	 * a game shows on return.
	 */
	public void showNotify() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				render();
				flushGraphics();
			}
		}, 0, UI_PERIOD);
		mTimer.schedule(new TimerTask() {
			public void run() {
				logic();
			}
		}, 0, LOGIC_PERIOD);

		updateLevelsLock();

		changed = true;
	}

	public void hideNotify() {
		mTimer.cancel();
	}

	/**
	 * Draws the layers back to front: background, logo, dots, marker, and then the items over
	 * them.
	 */
	final void render() {

		if (changed) {

			g.drawImage(background, -backgroundOffset, 0, Graphics.TOP
					| Graphics.LEFT);
			if (logo != null) {
				g.drawImage(logo, 0, 40, Graphics.TOP | Graphics.LEFT);
			}
			g.drawImage(dots, variantCoordinates[3][0],
					variantCoordinates[3][1], Graphics.TOP | Graphics.LEFT);
			// The marker x moves by one step per page, for example on S60 page 3 gives 266 + 3 ×
			// 10 = 296.
			g.drawImage(dotMarker, variantCoordinates[4][0]
					+ markerPosition * variantCoordinates[4][2],
					variantCoordinates[4][1], Graphics.TOP | Graphics.LEFT);

			int size = items.size();

			for (int i = 0; i < size; i++) {

				MenuItem item = ((MenuItem) items.elementAt(i));
				if (item.getGroup() == 1) {
					int itemX = item.getX() - buttonsOffset;
					// Skips buttons wholly off screen. For example, with offset 400 on S60, level
					// 21 at x 369 gives itemX −31, which is greater than −82, so it is drawn
					// partly visible.
					if (itemX > -buttonWidth && itemX < screenWidth) {
						item.render(g, item.getX() - buttonsOffset,
								item.getY());
					}
				} else {
					item.render(g);
				}
			}

			changed = false;
		}
	}

	protected void logic() {
		super.logic();
		changed = true;
	}

	/**
	 * Screen x is turned into content x by adding the scroll offset for level buttons. Locked
	 * levels never get a press, so they cannot become highlighted or selected.
	 */
	protected void pointerPressed(int x, int y) {
		tItemsCount = items.size();
		for (int i = 0; i < tItemsCount; i++) {
			tItem = (MenuItem) items.elementAt(i);
			if (!tItem.isHidden()) {
				if (tItem instanceof LevelItem) {
					if (!((LevelItem) tItem).isLocked()) {
						if (tItem.getGroup() == 1) {
							tItem.pointerPressed(x + getOffset(), y);
						} else {
							tItem.pointerPressed(x, y);
						}
					}
				} else {
					tItem.pointerPressed(x, y);
				}
			}
		}
		changed = true;
		hightlightReseted = false;

		super.pointerPressed(x, y);
	}

	protected void pointerReleased(int x, int y) {
		// A release counts as a tap only if the finger moved less than one button width. Otherwise
		// it was a scroll and no item receives the release.
		if (getDragDistance(x) < buttonWidth) {
			tItemsCount = items.size();
			for (int i = 0; i < tItemsCount; i++) {
				tItem = (MenuItem) items.elementAt(i);
				if (!tItem.isHidden()) {
					if (tItem.isHighlighted()) {
						if (tItem.getGroup() == 1) {
							tItem.pointerReleased(x + getOffset(), y);
						} else {
							tItem.pointerReleased(x, y);
						}
					}
				}
				// Every item loses its highlight after a tap, whether or not it handled the
				// release.
				tItem.setHighlighted(false);
			}
		}
		changed = true;

		super.pointerReleased(x, y);
	}

	protected void pointerDragged(int x, int y) {
		tTimeStamp = System.currentTimeMillis();
		// Throttles drag handling: events within DRAG_PERIOD of the last handled one are dropped,
		// including their offset update.
		if (tTimeStamp - lastDragTimestamp > DRAG_PERIOD) {

			// Once a drag exceeds a button width, the press is treated as a scroll and any button
			// highlighted by the press is cleared.
			if (!hightlightReseted && getDragDistance(x) > buttonWidth) {
				tItemsCount = items.size();
				for (int i = 0; i < tItemsCount; i++) {
					((MenuItem) items.elementAt(i)).setHighlighted(false);
				}
				hightlightReseted = true;
			}

			super.pointerDragged(x, y);
			changed = true;

			lastDragTimestamp = tTimeStamp;
		}
	}

	/**
	 * Unlocks every level up to one past the highest solved level. For example, with max solved 0,
	 * only level 1 is open and levels 2 to 160 are locked.
	 */
	private void updateLevelsLock() {
		int maxSolvedLevel = GameState.getInstance().getMaxSolvedLevel();

		int size = items.size();
		for (int i = 0; i < size; i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			if (item instanceof LevelItem) {
				if (((LevelItem) item).getLevel() <= maxSolvedLevel + 1) {
					((LevelItem) items.elementAt(i)).setLocked(false);
				} else {
					((LevelItem) items.elementAt(i)).setLocked(true);
				}
			}
		}
		changed = true;
	}

	protected void keyReleased(int keyCode) {
		// The buffer shifts on every released key, but only a digit key writes a new value into
		// slot 0 and triggers the check.
		Util.arrayShift(keySequence);

		int digit = -1;

		// key codes 48..57 are the number keys 0..9
		if (keyCode == 48) {
			digit = 0;
		} else if (keyCode == 49) {
			digit = 1;
		} else if (keyCode == 50) {
			digit = 2;
		} else if (keyCode == 51) {
			digit = 3;
		} else if (keyCode == 52) {
			digit = 4;
		} else if (keyCode == 53) {
			digit = 5;
		} else if (keyCode == 54) {
			digit = 6;
		} else if (keyCode == 55) {
			digit = 7;
		} else if (keyCode == 56) {
			digit = 8;
		} else if (keyCode == 57) {
			digit = 9;
		}

		if (digit >= 0 && digit <= 9) {
			keySequence[0] = digit;
			verifyKeySequence();
		}
	}

	/**
	 * Checks the last seven typed digits for an unlock code: the last three
	 * encode a level, the four before them its check value.
	 */
	private void verifyKeySequence() {
		// The four older digits, from slot 6 down to slot 3, form the check value, and the three
		// newest form a number that is XORed with XOR_KEY to get the level.
		int code = keySequence[6] * 1000 + keySequence[5] * 100
				+ keySequence[4] * 10 + keySequence[3];
		int level = keySequence[2] * 100 + keySequence[1] * 10 + keySequence[0];
		level = level ^ XOR_KEY;

		// The code is accepted only when the level's square, XORed with XOR_KEY and reduced modulo
		// 9999, equals the check value. On a match, progress is set to that level and the locks
		// are refreshed.
		if (((level * level) ^ XOR_KEY) % 9999 == code) {
			GameState.getInstance().setMaxSolvedLevel(level);
			updateLevelsLock();
		}
	}

	/**
	 * Called by the drag parent as the offset changes; render reads these values on the next tick.
	 */
	protected void updateLayerPositions() {
		buttonsOffset = getOffset();
		backgroundOffset = getOffset() / 4;
		// markerPosition is the page index, with one pixel of lead. For example, on S60 an offset
		// of 359 gives 360 / 360 = 1, which is page 1.
		markerPosition = (getOffset() + 1) / screenWidth;
	}

}
