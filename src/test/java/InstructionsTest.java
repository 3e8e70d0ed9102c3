/*
 * Opens INSTRUCTIONS from the menu's second row and checks the wrapped text's first line at y =
 * 100. It then checks that scrolling stays between 0 and scrollMax, and that FIRE goes back to
 * menu state 1.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InstructionsTest {
	@Test
	public void textIsWrappedIntoTheBoxScrollsWithinItsLinesAndFireReturns() throws Exception {
		Phone.start();
		MenuScreen menu = Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.pressAction(Canvas.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(2, Phone.field(menu, "state"));
		int scrollMax = GameResources.scrollMax;
		assertTrue(scrollMax > 0);
		// the first line of text sits in the box, below its title
		assertTrue(Phone.textWidthAt(Phone.paint(), 100, 0, ScreenSize.width) > 100);
		// There is one DOWN more than scrollMax, so the last press must stop at the bottom rather
		// than pass it.
		for (int i = 0; i <= scrollMax; i++)
			Phone.pressAction(Canvas.DOWN);
		assertEquals(scrollMax, GameResources.firstLineIndex);
		Phone.paint();
		// KEY2 scrolls up one line, as UP does.
		Phone.press(Phone.KEY2);
		assertEquals(scrollMax - 1, GameResources.firstLineIndex);
		for (int i = 0; i < scrollMax; i++)
			Phone.pressAction(Canvas.UP);
		assertEquals(0, GameResources.firstLineIndex);
		Phone.press(Phone.FIRE);
		assertEquals(1, Phone.field(menu, "state"));
	}
}
