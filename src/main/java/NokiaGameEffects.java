import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

public class NokiaGameEffects{

// reference
	GameMain	gameMain;

	public NokiaGameEffects(GameMain gameMain){
		this.gameMain = gameMain;
	}

// n : 0 pick up / set down, 1 move, 12 clear (semitones above C4)
	public void eachSound(int n){
		if(!gameMain.soundFlag) return;
		try{
			// Note C4 + n for 100 ms at volume 100, the top of the range.
			Manager.playTone(ToneControl.C4 + n, 100, 100);
		}catch(MediaException ex){}
	}
}
