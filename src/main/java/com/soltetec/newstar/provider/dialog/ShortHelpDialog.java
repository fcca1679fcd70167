/*
 * Short-selling help prompt on SimpleDialog with texts from resources. The left button dismisses
 * and then opens the short-selling intro web page, while the right button only dismisses.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Activity;
import android.content.Context;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;

public class ShortHelpDialog extends SimpleDialog {

    public ShortHelpDialog(Context context) {
        super(context);
        setTitleText(context.getResources().getString(R.string.short_title));
        setContentText(context.getResources().getString(R.string.short_content));
        setLeftText(context.getResources().getString(R.string.short_left));
        setRightText(context.getResources().getString(R.string.short_right));
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // open local short
        Activity activity = getActivity();
        // getActivity() unwraps the dialog's themed context; when no activity is resolved, the
        // page is not opened.
        if (activity != null) {
            activity.startActivity(WebViewIntentHelper.shortSaleIntroIntent(activity));
        }
    }

    @Override
    public void show() {
        super.show();

    }
}
