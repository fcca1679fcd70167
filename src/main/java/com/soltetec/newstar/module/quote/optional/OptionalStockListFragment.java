/*
 * Hosts the watchlist screen: a title bar with settings and search actions, a login prompt banner,
 * and a ViewPager of group pages under a tab strip titled from OptionalStockManager.groupNames.
 * Once the view is created and its fields are bound, initViews wires these pieces. The tab strip
 * is attached last and bound to the pager, so tab taps select pages and swipes move the indicator.
 * While visible, the fragment is registered on the default EventBus to hear login changes, and it
 * refreshes the banner each time it becomes visible again. Most taps and page selections also
 * record an analytics click.
 */
package com.soltetec.newstar.module.quote.optional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.setting.OptionalStockSettingActivity;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.widget.LoginFootBanner;
import com.soltetec.newstar.support.widget.OptionalStockPagerIndicator;
import com.soltetec.newstar.support.widget.OptionalStockPagerTitleIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OptionalStockListFragment extends NBLazyFragment implements LoginFootBanner.OnLoginClickListener {
    @BindView(com.soltetec.uranus.R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lfb_tip_login_container)
    LoginFootBanner tipLoginBanner;
    @BindView(R.id.mi)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager viewPager;

    private CommonNavigator commonNavigator;
    private OptionalPagerAdapter pagerAdapter;

    /**
     * Records a click event under the watchlist page title, with name as the clicked element's
     * label.
     */
    private void trackClick(String name) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withTitle("自选列表页")
                .withElementContent(name)
                .track();
    }

    /**
     * 友好提示登录
     */
    private void initLoginBanner() {
        tipLoginBanner.setLoginClick(this);
    }

    /**
     * 初始化奇怪的顶部指示器
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null group list gives an empty tab strip.
                return OptionalStockManager.groupNames == null ? 0 : OptionalStockManager.groupNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                OptionalStockPagerIndicator indicator = new OptionalStockPagerIndicator(context);
                // The 16dp corner radius is half the 32dp height, which gives the highlight fully
                // rounded ends.
                indicator.setLineHeight(UIUtil.dip2px(context, 32.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 16.0));
                indicator.setYOffset(UIUtil.dip2px(context, 4.0));
                indicator.setStartGradientColor(getResources().getColor(R.color.ggt_clip_start_gradient));
                indicator.setEndGradientColor(getResources().getColor(R.color.ggt_clip_end_gradient));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                OptionalStockPagerTitleIndicator titleView = new OptionalStockPagerTitleIndicator(context);
                // groupNames is read again here while the tabs are built, so it must still hold a
                // name at this index.
                titleView.setText(OptionalStockManager.groupNames.get(index));
                titleView.setClipColor(getResources().getColor(R.color.ggt_quote_main_title_text_color_selected));
                titleView.setTextColor(getResources().getColor(R.color.ggt_quote_main_title_text_color_normal));
                // Each title captures its own index, so a tap jumps the pager straight to that
                // page and the indicator follows through the pager binding below.
                titleView.setOnClickListener(v -> selectTab(index, v));
                return titleView;
            }

            @SensorsDataInstrumented
            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // From here on, scrolls and page selections on the pager are forwarded to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The left text opens settings and the right icon opens search.
        titleBar.setLeftTextAction(this::onSettingClick);
        titleBar.setRightIconAction(this::onSearchClick);
    }

    private void initViewPager() {
        pagerAdapter = new OptionalPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so moving among nearby
        // groups reuses the existing child fragments instead of recreating them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Positions 0 to 3 each send a fixed tab label, and any later position sends
                // nothing.
                switch (position) {
                    case 0:
                        // 追加神策埋点
                        trackClick("全部TAB");
                        break;
                    case 1:
                        trackClick("港股TAB");
                        break;
                    case 2:
                        trackClick("美股TAB");
                        break;
                    case 3:
                        trackClick("沪深TAB");
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SensorsDataInstrumented
    private void onSettingClick(View view) {
        EventBus.getDefault().post(new SettingChangedEvent());
        openSettings();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withTitle("自选列表页")
                .withElementContent("搜索框")
                .track();
        startActivity(SearchActivity.createIntent(getActivity()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Unregistering on hide pairs with registering on show. EventBus rejects a second register
        // of the same subscriber, so these two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The banner is refreshed on each return to view, since login may have changed while the
        // fragment was hidden and not subscribed.
        updateLoginBannerVisibility();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound before initViews because every init step uses them.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    protected boolean isSkinThemeStatusBarEnable() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_optional_stock_list;
    }

    public void openSettings() {
        Activity activity = getActivity();
        // Does nothing when the fragment is not attached to an activity.
        if (activity == null) return;
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withTitle("自选列表页")
                .withElementContent("设置")
                .track();
        activity.startActivity(new Intent(activity, OptionalStockSettingActivity.class));
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        // Page views are tagged with the same page title used for click events.
        return super.buildTrackViewScreen().withTitle("自选列表页");
    }

    protected void initViews() {
        // The pager gets its adapter and page listener before the indicator is attached to it.
        initLoginBanner();
        initTitleBar();
        initViewPager();
        initIndicator();
    }

    @Override
    public void onLoginClick() {
        // The click is tracked before the context check, so it is recorded even when the fragment
        // is detached and no login starts.
        trackClick("自选-登录");
        if (getContext() == null) return;
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
    }

    /**
     * 刷新底部登录栏显示状态
     */
    public void updateLoginBannerVisibility() {
        boolean isLogined = UserHelper.getInstance().isLogin();
        if (isLogined) {
            // INVISIBLE hides the banner but keeps its space in the layout.
            tipLoginBanner.setVisibility(View.INVISIBLE);
        } else {
            tipLoginBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录后要重新刷新
     *
     * @param event
     */
    @Subscribe
    public void onLoginStatusChangedEvent(Flag event) {
        // Only events with enabled set refresh the banner; all other events are ignored.
        if (event.enabled) {
            updateLoginBannerVisibility();
        }
    }
}
