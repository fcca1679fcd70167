/*
 * Drives the AI examination page. loadData first gets the adapter, which on first use is created,
 * given its tap listener and attached to the view's RecyclerView. It then asks the service for the
 * examination data. On the main thread a good result shows the count and history, puts the first
 * stock at the top and gives the whole list to the adapter. A missing list shows the empty view,
 * and a failure or missing result shows the error view, which reloads when tapped. openStockDetail
 * is used by the list taps and may also be called from outside with its own source tag.
 */
package com.soltetec.newstar.module.quote.select.examine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.ngt.quotation.data.Quotation;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.select.examine.adapter.AiExamineAdapter;
import com.soltetec.newstar.module.quote.select.examine.view.ExamineView;
import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.quote.select.AIExamineInfo;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;
import com.sina.ggt.httpprovider.data.quote.select.StarStockResult;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the AI examination page (the examination count and history, and the examined stocks, the
 * first of them at the top) and opens a stock's detail page.
 */
public class ExaminePresenter extends DisposablePresenter<BaseModel, ExamineView> {

    /**
     * Used only to start the detail page; when it is null, openStockDetail does nothing.
     */
    private final Activity activity;
    private AiExamineAdapter adapter;

    public ExaminePresenter(Activity activity, ExamineView view) {
        // No model is passed; the data comes straight from the API.
        super(null, view);
        this.activity = activity;
    }

    public void loadData() {
        // Captured once, so the callbacks and any retry work on the same adapter.
        final AiExamineAdapter stockAdapter = getAdapter();
        // No data source is named by the page; the service's default list is asked for.
        addSubscription(HttpApiFactory.getGodEyeApi().getAIStarStock(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StarStockResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request and stream errors end in the error view, the same as a missing
                        // result.
                        showError(stockAdapter);
                    }

                    @Override
                    public void onNext(StarStockResult result) {
                        // A null result or a null result.result both count as a failure.
                        AIExamineInfo info = result == null ? null : result.result;
                        if (info == null) {
                            showError(stockAdapter);
                            return;
                        }
                        // The count and history are shown even when the stock list is empty.
                        view.showExamResult(info.examNum, info.history);
                        if (info.stocks == null || info.stocks.isEmpty()) {
                            // The adapter is given null before the empty view is set, so rows from
                            // an earlier load are replaced.
                            stockAdapter.setNewData(null);
                            stockAdapter.setEmptyView(view.createEmptyView());
                            return;
                        }
                        // The first stock appears at the top and also stays first in the list,
                        // because the whole list is passed on.
                        view.showStock(info.stocks.get(0));
                        stockAdapter.setNewData(info.stocks);
                    }
                }));
    }

    /** The error view in place of the list; a tap on it loads again. */
    private void showError(AiExamineAdapter stockAdapter) {
        // Each failure builds a new error view from the page.
        View errorView = view.createErrorView();
        errorView.setOnClickListener(v -> {
            view.onRetryRequested();
            // The view is told about the retry before loadData runs again with the same adapter.
            loadData();
        });
        stockAdapter.setEmptyView(errorView);
    }

    private AiExamineAdapter getAdapter() {
        // Runs once: later loads reuse the adapter and do not set up the RecyclerView again.
        if (adapter == null) {
            adapter = new AiExamineAdapter();
            // Taps on list rows open the detail page with the source "other".
            adapter.setListener(stock -> openStockDetail(stock, "other"));
            RecyclerView recyclerView = view.getStockRecycler();
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    public void openStockDetail(StarStock stock, String source) {
        if (activity == null || stock == null) {
            return;
        }
        // Only the name, market and symbol are copied over; the detail page gets no prices from
        // here.
        Quotation quotation = new Quotation();
        quotation.name = stock.getStock();
        quotation.market = stock.getMarket();
        quotation.code = stock.getSymbol();
        Intent intent = QuotationDetailActivity.createParcelableIntent(activity, quotation, source);
        // When no intent is built, nothing is started.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
