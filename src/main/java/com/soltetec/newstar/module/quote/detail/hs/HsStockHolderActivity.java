/*
 * Shows a stock's shareholder details in three sections: lifting-sale shares, flow major
 * shareholders and largest shareholders. createIntent puts the Stock into the extras, and onCreate
 * reads it back, sets the title, installs two adapters and calls loadStockHolders. That method
 * posts a JSON body carrying the market code and handles the reply on the main thread. A reply
 * with errorCode 0 and non-null data goes to bindShareHolderData, which fills the three sections
 * and then shows the content. Any other reply, or a failed request, shows the error state, and
 * clicking that state reloads. The single subscription field lets only one request stay live, and
 * onDestroy cancels it.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.appframework.widget.TitleBar;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.hs.adapater.HsStockHolderAdapter;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.quote.HsShareHolderResult;

import com.soltetec.newstar.base.utils.NumberFormatUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HsStockHolderActivity extends NBBaseActivity {

    /**
     * The extra key must match the one read in onCreate, and Stock must be Parcelable for putExtra
     * to accept it.
     */
    public static Intent createIntent(Context context, Stock stock) {
        Intent intent = new Intent(context, HsStockHolderActivity.class);
        intent.putExtra("key_stock_data", stock);
        return intent;
    }

    /**
     * onCreate dereferences this without a null check, so the starting intent must carry the stock
     * extra.
     */
    private Stock stock;
    /**
     * The request currently in flight; it is cancelled before each new load and again in
     * onDestroy.
     */
    private Subscription subscription;
    @BindView(com.soltetec.uranus.R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.line_limit)
    View lineLimitView;
    @BindView(R.id.stock_holder_limit_container)
    ViewGroup stockHolderLimitContainerView;
    @BindView(R.id.flow_stock_holder_container)
    ViewGroup flowStockHolderContainerView;
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(com.soltetec.uranus.R.id.tv_time)
    TextView timeView;
    @BindView(R.id.tv_limit_time)
    TextView limitTimeView;
    @BindView(R.id.tv_number)
    TextView numberView;
    @BindView(R.id.tv_total_money_percent)
    TextView totalMoneyPercentView;
    @BindView(R.id.tv_type)
    TextView typeView;
    @BindView(R.id.tv_flow_time)
    TextView flowTimeView;

    @BindView(R.id.flow_stock_holder_recycler_view)
    RecyclerView flowRecyclerView;
    @BindView(R.id.stock_holder_recycler_view)
    RecyclerView recyclerView;
    /**
     * Two separate adapter instances let the flow list and the largest-holder list keep their own
     * data.
     */
    private HsStockHolderAdapter flowStockHolderAdapter;
    private HsStockHolderAdapter stockHolderAdapter;

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end closes it, so
        // the timing covers the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_holder);
        // Must follow setContentView, because the bound fields are looked up in the content view;
        // none of them can be used before this call.
        ButterKnife.bind(this);
        stock = getIntent().getParcelableExtra("key_stock_data");
        // Example: a name of "Abc" and a market code of "sh1" give the title "ABC SH1".
        titleBar.setSmallTitle((stock.name + " " + stock.getMarketCode()).toUpperCase());
        setupProgressListener();

        // The adapters are attached before loading starts, because the bind methods call
        // setShareHolders on them when the reply arrives.
        flowStockHolderAdapter = new HsStockHolderAdapter();
        flowRecyclerView.setAdapter(flowStockHolderAdapter);
        stockHolderAdapter = new HsStockHolderAdapter();
        recyclerView.setAdapter(stockHolderAdapter);
        loadStockHolders(stock.getMarketCode());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setupProgressListener() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                // Retrying from the error state repeats the request with the same market code; a
                // click on the empty state does nothing.
                loadStockHolders(stock.getMarketCode());
            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    private void loadStockHolders(String symbol) {
        // Cancelling the previous request means an earlier reply cannot overwrite the views after
        // a retry.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The loading overlay stays up until one of the callbacks switches it to content or to
        // error.
        progressContent.showLoadingOverlay();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Request body: {"Ei": <market code>}
        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed and the request is still sent with the body
        // built so far.
        try {
            jsonObject.put("Ei", symbol);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is serialized to JSON text and sent with an application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NBSJSONObjectInstrumentation.toString(jsonObject));
        subscription = HttpApiFactory.getQuoteApiRx1()
                .getHsShareHolder(requestBody)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HsShareHolderResult>() {
                    @Override
                    public void onNext(HsShareHolderResult result) {
                        // Both checks are needed: a nonzero code or missing data shows the error
                        // state rather than an empty page.
                        if (result.errorCode == 0 && result.data != null) {
                            bindShareHolderData(result.data);
                        } else {
                            progressContent.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures end here, and the error state's click
                        // listener offers a retry.
                        progressContent.showError();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Each section is filled on its own, and content is shown only after all three, so a missing
     * list hides or skips its section without blocking the rest.
     */
    private void bindShareHolderData(HsShareHolderResult.HsShareHolder shareHolder) {
        bindLimitShares(shareHolder.LiftingSaleShares);
        bindFlowShareHolders(shareHolder.MajorShareholdersCirculation);
        bindStockHolders(shareHolder.LargestShareholder);
        progressContent.showContent();
    }

    private void bindFlowShareHolders(List<HsShareHolderResult.HsShareHolder.ShareHolder> shareHolders) {
        if (shareHolders != null && !shareHolders.isEmpty()) {
            // The date comes from the last element: for a list of 10 holders, index 9 supplies
            // DateTim, shown in parentheses.
            HsShareHolderResult.HsShareHolder.ShareHolder firstFlow = shareHolders.get(shareHolders.size() - 1);
            flowStockHolderAdapter.setShareHolders(shareHolders);
            flowTimeView.setText("(" + firstFlow.DateTim + ")");
            flowStockHolderContainerView.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list hides the whole flow section.
            flowStockHolderContainerView.setVisibility(View.GONE);
        }

    }

    private void bindLimitShares(HsShareHolderResult.HsShareHolder.LiftingSaleShares limitShares) {
        // A null value hides both the divider line and the section; otherwise both are made
        // visible.
        if (limitShares != null) {
            stockHolderLimitContainerView.setVisibility(View.VISIBLE);
            limitTimeView.setText(limitShares.ListDate);
            // The amount is formatted with the default unit helper and then given the 股 suffix.
            numberView.setText(NumberFormatUtils.formatUnitDefault(Double.valueOf(limitShares.NewListingSkamt)) + "股");
            // The ratio is shown as received with a percent sign appended, so "1.5" becomes
            // "1.5%".
            totalMoneyPercentView.setText(limitShares.NewListingRto + "%");
            typeView.setText(limitShares.LimEventType);
            lineLimitView.setVisibility(View.VISIBLE);
            stockHolderLimitContainerView.setVisibility(View.VISIBLE);
        } else {
            lineLimitView.setVisibility(View.GONE);
            stockHolderLimitContainerView.setVisibility(View.GONE);
        }
    }

    private void bindStockHolders(List<HsShareHolderResult.HsShareHolder.ShareHolder> stockHolders) {
        // Unlike the flow section, a null or empty list leaves this section visible, with the
        // adapter and the time view keeping whatever they held before.
        if (stockHolders != null && !stockHolders.isEmpty()) {
            // As in the flow section, the last element supplies the date shown in parentheses.
            HsShareHolderResult.HsShareHolder.ShareHolder firstShareHolder = stockHolders.get(stockHolders.size() - 1);
            stockHolderAdapter.setShareHolders(stockHolders);
            timeView.setText("(" + firstShareHolder.DateTim + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late reply from touching views of the destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only add instrumentation calls around
        // the super call and leave the behaviour unchanged.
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

    @Override
    public void onStart() {
        // The state monitor is told of the start before super.onStart runs, and of the stop before
        // super.onStop in onStop.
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
