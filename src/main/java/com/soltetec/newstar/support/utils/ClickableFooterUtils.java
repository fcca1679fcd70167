/*
 * Builds the footer text from a string resource with a click span whose clicks go to the caller's
 * ClickListener, wrapped in the instrumentation enter and exit calls and followed by click
 * tracking.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.NoUnderlineSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClickableFooterUtils {
    public static SpannableString createClickableFooter(Context context, final ClickListener listener) {
        String footer = context.getString(R.string.text_gg_tab_foot_view);
        // setSpan throws if the resource text is shorter than 39 characters, since the span start
        // would then pass clickEnd.
        int clickEnd = footer.length();
        SpannableString spArticle = new SpannableString(footer);
        // Only the tail of the footer text, from index 39 on, is clickable
        spArticle.setSpan(new NoUnderlineSpan(context) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                listener.onClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 39, clickEnd, 33);
        return spArticle;
    }

    /**
     * Receives the footer click without the clicked view.
     */
    public interface ClickListener {
        void onClick();
    }
}
