/*
 * Sets up the game and its life cycle, with the screens and helpers in the constructor and the
 * timing, sound and saved scores they depend on. The constructor builds the menu and game
 * canvases, the repaint task, the save data and the score form, loads two 15-pixel bitmap fonts
 * and prepares a MIDI player. startApp then loads the stored score record and cached save data,
 * starts a timer that runs the repaint task, and shows the menu canvas. Pausing ends the
 * application through destroyApp, which cancels the timer and closes both players.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class HouseFull2 extends MIDlet {
	
	Display display;
	GameCanvas2 menuScreen;
	GameCanvas gameScreen;
	private RepaintTask repaintTask;
	private Timer timer;
	SaveData saveData;
	ScoreForm scoreForm;
	GlobalScoreCanvas scoreScreen;
	/**
	 * Static so other classes can switch the game state; startApp sets it to 0 and the score form
	 * sets it to 16 when it returns to the menu.
	 */
	public static int state;
	
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * Used as the record store name by the score form and sent as the game parameter when a score
	 * is submitted.
	 */
	String gameId = "PollDance2012";
	String scorePattern = "::::::";
	
	Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	byte mode;
	private static final byte MODE_GAME = 0;
	
	public Player midiPlayer;
	public Player sfxPlayer;
	
	private InputStream midiStream;
	public InputStream sfxStream;

	BitmapFont fontNormal;
	BitmapFont fontHighlight;

	
	public HouseFull2() {
		// Font instances that are created but not kept
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
		
		mode = MODE_GAME;
		display = Display.getDisplay(this);
		
		// Fixed at 360 by 360 rather than read from the display.
		screenWidth = 360;
		screenHeight = 360;
		
		menuScreen = new GameCanvas2(this);
		gameScreen = new GameCanvas(this);

		gameScreen.setFullScreenMode(true);
		menuScreen.setFullScreenMode(true);
		
		repaintTask = new RepaintTask(this);
		
		saveData = new SaveData(this);
		
		scoreForm = new ScoreForm(this);
		
		// A failed load is only printed, so whichever font was not loaded stays null.
		try
 		 {
			// Load bitmap fonts
			fontNormal = BitmapFont.load("15_0_Fugu.fnt", 15);
			fontHighlight = BitmapFont.load("15_y_Fugu.fnt", 15);
		}
		catch (Exception err)
		{
			System.out.println("Exception while loading font images...");
		}
		
		try
        {
 		 midiStream = this.getClass().getResourceAsStream("/music3.mid");
 		 midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
 		 // The player is only realized here; nothing in this class starts playback.
 		 midiPlayer.realize();
    }
    catch(IOException error)
    {
         System.out.println("" + error);
   	}
	catch(MediaException error)
	{
		error.printStackTrace();
	}
	}
	
	protected void startApp() {
		try
		{
			state = 0;
			
			scoreForm.loadRecord();
			saveData.encoded = saveData.getCache();
			saveData.parse(saveData.encoded);
			
			timer = new Timer();
			// Runs the repaint task at once and then every 100 ms on the timer's own thread.
			timer.schedule(repaintTask, 0, 100);

			display.setCurrent(menuScreen);
		}
		catch (Exception error)
		{
			error.printStackTrace();
		}
	}

	/**
	 * Pausing ends the application.
	 */
	protected void pauseApp() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Stops the repaints and the music, and releases the screens.
	 */
	protected void destroyApp(boolean unconditional) {
		// Each field is checked for null because startApp or the player setup may not have run or
		// may have failed.
		if(timer != null) timer.cancel();
		if(midiPlayer != null) midiPlayer.close();
		if(sfxPlayer != null) sfxPlayer.close();

		if(menuScreen != null) {
			menuScreen = null;
		}

		if(gameScreen != null) gameScreen = null;
	}
}
