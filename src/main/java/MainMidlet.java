/*
 * MIDlet entry point that builds the shared text, settings and sound objects at construction. It
 * shows a single GameView, created on the first start and resumed on later starts, and stops sound
 * on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet 
{
	public static MainMidlet instance;
	private static GameView gameCanvas = null;
	public static TextResources texts = null;
	private static String[] musicFiles = { "/menu.mid" };
	private static byte[] loopFlags = { 0, 0 };
	/**
	 * The one MIDI track has type 0 (audio/midi) and channel byte 4, whose clear low bit puts it
	 * on SoundPlayer channel 0.
	 */
	private static byte[] trackParams = { 4, 0, 0, 0, 0, 0 };
	public static SoundPlayer sound = null;
  
	public MainMidlet()
	{
		instance = this;
		texts = new TextResources();
		SettingsStore.load();
		sound = new SoundPlayer(1);
		sound.load(musicFiles, loopFlags, trackParams);
	}
  
	public void startApp()
	{
		if (gameCanvas == null) 
		{
			gameCanvas = new GameView();
		}
		else 
		{
			gameCanvas.showNotify();
		}
		Display.getDisplay(instance).setCurrent(gameCanvas);
	}
  
	public void pauseApp()
	{
		try 
		{
			gameCanvas.hideNotify();
			GameView.currentScreen.onHide();
		}
		catch (Exception e) {}
	}
  
	public void destroyApp(boolean unconditional)
	{
		sound.setEnabled(false);
	}
  
	static void quit()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
