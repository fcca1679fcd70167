/*
 * Shows a risk-detail screen for one stock: a header with its name, code and live quote, a grid of
 * risk categories, and a list of risk entries. The stock arrives as the "data" argument set by
 * newInstance and is read in onCreate, before initView uses it in onViewCreated. onUserVisible
 * shows a progress state and asks the presenter for the blacklist. The result returns through
 * onBlacklistLoaded, which binds both adapters, resizes the content area and subscribes to quotes
 * for that single stock. notifyAdapter then fills the price header from stocks, while scrolling
 * fades in a floating toolbar.
 */
package com.soltetec.newstar.module.godeye.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.StockCalc;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeCategoryActivity;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeCatogoryParcel;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeLayoutHelper;
import com.soltetec.newstar.module.godeye.news.GodEyeNewsAdapter;
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.module.share.RiskShareHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockUiUtils;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class GodEyeDetailFragment extends BaseSubscribeFragment<GodEyeDetailPresenter> implements GodEyeDetailView, GodEyeRiskGridAdapter.OnCategoryClickListener, View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    private ImageView topBgImage;
    private View fillView;
    private View floatFillView;
    private FixedNestedScrollView rootScrollView;
    private View topContainer;
    private View floatToolbar;
    private TextView nameView;
    private TextView stockCodeView;//tv_stock_code
    private TextView priceView;//tv_price
    private TextView upValueView;//tv_up_value
    private TextView rateView;//tv_rate
    private TextView titleView;

    private GridView riskTypeGrid;//gv_risk_type
    private ProgressContent progressContainer;//pc_container
    private RecyclerView riskDetailList;//rv_risk_detail

    private GodEyeRiskGridAdapter riskTypeAdapter;
    private GodEyeRiskContentAdapter riskContentAdapter;

    /**
     * Set only from the "data" argument in onCreate; stays null when the fragment was created
     * without newInstance.
     */
    private GodEyeHomeResult.StockHot stockHot;

    /**
     * Pixel height of the floating bar, read in onCreate and subtracted in updateContentHeight
     * when there is data to show.
     */
    private int floatBarHeight = 0;

    /**
     * Null until the first successful blacklist load; prepareStocks then fills it with exactly one
     * stock.
     */
    private List<Stock> stocks;

    private void initView(View rootView) {
        rootScrollView = rootView.findViewById(R.id.sv_root);
        topBgImage = rootView.findViewById(R.id.iv_top_bg);
        fillView = rootView.findViewById(R.id.fillView);
        floatFillView = rootView.findViewById(R.id.floatFillView);
        rootScrollView.setOnScrollChangeListener(this);
        // The status bar height is applied to both the header's fill view and the floating
        // toolbar's fill view, so both stay below the status bar.
        if (getContext() != null) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());
            GodEyeLayoutHelper.Helper.setFillHeight(fillView, statusBarHeight);
            GodEyeLayoutHelper.Helper.setFillHeight(floatFillView, statusBarHeight);
        }
        topContainer = rootView.findViewById(R.id.cl_top_container);
        // Several IDs here come from com.soltetec.uranus.R rather than this module's R; they must
        // stay in the layout under those names.
        stockCodeView = rootView.findViewById(com.soltetec.uranus.R.id.tv_stock_code);
        floatToolbar = rootView.findViewById(R.id.in_float_toolbar);
        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_toolbar_share).setOnClickListener(this);
        rootView.findViewById(com.soltetec.uranus.R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share).setOnClickListener(this);
        nameView = rootView.findViewById(com.soltetec.uranus.R.id.tv_name);
        // Without a stock, name, code and title keep whatever the layout defines.
        if (stockHot != null) {
            nameView.setText(stockHot.name);
            stockCodeView.setText(stockHot.code);
        }
        titleView = rootView.findViewById(com.soltetec.uranus.R.id.tv_title);
        if (stockHot != null) {
            titleView.setText(getResources().getString(R.string.godeye_risk_compony, stockHot.name, stockHot.code));
        }
        priceView = rootView.findViewById(com.soltetec.uranus.R.id.tv_price);
        upValueView = rootView.findViewById(R.id.tv_up_value);
        rateView = rootView.findViewById(R.id.tv_rate);
        riskTypeGrid = rootView.findViewById(R.id.gv_risk_type);
        riskTypeAdapter = new GodEyeRiskGridAdapter(getContext());
        riskTypeAdapter.setListener(this);
        riskTypeGrid.setAdapter(riskTypeAdapter);
        progressContainer = rootView.findViewById(R.id.pc_container);
        riskDetailList = rootView.findViewById(R.id.rv_risk_detail);
        riskDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        riskContentAdapter = new GodEyeRiskContentAdapter(getContext());
        riskDetailList.setAdapter(riskContentAdapter);
    }

    public static Fragment newInstance(GodEyeHomeResult.StockHot stockHot) {
        Fragment fragment = new GodEyeDetailFragment();
        Bundle bundle = new Bundle();
        // The "data" key must match the key read back in onCreate.
        bundle.putParcelable("data", stockHot);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateContentHeight(boolean hasData) {
        // Returns when the view was never bound, because initView only runs when a context is
        // attached.
        if (progressContainer == null) return;
        ViewGroup.LayoutParams layoutParams = progressContainer.getLayoutParams();
        // With data, the area fills the scroll view minus the floating bar. When empty, it fills
        // the space below the header so the empty state shows without scrolling. For example, with
        // a 1920 px scroll view, a 150 px bar and a 600 px header, the height is 1770 px with data
        // and 1320 px without.
        if (hasData) {
            layoutParams.height = rootScrollView.getHeight() - floatBarHeight;
        } else {
            layoutParams.height = rootScrollView.getHeight() - topContainer.getHeight();
        }
        progressContainer.setLayoutParams(layoutParams);
    }

    /**
     * 刷新innerContent内容区域高度
     */
    private void postContentHeight(final boolean hasData) {
        // Posting defers the measurement until after pending layout, when getHeight returns real
        // sizes instead of zero.
        progressContainer.post(() -> updateContentHeight(hasData));
    }

    private void refreshContentHeight(boolean hasData) {
        postContentHeight(hasData);
    }

    private void bindRiskData(GodEyeDetailBlackListResult result) {
        progressContainer.showContent();
        // Categories are replaced only by a non-empty list; otherwise the grid keeps its earlier
        // tiles.
        if (result.result.category != null && !result.result.category.isEmpty()) {
            riskTypeAdapter.setCategories(result.result.category);
        }
        // This queues a height update for the data case. The update posted below runs later and
        // wins, so an empty blacklist ends with the empty-state height.
        refreshContentHeight(true);
        if (result.result.blacklist != null && !result.result.blacklist.isEmpty()) {
            // Any existing rows are cleared with a null list before the new list is set.
            if (riskContentAdapter.getData() != null && !riskContentAdapter.getData().isEmpty()) {
                riskContentAdapter.setNewData(null);
            }
            riskContentAdapter.setNewData(result.result.blacklist);
            postContentHeight(true);
        } else {
            progressContainer.showEmpty();
            postContentHeight(false);
        }

    }

    @Override
    public void onCategoryClick(GodEyeDetailBlackListResult.Category category) {
        // Returns when the fragment is detached, since both the intent and startActivity need an
        // activity.
        if (getActivity() == null) return;
        GodEyeCatogoryParcel parcel = new GodEyeCatogoryParcel();
        parcel.categoryCode = category.code;
        parcel.stockCode = stockHot.code;
        parcel.market = stockHot.market;
        parcel.stockName = stockHot.name;
        // Logs the click with the category name before opening the category screen for this stock.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("risk_type")
                .withParam("risk_name", category.name)
                .track();
        startActivity(GodEyeCategoryActivity.createIntent(getActivity(), parcel));
    }

    @Override
    public void onBlacklistLoaded(GodEyeDetailBlackListResult result) {
        // A null result or a missing payload is ignored, so the progress state from onUserVisible
        // stays on screen.
        if (result != null && result.result != null) {
            bindRiskData(result);
            prepareStocks();
        }
    }

    /**
     * Each call builds a fresh one-stock list and subscribes it. A stock nested in stockHot is
     * used as is; otherwise one is assembled from stockHot's flat fields.
     */
    private void prepareStocks() {
        if (stockHot != null) {
            stocks = new ArrayList<>();
            if (stockHot.stock != null) {
                stocks.add(stockHot.stock);
            } else {
                Stock stock = new Stock();
                stock.ei = stockHot.ei;
                stock.symbol = stockHot.code;
                // The exchange is derived from the market and raw exchange through QuoteUtils
                // instead of being copied.
                stock.exchange = QuoteUtils.INSTANCE.getMarketCode(stockHot.market, stockHot.exchange);
                stock.market = stockHot.market;
                stock.name = stockHot.name;
                stocks.add(stock);
            }
            subscribe(stocks);
        }
    }

    @NotNull
    @Override
    public List<Stock> getStocks() {
        return stocks;
    }

    @Override
    public void notifyAdapter() {
        // Only the first stock is read; the list never holds more than one.
        if (stocks != null && !stocks.isEmpty()) {
            Stock data = stocks.get(0);
            double value = GodEyeNewsAdapter.getLastPrice(data);
            double preValue = GodEyeNewsAdapter.getPreClosePrice(data);
            // The percent change is computed from the last and pre-close prices, with two
            // decimals.
            String priceStr = QuotationFormatUtil.formatChangePercent((float) value, (float) preValue, 2);
            String valueStr = QuotationFormatUtil.format(value, false, 2);
            priceView.setText(valueStr);
            rateView.setText(priceStr);
            // The change value's second format flag is true only when the price did not format to
            // "--".
            upValueView.setText(QuotationFormatUtil.format(value - preValue, !valueStr.equals("--"), 2));
            // The up/down state picks one color for both change fields; the price text keeps its
            // own color.
            int textColor = StockUiUtils.getPriceColor(StockCalc.calcUpDown(data));
            rateView.setTextColor(textColor);
            upValueView.setTextColor(textColor);
        }
    }


    @Override
    public GodEyeDetailPresenter createPresenter() {
        // No model is passed; the presenter loads data through the HTTP API factory and the view
        // alone.
        return new GodEyeDetailPresenter(null, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Header buttons and floating-toolbar buttons share handlers, so each pair of IDs falls
        // into the same case.
        switch (v.getId()) {
            case com.soltetec.uranus.R.id.iv_back:
            case R.id.iv_toolbar_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_share:
            case R.id.iv_toolbar_share:
                // The share is tracked before the dialog opens.
                RiskShareHelper.trackRiskStockShare(stockHot.name);
                RiskShareHelper.showShareDialog(getActivity(), getFragmentManager());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus never keeps a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        if (getArguments() != null && getArguments().getParcelable("data") != null) {
            stockHot = getArguments().getParcelable("data");
        }
        floatBarHeight = getResources().getDimensionPixelSize(R.dimen.god_eye_float_bar_height);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Subscribe
    public void onUserPermission(EmptyModelFour emptyMode) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment", container);
        // Inflating with a null parent means the root view's layout_ attributes are not applied.
        View fragmentView = inflater.inflate(R.layout.fragment_godeye_detail, null, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment");
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the quote subscription made in prepareStocks.
        unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Progress runs from 0 to 1 as the page scrolls over the part of the top image not covered
        // by the toolbar. For example, with a 600 px image and a 200 px toolbar the offset is 400.
        // Scrolling 100 px gives 0.25: dark status bar, toolbar at alpha 0.25 and visible.
        // Scrolling 30 px gives 0.075: light status bar, toolbar gone. From 0.4 upward the status
        // bar mode is left as it was.
        int offset = topBgImage.getHeight() - floatToolbar.getHeight();
        int realScroll = Math.min(scrollY, offset);
        float percent = 1.0f * realScroll / offset;
        if (percent < 0.1) {
            StatusBarHelper.setStatusBarDarkMode(false, getActivity());
        } else if (percent < 0.4) {
            StatusBarHelper.setStatusBarDarkMode(true, getActivity());
        }
        floatToolbar.setAlpha(Math.min(1.0f, percent));
        floatToolbar.setVisibility(percent > 0.1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onUserVisible() {
        // Each call shows progress and reloads the blacklist with the current user token.
        progressContainer.showProgress();
        presenter.loadBlacklist(UserHelper.getInstance().getToken(), stockHot);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only while attached, because it reads resources and the status bar height
        // from the context.
        if (getContext() != null) {
            initView(view);
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets or follows the superclass call with the matching
        // NBSFragmentSession call and keeps the default behavior.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.godeye.detail.GodEyeDetailFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
