import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// GameMIDlet in MicroEmulator's headless mode, in this JVM, played through its keys and menus.
public class Phone {

	static GameMain game;

	@Before
	public void start() throws Exception {
		// The system class loader gives the game the classes this test sees, so its fields can be
		// read directly.
		Headless.main(new String[] { "--usesystemclassloader", "GameMIDlet" });
		game = ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).gameMain;
		waitFor(() -> game.titleCanvas != null);
		showing(game.titleCanvas);
	}

	// the next test starts with an empty high-score table
	@After
	public void stop() {
		// The game's Timer thread would otherwise run into the next test.
		game.timer.cancel();
		game.nScore = new int[10];
		game.saveRMS();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	// each key, handled before the next
	static void press(int... keys) throws Exception {
		for (int key : keys) {
			display().keyPressed(key);
			CountDownLatch done = new CountDownLatch(1);
			// callSerially runs after the key event already queued, so once it runs the key has
			// been handled.
			game.display.callSerially(done::countDown);
			assertTrue(done.await(5, TimeUnit.SECONDS));
		}
	}

	static void command(Command c) throws Exception {
		display().commandAction(c, game.display.getCurrent());
		press();
	}

	static void showing(Displayable screen) throws InterruptedException {
		waitFor(() -> game.display.getCurrent() == screen);
	}

	// a menu item, picked with OK
	static void select(int item) throws Exception {
		showing(game.titleCanvas.menuList);
		game.titleCanvas.menuList.setSelectedIndex(item, true);
		press(-5);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 200 polls of 50 ms, about ten seconds, then the assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	// Start Game from the title, until "Choose level" shows
	static GameCanvas startGame() throws Exception {
		press(-5);
		select(0);
		// loading exists only while the images load, so check it before they finish.
		assertNotNull(game.loading);
		waitFor(() -> game.gameCanvas != null && game.display.getCurrent() == game.gameCanvas);
		return game.gameCanvas;
	}

	// on Easy, until the round is in play
	static GameCanvas startRound() throws Exception {
		startGame();
		press(-5);
		waitFor(() -> game.gameCanvas.gameCount == GameCanvas.GAME_PLAY);
		return game.gameCanvas;
	}

	// a known round: column x gets the colours listed, bottom first, on a base of colour x
	static void layout(int[]... columns) {
		GameCanvas c = game.gameCanvas;
		// Columns 0..line with 8 rows each; row 7 is the bottom.
		c.bGround = new boolean[c.line + 1][8];
		int n = 0;
		for (int x = 0; x < columns.length; x++) {
			// Base colour x under column x: a box of colour x there is home.
			c.baseBlock[x] = x;
			for (int i = 0; i < columns[x].length; i++) {
				// Each block is {colour, column, row}, filled from index 0.
				c.block[n++] = new int[] { columns[x][i], x, 7 - i };
				c.bGround[x][7 - i] = true;
			}
		}
	}

	// on Easy, from the cursor's start: the one box out of place carried home, then "Choose"
	static void clearRound(GameCanvas c) throws Exception {
		layout(new int[] { 0, 0, 0, 0, 0, 1 }, new int[] { 1, 1, 1, 1 }, new int[] { 2, 2, 2, 2 });
		press(-3, -1, -5, -4, -5);
		waitFor(() -> c.gameCount == GameCanvas.GAME_RESET);
	}
}
