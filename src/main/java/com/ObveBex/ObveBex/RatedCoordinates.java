/*
 * Attaches a score to a move so that moves sort best first.
 */
package com.ObveBex.ObveBex;

public class RatedCoordinates implements Comparable {
	public Coordinates coord;
	public int x,y;
	public int score;
	
	public RatedCoordinates(Coordinates where_in, int score_in){
		coord = where_in;
		score = score_in;
		
	}
	
	public RatedCoordinates(int x_in, int y_in, int boardvalue){
		x =x_in;
		y =y_in;
		score = boardvalue;
	}
	
	@Override
	public int compareTo(Object other){
		// Other minus own score: scores 5 and 3 compare as -2, so 5 sorts earlier.
		return ((RatedCoordinates) other).score -score; //descendingsort!
	}
}
