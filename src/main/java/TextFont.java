/*
 * Draws and measures text either with the medium system font or with a bitmap glyph font.
 * loadFonts must run first: it builds the glyph font from the tables chosen by GameView.screenTier
 * and starts in system-font mode. enableGlyphs then switches getWidth, drawText and lineHeight
 * over to the glyph font.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextFont
{

	private static Font font = null;
	static BitmapFont glyphs = null;
	static int lineHeight;
	private static boolean useGlyphs;

	static final void loadFonts ()
	{
		Image image = Utils.loadImage ("/fnt.png");
		// A tier outside 0 to 5 builds no glyph font.
		if (GameView.screenTier == 0)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.codeOffsets, FontTables.codeWidths, 1, false);
		if (GameView.screenTier == 1)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.glyphOffsets, FontTables.glyphWidths, 1, false);
		if (GameView.screenTier == 2)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.kerningOffsets, FontTables.kerningWidths, 0, false);
		if (GameView.screenTier == 3)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.pairOffsets, FontTables.pairWidths, 0, false);
		if (GameView.screenTier == 4)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.tableOffsets, FontTables.tableWidths, 0, false);
		if (GameView.screenTier == 5)
			glyphs = new BitmapFont (image, FontTables.codePoints, FontTables.tableIndex, FontTables.tableLengths, 0, false);
		useGlyphs = false;
		// Calling loadFonts again switches back to the system font, even after enableGlyphs.
		lineHeight = (font = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM)).getHeight ();
	}

	static final void enableGlyphs ()
	{
		useGlyphs = true;
		lineHeight = glyphs.lineHeight;
	}

	static final int getWidth (String text)
	{
		if (useGlyphs)
			return glyphs.stringWidth (text);
		return font.stringWidth (text);
	}

	static final void drawText (String text, int x, int y, Graphics g)
	{
		if (useGlyphs) {
			glyphs.drawString (g, x, y, text);
			return;
		}
		g.setFont (font);
		g.drawString (text, x, y, Graphics.BOTTOM | Graphics.LEFT);

	}

}
