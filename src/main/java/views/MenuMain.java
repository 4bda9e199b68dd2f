/*
 * Shows the main menu as a background image with four stacked buttons: continue, new game, about
 * and exit. Each button's onSelected calls into Main or GameState. The continue button stays
 * hidden unless a game is running or a saved state exists. A Timer started in showNotify repaints
 * every UI_PERIOD ms until hideNotify cancels it. Pointer events go only to visible items, and a
 * release goes only to an item that is still highlighted.
 */
package views;

import fonts.TextWriter;
import fonts.TextWriterFactory;

import helpers.ImageFactory;
import helpers.Variant;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.GameState;
import main.Main;

import views.components.MainMenuItem;
import views.components.MenuItem;

/**
 * Main menu
 *
 */
public class MenuMain extends GameCanvas {

	public static final int UI_PERIOD = 25;
	
	private Image background;
	
	private Timer mTimer;
	
	private Graphics g;
		
	private Vector items;
	
	private MainMenuItem continueItem;

	public MenuMain() {
		super(false);
		
		setFullScreenMode(true);
		
		try {
			background = ImageFactory.getInstance().loadImage("/menu/bg.jpg");//$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		g = getGraphics();
		
		init();
	}
	
    private void init(){
    	// If creating the font throws, writer stays null and is still passed to every button.
    	TextWriter writer = null;
    	try {
			writer = TextWriterFactory.getTextWriter(4);
		} catch (Exception e) {
			e.printStackTrace();
		}

    	// Each row is one button's x and y; both layouts share one x per device type and differ
    	// only in their y spacing.
    	int positions[][] = new int[4][2];
    	
    	if (Variant.isS60()) {
    		positions[0][0] = 63;
    		positions[0][1] = 235;
    		
    		positions[1][0] = 63;
    		positions[1][1] = 359;
    		
    		positions[2][0] = 63;
    		positions[2][1] = 421;
    		
    		positions[3][0] = 63;
    		positions[3][1] = 484;
    	} else {
    		positions[0][0] = 29;
    		positions[0][1] = 77;
    		
    		positions[1][0] = 29;
    		positions[1][1] = 169;
    		
    		positions[2][0] = 29;
    		positions[2][1] = 215;
    		
    		positions[3][0] = 29;
    		positions[3][1] = 261;
    	}
    	    	
    	items = new Vector();
    	continueItem = new MainMenuItem("continue", writer, "/menu/button_bg_1.png") {
			
			// A running game is resumed directly; otherwise, a stored game is loaded. With
			// neither, the press does nothing, although the button is hidden in that case anyway.
			public void onSelected() {
				if (GameState.getInstance().isStarted()) {
					Main.getInstance().showGame();
				} else if (GameState.getInstance().isStateInDb()) {
					GameState.getInstance().continueSavedGame();
				} 
			}
		};
		addItem(continueItem, 
				positions[0][0], positions[0][1]);
		addItem(new MainMenuItem("new game", writer, "/menu/button_bg_2.png") {
			
			public void onSelected() {
				Main.getInstance().showLevels();
			}
		}, positions[1][0], positions[1][1]);
		addItem(new MainMenuItem("about", writer, "/menu/button_bg_3.png") {
			
			public void onSelected() {
				Main.getInstance().showAbout();
			} 
		}, positions[2][0], positions[2][1]);
		addItem(new MainMenuItem("exit", writer, "/menu/button_bg_4.png") {
			
			public void onSelected() {
				Main.getInstance().exit();
			} 
		}, positions[3][0], positions[3][1]);

		// A running game or a stored state shows the continue button; if there is neither, it
		// stays hidden.
		if (GameState.getInstance().isStarted()) {
			continueItem.setHidden(false);
		} else if (GameState.getInstance().isStateInDb()) {
			continueItem.setHidden(false);
		} else {
			continueItem.setHidden(true);
		}
    }
    
    public final void addItem(MenuItem item,int x, int y) {
    	item.setPosition(x, y);
    	items.addElement(item);
    }
    
    /**
     * A new Timer is made on each show because the one from hideNotify is cancelled. A game
     * started since init makes continue visible, but nothing here hides it again.
     */
    public void showNotify() {
    	mTimer = new Timer();
    	mTimer.schedule(new TimerTask() {
    		public void run() {
    			render();
    			flushGraphics();
    		}
		}, 0, UI_PERIOD);
    	
		if (GameState.getInstance().isStarted()) {
			continueItem.setHidden(false);
		}
	}
    
    public void hideNotify() {
    	mTimer.cancel();
	}
    
    /**
     * The full background is redrawn every frame, clearing the previous button images before the
     * visible items are drawn over it.
     */
    final void render() {
    	
    	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    	
    	int size = items.size();
    	for (int i = 0; i < size; i++) {    		
    		if (!((MenuItem)items.elementAt(i)).isHidden()) {
    			((MenuItem)items.elementAt(i)).render(g);
    		}
    	}
    }
     
    protected void pointerPressed(int x, int y) {
    	int size = items.size();    	
    	for (int i = 0; i < size; i++) {
    		if (!((MenuItem)items.elementAt(i)).isHidden()) {
    			((MenuItem)items.elementAt(i)).pointerPressed(x, y);
    		}
    	}
    }
    
    /**
     * A release reaches only visible items still highlighted from the matching press.
     */
    protected void pointerReleased(int x, int y) {
    	int size = items.size();    	
    	for (int i = 0; i < size; i++) {
    		if (!((MenuItem)items.elementAt(i)).isHidden() && 
    				((MenuItem)items.elementAt(i)).isHighlighted()) {
    			((MenuItem)items.elementAt(i)).pointerReleased(x, y);
    		}
    	}
    }
}
