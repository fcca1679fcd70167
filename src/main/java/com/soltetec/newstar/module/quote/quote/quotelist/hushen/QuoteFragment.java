/*
 * Hushen quote list screen: a RecyclerView shows an index node followed by four expandable rank
 * groups (up, down, amplitude, turnover), built in onViewCreated and handed to the adapter. The
 * presenter loads the ranks and calls back one load method per group. Each of those calls goes
 * through fillRankSection, which creates or updates up to ten rows in the group and then either
 * expands it on its first fill or redraws its visible rows. Pull to refresh asks the presenter to
 * reload, scrolling posts a scroll state event on EventBus, and taps on a rank row or a stock code
 * open the quotation detail screen.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hushen;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.ngt.quotation.data.AmplitudeRank;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.RankResult;
import com.nortevio.ngt.quotation.data.TurnoverRateRank;
import com.nortevio.ngt.quotation.data.UpDownRank;
import com.nortevio.ngt.refreshlayout.RefreshHeader;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity;
import com.soltetec.newstar.module.quote.quote.adapter.QuoteAdapter;
import com.soltetec.newstar.module.quote.sector.GroupNode;
import com.soltetec.newstar.module.quote.sector.IndexNode;
import com.soltetec.newstar.module.quote.sector.RankNode;
import com.soltetec.newstar.provider.event.ScrollStateEvent;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.RankResultConverter;
import com.soltetec.newstar.support.utils.StockUtils;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.skin.SkinTheme;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 沪深页面
 */

public class QuoteFragment extends NBLazyFragment implements AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupClickListener, QuoteAdapter.OnRankItemClickListener, QuoteAdapter.OnStockCodeClickListener,
        QuoteListView {

    /**
     * Bound by ButterKnife in onViewCreated; the binding class clears all three views again on
     * unbind.
     */
    @BindView(R.id.progress_widget)
    ProgressContent progressContent;
    @BindView(R.id.rc)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The adapter's backing list holds the index node at position 0 and the up, down, amplitude
     * and turnover groups at positions 1 to 4; refreshSection finds a group's position with
     * indexOf on this list.
     */
    private ArrayList<MultiItemEntity> items;
    /**
     * These stay null until buildRankItems runs with an attached activity. Each group's sub item
     * list stays null until its first fill, and prepareSubItems uses that null to detect the first
     * fill.
     */
    private GroupNode upSection, downSection, turnoverSection, amplitudeSection;
    private Unbinder binder;
    private QuoteAdapter adapter;
    /**
     * Last scroll state posted; onUserVisible posts it again so that listeners catch up when the
     * page becomes visible.
     */
    private boolean hasScrolled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.soltetec.newstar.R.layout.fragment_quote, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public QuotePresenter newPresenter() {
        // The model is an empty anonymous BaseModel; the presenter gets this fragment as the view
        // for the rank and quotation callbacks.
        return new QuotePresenter(new BaseModel() {}, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because every later step uses the bound views.
        binder = ButterKnife.bind(this, view);

        // The progress view stays up until the first rank fill calls showContent.
        progressContent.showProgress();


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only onScrolled drives the scroll state; the state change callback just calls
                // super.
                onListScrolled(dy);
            }
        });

        // 创建Rank的Items，以供Adapter填充使用
        adapter = new QuoteAdapter(buildRankItems(), this);
        // Taps on rank rows and stock codes come back to this fragment through these two listener
        // interfaces.
        adapter.setOnRankItemClickListener((QuoteAdapter.OnRankItemClickListener) this);
        adapter.setOnStockCodeClickListener((QuoteAdapter.OnStockCodeClickListener) this);
        recyclerView.setAdapter(adapter);
        // Sections start closed: expanding one before its rank data exists only marks it open,
        // and a later expand then adds no rows. On its first fill, the up rank section is
        // expanded by position; the others open on a tap once filled.
        initRefreshLayout();
    }

    /**
     * Posts true when the list can scroll up, meaning it has left the top, or when it can scroll
     * down and this step moved down. Otherwise it posts false. For example, a step of dy -12 that
     * lands at the top has canScrollUp false and dy not positive, so false is posted. A dy of 0
     * posts nothing.
     */
    private void onListScrolled(int dy) {
        if (dy == 0 || recyclerView == null) {
            return;
        }

        boolean canScrollDown = recyclerView.canScrollVertically(1);
        boolean canScrollUp = recyclerView.canScrollVertically(-1);

        if ((canScrollDown && canScrollUp) || (!canScrollDown && canScrollUp) || (canScrollDown && dy > 0)) {
            hasScrolled = true;
            EventBus.getDefault().post(new ScrollStateEvent(true));
        } else if (!canScrollDown || dy <= 0) {
            hasScrolled = false;
            EventBus.getDefault().post(new ScrollStateEvent(false));
        }
    }

    /**
     * 可见的时候重新发送当前的滑动状态
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Repeats the stored state rather than computing a new one, since no scroll happens on
        // becoming visible.
        EventBus.getDefault().post(new ScrollStateEvent(hasScrolled));
    }

    private void initRefreshLayout() {
        // 设置自定义头部
        refreshLayout.setHeaderView(new RefreshHeader(getActivity()));
        // Only pull down refresh is used; load more at the bottom is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout layout) {
                // Asks the presenter for fresh ranks; the results arrive later through the rank
                // load callbacks.
                super.onRefresh(layout);
                ((QuotePresenter) presenter).loadRanks();
                // layout.finishRefreshing() runs on a fixed one-second delay, however long loadRanks takes to
                // deliver results.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.finishRefreshing();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Replaces items with a new list on each call. The group fields are only reassigned while an
     * activity is attached, and the list order is fixed as index, up, down, amplitude, turnover.
     */
    public ArrayList<MultiItemEntity> buildRankItems() {
        items = new ArrayList<>();
        items.add(new IndexNode());
        if (getActivity() != null) {
            upSection = new GroupNode(getActivity().getResources().getString(com.soltetec.newstar.R.string.text_up_rank));
            downSection = new GroupNode(getActivity().getResources().getString(com.soltetec.newstar.R.string.text_down_rank));
            amplitudeSection = new GroupNode(getActivity().getResources().getString(com.soltetec.newstar.R.string.text_amplitude_rank));
            turnoverSection = new GroupNode(getActivity().getResources().getString(com.soltetec.newstar.R.string.text_turn_over_rank));
        }
        items.add(upSection);
        items.add(downSection);
        items.add(amplitudeSection);
        items.add(turnoverSection);

        return items;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding clears the bound views; a second call would throw from the binding class.
        binder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only records the click for instrumentation and analytics; it opens nothing.
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true for group 0 consumes the click, so the list leaves the first group as it
        // is; other groups keep the default expand and collapse.
        boolean isQuoteHeader = i == 0;
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);
        return isQuoteHeader;
    }

    /**
     * Each of the four load callbacks passes its list to fillRankSection together with the
     * matching group.
     */
    @Override
    public void onUpRankLoaded(List<UpDownRank> upRanks) {
        fillRankSection(upRanks, upSection);
    }

    @Override
    public void onDownRankLoaded(List<UpDownRank> downRanks) {
        fillRankSection(downRanks, downSection);
    }

    @Override
    public void onAmplitudeRankLoaded(List<AmplitudeRank> amplitudeRanks) {
        fillRankSection(amplitudeRanks, amplitudeSection);
    }

    @Override
    public void onTurnoverRankLoaded(List<TurnoverRateRank> turnoverRateRanks) {
        fillRankSection(turnoverRateRanks, turnoverSection);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onQuotationUpdated(final Quotation quotation) {
        // Updates are dropped while the fragment has no view, is detached or is hidden. Posting to
        // the view runs the adapter update on the UI thread.
        if (getView() != null && isAdded() && isVisible()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    adapter.updateQuotation(quotation);
                }
            });
        }
    }

    private void fillRankSection(List<? extends RankResult> ranks, GroupNode section) {
        // Keeps at most ten ranks; for example, fifteen ranks become a subList view of the first
        // ten.
        if (ranks != null && ranks.size() > 10) {
            ranks = ranks.subList(0, 10);
        }
        // True only on the first fill of this group, while its sub item list was still null.
        boolean needUpdate = prepareSubItems(section);
        // 仅在涨幅榜首次填充数据时需要展开
        needUpdate = needUpdate && section.title.equals(getResources().getString(com.soltetec.newstar.R.string.text_up_rank));

        // 填充榜单数据
        List<RankNode> subItems = section.getSubItems();
        // Rows are reused by index: row i gets a new RankNode if it is missing, otherwise only its
        // rankResult is replaced.
        for (int i = 0; i < ranks.size(); i++) {
            // 如果还没有填充数据，则新建Item填充
            if (section.getSubItems().size() <= i) {
                // New rows keep the group title alongside the rank.
                subItems.add(new RankNode(section.title, ranks.get(i)));
            } else {
                // 如果已经填充过数据，只更新数据即可
                subItems.get(i).rankResult = ranks.get(i);
            }
            // Only the final row of this fill is marked (the adapter hides its divider). A
            // shorter list leaves rows and flags from an earlier fill in place.
            subItems.get(i).selected = i == ranks.size() - 1;
        }
        // A fill of any group hides the progress view.
        progressContent.showContent();
        // For example, the first up rank delivery has needUpdate true and expands that group. A
        // later delivery for an expanded down group only redraws its rows, and a collapsed group
        // is left untouched.
        refreshSection(needUpdate, section);
    }

    /**
     * Gives the group an empty list the first time and reports that with true; later calls leave
     * the list alone and return false.
     */
    private boolean prepareSubItems(GroupNode section) {
        if (section.getSubItems() == null) {
            ArrayList<RankNode> tmpItems = new ArrayList<>();
            section.setSubItems(tmpItems);
            return true;
        }
        return false;
    }

    /**
     * 局部刷新
     */
    private void refreshSection(boolean initAdapter, final GroupNode section) {
        // 只有首次填充或者当前Section已展开的时候才刷新
        if (!initAdapter && !section.isExpanded()) {
            return;
        }
        // Position of the group header; its rows start at idx + 1, and the redraw range covers ten
        // rows, the cap set in fillRankSection.
        final int idx = items.indexOf(section);
        // As in onQuotationUpdated, nothing is refreshed while the fragment is hidden or detached.
        if (getView() != null && isAdded() && isVisible()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (initAdapter) {
                        // Expands the group with animation, which inserts its rows below the
                        // header.
                        adapter.expand(items.indexOf(section), true);
                    } else {
                        adapter.notifyItemRangeChanged(idx + 1, 10);
                    }
                }
            });
        }
    }


    @Override
    public void onRankItemClicked(RankResult rank) {
        // Converts the rank to a Quotation and then to a stock info parcelable for the detail
        // screen, which is tagged with source "other".
        Quotation quotation = RankResultConverter.convert(rank);
        if (getActivity() != null) {
            Object stockInfo = StockUtils.toStockInfo(quotation);
            getActivity().startActivity(QuotationDetailActivity.createParcelableIntent((Context) getActivity(), (Parcelable) stockInfo, "other"));
        }
    }


    @Override
    public void onStockCodeClicked(String stockCode) {
        // The code string carries the market in its first two characters and the code after them;
        // for example, "sz123456" gives market "sz" and code "123456". Strings shorter than two
        // characters throw from substring.
        Quotation quotation = new Quotation();
        quotation.market = stockCode.substring(0, 2);
        quotation.code = stockCode.substring(2, stockCode.length());

        if (getActivity() != null) {
            Object stockInfo = StockUtils.toStockInfo(quotation);
            getActivity().startActivity(QuotationDetailActivity.createParcelableIntent((Context) getActivity(), (Parcelable) stockInfo, "other"));
        }
    }

    @Override
    protected SensorsDataHelper.SensorsDataBuilder buildTrackViewScreen() {
        // Page title sent with the screen view analytics event.
        return super.buildTrackViewScreen()
                .withTitle("行情列表页");
    }

    @Override
    public void onThemeUpdate(SkinTheme skinTheme) {
        super.onThemeUpdate(skinTheme);
        // Redraws every row so they pick up the new skin. This is skipped when theme resources are
        // disabled or before the adapter exists.
        if (isThemeResourceEnable() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
