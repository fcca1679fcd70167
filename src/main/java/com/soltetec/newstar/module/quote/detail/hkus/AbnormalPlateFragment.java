/*
 * Shows a dated list of alarms next to an intraday chart, on which RuleId "1" alarms are drawn as
 * tooltip points. When the fragment becomes visible it asks the presenter for the latest time,
 * shows that date and reloads the alarms; picking a date does the same and also moves the chart's
 * time range. setAlarms builds the chart points, collects the non-plate stocks named by the alarms
 * and subscribes to live quotes, but only for today. onQuoteEvent then rewrites each matching
 * stock's PriceLimit. Selection is held in each alarm's isSelected flag, which both list clicks
 * and chart clicks change.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewKt;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.stock.chart.AvgChartFragment;
import com.nortevio.stock.chart.tooltip.TooltipData;
import com.nortevio.stock.chart.tooltip.TooltipRenderer;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.utils.NumberFormatUtils;
import com.soltetec.newstar.module.quote.detail.hkus.adapter.AbnormalPlateAdapter;
import com.soltetec.newstar.module.quote.detail.hkus.alarm.AlarmPresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.AlarmView;
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.utils.TradingCalendarCache;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.QuoteAlarm;
import com.sina.ggt.sensorsdata.SensorsBaseEvent;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * （个股所属板块）异动列表fragment
 */
@NBSInstrumented
public class AbnormalPlateFragment extends NBLazyFragment<AlarmPresenter>
        implements AlarmView, AbnormalPlateAdapter.AlarmClickListener {
    private RecyclerView recyclerView;
    private TextView dateView;

    /**
     * Millisecond timestamp of the shown day. It starts as the current time in initView and is
     * then replaced by the presenter's latest time or by a picked date.
     */
    private long selectedTime;
    private AvgChartFragment chartFragment;
    private AbnormalPlateAdapter adapter;
    private ProgressContent progressContent;
    private NestedScrollView scrollView;
    /**
     * Set by setAlarms. While it is null, onQuoteEvent and onAlarmClick do nothing.
     */
    private List<QuoteAlarm> alarms;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Current live-quote subscription. subscribeQuotes replaces it and cancelSubscription finishes
     * it.
     */
    private SubscriberRegistry subscription;
    /**
     * Stocks gathered from the alarms. setAlarms clears this list and refills it, and
     * subscribeQuotes uses it as the subscription set.
     */
    private List<Stock> stocks = new ArrayList<>();
    private Stock stock;
    //是否滑动列表结束，true滑动结束
    private boolean scrollIdle = true;
    /**
     * Debounce for the outer scroll view. scrollIdle becomes true again only after 500 ms pass
     * without any scroll change.
     */
    private CountDownTimer scrollTimer;

    /**
     * Skips a null or already-closed subscription, so it can run before anything has been
     * subscribed, and it can run more than once.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isClosed()) {
            subscription.finishAll();
        }
    }

    /**
     * 从图中选中，取消表格中原来的选中，并把选中的告警移到列表最前
     */
    private void selectAlarmFromChart(TooltipData tooltipData) {
        SensorsBaseEvent.onEvent("click_platetab_on_chart");
        List<QuoteAlarm> dataList = adapter.getData();
        for (int i = 0, size = dataList.size(); i < size; i++) {
            QuoteAlarm alarm = dataList.get(i);
            // AlarmTime is in seconds, so it is scaled to milliseconds before it is compared with
            // the tooltip's DateTime. Every alarm with a matching time is selected and moved to
            // the front.
            if (alarm.AlarmTime * 1000L == tooltipData.time.getMillis()) {
                alarm.isSelected = true;
                // Moving the item to index 0 shifts only earlier, already visited items back by
                // one, so no later item is skipped. For example, if B matches in [A,B,C] at i=1,
                // the list becomes [B,A,C] and i=2 then checks C.
                dataList.add(0, dataList.remove(i));
            } else {
                alarm.isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击埋点
     */
    private void trackClick(String elementContent) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(elementContent)
                .track();
    }

    /**
     * 添加告警关联的股票
     *
     * @param symbols 股票集合
     */
    private void addAlarmStocks(List<QuoteAlarm.AlarmStock> symbols) {
        // A null or empty list adds nothing.
        if (symbols == null || symbols.isEmpty()) {
            return;
        }
        for (QuoteAlarm.AlarmStock symbol : symbols) {
            // Entries marked PLATE in either Market or Exchange are left out; only the rest become
            // Stock objects. A stock named by several alarms is added once per alarm.
            if (!"PLATE".equals(symbol.Market) && !"PLATE".equals(symbol.Exchange)) {
                Stock s = new Stock();
                // Market is lower-cased when it is present; otherwise s.market stays unset.
                if (!TextUtils.isEmpty(symbol.Market)) {
                    s.market = symbol.Market.toLowerCase();
                }
                s.exchange = symbol.Exchange;
                s.symbol = symbol.Symbol;
                stocks.add(s);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment", container);
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(com.soltetec.newstar.R.layout.fragment_a_index_abnormal, null, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment");
        return view;
    }

    @Override
    public AlarmPresenter createPresenter() {
        // Needs arguments that hold key_stock, as newInstance sets them. Without any arguments,
        // getArguments() returns null and this line throws.
        Stock stock = getArguments().getParcelable("key_stock");
        return new AlarmPresenter(this, stock);
    }

    public static AbnormalPlateFragment newInstance(Stock stock) {
        AbnormalPlateFragment abnormalPlateFragment = new AbnormalPlateFragment();
        Bundle bundle = new Bundle();
        // Both createPresenter and onViewCreated read the stock from this key.
        bundle.putParcelable("key_stock", stock);
        abnormalPlateFragment.setArguments(bundle);
        return abnormalPlateFragment;
    }

    private CategoryInfo getCategoryInfo () {
        // The chart category comes from QuoteUtils and does not depend on this fragment's stock.
        return QuoteUtils.INSTANCE.buildShIndexCategory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistered in onDestroyView, so StockItem events reach onQuoteEvent only while the
        // view exists.
        EventBus.getDefault().register(this);
        stock = getArguments().getParcelable("key_stock");

        initView(view);
    }

    // 添加数据点
    private void addChartPoint(List<TooltipData> tooltipDataList, QuoteAlarm alarm, boolean addStock) {
        if ("1".equals(alarm.RuleId) /* 只画 RuleId 为 1 的数据 */) {
            TooltipData tooltipData = new TooltipData();
            // AlarmTime is stored in seconds, while DateTime takes milliseconds.
            tooltipData.time = new DateTime(alarm.AlarmTime * 1000L);
            List<QuoteAlarm.AlarmStock> stocks = alarm.Stocks;
            // A RuleId 1 alarm with no stocks draws no point, because the point's title and value
            // come from its first stock.
            if (stocks.size() > 0) {
                tooltipData.title = stocks.get(0).Name;
                tooltipData.extra = NumberFormatUtils.formatUnitWithDigits(stocks.get(0).PriceLimit, 2);
                tooltipData.selected = alarm.isSelected;
                tooltipDataList.add(tooltipData);
            }
        }

        // Only setAlarms passes true. That way, rebuilding the points after a list click does not
        // add the stocks a second time.
        if (addStock) {
            addAlarmStocks(alarm.Stocks);
            alarm.setStockFlag();
        }

        // The list is sorted again after each alarm, so the points end up in ascending time order
        // whatever order the alarms came in. Casting the millisecond difference to int keeps the
        // right sign only while two points are less than about 24.8 days apart.
        Collections.sort(tooltipDataList, (o1, o2) -> (int) (o1.time.getMillis() - o2.time.getMillis()));
    }
    private void initView(View view) {
        progressContent = view.findViewById(R.id.progress_content);
        scrollView = view.findViewById(com.soltetec.newstar.R.id.sv_abnormal);
        // Posted so that the scroll view has been laid out and has a real height by the time the
        // progress view is sized to it.
        scrollView.post(this::updateProgressLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        dateView = view.findViewById(R.id.tv_time);

        // Acts as the default until onUserVisible delivers the presenter's latest time.
        selectedTime = System.currentTimeMillis();
        dateView.setOnClickListener(this::onDateClick);

        adapter = new AbnormalPlateAdapter();
        adapter.setOnAlarmClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Quotes are subscribed only when the list stops scrolling and are dropped while
                // it moves. scrollIdle also decides whether onQuoteEvent redraws the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                    subscribeQuotes();
                } else {
                    scrollIdle = false;
                    cancelSubscription();
                }
            }
        });

        // Runs for 500 ms and ticks every 200 ms. The ticks do nothing; only onFinish has an
        // effect.
        scrollTimer = new CountDownTimer(500, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                scrollIdle = true;
            }
        };
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll change restarts the timer. For example, changes at 0, 300 and 600 ms
                // leave scrollIdle false until 1100 ms.
                scrollIdle = false;
                scrollTimer.cancel();
                scrollTimer.start();
            }
        });
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                // Retrying after an error requests the alarms again for selectedTime.
                loadAlarms();
            }

            @Override
            public void onEmptyClick() {

            }
        });

        chartFragment = AvgChartFragment.newInstance(getCategoryInfo(), true);
        chartFragment.setAvgVolumeVisible(true);
        // A tap on a chart tooltip selects the matching list item through selectAlarmFromChart.
        chartFragment.setLabelClickListener(new TooltipRenderer.OnTooltipClickListener() {
            @Override
            public void onItemClick(TooltipData tooltipData) {
                selectAlarmFromChart(tooltipData);
            }
        });

        // commitAllowingStateLoss lets the transaction run even after the state has been saved;
        // the change is then not kept if the state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(com.soltetec.newstar.R.id.fl_abnormal_chart_fragment, chartFragment)
                .commitAllowingStateLoss();
    }

    private void updateProgressLayout() {
        ViewKt.updateLayoutParams(progressContent, layoutParams -> {
            layoutParams.height = scrollView.getHeight();//填充主窗口
            // The lambda returns Kotlin's Unit type, which null satisfies from Java.
            return null;
        });
    }

    @SensorsDataInstrumented
    private void onDateClick(View view) {
        showDatePicker();
        // Reports the click to the analytics SDK after the picker has been opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateDateText() {
        dateView.setText(dateFormat.format(selectedTime));
    }

    // 拿到时间后显示日期并加载异动数据
    private void onLatestTimeLoaded(Long time) {
        // Unlike onDatePicked, this does not change the chart's time range; it only sets the label
        // and reloads the alarms.
        selectedTime = time;
        dateView.setText(dateFormat.format(time));
        loadAlarms();
    }

    // 选择日期后重新加载异动数据，并把分时图切到当天的时间范围
    void onDatePicked(long time) {
        selectedTime = time;
        trackClick("selection_date");
        if (getActivity() != null) {
            // The label update is posted to the UI thread and is skipped when there is no
            // activity. The reload and the chart range below still run.
            getActivity().runOnUiThread(this::updateDateText);
        }
        presenter.setTimeRange(time);
        // Both bounds go from milliseconds to seconds by integer division, and one second is added
        // to the end. If endOfDay returned start + 86,399,999 ms with a start of 0, the range
        // would be 0 to 86,400 s.
        chartFragment.setTimeRange(TimeFormatter.startOfDay(selectedTime) / 1000L,
                TimeFormatter.endOfDay(selectedTime) / 1000L + 1L);
    }

    private void loadAlarms() {
        // Until the presenter exists, this does nothing.
        if (presenter != null) {
            presenter.setTimeRange(selectedTime);
        }
    }

    private void showDatePicker() {
        trackClick("click_hushen_dpyd_date");
        Calendar calendar = Calendar.getInstance();
        // A selectedTime of 0 falls back to the current time.
        if (selectedTime == 0) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            calendar.setTime(new Date(selectedTime));
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12 for the picker.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TradingCalendarCache.Companion.show(getActivity(), year, month, day,
                selectedDate -> {
                    onDatePicked(selectedDate);
                });
    }

    private void subscribeQuotes() {
        // 先取消原来的订阅
        cancelSubscription();
        // A day other than today returns after the cancel above, so no subscription is left at
        // all.
        if (!TimeFormatter.isSameDay(selectedTime)) return; // 非当天数据，不需要订阅
        if (stocks != null) {
            subscription = QuoteSocketHelper.subscribeStocks(stocks);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled so that its onFinish does not change scrollIdle after the view is
        // gone.
        TradingCalendarCache.Companion.clear();
        scrollTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(StockItem stockItem) {
        // Quote events that arrive before the first setAlarms are ignored.
        if (alarms == null) return;
        Stock stock = stockItem.stock;
        QuoteAlarm alarm;
        for (int i = 0; i < alarms.size(); i++) {
            alarm = alarms.get(i);
            if (alarm.isStockIn(stock)) {
                for (QuoteAlarm.AlarmStock symbol : alarm.Stocks) {
                    // Symbols are compared without regard to case. Index or special codes, keyed
                    // by the lower-cased market plus the symbol, are skipped; stock.market must be
                    // non-null here.
                    if (StringsKt.equals(symbol.Symbol, stock.symbol, true) && !StockConverter.isIndexOrSpecial(stock.market.toLowerCase() + stock.symbol)) {
                        // All three quote parts must be present, though only lastPrice and
                        // prePrice are read.
                        if (stock.dynaQuotation != null && stock.astatic != null && stock.statistics != null) {
                            double lastPrice = stock.dynaQuotation.lastPrice;
                            double prePrice = stock.statistics.prePrice;
                            if (prePrice == 0) {
                                symbol.PriceLimit = 0;
                            } else {
                                // This is the percent change from prePrice. For example, a
                                // lastPrice of 10.5 and a prePrice of 10.0 give 5.0; a prePrice of
                                // 0 gives 0 instead of dividing by zero.
                                symbol.PriceLimit = ((lastPrice - prePrice) / prePrice) * 100;
                            }
                            if (scrollIdle) {
                                // Updates that arrive during scrolling still change PriceLimit;
                                // they appear at the next redraw.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        if (progressContent != null) {
            progressContent.showEmpty();
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Hiding the fragment drops the subscription, and onUserVisible restores it.
        cancelSubscription();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The latest time reloads the alarms for that day. subscribeQuotes below runs as soon as
        // the request is made, using the selectedTime and stocks it holds at that moment;
        // setAlarms subscribes again once new alarms arrive.
        presenter.requestLatestTime(time -> {
            onLatestTimeLoaded(time);
            return null;
        });
        subscribeQuotes();
    }

    @Override
    public void showError() {
        if (progressContent != null) {
            progressContent.showError();
        }
    }

    @Override
    public void hideLoading() {
        if (progressContent != null) {
            progressContent.showContent();
        }
    }

    @Override
    public void showLoading() {
        if (progressContent != null) {
            progressContent.showProgress();
        }
    }

    @Override
    public void setAlarms(List<? extends QuoteAlarm> alarms) {
        if (alarms != null && alarms.size() > 0) {
            List<TooltipData> tooltipDataList = new ArrayList<>();
            // The list is kept as a reference rather than copied, and the same reference is handed
            // to the adapter below.
            this.alarms = (List<QuoteAlarm>) alarms;

            // The first alarm is marked selected, and so is the first RuleId 1 alarm, so two items
            // can be selected when the first alarm is not RuleId 1.
            this.alarms.get(0).isSelected = true;
            boolean isFirst = true;
            // addChartPoint, called with addStock true, rebuilds this list from scratch.
            stocks.clear();
            for (QuoteAlarm alarm : alarms) {
                if ( "1".equals(alarm.RuleId)) {
                    if (isFirst) {
                        alarm.isSelected = true;
                        isFirst = false;
                    }
                }
                addChartPoint(tooltipDataList, alarm, true);
            }
            adapter.setNewData(this.alarms);
            chartFragment.setAvgList(tooltipDataList);
            subscribeQuotes();
        } else {
            // Empty or null input clears the chart points but leaves the list, the alarms and the
            // subscription as they were.
            chartFragment.setAvgList(new ArrayList<>());
        }
    }

    @Override
    public void onAlarmClick(QuoteAlarm alarm) {
        if (alarms != null && alarms.size() > 0) {
            List<TooltipData> tooltipDataList = new ArrayList<>();
            for (int i = 0; i < alarms.size(); i++) {
                QuoteAlarm item = alarms.get(i);
                // The clicked alarm is matched by MarketID and AlarmTime, so MarketID must be
                // non-null. Only the chart points are rebuilt to show the new selection.
                item.isSelected = item.MarketID.equals(alarm.MarketID) && item.AlarmTime == alarm.AlarmTime;
            }
            for (QuoteAlarm item : alarms) {
                addChartPoint(tooltipDataList, item, false);
            }
            chartFragment.setAvgList(tooltipDataList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is recorded after it, so the
        // measurement covers the parent's work.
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
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.hkus.AbnormalPlateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
