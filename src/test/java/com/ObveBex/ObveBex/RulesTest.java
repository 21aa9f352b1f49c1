package com.ObveBex.ObveBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the jobs rest on: the board, the AI and its recipes. */
public class RulesTest {

	/** A board from rows of '.', 'R' and 'G', the top row first; red to move. */
	static GameBoard boardOf(String... rows) {
		GameBoard gb = new GameBoard();
		gb.bit1 = 0;
		gb.bit2 = 0;
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				if (rows[y].charAt(x) != '.') gb.place(x, y, rows[y].charAt(x) == 'R' ? GameBoard.RED : GameBoard.GREEN);
		return GameBoard.fromString(gb.toString());
	}

	@Test
	public void aMoveFlipsEveryFlankedLineAndCountsTheStones() {
		GameBoard gb = boardOf("R.R.R", ".GGG.", "RG.GR", ".GGG.", "R.R.R");
		assertTrue(gb.checkMove(GameBoard.RED, 2, 2));
		assertFalse(gb.checkMove(GameBoard.GREEN, 2, 2));
		assertFalse(gb.checkMove(GameBoard.RED, new Coordinates(1, 1)));
		gb.makeMove(GameBoard.RED, new Coordinates(3, 3));
		assertEquals(boardOf("R.R.R", ".RRR.", "RRRRR", ".RRR.", "R.R.R").bit2, gb.bit2);
		assertEquals(17, gb.countStones(GameBoard.RED));
		assertEquals(0, gb.countStones(GameBoard.GREEN));
		assertEquals(17, gb.countDifference(GameBoard.RED));
		assertEquals(GameBoard.GREEN, gb.ActivePlayer);
		assertEquals(17, gb.clone().countStones(GameBoard.RED));
		assertEquals(gb.toString(), GameBoard.fromString(gb.toString()).toString());
		// A line that runs into the edge flanks nothing: it does not go on in the next row.
		GameBoard edge = boardOf(".GGGGGGG", "R.......");
		assertFalse(edge.checkMove(GameBoard.RED, 0, 0));
		assertFalse(edge.isMoveAvailable(GameBoard.RED));
	}

	@Test
	public void aSideWithoutAMovePassesAndTheGameEndsWhenNeitherCanMove() {
		GameBoard gb = boardOf("GR");
		assertFalse(gb.isMoveAvailable(GameBoard.RED));
		assertTrue(gb.isMoveAvailable(GameBoard.GREEN));
		gb.changePlayer();
		assertEquals(GameBoard.GREEN, gb.ActivePlayer);
		gb.makeMove(GameBoard.GREEN, new Coordinates(3, 1));
		assertFalse(gb.isMoveAvailable(GameBoard.RED) || gb.isMoveAvailable(GameBoard.GREEN));
		assertTrue(gb.win(GameBoard.GREEN));
		assertEquals(3, gb.countDifference(GameBoard.GREEN));
		GameBoard draw = boardOf("R", ".......G");
		assertFalse(draw.win(GameBoard.RED) || draw.win(GameBoard.GREEN));
	}

	@Test
	public void aiAnswersFromTheStartWithALegalMoveWithinItsTimeLimit() {
		ReversiPlayer ai = new PlayerRecepie("AI Normal", 26, 0, 26, 0.3f, 10, false).getPlayer();
		ai.initialize(GameBoard.RED);
		GameBoard gb = new GameBoard(0);
		long start = System.currentTimeMillis();
		Coordinates move = ai.nextMove(gb);
		assertTrue(System.currentTimeMillis() - start < 300 + 2000);
		assertTrue(gb.checkMove(GameBoard.RED, move));
	}

	@Test
	public void aiTakesTheOneMoveThatWinsTheGame() {
		// Red may take both green stones at once, or one of them at (2,2).
		GameBoard gb = boardOf("R...", ".G..", ".G..", ".R..");
		ReversiPlayer ai = new PlayerRecepie("AI Normal", 26, 0, 26, 1, 3, false).getPlayer();
		ai.initialize(GameBoard.RED);
		Coordinates move = ai.nextMove(gb);
		assertEquals("2,1", move.toString());
	}

	@Test
	public void recipeGivesTheAIsWeightsAndItsWillToWin() {
		TrashCan ai = (TrashCan) new PlayerRecepie("Custom 1", 30, 1.5f, 1, 1.5f, 7.6f, true).getPlayer();
		assertEquals("Custom 1", ai.getName());
		assertEquals(20, ai.p_corner);
		assertEquals(-3, ai.p_nexttocorner);
		assertEquals(-8, ai.p_diagonaltocorner);
		assertEquals(30, ai.p_stones);
		assertEquals(4, ai.p_mobility);
		assertEquals(1500, ai.timeLimit);
		assertEquals(8, ai.maxdepth);
		assertEquals(1, ai.WillToWin);
		// Only shunned corners with a wish for stones turn the will to win around.
		PlayerRecepie recipe = new PlayerRecepie("Custom 2", 5, 0, -1, 1, 5, true);
		assertEquals(-1, recipe.willToWin);
		recipe.change(2, 6);
		assertEquals(-1, ((TrashCan) recipe.clone().getPlayer()).WillToWin);
		recipe.change(-5, 0, -1, 2, 6);
		assertEquals(1, recipe.willToWin);
	}
}
