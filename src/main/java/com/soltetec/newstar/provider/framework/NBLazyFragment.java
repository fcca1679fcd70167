/*
 * Base fragment that adds subscription bookkeeping, theme resource lookups, status bar colouring
 * and analytics tracking to the library's LazyFragment. RxJava 1 subscriptions added here are
 * unsubscribed in onDestroy, and the presenter is told when the view is destroyed. Theme lookups
 * read plain resources from the fragment's context and give 0 or null while there is no context.
 * Skin-theme behaviour needs the host to be an NBBaseActivity; with any other host it is off.
 */
package com.soltetec.newstar.provider.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.appframework.LazyFragment;
import com.nortevio.logutil.Logger;
import com.soltetec.newstar.R;
import com.sina.ggt.skin.SkinTheme;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.sina.ggt.sensorsdata.SensorsDataHelper.SensorsDataBuilder;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Deprecated
public class NBLazyFragment<T extends BasePresenter> extends LazyFragment<T> implements ThemeProvider {

    /**
     * This is created with the fragment. Once onDestroy unsubscribes it, RxJava 1 unsubscribes any
     * subscription added afterwards right away.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    public void addSubscription(Subscription subscription) {
        // Null subscriptions are ignored here and in removeSubscription.
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Subclasses override this to change the screen event, or return null so trackViewScreen sends
     * nothing.
     */
    protected SensorsDataBuilder buildTrackViewScreen() {
        return new SensorsDataBuilder("$AppViewScreen");
    }

    @Override
    public int getThemeColor(int id) {
        return getThemeColor(getContext(), id);
    }

    public ColorStateList getThemeColorStateList(int id) {
        return getThemeColorStateList(getContext(), id);
    }

    @Override
    public Drawable getThemeDrawable(int id) {
        return getThemeDrawable(getContext(), id);
    }

    @Override
    public Drawable getThemeMipmap(int id) {
        return getThemeMipmap(getContext(), id);
    }

    public String getThemeString(int id, Object... formatArgs) {
        return getThemeString(getContext(), id, formatArgs);
    }

    protected final boolean isSkinThemeEnable() {
        FragmentActivity activity = getActivity();
        // The toolbar setting of the host NBBaseActivity decides whether skin theming applies.
        if (activity != null && activity instanceof NBBaseActivity) {
            return ((NBBaseActivity) activity).isToolbarEnabled();
        } else {
            return false;
        }
    }

    // 表示当前fragment是否需要响应顶部状态栏的取色
    protected boolean isSkinThemeStatusBarEnable() {
        // Nested and detached fragments never colour the status bar; only a top-level attached
        // fragment can.
        if (getParentFragment() != null || isDetached()) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof NBBaseActivity) {
            return !((NBBaseActivity) activity).isSkinThemeStatusBarDisabled();
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (isSkinThemeEnable()) {
            // getActivity() is non-null here, because isSkinThemeEnable returned true only with an
            // activity present.
            return getActivity().getLayoutInflater();
        } else {
            return super.onGetLayoutInflater(savedInstanceState);
        }
    }

    /**
     * Called when the skin theme changes. Colours the status bar again as onViewCreated does;
     * subclasses restyle their own views after calling super.
     */
    public void onThemeUpdate(SkinTheme theme) {
        // The status bar is recoloured only when skin theming is on and this fragment owns the
        // status bar.
        if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
            setStatusBarColor(onStatusBarColor());
        }
    }

    /**
     * Subclasses override this to give the status bar a different colour.
     */
    protected int onStatusBarColor() {
        return getThemeColor(R.color.ggt_bg_title_bar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void removeAllSubscription() {
        // Unlike the unsubscribe in onDestroy, clear() leaves the container able to take new
        // subscriptions.
        compositeSubscription.clear();
    }

    public void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            compositeSubscription.remove(subscription);
        }
    }

    protected final void setStatusBarTextColor(boolean isBlackText) {
        // Status bar text colour can be switched from API 23 on. Older devices get a gray bar
        // instead, so light text stays readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setStatusBarTextColor(isBlackText, getActivity());
        } else {
            setStatusBarColor(getResources().getColor(R.color.color_gray_statusbar));
        }
    }

    protected void trackClickEvent(String eventContent, String... eventParams) {
        try {
            SensorsDataBuilder builder = new SensorsDataBuilder("NativeAppClick")
                    .withElementContent(eventContent);
            // params come as key/value pairs
            int paramNum = eventParams.length / 2;
            // For example, ("a","1","b") gives paramNum 1, so only a=1 is sent and the unpaired
            // "b" is dropped.
            for (int i = 0; i < paramNum; i++) {
                builder.withParam(eventParams[2 * i], eventParams[2 * i + 1]);
            }
            builder.track();
        } catch (Exception e) {
            // Any failure while building or sending the event is logged here and never reaches the
            // caller.
            Logger.errorWithTag("SA.", "trackClickEvent: eventName = " + eventContent + " params wrong!!");
        }
    }

    protected final void trackViewScreen() {
        SensorsDataBuilder builder = buildTrackViewScreen();
        if (builder != null) {
            builder.track();
        }
    }

    public int getThemeColor(Context context, int id) {
        // A missing context gives 0, which is the same value as a fully transparent colour.
        return context == null ? 0 : context.getResources().getColor(id);
    }

    public ColorStateList getThemeColorStateList(Context context, int id) {
        return context == null ? null : context.getResources().getColorStateList(id);
    }

    public Drawable getThemeDrawable(Context context, int id) {
        return context == null ? null : context.getResources().getDrawable(id);
    }

    public Drawable getThemeMipmap(Context context, int id) {
        // Mipmaps are resolved through getDrawable, the same as drawables.
        return context == null ? null : context.getResources().getDrawable(id);
    }

    public String getThemeString(Context context, int id, Object... formatArgs) {
        return context == null ? null : context.getResources().getString(id, formatArgs);
    }

    public ColorStateList getThemeColorStateList(int id, boolean isFirstAnchor) {
        return getThemeColorStateList(getContext(), id, isFirstAnchor);
    }

    public ColorStateList getThemeColorStateList(Context context, int id, boolean isFirstAnchor) {
        // The result is the same as the two-argument overload, whatever the flag is.
        return context == null ? null : context.getResources().getColorStateList(id);
    }

    public String getPageTitle() {
        return null;
    }

    protected boolean isThemeResourceEnable() {
        return true;
    }
}
