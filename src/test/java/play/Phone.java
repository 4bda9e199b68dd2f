package play;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the game's jar in MicroEmulator headless, in this JVM, and plays it through pointer and key
 * events. The game's classes live in MicroEmulator's class loader, so its state is read by name.
 */
final class Phone {

	static final File STORE = new File(System.getProperty("user.home"), ".microemulator");

	private Phone() {
	}

	/** Starts the game with "memory" or "file" record stores and waits for the main menu. */
	static MIDlet start(String rms) throws Exception {
		MIDlet game = launch(rms);
		waitFor("views.MenuMain");
		return game;
	}

	static MIDlet launch(String rms) {
		Headless.main(new String[] { "--quiet", "--rms", rms, "--device", "phone/device.xml", System.getProperty("game.jar") });
		return MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static String shown() {
		Displayable d = current();
		return d == null ? null : d.getClass().getName();
	}

	static void waitFor(final String view) throws Exception {
		waitUntil(view + " is shown", new Callable<Boolean>() {
			public Boolean call() {
				return view.equals(shown());
			}
		});
	}

	static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		pause(60);
		display().pointerReleased(x, y);
		pause(150);
	}

	/** Presses, drags in steps to the end point and releases there. */
	static void drag(int x0, int y0, int x1, int y1) {
		display().pointerPressed(x0, y0);
		pause(60);
		for (int i = 1; i <= 4; i++) {
			display().pointerDragged(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
			pause(60);
		}
		display().pointerReleased(x1, y1);
		pause(300);
	}

	/** Presses at one point, drags straight to another and releases there. */
	static void move(int x0, int y0, int x1, int y1) {
		display().pointerPressed(x0, y0);
		pause(40);
		display().pointerDragged(x0, y0);
		pause(40);
		display().pointerDragged(x1, y1);
		pause(40);
		display().pointerReleased(x1, y1);
		pause(80);
	}

	/** Taps "new game", then level 1, and waits until the level shows. */
	static void playLevelOne() throws Exception {
		tap(180, 387);
		waitFor("views.MenuLevels");
		tap(50, 196);
		waitForLevel();
	}

	static void waitForLevel() throws Exception {
		waitFor("views.GameView");
		waitUntil("the level shows", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Object view = current();
				return !(Boolean) get(view, "loadingLevel") && !(Boolean) get(view, "starting");
			}
		});
		pause(100);
	}

	/** Screen centres of the balls: world y runs up. */
	static int[][] balls() throws Exception {
		Object[] objects = (Object[]) get(instance("gameobjects.GameWorld"), "objects");
		int[][] result = new int[objects.length][2];
		for (int i = 0; i < objects.length; i++) {
			result[i][0] = (Integer) call(objects[i], "getX") >> 16;
			result[i][1] = 640 - ((Integer) call(objects[i], "getY") >> 16);
		}
		return result;
	}

	/**
	 * Solves the level: the levels are outerplanar in ball order, so balls in that order on an
	 * ellipse round the start area cross nowhere.
	 */
	static void solve() throws Exception {
		int[][] balls = balls();
		Object state = instance("main.GameState");
		for (int i = 0; i < balls.length && !(Boolean) call(state, "isSolved"); i++) {
			double t = 2 * Math.PI * i / balls.length;
			move(balls[i][0], balls[i][1], 180 + (int) (160 * Math.cos(t)), 320 - (int) (290 * Math.sin(t)));
		}
	}

	/** Types digits as key presses on the phone's number keys. */
	static void type(String digits) {
		for (int i = 0; i < digits.length(); i++) {
			display().keyPressed(digits.charAt(i));
			pause(20);
			display().keyReleased(digits.charAt(i));
			pause(40);
		}
		pause(200);
	}

	/** The whole screen as 0xRRGGBB pixels: the last frame the game flushed to the display. */
	static int[] screen() {
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		if (display.getDisplayImage() == null) {
			return new int[360 * 640];
		}
		BufferedImage image = (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
		int[] rgb = image.getRGB(0, 0, 360, 640, null, 0, 360);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	static int pixel(int x, int y) {
		return screen()[y * 360 + x];
	}

	/** Whether two 0xRRGGBB colours differ by at most 8 in each channel, as JPEG art may. */
	static boolean near(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}

	/** A field of the object, or of its class when the object is a Class. */
	static Object get(Object target, String name) throws Exception {
		Class c = target instanceof Class ? (Class) target : target.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}

	static Object call(Object target, String name) throws Exception {
		Class c = target instanceof Class ? (Class) target : target.getClass();
		Method m = c.getMethod(name);
		m.setAccessible(true);
		return m.invoke(target instanceof Class ? null : target);
	}

	/** A class of the running game. */
	static Class gameClass(String name) throws Exception {
		return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(name);
	}

	static Object instance(String singleton) throws Exception {
		return call(gameClass(singleton), "getInstance");
	}

	static void deleteStore() {
		delete(STORE);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
