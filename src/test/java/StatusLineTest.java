/*
 * Stops the game loop so that the state set here stays put. It then has seat 1 call, bet and raise
 * through PokerTable. Each time it measures the status text in the top bar and compares its width
 * with the expected text's.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

public class StatusLineTest {
	private static int statusWidth() throws Exception {
		// The status and pot segments are centred together, so the status starts half the spare
		// width in from the left edge.
		int left = (ScreenSize.width - GameResources.greenButtonWidth * (GameResources.statusSegments + GameResources.potSegments)) / 2;
		// Centres the brown button in the top bar, then the font row in the button.
		int y = (GameResources.dcTopHeight - GameResources.brownButtonHeight) / 2 + (GameResources.brownButtonHeight - GameResources.fontImageHeight) / 2;
		return Phone.textWidthAt(Phone.paint(), y, left, left + GameResources.greenButtonWidth * GameResources.statusSegments);
	}

	@Test
	public void anOpponentsCallBetAndRaiseShowWhatItPutIn() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		GameScreen screen = Phone.toTable();
		Phone.stopLoop();
		GameScreen.state = 3;
		GameScreen.currentSeat = 1;
		Player player = PokerTable.players[1];
		String name = ((String[]) Phone.field(screen, "playerNames"))[player.index];
		// someone raised to 100: the small blind calls with its 20 in
		PokerTable.currentBet = 100;
		player.pot = 20;
		// The call costs 100 − 20 = 80.
		PokerTable.checkOrCall(1);
		assertEquals(TextFont.getWidth(name + ": CALL 80 $"), statusWidth());
		// raiseBet is private, so it is called by reflection.
		Method raiseBet = PokerTable.class.getDeclaredMethod("raiseBet", int.class);
		raiseBet.setAccessible(true);
		raiseBet.invoke(null, 1);
		// With nothing raised yet since the call, lastAction 1 shows BET, for the amount above
		// 100.
		assertEquals(1, player.lastAction);
		assertEquals(TextFont.getWidth(name + ": BET " + (PokerTable.currentBet - 100) + " $"), statusWidth());
		// bet holds currentBet after the 40 is added, so the next raise is shown as RAISE, for the
		// amount above it.
		int bet = PokerTable.currentBet += 40;
		raiseBet.invoke(null, 1);
		assertEquals(2, player.lastAction);
		assertEquals(TextFont.getWidth(name + ": RAISE " + (PokerTable.currentBet - bet) + " $"), statusWidth());
	}
}
