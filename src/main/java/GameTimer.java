import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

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
		count++;

		if (gameMain.gameCanvas.gameCount == 5
			|| gameMain.gameCanvas.gameCount == 6
			|| gameMain.gameCanvas.gameCount == 2) {
			if (delay == 0) {
				delay = count;
			} else if (count - delay > 5) {
				delay = 0;
				if (gameMain.gameCanvas.gameCount == 5) {
					gameMain.gameCanvas.gameCount = 6;
				} else if (gameMain.gameCanvas.gameCount == 6) {
					gameMain.gameCanvas.drawRC();
					gameMain.gameCanvas.drawBase();
					gameMain.gameCanvas.gameCount = 1;
				} else if (gameMain.gameCanvas.gameCount == 2) {
					gameMain.gameCanvas.gameCount = 7;
					gameMain.gameCanvas.setCount = 0;
				}
				((Canvas) gameMain.gameCanvas).repaint();
			}
		}
		if (gameMain.gameCanvas.gameCount == 3) {
			if (delay == 0) {
				delay = count;
			} else if (count - delay > 20) {
				delay = 0;
				gameMain.gameCanvas.setCount=0;
				gameMain.gameCanvas.gameCount = 7;
				gameMain.gameCanvas.overCount=0;
				((Canvas) gameMain.gameCanvas).repaint();
			}
			((Canvas) gameMain.gameCanvas).repaint();
		}

		// Easy Mode
		if (gameMain.gameCanvas.ezFlag || gameMain.gameFlag == 4) {
			((Canvas) gameMain.gameCanvas).repaint();
		}
	}

}
