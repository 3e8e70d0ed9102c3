/*
 * Right soft in the menu opens the quit prompt, state 4, and left soft goes back to state 1. Right
 * soft twice ends the MIDlet, seen when MIDletBridge no longer reports it as current.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void rightSoftAsksAndRightSoftAgainEndsTheMidlet() throws Exception {
		Phone.start();
		MenuScreen menu = Phone.toMenu(Phone.SOFT_RIGHT);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(4, Phone.field(menu, "state"));
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(1, Phone.field(menu, "state"));
		assertSame(MainMidlet.instance, MIDletBridge.getCurrentMIDlet());
		Phone.press(Phone.SOFT_RIGHT);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMidlet.instance);
	}
}
