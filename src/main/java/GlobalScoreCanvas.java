/*
 * Shows a two-page scoreboard that is downloaded over HTTP when the canvas first becomes visible.
 * The constructor only creates the loader thread, and showNotify starts it once. run reads the
 * whole response into responseText, and parseScores splits it into the entries array that paint
 * draws five rows at a time. Touches on the on-screen keys are recorded in the owner's menuScreen
 * fields on press and replayed through keyPressed on release. Paging, returning to the menu screen
 * and the network failure path all act on state shared with the owner and its menuScreen.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GlobalScoreCanvas extends Canvas implements Runnable {
   private int width;
   private int height;
   private HouseFull2 owner;
   private HttpConnection connection = null;
   private String responseText;
   private int entryCount;
   private String[] entries;
   /**
    * Created in the constructor and started only by showNotify; set to null after starting so it
    * is never started twice.
    */
   private Thread loaderThread = null;
   /**
    * Selects which block of five entries paint shows; keyPressed keeps it at 0 or 1, so at most
    * entries 0 to 9 are ever drawn.
    */
   private int pageIndex = 0;
   private int textAnchor = Graphics.HCENTER | Graphics.VCENTER;
   private int imageAnchor = Graphics.TOP | Graphics.LEFT;

   public GlobalScoreCanvas(HouseFull2 owner) {
      this.setFullScreenMode(true);
      this.owner = owner;
      this.height = owner.screenHeight;
      this.width = owner.screenWidth;
      // The thread is created but not started here; the download waits until the canvas is first
      // shown.
      this.loaderThread = new Thread(this);
   }

   // The response holds "~~"-separated entries; the entry count follows the '{' character.
   private void parseScores() {
      try {
         // The count is everything after the first '{' up to the end. For "Ann 50~~Bob 40~~{2" the
         // count is 2, and the loop below stores "Ann 50" and "Bob 40", leaving "{2" in
         // responseText.
         this.entryCount = Integer.parseInt(this.responseText.substring(this.responseText.indexOf('{') + 1, this.responseText.length()));
         this.entries = new String[this.entryCount];

         int index = 0;
         // Each pass stores the text before the next "~~" and cuts it off together with the two
         // separator characters, so responseText shrinks until no separator is left.
         while(this.responseText.indexOf("~~") != -1) {
            this.entries[index] = this.responseText.substring(0, this.responseText.indexOf("~~"));
            this.responseText = this.responseText.substring(this.responseText.indexOf("~~") + 2);
            // index stops at entryCount - 1, so any entries beyond the count overwrite the last
            // slot instead of running past the array.
            if(index < this.entryCount - 1) {
               ++index;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Rethrown so run's catch block returns the user to the menu.
         throw e;
      }
   }

   public final void run() {
      try {
         // Reset before reading because the loop below appends to it one character at a time.
         this.responseText = "";
         this.connection = (HttpConnection)Connector.open("http://www.highscores.example/backend/globalhighscore1.asp?game=" + this.owner.gameId + "&series=" + "N240_320");
         InputStream stream = this.connection.openInputStream();

         int read;
         while((read = stream.read()) != -1) {
            // Each byte becomes one char, so multi-byte sequences are not combined into single
            // characters.
            this.responseText += (char)read;
         }
         stream.close();

         // Parsing happens on this thread, so paint may see entries still null or only partly
         // filled; the guard in paint covers both cases.
         this.parseScores();
      } catch (Exception e) {
         // Any failure, whether in the connection, the read or the parse, sends the display back
         // to the menu screen in view mode 0.
         this.owner.menuScreen.viewMode = 0;
         this.owner.menuScreen.setFullScreenMode(true);

         try {
            this.owner.display.setCurrent(this.owner.menuScreen);
         } catch (Exception ignored) {
         }

         e.printStackTrace();
      } finally {
         // Runs on success and on failure, so the connection is closed and cleared whichever way
         // run ends.
         if(this.connection != null) {
            try {
               this.connection.close();
            } catch (Exception ignored) {
            }

            this.connection = null;
         }
      }

   }

   protected final void showNotify() {
      if(this.loaderThread != null) {
         // A Thread may be started only once, so the field is nulled and later showNotify calls do
         // nothing.
         this.loaderThread.start();
         this.loaderThread = null;
      }
   }

   protected final void hideNotify() {
   }

   public final void paint(Graphics g) {
      g.drawImage(this.owner.menuScreen.menuBackground, 0, 0, this.imageAnchor);
      this.owner.fontHighlight.draw(g, "Global Scorecard", this.width / 2, 115, this.textAnchor);

      for(int row = 0; row < 5; ++row) {
         if(row % 2 == 0) {
            g.setColor(0xCCCCCC);
         } else {
            g.setColor(0xFFFFFF);
         }

         // Row tops work out to 150 + row * 30, so rows sit at 150, 180, ..., 270. The band is
         // inset a tenth of the width on each side; for a width of 240 it spans x = 24 with width
         // 192.
         g.fillRect(this.width / 10, 150 + (row - 1) * 30 + 30, (this.width << 3) / 10, 30);
         // rows the server sent: none while they load
         if(this.entries != null && row + this.pageIndex * 5 < this.entries.length && this.entries[row + this.pageIndex * 5] != null) {
            // Text is centred 10 pixels below the row top. The entry index is row + pageIndex * 5,
            // so page 1 shows entries 5 to 9.
            this.owner.fontHighlight.draw(g, this.entries[row + this.pageIndex * 5], this.width / 2, 150 + (row - 1) * 30 + 30 + 10, this.textAnchor);
         }
      }

      // Two small triangles placed six pixels apart hint that the list can be paged.
      drawArrow(g, 0, this.width / 2, this.height - 26);
      drawArrow(g, 1, this.width / 2, this.height - 32);
      this.owner.fontHighlight.draw(g, "Back(*)", 15, this.height - 5, Graphics.BOTTOM | Graphics.LEFT);

      // Each on-screen key is drawn from the menu screen's images, using the pressed image only
      // for the key that pointerPressed recorded while it is still held.
      for(int key = 0; key < this.owner.menuScreen.keyImagesPressed.length; ++key) {
         if(this.owner.menuScreen.keyHeld && this.owner.menuScreen.activeKey == key) {
            g.drawImage(this.owner.menuScreen.keyImagesPressed[key], this.owner.menuScreen.keyX[key], this.owner.menuScreen.keyY[key], this.imageAnchor);
         } else {
            g.drawImage(this.owner.menuScreen.keyImagesIdle[key], this.owner.menuScreen.keyX[key], this.owner.menuScreen.keyY[key], this.imageAnchor);
         }
      }

      // Leaves the clip covering the whole canvas when paint returns.
      g.setClip(0, 0, this.width, this.height);
   }

   /**
    * Draws a filled triangle nine lines wide at most. Each line is centred on centerX with
    * half-width direction / 2, and step / 2 places every two lines on the same y, so the shape is
    * five pixels tall.
    */
   private static void drawArrow(Graphics g, int direction, int centerX, int top) {
      g.setColor(0xFFFFFF);
      int step;
      switch(direction) {
      case 0:
         // Widths run from 8 down to 0, so the wide edge is at the top and the arrow points down.
         direction = 8;

         for(step = 0; direction >= 0; ++step) {
            g.drawLine(centerX - direction / 2, top + step / 2, centerX + direction / 2, top + step / 2);
            --direction;
         }

         return;
      case 1:
         // Widths run from 0 up to 8, so the point is at the top and the arrow points up.
         direction = 0;

         for(step = 0; direction < 9; ++step) {
            g.drawLine(centerX - direction / 2, top + step / 2, centerX + direction / 2, top + step / 2);
            ++direction;
         }
      default:
         return;
      }
   }

   public final void pointerPressed(int x, int y) {
      // The keyHeld test makes a second press that arrives before a release leave the first
      // recorded key unchanged.
      if(Collision.contains(x, y, 0, this.height, this.width, this.height) && !this.owner.menuScreen.keyHeld) {
         // Keys are tested in a fixed order, each with its stored position and size and a fixed
         // extent of 70, and the first hit wins. Key 7 maps to KEY_NUM0, keys 8 to 16 map to
         // KEY_NUM1 to KEY_NUM9, and keys 0 to 6 map to star, NUM5, pound, NUM4, NUM2, NUM8 and
         // NUM6.
         if(Collision.contains(x, y, this.owner.menuScreen.keyX[7], this.owner.menuScreen.keyY[7], this.owner.menuScreen.keySize[7], 70)) {
            // Only the key is recorded here; the action itself runs on release.
            this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM0;
            this.owner.menuScreen.keyHeld = true;
            this.owner.menuScreen.activeKey = 7;
         } else {
            if(Collision.contains(x, y, this.owner.menuScreen.keyX[8], this.owner.menuScreen.keyY[8], this.owner.menuScreen.keySize[8], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM1;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 8;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[9], this.owner.menuScreen.keyY[9], this.owner.menuScreen.keySize[9], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM2;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 9;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[10], this.owner.menuScreen.keyY[10], this.owner.menuScreen.keySize[10], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM3;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 10;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[11], this.owner.menuScreen.keyY[11], this.owner.menuScreen.keySize[11], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM4;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 11;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[12], this.owner.menuScreen.keyY[12], this.owner.menuScreen.keySize[12], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM5;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 12;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[13], this.owner.menuScreen.keyY[13], this.owner.menuScreen.keySize[13], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM6;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 13;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[14], this.owner.menuScreen.keyY[14], this.owner.menuScreen.keySize[14], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM7;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 14;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[15], this.owner.menuScreen.keyY[15], this.owner.menuScreen.keySize[15], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM8;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 15;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[16], this.owner.menuScreen.keyY[16], this.owner.menuScreen.keySize[16], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM9;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 16;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[0], this.owner.menuScreen.keyY[0], this.owner.menuScreen.keySize[0], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_STAR;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 0;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[2], this.owner.menuScreen.keyY[2], this.owner.menuScreen.keySize[2], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_POUND;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 2;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[3], this.owner.menuScreen.keyY[3], this.owner.menuScreen.keySize[3], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM4;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 3;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[4], this.owner.menuScreen.keyY[4], this.owner.menuScreen.keySize[4], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM2;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 4;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[5], this.owner.menuScreen.keyY[5], this.owner.menuScreen.keySize[5], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM8;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 5;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[6], this.owner.menuScreen.keyY[6], this.owner.menuScreen.keySize[6], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM6;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 6;
               return;
            }

            if(Collision.contains(x, y, this.owner.menuScreen.keyX[1], this.owner.menuScreen.keyY[1], this.owner.menuScreen.keySize[1], 70)) {
               this.owner.menuScreen.activeKeyCode = Canvas.KEY_NUM5;
               this.owner.menuScreen.keyHeld = true;
               this.owner.menuScreen.activeKey = 1;
               return;
            }
         }
      }

   }

   public final void pointerReleased(int x, int y) {
      if(!this.owner.menuScreen.keyHeld) {
         return;
      }
      this.owner.menuScreen.keyHeld = false;
      // Replays the recorded key through the normal key handlers, so touch and hardware keys share
      // one code path.
      this.keyPressed(this.owner.menuScreen.activeKeyCode);
      this.keyReleased(this.owner.menuScreen.activeKeyCode);
   }

   public final void keyPressed(int keyCode) {
      // The cases are matched against getGameAction's result, not the raw key code.
      switch(this.getGameAction(keyCode)) {
      case Canvas.UP:
      case Canvas.KEY_NUM2:
         --this.pageIndex;
         // With two pages, paging up from page 0 wraps to page 1.
         if(this.pageIndex < 0) {
            this.pageIndex = 1;
            return;
         }
         break;
      case Canvas.DOWN:
      case Canvas.KEY_NUM8:
         ++this.pageIndex;
         // Paging down from page 1 wraps to page 0.
         if(this.pageIndex > 1) {
            this.pageIndex = 0;
            return;
         }
         break;
      case Canvas.FIRE:
      case Canvas.KEY_NUM5:
         try {
            // The menu screen is made current before the connection is closed, so an exception
            // from the close, which the catch ignores, still leaves the menu on screen.
            HouseFull2.state = 2;
            this.owner.menuScreen.viewMode = 0;
            this.owner.menuScreen.setFullScreenMode(true);
            this.owner.display.setCurrent(this.owner.menuScreen);
            this.connection.close();
            if(this.loaderThread != null) {
               this.loaderThread = null;
            }

            System.gc();
            return;
         } catch (Exception ignored) {
            return;
         }
      default:
         // Star and the other listed raw codes leave the scoreboard the same way FIRE does,
         // because they are checked only when no game action matched.
         if(keyCode == Canvas.KEY_STAR || keyCode == 6 || keyCode == 21 || keyCode == -6) {
            try {
               HouseFull2.state = 2;
               this.owner.menuScreen.viewMode = 0;
               this.owner.menuScreen.setFullScreenMode(true);
               this.owner.display.setCurrent(this.owner.menuScreen);
               this.connection.close();
               if(this.loaderThread != null) {
                  this.loaderThread = null;
               }

               System.gc();
            } catch (Exception ignored) {
            }
         }
      }

   }
}
