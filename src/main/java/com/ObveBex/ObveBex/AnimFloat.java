package com.ObveBex.ObveBex;

/**
 * Animates toward a target from the last settled value; the timer restarts only when the target
 * changes.
 */
public class AnimFloat {
	float StartValue;
	float FutureValue;
	long AnimationStart;
	long AnimTime;
	
	/**
	 * Constructor for Animated Float
	 * @param value : initial value of the animated value
	 * @param time : total time the animation should take in milliseconds
	 */
	public AnimFloat(float value, long time){
		StartValue = value;
		FutureValue = value;
		AnimationStart = 0;
		AnimTime = time;
	}
	
	/**
	 * Change the animation time of this animated property
	 * @param time : total time the animation should take in milliseconds
	 */
	public void setAnimTime(long time){
		AnimTime = time;
	}
	
	/**
	 * Animate the value to the future value
	 * @param future value of the animation
	 * @return animated value
	 */
	public float Animate(float future){
		// When the target equals the settled value, this returns at once and does not start a
		// timer; an unfinished target is dropped, so going back to it animates again.
		if (StartValue == future){
			FutureValue = future;
			return StartValue;
		}
		if (FutureValue != future){
			FutureValue = future;
			AnimationStart = System.currentTimeMillis();
		}
		// Elapsed fraction of AnimTime; e.g. 250 ms into a 1000 ms animation gives 0.25.
		float progression = (System.currentTimeMillis() - AnimationStart) / (float)AnimTime;
		if (progression >= 1){
			// Settling the target makes it the new start, so later calls with the same target
			// return at once.
			StartValue = FutureValue;
			return StartValue;
		}
		return StartValue + (FutureValue - StartValue) * progression;
	}
}
