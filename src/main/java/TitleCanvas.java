/*
 * Shows the title screen and the main menu, and renders the loading animation that Loading drives
 * tick by tick through bufPaint. The menu's entry positions map to the cases in commandAction,
 * which starts or resumes the game, toggles sound, opens the score board or lazily built info
 * forms, or exits. paint draws a blank screen, the offscreen loading buffer while gameMain.loading
 * is set, or the title image.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class TitleCanvas extends FullCanvas implements CommandListener {
	Image titleImg, bufImg, copyImg;
	GameMain gameMain;
	Graphics bufg;

	// About
	Form about, keymap, contact;

	// Menu
	List menuList;
	Font font;
	String arrayStr[] = { "Start Game", "Sound", "High Scores", "About",
			"Key Map", "Contact Us", "Exit" };
	Command backCmd = new Command("Back", Command.BACK, 1);
	Command okCmd = new Command("OK", Command.BACK, 1);
	Command cancelCmd = new Command("Cancel", Command.CANCEL, 1);

	// Effects
	private final NokiaGameEffects gameEffects;

	// Loading Image
	short height, width, clipX, clipY;

	boolean keyFlag;

	public TitleCanvas(GameMain gameMain) {

		this.gameMain = gameMain;

		// Loading Image : drawn in code, so it can be displayed immediately.
		height = 208;
		// The size matches the 176x208 screen that the other canvases draw to.
		width = 176;
		bufImg = Image.createImage(width, height);
		bufg = bufImg.getGraphics();

		// Effects
		gameEffects = new NokiaGameEffects(gameMain);

		// Image Loading
		try {
			titleImg = Image.createImage("/img/title.png");
			// A failed load is swallowed, leaving the image null.
			copyImg = Image.createImage("/img/menu/copy.png");
		} catch (IOException e) {
		}

		// Menu
		menuList = new List("Menu", List.IMPLICIT);
		if (gameMain.resumeFlag) {
			menuList.append("Continue", null);
		} else {
			menuList.append("Start Game", null);
		}
		if (gameMain.soundFlag) {
			menuList.append("Sound : ON", null);
		} else {
			menuList.append("Sound : OFF", null);
		}
		menuList.append("High Scores", null);
		menuList.append("About", null);
		menuList.append("Key Map", null);
		menuList.append("Contact Us", null);
		menuList.append("Exit", null);
		menuList.addCommand(backCmd);
		menuList.setCommandListener(this);
	}

	protected void keyPressed(int key) {
		// Select key or 5 opens the menu
		switch (key) {
		// Soft key 3 and key 5 both open the menu list.
		case KEY_SOFTKEY3:
		case KEY_NUM5:
			gameMain.display.setCurrent(menuList);
			break;
		}
	}

	public void commandAction(Command c, Displayable s) {
		if (c == List.SELECT_COMMAND) {
			if (s == menuList) {
				// Menu
				switch (menuList.getSelectedIndex()) {
				case 0:
					// Start Game
					if (!gameMain.resumeFlag) {
						gameMain.gameFlag = 0;
						// The new task ticks every 20 ms; showing this canvas while
						// gameMain.loading is set makes paint draw the loading buffer.
						gameMain.loading = new Loading(gameMain);
						gameMain.timer.schedule(gameMain.loading, 0, 20);
						gameMain.display.setCurrent(gameMain.titleCanvas);
					} else {
						// Resume Game
						gameMain.gameFlag = 0;
						gameMain.display.setCurrent(gameMain.gameCanvas);
						// Resuming skips loading, so the title canvas is released at once.
						gameMain.titleCanvas=null;
					}
					break;
				case 1:
					// sound button is pressed

					// Menu
					menuList = null;
					// The list is rebuilt rather than relabelled, with the toggled sound label in
					// place; keeping the entry order keeps the indexes matching this switch.
					menuList = new List("Menu", List.IMPLICIT);
					if (gameMain.resumeFlag) {
						menuList.append("Continue", null);
					} else {
						menuList.append("Start Game", null);
					}
					if (gameMain.soundFlag) {
						// sound ON -> OFF
						gameMain.soundFlag = false;
						menuList.append("Sound : OFF", null);
					} else {
						// sound OFF -> ON
						gameMain.soundFlag = true;
						menuList.append("Sound : ON", null);
					}
					menuList.append("High Scores", null);
					menuList.append("About", null);
					menuList.append("Key Map", null);
					menuList.append("Contact Us", null);
					menuList.append("Exit", null);
					menuList.addCommand(backCmd);
					menuList.setCommandListener(this);
					// Puts the cursor back on the sound entry.
					menuList.setSelectedIndex(1, true);
					gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
					break;
				case 2:
					// High Score
					if (gameMain.scoreBoard == null) {
						gameMain.scoreBoard = new ScoreBoard(gameMain);
					}
					gameMain.display.setCurrent(gameMain.scoreBoard);
					break;
				case 3:
					// About
					if (about == null) {
						about = new Form("About");
						about.append("BoxPanic\n1.0.0\nThe rules are that easch column should be same color and you can only move boxes right or left. The minimum numbers of moves are required to make one column. \n1. A box that is on top can go to any place.\n2. By pushing right or left, you can move a box in the middle.\nCAUTION\nIf it has more than 3 boxes above, it will not move. The maximum number of boxes a column can have is 7.");
						about.addCommand(backCmd);
						about.setCommandListener(this);
					}
					gameMain.display.setCurrent(about);
					break;
				case 4:
					// KeyMap
					if (keymap == null) {
						keymap = new Form("Key Map");
						keymap
								.append("Up : 2 or UP\nDown : 8 or DOWN\nLeft : 4 or LEFT\nRight : 6 or RIGHT\nSelect : 5 or OK");
						keymap.addCommand(backCmd);
						keymap.setCommandListener(this);
					}
					gameMain.display.setCurrent(keymap);
					break;
				case 5:
					// Contact
					if (contact == null) {
						contact = new Form("Contact");
						contact.append(copyImg);
						contact.addCommand(backCmd);
						contact.setCommandListener(this);
					}
					gameMain.display.setCurrent(contact);
					break;
				case 6:
					// Exit
					gameMain.midlet.destroyApp(true);
					gameMain.midlet.notifyDestroyed();
					break;
				}
			}
		} else if (c == backCmd) {
			// Back from the menu returns to the title; back from any form returns to the menu.
			if (s == menuList) {
				gameMain.display.setCurrent(gameMain.titleCanvas);
			} else {
				// Back to Menu
				gameMain.display.setCurrent(menuList);
			}
		}
	}

	public void paint(Graphics g) {
		// When keyFlag is set, the screen is cleared to black instead of drawing any image.
		if (keyFlag) {
			// Blank
			g.setColor(0x000000);
			g.fillRect(0, 0, width, height);
		} else if (gameMain.loading != null) {
			// Loading Screen
			g.drawImage(bufImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			// Title
			g.drawImage(titleImg, 0, 0, Graphics.LEFT | Graphics.TOP);
		}

	}

	void bufPaint() {
		clipX++;
		clipY++;
		bufg.setColor(0xfeffff);
		bufg.fillRect(0, 0, width, height);
		// Both insets grow by 1 per call, so the title shrinks by 2 pixels in each dimension per
		// tick; clipX reaches width/2 = 88 first, so the 88th call is the first to draw the text.
		if (clipX < width / 2 && clipY < height / 2) {
			bufg.setClip(clipX, clipY, width - clipX * 2, height - clipY * 2);
			bufg.drawImage(titleImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			bufg.setClip(0, 0, width, height);
			bufg.setColor(0, 0, 0);
			bufg.drawString("Loading", width / 2, height / 2, Graphics.BOTTOM
					| Graphics.HCENTER);
			bufg.drawString("Please Wait...", width / 2, height / 2,
					Graphics.TOP | Graphics.HCENTER);
			// From then on the count rises once per call, which moves Loading through its stages
			// after roughly 88 ticks, about 1.8 s at 20 ms.
			gameMain.loadingCount++;
		}
		repaint();
		// Forces the pending paint to finish now, so each timer tick shows its own frame.
		serviceRepaints();
	}
}
