/*
 * Full-screen high-score table drawn from gameMain.nScore, with the entry at rank drawn again in
 * red; soft key 2 returns to the title menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreBoard extends FullCanvas {

	GameMain gameMain;
	Font font;
	Image commandImg;

	/**
	 * A 1-based position to highlight; 0 or less highlights nothing, and it must not exceed 10,
	 * since it indexes nScore[rank-1].
	 */
	int rank;

	public ScoreBoard(GameMain gameMain) {
		this.gameMain = gameMain;

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		try {
			// A failed load is swallowed, leaving the image null.
			commandImg = Image.createImage("/img/menu/command.png");
		} catch (IOException e) {
		}
	}

	public void keyPressed(int key) {
		switch (key) {
		case KEY_SOFTKEY2:
			// exit
			gameMain.scoreBoard = null;
			if (gameMain.titleCanvas == null) {
				// Builds the title canvas again if the game start released it, so the menu can be
				// shown.
				gameMain.titleCanvas = new TitleCanvas(gameMain);
			}
			gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
			break;
		}

	}

	public void paint(Graphics g) {
		// Clear
		g.setColor(0x000000);
		g.fillRect(0, 0, 176, 208);

		// Command
		g.drawImage(commandImg,176, 208, Graphics.BOTTOM | Graphics.RIGHT);

		// Highscore
		g.setColor(0xfeae16);
		g.setFont(font);
		g.drawString("High Scores", 88, 1, Graphics.HCENTER | Graphics.TOP);

		g.setColor(0xff00ff);
		g.setFont(font);
		g.drawString("Ranking              Score", 88, 16, Graphics.HCENTER | Graphics.TOP);

		g.setColor(0xfeffff);
		// Draws exactly ten rows, so nScore must hold at least ten entries.
		for(int i=0;i<10;i++){
			g.drawString(i+1+"", 40, 34+i*16, Graphics.TOP | Graphics.RIGHT);
			g.drawString(gameMain.nScore[i]+"", 140, 34+i*16, Graphics.TOP | Graphics.RIGHT);
		}
		
		if(rank>0){
			g.setColor(0xff0000);
			// This is the same row as in the loop: rank r sits at 34+(r-1)*16 = 18+r*16, so rank 3
			// is drawn over y 66 in red.
			g.drawString(rank+"", 40, 18+rank*16, Graphics.TOP | Graphics.RIGHT);
			g.drawString(gameMain.nScore[rank-1]+"", 140, 18+rank*16, Graphics.TOP | Graphics.RIGHT);
		}
		

	}

}
