/*
 * Shows dividend and distribution records for one stock passed in through the launching Intent.
 * onCreate reads the stock, sets the title and the retry handler, and wires a vertical list to
 * HsComDividentAdapter. loadDividends then posts a JSON request for the first 20 records. The
 * reply arrives on the main thread, and renderDividends shows the list or the empty state;
 * failures show the error state, and tapping it calls loadDividends again. One subscription is
 * kept, replaced on each load and cancelled in onDestroy. The other lifecycle overrides only
 * report to the NBS instrumentation agent around the superclass call.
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
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsComDividentAdapter;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.quote.HsDividendDistributionResult;
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股详情-沪深股票-简介-分红配送
 */
@NBSInstrumented
public class HsComDividentActivity extends NBBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_content)
    ProgressContent progressContent;

    /**
     * Holds only the latest request; loadDividends cancels the previous one before starting
     * another.
     */
    private Subscription subscription;
    private HsComDividentAdapter adapter;
    private Stock stock;

    @Override
    protected int getBrandColor() {
        return getThemeColor(com.soltetec.newstar.R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate. activityCreateEndIns closes it after all setup,
        // including the start of the first load.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.soltetec.newstar.R.layout.activity_com_divident);
        ButterKnife.bind(this);

        // Expects a Stock under "key_stock_data", as written by createIntent. updateTitle and
        // every load read its fields.
        stock = getIntent().getParcelableExtra("key_stock_data");
        updateTitle();
        // The retry listener is set before the first load, so an error from that load can already
        // be retried.
        bindProgressRetry();
        adapter = new HsComDividentAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so renderDividends always has an adapter to fill.
        loadDividends(stock.getMarketCode());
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
     * Cancels any pending request first, so repeated retry taps cannot leave two replies both
     * updating the screen. The body always asks for page 0 with 20 records for the given market
     * code; this screen requests no further pages.
     */
    private void loadDividends(String marketCode) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        progressContent.showLoadingOverlay();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Ei", marketCode);
            jsonObject.put("PageIndex", 0);
            jsonObject.put("Num", 20);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The JSON text of the object becomes the application/json request body.
        final String jsonBody = NBSJSONObjectInstrumentation.toString(jsonObject);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        subscription = HttpApiFactory.getQuoteApiRx1().getHsDividendDistribution(requestBody)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HsDividendDistributionResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e1) {
                        progressContent.showError();
                    }

                    @Override
                    public void onNext(HsDividendDistributionResult dividendDistributionResult) {
                        progressContent.showError();
                        // An errorCode of 0 marks success. Any other code, or a null datas list,
                        // ends in the error state with retry.
                        if (dividendDistributionResult.errorCode == 0) {
                            if (dividendDistributionResult.datas != null) {
                                renderDividends(dividendDistributionResult.datas);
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
        Intent intent = new Intent(mContext, HsComDividentActivity.class);
        intent.putExtra("key_stock_data", stock);
        return intent;
    }

    private void bindProgressRetry() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                // The retry reuses the stock read in onCreate.
                loadDividends(stock.getMarketCode());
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
    private void renderDividends(List<HsIntroduceResult.HsIntroduce.DividendsDistribution> dividendsDistributions) {
        if ((dividendsDistributions == null) || dividendsDistributions.isEmpty()) {
            progressContent.showEmpty();
            return;
        }
        progressContent.showContent();
        adapter.setDividends(dividendsDistributions);
    }

}
