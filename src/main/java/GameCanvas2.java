/*
 * Draws and drives the game's menu-side screens: loading bars, intro, sound prompt, main menu,
 * track and character selection, info pages, the pause menu and score submission. All flow runs
 * through the shared integer midlet.state. paint() switches on it, and some cases only draw. Other
 * cases load or free images, change the state and hand the display to another screen, so their
 * work happens on the next paint. keyPressed() moves the menu and list indexes and calls
 * handleSelect() to advance the state. Touches on the drawn keypad are turned into key codes that
 * replay through keyPressed(). saveScores() sorts the shared top-score table and stores it.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The canvas keeps its own cursor, scroll and selection fields. It reads and writes state on the
 * midlet and on midlet.gameScreen, so its transitions depend on those objects already existing.
 */
public final class GameCanvas2 extends Canvas{
	/**
	 * Owner object holding the state code, fonts, display, players, save data and the other
	 * screens this canvas switches between.
	 */
	private HouseFull2 midlet;
	private Image loadingSplash;
	private Image loadingFrame;
	private Image introImage;
	private Image soundImage;

	/**
	 * Package-visible. It is dropped by releaseImages() and by state 333, and reloaded by
	 * resetAndLoadMenu().
	 */
	Image menuBackground;

	private Image menuButton;
	private Image menuButtonSelected;
	private Image arrowHighlight;
	private Image selectFrame;
	private Image selectBackground;

	/**
	 * Four-slot character image arrays, index 0 to 3, filled in state 333 from the numbered
	 * character folders.
	 */
	private Image[] boyHeads;
	private Image[] girlHeads;
	private Image[] boyBodies;
	private Image[] girlBodies;
	private Image[] boyMouths;
	private Image[] girlMouths;
	/**
	 * Moved by up/down in states 20 and 25 and reset to 0 by every handleSelect().
	 */
	private int scrollDelta;
	/**
	 * Fixed 360x360 layout size. Many positions scale from a 240x320 design, e.g. 110 * 360 / 320
	 * = 123 after integer division.
	 */
	private int screenWidth = 360;
	private int screenHeight = 360;

	/**
	 * Per-slot draw positions for the four characters, in the order top-left, top-right,
	 * bottom-left, bottom-right.
	 */
	private int[] headX = new int[]{62, 229, 62, 222};
	private int[] headY = new int[]{59, 63, 197, 200};
	private int[] mouthX = new int[]{89, 250, 87, 246};
	private int[] mouthY = new int[]{133, 133, 270, 271};
	private int[] bodyX = new int[]{59, 224, 60, 222};
	private int[] bodyY = new int[]{133, 134, 269, 272};
	/**
	 * Cell origins: clipX by column and clipY by row. Each is also where selectFrame is drawn for
	 * the highlighted cell.
	 */
	private int[] clipX = new int[]{41,201};
	private int[] clipY = new int[]{59, 200};
	/**
	 * Selection flags, 1 for a picked character. handleSelect() writes index (row << 1) + column,
	 * so with row and column each 0 or 1 only indexes 0 to 3 change. The count sums all eight.
	 */
	int[] toggles = new int[8];
	/**
	 * Grid cursor, row 0 or 1. columnIndex is clamped to 0 or 1 by the left/right keys.
	 */
	private int rowIndex = 0;
	private int columnIndex = 0;
	/**
	 * Number of picked characters, recounted after every select in state 33. START appears only
	 * when it equals 2.
	 */
	private int selectedCount = 0;
	/**
	 * Incremented on each paint of state 33. Its parity blinks the START arrow.
	 */
	private int frameCounter;
	/**
	 * Loading-bar width in pixels, grown by 5 per paint. It reaches 120 after 24 paints and is
	 * then reset, so it stays below the byte limit of 127.
	 */
	private byte barProgress;
	private boolean cursorOnStart = false;
	private String[] initials = { "A", "B", "C", "D", "E", "F"};
	/**
	 * Six score slots. Slot 5 takes the latest total in state 13, and slots 0 to 4 are compared
	 * against it.
	 */
	private int[] scores = new int[6];
	/**
	 * Item 0 is relabelled "Start Game", "Play Again" or " Continue", and handleSelect() branches
	 * on that label. Item 2 holds the sound label that paint and showNotify() compare to decide
	 * whether music runs.
	 */
	String[] menuItems = {"Start Game", " Instructions", "Sound Off", "Top Score", "Global Scorecard", "About", " Exit"};
	private String[] pauseItems = {" Continue", "New Game", " Main Menu", " Exit"};
	private String scorecard = "Retrieval of Global Scorecard will depend on carrier networks and handset compatibility.";
	/**
	 * The chosen index picks resource /music(trackIndex+1).mid in state 7778.
	 */
	private String[] songNames = new String[] {"God Bless America", "This Land is your land", "Yankee Doodle", "Hail to the Chief"};
	// never assigned
	private String[] keyTitlesVertical;
	    /**
	     * Index into menuItems, wrapping at both ends.
	     */
	    private int menuIndex;
	    private int pauseIndex;
	    /**
	     * Set to 0 when returning to the menu, 2 when handing over to the game and 3 for the
	     * global scorecard. Only state 23 reads it.
	     */
	    int viewMode;
	    private int trackIndex;
	    /**
	     * Wraps over 0 to 25 in state 99999.
	     */
	    private int scrollPos;
	    private int selectIndex;

	    /**
	     * Initialisers run in textual order, so screenHeight is already 360 here and startY = 110
	     * * 360 / 320 = 123. scrollY then copies startY.
	     */
	    private int startY = 110 * screenHeight / 320;
		private int scrollY = startY;
		/**
		 * Ten visible 17 px lines give the instructions a clip window 170 px tall, from y 123 to
		 * 293.
		 */
		private int lineHeight = 17;
		private int visibleLines = 10;
		/**
		 * Scratch fields used by saveScores() while sorting.
		 */
		private int swap;
		private int swapCount;
		/**
		 * Cleared to zeros before each character selection.
		 */
		private int[] characterFlags = new int[4];
		/**
		 * Cycles over 0, 1, 2 with wrap-around in state 7777.
		 */
		private int cursor;
		/**
		 * Reassigned by paint for the text screens. Scrolling down in state 21 reads its length,
		 * so the limit there uses whatever text was painted last.
		 */
		private String[] lines = new String[]{};

		// on-screen keypad
	    int activeKey;
	    /**
	     * Key code replayed through keyPressed() when the touch is released.
	     */
	    int activeKeyCode;
	    /**
	     * 17 keys in four rows 70 px apart, starting at y 360, below the 360 px play area. Row
	     * widths all sum to 360: 90+180+90, then 4×90, then two rows of 5×72.
	     */
	    int[] keyX = {0, 90, 270, 0, 90, 180, 270, 0, 72, 144, 216, 288, 0, 72, 144, 216, 288};
	    int[] keyY = {360, 360, 360, 430, 430, 430, 430, 500, 500, 500, 500, 500, 570, 570, 570, 570, 570};
	    int[] keySize = {90, 180, 90, 90, 90, 90, 90, 72, 72, 72, 72, 72, 72, 72, 72, 72, 72};
		/**
		 * True between a keypad touch and its release. It blocks a second touch from being
		 * registered.
		 */
		boolean keyHeld;

	    /**
	     * Parallel arrays indexed like keyX: the pressed image and the idle image for each key.
	     */
	    Image[] keyImagesPressed;
	    	Image[] keyImagesIdle;

	    /**
	     * Moved only in state 255 and reset to 0 by every handleSelect().
	     */
	    private int scrollOffset;

	public GameCanvas2(HouseFull2 midlet) {
		new Random();
    	// Sized to the 17 entries of keyX, keyY and keySize.
    	keyImagesPressed = new Image[17];
    	keyImagesIdle = new Image[17];


        // Key i loads keypad_(i+1)_1.png and keypad_(i+1)_0.png. A failed load is printed, leaves
        // that slot null and the loop continues.
        for(int i = 0;i < keyImagesPressed.length;i++)
        {
        	try
			{
				keyImagesPressed[i] = Image.createImage("/keypad/keypad_"+(i + 1)+"_1.png");
				keyImagesIdle[i] = Image.createImage("/keypad/keypad_"+(i + 1)+"_0.png");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
        }

		this.midlet = midlet;
		// One try covers all three loads, so a failure stops the images after it from loading.
		try {
			loadingSplash = Image.createImage("/loading.png");
			loadingFrame = Image.createImage("/loading1.png");
			introImage = Image.createImage("/intro.png");
		} catch (Exception e) {
			e.printStackTrace();
			}

		}
	/**
	 * Drops the loading and menu images and asks for garbage collection. Most callers run
	 * resetAndLoadMenu() right after to reload the menu images.
	 */
	public final void releaseImages(){
		loadingSplash = null;
		loadingFrame = null;
		introImage = null;
		menuBackground = null;
		menuButton = null;
		menuButtonSelected = null;
		selectFrame = null;
		System.gc();
	}

	/**
	 * Stops game audio, clears the game screen's images, marks the game paused and loads the menu
	 * images.
	 */
	private void resetAndLoadMenu() {
		GameCanvas gs = midlet.gameScreen;
		// mode is 0 after the sound label is set to "Sound On" and 1 after "Sound Off". Audio is
		// stopped only in mode 0, and stop errors are ignored.
		if (gs.midlet.mode == 0) {
			try {
				gs.midlet.sfxPlayer.stop();
			} catch (Exception e) {
			}
		}
		try{
			// Collection is requested only after every reference below is cleared, and before the
			// menu images are created.
			gs.background = null;
			gs.scoreCardImage = null;
			gs.cardBackground = null;
			gs.titleImage = null;
			gs.titleImage = null;
			gs.barFrame = null;
			gs.barFill = null;
			gs.leftManImage =null;
			gs.rightManImage =null;
			gs.rightHeads= null;
			gs.leftHeads = null;
			gs.leftBodies= null;
			gs.rightBodies= null;
			gs.markerImage =null;
			gs.markerHitImage =null;
			gs.pressImage2 =null;
			gs.pressImage1 =null;
			gs.noteTail = null;
			gs.noteTailHit = null;
			gs.textImages = null;
			gs.markerLabels =null;
			gs.arrowImages =null;
			gs.readyImage =null;
			gs.goImage  =null;
			gs.textBackground =null;
			gs.levelUpImage =null;
			gs.gameOverImage = null;
			System.gc();

		}

		catch(Exception e){
			System.out.println("Error in image loading" + e);
		}

		// Set before loading, so the flag is on even when an image load fails.
		gs.paused = true;
		try {
			// One try covers all loads, so a failure leaves the images after it unloaded.
			menuBackground = Image.createImage("/menubg.png");
			Image.createImage("/imgsnd.png");
			menuButton = Image.createImage("/mbtn0.png");
			menuButtonSelected = Image.createImage("/mbtn1.png");
			selectFrame = Image.createImage("/imgselect.png");

		} catch (Exception e) {
			e.printStackTrace();
			}
		}

	/**
	 * Dispatches on midlet.state. Draw-only cases render a screen, and transition cases swap
	 * images and set the next state. The keypad is drawn after every case.
	 */
	public final void paint(Graphics g) {
		g.setFont(midlet.smallFont);
		switch (midlet.state) {

		// First loading screen. It fills the bar over 24 paints, then moves to state 1112.
		case 0:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
			g.drawImage(loadingFrame, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255, 0, 0);
			barProgress += 5;
			// The bar starts at the centre minus 60 and grows to barProgress wide, so at 120 it
			// fills the 120 px outline drawn next.
			g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, barProgress, 10);
			g.setColor(0, 0, 0);
			g.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
			if (barProgress >= 120) {
				barProgress = 0;
				midlet.state = 1112;
			}
			break;

		// Intro screen. Selecting here goes to state 11112.
		case 1:
			g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0);
			g.fillRect(0, screenHeight-30, screenWidth, 30);
			midlet.fontHighlight.draw(g, "Press OK", screenWidth/2, (screenHeight - 25), Graphics.TOP | Graphics.HCENTER);
			break;

		case 2: // Menu
			// Keeps menu music in step with the label: the player stops while item 2 reads "Sound
			// Off" and starts otherwise. Player errors are ignored.
			if (menuItems[2] == "Sound Off") {
				try {
					midlet.midiPlayer.stop();
				} catch (Exception e) {
				}

			} else {
				try {
					midlet.midiPlayer.start();
				} catch (Exception e) {
				}
			}
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			for (int i = 0; i < menuItems.length; i++) {
				if (i != menuIndex) {
					// Buttons stack by the normal button's height from y 140, with the label 5 px
					// lower. Item i sits at 140 + i·h.
					g.drawImage(menuButton, midlet.screenWidth / 2, (140 + (i * menuButton.getHeight())), Graphics.TOP | Graphics.HCENTER);
					midlet.fontNormal.draw(g, menuItems[i], midlet.screenWidth / 2, (145 + (i * menuButton.getHeight())), Graphics.TOP
							| Graphics.HCENTER);

				} else {
					// Drawn left-anchored at the centre minus half the normal button width, so it
					// lines up with centred buttons of the same width.
					g.drawImage(menuButtonSelected, midlet.screenWidth / 2 - menuButton.getWidth() / 2, (140 + (i * menuButton.getHeight())),
							Graphics.TOP | Graphics.LEFT);
					midlet.fontHighlight.draw(g, menuItems[i], midlet.screenWidth / 2, (145 + (i * menuButton.getHeight())), Graphics.TOP
							| Graphics.HCENTER);

				}
			}
			break;

		// Track list. Rows start at 138 * 360 / 320 = 155, with labels at 160.
		case 3: // Track selection
			if (menuItems[2] == "Sound On") {
				try {
					midlet.midiPlayer.start();
				} catch (Exception e) {
				}
			}
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

			midlet.fontHighlight.draw(g, "Select sound track", 28 * screenWidth / 240, 110 * screenHeight / 320, Graphics.TOP
					| Graphics.LEFT);

			for (int i = 0; i < songNames.length; i++) {
				if (i != trackIndex) {
					g.drawImage(menuButton, midlet.screenWidth / 2, 138 * screenHeight / 320 + (i * menuButton.getHeight()), Graphics.TOP
							| Graphics.HCENTER);
					midlet.fontNormal.draw(g, songNames[i], screenWidth / 2, 143 * screenHeight / 320 + (i * menuButton.getHeight()),
							Graphics.TOP | Graphics.HCENTER);

				} else {
					g.drawImage(menuButtonSelected, midlet.screenWidth / 2, 138 * screenHeight / 320 + (i * menuButton.getHeight()),
							Graphics.TOP | Graphics.HCENTER);
					midlet.fontHighlight.draw(g, songNames[i], screenWidth / 2, 143 * screenHeight / 320 + (i * menuButton.getHeight()),
							Graphics.TOP | Graphics.HCENTER);

				}
			}
			break;

		// Both states show the intro image. FIRE here moves to state 13.
		case 9:
		case 10:
			g.drawImage(introImage, 0,0, Graphics.TOP | Graphics.LEFT);
			break;

		// Score-submission prompt. Only the '#' branch of keyPressed() acts in state 13, because
		// the other key paths exclude it.
		case 13: // Submit Score
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);

			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

			lines = new String[] { "Submit your", "score to compete", "with gamers all", "round the globe.", "(This feature",
					"will depend on", "carrier networks", "and handset", "compatibility.)" };
			 for(int i=0; i<lines.length;i++){
			 midlet.fontHighlight.draw(g, lines[i], 30, 110 + (i * 15), Graphics.TOP | Graphics.LEFT);
			 }
			// screenHeight - 15 + 20 places the Yes/No labels at screenHeight + 5, i.e. y 365.
			midlet.fontHighlight.draw(g, "Yes", 0, midlet.screenHeight - (15) + 20, Graphics.TOP | Graphics.LEFT);
			midlet.fontHighlight.draw(g, "No", midlet.screenWidth, midlet.screenHeight - (15) + 20, Graphics.TOP | Graphics.RIGHT);
		
			break;

		// Game to pause menu. It reloads menu images, relabels item 0 " Continue", resets the
		// pause cursor and shows state 100.
		case 15:

			drawLoading(g);
			resetAndLoadMenu();

			menuItems[0] = " Continue";
			
			pauseIndex = 0;
			midlet.state = 100;
			viewMode = 0;
			midlet.display.setCurrent(midlet.menuScreen);

			break;
		// End of a game. If the total is at least any of the first five scores, it overwrites slot
		// 4 with empty initials and re-sorts. Example: {50,40,30,20,10} with total 25 gives 25 ≥
		// 20, slot 4 becomes 25, and sorting yields {50,40,30,25,20}.
		case 16:

			drawLoading(g);
			releaseImages();			
			resetAndLoadMenu();
			menuItems[0] = "Play Again";
			if (midlet.gameScreen.totalScore >= scores[0] || 
					midlet.gameScreen.totalScore >= scores[1] ||
					midlet.gameScreen.totalScore >= scores[2] || 
					midlet.gameScreen.totalScore >= scores[3] || 
					midlet.gameScreen.totalScore >= scores[4]) {

				midlet.menuScreen.scores[4] = midlet.gameScreen.totalScore;
				midlet.menuScreen.initials[4] = "";
				saveScores();
				
			}
			
			midlet.state = 2;
			viewMode = 0;
			midlet.display.setCurrent(midlet.menuScreen);

			break;
		// Same reload and relabel as state 16, ending in state 9. States 18 and 19 end in 10 and
		// 13.
		case 17:
		

			releaseImages();
			resetAndLoadMenu();
			drawLoading(g);
			menuItems[0] = "Play Again";
			viewMode=0;
			midlet.state = 9;
			midlet.display.setCurrent(midlet.menuScreen);

			break;
		case 18:
			drawLoading(g);
			releaseImages();			
			resetAndLoadMenu();
			menuItems[0] = "Play Again";
			viewMode=0;
			midlet.state = 10;
			midlet.display.setCurrent(midlet.menuScreen);

			break;
		case 19:
			drawLoading(g);
			releaseImages();
			resetAndLoadMenu();
			menuItems[0] = "Play Again";
			viewMode=0;
			midlet.state = 13;
			midlet.display.setCurrent(midlet.menuScreen);
			break;

		// Instructions page with a scrollable, clipped text block and up/down arrows.
		case 21: // Instructions
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			midlet.fontHighlight.draw(g, "Instructions", midlet.screenWidth / 2, 85 * screenHeight / 320, Graphics.TOP | Graphics.HCENTER);

			
			
			lines = new String[] { 
					"This is a game of speed and timing.Follow the ", 
					"rhythm of the music and press the arrow keys ", 
					"when they reach the empty arrows on top of the",
					"screen.To score more points,make sure you press", 
					"the keys at the 'exact'moment for a perfect score.", 
					"Earn combo points if you hit more than 5 perfect", 
					"scores in a row.", 
					"There are 2 types of arrows,single arrows which ",
					"need a single key press and joined arrows where ", 
					"you need to keep the key pressed and when the", 
					"last part of the arrow reaches top.", 
					"Keys to be used are (up/2,left/4,right/6,down/8)." };

			midlet.fontHighlight.draw(g, "Back", 20 * screenWidth / 240, screenHeight - 40, Graphics.TOP | Graphics.LEFT);

			// Restricts text to the 170 px window from startY, so lines scrolled above or below it
			// are hidden.
			g.setClip(0, startY, screenWidth, visibleLines * lineHeight);

			for (int i = 0; i < lines.length; i++) {
				midlet.fontHighlight.draw(g, lines[i], screenWidth / 2, (scrollY + i * lineHeight), Graphics.TOP | Graphics.HCENTER);
			}
			// Arrows are drawn only inside the bottom 50 px strip.
			g.setClip(0, screenHeight - 50, screenWidth, 50);

			// Shows the down arrow while the text bottom, less 5, is below the window. For 12
			// lines: 123+204-5 = 322 > 293, after one press 106 gives 305 > 293, and after two 89
			// gives 288, so it stops.
			if ((scrollY + lines.length * lineHeight - 5) > (startY + (visibleLines * lineHeight))) {
				drawArrow(g, 0, screenWidth / 2, screenHeight - 33);

			}
			if (scrollY < startY) {
				drawArrow(g, 1, screenWidth / 2, screenHeight - 40);
			}
			// Widens the clip to 640 so the keypad rows, which reach 570+70, can be drawn after
			// the switch.
			g.setClip( 0, 0, screenWidth, 640 );

			break;

		// Top scores. It shows five rows from midlet.scoreForm.scores, starting at y 168 and 20 px
		// apart, with a divider 17 px under each row.
		case 23: // Top scores
			if (menuItems[2] == "Sound On") {
				try {
					midlet.midiPlayer.start();
				} catch (Exception e) {
				}
			}
			if(viewMode==0){
				g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
	
				int y = 150 *screenHeight / 320;
				midlet.fontHighlight.draw(g, "Top Score", midlet.screenWidth / 2, 100 * screenHeight / 320, Graphics.TOP | Graphics.HCENTER);
				midlet.fontHighlight.draw(g, "Top5", 45 *screenWidth/240, 130 * screenHeight / 320, Graphics.TOP | Graphics.LEFT);
				midlet.fontHighlight.draw(g, "Score", 120 *screenWidth/240, 130 * screenHeight / 320, Graphics.TOP | Graphics.LEFT);
				midlet.fontHighlight.draw(g, "Back", 20 * screenWidth / 240, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
	
				for (int i = 0; i < scores.length - 1; i++) {
					midlet.fontHighlight.draw(g, (i + 1) + "", 45 *screenWidth/240, (y + 2), Graphics.TOP | Graphics.LEFT);
					midlet.fontHighlight.draw(g, (midlet.scoreForm.scores[i]) + "", screenWidth / 2, y + 2, Graphics.TOP | Graphics.LEFT);
					g.setColor(0x996633);
					g.drawLine(20, (y + 4 + 15), (midlet.screenWidth - 20), (y + 4 + 15));
					y = y + 20;
				}
			}
			break;

		// Global scorecard notice, wrapped to 310 px. '*' opens GlobalScoreCanvas, and '#' returns
		// to the menu.
		case 24: // Global scorecard
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			midlet.fontHighlight.draw(g, "Global Scorecard", screenWidth / 2, 105, Graphics.HCENTER | Graphics.VCENTER);
			lines = BitmapFont.wrap(scorecard, midlet.fontNormal, screenWidth - 50);
			for (int i = 0; i < lines.length; i++) {
				midlet.fontHighlight.draw(g, lines[i], screenWidth / 15, 180 * screenHeight / 320 + (i * 15), Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(0);
			g.fillRect( 0, screenHeight-20, screenWidth, 20 );
			midlet.fontHighlight.draw(g, "Continue(*)", 10, screenHeight-20, Graphics.TOP | Graphics.LEFT);
			midlet.fontHighlight.draw(g, "Menu(#)", screenWidth - 10, screenHeight-20, Graphics.TOP | Graphics.RIGHT);
			break;

		case 25: // About screen

			if (menuItems[2] == "Sound On") {
				try {
					midlet.midiPlayer.start();
				} catch (Exception e) {
				}
			}
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			midlet.fontHighlight.draw(g, "About", midlet.screenWidth / 2, 90 * screenHeight / 320, Graphics.TOP | Graphics.HCENTER);
			midlet.fontHighlight.draw(g, "Back", 20 * screenWidth / 240, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
			lines = BitmapFont.wrap(
					"Did you know that Fugu is a fatal delicacy? Now experience the same heart pounding. but yet deliciously prepared menu of games @ www.studio.example What are you waiting for? Get Hooked!", midlet.fontHighlight, 300);

			for (int i = 0; i < lines.length; i++) {
				midlet.fontHighlight.draw(g, lines[i], screenWidth / 15, 150 * screenHeight / 320 + (i * 15), Graphics.TOP | Graphics.LEFT);
			}
			break;

		// Exit. It stops music in mode 0, saves, then destroys and notifies the midlet.
		case 26: // Exit
			if (midlet.mode == 0) {
				try {
					midlet.midiPlayer.stop();
				} catch (Exception e) {
				}
			}
			midlet.saveData.save();
			midlet.destroyApp(false);
			midlet.notifyDestroyed();
			break;

		// Character selection. Each cell is clipped so a character's body and head cannot spill
		// into a neighbouring cell.
		case 33: // Character selection
			frameCounter++;

			g.setColor(0x595959);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(selectBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

			switch (columnIndex) {
			
				case 0:
				case 1:
					// Top-row cells clip to 114x124 and bottom-row cells to 114x122.
					g.setClip(clipX[0], clipY[0]+1, 114, 124);
					g.drawImage(boyBodies[0], bodyX[0], bodyY[0], Graphics.TOP | Graphics.LEFT);
					g.drawImage(boyHeads[0], headX[0], headY[0], Graphics.TOP | Graphics.LEFT);

					g.setClip(clipX[1], clipY[0]+1, 114, 124);
					g.drawImage(boyBodies[1], bodyX[1], bodyY[1], Graphics.TOP | Graphics.LEFT);				
					g.drawImage(boyHeads[1], headX[1], headY[1], Graphics.TOP | Graphics.LEFT);

					g.setClip(clipX[0], clipY[1]+3, 114, 122);	
					g.drawImage(boyBodies[2], bodyX[2], bodyY[2], Graphics.TOP | Graphics.LEFT);				
					g.drawImage(boyHeads[2], headX[2], headY[2], Graphics.TOP | Graphics.LEFT);

					g.setClip(clipX[1], clipY[1]+3, 114, 122);	
					g.drawImage(boyBodies[3], bodyX[3], bodyY[3], Graphics.TOP | Graphics.LEFT);
					g.drawImage(boyHeads[3], headX[3], headY[3], Graphics.TOP | Graphics.LEFT);
					
					g.setClip(0, 0, screenWidth, screenHeight);
					
					// A picked character's mouth is drawn a few pixels lower than an unpicked one,
					// with per-slot offsets.
					if (toggles[0] == 1) {
						g.drawImage(boyMouths[0], mouthX[0]-1, mouthY[0]+3, Graphics.TOP | Graphics.LEFT);	
					} else {
						g.drawImage(boyMouths[0], mouthX[0]-1, mouthY[0]-2, Graphics.TOP | Graphics.LEFT);	
					}
					if (toggles[1] == 1) {
						g.drawImage(boyMouths[1], mouthX[1]+2, mouthY[1]+5, Graphics.TOP | Graphics.LEFT);	
					} else {
						g.drawImage(boyMouths[1], mouthX[1], mouthY[1], Graphics.TOP | Graphics.LEFT);	
					}
					if (toggles[2] == 1) {
						g.drawImage(boyMouths[2], mouthX[2], mouthY[2]+3, Graphics.TOP | Graphics.LEFT);	
					} else {
						g.drawImage(boyMouths[2], mouthX[2], mouthY[2], Graphics.TOP | Graphics.LEFT);	
					}
					if (toggles[3] == 1) {
						g.drawImage(boyMouths[3], mouthX[3], mouthY[3]+5, Graphics.TOP | Graphics.LEFT);	
					} else {
						g.drawImage(boyMouths[3], mouthX[3], mouthY[3], Graphics.TOP | Graphics.LEFT);	
					}
					
					break;

				default:
					break;
			}

			g.setClip(0, 0, screenWidth, screenHeight);

			// The frame marks the cell at (columnIndex, rowIndex). It is hidden while focus is on
			// START.
			if (!cursorOnStart) {
				g.drawImage(selectFrame, clipX[columnIndex % 2], clipY[rowIndex], Graphics.TOP | Graphics.LEFT);
			}
			if(selectedCount == 2){
				if(cursorOnStart){
					midlet.fontHighlight.draw(g, "START", midlet.screenWidth/2, screenHeight-20, Graphics.TOP|Graphics.HCENTER);
				}
				else{
					// While START is not focused, the arrow shows on even frames only, so it
					// blinks.
					if(frameCounter%2==0)
						g.drawImage(arrowHighlight, screenWidth/2, screenHeight-40, Graphics.TOP|Graphics.HCENTER);
					midlet.fontNormal.draw(g, "START", midlet.screenWidth/2, screenHeight-20, Graphics.TOP|Graphics.HCENTER);
				}
			}

			break;

		case 100: // Pause menu

			if (menuItems[2] == "Sound On") {
				try {
					midlet.midiPlayer.start();
				} catch (Exception e) {
				}
			}
			g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

			for (int i = 0; i < pauseItems.length; i++) {
				if (i != pauseIndex) {
					g.drawImage(menuButton, midlet.screenWidth / 2, (140 * screenHeight / 320 + (i * menuButton.getHeight()) - 2),
							Graphics.TOP | Graphics.HCENTER);
					midlet.fontNormal.draw(g, pauseItems[i], midlet.screenWidth / 2, (144 * screenHeight / 320 + (i * menuButton.getHeight())),
							Graphics.TOP | Graphics.HCENTER);
				} else {
					g.drawImage(menuButtonSelected, midlet.screenWidth / 2, (140 * screenHeight / 320 + (i * menuButton.getHeight()) - 2),
							Graphics.TOP | Graphics.HCENTER);
					midlet.fontHighlight.draw(g, pauseItems[i], midlet.screenWidth / 2, (144 * screenHeight / 320 + (i * menuButton.getHeight())),
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			break;

		// Frees the splash images and goes to track selection, state 3.
		case 220:
			loadingSplash = null;
			
			loadingFrame = null;
			System.gc();
			midlet.state = 3;
			break;

		// Drops the menu background, loads selection images and clears the toggles, then shows
		// state 33.
		case 333: // load character selection images
			
			menuBackground = null;
			System.gc();
			boyHeads = new Image[4];
			girlHeads = new Image[4];
			boyBodies = new Image[4];
			girlBodies = new Image[4];
			boyMouths = new Image[4];
			girlMouths = new Image[4];
			try {

				selectBackground = Image.createImage("/selectbg.png");
				selectFrame = Image.createImage("/imgselect.png");

				Image.createImage("/marrl0.png");
				arrowHighlight = Image.createImage("/marrl1.png");
				Image.createImage("/marrl3.png");
				
				for (int i = 0;i < 4; i++)
				{

					// Character i+1 loads from /boyN/ and /GirlN/. One try covers the loop, so a
					// failure leaves later slots null.
					boyHeads[i] = Image.createImage("/boy" + (i + 1) + "/head.png");
					boyMouths[i] = Image.createImage("/boy" + (i + 1) + "/lips.png");
					girlHeads[i] = Image.createImage("/Girl" + (i + 1) + "/head.png");
					girlMouths[i] = Image.createImage("/Girl" + (i + 1) + "/lips.png");
					boyBodies[i] = Image.createImage("/boy" + (i + 1) + "/0.png");
					girlBodies[i] = Image.createImage("/Girl" + (i + 1) + "/0.png");
				}
      
				
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// Clears all eight flags through midlet.menuScreen.
			for (int i = 0; i < 8; i++) {
				midlet.menuScreen.toggles[i] = 0;
			}

			cursorOnStart = false;

			midlet.state = 33;

			break;

		case 999:
			drawLoading(g);
			break;

		// Second loading bar, drawn over the splash. It loads the sound prompt image on each paint
		// and moves to state 11111 when full.
		case 1112:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(loadingSplash, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255, 0, 0);
			barProgress += 5;
			g.fillRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, barProgress, 10);
			g.setColor(0, 0, 0);
			g.drawRect(midlet.screenWidth / 2 - 60, midlet.screenHeight - 20, 120, 10);
			try {
				soundImage = Image.createImage("/sound.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (barProgress >= 120) {
				barProgress = 0;
				midlet.state = 11111;
			}
			break;

		// Stops menu music and closes the old game player, then opens the chosen MIDI file. It
		// then resets the game and switches the display to it.
		case 7778: // load the chosen track and start the game

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);

			midlet.fontHighlight.draw(g, "loading...", screenWidth / 2, (screenHeight + 20) / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (midlet.mode == 0) {
				try {
					midlet.midiPlayer.stop();
				} catch (Exception e) {
				}
			}
			if (midlet.sfxPlayer != null)
				midlet.sfxPlayer.close();
			midlet.sfxStream = null;
			midlet.sfxPlayer = null;
			System.gc();
			try {
				midlet.sfxStream = this.getClass().getResourceAsStream("/music" + (trackIndex + 1) + ".mid");
				midlet.sfxPlayer = Manager.createPlayer(midlet.sfxStream, "audio/midi");
				midlet.sfxPlayer.realize();
				// A loop count of -1 makes the track repeat indefinitely. The player is realized
				// here but not started.
				midlet.sfxPlayer.setLoopCount(-1);

			} catch (IOException mie) {
				System.out.println("" + mie);
			} catch (MediaException mie) {
				mie.printStackTrace();
			}

			// New run: stage 1, zero score and scroll step 4, then resetGame(), with the game
			// state set to 20.
			midlet.gameScreen.stage = 1 ;
			midlet.gameScreen.totalScore = 0;
			midlet.gameScreen.scrollStep = 4;
			midlet.gameScreen.resetGame();
			
			midlet.gameScreen.state = 20;

			viewMode = 2;

			midlet.display.setCurrent(midlet.gameScreen);
			break;

		// Counts the bar like the loading screens, then moves to state 1 and increments
		// saveData.round. State 88888 does the same but ends in 220.
		case 8888:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
			g.drawImage(null, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			barProgress += 5;

			if (barProgress >= 120) {
				barProgress = 0;
				midlet.state = 1;
				
				midlet.saveData.round++;
			}
			break;

		// Reloads the menu and ends in state 910, which selecting turns into state 13.
		case 9999 :
			drawLoading(g);
			releaseImages();
			resetAndLoadMenu();
			menuItems[0] = "Play Again";
			viewMode=0;
			midlet.state = 910;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
			
		// Sound prompt. '*' turns music on and '#' leaves it off. Both go to the intro, state 1.
		case 11111: // sound on/off prompt
			loadingSplash = null;
			System.gc();
		
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(soundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			midlet.fontNormal.draw(g, "Yes", 30, screenHeight - 40, Graphics.TOP | Graphics.HCENTER);
			midlet.fontNormal.draw(g, "No", screenWidth-40, screenHeight - 40, Graphics.TOP | Graphics.HCENTER);
			break;

		// Resets the bar, reloads the menu images and opens the main menu.
		case 11112:
			barProgress = 0;
			releaseImages();
			resetAndLoadMenu();
			midlet.state = 2;
			break;

		case 88888:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
			g.drawImage(null, midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			barProgress += 5;
			if (barProgress >= 120) {
				barProgress = 0;
				midlet.state = 220;
				midlet.saveData.round++;
			}
			break;

		default:
			break;
		}

		// The held key draws its pressed image, and every other key draws its idle image.
		for(int i=0;i<keyImagesPressed.length;i++)
    	{
    		if(keyHeld && activeKey == i)
       		 	g.drawImage(keyImagesPressed[i], keyX[i], keyY[i], Graphics.TOP|Graphics.LEFT);
    		else
    			g.drawImage(keyImagesIdle[i], keyX[i], keyY[i], Graphics.TOP|Graphics.LEFT);
    	}
		// Restores the clip to the play area.
		g.setClip(0, 0, screenWidth, screenHeight );
		}
	
	/**
	 * Maps the key to a game action and adjusts the cursor of the current state. Select keys go
	 * through handleSelect(), and soft-key codes are handled in the default branch.
	 */
	public final void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
		case Canvas.UP:
		case Canvas.KEY_NUM2:
			
			if (midlet.state == 2) { // menu state
				// Wraps upward: from 0 it moves to length-1, which is 6 for the seven menu items.
				menuIndex = menuIndex <= 0 ? menuIndex + (menuItems.length - 1) : menuIndex - 1;
			}
			if (midlet.state == 3) { // sound track state
				trackIndex = trackIndex <= 0 ? trackIndex + (songNames.length - 1) : trackIndex - 1;

			} else if (midlet.state == 33) {
				// Up selects the top row. When focus is on START, it returns to the bottom row
				// instead.
				rowIndex=0;

				if (cursorOnStart) {
					rowIndex = 1;
					cursorOnStart = false;
				}
			}
			else if (midlet.state == 100) { // pause menu
				pauseIndex = pauseIndex <= 0 ? pauseIndex + (pauseItems.length - 1) : pauseIndex - 1;
			} else if (midlet.state == 99999) {
				selectIndex = selectIndex <= 0 ? selectIndex + (keyTitlesVertical.length - 1) : selectIndex - 1;
			} else if(midlet.state==255){
				if(scrollOffset>0)
					scrollOffset--;
			}
			else if (midlet.state == 21) {
				// Scrolls back one line while above the start. Because scrollY only moves in
				// lineHeight steps, it lands exactly on startY.
				if (scrollY < startY) {
					scrollY += lineHeight;
				}

			} else if (midlet.state == 7777) {
				if (cursor > 0) {
					cursor--;
				} else {
					cursor = 2;
				}
			} else if (midlet.state == 20 || midlet.state == 21
					|| midlet.state == 25) {
				scrollDelta--;
			}
			break;

		case Canvas.LEFT:
		case Canvas.KEY_NUM4:

			if (midlet.state == 99999) {
				// Left wraps scrollPos from 0 to 25 and resets the selection.
				scrollPos = scrollPos <= 0 ? scrollPos + 25 : scrollPos - 1;
				selectIndex = 0;
			} else if (midlet.state == 33) {
				// Clamps at column 0. The right key clamps at column 1.
				columnIndex = columnIndex == 0 ? 0 : columnIndex - 1;
			}
			break;

		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:

			if (midlet.state == 99999) {
				scrollPos = scrollPos >= 25 ? 0 : scrollPos + 1;
				selectIndex = 0;
			} else if (midlet.state == 33) {
				columnIndex = columnIndex == 1 ? 1 : columnIndex + 1;
			}
			break;

		case Canvas.DOWN:
		case Canvas.KEY_NUM8:
			if (midlet.state == 2) {
				menuIndex = menuIndex >= menuItems.length - 1 ? 0 : menuIndex + 1;
			}
			if (midlet.state == 3) {
				trackIndex = trackIndex >= songNames.length - 1 ? 0 : trackIndex + 1;

			} else if (midlet.state == 33) {

				// A down press while already on the bottom row with two picks moves focus to
				// START.
				if (selectedCount == 2 && rowIndex == 1) {

					cursorOnStart = true;
				}

				rowIndex = 1;
			}
			else if (midlet.state == 21) {
				// Same test as the down arrow in paint, so scrolling stops when that arrow
				// disappears.
				if ((scrollY + lines.length * lineHeight - 5) > (startY + (visibleLines * lineHeight))) {
					scrollY -= lineHeight;
				}
			}
			else if (midlet.state == 100) { // pause menu
				pauseIndex = pauseIndex >= pauseItems.length - 1 ? 0 : pauseIndex + 1;

			}
			else if (midlet.state == 255) {
				if(scrollOffset< -6)
					scrollOffset++;
			}else if (midlet.state == 99999) {
				selectIndex = selectIndex >= keyTitlesVertical.length - 1 ? 0 : selectIndex + 1;
			} 
			else if (midlet.state == 7777) {
				if (cursor < 2) {
					cursor++;
				} else {
					cursor = 0;
				}
			}
			else if (midlet.state == 20 || midlet.state == 21 || midlet.state == 25) {
				scrollDelta++;
			}

			break;

		case Canvas.FIRE:
		case Canvas.KEY_NUM5:

			// Select runs handleSelect() except in states 7, 9, 10, 11 and 13. States 9 and 10
			// jump to the score prompt.
			if (midlet.state != 10 && midlet.state != 7
					&& midlet.state != 13 && midlet.state != 11
					&& midlet.state != 9) {
				handleSelect();
			} else if (midlet.state == 9 || midlet.state == 10) {
				midlet.state = 13;
				midlet.display.setCurrent(midlet.menuScreen);
			}
			break;

		default:
			// '*' or the listed codes. In the sound prompt it starts music and sets state 1.
			// Because state is now 1, the check below skips handleSelect() for this press.
			if (keyCode == '*' || keyCode == 6 || keyCode == 21 || keyCode == -6) {
				
				if (midlet.state == 11111) {
					try {
						midlet.midiPlayer.start();
						menuItems[2]="Sound On";
					} catch (Exception e) {
					}

					midlet.state = 1;
				}

				if (midlet.state != 10 && midlet.state != 7 && midlet.state != 13
						&& midlet.state != 11 && midlet.state != 1){

					handleSelect();
						}
					// handleSelect() has no branch for 24, so this only opens the global scorecard
					// screen.
					if (midlet.state == 24) {
						
						midlet.scoreScreen = new GlobalScoreCanvas(midlet);
						viewMode=3;
						midlet.display.setCurrent(midlet.scoreScreen);
						
					}
				} else if (keyCode == '#' || keyCode == 7 || keyCode == 22 || keyCode == -7) {
			// '#' or the listed codes. The sound prompt keeps music off and goes to the intro.
			if (midlet.state == 11111) {
				menuItems[2]="Sound Off";
				midlet.state = 1;
			}
			if (midlet.state == 24) { // global scorecard
			
				midlet.state = 2;
				return;
			}
			else if (midlet.state == 13) { // submit score
				
				// Records the latest total in this canvas's spare slot 5.
				scores[5] = midlet.gameScreen.totalScore;
	
				// A total below all five top scores is not entered. Either way the menu is shown
				// afterwards.
				if (midlet.gameScreen.totalScore < scores[0] && 
						midlet.gameScreen.totalScore < scores[1] &&
						midlet.gameScreen.totalScore < scores[2] && 
						midlet.gameScreen.totalScore < scores[3] && 
						midlet.gameScreen.totalScore < scores[4]) {

					midlet.state = 2;
					midlet.display.setCurrent(midlet.menuScreen);

				} else {
					midlet.menuScreen.scores[4] = midlet.gameScreen.totalScore;
					midlet.menuScreen.initials[4] = "";
					saveScores();
					
				}
				midlet.state = 2;
				midlet.display.setCurrent(midlet.menuScreen);
			}
			}
			break;
		}
	}

	/**
	 * Sorts the shared score table in descending order, moving initials with their scores, then
	 * asks scoreForm to store the record.
	 */
	private void saveScores() {
			// bubble sort, highest score first
			for (int i = 0; i < midlet.menuScreen.scores.length; i++) {
				// Bubble sort with an early exit. {10,30,20} becomes {30,10,20}, then {30,20,10},
				// and a second pass with no swaps breaks out.
				swapCount = 0;
				for (int j = 0; j < midlet.menuScreen.scores.length - i - 1; j++) {
					if (midlet.menuScreen.scores[j] < midlet.menuScreen.scores[j + 1]) {
						swap = midlet.menuScreen.scores[j];

						midlet.menuScreen.scores[j] = midlet.menuScreen.scores[j + 1];
						midlet.menuScreen.scores[j + 1] = swap;
						String initial = midlet.menuScreen.initials[j];
						midlet.menuScreen.initials[j] = midlet.menuScreen.initials[j + 1];
						midlet.menuScreen.initials[j + 1] = initial;
						swapCount++;
					}
				}
				if (swapCount == 0) {
					break;
				}
			}

 	String data = midlet.menuScreen.initials[0] + "@" + midlet.menuScreen.scores[0] + "/"
					+ midlet.menuScreen.initials[1] + "*" + midlet.menuScreen.scores[1] + "~"
					+ midlet.menuScreen.initials[2] + "^" + midlet.menuScreen.scores[2] + "("
					+ midlet.menuScreen.initials[3] + ")" + midlet.menuScreen.scores[3] + "!"
					+ midlet.menuScreen.initials[4] + "#" + midlet.menuScreen.scores[4] + "%"
					+ midlet.menuScreen.initials[5] + "&" + midlet.menuScreen.scores[5];
			// Sets the midlet's pattern string before saveRecord() runs.
			midlet.scorePattern = "a::b::c::lv" + 0;
			data += "$" + midlet.scorePattern;
			midlet.scoreForm.saveRecord();
		}

	
	/**
	 * Acts on the select key for the current state. Afterwards it always resets the scroll values.
	 */
	private void handleSelect() {
		// The info pages return to the main menu.
		if (midlet.state == 25 || midlet.state == 210 || midlet.state == 21 || midlet.state == 23|| midlet.state == 255) {// info screens return to the menu
			midlet.state = 2;
		} else if (midlet.state == 1) {

			midlet.state = 11112;
		} else if (midlet.state == 2) {
			// Items 1 to 6 (other than 2) map to state 20 + index: 1 gives 21 instructions, 3
			// gives 23 top scores, 4 gives 24 global scorecard, 5 gives 25 about and 6 gives 26
			// exit.
			if (menuIndex > 0) {
				if (menuIndex == 2) {
					// Flips the sound label and mode. Music starts here only when mode is already
					// 0. The menu paint then runs it whenever the label is not "Sound Off".
					if (menuItems[2].equals("Sound On")) {
						menuItems[2] = "Sound Off";
						
						 		if (midlet.mode == 0) {
						 			try {
										midlet.midiPlayer.stop();
									} catch (Exception e) {
									}
						 			}
						 			midlet.mode = 1;						 
						
					} else if (menuItems[2].equals("Sound Off")) {
						menuItems[2] = "Sound On";
						 if (midlet.mode == 0) {
					 try { 
						 midlet.midiPlayer.start();
						 } catch (Exception e) {
					 }
					 }
						 midlet.mode = 0; 
						 
					}
				} else {
					midlet.state = 20 + menuIndex;
				}
			} else {
				// "Start Game" and "Play Again" both go to state 220, which frees the splash and
				// opens track selection.
				if (menuItems[0].equals("Play Again")) {
					midlet.state = 220;
					midlet.display.setCurrent(midlet.menuScreen);
				}
				if (menuItems[0].equals("Start Game")) {
					midlet.state = 220;
					midlet.display.setCurrent(midlet.menuScreen);
				}
				// " Continue" stops menu music, resumes the game at its state 0 and switches the
				// display to it.
				if (menuItems[0].equals(" Continue")) {
					if (midlet.mode==0) {
						try { 
							 midlet.midiPlayer.stop();
							 } catch (Exception e) {
						 }
						 }
					midlet.state = 999;
					midlet.gameScreen.resume();
					viewMode = 2;
					midlet.gameScreen.state = 0;
					midlet.display.setCurrent(midlet.gameScreen);
				}
			}
		}else if (midlet.state == 20) {
			midlet.state = 2200;
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else if(midlet.state == 200){
			midlet.state = 3;
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else if (midlet.state == 3) {// song track selection state

			// Choosing a track clears all character picks and loads the selection images in state
			// 333.
			characterFlags[0] = 0;
			characterFlags[1] = 0;
			characterFlags[2] = 0;			
			characterFlags[3] = 0;	
			midlet.gameScreen.leftCharacter = 0;
			midlet.gameScreen.rightCharacter = 0;
			selectedCount = 0;
			midlet.state = 333;
			
			midlet.display.setCurrent(midlet.menuScreen);
		}		   		
		else if (midlet.state == 33) {
			
			// Below two picks, select flips the highlighted cell, e.g. row 1, column 0 gives index
			// 2. With two picks it clears the cell, or starts the game if START is focused.
			if (selectedCount < 2) {
				toggles[(rowIndex << 1) + columnIndex] = toggles[(rowIndex << 1) + columnIndex] == 0 ? 1 : 0;
			} else if (selectedCount == 2 && !cursorOnStart) {
				toggles[(rowIndex << 1) + columnIndex] = 0;
			} else if (selectedCount == 2 && cursorOnStart) {
				midlet.state = 7778;
				midlet.display.setCurrent(midlet.menuScreen);
				midlet.gameScreen.paused = false;
			}
			selectedCount = 0;
			// Recounts picks over all eight flags, using index (j << 2) + k.
			for (int j = 0; j < 2; j++) {
				for (int k = 0; k < 4; k++) {
					selectedCount += toggles[(j << 2) + k];
				}
			}
		} else if (midlet.state == 100) {

			// Pause menu. Continue returns to the game like the menu's Continue item but without
			// resume(). New Game goes through 220, Main Menu goes to 2 and Exit goes to 26.
			switch (pauseIndex) {
			case 0:
				if (midlet.mode==0) {
					try { 
						 midlet.midiPlayer.stop();
						 } catch (Exception e) {
					 }
					 }
				midlet.state = 999;
			
				viewMode = 2;
				midlet.gameScreen.state=0;
				midlet.display.setCurrent(midlet.gameScreen);
				
				break;
			case 1:
				midlet.state = 220;
				midlet.display.setCurrent(midlet.menuScreen);
				break;

			case 2: // Main Menu
				midlet.state = 2;
				midlet.display.setCurrent(midlet.menuScreen);
				break;

			case 3: // exit
				midlet.state = 26;
				break;

			default:
				break;
			}

		}
		else if (midlet.state == 910) {
			midlet.state = 13;		
			midlet.display.setCurrent(midlet.menuScreen);
		}
		scrollOffset= 0;
		scrollDelta=0;
	}
	/**
	 * Clears the screen to black and draws centred loading text.
	 */
	private void drawLoading(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
		g.setColor(255, 255, 255);
		midlet.fontHighlight.draw(g, "LOADING...", midlet.screenWidth / 2, midlet.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

	}
	/**
	 * Stops menu music whenever the canvas leaves the screen.
	 */
	public final void hideNotify() {
		try {
			midlet.midiPlayer.stop();
			
		} catch (MediaException me) {
			me.printStackTrace();

		}

	}

	/**
	 * Restarts menu music on return only while the label reads "Sound On".
	 */
	public final void showNotify() {

		if (midlet.menuScreen.menuItems[2] == "Sound On") {
			try {
				midlet.midiPlayer.start();
			} catch (MediaException me) {
				me.printStackTrace();

			}

		}

	}

	private static void drawArrow(Graphics g, int dir, int x, int y) {// dir 0 points down, 1 points up
		int len, yf;
		g.setColor(0);
		switch (dir) {
		case 0:
			// Draws nine lines of width len/2·2 at y + yf/2. For dir 0 the widths shrink from 8 to
			// 0 over five rows, forming a triangle. dir 1 grows them instead.
			for (len = 8, yf = 0; len >= 0; len--, yf++)
				g.drawLine(x - (len / 2), y + (yf / 2), x + (len / 2), y + (yf / 2));
			break;
		case 1:
			for (len = 0, yf = 0; len < 9; len++, yf++)
				g.drawLine(x - (len / 2), y + (yf / 2), x + (len / 2), y + (yf / 2));
			break;
		}
	}
	/**
	 * Only a touch in the band from y=screenHeight, with no key already held, is considered. Keys
	 * are tried in order and the first hit wins, each box being keySize wide and 70 high.
	 */
	public final void pointerPressed (int x, int y) {
	        if (Collision.contains(x,y,0,screenHeight,screenWidth,screenHeight) && !keyHeld)
	        {

	                // Keys 7 to 16, the two 72 px rows, map in order to digits 0 to 9.
	                if (Collision.contains(x,y,keyX[7],keyY[7],keySize[7],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM0;
	                        keyHeld = true;
	                        activeKey = 7;
	                }
	                else if (Collision.contains(x,y,keyX[8],keyY[8],keySize[8],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM1;
	                        keyHeld = true;
	                        activeKey = 8;
	                }
	                else if (Collision.contains(x,y,keyX[9],keyY[9],keySize[9],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM2;
	                        keyHeld = true;
	                        activeKey = 9;
	                }
	                else if (Collision.contains(x,y,keyX[10],keyY[10],keySize[10],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM3;
	                        keyHeld = true;
	                        activeKey = 10;
	                }
	                else if (Collision.contains(x,y,keyX[11],keyY[11],keySize[11],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM4;
	                        keyHeld = true;
	                        activeKey = 11;
	                }
	                else if (Collision.contains(x,y,keyX[12],keyY[12],keySize[12],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM5;
	                        keyHeld = true;
	                        activeKey = 12;
	                }
	                else if (Collision.contains(x,y,keyX[13],keyY[13],keySize[13],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM6;
	                        keyHeld = true;
	                        activeKey = 13;
	                }
	                else if (Collision.contains(x,y,keyX[14],keyY[14],keySize[14],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM7;
	                        keyHeld = true;
	                        activeKey = 14;
	                }
	                else if (Collision.contains(x,y,keyX[15],keyY[15],keySize[15],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM8;
	                        keyHeld = true;
	                        activeKey = 15;
	                }
	                else if (Collision.contains(x,y,keyX[16],keyY[16],keySize[16],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM9;
	                        keyHeld = true;
	                        activeKey = 16;
	                }
	                else if (Collision.contains(x,y,keyX[0],keyY[0],keySize[0],70))
	                {
	                        activeKeyCode = Canvas.KEY_STAR;
	                        keyHeld = true;
	                        activeKey = 0;
	                }
	                else if (Collision.contains(x,y,keyX[2],keyY[2],keySize[2],70))
	                {
	                        activeKeyCode = Canvas.KEY_POUND;
	                        keyHeld = true;
	                        activeKey = 2;
	                }
	                else if (Collision.contains(x,y,keyX[3],keyY[3],keySize[3],70))
	                {
	                        // Keys 3 to 6 map to 4, 2, 8 and 6, and the wide key 1 maps to 5.
	                        activeKeyCode = Canvas.KEY_NUM4;
	                        keyHeld = true;
	                        activeKey = 3;
	                }
	                else if (Collision.contains(x,y,keyX[4],keyY[4],keySize[4],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM2;
	                        keyHeld = true;
	                        activeKey = 4;
	                }
	                else if (Collision.contains(x,y,keyX[5],keyY[5],keySize[5],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM8;
	                        keyHeld = true;
	                        activeKey = 5;
	                }
	                else if (Collision.contains(x,y,keyX[6],keyY[6],keySize[6],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM6;
	                        keyHeld = true;
	                        activeKey = 6;
	                }
	                else if (Collision.contains(x,y,keyX[1],keyY[1],keySize[1],70))
	                {
	                        activeKeyCode = Canvas.KEY_NUM5;
	                        keyHeld = true;
	                        activeKey = 1;
	                }



	        }
	}

	/**
	 * A tap acts on release. It clears keyHeld, then replays the stored code as a press and a
	 * release.
	 */
	public final void pointerReleased (int x, int y)
	{
	        if (!keyHeld)
	                return;
	        keyHeld = false;
	    	keyPressed(activeKeyCode);
	        keyReleased(activeKeyCode);
	}
		
	}
