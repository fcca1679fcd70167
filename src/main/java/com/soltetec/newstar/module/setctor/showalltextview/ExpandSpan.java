/*
 * A clickable span for the shrink label shown after the full text, and the base of CollapseSpan. A
 * tap sets its CollapseTextView to collapsed and tells the listener, passing true. It draws in the
 * brand red with no underline, over a grey background while its pressed flag is set.
 */
package com.soltetec.newstar.module.setctor.showalltextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ExpandSpan extends ClickableSpan {
    private Context context;
    private boolean pressed = false;
    protected SpanClickListener spanClickListener;

    public ExpandSpan(Context context, SpanClickListener spanClickListener) {
        this.context = context;
        this.spanClickListener = spanClickListener;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        ((CollapseTextView) widget).setCollapsed(true);
        if (spanClickListener!=null){
            spanClickListener.onSpanClick(widget,true);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (pressed) {
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        ds.setColor(context.getResources().getColor(R.color.common_brand_red));
        ds.setUnderlineText(false);
    }
}
