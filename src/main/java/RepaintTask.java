import java.util.TimerTask;

/**
 * Repaints the screen that matches the current view mode.
 */

final class RepaintTask extends TimerTask{
    
    private HouseFull2 game;
    
    RepaintTask(HouseFull2 game) {
			this.game = game;
        }
    public final void run() {
			if(game.menuScreen.viewMode == 0)
				game.menuScreen.repaint();
			else if(game.menuScreen.viewMode == 2)
			game.gameScreen.repaint();
			else if(game.menuScreen.viewMode == 3)
			game.scoreScreen.repaint();	
		}
}
