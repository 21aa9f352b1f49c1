package com.ObveBex.ObveBex;

/**
 * Board as two 64-bit masks with one bit per square at index x + 8*y: bit1 marks occupied squares
 * and bit2 marks green. Stone counts are kept in fields and updated by moves.
 */
public class GameBoard {
	/**
	 * The shifts by 3 assume 8 columns; changing size does not change the bit layout.
	 */
	public static int size = 8;
	static int RED = 1;
    static int GREEN = 2;
    static int EMPTY = 0;
   
	public long bit1;
	public long bit2;
	int redstones;
	int greenstones;
	public int ActivePlayer;
	
	/**
	 *
	 * @return size of the board (normal reversi board size == 8)
	 */
	public int getSize(){
		return size;
	}
	
	/**
	 * flips the value.
	 */
	public void flip(int x, int y){
		// e.g. (2,3) maps to bit 2 + 24 = 26.
		int i = x+(y<<3);
		// Only bit2 toggles, so an occupied square swaps between RED and GREEN while bit1 stays
		// set.
		if ((bit2 & (1L << i)) == 0){
			bit2 |= (1L << i);
		} else {
			bit2 &= ~(1L << i);
		}
	}
	
	
	/**
	 * Places a new stone on gameboard
	 * warning: only places stones, does not check if possible / does not flip stones
	 * @param x : x coordinate
	 * @param y : y coordinate
	 * @param who : who to place
	 */
	public void place(int x, int y, int who){
		int i = x + (y<<3);
		// Any value other than RED places a green stone.
		if (who == RED){
			bit1 |= (1L << i);
			bit2 &= ~(1L << i);
		} else {
			bit1 |= (1L << i);
			bit2 |= (1L << i);
		}
	}
	
	/**
	 *
	 * @param coord
	 * @return RED, GREEN, EMPTY
	 */
	public int getOccupation(Coordinates coord){
		// Row maps to x and column to y, both 1-based, so row 1, column 1 is (0,0).
		return getOccupation(coord.getRow()-1, coord.getCol()-1);
	}
	
	/**
	 * 
	 * @param x
	 * @param y
	 * @return RED, GREEN, EMPTY
	 */
	public int getOccupation(int x, int y){
		int i = x+(y<<3);
		// bit2 is checked first, so a set bit2 reads as GREEN whatever bit1 holds.
		if ((bit2 & (1L <<i)) == 0){
			if ((bit1 & (1L <<i)) == 0)
				return EMPTY;
			else return RED;
		} else return GREEN;
	}
	
	
	/**
	 * Creates a new GameBoard with turn = red
	 */
	public GameBoard(){
		bit1 = 0;
		bit2 = 0;
		// Counts are set directly and must match the four stones placed below.
		redstones = 2;
		greenstones = 2;
		place(3,3,RED);
		place(4,3,RED);
		place(3,4,GREEN);
		place(4,4,GREEN);
		ActivePlayer = RED;
	}
	
	/**
	 * Creates a new GameBoard with turn = red, and setting the middle pieces as you please
	 * @param startpos: 0 = diagonal start, otherwise the red pair and the green pair side by side
	 */
	public GameBoard(int startpos){
		bit1 = 0;
		bit2 = 0;
		redstones = 2;
		greenstones = 2;
		if (startpos == 0){
			place(3,3,GREEN);
			place(4,3,RED);
			place(3,4,RED);
			place(4,4,GREEN);
		} else {
			place(3,3,RED);
			place(4,3,RED);
			place(3,4,GREEN);
			place(4,4,GREEN);
		}
		ActivePlayer = RED;
	}
	
	/**
	 * Copy constructor for GameBoard
	 * @param gb : GameBoard to copy
	 */
	public GameBoard(GameBoard gb){
		bit1 = gb.bit1;
		bit2 = gb.bit2;
		ActivePlayer = gb.ActivePlayer;
		// These are gb's stored counters, not a recount of the masks.
		redstones = gb.countStones(RED);
		greenstones = gb.countStones(GREEN);
	}
	
	
	/**
	 * Copy Method for GameBoard
	 */
	@Override
	public GameBoard clone(){
		return new GameBoard(this);
	}
	
	
	/**
	 * Counts the amount of stones
	 * @param who : the color of the stones to count
	 * @return amount of stones
	 */
	public int countStones(int who){
		if (who == RED)
			return redstones;
		else return greenstones;
	}
	
	
	/**
	 * 
	 * @param who : RED, GREEN
	 * @return (who stones - other stones)
	 */
	public int countDifference(int who){
		// e.g. 10 red and 6 green give 4 for RED and -4 for GREEN.
		if (who==RED)
			return redstones - greenstones;
		else return greenstones - redstones;
	}
	
	
	/**
	 * 
	 * @param who : RED, GREEN
	 * @return does who have and advantange in stones
	 */
	public boolean win(int who){
		// A tie is a win for neither colour.
		if (who ==RED)
			return (redstones> greenstones);
		else return (greenstones> redstones);
	}
	
	
	/**
	 * 
	 * @param who: color to check
	 * @param x : x coordinate
	 * @param y : y coordinate
	 * @return : if who can place a stone at x,y
	 */
	public boolean checkMove(int who, int x, int y){
		// x and y must be 0..7; Java uses only the low 6 bits of a long shift count, so an index
		// of 64 would read bit 0.
		return
				getOccupation(x, y) == EMPTY && (
				 movedir(who, x, y, 1, 0) 
				||movedir(who, x, y, -1, 0) 		
				||movedir(who, x, y, 0, 1) 
				||movedir(who, x, y, 0, -1) 
				||movedir(who, x, y, 1, 1) 
				||movedir(who, x, y, 1, -1) 
				||movedir(who, x, y, -1, 1) 
				||movedir(who, x, y, -1, -1) 
				) ;	
	}

	
	/**
	 * 
	 * @param who: color to check
	 * @param coord : coordinate end
	 * @return : if who can place a stone at coordinate
	 */
	public boolean checkMove(int who, Coordinates coord){
		if (coord == null)
			return false;
		int x = coord.getRow()-1;
		int y = coord.getCol()-1;
		return
				getOccupation(x, y) == EMPTY && (
				 movedir(who, x, y, 1, 0) 
				||movedir(who, x, y, -1, 0) 		
				||movedir(who, x, y, 0, 1) 
				||movedir(who, x, y, 0, -1) 
				||movedir(who, x, y, 1, 1) 
				||movedir(who, x, y, 1, -1) 
				||movedir(who, x, y, -1, 1) 
				||movedir(who, x, y, -1, -1) 
				) ;	
	}
	
	
	/** is any move available for a color
	 * 
	 * @param who	is who to move
	 * @return	if  move is available for a color
	 */
	public boolean isMoveAvailable(int who){
		for(int x=0; x < size; x++){
			for (int y=0; y< size; y++){
				if (checkMove(who, x,y))
					return true;
			}
		}

		return false;
	}
	
	
	/**
	 * Make a move and change the active player
	 * @param who : color to move
	 * @param coord : coordinates to move to
	 */
	public void makeMove(int who, Coordinates coord){
		// The active player switches before the move whoever moves; the int overload leaves
		// ActivePlayer alone.
		ActivePlayer = Utils.other(ActivePlayer);
		int x = coord.getRow()-1;
		int y = coord.getCol()-1;
		makeMove(who, x, y);
	}
	
	
	/**
	 * makes a move at x,y without any checking
	 * @param who
	 * @param x
	 * @param y
	 */
	public void makeMove(int who, int x, int y){

		// Every legal direction places the stone again and flips its own run; repeated placing
		// sets the same bits.
		move(who, x, y, 1, 0);
		move(who, x, y, -1, 0);
		move(who, x, y, 0, 1);
		move(who, x, y, 0, -1);
		
		move(who, x, y, 1, 1);
		move(who, x, y, 1, -1);
		move(who, x, y, -1, 1);
		move(who, x, y, -1, -1);
		
		// The new stone is counted once here, and move counts the flipped ones.
		if (who == RED){
			redstones++;
		} else if (who == GREEN){
			greenstones++;
		}
	}
	
	
	/**
	 * Move in one direction: if it is legal, place the stone of who and flip the
	 * stones of the other color in the way
	 * @param who is to place a stone
	 * @param x coordinate to place
	 * @param y coordinate to place
	 * @param mx move directions, x
	 * @param my move direction y
	 *
	 */
	public void move(int who, int x, int y, int mx, int my){
		if(movedir(who, x, y, mx, my)){
			place(x,y,who);
			int t=1;
			int other = Utils.other(who);
			// Same bounds as movedir, so only the run movedir confirmed is flipped.
			while(mx*t + x < size && my*t + y < size && mx*t + x >=0 && my*t + y >=0&& getOccupation(mx*t + x, my*t + y) == other){
				flip(mx*t + x, my*t + y);
				t++;
			}
			
			// t ends one past the run, so t-1 stones change sides; e.g. two flipped gives t = 3,
			// mover +2, other -2.
			if (who == RED){
				redstones += t-1;
				greenstones += -t+1;
			} else {
				greenstones += t-1;
				redstones += -t+1;
			}
		}
	}
	
	
	/**
	 * Method for changing the active player
	 */
	public void changePlayer(){
		ActivePlayer = Utils.other(ActivePlayer);
	}
	
	
	/**
	 * Examine if who is to place a stone at x,y considering only its row defined by (mx, my)
	 * @param who
	 * @param x
	 * @param y
	 * @param mx
	 * @param my
	 * @return
	 */
	boolean movedir(int who, int x, int y, int mx, int my){
		int t=1;
		int other = Utils.other(who);
		// Walks across consecutive opponent stones, starting at the neighbour of (x,y).
		while(mx*t + x < size && my*t + y < size && mx*t + x >=0 && my*t + y >=0 && getOccupation(mx*t + x, my*t + y) == other){
			t++;
			
		}
		// Legal if at least one opponent stone was crossed and the square right after the run is
		// on the board and holds who's stone.
		return (t!=1 && mx*t + x < size && my*t + y < size && mx*t + x>=0 &&  my*t + y >=0 &&getOccupation(mx*t + x, my*t + y) == who);
	}
	
	
	/**
	 * Print the gameboard
	 */
	public void print(){
		// toBinaryString drops leading zeros, so the printed lengths vary.
		System.out.println("bit1: "+Long.toBinaryString(bit1));
		System.out.println("bit2: "+Long.toBinaryString(bit2));
		// Each printed line is one x, with y running across it.
		for(int x=0; x< size; x++){
			for(int y =0; y <size; y++){
				System.out.print(getOccupation(x,y) +" ");
			}
			System.out.println();
		}
	}
	
	
	/**
	 * 
	 * @return estring representation of a gameboard
	 */
	@Override
	public String toString(){
		return "bit1: "+bit1 +"  bit2: "+bit2 + " greenstones: "+greenstones +" redstones: "+redstones;
	}
	
	
	/**
	 * 
	 * @param String representation of a gameboard
	 * @return GameBoard corresponding to the String
	 */
	public static GameBoard fromString(String s){
		// Reads the two masks as the decimal longs after the labels "bit1:" and "bit2:" that
		// toString writes, and recounts the stones from them; ActivePlayer stays RED from the
		// default constructor.
		String [] parts = s.split("\\s+");
		GameBoard gb = new GameBoard();
		// A non-numeric token throws NumberFormatException; fewer than four tokens throws
		// ArrayIndexOutOfBoundsException.
		gb.bit1 = Long.parseLong(parts[1]);
		gb.bit2 = Long.parseLong(parts[3]);
		int red = 0;
		int green = 0;
		for(int r=0; r<size; r++){
			for (int c=0; c< size; c++){
				if (gb.getOccupation(r,c) == RED)
					red++;
				else if (gb.getOccupation(r,c) == GREEN)
					green++;
			}
		}
		gb.redstones = red;
		gb.greenstones = green;
		return gb;
	}
}
