/*
 * Drives the game to the player's turn through the Phone helpers and checks that LEFT and RIGHT
 * cycle the offered actions, that FIRE on a raise first sets an amount and then places it, and
 * that paying out all remaining cash marks the player all in. GameScreen and PokerTable fields are
 * static and shared, so each step builds on the state the one before left.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class YourTurnTest {
	private static int selected() {
		return (int) Phone.field(GameScreen.class, "selectedButton");
	}

	private static int amount() {
		return (int) Phone.field(GameScreen.class, "currentBet");
	}

	@Test
	public void leftAndRightStepThroughActionsAndARaiseIsSetThenPlaced() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.toTable();
		Phone.skipTo(4);
		// a bet stands before the flop: CALL, and BET and CHECK are left out
		assertEquals(1, selected());
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(3, selected());
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(4, selected());
		Phone.pressAction(Canvas.LEFT);
		Phone.pressAction(Canvas.LEFT);
		assertEquals(1, selected());
		Phone.pressAction(Canvas.LEFT);
		// LEFT from the first offered action wraps to 6, and two RIGHTs from 6 wrap back through 1
		// to 3.
		assertEquals(6, selected());
		Phone.pressAction(Canvas.RIGHT);
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(3, selected());
		Phone.press(Phone.FIRE);
		assertEquals(2, PokerTable.players[0].lastAction);
		int least = PokerTable.lastRaise;
		assertEquals(least, amount());
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(least + 10, amount());
		// held: 10 at once, then 100 at a time
		Phone.canvas.keyPressed(-4); // the joystick's RIGHT
		// The wait ensures at least one 100 step has come after the first 10.
		Phone.waitFor(() -> amount() >= least + 120);
		Phone.canvas.keyReleased(-4);
		int held = amount();
		// The tap at 75 and the first held step give 20, so only hundreds remain; for example,
		// least + 120 passes.
		assertEquals(0, (held - least - 20) % 100);
		// Steps back down in tens, for example 12 presses for least + 120.
		for (int i = 0; i < (held - least) / 10; i++)
			Phone.pressAction(Canvas.LEFT);
		assertEquals(least, amount());
		assertEquals(2, PokerTable.players[0].lastAction);
		Phone.pressAction(Canvas.LEFT);
		assertEquals(0, PokerTable.players[0].lastAction);
		Phone.press(Phone.FIRE);
		Phone.pressAction(Canvas.RIGHT);
		Player me = PokerTable.players[0];
		int pot = PokerTable.pot;
		int bet = PokerTable.currentBet;
		// Cash set to exactly this sum leaves nothing after the raise.
		int paid = bet - me.pot + least + 10;
		// a raise of all that is left goes all in
		me.cash = paid;
		Phone.press(Phone.FIRE);
		assertEquals(0, me.cash);
		assertTrue(me.allIn);
		assertEquals(pot + paid, PokerTable.pot);
		assertEquals(bet + least + 10, PokerTable.currentBet);
		assertEquals(3, GameScreen.state);
		// so does a bet of all that is left, once no bet stands
		Phone.stopLoop();
		// With the loop stopped, the fields are reset by hand so the turn starts again with no
		// pending action.
		GameScreen.state = 4;
		me.lastAction = 0;
		me.allIn = false;
		PokerTable.actionPending = false;
		Phone.pressAction(Canvas.RIGHT);
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(2, selected());
		Phone.press(Phone.FIRE);
		me.cash = PokerTable.minBet;
		Phone.press(Phone.FIRE);
		assertEquals(0, me.cash);
		assertTrue(me.allIn);
	}
}
