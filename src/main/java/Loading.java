/*
 * Runs a game's staged startup on a fast repeating timer. Each tick advances the title canvas's
 * loading animation, which raises loadingCount, and set counts build the images, the game canvas
 * and the game timer. Past 10, it starts the game timer, shows the game canvas and stops itself.
 */
import java.util.TimerTask;

public class Loading extends TimerTask {

	GameMain gameMain;

	public Loading(GameMain gameMain) {
		this.gameMain = gameMain;
		// Reset Score
		gameMain.totalScore = 0;
	}

	public void run() {
		if (gameMain.loadingCount == 1) {
			// Image Loading
			if (gameMain.gameImg == null) {
				gameMain.gameImg = new GameImageLoader();
			}
		} else if (gameMain.loadingCount == 5) {
			// Canvas Creating
			if (gameMain.gameCanvas == null) {
				gameMain.gameCanvas = new GameCanvas(gameMain);
			}
		} else if (gameMain.loadingCount == 7) {
			// Set Timer
			if (gameMain.gameTimer == null) {
				gameMain.gameTimer = new GameTimer(gameMain);
			}
		}
		// Painting comes before the stage check so the count it raises is seen on the next tick.
		gameMain.titleCanvas.bufPaint();

		if (gameMain.loadingCount > 10) {
			// Set Game Timer
			gameMain.timer.schedule(gameMain.gameTimer, 0, 250);

			// Change Canvas
			gameMain.display.setCurrent(gameMain.gameCanvas);

			// Free Loading Image
			gameMain.loadingCount = 0;
			// Cancelling stops later runs, so the title canvas released next is never painted
			// again.
			gameMain.loading.cancel();
			gameMain.loading = null;
			gameMain.titleCanvas = null;
			System.gc();
		}
	}
}
