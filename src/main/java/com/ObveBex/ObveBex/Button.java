package com.ObveBex.ObveBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.concurrent.Callable;

/**
 * A rectangle with text or a bitmap that fades with visibility and dims when inactive; Tap reports
 * ID on release inside it.
 */
public class Button implements InteractiveObject {
	
	RectF rect;
	Paint ButtonPaint;
	Paint ButtonHover;
	Paint TextPaint;
	String Text;
	Bitmap bitmap;
	Bitmap FutureBitmap;
	boolean IsBitmap;
	AnimFloat ChangeProgression;
	long animTime;
	boolean hovering;
	int ID;
	AnimFloat VisibilityProgression;
	AnimFloat ActiveProgression;
	Callable function;
	boolean visible;
	boolean active;
	int ButtonAlpha;
	int TextAlpha;
	
	/**
	 * Constructor for button :: Text version
	 * @param visible : does the button start visible
	 * @param animTime : how long the button animation takes
	 * @param ButtonPaint : paint for the button
	 * @param ButtonHover : hover paint for the button
	 * @param TextPaint : paint for the Text
	 * @param Text : text on the button
	 * @param x1 : left
	 * @param y1 : top
	 * @param x2 : right
	 * @param y2 : bottom
	 * @param padding : padding of the button inside the bounding rect
	 * @param ID : id of this button
	 */
	public Button(boolean visible, int animTime, Paint ButtonPaint, Paint ButtonHover, Paint TextPaint, String Text, float x1, float y1, float x2, float y2, float padding, int ID){
		bitmap = null;
		FutureBitmap = null;
		active = true;
		
		this.ButtonPaint = ButtonPaint;
		this.ButtonHover = ButtonHover;
		this.TextPaint = TextPaint;
		this.Text = Text;
		this.animTime = animTime;
		// Padding shrinks each side; e.g. x1 0, x2 100 and padding 5 give left 5 and right 95.
		rect = new RectF(x1 + padding, y1 + padding, x2-padding, y2-padding);
		this.ID = ID;
		hovering = false;
		IsBitmap = false;
		// Base alphas are read once so draw can scale them every frame without the reduction
		// compounding.
		ButtonAlpha = ButtonPaint.getAlpha();
		TextAlpha = TextPaint.getAlpha();
		this.visible = visible;
		// Starting at 0 makes the first draws fade in toward full (or half) opacity.
		ActiveProgression = new AnimFloat(0, animTime);
		if (visible)
			VisibilityProgression = new AnimFloat(1, animTime);
		else VisibilityProgression = new AnimFloat(0, animTime);
	}
	
	/**
	 * Contructor for button :: Bitmap version
	 * @param visible : does the button start visible
	 * @param animTime : how long the button animation takes
	 * @param ButtonPaint : paint for the button
	 * @param ButtonHover : hover paint for the button
	 * @param TextPaint : paint for the text
	 * @param Bitmap : bitmap of the button 
	 * @param x1 : left
	 * @param y1 : top
	 * @param x2 : right
	 * @param y2 : bottom
	 * @param padding : padding of the button inside the bounding rect
	 * @param ID : id of this button
	 */
	public Button(boolean visible, int animTime, Paint ButtonPaint, Paint ButtonHover, Paint TextPaint, Bitmap Bitmap, float x1, float y1, float x2, float y2, float padding, int ID){
		active = true;
		this.ButtonPaint = ButtonPaint;
		this.ButtonHover = ButtonHover;
		this.TextPaint = TextPaint;
		this.bitmap = Bitmap;
		this.animTime = animTime;
		rect = new RectF(x1 + padding, y1 + padding, x2-padding, y2-padding);
		this.ID = ID;
		hovering = false;
		IsBitmap = true;
		ButtonAlpha = ButtonPaint.getAlpha();
		TextAlpha = TextPaint.getAlpha();
		this.visible = visible;
		if (visible)
			VisibilityProgression = new AnimFloat(1, animTime);
		else VisibilityProgression = new AnimFloat(0, animTime);
		
		ActiveProgression = new AnimFloat(0, animTime);
	}

	
	/**
	 * Change the graphics of this button!
	 * @param bitmap : Bitmap to change to 
	 */
	public void ChangeTo(Bitmap bitmap){
		// A new bitmap is ignored if it is null, already shown, or arrives while another change is
		// still running.
		if (bitmap != null && bitmap != this.bitmap && FutureBitmap == null){
				FutureBitmap = bitmap;
				ChangeProgression = new AnimFloat(0, animTime);
		}
	}
	
	/**
	 * Change the graphicx of this button!
	 * @param text : String to change to
	 */
	public void ChangeTo(String text){
		this.Text = text;
	}
	
	/**
	 * set the animation time! 
	 * @param time : how long the animation takes
	 */
	@Override
	public void setAnimTime(int time){
		// ChangeProgression is not updated here; its time is fixed when ChangeTo creates it.
		animTime = time;
		VisibilityProgression.setAnimTime(time);
		ActiveProgression.setAnimTime(time);
	}
	
	
	/**
	 * Sets the visibility of the button
	 * @param visible :  true make the button visible, false makes the button invisible
	 */
	@Override
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	/**
	 * Sets the activity of the button
	 * @param active :true makes the button active, false makes it inactive
	 */
	public void setActive(boolean active){
		this.active = active;
	}
	
	
	/**
	 * Draw the button
	 * @param canvas = canvas to draw on
	 */
	@Override
	public void draw(Canvas canvas){
		/*
		 * animate bitmap changing
		 */
		float changeprogression = 0;
		// Without a pending bitmap, changeprogression stays 0 and the current bitmap is drawn as
		// is.
		if (FutureBitmap != null)
			changeprogression = ChangeProgression.Animate(1);
		Bitmap bmp;
		// At the end the pending bitmap becomes current, and clearing FutureBitmap lets ChangeTo
		// accept the next one.
		if (changeprogression == 1){
			bitmap = FutureBitmap;
			bmp = bitmap;
			FutureBitmap = null;
		} else if (changeprogression == 0){
			bmp = bitmap;
		} else if (changeprogression < 0.5){
			bmp = DrawUtils.getResizedBitmap(bitmap, bitmap.getWidth() * (1 -2*changeprogression), bitmap.getHeight());
		} else {
			bmp = DrawUtils.getResizedBitmap(FutureBitmap, FutureBitmap.getWidth() * (2*changeprogression -1), FutureBitmap.getHeight());
		}
		
		/*
		 * animate visibilityt and activity!
		 */
		float progression;
		if (visible)
			progression = VisibilityProgression.Animate(1);
		else progression = VisibilityProgression.Animate(0);
		// A fully hidden button draws nothing and leaves the paint alphas as last set.
		if (progression != 0){
			// Inactive buttons settle at half opacity; e.g. visible and inactive gives ButtonAlpha
			// * 0.5.
			if (active)
				progression *= ActiveProgression.Animate(1);
			else progression *= ActiveProgression.Animate(0.5f);
			
			// This changes the passed-in Paint objects, so anything else holding the same Paint
			// sees this alpha.
			ButtonPaint.setAlpha((int) (ButtonAlpha * progression));
			TextPaint.setAlpha((int) (TextAlpha * progression));
			
			
			canvas.drawRect(rect, ButtonPaint);
			if (hovering)
				canvas.drawRect(rect,ButtonHover);
			if (IsBitmap){
				// The bitmap is centred in rect and drawn with TextPaint, so it fades with the
				// text alpha.
				canvas.drawBitmap(bmp, (rect.left +rect.right - bmp.getWidth()) / 2, (rect.top + rect.bottom - bmp.getHeight()) / 2, TextPaint);
			} else {
				// Alignment picks the anchor x (centre, left edge or right edge); the text is
				// always centred vertically.
				if (TextPaint.getTextAlign() == Paint.Align.CENTER)
					DrawUtils.DrawCenteredText(canvas, Text, TextPaint, (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2);
				else if (TextPaint.getTextAlign() == Paint.Align.LEFT)
					DrawUtils.DrawCenteredText(canvas, Text, TextPaint, rect.left, (rect.top + rect.bottom) / 2);
				else DrawUtils.DrawCenteredText(canvas, Text, TextPaint, rect.right, (rect.top + rect.bottom) / 2);
			}
		}
	}
	
	
	/**
	 * action on touching screen
	 * @param motionEvent : parameter to get xy-coordinates and action
	 * @return : -1 for not active, ID of this button for touching the button. Warning: does not check if inside canvas.
	 */
	@Override
	public int Tap(MotionEvent motionEvent){
		// Hidden or inactive buttons ignore touches, return -1 and leave hovering as it was.
		if (visible && active){
			final float x = motionEvent.getX();
			final float y = motionEvent.getY();
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			// finger touches the screen
			case MotionEvent.ACTION_DOWN:
				// Strict comparisons mean a touch exactly on the border counts as outside.
				hovering = ((x > rect.left) && (x < rect.right) && (y > rect.top) && (y < rect.bottom));
				break;

				// finger slides over the screen
			case MotionEvent.ACTION_MOVE:
				hovering = ((x > rect.left) && (x < rect.right) && (y > rect.top) && (y < rect.bottom));
				break;

				// finger is removed from the screen
			case MotionEvent.ACTION_UP:
				// Release always clears hover; ID is returned if the release is inside, wherever
				// the press began.
				hovering = false;
				if ((x > rect.left) && (x < rect.right) && (y > rect.top) && (y < rect.bottom))
					return ID;
				break;
			}
		}
		return -1;
	}
}
