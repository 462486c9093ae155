/*
 * Entry point: builds the shared Display and GameMain, hands control to gameControl with gameFlag
 * 3 on each startApp, and saves records on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet{

// variables
	Display			display;
	GameMain		gameMain;

	public GameMIDlet(){
		display		= Display.getDisplay(this);
			gameMain	= new GameMain(display, this);
	}

	public void startApp(){
		gameMain.gameFlag = 3;
		gameMain.gameControl();
	}

	public void pauseApp(){}

	public void destroyApp(boolean unconditional){
		gameMain.saveRMS();
	}
}
