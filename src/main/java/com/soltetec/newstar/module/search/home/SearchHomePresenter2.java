/*
 * Chooses and runs the loads for the search home screen according to the SearchUsage given at
 * construction, pushing each result into the view. Loading is triggered from onResume through a
 * Handler. The quote, history and optional-stock loads each keep their Subscription in a field and
 * cancel it before making a new one, so a reload replaces rather than stacks them. Icon loads go
 * through the RxJava 2 disposable path instead.
 */
package com.soltetec.newstar.module.search.home;

import android.os.Handler;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.optional.OptionalStocksPresenter;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.search.SearchUsage;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.data.IconData;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchHomePresenter2 extends BasePresenter<SearchHomeModel, SearchHomeView> {

    /**
     * Each field holds the latest subscription of one load kind, so a repeated load can cancel its
     * predecessor.
     */
    private Subscription quotesSubscription;
    private Subscription stocksSubscription;
    private Subscription hsSubscription;
    private OptionalStocksPresenter optionalManager;
    private SearchUsage searchType;
    /**
     * Cleared on the first onResume, so only that call uses the delayed post.
     */
    private boolean firstLoad = true;
    /**
     * Built with no looper argument, so posted loads run on the thread that constructed the
     * presenter.
     */
    private Handler handler = new Handler();

    public SearchHomePresenter2(SearchHomeModel t, SearchHomeView view, SearchUsage searchType) {
        super(t, view);
        this.searchType = searchType;
        optionalManager = new OptionalStocksPresenter();
    }

    private void loadData() {
        loadByType();
    }

    /**
     * CHAT loads only the HS optional stocks into the result list, and RESEARCH_SEARCH loads only
     * its history. INDUSTRY_CHAIN and CHIP_DISTRIBUTE load hot quotes plus their history. Every
     * other usage loads quotes, history and icons.
     */
    private void loadByType() {
        if (SearchUsage.CHAT == searchType) {
            loadHsStocks();
        } else if (SearchUsage.RESEARCH_SEARCH == searchType) {
            loadSearchStocks();
        } else if (SearchUsage.INDUSTRY_CHAIN == searchType || SearchUsage.CHIP_DISTRIBUTE == searchType) {
            loadQuotes();
            loadSearchStocks();
        } else {
            loadQuotes();
            loadSearchStocks();
            loadIcons();
        }
    }

    private void loadQuotes() {
        cancelSubscription(quotesSubscription);
        // getQuotes already observes on the main thread, so no scheduler is added here.
        quotesSubscription = model.getQuotes().subscribe(new ResultSubscriber<List<Quotation>>() {
            @Override
            public void onNext(List<Quotation> data) {
                view.showQuotes(data);
            }
        });
        addSubscription(quotesSubscription);
    }

    private void loadHsStocks() {
        cancelSubscription(hsSubscription);
        // The optional-stock load runs on the io scheduler and returns to the main thread before
        // the view is touched; its results go to showSearchResult, not the history view.
        hsSubscription = optionalManager.loadStocksByType(OptionalStockManager.MarketType.HS.dataType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<Stock>>() {
                    @Override
                    public void onNext(List<Stock> data) {
                        view.showSearchResult(data);
                    }
                });
        addSubscription(hsSubscription);
    }

    private void loadSearchStocks() {
        cancelSubscription(stocksSubscription);
        // History observables have no schedulers, so the stored list is read on the calling thread
        // and handed to the view before subscribe returns.
        if (searchType == SearchUsage.RESEARCH_SEARCH) {
            stocksSubscription = model.getResearchSearchStocks()
                    .subscribe(new ResultSubscriber<List<Stock>>() {
                        @Override
                        public void onNext(List<Stock> data) {
                            view.showSearchHistoryResult(data);
                        }
                    });
        } else if (searchType == SearchUsage.INDUSTRY_CHAIN) {
            stocksSubscription = model.getIndustryChainStocks()
                    .subscribe(new ResultSubscriber<List<Stock>>() {
                        @Override
                        public void onNext(List<Stock> data) {
                            view.showSearchHistoryResult(data);
                        }
                    });
        } else if (searchType == SearchUsage.CHIP_DISTRIBUTE) {
            stocksSubscription = model.getChipDistributeStocks()
                    .subscribe(new ResultSubscriber<List<Stock>>() {
                        @Override
                        public void onNext(List<Stock> data) {
                            view.showSearchHistoryResult(data);
                        }
                    });
        } else {
            stocksSubscription = model.getDefaultStocks()
                    .subscribe(new ResultSubscriber<List<Stock>>() {
                        @Override
                        public void onNext(List<Stock> data) {
                            view.showSearchHistoryResult(data);
                        }
                    });
        }
        addSubscription(stocksSubscription);
    }

    /**
     * Null or already-finished subscriptions are skipped, so this can run before the first load of
     * a kind.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void loadIcons(){
        // Unlike the other loads, this keeps no field and cancels no earlier icon request; the
        // disposable only goes to addDisposable.
        addDisposable(model.getHotIcons().subscribeWith(new com.soltetec.newstar.base.framework.ResultSubscriber<List<IconData>>(){
            @Override
            public void onNext(List<IconData> list) {
                view.showIcons(list);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Pending delayed loads are dropped first so none starts after teardown, and then the
        // quote and history subscriptions are cancelled before the base cleanup.
        handler.removeCallbacksAndMessages(null);
        cancelSubscription(quotesSubscription);
        cancelSubscription(stocksSubscription);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // the first load runs after a 200 ms delay, later ones right away
        if (firstLoad) {
            firstLoad = false;
            handler.postDelayed(this::loadData, 200);
        } else {
            // Covers a resume that comes before the first delayed post has run, so that post
            // cannot trigger a second load.
            handler.removeCallbacksAndMessages(null);
            loadByType();
        }
    }
}
