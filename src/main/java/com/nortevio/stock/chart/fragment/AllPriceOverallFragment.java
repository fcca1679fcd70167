/*
 * Shows sell and buy price levels in two scrolling lists, a horizontal bar that splits a ratio
 * between the two sides, and a detail dialog for a tapped price. The inherited presenter supplies
 * the level lists, prices and ratio. The fragment registers itself as a listener in onUserVisible
 * and removes itself in onUserInvisible; its listener methods replace one side's list, redraw the
 * ratio bar or refresh an open dialog. onCreateView must find the views before adapters are bound
 * to them, and the adapters must exist before they are filled. Several entry points return early
 * when presenter is null.
 */
package com.nortevio.stock.chart.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.dialog.PriceQuoteDialog;
import com.nortevio.stock.chart.depth.contract.DepthListener;
import com.nortevio.stock.chart.depth.model.DepthModelImpl;
import com.nortevio.stock.chart.fragment.entrust.BaseEntrustAdapter;
import com.nortevio.stock.chart.fragment.entrust.EntrustLevelAdapters;
import com.nortevio.stock.chart.widget.HorizontalPercentAnimatorView;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTransInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class AllPriceOverallFragment extends QuoteFragment<DepthModelImpl> implements EntrustTransPresenter.EntrustTransListener, View.OnClickListener,
        BaseEntrustAdapter.OnItemClickListener2, DepthListener, PriceQuoteDialog.OnDismissListener {

    /**
     * Sell levels, paired with the top reset button.
     */
    private RecyclerView sellRecyclerView;
    /**
     * Buy levels, paired with the bottom reset button.
     */
    private RecyclerView buyRecyclerView;
    private EntrustLevelAdapters.SixLevelEntrustAdapter sellAdapter;
    private EntrustLevelAdapters.SixLevelEntrustAdapter buyAdapter;
    private HorizontalPercentAnimatorView percentView;
    private TextView leftPresentText;
    private TextView rightPresentText;
    private ImageView topResetButton;
    private ImageView bottomResetButton;
    /**
     * Dialog for the last tapped price; it is replaced on each tap and kept after it closes, so
     * callers check isDialogShowing before using it.
     */
    private PriceQuoteDialog priceQuoteDialog;

    /**
     * Shows the reset button only when the list has scrolled away from its first item; isUp picks
     * the top (sell) button, otherwise the bottom (buy) one. Any index other than 0, including -1
     * when nothing is visible, shows the button.
     */
    private void updateResetButtonVisibility(RecyclerView recyclerView, boolean isUp) {
        // The cast requires each list to use a LinearLayoutManager, otherwise it throws
        // ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = linearLayoutManager.findFirstVisibleItemPosition();
        ImageView resetButton = topResetButton;
        if (!isUp) {
            resetButton = bottomResetButton;
        }
        if (index == 0) {
            resetButton.setVisibility(View.GONE);
        } else {
            resetButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seeds both adapters with the list from createEmptyLevels, the same list object for both
     * sides, then draws the ratio bar. Needs the adapters from setupEntrustAdapters.
     */
    private void updateEntrustList() {
        if (presenter == null) {
            return;
        }
        List<EntrustPriceLevel> levels = presenter.createEmptyLevels();
        buyAdapter.setNewData(levels);
        sellAdapter.setNewData(levels);
        onTickSizeChanged();
    }

    /**
     * Splits the bar using getTickSize as the up share and 1 minus it as the down share; a
     * negative value leaves the bar and labels untouched. Uses presenter without a null check, so
     * callers must make sure it is set.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onTickSizeChanged() {
        if (presenter.getTickSize() < 0) {
            return;
        }
        float upTickSize = presenter.getTickSize();
        float downTickSize = 1.0f - upTickSize;
        percentView.setLevelPercent(new HorizontalPercentAnimatorView.PercentInfo(upTickSize, downTickSize, 0f));
        float upTickSize2;
        float downTickSize2;
        // Labels are rounded to one decimal of a percent: 0.6234 gives round(623.4)=623, then
        // 62.3, shown as "62.3%", and the down side 0.3766 gives "37.7%". A share that rounds to 0
        // shows empty text.
        upTickSize2 = Math.round(upTickSize * 1000);
        downTickSize2 = Math.round(downTickSize * 1000);
        upTickSize2 /= 10;
        downTickSize2 /= 10;

        String upText = upTickSize2 != 0 ? (upTickSize2 + "%") : "";
        String downText = downTickSize2 != 0 ? (downTickSize2 + "%") : "";
        leftPresentText.setText(upText);
        rightPresentText.setText(downText);
    }

    /**
     * Builds one adapter per side from the presenter's previous close, with the boolean marking
     * the buy side, and routes item taps to onItemClick. Skipped when presenter is null, which
     * leaves both adapters null.
     */
    private void setupEntrustAdapters() {
        if (presenter == null) {
            return;
        }
        sellAdapter = new EntrustLevelAdapters.SixLevelEntrustAdapter(R.layout.item_overall_list, false, presenter.getPreClose());
        sellAdapter.bindToRecyclerView(sellRecyclerView);
        sellAdapter.setClickListener(this);

        buyAdapter = new EntrustLevelAdapters.SixLevelEntrustAdapter(R.layout.item_overall_list, true, presenter.getPreClose());
        buyAdapter.bindToRecyclerView(buyRecyclerView);
        buyAdapter.setClickListener(this);
    }

    /**
     * Refreshes an open dialog with the level at its price, searched across both sides; a missing
     * level sends a null list and 0, and a null total volume counts as 0.
     */
    @Override
    public void onDataUpdated() {
        if (priceQuoteDialog != null && priceQuoteDialog.isDialogShowing()) {
            EntrustPriceLevel level = presenter.findLevelInBothLists(priceQuoteDialog.getPrice(), buyAdapter.data, sellAdapter.data);
            if (level != null) {
                priceQuoteDialog.updateDealList(true, level.getEntrustList(), level.getTotalVol() != null ? level.getTotalVol().longValue() : 0L);
            } else {
                priceQuoteDialog.updateDealList(true, null, 0);
            }
        }
    }

    /**
     * Hands the trade records to the presenter; no list is touched here.
     */
    @Override
    public void onEntrustTrans(List<EntrustTransInfo> entrustTransInfoList) {
        if (presenter == null) {
            return;
        }
        presenter.updateFromTransactions(entrustTransInfoList);
    }

    /**
     * Replaces only the side named by isBuy and leaves the other list as it was.
     */
    @Override
    public void onLevelsUpdated(boolean isBuy, List<EntrustPriceLevel> levels) {
        if (isBuy) {
            buyAdapter.setNewData(levels);
        } else {
            sellAdapter.setNewData(levels);
        }
    }

    /**
     * Forwards the new previous close to presenter.setTickSize.
     */
    @Override
    public void onPreCloseChanged(float preClose) {
        if (presenter == null) {
            return;
        }
        presenter.setTickSize(preClose);
    }

    /**
     * Registers the fragment both as the presenter's single listener and in its listener
     * collection, then calls stop; onUserInvisible undoes only the addListener part.
     */
    @Override
    protected void onUserVisible() {
        if (presenter == null) {
            return;
        }
        presenter.setListener(this);
        presenter.addListener(this);
        presenter.stop();
    }

    /**
     * Does nothing unless the dialog exists and reports that it is showing, so data for a closed
     * dialog is dropped.
     */
    public void showEntrustDialog(boolean isBuy, List<EntrustPriceLevel.EntrustListBean> entrustList, long ordersCount) {
        if (priceQuoteDialog != null && priceQuoteDialog.isDialogShowing()) {
            priceQuoteDialog.updateDeals(isBuy, entrustList, ordersCount);
        }
    }

    /**
     * The top reset button scrolls the sell list back to its first item and the bottom one does
     * the same for the buy list; the instrumentation enter and exit calls bracket the handler and
     * must stay paired.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_top_reset) {
            sellRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.iv_bottom_reset) {
            buyRecyclerView.smoothScrollToPosition(0);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onUserInvisible() {
        if (presenter == null) {
            return;
        }
        presenter.removeListener(this);
    }

    /**
     * Closes any open dialog, then opens a new one for the price at the tapped row of whichever
     * list was tapped. A price of 0 or less ends the tap with no dialog, after the old one is
     * already closed. The data source is told the side and the 1-based row, so position 2 is sent
     * as 3.
     */
    @Override
    public void onItemClick(View view, RecyclerView rv, int position) {
        if (priceQuoteDialog != null && priceQuoteDialog.isDialogShowing()) {
            priceQuoteDialog.dismiss();
        }
        long price;
        if (rv == sellRecyclerView) {
            price = presenter.getPriceAt(false, position);
            if (price <= 0) {
                return;
            }
            // The dialog is created before the level lookup so showEntrustDialog has a target; it
            // only fills it if the dialog reports that it is showing.
            priceQuoteDialog = PriceQuoteDialog.newInstance(getFragmentManager(), presenter, false, price, this);
            EntrustPriceLevel level = presenter.findLevelByPrice(price, sellAdapter.data);
            if (level != null) {
                showEntrustDialog(false, level.getEntrustList(), level.getTotalVol() != null ? level.getTotalVol().longValue() : 0L);
            } else {
                showEntrustDialog(false, null, 0);
            }
            if (dataSource != null) {
                dataSource.onPageChanged(1, position+1, false);
            }
        } else if (rv == buyRecyclerView) {
            price = presenter.getPriceAt(true, position);
            if (price <= 0) {
                return;
            }
            priceQuoteDialog = PriceQuoteDialog.newInstance(getFragmentManager(), presenter, true, price, this);
            EntrustPriceLevel level = presenter.findLevelByPrice(price, buyAdapter.data);
            if (level != null) {
                showEntrustDialog(true, level.getEntrustList(), level.getTotalVol() != null ? level.getTotalVol().longValue() : 0L);
            } else {
                showEntrustDialog(true, null, 0);
            }
            if (dataSource != null) {
                dataSource.onPageChanged(1, position+1, true);
            }
        }
    }

    /**
     * Puts this fragment back as the presenter's listener once the dialog closes.
     */
    @Override
    public void onDismiss() {
        if (presenter == null) {
            return;
        }
        presenter.setListener(this);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onError() {

    }

    /**
     * Views are looked up first, then adapters are bound to the lists, then filled; swapping
     * setupEntrustAdapters and updateEntrustList would call setNewData on null adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment",container);
        View view = inflater.inflate(R.layout.fragment_all_price_overall, container, false);
        sellRecyclerView = view.findViewById(R.id.rv_sell);
        buyRecyclerView = view.findViewById(R.id.rv_buy);
        percentView = view.findViewById(R.id.hz_percent);
        rightPresentText = view.findViewById(R.id.tv_right_present);
        leftPresentText = view.findViewById(R.id.tv_left_present);
        topResetButton = view.findViewById(R.id.iv_top_reset);
        topResetButton.setOnClickListener(this);
        bottomResetButton = view.findViewById(R.id.iv_bottom_reset);
        bottomResetButton.setOnClickListener(this);
        // Each scroll re-checks the matching reset button: true for the sell list's top button,
        // false for the buy list's bottom button.
        sellRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateResetButtonVisibility(recyclerView, true);
            }
        });
        buyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateResetButtonVisibility(recyclerView, false);
            }
        });
        setupEntrustAdapters();
        updateEntrustList();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment");
        return view;
    }

    /**
     * These lifecycle overrides wrap the super calls in tracing begin and end calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.nortevio.stock.chart.fragment.AllPriceOverallFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
