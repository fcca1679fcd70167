// Stand-in for MPAndroidChart's BarData: bar width and grouping of bars by x.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.a;
import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<a> {
    private float mBarWidth = 0.85f;

    public BarData() { super(); }
    public BarData(a... dataSets) { super(dataSets); }
    public BarData(List<? extends a> dataSets) { super(dataSets); }

    public void setBarWidth(float w) { mBarWidth = w; }
    public float getBarWidth() { return mBarWidth; }
    public float getGroupWidth(float groupSpace, float barSpace) { return mDataSets.size() * (mBarWidth + barSpace) + groupSpace; }
    /** Moves the bars of each x side by side, starting at fromX, one group per x step. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        // With one data set or none this stub simply returns and moves no bars, whereas
        // MPAndroidChart's groupBars throws a RuntimeException asking for at least two bar data
        // sets.
        if (setCount <= 1) return;
        a max = getMaxEntryCountSet();
        int maxEntryCount = max.getEntryCount();
        float groupSpaceWidthHalf = groupSpace / 2f;
        float barSpaceHalf = barSpace / 2f;
        float barWidthHalf = mBarWidth / 2f;
        float interval = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < maxEntryCount; i++) {
            float start = fromX;
            fromX += groupSpaceWidthHalf;
            for (a set : mDataSets) {
                fromX += barSpaceHalf;
                fromX += barWidthHalf;
                if (i < set.getEntryCount()) {
                    BarEntry entry = set.getEntryForIndex(i);
                    if (entry != null) entry.setX(fromX);
                }
                fromX += barWidthHalf;
                fromX += barSpaceHalf;
            }
            fromX += groupSpaceWidthHalf;
            float end = fromX;
            float innerInterval = end - start;
            float diff = interval - innerInterval;
            if (diff > 0 || diff < 0) fromX += diff;
        }
        notifyDataChanged();
    }
}
