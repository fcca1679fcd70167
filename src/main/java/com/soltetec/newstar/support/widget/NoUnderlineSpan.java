/*
 * Clickable span that draws its text in one fixed colour resource with no underline. Its onClick
 * only reports the click to the two click-tracking hooks and performs no action of its own.
 */
package com.soltetec.newstar.support.widget;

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
public class NoUnderlineSpan extends ClickableSpan {

    private Context context;
    public NoUnderlineSpan(Context context) {
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
    @Override
    public void updateDrawState(TextPaint ds) {

        // The colour is resolved from the Context passed to the constructor, on every draw-state
        // update.
        ds.setColor(context.getResources().getColor(R.color.ggt_gradient_blue_start));
        ds.setUnderlineText(false);
    }
}
