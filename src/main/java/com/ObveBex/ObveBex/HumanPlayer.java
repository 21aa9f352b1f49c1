/*
 * Supplies a human's move by waiting for a tapped coordinate that is legal for this player's
 * color.
 */
package com.ObveBex.ObveBex;

public class HumanPlayer implements ReversiPlayer {
	public String name = "Human";
	int myColor;
	
	@Override
	public void initialize(int color){
		myColor = color;
	}
	

	@Override
	public String getName(){
		return name;
	}
	
	
	@Override
	public Coordinates nextMove(GameBoard gb) {
		Coordinates answer = null;
		// Drops earlier taps; the loop spins without pausing until a legal tap arrives or
		// UpdateFlag ends it, which returns null.
		GameView.lastpress = null;
		while (!GameView.UpdateFlag){
			if (GameView.lastpress== null){
				continue;
			}

			if (gb.checkMove(myColor, GameView.lastpress)){
				answer = GameView.lastpress;
				break;
			} else {
				GameView.lastpress = null;
			}
		}
		return answer;
	}

	
}
