/*
 * Shows the detail screen for a market index: a price header, a compact pankou panel, a chart area
 * and a tabbed info pager, all stacked in one nested scroll view. onViewCreated reads the starting
 * page, then builds the panel, pager, scroll handling and title bar, and may scroll down to the
 * pager. refreshPanels later pushes the stock's prices into the header, panel and title bar. The
 * current line type lives on the host QuotationDetailActivity, and a quote socket is restarted on
 * resume and cancelled on pause.
 */
package com.soltetec.newstar.module.quote.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.event.EmptyModelSeven;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.PanKouDataFactory;
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge;
import com.soltetec.newstar.module.quote.detail.pankou.PanKouPanel;
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.quote.PanKouData;
import com.sina.ggt.sensorsdata.SensorsDataHelper.SensorsDataBuilder;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFdzqQuotationFragment {

    /**
     * Views are bound from the layout. The pankouContainer declared here is a ConstraintLayout
     * field of this class, separate from the ViewGroup field of the same name that the base
     * binding fills.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.pankou_container)
    ConstraintLayout pankouContainer;
    @BindView(R.id.ll_quote_ad)
    LinearLayout adView;
    @BindView(com.soltetec.newstar.R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.tv_current_price)
    TextView nowPrice;//当前价格
    @BindView(R.id.tv_change)
    TextView changed;//涨跌
    @BindView(R.id.tv_change_percent)
    TextView changedPercent;//涨跌百分比
    @BindView(com.soltetec.newstar.R.id.img_country)
    ImageView imgCountry;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.title_bar)
    QuoteTitleBar quoteTitleBar;
    @BindView(R.id.ll_view_page_container)
    ConstraintLayout viewPageContainerView;
    @BindView(R.id.nested_scroll_view)
    FixedNestedScrollView nestedScrollView;
    @BindView(R.id.common_pankou_layout)
    ViewGroup rlPankouContent;
    @BindView(R.id.rl_pankou_dialog_bg)
    View rlPankouDialogBg;
    @BindView(R.id.tv_remove_optional)
    TextView removeOptional;
    @BindView(R.id.tv_add_optional)
    TextView addOptional;
    /**
     * True until the first EmptyModelSeven event arrives, so that event triggers the delayed
     * scroll at most once.
     */
    private boolean firstAdLoad = true;

    /**
     * Live quote subscription registry; it is cancelled in onPause and replaced in
     * restartQuoteSocket only while it is non-null.
     */
    private SubscriberRegistry quoteSocket;

    /**
     * Last vertical offset of the nested scroll view, kept so that refreshData can pass it to the
     * title bar outside a scroll callback.
     */
    private int scrollY;
    /**
     * Argument key under which newInstance stores the starting pager page.
     */
    public static String viewPageIndexKey = "view_page_first_index";
    /**
     * Starting pager page read from the arguments; the value 2 also enables the delayed scroll to
     * the pager and the exit tracking event.
     */
    private int pageIndex = 0;
    /**
     * Built in onViewCreated; refreshPanels dereferences it, so panels must not be refreshed
     * before the view is created.
     */
    private PanKouPanel pankouDialogController;

    /**
     * The line type is stored on the host QuotationDetailActivity, so any other host, or no host,
     * yields null.
     */
    private LineType getLineType() {
        if (getActivity() instanceof QuotationDetailActivity) {
            return ((QuotationDetailActivity) getActivity()).lineType;
        }
        return null;
    }

    /**
     * Writes the line type to the host only when it is a QuotationDetailActivity. It returns null
     * in place of a Unit value.
     */
    private Unit setLineType(LineType lineType) {
        if (getActivity() instanceof QuotationDetailActivity) {
            ((QuotationDetailActivity) getActivity()).lineType = lineType;
        }
        return null;
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns -1 when no resource id
     * is found; isTitleBarOverlapping then treats the tabs as never overlapping.
     */
    private int getStatusBarHeight() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Packs the stock, the INDEX quotation type, the starting page and the location source into
     * the arguments; a null locationType is stored as an empty string.
     */
    public static IndexFragment newInstance(Stock stock, int index, LocationType locationType) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_stock_data", stock);
        args.putSerializable(keyQuotationType, QuotationType.INDEX);
        args.putInt(viewPageIndexKey, index);
        args.putString("key_location_type", locationType == null ? "" : locationType.source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_quotation_index;
    }

    /**
     * Returning null skips screen-view tracking when no stock is set.
     */
    @Override
    protected SensorsDataBuilder buildTrackViewScreen() {
        if (stock != null) {
            return super.buildTrackViewScreen().withTitle("指数详情页").withParam("symbol", stock.getMarketCode());
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageIndex must be read before setupViewPager and scrollToPageDelayed, since both use it.
        pageIndex = getArguments().getInt(viewPageIndexKey, 0);
        // The panel gets empty rows first so that it has content before any quote arrives.
        pankouDialogController = new PanKouPanel(getParentFragmentManager(), rlPankouContent, 3);
        pankouDialogController.setAnchorView(rlPankouDialogBg);
        pankouDialogController.updateRows(PanKouDataFactory.getEmptyPanKou());
        loadQuoteAd();
        setupViewPager();
        setupScrollListeners();
        updateOptionalButtons();
        setupTitleBar();
        scrollToPageDelayed();
    }

    /**
     * Shows exactly one of the remove and add buttons, depending on whether OptionalStockManager
     * reports the lower-cased market code as optional. INVISIBLE keeps the hidden button's space.
     * Needs a non-null stock.
     */
    private void updateOptionalButtons() {
        if (OptionalStockManager.isOptionalCode(stock.getMarketCode().toLowerCase())) {
            removeOptional.setVisibility(View.VISIBLE);
            addOptional.setVisibility(View.INVISIBLE);
        } else {
            removeOptional.setVisibility(View.INVISIBLE);
            addOptional.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        // The tabs follow the pager, and the starting page is selected only after the adapter is
        // set.
        StockInfoPagerAdapter adapter = new StockInfoPagerAdapter(getChildFragmentManager(), stock);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(pageIndex);
    }


    private void setupScrollListeners() {
        // Waits for the first layout pass in which the scroll view has a height, then gives the
        // pager container exactly that height so the pager fills one viewport. The listener then
        // removes itself, so the resize runs once.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int containerHeight = nestedScrollView.getHeight();
                // Before layout the height is 0; returning here keeps the listener for the next
                // pass.
                if (containerHeight == 0) return;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight);
                viewPageContainerView.setLayoutParams(layoutParams);
                // removeOnGlobalLayoutListener exists from API 16 onward; older devices use the
                // earlier method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    nestedScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Every scroll change updates the tab background and the title bar.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onNestedScrollChanged);
    }

    /**
     * Reads the pager container's window position to choose the tab background, then records the
     * offset and passes it, with the pankou height, to the title bar.
     */
    private void onNestedScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (viewPageContainerView == null) return;
        int[] location = new int[2];
        viewPageContainerView.getLocationInWindow(location);
        if (isTitleBarOverlapping(location[1])) {
            setTabLayoutWhiteBackground();
        } else {
            setTabLayoutBottomBackground();
        }
        this.scrollY = scrollY;
        if (getActivity() != null && pankouContainer != null) {
            titleBar.updateStockInActivity(getActivity(), stock, scrollY, pankouContainer.getHeight());
        }
    }

    /**
     * Worked example: a 72 px status bar and a title bar measured at 132 px give a limit of 72 +
     * 132 + 2 = 206. A container top at y 200 counts as overlapping and gets the white background;
     * at y 210 it gets the bottom drawable.
     */
    private boolean isTitleBarOverlapping(int tabY) {
        int statusBarHeight = getStatusBarHeight();
        return statusBarHeight != -1 && tabY <= statusBarHeight + quoteTitleBar.getMeasuredHeight() + 2;
    }

    private void setTabLayoutWhiteBackground() {
        // Returns early when the tab layout is no longer bound.
        if (tabLayout == null) return;
        tabLayout.setBackgroundColor(getThemeColor(com.soltetec.newstar.R.color.ggt_bg_login_white));
    }

    private void setTabLayoutBottomBackground() {
        if (tabLayout == null) return;
        tabLayout.setBackground(getThemeDrawable(com.soltetec.newstar.R.drawable.ggt_bg_index_stock_fragment_bottom_tab));
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Redraws the title bar from the saved scroll offset without waiting for a scroll event.
     */
    @Override
    protected void refreshData() {
        if (titleBar != null && pankouContainer != null) {
            titleBar.updateStockInActivity(getActivity(), stock, scrollY, pankouContainer.getHeight());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void refreshPanels() {
        // A missing stock, statistics block or dynamic quotation counts as price 0, so the header
        // still renders. One colour, chosen from computeChange(lastPrice, preClose), is applied to
        // all three header texts.
        float preClose = stock != null && stock.statistics != null ? (float) stock.statistics.preClosePrice : (float) 0;
        float lastPrice = stock != null && stock.dynaQuotation != null ? (float) stock.dynaQuotation.lastPrice : (float) 0;
        nowPrice.setText(QuotationFormatUtil.formatPrice(lastPrice, false, 2));
        changed.setText(QuotationFormatUtil.formatChange(lastPrice, preClose));
        changedPercent.setText(QuotationFormatUtil.formatChangePercent(lastPrice, preClose, 2));
        int mainColor = getThemeColor(QuotationFormatUtil.getQuoteColor(NBApplication.getInstance(),
                QuotationFormatUtil.computeChange(lastPrice, preClose)));
        nowPrice.setTextColor(mainColor);
        changed.setTextColor(mainColor);
        changedPercent.setTextColor(mainColor);

        // One compact list feeds both the panel rows and the title bar's landscape data, so both
        // show the same values; depth data comes from a separate basic list.
        List<PanKouData> pankouData = PanKouDataFactory.getCompactPanKou(getContext(), stock);
        pankouDialogController.updateRows(pankouData);
        titleBar.setLandPanKouData(pankouData);

        pankouDialogController.setDepthData(PanKouDataFactory.getBasicPanKou(getContext(), stock));
        pankouDialogController.setStock(stock);

    }

    /**
     * Installs custom chart settings only when a chart fragment exists and StockIndex.isAppAIndex
     * accepts the stock; otherwise nothing is changed here.
     */
    @Override
    public void onBeforeChartSetup() {
        if (chartFragment == null) return;
        if (!StockIndex.isAppAIndex(stock)) {
            return;
        }
        // The line-type supplier reads from the host activity, so the chart and the activity share
        // one current line type.
        chartDataHelper = new ChartTypeCache(2, new LineTypeInvoker(IndexFragment.this));
        chartFragment.setSettings(chartDataHelper, this::getLineType);
    }

    /**
     * Stores the line type on the host activity and returns null where a Unit is expected.
     */
    public Unit changeLineType(LineType lineType) {
        setLineType(lineType);
        return null;
    }

    @Override
    public void onPageChanged(int pageState) {
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Every tab pick sends a click event with the line type's display text; three tab names also
     * send an entry event with no parameters.
     */
    @Override
    public void onIndicatorSelected(LineType lineType, String tabName) {
        new SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_Kxian_tab")
                .withParam("title", lineType.getShowText())
                .track();
        if ("BULL_BEAR".equals(tabName)) {
            FinderPointManager.getInstance().trackEvent("enter_bspoint_directions_all", new HashMap<>());
        } else if ("RAINBOW".equals(tabName)) {
            FinderPointManager.getInstance().trackEvent("enter_blch_directions_all", new HashMap<>());
        } else if ("TJQ".equals(tabName)) {
            FinderPointManager.getInstance().trackEvent("enter_tjq_directions_all", new HashMap<>());
        }
    }

    /**
     * Uses the activity's requested orientation rather than the new configuration. Portrait gets a
     * 49 dp bottom margin and shows the ad row; anything else clears the margin and hides the row.
     * At a density of 3.0, 49 dp becomes 147 px.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int oritention = activity.getRequestedOrientation();
        // This cast requires the scroll view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
        if (oritention == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lp.setMargins(0, 0, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49,
                            getResources().getDisplayMetrics()));
            adView.setVisibility(View.VISIBLE);
        } else {
            lp.setMargins(0, 0, 0, 0);
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, it re-requests all eight feature permissions with the shared
     * login callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPermissionChange(EmptyModelFour model) {
        requestTjqPermission(FreeLoginHelper.getInstance().loginCallback);
        requestBullBearPermission(FreeLoginHelper.getInstance().loginCallback);
        requestFiveColorsPermission(FreeLoginHelper.getInstance().loginCallback);
        requestMainJettonPermission(FreeLoginHelper.getInstance().loginCallback);
        requestRainbowPermission(FreeLoginHelper.getInstance().loginCallback);
        requestRirPermission(FreeLoginHelper.getInstance().loginCallback);
        requestUpSpacePermission(FreeLoginHelper.getInstance().loginCallback);
        requestTrendHongtuPermission(FreeLoginHelper.getInstance().loginCallback);
    }

    /**
     * Only the first event triggers the delayed scroll; the flag is cleared either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteAdLoadDataEvent(EmptyModelSeven model) {
        if (firstAdLoad) {
            scrollToPageDelayed();
        }
        firstAdLoad = false;
    }

    /**
     * Runs only for starting page 2 and only while an activity and view exist, posting the scroll
     * 100 ms later on the view.
     */
    private void scrollToPageDelayed() {
        if (pageIndex != 2) return;
        if (getActivity() == null || getView() == null) return;
        getView().postDelayed(this::scrollToViewPageContainer, 100);
    }

    /**
     * Checks every view again because the fragment may have been detached or unbound during the
     * delay, then scrolls to a vertical offset equal to the pager container's height.
     */
    private void scrollToViewPageContainer() {
        if (getActivity() == null || pankouContainer == null || fragmentContainer == null || adView == null) {
            return;
        }
        if (nestedScrollView == null || viewPageContainerView == null) return;
        nestedScrollView.scrollTo(0, viewPageContainerView.getHeight());
    }

    /**
     * Shows the flag icon, sets the market badge and the back action, and adds a level icon when
     * isShExchange is true. The bar found here has the same id as quoteTitleBar.
     */
    private void setupTitleBar() {
        if (getView() == null) return;
        QuoteTitleBar bar = getView().findViewById(R.id.title_bar);
        if (bar == null) return;

        imgCountry.setVisibility(View.VISIBLE);
        imgCountry.setImageDrawable(ContextCompat.getDrawable(getContext(), com.soltetec.newstar.R.mipmap.icon_china_flag));

        bar.setMarket(ExchangeBadge.create(stock).getBadgeRes());
        bar.setLeftIconAction(this::onBackClicked);
        if (stock.isShExchange()) {
            quoteTitleBar.setLevelIcon(true, 1);
        }
    }

    /**
     * Sends the exit event for starting page 2 before going back, then reports the click to the
     * auto-tracker.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        if (pageIndex == 2) {
            trackElementClick("exit_the_market_change");
        }
        handleBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes the stock, flips the buttons, confirms with a toast and records the deletion.
     */
    @OnClick(R.id.tv_remove_optional)
    public void onRemoveOptional(View view) {
        OptionalStockManager.removeStock(stock);
        updateOptionalButtons();
        ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_removed));
        new SensorsDataBuilder("NativeAppClick")
                .withElementContent("delete_stock")
                .withParam("source","stockpage")
                .withParam("type","hushen")
                .track();
    }

    /**
     * Shows a failure toast and stops when canAddStock is false; otherwise it adds the stock with
     * tracking, confirms and flips the buttons.
     */
    @OnClick(R.id.tv_add_optional)
    public void onAddOptional(View view) {
        boolean can = OptionalStockManager.canAddStock();
        if (!can) {
            ToastUtils2.showToast(NBApplication.getInstance().getResources().getString(com.soltetec.newstar.R.string.add_stock_failed));
            return;
        }
        OptionalStockManager.addStockAndTrack(stock,"stockpage","hushen");
        ToastUtils2.showToast(view.getContext().getResources().getString(com.soltetec.newstar.R.string.text_added));
        updateOptionalButtons();
    }

    /**
     * Only the three listed symbols pass the check; any other symbol shows a toast and returns.
     * For those three, a logged-out user is sent to login, and a logged-in user sees no action
     * here.
     */
    @OnClick(R.id.tv_add_waring)
    public void onAddWarning(View view) {
        if (stock == null) return;
        if (stock.symbol.equals("399001") || stock.symbol.equals("000001") || stock.symbol.equals("399006")) {

        } else {//非上证指数，深圳成指，创业板指
            ToastUtils2.showToast("敬请期待");
            return;
        }
        if (!UserHelper.getInstance().isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
        }
    }

    /**
     * Shows the market pankou launcher in the ad row only when the stock has a non-empty market
     * code.
     */
    private void loadQuoteAd() {
        if (stock != null && !TextUtils.isEmpty(stock.getMarketCode())) {
            PankouLauncher.Companion.showMarketPankou(this, adView, stock.getMarketCode(), stock.name, "沪深");
        }
    }


    private void trackElementClick(final String elementContent) {
        new SensorsDataBuilder("NativeAppClick")
                .withElementContent(elementContent)
                .track();
    }

    /**
     * Assumes the host is a QuotationDetailActivity; any other host throws ClassCastException
     * here.
     */
    @OnClick(R.id.tv_share)
    public void onShareStock(View view) {
        ((QuotationDetailActivity) getActivity()).forwardToFragment(stock, getView(), nestedScrollView);
        new SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_share_stockdetail_page")
                .track();
    }

    /**
     * Restart and stop are paired with onResume and onPause; the buttons are refreshed on resume
     * so that changes made while paused show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (stock != null) {
            restartQuoteSocket();
        }
        updateOptionalButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopQuoteSocket();
    }

    /**
     * Records the exit event for starting page 2 when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageIndex == 2) {
            trackElementClick("exit_the_market_change");
        }
    }

    /**
     * Acts only when a registry is held: it cancels that registry's subscriptions, then subscribes
     * again for the current stock and keeps the new registry.
     */
    public void restartQuoteSocket() {
        if (quoteSocket != null) {
            stopQuoteSocket();
            quoteSocket = QuoteSocketHelper.subscribeQuote(stock);
        }
    }

    /**
     * Cancels every subscription in the held registry and does nothing when none is held.
     */
    public void stopQuoteSocket() {
        if (quoteSocket != null) {
            quoteSocket.cancelAll();
        }
    }

}
