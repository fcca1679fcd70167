/*
 * Loads a stock's financial summary, business years, report-period label and per-period report
 * data, and hands each result to the view. Each load builds a request from the stock's market and
 * symbol, moves the response to the Android main thread so view calls run there, and registers the
 * subscription with the base presenter. onCreate starts the summary and business-year loads; the
 * report-type and report-data loads run only when called from outside. Of these loads, only the
 * report-type request is cancelled when it is issued again.
 */
package com.soltetec.newstar.module.quote.detail.hs.presenter;

import android.os.Bundle;
import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.ModelHelper;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hs.overview.FinancialView;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.quote.HsFinancialBusinessYear;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportTimeResult;
import com.sina.ggt.httpprovider.data.quote.HsFinancialResult;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FinancialPresenter extends BasePresenter<ModelHelper, FinancialView> {

    /**
     * Also held here, apart from addSubscription, so that a new loadReportType call can cancel only its own
     * earlier request.
     */
    private Subscription reportTypeSubscription;
    /**
     * Supplies the market and symbol for every request; it is set once, in the constructor.
     */
    private Stock stock;

    public FinancialPresenter(Stock stock, FinancialView view) {
        super(new ModelHelper(), view);
        this.stock = stock;
    }

    private void unsubscribeIfActive(Subscription s) {
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the two loads, so the base unsubscribe step cannot act on the subscriptions
        // they add.
        unsubscribe();
        loadFinancial();
        loadBusinessYear();
    }

    public void loadReportType() {
        // Cancels a report-type request still in flight, so an older response cannot overwrite the
        // label from a newer one.
        unsubscribeIfActive(reportTypeSubscription);
        reportTypeSubscription = HttpApiFactory.getQuoteApiRx1().getHsFinanceReportType(stock.market,stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<HsFinancialReportTimeResult>() {
                    @Override
                    public void onApiError(NBApiException apiException) {
                        super.onApiError(apiException);
                        // The report-type label is passed through showErrorMessage; "--" is shown
                        // in its place on an API error or a null result.
                        view.showErrorMessage("--");
                    }

                    @Override
                    public void onNext(HsFinancialReportTimeResult result) {
                        if (result != null) {
                            view.showErrorMessage(result.getFinancialReportTimeType());
                        } else {
                            view.showErrorMessage("--");
                        }
                    }
                });
        addSubscription(reportTypeSubscription);
    }

    /**
     * Fetches the business years and shows only the first entry of the returned list.
     */
    public void loadBusinessYear() {
        addSubscription(
            HttpApiFactory.getQuoteListApi().getHsFinanceYear(stock.market, stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<HsFinancialBusinessYear>>>() {
                    @Override
                    public void onNext(Result<List<HsFinancialBusinessYear>> result) {
                        // A zero code with a non-empty list shows the first year; a zero code with
                        // a null or empty list hides loading; any other code, or a transport
                        // error, shows loading. For example, a list of three years shows element 0
                        // only.
                        if (result.code == 0) {
                            List<HsFinancialBusinessYear> years = result.data;
                            if (years != null && !years.isEmpty()) {
                                view.showBusinessYear(years.get(0));
                            } else {
                                view.hideLoading();
                            }
                        } else {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoading();
                    }
                })
        );
    }

    /**
     * Fetches the summary financial info for the stock; onCreate calls it at start.
     */
    public void loadFinancial() {
        // Switches the view to its empty state before the request is made, so this happens even if
        // no response ever arrives.
        view.showEmpty();
        addSubscription(
            HttpApiFactory.getQuoteListApi().getHsFinance(stock.market, stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HsFinancialResult>() {
                    @Override
                    public void onNext(HsFinancialResult result) {
                        // Same mapping as the business-year load: a zero code with data shows it,
                        // a zero code without data hides loading, and anything else shows loading.
                        if (result.code == 0) {
                            HsFinancialResult.HsFinancialInfo info = result.data;
                            if (info != null) {
                                view.showFinancialInfo(info);
                            } else {
                                view.hideLoading();
                            }
                        } else {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoading();
                    }
                })
        );
    }

    /**
     *
     * @param index   随报告数据一并回传给视图
     */
    public void loadFinancialReport(String startDate, String endDate, int type, int index) {
        // Requests report data for one date range and report type; type is sent as its decimal
        // string, so 4 goes out as "4". Index comes back unchanged alongside the index name and
        // report list.
        view.showEmpty();
        addSubscription(
                HttpApiFactory.getQuoteListApi().getHsFinanceReport(stock.market, stock.symbol,startDate,endDate, String.valueOf(type))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HsFinancialReportResult>() {
                               @Override
                               public void onNext(HsFinancialReportResult result) {
                                   if (result.code == 0) {
                                       HsFinancialReportResult.HsFinancialReports  reports= result.data;
                                       // Both the report block and its list must be non-null to
                                       // show data; a block with a null list only hides loading.
                                       // An empty but non-null list is still passed to the view.
                                       if (reports!=null&&reports.reportLists!=null) {
                                           view.showReportData(reports.indexName,reports.reportLists,index);
                                       } else {
                                           view.hideLoading();
                                       }
                                   } else {
                                       view.showLoading();
                                   }
                               }

                               @Override
                               public void onCompleted() {
                                   view.showError();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   view.showLoading();
                               }
                           }
                        ));
    }

}
