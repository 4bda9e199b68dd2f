package main;

import gameobjects.GameWorld;
import helpers.Variant;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import views.About;
import views.GameView;
import views.MenuLevels;
import views.MenuMain;
import views.Splash;
import views.Success;

/**
 * MIDlet entry point. The static self lets other classes reach the views through getInstance.
 */
public class Main extends MIDlet {
	private static Main self;

	private Display display;

	private MenuMain menuView;
	private MenuLevels levelsView;
	private GameView gameView;
	private About aboutView;
	private Success finalSceneView;

	private int screenWidth;

	private static final int SPLASH_TIME = 1500;

	public Main() {
		self = this;
		display = Display.getDisplay(this);
		// Set in the constructor so the variant is known before Fader or any view takes its sizes.
		Variant.setVariant(Variant.S60);
	}

	public static Main getInstance() {
		return self;
	}

	public void startApp() {
		// Called again when the phone resumes the MIDlet: the views and the shown screen stay.
		if (display.getCurrent() != null) {
			return;
		}
		display.setCurrent(new Splash());
		// Create the views in a background thread while the splash is shown,
		// then switch to the menu
		Thread thread = new Thread() {
			public void run() {
				long start = System.currentTimeMillis();
				init();
				// The splash stays at least 1500 ms including init time. If init takes 400 ms, the
				// sleep is 1100.
				long sleep = SPLASH_TIME - (System.currentTimeMillis() - start);
				if (sleep < 0) {
					sleep = 0;
				}
				try {
					sleep(sleep);
				} catch (InterruptedException e) {
				}
				showMenu();
			}
		};
		thread.start();
	}

	final void init() {
		// If one constructor throws, that view and all views after it stay null.
		try {
			menuView = new MenuMain();
			levelsView = new MenuLevels();
			gameView = new GameView();
			aboutView = new About();
			finalSceneView = new Success();
		} catch (Exception e) {
		}
	}

	public void showGame() {
		// The game view is null until init has built it.
		// Set again while shown, it would be notified twice and keep a second timer running.
		if (display.getCurrent() != getGameView()) {
			display.setCurrent(getGameView());
		}
	}

	public void showMenu() {
		display.setCurrent(menuView);
	}

	public void showLevels() {
		display.setCurrent(levelsView);
	}

	public void showAbout() {
		display.setCurrent(aboutView);
	}

	public void showFinalScene() {
		display.setCurrent(finalSceneView);
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
		// The world and state threads would tick on after the MIDlet ends.
		GameWorld.getInstance().setStopped(true);
		GameState.getInstance().setStopped(true);
	}

	public void exit() {
		destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * @return the gameView
	 */
	public GameView getGameView() {
		return gameView;
	}

	/**
	 * @return the screenWidth
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * @param screenWidth
	 *            the screenWidth to set
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
}
