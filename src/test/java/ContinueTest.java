/*
 * Plays into state 4, records the table, pauses to save it, and asks from two threads at once
 * whether a save exists. It then leaves to the main menu, clears the in-memory table and picks
 * CONTINUE. Every recorded value must come back from the store, with the turn at seat 0 and the
 * loop reaching state 4 again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ContinueTest {
	@Test
	public void continueIsListedWithASavedGameAndRestoresTheTable() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.toTable();
		Phone.skipTo(4);
		int[] cash = new int[5];
		int[] cards = new int[5];
		for (int i = 0; i < 5; i++) {
			cash[i] = PokerTable.players[i].cash;
			// Packs each second hole card into one int, rank × 4 + suit, so one comparison covers
			// both; rank 5 of suit 2 gives 22.
			cards[i] = PokerTable.players[i].hands[1].rank * 4 + PokerTable.players[i].hands[1].suitType;
		}
		int pot = PokerTable.pot;
		int stage = PokerTable.stage;
		int dealer = GameScreen.dealerSeat;
		GameMenuTest.pause();
		// the menu's paint and its keys ask at once, on two threads: both see the saved game
		int[] missed = new int[1];
		Thread painter = new Thread(() -> {
			for (int i = 0; i < 500; i++)
				if (!GameStorage.hasSavedGame())
					missed[0]++;
		});
		painter.start();
		for (int i = 0; i < 500; i++)
			if (!GameStorage.hasSavedGame())
				missed[0]++;
		painter.join();
		assertEquals(0, missed[0]);
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.DOWN);
		Phone.press(Phone.FIRE); // MAIN MENU
		// Two DOWNs and FIRE above pick MAIN MENU in the game menu that pause() opened.
		MenuScreen menu = Phone.toMenu();
		// four rows now: UP wraps to the last one
		Phone.pressAction(Canvas.UP);
		assertEquals(3, Phone.field(menu, "selectedIndex"));
		Phone.pressAction(Canvas.DOWN);
		// From row 3, the first DOWN wraps to row 0 and the second stops at row 1, the CONTINUE
		// row that FIRE opens below.
		Phone.pressAction(Canvas.DOWN);
		// what the phone kept in memory is gone
		PokerTable.pot = 0;
		PokerTable.stage = -1;
		GameScreen.dealerSeat = -1;
		GameScreen.currentSeat = -1;
		Phone.press(Phone.FIRE); // CONTINUE
		assertTrue(GameView.currentScreen instanceof GameScreen);
		for (int i = 0; i < 5; i++) {
			assertEquals(cash[i], PokerTable.players[i].cash);
			assertEquals(cards[i], PokerTable.players[i].hands[1].rank * 4 + PokerTable.players[i].hands[1].suitType);
		}
		assertEquals(pot, PokerTable.pot);
		assertEquals(stage, PokerTable.stage);
		assertEquals(dealer, GameScreen.dealerSeat);
		// currentSeat was set to -1 above, so the 0 here must come from the load.
		assertEquals(0, GameScreen.currentSeat);
		Phone.waitFor(() -> GameScreen.state == 4);
	}
}
