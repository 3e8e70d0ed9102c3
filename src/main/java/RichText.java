/*
 * Draws one line of text with inline markup, where each "~" starts a segment that runs to the next
 * "~" or to the end of the line. The letter after "~" picks bold, colour, default colour, a line
 * through the middle or an underline. Text before the first "~" is drawn plainly. colorHistory
 * holds the colour each line starts with, indexed by line + firstLine, so when lines are drawn in
 * order a colour set on one line carries into the next.
 */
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

	/**
	 * Returns field i of a space-prefixed list: for " 10 20 30", i = 1 finds the spaces at 3 and 6
	 * and returns 20. Without a leading space, field 0 is skipped.
	 */
	public static int parseField (String fields, int i)
	{
		int pos0 = 0;
		int pos1 = 0;
		int len = 0;
		for (int j = 0; j <= i; j++) {
			pos0 = fields.indexOf (" ", len);
			pos1 = fields.indexOf (" ", pos0 + 1);
			len = pos1;
		}
		int value = 0;
		if (pos1 != -1)
			value = Integer.parseInt (fields.substring (pos0 + 1, pos1));
		else
			value = Integer.parseInt (fields.substring (pos0 + 1, fields.length ()));
		return value;
	}

	/**
	 * A divisor of 1 puts the line a full glyph line height below y, as an underline; 2 puts it at
	 * half height, through the text.
	 */
	private static void drawUnderlined (String text, int x, int y, int divisor, Graphics g)
	{
		drawString (text, x, y, g);
		g.drawLine (x, y + TextFont.glyphs.lineHeight / divisor, x + TextFont.glyphs.stringWidth (text), y + TextFont.glyphs.lineHeight / divisor);
	}

	public static void drawString (String text, int x, int y, Graphics g)
	{
		TextFont.glyphs.drawString (g, x, y, text);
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
	}

	public final void drawMarkup (String markup, int x, int y, int relativeLine, int line, int firstLine, Graphics g)
	{
		int xOffset = 0;
		char type = ' ';
		int initialColor = g.getColor ();
		text = markup;
		if (markup.length () != 0) {
			int start = text.indexOf ("~");
			int end = text.indexOf ("~", start + 1);
			int mark = line + firstLine;
			if (colorHistory.size () == 0) {
				colorHistory.addElement (Integer.toString (initialColor));
				lastColor = initialColor;
			}
			// When this line is the next new entry, it starts with the colour the previous line
			// ended with.
			if (colorHistory.size () == mark)
				colorHistory.addElement (Integer.toString (lastColor));
			if (colorHistory.size () >= mark)
				g.setColor (Integer.parseInt (colorHistory.elementAt (mark).toString ()));
			if (start == -1) {
				start = 0;
				drawString (markup, x, y, g);
			} else {
				// An unclosed last segment runs to the end of the text.
				if (end == -1)
					end = text.length ();
				String before = text.substring (0, start);
				type = text.charAt (start + 1);
				xOffset = TextFont.glyphs.stringWidth (before);
				drawString (before, x, y, g);
			}
			for (; start != -1; ) {
				switch (type) {
				case 'b':
					String bold = text.substring (start + 2, end);
					font = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
					g.setFont (font);
					drawString (bold, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (bold);
					break;

				case 'c':
					// Takes the form "~c" plus one character, six hex digits, one character and
					// then the text. For example, "~c#ff0000 red" parses ff0000 and draws "red".
					int color = Integer.parseInt (text.substring (start + 2, end).substring (1, 7), 16);
					String colored = text.substring (start + 10, end);
					g.setColor (color);
					drawString (colored, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (colored);
					lastColor = color;
					break;

				case 'd':
					String plain = text.substring (start + 2, end);
					g.setColor (initialColor);
					// A null font restores the default font.
					g.setFont (null);
					drawString (plain, x + xOffset, y, g);
					xOffset += TextFont.glyphs.stringWidth (plain);
					lastColor = initialColor;
					break;

				case 'l':
					String struck = text.substring (start + 2, end);
					drawUnderlined (struck, x + xOffset, y, 2, g);
					xOffset += TextFont.glyphs.stringWidth (struck);
					break;

				case 'u':
					String underline = text.substring (start + 2, end);
					drawUnderlined (underline, x + xOffset, y, 1, g);
					xOffset += TextFont.glyphs.stringWidth (underline);
					break;

				case 'p':
					int p = Integer.parseInt (text.substring (start + 3, start + 6));
					break;


				default:
					break;
				}
				// When no "~" remains, start becomes -1 and charAt(0) is read, which the non-empty
				// check keeps in range, and then the loop stops.
				start = text.indexOf ("~", start + 1);
				type = text.charAt (start + 1);
				end = text.indexOf ("~", start + 1);
				if (end == -1)
					end = text.length ();
			}
			g.setColor (initialColor);
		}
		// Empty lines still add an entry, so later line indices stay in step.
		if (colorHistory.size () == line + firstLine)
			colorHistory.addElement (Integer.toString (lastColor));
	}

	public static StringBuffer sharedBuffer = null;
	public StringBuffer textBuffer = new StringBuffer ();
	public StringBuffer tagBuffer = new StringBuffer ();
	public StringBuffer plainBuffer = new StringBuffer ();
	public StringBuffer outputBuffer = new StringBuffer ();
}
