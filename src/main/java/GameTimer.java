/*
 * Drives timed screen changes for the game canvas on a repeating tick, advancing its shared
 * gameCount from ready to start to play, and from clear or over to reset, after a set number of
 * ticks. It also repaints each tick while the hold flag is set or gameFlag is 4.
 */
import java.util.Random;
import java.util.TimerTask;

public class GameTimer extends TimerTask {

	GameMain gameMain;
	Random rand = new Random();
	int count;
	int delay;

	public GameTimer(GameMain gameMain) {
		this.gameMain = gameMain;
		count = 0;
		delay = 0;
	}

	public void run() {
		// The tick counter only grows, so the difference between it and the mark in delay measures
		// how long a wait has run.
		count++;

		if (gameMain.gameCanvas.gameCount == GameCanvas.GAME_READY
			|| gameMain.gameCanvas.gameCount == GameCanvas.GAME_START
			|| gameMain.gameCanvas.gameCount == GameCanvas.GAME_CLEAR) {
			// A delay of 0 means no wait is running; count is at least 1 here, so storing it
			// always starts one.
			if (delay == 0) {
				delay = count;
			} else if (count - delay > 5) {
				delay = 0;
				if (gameMain.gameCanvas.gameCount == GameCanvas.GAME_READY) {
					gameMain.gameCanvas.gameCount = GameCanvas.GAME_START;
				} else if (gameMain.gameCanvas.gameCount == GameCanvas.GAME_START) {
					// The start screen hands over to play only after the board is drawn, so the
					// first play frame is complete.
					gameMain.gameCanvas.drawRC();
					gameMain.gameCanvas.drawBase();
					gameMain.gameCanvas.gameCount = GameCanvas.GAME_PLAY;
				} else if (gameMain.gameCanvas.gameCount == GameCanvas.GAME_CLEAR) {
					gameMain.gameCanvas.gameCount = GameCanvas.GAME_RESET;
					gameMain.gameCanvas.setCount = 0;
				}
				gameMain.gameCanvas.repaint();
			}
		}
		if (gameMain.gameCanvas.gameCount == GameCanvas.GAME_OVER) {
			if (delay == 0) {
				delay = count;
			} else if (count - delay > 20) {
				delay = 0;
				gameMain.gameCanvas.setCount=0;
				gameMain.gameCanvas.gameCount = GameCanvas.GAME_RESET;
				gameMain.gameCanvas.overCount=0;
				gameMain.gameCanvas.repaint();
			}
			gameMain.gameCanvas.repaint();
		}

		// Flashing cursor, blinking Pause
		if (gameMain.gameCanvas.holdFlag || gameMain.gameFlag == 4) {
			gameMain.gameCanvas.repaint();
		}
	}

}
