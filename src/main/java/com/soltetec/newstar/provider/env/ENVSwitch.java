/*
 * Acts as a tap target that opens the environment activity after a fast run of taps. The click
 * listener set in every constructor forwards each tap to handleSwitchClick. That method compares
 * the uptime of this tap with the previous one and keeps a running count in clickCount.
 */
package com.soltetec.newstar.provider.env;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ENVSwitch extends View {
    private int clickCount;
    private long lastClickTime;

    public ENVSwitch(Context context) {
        super(context);
        this.clickCount = 0;
        setupClickListener();
    }

    public ENVSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clickCount = 0;
        setupClickListener();
    }

    public ENVSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clickCount = 0;
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ENVSwitch.this.handleSwitchClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // Five taps, each within 600 ms of the previous one, open the environment screen.
    private void handleSwitchClick() {
        // Uptime since boot is used, so changes to the wall clock cannot shorten or stretch the
        // gap between taps.
        long uptimeMillis = SystemClock.uptimeMillis();
        long interval = uptimeMillis - this.lastClickTime;
        this.lastClickTime = uptimeMillis;
        // lastClickTime starts at 0, so the first tap's interval is the whole uptime and resets
        // the count. The next five taps, each under 600 ms apart, raise it to 5, which makes six
        // taps in all.
        if (interval < 600) {
            this.clickCount++;
            if (5 == this.clickCount) {
                getContext().startActivity(new Intent(getContext(), (Class<?>) ENVActivity.class));
                // Only clickCount is reset, so a tap within 600 ms after the launch counts as 1.
                this.clickCount = 0;
                return;
            }
            return;
        }
        this.clickCount = 0;
    }
}
