/*
 * Tests of single rules: scoreCal's insertion, each level's settings, the clear check, the push
 * move and the ways a round ends. Most of them set a known board through Phone's layout.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

// The rules that the jobs rest on.
public class GameRulesTest extends Phone {

	@Test
	public void scoreCalPutsScoreAtItsRank() {
		// 1000 beats 900 at index 0, giving rank 1, and 50 drops off; later, 150 beats none down
		// to 200, so rank is 0 and the table is unchanged.
		game.nScore = new int[] { 900, 800, 700, 600, 500, 400, 300, 200, 100, 50 };
		game.totalScore = 1000;
		game.scoreCal();
		assertEquals(1, game.rank);
		assertArrayEquals(new int[] { 1000, 900, 800, 700, 600, 500, 400, 300, 200, 100 }, game.nScore);

		game.totalScore = 650;
		game.scoreCal();
		assertEquals(5, game.rank);
		assertArrayEquals(new int[] { 1000, 900, 800, 700, 650, 600, 500, 400, 300, 200 }, game.nScore);

		game.totalScore = 150;
		game.scoreCal();
		assertEquals(0, game.rank);
		assertArrayEquals(new int[] { 1000, 900, 800, 700, 650, 600, 500, 400, 300, 200 }, game.nScore);
	}

	@Test
	public void eachLevelSetsColumnsBoxesScoreAndCost() throws Exception {
		GameCanvas c = startGame();
		// Each row is line, total, score and minus for the level picked by that many downs. line
		// is the last column's index, so Easy has 3 columns and 14 boxes.
		int[][] levels = { { 2, 14, 150, 3 }, { 3, 20, 300, 6 }, { 4, 26, 600, 10 }, { 5, 32, 1200, 15 } };
		for (int level = 0; level < levels.length; level++) {
			c.gameCount = GameCanvas.GAME_SET;
			c.setCount = 0;
			for (int i = 0; i < level; i++)
				press(-2);
			press(-5);
			assertArrayEquals(levels[level], new int[] { c.line, c.total, c.score, c.minus });
			// base blocks: one of each colour; boxes: every one on a cell of its own
			int[] base = c.baseBlock.clone();
			Arrays.sort(base);
			for (int x = 0; x <= c.line; x++)
				assertEquals(x, base[x]);
			// Boxes appear over time, so the test waits until the count of occupied cells equals
			// total.
			waitFor(() -> cells(c) == c.total);
		}
	}

	static int cells(GameCanvas c) {
		int cells = 0;
		for (boolean[] column : c.bGround)
			for (boolean cell : column)
				if (cell) cells++;
		return cells;
	}

	@Test
	public void clearOnlyWhenEveryBoxIsOnItsOwnColour() throws Exception {
		GameCanvas c = startRound();
		// Every box matches its column's base, so the round is clear; swapping one box between
		// columns 0 and 1 breaks that.
		layout(new int[] { 0, 0, 0, 0, 0 }, new int[] { 1, 1, 1, 1, 1 }, new int[] { 2, 2, 2, 2 });
		assertTrue(c.isClear());
		layout(new int[] { 0, 0, 0, 0, 1 }, new int[] { 1, 1, 1, 1, 0 }, new int[] { 2, 2, 2, 2 });
		assertFalse(c.isClear());
	}

	@Test
	public void middleBoxIsPushedOneColumnWhereThereIsRoom() throws Exception {
		GameCanvas c = startRound();
		// the next column is full at the held box's row: it stays
		layout(new int[] { 1, 1, 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, new int[0]);
		press(-3, -5, -4);
		assertTrue(c.holdFlag);
		assertEquals(0, c.X);
		assertTrue(c.bGround[0][3]);

		// room there: one column only, and the two boxes above fall into its place
		press(-5);
		layout(new int[] { 1, 1, 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0 }, new int[] { 2, 2, 2, 2 });
		press(-5, -4, -4);
		// Two rights still move one column: X is 1, and Y is 4, the row just above column 1's
		// boxes at rows 7 to 5.
		assertEquals(1, c.X);
		assertEquals(4, c.Y);
		press(-5);
		// The set-down cost Easy's 3 points and left the round in play.
		assertEquals(147, c.score);
		assertEquals(GameCanvas.GAME_PLAY, c.gameCount);
		assertFalse(c.bGround[0][1]);
		assertTrue(c.bGround[0][3]);
	}

	@Test
	public void roundEndsAtScoreZeroAndWhenPushedFromUnderThreeBoxes() throws Exception {
		GameCanvas c = startRound();
		layout(new int[] { 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0, 0, 0 }, new int[] { 2, 2, 2, 2 });
		// Score 3 is exactly one Easy move, so the move leaves 0 and ends the round.
		c.score = 3;
		press(-5, -4, -5);
		assertEquals(0, c.score);
		assertEquals(GameCanvas.GAME_OVER, c.gameCount);

		waitFor(() -> c.gameCount == GameCanvas.GAME_RESET);
		press(-5);
		waitFor(() -> c.gameCount == GameCanvas.GAME_PLAY);
		layout(new int[] { 1, 1, 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0 }, new int[] { 2, 2, 2, 2 });
		// Column 0 holds seven boxes at rows 7 to 1, so the cursor at row 4 has three above it.
		c.X = 0;
		c.Y = 4;
		press(-5, -4, -5);
		// overCount is 2 here, where a box set in the top row gave 1.
		assertEquals(2, c.overCount);
		assertEquals(GameCanvas.GAME_OVER, c.gameCount);
	}
}
