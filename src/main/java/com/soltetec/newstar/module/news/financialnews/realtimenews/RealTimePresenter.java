/*
 * Loads the real-time news column using two timestamp cursors: newestTimestamp for items above the
 * top of the list and oldestTimestamp for items below its bottom. requestRefresh reloads the first
 * page from a null cursor, resets both cursors from the first and last items, and restarts a
 * 60-second polling loop. Each polling tick calls loadNewer to prepend newer items, while
 * loadOlder pages downward. One subscription is kept per direction and cancelled before the next
 * request in that direction, so an earlier response cannot move the cursors. Results and errors go
 * to RealTimeView.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.content.Context;
import android.os.Handler;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.module.headline.HeadlineNewsRequest;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.headline.ColumnCode;

import java.util.List;

import rx.Subscription;

public class RealTimePresenter extends BasePresenter<HeadlineNewsRequest, RealTimeView> {

  private Context context;
  //时间戳，用来获取此时戳之后的数据，可用来获取最新数据
  private Long newestTimestamp = null;
  //时间戳，用来获取此时戳之前的数据，可用来获取更早数据
  private Long oldestTimestamp = null;

  /**
   * Each field holds the in-flight request for one direction and is replaced on every new request
   * in that direction.
   */
  private Subscription olderSubscription;
  private Subscription newerSubscription;

  /**
   * Bound to the looper of the thread that constructs the presenter; autoRefreshTask runs on that
   * thread.
   */
  private Handler handler = new Handler();

  public RealTimePresenter(Context context, HeadlineNewsRequest request, RealTimeView view) {
    super(request, view);
    this.context = context;
  }

  /**
   * Used by requestRefresh to tell whether the list already had data before the refresh, and so
   * which error view to show.
   */
  private boolean hasTimestamps() {
    return newestTimestamp != null && oldestTimestamp != null;
  }

  private void loadNewer() {
    unsubscribeQuietly(newerSubscription);
    // Requests up to 20 items in the "UP" direction from newestTimestamp.
    newerSubscription = model.requestNewsList(context, null, ColumnCode.REAL_TIME.getCode(), newestTimestamp, 1, "UP", null, 20).subscribe(new ResultSubscriber<Result<List<RecommendInfo>>>() {
      @Override
      public void onNext(Result<List<RecommendInfo>> result) {

        if (result != null && result.isNewSuccess() && result.data != null && result.data.size() > 0) {
          List<RecommendInfo> newerRecommendations = result.data;
          // Moves the top cursor to the newest received item so the next poll asks only for items
          // after it. An empty or failed result just hides the footer.
          newestTimestamp = newerRecommendations.get(0).sortTimestamp;
          view.prependData(newerRecommendations);


        } else {
          view.hideLoadingFooter();
        }
      }
    });

  }

  private void unsubscribeQuietly(Subscription subscription) {
    if (subscription == null) {
      return;
    }
    if (!subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void loadOlder() {
    // Shows the footer and clears any earlier "no more" state before asking for up to 20 items
    // "DOWN" from oldestTimestamp.
    view.showLoadingMore();
    view.hideNoMoreData();
    unsubscribeQuietly(olderSubscription);
    olderSubscription = model.requestNewsList(context, null, ColumnCode.REAL_TIME.getCode(), oldestTimestamp, 1, "DOWN", null, 20).subscribe(new ResultSubscriber<Result<List<RecommendInfo>>>() {
      @Override
      public void onApiError(NBApiException e) {
        super.onApiError(e);
        view.stopLoading();
        view.hideLoadingFooter();
      }

      @Override
      public void onNext(Result<List<RecommendInfo>> result) {
        view.stopLoading();
        if (result != null && result.isNewSuccess()) {
          if (result.data != null && result.data.size() != 0) {
            view.loadMoreData(result.data);
            // Moves the bottom cursor to the last, oldest item of the page. An empty successful
            // page means the end of the list.
            oldestTimestamp = result.data.get(result.data.size() - 1).sortTimestamp;
          } else {
            view.showNoMoreData();
          }
        }
        view.hideLoadingFooter();
      }
    });
  }

  public void refresh(Boolean isAutoRefresh) {
    requestRefresh(isAutoRefresh, false);
  }

  public void requestRefresh(boolean isAutoRefresh, boolean isPullRefresh) {
    if (!isPullRefresh) {
      // A pull refresh already shows its own indicator, so the full loading view is used only for
      // other refreshes.
      view.showLoading();
    }

    // Stops polling and cancels both directions so no earlier response can change the cursors
    // during the reload.
    stopAutoRefresh();
    unsubscribeQuietly(newerSubscription);
    unsubscribeQuietly(olderSubscription);
    // Captured before newestTimestamp is cleared below; checking afterwards would always give
    // false.
    final boolean hadTimestamps = hasTimestamps();


    /**
     * 根据时间戳进行刷新,时间戳是参照一个时间节点,根据这个节点获取更多或者最新的文章列表。
     * 下拉刷新的目的是获取最新的文章资讯，
     * 故滑动到listview头部的时间戳为空
     */
    newestTimestamp = null;



    newerSubscription = model.requestNewsList(context, null, ColumnCode.REAL_TIME.getCode(), newestTimestamp, 1, null, null, 20).subscribe(new ResultSubscriber<Result<List<RecommendInfo>>>() {
      @Override
      public void onApiError(NBApiException e) {
        super.onApiError(e);
        if (isPullRefresh) {
          view.stopRefreshing();
        }
        // Shows the first-load error page unless both cursors were set before this refresh.
        if (hadTimestamps) {
          view.hideLoadingFooter();
        } else {
          view.showFirstLoadError();
        }
      }

      @Override
      public void onNext(Result<List<RecommendInfo>> result) {
        if (isPullRefresh) {
          view.stopRefreshing();
        }

        // On data, both cursors are reset from the ends of the page, for example timestamps 500
        // down to 481 give newest 500 and oldest 481. Polling then restarts.
        if (result != null && result.isNewSuccess() && result.data != null && result.data.size() > 0) {
          List<RecommendInfo> recommendInfoList = result.data;

          view.hideEmptyView();
          view.refreshData(isAutoRefresh, recommendInfoList);
          newestTimestamp = recommendInfoList.get(0).sortTimestamp;
          oldestTimestamp = recommendInfoList.get(recommendInfoList.size() - 1).sortTimestamp;

          startAutoRefresh();
        } else if (hadTimestamps) {
          view.hideLoadingFooter();
        } else {
          view.showRefreshError();
        }
      }
    });
  }

  /**
   * 60 × 1000 = 60 000 ms between polls.
   */
  private final long RECOMMEND_REFRESH_INTERVAL = 60 * 1000;
  private Runnable autoRefreshTask = new Runnable() {
    @Override
    public void run() {
      loadNewer();
      // Reposts itself after each run, so polling continues until stopAutoRefresh removes the
      // pending callback.
      handler.postDelayed(autoRefreshTask, RECOMMEND_REFRESH_INTERVAL);
    }
  };

  public void startAutoRefresh() {
    // This does not remove an already pending post; requestRefresh calls stopAutoRefresh first, so
    // only one loop is queued.
    handler.postDelayed(autoRefreshTask, RECOMMEND_REFRESH_INTERVAL);
  }

  public void stopAutoRefresh() {
    handler.removeCallbacks(autoRefreshTask);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopAutoRefresh();
    unsubscribeQuietly(olderSubscription);
    unsubscribeQuietly(newerSubscription);
    // Clearing both cursors makes the next refresh behave as a first load.
    newestTimestamp = null;
    oldestTimestamp = null;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
