package com.nortevio.chart.widget.indexSetting.adapter;

import android.content.Context;

import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.indicator.IndicatorParams;

/**
 * Gives the parameter panel of an indicator type, or null for types that have no parameters to
 * set.
 */
public class IndexSettingAdapterFactory {

    public static IndexSettingAdapter create(Context context, String indexType) {
        if (!IndicatorFactory.hasIndicator(indexType)) {
            return null;
        }
        IndicatorParams params = IndicatorFactory.getIndicatorType(indexType);
        if (params.getParams() == null || params.getParams().length == 0) {
            return null;
        }
        return new IndexSettingAdapter(context, indexType);
    }
}
