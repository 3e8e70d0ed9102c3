import static org.junit.Assert.*;

import org.junit.Test;

public class MusicTest {
	/**
	 * Music counts as playing only when sound is enabled and the first active-player slot holds a
	 * player.
	 */
	private static boolean playing() {
		return (boolean) Phone.field(MainMidlet.sound, "enabled") && ((Object[]) Phone.field(MainMidlet.sound, "activePlayers"))[0] != null;
	}

	@Test
	public void menuMusicFollowsTheStoredChoiceAndTheLeftSoftKey() throws Exception {
		Phone.start();
		Phone.toMenu(Phone.SOFT_LEFT);
		assertTrue(Phone.storedMusic());
		assertTrue(playing());
		Phone.press(Phone.SOFT_LEFT);
		assertFalse(SettingsStore.soundOn);
		assertFalse(Phone.storedMusic());
		assertFalse(playing());
		Phone.press(Phone.SOFT_LEFT);
		assertTrue(Phone.storedMusic());
		assertTrue(playing());
		Phone.toTable();
		assertTrue(playing());
		Phone.canvas.hideNotify();
		assertFalse(playing());
	}
}
