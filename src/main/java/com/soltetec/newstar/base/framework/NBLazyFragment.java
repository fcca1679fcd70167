/*
 * Lazy-loading fragment base with the same host-driven skin, inflater and status bar handling as
 * the non-lazy base fragment. It also switches the status bar text mode and owns one lazily
 * created loading dialog bound to the fragment's context. onDestroyView is forwarded to its
 * presenter. Theme lookups use the fragment's context and return 0 or null when no context is
 * attached.
 */
package com.soltetec.newstar.base.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.appframework.LazyFragment;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.base.theme.ThemeProvider;

public class NBLazyFragment<T extends BasePresenter> extends LazyFragment<T> implements ThemeProvider {

    /**
     * Returns false unless the host is an NBBaseActivity, so a null host before attach also gives
     * false.
     */
    protected final boolean isSkinThemeEnable() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof NBBaseActivity) {
            return ((NBBaseActivity) activity).isSkinThemeEnabled();
        }
        return false;
    }

    /**
     * 皮肤主题增加了状态栏的处理，这块放到 Fragment 里面需要控制 Fragment 中 StatusBar 的颜色，放到 Fragment 中。
     * 需要判断SkinTheme是放到Activity那里启用了, 如果Activity启用了就不让Fragment中
     */
    protected boolean isSkinThemeStatusBarEnable() {
        // Only a top-level, attached fragment may color the bar, and only when the host activity
        // has its own status bar theming switched off.
        if (getParentFragment() == null && !isDetached()) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof NBBaseActivity) {
                return !((NBBaseActivity) activity).isStatusBarThemeEnabled();
            }
        }
        return false;
    }

    /**
     * 设置动态状态栏
     */
    protected final void setStatusBarTextColor(boolean isLightStatusBar) {
        // On Android 6.0 and above the host activity is passed to StatusBarUtils; older versions
        // get the grey status bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarDarkMode(isLightStatusBar, getActivity());
        } else {
            setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
        }
    }

    /**
     * Built with the context current at the first showLoading call and reused by later calls and
     * by hideLoading.
     */
    private LoadingDialog loadingDialog;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (isSkinThemeEnable()) {
            // Non-null here because isSkinThemeEnable returns true only for an attached
            // NBBaseActivity host.
            return getActivity().getLayoutInflater();
        }
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public int getThemeColor(int resId) {
        return getThemeColor(getContext(), resId);
    }

    @Override
    public Drawable getThemeDrawable(int resId) {
        return getThemeDrawable(getContext(), resId);
    }

    @Override
    public Drawable getThemeMipmap(int resId) {
        return getThemeMipmap(getContext(), resId);
    }

    /**
     * Returns 0 when the fragment has no context, so callers get no exception while detached.
     */
    public int getThemeColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

    /**
     * Without a context this returns null; getThemeMipmap below resolves its id the same way
     * through Resources.getDrawable.
     */
    public Drawable getThemeDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDrawable(resId);
    }

    public Drawable getThemeMipmap(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDrawable(resId);
    }

    public void hideLoading() {
        // A dialog still held is dismissed even once detached. Dismiss failures are swallowed as in the activity.
        if (getContext() == null && loadingDialog == null) {
            return;
        }
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Dismiss failures are ignored
        }
    }

    /**
     * With no context the call returns before touching the dialog, so nothing is created or shown
     * while detached. Otherwise the dialog is reused and never shown twice.
     */
    public void showLoading(String message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 状态栏修改 子类可重写
     */
    protected int onStatusBarColor() {
        return getThemeColor(R.color.ggt_bg_title_bar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both must hold: the skin theme is on for the host, and the host's status bar theming is
        // off.
        if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
            setStatusBarColor(onStatusBarColor());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told after the view has been torn down; a null presenter is skipped.
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }
}
