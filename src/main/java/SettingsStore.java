/*
 * Persists the sound flag and volume as one record in the "settings" record store, written as a
 * boolean followed by a byte. save does nothing unless the store already exists, so load, which
 * creates it, has to run first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SettingsStore
{
	public static boolean soundOn;
	private static int volume;
	private static RecordStore store;
  
	public static void load()
	{
		int readOk = 1;
		try
		{
			// Opening without create throws when the store is missing, and nextRecordId throws
			// when it has no records; either way control reaches the defaults below.
			store = RecordStore.openRecordStore("settings", false);
			int recordId = store.enumerateRecords(null, null, false).nextRecordId();
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
			soundOn = input.readBoolean();
			volume = input.readByte();
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			readOk = 0;
			try
			{
				// On the first load store may still be null here, and the resulting exception is
				// swallowed as well.
				store.closeRecordStore();
			}
			catch (Exception closeError) {}
		}
		if (readOk != 0) {
			return;
		}
		// no stored settings: fall back to defaults and create the record
		soundOn = true;
		volume = 100;
		try
		{
			store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() == 0)
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream output = new DataOutputStream(bytes);
				output.writeBoolean(soundOn);
				output.writeByte(volume);
				store.addRecord(bytes.toByteArray(), 0, bytes.toByteArray().length);
			}
			store.closeRecordStore();
		}
		catch (Exception e) {}
	}
  
	public static void save()
	{
		try
		{
			store = RecordStore.openRecordStore("settings", false);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(bytes);
			output.writeBoolean(soundOn);
			output.writeByte(volume);
			// Overwrites record ID 1, the ID that the first addRecord in load receives in a new
			// store.
			store.setRecord(1, bytes.toByteArray(), 0, bytes.toByteArray().length);
			store.closeRecordStore();
		}
		catch (Exception e) {}
	}
}
