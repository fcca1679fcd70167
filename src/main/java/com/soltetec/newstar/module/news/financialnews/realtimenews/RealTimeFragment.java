/*
 * Shows the real-time news column as a refresh/load-more list and acts as the view that
 * RealTimePresenter drives. The presenter pushes whole replacements (refreshData), older pages
 * (loadMoreData) and newer items (prependData). The fragment sends pull-to-refresh, load-more and
 * retry gestures back to it. When the "is_limit" argument is set, appends and prepends stop once
 * the adapter holds pageSize items. Event-bus delivery follows user visibility, and the lifecycle
 * overrides wrap their super calls in tracing hooks.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.app.event.NewsRefreshEvent;
import com.soltetec.newstar.event.EmptyModelThree;
import com.soltetec.newstar.module.headline.HeadlineNewsRequest;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter;
import com.soltetec.newstar.module.NewsRefreshKt;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.ShareUtils;
import com.soltetec.newstar.support.widget.RefreshLoadMoreRecyclerView;
import com.sina.ggt.httpprovider.data.HeadlineRealTimeTag;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RealTimeFragment extends NBLazyFragment<RealTimePresenter> implements RealTimeView, RefreshLoadMoreRecyclerView.LoadListener, RefreshLoadMoreRecyclerView.StockListener {

  /**
   * Bound by ButterKnife in onCreateView, so it is null before that; most view callbacks return
   * early while it is null.
   */
  @BindView(R.id.rlmrv)
  RefreshLoadMoreRecyclerView dataContainer;

  //是否只显示部分条目
  private boolean isLimit;
  //只显示部分条目时的总数
  private final int pageSize = 20;

  /**
   * Runs from onViewCreated, after onCreateView has bound the container and read isLimit from the
   * arguments, so the flag passed here is already final.
   */
  private void initDataContainer() {
    if (dataContainer == null) {
      return;
    }

    dataContainer.setIsLimit(isLimit);
    dataContainer.setNeedLoadDataListener(this);
    dataContainer.setStockItemClickListener(this);
  }

  private void registerEventBus() {
    // The isRegistered check lets onUserVisible run repeatedly, because EventBus throws when the
    // same subscriber is registered twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onStockClick(Stock stock) {
    if (getActivity() == null) {
      return;
    }
    // The stock is normalized before the detail intent is built, and "headline_724" is passed
    // through as the intent's source tag.
    getActivity().startActivity(QuotationDetailActivity.createParcelableIntent(getActivity(), IndexConverter.normalizeStockSymbol(stock), "headline_724"));
  }

  @Override
  public void refreshData(boolean isAutoRefresh, List<RecommendInfo> recommendInfos) {
    if (dataContainer == null) {
      return;
    }
    RealTimeDataAdapter adapter = dataContainer.getAdapter();
    if (adapter == null) {
      return;
    }
    // The toast shows only for a user-started refresh while the presenter reports itself visible.
    // It runs before replaceItems, so the helper still sees the old adapter contents.
    if (recommendInfos != null && presenter != null && presenter.isVisibleState() && !isAutoRefresh) {
      NewsRefreshKt.showRealTimeDataRefreshToast(getContext(), adapter, recommendInfos);
    }

    adapter.replaceItems(recommendInfos);
    if (dataContainer.getRecyclerView() != null) {
      dataContainer.getRecyclerView().scrollToPosition(0);
    }
  }


  @Override
  public void onRecommendClick(RecommendInfo recommendInfo) {
    new ShareUtils().shareNewsViaFragment(recommendInfo, this);
    // Records an analytics click with fixed parameters marking a share made from the list.
    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_share").withParam("position", "list").withParam("type", "724").track();
  }


  @Override
  public void onRetry() {
    // Passing false for the auto flag goes through requestRefresh without the pull flag, so the
    // loading view is shown again.
    presenter.refresh(false);
  }

  @Override
  public RealTimePresenter createPresenter() {
    // The hosting activity serves as the presenter's Context for its requests.
    return new RealTimePresenter(getActivity(), new HeadlineNewsRequest(), this);
  }

  @Override
  public void showFirstLoadError() {
    if (dataContainer == null) {
      return;
    }

    dataContainer.showProgressError();
  }

  @Override
  public void showRefreshError() {
    if (dataContainer == null) {
      return;
    }

    // Switches back to the content layout rather than the error page. The presenter calls this
    // when a refresh returns no items and no cursors were set.
    dataContainer.showProgressContent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment", container);
    if (getArguments() != null) {
      // If the argument is absent, getBoolean returns false and the list is not limited.
      isLimit = getArguments().getBoolean("is_limit");
    }
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_real_time, container, false);
    ButterKnife.bind(this, inflate);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment");
    return inflate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the presenter's 60-second polling task so it does not keep posting once the view is
    // gone.
    presenter.stopAutoRefresh();
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();
    if (presenter != null) {
      // Lazy first load. The true auto flag suppresses the refresh toast in refreshData.
      presenter.refresh(true);
    }
  }

  @Subscribe
  public void onHeadlineRefreshEvent(NewsRefreshEvent event) {
    // Uses the default POSTING thread mode, so this runs on whichever thread posts the event. It
    // scrolls to the top and starts the refresh layout's auto refresh.
    dataContainer.getRecyclerView().smoothScrollToPosition(0);
    dataContainer.getRefreshLayout().autoRefresh();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkConnectEvent(EmptyModelThree event) {
    if (dataContainer == null) {
      return;
    }

    if (dataContainer.getRecyclerView() != null) {
      dataContainer.getRecyclerView().smoothScrollToPosition(0);
    }

    if (dataContainer.getRefreshLayout() != null) {
      dataContainer.getRefreshLayout().autoRefresh();
    }
  }

  @Override
  public void onRefresh() {
    // A pull refresh skips the full loading view; the presenter later calls stopRefreshing to end
    // the pull indicator.
    presenter.requestRefresh(false, true);
  }

  @Override
  protected void onUserInvisible() {
    super.onUserInvisible();
    // Unregistering while hidden keeps refresh and reconnect events from scrolling or refreshing a
    // page the user cannot see.
    unregisterEventBus();
  }

  @Override
  protected void onUserVisible() {
    super.onUserVisible();
    registerEventBus();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initDataContainer();
  }

  @Override
  public void hideLoadingFooter() {
    if (dataContainer == null || dataContainer.getAdapter() == null) {
      return;
    }

    dataContainer.getAdapter().refresh();
  }

  @Override
  public void showLoadingMore() {
    if (dataContainer == null) {
      return;
    }

    dataContainer.showLoadingView();
  }

  @Override
  public void onRecommendAction(RecommendInfo recommendInfo) {
    if (getActivity() == null) return;
  }

  @Override
  public void showLoading() {
    if (dataContainer == null) {
      return;
    }

    dataContainer.showLoadingView();
  }

  @Override
  public void stopRefreshing() {
    if (dataContainer == null || dataContainer.getRefreshLayout() == null) {
      return;
    }

    dataContainer.getRefreshLayout().finishRefresh();
  }

  @Override
  public void hideEmptyView() {
    if (dataContainer == null) {
      return;
    }

    // Called by the presenter just before refreshData when a refresh returns items.
    dataContainer.showProgressLoading();
  }

  @Override
  public void showNoMoreData() {
    if (dataContainer != null) {
      dataContainer.showNoMore();
    }
  }

  @Override
  public void hideNoMoreData() {
    if (dataContainer != null) {
      dataContainer.hideNoMore();
    }
  }

  @Override
  public void stopLoading() {
    if (dataContainer == null) {
      return;
    }

    dataContainer.hideLoadingView();
  }

  @Override
  public void loadMoreData(List<RecommendInfo> recommendInfos) {
    if (dataContainer == null || dataContainer.getAdapter() == null) {
      return;
    }

    // Unlimited mode appends every item. Limited mode fills only up to pageSize: with 15 items
    // shown and 12 arriving, delta is 5, so subList(0, 5) is appended. Once 20 items are shown,
    // later pages add nothing.
    if (!isLimit) {
      dataContainer.getAdapter().appendItems(recommendInfos);
      return;
    }
    //只显示部分条目
    if (dataContainer.getAdapter().getDataCount() < pageSize) {
      int delta = pageSize - dataContainer.getAdapter().getDataCount();
      if (recommendInfos.size() <= delta) {
        dataContainer.getAdapter().appendItems(recommendInfos);
      } else {
        dataContainer.getAdapter().appendItems(recommendInfos.subList(0, delta));
      }
    }
  }

  @Override
  public void onLoadMore() {
    presenter.loadOlder();
  }

  @Override
  public void prependData(List<RecommendInfo> newerRecommendations) {
    if (dataContainer == null) {
      return;
    }
    final RealTimeDataAdapter adapter = dataContainer.getAdapter();
    if (adapter == null) {
      return;
    }

    // Same cap as loadMoreData, applied to the top of the list. Index 0 holds the newest item,
    // since the presenter takes newestTimestamp from it, so subList(0, delta) keeps the newest
    // ones.
    if (!isLimit) {
      adapter.prependItems(newerRecommendations);
      return;
    }

    if (adapter.getDataCount() < pageSize) {
      int delta = pageSize - adapter.getDataCount();
      if (newerRecommendations.size() <= delta) {
        adapter.prependItems(newerRecommendations);
      } else {
        adapter.prependItems(newerRecommendations.subList(0, delta));
      }
    }
  }

  @Override
  public void onTagClick(HeadlineRealTimeTag tag) {

  }

  @Override
  public void onCreate(Bundle arg0) {
    // The tracing begin and end calls bracket the super lifecycle call so the hook can time it;
    // the same pattern repeats in the overrides below.
    NBSTraceEngine.startTracingInFragment(this.getClass().getName());
    super.onCreate(arg0);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
    super.onPause();

  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
  }

}
