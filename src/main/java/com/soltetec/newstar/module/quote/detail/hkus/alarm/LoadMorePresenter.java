/*
 * Holds the shared paging logic for list screens: subclasses supply the request and the page size,
 * and loadData runs the request, judges success and routes the result to a LoadMoreView2. State
 * kept across calls is pageIndex for page-number paging, timestamp for cursor paging, and
 * noMoreData. timestamp is taken from the last item of a list page. noMoreData blocks further
 * load-more calls once a short page arrives. A successful result whose data is a ListWrapper or a
 * List is handled; any other data type is ignored.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.logutil.Logger;
import com.nortevio.mvp.framework.model.ModelHelper;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.data.QuoteAlarm;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.StockNews;
import com.sina.ggt.httpprovider.data.quote.ListWrapper;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
public abstract class LoadMorePresenter extends BasePresenter<ModelHelper, LoadMoreView2> {

    /**
     * Used only to format the cursor in the debug log.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * loadData(false) resets pageIndex to this value.
     */
    protected int firstPage = 0;//首页是0
    protected int pageIndex = firstPage;
    /**
     * Cursor for time-based paging. loadData(false) sets it to currentTime(), and each non-empty
     * List page sets it to the last item's time.
     */
    protected long timestamp = 0;
    /**
     * Holds the argument of the most recent loadData call.
     */
    volatile boolean isRefreshing = false; //是否正在刷新
    /**
     * Set when a page comes back shorter than getPageSize(). While it is set, loadData(true)
     * returns without requesting anything.
     */
    private boolean noMoreData = false;

    public LoadMorePresenter(LoadMoreView2 view) {
        super(view);
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * Clock for the reload cursor; a subclass can override it.
     */
    public long currentTime(){
        return System.currentTimeMillis();
    }

    /**
     * 如需新请求，子类实现此方法
     */
    public boolean useNewSuccessCheck(){
        return false;
    }

    /**
     * 使用新的success方法检查response是否成功,
     */
    public boolean isNewApiSuccess(Result result) {
        return result.isNewSuccess();
    }

    /**
     * Called after loadData has updated pageIndex and timestamp, so an implementation can read the
     * values for the page being requested.
     */
    public abstract Observable<Result> createRequest();
    public abstract int getPageSize();

    /**
     * With refresh true, the next page is requested: pageIndex goes up by one and the load-more
     * indicator shows. With refresh false, paging restarts from firstPage with a fresh timestamp.
     * Example: pages 0 and 1 are loaded and loadData(true) makes pageIndex 2. If that request
     * fails or is unsuccessful, pageIndex drops back to 1, so the next call asks for page 2 again.
     */
    public void loadData(final boolean refresh){
        this.isRefreshing = refresh;
        // The last page has already arrived, so no request is made and the view is left alone.
        if (refresh && isNoMoreData()) {
            return;
        }
        if (refresh) {
            pageIndex++;
            view.showLoadMore();
        } else {
            // Both fields are set before createRequest runs, so the subclass builds the request
            // from the reset values.
            timestamp = currentTime();
            pageIndex = firstPage;
            view.showRefreshLoading();
        }

        addSubscription(createRequest().
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Result>() {
                @Override
                public void onCompleted() {
                    Logger.debugWithTag("BaseLoadMorePresenter", "onCompleted ");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debugWithTag("BaseLoadMorePresenter", "onError " + e.getLocalizedMessage());
                    // Undoes the increment made for this load-more, so a retry asks for the same
                    // page.
                    if (refresh) {
                        pageIndex--;
                    }
                    view.showError();
                }

                @Override
                public void onNext(Result result) {
                    Logger.debugWithTag("BaseLoadMorePresenter", "onNext ");
                    boolean success = false;
                    // Subclasses that opt in are checked with isNewApiSuccess, which can itself be
                    // overridden; all others use isSuccess.
                    if(useNewSuccessCheck()){
                        success = isNewApiSuccess(result);
                    }else{
                        success = result.isSuccess();
                    }
                    if (success) {
                        if (result.data instanceof ListWrapper) {
                            ListWrapper listWrapper = (ListWrapper) result.data;
                            handleQuoteResult(listWrapper, refresh);
                        } else if(result.data instanceof List) {
                            List list = (List) result.data;
                            handleListResult(list, refresh);
                        }
                    }else {
                        if (refresh) {
                            pageIndex--;
                        }
                        view.showError();
                    }
                }
        }));
    }

    /**
     * An empty wrapper shows the empty state that matches the current mode. noMoreData is set only
     * when the wrapper is null, so a present but empty wrapper still allows another load-more.
     * Example with page size 20: 12 items set noMoreData to true, while 20 items leave it false.
     */
    private void handleQuoteResult(ListWrapper listWrapper, boolean refresh){
        if (listWrapper == null || listWrapper.isListEmpty()) {
            if (!refresh) {
                view.showLoadMoreEmpty();
            } else {
                view.showRefreshEmpty();
            }
            if (listWrapper == null) {
                this.noMoreData = true;
            }
        } else {
            List list = listWrapper.getList();
            this.noMoreData = listWrapper.list.size() < getPageSize();

            if (refresh) {
                view.refreshList(list);
            } else {
                view.loadMoreList(list);
            }
            view.finishLoading();
        }

    }

    /**
     * Works like handleQuoteResult with two differences. For an empty result, noMoreData is set
     * only when the list is non-null. A non-empty list also advances the timestamp cursor.
     */
    private void handleListResult(List list, boolean refresh){
        if (list == null || list.isEmpty()) {
            if (!refresh) {
                view.showLoadMoreEmpty();
            } else {
                view.showRefreshEmpty();
            }
            if (list != null) {
                this.noMoreData = true;
            }
        } else {
            this.noMoreData = list.size() < getPageSize();
            if (refresh) {
                view.refreshList(list);
            } else {
                view.loadMoreList(list);
            }
            // The last item supplies the next cursor: AlarmTime for a QuoteAlarm, sortTimestamp
            // for a StockNews. Any other item type leaves timestamp unchanged.
            Object denpendObj = list.get(list.size() - 1);
            if (denpendObj instanceof QuoteAlarm) {
                this.timestamp = ((QuoteAlarm) denpendObj).AlarmTime;
            } else if(denpendObj instanceof StockNews){
                this.timestamp = ((StockNews)denpendObj).sortTimestamp;
            }
            // The log multiplies by 1000, treating the value as seconds.
            Logger.debugWithTag("BaseLoadMorePresenter", "timestamp = " + timeFormat.format(timestamp * 1000));
            view.finishLoading();
        }
    }
}
