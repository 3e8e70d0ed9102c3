/*
 * After a showdown, emptying all four opponents' cash makes the next FIRE end the game in state 8
 * and delete the save. The centre pixel shows the money picture while the player has cash and the
 * loser picture once it is zero.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameOverTest {
	@Test
	public void noOpponentWithCashEndsTheGameAndDeletesTheSave() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.toTable();
		Phone.playToShowdown();
		Phone.press(Phone.FIRE);
		assertEquals(7, GameScreen.state);
		// Saving here makes the later assertFalse prove that game over removed the save.
		GameStorage.saveProgress((GameScreen) GameView.currentScreen);
		for (int i = 1; i < 5; i++)
			PokerTable.players[i].cash = 0;
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> GameScreen.state == 8);
		assertFalse(GameStorage.hasSavedGame());
		int middle = ScreenSize.height / 2 * ScreenSize.width + ScreenSize.width / 2;
		assertEquals(Phone.colour("/money.png"), Phone.paint()[middle]);
		PokerTable.players[0].cash = 0;
		assertEquals(Phone.colour("/loser.png"), Phone.paint()[middle]);
		Phone.press(Phone.FIRE);
		assertTrue(GameView.currentScreen instanceof MenuScreen);
	}
}
