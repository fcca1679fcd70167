/*
 * Screen for searching a stock's financial report. It shows ResearchSearchFragment and, while
 * started, listens on the default EventBus for StockSelectEvent. A selected stock triggers a
 * request for its report time type. The answer, or "--" when the request fails or returns null,
 * goes into a WebViewIntentHelper intent that opens the report page, and a tracking event carrying
 * the event's source is sent when the request completes. Only one request is kept in
 * searchSubscription: a new selection cancels the previous one, and onDestroy cancels any that is
 * still pending.
 */
package com.soltetec.newstar.module.readresearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.search.SearchUsage;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportTimeResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import rx.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ResearchSearchActivity extends NBBaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.search_edit_text)
    TextView searchEditor;

   /**
    * Holds the current report lookup so it can be cancelled; it stays null until the first
    * selection.
    */
   private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bindings look up
        // search_edit_text, iv_title_left and rl_sim_kline inside it.
        setContentView(com.soltetec.newstar.R.layout.activity_research_search);
        StatusBarHelper.setTransparentStatusBar(this);
        this.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        unbinder = ButterKnife.bind(this);

        ResearchSearchFragment researchSearchFragment = new ResearchSearchFragment();
        super.showFragment(researchSearchFragment);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from starting the report page
        // from a destroyed activity.
        unsubscribeSafely(searchSubscription);
        super.onDestroy();
        // Unbinding clears the bound field and click listeners; the binding throws if unbind is
        // called a second time.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_title_left)
    public void onLeftActionClicked(View v) {
        handleBackPress();
    }

    @OnClick(com.soltetec.newstar.R.id.rl_sim_kline)
    public void simKlineSearch(View v){
        Intent intent = SearchActivity.createIntentWithUsage(this, SearchUsage.RESEARCH_SEARCH);
        startActivity(intent);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and only between
     * onStart and onStop. An event without a stock is ignored.
     */
    @Subscribe
    public void onResearchSearchStockClickEvent(StockSelectEvent event) {
        Stock stock = event.stock;
        if (stock == null) {
            return;
        }
        openFinancialReport(stock, event.source);
        // 跳转到财报详情
    }

    /**
     * Accepts null and already-ended subscriptions, so callers need no check before the first
     * request or after one has finished.
     */
    private void unsubscribeSafely(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired, since EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // 财报详情
    public void openFinancialReport(Stock stock, String source) {
        // The earlier lookup is cancelled first, so a quick second selection can't open two report
        // pages.
        unsubscribeSafely(searchSubscription);
        // Results are observed on the main thread, where startActivity and the tracking call run.
        searchSubscription = HttpApiFactory.getQuoteApiRx1().getHsFinanceReportType(stock.market, stock.symbol)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HsFinancialReportTimeResult>() {
                    @Override
                    public void onApiError(NBApiException exception) {
                        // A failed lookup still opens the report page, with "--" as the time type,
                        // so the user reaches it either way.
                        super.onApiError(exception);
                        Activity activity = ResearchSearchActivity.this;
                        activity.startActivity(WebViewIntentHelper.stockFinancialReportIntent(activity, "一图读财报", "--", stock));
                    }

                    @Override
                    public void onNext(HsFinancialReportTimeResult result) {
                        Activity activity = ResearchSearchActivity.this;
                        activity.startActivity(WebViewIntentHelper.stockFinancialReportIntent(activity, "一图读财报",
                                result == null ? "--" : result.getFinancialReportTimeType(), stock));
                    }

                    @Override
                    public void onCompleted() {
                        // In RxJava 1 onCompleted does not follow an error, so the source is
                        // tracked only for lookups that finished normally.
                        new SensorsDataHelper.SensorsDataBuilder().withElementContent("entry_caibao")
                                .withParam("source", source)
                                .track();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
