import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/** Runs MainMidlet in MicroEmulator with no window, as org.microemu.app.Headless does, and presses the phone's keys. */
final class Phone {
	/**
	 * The soft keys have negative codes. FIRE and the digits are the character codes of '5', '2',
	 * '4', '6' and '8'.
	 */
	static final int SOFT_LEFT = -6;
	static final int SOFT_RIGHT = -7;
	static final int FIRE = 53;
	static final int KEY2 = 50;
	static final int KEY4 = 52;
	static final int KEY6 = 54;
	static final int KEY8 = 56;

	static GameView canvas;

	/** Starts the MIDlet once in this JVM (each test class has a JVM of its own) and waits for the splash. */
	static void start() throws Exception {
		String jad = new File(Phone.class.getResource("/poker.jad").toURI()).getPath();
		// Loading the MIDlet with the system class loader lets the test read the same static
		// fields the game uses.
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad, "MainMidlet" });
		waitFor(() -> GameView.currentScreen instanceof SplashScreen);
		canvas = (GameView) field(GameView.currentScreen, "canvas");
	}

	static void press(int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	/** Presses a direction by its game action, as the phone's joystick does. */
	static void pressAction(int action) {
		// Directions are looked up by game action among codes -1 to -5, so the test does not
		// depend on which code the device gives each direction.
		for (int key = -1; key >= -5; key--) {
			if (canvas.getGameAction(key) == action) {
				press(key);
				return;
			}
		}
		throw new AssertionError("no key for game action " + action);
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is polled every 5 ms for up to 30 s. A condition that presses keys presses
		// once per poll.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(5);
		}
	}

	private static Image image;

	/** Paints the current screen over the last one, as the display does, and returns its pixels, row by row. */
	static int[] paint() {
		// The image is kept between calls. It is filled once in black, the default Graphics
		// colour, and later paints draw over the previous frame.
		if (image == null) {
			image = Image.createImage(ScreenSize.width, ScreenSize.height);
			image.getGraphics().fillRect(0, 0, ScreenSize.width, ScreenSize.height);
		}
		canvas.paint(image.getGraphics());
		int[] pixels = new int[ScreenSize.width * ScreenSize.height];
		image.getRGB(pixels, 0, ScreenSize.width, 0, 0, ScreenSize.width, ScreenSize.height);
		return pixels;
	}

	/** The colour of a placeholder picture, or of a picture the game holds. */
	static int colour(Image image) {
		int[] pixel = new int[1];
		// Only the top-left pixel is read, which stands for the whole picture when the picture is
		// one colour.
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}

	static int colour(String resource) throws Exception {
		return colour(Image.createImage(resource));
	}

	/** The width from the first to the last pixel of text (the font's colour) in a row of the screen, from left to right. */
	static int textWidthAt(int[] pixels, int y, int left, int right) throws Exception {
		int font = colour("/fnt.png");
		int first = -1;
		int last = -1;
		for (int x = left; x < right; x++) {
			if (pixels[y * ScreenSize.width + x] == font) {
				if (first < 0)
					first = x;
				last = x;
			}
		}
		// For example, font pixels at x = 10 and x = 59 give 50. A row with no text gives 0.
		return first < 0 ? 0 : last - first + 1;
	}

	/** Stops the game's loop, so that a test can set the table up and paint it with nothing moving on. */
	static void stopLoop() throws Exception {
		Field loop = GameView.class.getDeclaredField("loopThread");
		loop.setAccessible(true);
		Thread thread = (Thread) loop.get(null);
		// The loop is taken to end once loopThread is null, and join waits for it.
		loop.set(null, null);
		thread.join();
	}

	static boolean storedMusic() throws Exception {
		// The music choice is the first boolean of record 1 in "settings".
		RecordStore store = RecordStore.openRecordStore("settings", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(record)).readBoolean();
	}

	/** Checks or calls at each turn of the player and skips the pauses until the hand's winner is shown. */
	static void playToShowdown() throws InterruptedException {
		waitFor(() -> {
			// Unlike skipTo, FIRE is also pressed in state 4, so the player's turns are played
			// through.
			if (GameScreen.state == 5)
				return true;
			if (GameScreen.state == 2 || GameScreen.state == 3 || GameScreen.state == 4 || GameScreen.state == 9)
				press(FIRE);
			return false;
		});
	}

	/** Answers the music question with a soft key and goes through the logo to the main menu. */
	static MenuScreen toMenu(int musicKey) throws Exception {
		press(musicKey);
		return toMenu();
	}

	static MenuScreen toMenu() throws Exception {
		waitFor(() -> {
			// FIRE is pressed only until the menu shows, then the wait continues until the menu's
			// state is 1.
			if (!(GameView.currentScreen instanceof MenuScreen))
				press(FIRE);
			return GameView.currentScreen instanceof MenuScreen && (int) field(GameView.currentScreen, "state") == 1;
		});
		return (MenuScreen) GameView.currentScreen;
	}

	/** From the main menu without a saved game: NEW GAME, then waits for the first hand to be dealt. */
	static GameScreen toTable() throws Exception {
		press(FIRE);
		waitFor(() -> GameView.currentScreen instanceof GameScreen && GameScreen.state == 2);
		return (GameScreen) GameView.currentScreen;
	}

	/** Presses SKIP, as a player would, until the table reaches the state asked for. */
	static void skipTo(int state) throws InterruptedException {
		waitFor(() -> {
			if (GameScreen.state == state)
				return true;
			if (GameScreen.state == 2 || GameScreen.state == 3 || GameScreen.state == 9)
				press(FIRE);
			return false;
		});
	}

	/** Reads a private field of an object, or a static one of a class. */
	static Object field(Object target, String name) {
		try {
			// A Class target means a static field.
			Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
