/*
 * Holds tunable strengths for a computer opponent and turns them into a TrashCan player through
 * getPlayer, which scales each value to that constructor's integer arguments. The change methods
 * adjust settings afterward; willToWin is recomputed only by the constructor and the five-argument
 * change.
 */
package com.ObveBex.ObveBex;

public class PlayerRecepie {
	public String name;
	public float mobility;
	public float aggressivity;
	public float corners;
	public float TimeLimit;
	public float maxDepth;
	public boolean modify;
	
	public int willToWin;
	public int WillToWin;

	public PlayerRecepie(String Name, float aggresivity, float mobility, 
			float corners, float TimeLimit, float maxDepth, boolean modify){
		this.name = Name;
		this.aggressivity = aggresivity;
		this.mobility = mobility;
		this.corners = corners;
		this.TimeLimit = TimeLimit;
		this.maxDepth = maxDepth;
		this.modify = modify;
		
		// willToWin is -1 only when corners is negative and aggressivity positive, for example
		// corners -1 with aggressivity 2; any other combination gives 1.
		if(corners < 0 && aggresivity > 0)
			willToWin = -1;
		else
			willToWin = 1;
	}
	
	public ReversiPlayer getPlayer(){
		
		// Casts truncate toward zero: corners 1 gives 20, -3 and -8, and TimeLimit 1.5 gives 1500;
		// maxDepth alone is rounded.
		return new TrashCan(name, (int)(40*corners/2),(int)(-6.64*corners/2),(int)(-16.04*corners/2), 
				(int)aggressivity, (int)(3*mobility), (int)(1000*TimeLimit), 
				Math.round(maxDepth), willToWin);
	}
	
	public void change(float Aggressivity, float mobility, float corners, float TimeLimit,float maxDepth){
		this.aggressivity = Aggressivity;
		this.mobility = mobility;
		this.corners = corners;
		this.TimeLimit = TimeLimit;
		this.maxDepth  = maxDepth;
		
		if(corners < 0 && aggressivity > 0)
			willToWin = -1;
		else
			willToWin = 1;
	}
	
	public void change(float TimeLimit, float maxDepth){
		this.TimeLimit = TimeLimit;
		this.maxDepth  = maxDepth;
	}
	
	@Override
	public PlayerRecepie clone(){
		return new PlayerRecepie(name, aggressivity, mobility, corners, TimeLimit, maxDepth, modify);
	}
	
	@Override
	public String toString(){
		return name + " a:" + this.aggressivity + " m:" + this.mobility + " c" + this.corners + " t:" + this.TimeLimit +  " m" + this.maxDepth+ " mo:"+this.modify;
	}
}
