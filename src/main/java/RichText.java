import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RichText
{


	public boolean visible;
	public boolean enabled;
	public boolean underlined = false;
	public Vector images;
	public int offset;
	public Vector fonts;
	private Font font;
	private int lastColor;
	public String text;
	public Vector segments;
	public Vector colorStack;
	public Vector colorHistory;

	public static int parseField (String text0, int i)
	{
		int pos0 = 0;
		int pos1 = 0;
		int len = 0;
		for (int j = 0; j <= i; j++) {
			pos0 = text0.indexOf (" ", len);
			pos1 = text0.indexOf (" ", pos0 + 1);
			len = pos1;
		}
		int value = 0;
		if (pos1 != -1)
			value = Integer.parseInt (text0.substring (pos0 + 1, pos1));
		else
			value = Integer.parseInt (text0.substring (pos0 + 1, text0.length ()));
		return value;
	}

	private static void drawUnderlined (String text0, int x, int y, int re, Graphics g)
	{
		drawString (text0, x, y, g);
		g.drawLine (x, y + TextFont.glyphs.lineHeight / re, x + TextFont.glyphs.stringWidth (text0), y + TextFont.glyphs.lineHeight / re);
	}

	public static void drawString (String text0, int x, int y, Graphics g)
	{
		TextFont.glyphs.drawString (g, x, y, text0);
	}

	public RichText ()
	{
		visible = true;
		segments = new Vector ();
		colorStack = new Vector ();
		colorHistory = new Vector ();
		fonts = new Vector ();
		images = new Vector ();
		sharedBuffer = new StringBuffer ();
		Font.getFont (0, 1, 8);
	}

	public final void drawMarkup (String markup, int x, int y, int re, int count, int ms, Graphics g)
	{
		int xOffset = 0;
		char type = ' ';
		int initialColor = g.getColor ();
		g.getFont ();
		text = markup;
		if (markup.length () != 0) {
			int start = text.indexOf ("~");
			int end = text.indexOf ("~", start + 1);
			int mark = count + ms;
			if (colorHistory.size () == 0) {
				colorHistory.addElement (Integer.toString (initialColor));
				lastColor = initialColor;
			}
			if (colorHistory.size () == mark)
				colorHistory.addElement (Integer.toString (lastColor));
			if (colorHistory.size () >= mark)
				g.setColor (Integer.parseInt (colorHistory.elementAt (mark).toString ()));
			if (start == -1) {
				start = 0;
				drawString (markup, x, y, g);
			} else {
				if (end == -1)
					end = text.length ();
				String text0 = text.substring (0, start);
				type = text.charAt (start + 1);
				xOffset = TextFont.glyphs.stringWidth (text0);
				drawString (text0, x, y, g);
			}
			for (; start != -1; ) {
				switch (type) {
				case 'b':
					String text2 = text.substring (start + 2, end);
					font = Font.getFont (0, 1, 8);
					g.setFont (font);
					drawString (text2, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (text2);
					break;

				case 'c':
					int color = Integer.parseInt (text.substring (start + 2, end).substring (1, 7), 16);
					String text1 = text.substring (start + 10, end);
					g.setColor (color);
					drawString (text1, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (text1);
					lastColor = color;
					break;

				case 'd':
					String text3 = text.substring (start + 2, end);
					g.setColor (initialColor);
					g.setFont (null);
					drawString (text3, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (text3);
					lastColor = initialColor;
					break;

				case 'l':
					String text5 = text.substring (start + 2, end);
					drawUnderlined (text5, x + xOffset, y, 2, g);
					xOffset += TextFont.glyphs.stringWidth (text5);
					break;

				case 'u':
					String text4 = text.substring (start + 2, end);
					drawUnderlined (text4, x + xOffset, y, 1, g);
					xOffset += TextFont.glyphs.stringWidth (text4);
					break;

				case 'p':
					int p = Integer.parseInt (text.substring (start + 3, start + 6));
					break;


				default:
					break;
				}
				start = text.indexOf ("~", start + 1);
				type = text.charAt (start + 1);
				end = text.indexOf ("~", start + 1);
				if (end == -1)
					end = text.length ();
			}
			g.setColor (initialColor);
		}
		if (colorHistory.size () == count + ms)
			colorHistory.addElement (Integer.toString (lastColor));
	}

	public static StringBuffer sharedBuffer = null;
	public StringBuffer textBuffer = new StringBuffer ();
	public StringBuffer tagBuffer = new StringBuffer ();
	public StringBuffer plainBuffer = new StringBuffer ();
	public StringBuffer outputBuffer = new StringBuffer ();
}
