/*
 * Contract for a player that receives its color, then returns a move for a given board.
 */
package com.ObveBex.ObveBex;

public interface ReversiPlayer {

	public String getName();
	public Coordinates nextMove(GameBoard gb);
	public void initialize(int color);
}
