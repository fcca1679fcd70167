/*
 * Shows the quantitative stock-picking results: a grid of stock cells, an empty-state panel, and
 * hot-stock versus index yield labels. When the fragment becomes visible it registers on EventBus,
 * loads the pick list if the user is logged in and starts QuantificatHistoryLoader. The pick list
 * fills openPrices and changeRatios, writes codes into grid cells and subscribes to live quotes.
 * Each quote event then finds its cell by code, renders it, recomputes its change from the opening
 * price and posts the average as a QuantificatAverageEvent. Yield events redraw the two labels
 * from the loader's static fields.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.AppBarUtils;
import com.soltetec.newstar.support.utils.SpanUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.QuantificatRectangleLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Quantificate;
import com.sina.ggt.httpprovider.data.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 量化选股
 */
@NBSInstrumented
public class QuantificatFragment extends NBLazyFragment {

    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(R.id.ll_charge_container)
    LinearLayout chargeContainer;
    @BindView(R.id.ll_vip_no_data_container)
    LinearLayout vipNoDataContainer;
    @BindView(R.id.tv_hot_stock_yield)
    TextView hotStockYield;
    @BindView(R.id.tv_hs_yield)
    TextView hsYield;
    @BindView(R.id.gl_container)
    GridLayout gridLayout;
    @BindView(com.soltetec.uranus.R.id.tv_update_time)
    TextView formUpdateTime;
    @BindView(R.id.sc)
    NestedScrollView nestedScrollView;

    private View rootView;
    private SubscriberRegistry quoteSubscription;

    private EventBus eventBus = EventBus.getDefault();

    /**
     * Opening prices keyed by market code as the server sends it. The map is synchronized because
     * onQuotationEvent reads it on the posting thread while onNext rewrites it on the main thread.
     */
    private Map<String, Double> openPrices = Collections.synchronizedMap(new HashMap<>());

    // 每支票的涨跌幅字典
    private Map<String, Double> changeRatios = new HashMap<>();

    // 是否是空状态
    private boolean emptyState = true;

    private List<Stock> stocks = new ArrayList<>();

    /**
     * Fills one grid cell from a quote; open is the opening price cached from the pick list for
     * this code.
     */
    private void bindQuotation(QuantificatRectangleLayout stockContainer, Quotation quotation, Double open) {
        // 设置股票名称
        stockContainer.setName(quotation.name);

        // 设置股票代码
        stockContainer.setStockCode(quotation.code);

        // 设置股票价格
        stockContainer.setPrice(quotation.now, quotation.close);

        // 设置涨跌幅
        stockContainer.setPercent(quotation);

        // 设置累计收益
        double lastPrice = quotation.now != 0 ? quotation.now :
                quotation.close != 0 ? quotation.close : open;
        // lastPrice falls back from now to the previous close and then to open. For example, with
        // now 0, close 0 and open 10.5, the cell is given 10.5 for both prices.
        stockContainer.setAccumulatedEarnings(lastPrice, open);
    }

    /**
     * 初始化进度条的监听
     */
    private void setupProgressListener() {
        // Only the error state reacts to taps: it shows the loading overlay and retries both the
        // pick list and the history fetch, while a tap on the empty state does nothing.
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onEmptyClick() {
            }

            @Override
            public void onErrorClick() {
                progressContent.showLoadingOverlay();
                loadDataIfLoggedIn();
                QuantificatHistoryLoader.startRefresh();
            }
        });
    }

    /**
     * 设置滚动监听，对动态更改titleBar的背景进行处理
     */
    private void setupScrollListener() {
        // The host is cast to QuantificatActivity, so this fragment works only inside that
        // activity. The app bar gets the brand red, and on every scroll AppBarUtils.updateAlpha is
        // handed the scroll offset and the search-header height.
        final int color = getResources().getColor(R.color.common_brand_red);
        QuantificatActivity _activity = (QuantificatActivity) getActivity();
        AppBarLayout appBarLayout = _activity.getAppBarLayout();
        AppBarUtils.setToolbarColor(appBarLayout, color);
        final float headerHeight = getResources().getDimensionPixelSize(R.dimen.common_search_header_height);
        this.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                AppBarUtils.updateAlpha(appBarLayout, scrollY, headerHeight);
            }
        });
    }

    /**
     * 触发数据的更新
     */
    private void refreshData() {
        // Reloads the pick list without the login check in loadDataIfLoggedIn; it is reached from
        // onViewCreated and after a login event.
        loadQuantificateData();
    }

    /**
     * 触发股票的更新
     *
     * @param quotation 更新的股票的数据
     */
    private void updateQuotation(Quotation quotation) {
        // Entry point from onQuotationEvent, which calls it on the UI thread.
        updateItemByQuotation(quotation);
    }

    /**
     * 股票点击
     */
    @SensorsDataInstrumented
    private void onStockClick(Quotation quotation, View view) {
        // Opens the quote detail screen with the stock converted from the clicked quote and a
        // fixed tag. The click is tracked even when the fragment is detached and nothing opens.
        Activity _a = getActivity();
        if (_a != null) {
            _a.startActivity(QuotationDetailActivity
                    .createParcelableIntent(getActivity(), StockConverter.fromQuotation(quotation), "xuangu_lhxg"));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载量化选股相关的数据
     */
    private void loadQuantificateData() {
        // Requests the pick list on the IO scheduler and handles the result on the main thread,
        // where the views are touched.
        HttpApiFactory.getQuoteListApi()
                .getQuantificateDatas()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<Quantificate>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // An API error switches the page to its error state, whose tap handler
                        // retries the load.
                        progressContent.showError();
                    }

                    @Override
                    public void onNext(Result<Quantificate> quantificateResult) {
                        // An unsuccessful result or missing data leaves the views, caches and
                        // loading overlay as they were.
                        if (quantificateResult.isSuccess() && quantificateResult.data != null) {
                            int position = quantificateResult.data.position;
                            String updateTime = quantificateResult.data.dt;

                            // 设置更新的时间
                            formUpdateTime.setText(updateTime);
                            List<Quantificate.DataBean> _list = quantificateResult.data.data;

                            // 清楚开盘价的缓存
                            openPrices.clear();
                            changeRatios.clear();
                            // 更新开盘价
                            if (_list != null) {
                                for (Quantificate.DataBean item : _list) {
                                    // Each pick starts with a change ratio of 0.0 until its first
                                    // quote arrives.
                                    openPrices.put(item.marketCode, Double.valueOf(item.open));
                                    changeRatios.put(item.marketCode, 0.0);
                                }
                            }
                            // A position of -1 or an empty list counts as no picks: the empty
                            // panel is shown and a fixed average is posted instead of a computed
                            // one.
                            if (position == -1 || _list == null || _list.size() == 0) {
                                showEmpty();
                                EventBus.getDefault().post(new QuantificatAverageEvent(0.0479));
                            } else {
                                showData();
                                // Codes are written into the cells before subscribing, so the
                                // first quotes to arrive can already find their cell by code.
                                bindStockCodes(_list);
                                subscribeQuotes(_list);
                            }
                            progressContent.showContent();
                        }
                    }
                });
    }

    /**
     * 数据加载
     */
    private void loadDataIfLoggedIn() {
        // Logged-out users get the content view without a request; a later login Flag event
        // triggers refreshData.
        if (UserHelper.getInstance().isLogin()) {
            loadQuantificateData();
        } else {
            progressContent.showContent();
        }
    }

    /**
     * Reads the static yields from QuantificatHistoryLoader rather than from an event. Each value
     * is formatted with two decimals, its trailing percent sign is shrunk to 12dp, and the text is
     * coloured by value through getValueColor.
     */
    private void updateYieldViews() {
        double h = QuantificatHistoryLoader.hotStockYield;
        double s = QuantificatHistoryLoader.hs300Yield;

        // 都为0，不刷新。
        if (h == 0 && s == 0) return;

        if (hotStockYield != null) {
            String hotStockYieldStr = QuotationFormatUtil.formatPercent(h, false, 2);
            if (hotStockYieldStr.endsWith("%")) {
                SpannableString span = new SpannableString(hotStockYieldStr);
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        12, getResources().getDisplayMetrics());
                // The span runs from length-1 to length, so it covers only the '%' that endsWith
                // just confirmed.
                SpanUtils.applyTextSize(span, span.length() - 1, span.length(), textSize);
                hotStockYield.setText(span);
            } else {
                hotStockYield.setText(hotStockYieldStr);
            }
            hotStockYield.setTextColor(QuotationFormatUtil.
                    getValueColor(NBApplication.getInstance2(), (float) h));
        }

        if (hsYield != null) {
            String hsYieldStr = QuotationFormatUtil.formatPercent(s, false, 2);
            if (hsYieldStr.endsWith("%")) {
                SpannableString span = new SpannableString(hsYieldStr);
                int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                SpanUtils.applyTextSize(span, span.length() - 1, span.length(), textSize);
                hsYield.setText(span);
            } else {
                hsYield.setText(hsYieldStr);
            }
            hsYield.setTextColor(QuotationFormatUtil.
                    getValueColor(NBApplication.getInstance2(), (float) s));
        }
    }

    /**
     * 更新指数
     */
    private void postAverageYield() {
        // In the empty state this posts the same fixed value as an empty pick list. Otherwise it
        // sums every cached ratio and divides by 3.0; for example, 1.2, -0.3 and 0.6 give 1.5 /
        // 3.0 = 0.5.
        if (emptyState) {
            EventBus.getDefault().post(new QuantificatAverageEvent(0.0479));
        } else {
            Double totalYield = 0.0;
            for (String key : changeRatios.keySet()) {
                totalYield += changeRatios.get(key);
            }
            EventBus.getDefault().post(new QuantificatAverageEvent(totalYield / 3.0));
        }
    }

    /**
     * 展现vip收益数据的界面
     */
    private void showData() {
        // emptyState decides whether postAverageYield computes an average or posts the fixed
        // value.
        this.emptyState = false;
        this.vipNoDataContainer.setVisibility(View.GONE);
        this.gridLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示空数据
     */
    private void showEmpty() {
        this.emptyState = true;
        this.vipNoDataContainer.setVisibility(View.VISIBLE);
        this.gridLayout.setVisibility(View.GONE);
    }

    /**
     * 设置对应Quotation的股票代码
     */
    private void bindStockCodes(List<Quantificate.DataBean> qs) {
        // 来自网络请求
        for (int i = 0; i < qs.size(); i++) {
            // Cells are matched to picks by index, so the grid needs at least as many children as
            // the list. substring(2) drops the first two characters, for example "sh600000"
            // becomes "600000", and updateItemByQuotation compares that string with
            // quotation.code.
            QuantificatRectangleLayout stockContainer = (QuantificatRectangleLayout) gridLayout.getChildAt(i);
            stockContainer.setStockCode(qs.get(i).marketCode.substring(2));
        }
    }

    /**
     * 绑定股票点击
     *
     * @param stockContainer :股票的容器
     * @param quotation: 股票的quotation
     */
    private void bindClickListener(QuantificatRectangleLayout stockContainer, final Quotation quotation) {
        // The listener is rebound on every quote, so a click opens the most recent quotation
        // captured for that cell.
        stockContainer.setOnClickListener(v -> onStockClick(quotation, v));
    }

    /**
     * 订阅列表
     *
     * @param qs：要订阅的数据
     */
    private void subscribeQuotes(List<Quantificate.DataBean> qs) {
        // A null or empty list leaves any existing subscription untouched.
        if (qs == null || qs.isEmpty()) {
            return;
        } else {
            int length = qs.size();
            List<Stock> stocks = new ArrayList<>(length);
            Stock stock;
            for (int i = 0; i < length; i++) {
                stock = StockConverter.parseStock(qs.get(i).marketCode);
                stocks.add(stock);
            }
            // The previous subscription is finished before the new one starts, so a reload does
            // not keep old codes streaming.
            unsubscribeQuotes();
            this.quoteSubscription = QuoteSocketHelper.subscribe(stocks);
        }
    }

    /**
     * 取消订阅股票
     */
    private void unsubscribeQuotes() {
        if (this.quoteSubscription != null) {
            this.quoteSubscription.finishAll();
        }
    }

    private void updateChangeRatio(Quotation quotation, Double open) {
        // Only codes from the current pick list are updated. The yield is the percent change from
        // the opening price: with now 10.5 and open 10 it is (10.5 - 10) / 10 * 100 = 5.0. The
        // average is reposted on every call, whether or not the code matched.
        if (this.changeRatios.containsKey(quotation.getMarketCode().toLowerCase())) {
            double currentPrice = quotation.now;
            double yield = (currentPrice - open) / open * 100;
            this.changeRatios.put(quotation.getMarketCode().toLowerCase(), yield);
        }
        this.postAverageYield();
    }

    private void updateItemByQuotation(Quotation quotation) {
        if (quotation == null) return;

        // Scans every cell and compares its stored code with quotation.code, then refreshes the
        // listener, the view and the change ratio; the open-price lookup uses the lower-cased
        // market code.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            QuantificatRectangleLayout stockContainer = (QuantificatRectangleLayout) gridLayout.getChildAt(i);
            String stockCode = stockContainer.stockCode;
            if (stockCode != null && stockCode.equals(quotation.code)) {
                // 设置点击事件
                this.bindClickListener(stockContainer, quotation);
                // 设置股票数据
                this.bindQuotation(stockContainer, quotation, this.openPrices.get(quotation.getMarketCode().toLowerCase()));
                // 更新指数
                this.updateChangeRatio(quotation, this.openPrices.get(quotation.getMarketCode().toLowerCase()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment", container);
        rootView = inflater.inflate(R.layout.fragment_quantificat, container, false);
        StatusBarHelper.setTransparentStatusBar(getActivity());
        // Views are bound immediately after inflation, because onViewCreated, which runs next,
        // reads the bound fields.
        ButterKnife.bind(this, rootView);
        View fragmentView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment");
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Live quotes are released when the fragment is destroyed, not when it is hidden;
        // onUserInvisible only drops the EventBus registration.
        this.unsubscribeQuotes();
    }

    @Subscribe
    public void onLoginSuccess(Flag success) {
        // A Flag event from login reloads the pick list unless the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        refreshData();
    }

    @Subscribe
    public void onQuantificateEvent(QuantificatYieldEvent event) {
        // The event's payload is ignored; the labels are redrawn from the loader's static fields,
        // which hold the same values.
        updateYieldViews();
    }

    @Subscribe
    public void onQuotationEvent(StockItem item) {
        // Runs on the posting thread, the default EventBus mode, so matching quotes are handed to
        // the UI thread. The code is checked in both lower and upper case against openPrices.
        if (item.stock == null || item.stock.getMarketCode() == null) return;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // 查看该股票是否存在量化选股中的数据
        String marketCode = item.stock.getMarketCode();
        if (this.openPrices.containsKey(marketCode.toLowerCase())
                || this.openPrices.containsKey(marketCode.toUpperCase())) {
            Quotation quotation = StockConverter.updateQuotation(item.stock, null);
            // A null result from StockConverter is dropped without touching the grid.
            if (quotation == null) return;
            activity.runOnUiThread(() -> updateQuotation(quotation));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockEvent(StockItem item) {
        if (!this.stocks.isEmpty() && (item.stock != null && compareStock(item.stock) < 0)) {

        }
    }

    @Override
    protected void onUserInvisible() {
        // Unregistering while hidden stops quote, yield and login events from reaching the
        // fragment; onUserVisible registers again.
        super.onUserInvisible();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onUserPermission(EmptyModelFour emptyModel) {
        // A permission event restarts the screen: a new QuantificatActivity is launched and the
        // current host is finished, so all cached state is rebuilt.
        if (this.getActivity() == null) {
            return;
        }
        startActivity(QuantificatActivity.createIntent(this.getActivity()));
        this.getActivity().finish();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        // Each time the fragment becomes visible, the scroll is reset to the top and registration
        // is restored. The isRegistered check matters because EventBus rejects a second register.
        // The pick list then reloads and the history refresh restarts.
        nestedScrollView.scrollTo(0, 0);

        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        loadDataIfLoggedIn();
        QuantificatHistoryLoader.startRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The yield labels are drawn first from any values the loader already holds, and the pick
        // list is then requested without the login check.
        setupScrollListener();
        setupProgressListener();
        updateYieldViews();
        refreshData();
    }

    private int compareStock(Stock stock) {
        int result = -1;
        return result;
    }

    @Override
    public void onPause() {
        // Tracing hooks bracket the super call in each lifecycle override below.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.select.quantificat.QuantificatFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
