/*
 * Shows a modal panel of three values (leverage text, a yes/no flag and cash text) with cancel,
 * close and help actions. The setters only store values, and show() copies them to the views after
 * super.show() has run onCreate and bound those views. A value set while the dialog is already
 * showing therefore appears only at the next show(). Cancel and close both just dismiss; help
 * opens a titled web page in the host activity and then dismisses.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CfdDialog extends Dialog {

    private TextView leverView;
    private TextView canEmptyView;
    private TextView cashView;

    private String leverText;
    private String cashText;
    /**
     * Boxed so that null means "not set": the view then keeps its layout text.
     */
    private Boolean canEmptyFlag;

    public CfdDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public CfdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void updateCanEmpty() {

        // true renders as 是 and false as 否; a null flag leaves the layout's text untouched.
        if (canEmptyFlag != null && canEmptyView != null) {
            canEmptyView.setText(canEmptyFlag ? "是" : "否");
        }
    }

    private void updateCash() {
        // Null or empty cash text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(cashText) && cashView != null) {
            cashView.setText(cashText);
        }
    }

    private void updateLever() {
        if (!TextUtils.isEmpty(leverText) && leverView != null) {
            leverView.setText(leverText);
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onHelpClick(View view) {
        openHelpPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openHelpPage() {
        Activity activity = getActivity();
        // When no activity is resolved the page is not opened, but the dialog is still dismissed
        // below.
        if (activity != null) {
            activity.startActivity(WebViewIntentHelper.titledWebIntent(activity, "http://dev-mobile.example/app-h5/module/CFD.html", "帮助中心"));
        }
        dismiss();
    }

    /**
     * Dialog's themed constructor wraps the given context in a ContextThemeWrapper, so this
     * unwraps one level to reach the context passed to the constructor and casts it to Activity.
     */
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof ContextThemeWrapper) {
            return (Activity) ((ContextThemeWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    protected void initViews() {
        leverView = findViewById(R.id.tv_cfd_lever);
        canEmptyView = findViewById(R.id.tv_cfd_can_empty);
        cashView = findViewById(R.id.tv_cfd_cash);
        // The left button of the shared button row acts as cancel, and the right one opens help.
        findViewById(com.lihang.R.id.left).setOnClickListener(this::onCancelClick);
        findViewById(com.soltetec.uranus.R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(com.lihang.R.id.right).setOnClickListener(this::onHelpClick);
    }

    public void setCanEmpty(Boolean canEmpty) {
        canEmptyFlag = canEmpty;
    }

    public void setCash(String cash) {
        this.cashText = cash;
    }

    public void setLever(String lever) {
        this.leverText = lever;
    }

    protected int getLayoutResId() {
        return R.layout.dialog_cfd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first show, which binds the
        // views these updates write to.
        super.show();
        updateLever();
        updateCanEmpty();
        updateCash();
    }
}
