/*
 * Holds the shared static state for a card-table screen: layout numbers picked per screen size,
 * the images and sprites for the status bar, the menus and the game table, and the wrapped text
 * and scroll position of a message box. Callers set the layout with initLayout, load a resource
 * group before drawing with it, and may drop it again with the matching release call, which then
 * asks for garbage collection. The draw methods paint sprite frames at positions derived from
 * those layout numbers and the cached sprite sizes. The hit-test methods repeat the same geometry
 * to map a touch point back to a row or an icon. Message text goes through setText, which wraps it
 * into lines kept in the shared GameView.richText object, and drawText then paints a window of
 * those lines starting at firstLineIndex.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameResources {
	static int menuTopY = 0;
	static int menuGap = 0;
	static int rowSpacing = 0;
	static int bottomMenuY = 0;
	/**
	 * Wrap width in pixels used by setText. It keeps 150 unless initLayout sets another value, and
	 * a line's markup tags are subtracted from its width before the comparison.
	 */
	private static int maxLineWidth = 150;
	static int lineHeight = 0;
	/**
	 * Only the 128x160 layout sets this to false; nothing else in this class changes it.
	 */
	static boolean isWideLayout = true;
	/**
	 * Horizontal inset of the text from the left of drawText's box; drawText also uses it as the
	 * base of each line's x shift.
	 */
	private static int textOffsetX = 0;
	/**
	 * Used both as the vertical inset of the first text line and as the visible text height.
	 * drawText divides it by the glyph line height to get how many lines fit, and setText divides
	 * it by TextFont.lineHeight for linesPerPage.
	 */
	private static int textOffsetY = 0;
	static int frameStep = 0;
	static int shadowSize = 0;
	private static int sideMargin = 0;
	static int iconPad = 0;
	static int bottomPad = 0;
	static int selectorOffset = 0;
	static int innerPad = 0;
	static int rowHeight = 0;
	static int stripHeight = 0;
	static int hintHeight = 0;
	static int buttonBarY = 0;
	static int buttonBarHeight = 0;
	static int screenBottomY = 0;
	static int panelTop = 0;
	static int panelMidY = 0;
	static int rowStartA = 0;
	static int rowStartB = 0;
	static int rowStartC = 0;
	static int gridCols = 0;
	static int gridRows = 0;
	/**
	 * Geometry of the band tested by isScrollAreaPressed. Only some initLayout blocks set these;
	 * while they stay zero, scrollHeight is 0 and no point can fall inside the band.
	 */
	private static int scrollLeft = 0;
	private static int scrollTop = 0;
	private static int scrollHeight = 0;
	/**
	 * Card backs loaded by loadCardBacks, one for each index 1 to 4 in the file name.
	 */
	public static Image backImage1;
	public static Image backImage2;
	public static Image backImage3;
	public static Image backImage4;
	public static int backImageWidth;
	/**
	 * Wrapped lines from setText, followed by two trailing entries of per-line values. It is the
	 * very Vector held in richText.segments, so clearing those segments also empties this list.
	 */
	private static Vector textLines = null;
	/**
	 * Index of the first line drawText paints; setText resets it to 0.
	 */
	public static int firstLineIndex;
	/**
	 * Largest first-line index that still fills a page, clamped at 0 by setText.
	 */
	public static int scrollMax = 0;
	public static int fontImageHeight;
	public static Sprite cardSprite1;
	public static Sprite cardSprite3;
	public static Sprite cardSprite4;
	public static Sprite cardSprite2;
	public static Sprite cardRubSprite;
	public static Image cardOffImage;
	public static int cardWidth;
	public static int cardHeight;
	public static Sprite dsbSprite;
	public static int dsbWidth;
	public static int dsbHeight;
	public static Sprite winSprite;
	public static int winWidth;
	public static Image backgroundImage;
	public static Image pokerImage;
	public static int pokerWidth;
	private static Image statusBarImage;
	private static int statusBarWidth;
	public static int statusBarHeight;
	public static Image tableImage;
	public static int tableWidth;
	public static int tableHeight;
	public static Image dcTopImage;
	public static int dcTopHeight;
	public static Image dcSkinImage;
	public static int dcSkinWidth;
	public static int dcSkinHeight;
	public static Sprite playerLeftOnSprite;
	public static Sprite playerLeftSprite;
	public static int playerLeftWidth;
	public static int playerLeftHeight;
	private static Sprite infoBarSprite;
	public static int infoBarWidth;
	public static int infoBarHeight;
	private static Sprite iconsSprite;
	private static int iconWidth;
	private static int iconHeight;
	private static Sprite dbGreenSprite;
	private static Sprite dbBrownSprite;
	public static int dbBrownWidth;
	public static int dbBrownHeight;
	private static Sprite greenButtonSprite;
	public static int greenButtonWidth;
	public static int greenButtonHeight;
	static int statusSegments = 11;
	static int potSegments = 6;
	private static Sprite brownButtonSprite;
	private static int brownButtonWidth;
	public static int brownButtonHeight;
	private static Sprite clockSprite;
	private static int clockWidth;
	private static int clockHeight;
	/**
	 * Number of whole text lines in textOffsetY, recomputed by every setText call for scrollMax.
	 */
	private static int linesPerPage;
	public static Image loserImage;
	public static int loserWidth;
	public static int loserHeight;
	public static Image moneyImage;
	public static int moneyWidth;
	public static int moneyHeight;
	public static Image inlSmallImage;
	public static int inlSmallWidth;
	public static int inlSmallHeight;
	static {
		linesPerPage = 0;
	}

	/**
	 * Loads the status strip, the icon sheet and the clock sheet and caches their sizes. Any
	 * exception is swallowed, so after a failure the fields assigned before the failing load hold
	 * new values and the rest keep their old ones. drawStatusBar and drawClock need iconsSprite
	 * and clockSprite to be loaded; only statusBarImage is checked for null there.
	 */
	public static void loadStatusResources() {
		try {
			iconsSprite = Utils.loadSprite("/icons.png", 14, 1);
			iconWidth = iconsSprite.getWidth();
			iconHeight = iconsSprite.getHeight();
			clockSprite = Utils.loadSprite("/hodiny.png", 2, 1);
			clockWidth = clockSprite.getWidth();
			clockHeight = clockSprite.getHeight();
			statusBarImage = Utils.loadImage("/status_bar.png");
			statusBarWidth = statusBarImage.getWidth();
			statusBarHeight = statusBarImage.getHeight();
		} catch (Exception e1) {
		}
	}

	public static void loadMenuResources() {
		// The font sheet is loaded only to read its height into fontImageHeight; the image is not
		// kept in any field.
		Image img = Utils.loadImage("/fnt.png");
		fontImageHeight = img.getHeight();
		pokerImage = Utils.loadImage("/poker.png");
		pokerWidth = pokerImage.getWidth();

		// Both dialog skins share the brown skin's cached size; drawButtonRow and getMenuItemAt
		// step type 1 rows by dbBrownWidth whichever colour is drawn.
		dbGreenSprite = Utils.loadSprite("/dbSkin_green.png", 3, 1);
		dbBrownSprite = Utils.loadSprite("/dbSkin_brown.png", 3, 1);
		dbBrownWidth = dbBrownSprite.getWidth();
		dbBrownHeight = dbBrownSprite.getHeight();

		infoBarSprite = Utils.loadSprite("/info_bar.png", 3, 3);
		infoBarWidth = infoBarSprite.getWidth();
		infoBarHeight = infoBarSprite.getHeight();

		inlSmallImage = Utils.loadImage("/inlsmall.png");
		inlSmallWidth = inlSmallImage.getWidth();
		inlSmallHeight = inlSmallImage.getHeight();
	}

	/**
	 * Drops the two dialog skins and the title image so the collector can reclaim them.
	 * infoBarSprite and inlSmallImage stay loaded, so drawInfoBox still works, but drawButtonRow
	 * with type 1 needs loadMenuResources to run again first.
	 */
	public static void releaseMenuResources() {
		dbBrownSprite = null;
		dbGreenSprite = null;
		pokerImage = null;
		System.gc();
	}

	/**
	 * Loads the table, player, button, card and result graphics and caches their sizes. cardWidth
	 * and cardHeight are read from cardSprite1 alone.
	 */
	public static void loadGameResources() {
		Log.printAndIndent("> Resources.loadGameResources()");

		tableImage = Utils.loadImage("/table.png");
		tableHeight = tableImage.getHeight();
		tableWidth = tableImage.getWidth();
		dcTopImage = Utils.loadImage("/dcskin_top.png");
		dcTopHeight = dcTopImage.getHeight();
		dcSkinImage = Utils.loadImage("/dcSkin.png");
		dcSkinWidth = dcSkinImage.getWidth();
		dcSkinHeight = dcSkinImage.getHeight();

		playerLeftSprite = Utils.loadSprite("/player_left.png", 1, 1);
		playerLeftOnSprite = Utils.loadSprite("/player_left_on.png", 1, 1);

		playerLeftWidth = playerLeftSprite.getWidth();
		playerLeftHeight = playerLeftSprite.getHeight();

		// The brown button's width, not the green one's, sets the step for both colours in
		// drawButtonRow type 2 and for the column in getButtonAt.
		greenButtonSprite = Utils.loadSprite("/buton_green.png", 3, 1);
		greenButtonWidth = greenButtonSprite.getWidth();
		greenButtonHeight = greenButtonSprite.getHeight();

		brownButtonSprite = Utils.loadSprite("/buton_brown.png", 3, 1);
		brownButtonWidth = brownButtonSprite.getWidth();
		brownButtonHeight = brownButtonSprite.getHeight();
		winSprite = Utils.loadSprite("/win.png", 10, 1);
		winWidth = winSprite.getWidth();

		cardSprite1 = Utils.loadSprite("/cards_1.png", 13, 1);
		cardSprite3 = Utils.loadSprite("/cards_3.png", 13, 1);
		cardSprite4 = Utils.loadSprite("/cards_4.png", 13, 1);
		cardSprite2 = Utils.loadSprite("/cards_2.png", 13, 1);
		cardRubSprite = Utils.loadSprite("/card_rub.png", 2, 1);
		cardOffImage = Utils.loadImage("/card_off.png");
		cardWidth = cardSprite1.getWidth();
		cardHeight = cardSprite1.getHeight();

		dsbSprite = Utils.loadSprite("/DSB.png", 3, 1);
		dsbWidth = dsbSprite.getWidth();
		dsbHeight = dsbSprite.getHeight();

		loserImage = Utils.loadImage("/loser.png");
		loserWidth = loserImage.getWidth();
		loserHeight = loserImage.getHeight();
		moneyImage = Utils.loadImage("/money.png");
		moneyWidth = moneyImage.getWidth();
		moneyHeight = moneyImage.getHeight();

		Log.outdentAndPrint("< Resources.loadGameResources()");
	}

	/**
	 * Builds each path from one character of colors plus its index, so colors needs at least four
	 * entries. For example, {'a','b','c','d'} gives /a1.png, /b2.png, /c3.png and /d4.png.
	 * backImageWidth is read from the fourth image only.
	 */
	public static void loadCardBacks(char[] colors) {
		backImage1 = Utils.loadImage(new StringBuffer().append("/").append(colors[0]).append("1.png").toString());
		backImage2 = Utils.loadImage(new StringBuffer().append("/").append(colors[1]).append("2.png").toString());
		backImage3 = Utils.loadImage(new StringBuffer().append("/").append(colors[2]).append("3.png").toString());
		backImage4 = Utils.loadImage(new StringBuffer().append("/").append(colors[3]).append("4.png").toString());
		backImageWidth = backImage4.getWidth();
	}

	/**
	 * Drops the table, card, button and player graphics and requests garbage collection.
	 * winSprite, dsbSprite, cardOffImage, playerLeftOnSprite, loserImage and moneyImage stay
	 * referenced, and all cached sizes keep their last values.
	 */
	public static void releaseGameResources() {
		Log.printAndIndent("> Resources.releaseGameResources()");

		dcTopImage = null;
		tableImage = null;

		cardSprite1 = null;
		cardSprite3 = null;
		cardSprite4 = null;
		cardSprite2 = null;
		cardRubSprite = null;

		brownButtonSprite = null;
		greenButtonSprite = null;

		playerLeftSprite = null;

		dcSkinImage = null;

		System.gc();

	}

	/**
	 * Paints a horizontal bar of count tiles from a three-frame skin: frame 0 for the first tile,
	 * 1 for middle tiles and 2 for the last. For example, count 4 gives 0,1,1,2, and count 1 gives
	 * a single frame 2 because the last-tile test runs after the first-tile test. buttonType 1
	 * uses the dialog skins and 2 the button skins, green when isActive and brown otherwise; any
	 * other type draws nothing.
	 */
	public static void drawButtonRow(int buttonType, boolean isActive, int count, int startX, int startY, Graphics g) {
		int frameIndex = 0;
		for (int i = 0; i < count; ++i) {
			if (i > 0) {
				frameIndex = 1;
			}
			if (i >= count - 1) {
				frameIndex = 2;
			}
			if (isActive && buttonType == 1) {
				dbGreenSprite.setFrame(frameIndex);
				dbGreenSprite.setPosition((startX + dbBrownWidth * i), startY);
				dbGreenSprite.paint(g);
			}
			if (!isActive && buttonType == 1) {
				dbBrownSprite.setFrame(frameIndex);
				dbBrownSprite.setPosition((startX + dbBrownWidth * i), startY);
				dbBrownSprite.paint(g);
			}
			if (isActive && buttonType == 2) {
				greenButtonSprite.setFrame(frameIndex);
				greenButtonSprite.setPosition((startX + brownButtonWidth * i), startY);
				greenButtonSprite.paint(g);
			}
			// Only an inactive type 2 row gets past this test to the brown button.
			if (isActive || buttonType != 2)
				continue;
			brownButtonSprite.setFrame(frameIndex);
			brownButtonSprite.setPosition((startX + brownButtonWidth * i), startY);
			brownButtonSprite.paint(g);
		}
	}

	/**
	 * Tiles a nine-frame box of widthInTiles by heightInTiles cells centred on the screen. Frames
	 * 0 to 2 are the top row's left, middle and right; 3 to 5 serve the inner rows and 6 to 8 the
	 * bottom row, so a 3 by 3 box uses each frame once in reading order. The text is centred
	 * horizontally at the top of the second tile row.
	 */
	public static void drawInfoBox(int widthInTiles, int heightInTiles, String text, Graphics g) {
		// No branch sets frame 0, so the top-left cell relies on this starting value; it is the
		// only cell drawn before any other frame is chosen.
		int frameIndex = 0;
		int startX = (ScreenSize.width - infoBarWidth * widthInTiles) / 2;
		int startY = (ScreenSize.height - infoBarHeight * heightInTiles) / 2;
		for (int y = 0; y < heightInTiles; ++y) {
			for (int x = 0; x < widthInTiles; ++x) {
				if (x == 0) {
					if (y > 0) {
						frameIndex = 3;
					}
					if (y == heightInTiles - 1) {
						frameIndex = 6;
					}
				}
				if (x > 0) {
					if (y == 0) {
						frameIndex = 1;
					}
					if (y > 0) {
						frameIndex = 4;
					}
					if (y == heightInTiles - 1) {
						frameIndex = 7;
					}
				}
				// These right-edge tests run last and win, so a one-column box uses the right-edge
				// frames. In the same way, the bottom-row test wins on a one-row box.
				if (x == widthInTiles - 1) {
					if (y == 0) {
						frameIndex = 2;
					}
					if (y > 0) {
						frameIndex = 5;
					}
					if (y == heightInTiles - 1) {
						frameIndex = 8;
					}
				}
				infoBarSprite.setFrame(frameIndex);
				infoBarSprite.setPosition(startX + infoBarWidth * x, startY + infoBarHeight * y);
				infoBarSprite.paint(g);
			}
		}
		TextFont.drawText(text, (ScreenSize.width - TextFont.getWidth(text)) / 2, startY + infoBarHeight, g);
	}

	/**
	 * Clears the whole screen to black under a full-screen clip, then centres backgroundImage if
	 * one is set. Anchor 20 is Graphics.TOP | Graphics.LEFT, so the offsets place the image's
	 * top-left corner. The reset clip stays in force for later drawing on the same Graphics.
	 */
	public static void drawBackground(Graphics g) {
		g.setClip(0, 0, ScreenSize.width, ScreenSize.height);
		g.setColor(0);
		g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
		if (backgroundImage == null)
			return;
		int offsetX = (ScreenSize.width - backgroundImage.getWidth()) / 2;
		int offsetY = (ScreenSize.height - backgroundImage.getHeight()) / 2;
		g.drawImage(backgroundImage, offsetX, offsetY, 20);
	}

	/**
	 * Draws the status strip centred on the bottom edge, then two icons from the icon sheet chosen
	 * by panelType. For example, type 2 paints frame 4 on the left and frame 5 on the right. A
	 * type outside 0 to 7 returns after the strip without drawing icons.
	 */
	public static void drawStatusBar(Graphics g, int panelType) {
		if (statusBarImage != null) {
			g.drawImage(statusBarImage, (ScreenSize.width - statusBarWidth) / 2, ScreenSize.height - statusBarHeight, 20);
		}
		int frame1 = 0;
		int frame2 = 0;
		switch (panelType) {
		case 0:
			frame1 = 0;
			frame2 = 1;
			break;
		case 1:
			frame1 = 1;
			frame2 = 9;
			break;
		case 2:
			frame1 = 4;
			frame2 = 5;
			break;
		case 3:
			frame1 = 12;
			frame2 = 13;
			break;
		case 4:
			frame1 = 8;
			frame2 = 13;
			break;
		case 5:
			frame1 = 2;
			frame2 = 3;
			break;
		case 6:
			frame1 = 0;
			frame2 = 9;
			break;
		case 7:
			frame1 = 6;
			frame2 = 7;
			break;
		default:
			return;
		}
		iconsSprite.setFrame(frame1);
		// The left icon sits sideMargin from the left and iconPad above the bottom, and the right
		// one mirrors it. isLeftIconPressed and isRightIconPressed test the same rectangles.
		iconsSprite.setPosition(sideMargin, ScreenSize.height - iconHeight - iconPad);
		iconsSprite.paint(g);

		iconsSprite.setFrame(frame2);
		iconsSprite.setPosition(ScreenSize.width - iconWidth - sideMargin, ScreenSize.height - iconHeight - iconPad);
		iconsSprite.paint(g);
	}

	/**
	 * Centres frame 0 of the clock sheet. Subtraction binds tighter than >>, so each coordinate is
	 * (screen size - clock size) / 2; for example, (240 - 40) >> 1 = 100.
	 */
	public static void drawClock(Graphics g) {
		clockSprite.setFrame(0);
		clockSprite.setPosition(ScreenSize.width - clockWidth >> 1, ScreenSize.height - clockHeight >> 1);
		clockSprite.paint(g);
	}

	/**
	 * Paints the lines stored by setText inside a box as wide as 15 info-bar tiles and as tall as
	 * totalIndexes tiles, both centred. setText must run first so textLines is set. If there are
	 * at least as many lines as fit, it paints that many lines from firstLineIndex; otherwise it
	 * paints every line. richText.enabled is raised for the call and cleared at its end.
	 */
	public static void drawText(int index, int totalIndexes, Graphics g) {
		int startX = (ScreenSize.width - infoBarWidth * 15) / 2;
		int startY = (ScreenSize.height - infoBarHeight * totalIndexes) / 2;
		GameView.richText.enabled = true;
		RichText richText = GameView.richText;
		Vector lines = textLines;
		int firstLine = firstLineIndex;
		int xPos = startX + textOffsetX;
		int yPos = startY + textOffsetY;
		int baseOffsetX = textOffsetX;
		int visibleHeight = textOffsetY;
		int fontLineHeight = TextFont.glyphs.lineHeight;
		// Integer division: with textOffsetY 48 and a 16-pixel glyph line, 3 lines are visible.
		richText.offset = visibleHeight / fontLineHeight;
		// the last two entries of the line list hold per-line values, not text
		int lineCount = lines.size() - 2;
		// The final entry is the space-separated tag-width list built by setText.
		String lastLine = lines.elementAt(lines.size() - 1).toString();
		if (lineCount >= richText.offset) {
			for (int i = 0; i < richText.offset && i + firstLine < lineCount; ++i) {
				int shift;
				if (richText.enabled) {
					String line = lines.elementAt(firstLine + i).toString();
					// Shift is the inset minus the line's drawn width, plus the value parseField
					// reads for this line from that list; it is halved when applied. For example,
					// inset 50, width 40 and a value of 10 give 20, so the line moves 10 pixels
					// right of xPos.
					shift = baseOffsetX - TextFont.glyphs.stringWidth(line) + RichText.parseField(lastLine, firstLine + i);
				} else {
					shift = 0;
				}
				// visible chooses markup rendering through drawMarkup over plain drawing through
				// drawString.
				if (richText.visible) {
					richText.drawMarkup(lines.elementAt(firstLine + i).toString(), xPos + shift / 2, yPos, i - firstLine, i, firstLine, g);
				} else if (!richText.visible) {
					RichText.drawString(lines.elementAt(firstLine + i).toString(), xPos + shift / 2, yPos, g);
				}
				yPos += fontLineHeight;
			}
		} else {
			// Fewer lines than fit: every line is drawn from the top of the box.
			for (int i = 0; i < lineCount; ++i) {
				int shift;
				if (richText.enabled) {
					String line = lines.elementAt(i).toString();
					shift = baseOffsetX - TextFont.glyphs.stringWidth(line) + RichText.parseField(lastLine, i);
				} else {
					shift = 0;
				}
				if (richText.visible) {
					richText.drawMarkup(lines.elementAt(firstLine + i).toString(), xPos + shift / 2, yPos, i - firstLine, i, firstLine, g);
				} else if (!richText.visible) {
					RichText.drawString(lines.elementAt(firstLine + i).toString(), xPos + shift / 2, yPos, g);
				}
				yPos += fontLineHeight;
			}
		}
		GameView.richText.enabled = false;
	}

	/**
	 * Clears the shared RichText buffers, then wraps message word by word into lines no wider than
	 * maxLineWidth, not counting markup tags, and stores them in richText.segments. For each line
	 * it also writes a word count to tagBuffer, a tag width to plainBuffer and a 0 to images and
	 * fonts. The two buffers are appended as the last two segments. It then resets firstLineIndex
	 * and recomputes linesPerPage and scrollMax, so initLayout must run first for its wrap width
	 * and text height to apply.
	 */
	public static void setText(String message) {
		RichText richText = GameView.richText;
		RichText.sharedBuffer.setLength(0);
		richText.colorHistory.setSize(0);
		richText.segments.setSize(0);
		richText.colorStack.setSize(0);
		richText.textBuffer.setLength(0);
		richText.tagBuffer.setLength(0);
		richText.plainBuffer.setLength(0);
		richText.outputBuffer.setLength(0);
		textLines = null;
		int maxWidth = maxLineWidth;
		String textBuffer = message;

		int contentLength = textBuffer.length();
		int index = 0;
		int searchIndex = 0;
		int maxReached = 0;
		int wordCounter = 0;
		int fittedEnd = 0;
		int fittedWordCount = 0;
		int tagWidth = 0;
		int fittedTagWidth = 0;
		boolean pendingBreak = false;
		// Widths of the two-character markup tags, subtracted later so tags do not count toward a
		// line's width.
		int boldTagWidth = TextFont.glyphs.stringWidth("~b");
		int underlineTagWidth = TextFont.glyphs.stringWidth("~u");
		int defaultTagWidth = TextFont.glyphs.stringWidth("~d");
		int strikeTagWidth = TextFont.glyphs.stringWidth("~l");
		int colorTagWidth = TextFont.glyphs.stringWidth("~c");

		richText.textBuffer.setLength(0);
		// An empty message appends no segments, not even the two trailing lists, so textLines ends
		// up empty and scrollMax clamps to 0.
		if (contentLength != 0) {
			// wrap the text word by word into lines no wider than maxWidth
			while (searchIndex < contentLength) {
				// 10 is the newline and 32 the space. Whichever comes first ends the next word and
				// sets maxReached to its index, or to the text length when neither remains. A
				// space adds to wordCounter and a newline sets pendingBreak.
				int indexBR = textBuffer.indexOf(10, searchIndex);
				int indexS = textBuffer.indexOf(32, searchIndex);
				if (indexBR == -1 && indexS == -1) {
					maxReached = contentLength;
				}
				if (indexBR != -1 && indexS != -1) {
					if (indexBR < indexS) {
						maxReached = indexBR;
						pendingBreak = true;
					}
					if (indexBR > indexS) {
						maxReached = indexS;
						++wordCounter;
					}
				}
				if (indexBR != -1 && indexS == -1) {
					maxReached = indexBR;
					pendingBreak = true;
				}
				if (indexBR == -1 && indexS != -1) {
					maxReached = indexS;
					++wordCounter;
				}
				// The delimiter is kept in the buffer; at the end of the text there is none to
				// include. The buffer grows one word per pass until a line is emitted and it is
				// cleared.
				if (indexBR == -1 && indexS == -1) {
					richText.textBuffer.append(textBuffer.substring(index, maxReached));
				} else {
					richText.textBuffer.append(textBuffer.substring(index, maxReached + 1));
				}
				// sum up the width taken by markup tags, which is not drawn
				tagWidth = 0;
				int tmpIndex = 0;
				while (richText.textBuffer.toString().indexOf("~", tmpIndex) != -1) {
					int tmpIndexValue = richText.textBuffer.toString().indexOf("~", tmpIndex);
					// The character after each ~ selects the tag. The scan resumes one past the ~,
					// so the whole buffer is rescanned on every pass, and tags from earlier words
					// are counted again.
					char tag = richText.textBuffer.toString().charAt(tmpIndexValue + 1);
					if (tmpIndexValue == -1)
						continue;
					switch (tag) {
					case 'b': {
						tagWidth += boldTagWidth;
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					case 'u': {
						tagWidth += underlineTagWidth;
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					case 'd': {
						tagWidth += defaultTagWidth;
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					case 'l': {
						tagWidth += strikeTagWidth;
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					case 'c': {
						// A ~c tag is followed by an eight-character colour code, whose drawn
						// width also counts as tag width. Fewer than eight characters after ~c
						// throw StringIndexOutOfBoundsException.
						String colorCode = richText.textBuffer.toString().substring(tmpIndexValue + 2, tmpIndexValue + 10);
						tagWidth += colorTagWidth + TextFont.glyphs.stringWidth(colorCode);
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					case 'p': {
						pendingBreak = false;
						richText.underlined = false;
						// The parsed value is discarded, but the characters at offsets 3 to 5
						// after the ~ must parse as an integer or NumberFormatException is thrown.
						Integer.parseInt(richText.textBuffer.toString().substring(tmpIndexValue + 3, tmpIndexValue + 6));

						// strip every "~p" tag together with its value
						String tagged = richText.textBuffer.toString();
						int scanIndex = 0;
						int copyFrom = 0;

						richText.outputBuffer.setLength(0);
						while (tagged.indexOf(126, scanIndex) != -1) {
							int imageIndex = tagged.indexOf(126, scanIndex);
							char innerTag = tagged.charAt(imageIndex + 1);
							scanIndex = imageIndex + 1;
							switch (innerTag) {
							case 'p': {
								richText.outputBuffer.append(tagged.substring(copyFrom, imageIndex));
								// Each ~p tag spans seven characters, the tag plus five more, and
								// all of them are skipped when copying.
								copyFrom = imageIndex + 7;
								break;
							}
							}
						}
						// Copies the text after the last stripped tag, so the buffer keeps
						// everything except the ~p tags.
						if (copyFrom < tagged.length()) {
							richText.outputBuffer.append(tagged.substring(copyFrom, tagged.length()));
						}

						String getTagsValue = richText.outputBuffer.toString();
						richText.textBuffer.setLength(0);
						richText.textBuffer.append(getTagsValue);

						tmpIndex = tmpIndexValue + 1;
						break;
					}
					default: {
						tmpIndex = tmpIndexValue + 1;
						break;
					}
					}
				}
				String content = richText.textBuffer.toString();
				// A buffer over the limit with at most one counted space is a single overlong word
				// that cannot be split. When no counted space remains after a trailing one is
				// discounted, the word is emitted on its own line, carrying the previous fit's
				// counts.
				if (TextFont.glyphs.stringWidth(content) - tagWidth > maxWidth && (wordCounter == 0 || wordCounter == 1)) {
					if (richText.textBuffer.toString().charAt(richText.textBuffer.toString().length() - 1) == ' ') {
						--wordCounter;
					}
					if (wordCounter == 0) {
						richText.segments.addElement(richText.textBuffer.toString());
						richText.tagBuffer.append(" ").append(Integer.toString(fittedWordCount));
						richText.plainBuffer.append(" ").append(Integer.toString(fittedTagWidth));
						richText.images.addElement(Integer.toString(0));
						richText.fonts.addElement(Integer.toString(0));
						richText.underlined = false;
						richText.textBuffer.setLength(0);
						wordCounter = 0;
						pendingBreak = false; // the word's own line ends it
					}
				}
				// The buffer still fits, so it is remembered as the last fitting text with its
				// word count and tag width.
				if (TextFont.glyphs.stringWidth(richText.textBuffer.toString()) - tagWidth <= maxWidth) {
					richText.text = richText.textBuffer.toString();
					fittedWordCount = wordCounter;
					fittedTagWidth = tagWidth;
					// A leading space left over from the previous line is stripped and not
					// counted. A trailing space is not counted either, but it stays in the text.
					if (richText.text.length() > 1 && richText.text.charAt(0) == ' ') {
						richText.text = richText.text.substring(1, richText.text.length());
						--fittedWordCount;
					}
					if (richText.text.length() != 0 && richText.text.charAt(richText.text.length() - 1) == ' ') {
						--fittedWordCount;
					}
					if (pendingBreak) {
						// A one-character text, just the newline, ends up as an empty line once
						// its last character is dropped.
						if (richText.text.length() - 1 == 0) {
							richText.text = " ";
						}
						// Drops the newline and emits the line with zero word count and zero tag
						// width, then starts a fresh buffer.
						richText.text = richText.text.substring(0, richText.text.length() - 1);
						richText.segments.addElement(richText.text);
						richText.images.addElement(Integer.toString(0));
						richText.fonts.addElement(Integer.toString(0));
						richText.underlined = false;
						richText.tagBuffer.append(" ").append(Integer.toString(0));
						richText.plainBuffer.append(" ").append(Integer.toString(0));
						pendingBreak = false;
						richText.textBuffer.setLength(0);
						wordCounter = 0;
					}
					// fittedEnd remembers the delimiter of the last fitting pass so an overflow
					// can rewind to just after it.
					fittedEnd = maxReached;
					index = searchIndex = maxReached + 1;
				} else {
					// The added word overflowed: emit the last fitting text and restart after
					// fittedEnd, so that word is read again as the start of the next line. For
					// example, with 30-pixel words, 10-pixel spaces and a 100-pixel limit, "aaa
					// bbb ccc" fits "aaa " (40) and "aaa bbb " (80), then overflows at 110. It
					// emits "aaa bbb " with word count 1 and reads "ccc" afresh.
					richText.segments.addElement(richText.text);
					richText.tagBuffer.append(" ").append(Integer.toString(fittedWordCount));
					richText.plainBuffer.append(" ").append(Integer.toString(fittedTagWidth));
					richText.images.addElement(Integer.toString(0));
					richText.fonts.addElement(Integer.toString(0));
					richText.underlined = false;
					richText.textBuffer.setLength(0);
					wordCounter = 0;
					index = searchIndex = fittedEnd + 1;
				}

			}
			// Any text left in the buffer after the loop becomes the last line, using the text
			// stored by the last fitting pass.
			if (richText.textBuffer.length() > 0) {
				richText.segments.addElement(richText.text);
				richText.images.addElement(Integer.toString(0));
				richText.fonts.addElement(Integer.toString(0));
				richText.underlined = false;
				if (richText.text.length() != 0 && richText.text.charAt(richText.text.length() - 1) == ' ') {
					--wordCounter;
				}
				richText.tagBuffer.append(" ").append(Integer.toString(wordCounter));
				richText.plainBuffer.append(" ").append(Integer.toString(tagWidth));
				richText.textBuffer.setLength(0);

			}
			// The two per-line lists go last. drawText reads the final one and leaves both out of
			// its line count.
			richText.segments.addElement(richText.tagBuffer.toString());
			richText.segments.addElement(richText.plainBuffer.toString());
		}

		textLines = richText.segments;
		// Uses TextFont.lineHeight. For example, 10 lines with textOffsetY 48 and a 16-pixel line
		// give 3 lines per page and scrollMax 10 - 3 = 7.
		linesPerPage = textOffsetY / TextFont.lineHeight;
		firstLineIndex = 0;
		if ((scrollMax = textLines.size() - 2 - linesPerPage) < 0) {
			scrollMax = 0;
		}
	}

	/**
	 * Hit test over the left status icon as drawStatusBar places it. The comparisons are strict,
	 * so points on the border do not count.
	 */
	public static boolean isLeftIconPressed(int x, int y) {
		if (x > sideMargin && x < sideMargin + iconWidth && y > ScreenSize.height - iconHeight - iconPad && y < ScreenSize.height - iconHeight - iconPad + iconHeight) {
			return true;
		}
		return false;
	}

	/**
	 * The same test mirrored onto the right icon, sideMargin in from the right edge.
	 */
	public static boolean isRightIconPressed(int x, int y) {
		if (x > ScreenSize.width - iconWidth - sideMargin && x < ScreenSize.width - iconWidth - sideMargin + iconWidth && y > ScreenSize.height - iconHeight - iconPad && y < ScreenSize.height - iconHeight
				- iconPad + iconHeight) {
			return true;
		}
		return false;
	}

	/**
	 * True inside a band inset scrollLeft from both side edges and spanning scrollTop to scrollTop
	 * + scrollHeight, with all bounds excluded. For example, on 240x320 that is x 66 to 174,
	 * strictly between 30 and 15 pixels above the bottom.
	 */
	public static boolean isScrollAreaPressed(int x, int y) {
		if (x > scrollLeft && x < ScreenSize.width - scrollLeft && y > scrollTop && y < scrollTop + scrollHeight) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a point to menu row 1 to 4, or 0 when outside. The rows are 8 dialog tiles wide (the
	 * shift by 3 multiplies by 8), centred, and stacked from menuTopY with a pitch of
	 * dbBrownHeight + rowSpacing. For example, with menuTopY 80, 20-pixel rows and rowSpacing 2,
	 * row 2 spans y 102 to 122, so y 110 returns 2.
	 */
	public static int getMenuItemAt(int x, int y) {
		int startX = (ScreenSize.width - (dbBrownWidth << 3)) / 2;
		if (x > startX && x < startX + (dbBrownWidth << 3)) {
			for (int i = 0; i < 4; ++i) {
				int startY = menuTopY + i * (dbBrownHeight + rowSpacing);
				if (y <= startY || y >= startY + dbBrownHeight)
					continue;
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * The same mapping for the lower button block, using the brown button's size and bottomMenuY.
	 */
	public static int getButtonAt(int x, int y) {
		int startX = (ScreenSize.width - (brownButtonWidth << 3)) / 2;
		if (x > startX && x < startX + (brownButtonWidth << 3)) {
			for (int i = 0; i < 4; ++i) {
				int startY = bottomMenuY + i * (brownButtonHeight + rowSpacing);
				if (y <= startY || y >= startY + brownButtonHeight)
					continue;
				return i + 1;
			}
		}
		return 0;
	}

	// sets the layout values for the supported screen sizes
	public static void initLayout(int screenWidth, int screenHeight) {
		// Each block applies only when both dimensions match exactly. For an unmatched size the
		// fields keep their earlier values, which on a first call are the defaults: mostly 0,
		// maxLineWidth 150 and isWideLayout true. Bottom-relative values read ScreenSize.height
		// rather than the screenHeight argument, so ScreenSize must already hold the same size.
		if (screenWidth == 128 && screenHeight == 160) {
			lineHeight = 15;
			// The only layout that clears isWideLayout.
			isWideLayout = false;
			textOffsetX = 40;
			textOffsetY = 38;
			menuTopY = 60;
			maxLineWidth = 115;
			menuGap = 10;
			bottomMenuY = 65;
			sideMargin = 5;
			iconPad = 5;
			rowSpacing = 0;
			frameStep = 1;
			shadowSize = 2;
			bottomPad = 5;
			selectorOffset = 7;
			innerPad = 5;
			rowHeight = 23;
			stripHeight = 36;
			hintHeight = 8;
			panelTop = 22;
			panelMidY = 39;
			rowStartA = 57;
			rowStartB = 76;
			rowStartC = 93;
			buttonBarY = 31;
			buttonBarHeight = 45;
			screenBottomY = ScreenSize.height - 38;
			gridCols = 2;
			gridRows = 2;
		}
		if (screenWidth == 176 && screenHeight == 204) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 150;
			frameStep = 5;
			menuTopY = 80;
			menuGap = 10;
			bottomMenuY = 85;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 2;
			shadowSize = 2;
			bottomPad = 7;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 36;
			panelMidY = 58;
			rowStartA = 80;
			rowStartB = 103;
			rowStartC = 125;
			buttonBarY = 45;
			buttonBarHeight = 63;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
		}
		if (screenWidth == 176 && screenHeight == 208) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 140;
			frameStep = 5;
			menuTopY = 80;
			menuGap = 10;
			bottomMenuY = 85;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 2;
			shadowSize = 2;
			bottomPad = 7;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 36;
			panelMidY = 58;
			rowStartA = 80;
			rowStartB = 103;
			rowStartC = 125;
			buttonBarY = 45;
			buttonBarHeight = 63;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
		}
		if (screenWidth == 176 && screenHeight == 220) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 150;
			menuTopY = 80;
			menuGap = 10;
			bottomMenuY = 85;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 3;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 4;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 36;
			panelMidY = 58;
			rowStartA = 80;
			rowStartB = 103;
			rowStartC = 125;
			buttonBarY = 45;
			buttonBarHeight = 63;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			// h - (h - 25) - 10 reduces to 15 at any height, so the band runs from 25 to 10 pixels
			// above the bottom.
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 208 && screenHeight == 208) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 140;
			menuTopY = 80;
			menuGap = 10;
			bottomMenuY = 85;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 3;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 7;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 52;
			panelMidY = 74;
			rowStartA = 96;
			rowStartB = 119;
			rowStartC = 141;
			buttonBarY = 61;
			buttonBarHeight = 79;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
		}
		if (screenWidth == 220 && screenHeight == 176) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 150;
			frameStep = 1;
			menuTopY = 60;
			menuGap = 10;
			bottomMenuY = 75;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 3;
			shadowSize = 2;
			bottomPad = 7;
			selectorOffset = 12;
			innerPad = 8;
			rowHeight = 23;
			stripHeight = 36;
			hintHeight = 8;
			panelTop = 68;
			panelMidY = 85;
			rowStartA = 104;
			rowStartB = 121;
			rowStartC = 139;
			buttonBarY = 76;
			buttonBarHeight = 90;
			screenBottomY = ScreenSize.height - 45;
			gridCols = 3;
			gridRows = 3;
		}
		if (screenWidth == 240 && screenHeight == 260) {
			lineHeight = 22;
			textOffsetX = 50;
			textOffsetY = 48;
			maxLineWidth = 150;
			menuTopY = 90;
			menuGap = 10;
			bottomMenuY = 130;
			sideMargin = 7;
			iconPad = 7;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 33;
			stripHeight = 51;
			hintHeight = 12;
			panelTop = 68;
			panelMidY = 90;
			rowStartA = 112;
			rowStartB = 135;
			rowStartC = 157;
			buttonBarY = 77;
			buttonBarHeight = 95;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 240 && screenHeight == 300) {
			lineHeight = 28;
			textOffsetX = 65;
			textOffsetY = 55;
			menuTopY = 120;
			menuGap = 10;
			bottomMenuY = 130;
			sideMargin = 10;
			iconPad = 9;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 5;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 44;
			stripHeight = 68;
			hintHeight = 16;
			panelTop = 49;
			panelMidY = 79;
			rowStartA = 110;
			rowStartB = 141;
			rowStartC = 172;
			buttonBarY = 62;
			buttonBarHeight = 86;
			screenBottomY = ScreenSize.height - 69;
			gridCols = 6;
			gridRows = 6;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 240 && screenHeight == 287) {
			lineHeight = 28;
			textOffsetX = 65;
			textOffsetY = 55;
			menuTopY = 110;
			menuGap = 10;
			bottomMenuY = 130;
			sideMargin = 10;
			iconPad = 9;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 5;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 44;
			stripHeight = 68;
			hintHeight = 16;
			panelTop = 49;
			panelMidY = 79;
			rowStartA = 110;
			rowStartB = 141;
			rowStartC = 172;
			buttonBarY = 62;
			buttonBarHeight = 86;
			screenBottomY = ScreenSize.height - 69;
			gridCols = 6;
			gridRows = 6;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 240 && screenHeight == 320) {
			lineHeight = 28;
			textOffsetX = 65;
			textOffsetY = 55;
			menuTopY = 120;
			menuGap = 10;
			bottomMenuY = 130;
			sideMargin = 10;
			iconPad = 9;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 44;
			stripHeight = 68;
			hintHeight = 16;
			panelTop = 49;
			panelMidY = 79;
			rowStartA = 110;
			rowStartB = 141;
			rowStartC = 172;
			buttonBarY = 62;
			buttonBarHeight = 86;
			screenBottomY = ScreenSize.height - 69;
			gridCols = 6;
			gridRows = 6;
			scrollLeft = 65;
			scrollTop = ScreenSize.height - 30;
			// Reduces to 15 with scrollTop 30 above the bottom, so the band ends 15 pixels above
			// the bottom edge.
			scrollHeight = ScreenSize.height - (ScreenSize.height - 30) - 15;
		}
		if (screenWidth == 240 && screenHeight == 348) {
			lineHeight = 28;
			textOffsetX = 65;
			textOffsetY = 55;
			menuTopY = 120;
			menuGap = 10;
			bottomMenuY = 180;
			sideMargin = 10;
			iconPad = 9;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 44;
			stripHeight = 68;
			hintHeight = 16;
			panelTop = 49;
			panelMidY = 79;
			rowStartA = 110;
			rowStartB = 141;
			rowStartC = 172;
			buttonBarY = 62;
			buttonBarHeight = 86;
			screenBottomY = ScreenSize.height - 69;
			gridCols = 6;
			gridRows = 6;
			scrollLeft = 65;
			scrollTop = ScreenSize.height - 30;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 30) - 15;
		}
		// This layout leaves maxLineWidth, bottomMenuY and the scroll fields at whatever values
		// they already had.
		if (screenWidth == 240 && screenHeight == 400) {
			lineHeight = 28;
			textOffsetX = 65;
			textOffsetY = 55;
			menuTopY = 170;
			menuGap = 20;
			sideMargin = 10;
			iconPad = 9;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 44;
			stripHeight = 68;
			hintHeight = 16;
			panelTop = 49;
			panelMidY = 79;
			rowStartA = 110;
			rowStartB = 141;
			rowStartC = 172;
			buttonBarY = 62;
			buttonBarHeight = 86;
			screenBottomY = ScreenSize.height - 69;
			gridCols = 6;
			gridRows = 6;
		}
		if (screenWidth == 240 && screenHeight == 432) {
			// Only menuTopY is set for this size; every other value keeps what it held before the
			// call.
			menuTopY = 370;
		}
		if (screenWidth == 320 && screenHeight == 240) {
			lineHeight = 20;
			textOffsetX = 65;
			textOffsetY = 70;
			maxLineWidth = 180;
			menuTopY = 90;
			menuGap = 20;
			bottomMenuY = 100;
			sideMargin = 8;
			iconPad = 7;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 10;
			innerPad = 8;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 108;
			panelMidY = 131;
			rowStartA = 153;
			rowStartB = 175;
			rowStartC = 198;
			buttonBarY = 117;
			buttonBarHeight = 135;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 352 && screenHeight == 416) {
			lineHeight = 30;
			textOffsetX = 65;
			textOffsetY = 55;
			maxLineWidth = 300;
			menuTopY = 90;
			menuGap = 10;
			bottomMenuY = 100;
			sideMargin = 8;
			iconPad = 7;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 108;
			panelMidY = 131;
			rowStartA = 153;
			rowStartB = 175;
			rowStartC = 198;
			buttonBarY = 117;
			buttonBarHeight = 135;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 320 && screenHeight == 480) {
			lineHeight = 35;
			textOffsetX = 100;
			textOffsetY = 80;
			maxLineWidth = 300;
			menuTopY = 180;
			menuGap = 20;
			bottomMenuY = 200;
			sideMargin = 12;
			iconPad = 11;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 59;
			stripHeight = 91;
			hintHeight = 22;
			panelTop = 66;
			panelMidY = 106;
			rowStartA = 148;
			rowStartB = 189;
			rowStartC = 229;
			buttonBarY = 83;
			buttonBarHeight = 115;
			screenBottomY = ScreenSize.height - 92;
			gridCols = 5;
			gridRows = 6;
			scrollLeft = 85;
			scrollTop = ScreenSize.height - 40;
			// Here h - (h - 45) - 20 is 25 while scrollTop is 40 above the bottom, so the band
			// reaches 15 pixels above the bottom edge.
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 20;
		}
		if (screenWidth == 360 && screenHeight == 480) {
			lineHeight = 30;
			textOffsetX = 100;
			textOffsetY = 80;
			maxLineWidth = 300;
			menuTopY = 90;
			menuGap = 10;
			bottomMenuY = 100;
			sideMargin = 8;
			iconPad = 7;
			rowSpacing = 5;
			frameStep = 5;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 32;
			stripHeight = 50;
			hintHeight = 12;
			panelTop = 108;
			panelMidY = 131;
			rowStartA = 153;
			rowStartB = 175;
			rowStartC = 198;
			buttonBarY = 117;
			buttonBarHeight = 135;
			screenBottomY = ScreenSize.height - 52;
			gridCols = 3;
			gridRows = 3;
			scrollLeft = 45;
			scrollTop = ScreenSize.height - 25;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 25) - 10;
		}
		if (screenWidth == 360 && screenHeight == 640) {
			lineHeight = 40;
			textOffsetX = 100;
			textOffsetY = 100;
			maxLineWidth = 290;
			menuTopY = 250;
			menuGap = 60;
			bottomMenuY = 280;
			sideMargin = 14;
			iconPad = 14;
			rowSpacing = 5;
			frameStep = 8;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 66;
			stripHeight = 103;
			hintHeight = 24;
			panelTop = 74;
			panelMidY = 120;
			rowStartA = 166;
			rowStartB = 212;
			rowStartC = 258;
			buttonBarY = 92;
			buttonBarHeight = 129;
			screenBottomY = ScreenSize.height - 104;
			gridCols = 7;
			gridRows = 7;
			scrollLeft = 95;
			scrollTop = ScreenSize.height - 45;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 20;
		}
		if (screenWidth == 480 && screenHeight == 640) {
			lineHeight = 50;
			textOffsetX = 140;
			textOffsetY = 120;
			maxLineWidth = 380;
			menuTopY = 250;
			menuGap = 40;
			bottomMenuY = 280;
			sideMargin = 20;
			iconPad = 19;
			rowSpacing = 5;
			frameStep = 8;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 88;
			stripHeight = 136;
			hintHeight = 32;
			panelTop = 98;
			panelMidY = 160;
			rowStartA = 220;
			rowStartB = 282;
			rowStartC = 343;
			buttonBarY = 123;
			buttonBarHeight = 172;
			screenBottomY = ScreenSize.height - 137;
			gridCols = 7;
			gridRows = 7;
			scrollLeft = 125;
			scrollTop = ScreenSize.height - 65;
			// Evaluates to 35, and the band starts 65 above the bottom, so it ends 30 pixels above
			// the bottom edge.
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 10;
		}
		if (screenWidth == 480 && screenHeight == 696) {
			lineHeight = 50;
			textOffsetX = 140;
			textOffsetY = 120;
			maxLineWidth = 380;
			menuTopY = 250;
			menuGap = 40;
			bottomMenuY = 280;
			sideMargin = 20;
			iconPad = 19;
			rowSpacing = 5;
			frameStep = 8;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 88;
			stripHeight = 136;
			hintHeight = 32;
			panelTop = 98;
			panelMidY = 160;
			rowStartA = 220;
			rowStartB = 282;
			rowStartC = 343;
			buttonBarY = 123;
			buttonBarHeight = 172;
			screenBottomY = ScreenSize.height - 137;
			gridCols = 7;
			gridRows = 7;
			scrollLeft = 125;
			scrollTop = ScreenSize.height - 65;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 10;
		}
		if (screenWidth == 480 && screenHeight == 800) {
			lineHeight = 50;
			textOffsetX = 140;
			textOffsetY = 120;
			maxLineWidth = 380;
			menuTopY = 350;
			menuGap = 40;
			bottomMenuY = 350;
			sideMargin = 20;
			iconPad = 19;
			rowSpacing = 5;
			frameStep = 8;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 88;
			stripHeight = 136;
			hintHeight = 32;
			panelTop = 98;
			panelMidY = 160;
			rowStartA = 220;
			rowStartB = 282;
			rowStartC = 343;
			buttonBarY = 123;
			buttonBarHeight = 172;
			screenBottomY = ScreenSize.height - 137;
			gridCols = 7;
			gridRows = 7;
			scrollLeft = 125;
			scrollTop = ScreenSize.height - 65;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 10;
		}
		if (screenWidth == 480 && screenHeight == 854) {
			lineHeight = 50;
			textOffsetX = 140;
			textOffsetY = 120;
			maxLineWidth = 380;
			menuTopY = 350;
			menuGap = 40;
			bottomMenuY = 350;
			sideMargin = 20;
			iconPad = 19;
			rowSpacing = 5;
			frameStep = 8;
			shadowSize = 2;
			bottomPad = 0;
			selectorOffset = 8;
			innerPad = 6;
			rowHeight = 88;
			stripHeight = 136;
			hintHeight = 32;
			panelTop = 98;
			panelMidY = 160;
			rowStartA = 220;
			rowStartB = 282;
			rowStartC = 343;
			buttonBarY = 123;
			buttonBarHeight = 172;
			screenBottomY = ScreenSize.height - 137;
			gridCols = 7;
			gridRows = 7;
			scrollLeft = 125;
			scrollTop = ScreenSize.height - 65;
			scrollHeight = ScreenSize.height - (ScreenSize.height - 45) - 10;
		}
	}
}
