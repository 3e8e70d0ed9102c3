/*
 * Opens the about screen from the main menu, where UP wraps from NEW GAME to the last row. It
 * checks by pixel that the logo sits at the screen's centre and that the name and version rows are
 * as wide as their texts, then that FIRE goes back to menu state 1.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutTest {
	@Test
	public void showsTheLogoAndTheMidletsNameAndVersion() throws Exception {
		Phone.start();
		MenuScreen menu = Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.pressAction(Canvas.UP);
		Phone.press(Phone.FIRE);
		assertEquals(3, Phone.field(menu, "state"));
		int[] screen = Phone.paint();
		assertEquals(Phone.colour("/inlsmall.png"), screen[ScreenSize.height / 2 * ScreenSize.width + ScreenSize.width / 2]);
		// the rows sit above the box's bottom edge: NAME: first, VERSION: one font line below it
		int box = GameResources.infoBarHeight * 15;
		// The row is the midpoint of the area below the box, moved up two font lines and one icon
		// pad.
		int nameY = box + (ScreenSize.height - box) / 2 - 2 * GameResources.fontImageHeight - GameResources.iconPad;
		assertEquals(TextFont.getWidth("NAME: POKER"), Phone.textWidthAt(screen, nameY, 0, ScreenSize.width));
		assertEquals(TextFont.getWidth("VERSION: 1.0.0"), Phone.textWidthAt(screen, nameY + GameResources.fontImageHeight, 0, ScreenSize.width));
		Phone.press(Phone.FIRE);
		assertEquals(1, Phone.field(menu, "state"));
	}
}
