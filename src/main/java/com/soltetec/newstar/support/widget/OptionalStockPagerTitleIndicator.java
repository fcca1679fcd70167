/*
 * Pager title text that switches between two colours on selection. setTextColor records the normal
 * colour, while onSelected and onDeselected go straight to the superclass setter, so showing the
 * selected colour never replaces the recorded one.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 自选股分组的标题：选中时用 clipColor，未选中时用 textColor
 */
public class OptionalStockPagerTitleIndicator extends AppCompatTextView implements IPagerTitleView {

    /**
     * Stays 0 until setClipColor is called.
     */
    private int clipColor;
    private int normalColor;

    public OptionalStockPagerTitleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Ten dp of side padding, converted to pixels.
        int padding = UIUtil.dip2px(context, 10.0);
        setPadding(padding, 0, padding, 0);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
    }

    @Override
    public void setTextColor(int color) {
        normalColor = color;
        super.setTextColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(normalColor);
    }

    /**
     * No blending while swiping: the colour changes only on selection.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
