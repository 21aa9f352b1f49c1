package com.ObveBex.ObveBex;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;

/** The README's start: the game as a user starts it, its screen saved under target/. */
public class StartTest extends AppTest {

	@Test
	public void startDrawsTheStartPosition() throws Exception {
		start();
		float g = GameView.gridsize;
		// Diagonal start: green (white) on (3,3) and (4,4), red (black) on (4,3) and (3,4).
		waitFor("the start stones", () -> pixelAt(3.3f * g, 4.3f * g) == Color.WHITE && pixelAt(4.3f * g, 4.3f * g) == Color.BLACK
				&& pixelAt(3.3f * g, 5.3f * g) == Color.BLACK && pixelAt(4.3f * g, 5.3f * g) == Color.WHITE);
		nextFrame();
		System.err.println("Screen saved to " + saveScreen("start"));
		assertEquals(2, view.gbs.get(view.gbsIndex).countStones(GameBoard.RED));
	}
}
