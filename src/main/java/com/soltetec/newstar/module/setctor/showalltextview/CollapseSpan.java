/*
 * A clickable span for the expand label of a truncated CollapseTextView: a tap sets the view to
 * not collapsed, which redraws the full text, and then tells the listener, passing false.
 */
package com.soltetec.newstar.module.setctor.showalltextview;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CollapseSpan extends ExpandSpan {


    public CollapseSpan(Context context, SpanClickListener spanClickListener) {
        super(context, spanClickListener);
    }

    /**
     * The widget is cast straight to CollapseTextView, so the span must only be attached to that
     * view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        ((CollapseTextView) widget).setCollapsed(false);
        if (spanClickListener!=null){
            spanClickListener.onSpanClick(widget,false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
