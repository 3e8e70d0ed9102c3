/*
 * Checks hand ranking and pot settling directly on PokerTable's static state, with no phone. The
 * @Before method seats five fresh players at the river before each test. Tests then set board and
 * hole cards and call rankHands before settlePot. The asserted levels run from 0 for a high card
 * to 9 for a royal flush.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class PokerTableTest {
	private static final int HEARTS = 0, DIAMONDS = 1, CLUBS = 2, SPADES = 3;

	/**
	 * Takes ranks from 1 (ace) to 13 (king) and passes rank − 1 to Card, so card(13, HEARTS)
	 * builds Card(12, 0).
	 */
	private static Card card(int rank, int suit) {
		return new Card(rank - 1, suit);
	}

	private static void board(Card a, Card b, Card c, Card d, Card e) {
		PokerTable.communityCards = new Card[] { a, b, c, d, e };
	}

	private static void hole(int seat, Card a, Card b) {
		PokerTable.players[seat].hands = new Card[] { a, b };
	}

	/** Five players at the river, each with this much in the pot; the others' cards are low and apart. */
	@Before
	public void table() {
		// Replaces every seat with a fresh Player, so no earlier test's cash, pots or flags carry
		// over.
		for (int i = 0; i < 5; i++)
			PokerTable.players[i] = new Player(i);
		PokerTable.startRound();
		PokerTable.stage = 4;
		board(card(2, HEARTS), card(7, DIAMONDS), card(9, CLUBS), card(11, SPADES), card(13, HEARTS));
		for (int i = 0; i < 5; i++)
			hole(i, card(3 + i % 2, 1 + i % 3), card(5 + i % 2, 1 + i % 3));
	}

	/**
	 * The first two cards become seat 0's hole cards and the other five the board. It returns the
	 * level rankHands gives seat 0 from all seven.
	 */
	private static int level(Card a, Card b, Card c, Card d, Card e, Card f, Card g) {
		board(c, d, e, f, g);
		hole(0, a, b);
		PokerTable.rankHands();
		return PokerTable.players[0].level;
	}

	@Test
	public void handsRankFromHighCardToRoyalFlush() {
		assertEquals(0, level(card(3, HEARTS), card(8, DIAMONDS), card(10, CLUBS), card(12, SPADES), card(5, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(1, level(card(3, HEARTS), card(3, DIAMONDS), card(10, CLUBS), card(12, SPADES), card(5, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(2, level(card(3, HEARTS), card(3, DIAMONDS), card(10, CLUBS), card(10, SPADES), card(5, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(3, level(card(3, HEARTS), card(3, DIAMONDS), card(3, CLUBS), card(10, SPADES), card(5, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(4, level(card(3, HEARTS), card(4, DIAMONDS), card(5, CLUBS), card(6, SPADES), card(7, HEARTS), card(1, CLUBS), card(12, SPADES)));
		// streak holds the straight's top card: 3 to 7 gives 7.
		assertEquals(7, PokerTable.players[0].streak);
		assertEquals(5, level(card(3, HEARTS), card(8, HEARTS), card(10, HEARTS), card(12, HEARTS), card(5, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(6, level(card(3, HEARTS), card(3, DIAMONDS), card(3, CLUBS), card(10, SPADES), card(10, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(7, level(card(3, HEARTS), card(3, DIAMONDS), card(3, CLUBS), card(3, SPADES), card(10, HEARTS), card(1, CLUBS), card(6, SPADES)));
		assertEquals(8, level(card(3, SPADES), card(4, SPADES), card(5, SPADES), card(6, SPADES), card(7, SPADES), card(1, CLUBS), card(12, HEARTS)));
		assertEquals(9, level(card(10, CLUBS), card(11, CLUBS), card(12, CLUBS), card(13, CLUBS), card(1, CLUBS), card(3, HEARTS), card(6, SPADES)));
	}

	@Test
	public void theAceEndsAStraightHighOrStartsItLow() {
		assertEquals(4, level(card(10, HEARTS), card(11, DIAMONDS), card(12, CLUBS), card(13, SPADES), card(1, HEARTS), card(3, CLUBS), card(6, SPADES)));
		// An ace at the top of a straight counts as 14.
		assertEquals(14, PokerTable.players[0].streak);
		assertEquals(4, level(card(1, HEARTS), card(2, DIAMONDS), card(3, CLUBS), card(4, SPADES), card(5, HEARTS), card(9, CLUBS), card(13, SPADES)));
		// In the wheel, A-2-3-4-5, the ace counts low and the streak ends at 5.
		assertEquals(5, PokerTable.players[0].streak);
		// A, J, Q, K and a 2 make no straight
		assertEquals(0, level(card(1, HEARTS), card(11, DIAMONDS), card(12, CLUBS), card(13, SPADES), card(2, HEARTS), card(4, CLUBS), card(7, SPADES)));
	}

	@Test
	public void aHandCountsOnlyTheFiveCardsThatMakeIt() {
		// three threes and two pairs: a full house, threes over the higher pair
		assertEquals(6, level(card(3, HEARTS), card(3, DIAMONDS), card(3, CLUBS), card(10, SPADES), card(10, HEARTS), card(5, CLUBS), card(5, SPADES)));
		// mainValue is the trips' rank, 3, and secondValue the higher pair, 10, chosen over the
		// pair of 5s.
		assertEquals(3, PokerTable.players[0].mainValue);
		assertEquals(10, PokerTable.players[0].secondValue);
		// a straight to six; the nine and ten after the gap are not a part of it
		assertEquals(4, level(card(2, HEARTS), card(3, DIAMONDS), card(4, CLUBS), card(5, SPADES), card(6, HEARTS), card(9, CLUBS), card(10, SPADES)));
		assertEquals(6, PokerTable.players[0].streak);
		// five hearts and a straight of mixed suits: a flush
		assertEquals(5, level(card(3, HEARTS), card(4, HEARTS), card(5, CLUBS), card(6, SPADES), card(7, HEARTS), card(9, HEARTS), card(12, HEARTS)));
		// a straight flush to seven under a straight to eight
		assertEquals(8, level(card(3, SPADES), card(4, SPADES), card(5, SPADES), card(6, SPADES), card(7, SPADES), card(8, CLUBS), card(12, HEARTS)));
		// The streak comes from the spade run to 7, not from the mixed run to 8.
		assertEquals(7, PokerTable.players[0].streak);
	}

	/**
	 * Gives each seat its bet, folds any seat that put in 0 and adds every bet to the table pot.
	 * For example, bets(0, 300, 300, 0, 0) folds seats 0, 3 and 4 and adds 600.
	 */
	private static void bets(int... pots) {
		for (int i = 0; i < 5; i++) {
			PokerTable.players[i].pot = pots[i];
			PokerTable.players[i].folded = pots[i] == 0;
			PokerTable.pot += pots[i];
		}
		PokerTable.currentBet = 300;
	}

	@Test
	public void tiesAreBrokenByTheFiveBestValuesAndEqualHandsSplit() {
		// a pair of kings each with the board; the ace kicker beats the queen
		hole(1, card(13, CLUBS), card(1, DIAMONDS));
		hole(2, card(13, SPADES), card(12, DIAMONDS));
		bets(0, 300, 300, 0, 0);
		PokerTable.rankHands();
		PokerTable.settlePot();
		assertTrue(PokerTable.players[1].winner);
		assertFalse(PokerTable.players[2].winner);
		// The winner's win plus its own stake is the whole 600.
		assertEquals(600, PokerTable.players[1].wins + PokerTable.players[1].pot);
		// the same five values split the pot
		table();
		hole(1, card(13, CLUBS), card(1, DIAMONDS));
		hole(2, card(13, SPADES), card(1, CLUBS));
		bets(0, 300, 300, 0, 0);
		PokerTable.rankHands();
		PokerTable.settlePot();
		// Both seats hold K, K, A, J, 9, so the 600 halves: 2000 + 300 each.
		assertEquals(2300, PokerTable.players[1].cash);
		assertEquals(2300, PokerTable.players[2].cash);
	}

	@Test
	public void anAllInPlayerWinsOnlyTheMainPotAndTheSidePotGoesToTheNextBest() {
		hole(0, card(13, CLUBS), card(13, DIAMONDS)); // three kings
		hole(1, card(11, CLUBS), card(11, DIAMONDS)); // three jacks
		hole(2, card(9, SPADES), card(9, DIAMONDS)); // three nines
		// Seat 0 is in for 100 and seats 1 and 2 for 300 each.
		bets(100, 300, 300, 0, 0);
		PokerTable.players[0].allIn = true;
		PokerTable.rankHands();
		PokerTable.settlePot();
		// The main pot is 100 × 3 = 300 and goes to seat 0's kings.
		assertEquals(2000 + 300, PokerTable.players[0].cash);
		// The side pot is 200 + 200 = 400; seat 0 has no share, so it goes to seat 1's jacks.
		assertEquals(2000 + 400, PokerTable.players[1].cash);
		assertEquals(2000, PokerTable.players[2].cash);
	}

	@Test
	public void chipsThatDoNotSplitEvenlyGoToTheSmallBlind() {
		// Every seat plays the royal flush on the board, so the live seats tie.
		board(card(10, HEARTS), card(11, HEARTS), card(12, HEARTS), card(13, HEARTS), card(1, HEARTS));
		bets(40, 40, 40, 10, 0);
		GameScreen.smallBlindSeat = 1;
		// Seat 3 has 10 in, so bets() left it unfolded; it is folded here by hand.
		PokerTable.players[3].folded = true;
		PokerTable.rankHands();
		PokerTable.settlePot();
		// Of the 130 in the pot, seats 0 and 2 each get 40, and seat 1, the small blind, gets 40 +
		// 10.
		assertEquals(2000 + 40, PokerTable.players[0].cash);
		assertEquals(2000 + 50, PokerTable.players[1].cash);
		assertEquals(2000 + 40, PokerTable.players[2].cash);
	}

	@Test
	public void aBettingRoundEndsWhenAllMatchAllButOneFoldOrAllAreAllIn() {
		PokerTable.stage = 1;
		PokerTable.currentBet = 40;
		for (int i = 0; i < 5; i++)
			PokerTable.players[i].pot = 40;
		// The round is complete while every pot matches currentBet, 40.
		assertTrue(PokerTable.isBettingComplete());
		PokerTable.players[3].pot = 20;
		assertFalse(PokerTable.isBettingComplete());
		for (int i = 1; i < 5; i++)
			PokerTable.fold(i);
		// Once seats 1 to 4 fold, stage jumps to 4 and foldedOut marks how the hand ended.
		assertEquals(4, PokerTable.stage);
		assertTrue(PokerTable.foldedOut);
		table();
		PokerTable.stage = 1;
		PokerTable.players[3].active = false;
		PokerTable.players[4].active = false;
		PokerTable.fold(2);
		PokerTable.goAllIn(0);
		// Seat 0's all-in leaves seat 1 to act, so the stage stays at 1.
		assertEquals(1, PokerTable.stage);
		PokerTable.checkOrCall(1);
		// Once seat 1 calls, no other seat can act, so the board runs to stage 4 with no one
		// folded out.
		assertEquals(4, PokerTable.stage);
		assertFalse(PokerTable.foldedOut);
	}
}
