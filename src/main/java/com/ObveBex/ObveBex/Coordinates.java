package com.ObveBex.ObveBex;

/**
 * A square of the board, 1-based; GameBoard reads the row as x and the column as y.
 */
public class Coordinates {
	private int row;
	private int col;
	
	public Coordinates(int row, int col){
		this.row = row;
		this.col = col;
	}
	
	public int getRow(){
		return row;
	}
	
	public int getCol(){
		return col;
	}
	
	@Override
	public String toString(){
		return row + "," + col;
	}
}
