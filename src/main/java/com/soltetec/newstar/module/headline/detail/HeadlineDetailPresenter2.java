/*
 * Fetches one page of recommended news items and moves the view through its loading,
 * network-error, empty and content states. loadPage cancels any earlier page request, shows the
 * loader and subscribes to the request. Its ResultSubscriber hides the loader on both outcomes
 * before it picks a state. A successful page stores the last item's sortTimestamp, and onDestroy
 * cancels the held subscriptions so no callback reaches a destroyed view.
 */
package com.soltetec.newstar.module.headline.detail;

import android.content.Context;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.module.headline.HeadlineNewsRequest;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

import rx.Subscription;

public class HeadlineDetailPresenter2 extends BasePresenter<HeadlineNewsRequest, HeadlineDetailView2> {

    private Subscription subscription;
    private Subscription moreSubscription;

    private Long lastSortTimestamp = null;
    private Context context;

    public HeadlineDetailPresenter2(Context context, HeadlineDetailView2 view) {
        super(new HeadlineNewsRequest(), view);
        this.context = context;
    }

    /**
     * Cancels only a present, still active subscription, so null or finished ones are ignored and
     * repeated calls do no harm.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    private void unsubscribeAll() {
        unsubscribe(subscription);
        unsubscribe(moreSubscription);
    }

    public void loadPage(int currentPage) {
        unsubscribe(subscription);
        // The cursor is cleared before the request is built, so every page request carries a null
        // timestamp.
        lastSortTimestamp = null;
        view.showLoading();
        subscription = model.requestNewsList(context,"zxg.video",null,lastSortTimestamp,null,"DOWN","4",currentPage)
                .subscribe(new ResultSubscriber<Result<List<RecommendInfo>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        view.hideLoading();
                        view.showNetError();
                    }

                    @Override
                    public void onNext(Result<List<RecommendInfo>> result) {
                        view.hideLoading();
                        // A null result, a failed status, null data or zero items all count as
                        // empty, and no list is shown.
                        if (result == null || !result.isNewSuccess() || result.data == null || result.data.size() <= 0) {
                            view.showEmpty();
                        } else {
                            view.showContent();
                            view.showList(result.data);
                            // Keeps the sortTimestamp of the last item; with three items it comes
                            // from index 2.
                            lastSortTimestamp = result.data.get(result.data.size() - 1).sortTimestamp;

                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

}
