/*
 * Builds and shows a themed AlertDialog with a custom layout, then lets callers fill in its
 * message, optional icon and left and right buttons through chained setters. create() shows the
 * dialog at once if the Activity is alive, so later setters change a visible window. show() and
 * dismiss() check the Context first and catch any exception. Every button click runs the caller's
 * listener first, may then close the dialog, and is finally reported to both click trackers.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonAlertDialog {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Context context;

    private ListView listView;

    private TextView titleView;

    private ImageView hideView;
    private ImageView titleImage;

    private TextView messageView;

    private Button leftButton;

    private Button rightButton;

    private LinearLayout contentLayout;
    /**
     * 确认键文字颜色
     */
    private int rightTextColor;

    /**
     * The Context is cast to Activity inside the try block. A non-Activity context therefore
     * throws a ClassCastException, which is caught and logged, and initViews still runs on the
     * dialog that was never shown.
     */
    @TargetApi(17)
    private CommonAlertDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context,
                R.style.Common_Alert_Dialog);
        dialog = builder.create();

        try {
            if (context != null && !((Activity) context).isFinishing() && ((Activity) context).getWindow() != null) {
                dialog.show();
                // Clearing these two flags lets the dialog window take focus and talk to the input
                // method, and SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains
                // focus.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                if (context != null) {
                    Log.d("CommonAlertDialog", "isFinishing=" + ((Activity) context).isFinishing() + ",isDestroyed=" + ((Activity) context).isDestroyed());
                } else {
                    Log.d("CommonAlertDialog", "context=" + context);
                }
            }
        } catch (Exception e) {
            Log.e("CommonAlertDialog", "show Exception ", e);
        }
        // initViews runs whether or not the show succeeded, so the view fields are set even if the
        // dialog stays hidden.
        initViews();
    }

    /**
     * The caller gets a dialog that is already on screen when its Activity is alive and not
     * finishing, so setters can be chained straight after this call.
     */
    public static CommonAlertDialog create(Context context) {
        return new CommonAlertDialog(context);
    }

    private void initViews() {
        // This replaces the AlertDialog's own content, so every view used by the setters must come
        // from common_big_alert_dialog.
        dialog.setContentView(R.layout.common_big_alert_dialog);
        hideView = dialog.findViewById(R.id.dialog_common_hide);
        titleView = dialog.findViewById(R.id.dialog_common_title);
        titleImage = dialog.findViewById(R.id.dialog_common_image_title);
        messageView = dialog.findViewById(R.id.dialog_common_message);
        // Gives the message TextView its own scrolling, so a long message scrolls inside the
        // dialog and does not stretch it.
        messageView.setMovementMethod(new ScrollingMovementMethod());
        leftButton = dialog.findViewById(R.id.dialog_common_left);
        rightButton = dialog.findViewById(R.id.dialog_common_right);
        listView = dialog.findViewById(R.id.dialog_common_list);

        contentLayout = dialog.findViewById(R.id.dialog_common_content);

        // The hide icon closes the dialog through this class's guarded dismiss(), not through
        // dialog.dismiss() directly.
        hideView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns this for chaining. Any failure is logged and never thrown back to the caller.
     */
    public CommonAlertDialog dismiss() {
        try {
            // Unlike show(), a finishing Activity still dismisses, so the dialog window does not
            // outlive it. Without a window, only a log line is written.
            if (context != null && ((Activity) context).getWindow() != null) {
                dialog.dismiss();
            } else {
                if (context != null) {
                    Log.d("CommonAlertDialog", "getWindow is null");
                } else {
                    Log.d("CommonAlertDialog", "context is null");
                }
            }
        } catch (Exception e) {
            Log.e("CommonAlertDialog", "dismiss Exception ", e);
        }

        return this;
    }


    /**
     * The dismiss flag chooses whether a click also closes the dialog. The listener always runs
     * first, so it can still read the dialog's views.
     */
    public CommonAlertDialog setLeftButtonWithColor(String label, int color,
                                                    final OnDialogButtonClickListener listener, final boolean dismiss) {
        leftButton.setVisibility(View.VISIBLE);
        // The button divider and the button area are made visible together with the button, so the
        // button does not show up inside a hidden container.
        dialog.findViewById(R.id.dialog_common_button_line).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_common_btn_area).setVisibility(View.VISIBLE);
        // A null or empty label keeps the text the layout already has, but the color is always
        // applied.
        if (!TextUtils.isEmpty(label)) {
            leftButton.setText(label);
        }
        leftButton.setTextColor(color);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismiss) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 设置左侧按钮
     */
    public CommonAlertDialog setLeftButton(String label,
                                           final OnDialogButtonClickListener listener) {
        // Uses the secondary button color and always closes the dialog after the listener runs.
        return setLeftButtonWithColor(label,
                context.getResources().getColor(
                        R.color.ggt_trade_common_dialog_button_text_less), listener, true);
    }



    public CommonAlertDialog setMessageRes(int resId) {
        // -1 is the value setMessage reads as no icon.
        return setMessage(context.getString(resId), -1);
    }

    /**
     * 设置消息
     *
     * @param message 消息内容
     * @param iconRes 显示在消息上方的图标资源id, -1表示不显示
     */
    public CommonAlertDialog setMessage(CharSequence message, int iconRes) {

        // A null or empty message hides the message view and ignores iconRes. A later call with -1
        // does not clear an icon set by an earlier call.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);       //显示消息
            if (iconRes != -1) {
                Drawable drawable = context.getResources().getDrawable(iconRes);
                // setCompoundDrawables draws a drawable at its bounds, so without setting them
                // here the icon would have a size of zero and not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                messageView.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            messageView.setVisibility(View.GONE);   //隐藏消息
        }
        return this;
    }



    public CommonAlertDialog setRightButtonWithColor(String label, int color,
                                                     final OnDialogButtonClickListener listener) {
        // The requested color is kept in rightTextColor even when the disabled color is the one
        // shown.
        this.rightTextColor = color;
        rightButton.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_common_btn_area).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(label)) {
            rightButton.setText(label);
        }
        // The enabled state is checked only now, so a button disabled at this point gets the
        // disabled text color, and enabling it later does not bring back the requested color.
        if (rightButton.isEnabled()) {
            rightButton.setTextColor(color);
        } else {
            rightButton.setTextColor(context.getResources().getColor(R.color.ggt_trade_common_btn_text_disable));
        }
        dialog.findViewById(R.id.dialog_common_btn_area).setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(v);
                }
                // The right button closes the dialog after every click, whether or not a listener
                // was given, unlike the left button, which can stay open.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * 设置右侧按钮
     */
    public CommonAlertDialog setRightButton(String label,
                                            final OnDialogButtonClickListener listener) {
        // Uses the action color for the confirm button.
        return setRightButtonWithColor(
                label,
                context.getResources().getColor(
                        R.color.ggt_trade_dialog_action_color), listener);
    }


    /**
     * Uses the same guard as the constructor: a finishing Activity, or one without a window, only
     * writes a log line, and no exception reaches the caller.
     */
    public CommonAlertDialog show() {
        try {
            if (context != null && !((Activity) context).isFinishing() && ((Activity) context).getWindow() != null) {
                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                if (context != null) {
                    Log.d("CommonAlertDialog", "getWindow is null");
                } else {
                    Log.d("CommonAlertDialog", "context is null");
                }
            }
        } catch (Exception e) {
            Log.e("CommonAlertDialog", "show Exception ", e);
        }

        return this;
    }

    /**
     * Receives the clicked button view. The dialog may be dismissed right after this callback
     * returns.
     */
    public interface OnDialogButtonClickListener {
        /**
         * 点击按钮时触发
         *
         * @param view 被点击的按钮
         */
        public void onClick(View view);
    }


}
