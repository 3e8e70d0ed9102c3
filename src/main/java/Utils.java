/*
 * Gives bounded random numbers and loads images and sprites from resource paths prefixed with
 * GameView.resourcePrefix. A load failure is logged and null is returned.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Utils
{


	private static Random random = new Random ();
	private static StringBuffer pathBuffer = new StringBuffer ();

	/**
	 * The remainder of a signed int lies between -(upper-1) and upper-1, so abs gives 0 to
	 * upper-1; upper 3 yields 0, 1 or 2. Zero throws ArithmeticException.
	 */
	static final int nextRandom (int upper)
	{
		if (upper == 1)
			return 0;
		return Math.abs (random.nextInt () % upper);
	}

	static final Image loadImage (String name)
	{
		// The shared path buffer is cleared before each use.
		pathBuffer.setLength (0);
		pathBuffer.append (GameView.resourcePrefix).append (name);
		Image image = null;
		try {
			image = Image.createImage (pathBuffer.toString ());
		} catch (Throwable t) {
			Log.printLine ("Common.createImage(" + name + ") exception : " + t.getMessage ());
		}
		System.gc ();
		return image;
	}

	static final Sprite loadSprite (String name, int columns, int rows)
	{
		Sprite sprite = null;
		try {
			Image image = loadImage (name);
			// Frame size is the image size divided by the grid; a 52x8 image with 13 columns and 1
			// row gives 4x8 frames. A null image throws here, and the exception is logged.
			int xStep = image.getWidth () / columns;
			int yStep = image.getHeight () / rows;
			sprite = new Sprite (image, xStep, yStep);
		} catch (Throwable t) {
			Log.printLine ("Common.createSprite(" + name + ", " + columns + ", " + rows + ") exception : " + t.getMessage ());
		}
		System.gc ();
		return sprite;
	}

}
