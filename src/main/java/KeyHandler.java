/*
 * Turns MIDP key events into static flags and a bit mask that screens read. The constructor picks
 * the soft-key codes, and the canvas then forwards each press and release. Every press recomputes
 * the flags for that one key, and every release clears them all. keyState is built on its own:
 * direction bits are set and cleared per key, so diagonals held on keys 1, 3, 7 and 9 can coexist.
 * All state is static, so it is shared by every instance, and other screens may set the flags
 * directly.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyHandler
{

	private Canvas canvas;
	/**
	 * 9999 marks "no game action", since it equals none of the Canvas action values compared
	 * below.
	 */
	private static int gameAction = 9999;
	private static int keyState = 0;
	private static boolean pressed = false;
	private static int lastKey = 0;

	static boolean softLeft;
	static boolean softRight;
	static boolean fire;
	static boolean left;
	static boolean right;
	static boolean up;
	static boolean down;
	static boolean key0;
	static boolean key2;
	static boolean key4;
	static boolean key5;
	static boolean key6;
	static boolean key8;

	private static int softLeftCode;
	private static int softRightCode;

	/**
	 * Tries the Siemens class, then the Motorola class, then a scan of key names to find soft-key
	 * codes.
	 */
	private final void detectSoftKeys ()
	{
		softLeftCode = -6;
		softRightCode = -7;
		String softLeft = "-6";
		String softRight = "-7";
		softLeftCode = Integer.parseInt (softLeft);
		softRightCode = Integer.parseInt (softRight);
		try { // siemens phone detect
			Class.forName ("com.siemens.mp.lcdui.Image");
			softLeftCode = -1;
			softRightCode = -4;
		} catch (ClassNotFoundException noSiemens) {
			try { // motorola phonebook check
				Class.forName ("com.motorola.phonebook.PhoneBookRecord");
				if (canvas.getKeyName (-21).toUpperCase ().indexOf ("SOFT") >= 0) {
					softLeftCode = -21;
					softRightCode = -22;
				} else {
					softLeftCode = 21;
					softRightCode = 22;
				}
			} catch (ClassNotFoundException noMotorola) {
				try { // motorola late phones detect
					if (canvas.getKeyName (21).toUpperCase ().indexOf ("SOFT") >= 0) {
						softLeftCode = 21;
						softRightCode = 22;
					}
					if (canvas.getKeyName (-6).toUpperCase ().indexOf ("SOFT") >= 0) {
						softLeftCode = -6;
						softRightCode = -7;
					}
				} catch(Exception ex) {
				}
				// Checks every code from -127 to 126. A name holding "SOFT" and "1" sets the left
				// code, and one holding "2" sets the right code, with later matches winning. A
				// code whose lookup throws resets both codes to -6 and -7, though later codes can
				// still match.
				for (int i = -127; i < 127; i++) { // guess from the key names
					try {
						if (canvas.getKeyName (i).toUpperCase ().indexOf ("SOFT") >= 0) {
							if (canvas.getKeyName (i).indexOf ("1") >= 0) softLeftCode = i;
							if (canvas.getKeyName (i).indexOf ("2") >= 0) softRightCode = i;
						}
					} catch(Exception ex) {
						softLeftCode = -6;
						softRightCode = -7;
					}
				}
			}
		}
		// the default codes are used whatever was detected
		softLeftCode = Integer.parseInt (softLeft);
		softRightCode = Integer.parseInt (softRight);
	}

	/**
	 * Each flag is true only while a key is held and it matches. The digit key codes 50, 52, 54,
	 * 56 and 53 ('2', '4', '6', '8', '5') double as up, left, right, down and fire, along with the
	 * Canvas actions UP=1, LEFT=2, RIGHT=5, DOWN=6 and FIRE=8.
	 */
	private static void updateFlags (int keyCode)
	{
		softLeft = pressed && softLeftCode == keyCode;
		softRight = pressed && softRightCode == keyCode;
		fire = pressed && (keyCode == 53 || gameAction == 8);
		up = pressed && (keyCode == 50 || gameAction == 1);
		right = pressed && (keyCode == 54 || gameAction == 5);
		down = pressed && (keyCode == 56 || gameAction == 6);
		left = pressed && (keyCode == 52 || gameAction == 2);
		key0 = pressed && keyCode == 48;
		key2 = pressed && keyCode == 50;
		key4 = pressed && keyCode == 52;
		key5 = pressed && keyCode == 53;
		key6 = pressed && keyCode == 54;
		key8 = pressed && keyCode == 56;
	}

	public final void keyPressed (int keyCode)
	{
		pressed = true;
		lastKey = keyCode;
		gameAction = 9999;
		// Keeps soft keys from being read as game actions, which leaves gameAction at 9999 for
		// them.
		if (lastKey != softLeftCode && lastKey != softRightCode)
			gameAction = canvas.getGameAction (lastKey);
		updateFlags (keyCode);
		// Bits: 0x02 up, 0x04 left, 0x20 right, 0x40 down, 0x200 soft left, 0x400 soft right. Key
		// '9' (57) sets down and right and clears up and left (~0x06).
		if (keyCode == 57) {
			keyState |= 0x40;
			keyState |= 0x20;
			keyState &= 0xfffffff9;
		} else
		if (keyCode == 51) {
			keyState |= 2;
			keyState |= 0x20;
			keyState &= 0xffffffbb;
		} else
		if (keyCode == 55) {
			keyState |= 0x40;
			keyState |= 4;
			keyState &= 0xffffffdd;
		} else
		if (keyCode == 49) {
			keyState |= 2;
			keyState |= 4;
			keyState &= 0xffffff9f;
		} else
		if (keyCode == 56 || gameAction == 6)
			keyState |= 0x40;
		else
		if (keyCode == 50 || gameAction == 1)
			keyState |= 2;
		else
		if (keyCode == 52 || gameAction == 2) {
			keyState |= 4;
			// Pressing left clears right, so opposite directions are never both set.
			keyState &= 0xffffffdf;
		} else
		if (keyCode == 54 || gameAction == 5) {
			keyState |= 0x20;
			keyState &= 0xfffffffb;
		} else
		if (keyCode == 53 || gameAction == 8)
			keyState += 256;
		else
		if (keyCode == softLeftCode)
			keyState |= 0x200;
		else
		if (keyCode == softRightCode)
			keyState |= 0x400;
	}

	/**
	 * Each key clears only the bits its press set; releasing '9' clears 0x60, which is down and
	 * right. pressed is reset before updateFlags, so every boolean flag ends up false.
	 */
	public final void keyReleased (int keyCode)
	{
		gameAction = 9999;
		if (softLeftCode == keyCode || softRightCode == keyCode) {
		} else {
			gameAction = canvas.getGameAction (keyCode);
		}
		if (keyCode == 57)
			keyState &= 0xffffff9f;
		else
		if (keyCode == 51)
			keyState &= 0xffffffdd;
		else
		if (keyCode == 55)
			keyState &= 0xffffffbb;
		else
		if (keyCode == 49)
			keyState &= 0xfffffff9;
		else
		if (keyCode == 56 || gameAction == 6)
			keyState &= 0xffffffbf;
		else
		if (keyCode == 50 || gameAction == 1)
			keyState &= 0xfffffffd;
		else
		if (keyCode == 52 || gameAction == 2)
			keyState &= 0xfffffffb;
		else
		if (keyCode == 54 || gameAction == 5)
			keyState &= 0xffffffdf;
		else
		if (keyCode == 53 || gameAction == 8)
			keyState &= 0xfffffeff;
		pressed = false;
		updateFlags (keyCode);
	}

	/**
	 * The fields are static, so building a handler also resets the key state every instance
	 * shares.
	 */
	KeyHandler (Canvas cnvs)
	{
		canvas = cnvs;
		gameAction = 9999;
		keyState = 0;
		pressed = false;
		lastKey = 0;
		detectSoftKeys ();
	}

}
