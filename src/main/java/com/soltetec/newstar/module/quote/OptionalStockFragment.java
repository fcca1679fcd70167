/*
 * Shows a paged screen whose pager is kept in step with a radio group in a custom title bar. The
 * selected page index lives in currentIndex: radio checks move the pager, page swipes re-check the
 * matching button, and the index survives state saving and hide/show. Title bar buttons either
 * open search or broadcast events on the default EventBus. The fragment subscribes to events only
 * while visible to the user, and reacts by toggling the sort and setting icons and scheduling
 * refreshes. Views come from ButterKnife binding in onViewCreated, which runs before setupViews
 * touches them.
 */
package com.soltetec.newstar.module.quote;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.module.quote.adapter.OptionalPagerAdapter;
import com.soltetec.newstar.module.quote.optional.OptionalLeftIconEvent;
import com.soltetec.newstar.module.quote.optional.OptionalPriceStateEvent;
import com.soltetec.newstar.module.quote.optional.OptionalTitleLeftEvent;
import com.soltetec.newstar.module.quote.view.OptionalTitleBar;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.event.ModelStubG;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @deprecated 旧版本的自选股Fragment，请使用新版本的
 */
@Deprecated
public class OptionalStockFragment extends NBLazyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    @BindView(R.id.title_bar)
    OptionalTitleBar optionalTitleBar;
    @BindView(com.soltetec.newstar.R.id.vp)
    ViewPager viewPager;

    /**
     * Index of the selected page, and also the child index of the matching radio button. It is 0
     * by default, restored from saved state, and set only to 0 or 1 by radio checks.
     */
    private int currentIndex = 0;
    private TextView cancelSortView;
    private ImageView settingView;
    private OptionalPagerAdapter pagerAdapter;
    /**
     * Handler on the looper of the thread that constructs the fragment; it delays refreshes after
     * login changes.
     */
    private Handler handler = new Handler();

    private Unbinder unbinder;

    /**
     * Kept as one instance so removeCallbacks can cancel an earlier pending post of it.
     */
    private Runnable refreshRunnable = () -> OptionalStockFragment.this.refreshData();

    public OptionalStockFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_optinoal_stock;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the pager goes back to currentIndex. The null checks
        // cover calls made before the view exists or after it is gone.
        if (!hidden) {
            if (getView() != null) {
                if (viewPager != null) {
                    //重新让viewPager到当前选中
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViews, which dereferences optionalTitleBar and viewPager.
        // The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        setupViews(savedInstanceState);
    }

    private void setupViews(Bundle savedInstanceState) {
        // The index is restored first so that updateCheckedTab below checks the right button. The
        // key must match the one in onSaveInstanceState.
        if (null != savedInstanceState) {
            currentIndex = savedInstanceState.getInt("key_pager_index", 0);
        }
        initLeftIconAction();
        initRightIconAction();
        // The radio listener and the adapter are in place before updateCheckedTab. If that check
        // changes the selection, onCheckedChanged then moves the populated pager to currentIndex.
        optionalTitleBar.getTopRadioGroup().setOnCheckedChangeListener(this);
        cancelSortView = optionalTitleBar.getLeftCancelSortView();
        cancelSortView.setOnClickListener(this);
        settingView = optionalTitleBar.getLeftSettingView();
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new OptionalPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        updateCheckedTab();
    }

    private void initRightIconAction() {
        optionalTitleBar.setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withTitle("自选列表页")
                        .withElementContent("搜索按钮")
                        .track();

                // The analytics event is sent before the search activity starts, so it is logged
                // even if starting the activity throws.
                startActivity(SearchActivity.buildIntent(getActivity()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initLeftIconAction() {
        optionalTitleBar.setLeftIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The fragment only posts the event; whatever subscribes to OptionalLeftIconEvent
                // handles it.
                EventBus.getDefault().post(new OptionalLeftIconEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void updateCheckedTab() {
        RadioGroup radioGroup = optionalTitleBar.getTopRadioGroup();
        // Relies on the radio group's children being RadioButtons in page order; for example,
        // index 1 checks the second child. A child of another type throws ClassCastException. An
        // index past the last child gives null and then a NullPointerException.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(currentIndex);
        radioButton.setChecked(true);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Pairs with the unregister in onUserInvisible. Greenrobot EventBus throws if the same
        // subscriber registers twice, so these two callbacks must alternate.
        EventBus.getDefault().register(this);
        refreshData();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that setupViews can reopen the same page after recreation.
        outState.putInt("key_pager_index", this.currentIndex);
    }

    private void refreshData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking rb_optional gives 0. Any other checked id, including -1 from a cleared
        // group, gives 1.
        currentIndex = checkedId == com.soltetec.newstar.R.id.rb_optional ? 0 : 1;
        viewPager.setCurrentItem(currentIndex);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls bracket the whole handler, so any early return
        // added here must still reach the exit call.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // A swipe updates the index and re-checks the matching button, so the title bar follows
        // the pager.
        currentIndex = position;
        updateCheckedTab();
        refreshData();
        switch (position) {
            // Only the second page logs an extra analytics click; other positions record nothing
            // here.
            case 1:
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withTitle("自选列表页")
                        .withElementContent("行情")
                        .track();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe
    public void onTitleBarPriceStateChaged(OptionalPriceStateEvent priceStateEvent) {
        PriceState priceState = priceStateEvent.priceState;
        // Normal shows the setting icon and hides cancel-sort. Either sorted order swaps them. Any
        // other state leaves both as they are. Both views are assigned in setupViews, which must
        // already have run.
        if (priceState == PriceState.Normal) {
            cancelSortView.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
        } else if (priceState == PriceState.DownHigh) {
            cancelSortView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.GONE);
        } else if (priceState == PriceState.HighDown) {
            cancelSortView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only a view with id tv_title_left posts OptionalTitleLeftEvent; every click is still
        // tracked.
        if (v.getId() == com.soltetec.newstar.R.id.tv_title_left) {
            EventBus.getDefault().post(new OptionalTitleLeftEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onKickEvent(ModelStubG kickEvent) {
        refreshData();
    }

    @Subscribe
    public void onLoginStatusChangedEvent(Flag loginEvent) {
        // Removing before posting debounces the refresh: several enabled events within one second
        // produce a single refresh, one second after the last. Disabled events are ignored.
        if (loginEvent.enabled) {
            if (handler != null && refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 1000L);
            }
        }
    }
}
