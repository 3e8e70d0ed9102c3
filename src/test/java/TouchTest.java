import static org.junit.Assert.*;

import org.junit.Test;

public class TouchTest {
	// the 176x220 layout: soft key icons at the bottom corners, the label between them
	static final int LEFT_ICON_X = 15, RIGHT_ICON_X = 160, ICON_Y = 205, LABEL_X = 88, LABEL_Y = 200;

	@Test
	public void tapsOnIconsRowsTheLabelAndTheGameMenuActAsKeys() throws Exception {
		Phone.start();
		// On the splash, the left icon answers yes to music.
		Phone.tap(LEFT_ICON_X, ICON_Y);
		assertTrue(SettingsStore.soundOn);
		MenuScreen menu = Phone.toMenu();
		Phone.tap(88, 107); // second row: INSTRUCTIONS
		assertEquals(2, Phone.field(menu, "state"));
		// Tapping the label goes back from the instructions to the menu.
		Phone.tap(LABEL_X, LABEL_Y);
		assertEquals(1, Phone.field(menu, "state"));
		// The right icon asks before quitting, and the left icon then declines.
		Phone.tap(RIGHT_ICON_X, ICON_Y);
		assertEquals(4, Phone.field(menu, "state"));
		Phone.tap(LEFT_ICON_X, ICON_Y);
		assertEquals(1, Phone.field(menu, "state"));
		Phone.tap(88, 88); // first row: NEW GAME
		// The new game starts through the game loop, so the test waits for it.
		Phone.waitFor(() -> GameView.currentScreen instanceof GameScreen && GameScreen.state == 2);
		Phone.tap(LABEL_X, LABEL_Y); // SKIP
		assertEquals(9, GameScreen.state);
		Phone.tap(RIGHT_ICON_X, ICON_Y); // on to PAUSE
		Phone.tap(LABEL_X, LABEL_Y);
		assertEquals(6, GameScreen.state);
		Phone.tap(88, 121); // third button: MAIN MENU
		assertTrue(GameView.currentScreen instanceof MenuScreen);
	}
}
