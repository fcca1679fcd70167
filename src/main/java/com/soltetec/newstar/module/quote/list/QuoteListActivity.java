/*
 * Shows the stocks of one theme as a sortable list with live prices. onCreate reads the intent,
 * builds the views and requests the theme's stocks over HTTP. The reply becomes Quotation rows in
 * QuoteListAdapter, and while the screen is resumed those rows are subscribed on the quote socket.
 * StockItem events from EventBus then update the matching rows. The head view gets this activity
 * as its tab listener, and the title-bar left button also calls onRankSelected or
 * onRankDeselected; these keep sortField, the adapter's sort and both header states in step. The
 * socket subscription and the EventBus registration exist only between onResume and onPause.
 */
package com.soltetec.newstar.module.quote.list;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener;
import com.soltetec.newstar.module.quote.optional.view.OpticalStockListHeadWrap;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.SinaResult;
import com.sina.ggt.httpprovider.data.StockTheme;
import com.sina.ggt.httpprovider.data.ThemeStock;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class QuoteListActivity extends NBBaseActivity implements OptionalListener, QuoteListAdapter.OnItemClickListener2 {

    /**
     * Intent extra key for the parcelable StockTheme; it is read only when the "type" extra is
     * TYPE_THEME_STOCKS.
     */
    public static final String EXTRA_STOCK_THEME = "stock_theme";

    /**
     * Sort field names passed to adapter.setSortMode and kept in sortField. onRankSelected sorts
     * by rise and onRankDeselected sorts by price.
     */
    private static final String TYPE_RAISE_AND_DOWN = "rise";
    private static final String TYPE_PRICE = "price";

    /**
     * Default and only value of the "type" extra that initData and loadData act on; any other
     * value loads nothing.
     */
    private static final int TYPE_THEME_STOCKS = 1;

    @BindView(com.soltetec.uranus.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.head_view)
    OpticalStockListHeadWrap listHeadWrapView;

    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;

    @BindView(com.soltetec.uranus.R.id.title_bar)
    TitleBar titleBar;

    /**
     * Pending theme-stock request, cancelled before each new request and in onDestroy.
     */
    private Subscription themeSubscription;

    private int type = TYPE_THEME_STOCKS;
    public StockTheme stockTheme;
    private String sortField = TYPE_RAISE_AND_DOWN;
    private QuoteListAdapter adapter;
    /**
     * Socket subscription for the current rows, replaced on each refreshSocket and cancelled in
     * onPause.
     */
    private SubscriberRegistry quoteSocket;
    /**
     * True between onResume and onPause. refreshSocket subscribes only while it is set, so rows
     * that load while paused get subscribed on the next resume.
     */
    private boolean resumed;

    /**
     * Builds rows holding only market, code and name; prices are filled in later by
     * onQuotationEvent.
     */
    private void onThemeStocksLoaded(List<ThemeStock> themeStocks) {
        List<Quotation> quotations = new ArrayList<>();
        for (ThemeStock themeStock : themeStocks) {
            Quotation quotation = new Quotation();
            String[] strings = StockConverter.splitMarketAndCode(themeStock.marketCode);
            // A marketCode that fails to split is skipped, and the rest of the list is still shown.
            if (strings == null) {
                continue;
            }
            quotation.market = strings[0];
            quotation.code = strings[1];
            quotation.name = themeStock.name;
            quotations.add(quotation);
        }
        adapter.setQuotations(quotations);
        // Subscribes the new rows if resumed, then shows the empty view when no rows survived, for
        // example when every marketCode failed to split.
        refreshSocket();
        updateEmptyState();
    }

    /**
     * Called from both onResume and onThemeStocksLoaded, so whichever runs last does the
     * subscribing. With no rows it returns early and leaves any earlier subscription in place.
     */
    private void refreshSocket() {
        if (!resumed) {
            return;
        }

        List<Quotation> quotations = adapter.getQuotations();
        if (quotations == null || quotations.isEmpty()) return;

        String[] marketCodes = new String[quotations.size()];
        for (int i = 0; i < quotations.size(); i++) {
            marketCodes[i] = quotations.get(i).getMarketCode();
        }
        // The old registry is cancelled first so only one subscription stays open.
        stopSocket();
        quoteSocket = QuoteSocketHelper.subscribeStockQuotes(StockConverter.fromQuotations(quotations));
    }

    private void unsubscribeTheme() {
        if (themeSubscription != null) {
            themeSubscription.unsubscribe();
        }
    }

    private void stopSocket() {
        if (quoteSocket != null) {
            quoteSocket.cancelAll();
        }
    }

    /**
     * Left-button mode 2 while a sort is active and 1 for Normal, the same mode initTitleBar sets
     * at start.
     */
    private void updateSortTitle(SortOrder sortMode) {
        if (sortMode != SortOrder.Normal) {
            titleBar.setLeftMode(2);
        } else {
            titleBar.setLeftMode(1);
        }
    }

    /**
     * Used by the request's failure paths. It switches progressContent to its error view, and
     * tapping that view reloads the list.
     */
    private void showContent() {
        progressContent.showError();
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        adapter = new QuoteListAdapter(this);
        adapter.setItemClickListener(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called after each load: zero adapter items selects the empty view, and anything else selects
     * the content view.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            progressContent.showEmpty();
        } else {
            progressContent.showContent();
        }
    }

    /**
     * Reads the list type (default TYPE_THEME_STOCKS) and, for that type, the StockTheme. initView
     * and requestThemeStocks read stockTheme.name and stockTheme.id with no null check, so the
     * caller must supply the extra.
     */
    public void initData() {
        type = getIntent().getIntExtra("type", TYPE_THEME_STOCKS);
        if (type == TYPE_THEME_STOCKS) {
            stockTheme = getIntent().getParcelableExtra(EXTRA_STOCK_THEME);
        }
    }

    private void initView() {
        initTitleBar();
        initRecyclerView();
        listHeadWrapView.setTabClickListener(this);
        // Tapping the error view shows the loading overlay and repeats the request; tapping the
        // empty view does nothing.
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                showLoading();
                loadData();
            }

            @Override
            public void onEmptyClick() {

            }
        });
        if (type == TYPE_THEME_STOCKS) {
            titleBar.setTitle(stockTheme.name);
        }
    }

    private void showLoading() {
        progressContent.showLoadingOverlay();
    }

    private void initTitleBar() {
        // Starts in mode 1, the Normal-sort mode used by updateSortTitle.
        titleBar.setLeftMode(1);
        titleBar.getTvLeft().setOnClickListener(v -> onTitleBarLeftClick(v));
    }

    private void loadData() {
        switch (type) {
            case TYPE_THEME_STOCKS:
                requestThemeStocks();
                break;
        }
    }

    /**
     * Any earlier request is unsubscribed first, so retries from the error view cannot deliver two
     * replies. The call runs on the io scheduler, and callbacks run on the main thread, where the
     * views are touched.
     */
    private void requestThemeStocks() {
        unsubscribeTheme();
        themeSubscription = HttpApiFactory.getQuoteListApi().getThemesStocks(stockTheme.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<SinaResult<List<ThemeStock>>>() {
            @Override
            public void onApiError(NBApiException exception) {
                super.onApiError(exception);
                showContent();
            }

            @Override
            public void onNext(SinaResult<List<ThemeStock>> listBaseData) {
                // A reply that arrives but is not marked successful is handled the same way as an
                // API error.
                if (listBaseData.isSuccess()) {
                    onThemeStocksLoaded(listBaseData.result.data);
                } else {
                    showContent();
                }
            }
        });
    }

    /**
     * Runs on every resume, so each return to the screen sends one $AppViewScreen event with the
     * theme id as concept_id.
     */
    private void trackScreen() {
        if (stockTheme != null) {
            SensorsDataHelper.SensorsDataBuilder builder = new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen");
            builder.withTitle("概念成分股票列表页")
                    .withParam("concept_id", stockTheme.id).track();
        }
    }

    @Override
    public void onItemClick(Quotation quotation) {
        // Converts the tapped Quotation back to a Stock and opens the detail screen with "other"
        // as the third argument.
        startActivity(QuotationDetailActivity.createParcelableIntent(this, StockConverter.fromQuotation(quotation), "other"));
    }

    @SensorsDataInstrumented
    private void onTitleBarLeftClick(View view) {
        // Resets the sort. It flips sortField and passes DownHigh, which neither switch maps, so
        // the result is Normal. For example, with sortField "price" it calls
        // onRankSelected(DownHigh): rise order becomes Normal, both header states become Normal
        // and the left mode returns to 1.
        if (sortField.equals(TYPE_PRICE)) {
            onRankSelected(SortOrder.DownHigh);
        } else {
            onRankDeselected(SortOrder.DownHigh);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRankSelected(SortOrder sortMode) {
        // Steps the given state to the next one: Normal goes to HighDown, HighDown goes to
        // DownHigh, and DownHigh or any other value falls back to Normal.
        SortOrder sortOrder = SortOrder.Normal;
        switch (sortMode) {
            case Normal:
                sortOrder = SortOrder.HighDown;
                break;
            case HighDown:
                sortOrder = SortOrder.DownHigh;
                break;
        }
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withTitle("概念成分股票列表页")
                .withElementContent("涨跌幅").track();
        // Resets the price header to Normal, so only the rise header can hold a non-Normal state.
        sortField = TYPE_RAISE_AND_DOWN;
        adapter.setSortMode(sortOrder, TYPE_RAISE_AND_DOWN);
        listHeadWrapView.setCurrentTitleBarRaiseAndDownState(sortOrder);
        listHeadWrapView.setCurrentTitleBarPriceState(SortOrder.Normal);
        updateSortTitle(sortOrder);
    }

    @Override
    public void onRankDeselected(SortOrder sortMode) {
        // Uses the same three-step cycle as onRankSelected, but it sorts by price, resets the rise
        // header instead and sends no analytics event.
        SortOrder sortOrder = SortOrder.Normal;
        switch (sortMode) {
            case Normal:
                sortOrder = SortOrder.HighDown;
                break;
            case HighDown:
                sortOrder = SortOrder.DownHigh;
                break;
        }
        sortField = TYPE_PRICE;
        adapter.setSortMode(sortOrder, TYPE_PRICE);
        listHeadWrapView.setCurrentTitleBarRaiseAndDownState(SortOrder.Normal);
        listHeadWrapView.setCurrentTitleBarPriceState(sortOrder);
        updateSortTitle(sortOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls in the lifecycle methods report lifecycle timing to the networkbench
        // agent.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters here. Views must be bound before initView uses them, initData must run
        // before initView reads type and stockTheme, and initView creates the adapter that
        // loadData's reply fills.
        setContentView(R.layout.activity_quote_list);
        ButterKnife.bind(this);
        initData();
        initView();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending request so its callbacks no longer reach this activity after destroy.
        unsubscribeTheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the EventBus registration and socket subscription made in onResume, so no quote
        // events are handled while paused.
        EventBus.getDefault().unregister(this);
        resumed = false;
        stopSocket();
    }

    /**
     * Runs for each StockItem posted while resumed. Only stocks whose market code matches a row
     * key, in lower or upper case, update the adapter.
     */
    @Subscribe
    public void onQuotationEvent(StockItem event) {
        Stock stock = event.stock;
        if (stock == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        String stockId = stock.getMarketCode();
        if (adapter.getQuotationsByMarketCode().containsKey(stockId.toLowerCase())
                || adapter.getQuotationsByMarketCode().containsKey(stockId.toUpperCase())){
            // A null conversion result is ignored, and the row keeps its previous values.
            Quotation quotation = StockConverter.updateQuotation(event.stock, null);
            if (null == quotation) {
                return;
            }
            adapter.updateQuotation(quotation);
        }
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Must be matched by the unregister in onPause, since EventBus rejects registering the
        // same object twice.
        EventBus.getDefault().register(this);
        resumed = true;
        refreshSocket();
        trackScreen();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
