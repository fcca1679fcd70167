/*
 * Shows a stock's research-report tab in three sections, rating statistics, profit prediction and
 * a paged report list, each filled by its own RxJava request handled on the main thread. The stock
 * comes from the arguments that newInstance sets, and loading starts through initRetryData once
 * the view exists and the fragment is visible. A section with no data is hidden and marks itself
 * empty; a failed one marks itself failed, and the whole page turns empty or error only when all
 * three agree. Reaching the bottom of the scroll view asks for the next page of 20 reports.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.quote.detail.adapter.ProfitPredictionAdapter;
import com.soltetec.newstar.module.quote.detail.adapter.RatingStatisticsAdapter;
import com.soltetec.newstar.module.quote.detail.adapter.ResearchReportAdapter;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.quote.ReportProfitInfo;
import com.sina.ggt.httpprovider.data.quote.ReportRatingInfo;
import com.sina.ggt.httpprovider.data.quote.ResearchReportListInfo;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
/**
 * 个股研报
 *
 */
@NBSInstrumented
public class ResearchReportFragment extends NBBaseFragment {

    /**
     * Switches the page between progress, content, empty and error states; its error-state click
     * is the retry path.
     */
    private ProgressContent progressContent;
    /**
     * recyclerView, recyclerView1 and recyclerView2 hold rating, profit and report rows, fed by
     * adapter, adapter1 and adapter2 in that order.
     */
    private RecyclerView recyclerView;
    private FixedNestedScrollView scrollView;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * Section containers, hidden when their section has no data.
     */
    private LinearLayout clRatingStatistics;
    private LinearLayout clProfitPrediction;
    private LinearLayout llReport;

    private RatingStatisticsAdapter adapter;
    private ProfitPredictionAdapter adapter1;
    private ResearchReportAdapter adapter2;

    /**
     * Read from the arguments in onViewCreated; its symbol keys all three requests, so no request
     * may run before that.
     */
    private Stock stock;
    /**
     * Zero-based report page index, raised by one when the scroll reaches the bottom with no page
     * request pending, and lowered again when that page request fails.
     */
    private int pageIndex = 0;
    /**
     * The isLoad flags mark AndroidSchedulers failed request per section. showSucc shows the error page only when
     * all three are set.
     */
    private boolean isLoadRating = false;
    private boolean isLoadProfit = false;
    private boolean isLoadReport = false;
    /**
     * Passed to adapter2 with the report list. On page 0 it becomes true only when exactly 20
     * items arrive; on a later page it is set to whether 20 or more arrived, e.g. 7 items gives
     * false.
     */
    private boolean isLastReport = false;
    /**
     * The Succ flags mark AndroidSchedulers section that came back empty. showEmpty shows the page-level empty
     * state only when all three are set.
     */
    private boolean ratingSucc = false;
    private boolean profitSucc = false;
    private boolean reportSucc = false;

    /**
     * Report rows shown by adapter2: replaced by page 0's list and extended by later pages.
     */
    private List<ResearchReportListInfo> mDatas = new ArrayList<>();
    /**
     * Hold the last data of their section; initRetryData reloads a section only while its list
     * here is null or empty.
     */
    private List<ReportRatingInfo> ratingDatas = new ArrayList<>();
    private List<ReportProfitInfo> profitDatas = new ArrayList<>();
    /**
     * The most recent report page as received, not the accumulated list; initRetryData tests it to
     * decide whether reports need reloading.
     */
    private List<ResearchReportListInfo> researchReportListInfos = new ArrayList<>();
    /**
     * Kept so each loader cancels its own previous request and onDestroyView can cancel all three;
     * reportSubscription also gates paging.
     */
    private Subscription ratingSubscription;
    private Subscription profitSubscription;
    private Subscription reportSubscription;
    LinearLayoutManager layoutManager;

    /**
     * The key written here is the one onViewCreated reads back, so both must stay equal.
     */
    public static ResearchReportFragment newInstance(Stock stock) {
        ResearchReportFragment fragment = new ResearchReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_stock_data", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取研究报告信息
     */
    private void getResearchReportList() {
        // Unsubscribing the older report request first means its response can no longer reach
        // onNext and overwrite this page's result.
        cancelSubscription(reportSubscription);
        // Requests page pageIndex with size 20; the checks against 20 below rely on this size.
        reportSubscription = HttpApiFactory.getQuoteListApi().getResearchReportList(stock.symbol, pageIndex, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<ResearchReportListInfo>>>() {
                    @Override
                    public void onNext(Result<List<ResearchReportListInfo>> result) {
                        // Content is shown for any response, including an empty one; showEmpty may
                        // replace it once all sections are empty.
                        progressContent.showContent();
                        if (result != null) {
                            researchReportListInfos = result.data;
                            List<ResearchReportListInfo> listInfos = result.data;
                            if (listInfos == null || listInfos.size() == 0) {
                                //如果是第一次加载，研报数据为空的话，隐藏此板块
                                if (mDatas.size() == 0) {
                                    llReport.setVisibility(View.GONE);
                                    recyclerView2.setVisibility(View.GONE);
                                    reportSucc = true;
                                    showEmpty();
                                }
                            } else {
                                llReport.setVisibility(View.VISIBLE);
                                recyclerView2.setVisibility(View.VISIBLE);
                                // Page 0 replaces the rows, so reloading the first page never
                                // duplicates them.
                                if (pageIndex == 0) {
                                    mDatas = listInfos;
                                    //加载完第一页判断是否还有下一页
                                    if (listInfos.size() == 20) {
                                        isLastReport = true;
                                    }
                                } else {
                                    //已加载
                                    isLastReport = listInfos.size() >= 20;

                                    mDatas.addAll(listInfos);
                                }
                                adapter2.updateData(mDatas, isLastReport);
                            }

                        }
                    }

                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Undo the increment made by the scroll listener, so the next bottom reach
                        // asks for the same page; page 0 stays 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        isLoadReport = true;
                        showSucc();
                    }
                });
    }

    /**
     * 事件绑定：重试、研报点击与滚动加载
     */
    private void bindEvent() {
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener() {
            @Override
            public void onErrorClick() {
                // Progress is shown before reloading, and only sections still lacking data are
                // requested again.
                progressContent.showProgress();
                initRetryData();

            }

            @Override
            public void onEmptyClick() {

            }
        });

        // Opens the report page for a tapped row. The Stock passed along takes name, market and
        // symbol from the row's first linked stock; with no linked stocks it is passed with none
        // of them set.
        adapter2.setOnItemClickListener(info -> {
            //神策埋点：点击进入研报 摘要页
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_yanbao_abstract_page")
                    .withParam("enter_source", "个股研报tab").track();
            Stock stock = new Stock();
            List<ResearchReportListInfo.Stocks> stocks = info.stocks;
            if (stocks != null && stocks.size() > 0) {
                stock.name = info.stocks.get(0).name;
                stock.market = info.stocks.get(0).market;
                stock.symbol = info.stocks.get(0).symbol;
            }

            // The report id is passed twice as text, once beside the title and once beside the
            // source tag.
            startActivity(WebViewIntentHelper.researchReportIntent(getActivity(), info.title, String.valueOf(info.id), "stockpage_yanbao", String.valueOf(info.id), info.orgName, stock));
        });

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Bottom is reached when scrollY equals the child's height minus the viewport's: a
            // 3000-pixel child in a 1200-pixel view hits it at 1800. A page is asked for only when
            // no report subscription is live, and RxJava marks a subscription unsubscribed once it
            // completes, fails or is cancelled.
            if (scrollY ==
                    v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                    && (reportSubscription == null || reportSubscription.isUnsubscribed())) {
                //加载下一页数据
                pageIndex++;
                getResearchReportList();
            }
        });
    }

    /**
     * 加载各板块中缺失的数据，数据齐全时直接刷新列表
     */
    private void initRetryData() {
        // Failure flags are cleared so the error page again needs all three sections to fail; the
        // empty flags are left as they are.
        isLoadRating = isLoadProfit = isLoadReport = false;
        // Null checks are needed because AndroidSchedulers response can assign null data to these lists.
        if (ratingDatas == null ||
                ratingDatas.isEmpty()) {
            loadRating();
        }
        if (profitDatas == null ||
                profitDatas.isEmpty()) {
            loadProfit();
        }
        if (researchReportListInfos == null ||
                researchReportListInfos.isEmpty()) {
            getResearchReportList();
        }
        // With all three sections holding data no request is sent; the adapters are just refreshed
        // from the stored lists, with true as the report adapter's flag.
        if (ratingDatas != null &&
                profitDatas != null &&
                researchReportListInfos != null &&
                !ratingDatas.isEmpty() &&
                !profitDatas.isEmpty() &&
                !researchReportListInfos.isEmpty()) {
            progressContent.showContent();
            if (adapter != null) {
                adapter.setRatingList(ratingDatas);
            }
            if (adapter1 != null) {
                adapter1.setProfitList(profitDatas);
            }
            if (adapter2 != null) {
                adapter2.updateData(mDatas, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket the inflation so its time is measured.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment", container);
        View view = inflater.inflate(com.soltetec.newstar.R.layout.fragment_researchreport, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment");
        return view;
    }

    /**
     * Null-safe. Only AndroidSchedulers subscription that is still active is cancelled.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {

            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelSubscription(profitSubscription);
        cancelSubscription(ratingSubscription);
        cancelSubscription(reportSubscription);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        stock = getArguments().getParcelable("key_stock_data");
        initView(view);
        bindEvent();
        progressContent.showProgress();
        // A hidden tab waits here; setUserVisibleHint starts the load when it becomes visible.
        if (getUserVisibleHint()) {
            initRetryData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the view exists, initView has not run and stock is unset, so loading is left
            // to onViewCreated.
            if (getView() != null) {
                initRetryData();
            }
        }
    }


    private void initView(View view) {
        progressContent = view.findViewById(R.id.progress_content);
        scrollView = view.findViewById(R.id.scroll_view);
        recyclerView = view.findViewById(com.soltetec.newstar.R.id.rating_statistics_recycler_view);
        recyclerView1 = view.findViewById(com.soltetec.newstar.R.id.profit_prediction_recycler_view);
        recyclerView2 = view.findViewById(R.id.recyclerview);
        clRatingStatistics = view.findViewById(com.soltetec.newstar.R.id.cl_rating_statistics_container);
        clProfitPrediction = view.findViewById(com.soltetec.newstar.R.id.cl_profit_prediction_container);
        llReport = view.findViewById(com.soltetec.newstar.R.id.ll_report_container);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        layoutManager = (new LinearLayoutManager(getActivity()));
        recyclerView2.setLayoutManager(layoutManager);

        adapter = new RatingStatisticsAdapter(getActivity());
        adapter1 = new ProfitPredictionAdapter(getActivity());
        // adapter2 starts from the mDatas list present now; later pages reach it through
        // updateData.
        adapter2 = new ResearchReportAdapter(getActivity(), mDatas);
        recyclerView.setAdapter(adapter);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        progressContent.setEmptyText("暂无内容");
    }

    private void loadProfit() {
        // Same pattern as the report loader: cancel the previous request, then handle the reply on
        // the main thread.
        cancelSubscription(profitSubscription);
        profitSubscription = HttpApiFactory.getQuoteListApi().getReportProfitInfo(stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<ReportProfitInfo>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Counts as this section's failure; showSucc then checks whether the other
                        // two failed too.
                        isLoadProfit = true;
                        showSucc();
                    }

                    @Override
                    public void onNext(Result<List<ReportProfitInfo>> result) {
                        progressContent.showContent();
                        if (result != null) {
                            profitDatas = result.data;
                            List<ReportProfitInfo> profitList = result.data;
                            // An empty or null list hides the profit section and counts toward the
                            // page-level empty state.
                            if (profitList == null || profitList.size() == 0) {
                                clProfitPrediction.setVisibility(View.GONE);
                                profitSucc = true;
                                showEmpty();
                            } else {
                                clProfitPrediction.setVisibility(View.VISIBLE);
                                adapter1.setProfitList(profitList);
                            }
                        }
                    }
                });
    }

    private void loadRating() {
        cancelSubscription(ratingSubscription);
        ratingSubscription = HttpApiFactory.getQuoteListApi().getReportRatingInfo(stock.symbol)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<ReportRatingInfo>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        isLoadRating = true;
                        showSucc();
                    }

                    @Override
                    public void onNext(Result<List<ReportRatingInfo>> result) {
                        progressContent.showContent();
                        if (result != null) {
                            ratingDatas = result.data;
                            List<ReportRatingInfo> ratingList = result.data;
                            // Same empty handling as profit, applied to the rating section.
                            if (ratingList == null || ratingList.size() == 0) {
                                clRatingStatistics.setVisibility(View.GONE);
                                ratingSucc = true;
                                showEmpty();

                            } else {
                                clRatingStatistics.setVisibility(View.VISIBLE);
                                adapter.setRatingList(ratingList);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the page-level empty state only once all three sections reported no data; e.g. ratings
     * and profits empty but reports loaded leaves content showing.
     */
    private void showEmpty() {
        if (ratingSucc && profitSucc && reportSucc) {
            progressContent.showEmpty();
        }
    }

    /**
     * Shows the error page only after all three requests failed since the last retry; one success
     * keeps content visible.
     */
    private void showSucc() {
        if (isLoadRating && isLoadProfit && isLoadReport) {
            progressContent.showError();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so creation falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are bracketed by instrumentation calls the same way as creation.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.detail.individual.ResearchReportFragment");
    }
}
