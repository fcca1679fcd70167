/*
 * Lazy-loading fragment base that serves theme colors and drawables from context resources and
 * picks its inflater from the hosting CommonBaseActivity's skin setting. It also owns an RxJava 1
 * subscription group that subclasses add to and that is released when the fragment is destroyed.
 */
package com.soltetec.newstar.base.provider.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.appframework.LazyFragment;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.base.theme.ThemeProvider;

public class NBLazyFragment<T extends BasePresenter> extends LazyFragment<T> implements ThemeProvider  {
    // released in onDestroy
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unsubscribe, a CompositeSubscription unsubscribes anything added to it at once, so
        // subscriptions added after onDestroy are cancelled immediately.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // With skin theming enabled the activity's inflater is returned, so the fragment's views
        // inflate through it; otherwise the default fragment inflater is used.
        if (isSkinThemeEnable()) {
            return getActivity().getLayoutInflater();
        } else {
            return super.onGetLayoutInflater(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 6.0以上设置状态栏黑白字体
     */
    protected final void setStatusBarTextColor(boolean isWhite) {
        // On API 23 and above, StatusBarUtils receives isWhite; below that, isWhite is ignored and
        // the status bar is set to a fixed gray color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarDarkMode(isWhite, getActivity());
        } else {
            setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
        }
    }

    public int getThemeColor(Context context, int resId) {
        // A null context, such as when the fragment is not attached, gives transparent here and
        // null from the drawable lookups.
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
        return context.getResources().getDrawable(resId);
    }


}
