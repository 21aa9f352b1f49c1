/*
 * Contract for on-screen elements that draw themselves, react to touch events and animate showing
 * or hiding.
 */
package com.ObveBex.ObveBex;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface InteractiveObject {
	
	public void draw(Canvas canvas);
	public int Tap(MotionEvent event);
	public void setAnimTime(int time);
	public void setVisible(boolean visible);
}
