/*
 * Runs the in-game screen using one Timer with two tasks: render plus flush every 25 ms, and logic
 * every 50 ms. The GameWorld and GameState singletons are started on the first show and paused or
 * unpaused along with visibility. startLevel picks a visual style from the level number, rebuilds
 * the world, loads the background and begins a 250 ms brightness flash. logic turns the state's
 * solved flag into timed phases: solved, then solved info after 200 ms, then tap-to-continue after
 * 250 ms. render and the pointer handlers branch on these flags, and drags are throttled and
 * forwarded to the world together with the press origin.
 */
package views;

import fonts.TextWriter;
import fonts.TextWriter3;
import fonts.TextWriterFactory;

import gameobjects.GameWorld;

import helpers.Antialias;
import helpers.Fader;
import helpers.ImageLoader;
import helpers.LevelStyle;
import helpers.Profiler;
import helpers.Util;
import helpers.Variant;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import main.GameState;
import main.LevelData;
import main.Main;

import views.components.MenuItemImage;

public class GameView extends GameCanvas {

	public static final int UI_PERIOD = 25;

	public static final int LOGIC_PERIOD = 50;

	public static final int DRAG_PERIOD = 20;

	private static final long FADE_OUT_DURATION = 500;

	private Graphics g;
	private Antialias aa;
	private Fader fader;
	private TextWriter textwriter5;
	private TextWriter3 textwriter3;
	private Image backgroundImage;
	private Image helpImage;

	private MenuItemImage pause;

	private Font font;
	private String continueText;
	private int continueTextWidth;
	/**
	 * Length in ms of each blink half-period: the continue text shows during odd periods, for
	 * example from 800 to 1599 ms after the solve.
	 */
	private int continueTextFlickPeriod = 800;

	private Timer mTimer;

	private GameWorld world;
	private GameState state;

	private long lastDragTimestamp;
	private long startedTimestamp;
	private long solvedTimestamp;

	/**
	 * Origin of the current press, passed to world.drag as the start point and reset to 0,0 on
	 * release.
	 */
	private int x0;
	private int y0;

	private boolean solved;
	private boolean showSolvedInfo;
	private boolean tapToNextLevel;
	private boolean loadingLevel;
	private boolean starting;

	private long startingFlashLength = 250;
	private long currentTimeStamp;

	/**
	 * Position of the "Level N" label for each screen variant.
	 */
	private int[][] variantCoordinates;

	/**
	 * The level number captured at startLevel; render uses it to decide whether to draw the help
	 * image and how often to redraw the antialias layer.
	 */
	private int tLevel;
	private int renderCounter;

	public GameView() {
		super(false);
		setFullScreenMode(true);

		init();

		reset();
	}

	/**
	 * Clears the solved-phase flags; it is called from the constructor and at the start of every
	 * level.
	 */
	private void reset() {
		solvedTimestamp = 0;
		solved = false;
		showSolvedInfo = false;
		tapToNextLevel = false;
	}

	private void init() {
		g = getGraphics();

		variantCoordinates = new int[1][2];
		if (Variant.isS60()) {
			// The antialias buffer matches the screen size of the variant.
			aa = new Antialias(360, 640);

			variantCoordinates[0][0] = 48;
			variantCoordinates[0][1] = 14;
		} else {
			aa = new Antialias(240, 320);

			variantCoordinates[0][0] = 39;
			variantCoordinates[0][1] = 11;
		}

		textwriter5 = TextWriterFactory.getTextWriter(5);
		textwriter3 = new TextWriter3();
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		fader = Fader.getInstance();

		continueText = "tap to continue...";

		state = GameState.getInstance();
		world = GameWorld.getInstance();

		try {
			helpImage = ImageLoader.loadImage("/game/help.png");
		} catch (IOException ignored) {
		}

		pause = new MenuItemImage("/game/pause.png", "/game/pause_h.png") {
			public void onSelected() {
				Main.getInstance().showMenu();
			}
		};
		pause.setPosition(1, 1);
	}

	public void startLevel() {
		// Pick the visual style by level range
		if (state.getLevel() >=1 && state.getLevel() <= 40) LevelStyle.setStyle(1); else
		if (state.getLevel() >=41 && state.getLevel() <= 80) LevelStyle.setStyle(2); else
		if (state.getLevel() >=81 && state.getLevel() <= 100) LevelStyle.setStyle(3); else
		if (state.getLevel() >=101 && state.getLevel() <= 120) LevelStyle.setStyle(4); else
		if (state.getLevel() >=121 && state.getLevel() <= 140) LevelStyle.setStyle(5); else
		if (state.getLevel() >=141 && state.getLevel() <= 160) LevelStyle.setStyle(6); else
			LevelStyle.setStyle(1);
		
		// While this flag is set, render draws nothing, because the world and background are being
		// replaced while the timer thread keeps rendering.
		loadingLevel = true;

		tLevel = state.getLevel();

		reset();

		try {
			Thread.sleep(100);
		} catch (InterruptedException ignored) {
		}

		world.startLevel();

		// On failure the previous backgroundImage is kept, or it stays null for the first level.
		try {
			backgroundImage = ImageLoader.loadImage(LevelStyle
					.getLevelImage("bg.png"));
		} catch (Exception e) {
		}

		loadingLevel = false;

		// logic clears starting once startingFlashLength ms have passed.
		starting = true;
		startedTimestamp = System.currentTimeMillis();
	}

	public void showNotify() {
		// The fader (0 to 220 over 500 ms) is drawn only as the overlay after a level is solved.
		fader.setDuration(FADE_OUT_DURATION);
		fader.setFrom(0);
		fader.setTo(220);
		fader.reset();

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

		// The world and state are started only on the first show; later shows just unpause them.
		if (!world.isAlive()) {
			world.start();
		}
		world.setPaused(false);
		if (!state.isAlive()) {
			state.start();
		}
		state.setPaused(false);
	}

	/**
	 * Pausing the world and state and cancelling the timer stops both the game and all rendering
	 * while the screen is hidden.
	 */
	protected void hideNotify() {
		world.setPaused(true);
		state.setPaused(true);
		mTimer.cancel();
	}

	final void render() {
		if (!loadingLevel) {
			if (starting) {
				// Fade in from black to grey at level start
				int brightness = (int) (200 * (System.currentTimeMillis() - startedTimestamp) / startingFlashLength);
				// Example: 125 ms into the 250 ms flash gives 200*125/250 = 100. The clamp keeps
				// the value at 200, since logic can clear starting up to 50 ms late.
				if (brightness > 200) brightness = 200;
				
				g.setColor(brightness, brightness, brightness);
				g.fillRect(0, 0, Variant.getWidth(), Variant.getHeight());
				
			} else {
				g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

				if (tLevel == 1) {
					g.drawImage(helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				}

				world.renderMarker(g);

				// The antialiased layer is redrawn every third frame above level 140, otherwise every second
				if (tLevel > 140) {
					// With modulo 3, the layer is drawn at counter 0, shown on frames 0, 1 and 2,
					// and cleared after frame 2; the modulo 2 branch works the same way over two
					// frames.
					if (renderCounter % 3 == 0) {
						world.draw(aa);
					}
					aa.render(g);
					if (renderCounter % 3 == 2) {
						aa.zero();
					}
				} else {
					if (renderCounter % 2 == 0) {
						world.draw(aa);
					}
					aa.render(g);
					if (renderCounter % 2 == 1) {
						aa.zero();
					}
				}
				renderCounter++;

				textwriter5.draw("Level " + state.getLevel(), g, variantCoordinates[0][0], variantCoordinates[0][1]);

				world.render(g);
				pause.render(g, pause.getX(), pause.getY());
			}
			if (solved) {
				fader.render(g);
				if (showSolvedInfo) {
					// Example: 2000 ms after the solve, 2000/800 = 2, which is even, so the text
					// is hidden; at 2500 ms the value is 3 and the text shows.
					if ((((System.currentTimeMillis() - solvedTimestamp) / continueTextFlickPeriod)) % 2 == 1) {
						// The width is computed once and excludes the last three characters, so
						// the text is centered without the trailing dots.
						if (continueTextWidth == 0) {
							continueTextWidth = font.charsWidth(continueText.toCharArray(), 0,
									continueText.length() - 3);
						}

						g.setColor(0x00ffffff);
						g.setFont(font);
						g.drawString(continueText, (Variant.getWidth() - continueTextWidth) / 2, Variant.getHeight()
								- 30, Graphics.TOP | Graphics.LEFT);
					}

					textwriter3.drawCentered("Level " + state.getLevel(), g, Variant.getWidth() / 2, Variant
							.getHeight()
							/ 2 - 40);
					textwriter3.drawCentered("is solved", g, Variant.getWidth() / 2, Variant.getHeight() / 2 - 10);
				}
			}
		}
	}

	final void logic() {
		if (starting && System.currentTimeMillis() - startedTimestamp > startingFlashLength) {
			starting = false;
		}
		
		// The tick that detects the solve only records the timestamp; later ticks move through the
		// info and tap phases.
		if (!solved && state.isSolved()) {
			solved = true;
			solvedTimestamp = System.currentTimeMillis();
		} else {
			if (solved) {
				long currentTimeMillis = System.currentTimeMillis();
				if (currentTimeMillis - solvedTimestamp > 200) {
					showSolvedInfo = true;
				}
				if (currentTimeMillis - solvedTimestamp > 250) {
					tapToNextLevel = true;
				}
			}
		}
	}

	/**
	 * Draws the profiler report one line every 15 px, starting at y = 50.
	 */
	private void renderDebugData() {
		g.setColor(0x00ffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		String[] ss = Util.split(Profiler.getInstance().getReport(), "\n");
		for (int i = 0; i < ss.length; i++) {
			g.drawString(ss[i], 10, 50 + i * 15, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Before the tap phase, a press records the drag origin and goes to the pause button. During
	 * the tap phase, any tap starts the next level, or shows the final scene when the next number
	 * exceeds levelCount (for example, level 160 of 160 gives 161).
	 */
	protected void pointerPressed(int x0, int y0) {
		if (!tapToNextLevel) {
			this.x0 = x0;
			this.y0 = y0;

			pause.pointerPressed(x0, y0);
		} else {
			int i = state.getLevel() + 1;
			if (i <= LevelData.getInstance().levelCount()) {
				state.startGame(i);
			} else {
				Main.getInstance().showFinalScene();
			}
		}
	}

	/**
	 * Releases are ignored during the tap phase; otherwise the world drops the dragged item at the
	 * release point.
	 */
	protected void pointerReleased(int x, int y) {
		if (!tapToNextLevel) {
			x0 = 0;
			y0 = 0;
			world.drop(x, y);

			if (pause.isHighlighted()) {
				pause.pointerReleased(x, y);
			}
		}
	}

	protected void pointerDragged(int x, int y) {
		currentTimeStamp = System.currentTimeMillis();
		// Example: drags at 0, 15 and 25 ms after the last forwarded one forward only the last,
		// because 25 > 20.
		if (currentTimeStamp - lastDragTimestamp > DRAG_PERIOD) {
			world.drag(x0, y0, x, y);
			lastDragTimestamp = currentTimeStamp;
		}
	}

}
