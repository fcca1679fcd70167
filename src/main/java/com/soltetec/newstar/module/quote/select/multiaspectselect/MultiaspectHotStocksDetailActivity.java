/*
 * Shows a hot stock pool as a two-directional quote list with three filter check boxes, fed page
 * by page by the presenter. initView runs from onCreate after the views are bound; it builds the
 * list, wires the check boxes and requests the first page. Pages arrive in onQuotationsLoaded,
 * which appends them, subscribes the quotes now visible and updates the progress view. While
 * resumed, the screen is registered on EventBus and patches quotes already shown with pushed
 * StockItem updates. Row taps open the quotation detail, and adds to the optional list show a
 * toast and record an analytics event.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.mvp.framework.presenter2.BaseView;
import com.nortevio.ngt.quotation.data.Quotation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.dialog.LiveHintDialog;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.OrientationsRecyclerView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.RedCheckBox;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 多空选股热门股票池详情页
 */
@NBSInstrumented
public class MultiaspectHotStocksDetailActivity extends NBBaseActivity<MultiaspectHotStocksDetailPresenter>
        implements BaseView, ProgressContent.ProgressItemClickListener2,
        LiveHintDialog.ButtonClickListener, MultiaspectContentPresenter.QuoteCallback, RedCheckBox.OnCheckClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pc)
    ProgressContent progressContent;
    @BindView(R.id.orv)
    OrientationsRecyclerView orientationsRecyclerView;

    @BindView(R.id.cb_whfl)
    RedCheckBox redCheckBoxHeavyVolume;
    @BindView(R.id.cb_zjlr)
    RedCheckBox redCheckBoxCapitalInflow;
    @BindView(R.id.cb_dtqs)
    RedCheckBox redCheckBoxBullMarket;

    /**
     * Serves as the list's data source despite its type name. It is created in initRecyclerView
     * and is null before that.
     */
    private MultiaspectContentPresenter adapter;
    private DefaultMultiaspectLayoutManagerProvider layoutManager;

    /**
     *   清理并重新加载
     */
    private void clearAndReload() {
        // Empties the shown quotes before asking for more, so new results do not land after stale
        // rows.
        adapter.clearQuotes();
        presenter.loadMore();
    }

    private void stopLoading() {
        presenter.resetPage();
    }

    private void refreshProgressState() {
        if (adapter.getQuoteCount() == 1) {
            progressContent.showEmpty();
        } else {
            progressContent.showContent();
        }
    }

    private void initView() {
        titleBar.getTvTitle().setTextColor(Color.WHITE);
        titleBar.setTitleBarBgColor(Color.TRANSPARENT);

        // The list is bound before the first load so that results have a data source to land in.
        initRecyclerView();
        bindCheckBoxListeners();

        progressContent.setProgressItemClickListener(this);
        presenter.loadMore();
    }

    /**
     * Searches for the loading footer inside the left title list. Returns null when the list is
     * unbound or that footer is not currently attached.
     */
    private LinearLayout getLoadMoreView() {
        if (orientationsRecyclerView == null) {
            return null;
        }
        View loadMoreView = orientationsRecyclerView.getLeftTitleRecyclerView().findViewById(R.id.load_more_loading_view);
        return loadMoreView != null ? (LinearLayout) loadMoreView : null;
    }

    private void bindCheckBoxListeners() {
        redCheckBoxHeavyVolume.setRedCheckBoxClickListener(MultiaspectHotStocksDetailActivity.this);
        redCheckBoxCapitalInflow.setRedCheckBoxClickListener(MultiaspectHotStocksDetailActivity.this);
        redCheckBoxBullMarket.setRedCheckBoxClickListener(MultiaspectHotStocksDetailActivity.this);
    }

    private void initRecyclerView() {
        adapter = new MultiaspectContentPresenter();
        adapter.setCallback(MultiaspectHotStocksDetailActivity.this);
        layoutManager = new DefaultMultiaspectLayoutManagerProvider(getApplicationContext());
        orientationsRecyclerView.bind(adapter, layoutManager);
        orientationsRecyclerView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs on every stop, even during a load, re-subscribing the quotes in the
                    // primary layout manager's visible range.
                    presenter.subscribeVisibleQuotes(resumed, adapter.getQuotes(), (LinearLayoutManager) layoutManager.getPrimaryLayoutManager());
                }

                if (presenter.isLoading() || adapter == null || adapter.getQuoteCount() <= 0) {
                    // Don't attempt to load more while already loading or when there are no quotes.
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = ll.findLastVisibleItemPosition();
                    // Requests the next page when the last visible position is within two of the
                    // quote count. With 20 quotes, stopping with position 18 visible gives 2 and
                    // triggers a load.
                    if (adapter.getQuoteCount() - lastVisibleItemPosition <= 2) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void onQuoteClicked(Quotation quotation) {
        // The source tag travels with the intent into the detail screen.
        startActivity(QuotationDetailActivity.createParcelableIntent(this, StockConverter.fromQuotation(quotation), "xuangu_dkxg"));
    }

    @Override
    public void onCheckClicked(RedCheckBox redCheckBox) {
        // Maps the box to a filter type by id: 0 for cb_whfl, 1 for cb_zjlr, and 2 for any other
        // id. The type is passed together with the box's new checked state.
        int type = 0;

        if (redCheckBox.getId() == R.id.cb_whfl) {
            type = 0;
        } else if (redCheckBox.getId() == R.id.cb_zjlr) {
            type = 1;
        } else {
            type = 2;
        }
        presenter.setFilter(type, redCheckBox.isChecked());
    }

    @Override
    public void onQuoteSelected(Quotation quotation) {
        // Shows the added text as a toast and records the add with the same source tag used when
        // opening details.
        ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.text_added));

        //sensors data
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("add_optional")
                .withParam("source", "xuangu_dkxg")
                .withParam("stock_code", quotation.code)
                .withParam("stock_name", quotation.name)
                .track();
    }

    /**
     * The presenter's page state is reset first, then the quotes are cleared and a load is
     * requested.
     */
    public void resetAndReload() {
        stopLoading();
        clearAndReload();
    }

    public void showLoadMoreView() {
        showLoadMore();
    }

    @Override
    protected MultiaspectHotStocksDetailPresenter createPresenter() {
        return new MultiaspectHotStocksDetailPresenter(new MultiaspectHotStocksDetailModel(), this);
    }

    public void showLoadMore() {
        // The footer is looked up twice; this first lookup guards against a footer that is not
        // attached.
        if (getLoadMoreView() == null) {
            return;
        }
        getLoadMoreView().setVisibility(View.VISIBLE);
    }

    public void showProgressLoading() {
        progressContent.showError();
    }

    @Override
    public void onEmptyClick() {

    }

    public void showProgressError() {
        progressContent.showLoadingOverlay();
    }

    @Override
    public void onErrorClick() {
        progressContent.showLoadingOverlay();
        presenter.loadMore();
    }

    public void showProgressContent() {
        progressContent.showEmpty();
    }

    public void onQuotationsLoaded(List<Quotation> quotations) {
        // Pages are appended, so a fresh list needs a clear first, as clearAndReload does.
        adapter.appendQuotes(quotations);
        // Subscribe the quotes that are visible now
        presenter.subscribeVisibleQuotes(resumed, adapter.getQuotes(), (LinearLayoutManager) layoutManager.getPrimaryLayoutManager());
        refreshProgressState();
    }

    public void refreshProgressState2() {
        refreshProgressState();
    }

    public void hideLoadMore() {
        hideLoadMoreView();
    }

    public void hideLoadMoreView() {
        if (getLoadMoreView() == null) {
            return;
        }
        getLoadMoreView().setVisibility(View.INVISIBLE);
    }

    /**
     * True between onResume and onPause, the same window as the EventBus registration, and passed
     * with every subscription request.
     */
    private boolean resumed;
    /**
     * Kept so the view bindings can be released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multia_spect_hot_stocks_detail);
        StatusBarHelper.setTransparentStatusBar(this);
        // Views must be bound before initView touches them.
        unbinder = ButterKnife.bind(this);
        initView();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Bindings are released before the quotes are cleared. The adapter is non-null here
        // because onCreate created it.
        unbinder.unbind();
        adapter.clearQuotes();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Registered here and unregistered in onPause, so pushed updates arrive only while the
        // screen is in the foreground.
        EventBus.getDefault().register(this);
        resumed = true;

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @OnClick(R.id.tv_question)
    public void onQuestionClick(View view) {
        startActivity(WebViewIntentHelper.selectStockHotExplainIntent(this, "多空选股", "bullAndBear"));
    }

    @Subscribe
    public void onQuotationEvent(StockItem stockItem) {
        // Only stocks already shown are updated. The quote map is checked under both the
        // lower-case and the upper-case market code.
        if (adapter != null && stockItem.stock != null
                && (adapter.getQuoteMap().containsKey(stockItem.stock.getMarketCode().toLowerCase())
                || adapter.getQuoteMap().containsKey(stockItem.stock.getMarketCode().toUpperCase()))) {
            Quotation quotation = StockConverter.updateQuotation(stockItem.stock, null);
            // Nothing changes when the conversion yields no quotation.
            if (quotation == null) {
                return;
            }
            adapter.updateQuote(quotation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        resumed = false;
    }

    @Override
    public void onRightClicked() {

    }

    @Override
    public void onLeftClicked() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
