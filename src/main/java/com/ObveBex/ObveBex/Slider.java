/*
 * A horizontal value slider drawn on a Canvas, with an optional "?" info button beside it. Tap
 * takes touch events and writes value and futureValue directly during a drag, while a value passed
 * to setValue is only approached step by step inside draw. Three AnimFloat instances advance only
 * when draw runs: one fades the whole control in and out, one blends between the dim read-only
 * look and the editable look, and one eases value toward futureValue.
 */
package com.ObveBex.ObveBex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class Slider implements InteractiveObject
{
    int ID;
    RectF rect;
    /**
     * When false the knob fades out, the value label shows "?" and Tap ignores drags.
     */
    boolean modify;
    float min,max,value;
    Paint RailPaint,SliderPaint,Font,ButtonHover = new Paint();
    int RailAlpha,SliderAlpha,FontAlpha;
    /**
     * active is true only between a touch-down inside rect and the next touch-up; InfoBox records
     * whether InfoButton exists.
     */
    boolean visible,active,InfoBox;
    AnimFloat VisibilityProgression,ModifyProgression,ValueProgression;
    String Text,description;
    int round;
    Button InfoButton;
    /**
     * Top of the full bounds; rect covers only the bottom third, and the labels are placed above
     * it using this value.
     */
    float top;

    int animTime;

    /**
     * Target for the value animation; it equals value except after setValue.
     */
    float futureValue;

    public Slider (boolean Visible, int AnimationTime, Paint RailColor, Paint SliderColor, Paint FontColor, String text, float left,float top,float rigth,float bottom, float Min, float Max, float init, int Round, int ID, String Description)
    {
        this.top=top;
        // The rail takes the bottom third of the bounds and ends one full height short of the
        // right edge, leaving a square for the info button; e.g. bounds 0..300 wide and 0..30 high
        // give a rect of left 0, top 20, right 270, bottom 30.
        this.rect = new RectF(left, top+2*(bottom-top)/3, rigth-bottom+top, bottom);
        min=Min;
        max=Max;
        value=init;
        this.RailPaint = RailColor;
        this.SliderPaint = SliderColor;
        this.visible = Visible;
        RailAlpha=RailColor.getAlpha();
        SliderAlpha=SliderColor.getAlpha();
        Font = new Paint();
        Font.setColor(FontColor.getColor());
        Text = text;
        FontAlpha = FontColor.getAlpha();
        // Label text is as tall as rect, a third of the bounds.
        Font.setTextSize(rect.height());
        round=Round;
        this.description=Description;
        this.active=false;
        ButtonHover.setColor(Color.argb(32,0,0,0));
        InfoBox=true;
        // The button is one bounds-height wide and shifted an eighth of that height past the right
        // edge.
        InfoButton = new Button(false, AnimationTime, RailPaint,ButtonHover,FontColor,"?",rigth-7*(bottom-top)/8,top,rigth+(bottom-top)/8,bottom,(bottom-top)/8,ID);
        ValueProgression = new AnimFloat(init,AnimationTime);
        futureValue=init;
        if(Visible) {
            this.VisibilityProgression = new AnimFloat(1, AnimationTime);
        } else {
            this.VisibilityProgression = new AnimFloat(0, AnimationTime);
        }
        modify=false;
        // 0.5 is the resting level of a slider that is not editable; draw animates toward 1 after
        // setActive(true).
        ModifyProgression = new AnimFloat(0.5f,AnimationTime);
    }
    /**
     * Variant without info button; ID keeps its default 0, description stays unset and modify
     * starts false.
     */
    public Slider (boolean Visible, int AnimationTime, Paint RailColor, Paint SliderColor, Paint FontColor, String text, float left,float top,float rigth,float bottom, float Min, float Max, float init, int Round)
    {
        this.top=top;
        this.rect = new RectF(left, top+2*(bottom-top)/3, rigth, bottom);
        min=Min;
        max=Max;
        value=init;
        this.RailPaint = RailColor;
        this.SliderPaint = SliderColor;
        this.visible = Visible;
        RailAlpha=RailColor.getAlpha();
        SliderAlpha=SliderColor.getAlpha();
        Font = new Paint();
        Font.setColor(FontColor.getColor());
        Text = text;
        FontAlpha = FontColor.getAlpha();
        Font.setTextSize(rect.height());
        round=Round;
        active=false;
        InfoBox=false;
        ValueProgression = new AnimFloat(init,AnimationTime);
        futureValue=init;
        if(Visible) {
            this.VisibilityProgression = new AnimFloat(1, AnimationTime);
        } else {
            this.VisibilityProgression = new AnimFloat(0, AnimationTime);
        }
        ModifyProgression = new AnimFloat(0.5f,AnimationTime);
    }
    /**
     * Returns the displayed value, which can lag a setValue target until draw has animated it.
     */
    public float getValue()
    {
        return value;
    }
    /**
     * Only sets the target; draw moves value toward it while modify is set and no drag is in
     * progress.
     */
    public void setValue (float value)
    {
        futureValue=value;
    }
    /**
     * Toggles modify, not the drag flag active.
     */
    public void setActive(boolean a)
    {
        modify=a;
    }

    @Override
    public void setVisible (boolean a)
    {
        visible = a;
    }
    @Override
    public void setAnimTime(int a)
    {
        animTime=a/2;
        this.VisibilityProgression.setAnimTime(a/2);
        this.ValueProgression.setAnimTime(a/2);
        this.ModifyProgression.setAnimTime(a/2);
    }
    @Override
    public void draw (Canvas canvas)
    {
        float prog;
        if(visible) {
            prog = VisibilityProgression.Animate(1);
            if(InfoBox) InfoButton.setVisible(true);
        }
        else {
            prog = VisibilityProgression.Animate(0);
            if(InfoBox) InfoButton.setVisible(false);
        }
        float modprog;
        if(modify) {
            modprog = ModifyProgression.Animate(1);
        } else {
            modprog = ModifyProgression.Animate(0.5f);
        }
        modprog=Math.max(prog/2,modprog);
        if(prog!=0) {
            // Knob alpha is zero at modprog 0.5 and full at 1, so the knob shows only on an
            // editable slider, while rail and label drop to half alpha; e.g. prog 1 and modprog
            // 0.75 give the knob half of SliderAlpha and the rail three quarters of RailAlpha.
            SliderPaint.setAlpha((int) (prog * (modprog - 0.5) * 2 * SliderAlpha));
            RailPaint.setAlpha((int) (prog * (modprog) * RailAlpha));
            Font.setAlpha((int) (prog * (modprog) * FontAlpha));

            RectF SliderRect = new RectF();
            // The drawn rail is the middle third of rect.
            SliderRect.top =    rect.top+(rect.bottom-rect.top)/3;
            SliderRect.bottom = rect.bottom-(rect.bottom-rect.top)/3;
            SliderRect.left =   rect.left;
            SliderRect.right =  rect.right;
            canvas.drawRect(SliderRect, RailPaint);
            // A drag sets value directly in Tap, so the eased approach is skipped while active.
            if(!active&&value!=futureValue&&modify){
                value = ValueProgression.Animate(futureValue);
            }
            // Normalised knob position, 0 at min and 1 at max.
            float pos = (value-min)/(max-min);
            canvas.drawCircle(SliderRect.left+(SliderRect.right-SliderRect.left)*pos, (rect.bottom+rect.top)/2, (rect.bottom-rect.top)/2, SliderPaint);
            Font.setTextAlign(Paint.Align.LEFT);
            DrawUtils.DrawCenteredText(canvas, Text, Font, SliderRect.left, top+rect.height());
            Font.setTextAlign(Paint.Align.RIGHT);
            if(modify) {
                // With round 0 the integer branch avoids a trailing ".0"; otherwise the value is
                // cut to round decimals, e.g. round 2 turns 3.14159 into 314.159, then 314, then
                // 3.14.
                if (round == 0) {
                    DrawUtils.DrawCenteredText(canvas, "" + Math.round(value * Math.pow(10, round) / Math.pow(10, round)), Font, SliderRect.right, top+rect.height());
                }
                else {
                    DrawUtils.DrawCenteredText(canvas, String.valueOf(Math.round(value * Math.pow(10, round)) / Math.pow(10, round)), Font, SliderRect.right, top+rect.height());

                }
            }
            else {
                DrawUtils.DrawCenteredText(canvas, "?", Font, SliderRect.right, top+rect.height());
            }

            if(InfoBox) InfoButton.draw(canvas);
        }
    }
    @Override
    public int Tap(MotionEvent event)
    {
        // The info button is checked first; a hit fills the game view's info panel with this
        // slider's text and consumes the event.
        if(InfoBox) {
            int i=InfoButton.Tap(event);
            if(i!=-1) {
                MainActivity.gameView.SetInfoTitle(Text);
                MainActivity.gameView.SetInfoText(description);
                return i;
            }
        }
        if(visible && modify) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                        active = true;

                    }
                    break;
                // Returns ID on any touch-up while editable, whether or not a drag was in
                // progress.
                case MotionEvent.ACTION_UP:
                    active = false;
                    return ID;
            }
            if (active) {
                // Also runs for the touch-down that starts the drag. x maps linearly across rect
                // and is clamped, e.g. min 0, max 10, rect.left 100 and width 200 give 2.5 at x
                // 150 and 10 at x 400; value is set too, so the knob follows the finger without
                // animation.
                float val = min + (x - rect.left) / (rect.width()) * (max - min);
                futureValue=Math.min(max, Math.max(min, val));
                value=futureValue;
                return ID;
            }
        }
        return -1;
    }
}
