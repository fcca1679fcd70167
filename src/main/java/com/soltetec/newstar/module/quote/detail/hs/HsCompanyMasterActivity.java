/*
 * Lists the company managers for one stock taken from the Intent that launched the screen, as
 * returned by getHsCorpManager. onCreate reads the stock, sets the title and the retry handler,
 * attaches HsCompanyMasterDetailAdapter to a vertical list and calls loadData. The reply is
 * handled on the main thread: a code of 0 with data goes to renderMasters, which shows the list or
 * the empty state. Other replies and errors show the error state, and tapping it reloads. One
 * subscription is held, replaced on each load and cancelled in onDestroy; the other lifecycle
 * overrides only report to the NBS agent.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.appframework.widget.TitleBar;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsCompanyMasterDetailAdapter;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.HsCompanyMasterResult;
import com.sina.ggt.httpprovider.HttpApiFactory;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
/**
 * 个股详情-沪深股票-简介-公司高管
 */
@NBSInstrumented
public class HsCompanyMasterActivity extends NBBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_content)
    ProgressContent progressContent;

    /**
     * Holds only the latest request; loadData cancels the previous one before starting another.
     */
    private Subscription subscription;
    private HsCompanyMasterDetailAdapter adapter;
    private Stock stock;

    @Override
    protected int getBrandColor() {
        return getThemeColor(com.soltetec.newstar.R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soltetec.newstar.R.layout.activity_hs_company_master);
        ButterKnife.bind(this);

        // Expects a Stock under "key_stock_data", as written by createIntent. The title and every
        // load read its fields.
        stock = getIntent().getParcelableExtra("key_stock_data");
        updateTitle();
        // The retry listener is set before the first load, so an error from that load can already
        // be retried.
        bindProgressRetry();
        adapter = new HsCompanyMasterDetailAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so renderMasters always has an adapter to fill.
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late reply from updating views of a destroyed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

    /**
     * Market and symbol go straight into the call, with no request body. Cancelling the previous
     * subscription first means a retry tap replaces an in-flight request rather than adding a
     * second one.
     */
    private void loadData() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        progressContent.showLoadingOverlay();
        subscription = HttpApiFactory.getQuoteApiRx1().getHsCorpManager(stock.market, stock.symbol)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HsCompanyMasterResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        progressContent.showError();
                    }

                    @Override
                    public void onNext(HsCompanyMasterResult companyMasterResult) {
                        // Content is shown first. The branches below switch to the error state, or
                        // renderMasters switches to empty, when the reply holds no usable data.
                        progressContent.showContent();
                        // A code of 0 marks success. Any other code, or null data, ends in the
                        // error state with retry.
                        if (companyMasterResult.code == 0) {
                            if (companyMasterResult.data != null) {
                                renderMasters(companyMasterResult.data);
                            } else {
                                progressContent.showError();
                            }
                        } else {
                            progressContent.showError();
                        }
                    }
                });
    }

    /**
     * Puts the stock under the same key onCreate reads; the two keys must stay equal.
     */
    public static Intent createIntent(Context mContext, Stock stock) {
        Intent intent = new Intent(mContext, HsCompanyMasterActivity.class);
        intent.putExtra("key_stock_data", stock);
        return intent;
    }

    private void bindProgressRetry() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {

            @Override
            public void onErrorClick() {
                // The retry reuses the stock read in onCreate.
                loadData();
            }

            // Tapping the empty state does nothing.
            @Override
            public void onEmptyClick() {

            }
        });
    }

    private void updateTitle() {
        // Example: name "abc" and market code "xy1" give the title "ABC XY1".
        titleBar.setSmallTitle((stock.name + " " + stock.getMarketCode()).toUpperCase());
    }

    /**
     * A null or empty list shows the empty state. Otherwise the content is shown and the adapter
     * receives the list.
     */
    private void renderMasters(List<HsCompanyMasterResult.HsCompanyMaster> masters) {
        if (masters == null || masters.isEmpty()) {
            progressContent.showEmpty();
            return;
        }
        progressContent.showContent();
        adapter.setMasters(masters);
    }

}
