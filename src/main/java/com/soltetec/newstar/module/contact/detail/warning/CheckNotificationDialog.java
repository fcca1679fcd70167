/*
 * Presents a centered dialog, 80% of the screen wide, that either records a lasting choice to
 * ignore the notification prompt or opens the system notification settings. The choice is stored
 * through CacheUtils under a single key, and hasIgnored lets callers check it before showing the
 * dialog again.
 */
package com.soltetec.newstar.module.contact.detail.warning;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nortevio.support.core.utils.CacheUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CheckNotificationDialog extends AlertDialog {

    private static final String KEY_HAS_IGNORED = "key_has_ignored";

    /**
     * Because the constructor is protected, only code in this package or a subclass can create the
     * dialog.
     */
    protected CheckNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_notification);
        // Tapping outside closes the dialog without storing the ignored flag.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = DensityUtils.getScreenSize(getContext())[0];
        // Example: a screen width of 1080 px gives a dialog width of 864 px; the int cast
        // truncates any fraction.
        params.width = (int) (screenWidth * 0.8);

        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        findViewById(R.id.btn_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Stores the flag before dismissing, so hasIgnored returns true from then
                        // on.
                        setHasIgnored(getContext());
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        findViewById(R.id.btn_jump)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Opening settings does not set the flag, so hasIgnored stays false after
                        // this path.
                        NotificationUtils.openNotificationSetting(getContext());
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    public static boolean hasIgnored(Context context) {
        // Returns false when nothing has been stored, because false is passed as the default.
        return (Boolean) CacheUtils.getCache(context, KEY_HAS_IGNORED, false);
    }

    public static void setHasIgnored(Context context) {
        CacheUtils.putCache(context, KEY_HAS_IGNORED, true);
    }

}
