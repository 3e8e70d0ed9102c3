/*
 * Keeps one saved game as a single record in the RMS store named "maxScore". saveProgress deletes
 * the store and writes the five players, the table totals, the five community cards and the
 * GameScreen seat counters as one byte record. loadProgress reads that record back, in the same
 * field order, into the static PokerTable and GameScreen fields. hasSavedGame reports whether the
 * store holds any record. The open store is kept in one static field, and the three synchronized
 * methods each open it, use it and close it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameStorage
{

	/**
	 * Shared handle to whichever store a method has open; null between calls.
	 */
	private static RecordStore store;

	/**
	 * Drops the whole store and ignores every exception, including the one thrown when no store
	 * exists yet.
	 */
	public static void deleteSavedGame ()
	{
		String storeName = "maxScore";
		try {
			RecordStore.deleteRecordStore (storeName);
		} catch(Exception exception) {
		}
	}

	public static synchronized boolean hasSavedGame ()
	{
		boolean hasRecords = false;
		try {
			// With createIfNecessary false, a missing store throws, so control goes to the catch
			// and the result is false.
			store = RecordStore.openRecordStore ("maxScore", false);
			RecordEnumeration enumeration = store.enumerateRecords (null, null, false);
			int numRecords = enumeration.numRecords ();
			store.closeRecordStore ();
			// Once the store has been closed and nulled here, the cleanup below only closes it
			// when an exception came first.
			store = null;
			System.gc ();
			hasRecords = numRecords > 0;
		} catch(Exception exception) {
			hasRecords = false;
		}
		if (store != null) {
			try {
				store.closeRecordStore ();
			} catch(Exception exception) {
			}
		}
		store = null;
		System.gc ();
		return hasRecords;
	}

	public static synchronized void saveProgress (GameScreen gs)
	{
		// Deleting first leaves only the record written below, so the first record loadProgress
		// finds is always the latest save.
		deleteSavedGame ();
		try {
			store = RecordStore.openRecordStore ("maxScore", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream ();
			DataOutputStream dos = new DataOutputStream (bos);
			// The byte layout must match loadProgress field for field. Each player takes 6 ints, 3
			// one-byte booleans and 4 card ints, which is 43 bytes; five players take 215. The 5
			// table ints add 20, the community cards 40 and the seat counters 12, for a 287-byte
			// record.
			for (int i = 0; i < 5; i++) {
				dos.writeInt (PokerTable.players[i].index);
				dos.writeInt (PokerTable.players[i].cash);
				dos.writeInt (PokerTable.players[i].bet);
				dos.writeInt (PokerTable.players[i].style);
				dos.writeInt (PokerTable.players[i].pot);
				dos.writeInt (PokerTable.players[i].previousPot);
				dos.writeBoolean (PokerTable.players[i].active);
				dos.writeBoolean (PokerTable.players[i].folded);
				dos.writeBoolean (PokerTable.players[i].allIn);
				dos.writeInt (PokerTable.players[i].hands[0].rank);
				dos.writeInt (PokerTable.players[i].hands[0].suitType);
				dos.writeInt (PokerTable.players[i].hands[1].rank);
				dos.writeInt (PokerTable.players[i].hands[1].suitType);
			}
			dos.writeInt (PokerTable.stage);
			dos.writeInt (PokerTable.minBet);
			dos.writeInt (PokerTable.pot);
			dos.writeInt (PokerTable.roundNumber);
			dos.writeInt (PokerTable.currentBet);
			for (int i = 0; i < 5; i++) {
				dos.writeInt (PokerTable.communityCards[i].rank);
				dos.writeInt (PokerTable.communityCards[i].suitType);
			}
			dos.writeInt (GameScreen.dealerSeat);
			dos.writeInt (GameScreen.currentSeat);
			dos.writeInt (GameScreen.dealtCount);
			store.addRecord (bos.toByteArray (), 0, (bos.toByteArray ()).length);
			store.closeRecordStore ();
		} catch(Exception e) {
			// If any write fails, the half-written store is removed, so hasSavedGame then reports
			// no save.
			GameStorage.deleteSavedGame ();
		}
		finally {
			// A second close on a store that is already closed throws; that exception is ignored.
			if (store != null) {
				try {
					store.closeRecordStore ();
				} catch(Exception closeError) {
				}
			}
		}
	}

	/**
	 * Returns 0 whether or not the read worked. A failure is only printed, and it can leave
	 * earlier fields already overwritten.
	 */
	public static synchronized int loadProgress (GameScreen gs)
	{
		try {
			store = RecordStore.openRecordStore ("maxScore", false);
			RecordEnumeration enumeration = store.enumerateRecords (null, null, false);
			int id = enumeration.nextRecordId ();
			byte record[] = store.getRecord (id);
			DataInputStream myInputStream = new DataInputStream (new ByteArrayInputStream (record));
			for (int i = 0; i < 5; i++) {
				PokerTable.players[i].index = myInputStream.readInt ();
				PokerTable.players[i].cash = myInputStream.readInt ();
				PokerTable.players[i].bet = myInputStream.readInt ();
				PokerTable.players[i].style = myInputStream.readInt ();
				PokerTable.players[i].pot = myInputStream.readInt ();
				PokerTable.players[i].previousPot = myInputStream.readInt ();
				PokerTable.players[i].active = myInputStream.readBoolean ();
				PokerTable.players[i].folded = myInputStream.readBoolean ();
				PokerTable.players[i].allIn = myInputStream.readBoolean ();
				// The values are written into Card objects that already exist, so every hand and
				// community card must be allocated before loading.
				PokerTable.players[i].hands[0].rank = myInputStream.readInt ();
				PokerTable.players[i].hands[0].suitType = myInputStream.readInt ();
				PokerTable.players[i].hands[1].rank = myInputStream.readInt ();
				PokerTable.players[i].hands[1].suitType = myInputStream.readInt ();
			}
			PokerTable.stage = myInputStream.readInt ();
			PokerTable.minBet = myInputStream.readInt ();
			PokerTable.pot = myInputStream.readInt ();
			PokerTable.roundNumber = myInputStream.readInt ();
			PokerTable.currentBet = myInputStream.readInt ();
			for (int i = 0; i < 5; i++) {
				PokerTable.communityCards[i].rank = myInputStream.readInt ();
				PokerTable.communityCards[i].suitType = myInputStream.readInt ();
			}
			GameScreen.dealerSeat = myInputStream.readInt ();
			GameScreen.currentSeat = myInputStream.readInt ();
			GameScreen.dealtCount = myInputStream.readInt ();
			// Set only after every field has been read, so a short or failed record leaves the
			// game state number unchanged.
			GameScreen.state = 3;
			store.closeRecordStore ();
		} catch(Exception Exc) {
			System.out.println ("Exception: " + Exc.toString ());
		}
		finally {
			if (store != null) {
				try {
					store.closeRecordStore ();
				} catch(Exception exception) {
				}
			}
		}
		return 0;
	}

}
