/*
 * Without a saved game the menu has three rows. DOWN, RIGHT, KEY6 and KEY8 step forward, and UP,
 * LEFT, KEY2 and KEY4 step back, wrapping at both ends; from row 2, KEY6 wraps to 0 and from row
 * 0, UP wraps to 2.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest {
	@Test
	public void directionsAndDigitsStepThroughTheRowsAndWrap() throws Exception {
		Phone.start();
		MenuScreen menu = Phone.toMenu(Phone.SOFT_RIGHT);
		// no saved game: NEW GAME, INSTRUCTIONS, ABOUT
		assertEquals(0, Phone.field(menu, "selectedIndex"));
		Phone.pressAction(Canvas.DOWN);
		assertEquals(1, Phone.field(menu, "selectedIndex"));
		Phone.press(Phone.KEY8);
		assertEquals(2, Phone.field(menu, "selectedIndex"));
		Phone.press(Phone.KEY6);
		assertEquals(0, Phone.field(menu, "selectedIndex"));
		Phone.pressAction(Canvas.UP);
		assertEquals(2, Phone.field(menu, "selectedIndex"));
		Phone.press(Phone.KEY2);
		assertEquals(1, Phone.field(menu, "selectedIndex"));
		Phone.press(Phone.KEY4);
		assertEquals(0, Phone.field(menu, "selectedIndex"));
		Phone.pressAction(Canvas.LEFT);
		assertEquals(2, Phone.field(menu, "selectedIndex"));
		Phone.pressAction(Canvas.RIGHT);
		assertEquals(0, Phone.field(menu, "selectedIndex"));
	}
}
