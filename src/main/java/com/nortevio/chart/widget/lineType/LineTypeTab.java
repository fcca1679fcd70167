package com.nortevio.chart.widget.lineType;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.theme.ChartTheme;

/**
 * One period tab of the line type strip. Its period and text come from the layout (lineType, a
 * LineType2 value, and lineTypeText); a group tab (the minute tab), in portrait, opens the period
 * popup instead of selecting itself, and shows the minute period chosen there.
 */
public class LineTypeTab extends TextView {

    private LineType2 lineType;
    private boolean group;

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineTypeTab);
        lineType = LineType2.fromValue(a.getString(R.styleable.LineTypeTab_lineType));
        setText(a.getString(R.styleable.LineTypeTab_lineTypeText));
        group = a.getBoolean(R.styleable.LineTypeTab_isGroup, false);
        a.recycle();
        setSelected(false);
    }

    public LineType2 getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = LineType2.fromValue(lineType);
    }

    public void setLineTypeText(String text) {
        setText(text);
    }

    /** Shows the minute period's name while one is current; other periods leave the text as is. */
    public void setContentText(LineType2 lineType) {
        if (lineType != null && LineType2.isKlineType(lineType) && lineType.minutesOfAdjacentData < 24 * 60) {
            setText(lineType.name);
        }
    }

    public boolean hasPopup() {
        return group && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ChartTheme.Palette palette = ChartTheme.defaultTheme.palette;
        setTextColor(selected ? palette.riseColor : palette.fontColor);
    }
}
