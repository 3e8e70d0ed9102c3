/*
 * The splash sets screen tier 1, an empty resource prefix, a line height of 22 and the font. It
 * shows MUSIC? on the bottom line, and right soft answers no and stores it before the menu loads
 * its images.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashAsksForMusicStoresTheAnswerAndOpensTheMenu() throws Exception {
		Phone.start();
		assertEquals(1, GameView.screenTier);
		assertEquals("", GameView.resourcePrefix);
		assertEquals(22, GameResources.lineHeight);
		assertNotNull(TextFont.glyphs);
		int[] splash = Phone.paint();
		assertEquals(TextFont.getWidth("MUSIC?"), Phone.textWidthAt(splash, ScreenSize.height - GameResources.lineHeight, 0, ScreenSize.width));
		Phone.toMenu(Phone.SOFT_RIGHT);
		assertFalse(SettingsStore.soundOn);
		assertFalse(Phone.storedMusic());
		assertNotNull(GameResources.pokerImage);
	}
}
