/*
 * Holds the game's shared state (display, screens, flags and a ten-entry high-score table) and
 * keeps that table in the record store "BoxPanic". The constructor loads record 1 as ten ints,
 * scoreCal places totalScore into the descending table and sets rank, and saveRMS writes the table
 * back as record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

public class GameMain{

// reference
	Display			display;
	GameMIDlet		midlet;
	Timer			timer		= new Timer();

	TitleCanvas		titleCanvas;
	GameCanvas		gameCanvas;
	ScoreBoard		scoreBoard;
	GameImageLoader	gameImg;
	GameTimer		gameTimer;
	Loading			loading;

// variables
	int				gameFlag,		// 3 title, 0 playing, 4 paused
					loadingCount,
					totalScore,
					rank;

	boolean			resumeFlag,
					soundFlag	= true;

	int[]			nScore		= new int[10];

	public GameMain(Display display, GameMIDlet midlet){
		this.display	= display;
		this.midlet		= midlet;

	// high scores
		try{
			// Opened with false, so on a first run there is no store and the catch leaves nScore
			// all zeros.
			RecordStore rs = RecordStore.openRecordStore("BoxPanic", false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			for(int i=0; i<10; i++) nScore[i] = in.readInt();
			rs.closeRecordStore();
		}catch(Exception ex){}
	}

	public void gameControl(){
		if(gameFlag == 3){
		// title
			if(titleCanvas == null) titleCanvas = new TitleCanvas(this);
			display.setCurrent(titleCanvas);
		}
	}

	/**
	 * rank ends 0 when the score places nowhere, else its 1-based position; a tie goes below the
	 * equal entry because the test is strictly greater. Example: table 1000,900,800,700,600,… and
	 * 650 first beats 600 at index 4, so rank is 5.
	 */
	public void scoreCal(){
		rank = 0;
		for(int i=0; i<10; i++){
			if(totalScore > nScore[i]){
			// move the lower scores down
				for(int j=9; j>i; j--) nScore[j] = nScore[j - 1];
				nScore[i] = totalScore;
				rank = i + 1;
				break;
			}
		}
	}

	public void saveRMS(){
		try{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(buf);
			for(int i=0; i<10; i++) out.writeInt(nScore[i]);
			byte[] data = buf.toByteArray();

			RecordStore rs = RecordStore.openRecordStore("BoxPanic", true);
			// A new store's first record gets id 1, which later saves overwrite.
			if(rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
			else rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		}catch(Exception ex){}
	}
}
