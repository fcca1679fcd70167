/*
 * Lists stocks matching a search word for the simulated trade screen, and hands the tapped stock
 * to an OnStockSelectListener. In buy mode the quote API is paged 30 rows at a time, with
 * load-more. In sell mode one call returns the user's positions, which are converted to StockBean
 * so both modes share one subscriber. The order of calls is onCreateView, which binds the views,
 * then onViewCreated, which runs initViews, which builds the adapter and runs the first
 * loadData(true). After that, load-more and updateSearchWord trigger further loads. Each response
 * is filtered by name and code prefix before it is appended to the adapter.
 */
package com.example.simulatetrade.buysell.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.appframework.LazyFragment;
import com.nortevio.appframework.widget.ProgressContent;
import com.nortevio.stock.chart.widget.FixedRecycleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.simulatetrade.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.base.framework.NBException;
import com.soltetec.newstar.base.framework.NBSubscriber;
import com.soltetec.newstar.base.permission2.FreeLoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.search.SearchResult;
import com.sina.ggt.httpprovider.data.search.StockBean;
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import rx.schedulers.Schedulers;

@NBSInstrumented
public class SimSearchResultFragment extends LazyFragment<BasePresenter> {
    /**
     * When no listener is set, taps on rows are ignored.
     */
    public OnStockSelectListener listener;
    FixedRecycleView recyclerView;
    SmartRefreshLayout refreshLayout;
    ProgressContent progressContent;
    /**
     * Replaced by the "searchingWord" argument in initViews and by updateSearchWord; also used as
     * the adapter's highlight keyword.
     */
    private String searchWord = "";
    private ResultAdapter adapter;
    /**
     * The request in flight. It is cancelled before every new load and in onDestroyView, so only
     * the latest response reaches the adapter and views.
     */
    private Subscription subscription;

    /**
     * The market value is copied into both exchange and market. A null or empty input gives an
     * empty list, which onNext then treats as an empty result.
     */
    private List<StockBean> toStockBeans(List<AllPosition> allPositions) {
        List<StockBean> results = new ArrayList<>();
        if (allPositions == null || allPositions.isEmpty())
            return results;
        for (AllPosition allPosition : allPositions) {
            StockBean stockBean = new StockBean();
            stockBean.setExchange(allPosition.getMarket());
            stockBean.setMarket(allPosition.getMarket());
            stockBean.setSymbol(allPosition.getStockCode());
            stockBean.setName(allPosition.getStockName());
            results.add(stockBean);
        }
        return results;
    }

    /**
     * The keys written here are read back in initViews. If "isBuy" is missing there, it defaults
     * to true.
     */
    public static SimSearchResultFragment newInstance(String searchWord, boolean isBuy) {
        SimSearchResultFragment fragment = new SimSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchingWord", searchWord);
        bundle.putBoolean("isBuy", isBuy);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Zero-based page index for buy queries. It is reset to 0 on refresh and incremented only
     * after a non-empty successful response. For example, the first refresh asks for page 0, then
     * the next load-more asks for page 1.
     */
    int page = 0;


    /**
     * Runs from onViewCreated, so the views bound in onCreateView already exist; the adapter is
     * created here, so updateSearchWord does nothing before this.
     */
    private void initViews() {
        if (getArguments() != null) {
            searchWord = getArguments().getString("searchingWord");
            isBuy = getArguments().getBoolean("isBuy", true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ResultAdapter(getActivity(), searchWord);
        recyclerView.setAdapter(adapter);
        // Sell mode receives its whole list in one call, so load-more is turned off for good.
        if (!isBuy) {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        loadData(true);
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onStockSelect((StockBean) adapter.getItem(position));
        }
    }

    /**
     * Turns the sell response, whose data is a list of AllPosition, into the same
     * Result<SearchResult> shape as the buy response. code, message and msg are copied so that the
     * later isNewSuccess check still sees the server's status.
     */
    private Result<SearchResult> wrapSearchResult(Result result) {
        Result<SearchResult> apiResult = new Result<>();
        SearchResult data = new SearchResult();
        data.setStock(toStockBeans((List<AllPosition>) result.data));
        apiResult.code = result.code;
        apiResult.message = result.message;
        apiResult.msg = result.msg;
        apiResult.data = data;
        return apiResult;
    }

    /**
     * This does nothing in sell mode, so load-more stays off there; the null guard covers calls
     * made before the views are bound.
     */
    private void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (!isBuy)
            return;
        if (refreshLayout == null)
            return;

        refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    private View footerView;
    private boolean isBuy;

    /**
     * 设置footerView
     *
     * @param noMoreData 是否没有更多数据
     */
    private void updateFooter(boolean noMoreData) {
        // The footer is inflated and added to the adapter only once. onDestroyView clears it so a
        // recreated view gets a new one.
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_common_footer, null, false);
            adapter.addFooterView(footerView);
        }
        View llNoMoreContainer = footerView.findViewById(R.id.ll_no_more_container);
        if (llNoMoreContainer == null) return;
        // Sell mode always shows the "no more" footer, since everything arrived in one response.
        if (!isBuy) {
            llNoMoreContainer.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE keeps the footer's space. When there is no more data, load-more is also
        // disabled so the user cannot page past the end.
        llNoMoreContainer.setVisibility(noMoreData ? View.VISIBLE : View.INVISIBLE);
        setLoadMoreEnabled(!noMoreData);
    }

    public interface OnStockSelectListener {
        void onStockSelect(StockBean stockBean);
    }

    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Every call first hides the "no more" footer and, in buy mode, re-enables load-more. It then
     * stops if the activity is gone or finishing.
     */
    protected void loadData(final boolean isRefresh) {
        updateFooter(false);
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (isRefresh) {
            page = 0;
            if (progressContent != null)
                progressContent.showProgress();
        }
        cancelSubscription(subscription);
        // Buy mode asks for page `page` with 30 rows. Sell mode ignores paging and maps its
        // position list through wrapSearchResult. Work runs on the io scheduler and results arrive
        // on the main thread.
        subscription = (isBuy ? HttpApiFactory.getQuoteListApi().queryBuyResult("stock", searchWord, page, 30) :
                HttpApiFactory.getNewStockApi().searchSellResult(FreeLoginManager.getInstance().getToken(), FreeLoginManager.getInstance().getSessionId(), searchWord)
                        .map(this::wrapSearchResult))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NBSubscriber<Result<SearchResult>>() {
                    // The error screen is shown only for a refresh, so a failed load-more keeps
                    // the rows already shown; both refresh indicators are stopped in every case.
                    @Override
                    public void onApiError(NBException exception) {
                        super.onApiError(exception);
                        if (isRefresh && progressContent != null)
                            progressContent.showError();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(Result<SearchResult> moneyRankResultResult) {
                        // A null response, null data or null list is dropped without changing the
                        // progress view.
                        if (moneyRankResultResult == null || moneyRankResultResult.data == null || moneyRankResultResult.data.getStock() == null)
                            return;
                        // The empty check runs before the status checks, so an empty list is shown
                        // as empty even when the status code is bad. During a load-more, an empty
                        // list shows the "no more" footer instead.
                        if (moneyRankResultResult.data.getStock().isEmpty()) {
                            if (isRefresh) {
                                progressContent.showEmpty();
                            } else {
                                updateFooter(true);
                            }
                            return;
                        }
                        // Buy success means code 0, while sell success is judged by isNewSuccess.
                        if (isBuy && moneyRankResultResult.code != 0) {
                            if (isRefresh) progressContent.showError();
                            return;
                        }
                        if (!isBuy && !moneyRankResultResult.isNewSuccess()) {
                            if (isRefresh) progressContent.showError();
                            return;
                        }

                        // The page advances before filtering, so a page whose rows are all
                        // filtered out still moves the next request forward.
                        page++;
                        List<StockBean> allData = new ArrayList<>();

                        for (int i = 0; i < moneyRankResultResult.data.getStock().size(); i++) {
                            String symbol = moneyRankResultResult.data.getStock().get(i).getSymbol();
                            // The name test ignores case. For example, "ST Abc" becomes "st abc"
                            // and is skipped, symbol "688001" is skipped, and "600000" is kept.
                            // getName() is called without a null check here, unlike getSymbol().
                            if (moneyRankResultResult.data.getStock().get(i).getName().toLowerCase().startsWith("st") || moneyRankResultResult.data.getStock().get(i).getName().toLowerCase().startsWith("*st")
                                    || (symbol != null && (symbol.startsWith("688") || symbol.startsWith("900")
                                    || symbol.startsWith("20")))) {
                                // 跳过以上名称或代码前缀的股票
                            } else {
                                allData.add(moneyRankResultResult.data.getStock().get(i));
                            }
                        }


                        // addData appends to the rows already shown; only updateSearchWord clears
                        // the list before reloading.
                        adapter.addData(allData);
                        progressContent.showContent();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh animation is ended after a 200 ms delay, and any load-more
                        // indicator is ended at once.
                        refreshLayout.finishRefresh(200);
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Clears the current rows, switches the highlight keyword and reloads from page 0. It is
     * ignored until initViews has created the adapter.
     */
    public void updateSearchWord(String searchWord) {
        if (adapter == null)
            return;
        this.searchWord = searchWord;
        adapter.setNewData(new ArrayList<StockBean>());
        adapter.setKeyword(searchWord);
        loadData(true);
    }


    public void setOnStockSelectListener(OnStockSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.example.simulatetrade.buysell.search.SimSearchResultFragment", container);
        //创建视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sim_search_result, container, false);
        recyclerView = (FixedRecycleView) view.findViewById(R.id.rv);
        // Disables nested scrolling and declares that the list size does not depend on its
        // contents.
        recyclerView.setOnlySelfConsumed(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        progressContent = (ProgressContent) view.findViewById(R.id.pc);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.example.simulatetrade.buysell.search.SimSearchResultFragment");
        return view;
    }

    /**
     * Cancelling here stops a late response from touching the destroyed views. Clearing footerView
     * makes updateFooter inflate a new footer for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelSubscription(subscription);
        footerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with NBS tracing hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.example.simulatetrade.buysell.search.SimSearchResultFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.example.simulatetrade.buysell.search.SimSearchResultFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.example.simulatetrade.buysell.search.SimSearchResultFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.example.simulatetrade.buysell.search.SimSearchResultFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
