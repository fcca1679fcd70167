/*
 * Modal loading dialog that plays a Lottie animation while it is shown and cancels it on dismiss.
 * In full-screen mode, show makes the window unfocusable while it appears, applies the immersive
 * status-bar style, and then makes it focusable again.
 */
package com.soltetec.newstar.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.format.StatusBarUtils;

/**
 * 带进度条的加载框
 */
public class LoadingDialog extends Dialog {
    private LottieAnimationView lottieView;
    private boolean fullScreen;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    /**
     * The argument is the reverse of the flag: false adds FLAG_NOT_FOCUSABLE and true clears it.
     * It does nothing while there is no window.
     */
    private void setFullScreen(boolean fullScreen) {
        if (getWindow() == null) {
            return;
        }

        // 显示前先禁止获取焦点，避免打断沉浸式状态
        if (fullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void startAnimation() {
        // Skipping when already animating keeps a repeated show from restarting playback.
        if (lottieView != null && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    private void stopAnimation() {
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    public void setIconRes(int iconRes) {
        // lottieView is bound in onCreate, which runs on the first show, so calls before then are
        // ignored; -1 also leaves the icon unchanged.
        if (lottieView != null && iconRes != -1) {
            lottieView.setImageResource(iconRes);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_loading_dialog_view);

        lottieView = findViewById(R.id.iv_loading);
    }

    @Override
    public void show() {
        if (fullScreen) {
            setFullScreen(false);
        }

        super.show();
        startAnimation();

        if (fullScreen) {
            StatusBarUtils.setImmersiveWindow(getWindow());
            setFullScreen(true);
        }
    }

    /**
     * The flag is stored after the delegated constructor and is checked on every show.
     */
    public LoadingDialog(Context context, boolean isFullScreen) {
        this(context, R.style.LoadingDialog);
        fullScreen = isFullScreen;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touching outside does not cancel this dialog.
        setCanceledOnTouchOutside(false);
    }
}
