/*
 * Shows one category of search results (stock, sector or news, as chosen by onSearchType) in a
 * RecyclerView whose adapter a subclass supplies. The parent fragment hands over the first page
 * through showSearchResult, which resets paging and cancels any pending request. Scrolling to the
 * end then runs onLoadMoreRequested, loadMoreSearchResult, requestSuccess and showMoreData, which
 * append further pages from the repository. The parent fragment's type shapes the list: under the
 * summary fragment it is cut to three rows with a see-more row and no paging, under the home
 * fragment paging is off, and under any other parent it pages in blocks of PAGE_SIZE. Tapping the
 * see-more row posts a PageToken on the default EventBus.
 */
package com.soltetec.newstar.module.search.result.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.module.search.SearchRepository;
import com.soltetec.newstar.module.search.SearchType;
import com.soltetec.newstar.module.search.home.SearchHomeFragment;
import com.soltetec.newstar.module.search.result.main.SearchResultMainFragment;
import com.soltetec.newstar.module.search.token.PageToken;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public abstract class BaseSearchResultListFragment<T> extends NBLazyFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener
        , BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Used both as the requested page size and as the end-of-data test: a page with fewer rows
     * than this ends paging, so 30 rows keeps the load-more footer active and 12 rows ends it.
     */
    public static final int PAGE_SIZE = 30;

    protected BaseQuickAdapter listAdapter;
    LinearLayout llSeeMore;
    TextView seeMore;
    private Unbinder bind;
    ProgressContent progressContent;
    RecyclerView recyclerView;
    private LinearLayoutManager lm;

    TextView tvSearchDesc;
    View vDivider;
    protected SearchRepository searchModel = new SearchRepository();

    private Subscription sub;
    /**
     * Page 0 is the page delivered through showSearchResult, so the first load-more request asks
     * for page 1.
     */
    private int pageNo = 0;
    /**
     * Defaults to "other"; it is only stored and returned in this class.
     */
    private String source = "other";

    /**
     * Called once per view creation from initViews; the returned adapter is the one that
     * showSearchResult and showMoreData fill.
     */
    public abstract BaseQuickAdapter<T, BaseViewHolder> onCreateAdapter();

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * Load-more wiring depends on getParentFragment, so the fragment must already be attached to
     * its parent when the view is created, or the paging choice is made against the wrong parent.
     */
    private void initViews(View rootView) {
        progressContent = rootView.findViewById(R.id.progress_content);
        recyclerView = rootView.findViewById(R.id.rc);
        seeMore = rootView.findViewById(com.soltetec.newstar.R.id.tv_see_more);
        llSeeMore = rootView.findViewById(com.soltetec.newstar.R.id.ll_see_more);
        tvSearchDesc = rootView.findViewById(com.soltetec.newstar.R.id.tv_search_desc);
        vDivider = rootView.findViewById(R.id.v_divider);
        progressContent.showContent();

        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        listAdapter = onCreateAdapter();
        listAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(lm);
        llSeeMore.setOnClickListener(this);
        // The label follows onSearchType, so a subclass that overrides the type also gets the
        // matching label.
        seeMore.setText(getMoreText());
        if (isLoadMoreEnable()) {
            listAdapter.setEnableLoadMore(true);
            listAdapter.setOnLoadMoreListener(this, recyclerView);
            listAdapter.setLoadMoreView(new LoadMoreFooterView());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.soltetec.newstar.R.layout.fragment_search_result_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder is kept so that onDestroy can release it.
        bind = ButterKnife.bind(this, view);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Defaults to stock; subclasses override it, and the value picks the query type, the see-more
     * label and which list of the response is read.
     */
    public SearchType onSearchType() {
        return SearchType.STOCK;
    }

    /**
     * Paging is off under the summary and home parents, because those show a fixed preview rather
     * than a scrolling result page.
     */
    protected boolean isLoadMoreEnable() {
        if (getParentFragment() instanceof SearchResultSummaryFragment || getParentFragment() instanceof SearchHomeFragment) {
            return false;
        }
        return true;
    }

    protected boolean isMoreVisible() {
        if (getParentFragment() instanceof SearchResultSummaryFragment) {
            return true;
        }
        return false;
    }

    /**
     * Reads only the list matching the current type from the shared response; for any other type
     * the response is ignored.
     */
    private void requestSuccess(Result<SearchResult> result) {
        SearchType searchType = onSearchType();
        if (searchType == SearchType.STOCK) {
            showMoreData(result.data.getFDStocks());
        } else if (searchType == SearchType.BK) {
            showMoreData(result.data.getPlate());
        } else if (searchType == SearchType.NEWS) {
            showMoreData(result.data.getNews());
        }

    }

    /**
     * News and any type other than stock or sector fall through to the last label.
     */
    protected String getMoreText() {
        if (onSearchType() == SearchType.STOCK) {
            return "查看更多股票";
        } else if (onSearchType() == SearchType.BK) {
            return "查看更多板块";
        }
        return "查看更多资讯";
    }

    /**
     * Falls back to an empty string when the parent is neither the main result fragment nor the
     * summary fragment.
     */
    protected String getSearchingWord() {
        if (getParentFragment() instanceof SearchResultMainFragment) {
            return ((SearchResultMainFragment) getParentFragment()).getSearchingWord();
        } else if (getParentFragment() instanceof SearchResultSummaryFragment) {
            return ((SearchResultSummaryFragment) getParentFragment()).getSearchingWord();
        }
        return "";
    }

    /**
     * Returns early if the view has not been created yet, because the adapter only exists after
     * initViews.
     */
    public void showSearchResult(List list) {
        if (listAdapter == null) {
            return;
        }
        // Resetting the page and cancelling the pending request keeps a late page from an earlier
        // search from being appended to this new result.
        pageNo = 0;
        if (sub != null) {
            sub.unsubscribe();
        }
        if (list == null || list.isEmpty()) {
            showSearchEmpty();
        } else {
            if (isMoreVisible()) {
                if (list.size() > 3) {
                    // The sublist is copied into a new ArrayList because subList is only a view of
                    // the caller's list; for example, five results under the summary parent show
                    // three rows and reveal the see-more row.
                    list = new ArrayList<>(list.subList(0, 3));
                    llSeeMore.setVisibility(View.VISIBLE);
                } else {
                    llSeeMore.setVisibility(View.GONE);
                }
            }
            listAdapter.setNewData(list);
            progressContent.showContent();
            if (isLoadMoreEnable()) {
                // Only a full first page can have more behind it: 30 rows completes the load so
                // more can be requested, while 29 or fewer ends paging.
                if (list.size() < PAGE_SIZE) {
                    listAdapter.loadMoreEnd();
                } else {
                    listAdapter.loadMoreComplete();
                }
            }
            showLine(false);
        }
    }

    /**
     * The subscription is kept in sub so that a new search can cancel it. A null response or null
     * data shows the empty view, while a response that fails isNewSuccess shows the error view.
     */
    protected void loadMoreSearchResult() {
        addSubscription(sub = searchModel.querySearch(onSearchType(), getSearchingWord(), pageNo, PAGE_SIZE)
                .subscribe(new ResultSubscriber<Result<SearchResult>>() {
                    @Override
                    public void onNext(Result<SearchResult> result) {
                        if (result == null) {
                            showSearchEmpty();
                        } else if (result.isNewSuccess()) {
                            if (result.data != null) {
                                requestSuccess(result);
                            } else {
                                showSearchEmpty();
                            }
                        } else {
                            showSearchError();
                        }
                    }
                }));
    }

    /**
     * Appends rather than replaces. An empty or null page ends paging, and a short page is added
     * before paging is ended.
     */
    public void showMoreData(List list) {
        if (list == null || list.size() == 0) {
            listAdapter.loadMoreEnd();
        } else {
            if (list.size() < PAGE_SIZE) {
                listAdapter.addData(list);
                listAdapter.loadMoreEnd();
            } else {
                listAdapter.addData(list);
                listAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Swaps in a dedicated empty layout before showing it, unlike showSearchEmpty, which keeps the
     * current empty view.
     */
    public void showSearchChartEmpty() {
        //空页面
        if (progressContent != null) {
            progressContent.setEmptyViewId(com.soltetec.newstar.R.layout.no_search_empty_view);
            progressContent.showEmpty();
        }
    }


    public void showSearchEmpty() {
        if (progressContent != null) {
            progressContent.showEmpty();
        }
        showLine(false);
    }

    public void showSearchError() {
        if (progressContent != null) {
            progressContent.showError();
        }
    }

    public void showLine(boolean visible) {
        if (vDivider == null) {
            return;
        }
        if (visible) {
            vDivider.setVisibility(View.VISIBLE);
        } else {
            vDivider.setVisibility(View.GONE);
        }
    }

    public void showResultText(boolean visible) {
        if (visible) {
            tvSearchDesc.setVisibility(View.VISIBLE);
        } else {
            tvSearchDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Only the see-more row is registered with this listener; the posted token carries the type's
     * index so that a subscriber can switch to that type's page.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        EventBus.getDefault().post(new PageToken(onSearchType().index));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Advances the page before requesting, so each call fetches the next page after those already
     * shown.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        loadMoreSearchResult();
    }
}
