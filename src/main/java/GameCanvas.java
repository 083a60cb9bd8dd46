/*
 * Runs a four-lane rhythm game with two dancing characters on an MIDP Canvas, and every paint call
 * both draws a frame and advances the game, so scrolling, judging, timers and screen changes all
 * happen inside paint. The field state picks the screen (setup, play, results, summaries, exit),
 * and phase steps a song through ready, go, scrolling, song end and energy-out. keyPressed and
 * keyReleased only store per-lane codes in keyHit or change state; paint reads those codes while
 * walking the note tables and updates counters, energy and bonus. pointerPressed and
 * pointerReleased turn touches on the on-screen keypad, whose images and rectangles live in
 * midlet.menuScreen, into the same key calls.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * All game, chart and animation state lives in fields of this one class. The package-private
 * fields (midlet, totalScore, stage, state, paused, scrollStep, the character indices and most
 * image fields) can be reached from other classes in the package. The private ones are touched
 * only by the methods here, and most of them are read and changed inside paint, so the order of
 * statements in paint is also the order of game logic within a frame.
 */
final class GameCanvas extends Canvas {
    /**
     * Owning MIDlet. This class reads its screen size, fonts, sound player, mode, display,
     * scoreForm and menuScreen. It writes menuScreen's keypad fields (keyHeld, activeKey,
     * activeKeyCode) and viewMode, and it also writes the static HouseFull2.state when leaving the
     * game.
     */
    HouseFull2 midlet;
    /**
     * Game area size, copied once in the constructor; all game layout scales from these two
     * values. The on-screen keypad is drawn and hit-tested in the band that starts at y =
     * screenHeight, so game drawing and keypad drawing never share rows.
     */
    private int screenWidth, screenHeight;
    /**
     * Scratch values for the digit drawers. drawScore, drawBonus and drawTotal each overwrite all
     * of them on every call, so nothing carries from one call or frame to the next, and the three
     * methods can run in any order within a paint.
     */
    private int digitCount;
    private int scoreValue;
    private int digitValue;
    private int digitsWidth;
    /**
     * Sum of song points over a whole run. FIRE on the song-end or energy-out screen adds the
     * current points to it. drawScore shows totalScore plus the live points during play, and
     * drawTotal shows it alone on the summary screens. resetGame leaves it untouched, so it keeps
     * growing across stages.
     */
    int totalScore;
    /**
     * Counts playing frames. It only advances in phase 2 and wraps from 10000 back to 1, and it
     * drives the modulo timers: mouth every 6 frames, labels and arrows every 3, dance poses every
     * 2, judgment background every 2 and the walking man every 10. Because it stops outside phase
     * 2, all of these freeze on the ready, go and end screens.
     */
    private int frameCounter;
    /**
     * Song number. It selects the background file /bg<stage>.png in loadImages. Values below 4
     * lead to the level-up screen and another song, while 4 or more leads to the game-over image
     * and the final summary. FIRE on summary state 11 raises it by one together with scrollStep.
     */
    int stage;
    /**
     * Screen selector read by paint and both key handlers. -20 and 20 set up a song; 0 plays it;
     * -2 then -3 leave to the menu; 21 and 22 load the score card images and drop to 1 and 2, the
     * results table; 11 and 12 show bonus and total; 14 returns to the menu. paint and keyPressed
     * both change it, and the change takes effect on the next paint.
     */
    int state;
    /**
     * Score of the current song only. paint recomputes it from the judgment counters on every play
     * frame and clamps it at zero, so it always matches the counters shown later on the results
     * table.
     */
    private int points;
    /**
     * Step within state 0. 0 shows the ready image and 1 the go image, each for 21 frames; 2
     * scrolls the chart and accepts lane keys; 3 is the song end, reached when scrollOffset gets
     * to scrollLimit; 4 is set when the energy bar empties. FIRE is handled only in phases 3 and
     * 4.
     */
    private int phase;
    /**
     * Judgment tallies, each matching an effectType value: perfect 1, great 2, good 3, ok 4, bad
     * 5, miss 6, fail 7. They feed the points formula and the results table, where they appear in
     * this order under the labels Winner, Rocking, Awesome, Hot, Smokin, Cool and Lame.
     */
    private int perfectCount;
    private int greatCount;
    private int goodCount;
    private int okCount;
    private int badCount;
    private int missCount;
    private int failCount;
    /**
     * While true, paint skips the whole state switch and draws only the PAUSED banner and the
     * keypad, so no frame counter, timer, scroll or note advances. Lane keys are ignored while it
     * is set. It is toggled by the pound key branch in state 0 and can be cleared by showNotify.
     */
    boolean paused;
    /**
     * Set when the player leaves play with the star key branch. The next showNotify clears paused
     * if this is set and then resets it, so a pause that was on before leaving does not carry into
     * the next visit.
     */
    private boolean resumePending;
    private Random random = new Random();
    private int blinkToggle;
    /**
     * Index 0 or 1 into arrowImages. It flips every third playing frame while phase is not 3,
     * which animates the receptor row during the ready, go and scrolling phases and freezes it on
     * the song-end screen.
     */
    private int arrowFrame;
    /**
     * Cycles 0, 1, 2, 3 every third playing frame and then wraps to 0. paint uses it to choose
     * which markerLabels overlays appear on waiting notes; the label switches have no case 0, so
     * every fourth step shows plain heads.
     */
    private int comboLevel;
    /**
     * Pixels the chart has scrolled. A note's screen y is noteY - scrollOffset + screenHeight, so
     * notes start below the visible area and rise toward the receptors as this grows by scrollStep
     * per frame. Note 0 starts at noteY 20; on a 320 px screen it is drawn at y 340 at offset 0
     * and reaches y 55 after 285 px of scrolling.
     */
    private int scrollOffset;
    /**
     * Left edge of the receptor row. Lane cells are laid out about 30 px apart from here: note
     * heads are clipped at laneX + 1, + 30, + 59 and + 89, and press highlights at laneX - 1 +
     * lane * 30.
     */
    private int laneX = 115;
    /**
     * Top of the receptor row. Note heads are judged against laneY plus half the arrow image
     * height, and hold tails against laneY plus the full arrow height, so both tests move if this
     * changes.
     */
    private int laneY = 55;
    /**
     * Per-lane receptor highlight. 1 alternates pressImage1 and pressImage2 and clears itself
     * after three frames through laneHitTimer; 2 shows pressImage2 steadily while a hold note is
     * held and has no timer, so it stays lit until the hold judgment sets it back to 1.
     */
    private int[] laneHit = new int[4];
    /**
     * Frames the current laneHit flash of 1 has shown. Each new flash sets it to 0, so a quick
     * second hit restarts the full three frames instead of cutting the first one short.
     */
    private int[] laneHitTimer = new int[4];
    /**
     * Frame count for the ready and go screens. Each phase runs while this is below 20 and then
     * resets it to 0, so ready and go last 21 paints each before scrolling starts.
     */
    private int phaseTimer;
    /**
     * Life gauge, 50 after resetGame. Perfect adds 3, great 2, good and ok 1, miss takes 1, while
     * bad and fail leave it unchanged. The bar uses energy - 5 * missTotal, so every note that
     * scrolls past unpressed and every hold kept past its tail end costs five points of bar.
     */
    private int energy;
    /**
     * Judgment text to show: 0 for none, otherwise textImages[effectType - 1]. Each judgment sets
     * it and zeroes effectTimer, and paint clears it again after six paints.
     */
    private int effectType;
    /**
     * Paints the current judgment text has been shown. Every judgment sets it back to 0, so a new
     * result replaces an older one at once and still gets its full six frames.
     */
    private int effectTimer;
    /**
     * Consecutive perfects. Great, good, ok, miss and fail reset it to 0, while bad leaves it as
     * it is, so a bad between perfects does not break a run.
     */
    private int streak;
    /**
     * Not a maximum: it counts perfects hit while streak is 5 or more, and each is worth 300
     * points in points and in drawBonus. Seven perfects in a row give streak 5, 6 and 7 on the
     * last three, so bestStreak grows by 3 and the bonus by 900.
     */
    private int bestStreak;
    /**
     * Pixels scrolled per playing frame. This class never sets its starting value and only raises
     * it by one when moving to the next stage. It sets both scroll speed and song length: at 3,
     * scrollLimit 2550 is reached after 850 playing frames, and at 4 after about 638.
     */
    int scrollStep;
    /**
     * Scroll distance at which the song ends and phase 3 begins. The last chart entry is 2150, so
     * after resetGame's +20 that note is at 2170 and, on a 320 px screen, is drawn at y -60 when
     * the song stops, already past the receptors.
     */
    private int scrollLimit = 2550;
    /**
     * Notes that went past the receptor without a press, plus held tails that ran past the
     * receptor. Each adds a 5-point penalty to the energy bar, so ten of them alone empty a bar
     * that still holds its starting 50 energy.
     */
    private int missTotal;
    /**
     * Full width of the energy fill in pixels. The fill is clipped to barWidth * (energy - 5 *
     * missTotal) / 100, so 100 bar energy or more draws the whole 160 px.
     */
    private int barWidth = 160;
    /**
     * Image fields are filled by loadImages, except the score card trio, which paint loads in
     * states 21 and 22, and are set to null by releaseImages. The drawing code for each state
     * reads them without null checks, so they must be loaded before that state is painted.
     */
    Image background;
    Image scoreCardImage;
    Image cardBackground;
    Image titleImage;
    Image barFrame;
    Image barFill;
    /**
     * Two frames of the whole receptor row, drawn at (laneX, laneY). Their height sets the
     * judgment line: half of it for note heads and all of it for hold tails.
     */
    Image[] arrowImages;
    /**
     * Drawn as a strip for all lanes: each lane draws it at about laneX and clips to its own 28x28
     * cell, so only that lane's head shows. markerHitImage is used the same way for hold notes
     * that have passed.
     */
    Image markerImage;
    Image markerHitImage;
    /**
     * Ten overlays drawn on top of waiting note heads. Which ones appear depends on comboLevel and
     * the lane: lanes 0 and 3 stack up to three labels, lanes 1 and 2 vary per lane and per note
     * kind.
     */
    Image[] markerLabels;
    /**
     * Receptor highlight strips, clipped per lane like markerImage. A tap flash alternates the two
     * on even and odd frames, and a held lane shows pressImage2 alone.
     */
    Image pressImage1;
    Image pressImage2;
    /**
     * Seven judgment texts, one per effectType from 1 to 7, drawn at (20, 60) with textBackground
     * flickering over their centre.
     */
    Image[] textImages;
    /**
     * Hold-note tail strips. noteTail is drawn for waiting holds and noteTailHit while a hold is
     * held; for holds that have passed, lanes 0 and 1 use noteTail and lanes 2 and 3 use
     * noteTailHit.
     */
    Image noteTail;
    Image noteTailHit;
    /**
     * Ten digit glyphs indexed by digit value; the drawers assume all share the width of entry 0.
     * loadImages fills them from /0.png to /9.png, and states 21 and 22 replace them with /b0.png
     * to /b9.png for the result screens. releaseImages does not clear this array.
     */
    private Image[] digitImages;
    /**
     * Full-screen overlays for the phases: ready for phase 0, go for phase 1, level up or game
     * over for phase 3, and game over for phase 4, each centred on the game area.
     */
    Image readyImage;
    Image goImage;
    Image textBackground;
    Image levelUpImage;
    Image gameOverImage;
    /**
     * For each side, index 0 of the heads array is the head and index 1 the lips image. The body
     * arrays hold 24 frames for characters 0 to 3 and 23 for characters 4 to 7, matching the poses
     * drawBoy and drawGirl pick.
     */
    Image[] rightHeads;
    Image[] leftHeads;
    Image[] leftBodies;
    Image[] rightBodies;
    /**
     * The walking man; the left image slides in from the left edge and the right image from the
     * right edge, chosen at random by walkState.
     */
    Image leftManImage;
    Image rightManImage;
    /**
     * Chart in note order, parallel to noteStartY. For a hold note the tail length is (type - base
     * + 1) << 3 px, with base 40, 80, 20 or 60 for its range: type 86 gives (6 + 1) * 8 = 56 px
     * and type 49 gives 80 px.
     */
    private int[] notePattern = {41, 21, 61, 81, 41, 41, 81, 21, 86, 61, 61, 41, 41, 21, 81, 41, 61, 46, 21, 61, 81, 41, 81, 21,
            86, 61, 61, 41, 41, 21, 41, 61, 49, 61, 81, 41, 41, 61, 21, 81, 81, 46, 26, 86, 41, 25, 61, 45, 81, 21, 41,
            21, 86, 41, 61, 81, 21, 29};
    /**
     * Chart offsets in pixels, parallel to notePattern; resetGame adds 20 to each. Both arrays
     * must keep the same length, because resetGame sizes noteType from one and noteY and noteState
     * from the other and then walks all three with one index.
     */
    private int[] noteStartY;
    /**
     * Working copy of notePattern made by every resetGame; paint only reads it to choose lane and
     * note kind.
     */
    private int[] noteType;
    /**
     * Chart position of each note after the +20 from resetGame; it never changes during a song,
     * and motion comes only from scrollOffset.
     */
    private int[] noteY;
    /**
     * Per-note progress. Single notes: 0 waiting, 1 judged and still drawn, -1 perfect and hidden.
     * Hold notes: 0 waiting for the head, 1 head hit and being held, 2 head missed or passed, 3
     * released more than 14 px off, -1 finished and hidden. resetGame sets every entry to 0.
     */
    private int[] noteState;
    private int[] laneResult = new int[4];
    /**
     * Latest key event per lane, written by keyPressed and keyReleased and read by paint: lane 0
     * uses 4 and 14, lane 1 8 and 18, lane 2 2 and 12, lane 3 6 and 16 for press and release.
     * paint sets a lane back to 0 only after judging a hold release, so a press code stays until
     * the key is released.
     */
    private int[] keyHit = new int[4];
    /**
     * Per character, the lips position relative to the head image, the same for every pose. For
     * character 0 the lips sit 26 px right of and 72 px below the head's top-left corner.
     */
    private int[] headOffsetX;
    private int[] headOffsetY;
    /**
     * Per character (row) and pose (column), the head position relative to the body frame's left
     * and top edges. Rows 0 to 3 have 18 columns for drawBoy and rows 4 to 7 have 19 for drawGirl.
     */
    private int[][] charOffsetX;
    private int[][] charOffsetY;
    /**
     * Index 0 to 7 or -1 of the dancer on each side. 0 to 3 load boy folders and use drawBoy, 4 to
     * 7 load girl folders and use drawGirl. -1, left when fewer than two toggles are set, loads no
     * images and draws no dancer for that side.
     */
    int leftCharacter;
    int rightCharacter;
    /**
     * Dance frame 0 to 43 for each side, advanced every second playing frame while the chart
     * scrolls and set back to 0 at song end. drawBoy and drawGirl map each frame to a pose, so
     * both dancers move in step.
     */
    private int leftFrame;
    private int rightFrame;
    /**
     * Baseline for the dancers' feet, set to 320 by resetGame whatever the screen height is.
     */
    private int groundY;
    /**
     * Horizontal centre of each dancer, set by resetGame to a quarter and three quarters of the
     * width: 60 and 180 on a 240 px screen.
     */
    private int leftCharX;
    private int rightCharX;
    /**
     * State of the walking man: 0 waiting, 1 and 2 sliding in from the left or right, 3 and 4
     * standing, 5 and 6 sliding back out. It survives pauses and is reset by resetGame.
     */
    private int walkState;
    /**
     * Ticks of the 10-frame clock spent waiting in walkState 0 (up to 12) or standing in states 3
     * and 4 (up to 2); it is reset each time the state moves on.
     */
    private int walkTimer;
    /**
     * Slide progress from 0 to 5 for the left and right man: raised by one per paint while sliding
     * in, lowered back to 0 while sliding out.
     */
    private int leftWalk;
    private int rightWalk;
    /**
     * Toggled every 6 playing frames. When it is 1 the lips image is drawn 3 px lower in most
     * poses, which makes the dancers appear to sing.
     */
    private int mouthOpen;

    /**
     * Builds the chart offsets and the character offset tables, then copies the screen size from
     * midlet. Images are not loaded here; they come from resume, loadImages or setup state -20.
     * Array entries not assigned below stay 0 by Java defaults, so noteYOffsets[0] is 0 and the
     * gaps in the head tables mean no shift for those poses.
     */
    public GameCanvas(HouseFull2 midlet) {
        // 58 entries, one per note in notePattern. Note 0 keeps offset 0 and, after resetGame's
        // +20, starts at screen y 20 + screenHeight, just below the visible area.
        int[] noteYOffsets = new int[58];
        noteYOffsets[1] = 30;
        noteYOffsets[2] = 60;
        noteYOffsets[3] = 90;
        noteYOffsets[4] = 120;
        noteYOffsets[5] = 145;
        noteYOffsets[6] = 175;
        noteYOffsets[7] = 200;
        noteYOffsets[8] = 250;
        noteYOffsets[9] = 320;
        noteYOffsets[10] = 360;
        noteYOffsets[11] = 390;
        noteYOffsets[12] = 430;
        noteYOffsets[13] = 465;
        noteYOffsets[14] = 495;
        noteYOffsets[15] = 520;
        noteYOffsets[16] = 550;
        noteYOffsets[17] = 595;
        noteYOffsets[18] = 685;
        noteYOffsets[19] = 715;
        noteYOffsets[20] = 735;
        noteYOffsets[21] = 755;
        noteYOffsets[22] = 790;
        noteYOffsets[23] = 810;
        noteYOffsets[24] = 845;
        noteYOffsets[25] = 925;
        noteYOffsets[26] = 955;
        noteYOffsets[27] = 980;
        noteYOffsets[28] = 995;
        noteYOffsets[29] = 1010;
        noteYOffsets[30] = 1040;
        noteYOffsets[31] = 1070;
        noteYOffsets[32] = 1090;
        noteYOffsets[33] = 1210;
        noteYOffsets[34] = 1240;
        noteYOffsets[35] = 1270;
        noteYOffsets[36] = 1300;
        noteYOffsets[37] = 1330;
        noteYOffsets[38] = 1355;
        noteYOffsets[39] = 1380;
        noteYOffsets[40] = 1410;
        noteYOffsets[41] = 1430;
        noteYOffsets[42] = 1500;
        noteYOffsets[43] = 1575;
        noteYOffsets[44] = 1650;
        noteYOffsets[45] = 1680;
        noteYOffsets[46] = 1750;
        noteYOffsets[47] = 1770;
        noteYOffsets[48] = 1840;
        noteYOffsets[49] = 1870;
        noteYOffsets[50] = 1900;
        noteYOffsets[51] = 1925;
        noteYOffsets[52] = 1950;
        noteYOffsets[53] = 2030;
        noteYOffsets[54] = 2060;
        noteYOffsets[55] = 2080;
        noteYOffsets[56] = 2100;
        noteYOffsets[57] = 2150;
        this.noteStartY = noteYOffsets;

        // Lips offsets per character, indexed like charOffsetX rows. Character 4 uses (37, 67), so
        // with its pose 0 head at (-17, -64) from the body corner, closed lips land 20 px right of
        // the body's left edge and 3 px below its top.
        this.headOffsetX = new int[]{26, 21, 25, 24, 37, 42, 54, 19};
        this.headOffsetY = new int[]{72, 71, 73, 71, 67, 66, 67, 73};
        // Head x offsets per pose. Rows 0 to 3 get identical values, so the four boys share head
        // placement, while each girl row below has its own values.
        int[][] headOffsetsX = new int[8][];
        int[] characterHeadOffsets = new int[18];
        characterHeadOffsets[0] = 4;
        characterHeadOffsets[2] = 6;
        characterHeadOffsets[3] = 7;
        characterHeadOffsets[4] = 10;
        characterHeadOffsets[5] = -6;
        characterHeadOffsets[7] = 6;
        characterHeadOffsets[8] = 15;
        characterHeadOffsets[9] = 7;
        characterHeadOffsets[10] = 19;
        characterHeadOffsets[11] = 14;
        characterHeadOffsets[12] = -8;
        characterHeadOffsets[13] = -17;
        characterHeadOffsets[14] = 5;
        characterHeadOffsets[15] = 18;
        characterHeadOffsets[16] = 5;
        characterHeadOffsets[17] = 13;
        headOffsetsX[0] = characterHeadOffsets;
        int[] characterHeadOffsets2 = new int[18];
        characterHeadOffsets2[0] = 4;
        characterHeadOffsets2[2] = 6;
        characterHeadOffsets2[3] = 7;
        characterHeadOffsets2[4] = 10;
        characterHeadOffsets2[5] = -6;
        characterHeadOffsets2[7] = 6;
        characterHeadOffsets2[8] = 15;
        characterHeadOffsets2[9] = 7;
        characterHeadOffsets2[10] = 19;
        characterHeadOffsets2[11] = 14;
        characterHeadOffsets2[12] = -8;
        characterHeadOffsets2[13] = -17;
        characterHeadOffsets2[14] = 5;
        characterHeadOffsets2[15] = 18;
        characterHeadOffsets2[16] = 5;
        characterHeadOffsets2[17] = 13;
        headOffsetsX[1] = characterHeadOffsets2;
        int[] characterHeadOffsets3 = new int[18];
        characterHeadOffsets3[0] = 4;
        characterHeadOffsets3[2] = 6;
        characterHeadOffsets3[3] = 7;
        characterHeadOffsets3[4] = 10;
        characterHeadOffsets3[5] = -6;
        characterHeadOffsets3[7] = 6;
        characterHeadOffsets3[8] = 15;
        characterHeadOffsets3[9] = 7;
        characterHeadOffsets3[10] = 19;
        characterHeadOffsets3[11] = 14;
        characterHeadOffsets3[12] = -8;
        characterHeadOffsets3[13] = -17;
        characterHeadOffsets3[14] = 5;
        characterHeadOffsets3[15] = 18;
        characterHeadOffsets3[16] = 5;
        characterHeadOffsets3[17] = 13;
        headOffsetsX[2] = characterHeadOffsets3;
        int[] characterHeadOffsets4 = new int[18];
        characterHeadOffsets4[0] = 4;
        characterHeadOffsets4[2] = 6;
        characterHeadOffsets4[3] = 7;
        characterHeadOffsets4[4] = 10;
        characterHeadOffsets4[5] = -6;
        characterHeadOffsets4[7] = 6;
        characterHeadOffsets4[8] = 15;
        characterHeadOffsets4[9] = 7;
        characterHeadOffsets4[10] = 19;
        characterHeadOffsets4[11] = 14;
        characterHeadOffsets4[12] = -8;
        characterHeadOffsets4[13] = -17;
        characterHeadOffsets4[14] = 5;
        characterHeadOffsets4[15] = 18;
        characterHeadOffsets4[16] = 5;
        characterHeadOffsets4[17] = 13;
        headOffsetsX[3] = characterHeadOffsets4;
        // Girl rows have 19 entries because drawGirl reads pose columns 0 to 18; boy rows need
        // only 0 to 17.
        int[] characterHeadOffsets5 = new int[19];
        characterHeadOffsets5[0] = -17;
        characterHeadOffsets5[1] = -24;
        characterHeadOffsets5[2] = -10;
        characterHeadOffsets5[3] = -5;
        characterHeadOffsets5[4] = -5;
        characterHeadOffsets5[5] = -20;
        characterHeadOffsets5[6] = -20;
        characterHeadOffsets5[7] = -16;
        characterHeadOffsets5[8] = -8;
        characterHeadOffsets5[9] = -16;
        characterHeadOffsets5[10] = -8;
        characterHeadOffsets5[11] = 11;
        characterHeadOffsets5[12] = -1;
        characterHeadOffsets5[13] = -22;
        characterHeadOffsets5[14] = -34;
        characterHeadOffsets5[15] = -10;
        characterHeadOffsets5[17] = -10;
        headOffsetsX[4] = characterHeadOffsets5;
        int[] characterHeadOffsets6 = new int[19];
        characterHeadOffsets6[0] = -28;
        characterHeadOffsets6[1] = -35;
        characterHeadOffsets6[2] = -21;
        characterHeadOffsets6[3] = -16;
        characterHeadOffsets6[4] = -16;
        characterHeadOffsets6[5] = -31;
        characterHeadOffsets6[6] = -31;
        characterHeadOffsets6[7] = -27;
        characterHeadOffsets6[8] = -19;
        characterHeadOffsets6[9] = -27;
        characterHeadOffsets6[10] = -19;
        characterHeadOffsets6[12] = -12;
        characterHeadOffsets6[13] = -33;
        characterHeadOffsets6[14] = -45;
        characterHeadOffsets6[15] = -21;
        characterHeadOffsets6[16] = -11;
        characterHeadOffsets6[17] = -21;
        characterHeadOffsets6[18] = -11;
        headOffsetsX[5] = characterHeadOffsets6;
        headOffsetsX[6] = new int[]{-24, -31, -17, -12, -12, -27, -27, -23, -15, -23, -15, 4, -8, -29, -41, -17, -7, -17, -4};
        int[] characterHeadOffsets7 = new int[19];
        characterHeadOffsets7[0] = -7;
        characterHeadOffsets7[1] = -14;
        characterHeadOffsets7[3] = 5;
        characterHeadOffsets7[4] = 5;
        characterHeadOffsets7[5] = -10;
        characterHeadOffsets7[6] = -10;
        characterHeadOffsets7[7] = -6;
        characterHeadOffsets7[8] = 2;
        characterHeadOffsets7[9] = -6;
        characterHeadOffsets7[10] = 2;
        characterHeadOffsets7[11] = 21;
        characterHeadOffsets7[12] = 9;
        characterHeadOffsets7[13] = -12;
        characterHeadOffsets7[14] = -24;
        characterHeadOffsets7[16] = 10;
        characterHeadOffsets7[18] = 10;
        headOffsetsX[7] = characterHeadOffsets7;
        this.charOffsetX = headOffsetsX;
        // Head y offsets per character and pose, added to the body frame's top edge; negative
        // values lift the head above that edge. Boys share one row, and for example boy pose 7
        // uses -18 where pose 0 uses -70.
        this.charOffsetY = new int[][]{{-70, -67, -67, -70, -68, -70, -68, -18, -42, -42, -54, -29, -54, -29, -70, -65, -70, -65},
                {-70, -67, -67, -70, -68, -70, -68, -18, -42, -42, -54, -29, -54, -29, -70, -65, -70, -65},
                {-70, -67, -67, -70, -68, -70, -68, -18, -42, -42, -54, -29, -54, -29, -70, -65, -70, -65},
                {-70, -67, -67, -70, -68, -70, -68, -18, -42, -42, -54, -29, -54, -29, -70, -65, -70, -65},
                {-64, -64, -64, -64, -64, -68, -68, -10, -39, -10, -39, -49, -32, -49, -32, -67, -67, -67, -67},
                {-67, -67, -67, -67, -67, -71, -71, -13, -42, -13, -42, -52, -35, -52, -35, -70, -70, -70, -70},
                {-64, -64, -64, -64, -64, -68, -68, -10, -39, -10, -39, -49, -32, -49, -32, -67, -67, -67, -67},
                {-66, -66, -66, -66, -66, -69, -69, -11, -40, -11, -40, -50, -33, -50, -33, -69, -69, -69, -69}};
        // Screen size is read only here, so a later change in midlet's fields is not seen by this
        // canvas.
        this.midlet = midlet;
        this.screenWidth = midlet.screenWidth;
        this.screenHeight = midlet.screenHeight;
    }

    /**
     * Frees the menu screen's images before loading this canvas's set, so the two screens' image
     * sets are not held at the same time. showNotify calls it on every show, and it loads with
     * whatever stage and character indices are current.
     */
    public final void resume() {
        this.midlet.menuScreen.releaseImages();
        this.loadImages();
    }

    /**
     * Drops the references to the play images and asks for garbage collection so the next load has
     * room. digitImages is not cleared here. paint calls this before loading the score card set in
     * states 21 and 22 and before returning to the menu in state -3.
     */
    private void releaseImages() {
        try {
            this.background = null;
            this.scoreCardImage = null;
            this.cardBackground = null;
            this.titleImage = null;
            this.titleImage = null;
            this.barFrame = null;
            this.barFill = null;
            this.leftManImage = null;
            this.rightManImage = null;
            this.rightHeads = null;
            this.leftHeads = null;
            this.leftBodies = null;
            this.rightBodies = null;
            this.markerImage = null;
            this.markerHitImage = null;
            this.pressImage1 = null;
            this.pressImage2 = null;
            this.noteTail = null;
            this.noteTailHit = null;
            this.textImages = null;
            this.markerLabels = null;
            this.arrowImages = null;
            this.readyImage = null;
            this.goImage = null;
            this.textBackground = null;
            this.levelUpImage = null;
            this.gameOverImage = null;
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
    }

    /**
     * Platform callback when the canvas becomes visible. It requests a repaint, reloads images
     * through resume, lifts the pause if the player had left through the star key, and restarts
     * the sound player when sound is on; a MediaException is only printed.
     */
    public final void showNotify() {
        this.repaint();
        this.resume();
        // resumePending marks a return after leaving through state -2; without it, a pause that
        // was on before the canvas was hidden stays on.
        if (this.resumePending) {
            this.paused = false;
        }
        this.resumePending = false;
        // The sound setting is read from menuScreen.menuItems[2]; when it is not the "Sound On"
        // string the player is left as it is.
        if (this.midlet.menuScreen.menuItems[2] == "Sound On") {
            try {
                this.midlet.sfxPlayer.start();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Platform callback when the canvas is hidden; it stops the sound player, and showNotify
     * starts it again on return. A MediaException is only printed.
     */
    public final void hideNotify() {
        try {
            this.midlet.sfxPlayer.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the stage background, both dancers and the shared play graphics. Everything sits in
     * one try block, so the first createImage that throws skips every load after it, and those
     * fields stay null until the next call. The result depends on stage, leftCharacter and
     * rightCharacter, which must be set first.
     */
    private void loadImages() {
        try {
            int i;

            // One background per stage: stage 2 loads /bg2.png.
            this.background = Image.createImage("/bg" + this.stage + ".png");
            this.leftManImage = Image.createImage("/manleft.png");
            this.rightManImage = Image.createImage("/manright.png");
            this.rightHeads = new Image[2];
            this.leftHeads = new Image[2];
            // Characters 0 to 3 load head, lips and 24 body frames from their own folder, /boy1 to
            // /boy4.
            switch (this.leftCharacter) {
                case 0:
                    this.leftHeads[0] = Image.createImage("/boy1/head.png");
                    this.leftHeads[1] = Image.createImage("/boy1/lips.png");
                    this.leftBodies = new Image[24];
                    for (i = 0; i < this.leftBodies.length; i++) {
                        this.leftBodies[i] = Image.createImage("/boy1/" + i + ".png");
                    }
                    break;
                case 1:
                    this.leftHeads[0] = Image.createImage("/boy2/head.png");
                    this.leftHeads[1] = Image.createImage("/boy2/lips.png");
                    this.leftBodies = new Image[24];
                    for (i = 0; i < this.leftBodies.length; i++) {
                        this.leftBodies[i] = Image.createImage("/boy2/" + i + ".png");
                    }
                    break;
                case 2:
                    this.leftHeads[0] = Image.createImage("/boy3/head.png");
                    this.leftHeads[1] = Image.createImage("/boy3/lips.png");
                    this.leftBodies = new Image[24];
                    for (i = 0; i < this.leftBodies.length; i++) {
                        this.leftBodies[i] = Image.createImage("/boy3/" + i + ".png");
                    }
                    break;
                case 3:
                    this.leftHeads[0] = Image.createImage("/boy4/head.png");
                    this.leftHeads[1] = Image.createImage("/boy4/lips.png");
                    this.leftBodies = new Image[24];
                    for (i = 0; i < this.leftBodies.length; i++) {
                        this.leftBodies[i] = Image.createImage("/boy4/" + i + ".png");
                    }
                    break;
                // Girls use 23 body slots: 0 to 3, 6, 9 to 10, 12 to 13 and 15 to 22 come from the
                // girl's own folder, while 4, 5, 7, 8, 11 and 14 come from the shared girl_Hand
                // folder; these six are the extra images drawGirl lays over the body in some
                // poses.
                case 4:
                    this.leftHeads[0] = Image.createImage("/Girl1/head.png");
                    this.leftHeads[1] = Image.createImage("/Girl1/lips.png");
                    this.leftBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    this.leftBodies[6] = Image.createImage("/Girl1/6.png");
                    this.leftBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.leftBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.leftBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.leftBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.leftBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.leftBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    break;
                case 5:
                    this.leftHeads[0] = Image.createImage("/Girl2/head.png");
                    this.leftHeads[1] = Image.createImage("/Girl2/lips.png");
                    this.leftBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    this.leftBodies[6] = Image.createImage("/Girl2/6.png");
                    this.leftBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.leftBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.leftBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.leftBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.leftBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.leftBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    break;
                case 6:
                    this.leftHeads[0] = Image.createImage("/Girl3/head.png");
                    this.leftHeads[1] = Image.createImage("/Girl3/lips.png");
                    this.leftBodies = new Image[23];
                    this.leftHeads[0] = Image.createImage("/Girl3/head.png");
                    this.leftHeads[1] = Image.createImage("/Girl3/lips.png");
                    this.leftBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    this.leftBodies[6] = Image.createImage("/Girl3/6.png");
                    this.leftBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.leftBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.leftBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.leftBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.leftBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.leftBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    break;
                case 7:
                    this.leftHeads[0] = Image.createImage("/Girl4/head.png");
                    this.leftHeads[1] = Image.createImage("/Girl4/lips.png");
                    this.leftBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    this.leftBodies[6] = Image.createImage("/Girl4/6.png");
                    this.leftBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.leftBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.leftBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.leftBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.leftBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.leftBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.leftBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    break;
                // Index -1, or any value outside 0 to 7, loads nothing for that side; paint's
                // character switches have no case for it, so no dancer is drawn there.
                default:
                    break;
            }
            // The right dancer is loaded the same way into rightHeads and rightBodies, so the same
            // character index may appear on both sides.
            switch (this.rightCharacter) {
                case 0:
                    this.rightHeads[0] = Image.createImage("/boy1/head.png");
                    this.rightHeads[1] = Image.createImage("/boy1/lips.png");
                    this.rightBodies = new Image[24];
                    for (i = 0; i < this.leftBodies.length; i++) {
                        this.rightBodies[i] = Image.createImage("/boy1/" + i + ".png");
                    }
                    break;
                case 1:
                    this.rightHeads[0] = Image.createImage("/boy2/head.png");
                    this.rightHeads[1] = Image.createImage("/boy2/lips.png");
                    this.rightBodies = new Image[24];
                    for (i = 0; i < this.rightBodies.length; i++) {
                        this.rightBodies[i] = Image.createImage("/boy2/" + i + ".png");
                    }
                    break;
                case 2:
                    this.rightHeads[0] = Image.createImage("/boy3/head.png");
                    this.rightHeads[1] = Image.createImage("/boy3/lips.png");
                    this.rightBodies = new Image[24];
                    for (i = 0; i < this.rightBodies.length; i++) {
                        this.rightBodies[i] = Image.createImage("/boy3/" + i + ".png");
                    }
                    break;
                case 3:
                    this.rightHeads[0] = Image.createImage("/boy4/head.png");
                    this.rightHeads[1] = Image.createImage("/boy4/lips.png");
                    this.rightBodies = new Image[24];
                    for (i = 0; i < this.rightBodies.length; i++) {
                        this.rightBodies[i] = Image.createImage("/boy4/" + i + ".png");
                    }
                    break;
                case 4:
                    this.rightHeads[0] = Image.createImage("/Girl1/head.png");
                    this.rightHeads[1] = Image.createImage("/Girl1/lips.png");
                    this.rightBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    this.rightBodies[6] = Image.createImage("/Girl1/6.png");
                    this.rightBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.rightBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.rightBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.rightBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.rightBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.rightBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl1/" + i + ".png");
                    }
                    break;
                case 5:
                    this.rightHeads[0] = Image.createImage("/Girl2/head.png");
                    this.rightHeads[1] = Image.createImage("/Girl2/lips.png");
                    this.rightBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    this.rightBodies[6] = Image.createImage("/Girl2/6.png");
                    this.rightBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.rightBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.rightBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.rightBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.rightBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.rightBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl2/" + i + ".png");
                    }
                    break;
                case 6:
                    this.rightHeads[0] = Image.createImage("/Girl3/head.png");
                    this.rightHeads[1] = Image.createImage("/Girl3/lips.png");
                    this.rightBodies = new Image[23];
                    this.rightHeads[0] = Image.createImage("/Girl3/head.png");
                    this.rightHeads[1] = Image.createImage("/Girl3/lips.png");
                    this.rightBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    this.rightBodies[6] = Image.createImage("/Girl3/6.png");
                    this.rightBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.rightBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.rightBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.rightBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.rightBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.rightBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl3/" + i + ".png");
                    }
                    break;
                case 7:
                    this.rightHeads[0] = Image.createImage("/Girl4/head.png");
                    this.rightHeads[1] = Image.createImage("/Girl4/lips.png");
                    this.rightBodies = new Image[23];
                    for (i = 0; i < 4; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    this.rightBodies[6] = Image.createImage("/Girl4/6.png");
                    this.rightBodies[4] = Image.createImage("/girl_Hand/4.png");
                    this.rightBodies[5] = Image.createImage("/girl_Hand/5.png");
                    this.rightBodies[7] = Image.createImage("/girl_Hand/7.png");
                    this.rightBodies[8] = Image.createImage("/girl_Hand/8.png");
                    this.rightBodies[11] = Image.createImage("/girl_Hand/11.png");
                    this.rightBodies[14] = Image.createImage("/girl_Hand/14.png");
                    for (i = 9; i < 11; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    for (i = 12; i < 14; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    for (i = 15; i < 23; i++) {
                        this.rightBodies[i] = Image.createImage("/Girl4/" + i + ".png");
                    }
                    break;
                default:
                    break;
            }
            // Shared play graphics: bar frame and fill, note heads, receptor press strips, hold
            // tails, and the ready, go, level-up and game-over overlays.
            this.barFrame = Image.createImage("/bar1.png");
            this.barFill = Image.createImage("/bar2.png");
            this.markerImage = Image.createImage("/marr1.png");
            this.markerHitImage = Image.createImage("/marr2.png");
            this.pressImage1 = Image.createImage("/parr1.png");
            this.pressImage2 = Image.createImage("/parr2.png");
            this.noteTail = Image.createImage("/mcarr1.png");
            this.noteTailHit = Image.createImage("/mcarr2.png");
            this.readyImage = Image.createImage("/imgready.png");
            this.goImage = Image.createImage("/imggo.png");
            this.textBackground = Image.createImage("/showtxtbg.png");
            this.levelUpImage = Image.createImage("/imglevelup.png");
            this.gameOverImage = Image.createImage("/imggameover.png");
            // Array sizes set how many numbered files are read: 7 judgment texts (one per
            // effectType), 10 note labels, 2 receptor frames and 10 in-game digits.
            this.textImages = new Image[7];
            this.markerLabels = new Image[10];
            this.digitImages = new Image[10];
            for (i = 0; i < this.markerLabels.length; i++) {
                this.markerLabels[i] = Image.createImage("/marrl" + i + ".png");
            }
            this.arrowImages = new Image[2];
            for (i = 0; i < this.arrowImages.length; i++) {
                this.arrowImages[i] = Image.createImage("/arro" + i + ".png");
            }
            for (i = 0; i < this.textImages.length; i++) {
                this.textImages[i] = Image.createImage("/showtxt" + i + ".png");
            }
            for (i = 0; i < this.digitImages.length; i++) {
                this.digitImages[i] = Image.createImage("/" + i + ".png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws one frame and advances the game by one step, so all timing is counted in paint calls.
     * The unpaused path clears to black and dispatches on state; the paused path only draws the
     * PAUSED overlay. Either way the on-screen keypad is drawn last, in the band below
     * screenHeight.
     */
    public final void paint(Graphics g) {
        System.out.println(this.state);
        g.setColor(0x666666);
        if (!this.paused) {
            int i;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            switch (this.state) {
                // Song setup: start sound if enabled, pick the dancers from menuScreen.toggles,
                // reload images for the new characters and stage, reset the song and enter play.
                // Nothing is drawn on this frame beyond the black fill, and play starts on the
                // next paint.
                case -20:
                    if (this.midlet.menuScreen.menuItems[2] == "Sound On") {
                        try {
                            this.midlet.sfxPlayer.start();
                        } catch (MediaException ex) {
                            ex.printStackTrace();
                        }
                    }
                    this.rightCharacter = -1;
                    this.leftCharacter = -1;
                    // The right-side test comes first in each pass, so the index that sets the
                    // left dancer never also sets the right one. The first toggled index becomes
                    // the left dancer and each later one overwrites the right: toggles at 1, 3 and
                    // 6 give left 1 and right 6, and a single toggle leaves right at -1.
                    for (i = 0; i < 8; i++) {
                        if (this.midlet.menuScreen.toggles[i] == 1 && this.leftCharacter != -1) {
                            this.rightCharacter = i;
                        }
                        if (this.midlet.menuScreen.toggles[i] == 1 && this.leftCharacter == -1) {
                            this.leftCharacter = i;
                        }
                    }
                    // Images depend on the characters and stage just chosen, so they are released
                    // and loaded again before resetGame sets positions, counters and the note
                    // tables.
                    this.releaseImages();
                    this.loadImages();
                    this.resetGame();
                    this.state = 0;
                    break;
                // Second frame of leaving: set HouseFull2.state to 15, free the play images, put
                // menuScreen in view mode 0 and make it current. The song state is not reset here;
                // the next song goes through setup state -20.
                case -3:
                    HouseFull2.state = 15;
                    this.releaseImages();
                    this.midlet.menuScreen.viewMode = 0;
                    this.midlet.display.setCurrent(this.midlet.menuScreen);
                    break;
                // First frame of leaving: draw "loading..." across the game area plus the 20 px
                // below it and move to -3, so the message is on screen while -3 frees images and
                // switches display on the following paint.
                case -2:
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight + 20);
                    this.midlet.fontHighlight.draw(g, "loading...", this.screenWidth / 2, (this.screenHeight + 20) / 2, 3);
                    this.state = -3;
                    break;
                // Play screen. Drawing runs back to front: background, dancers, walking man,
                // judgment text, receptors with highlights, notes, soft key bar, phase overlay,
                // score, energy bar. Note judging happens inside the note loop, so key codes
                // stored since the last paint are used here.
                case 0:
                    if (this.midlet.menuScreen.menuItems[2] == "Sound On") {
                        try {
                            this.midlet.sfxPlayer.start();
                        } catch (MediaException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Background at the top-left corner (anchor 20 is TOP|LEFT); everything else
                    // is drawn over it.
                    g.drawImage(this.background, 0, 0, 20);
                    // Characters 0 to 3 go through drawBoy and 4 to 7 through drawGirl; both
                    // receive index + 1 and subtract it again to pick their offset rows.
                    switch (this.leftCharacter) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.drawBoy(g, this.leftBodies, this.leftHeads, this.leftCharX, this.leftFrame, this.leftCharacter + 1);
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.drawGirl(g, this.leftBodies, this.leftHeads, this.leftCharX, this.leftFrame, this.leftCharacter + 1);
                            break;
                    }
                    switch (this.rightCharacter) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.drawBoy(g, this.rightBodies, this.rightHeads, this.rightCharX, this.rightFrame, this.rightCharacter + 1);
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.drawGirl(g, this.rightBodies, this.rightHeads, this.rightCharX, this.rightFrame, this.rightCharacter + 1);
                            break;
                    }
                    if (this.frameCounter % 5 == 0) {
                        if (this.blinkToggle == 0) {
                            this.blinkToggle = 1;
                        } else {
                            this.blinkToggle = 0;
                        }
                    }
                    // the walking man slides in from a side, waits a moment and slides back out
                    switch (this.walkState) {
                        case 0:
                            // The man waits until walkTimer reaches 12, counted on frames
                            // divisible by 10 in phase 2, so about 13 ticks or 130 playing frames.
                            // Math.abs(nextInt() % 2) then gives 0 or 1, choosing walkState 1
                            // (from the left) or 2 (from the right).
                            if (this.phase == 2 && this.frameCounter % 10 == 0) {
                                if (this.walkTimer < 12) {
                                    this.walkTimer++;
                                } else {
                                    this.rightWalk = 0;
                                    this.leftWalk = 0;
                                    this.walkTimer = 0;
                                    this.walkState = 1 + Math.abs(this.random.nextInt() % 2);
                                }
                            }
                            break;
                        case 1:
                            // Anchor 36 is LEFT|BOTTOM. x moves from -w at leftWalk 0 to 0 at
                            // leftWalk 5 in steps of w/5, so the man is fully on screen after six
                            // paints, with his feet on the top edge of the 20 px soft key bar.
                            g.drawImage(this.leftManImage, 0 - this.leftManImage.getWidth() + this.leftWalk * this.leftManImage.getWidth() / 5, this.screenHeight - 20, 36);
                            if (this.leftWalk < 5) {
                                this.leftWalk++;
                            } else {
                                this.walkState = 3;
                            }
                            break;
                        case 2:
                            // Anchor 40 is RIGHT|BOTTOM, so the right edge starts at screenWidth +
                            // w, fully off screen, and moves left in steps of w/5 until it reaches
                            // screenWidth at rightWalk 5.
                            g.drawImage(this.rightManImage, this.screenWidth + this.rightManImage.getWidth() - this.rightWalk * this.rightManImage.getWidth() / 5, this.screenHeight - 20, 40);
                            if (this.rightWalk < 5) {
                                this.rightWalk++;
                            } else {
                                this.walkState = 4;
                            }
                            break;
                        case 3:
                            g.drawImage(this.leftManImage, 0 - this.leftManImage.getWidth() + this.leftWalk * this.leftManImage.getWidth() / 5, this.screenHeight - 20, 36);
                            // The man stands for three ticks of the 10-frame clock before his
                            // slide back out begins.
                            if (this.frameCounter % 10 == 0) {
                                if (this.walkTimer < 2) {
                                    this.walkTimer++;
                                } else {
                                    this.walkTimer = 0;
                                    this.walkState = 5;
                                }
                            }
                            break;
                        case 4:
                            g.drawImage(this.rightManImage, this.screenWidth + this.rightManImage.getWidth() - this.rightWalk * this.rightManImage.getWidth() / 5, this.screenHeight - 20, 40);
                            if (this.frameCounter % 10 == 0) {
                                if (this.walkTimer < 2) {
                                    this.walkTimer++;
                                } else {
                                    this.walkTimer = 0;
                                    this.walkState = 6;
                                }
                            }
                            break;
                        case 5:
                            g.drawImage(this.leftManImage, 0 - this.leftManImage.getWidth() + this.leftWalk * this.leftManImage.getWidth() / 10, this.screenHeight - 20, 36);
                            // Sliding out lowers leftWalk by one per paint; at 0 walkState returns
                            // to 0 and the wait for the next appearance starts over.
                            if (this.leftWalk > 0) {
                                this.leftWalk--;
                            } else {
                                this.walkState = 0;
                            }
                            break;
                        case 6:
                            g.drawImage(this.rightManImage, this.screenWidth + this.rightManImage.getWidth() - this.rightWalk * this.rightManImage.getWidth() / 10, this.screenHeight - 20, 40);
                            if (this.rightWalk > 0) {
                                this.rightWalk--;
                            } else {
                                this.walkState = 0;
                            }
                            break;
                    }
                    // The judgment text sits at (20, 60). textBackground is centred on it (anchor
                    // 3 is HCENTER|VCENTER) on even frames only, so it flickers. effectTimer
                    // counts 0 to 5, keeping the text up for six paints before it clears.
                    if (this.effectType > 0) {
                        g.drawImage(this.textImages[this.effectType - 1], 20, 60, 20);
                        if (this.frameCounter % 2 == 0) {
                            g.drawImage(this.textBackground, 20 + this.textImages[this.effectType - 1].getWidth() / 2, 60 + this.textImages[this.effectType - 1].getHeight() / 2, 3);
                        }
                        if (this.effectTimer < 5) {
                            this.effectTimer++;
                        } else {
                            this.effectType = 0;
                            this.effectTimer = 0;
                        }
                    }
                    if (this.frameCounter % 3 == 0 && this.phase != 3) {
                        if (this.arrowFrame == 0) {
                            this.arrowFrame = 1;
                        } else {
                            this.arrowFrame = 0;
                        }
                    }
                    // The receptor row is one image; the per-lane highlights below are drawn over
                    // it by clipping strip images to each lane's cell.
                    g.drawImage(this.arrowImages[this.arrowFrame], this.laneX, this.laneY, 20);
                    // Each lane clips a 31x30 window at laneX - 1 + i * 30 and draws the whole
                    // press strip at laneX - 1, so only lane i's part shows: lane 2's window
                    // starts at laneX + 59. The clip is reset to the full game area after each
                    // draw.
                    for (i = 0; i < this.laneHit.length; i++) {
                        switch (this.laneHit[i]) {
                            case 1:
                                g.setClip(this.laneX - 1 + i * 30, this.laneY - 1, 31, 30);
                                if (this.frameCounter % 2 == 0) {
                                    g.drawImage(this.pressImage1, this.laneX - 1, this.laneY - 1, 20);
                                } else {
                                    g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                }
                                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                // laneHitTimer counts 0, 1, 2 and then clears the flash, so a tap
                                // highlight lasts three paints.
                                if (this.laneHitTimer[i] < 2) {
                                    this.laneHitTimer[i]++;
                                } else {
                                    this.laneHit[i] = 0;
                                    this.laneHitTimer[i] = 0;
                                }
                                break;
                            // A held lane stays lit with no timer; the hold release code later
                            // sets laneHit back to 1, which starts the normal three-frame fade.
                            case 2:
                                g.setClip(this.laneX - 1 + i * 30, this.laneY - 1, 31, 30);
                                g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                break;
                        }
                    }

                    // note types: 41..49 lane 0, 81..89 lane 1, 21..29 lane 2, 61..69 lane 3; the first value of each
                    // range is a single note, higher values are hold notes with a tail
                    for (i = 0; i < this.noteType.length; i++) {
                        // Lane 0 block. The four lane blocks below run the same logic and differ
                        // only in type range, cell x, label images and keyHit codes, so a rule
                        // change must be made in all four.
                        if (this.noteType[i] > 40 && this.noteType[i] < 50) {
                            if (this.noteType[i] == 41) {
                                // Perfect singles (-1) are skipped entirely; judged singles (1)
                                // keep drawing until they leave the screen but skip the tests
                                // below.
                                if (this.noteState[i] >= 0) {
                                    // Draw only while the head's screen y lies within half a
                                    // screen above or below the game area; on a 320 px screen that
                                    // is between -160 and 480. The pass and key tests below run
                                    // whether or not the note is drawn.
                                    if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                        // Clip to lane 0's 28x28 cell so only its head shows from
                                        // the markerImage strip, then restore the full clip before
                                        // the labels.
                                        g.setClip(this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                        g.drawImage(this.markerImage, this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // On lane 0 singles the labels stack as comboLevel climbs:
                                        // level 1 draws label 8, level 2 adds label 4, level 3
                                        // adds label 0, and level 0 draws none.
                                        switch (this.comboLevel) {
                                            case 1:
                                                g.drawImage(this.markerLabels[8], this.laneX + 1 + 19, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.markerLabels[8], this.laneX + 1 + 19, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[4], this.laneX + 1 + 12, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.markerLabels[8], this.laneX + 1 + 19, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[4], this.laneX + 1 + 12, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[0], this.laneX + 1 + 3, this.noteY[i] + 4 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                        }
                                    }
                                    // A waiting single note runs the pass test first and the key
                                    // test second, so a note already failed this frame is no
                                    // longer state 0 and is not judged by a press in the same
                                    // frame.
                                    if (this.noteState[i] == 0) {
                                        // The distance is receptor centre minus head centre,
                                        // positive once the head has risen above the receptor.
                                        // With laneY 55 and both images 28 px tall the receptor
                                        // centre is 69; a head drawn at y 50 has centre 64,
                                        // distance 5, while a head whose top reached 40 gives 15,
                                        // more than 14, and fails.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            // A note that scrolled past unpressed counts as fail,
                                            // adds to missTotal (five points of bar energy),
                                            // breaks the streak and shows text 7; state 1 keeps it
                                            // on screen but ends its tests.
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        // Press code 4 comes from LEFT in keyPressed. It is not
                                        // cleared after a single-note judgment, so while the key
                                        // stays down each frame re-runs this test, and the next
                                        // lane 0 note is judged as soon as it comes within 14 px.
                                        if (this.keyHit[0] == 4) {
                                            // Bands by absolute pixel distance between centres: 0
                                            // to 5 perfect, 6 to 7 great, 8 to 9 good, 10 to 11
                                            // ok, 12 to 13 bad, exactly 14 miss. Only perfect
                                            // hides the note (state -1) and flashes the receptor;
                                            // the others leave it drawn in state 1.
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                // bestStreak grows on the fifth perfect in a row and
                                                // on each one after it.
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 13) {
                                                // Bad changes neither energy nor streak; it only
                                                // counts and shows text 5.
                                                this.badCount++;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                // A distance of exactly 14 is a miss: energy drops
                                                // by one, the streak resets and text 6 shows.
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Lane 0 hold notes follow the noteState machine; -1 has no case,
                                // so a finished hold draws nothing and is never tested again.
                                switch (this.noteState[i]) {
                                    case 0:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            // The tail clip starts 15 px below the head's top. Its
                                            // height and the image's upward shift both use
                                            // noteTail's height minus the tail length from the
                                            // note type.
                                            g.setClip(this.laneX + 1, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 28, this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 1, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerImage, this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            // Hold heads in lane 0 show one label per comboLevel
                                            // instead of the growing stack lane 0 singles show.
                                            switch (this.comboLevel) {
                                                case 1:
                                                    g.drawImage(this.markerLabels[8], this.laneX + 1 + 19, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 2:
                                                    g.drawImage(this.markerLabels[4], this.laneX + 1 + 12, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 3:
                                                    g.drawImage(this.markerLabels[0], this.laneX + 1 + 3, this.noteY[i] + 4 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                            }
                                        }
                                        // The key test runs before the pass test here. Head bands
                                        // use the same centre distance as singles but differ above
                                        // 7: 0 to 5 perfect, 6 to 7 great, 8 to 9 ok, 10 to 11
                                        // bad, 12 to 14 miss. Every hit except miss sets state 1
                                        // and laneHit 2, so the hold begins.
                                        if (this.keyHit[0] == 4) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.laneHit[0] = 2;
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.laneHit[0] = 2;
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.laneHit[0] = 2;
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.laneHit[0] = 2;
                                                this.badCount++;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                // A miss on the head ends the hold at once: state 2
                                                // draws it as passed, and no release is judged.
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                                this.noteState[i] = 2;
                                            }
                                        }
                                        // A head that passes more than 14 px above the receptor
                                        // centre without a press fails like a single note, but
                                        // moves to state 2 so it keeps drawing as a passed hold.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 2;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    // While held, the tail is drawn with noteTailHit clipped to
                                    // start 15 px below the receptor top, so the part above the
                                    // receptor is hidden, and lane 0's press cell is kept lit.
                                    case 1:
                                        g.setClip(this.laneX + 1, this.laneY + 15, 28, this.screenHeight - (this.laneY + 15));
                                        g.drawImage(this.noteTailHit, this.laneX + 1 + 1, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3)), 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        g.setClip(this.laneX - 1, this.laneY - 1, 31, 30);
                                        g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // Release code 14 comes from keyReleased. The tail end
                                        // (head top + 15 + tail length) is compared with the
                                        // receptor bottom, laneY + arrow height. For type 46, tail
                                        // 56, the end is head top + 71; with laneY 55 and a 28 px
                                        // arrow the bottom is 83, so releasing when the head top
                                        // is at 12 gives distance 0, a perfect.
                                        if (this.keyHit[0] == 14) {
                                            // Release bands use the singles' scale: 0 to 5
                                            // perfect, 6 to 7 great, 8 to 9 good, 10 to 11 ok, 12
                                            // to 13 bad, 14 miss, each ending the hold with state
                                            // -1 and a receptor flash; only perfect extends the
                                            // streak.
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 13) {
                                                this.badCount++;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3))) > 14) {
                                                // Releasing more than 14 px from the tail end is a
                                                // fail with state 3, which keeps the note drawn as
                                                // passed; no missTotal penalty applies on this path.
                                                this.failCount++;
                                                this.streak = 0;
                                                this.laneHit[0] = 1;
                                                this.laneHitTimer[0] = 0;
                                                this.laneResult[2] = Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3)));
                                                this.noteState[i] = 3;
                                                this.effectTimer = 0;
                                                this.effectType = 7;
                                            }
                                            // Clearing the code means this release is used once;
                                            // the next hold in lane 0 needs a fresh press.
                                            this.keyHit[0] = 0;
                                        } else if (this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 40 + 1) << 3)) > 0) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.laneHit[0] = 1;
                                            this.laneHitTimer[0] = 0;
                                            this.noteState[i] = -1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    // Holds whose head was missed or that were released far off
                                    // keep drawing with markerHitImage until they leave the
                                    // visibility band; nothing changes their state again.
                                    case 2:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 1 - 114 + 113, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 1 - 114, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                    case 3:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 1 - 114 + 113, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 1 - 114, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 40 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 1, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                }
                            }
                        }
                        // Lane 1 block: types 81 to 89, head cell clipped at laneX + 30 from a
                        // strip drawn at laneX + 2, press code 8 from DOWN and release code 18,
                        // with the same judging rules as lane 0.
                        if (this.noteType[i] > 80 && this.noteType[i] < 90) {
                            if (this.noteType[i] == 81) {
                                if (this.noteState[i] >= 0) {
                                    if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                        g.setClip(this.laneX + 2 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                        g.drawImage(this.markerImage, this.laneX + 2, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // On lane 1 singles the labels stack: level 1 draws label
                                        // 9, level 2 adds label 5, level 3 adds label 1 further
                                        // left at laneX + 34.
                                        switch (this.comboLevel) {
                                            case 1:
                                                g.drawImage(this.markerLabels[9], this.laneX + 2 + 40, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.markerLabels[9], this.laneX + 2 + 40, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[5], this.laneX + 2 + 40, this.noteY[i] + 10 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.markerLabels[9], this.laneX + 2 + 40, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[5], this.laneX + 2 + 40, this.noteY[i] + 10 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[1], this.laneX + 2 + 32, this.noteY[i] + 11 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                        }
                                    }
                                    if (this.noteState[i] == 0) {
                                        // Same pass test as lane 0: more than 14 px above the
                                        // receptor centre without a press is a fail that costs
                                        // missTotal and keeps the note drawn as state 1.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        if (this.keyHit[1] == 8) {
                                            // Lane 1 singles use the same bands as lane 0; a
                                            // perfect hides the note and flashes cell 1 of the
                                            // receptor row.
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 13) {
                                                this.badCount++;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Lane 1 hold notes; the tail length uses base 80, so type 86
                                // gives (86 - 80 + 1) << 3 = 56 px.
                                switch (this.noteState[i]) {
                                    case 0:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            // Lane 1 tail and head are clipped to the 28 px cell
                                            // at laneX + 30, using the same clip-height rule as
                                            // lane 0.
                                            g.setClip(this.laneX + 2 + 28, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 28, this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 2, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 2 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerImage, this.laneX + 2, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            // Lane 1 hold heads show one label per comboLevel: 9,
                                            // 5 or 1.
                                            switch (this.comboLevel) {
                                                case 1:
                                                    g.drawImage(this.markerLabels[9], this.laneX + 2 + 40, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 2:
                                                    g.drawImage(this.markerLabels[5], this.laneX + 2 + 40, this.noteY[i] + 10 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 3:
                                                    g.drawImage(this.markerLabels[1], this.laneX + 2 + 32, this.noteY[i] + 11 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                            }
                                        }
                                        // Head bands match lane 0's hold head: 0 to 5 perfect, 6
                                        // to 7 great, 8 to 9 ok, 10 to 11 bad, 12 to 14 miss, the
                                        // last moving the note to state 2.
                                        if (this.keyHit[1] == 8) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.laneHit[1] = 2;
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.laneHit[1] = 2;
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.laneHit[1] = 2;
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.laneHit[1] = 2;
                                                this.badCount++;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                                this.noteState[i] = 2;
                                            }
                                        }
                                        // Unpressed head more than 14 px past the receptor centre:
                                        // fail with missTotal, and state 2 keeps it drawn as
                                        // passed.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 2;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    case 1:
                                        // While held, lane 1's tail is clipped to its cell from
                                        // laneY + 15 down, and the press cell at laneX + 29 stays
                                        // lit.
                                        g.setClip(this.laneX + 2 + 28, this.laneY + 15, 28, this.screenHeight - (this.laneY + 15));
                                        g.drawImage(this.noteTailHit, this.laneX + 2, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3)), 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        g.setClip(this.laneX - 1 + 30, this.laneY - 1, 31, 30);
                                        g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // Release code 18 from keyReleased on DOWN; the tail end
                                        // is tested against the receptor bottom with the same
                                        // bands as lane 0.
                                        if (this.keyHit[1] == 18) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 13) {
                                                this.badCount++;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3))) > 14) {
                                                this.failCount++;
                                                this.streak = 0;
                                                this.laneHit[1] = 1;
                                                this.laneHitTimer[1] = 0;
                                                this.laneResult[2] = Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3)));
                                                this.noteState[i] = 3;
                                                this.effectTimer = 0;
                                                this.effectType = 7;
                                            }
                                            // Clearing the code makes this release count only
                                            // once.
                                            this.keyHit[1] = 0;
                                        } else if (this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 80 + 1) << 3)) > 0) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.laneHit[1] = 1;
                                            this.laneHitTimer[1] = 0;
                                            this.noteState[i] = -1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    // Passed lane 1 holds draw with markerHitImage in lane 1's
                                    // cell until they scroll out of the visibility band.
                                    case 2:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 2 - 114 + 113 + 29, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 2 - 114, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 2 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 2, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                    case 3:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 2 - 114 + 113 + 29, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 2 - 114, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 80 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 2 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 2, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                }
                            }
                        }
                        // Lane 2 block: types 21 to 29, head cell clipped at laneX + 59 from a
                        // strip drawn at laneX + 3, press code 2 from UP and release code 12.
                        if (this.noteType[i] > 20 && this.noteType[i] < 30) {
                            if (this.noteType[i] == 21) {
                                if (this.noteState[i] >= 0) {
                                    if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                        g.setClip(this.laneX + 3 + 56, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                        g.drawImage(this.markerImage, this.laneX + 3, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // Lane 2 singles show one label per comboLevel (9, 6 or 2)
                                        // rather than a stack, unlike lanes 0 and 3.
                                        switch (this.comboLevel) {
                                            case 1:
                                                g.drawImage(this.markerLabels[9], this.laneX + 3 + 68, this.noteY[i] + 19 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.markerLabels[6], this.laneX + 3 + 68, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.markerLabels[2], this.laneX + 3 + 60, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                        }
                                    }
                                    if (this.noteState[i] == 0) {
                                        // Same pass test as the other lanes: fail, missTotal
                                        // penalty and state 1 once the head is more than 14 px
                                        // past the receptor centre.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        // Press code 2 stays in keyHit[2] until UP is released, so
                                        // this test repeats on every frame the key is down.
                                        if (this.keyHit[2] == 2) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 13) {
                                                this.badCount++;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Lane 2 hold notes; the tail length uses base 20, so type 26
                                // gives 56 px and type 29 gives 80 px.
                                switch (this.noteState[i]) {
                                    case 0:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            // Tail and head are clipped to the 28 px cell at laneX
                                            // + 59, with the tail clip starting 15 px below the
                                            // head's top.
                                            g.setClip(this.laneX + 3 + 56, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 28, this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 3, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 3 + 56, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerImage, this.laneX + 3, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            switch (this.comboLevel) {
                                                case 1:
                                                    g.drawImage(this.markerLabels[9], this.laneX + 3 + 68, this.noteY[i] + 19 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 2:
                                                    g.drawImage(this.markerLabels[6], this.laneX + 3 + 68, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 3:
                                                    g.drawImage(this.markerLabels[2], this.laneX + 3 + 60, this.noteY[i] + 3 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                            }
                                        }
                                        // Head bands match the other lanes' hold heads; every hit
                                        // except miss lights lane 2 steadily through laneHit[2] =
                                        // 2.
                                        if (this.keyHit[2] == 2) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.laneHit[2] = 2;
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.laneHit[2] = 2;
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.laneHit[2] = 2;
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.laneHit[2] = 2;
                                                this.badCount++;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                                this.noteState[i] = 2;
                                            }
                                        }
                                        // Unpressed head more than 14 px past the receptor centre:
                                        // fail with missTotal, state 2.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 2;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    case 1:
                                        // While held, the tail is clipped to lane 2's cell from
                                        // laneY + 15 down and the press cell at laneX + 59 stays
                                        // lit.
                                        g.setClip(this.laneX + 3 + 57, this.laneY + 15, 28, this.screenHeight - (this.laneY + 15));
                                        g.drawImage(this.noteTailHit, this.laneX + 3 + 1, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3)), 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        g.setClip(this.laneX - 1 + 60, this.laneY - 1, 31, 30);
                                        g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // Release code 12 from keyReleased on UP; the judging of
                                        // the tail end matches lanes 0 and 1.
                                        if (this.keyHit[2] == 12) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 13) {
                                                this.badCount++;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3))) > 14) {
                                                this.failCount++;
                                                this.streak = 0;
                                                this.laneHit[2] = 1;
                                                this.laneHitTimer[2] = 0;
                                                this.laneResult[2] = Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3)));
                                                this.noteState[i] = 3;
                                                this.effectTimer = 0;
                                                this.effectType = 7;
                                            }
                                            // Clearing the code makes this release count only
                                            // once.
                                            this.keyHit[2] = 0;
                                        } else if (this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 20 + 1) << 3)) > 0) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.laneHit[2] = 1;
                                            this.laneHitTimer[2] = 0;
                                            this.noteState[i] = -1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    // Passed lane 2 holds draw their tail with noteTailHit and
                                    // their head with markerHitImage until they scroll out.
                                    case 2:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 3 - 57 + 115, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3));
                                            g.drawImage(this.noteTailHit, this.laneX + 3 - 57, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 3 + 56, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 3, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                    case 3:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 3 - 57 + 115, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3));
                                            g.drawImage(this.noteTailHit, this.laneX + 3 - 57, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 20 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 3 + 56, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 3, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                }
                            }
                        }
                        // Lane 3 block: types 61 to 69, head cell clipped at laneX + 89 from a
                        // strip drawn at laneX + 5, press code 6 from RIGHT and release code 16.
                        if (this.noteType[i] > 60 && this.noteType[i] < 70) {
                            if (this.noteType[i] == 61) {
                                if (this.noteState[i] >= 0) {
                                    if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                        g.setClip(this.laneX + 5 + 84, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                        g.drawImage(this.markerImage, this.laneX + 5, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // On lane 3 singles the labels stack: level 1 draws label
                                        // 8, level 2 adds label 7, level 3 adds label 3.
                                        switch (this.comboLevel) {
                                            case 1:
                                                g.drawImage(this.markerLabels[8], this.laneX + 5 + 88, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 2:
                                                g.drawImage(this.markerLabels[8], this.laneX + 5 + 88, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[7], this.laneX + 5 + 95, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                            case 3:
                                                g.drawImage(this.markerLabels[8], this.laneX + 5 + 88, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[7], this.laneX + 5 + 95, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                g.drawImage(this.markerLabels[3], this.laneX + 5 + 96, this.noteY[i] + 4 - this.scrollOffset + this.screenHeight, 20);
                                                break;
                                        }
                                    }
                                    if (this.noteState[i] == 0) {
                                        // Same pass test as the other lanes: fail, missTotal
                                        // penalty and state 1 once the head is more than 14 px
                                        // past the receptor centre.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        // Press code 6 stays in keyHit[3] until RIGHT is released;
                                        // the bands match lane 0's singles.
                                        if (this.keyHit[3] == 6) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 13) {
                                                this.badCount++;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.noteState[i] = 1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Lane 3 hold notes; the tail length uses base 60, so type 61
                                // would be a single and 62 gives 16 px.
                                switch (this.noteState[i]) {
                                    case 0:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            // Tail and head are clipped to the 28 px cell at laneX
                                            // + 89, with the tail clip starting 15 px below the
                                            // head's top.
                                            g.setClip(this.laneX + 5 + 84, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 28, this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3));
                                            g.drawImage(this.noteTail, this.laneX + 5, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 5 + 84, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerImage, this.laneX + 5, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            switch (this.comboLevel) {
                                                case 1:
                                                    g.drawImage(this.markerLabels[8], this.laneX + 5 + 88, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 2:
                                                    g.drawImage(this.markerLabels[7], this.laneX + 5 + 95, this.noteY[i] + 12 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                                case 3:
                                                    g.drawImage(this.markerLabels[3], this.laneX + 5 + 96, this.noteY[i] + 4 - this.scrollOffset + this.screenHeight, 20);
                                                    break;
                                            }
                                        }
                                        // Head bands match the other lanes' hold heads; every hit
                                        // except miss lights lane 3 steadily.
                                        if (this.keyHit[3] == 6) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 5) {
                                                this.laneHit[3] = 2;
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 7) {
                                                this.laneHit[3] = 2;
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 9) {
                                                this.laneHit[3] = 2;
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 11) {
                                                this.laneHit[3] = 2;
                                                this.badCount++;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                                this.noteState[i] = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2)) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                                this.noteState[i] = 2;
                                            }
                                        }
                                        // Unpressed head more than 14 px past the receptor centre:
                                        // fail with missTotal, state 2.
                                        if (this.laneY + this.arrowImages[0].getHeight() / 2 - (this.noteY[i] - this.scrollOffset + this.screenHeight + this.markerImage.getHeight() / 2) > 14) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.noteState[i] = 2;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    case 1:
                                        // While held, the tail is clipped to lane 3's cell from
                                        // laneY + 15 down and the press cell at laneX + 89 stays
                                        // lit.
                                        g.setClip(this.laneX + 5 + 85, this.laneY + 15, 28, this.screenHeight - (this.laneY + 15));
                                        g.drawImage(this.noteTailHit, this.laneX + 5 + 1, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3)), 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        g.setClip(this.laneX - 1 + 90, this.laneY - 1, 31, 70);
                                        g.drawImage(this.pressImage2, this.laneX - 1, this.laneY - 1, 20);
                                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        // Release code 16 from keyReleased on RIGHT; the judging
                                        // of the tail end matches the other lanes.
                                        if (this.keyHit[3] == 16) {
                                            if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 0 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 5) {
                                                this.streak++;
                                                if (this.streak >= 5) {
                                                    this.bestStreak++;
                                                }
                                                this.perfectCount++;
                                                this.energy += 3;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 1;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 6 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 7) {
                                                this.greatCount++;
                                                this.energy += 2;
                                                this.streak = 0;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 2;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 8 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 9) {
                                                this.goodCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 3;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 10 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 11) {
                                                this.okCount++;
                                                this.energy++;
                                                this.streak = 0;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 4;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 12 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 13) {
                                                this.badCount++;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 5;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) >= 14 && Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) <= 14) {
                                                this.missCount++;
                                                this.energy--;
                                                this.streak = 0;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.noteState[i] = -1;
                                                this.effectTimer = 0;
                                                this.effectType = 6;
                                            } else if (Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3))) > 14) {
                                                this.failCount++;
                                                this.streak = 0;
                                                this.laneHit[3] = 1;
                                                this.laneHitTimer[3] = 0;
                                                this.laneResult[2] = Math.abs(this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3)));
                                                this.noteState[i] = 3;
                                                this.effectTimer = 0;
                                                this.effectType = 7;
                                            }
                                            // Clearing the code makes this release count only
                                            // once.
                                            this.keyHit[3] = 0;
                                        } else if (this.laneY + this.arrowImages[0].getHeight() - (this.noteY[i] + 15 - this.scrollOffset + this.screenHeight + ((this.noteType[i] - 60 + 1) << 3)) > 0) {
                                            this.failCount++;
                                            this.streak = 0;
                                            this.laneHit[3] = 1;
                                            this.laneHitTimer[3] = 0;
                                            this.noteState[i] = -1;
                                            this.effectTimer = 0;
                                            this.missTotal++;
                                            this.effectType = 7;
                                        }
                                        break;
                                    // Passed lane 3 holds draw with noteTailHit and markerHitImage
                                    // until they scroll out.
                                    case 2:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 5 - 56 + 115 + 28, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3));
                                            g.drawImage(this.noteTailHit, this.laneX + 5 - 56, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 5 + 56 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 5, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                    case 3:
                                        if (this.noteY[i] - this.scrollOffset + this.screenHeight > -this.screenHeight / 2 && this.noteY[i] - this.scrollOffset + this.screenHeight < this.screenHeight + this.screenHeight / 2) {
                                            g.setClip(this.laneX + 5 - 56 + 115 + 28, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight, 27, this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3));
                                            g.drawImage(this.noteTailHit, this.laneX + 5 - 56, this.noteY[i] + 15 - this.scrollOffset + this.screenHeight - (this.noteTail.getHeight() - ((this.noteType[i] - 60 + 1) << 3)), 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                            g.setClip(this.laneX + 5 + 56 + 28, this.noteY[i] - this.scrollOffset + this.screenHeight, 28, 28);
                                            g.drawImage(this.markerHitImage, this.laneX + 5, this.noteY[i] - this.scrollOffset + this.screenHeight, 20);
                                            g.setClip(0, 0, this.screenWidth, this.screenHeight);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // Soft key bar: a black 20 px strip along the bottom of the game area with
                    // Menu on the left and Pause on the right. It is drawn after the notes, so
                    // notes pass under it.
                    g.setColor(0, 0, 0);
                    g.fillRect(0, this.screenHeight - 20, this.screenWidth, 20);
                    this.midlet.fontHighlight.draw(g, "Pause", this.screenWidth - 45, this.screenHeight - 20, 20);
                    this.midlet.fontHighlight.draw(g, "Menu", 10, this.screenHeight - 20, 20);
                    switch (this.phase) {
                        case 0:
                            // Anchor 3 centres the overlay on the game area.
                            g.drawImage(this.readyImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                            // Each branch ends with its own break, so ready and go never fall
                            // through into scrolling on the same paint.
                            if (this.phaseTimer < 20) {
                                this.phaseTimer++;
                                break;
                            } else {
                                this.phaseTimer = 0;
                                this.phase = 1;
                                break;
                            }
                        case 1:
                            g.drawImage(this.goImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                            if (this.phaseTimer < 20) {
                                this.phaseTimer++;
                                break;
                            } else {
                                this.phaseTimer = 0;
                                this.phase = 2;
                                break;
                            }
                        // Only this phase advances frameCounter, which is why every modulo timer
                        // freezes during ready, go and the end screens.
                        case 2:
                            if (this.frameCounter < 10000) {
                                this.frameCounter++;
                            } else {
                                this.frameCounter = 1;
                            }
                            if (this.frameCounter % 6 == 0) {
                                if (this.mouthOpen == 0) {
                                    this.mouthOpen = 1;
                                } else {
                                    this.mouthOpen = 0;
                                }
                            }
                            if (this.frameCounter % 3 == 0) {
                                if (this.comboLevel < 3) {
                                    this.comboLevel++;
                                } else {
                                    this.comboLevel = 0;
                                }
                            }
                            // Until scrollLimit, both dance frames advance every second frame,
                            // wrapping from 43 to 0, and the chart scrolls by scrollStep. After
                            // that the dancers reset to frame 0 and phase 3 begins; with
                            // scrollStep 3 that happens after 850 playing frames.
                            if (this.scrollOffset < this.scrollLimit) {
                                if (this.frameCounter % 2 == 0) {
                                    if (this.leftFrame < 43) {
                                        this.leftFrame++;
                                    } else {
                                        this.leftFrame = 0;
                                    }
                                    if (this.rightFrame < 43) {
                                        this.rightFrame++;
                                    } else {
                                        this.rightFrame = 0;
                                    }
                                }
                                this.scrollOffset += this.scrollStep;
                                break;
                            } else {
                                this.leftFrame = 0;
                                this.rightFrame = 0;
                                this.phase = 3;
                                break;
                            }
                        // Song end stops the sound only when midlet.mode is 0. Stages below 4 show
                        // the level-up image and later ones the game-over image, both waiting for
                        // FIRE, which adds points to totalScore and moves to state 21.
                        case 3:
                            if (this.midlet.mode == 0) {
                                try {
                                    this.midlet.sfxPlayer.stop();
                                } catch (Exception ex) {
                                }
                            }
                            if (this.stage < 4) {
                                g.drawImage(this.levelUpImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.midlet.fontHighlight.draw(g, "Press OK", this.screenWidth / 2, this.screenHeight - 20, 17);
                                break;
                            } else {
                                g.drawImage(this.gameOverImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                                this.midlet.fontHighlight.draw(g, "Press OK", this.screenWidth / 2, this.screenHeight - 20, 17);
                                break;
                            }
                        // Energy-out end. FIRE adds points to totalScore and moves to state 22,
                        // which leads to the results table and then straight to the final summary.
                        case 4:
                            g.drawImage(this.gameOverImage, this.screenWidth / 2, this.screenHeight / 2, 3);
                            this.midlet.fontHighlight.draw(g, "Press OK", this.screenWidth / 2, this.screenHeight - 20, 17);
                            break;
                    }
                    // With bestStreak 3, 10 perfects, 2 greats, 1 good and 2 fails: 900 + 1000 +
                    // 160 + 50 - 200 = 1910. Bad adds nothing; a result below zero is clamped so
                    // the digit drawers never see a negative value.
                    this.points = (((300 * this.bestStreak + 100 * this.perfectCount) + 80 * this.greatCount) + 50 * this.goodCount) + 30 * this.okCount - 50 * this.missCount - 100 * this.failCount;
                    if (this.points < 0) {
                        this.points = 0;
                    }
                    this.drawScore(g);
                    // Bar frame centred along the top edge; the fill is clipped to a width
                    // proportional to energy after the 5-per-missTotal penalty.
                    g.drawImage(this.barFrame, this.screenWidth / 2 - this.barWidth / 2, 0, 20);
                    // an empty energy bar ends the song
                    if (this.barWidth * (this.energy - 5 * this.missTotal) / 100 > 0) {
                        // The fill is capped at barWidth once energy - 5 * missTotal reaches 100.
                        // At the start, energy 50 and no pass-bys give 160 * 50 / 100 = 80 px,
                        // half the bar.
                        if (this.barWidth * (this.energy - 5 * this.missTotal) / 100 >= this.barWidth) {
                            g.setClip(this.screenWidth / 2 - this.barWidth / 2 + 7, 13 * this.screenHeight / 320 - 2, this.barWidth, 16);
                        } else {
                            g.setClip(this.screenWidth / 2 - this.barWidth / 2 + 7, 13 * this.screenHeight / 320 - 2, this.barWidth * (this.energy - 5 * this.missTotal) / 100, 16);
                        }
                    } else {
                        // At zero or below the clip is empty and phase 4 is set, so from the next
                        // paint scrolling stops and the game-over overlay waits for FIRE.
                        g.setClip(this.screenWidth / 2 - this.barWidth / 2 + 7, 13 * this.screenHeight / 320 - 2, 0, 16);
                        this.phase = 4;
                    }
                    // The fill starts 7 px right of the frame's left edge at y = 13 * screenHeight
                    // / 320 - 2, which is 11 on a 320 px screen; the clip set above decides how
                    // much of it shows.
                    g.drawImage(this.barFill, this.screenWidth / 2 - this.barWidth / 2 + 7, 13 * this.screenHeight / 320 - 2, 20);
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    break;
                // Results table: score card at the top, then seven white rows, each 30/320 of the
                // height, starting at 50/320 and stepping by 31/320. Every row after the first
                // gets a black top divider, and each has a 2 px centre line. On a 320 px screen
                // rows begin at 50, 81, 112 and so on.
                case 1:
                case 2:
                    g.setColor(0x305277);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(this.scoreCardImage, this.screenWidth / 2, 20, 17);
                    for (i = 0; i < 7; i++) {
                        g.setColor(0xFFFFFF);
                        g.fillRect(0, 50 * this.screenHeight / 320 + i * 31 * this.screenHeight / 320, this.screenWidth, 30 * this.screenHeight / 320);
                        if (i > 0) {
                            g.setColor(0, 0, 0);
                            g.fillRect(0, 50 * this.screenHeight / 320 + i * 31 * this.screenHeight / 320, this.screenWidth, 1);
                        }
                        g.setColor(0, 0, 0);
                        g.fillRect(this.screenWidth / 2, 50 * this.screenHeight / 320 + i * 31 * this.screenHeight / 320, 2, 30 * this.screenHeight / 320);
                    }
                    // Labels sit 8 px below their row tops on a 320 px screen, at x 35 on a 240 px
                    // screen, in the same order as the counters drawn after them.
                    this.midlet.fontNormal.draw(g, "Winner:", 35 * this.screenWidth / 240, 58 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Rocking:", 35 * this.screenWidth / 240, 89 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Awesome:", 35 * this.screenWidth / 240, 120 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Hot:", 35 * this.screenWidth / 240, 151 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Smokin:", 35 * this.screenWidth / 240, 182 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Cool:", 35 * this.screenWidth / 240, 213 * this.screenHeight / 320, 20);
                    this.midlet.fontNormal.draw(g, "Lame:", 35 * this.screenWidth / 240, 244 * this.screenHeight / 320, 20);
                    // Counts are centred (anchor 17 is HCENTER|TOP) at 90 * W / 240 + 10 + (W -
                    // 137) / 2, which is 151 on a 240 px screen.
                    this.midlet.fontNormal.draw(g, this.perfectCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 58 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.greatCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 89 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.goodCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 120 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.okCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 151 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.badCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 182 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.missCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 213 * this.screenHeight / 320, 17);
                    this.midlet.fontNormal.draw(g, this.failCount + "", (90 * this.screenWidth / 240 + 10) + (this.screenWidth - 137) / 2, 244 * this.screenHeight / 320, 17);
                    this.midlet.fontHighlight.draw(g, "Press OK", this.screenWidth / 2, this.screenHeight - 20, 17);
                    break;
                // Summary between stages: score card at the top, two red bands holding
                // cardBackground and titleImage, and the bonus and total numbers from drawBonus
                // and drawTotal. FIRE then starts the next stage.
                case 11:
                    g.setColor(1, 0, 251);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(this.scoreCardImage, this.screenWidth / 2, 20 * this.screenHeight / 320, 17);
                    g.setColor(254, 0, 0);
                    g.fillRect(0, 80 * this.screenHeight / 320, this.screenWidth, 30 * this.screenHeight / 320);
                    g.drawImage(this.cardBackground, this.screenWidth / 2, 85 * this.screenHeight / 320, 17);
                    g.fillRect(0, 180 * this.screenHeight / 320, this.screenWidth, 30 * this.screenHeight / 320);
                    g.drawImage(this.titleImage, this.screenWidth / 2, 185 * this.screenHeight / 320, 17);
                    this.drawBonus(g);
                    this.drawTotal(g);
                    this.midlet.fontHighlight.draw(g, "Press 5/joystick", this.screenWidth / 2, this.screenHeight - 25, 17);
                    break;
                // Final summary, shown after the last stage or after energy-out: the same layout,
                // but the soft keys offer Submit through the star branch (shows midlet.scoreForm)
                // and Menu through the pound branch (state 14).
                case 12:
                    g.setColor(1, 0, 251);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    g.drawImage(this.scoreCardImage, this.screenWidth / 2, 20 * this.screenHeight / 320, 17);
                    g.setColor(254, 0, 0);
                    g.fillRect(0, 80 * this.screenHeight / 320, this.screenWidth, 30 * this.screenHeight / 320);
                    g.drawImage(this.cardBackground, this.screenWidth / 2, 85 * this.screenHeight / 320, 17);
                    g.fillRect(0, 180 * this.screenHeight / 320, this.screenWidth, 30 * this.screenHeight / 320);
                    g.drawImage(this.titleImage, this.screenWidth / 2, 185 * this.screenHeight / 320, 17);
                    this.drawBonus(g);
                    this.drawTotal(g);
                    this.midlet.fontHighlight.draw(g, "Submit(*)", 10, this.screenHeight - 5, 36);
                    this.midlet.fontHighlight.draw(g, "Menu(#)", this.screenWidth - 10, this.screenHeight - 5, 40);
                    break;
                // Leaves the game: a black fill, HouseFull2.state set to 16, and menuScreen made
                // current.
                case 14:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 250, 320);
                    HouseFull2.state = 16;
                    this.midlet.display.setCurrent(this.midlet.menuScreen);
                    break;
                // Same setup steps as state -20: sound, dancer choice, image reload, resetGame and
                // play.
                case 20:
                    if (this.midlet.menuScreen.menuItems[2] == "Sound On") {
                        try {
                            this.midlet.sfxPlayer.start();
                        } catch (MediaException ex) {
                            ex.printStackTrace();
                        }
                    }
                    this.rightCharacter = -1;
                    this.leftCharacter = -1;
                    for (i = 0; i < 8; i++) {
                        if (this.midlet.menuScreen.toggles[i] == 1 && this.leftCharacter != -1) {
                            this.rightCharacter = i;
                        }
                        if (this.midlet.menuScreen.toggles[i] == 1 && this.leftCharacter == -1) {
                            this.leftCharacter = i;
                        }
                    }
                    this.releaseImages();
                    this.loadImages();
                    this.resetGame();
                    this.state = 0;
                    break;
                // Swap the play images for the score card set and the /b0 to /b9 digits, then
                // subtract 20: 21 goes to results state 1 and 22 to 2. A load failure is printed
                // and the state still changes, so the next screen may draw with missing images.
                case 21:
                case 22:
                    this.releaseImages();
                    try {
                        this.scoreCardImage = Image.createImage("/imgscorecard.png");
                        this.cardBackground = Image.createImage("/imgcb.png");
                        this.titleImage = Image.createImage("/imgts.png");
                        this.digitImages = new Image[10];
                        for (i = 0; i < this.digitImages.length; i++) {
                            this.digitImages[i] = Image.createImage("/b" + i + ".png");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    this.state -= 20;
                    break;
            }
        } else {
            // Paused path: the sound stops when midlet.mode is 0, and only the overlay is drawn;
            // the game itself is not redrawn.
            if (this.midlet.mode == 0) {
                try {
                    this.midlet.sfxPlayer.stop();
                } catch (Exception ex) {
                }
            }
            // Black 30 px band across the middle with PAUSED, and a black soft key bar with
            // Continue toward the right.
            g.setColor(0, 0, 0);
            g.fillRect(0, this.screenHeight / 2 - 15, this.screenWidth, 30);
            this.midlet.fontHighlight.draw(g, "PAUSED", this.screenWidth / 2, (this.screenHeight / 2 - 15) + 8 - 2, 17);
            g.fillRect(0, this.screenHeight - 20, this.screenWidth, 20);
            this.midlet.fontHighlight.draw(g, "Continue", this.screenWidth - 80, this.screenHeight - 20, 20);
        }
        // on-screen keypad below the game area
        g.setClip(0, this.screenHeight, this.screenWidth, 300);
        // Each keypad key draws its pressed image only while menuScreen.keyHeld is set and it is
        // activeKey; every other key draws its idle image at keyX and keyY.
        for (int i = 0; i < this.midlet.menuScreen.keyImagesPressed.length; i++) {
            if (this.midlet.menuScreen.keyHeld && this.midlet.menuScreen.activeKey == i) {
                g.drawImage(this.midlet.menuScreen.keyImagesPressed[i], this.midlet.menuScreen.keyX[i], this.midlet.menuScreen.keyY[i], 20);
            } else {
                g.drawImage(this.midlet.menuScreen.keyImagesIdle[i], this.midlet.menuScreen.keyX[i], this.midlet.menuScreen.keyY[i], 20);
            }
        }
    }

    /**
     * Maps game actions to lane press codes and FIRE to screen changes. Lane codes are stored only
     * in state 0, phase 2 and unpaused, and paint judges with them on the next frame. While
     * paused, every action key breaks out and does nothing; keys with no matching action go to the
     * raw key code switch, which can still toggle pause.
     */
    public final void keyPressed(int keyCode) {
        switch (this.getGameAction(keyCode)) {
            // UP and 2 store lane 2's code, LEFT and 4 lane 0's, RIGHT and 6 lane 3's, DOWN and 8
            // lane 1's.
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[2] = 2;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[0] = 4;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[3] = 6;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[1] = 8;
                            }
                            break;
                    }
                    return;
                }
                break;
            // FIRE moves between screens: from song end it banks points into totalScore and goes
            // to 21, or to 22 after energy-out; on the results table it goes to 11 while stage is
            // below 4, otherwise 12; on 11 it starts the next stage, or goes to 14 when no stage
            // is left.
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            switch (this.phase) {
                                case 3:
                                    // points was recomputed on the last play frame, so it holds
                                    // everything judged up to this press.
                                    this.totalScore += this.points;
                                    this.state = 21;
                                    return;
                                case 4:
                                    this.totalScore += this.points;
                                    this.state = 22;
                                    break;
                            }
                            return;
                        case 1:
                            // From results state 1, adding 10 reaches summary 11 and adding 11
                            // reaches final summary 12; from state 2 adding 10 always reaches 12.
                            if (this.stage < 4) {
                                this.state += 10;
                                return;
                            }
                            this.state += 11;
                            return;
                        case 2:
                            this.state += 10;
                            return;
                        case 11:
                            if (this.stage < 4) {
                                // Stage and speed rise together, and state -20 reloads the
                                // background for the new stage and resets the song; totalScore is
                                // kept.
                                this.stage++;
                                this.scrollStep++;
                                this.state = -20;
                                return;
                            }
                            this.state = 14;
                            break;
                    }
                    return;
                }
                break;
            case Canvas.KEY_NUM0:
                if (!this.paused) {
                    return;
                }
                break;
            default:
                // soft keys: left soft key leaves the game, right soft key toggles pause
                switch (keyCode) {
                    case Canvas.KEY_STAR:
                    case 6:
                    case 21:
                    case -6:
                        // Leaving only works from unpaused play: -2 shows loading and -3 returns
                        // to the menu, while resumePending makes the next showNotify clear paused.
                        // On the final summary the same key opens the score form.
                        if (!this.paused && this.state == 0) {
                            this.state = -2;
                            this.resumePending = true;
                        }
                        if (this.state == 12) {
                            this.midlet.display.setCurrent(this.midlet.scoreForm);
                        }
                        break;
                    case Canvas.KEY_POUND:
                    case 7:
                    case 22:
                    case -7:
                        // Pause toggles only during play, and repaint is requested so the change
                        // shows at once; on the final summary this key goes to state 14 instead.
                        if (this.state == 0) {
                            this.paused = !this.paused;
                            this.repaint();
                        } else if (this.state == 12) {
                            this.state = 14;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Writes release codes (lane 0 14, lane 1 18, lane 2 12, lane 3 16) under the same conditions
     * as keyPressed. paint compares them only against held hold notes, so releasing after a single
     * note just replaces the press code and stops further press judging in that lane.
     */
    public final void keyReleased(int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[2] = 12;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[0] = 14;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[3] = 16;
                            }
                            break;
                    }
                    return;
                }
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (!this.paused) {
                    switch (this.state) {
                        case 0:
                            if (this.phase == 2) {
                                this.keyHit[1] = 18;
                            }
                            break;
                    }
                }
                break;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM7:
                return;
        }
    }

    /**
     * Draws totalScore plus the live points at the bottom-left. For 305: three digits; i = 3 draws
     * 5, i = 2 draws 0, i = 1 draws 3, each taking the last digit and dividing by 10, so digits
     * are produced right to left.
     */
    private void drawScore(Graphics g) {
        this.scoreValue = this.totalScore + this.points;
        // The digit count comes from the decimal string, so 0 gives one digit and a single 0 is
        // drawn.
        this.digitCount = Integer.toString(this.scoreValue).length();
        for (int i = this.digitCount; i > 0; i--) {
            // value - value / 10 * 10 is the last decimal digit for non-negative values, used
            // directly as the glyph index.
            this.digitValue = this.scoreValue - this.scoreValue / 10 * 10;
            // Anchor 40 (RIGHT|BOTTOM) puts digit i's right edge at i * width + 5, so digits run
            // left to right from x 5 with their bottoms at screenHeight - 20, just above the soft
            // key bar.
            g.drawImage(this.digitImages[this.digitValue], i * this.digitImages[0].getWidth() + 5, this.screenHeight - 20, 40);
            this.scoreValue /= 10;
        }
    }

    /**
     * Draws the streak bonus, 300 * bestStreak, centred: the right edge of digit i is at W / 2 -
     * total width / 2 + i * width, so the digits span the middle of the screen. y is 250 *
     * screenHeight / 480, which is 166 on a 320 px screen.
     */
    private void drawBonus(Graphics g) {
        this.scoreValue = 300 * this.bestStreak;
        this.digitCount = Integer.toString(this.scoreValue).length();
        this.digitsWidth = this.digitCount * this.digitImages[0].getWidth();
        for (int i = this.digitCount; i > 0; i--) {
            this.digitValue = this.scoreValue - this.scoreValue / 10 * 10;
            g.drawImage(this.digitImages[this.digitValue], this.screenWidth / 2 - this.digitsWidth / 2 + i * this.digitImages[0].getWidth(), 250 * this.screenHeight / 480, 40);
            this.scoreValue /= 10;
        }
    }

    /**
     * Draws totalScore centred like drawBonus, lower down at 400 * screenHeight / 480, which is
     * 266 on a 320 px screen.
     */
    private void drawTotal(Graphics g) {
        this.scoreValue = this.totalScore;
        this.digitCount = Integer.toString(this.scoreValue).length();
        this.digitsWidth = this.digitCount * this.digitImages[0].getWidth();
        for (int i = this.digitCount; i > 0; i--) {
            this.digitValue = this.scoreValue - this.scoreValue / 10 * 10;
            g.drawImage(this.digitImages[this.digitValue], this.screenWidth / 2 - this.digitsWidth / 2 + i * this.digitImages[0].getWidth(), 400 * this.screenHeight / 480, 40);
            this.scoreValue /= 10;
        }
    }

    /**
     * Puts one song back to its start: dancer positions, walking man, timers, counters, energy 50,
     * phase 0 and fresh note arrays from the chart tables. totalScore, stage, scrollStep, state
     * and the images are left alone, so callers set state and load images themselves.
     */
    public final void resetGame() {
        this.groundY = 320;
        this.leftCharX = this.screenWidth / 4;
        this.rightCharX = this.screenWidth / 4 + this.screenWidth / 2;
        this.walkState = 0;
        this.walkTimer = 0;
        this.leftWalk = 0;
        this.rightWalk = 0;
        this.mouthOpen = 0;
        this.points = 0;
        this.frameCounter = 0;
        this.blinkToggle = 0;
        this.arrowFrame = 0;
        this.scrollOffset = 0;
        this.phaseTimer = 0;
        this.energy = 50;
        this.effectType = 0;
        this.effectTimer = 0;
        this.streak = 0;
        this.bestStreak = 0;
        this.perfectCount = 0;
        this.greatCount = 0;
        this.goodCount = 0;
        this.okCount = 0;
        this.badCount = 0;
        this.missCount = 0;
        this.failCount = 0;
        this.missTotal = 0;
        this.phase = 0;
        this.leftFrame = 0;
        this.rightFrame = 0;
        // Lane highlights, timers and stored key codes are cleared so a key held or flash shown at
        // the end of the last song does not carry into this one.
        for (int i = 0; i < this.laneHit.length; i++) {
            this.laneHit[i] = 0;
            this.laneHitTimer[i] = 0;
            this.laneResult[i] = 0;
            this.keyHit[i] = 0;
        }
        // New arrays on every reset, so note states judged in the last song never leak into the
        // next.
        this.noteType = new int[this.notePattern.length];
        this.noteY = new int[this.noteStartY.length];
        this.noteState = new int[this.noteStartY.length];
        for (int i = 0; i < this.noteType.length; i++) {
            this.noteType[i] = this.notePattern[i];
            // The +20 pushes every note 20 px further down; note 0 starts at screen y 20 +
            // screenHeight.
            this.noteY[i] = this.noteStartY[i] + 20;
            this.noteState[i] = 0;
        }
    }

    /**
     * Draws one girl for dance frame 0 to 43. The body frame is anchored HCENTER|BOTTOM (33) at
     * (x, groundY); the head is placed from the body's top-left corner by charOffsetX/Y for the
     * pose, and the lips from the head by headOffsetX/Y, 3 px lower when mouthOpen is 1. Some
     * poses add a hand image from the girl_Hand slots. Other frame values draw nothing.
     */
    private void drawGirl(Graphics g, Image[] bodyImages, Image[] faceImages, int x, int frame, int charIndex) {
        switch (frame) {
            // Frames 0, 2, 4, 6 and 8 share pose column 0 and body frame 0, so the first nine
            // frames alternate between only three bodies.
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                g.drawImage(bodyImages[0], x, this.groundY, 33);
                // Character 4 in pose 0: the head goes 17 px left of and 64 px above the body's
                // top-left; adding headOffset (37, 67) puts closed lips 20 px right of the left
                // edge and 3 px below the top, or 6 px below when open.
                g.drawImage(faceImages[0], x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0], this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 1:
            case 5:
                g.drawImage(bodyImages[1], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[1].getWidth() / 2 + this.charOffsetX[charIndex - 1][1], this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[1].getWidth() / 2 + this.charOffsetX[charIndex - 1][1] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[1].getWidth() / 2 + this.charOffsetX[charIndex - 1][1] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 3:
            case 7:
                g.drawImage(bodyImages[2], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2], this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 9:
            case 11:
                g.drawImage(bodyImages[3], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3], this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Hand 4 is laid over body 3, 29 px right of its left edge and 11 px above its
                // top.
                g.drawImage(bodyImages[4], (x - bodyImages[3].getWidth() / 2) + 29, (this.groundY - bodyImages[3].getHeight()) - 11, 20);
                return;
            case 10:
            case 12:
                // Frames 10 and 12 reuse body 3 raised 2 px, with head and lips raised too, and
                // switch to hand 5 at 36 px right and 21 px above the raised top.
                g.drawImage(bodyImages[3], x, this.groundY - 2, 33);
                g.drawImage(faceImages[0], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][4], this.groundY - 2 - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][4], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][4] + this.headOffsetX[charIndex - 1], this.groundY - 2 - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][4] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][4] + this.headOffsetX[charIndex - 1]), (this.groundY - 2 - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][4] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                g.drawImage(bodyImages[5], (x - bodyImages[3].getWidth() / 2) + 36, ((this.groundY - 2) - bodyImages[3].getHeight()) - 21, 20);
                return;
            case 13:
            case 15:
                // Frames 13 and 15 use body 6 with hand 7 at 1 px left of and 12 px above the
                // body's top-left.
                g.drawImage(bodyImages[6], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][5], this.groundY - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][5], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][5] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][5] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][5] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][5] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                g.drawImage(bodyImages[7], (x - bodyImages[6].getWidth() / 2) - 1, (this.groundY - bodyImages[6].getHeight()) - 12, 20);
                return;
            case 14:
            case 16:
                // Frames 14 and 16 raise body 6 by 2 px and switch to hand 8, 7 px left and 20 px
                // above.
                g.drawImage(bodyImages[6], x, this.groundY - 2, 33);
                g.drawImage(faceImages[0], x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][6], this.groundY - 2 - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][6], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][6] + this.headOffsetX[charIndex - 1], this.groundY - 2 - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][6] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[6].getWidth() / 2 + this.charOffsetX[charIndex - 1][6] + this.headOffsetX[charIndex - 1]), (this.groundY - 2 - bodyImages[6].getHeight() + this.charOffsetY[charIndex - 1][6] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                g.drawImage(bodyImages[8], (x - bodyImages[6].getWidth() / 2) - 7, ((this.groundY - 2) - bodyImages[6].getHeight()) - 20, 20);
                return;
            case 17:
            case 21:
            case 25:
                // Frames 17, 21 and 25 share body 9 and pose column 7 with no hand overlay.
                g.drawImage(bodyImages[9], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][7], this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][7], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][7] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][7] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][7] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][7] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 18:
            case 22:
                // Frames 18 and 22 use body 10 with hand 11 at 26 px right and 14 px above.
                g.drawImage(bodyImages[10], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[10].getWidth() / 2 + this.charOffsetX[charIndex - 1][8], this.groundY - bodyImages[10].getHeight() + this.charOffsetY[charIndex - 1][8], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[10].getWidth() / 2 + this.charOffsetX[charIndex - 1][8] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[10].getHeight() + this.charOffsetY[charIndex - 1][8] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[10].getWidth() / 2 + this.charOffsetX[charIndex - 1][8] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[10].getHeight() + this.charOffsetY[charIndex - 1][8] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                g.drawImage(bodyImages[11], (x - bodyImages[10].getWidth() / 2) + 26, (this.groundY - bodyImages[10].getHeight()) - 14, 20);
                return;
            case 19:
            case 23:
                g.drawImage(bodyImages[12], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][9], this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][9], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][9] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][9] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][9] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][9] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 20:
            case 24:
                // Hand 14 is drawn before body 13, so it appears behind the body, placed from body
                // 13's size at 15 px right and 11 px above.
                g.drawImage(bodyImages[14], (x - bodyImages[13].getWidth() / 2) + 15, (this.groundY - bodyImages[13].getHeight()) - 11, 20);
                g.drawImage(bodyImages[13], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[13].getWidth() / 2 + this.charOffsetX[charIndex - 1][10], this.groundY - bodyImages[13].getHeight() + this.charOffsetY[charIndex - 1][10], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[13].getWidth() / 2 + this.charOffsetX[charIndex - 1][10] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[13].getHeight() + this.charOffsetY[charIndex - 1][10] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[13].getWidth() / 2 + this.charOffsetX[charIndex - 1][10] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[13].getHeight() + this.charOffsetY[charIndex - 1][10] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 26:
            case 28:
                // From frame 26 on, poses pair up without overlays: columns 11 to 18 map to body
                // frames 15 to 22.
                g.drawImage(bodyImages[15], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[15].getWidth() / 2 + this.charOffsetX[charIndex - 1][11], this.groundY - bodyImages[15].getHeight() + this.charOffsetY[charIndex - 1][11], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[15].getWidth() / 2 + this.charOffsetX[charIndex - 1][11] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[15].getHeight() + this.charOffsetY[charIndex - 1][11] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[15].getWidth() / 2 + this.charOffsetX[charIndex - 1][11] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[15].getHeight() + this.charOffsetY[charIndex - 1][11] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 27:
            case 29:
                g.drawImage(bodyImages[16], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][12], this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][12], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][12] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][12] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][12] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][12] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 30:
            case 32:
                g.drawImage(bodyImages[17], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][13], this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][13], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][13] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][13] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][13] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][13] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 31:
            case 33:
                g.drawImage(bodyImages[18], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][14], this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][14], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][14] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][14] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][14] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][14] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 34:
            case 36:
            case 38:
                g.drawImage(bodyImages[19], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][15], this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][15], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][15] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][15] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][15] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][15] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 35:
            case 37:
                g.drawImage(bodyImages[20], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][16], this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][16], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][16] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][16] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][16] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][16] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 39:
            case 41:
            case 43:
                g.drawImage(bodyImages[21], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][17], this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][17], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][17] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][17] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][17] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][17] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 40:
            case 42:
                g.drawImage(bodyImages[22], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][18], this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][18], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][18] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][18] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][18] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][18] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            default:
                return;
        }
    }

    /**
     * Draws one boy with the same layout rules as drawGirl: 24 body frames, pose columns 0 to 17,
     * and overlay frames taken from the boy's own folder at fixed offsets from the body's top-left
     * corner. Other frame values draw nothing.
     */
    private void drawBoy(Graphics g, Image[] bodyImages, Image[] faceImages, int x, int frame, int charIndex) {
        switch (frame) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                g.drawImage(bodyImages[0], x, this.groundY, 33);
                // Character 0 in pose 0: the head sits 4 px right of and 70 px above the body's
                // top-left; adding headOffset (26, 72) puts closed lips 30 px right of the left
                // edge and 2 px below the top.
                g.drawImage(faceImages[0], x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0], this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[0].getWidth() / 2 + this.charOffsetX[charIndex - 1][0] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[0].getHeight() + this.charOffsetY[charIndex - 1][0] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 1:
            case 5:
                g.drawImage(bodyImages[1], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[1].getWidth() / 2, this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[1].getWidth() / 2 + this.charOffsetX[charIndex - 1][1] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[1].getWidth() / 2 + this.charOffsetX[charIndex - 1][1] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[1].getHeight() + this.charOffsetY[charIndex - 1][1] + this.headOffsetY[charIndex - 1]), 20);
                return;
            case 3:
            case 7:
                g.drawImage(bodyImages[2], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2], this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[2].getWidth() / 2 + this.charOffsetX[charIndex - 1][2] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[2].getHeight() + this.charOffsetY[charIndex - 1][2] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 9:
            case 11:
                // Frames 9 and 11 use body 3 and pose column 3, with overlay 4 drawn after the
                // head.
                g.drawImage(bodyImages[3], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3], this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[3].getWidth() / 2 + this.charOffsetX[charIndex - 1][3] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[3].getHeight() + this.charOffsetY[charIndex - 1][3] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Overlay 4 lands 41 px right of body 3's left edge and 11 px above its top (36 +
                // 5 and -21 + 10).
                g.drawImage(bodyImages[4], ((x - bodyImages[3].getWidth() / 2) + 36) + 5, ((this.groundY - bodyImages[3].getHeight()) - 21) + 10, 20);
                return;
            case 10:
            case 12:
                g.drawImage(bodyImages[5], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[5].getWidth() / 2 + this.charOffsetX[charIndex - 1][4], this.groundY - bodyImages[5].getHeight() + this.charOffsetY[charIndex - 1][4], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[5].getWidth() / 2 + this.charOffsetX[charIndex - 1][4] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[5].getHeight() + this.charOffsetY[charIndex - 1][4] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[5].getWidth() / 2 + this.charOffsetX[charIndex - 1][4] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[5].getHeight() + this.charOffsetY[charIndex - 1][4] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Overlay 6 lands 28 px right of body 5's left edge and 9 px above its top (25 + 3
                // and -17 + 8).
                g.drawImage(bodyImages[6], ((x - bodyImages[5].getWidth() / 2) + 25) + 3, ((this.groundY - bodyImages[5].getHeight()) - 17) + 8, 20);
                return;
            case 13:
            case 15:
                g.drawImage(bodyImages[7], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[7].getWidth() / 2 + this.charOffsetX[charIndex - 1][5], this.groundY - bodyImages[7].getHeight() + this.charOffsetY[charIndex - 1][5], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[7].getWidth() / 2 + this.charOffsetX[charIndex - 1][5] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[7].getHeight() + this.charOffsetY[charIndex - 1][5] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[7].getWidth() / 2 + this.charOffsetX[charIndex - 1][5] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[7].getHeight() + this.charOffsetY[charIndex - 1][5] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Overlay 8 lands 9 px left of body 7's left edge and 23 px above its top.
                g.drawImage(bodyImages[8], (x - bodyImages[7].getWidth() / 2) - 9, (this.groundY - bodyImages[7].getHeight()) - 23, 20);
                return;
            case 14:
            case 16:
                g.drawImage(bodyImages[9], x, this.groundY - 2, 33);
                g.drawImage(faceImages[0], x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][6], this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][6], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][6] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][6] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[9].getWidth() / 2 + this.charOffsetX[charIndex - 1][6] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[9].getHeight() + this.charOffsetY[charIndex - 1][6] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Body 9 is drawn 2 px higher in frames 14 and 16, and overlay 10 sits 5 px right
                // and 18 px above that raised top.
                g.drawImage(bodyImages[10], x - bodyImages[9].getWidth() / 2 + 5, ((this.groundY - 2) - bodyImages[9].getHeight()) - 18, 20);
                return;
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
                // The odd frames from 17 to 25 all share body 11 and pose column 7, so the dancer
                // holds one pose through that stretch.
                g.drawImage(bodyImages[11], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[11].getWidth() / 2 + this.charOffsetX[charIndex - 1][7], this.groundY - bodyImages[11].getHeight() + this.charOffsetY[charIndex - 1][7], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[11].getWidth() / 2 + this.charOffsetX[charIndex - 1][7] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[11].getHeight() + this.charOffsetY[charIndex - 1][7] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[11].getWidth() / 2 + this.charOffsetX[charIndex - 1][7] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[11].getHeight() + this.charOffsetY[charIndex - 1][7] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 18:
            case 22:
                g.drawImage(bodyImages[12], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][8], this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][8], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][8] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][8] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[12].getWidth() / 2 + this.charOffsetX[charIndex - 1][8] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[12].getHeight() + this.charOffsetY[charIndex - 1][8] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Overlay 13 lands 35 px right of body 12's left edge and 10 px above its top.
                g.drawImage(bodyImages[13], (x - bodyImages[12].getWidth() / 2) + 35, (this.groundY - bodyImages[12].getHeight()) - 10, 20);
                return;
            case 20:
            case 24:
                g.drawImage(bodyImages[14], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[14].getWidth() / 2 + this.charOffsetX[charIndex - 1][9], this.groundY - bodyImages[14].getHeight() + this.charOffsetY[charIndex - 1][9], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[14].getWidth() / 2 + this.charOffsetX[charIndex - 1][9] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[14].getHeight() + this.charOffsetY[charIndex - 1][9] + this.headOffsetY[charIndex - 1], 20);
                } else {
                    g.drawImage(faceImages[1], (x - bodyImages[14].getWidth() / 2 + this.charOffsetX[charIndex - 1][9] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[14].getHeight() + this.charOffsetY[charIndex - 1][9] + this.headOffsetY[charIndex - 1]) + 3, 20);
                }
                // Overlay 15 lands 13 px right of body 14's left edge and 10 px above its top.
                g.drawImage(bodyImages[15], (x - bodyImages[14].getWidth() / 2) + 13, (this.groundY - bodyImages[14].getHeight()) - 10, 20);
                return;
            case 26:
            case 28:
                // From frame 26 on, poses pair up without overlays: columns 10 to 17 map to body
                // frames 16 to 23.
                g.drawImage(bodyImages[16], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][10], this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][10], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][10] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][10] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[16].getWidth() / 2 + this.charOffsetX[charIndex - 1][10] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[16].getHeight() + this.charOffsetY[charIndex - 1][10] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 27:
            case 29:
                g.drawImage(bodyImages[17], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][11], this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][11], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][11] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][11] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[17].getWidth() / 2 + this.charOffsetX[charIndex - 1][11] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[17].getHeight() + this.charOffsetY[charIndex - 1][11] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 30:
            case 32:
                g.drawImage(bodyImages[18], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][12], this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][12], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][12] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][12] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[18].getWidth() / 2 + this.charOffsetX[charIndex - 1][12] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[18].getHeight() + this.charOffsetY[charIndex - 1][12] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 31:
            case 33:
                g.drawImage(bodyImages[19], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][13], this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][13], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][13] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][13] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[19].getWidth() / 2 + this.charOffsetX[charIndex - 1][13] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[19].getHeight() + this.charOffsetY[charIndex - 1][13] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 34:
            case 36:
            case 38:
                g.drawImage(bodyImages[20], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][14], this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][14], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][14] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][14] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[20].getWidth() / 2 + this.charOffsetX[charIndex - 1][14] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[20].getHeight() + this.charOffsetY[charIndex - 1][14] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 35:
            case 37:
                g.drawImage(bodyImages[21], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][15], this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][15], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][15] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][15] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[21].getWidth() / 2 + this.charOffsetX[charIndex - 1][15] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[21].getHeight() + this.charOffsetY[charIndex - 1][15] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 39:
            case 41:
            case 43:
                g.drawImage(bodyImages[22], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][16], this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][16], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][16] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][16] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[22].getWidth() / 2 + this.charOffsetX[charIndex - 1][16] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[22].getHeight() + this.charOffsetY[charIndex - 1][16] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            case 40:
            case 42:
                g.drawImage(bodyImages[23], x, this.groundY, 33);
                g.drawImage(faceImages[0], x - bodyImages[23].getWidth() / 2 + this.charOffsetX[charIndex - 1][17], this.groundY - bodyImages[23].getHeight() + this.charOffsetY[charIndex - 1][17], 20);
                if (this.mouthOpen == 0) {
                    g.drawImage(faceImages[1], x - bodyImages[23].getWidth() / 2 + this.charOffsetX[charIndex - 1][17] + this.headOffsetX[charIndex - 1], this.groundY - bodyImages[23].getHeight() + this.charOffsetY[charIndex - 1][17] + this.headOffsetY[charIndex - 1], 20);
                    return;
                }
                g.drawImage(faceImages[1], (x - bodyImages[23].getWidth() / 2 + this.charOffsetX[charIndex - 1][17] + this.headOffsetX[charIndex - 1]), (this.groundY - bodyImages[23].getHeight() + this.charOffsetY[charIndex - 1][17] + this.headOffsetY[charIndex - 1]) + 3, 20);
                return;
            default:
                return;
        }
    }

    /**
     * Turns a touch in the keypad band into a keypad key, but only when no key is already held.
     * Each key's rectangle is keyX/keyY with width keySize and height 70, tested in the order 7 to
     * 16, 0, 2, 3 to 6, 1, and the first hit wins. The key's code goes into activeKeyCode and its
     * index into activeKey, which the keypad drawing in paint uses for its highlight.
     */
    public final void pointerPressed(int xPos, int yPos) {
        // The band test uses the rectangle starting at (0, screenHeight) with the game area's
        // width and height.
        if (Collision.contains(xPos, yPos, 0, this.screenHeight, this.screenWidth, this.screenHeight)) {
            if (!this.midlet.menuScreen.keyHeld) {
                // Keys 7 to 16 send the digit codes 0 to 9 in order.
                if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[7], this.midlet.menuScreen.keyY[7], this.midlet.menuScreen.keySize[7], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM0;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 7;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[8], this.midlet.menuScreen.keyY[8], this.midlet.menuScreen.keySize[8], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM1;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 8;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[9], this.midlet.menuScreen.keyY[9], this.midlet.menuScreen.keySize[9], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM2;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 9;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[10], this.midlet.menuScreen.keyY[10], this.midlet.menuScreen.keySize[10], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM3;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 10;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[11], this.midlet.menuScreen.keyY[11], this.midlet.menuScreen.keySize[11], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM4;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 11;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[12], this.midlet.menuScreen.keyY[12], this.midlet.menuScreen.keySize[12], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM5;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 12;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[13], this.midlet.menuScreen.keyY[13], this.midlet.menuScreen.keySize[13], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM6;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 13;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[14], this.midlet.menuScreen.keyY[14], this.midlet.menuScreen.keySize[14], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM7;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 14;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[15], this.midlet.menuScreen.keyY[15], this.midlet.menuScreen.keySize[15], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM8;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 15;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[16], this.midlet.menuScreen.keyY[16], this.midlet.menuScreen.keySize[16], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM9;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 16;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[0], this.midlet.menuScreen.keyY[0], this.midlet.menuScreen.keySize[0], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_STAR;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 0;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[2], this.midlet.menuScreen.keyY[2], this.midlet.menuScreen.keySize[2], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_POUND;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 2;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[3], this.midlet.menuScreen.keyY[3], this.midlet.menuScreen.keySize[3], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM4;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 3;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[4], this.midlet.menuScreen.keyY[4], this.midlet.menuScreen.keySize[4], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM2;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 4;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[5], this.midlet.menuScreen.keyY[5], this.midlet.menuScreen.keySize[5], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM8;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 5;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[6], this.midlet.menuScreen.keyY[6], this.midlet.menuScreen.keySize[6], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM6;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 6;
                } else if (Collision.contains(xPos, yPos, this.midlet.menuScreen.keyX[1], this.midlet.menuScreen.keyY[1], this.midlet.menuScreen.keySize[1], 70)) {
                    this.midlet.menuScreen.activeKeyCode = Canvas.KEY_NUM5;
                    this.midlet.menuScreen.keyHeld = true;
                    this.midlet.menuScreen.activeKey = 1;
                }
                // lane keys are pressed on touch so that hold notes can be judged on release
                if (this.state == 0 && (this.midlet.menuScreen.activeKeyCode == Canvas.KEY_NUM6 || this.midlet.menuScreen.activeKeyCode == Canvas.KEY_NUM2 || this.midlet.menuScreen.activeKeyCode == Canvas.KEY_NUM4 || this.midlet.menuScreen.activeKeyCode == Canvas.KEY_NUM8)) {
                    // A lane key during play is pressed here at once and released in
                    // pointerReleased, so the held time of the touch becomes the held time of a
                    // hold note.
                    this.keyPressed(this.midlet.menuScreen.activeKeyCode);
                }
            }
        }
    }

    /**
     * Finishes a keypad touch and does nothing if no key was held. It clears keyHeld, sends
     * keyPressed for every key except lane keys during play (those were pressed on touch), and
     * always sends keyReleased, so lifting the finger ends a hold. The release position is not
     * checked.
     */
    public final void pointerReleased(int xPos, int yPos) {
        if (!this.midlet.menuScreen.keyHeld) {
            return;
        }
        this.midlet.menuScreen.keyHeld = false;
        // Outside play every key, lane keys included, acts on release through keyPressed, so a
        // touch on FIRE or star takes effect when the finger lifts.
        if (this.state != 0 || this.state == 0 && this.midlet.menuScreen.activeKeyCode != Canvas.KEY_NUM4 && this.midlet.menuScreen.activeKeyCode != Canvas.KEY_NUM2 && this.midlet.menuScreen.activeKeyCode != Canvas.KEY_NUM6 && this.midlet.menuScreen.activeKeyCode != Canvas.KEY_NUM8) {
            this.keyPressed(this.midlet.menuScreen.activeKeyCode);
        }
        this.keyReleased(this.midlet.menuScreen.activeKeyCode);
    }
}
