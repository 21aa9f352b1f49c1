/*
 * An animated game piece whose color and size slide linearly from old values to new targets over a
 * wall-clock interval. changeTo starts a transition, and getShape advances it through update
 * before building the bounding rectangle.
 */
package com.ObveBex.ObveBex;

import android.graphics.RectF;

public class Stone {
    public float color=0,size=0,futurecolor,futuresize;
    boolean Animating;
    long startTime,animationTime;
    public float pastcolor,pastsize;
    float centerx,centery,radius;
    public Stone(float px,float py,float color, float size,float radius)
    {
        centerx=px;
        centery=py;
        this.color=color;
        this.size=size;
        futurecolor=color;
        futuresize=size;
        this.radius=radius;
        Animating=false;
    }
    public void changeTo (int color, float size, long time)
    {
        // A request for the current target is ignored, so repeated calls do not restart the
        // animation.
        if(color!=futurecolor||size!=futuresize) {
            startTime = System.currentTimeMillis();
            animationTime = time;
            futurecolor = color;
            futuresize = size;
            pastcolor = this.color;
            pastsize = this.size;
            Animating = true;
        }
    }
    public void update()
    {
        float progress = (float)(System.currentTimeMillis()-startTime)/animationTime;
        if(progress>=1){
            size=futuresize;
            color=futurecolor;
            Animating=false;
        } else {
            size=pastsize+(futuresize-pastsize)*progress;
            color=pastcolor+(futurecolor-pastcolor)*progress;
        }
    }
    public RectF getShape()
    {
        update();
        RectF rect = new RectF();
        float height=radius*size;
        // Width shrinks as color nears 0.5, so a change from 0 to 1 collapses the stone at the
        // midpoint like a flip; color 0.25 gives half the height.
        float width=radius*size*Math.abs(color-0.5f)*2;
        rect.top=centery-height/2;
        rect.bottom=rect.top+height;
        rect.left=centerx-width/2;
        rect.right=rect.left+width;
        return rect;
    }
    public int getColor ()
    {
        // Exactly 0.5 counts as 1.
        return color<0.5?0:1;
    }
}
