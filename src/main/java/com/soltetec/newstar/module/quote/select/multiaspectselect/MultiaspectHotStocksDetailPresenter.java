/*
 * Loads a paged list of stocks over HTTP and turns each row into a Quotation for the view. Three
 * filter flags pick the endpoint: with all off getDKStocksList is used with 12 rows a page, with
 * any on getMultiaspectHotStockList with 15 rows and only the chosen flags sent. loadMore,
 * loadStocks and the response callbacks share the page counter and the loading flag, and a
 * callback advances page only after a successful response. The view also asks it to subscribe the
 * visible quotes to the socket feed, replacing the previous subscription each time.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBPresenter;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.DkStock;
import com.sina.ggt.httpprovider.data.Result;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
public class MultiaspectHotStocksDetailPresenter extends NBPresenter<MultiaspectHotStocksDetailModel, MultiaspectHotStocksDetailActivity> {

    /**
     * socket subscription of the visible quotes
     */
    private SubscriberRegistry quoteSubscription;

    /**
     * The current request for each endpoint; each load cancels the one before it for the same
     * endpoint, so only the newest response reaches the view.
     */
    private Subscription dkStocksSubscription;
    private Subscription multiaspectSubscription;

    public MultiaspectHotStocksDetailPresenter(MultiaspectHotStocksDetailModel model, MultiaspectHotStocksDetailActivity view) {
        super(model, view);
    }

    /**
     * One slot per filter, 0 or 1, read by loadMultiaspectStocks in the order change percent, net
     * decrease, new chips.
     */
    private int[] filterStates = new int[]{0, 0, 0};

    private void loadStocks() {
        if (isFilterEmpty()) {
            loadDkStocks();
        } else {
            loadMultiaspectStocks();
        }
    }

    /**
     * The slots only ever hold 0 or 1, so AndroidSchedulers zero sum means no filter is on.
     */
    private boolean isFilterEmpty() {
        return filterStates[0] + filterStates[1] + filterStates[2] == 0;
    }

    private void loadMultiaspectStocks() {
        unsubscribe(multiaspectSubscription);
        // A flag that is off stays null and is sent as null, an on flag is sent as 1; for example
        // filters {1, 0, 1} send 1, null, 1.
        Integer changeIsPercent = null;
        Integer netIsDecrease = null;
        Integer newChips = null;

        if (filterStates[0] == 1) {
            changeIsPercent = 1;
        }
        if (filterStates[1] == 1) {
            netIsDecrease = 1;
        }
        if (filterStates[2] == 1) {
            newChips = 1;
        }

        multiaspectSubscription = HttpApiFactory.getQuoteListApi()
                .getMultiaspectHotStockList(changeIsPercent, netIsDecrease, newChips, page, 15)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<List<DkStock>>>() {

                    @Override
                    public void onApiError(NBApiException apiException) {
                        super.onApiError(apiException);
                        if (page == 1) {
                            view.showProgressLoading();
                        } else {
                            view.hideLoadMore();
                        }
                        loading = false;
                    }

                    @Override
                    public void onNext(Result<List<DkStock>> result) {
                        loading = false;
                        if (result.isSuccess() && result.data != null) {
                            // The page advances only on AndroidSchedulers successful response, so AndroidSchedulers failed page is
                            // requested again on the next load. It advances after the rows are handled, since
                            // handleStocksResult tells the first page by it.
                            handleStocksResult(result.data, result.data);
                            page++;
                        } else if (page == 1) {
                            view.showProgressLoading();
                        }
                        view.hideLoadMore();
                    }
                });
    }

    private void loadDkStocks() {
        unsubscribe(dkStocksSubscription);

        dkStocksSubscription = HttpApiFactory.getQuoteListApi().getDKStocksList(page, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Result<List<DkStock>>>() {

                    @Override
                    public void onApiError(NBApiException apiException) {
                        super.onApiError(apiException);
                        if (page == 1) {
                            view.showProgressLoading();
                        } else {
                            view.hideLoadMore();
                        }
                        loading = false;
                    }

                    @Override
                    public void onNext(Result<List<DkStock>> result) {
                        loading = false;
                        if (result.isSuccess()) {
                            // As on the filtered path, page advances only on success and only
                            // after handleStocksResult has read it.
                            handleStocksResult(result.data, result.data);
                            page++;
                        } else if (page == 1) {
                            view.showProgressLoading();
                        }
                        view.hideLoadMore();
                    }
                });
    }

    /**
     * Returns a view of the rows between the first and last visible positions, not a copy. A
     * position of -1 means none was found, so the range falls back to the start and the end of the
     * list. For example first 3, last 7 and 20 quotes give subList(3, 8), the rows 3 to 7; both -1
     * give the whole list.
     */
    private List<Quotation> getVisibleQuotes(List<Quotation> quotes, LinearLayoutManager layoutManager) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        if (firstVisible == -1) {
            firstVisible = 0;
        }

        if (lastVisible == -1) {
            lastVisible = quotes.size();
        }

        // subList's end is exclusive, so one is added to include the last visible row; Math.min
        // then keeps the end within the list.
        lastVisible += 1;

        return quotes.subList(firstVisible, Math.min(lastVisible, quotes.size()));
    }

    /**
     * Set only by loadMore for pages after the first, and cleared by either callback, success or
     * error.
     */
    private boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Page 1 goes through the progress state. Later pages set loading and show the footer loader
     * until AndroidSchedulers callback clears it.
     */
    public void loadMore() {

        if (page == 1) {
            view.showProgressError();
        }else {
            loading = true;
            view.showLoadMoreView();
        }
        loadStocks();
    }

    /**
     * Only rewinds the counter; the next loadMore then takes the first-page path.
     */
    public void resetPage() {
        page = 1;
    }

    private int page = 1;

    /**
     * Rows are shown if the response has any or if this is a later page; only an empty first page
     * takes the showProgressContent branch.
     */
    private void handleStocksResult(List<DkStock> quotes, List<DkStock> result) {
        if (quotes != null && !quotes.isEmpty() || page != 1) {
            showStocks(result);
            view.refreshProgressState2();
        } else {
            view.showProgressContent();
        }
    }

    /**
     * Splits each marketCode into market and code and copies jzb and je, leaving the other
     * Quotation fields at their defaults.
     */
    private void showStocks(List<DkStock> result) {
        List<Quotation> quotations = new ArrayList<>();
        for (DkStock stock : result) {
            Quotation quotation = new Quotation();
            String[] mc = StockConverter.splitMarketAndCode(stock.marketCode);
            if (mc == null) return;
            quotation.market = mc[0];
            quotation.code = mc[1];
            quotation.jzb = stock.jzb;
            quotation.je = stock.je;
            quotations.add(quotation);
        }
        view.onQuotationsLoaded(quotations);
    }

    /**
     * unsubscribe all the quotes
     */
    private void unsubscribeQuotes() {
        if (quoteSubscription != null) {
            quoteSubscription.finishAll();
        }
    }

    /**
     * index must be 0, 1 or 2, or the array write throws; resetAndReload follows every call, even
     * when the value has not changed.
     */
    public void setFilter(int index, boolean value) {
        filterStates[index] = value ? 1 : 0;
        view.resetAndReload();
    }

    /**
     * Does nothing when canScroll is false or no row is visible; otherwise the old socket
     * subscription is finished before the visible rows are subscribed, so only they stay
     * subscribed.
     */
    public void subscribeVisibleQuotes(boolean canScroll, List<Quotation> quotes, LinearLayoutManager layoutManager) {
        if (!canScroll) {
            return;
        }

        List<Quotation> visibleQuotes = getVisibleQuotes(quotes, layoutManager);
        if (!visibleQuotes.isEmpty()) {
            String[] resquestArray = new String[visibleQuotes.size()];
            for (int i = 0; i < visibleQuotes.size(); i++) {
                resquestArray[i] = visibleQuotes.get(i).getMarketCode();
            }

            unsubscribeQuotes();
            quoteSubscription = QuoteSocketHelper.subscribeStocks(StockConverter.fromQuotations(visibleQuotes));
        }
    }

    /**
     * Finishes the socket subscription and cancels both HTTP requests so no callback reaches the
     * view after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeQuotes();
        unsubscribe(dkStocksSubscription);
        unsubscribe(multiaspectSubscription);
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
