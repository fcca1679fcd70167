/*
 * Shows a stock's best sell and best buy quote, each with a list of queued orders, fed by an
 * activity-scoped Level2ViewModel. newInstance stores the stock and previous close in the
 * arguments and onCreate reads them back. onViewCreated finds the views and calls setupGearLists,
 * which builds the view model and adapters and observes its two LiveData streams into
 * updateLevelViews. Requests are started in onResume and stopped in onPause. Taps on either side,
 * including its list, are reported to the OnGearActionListener as an event id, and the lifecycle
 * overrides also call tracing and analytics hooks.
 */
package com.nortevio.stock.chart.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.dialog.IndexFormatter;
import com.nortevio.stock.chart.fragment.entrust.EntrustLevelAdapters.EntrustListAdapter;
import com.nortevio.stock.chart.fragment.level2.Level2ViewModel;
import com.nortevio.stock.chart.fragment.level2.Level2ViewModelFactory;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.lorneza.data.Stock;
import com.lorneza.data.level2.EntrustPriceLevel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Level2数据盘口entrance
 */
@NBSInstrumented
public class GearOneFragment extends Fragment implements View.OnClickListener {

    private RecyclerView buyGearList;
    private RecyclerView sellGearList;
    private EntrustListAdapter buyAdapter;
    private EntrustListAdapter sellAdapter;
    /**
     * Receives the event id chosen in onClick; the host supplies it through setListener.
     */
    private OnGearActionListener listener;
    private Stock stock;
    /**
     * Taken from the activity's ViewModelStore in setupGearLists and kept across view recreation;
     * stays null if no stock argument was given, in which case onResume and onPause skip requests.
     */
    private Level2ViewModel viewModel;
    /**
     * Previous close read from the arguments in onCreate, 0 if there were none; compareTrend
     * compares each best price against it to pick the price text color.
     */
    private float preClose;
    private TextView sellOneTitle, sellOnePrice, sellOneVolume; //买卖档1数据
    private TextView buyOneTitle, buyOnePrice, buyOneVolume;
    private LinearLayout buyLayout, sellLayout;
    private FrameLayout jurisdictionLayout;


    public interface OnGearActionListener {
        void onAction(String eventId);
    }

    /**
     * Runs from onViewCreated after every view reference is assigned, since it binds adapters to
     * the two RecyclerViews. Each new view gets fresh adapters, while the view model is created
     * only once per fragment instance; ViewModelProvider returns the instance already stored for
     * the activity if there is one, and the factory is then not used.
     */
    private void setupGearLists() {
        if (getActivity() == null) return;

        if (viewModel == null && stock != null) {
            Level2ViewModelFactory factory = new Level2ViewModelFactory(stock);
            ViewModelProvider provider = new ViewModelProvider(getActivity(), factory);
            viewModel = provider.get(Level2ViewModel.class);
        }

        buyAdapter = new EntrustListAdapter(R.layout.item_geal_one, true);
        sellAdapter = new EntrustListAdapter(R.layout.item_geal_one, false);

        buyAdapter.bindToRecyclerView(buyGearList);
        sellAdapter.bindToRecyclerView(sellGearList);

        // Each list gets its layout manager from its own adapter, with 4 passed as the second
        // argument.
        buyGearList.setLayoutManager(buyAdapter.createLayoutManager(requireContext(), 4));
        sellGearList.setLayoutManager(sellAdapter.createLayoutManager(requireContext(), 4));

        // The observers are bound to this fragment's view lifecycle. Updates keep arriving as long
        // as the view is started.
        viewModel.getSellLevels().observe(getViewLifecycleOwner(), this::updateSellLevel);
        viewModel.getBuyLevels().observe(getViewLifecycleOwner(), this::updateBuyLevel);
    }

    /**
     * Sell-side LiveData callback; passing true routes the value to the 卖1 views and sellAdapter.
     */
    private void updateSellLevel(EntrustPriceLevel level) {
        updateLevelViews(level, true);
    }

    /**
     * Buy-side LiveData callback; passing false routes the value to the 买1 views and buyAdapter.
     */
    private void updateBuyLevel(EntrustPriceLevel level) {
        updateLevelViews(level, false);
    }


    /**
     * Forwards every touch on the buy list to the ll_buy layout, which is clickable because this
     * fragment is its click listener, so a tap on the list reports the buy event. A clickable
     * layout returns true, so the list treats the touch as consumed and its own touch handling,
     * including scrolling, does not run.
     */
    private boolean onBuyGearTouch(View v, MotionEvent event) {
        return buyLayout.onTouchEvent(event);
    }

    /**
     * Same forwarding for the sell list to ll_sell, so a tap on the list reports the sell event.
     */
    private boolean onSellGearTouch(View v, MotionEvent event) {
        return sellLayout.onTouchEvent(event);
    }

    /**
     * Stores the stock and previous close under the keys "stock" and "preClose", which onCreate
     * reads back; because they live in the arguments, a recreated fragment gets them again.
     */
    public static GearOneFragment newInstance(Stock stock, float preClose) {
        GearOneFragment fragment = new GearOneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("stock", stock);
        bundle.putFloat("preClose", preClose);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新买入或卖出档位视图
     *
     * @param entrustPriceLevel 委价等级数据
     * @param isSell            true表示卖出档位，false表示买入档位
     */
    @SuppressLint("SetTextI18n")
    private void updateLevelViews(EntrustPriceLevel entrustPriceLevel, boolean isSell) {
        if (isSell) {
            sellOneTitle.setText("卖1");

            // A null level means no quote: price and volume show "--", the price color resets to
            // the theme's normal color and the list is emptied.
            if (entrustPriceLevel != null) {
                // A null price is shown as 0.
                sellOnePrice.setText(IndexFormatter.INSTANCE.formatThousands(entrustPriceLevel.getPrice() == null ? 0 : entrustPriceLevel.getPrice()));
                // The price is divided by 1000 before the comparison with preClose, e.g. 12340
                // becomes 12.34; a null price compares as 0.
                sellOnePrice.setTextColor(IndexFormatter.INSTANCE.compareTrend(entrustPriceLevel.getPrice() == null ? 0f : entrustPriceLevel.getPrice() / 1000f, preClose));
                // Volumes strictly above 1000000 call formatWithSuffix with 1 as the second
                // argument and others with 0, e.g. 1000000 takes the 0 branch and 1000001 the 1
                // branch. A null volume reaches the else branch and formats as 0, and 手 is
                // appended in both branches.
                if (entrustPriceLevel.getTotalVol() != null && entrustPriceLevel.getTotalVol() > 1000000) {
                    sellOneVolume.setText(IndexFormatter.INSTANCE.formatWithSuffix((entrustPriceLevel.getTotalVol() == null ? 0 : entrustPriceLevel.getTotalVol()), 1, "") + "手");
                } else {
                    sellOneVolume.setText(IndexFormatter.INSTANCE.formatWithSuffix((entrustPriceLevel.getTotalVol() == null ? 0 : entrustPriceLevel.getTotalVol()), 0, "") + "手");

                }
                // A null entrust list is replaced by an empty list, so the adapter is cleared
                // instead of keeping the previous rows.
                sellAdapter.setNewData(entrustPriceLevel.getEntrustList() != null ? entrustPriceLevel.getEntrustList() : new ArrayList<>()); // 更新数据
            } else {
                sellOnePrice.setText("--");
                sellOnePrice.setTextColor(ChartTheme.ChartThemes.BackgroundColors.normalColor);
                sellOneVolume.setText("--");
                sellAdapter.setNewData(new ArrayList<>()); // 更新数据
            }
        } else {
            // Mirrors the sell branch with the 买1 views and buyAdapter.
            buyOneTitle.setText("买1");
            if (entrustPriceLevel != null) {
                buyOnePrice.setText(IndexFormatter.INSTANCE.formatThousands(entrustPriceLevel.getPrice() == null ? 0 : entrustPriceLevel.getPrice()));
                buyOnePrice.setTextColor(IndexFormatter.INSTANCE.compareTrend(entrustPriceLevel.getPrice() == null ? 0f : entrustPriceLevel.getPrice() / 1000f, preClose));

                if (entrustPriceLevel.getTotalVol() != null && entrustPriceLevel.getTotalVol() > 1000000) {
                    buyOneVolume.setText(IndexFormatter.INSTANCE.formatWithSuffix((entrustPriceLevel.getTotalVol() == null ? 0 : entrustPriceLevel.getTotalVol()), 1, "") + "手");
                } else {
                    buyOneVolume.setText(IndexFormatter.INSTANCE.formatWithSuffix((entrustPriceLevel.getTotalVol() == null ? 0 : entrustPriceLevel.getTotalVol()), 0, "") + "手");
                }

                buyAdapter.setNewData(entrustPriceLevel.getEntrustList() != null ? entrustPriceLevel.getEntrustList() : new ArrayList<>()); // 更新数据
            } else {
                buyOnePrice.setText("--");
                buyOnePrice.setTextColor(ChartTheme.ChartThemes.BackgroundColors.normalColor);
                buyOneVolume.setText("--");
                buyAdapter.setNewData(new ArrayList<>()); // 更新数据
            }
        }
    }

    public void setListener(OnGearActionListener listener) {
        this.listener = listener;
    }

    /**
     * The sell layout or sell title sends "stockpage_sell_file" and the buy layout or buy title
     * sends "stockpage_buy_file"; any other id sends nothing. Taps on the lists also arrive here
     * through the forwarded touches. The instrumentation enter and exit calls bracket the
     * handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_sell || v.getId() == R.id.sell_title) {
            listener.onAction("stockpage_sell_file");
        } else if (v.getId() == R.id.ll_buy || v.getId() == R.id.buy_title) {
            listener.onAction("stockpage_buy_file");
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments stock stays null and preClose 0, so setupGearLists creates no view
        // model.
        if (getArguments() != null) {
            this.stock = getArguments().getParcelable("stock");
            this.preClose = getArguments().getFloat("preClose");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment", container);
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_gear_one, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

        // Stops the view model's requests once the fragment leaves the foreground; onResume starts
        // them again.
        if (viewModel != null) {
            viewModel.stopRequest();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment");
        super.onResume();
        // Also the first start of requests, since onResume follows onViewCreated, where the view
        // model is created.
        if (viewModel != null) {
            viewModel.requestData();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view reference must be assigned before setupGearLists runs, since it uses both
        // lists.
        buyGearList = view.findViewById(R.id.rc_buy_gear);
        sellGearList = view.findViewById(R.id.rc_sell_gear);
        buyOneTitle = view.findViewById(R.id.tv_buy_one);
        buyOnePrice = view.findViewById(R.id.tv_buy_one_price);
        buyOneVolume = view.findViewById(R.id.tv_buy_one_volume);
        sellLayout = view.findViewById(R.id.ll_sell);
        buyLayout = view.findViewById(R.id.ll_buy);
        sellOneTitle = view.findViewById(R.id.tv_sell_one);
        sellOnePrice = view.findViewById(R.id.tv_sell_one_price);
        sellOneVolume = view.findViewById(R.id.tv_buy_sell_volume);
        jurisdictionLayout = view.findViewById(R.id.jurisdiction_fl);

        // Touches on each list are forwarded to that side's layout; see onBuyGearTouch.
        buyGearList.setOnTouchListener(this::onBuyGearTouch);
        sellGearList.setOnTouchListener(this::onSellGearTouch);
        // Both layouts and both titles share this fragment as their click listener, and onClick
        // tells them apart by id.
        sellLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        view.findViewById(R.id.buy_title).setOnClickListener(this);
        view.findViewById(R.id.sell_title).setOnClickListener(this);
        setupGearLists();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Only reports the hidden state to analytics; requests are not started or stopped here.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Only wraps the default start in session tracing.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.fragment.GearOneFragment");
    }

    /**
     * Reports the visibility hint to both trackers; data requests still follow onResume and
     * onPause alone.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
