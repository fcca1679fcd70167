/*
 * Shows a text size seek bar in either a full-width bottom dialog or a centered one. The pick is
 * saved in KvStore under "mmkv_setting_file"/"setting_text_size". showBottom and showCenter set
 * the layout flag, then inflate and seed the content view, then call showDialog with the matching
 * position and style. The instance serves as seek bar listener, OK click handler and dismiss
 * listener. Each changed pick is saved and posted as a TextSizeEvent right away. Dismissal
 * releases the seek bar, clears the dialog reference and then notifies an optional
 * DismissCallback.
 */
package com.soltetec.newstar.module.me.setting.textsize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.support.widget.seeker.TextSizeSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TextSizeDialog implements TextSizeListener, View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Non-null from showDialog until onDismiss; both show methods and showDialog check it, so a
     * showing dialog blocks another.
     */
    private PositionDialog dialog;
    private TextSizeSeekBar seekBar;
    private int selectedSize;
    private Activity activity;
    private Boolean bottom;
    /**
     * Optional, and when set it is called last in onDismiss.
     */
    private DismissCallback dismissCallback;

    private View createContentView(Activity activity) {
        this.activity = activity;
        View view;
        if (bottom) {
            view = LayoutInflater.from(activity).inflate(R.layout.widget_text_seekbar_container, null, true);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.widget_text_seekbar_container_center, null, true);
        }

        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        // Seeds the seek bar with the stored index so the dialog opens on the current setting.
        int curItem = KvStore.getInt3("mmkv_setting_file", "setting_text_size");
        seekBar = view.findViewById(R.id.sb_text_size_seekbar);
        seekBar.setCurSections(curItem);
        seekBar.setTouchListener(this);
        return view;
    }


    /**
     * The caller picks the style: BottomTextSizeDialog goes with BOTTOM and SettingTextSizeDialog
     * with CENTER.
     */
    private void showDialog(Activity activity, View view, PositionDialog.DialogPosition position, int style) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new PositionDialog(activity, style, position);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onTextSizeSelected(int size) {
        selectedSize = size;
        // Example: with 1 stored, picking 2 saves 2 and posts TextSizeEvent(2), and picking 1
        // again does nothing. If nothing is stored, the comparison uses 0.
        int selected = KvStore.getIntOrDefault("mmkv_setting_file", "setting_text_size", 0);
        if (selectedSize != selected) {
            KvStore.putInt3("mmkv_setting_file", "setting_text_size", size);
            EventBus.getDefault().post(new TextSizeEvent(size));
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void showBottom(Activity activity) {
        // Checked before inflating, so no new view is built and the seek bar field is not replaced
        // while a dialog is up.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        bottom = true;
        showDialog(activity, createContentView(activity), PositionDialog.DialogPosition.BOTTOM, R.style.BottomTextSizeDialog);
    }

    public void showCenter(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        bottom = false;
        showDialog(activity, createContentView(activity), PositionDialog.DialogPosition.CENTER, R.style.SettingTextSizeDialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the dismiss, and the Sensors call records the click
        // afterward.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releasing the thumb and dropping this listener stops callbacks after the dialog closes.
        if (seekBar != null) {
            seekBar.recycleThumb();
        }
        seekBar.setTouchListener(null);
        this.dialog = null;
        // Runs after the dialog field is cleared, so the callback may open the dialog again with
        // showBottom or showCenter.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    private static class PositionDialog extends Dialog {

        private enum DialogPosition {
            CENTER, BOTTOM
        }

        private DialogPosition position;

        public PositionDialog(Context context, int themeResId, DialogPosition position) {
            super(context, themeResId);
            this.position = position;
        }


        @Override
        public void show() {
            // Only BOTTOM changes the window, and CENTER keeps the gravity and size the style
            // gives.
            super.show();

            // Bottom dialogs span the full width and stick to the bottom edge
            if (position == DialogPosition.BOTTOM) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Tells a caller when the dialog has closed, whether through OK or any other dismissal.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
