/*
 * Loads two lists for the research-reading screen when it starts: the user's stock history and a
 * list of hot quotations cut down to markets sz and sh, each handed to the view. Each load keeps
 * its own Subscription, so a fresh start drops any earlier request of the same kind. onDestroy
 * cancels both so no result reaches a torn-down view.
 */
package com.soltetec.newstar.module.readresearch;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.provider.framework.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
public class ReadResearchPresenter extends BasePresenter<ResearchSearchModel, ReadResearchView> {

    /**
     * Held so a reload or onDestroy can cancel the pending history request.
     */
    private Subscription stockSubscription;
    private Subscription quotationSubscription;

    public ReadResearchPresenter(ResearchSearchModel model, ReadResearchView view) {
        super(model, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    private void loadData() {
        loadStockList();
        loadQuotationList();
    }

    /**
     * Asks the model for 200 hot stocks. The view always gets a non-null list, which is empty when
     * the result is null or empty, or when no entry's market matches sz or sh in any case.
     */
    private void loadQuotationList() {
        cancelSubscription(quotationSubscription);
        quotationSubscription = model.getHotStocks(200).subscribe(new ResultSubscriber<List<Quotation>>() {
            @Override
            public void onNext(List<Quotation> list) {
                List<Quotation> newList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // 研报仅支持沪深股票
                        if ("sz".equalsIgnoreCase(list.get(i).market) ||
                                "sh".equalsIgnoreCase(list.get(i).market)) {
                            newList.add(list.get(i));
                        }
                    }
                }
                view.showQuotationList(newList);
            }
        });
    }

    private void loadStockList() {
        cancelSubscription(stockSubscription);
        stockSubscription = model.getHistoryStocks().subscribe(new ResultSubscriber<List<Stock>>() {
            @Override
            public void onNext(List<Stock> stockList) {
                view.showStockList(stockList);
            }
        });
    }

    /**
     * Does nothing for a request never started or one already unsubscribed, so it is harmless to
     * call at any time.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSubscription(stockSubscription);
        cancelSubscription(quotationSubscription);
    }
}
