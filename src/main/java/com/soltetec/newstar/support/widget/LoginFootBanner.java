/*
 * Builds a horizontal strip in code: a tip text that takes the spare width and a login text at the
 * end. A click on the login text goes through onLoginClicked to the listener set with
 * setLoginClick, and with none set the click does nothing.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltetec.newstar.R;

/**
 * 列表底部的登录提示条：未登录时展示，点击“登录”交给 OnLoginClickListener
 */
public class LoginFootBanner extends LinearLayout {

    public interface OnLoginClickListener {
        void onLoginClick();
    }

    private OnLoginClickListener loginClickListener;

    public LoginFootBanner(Context context) {
        this(context, null);
    }

    public LoginFootBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView tip = new TextView(context);
        tip.setText(R.string.login_foot_banner_tip);
        // Zero width with weight 1 lets the tip fill whatever width the login text leaves.
        addView(tip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView login = new TextView(context);
        login.setText(R.string.login_foot_banner_login);
        login.setOnClickListener(this::onLoginClicked);
        addView(login, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier listener, and null turns the login click off.
     */
    public void setLoginClick(OnLoginClickListener listener) {
        loginClickListener = listener;
    }

    private void onLoginClicked(View view) {
        if (loginClickListener != null) {
            loginClickListener.onLoginClick();
        }
    }
}
