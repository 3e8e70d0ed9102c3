/*
 * Follows one hand. SKIP reveals every hole and board card at once; the blinds are posted, and
 * betting runs to the showdown. There the chips still add up, a winner is set and a winning card
 * is marked. Two FIRE presses then start round 2 with the dealer moved on.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HandTest {
	@Test
	public void blindsBettingShowdownStatsAndTheNextDealer() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.toTable();
		Phone.press(Phone.FIRE); // SKIP the dealing
		assertEquals(9, GameScreen.state);
		for (int i = 0; i < 5; i++) {
			assertTrue(PokerTable.players[i].hands[0].isRevealed());
			assertTrue(PokerTable.communityCards[i].isRevealed());
		}
		Phone.waitFor(() -> GameScreen.state == 3);
		// Seat 1 posts the small blind of 20 and seat 2 the big blind of 40, so the pot holds 20 +
		// 40 = 60.
		assertEquals(1, GameScreen.smallBlindSeat);
		assertEquals(20, PokerTable.players[1].pot);
		assertEquals(40, PokerTable.players[2].pot);
		assertEquals(60, PokerTable.pot);
		Phone.playToShowdown();
		int cash = 0;
		boolean winner = false;
		boolean marked = false;
		for (int i = 0; i < 5; i++) {
			cash += PokerTable.players[i].cash;
			winner |= PokerTable.players[i].winner;
			marked |= PokerTable.communityCards[i].winning || PokerTable.players[i].hands[0].winning || PokerTable.players[i].hands[1].winning;
		}
		assertEquals(4, PokerTable.stage);
		// Five seats × 2000 = 10000: settling the pot moves chips but never adds or drops any.
		assertEquals(10000, cash);
		assertTrue(winner);
		assertTrue(marked);
		Phone.paint();
		Phone.press(Phone.FIRE);
		assertEquals(7, GameScreen.state);
		Phone.paint();
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> GameScreen.state == 2);
		// The dealer button moves one seat on, to seat 1, for the second round.
		assertEquals(1, GameScreen.dealerSeat);
		assertEquals(2, PokerTable.roundNumber);
	}
}
