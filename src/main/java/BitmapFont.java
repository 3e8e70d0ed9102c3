/*
 * Draws and measures text with a proportional bitmap font whose glyphs sit side by side in one
 * image strip. The constructor sorts the character codes ascending and reorders the x offsets and
 * advance widths to match. indexOf can then binary-search a code, and the same index selects its
 * offset and width in stringWidth and drawString. Sorting happens in place, so the caller's three
 * arrays are reordered and kept as the font's own tables. A backslash in the text makes both
 * methods skip the next character.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
	private short[] charCodes;
	private short[] imageX;
	private byte[] advances;
	private Image fontImage;
	public int lineHeight;
	private int spacing;
	private int maxDigitAdvance;
	private int maxOtherAdvance;
  
	// Sorts the codes ascending in place and returns, for each sorted slot, the index it came from
	private static short[] sortIndices(short[] codes, boolean ascending)
	{
		// Selection sort: each swap of two codes also swaps their origin indices, so order[k] ends
		// up naming the original slot of the k-th smallest code. Example: codes {67,65,66} become
		// {65,66,67} with order {1,2,0}.
		short[] order = new short[codes.length];
		for (int i = order.length; i-- != 0;) {
			order[i] = ((short)i);
		}
		for (int j = 0; j < codes.length - 1; j++)
		{
			int min = j;
			for (int m = j + 1; m < codes.length; m++)
			{
				if (codes[m] < codes[min]) {
					min = m;
				}
			}
			short code = codes[min];
			codes[min] = codes[j];
			codes[j] = code;
			short index = order[min];
			order[min] = order[j];
			order[j] = index;
		}
		return order;
	}
  
	public BitmapFont(Image image, short[] codes, short[] imageXs, byte[] advanceWidths, int spacing, boolean flag)
	{
		this.fontImage = image;
		this.lineHeight = image.getHeight();
		this.spacing = spacing;
		this.charCodes = codes;
		this.imageX = imageXs;
		this.advances = advanceWidths;
		this.maxOtherAdvance = 0;
		this.maxDigitAdvance = 0;
		short[] order = sortIndices(codes, true);
		// Copies are needed because imageX and advances alias the arrays being rewritten: slot i
		// takes the entry from original slot order[i], which may already have been overwritten.
		short[] imageXCopy = new short[order.length];
		byte[] advanceCopy = new byte[order.length];
		System.arraycopy(imageXs, 0, imageXCopy, 0, order.length);
		System.arraycopy(advanceWidths, 0, advanceCopy, 0, order.length);
		for (int i = order.length; i-- != 0;)
		{
			this.imageX[i] = imageXCopy[order[i]];
			this.advances[i] = advanceCopy[order[i]];
		}
		int i = this.charCodes.length;
		while (i-- != 0)
		{
			byte advance = this.advances[i];
			short code = this.charCodes[i];
			// digits '0'..'9' track their widest advance separately
			if (code >= '0' && code <= '9')
			{
				if (advance > this.maxDigitAdvance) {
					this.maxDigitAdvance = advance;
				}
			}
			else if (advance > this.maxOtherAdvance)
			{
				this.maxOtherAdvance = advance;
			}
		}
	}
	
	// Binary search; returns the bitwise complement of the insertion point when not found
	private static int indexOf(short[] codes, short code)
	{
		int low = 0;
		int high = codes.length - 1;
		while (low <= high)
		{
			// The sum is shifted unsigned, so the midpoint stays non-negative even if low + high
			// overflows.
			int mid = low + high >>> 1;
			short value;
			if ((value = codes[mid]) < code) {
				low = mid + 1;
			} else if (value <= code) {
				return mid;
			} else {
				high = mid - 1;
			}
		}
		// Example: searching 67 in {65,66,68} ends with low = 2 and returns ~2 = -3; callers only
		// test whether the result is negative.
		return ~low;
	}
	
	public final int stringWidth(String text)
	{
		int remaining = text.length();
		int pos = 0;
		int width = 0;
		while (remaining-- > 0)
		{
			short ch;
			if ((ch = (short)text.charAt(pos++)) != '\\')
			{
				int index;
				if ((index = indexOf(this.charCodes, ch)) >= 0) {
					width += this.advances[index] + this.spacing;
				}
				continue;
			}
			// a backslash skips the character after it
			pos++;
			remaining--;
		}
		// Each known glyph adds its advance plus spacing, and the last spacing is taken back:
		// advances 5 and 6 with spacing 1 give 6 + 7 - 1 = 12. Unknown characters add nothing, and
		// an empty string yields -spacing.
		return width - this.spacing;
	}
	
	public final int drawString(Graphics graphics, int x, int y, String text)
	{
		int remaining = text.length();
		int pos = 0;
		int clipY = graphics.getClipY();
		int clipHeight = graphics.getClipHeight();
		int clipX = graphics.getClipX();
		int clipWidth = graphics.getClipWidth();
		while (remaining-- > 0)
		{
			short ch;
			if ((ch = (short)text.charAt(pos++)) == '\\')
			{
				// a backslash skips the character after it
				pos++;
				remaining--;
			}
			else
			{
				int index;
				if ((index = indexOf(this.charCodes, ch)) >= 0)
				{
					byte advance = this.advances[index];
					if (ch != ' ')
					{
						// The clip is reset to the caller's saved clip and then narrowed to this
						// glyph's cell, so only the glyph's columns of the shifted strip image are
						// painted.
						graphics.setClip(clipX, clipY, clipWidth, clipHeight);
						graphics.clipRect(x, y, advance, this.lineHeight);
						graphics.drawImage(this.fontImage, x - this.imageX[index], y, Graphics.TOP | Graphics.LEFT);
					}
					// Spaces advance without drawing; characters missing from the font neither
					// draw nor advance.
					x += advance + this.spacing;
				}
			}
		}
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		// Unlike stringWidth, the returned x includes the spacing after the last glyph.
		return x;
	}
}
