/*
 * Base fragment that follows the skin settings of its host activity. When the host is an
 * NBBaseActivity with the skin theme on, the fragment inflates with the activity's inflater. A
 * top-level, attached fragment also paints the status bar in onViewCreated, but only when its host
 * has status bar theming off. Theme colors and drawables are read from the fragment's own context,
 * and lookups return 0 or null while no context is attached.
 */
package com.soltetec.newstar.base.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BaseFragment;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.theme.ThemeProvider;

public abstract class NBBaseFragment<T extends NBBasePresenter> extends BaseFragment<T> implements ThemeProvider {



    /**
     * Returns false for any host that is not an NBBaseActivity, including a null host before
     * attach.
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
        // Only a top-level fragment controls the bar. The result is the inverse of the activity's
        // switch, so with the default true it returns false and the bar is left to the activity.
        if (getParentFragment() == null && !isDetached()) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof NBBaseActivity) {
                return !((NBBaseActivity) activity).isStatusBarThemeEnabled();
            }
        }
        return false;
    }

    /**
     * Uses the activity's layout inflater when the skin theme is enabled.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // getActivity() is non-null here because isSkinThemeEnable returns true only for an
        // attached NBBaseActivity host.
        if (isSkinThemeEnable()) {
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
     * Without a context, as before onAttach or after onDetach, this returns 0 instead of throwing.
     */
    public int getThemeColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getColor(resId);
    }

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

    @Override
    public void onStart() {
        super.onStart();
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
        // Both checks must hold: the host has the skin theme on, and its status bar theming is
        // off.
        if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
            setStatusBarColor(onStatusBarColor());
        }
    }
}
