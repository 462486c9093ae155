/*
 * End-to-end tests that drive GameMIDlet through Phone's helpers, by key code, menu item and
 * command, and then check which screen shows and the game's fields. The key codes follow
 * FullCanvas: -5 OK, -1 to -4 the arrows, -6 and -7 the soft keys. Every test starts on the title
 * screen with an empty high-score table.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

// One test for each job a player does, from the start of GameMIDlet.
public class GameJobsTest extends Phone {

	@Test
	public void startsOnTitleAndOpensMenu() throws Exception {
		assertNotNull(game.titleCanvas.titleImg);
		press(-5);
		List menu = game.titleCanvas.menuList;
		showing(menu);
		// Sound starts on, so item 1 reads ON.
		String[] items = { "Start Game", "Sound : ON", "High Scores", "About", "Key Map", "Contact Us", "Exit" };
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++)
			assertEquals(items[i], menu.getString(i));
		command(game.titleCanvas.backCmd);
		showing(game.titleCanvas);
	}

	@Test
	public void startGameLoadsEveryImageAndChoosesLevel() throws Exception {
		GameCanvas c = startGame();
		assertNull(game.loading);
		GameImageLoader img = game.gameImg;
		// Every image field the loader fills must be set once Choose level shows.
		for (Object o : new Object[] { img.clear, img.best, img.crack, img.pattern, img.score, img.bg,
				img.pt[0], img.pt[1], img.pt[2], game.gameCanvas.leftImg, game.gameCanvas.rightImg })
			assertNotNull(o);
		for (int i = 0; i < 10; i++)
			assertNotNull(img.num[i]);
		for (int set = 0; set < 6; set++)
			for (int type = 0; type < 6; type++)
				assertNotNull(img.block[set][type]);

		assertEquals(GameCanvas.GAME_SET, c.gameCount);
		// Two downs and one up leave the level cursor at 1, so OK picks NORMAL.
		press(-2, -2, -1);
		assertEquals(1, c.setCount);
		press(-5);
		assertEquals(GameCanvas.GAME_READY, c.gameCount);
		assertEquals(GameCanvas.NORMAL, c.levelCount);
	}

	@Test
	public void roundClearsIntoHighScores() throws Exception {
		GameCanvas c = startRound();
		// Easy starts at 150 and clearRound makes one move costing 3; 147 then tops the empty
		// table at rank 1.
		assertEquals(150, c.score);
		clearRound(c);
		assertEquals(147, c.score);
		assertEquals(1, game.rank);
		assertEquals(147, game.nScore[0]);
		assertEquals(0, game.nScore[1]);
	}

	@Test
	public void boxSetInTopRowEndsRound() throws Exception {
		GameCanvas c = startRound();
		layout(new int[] { 1, 1, 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, new int[0]);
		// the top box of the middle column onto the full first one
		press(-1, -1, -5, -3, -5);
		assertEquals(GameCanvas.GAME_OVER, c.gameCount);
		// overCount is 1 for a box set in the top row, and is cleared once the canvas reaches
		// GAME_RESET.
		assertEquals(1, c.overCount);
		waitFor(() -> c.gameCount == GameCanvas.GAME_RESET);
		assertEquals(0, c.overCount);
	}

	@Test
	public void chooseRestartsChangesLevelOrExits() throws Exception {
		GameCanvas c = startRound();
		clearRound(c);
		// The first Choose item replays the level with its score reset to 150.
		press(-5);
		assertEquals(GameCanvas.GAME_READY, c.gameCount);
		assertEquals(150, c.score);
		waitFor(() -> c.gameCount == GameCanvas.GAME_PLAY);
		clearRound(c);
		// Down then OK takes the second item, back to the level screen.
		press(-2, -5);
		assertEquals(GameCanvas.GAME_SET, c.gameCount);
		press(-5);
		waitFor(() -> c.gameCount == GameCanvas.GAME_PLAY);
		clearRound(c);
		press(-2, -2, -5);
		waitFor(() -> game.display.getCurrent() instanceof ScoreBoard);
		assertNull(game.gameCanvas);
		// Three rounds each scored 147; each new 147 goes below the equal ones already stored, so
		// the third ranks 3.
		assertEquals(3, game.scoreBoard.rank);
	}

	@Test
	public void rightSoftKeyPausesAndResumes() throws Exception {
		startRound();
		// The right soft key switches gameFlag from 0, playing, to 4, paused, and back.
		press(-7);
		assertEquals(4, game.gameFlag);
		press(-7);
		assertEquals(0, game.gameFlag);
	}

	@Test
	public void leftSoftKeyOpensMenuAndContinuesRound() throws Exception {
		GameCanvas c = startRound();
		// The same array afterwards shows that Continue returned to this round rather than dealing
		// a new one.
		int[][] round = c.block;
		press(-6);
		showing(game.titleCanvas.menuList);
		assertEquals("Continue", game.titleCanvas.menuList.getString(0));
		select(0);
		showing(c);
		assertSame(round, c.block);
		assertEquals(GameCanvas.GAME_PLAY, c.gameCount);
	}

	@Test
	public void soundPlaysTonesOnlyWhileOn() throws Exception {
		// Makes Java Sound's default SourceDataLine come from ToneCounter, so a rise in its count
		// shows that a tone was asked for.
		System.setProperty("javax.sound.sampled.SourceDataLine", "ToneCounter");
		GameCanvas c = startRound();
		layout(new int[] { 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0, 0, 0 }, new int[] { 2, 2, 2, 2 });
		// Pick up, move right and set down must each make a tone.
		for (int key : new int[] { -5, -4, -5 }) {
			int tones = ToneCounter.lines;
			press(key);
			assertTrue(ToneCounter.lines > tones);
		}
		press(-6);
		// Item 1 switches sound to OFF, and item 0 continues the round.
		select(1);
		assertEquals("Sound : OFF", game.titleCanvas.menuList.getString(1));
		select(0);
		int tones = ToneCounter.lines;
		press(-5, -3, -5);
		// A score 3 lower proves the move was made, even though no tone was counted.
		assertEquals(147 - 3, c.score);
		assertEquals(tones, ToneCounter.lines);
	}

	@Test
	public void highScoresShowsTableAndReturns() throws Exception {
		press(-5);
		select(2);
		showing(game.scoreBoard);
		// Nothing has been placed, so the table shows no rank.
		assertEquals(0, game.scoreBoard.rank);
		press(-7);
		showing(game.titleCanvas.menuList);
	}

	@Test
	public void aboutKeyMapAndContactReturnToMenu() throws Exception {
		press(-5);
		String[] titles = { "About", "Key Map", "Contact" };
		for (int i = 0; i < titles.length; i++) {
			// Menu items 3 to 5 open the three forms.
			select(3 + i);
			waitFor(() -> game.display.getCurrent() instanceof Form);
			assertEquals(titles[i], game.display.getCurrent().getTitle());
			command(game.titleCanvas.backCmd);
			showing(game.titleCanvas.menuList);
		}
		assertNotNull(((ImageItem) game.titleCanvas.contact.get(0)).getImage());
	}

	@Test
	public void exitSavesHighScoresForNextStart() throws Exception {
		GameCanvas c = startRound();
		clearRound(c);
		press(-6);
		showing(game.titleCanvas.menuList);
		// Exit as select(6) would, without waiting on the display that Exit ends
		game.titleCanvas.menuList.setSelectedIndex(6, true);
		display().keyPressed(-5);
		waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
		// A fresh GameMain loads the table that Exit saved; its timer is cancelled because the
		// object only serves to read the store.
		GameMain next = new GameMain(game.display, game.midlet);
		next.timer.cancel();
		assertEquals(147, next.nScore[0]);
		assertArrayEquals(game.nScore, next.nScore);
	}
}
