/*
 * Runs the startup sequence as a small stage machine. Stage 0 asks for sound on or off with the
 * soft keys. Stage 1 shows "/inl.png" for a countdown or until fire is pressed. Stage 3 loads
 * "/bg.png" and then makes a new MenuScreen the current screen. Key presses, pointer taps and
 * timed update calls all move the stage forward through advanceStage.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashScreen implements Screen
{

	private Canvas canvas;
	private int stage;
	private long timer;
	private String musicName;

	SplashScreen (Canvas cnvs)
	{
		canvas = cnvs;
		stage = 0;
		GameResources.backgroundImage = null;
		System.out.println ("screenSplash");
		this.musicName = MainMidlet.texts.getString ("MUSIC").toUpperCase ();
	}

	public final void onPointerPressed (int x, int y)
	{
	}

	/**
	 * A tap stands in for a key: in stage 0 it is matched to a soft-key icon, and in stages 1 and
	 * 3 it counts as fire. Each flag is set only for the one call and then cleared.
	 */
	public final void onPointerReleased (int x, int y)
	{
		System.out.println ("pustame tlacitko");
		switch (stage) {
		case 0:
			if (GameResources.isLeftIconPressed (x, y)) {
				KeyHandler.softLeft = true;
				onKeyPressed ();
				KeyHandler.softLeft = false;
			}
			if (GameResources.isRightIconPressed (x, y)) {
				KeyHandler.softRight = true;
				onKeyPressed ();
				KeyHandler.softRight = false;
			}
			break;

		case 1:
		case 3:
			KeyHandler.fire = true;
			onKeyPressed ();
			KeyHandler.fire = false;
			break;

		default:
			break;
		}
	}

	public final void onKeyPressed ()
	{
		canvas.repaint ();
		canvas.serviceRepaints ();
		switch (stage) {
		case 0:
			if (KeyHandler.softLeft) {
				// The sound choice is saved and applied before moving on.
				SettingsStore.soundOn = true;
				SettingsStore.save ();
				MainMidlet.sound.setEnabled (true);
				advanceStage ();
			} else
			if (KeyHandler.softRight) {
				SettingsStore.soundOn = false;
				SettingsStore.save ();
				MainMidlet.sound.setEnabled (false);
				advanceStage ();
			}
			break;

		case 1:
		case 3:
			if (KeyHandler.fire)
				advanceStage ();
			break;

		case 2:
		default:
			break;
		}
	}

	public final void onKeyReleased ()
	{
		canvas.repaint ();
		canvas.serviceRepaints ();
	}

	private void advanceStage ()
	{
		switch (stage) {
		case 0:
			SettingsStore.save ();
			GameResources.backgroundImage = Utils.loadImage ("/inl.png");
			// Counting 3000 down by 50 per update takes 60 update calls, unless fire skips ahead.
			timer = 3000L;
			stage = 1;
			canvas.repaint ();
			canvas.serviceRepaints ();
			break;

		case 1:
			GameResources.backgroundImage = Utils.loadImage ("/bg.png");
			// A zero timer makes the next update open the menu at once.
			timer = 0L;
			stage = 3;
			canvas.repaint ();
			canvas.serviceRepaints ();
			break;

		case 2:
		default:
			break;

		case 3:
			MenuScreen menu = new MenuScreen (canvas);
			// Stores the menu both as the current screen and as the remembered menu screen.
			GameView.currentScreen = GameView.menuScreen = menu;
			canvas.repaint ();
			canvas.serviceRepaints ();
			break;
		}
	}

	public final void update (long l)
	{
		long step = 50L;
		switch (stage) {
		case 1:
		case 3:
			if (this.timer > 0L) {
				this.timer -= step;
				// No repaint happens while the countdown runs.
				return;
			}
			advanceStage ();
			break;

		case 2:
		default:
			break;
		}
		canvas.repaint ();
		canvas.serviceRepaints ();
	}

	public final void render (Graphics g)
	{
		switch (stage) {
		case 0:
			g.setClip (0, 0, ScreenSize.width, ScreenSize.height);
			// The stage-0 image is reloaded on every paint.
			GameResources.backgroundImage = Utils.loadImage ("/s.png");
			GameResources.drawBackground (g);
			GameResources.drawStatusBar (g, 0);
			// Centred horizontally; with the system font's bottom anchor, the text sits in the
			// last line-height strip of the screen.
			TextFont.drawText (this.musicName, (ScreenSize.width - TextFont.getWidth (this.musicName)) / 2, ScreenSize.height - GameResources.lineHeight, g);
			break;

		case 1:
		case 3:
			g.setColor (0);
			g.fillRect (0, 0, ScreenSize.width, ScreenSize.height);
			GameResources.drawBackground (g);
			break;

		case 2:
		default:
			break;

		case 4:
			g.setClip (0, 0, ScreenSize.width, ScreenSize.height);
			g.setColor (0xff0000);
			g.fillRect (0, 0, ScreenSize.width, ScreenSize.height);
			break;
		}
	}

	public final void onHide ()
	{
	}

}
