// Stand-in for the newchart fork's MarkerView: a view refreshed with the selected entry and
// hidden again (b); drawn at the highlight position.
package com.newchart.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.newchart.charting.data.Entry;
import com.newchart.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
    public MarkerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MarkerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
    /** the highlight went away (patched fork) */
    public void b() {}
    public int getXOffset() { return -(getWidth() / 2); }
    public int getYOffset() { return -getHeight(); }
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset();
        posy += getYOffset();
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }
}
