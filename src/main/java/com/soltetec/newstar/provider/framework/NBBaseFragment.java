/*
 * Supplies theme resource lookups from the fragment's context, colours the status bar when the
 * host allows it, and records a screen-view analytics event on each start. The status bar is
 * coloured in onViewCreated and again in onThemeUpdate. This happens only for a top-level,
 * attached fragment whose host is an NBBaseActivity with its toolbar enabled and translucency
 * disabled.
 */
package com.soltetec.newstar.provider.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.appframework.BaseFragment;
import com.nortevio.logutil.Logger;
import com.soltetec.newstar.R;
import com.sina.ggt.skin.SkinTheme;
import com.soltetec.newstar.base.theme.ThemeProvider;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

public abstract class NBBaseFragment<T extends DisposablePresenter> extends BaseFragment<T> implements ThemeProvider {


  @Override
  public int getThemeColor(int res) {
    // getContext() is null before attach and after detach; the two-argument overloads then return
    // 0 or null.
    return getThemeColor(getContext(), res);
  }

  @Override
  public Drawable getThemeDrawable(int res) {
    return getThemeDrawable(getContext(), res);
  }

  @Override
  public Drawable getThemeMipmap(int res) {
    return getThemeMipmap(getContext(), res);
  }

  public int getThemeColor(Context context, int res) {
    if (context == null) {
      return 0;
    }
    return context.getResources().getColor(res);
  }

  public Drawable getThemeDrawable(Context context, int res) {
    if (context == null) {
      return null;
    }
    return context.getResources().getDrawable(res);
  }

  public Drawable getThemeMipmap(Context context, int res) {
    if (context == null) {
      return null;
    }
    return context.getResources().getDrawable(res);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // With the skin theme enabled, the host activity's inflater is reused instead of the fragment
    // default; getActivity() is non-null whenever isSkinThemeEnable returns true.
    return isSkinThemeEnable() ? getActivity().getLayoutInflater() : super.onGetLayoutInflater(savedInstanceState);
  }

  protected final boolean isSkinThemeEnable() {
    FragmentActivity activity = getActivity();
    if (activity == null || !(activity instanceof NBBaseActivity)) {
      return false;
    }
    return ((NBBaseActivity) activity).isToolbarEnabled();
  }

  protected boolean isSkinThemeStatusBarEnable() {
    // Child fragments and detached fragments never colour the status bar, so only the top-level
    // fragment sets it.
    if (getParentFragment() != null || isDetached()) {
      return false;
    }
    FragmentActivity activity = getActivity();
    if (activity == null || !(activity instanceof NBBaseActivity)) {
      return false;
    }
    return !((NBBaseActivity) activity).isTranslucentEnabled();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Logger.errorWithTag("===========current_fragment:", getClass().getSimpleName());

    if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
      setStatusBarColor(onStatusBarColor());
    }
  }


  @Override
  public void onStart() {
    super.onStart();
    trackViewScreen();
  }

  /**
   * A subclass can return null from buildTrackViewScreen to skip tracking; by default an
   * $AppViewScreen event is sent on every onStart.
   */
  protected final void trackViewScreen() {
    SensorsDataHelper.SensorsDataBuilder builder = buildTrackViewScreen();
    if (builder != null) {
      builder.track();
    }
  }

  protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
    return new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen");
  }

  /**
   * Called when the skin theme changes. Colours the status bar again as onViewCreated does;
   * subclasses restyle their own views after calling super.
   */
  public void onThemeUpdate(SkinTheme theme) {
    if (isSkinThemeEnable() && isSkinThemeStatusBarEnable()) {
      setStatusBarColor(onStatusBarColor());
    }
  }

  /**
   * Subclasses override this to choose the status bar colour; the default resolves
   * ggt_bg_title_bar through getThemeColor.
   */
  protected int onStatusBarColor() {
    return getThemeColor(R.color.ggt_bg_title_bar);
  }
}
