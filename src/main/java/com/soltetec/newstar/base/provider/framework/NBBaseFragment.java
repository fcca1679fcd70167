/*
 * Fragment base that supplies theme colors and drawables from the current context's resources,
 * follows the skin settings of a hosting CommonBaseActivity, and records a screen-view tracking
 * event each time it starts. When the activity enables skin theming, views are inflated with the
 * activity's own inflater. In that case a top-level, attached fragment whose activity doesn't
 * disable it also colors the status bar from onStatusBarColor once the view is created. Subclasses
 * change the tracked event or the status bar color by overriding those two hook methods.
 */
package com.soltetec.newstar.base.provider.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BaseFragment;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

@Deprecated
public abstract class NBBaseFragment<T extends DisposablePresenter> extends BaseFragment<T>
        implements ThemeProvider {



    /**
     * Hook for the tracked screen event; an override that returns null makes trackViewScreen skip
     * tracking.
     */
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        return new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen");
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

    protected final boolean isSkinThemeEnable() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CommonBaseActivity) {
            return ((CommonBaseActivity) activity).isSkinThemeEnabled();
        }
        return false;
    }

    /**
     * 是否需要设置状态栏
     */
    protected boolean isSkinThemeStatusBarEnable() {
        // Nested and detached fragments never set the status bar, leaving that to the top-level
        // fragment.
        if (getParentFragment() == null && !isDetached()) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof CommonBaseActivity) {
                return !((CommonBaseActivity) activity).isSkinThemeStatusBarDisabled();
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (isSkinThemeEnable()) {
            return getActivity().getLayoutInflater();
        } else {
            return super.onGetLayoutInflater(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the fragment tracks the screen again.
        trackViewScreen();
    }

    protected int onStatusBarColor() {
        return getThemeColor(R.color.ggt_bg_title_bar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
            int statusBarColor = onStatusBarColor();
            setStatusBarColor(statusBarColor);
        }
    }

    protected final void trackViewScreen() {
        SensorsDataHelper.SensorsDataBuilder builder = buildTrackViewScreen();
        if (null != builder) {
            builder.track();
        }
    }

    public int getThemeColor(Context context, int resId) {
        // Without a context, such as before attach or after detach, colors fall back to
        // transparent and the drawable methods return null.
        if (context == null) {
            return Color.TRANSPARENT;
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
        // Loaded the same way as getThemeDrawable; the mipmap name does not change the lookup.
        return context.getResources().getDrawable(resId);
    }

}
