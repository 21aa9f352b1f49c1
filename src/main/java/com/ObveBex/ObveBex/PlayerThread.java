/*
 * Runs a player's nextMove on its own thread, so the caller can poll isDone and then read the
 * chosen coordinate with getCoord.
 */
package com.ObveBex.ObveBex;

public class PlayerThread extends Thread{

	Coordinates where;
	ReversiPlayer player;
	GameBoard gb;
	boolean done;
	
	public PlayerThread(ReversiPlayer player, GameBoard gb){
		where = null;
		this.player = player;
		this.gb = gb;
		done = false;
	}
	
	@Override
	public void run(){
		
			where = player.nextMove(gb);
			done = true;
		
	}
	
	public boolean  isDone(){
		return done;
	}
	
	public Coordinates getCoord(){
		return where;
	}
}
