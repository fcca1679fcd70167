/*
 * Loads fund-flow data for one stock and passes it to a CapitalAnalysisView. The stock given to
 * the constructor supplies the market, exchange and symbol for the request. onCreate triggers the
 * load, and the reply is observed on the Android main thread. The subscription is handed to the
 * base presenter through addSubscription.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm;

import android.os.Bundle;
import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.ModelHelper;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.CapitalAnalysisView;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.quote.CapitalAnalysis;

import rx.Subscriber;
import rx.Subscription;
public class CapitalAnalysisPresenter extends BasePresenter<ModelHelper, CapitalAnalysisView> {

    /**
     * Read directly each time loadFundData runs, so it must be non-null by then.
     */
    private Stock stock;

    public CapitalAnalysisPresenter(CapitalAnalysisView view, Stock stock) {
        super(new ModelHelper(), view);
        this.stock = stock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts as soon as the presenter is created; loadFundData can be called
        // again later to reload.
        loadFundData();
    }

    public void loadFundData() {
        Subscription subscription = HttpApiFactory.getQuoteListApi().getHkUsFund(stock.market, stock.exchange, stock.symbol)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<CapitalAnalysis>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<CapitalAnalysis> result) {
                        // Only a successful result reaches the view. A failed result, or an error
                        // (onError is empty), leaves the view as it was.
                        if (result.isSuccess()) {
                            view.showCapitalAnalysis(result.data);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
