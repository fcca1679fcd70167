/*
 * Loads five kinds of detail data for one security over HTTP and passes each result to an
 * IndividualView on the Android main thread. Each load method first cancels the previous request
 * of its own kind, then keeps the new handle in a field and also registers it with the base
 * presenter through addSubscription. Four loaders show an empty or placeholder state when the
 * response is unusable or the API reports an error; loadZtGene instead leaves the view unchanged.
 * setQuotation must run before onCreate, because onCreate starts loadZtGene, which reads the
 * quotation's market and code.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import android.os.Bundle;

import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.PkSySj;
import com.sina.ggt.httpprovider.data.PkTags;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.StockImage;
import com.sina.ggt.httpprovider.data.ZTGeneData;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportTimeResult;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class IndividualPresenter extends DisposablePresenter<IndividualModel, IndividualView> {
    /**
     * One handle per request kind; because each loader cancels the old handle before replacing it,
     * at most one request of each kind is live at a time.
     */
    private Subscription hsFinanceSubscription;
    /**
     * Null until setQuotation is called; loadZtGene dereferences it directly.
     */
    private Quotation quotation;
    private Subscription pkSySjSubscription;
    private Subscription pkTagsSubscription;
    private Subscription stockDiagnosisSubscription;
    private Subscription ztGeneSubscription;

    public IndividualPresenter(IndividualModel individualModel, IndividualView individualView) {
        super(individualModel, individualView);
    }

    /**
     * Accepts null and already finished handles, so loaders and unsubscribeAll can call it before
     * any request has been made.
     */
    private void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * stock must be non-null, since its market and symbol are read before the request is built.
     */
    public void loadFinancialReportTime(Stock stock) {
        unsubscribeIfActive(this.hsFinanceSubscription);
        // observeOn moves the callbacks to the main thread, which lets them touch the view
        // directly.
        this.hsFinanceSubscription = HttpApiFactory.getQuoteApiRx1().getHsFinanceReportType(stock.market, stock.symbol).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<HsFinancialReportTimeResult>() {
            @Override
            public void onApiError(NBApiException nBApiException) {
                super.onApiError(nBApiException);
                // An API error and a null result both end at the same "--" placeholder, so the
                // view always receives some text.
                IndividualPresenter.this.view.showFinancialReportTime("--");
            }

            @Override
            public void onNext(HsFinancialReportTimeResult hsFinancialReportTimeResult) {
                if (hsFinancialReportTimeResult != null) {
                    IndividualPresenter.this.view.showFinancialReportTime(hsFinancialReportTimeResult.getFinancialReportTimeType());
                } else {
                    IndividualPresenter.this.view.showFinancialReportTime("--");
                }
            }
        });
        // Registering the handle with the base as well means the base's own cleanup in
        // clearDisposables also reaches this request.
        addSubscription(this.hsFinanceSubscription);
    }

    public void loadPkTags(String market, String symbol) {
        unsubscribeIfActive(this.pkTagsSubscription);
        this.pkTagsSubscription = HttpApiFactory.getQuoteApiRx1().getPkTag(market, symbol).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<PkTags>>() {
            @Override
            public void onApiError(NBApiException nBApiException) {
                super.onApiError(nBApiException);
                IndividualPresenter.this.view.showPkTagsEmpty();
            }

            @Override
            public void onNext(Result<PkTags> result) {
                // Data is shown only when isNewSuccess holds and data is non-null; any other
                // response takes the same empty path as an API error.
                if (result.isNewSuccess() && result.data != null) {
                    IndividualPresenter.this.view.showPkTags(result.data);
                } else {
                    IndividualPresenter.this.view.showPkTagsEmpty();
                }
            }
        });
        addSubscription(this.pkTagsSubscription);
    }

    public void loadStockDiagnosis(String symbol) {
        unsubscribeIfActive(this.stockDiagnosisSubscription);
        this.stockDiagnosisSubscription = HttpApiFactory.getQuoteApiRx1().getStockDiagnosis(symbol).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<StockImage>>() {
            @Override
            public void onApiError(NBApiException nBApiException) {
                super.onApiError(nBApiException);
                IndividualPresenter.this.view.showStockDiagnosisEmpty();
            }

            @Override
            public void onNext(Result<StockImage> result) {
                // Same rule as the tag loader: a failure flag or missing data shows the empty
                // state.
                if (result.isNewSuccess() && result.data != null) {
                    IndividualPresenter.this.view.showStockDiagnosis(result.data);
                } else {
                    IndividualPresenter.this.view.showStockDiagnosisEmpty();
                }
            }
        });
        addSubscription(this.stockDiagnosisSubscription);
    }

    public void loadPkSySj(String market, String symbol) {
        unsubscribeIfActive(this.pkSySjSubscription);
        this.pkSySjSubscription = HttpApiFactory.getQuoteApiRx1().getSySj(market, symbol).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<PkSySj>>() {
            @Override
            public void onApiError(NBApiException nBApiException) {
                super.onApiError(nBApiException);
                IndividualPresenter.this.view.showPkSySjEmpty();
            }

            @Override
            public void onNext(Result<PkSySj> result) {
                // Same success-and-non-null rule as the other loaders; anything else shows the
                // empty state.
                if (result.isNewSuccess() && result.data != null) {
                    IndividualPresenter.this.view.showPkSySj(result.data);
                } else {
                    IndividualPresenter.this.view.showPkSySjEmpty();
                }
            }
        });
        addSubscription(this.pkSySjSubscription);
    }

    public void loadZtGene() {
        unsubscribeIfActive(this.ztGeneSubscription);
        // Uses the quote-list API rather than getQuoteApiRx1 and takes its market and code from
        // the stored quotation instead of from parameters.
        this.ztGeneSubscription = HttpApiFactory.getQuoteListApi().queryZTGene(this.quotation.market, this.quotation.code).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<ZTGeneData>>() {
            @Override
            public void onApiError(NBApiException nBApiException) {
                super.onApiError(nBApiException);
            }

            @Override
            public void onNext(Result<ZTGeneData> result) {
                // This branch checks isSuccess instead of isNewSuccess and passes data through
                // without a null check; a failed response or an API error shows nothing, so the
                // view keeps its previous content.
                if (result.isSuccess()) {
                    IndividualPresenter.this.view.showZtGene(result.data);
                }
            }
        });
        addSubscription(this.ztGeneSubscription);
    }

    @Override
    public void clearDisposables() {
        super.clearDisposables();
        unsubscribeAll();
    }

    /**
     * Releases this presenter's own subscriptions one by one; the base's unsubscribe() calls back
     * into clearDisposables.
     */
    private void unsubscribeAll() {
        unsubscribeIfActive(hsFinanceSubscription);
        unsubscribeIfActive(pkTagsSubscription);
        unsubscribeIfActive(pkSySjSubscription);
        unsubscribeIfActive(stockDiagnosisSubscription);
        unsubscribeIfActive(ztGeneSubscription);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the ZT gene request starts automatically; the other four loaders wait for the view
        // or host to call them.
        loadZtGene();
    }

    public void setQuotation(Quotation quotation) {
        this.quotation = quotation;
    }

    /**
     * Convenience constructor that creates a fresh empty model for each presenter.
     */
    public IndividualPresenter(IndividualView individualView) {
        this(new IndividualModel(), individualView);
    }
}
