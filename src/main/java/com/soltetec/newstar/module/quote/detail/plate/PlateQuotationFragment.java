/*
 * Shows an index's detail screen: a price and change header, a compact pankou panel, an ad area,
 * and a tabbed pager, all inside one nested scroll view. newInstance stores the stock, the INDEX
 * quotation type and the first tab in the arguments, and onViewCreated reads the tab index before
 * it builds the panel, ad, pager, scroll handling, optional-stock buttons and title bar. Live
 * quotes are subscribed through the socket helper in onResume and cancelled in onPause, while
 * refreshPanels redraws the header and pankou from the current stock. Scrolling records scrollY,
 * swaps the tab-strip background once the pager container reaches the title bar, and forwards the
 * position to the title bar. A first tab of 2 also triggers an automatic scroll to the pager and
 * exit tracking.
 */
package com.soltetec.newstar.module.quote.detail.plate;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.ngt.quotation.data.QuotationType;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.nortevio.stock.chart.model.LineType;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.PanKouDataFactory;
import com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.detail.adapter.MarketDetailPagerAdapter;
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge;
import com.soltetec.newstar.module.quote.detail.pankou.PanKouPanel;
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.quote.PanKouData;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlateQuotationFragment extends BaseFdzqQuotationFragment {
    /**
     * Argument key for the first pager tab; newInstance writes it and readViewPageIndex reads it.
     */
    public static String viewPageFirstIndexKey = "view_page_first_index";

    @BindView(R.id.ll_quote_ad)
    LinearLayout adView;

    @BindView(R.id.tv_add_optional)
    TextView addOptional;

    @BindView(R.id.tv_change)
    TextView changed;

    @BindView(R.id.tv_change_percent)
    TextView changedPercent;

    @BindView(com.soltetec.newstar.R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(com.soltetec.newstar.R.id.img_country)
    ImageView imgCountry;

    @BindView(R.id.nested_scroll_view)
    FixedNestedScrollView nestedScrollView;

    @BindView(R.id.tv_current_price)
    TextView nowPrice;
    /**
     * Created in initPankouDialog during onViewCreated; refreshPanels uses it without a null
     * check, so it relies on the view having been created.
     */
    private PanKouPanel pankouDialogHelper;

    @BindView(R.id.pankou_container)
    ConstraintLayout pankouContainer;

    @BindView(R.id.title_bar)
    QuoteTitleBar quoteTitleBar;

    @BindView(R.id.tv_remove_optional)
    TextView removeOptional;

    @BindView(R.id.common_pankou_layout)
    ViewGroup rlPankouContent;

    @BindView(R.id.rl_pankou_dialog_bg)
    View rlPankouDialogBg;
    /**
     * Last vertical scroll offset, written by onContentScrolled and passed to the title bar both
     * there and in refreshData.
     */
    private int scrollY;
    /**
     * First pager tab taken from the arguments; the value 2 also enables the automatic scroll and
     * the exit tracking in onDestroyView and onLeftIconClick.
     */
    private int viewPageIndex = 0;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    /**
     * Socket registry for live quotes on the current stock; it is replaced on resume and cancelled
     * on pause.
     */
    private SubscriberRegistry quoteSocketSubscription;

    @BindView(R.id.ll_view_page_container)
    ConstraintLayout viewPageContainerView;

    @BindView(R.id.view_page)
    ViewPager viewPager;

    private void trackClickEvent(String elementContent) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent(elementContent).track();
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name; a missing resource gives
        // identifier 0, so the method returns -1.
        int identifier = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getContext().getResources().getDimensionPixelSize(identifier);
        }
        return -1;
    }

    private void initPankouDialog() {
        // The panel draws its rows into the pankou content group, and its dialog is anchored to
        // the background view set just below.
        PanKouPanel panKouPanel = new PanKouPanel(getParentFragmentManager(), this.rlPankouContent, 3);
        this.pankouDialogHelper = panKouPanel;
        panKouPanel.setAnchorView(this.rlPankouDialogBg);
    }

    private void initScrollListener() {
        // Makes the pager container exactly as tall as the scroll view's visible height, for
        // example 1600 px when the scroll view is 1600 px tall, so that the scrolled pager fills
        // the screen.
        this.nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = PlateQuotationFragment.this.nestedScrollView.getHeight();
                // A height of 0 means layout has not happened yet, so the listener stays
                // registered until a real height arrives and then removes itself; this sizes the
                // container once.
                if (height != 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    PlateQuotationFragment.this.viewPageContainerView.setLayoutParams(layoutParams);
                    // removeOnGlobalLayoutListener exists only from API 16; older devices need the
                    // deprecated method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PlateQuotationFragment.this.nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        PlateQuotationFragment.this.nestedScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        // Every scroll change is forwarded to onContentScrolled, which handles the tab background
        // and title bar updates.
        this.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                PlateQuotationFragment.this.onContentScrolled(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    private void initTitleBar() {
        View view = getView();
        // Returns quietly when the view or title bar is not present yet, leaving the flag and
        // badge unset.
        if (view == null) {
            return;
        }
        QuoteTitleBar bar = view.findViewById(R.id.title_bar);
        if (bar == null) {
            return;
        }
        this.imgCountry.setVisibility(View.VISIBLE);
        this.imgCountry.setImageDrawable(ContextCompat.getDrawable(getContext(), com.soltetec.newstar.R.mipmap.icon_china_flag));
        bar.setMarket(ExchangeBadge.create(this.stock).getBadgeRes());
        bar.setLeftIconAction(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                PlateQuotationFragment.this.onLeftIconClick(view2);
            }
        });
        // Only Shanghai exchange stocks get the level icon, which is set on the bound title bar
        // field.
        if (this.stock.isShExchange()) {
            this.quoteTitleBar.setLevelIcon(true, 1);
        }
    }

    private void initViewPager() {
        // Declared final so the page listener below can report tab switches through the same
        // adapter.
        final MarketDetailPagerAdapter adapter = new MarketDetailPagerAdapter(getChildFragmentManager(), this.stock);
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setViewPager(this.viewPager);
        // The initial page is selected before the listener is added, so opening on a tab is not
        // tracked as a tab switch, while the tab strip attached on the previous line still follows
        // it.
        this.viewPager.setCurrentItem(this.viewPageIndex);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The tab-switch tracking call is wrapped in the instrumentation enter and exit
                // calls.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                adapter.trackTabSwitch(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    // True once the given y position has reached the bottom of the status bar plus title bar.
    private boolean isTitleBarPinned(int windowY) {
        int statusBarHeight = getStatusBarHeight();
        // The +2 px is slack; for example, with a 63 px status bar and a 144 px title bar the
        // limit is 209, so a container at y 209 counts as pinned and one at 210 does not. A
        // missing status bar height (-1) never counts as pinned.
        return statusBarHeight != -1 && windowY <= statusBarHeight + this.quoteTitleBar.getMeasuredHeight() + 2;
    }

    /**
     * firstPageIndex becomes the first pager tab. The screen is always marked as an INDEX quotation.
     */
    public static PlateQuotationFragment newInstance(Stock stock, int firstPageIndex) {
        PlateQuotationFragment plateQuotationFragment = new PlateQuotationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_stock_data", stock);
        bundle.putSerializable(BaseFdzqQuotationFragment.keyQuotationType, QuotationType.INDEX);
        // Read back in onViewCreated through readViewPageIndex.
        bundle.putInt(viewPageFirstIndexKey, firstPageIndex);
        plateQuotationFragment.setArguments(bundle);
        return plateQuotationFragment;
    }

    private void readViewPageIndex() {
        // Falls back to tab 0 when the key is absent; the arguments themselves must exist, which
        // newInstance guarantees.
        this.viewPageIndex = getArguments().getInt(viewPageFirstIndexKey, 0);
    }

    private void refreshOptionalButtons() {
        // Membership is checked with the lowercased market code, and exactly one of the two
        // buttons is visible afterwards.
        if (OptionalStockManager.isOptionalCode(this.stock.getMarketCode().toLowerCase())) {
            this.removeOptional.setVisibility(View.VISIBLE);
            this.addOptional.setVisibility(View.INVISIBLE);
        } else {
            this.removeOptional.setVisibility(View.INVISIBLE);
            this.addOptional.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToPageContainerIfNeeded() {
        // Runs only when the screen opens on tab index 2.
        if (this.viewPageIndex != 2) {
            return;
        }
        View view = getView();
        // Skips the scroll when the fragment is detached or has no view.
        if (getActivity() == null || view == null) {
            return;
        }
        // The 100 ms delay lets the first layout pass, including the container sizing in
        // initScrollListener, run before scrolling.
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                PlateQuotationFragment.this.scrollToPageContainer();
            }
        }, 100L);
    }

    private void setTabLayoutDefaultBackground() {
        SlidingTabLayout slidingTabLayout = this.tabLayout;
        // Returns quietly when the tab strip is not bound; the same applies to the white variant
        // below.
        if (slidingTabLayout == null) {
            return;
        }
        slidingTabLayout.setBackground(getThemeDrawable(com.soltetec.newstar.R.drawable.ggt_bg_index_stock_fragment_bottom_tab));
    }

    private void setTabLayoutWhiteBackground() {
        SlidingTabLayout slidingTabLayout = this.tabLayout;
        if (slidingTabLayout == null) {
            return;
        }
        slidingTabLayout.setBackgroundColor(getThemeColor(com.soltetec.newstar.R.color.ggt_bg_login_white));
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        // Without a stock no screen-view event is built, and the base receives null.
        if (this.stock == null) {
            return null;
        }
        return super.buildTrackViewScreen().withTitle("指数详情页").withParam("symbol", this.stock.getMarketCode());
    }

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_quotation_plate;
    }

    @OnClick({R.id.tv_add_optional})
    public void onAddOptional(View view) {
        // A capacity check comes first; when it fails, only a failure toast is shown and nothing
        // is added.
        if (!OptionalStockManager.canAddStock()) {
            ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(com.soltetec.newstar.R.string.add_stock_failed));
            return;
        }
        OptionalStockManager.addStockAndTrack(this.stock, "stockpage", "hushen");
        ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_added));
        // Swaps the buttons so that remove becomes visible after a successful add.
        refreshOptionalButtons();
    }

    @OnClick({R.id.tv_add_warning})
    public void onAddWarning(View view) {
        if (this.stock == null) {
            return;
        }
        // Only these three symbols lead to the login prompt, and only for logged-out users;
        // logged-in users get no action here, and every other symbol shows a toast instead.
        if (this.stock.symbol.equals("399001") || this.stock.symbol.equals("000001") || this.stock.symbol.equals("399006")) {
            if (!UserHelper.getInstance().isLogin()) {
                FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
            }
        } else {
            ToastUtils2.showToast("敬请期待");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The exit event is tracked only when the screen was opened on tab 2, the same rule as the
        // back icon uses.
        if (this.viewPageIndex == 2) {
            trackClickEvent("exit_the_market_change");
        }
    }

    @Override
    public void onIndicatorSelected(LineType lineType, String indicatorKey) {
        // The generic indicator click is tracked for every line type before any extra event is
        // sent.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_Kxian_tab").withParam("title", lineType.getShowText()).track();
        // Only these three indicator keys log an extra finder event, after the
        // generic click has been tracked.
        if ("BULL_BEAR".equals(indicatorKey)) {
            FinderPointManager.getInstance().trackEvent("enter_bspoint_directions_all", new HashMap<>());
        } else if ("RAINBOW".equals(indicatorKey)) {
            FinderPointManager.getInstance().trackEvent("enter_blch_directions_all", new HashMap<>());
        } else if ("TJQ".equals(indicatorKey)) {
            FinderPointManager.getInstance().trackEvent("enter_tjq_directions_all", new HashMap<>());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so no socket updates arrive while the screen is paused.
        unsubscribeQuoteSocket();
    }

    @OnClick({R.id.tv_remove_optional})
    public void onRemoveOptional(View view) {
        // The stock is removed before the buttons are refreshed, so the button swap reflects the
        // new membership.
        OptionalStockManager.removeStock(this.stock);
        refreshOptionalButtons();
        ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_removed));
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("delete_stock").withParam("source", "stockpage").withParam("type", "hushen").track();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes only when a stock is present; resubscribeQuoteSocket cancels any old registry
        // first, so repeated resumes do not stack subscriptions.
        if (this.stock != null) {
            resubscribeQuoteSocket();
        }
        refreshOptionalButtons();
    }

    @OnClick({R.id.share})
    public void onShareStock(View view) {
        ((QuotationDetailActivity) getActivity()).forwardToFragment(this.stock, getView(), this.nestedScrollView);
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_share_stockdetail_page").track();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(EmptyModelFour emptyModelFour) {
        // Runs on the main thread whenever the permission event is posted and re-requests all four
        // indicator permissions with the shared login callback.
        requestTjqPermission(FreeLoginHelper.getInstance().loginCallback);
        requestBullBearPermission(FreeLoginHelper.getInstance().loginCallback);
        requestFiveColorsPermission(FreeLoginHelper.getInstance().loginCallback);
        requestRainbowPermission(FreeLoginHelper.getInstance().loginCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The tab index must be read before initViewPager and scrollToPageContainerIfNeeded use
        // it, and the panel must exist before any later refreshPanels call.
        readViewPageIndex();
        initPankouDialog();
        loadQuoteAd();
        initViewPager();
        initScrollListener();
        refreshOptionalButtons();
        initTitleBar();
        scrollToPageContainerIfNeeded();
    }

    public void resubscribeQuoteSocket() {
        // The old registry is cancelled before it is replaced, so only one socket subscription
        // stays active.
        unsubscribeQuoteSocket();
        this.quoteSocketSubscription = QuoteSocketHelper.subscribeStock(this.stock);
    }

    public void unsubscribeQuoteSocket() {
        // Cancels the registry but keeps the reference; calling this again only calls cancelAll
        // again, and the next resubscribe replaces the reference.
        SubscriberRegistry subscriberRegistry = this.quoteSocketSubscription;
        if (subscriberRegistry != null) {
            subscriberRegistry.cancelAll();
        }
    }

    @Override
    public void onPageChanged(int currentPosition) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    protected void refreshData() {
        // Skips the update when the fragment is detached or the title or pankou views are missing.
        if (getActivity() == null || this.titleBar == null || this.pankouContainer == null) {
            return;
        }
        this.titleBar.updateStockInActivity(getActivity(), this.stock, this.scrollY, this.pankouContainer.getHeight());
    }

    @Override
    @SuppressLint({"CheckResult"})
    protected void refreshPanels() {
        float preClosePrice;
        float lastPrice;
        Stock.Statistics statistics;
        Stock stock = this.stock;
        // A missing stock, statistics or dynamic quotation falls back to 0, so the formatting
        // below still runs with defined numbers.
        if (stock == null || (statistics = stock.statistics) == null) {
            preClosePrice = 0.0f;
        } else {
            preClosePrice = (float) statistics.preClosePrice;
        }
        Stock stock2 = this.stock;
        if (stock2 == null || stock2.dynaQuotation == null) {
            lastPrice = 0.0f;
        } else {
            lastPrice = (float) stock2.dynaQuotation.lastPrice;
        }
        this.nowPrice.setText(QuotationFormatUtil.formatPrice(lastPrice, false, 2));
        this.changed.setText(QuotationFormatUtil.formatChange(lastPrice, preClosePrice));
        this.changedPercent.setText(QuotationFormatUtil.formatChangePercent(lastPrice, preClosePrice, 2));
        // A single color is chosen from the computed change and applied to all three header texts.
        int themeColor = getThemeColor(QuotationFormatUtil.getChangeColorRes(NBApplication.getInstance2(), QuotationFormatUtil.computeChange(lastPrice, preClosePrice)));
        this.nowPrice.setTextColor(themeColor);
        this.changed.setTextColor(themeColor);
        this.changedPercent.setTextColor(themeColor);
        // The same compact list feeds both the panel rows and the landscape title bar, while the
        // basic list becomes the panel's depth data.
        List<PanKouData> compactPanKou = PanKouDataFactory.getCompactPanKou(getContext(), this.stock);
        this.pankouDialogHelper.updateRows(compactPanKou);
        this.titleBar.setLandPanKouData(compactPanKou);
        this.pankouDialogHelper.setDepthData(PanKouDataFactory.getBasicPanKou(getContext(), this.stock));
        this.pankouDialogHelper.setStock(this.stock);
    }

    private void scrollToPageContainer() {
        if (getActivity() != null && this.pankouContainer != null && this.fragmentContainer != null && this.adView != null) {
            // Scrolls down by the container's height; NestedScrollView clamps the target to its
            // scroll range, so the view stops at the furthest reachable position.
            this.nestedScrollView.scrollTo(0, this.viewPageContainerView.getHeight());
        }
    }

    @SensorsDataInstrumented
    private void onLeftIconClick(View view) {
        // The exit event is tracked before navigating back, and only for tab index 2.
        if (this.viewPageIndex == 2) {
            trackClickEvent("exit_the_market_change");
        }
        handleBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadQuoteAd() {
        Stock stock = this.stock;
        // The ad area is filled only when the stock has a non-empty market code.
        if (stock != null && !TextUtils.isEmpty(stock.getMarketCode())) {
            PankouLauncher.Companion.showMarketPankou(this, this.adView, this.stock.getMarketCode(), this.stock.name, "沪深");
        }
    }

    private void onContentScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (this.viewPageContainerView == null) {
            return;
        }
        int[] iArr = new int[2];
        // Index 1 of the array holds the container's top edge in window coordinates, which
        // isTitleBarPinned compares with the title bar's bottom.
        this.viewPageContainerView.getLocationInWindow(iArr);
        if (isTitleBarPinned(iArr[1])) {
            setTabLayoutWhiteBackground();
        } else {
            setTabLayoutDefaultBackground();
        }
        // scrollY is the new vertical scroll position.
        this.scrollY = scrollY;
        // The title bar receives the new scroll offset together with the pankou container's
        // height, but only while the fragment is attached.
        if (getActivity() != null && this.pankouContainer != null) {
            this.titleBar.updateStockInActivity(getActivity(), this.stock, this.scrollY, this.pankouContainer.getHeight());
        }
    }
}
