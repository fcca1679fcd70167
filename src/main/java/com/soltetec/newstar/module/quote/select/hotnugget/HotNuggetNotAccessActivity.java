/*
 * Hosts the hot-stock page: a HotTopFragment in the top container and a HotNotAccessibleFragment
 * in the main container. Above them sit a transparent title bar with white text and a red toolbar
 * whose alpha follows the page scroll. onCreate sets the layout, builds the title bar, adds both
 * fragments, then records a screen view with SensorsData. Each lifecycle override wraps the
 * superclass call in NBS instrumentation calls.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.nortevio.appframework.FragmentUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.AppBarUtils;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

@NBSInstrumented
public class HotNuggetNotAccessActivity extends NBBaseActivity {

  /**
   * Needs the content view already set, since it looks up the scroll view and app bar; if either
   * id is missing from the layout, findViewById returns null and the calls below throw.
   */
  private void initTitleBar() {
    int transparent = getResources().getColor(android.R.color.transparent);
    int bottomRed = getResources().getColor(R.color.common_quote_red);
    NestedScrollView scrollView = findViewById(com.soltetec.uranus.R.id.scroll_view);
    AppBarLayout appBarLayout = findViewById(com.soltetec.uranus.R.id.app_bar_layout);
    float maxAlphaDistance = getResources().getDimensionPixelSize(R.dimen.common_search_header_height);
    TextView title = titleBar.getTvTitle();
    title.setTextColor(Color.WHITE);
    title.setText("热股淘金");
    titleBar.setTitleBarBgColor(transparent);
    setStatusBarColor(transparent);
    AppBarUtils.setToolbarColor(appBarLayout, bottomRed);

    // Every scroll passes the current vertical offset and the header height in pixels to
    // AppBarUtils.updateAlpha, so the toolbar alpha tracks the scroll position.
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AppBarUtils.updateAlpha(appBarLayout, scrollY, maxAlphaDistance);
      }
    });
  }

  private void initFragments() {
    initTitleBar();

    // Both container ids come from activity_hot_not_access_nugget, so setContentView must run
    // before this.
    FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_top_container, HotTopFragment.newInstance());
    FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fl_container, HotNotAccessibleFragment.newInstance());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate and ends after the analytics call, so the measured span
    // covers layout inflation and fragment setup.
    NBSTraceEngine.startTracing(HotNuggetNotAccessActivity.this.getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hot_not_access_nugget);
    initFragments();
    // Sends the $AppViewScreen event once per creation, not on every resume.
    new SensorsDataHelper
        .SensorsDataBuilder("$AppViewScreen")
        .withTitle("热股淘金页面")
        .track();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  protected boolean isSwipeBackEnabled() {
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, HotNuggetNotAccessActivity.this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    // Begin calls come before super and end calls after it, so each measured span wraps the
    // superclass work.
    NBSAppInstrumentation.activityRestartBeginIns(HotNuggetNotAccessActivity.this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(HotNuggetNotAccessActivity.this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(HotNuggetNotAccessActivity.this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(HotNuggetNotAccessActivity.this.getClass().getName());
    super.onStop();
  }
}
