/*
 * Keeps one player save as a single UTF string in record 1 of a record store, with its fields
 * split by the separators @ / * % & #. A static cache mirrors the stored string. getCache opens
 * the store, reads or seeds it on first use, then closes it again. parse splits a save string into
 * the instance fields. save rebuilds that string in the same order and writes it through
 * saveRecord, which reopens the store if it is closed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData
{
	
	private String playerName;
	String encoded;
	private String playerEmail;
	private String notes;
	int round;
	
	private int stage;
	private int coins;
	private int lives;
	

	private static RecordStore store;

	/**
	 * Set once a load pass reaches its end; after that, getCache no longer touches the store.
	 */
	private static boolean loaded = false;

	private static String cache;
	
	public SaveData(HouseFull2 game)
	{ 
	}

	// Opens the store and loads the cached save string
	private static void loadStore() 
	{ 
		try 
		{ 
			store = RecordStore.openRecordStore("Enranpture", true); 
		
			// When a load has already run, the store is only reopened and cache is left as it is.
			if (loaded) return;
			// An empty store is seeded with a default save, which parse reads as round 0, stage 0,
			// lives 1.
			if (store.getNumRecords() == 0)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				DataOutputStream out = new DataOutputStream(baos);
				
				try
				{
					try 
					{ 
						cache = "0@0/0*0%0&1#0";
						out.writeUTF("0@0/0*0%0&1#0");

						byte[] b = baos.toByteArray();
						
						out.close();
						
						// On a new, empty store the added record gets id 1, the id that reads and
						// setRecord use.
						store.addRecord(b, 0, b.length);
					} 
					catch (IOException e) 
					{ 
						throw new RecordStoreException(); 
					} 
				}
				catch (RecordStoreException e)
				{
					closeStore();
				}
			}
			else 
			{
				byte[] b = store.getRecord(1);

				if (b != null) 
				{
					try 
					{
						ByteArrayInputStream bais = new ByteArrayInputStream(b);
						
						DataInputStream in = new DataInputStream(bais);
						
						cache = in.readUTF();
						in.close();

						if (cache.equals("")) 
						{
							cache = "0@0/0*0%0&1#0";
							saveRecord("0@0/0*0%0&1#0");
						} 
					} 
					catch (IOException e) 
					{ 
						
					} 
				} 
			} 
			loaded = true; 
		} 
		catch (RecordStoreException e) 
		{ 
			
		} 
	} 

	private static void closeStore() 
	{ 
		if (store != null) 
		{ 
			try 
			{ 
				store.closeRecordStore();
			} 
			catch (RecordStoreException e) 
			{ 
				
			} 
			store = null; 
		} 
	} 

	private static void saveRecord(String slot) 
	{ 
		try 
		{ 
			ByteArrayOutputStream baos;
			DataOutputStream out;
			byte[] b;

			try 
			{ 
				baos = new ByteArrayOutputStream();
				out = new DataOutputStream(baos);
				out.writeUTF(slot);

				b = baos.toByteArray();
				out.close();
			} 
			catch (IOException e) 
			{ 
				throw new RecordStoreException(); 
			} 
			
			// A closed store is opened just for this write and then closed again.
			if (store == null) 
			{ 
				loadStore();
				store.setRecord(1, b, 0, b.length);
				closeStore();
			}
			else 
			{
				store.setRecord(1, b, 0, b.length);
			}
		} 
		catch (RecordStoreException e) 
		{ 
			
		} 
		// cache is updated even if the write threw, so getCache returns the last requested save.
		cache = slot;
	} 

	/**
	 * cache stays null if the store could not be opened.
	 */
	static String getCache()
	{
		if (!loaded) 
		{
			loadStore();
			closeStore();
		} 
		return cache; 
	} 

	final void parse(String slot)
	{
		// Each field is the text between the first occurrence of one separator and the next; a
		// missing separator makes substring throw.
		round = Integer.parseInt(slot.substring(0, slot.indexOf('@')));
		stage = Integer.parseInt(slot.substring(slot.indexOf('@') + 1, slot.indexOf('/')));
	
		playerName = slot.substring(slot.indexOf('/') + 1, slot.indexOf('*'));
		playerEmail = slot.substring(slot.indexOf('*') + 1, slot.indexOf('%'));
	
 		coins = Integer.parseInt(slot.substring(slot.indexOf('%') + 1, slot.indexOf('&')));
		lives = Integer.parseInt(slot.substring(slot.indexOf('&') + 1, slot.indexOf('#')));
	
	// Notes take everything after the first #.
	notes = slot.substring(slot.indexOf('#') + 1, slot.length());
	}

	final void save()
	{
		// Joined in the same order and with the same separators that parse expects.
		encoded = round + "@" + stage + "/" + playerName + "*" + playerEmail + "%" + coins + "&" + lives + "#"+ notes;
		saveRecord(encoded);
	}
	
}
