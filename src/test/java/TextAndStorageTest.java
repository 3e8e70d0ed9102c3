/*
 * Checks text wrapping and scrolling, underlined markup and bitmap-font widths on the emulator's
 * images and fonts. It also checks the save, load and delete of a game and the settings store's
 * default. The phone starts once for the whole class.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parts that need the phone: its images, fonts and record stores. */
public class TextAndStorageTest {
	@BeforeClass
	public static void phone() throws Exception {
		Phone.start();
	}

	@Test
	public void setTextWrapsWholeWordsIntoTheLineWidthBreaksAtNewLinesAndLimitsTheScroll() {
		String words = "ALPHA BRAVO CHARLIE DELTA ECHO FOXTROT GOLF HOTEL INDIA JULIET KILO LIMA MIKE NOVEMBER OSCAR PAPA QUEBEC ROMEO SIERRA TANGO UNIFORM VICTOR WHISKEY XRAY YANKEE ZULU ONE TWO THREE FOUR FIVE";
		GameResources.setText(words + "\nEND");
		// Reads the private lines; the last two entries hold values per line, so they are not
		// counted.
		Vector lines = (Vector) Phone.field(GameResources.class, "textLines");
		int count = lines.size() - 2; // the last two entries hold values per line
		int width = (int) Phone.field(GameResources.class, "maxLineWidth");
		StringBuffer joined = new StringBuffer();
		// Each wrapped line must fit the width. Each except the last wrapped line must overflow if
		// the next word were added, since that last line ends at the new line, not at the width.
		for (int i = 0; i < count - 1; i++) {
			String line = lines.elementAt(i).toString().trim();
			String next = lines.elementAt(i + 1).toString().trim();
			assertTrue(TextFont.glyphs.stringWidth(line) <= width);
			if (i < count - 2)
				assertTrue(TextFont.glyphs.stringWidth(line + " " + next.split(" ")[0]) > width);
			joined.append(line).append(' ');
		}
		// Joining the lines with single spaces must give back the words unchanged, so none is lost
		// or split.
		assertEquals(words + " ", joined.toString());
		assertEquals("END", lines.elementAt(count - 1).toString().trim());
		assertTrue(count > 48 / TextFont.lineHeight);
		// 48 / lineHeight lines fit in view, so scrollMax is the count minus those; for example,
		// 20 lines with 6 in view gives 14.
		assertEquals(count - 48 / TextFont.lineHeight, GameResources.scrollMax);
		// Setting 2 first shows that setText resets the scroll.
		GameResources.firstLineIndex = 2;
		GameResources.setText("SHORT");
		assertEquals(0, GameResources.scrollMax);
		assertEquals(0, GameResources.firstLineIndex);
		// a word wider than the line stands on a line of its own, and a closing new line adds none
		String wide = "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM";
		GameResources.setText(wide + "\nONE\nTWO\n");
		lines = (Vector) Phone.field(GameResources.class, "textLines");
		assertEquals(3, lines.size() - 2);
		assertEquals(wide, lines.elementAt(0).toString().trim());
		// The last line is compared without trim, so it carries no trailing space.
		assertEquals("TWO", lines.elementAt(2).toString());
	}

	@Test
	public void underlinedMarkupIsDrawnWithALineBelowIt() {
		Image image = Image.createImage(100, 40);
		Graphics g = image.getGraphics();
		g.setColor(0xFF0000);
		// ~u underlines what follows it, LINK. The row at lineHeight, just below the glyphs, is
		// read at the word's first and last x; getRGB adds the opaque alpha, 0xFF.
		GameView.richText.drawMarkup("A ~uLINK", 0, 0, 0, 0, 0, g);
		int[] row = new int[100];
		image.getRGB(row, 0, 100, 0, TextFont.glyphs.lineHeight, 100, 1);
		int start = TextFont.glyphs.stringWidth("A ");
		assertEquals(0xFFFF0000, row[start]);
		assertEquals(0xFFFF0000, row[start + TextFont.glyphs.stringWidth("LINK")]);
	}

	@Test
	public void fontWidthsAddAdvancesAndSpacingAndABackslashSkipsTheNextCharacter() {
		BitmapFont font = TextFont.glyphs;
		assertEquals(5, font.stringWidth("M"));
		assertEquals(1, font.stringWidth("I"));
		// Two glyphs add their advances plus one pixel of spacing: 5 + 1 + 1.
		assertEquals(5 + 1 + 1, font.stringWidth("MI"));
		// The backslash and the X after it add nothing, so M\XI measures as MI, 7.
		assertEquals(7, font.stringWidth("M\\XI"));
		// a character the font lacks takes no room
		assertEquals(7, font.stringWidth("MaI"));
	}

	/**
	 * Sets rank and suit directly, so they are stored as given; PokerTableTest's helper subtracts
	 * one.
	 */
	private static Card card(int rank, int suit) {
		Card card = new Card(0, 0);
		card.rank = rank;
		card.suitType = suit;
		return card;
	}

	@Test
	public void aSavedGameLoadsBackAndIsGoneAfterDelete() {
		for (int i = 0; i < 5; i++) {
			PokerTable.players[i] = new Player(i);
			PokerTable.players[i].cash = 100 * i;
			PokerTable.players[i].pot = 10 * i;
			PokerTable.players[i].folded = i == 3;
			// For example, seat 2 gets cash 200, pot 20, and a second hole card of rank 9 in suit
			// 1.
			PokerTable.players[i].hands = new Card[] { card(i + 1, i % 4), card(i + 7, 3 - i % 4) };
			PokerTable.communityCards[i] = card(13 - i, i % 4);
		}
		PokerTable.stage = 2;
		PokerTable.pot = 340;
		PokerTable.currentBet = 120;
		GameScreen.dealerSeat = 2;
		GameScreen.currentSeat = 4;
		GameStorage.saveProgress(null);
		assertTrue(GameStorage.hasSavedGame());
		for (int i = 0; i < 5; i++) {
			// Index 9 and all-ace cards differ from every saved value, so each assert below proves
			// the load restored it.
			PokerTable.players[i] = new Player(9);
			PokerTable.players[i].hands = new Card[] { card(1, 0), card(1, 0) };
			PokerTable.communityCards[i] = card(1, 0);
		}
		PokerTable.stage = PokerTable.pot = PokerTable.currentBet = GameScreen.dealerSeat = GameScreen.currentSeat = 0;
		GameStorage.loadProgress(null);
		for (int i = 0; i < 5; i++) {
			assertEquals(i, PokerTable.players[i].index);
			assertEquals(100 * i, PokerTable.players[i].cash);
			assertEquals(10 * i, PokerTable.players[i].pot);
			assertEquals(i == 3, PokerTable.players[i].folded);
			assertEquals(i + 7, PokerTable.players[i].hands[1].rank);
			assertEquals(3 - i % 4, PokerTable.players[i].hands[1].suitType);
			assertEquals(13 - i, PokerTable.communityCards[i].rank);
		}
		assertEquals(2, PokerTable.stage);
		assertEquals(340, PokerTable.pot);
		assertEquals(120, PokerTable.currentBet);
		assertEquals(2, GameScreen.dealerSeat);
		assertEquals(4, GameScreen.currentSeat);
		GameStorage.deleteSavedGame();
		assertFalse(GameStorage.hasSavedGame());
	}

	@Test
	public void settingsDefaultToMusicOnAndKeepWhatWasSaved() throws Exception {
		try {
			// Deletes the settings store so load finds none; the not-found exception only means it
			// was already gone.
			RecordStore.deleteRecordStore("settings");
		} catch (RecordStoreNotFoundException none) {
		}
		SettingsStore.soundOn = false;
		SettingsStore.load();
		// With no store, load turns music on even though soundOn was false.
		assertTrue(SettingsStore.soundOn);
		SettingsStore.soundOn = false;
		SettingsStore.save();
		SettingsStore.soundOn = true;
		// The saved false must win over the true set in memory.
		SettingsStore.load();
		assertFalse(SettingsStore.soundOn);
	}

	@Test
	public void aKeyTheTextsLackGivesNull() {
		// A key missing from the texts returns null, not an exception.
		assertNull(new TextResources().getString("NO_SUCH_KEY"));
	}
}
