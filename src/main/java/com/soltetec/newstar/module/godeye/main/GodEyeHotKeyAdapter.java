/*
 * Binds hot-stock names into a list of clickable text items and forwards each tap, with its stock,
 * to one registered listener.
 */
package com.soltetec.newstar.module.godeye.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;

public class GodEyeHotKeyAdapter extends BaseQuickAdapter<GodEyeHomeResult.StockHot, BaseViewHolder> {

    public GodEyeHotKeyAdapter() {
        super(R.layout.item_gridview_god_eye);
    }

    /**
     * Single listener that receives taps; until it is set, taps are only tracked.
     */
    private OnHotKeyClickListener listener;

    @Override
    protected void convert(BaseViewHolder helper, final GodEyeHomeResult.StockHot item) {
        helper.setText(com.soltetec.uranus.R.id.tv_text, item.name);
        // A new click listener is attached on every bind, capturing that row's item, so a recycled
        // view always reports the stock it currently shows.
        helper.getView(com.soltetec.uranus.R.id.tv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener registered, the tap is dropped but still recorded by the
                // tracking calls.
                if (listener != null) {
                    listener.onHotKeyClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnHotKeyClickListener(OnHotKeyClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotKeyClickListener {

        /**
         * 热词点击事件
         */
        void onHotKeyClick(GodEyeHomeResult.StockHot item);
    }
}
