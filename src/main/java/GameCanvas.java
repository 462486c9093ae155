/*
 * Runs a column-sorting puzzle on a full-screen canvas. keyPressed moves a state machine held in
 * gameCount, and paint draws whatever the current state needs; both share the board arrays and
 * cursor fields. Choosing a level sizes the board to line + 1 columns of 8 rows. getBase then
 * gives each column a distinct target type, and getRandom, called while GAME_READY is painted,
 * deals total typed blocks into the columns. The player picks up a block, moves it sideways and
 * releases it, and each release away from the pickup cell costs minus points. Play ends in
 * GAME_CLEAR when every block matches its column's target, or in GAME_OVER when the score reaches
 * 0 or overCount is set.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas{

// define
	final static short GAME_SET				= 0;
	final static short GAME_PLAY			= 1;
	final static short GAME_CLEAR			= 2;
	final static short GAME_OVER			= 3;
	final static short GAME_RESTART			= 4;
	final static short GAME_READY			= 5;
	final static short GAME_START			= 6;
	final static short GAME_RESET			= 7;
	final static short GAME_EXIT			= 8;

	/**
	 * Level ids kept in levelCount; the value also indexes the digit image drawn as the level
	 * number in drawScore.
	 */
	final static short EASY					= 1;
	final static short NORMAL				= 2;
	final static short HARD					= 3;
	final static short PANIC				= 4;

// reference
	GameMain gameMain;
	/**
	 * Cached on the first paint; every draw helper uses gx (and drawBG also dg), so none may run
	 * before the canvas has been painted once.
	 */
	Graphics gx;
	DirectGraphics dg;

	Random rand		= new Random();

	Image	rightImg,
			leftImg;

	Font	font;

// constructor
	public GameCanvas(GameMain g) {
		super();
		gameMain		= g;
		oneTimeFlag		= true;
		moveFlag		= true;
		score			= 0;
		// The cursor starts in row 3; restarts never reset Y, only the column is re-centred when
		// GAME_READY is painted.
		old_Y = Y		= 3;
		gameEffects		= new NokiaGameEffects(gameMain);
		font			= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		// If either arrow fails to load, the IOException is ignored and the remaining images stay
		// null.
		try {
					rightImg	= Image.createImage("/img/menu/arrow_right.png");
					leftImg		= Image.createImage("/img/menu/arrow_left.png");
		}
		catch(IOException ex) {}
	}

// variable
	public final NokiaGameEffects gameEffects;

	boolean		oneTimeFlag,
				holdFlag,
				moveFlag;

	/**
	 * One entry per block: [0] type 0..line, which is also the image index, [1] column 0..line,
	 * [2] row 0..7 with 7 at the bottom.
	 */
	int[][]		block;
	/**
	 * Target type per column, drawn under the board; isClear compares each block's type with the
	 * entry for its column.
	 */
	int[]		baseBlock;
	/**
	 * blockSet picks the image style row 0..5; total is the block count and line the highest
	 * column index, so a board has line + 1 columns.
	 */
	int			blockSet,
				score,
				total,
				line,
				minus;

	/**
	 * Occupancy by [column][row]; it must agree with the positions in block, since moves both test
	 * and update it.
	 */
	boolean[][] bGround;

	/**
	 * old_X/old_Y hold the cursor before the current key and old_XX/old_YY the one before that;
	 * current_X/current_Y keep the pickup cell of the held block; fieldX is the board's left pixel
	 * edge.
	 */
	short		old_X, old_XX,
				X, current_X,
				old_Y, Y, old_YY, current_Y,
				fieldX, gameCount = GAME_SET, setCount = 0, levelCount;
				
	/**
	 * 0 while playing, 1 when a column is filled up to row 0, 2 when more than two blocks fell
	 * after a buried block was pulled out; drawCrack places the crack by this value.
	 */
	int			overCount;

	protected void showNotify(){
	}

	protected void keyPressed(int code){
	// game set
		if(gameCount == GAME_SET|| gameCount == GAME_RESET){
			// setCount is the highlighted menu row: 0..3 in the level list, 0..2 in the restart
			// menu.
			switch(code){
				case FullCanvas.KEY_DOWN_ARROW:
					setCount++;
				if(gameCount == GAME_SET){
					if(setCount > 3) setCount = 3;
				}else{
					if(setCount > 2) setCount = 2;
				}
				break;

				case FullCanvas.KEY_UP_ARROW:
				setCount--;
				if(setCount < 0) setCount = 0;
				break;

				case FullCanvas.KEY_SOFTKEY3:
				if(setCount == 0){
				// EASY level set
					if(gameCount == GAME_SET){
						// Fourteen blocks in 3 columns; fieldX 46 centres them, since 46 + 2*29 +
						// 25 = 129 leaves 47 pixels to the right on the 176-wide screen.
						total	= 14;
						line	= 2;
						fieldX	= 46;
						block	= new int[total][3];
						bGround	= new boolean[line + 1][8];
						baseBlock = new int[line + 1];
						levelCount = EASY;
						getBase();
						gameCount = GAME_READY;
						// In every level the starting score is a multiple of the penalty (150/3,
						// 300/6, 600/10, 1200/15), so penalties land exactly on 0, where drawScore
						// ends the game; here that takes 50 penalised moves.
						score	= 150;
						minus	= 3;
					}else{
						// Restart keeps level, total, line, minus and fieldX, and only renews the
						// board, the targets and the score.
						block	= null;
						block	= new int[total][3];
						bGround	= null;
						bGround	= new boolean[line + 1][8];
						baseBlock = null;
						baseBlock = new int[line + 1];
						System.gc();
						getBase();
						gameCount = GAME_READY;
					// level setting
						if(levelCount == EASY){
							score	= 150;
						}else if(levelCount == NORMAL){
							score	= 300;
						}else if(levelCount == HARD){
							score	= 600;
						}else{
							score	= 1200;
						}
					}
			}else if(setCount == 1){
				// NORMAL level set
					if(gameCount == GAME_SET){
						total	= 20;
						line	= 3;
						fieldX	= 31;
						block	= new int[total][3];
						bGround	= new boolean[line + 1][8];
						baseBlock = new int[line + 1];
						levelCount = NORMAL;
						getBase();
						gameCount = GAME_READY;
						score	= 300;
						minus	= 6;
					}else{
						// Change level frees the board and returns to the level list with its
						// first row highlighted.
						block	= null;
						bGround	= null;
						baseBlock = null;
						System.gc();
						gameCount = GAME_SET;
						setCount = 0;
					}
			}else if(setCount == 2){
				// HARD level set
					if(gameCount == GAME_SET){
						total	= 26;
						line	= 4;
						fieldX	= 17;
						block	= new int[total][3];
						bGround	= new boolean[line + 1][8];
						baseBlock = new int[line + 1];
						levelCount = HARD;
						getBase();
						gameCount = GAME_READY;
						score	= 600;
						minus	= 10;
					}else{
						// paint does the teardown once this state is drawn.
						gameCount = GAME_EXIT;
					}
			}else{
				// PANIC level set
					if(gameCount == GAME_SET){
						total	= 32;
						line	= 5;
						fieldX	= 2;
						block	= new int[total][3];
						bGround	= new boolean[line + 1][8];
						baseBlock = new int[line + 1];
						levelCount = PANIC;
						getBase();
						gameCount = GAME_READY;
						score	= 1200;
						minus	= 15;
					}
				}
				// Runs on every confirm: nextInt() % 6 is -5..5, and negating a negative result
				// gives 0..5, one row of gameImg.block.
				if((blockSet = rand.nextInt() % 6) < 0) blockSet = -blockSet;
				break;
			}
			repaint();
		// game play
		}else if(gameCount == GAME_PLAY){
		// keep the previous cursor position unless a held block is pushed against the edge
			if(!holdFlag || (X > 0 && X < line)
			|| (X == 0 && code != FullCanvas.KEY_LEFT_ARROW && code != Canvas.KEY_NUM4)
			|| (X == line && code != FullCanvas.KEY_RIGHT_ARROW && code != Canvas.KEY_NUM6)){
				// Two steps of history are kept because the release press shifts it once more:
				// after a pickup at column c, row r and one sideways move, releasing leaves old_XX
				// = c and old_YY = r for dropBlocks.
				old_YY = old_Y;
				old_Y = Y;
				old_XX = old_X;
				old_X = X;
			}
			switch(code){
				case Canvas.KEY_NUM5:
				case FullCanvas.KEY_SOFTKEY3:
				// isOver runs first to flag a column filled to row 0; dropBlocks closes the gap
				// only when the move pulled out a buried block (moveFlag false).
				if(holdFlag){
					isOver();
					holdFlag = false;
				// down
					if(!moveFlag) dropBlocks();
					moveFlag = true;
					// Releasing in the pickup cell costs nothing.
					if(current_X != X || current_Y != Y) score -= minus;
					drawScore();
				// check the game clear
					if(isClear()){
						gameCount = GAME_CLEAR;
						gameEffects.eachSound(12);
					}else{
						gameEffects.eachSound(0);
					}
				// check the game over
					if(overCount != 0) gameCount = GAME_OVER;
				}else{
					// Pickup only works on an occupied cell; current_X/current_Y keep the origin
					// for the penalty and for the one-column limit.
					if(bGround[X][Y]){
						current_X = X;
						current_Y = Y;
						holdFlag = true;
						gameEffects.eachSound(0);
					}
				}
				break;

				case Canvas.KEY_NUM6:
				case FullCanvas.KEY_RIGHT_ARROW:
				if(X < line){
					X++;
					if(holdFlag){
						gameEffects.eachSound(1);
					// checking..
						if(getBlockFlag()){
							if(moveFlag){
								moveBlock();
							}else{
								if(X - current_X <= 1){
									moveBlock();
								}else{
									X = old_X;
									old_X = old_XX;
								}
							}
						}else{
							// The target cell in the same row is occupied, so the step is undone.
							X = old_X;
							old_X = old_XX;
						}
					}
				}
				break;

				case Canvas.KEY_NUM4:
				case FullCanvas.KEY_LEFT_ARROW:
				if(X > 0){
					X--;
					if(holdFlag){
						gameEffects.eachSound(1);
					// checking..
						if(getBlockFlag()){
							if(moveFlag){
								moveBlock();
							}else{
								// Mirror of the right-hand limit: current_X - X <= 1.
								if(current_X - X <= 1){
									moveBlock();
								}else{
									X = old_X;
									old_X = old_XX;
								}
							}
						}else{
							X = old_X;
							old_X = old_XX;
						}
					}
				}
				break;

				case Canvas.KEY_NUM2:
				case FullCanvas.KEY_UP_ARROW:
				// The row only changes while nothing is held; a held block's row is set by
				// moveBlock.
				if(Y > 0 && !holdFlag) Y--;
				break;

				case Canvas.KEY_NUM8:
				case FullCanvas.KEY_DOWN_ARROW:
				// Row 7 is the bottom row of the 8-row board.
				if(Y < 7 && !holdFlag) Y++;
				break;
			}
			repaint();
		}

		// gameFlag 4 marks pause; a second press redraws the grid and targets directly through gx
		// and sets the flag to 0.
		if(code == FullCanvas.KEY_SOFTKEY2){
		// pause
			if(gameMain.gameFlag == 4){
				drawRC();
				drawBase();
				gameMain.gameFlag = 0;
			}else{
				gameMain.gameFlag = 4;
			}
		}
		else if(code == FullCanvas.KEY_SOFTKEY1){
			// Ignored while paused; otherwise it sets resumeFlag and shows the title menu,
			// creating TitleCanvas on first use.
			if(gameMain.gameFlag != 4){
				gameMain.resumeFlag = true;
			// title menu
				if(gameMain.titleCanvas == null) gameMain.titleCanvas = new TitleCanvas(gameMain);
				gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
			}
		}		
	}

	public void paint(Graphics g){
		if(oneTimeFlag){
			dg		= DirectUtils.getDirectGraphics(g);
			gx		= g;
			oneTimeFlag = false;
		}
		if(gameMain.gameFlag == 4){
			drawBG();
			drawRC();
			drawScore();
			drawBase();
			g.setColor(0xfeffff);
			g.setFont(font);
			// The text blinks: drawn when the timer count mod 3 is 0 or 1, hidden when it is 2.
			if(gameMain.gameTimer.count % 3 <= 1)
				g.drawString("Pause", 88, 100, Graphics.TOP | Graphics.HCENTER);
		}else if(gameCount == GAME_SET){
			drawSet(true);
		}else if(gameCount == GAME_READY){
			drawBG();
			drawRC();
			drawScore();
			// Dealing happens inside paint, so each paint in GAME_READY deals a new layout.
			getRandom();
			drawBase();
			drawBlock();
			g.setColor(0xff6f0b);
			g.fillRect(68, 100, 40, 20);
			g.setColor(0x000000);
			g.drawString("Ready", 88, 103, Graphics.TOP | Graphics.HCENTER);
			// Centres the cursor: line / 2 gives column 1 for EASY and NORMAL and column 2 for
			// HARD and PANIC.
			old_X = X = (short)(line / 2);
		}else if(gameCount == GAME_START){
			drawRC();
			drawBlock();
			drawScore();
			g.setColor(0xff6f0b);
			g.fillRect(68, 100, 40, 20);
			g.setColor(0x000000);
			g.drawString("Start", 88, 103, Graphics.TOP | Graphics.HCENTER);
			drawBase();
		}else if(gameCount == GAME_PLAY){
			drawBG();
			drawRC();
			drawScore();
			drawBlock();
			drawCursor();
			drawBase();
		}else if(gameCount == GAME_CLEAR){
			drawClear();
		}else if(gameCount == GAME_RESET){
			drawSet(false);
		}else if(gameCount == GAME_OVER){
			drawScore();
			drawCrack();
			// The banner shows only while count - delay is 10..19.
			if(gameMain.gameTimer.count - gameMain.gameTimer.delay >= 10
			&& gameMain.gameTimer.count - gameMain.gameTimer.delay < 20){
			// draw the 'Game over'
				g.setColor(0xff6f0b);
				g.fillRect(48, 100, 80, 20);
				g.setColor(0x000000);
				g.drawString("Game Over", 88, 103, Graphics.TOP | Graphics.HCENTER);
			}
		}else if(gameCount == GAME_EXIT){
			// Exit is handled from paint: it stops the timer, drops the game references and
			// switches to the score board.
			gameMain.gameTimer.cancel();
			gameMain.gameTimer = null;
			gameMain.gameImg = null;
			gameMain.gameCanvas = null;
			gameMain.resumeFlag = false;

			if(gameMain.scoreBoard == null) gameMain.scoreBoard = new ScoreBoard(gameMain);
			gameMain.display.setCurrent(gameMain.scoreBoard);
		}
	}

	/**
	 * Clears the 176x208 screen, then draws a side pattern on one edge and a mirrored copy on the
	 * other.
	 */
	public void drawBG(){
		gx.setColor(0x494997);
		gx.fillRect(0, 0, 176, 208);
		gx.setColor(0x6f6fab);
		gx.fillRect(0, 179, 176, 8);

		// PANIC has no branch and gets no side pattern; its six columns already span x 2..172.
		if(levelCount == EASY){
		// EASY
			for(int i=0; i<11; i++){
				gx.drawImage(gameMain.gameImg.pt[2], 0, 26 + i * 18, Graphics.TOP | Graphics.LEFT);
				dg.drawImage(gameMain.gameImg.pt[2], 176, 26+ i * 18, Graphics.TOP | Graphics.RIGHT,
							 DirectGraphics.FLIP_HORIZONTAL);
			}
		}else if(levelCount == NORMAL){
		// NORMAL
			for(int i=0; i<11; i++){
				gx.drawImage(gameMain.gameImg.pt[1], 0, 26 + i * 18, Graphics.TOP | Graphics.LEFT);
				dg.drawImage(gameMain.gameImg.pt[1], 176, 26+ i * 18, Graphics.TOP | Graphics.RIGHT,
							 DirectGraphics.FLIP_HORIZONTAL);
			}
		}else if(levelCount == HARD){
		// HARD
			for(int i=0; i<11; i++){
				// HARD draws the unflipped pattern on the right and the flipped one on the left,
				// the reverse of the other levels.
				gx.drawImage(gameMain.gameImg.pt[0], 176, 26 + i * 18, Graphics.TOP | Graphics.RIGHT);
				dg.drawImage(gameMain.gameImg.pt[0], 0, 26 + i * 18, Graphics.TOP | Graphics.LEFT,
							 DirectGraphics.FLIP_HORIZONTAL);
			}
		}
		gx.drawImage(gameMain.gameImg.score, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Each level uses its column count and the same left edge as its fieldX.
	 */
	public void drawRC(){
	// row x column = all blocks

		if(levelCount == EASY){
			int lineCount = 3;
			for(int y=0; y<8; y++)
				for(int x=0; x<lineCount; x++)
					gx.drawImage(gameMain.gameImg.bg, 46 + x * 29, 
							28 + y * 19, Graphics.LEFT | Graphics.TOP);
		}else if(levelCount == NORMAL){
			int lineCount = 4;
			for(int y=0; y<8; y++)
				for(int x=0; x<lineCount; x++)
					gx.drawImage(gameMain.gameImg.bg, 31 + x * 29, 
							28 + y * 19, Graphics.LEFT | Graphics.TOP);
		}else if(levelCount == HARD){
			int lineCount = 5;
			for(int y=0; y<8; y++)
				for(int x=0; x<lineCount; x++)
					gx.drawImage(gameMain.gameImg.bg, 17 + x * 29, 
							28 + y * 19, Graphics.LEFT | Graphics.TOP);
		}else{
			int lineCount = 6;
			for(int y=0; y<8; y++)
				for(int x=0; x<lineCount; x++)
					gx.drawImage(gameMain.gameImg.bg, 2 + x * 29, 
							28 + y * 19, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * levelFlag true draws the four-level list, false the three-entry restart menu.
	 */
	public void drawSet(boolean levelFlag){
		gx.setColor(0x000000);
		gx.fillRect(0, 0, 176, 208);

		// The arrows flank row setCount at y = 54 + 30 * setCount, matching the text rows drawn at
		// 50 + 30 * n.
		switch(setCount){
			case 0:
				gx.drawImage(leftImg, 128, 54,
					Graphics.HCENTER | Graphics.VCENTER);
				gx.drawImage(rightImg, 48, 54,
					Graphics.HCENTER | Graphics.VCENTER);
				break;

			case 1:
				gx.drawImage(leftImg, 128, 84,
					Graphics.HCENTER | Graphics.VCENTER);
				gx.drawImage(rightImg, 48, 84,
					Graphics.HCENTER | Graphics.VCENTER);
				break;

			case 2:
				gx.drawImage(leftImg, 128, 114,
					Graphics.HCENTER | Graphics.VCENTER);
				gx.drawImage(rightImg, 48, 114,
					Graphics.HCENTER | Graphics.VCENTER);
				break;

			case 3:
				gx.drawImage(leftImg, 128, 144,
					Graphics.HCENTER | Graphics.VCENTER);
				gx.drawImage(rightImg, 48, 144,
					Graphics.HCENTER | Graphics.VCENTER);
				break;
		}

		gx.setFont(font);
		gx.setColor(0xfeffff);
		if(levelFlag){
			gx.drawString("Choose level", 88, 10, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Easy", 88, 50, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Normal", 88, 80, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Hard", 88, 110, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Panic", 88, 140, Graphics.TOP | Graphics.HCENTER);
		}else{
			gx.drawString("Choose", 88, 10, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Restart", 88, 50, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Change level", 88, 80, Graphics.TOP | Graphics.HCENTER);
			gx.drawString("Exit game", 88, 110, Graphics.TOP | Graphics.HCENTER);
		}
		
	}

	/**
	 * Draws the score as four digits from right to left, e.g. 1185 gives 5, 8, 1, 1 at x 162, 150,
	 * 138, 126.
	 */
	public void drawScore(){
		gx.drawImage(gameMain.gameImg.num[score	% 10], 162, 9, 
							Graphics.TOP | Graphics.LEFT);
		gx.drawImage(gameMain.gameImg.num[(score / 10) % 10], 150, 9, 
							Graphics.TOP | Graphics.LEFT);
		gx.drawImage(gameMain.gameImg.num[(score / 100) % 10], 138, 9, 
							Graphics.TOP | Graphics.LEFT);
		gx.drawImage(gameMain.gameImg.num[(score / 1000) % 10], 126, 9, 
							Graphics.TOP | Graphics.LEFT);
		gx.drawImage(gameMain.gameImg.num[levelCount], 55, 9, 
							Graphics.TOP | Graphics.LEFT);

		// Reaching 0 here is what switches to GAME_OVER, and the timer count is reset at that
		// point.
		if(score == 0 && gameCount != GAME_OVER){
			gameCount = GAME_OVER;
		// for under timer..
			gameMain.gameTimer.count = 0;
		}
	}

	/**
	 * Draws block i at x = fieldX + column * 29 and y = 27 + row * 19, using the image for its
	 * type in style blockSet.
	 */
	public void drawBlock(){
		for(int i=0; i<total; i++){
			gx.drawImage(gameMain.gameImg.block[blockSet][block[i][0]],
						fieldX + block[i][1] * 29,
						27 + block[i][2] * 19,
						Graphics.LEFT | Graphics.TOP);
		}
	}

	public void drawCursor(){
		// While a block is held the frame colour steps through five colours, one per timer tick.
		if(holdFlag){
		// changing color..
			if(gameMain.gameTimer.count % 5 == 0){
				gx.setColor(0xff0000);
			}else if(gameMain.gameTimer.count % 5 == 1){
				gx.setColor(0x00ff00);
			}else if(gameMain.gameTimer.count % 5 == 2){
				gx.setColor(0x0000ff);
			}else if(gameMain.gameTimer.count % 5 == 3){
				gx.setColor(0x000000);
			}else{
				gx.setColor(0xfeffff);
			}
		}else{
			gx.setColor(0xfeffff);
		}
		// Four 2-pixel bars form a 25x15 frame around the cell.
		gx.fillRect(fieldX + X * 29, 28 + Y * 19, 25, 2);
		gx.fillRect(fieldX + X * 29, 28 + Y * 19, 2, 15);
		gx.fillRect(fieldX + X * 29 + 23, 28 + Y * 19, 2, 15);
		gx.fillRect(fieldX + X * 29, 28 + Y * 19 + 13, 25, 2);
	}

	/**
	 * One target tile per column, in the strip at y 191 under the grid.
	 */
	public void drawBase(){
		for(int i=0; i<=line; i++) gx.drawImage(gameMain.gameImg.block[blockSet][baseBlock[i]],
					 fieldX + i * 29, 191, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Runs on every paint while cleared: it copies the score to totalScore, ranks it through
	 * scoreCal and shows the best image when the rank is 1.
	 */
	public void drawClear(){
		gx.drawImage(gameMain.gameImg.clear, 88, 40, Graphics.HCENTER | Graphics.VCENTER);
		gameMain.totalScore = score;
	// add the score
		if(gameMain.scoreBoard == null) gameMain.scoreBoard = new ScoreBoard(gameMain);
			gameMain.scoreCal();
			gameMain.scoreBoard.rank = gameMain.rank;

		if(gameMain.scoreBoard.rank == 1)
			gx.drawImage(gameMain.gameImg.best, 88, 80, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Crack type 1 is drawn at the bottom of the cursor column; type 2 at old_XX and old_Y.
	 */
	public void drawCrack(){
		if(overCount == 1){
			gx.drawImage(gameMain.gameImg.crack, fieldX + X * 29, 162, Graphics.LEFT | Graphics.TOP);
		}else if(overCount == 2){
			gx.drawImage(gameMain.gameImg.crack, fieldX + old_XX * 29, 28 + old_Y * 19, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Deals the blocks in two passes, both picking random columns with the sign fix used for
	 * blockSet: first types, then positions.
	 */
	public void getRandom(){
		int rand_line, flag;
		int[] rand_Block;
		short n;

	// level..
		if(levelCount == EASY){
			rand_line = 3;
		}else if(levelCount == NORMAL){
			rand_line = 4;
		}else if(levelCount == HARD){
			rand_line = 5;
		}else{
			rand_line = 6;
		}

		// rand_line equals line + 1 in every level; the first pass counts uses of each type and
		// caps each at 7.
		rand_Block = new int[rand_line];
	// type 0
		for(n = 0; n < total; ){
			if((flag = rand.nextInt() % rand_line) < 0) flag = -flag;
			if(rand_Block[flag] < 7){
				block[n][0] = flag;
				rand_Block[flag]++;
				n++;
			}
		}

	// type 1
		for(n=0; n<rand_line; n++) rand_Block[n] = 7;
		// Every column starts at 7 and counts down, so a column fills upward from row 7 and row 0
		// stays empty; e.g. a column picked three times gets rows 7, 6 and 5.
		for(n = 0; n < total; ){
			if((flag = rand.nextInt() % rand_line) < 0) flag = -flag;
			if(rand_Block[flag] > 0){
				block[n][1] = flag;
				block[n][2] = rand_Block[flag];
				bGround[block[n][1]][block[n][2]] = true;

				rand_Block[flag]--;
				n++;
			}
		}
	}

	/**
	 * Returns true when the held block had nothing above it, or was on row 0. Otherwise it returns
	 * false if the cell at the new column in the same row is taken. If that cell is free, it
	 * clears moveFlag to mark a buried block and returns true.
	 */
	public boolean getBlockFlag(){
// block
		if(old_Y == 0 || !bGround[old_X][old_Y - 1]) return true;
// ground
		else if(bGround[X][Y]) return false;
		else{
			moveFlag = false;
		}
		return true;
	}

	/**
	 * (r % line) + 1 spans -(line-2)..line, and negatives are redrawn, leaving 0..line; each entry
	 * must also differ from all earlier ones, so the line + 1 targets form a permutation of the
	 * types.
	 */
	public void getBase(){
	// first line
		while(true){
			if((baseBlock[0] = rand.nextInt() % line + 1) < 0) continue;
			 else break;
		}
	// second line
		while(true){
			if((baseBlock[1] = rand.nextInt() % line + 1) < 0) continue;
			 else if(baseBlock[1] == baseBlock[0]) continue;
			 else break;
		}
	// third line
		while(true){
			if((baseBlock[2] = rand.nextInt() % line + 1) < 0) continue;
			 else if(baseBlock[2] == baseBlock[1]) continue;
			 else if(baseBlock[2] == baseBlock[0]) continue;
			 else break;
		}
	// fourth line
	if(line > 2){
		while(true){
			if((baseBlock[3] = rand.nextInt() % line + 1) < 0) continue;
			 else if(baseBlock[3] == baseBlock[2]) continue;
			 else if(baseBlock[3] == baseBlock[1]) continue;
			 else if(baseBlock[3] == baseBlock[0]) continue;
			 else break;
		}
	}

	// fifth line
	if(line > 3){
		while(true){
			if((baseBlock[4] = rand.nextInt() % line + 1) < 0) continue;
			 else if(baseBlock[4] == baseBlock[3]) continue;
			 else if(baseBlock[4] == baseBlock[2]) continue;
			 else if(baseBlock[4] == baseBlock[1]) continue;
			 else if(baseBlock[4] == baseBlock[0]) continue;
			 else break;
		}
	}

	// sixth line
	if(line > 4){
		while(true){
			if((baseBlock[5] = rand.nextInt() % line + 1) < 0) continue;
			 else if(baseBlock[5] == baseBlock[4]) continue;
			 else if(baseBlock[5] == baseBlock[3]) continue;
			 else if(baseBlock[5] == baseBlock[2]) continue;
			 else if(baseBlock[5] == baseBlock[1]) continue;
			 else if(baseBlock[5] == baseBlock[0]) continue;
			 else break;
		}
	}
		
	}

	/**
	 * Any block outside its column's target type keeps the board unsolved.
	 */
	public boolean isClear(){
		for(int i=0; i<total; i++)
			if(block[i][0] != baseBlock[block[i][1]]) return false;
		return true;
	}

	/**
	 * A column whose top cell, row 0, is occupied flags crack type 1.
	 */
	public void isOver(){
	// crack type '1
		for(int i=0; i<=line; i++){
			if(bGround[i][0]){
				overCount = 1;
				break;
			}
		}
	}

	/**
	 * Finds the block at the previous cursor cell and places it in the lowest empty row of column
	 * X, scanning up from row 7; Y follows it there.
	 */
	public void moveBlock(){
		for(int i=0; i<total; i++){
			if(block[i][1] == old_X && block[i][2] == old_Y){
				for(short v=7; v>=0; v--){
					if(!bGround[X][v]){
						block[i][1] = X;
						block[i][2] = v;
						bGround[X][v] = true;
						bGround[old_X][old_Y] = false;
						Y = v;
						break;
					}
				}
			}
		}
	}

	/**
	 * Each block in the source column above the vacated row moves down one row.
	 */
	public void dropBlocks(){
		int flag = 0;

		for(int i=0; i<total; i++){
			if(block[i][1] == old_XX && block[i][2] < old_YY){
				flag++;
				block[i][2]++;
				bGround[old_XX][block[i][2]] = true;

				// Recomputes the cell the block just left: it stays true if another block is
				// there, and is set false otherwise.
				for(int j=0; j<total; j++){
				
					if(block[j][1] == old_XX && block[j][2] == block[i][2] - 1){
						bGround[old_XX][block[i][2] - 1] = true;
						break;
					}else bGround[old_XX][block[i][2] - 1] = false;
				}
			}
		}

		// More than two blocks falling ends the game with crack type 2.
		if(flag > 2){
			overCount = 2;
		}
	}
}
