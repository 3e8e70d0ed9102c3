/*
 * Checks both ways into the game menu, the pause button and hideNotify: each moves the table to
 * state 6 and writes a save. It then checks the menu's CONTINUE, RESTART and MAIN MENU rows in
 * turn.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameMenuTest {
	/**
	 * Steps the table's button selection right until button 5 is selected and presses FIRE on it.
	 * ContinueTest reuses this to pause.
	 */
	static void pause() {
		while ((int) Phone.field(GameScreen.class, "selectedButton") != 5)
			Phone.pressAction(Canvas.RIGHT);
		Phone.press(Phone.FIRE);
	}

	@Test
	public void pauseOrHidingSavesAndOpensContinueRestartAndMainMenu() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.toTable();
		Phone.skipTo(4);
		pause();
		assertEquals(6, GameScreen.state);
		assertTrue(GameStorage.hasSavedGame());
		Phone.paint();
		Phone.press(Phone.FIRE); // CONTINUE
		Phone.waitFor(() -> GameScreen.state == 4);
		// Deleting the save first makes the check after hideNotify prove that hiding saved the
		// game again.
		GameStorage.deleteSavedGame();
		Phone.canvas.hideNotify();
		assertEquals(6, GameScreen.state);
		assertTrue(GameStorage.hasSavedGame());
		Phone.pressAction(Canvas.DOWN);
		Phone.press(Phone.FIRE); // RESTART
		Phone.waitFor(() -> GameScreen.state == 2);
		// RESTART starts over at round 1 with every seat back to 2000.
		assertEquals(1, PokerTable.roundNumber);
		for (int i = 0; i < 5; i++)
			assertEquals(2000, PokerTable.players[i].cash);
		Phone.canvas.hideNotify();
		Phone.pressAction(Canvas.DOWN);
		Phone.pressAction(Canvas.DOWN);
		Phone.press(Phone.FIRE); // MAIN MENU
		assertTrue(GameView.currentScreen instanceof MenuScreen);
	}
}
