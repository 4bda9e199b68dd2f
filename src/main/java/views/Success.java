/*
 * Shows the closing screen: a background image, two image buttons that open the menu and the about
 * screen, and a fader drawn on top. Each time the canvas is shown, the fader is reconfigured and
 * reset and a timer starts that redraws and flushes every UI_PERIOD ms; hiding the canvas cancels
 * that timer. Pointer presses go to every visible item, and releases go only to visible items that
 * are highlighted.
 */
package views;

import helpers.Fader;
import helpers.ImageFactory;
import helpers.Variant;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.Main;

import views.components.MenuItem;
import views.components.MenuItemImage;

/**
 * Endgame screen
 */
public class Success extends GameCanvas {

    public static final int UI_PERIOD = 25; // 25ms = 40fps

    private Image background;

    private Timer mTimer;
    private Graphics g;
    private Vector items;
    private Fader fader;

    /**
     * One row per button, where index 0 is the menu button and index 1 the about button, each row
     * holding x then y. The values depend on Variant.isS60().
     */
    private int[][] variantCoordinates;

    private int tItemsCount;

    public Success() {
        super(false);
        this.setFullScreenMode(true);

        g = getGraphics();

        init();
    }

    private void init() {

        variantCoordinates = new int[2][2]; // menu & about
        if (Variant.isS60()) {
            variantCoordinates[0][0] = 9;
            variantCoordinates[0][1] = 608;
            variantCoordinates[1][0] = 266;
            variantCoordinates[1][1] = 608;
        } else {
            variantCoordinates[0][0] = 8;
            variantCoordinates[0][1] = 294;
            variantCoordinates[1][0] = 161;
            variantCoordinates[1][1] = 294;
        }

        fader = Fader.getInstance();

        try {
            background = ImageFactory.getInstance().loadImage("/final/bg.jpg");
        } catch (IOException e) {
        }

        items = new Vector();

        addItem(new MenuItemImage("/buttons/menu.png", "/buttons/menu_h.png") {
            public void onSelected() {
                Main.getInstance().showMenu();
            }
        }, variantCoordinates[0][0], variantCoordinates[0][1]);

        addItem(new MenuItemImage("/buttons/about.png", "/buttons/about_h.png") {
            public void onSelected() {
                Main.getInstance().showAbout();
            }
        }, variantCoordinates[1][0], variantCoordinates[1][1]);
    }

    private void addItem(MenuItem aItem, int aX, int aY) {
        aItem.setPosition(aX, aY);
        items.addElement(aItem);
    }

    public void showNotify() {
        // This is set on every show rather than once in init, so the fade from 240 toward 0 runs
        // again each time the screen appears.
        fader.setDuration(700);
        fader.setFrom(240);
        fader.setTo(0);
        fader.reset();

        // A new Timer is made on each show because hideNotify cancels the previous one, and a
        // cancelled java.util.Timer cannot schedule more tasks.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                // This runs on the timer's own thread, not on the thread that delivers pointer
                // events.
                render();
                flushGraphics();
            }
        }, 0, UI_PERIOD);
    }

    public void hideNotify() {
        mTimer.cancel();
    }

    final void render() {
        // The background is drawn first, then the items, and the fader last, so the fader's
        // drawing lies over everything else.
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

        tItemsCount = items.size();
        for (int i = 0; i < tItemsCount; i++) {
            if (!((MenuItem) items.elementAt(i)).isHidden()) {
                ((MenuItem) items.elementAt(i)).render(g);
            }
        }

        fader.render(g);
    }

    protected void pointerPressed(int aX, int aY) {
        // Presses are not hit-tested here; every visible item receives the coordinates.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (!((MenuItem) items.elementAt(i)).isHidden()) {
                ((MenuItem) items.elementAt(i)).pointerPressed(aX, aY);
            }
        }
    }

    protected void pointerReleased(int aX, int aY) {
        int size = items.size();
        for (int i = 0; i < size; i++) {

            // Only items that were highlighted by the press receive the release
            if (!((MenuItem) items.elementAt(i)).isHidden() && ((MenuItem) items.elementAt(i)).isHighlighted()) {
                ((MenuItem) items.elementAt(i)).pointerReleased(aX, aY);
            }
        }
    }
}
