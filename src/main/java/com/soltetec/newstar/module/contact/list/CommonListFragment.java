/*
 * Shows one market's contracts in a scrolling list and keeps live quote subscriptions only for the
 * rows currently on screen. refreshData reads the market's contracts from ContractDao on an IO
 * thread and hands them to the adapter on the main thread. About 200 ms later it subscribes the
 * visible rows, but only if autoSubscribe is still set. autoSubscribe is the shared gate: refresh
 * and scroll-idle set it; drags, touch moves and hiding the page clear it; QuoteManager pushes are
 * ignored while it is false. subscribedContracts remembers the current subscription so it can be
 * switched off before each new one.
 */
package com.soltetec.newstar.module.contact.list;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.NetworkUtils;
import com.nortevio.appframework.LazyFragment;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.event.ContractUpdateEvent;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;
import com.soltetec.newstar.module.contact.util.ContractConverter;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.quote.data.DataType;
import app.quote.data.InstrumentKey;
import app.quote.data.QuoteManager;
import app.quote.data.QuoteRequestWrapper;
import app.quote.data.QuoteStatistics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import quote.Service;

/**
 * Receives quote pushes from QuoteManager while registered, between onUserVisible and
 * onUserInvisible; its error and empty click handlers do nothing.
 */
@NBSInstrumented
public class CommonListFragment extends LazyFragment implements QuoteManager.QuoteListener,
        ProgressContent.ProgressItemClickListener2 {
    public RecyclerView recyclerView;
    public CommonListAdapter adapter;
    public ProgressContent progressContent;
    private View rootView;
    /**
     * Read from the arguments in setupView; it selects which contracts queryContracts loads and
     * whether initAddButton shows the add button.
     */
    private String marketId;
    private View loadingView;
    private TextView addTextView;
    /**
     * The exact list last sent with SubOn for DYNA_DATA and STATISTIC; unsubscribeAllInstruments
     * turns off this same list and then empties it.
     */
    private List<InstrumentKey> subscribedContracts = new ArrayList<>();
    /**
     * Gate shared by the scroll listener, touch listener, lifecycle callbacks and push handlers;
     * it is only read or written from UI callbacks.
     */
    private boolean autoSubscribe = false;

    /**
     * setupView reads the market id back under the same "bundle_market_id" key, so the two keys
     * must stay equal.
     */
    public static CommonListFragment newInstance(String marketId) {
        CommonListFragment fragment = new CommonListFragment();

        Bundle args = new Bundle();
        args.putString("bundle_market_id", marketId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from the delayed post in onDataLoaded and re-reads the flag at that moment, so a drag
     * that starts within the 200 ms skips the subscribe.
     */
    private void subscribeIfAllowed() {
        if (autoSubscribe) {
            subscribeVisibleInstruments();
        }
    }

    @Override
    public void onErrorClick() {
    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this
                .getClass().getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment", container);
        View view = inflater.inflate(R.layout.fragment_contract_list, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass()
                .getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment");
        return view;
    }

    /**
     * The EventBus registration made in onViewCreated is undone here, guarded the same way so a
     * second unregister is not attempted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopGradientAnimation();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any contract update event reloads the whole list from the database and re-subscribes the
     * visible rows.
     */
    @Subscribe
    public void onFetchContract(ContractUpdateEvent contractEvent) {
        refreshData();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "onUserInvisible");
        // The gate is cleared before unsubscribing, so pushes that arrive during teardown are
        // ignored.
        autoSubscribe = false;
        unsubscribeAllInstruments();
        QuoteManager.getInstance().unregister(this);
    }

    /**
     * The listener is registered before refreshData, so pushes for the rows about to be subscribed
     * reach this fragment; initAddButton uses rootView, which is set in onViewCreated.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            // Only warns; loading and subscribing still go ahead without a connection.
            ToastUtils2.showToastMessage(getContext(), "网络未连接,请检查网络设置");
        }
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "onUserVisible");
        QuoteManager.getInstance().register(this);
        refreshData();
        initAddButton(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupView works on the passed view, so it does not need rootView, which is assigned only
        // afterwards.
        setupView(view);
        rootView = view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (UserHelper.getInstance().isLogin()) {
            onAccountReady();
        }
        AppInitializer.initContractDatabase(NBApplication.getInstance2());
    }

    public void onAccountReady() {
        //do nothing;
    }

    public void setupView(View rootView) {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "setupView");
        this.loadingView = rootView.findViewById(R.id.loading_view);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or given arguments another way.
        marketId = getArguments().getString("bundle_market_id");
        adapter = new CommonListAdapter(getActivity());
        progressContent = rootView.findViewById(com.soltetec.uranus.R.id.progress_content);
        progressContent.setProgressItemClickListener(this);
        recyclerView = rootView.findViewById(com.soltetec.uranus.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast assumes the RecyclerView's default item animator; with change animations off,
        // the frequent per-row updates from pushes redraw in place instead of animating.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle opens the gate and subscribes 200 ms later via checkSubscribe, which
                // re-checks the gate; dragging closes it and falls through to the empty default;
                // settling leaves the gate as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoSubscribe = true;
                        new Handler().postDelayed(() -> checkSubscribe(), 200);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        autoSubscribe = false;
                    default:
                        break;
                }
            }

            private void checkSubscribe() {
                if (autoSubscribe){
                    subscribeVisibleInstruments();
                }
            }
        });

        // A finger move closes the gate immediately, before the scroll state changes; returning
        // false lets the RecyclerView still handle the touch.
        recyclerView.setOnTouchListener((v, event) -> onListTouchMove(v, event));

    }

    private boolean onListTouchMove(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "ACTION_MOVE");
            autoSubscribe = false;
        }
        return false;
    }

    /**
     * 当列表的可视区域改变的时候调用
     */
    @SuppressWarnings({"unchecked"})
    public void subscribeVisibleInstruments() {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "subscribeVisibleInstruments");

        // Both positions are NO_POSITION (-1) when no row is laid out; getVisibleContracts then
        // returns an empty list.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();
        // Clamps to the last valid index, for example 20 items with a reported last position of 20
        // gives 19.
        if (lastVisibleItem >= adapter.getItemCount()) lastVisibleItem = adapter.getItemCount() - 1;

        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "subscribeVisibleInstruments:" +
                "\tfirstVisibleItem:" + firstVisibleItem +
                "\tlastVisibleItem:" + lastVisibleItem);

        // Old rows are switched off first; otherwise rows scrolled away would keep their
        // subscriptions and the list reference to them would be lost.
        unsubscribeAllInstruments();
        List<Instrument> visibleContracts = getVisibleContracts(firstVisibleItem,
                lastVisibleItem);
        subscribedContracts = ContractConverter.toInstrumentList(visibleContracts);
        // With no visible rows nothing is sent and subscribedContracts stays empty, so the next
        // unsubscribe is also a no-op.
        if (subscribedContracts.isEmpty()) return;

        // Three requests in order: dynamic data on for the visible rows, a STATISTIC request with
        // SubNone over the range 0 to Long.MAX_VALUE for the list from toActiveInstrumentList,
        // then statistics on for the visible rows.
        QuoteFacade.getInstance().subscribe2(
                DataType.DYNA_DATA,
                Service.SubType.SubOn,
                subscribedContracts,
                null,
                0, 0);
        QuoteFacade.getInstance().subscribe2(
                DataType.STATISTIC,
                Service.SubType.SubNone,
                ContractConverter.toActiveInstrumentList(visibleContracts),
                null,
                0, Long.MAX_VALUE);
        QuoteFacade.getInstance().subscribe2(
                DataType.STATISTIC,
                Service.SubType.SubOn,
                subscribedContracts,
                null,
                0, 0);
    }

    /**
     * Sends SubOff for both data types on the remembered list, then empties it; with an empty list
     * nothing is sent, so repeated calls are harmless.
     */
    public void unsubscribeAllInstruments() {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "unSubscribeAllInstruments");
        if (subscribedContracts.isEmpty()) return;

        QuoteFacade.getInstance().subscribe2(DataType.DYNA_DATA,
                Service.SubType.SubOff,
                subscribedContracts,
                null,
                0, 0);
        QuoteFacade.getInstance().subscribe2(DataType.STATISTIC,
                Service.SubType.SubOff,
                subscribedContracts,
                null,
                0, 0);
        subscribedContracts.clear();
    }

    public void refreshData() {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "updateAdapterData");
        loadingView.setVisibility(View.VISIBLE);
        // Setting the gate here lets the delayed subscribe after loading run even when the user
        // has not scrolled yet.
        autoSubscribe = true;
        Observable.<List<Instrument>>create(e -> loadContracts(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contracts -> onDataLoaded(contracts));
    }

    private void loadContracts(ObservableEmitter e) throws Exception {
        List<Instrument> instruments = queryContracts();
        // Emits a single list per refresh; onDataLoaded then runs once on the main thread.
        e.onNext(instruments);
    }

    /**
     * Hides the loader, replaces the adapter data and calls the subclass hook, in that order; the
     * subscribe is posted 200 ms later so it reads visible positions after the new rows have had
     * time to lay out.
     */
    private void onDataLoaded(List contracts) throws Exception {
        loadingView.setVisibility(View.GONE);
        adapter.setNewData(contracts);
        onContractsChanged(contracts);
        new Handler().postDelayed(() -> subscribeIfAllowed(), 200);
    }

    public void refreshAdapter(String instrumentId) {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "refreshAdapter");
        // Asks the adapter to update the row for that instrument id; it does nothing before
        // setupView has created the adapter.
        if (adapter != null) adapter.updateInstrument(instrumentId);
    }

    /**
     * Inclusive on both ends: positions 3 to 7 yield 5 instruments; a negative first position
     * returns an empty list.
     */
    public List<Instrument> getVisibleContracts(int firstVisibleItem, int lastVisibleItem) {
        List<Instrument> contracts = new ArrayList<Instrument>();
        if (firstVisibleItem < 0) return new ArrayList<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            contracts.add(adapter.getItem(i));
        }
        return contracts;
    }

    /**
     * Copies the DAO result into a new list; subclasses can override this to load a different set
     * of contracts.
     */
    protected List<Instrument> queryContracts() {
        List<Instrument> contractList = new ArrayList<>();
        List<Instrument> contracts = ContractDao.getInstance().getContractsByMarketId(marketId);
        contractList.addAll(contracts);
        return contractList;
    }

    @Override
    public void onDynaPush(QuoteRequestWrapper.RequestParams params) {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "onReceiveSocketEvent");
        if (!autoSubscribe) return;
        // Only dynamic-data pushes refresh a row; other data types are ignored here.
        if (params.dataType == DataType.DYNA_DATA) {
            refreshAdapter(params.name);
        }
    }

    @Override
    public void onStatisticsPush(String name, String market, QuoteStatistics statisticsData) {
        Logger.debugWithTag(CommonListFragment.class.getSimpleName(), "onStatisticsDataChanged");
        if (!autoSubscribe) return;
        // QuoteManager passes (market, instrument), so the second argument is the instrument.
        refreshAdapter(market);
    }

    /**
     * The button is shown only when the market id is "custom_instrument"; the listener is set
     * again on every onUserVisible.
     */
    public void initAddButton(View rootView) {
        addTextView = rootView.findViewById(R.id.quote_text_add);
        if ("custom_instrument".equals(marketId)) {
            addTextView.setVisibility(View.VISIBLE);
        } else {
            addTextView.setVisibility(View.GONE);
        }
        addTextView.setOnClickListener(v -> onAddClick(v));
    }

    @SensorsDataInstrumented
    private void onAddClick(View v) {
        // A logged-out user is sent to the login flow with source "other"; both paths record the
        // click, and a logged-in click does nothing else.
        if (!UserHelper.getInstance().isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty hook, called with each freshly loaded list after the adapter has it.
     */
    public void onContractsChanged(List<Instrument> contractList) {

    }

    /**
     * 设置页面是否监控
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass()
                .getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * 设置页面生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls in these lifecycle overrides bracket the matching super call and
        // do not change the fragment's behaviour.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this
                .getClass().getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this
                .getClass().getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.contact.list.CommonListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this
                .getClass().getName(), isVisible());
        super.onPause();
    }
}
