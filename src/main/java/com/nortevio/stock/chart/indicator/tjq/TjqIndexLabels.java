package com.nortevio.stock.chart.indicator.tjq;

import android.graphics.Color;

import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.util.NumberFormatUtil;

/**
 * Labels of the TJQ index: lines use LINE_COLOR, the 轨道线 point uses its own color.
 */
public class TjqIndexLabels {

    public static final int LINE_COLOR = Color.parseColor("#808080");

    public static IndexLabel createTrackLabel(TjqBean bean) {
        if (bean == null || bean.getTrackLine() == null) {
            return new IndexLabel("轨道线:--", LINE_COLOR);
        }
        int color = bean.getTrackColor() == null ? LINE_COLOR : bean.getTrackColor();
        return new IndexLabel("轨道线:" + NumberFormatUtil.formatWithPattern(bean.getTrackLine(), "0.00"), color);
    }
}
