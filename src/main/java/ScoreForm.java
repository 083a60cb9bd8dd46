/*
 * Keeps the local top-five score table and the player's name and email in one record, and submits
 * a score to a remote server. The constructor opens or creates the record store, then either
 * writes a default record or loads the stored one, and fills the two text fields from it. OK
 * checks that both fields are filled and starts a background thread that sends the game screen's
 * total score over HTTP. OK and Cancel both set the game state to 16 and show the menu canvas.
 * saveRecord merges the current total score into the table and writes it back.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class ScoreForm
extends Form
implements Runnable, CommandListener
{

	private static int counter;
 
 	//HTTP connection for communication
	private HttpConnection connection;

	//Input fields and commands
    private TextField nameField;
    private TextField emailField;
 	private Command cancelCommand;
	private Command okCommand;
   
	 /**
	  * Holds the whole table in record ID 1, which the constructor creates with addRecord when the
	  * store is empty.
	  */
	 private RecordStore store;
   
	private String record; 
   
	private HouseFull2 game;

	/**
	 * Kept in descending order by saveRecord's insertion, so the lowest score drops off when a
	 * higher one arrives.
	 */
	int[] scores = new int[5];
   
	private String playerName;
    	private String playerEmail;
    
    private Thread submitThread;
    static
    {
      counter = 0;
    }

    public ScoreForm(HouseFull2 game)
    {
      super("Submit Your Score");
      
      okCommand       = new Command("OK",      Command.SCREEN, 1);
      cancelCommand   = new Command("Cancel",  Command.CANCEL, 1);

      nameField = new TextField("*Name:", "", 15, TextField.ANY   );
      emailField = new TextField("*Email:", "",30, TextField.ANY  );
      this.game = game;
      
      setCommandListener(this);
      
      
      try 
		{
			// Passing true creates the store if it does not exist yet.
			store = RecordStore.openRecordStore(game.gameId, true);
			
			if (store.getNumRecords() == 0) 
			{       				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				DataOutputStream out = new DataOutputStream(baos);
				// Default record: five zero scores, then an empty name between & and * and an
				// empty email between * and ).
				record = "@0#0$0%0^0&*)";
				playerName = playerEmail = "";
				
				try 
				{
					out.writeUTF(record);
					byte[] b = baos.toByteArray(); 
					out.close(); 
					baos.close(); 
					
					store.addRecord(b, 0, b.length); 
				} 
				catch (IOException e) 
				{ 		
					e.printStackTrace();
				} 
				catch (RecordStoreNotOpenException e) 
				{ 		
					e.printStackTrace();
				} 
				catch (RecordStoreFullException e) 
				{ 		
					e.printStackTrace();
				} 
				catch (RecordStoreException e) 
				{ 		
					e.printStackTrace();
				} 
				
			} 
			else
			{
				loadRecord();
			}
			
			System.out.println(record);   
		}
		catch (RecordStoreFullException e) 
		{ 
			e.printStackTrace();
		} 
		catch (RecordStoreNotFoundException e) 
		{ 
			e.printStackTrace();
		} 
		catch (RecordStoreException e) 
		{ 
			e.printStackTrace();
		} 
		
		nameField.setString(playerName);
		emailField.setString(playerEmail);
		
		addCommand(okCommand);
		addCommand(cancelCommand);
		
    	append(nameField);
    	append(emailField);
    	
    	// Created but not started; OK starts it so the form does not wait on the network.
    	submitThread = new Thread(this);
    }
    
    // Sends the score to the score server; OK starts it, so the form doesn't wait on the network
    public void run()
    {
		try
		{
			// The name is percent-encoded and the score is read from the game screen at the moment
			// the request is built.
			connection = (HttpConnection) Connector.open("http://www.games.example/backend/scoresubmission.asp?game=" + game.gameId 
					+ "&name=" + encode(playerName.trim()) +
					"&score=" + game.gameScreen.totalScore +
					"&series=N240_320");
			// Asking for the response code makes the request go out; the code itself is not used.
			connection.getResponseCode();
		}
		catch (Exception err)
		{
			err.printStackTrace();
			// A failure is shown to the player as text appended to this form.
			append("Connection Failed\n");
		}		
		finally  
	   	{
			try 
	      	{
	      		if (connection != null) 		
	      		{
	      			connection.close();
	      			connection = null;
	      		}
				
	      		if(submitThread != null)
	      		{
	      		 	// Clearing the reference lets the next OK create a new Thread, since a Thread
	      		 	// can only be started once.
	      		 	submitThread = null;
	      		}
	      	} 
	      	catch (Exception err) 
	      	{
	      	
	      	}
	   	}
    }

	// Percent-encodes a query parameter value as UTF-8
	private static String encode(String value) throws UnsupportedEncodingException
	{
		// Each UTF-8 byte outside letters, digits and - _ . ~ becomes %XX with its high nibble
		// first, so a space becomes %20 and "a b" becomes "a%20b".
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~')
			{
				sb.append((char) b);
			}
			else
			{
				sb.append('%');
				sb.append("0123456789ABCDEF".charAt(b >> 4));
				sb.append("0123456789ABCDEF".charAt(b & 0x0F));
			}
		}
		return sb.toString();
	}

	public final void commandAction(Command command, Displayable screen) 
	{
		// OK
		if (command == okCommand)
		{
			playerName = nameField.getString().trim();
			playerEmail = emailField.getString().trim();
		
			// An empty field shows an alert with no timeout; the form stays current behind it and
			// no submission starts.
			if (playerName.equals("") || playerName == null || playerEmail.equals("") || playerEmail == null) 
			{ 
				Alert alert = new Alert("");
				alert.setString("Please fill the fields marked with '*'");
				alert.setType(AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				game.display.setCurrent(alert);
				return;
			}
			
			if (submitThread == null)
			{
				submitThread = new Thread(this);
			}
			// The menu is shown right after the thread starts, without waiting for the server's
			// reply.
			submitThread.start();
			
			HouseFull2.state = 16;
			game.menuScreen.setFullScreenMode(true);
			game.display.setCurrent(game.menuScreen);
		}
		// Cancel
		else if (command == cancelCommand)
		{
			HouseFull2.state = 16;
			game.menuScreen.setFullScreenMode(true);
			game.display.setCurrent(game.menuScreen);
			try
	      	{
	      		if (submitThread != null) 
	      		{
					// Only the reference is dropped; a thread already running is not stopped.
					submitThread = null;
	      		}
	      	}
	      	catch (Exception err)
	      	{
	      	}
		}
	}
	
	final void loadRecord() 
	{
			try 
			{
				byte[] b = store.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				DataInputStream in = new DataInputStream(bais);
				
				record = in.readUTF(); 
				in.close(); 
				
				bais.close(); 	
			} 
			catch (RecordStoreNotOpenException e) 
			{ 
				e.printStackTrace();
			} 
			catch (InvalidRecordIDException e) 
			{ 
				e.printStackTrace();
			}
			catch (RecordStoreException e) 
			{ 
				e.printStackTrace();
			}
			catch (IOException e) 
			{ 
				e.printStackTrace();
			} 
			
			// Each field is the text between its delimiters, found by first occurrence, so
			// "@50#40$30%10^0&n*e)" gives scores 50, 40, 30, 10, 0, name "n" and email "e".
			scores[0] = Integer.parseInt(record.substring(record.indexOf("@") + 1, record.indexOf("#")));
			scores[1] = Integer.parseInt(record.substring(record.indexOf("#") + 1, record.indexOf("$")));
			scores[2] = Integer.parseInt(record.substring(record.indexOf("$") + 1, record.indexOf("%")));
			scores[3] = Integer.parseInt(record.substring(record.indexOf("%") + 1, record.indexOf("^")));
			scores[4] = Integer.parseInt(record.substring(record.indexOf("^") + 1, record.indexOf("&")));
			playerName = record.substring(record.indexOf("&") + 1, record.indexOf("*"));
			playerEmail = record.substring(record.indexOf("*") + 1, record.lastIndexOf(")"));
	 } 

	final void saveRecord()
	{ 
		// The new score bubbles down the table. For example, with [50,30,10,0,0] and a score of
		// 40, 40 replaces 30, 30 replaces 10 and 10 replaces 0, giving [50,40,30,10,0].
		int tempScore = game.gameScreen.totalScore;
		int temp = 0;
			
			for(int i = 0; i < 5; i++)
			{
				if(tempScore > scores[i])
				{
					temp = scores[i];
					scores[i] = tempScore;
					tempScore = temp;
				}
			}
			
		// Rebuilt in the same delimiter order that loadRecord parses.
		record = "@" + scores[0] + "#" + scores[1] + "$" + scores[2] + "%" + scores[3] + "^" + scores[4] + "&" + playerName + "*" + playerEmail + ")";
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream out = new DataOutputStream(baos); 
	
		try 
		{
				out.writeUTF(record); 
		
				byte[] b = baos.toByteArray(); 
				// Overwrites record 1 in place, so the store keeps a single record.
				store.setRecord(1, b, 0, b.length);
			
				out.close(); 
				baos.close(); 
		}
		catch (IOException e) 
		{ 
			e.printStackTrace();
		}
		catch (RecordStoreNotOpenException e) 
		{ 
			e.printStackTrace();
		}
		catch (InvalidRecordIDException e) 
		{ 
			e.printStackTrace();
		}
		catch (RecordStoreFullException e) 
		{ 
			e.printStackTrace();
		}
		catch (RecordStoreException e) 
		{ 
			e.printStackTrace();
		}
	}
}
