/*
 * Leaves a save behind by hiding the MIDlet, then checks that NEW GAME first warns in menu state
 * 5, that left soft backs out and that right soft confirms. The new table must be a new
 * GameScreen, with 2000 per seat and distinct opponent indexes. Each opponent's picture must match
 * its index, and the player's index must be -1.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class NewGameTest {
	@Test
	public void warnsOverASavedGameThenSetsUpFourDistinctOpponents() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		GameScreen first = Phone.toTable();
		// leave a saved game behind: the phone hides the MIDlet, then MAIN MENU
		Phone.canvas.hideNotify();
		assertTrue(GameStorage.hasSavedGame());
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> GameView.currentScreen instanceof MenuScreen);
		MenuScreen menu = (MenuScreen) GameView.currentScreen;
		// Keys are ignored until the menu reaches state 1, so this waits for it before pressing.
		Phone.waitFor(() -> (int) Phone.field(menu, "state") == 1);
		Phone.press(Phone.FIRE);
		assertEquals(5, Phone.field(menu, "state"));
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(1, Phone.field(menu, "state"));
		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT_RIGHT);
		assertNotSame(first, GameView.currentScreen);
		assertTrue(GameView.currentScreen instanceof GameScreen);
		Image[] backs = { GameResources.backImage1, GameResources.backImage2, GameResources.backImage3, GameResources.backImage4 };
		for (int i = 0; i < 5; i++) {
			Player player = PokerTable.players[i];
			assertEquals(2000, player.cash);
			// Compares each opponent only with the opponents before it; j starts at 1, so seat 0's
			// index of -1 is left out.
			for (int j = 1; j < i; j++)
				assertNotEquals(PokerTable.players[j].index, player.index);
			if (i > 0)
				assertEquals(Phone.colour((player.index <= 7 ? "/m" : "/w") + i + ".png"), Phone.colour(backs[i - 1]));
		}
		assertEquals(-1, PokerTable.players[0].index);
	}
}
