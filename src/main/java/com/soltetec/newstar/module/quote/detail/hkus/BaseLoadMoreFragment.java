/*
 * Base for paged lists whose subclasses supply the adapter. The shared layout provides the list, a
 * title ViewStub and a ProgressContent, which ButterKnife binds in onViewCreated; a
 * LoadMorePresenter fetches the pages. A first load runs when the fragment becomes visible with an
 * empty adapter, or when the user retries after an error. Scrolling to within two items of the end
 * asks for the next page until the presenter reports that no data is left. The presenter then
 * calls refreshList, which appends, or loadMoreList, which replaces, together with the empty,
 * error and finishLoading callbacks.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

import java.util.List;

/**
 * Description 加载更多基类
 */
public abstract class BaseLoadMoreFragment extends NBLazyFragment<LoadMorePresenter> implements
        LoadMoreView2, BaseNewsAdapter.OnItemClickListener2 {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.soltetec.newstar.R.id.vs_title)
    ViewStub vsTitle;
    @BindView(R.id.progress_content)
    ProgressContent progressContent;

    protected boolean loading;
    BaseNewsAdapter adapter;

    /**
     * Called once in setupRecyclerView; the returned adapter's item clicks go to this fragment.
     */
    public abstract BaseNewsAdapter createAdapter();

    @Override
    protected int getLayoutResource() {
        return com.soltetec.newstar.R.layout.fragment_news_smart_choose;
    }

    public BaseLoadMoreFragment() {
        loading = false;
    }

    @Override
    public LoadMorePresenter createPresenter() {
        return super.createPresenter();
    }

    @Override
    public void showLoadMore() {
        showLoadMoreView();
    }

    protected void hideLoadMoreView() {
        if (getLoadMoreView() == null) {
            return;
        }
        getLoadMoreView().setVisibility(View.INVISIBLE);
    }

    protected LinearLayout getLoadMoreView() {
        // The footer is looked up among the RecyclerView's child views, so it is found only while
        // its row is attached. Otherwise this returns null and both show and hide do nothing.
        View loadMoreView = recyclerView.findViewById(com.soltetec.newstar.R.id.load_more_loading_view);
        if (loadMoreView != null) {
            return (LinearLayout) loadMoreView;
        }
        return null;
    }

    protected void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null && !presenter.isNoMoreData()) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible position is within 2 of the item count. For
                    // example, with 20 items and position 18 visible, 20 − 18 = 2 triggers
                    // loadData(true). This check runs on every scroll-state change, not only when
                    // scrolling stops.
                    if (adapter.getItemCount() - lastItem <= 2) {
                        presenter.loadData(true);
                    }
                }
            }
        });
    }

    @Override
    public void showError() {
        progressContent.showError();
    }

    @Override
    public void showLoadMoreEmpty() {
        progressContent.showEmpty();
    }

    @Override
    public void showRefreshLoading() {
        progressContent.showProgress();
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        // Only switches the adapter's white background. Whether more data is loaded depends on
        // presenter.isNoMoreData.
        adapter.setWhiteBackground(enabled);
    }

    public void hideLoading() {
        progressContent.showContent();
    }

    protected void showLoadMoreView() {
        if (getLoadMoreView() == null) {
            return;
        }
        getLoadMoreView().setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        hideLoadMoreView();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Loads only when the adapter exists and is empty, so coming back to a filled list does
        // not reload it.
        if (!(adapter == null) && adapter.getItemCount() == 0) {
            presenter.loadData(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupRecyclerView, which uses recyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                presenter.loadData(false);
            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    @Override
    public void refreshList(List list) {
        // Adds the page after the existing items and switches to the content state.
        adapter.appendData(list);
        hideLoading();
    }

    @Override
    public void showRefreshEmpty() {
        // Shows the no-more-data row only if it is attached in the list right now, then hides the
        // loading footer.
        View rlNoMore = recyclerView.findViewById(com.soltetec.newstar.R.id.rl_no_more_data);
        if (rlNoMore != null) {
            rlNoMore.setVisibility(View.VISIBLE);
        }
        finishLoading();
    }

    @Override
    public void loadMoreList(List list) {
        // Replaces all existing items with this list.
        adapter.setNewData(list);
        hideLoading();
    }


}
