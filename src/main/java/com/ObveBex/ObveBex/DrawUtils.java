package com.ObveBex.ObveBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawUtils {
	
	
	//colors for Fonts
	static int WhiteFontActive = Color.rgb(255, 255, 255);
	static int WhiteFontInactive = Color.rgb(128, 128, 128);
	static int BlackFontActive = Color.rgb(0, 0, 0);
	static int BlackFontInactive = Color.rgb(128, 128, 128);
	
	
	/**
	 * Choose correct color for a font based on background and it's activity :: variable animation progression
	 * @param Background : Color of the background
	 * @param progression : value between 0 and 1, where 1 is the active color and 0 is the inactive color
	 * @return color that will be used as text color
	 */
	public static int chooseColor(int Background, float progression){
		// A channel sum above 384 (out of 765) counts as a light background and picks the black
		// font; mid grey 128,128,128 sums to exactly 384 and takes the white branch.
		if (Color.red(Background) + Color.green(Background) + Color.blue(Background) > 384){
			// Linear blend; e.g. progression 0.5 gives 0*0.5 + 128*0.5 = 64.
			int grey = (int) (Color.red(BlackFontActive) * progression + Color.red(BlackFontInactive) * (1 -progression));
			return Color.rgb(grey,grey,grey);
		} else {
			int grey = (int) (Color.red(WhiteFontInactive) * progression + Color.red(WhiteFontActive) * (1 -progression));
			return Color.rgb(grey,grey,grey);
		}
	}

	
	/**
	 * Draw Centered text. Y coordinate is centered, while X coordinate is left
	 * @param canvas : canvas to draw on
	 * @param text : text to draw
	 * @param font : font to use
	 * @param x : x-coordinate
	 * @param y : y-coordinate
	 */
	public static void DrawCenteredText(Canvas canvas,String text, Paint font, float x, float y){
		// Ascent is negative, so subtracting half of ascent+descent puts the middle of the glyphs
		// on y.
		canvas.drawText(text, x, y - (font.descent() + font.ascent()) / 2, font);
	}
	

	/**
	 * Change Bitmap to new Resolution
	 * @param bm : Bitmap to change
	 * @param newWidth : new width in pixels
	 * @param newHeight : new height in pixels
	 * @return resized bitmap
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, float newWidth, float newHeight) {
		// Sizes are clamped to at least 1 pixel because a zero-size bitmap cannot be created;
		// Button asks for width 0 in the middle of a change.
		if(newWidth < 1) newWidth = 1;
		if(newHeight < 1) newHeight = 1;
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = newWidth / width;
	    float scaleHeight = newHeight / height;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	    // Filtering is off, so scaling uses nearest-neighbour sampling.
	    return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
	
	/**
	 * Rotate a Bitmap
	 * @param source : Bitmap to Rotate
	 * @param angle : rotationAngle
	 * @return rotated bitmap
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      // With rotation the result is the bounding box of the turned image, so it can be larger
	      // than the source.
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	

	/**
	 * Draws text inside rectangle. If a word does not fit inside, the text is propably drawn outside the rectangle
	 * @param canvas : canvas to draw on
	 * @param text : text to draw
	 * @param font : font
	 * @param rect : rectangle
	 */
	public static void DrawTextInBox(Canvas canvas, String text, Paint font, RectF rect){
		// Words are separated by runs of whitespace.
		String [] words = text.split("\\s+");
		boolean fit = false;
		int n = 1;
		
		// Each pass sets the text size to rect.height()/n, then increases n and checks whether the
		// words wrap into no more than n lines.
		while(!fit){
			fit = true;
			float Space;
			font.setTextSize(rect.height()/n);
			Space = font.measureText(" ");
			n++;
			
			int lineindex = 1;
			float current = 0;
			for(int i=0; i<words.length; i++){
				float length = font.measureText(words[i]);
				current += length + Space;
				if( current > rect.width()){
					current = length;
					lineindex++;
					if(lineindex > n) {
						fit = false;
						break;
					}
				}
				
			}
		}
		
		// The final n sets both text size and line spacing; line k is centred at top + (k + 0.5) *
		// height / n.
		font.setTextSize(rect.height()/n);
		float Space = font.measureText(" ");
		
		int lineindex = 0;
		float current = 0;
		String line = "";
		for(String w : words){
			float length = font.measureText(w);
			current += length + Space;
			// When the next word would overflow, the current line is drawn and the word starts a
			// new one.
			if( current > rect.width()){
				current = length;
				DrawCenteredText(canvas, line, font, rect.left + rect.width()/2, rect.top + (lineindex+0.5f)*rect.height()/n);
				lineindex++;
				line = w;
			}
			else {
				line = line + " " + w;
			}
		}
		DrawCenteredText(canvas, line, font, rect.left + rect.width()/2, rect.top + (lineindex+0.5f)*rect.height()/n);
	}
}
