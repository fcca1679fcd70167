/*
 * Shows the stocks of one market group as an editable list where rows can be checked, dragged to a
 * new order, pinned or deleted. The group key comes from the fragment arguments and is used to
 * load stocks through the presenter. showStocks puts a loaded list into the adapter and also
 * writes it to OptionalStockCache under the same key. A finished drag writes the adapter's current
 * list back to that cache. Every change to the checked rows goes through refreshSelectState, which
 * keeps the select-all checkbox, its label and the delete button in step. onCreateView has to bind
 * views and create the adapter before initRecyclerView uses them; loading starts only in
 * onViewCreated.
 */
package com.soltetec.newstar.module.quote.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lorneza.data.Stock;
import com.google.common.base.Strings;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelSix;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockCache;
import com.soltetec.newstar.module.quote.setting.adapter.ItemDragAdapter;
import com.soltetec.newstar.module.quote.setting.fragment.model.OptionalSettingModel;
import com.soltetec.newstar.module.quote.setting.fragment.optionalsetting.OptionalSettingPresenter;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选设置-个股展示
 */
@NBSInstrumented
public class OptionalSettingFragment extends NBLazyFragment<OptionalSettingPresenter> implements BaseView, ItemDragAdapter.OnSelectionChangedListener, View.OnClickListener, ItemDragAdapter.OnStickClickListener {

    /**
     * Filled in onCreateView and used in onDestroyView, where unbinding sets the bound view fields
     * back to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.rv_optional_setting_fragment)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_or_cancel)
    TextView leftTextContainer;
    @BindView(R.id.ll_checkbox_container)
    LinearLayout llCheckboxContainer;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tv_delete)
    TextView rightTextContainer;
    @BindView(R.id.optional_setting_pc)
    ProgressContent optionalSettingPc;

    /**
     * Created in onCreateView before initRecyclerView, which depends on it; its set of checked
     * stocks decides the select-all and delete state.
     */
    private ItemDragAdapter adapter;
    private ItemDragAndSwipeCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Market group key, read once from the arguments; it is both the load key and the cache key
     * for writing back the order.
     */
    private String dataType;

    /**
     * Pairs each drag start with its drag end so the adapter is told one move, from start row to
     * final row, instead of every step.
     */
    OnItemDragListener dragListener = new OnItemDragListener() {

        // Set on drag start and read on drag end; its value has meaning only within a single drag.
        private int startPosition = 0;

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            adapter.setDragState((ItemDragAdapter.OptionalStockSettingViewHolder) viewHolder, true);
            startPosition = pos;
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            adapter.setDragState((ItemDragAdapter.OptionalStockSettingViewHolder) viewHolder, false);
            // A row dragged from the top to fourth place reports (0, 3); the positions in between,
            // reported to onItemDragMoving, are ignored.
            adapter.onItemMoved(startPosition, pos);
            // The adapter's whole current list is saved, so the cache follows the order now on
            // screen.
            OptionalStockCache.updateGroupStocks(dataType, adapter.getData());
        }
    };

    /**
     * 在外部传入根据所属tab决定的股票类型
     * @param marketType 该类型的值在OptionalStockManager当中有指定
     */
    public static OptionalSettingFragment newInstance(String marketType){
        // The argument key must match the one read in initDataType, or dataType stays unset.
        OptionalSettingFragment optionalSettingFragment = new OptionalSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("optional_stock_data_type_", marketType);
        optionalSettingFragment.setArguments(bundle);
        return optionalSettingFragment;
    }


    /**
     * Records the delete click, then hands the checked stocks to the presenter, which carries out
     * the removal.
     */
    private void deleteSelected() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_optianl_management_delete")
                .track();

        adapter.getCheckedStocks();
        presenter.removeStocks(adapter.getCheckedStocks());
    }

    private void loadData() {
        presenter.loadStocks(dataType);
    }

    private void initEmptyView() {
        optionalSettingPc.setEmptyImgRes(R.mipmap.empty_logo_no_stock);
        optionalSettingPc.setEmptyText("您尚未添加自选股");
    }

    private void initRecyclerView() {
        // The callback wraps the adapter and the helper is attached to the list before the adapter
        // gets the helper, so a long press can start a drag.
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(itemTouchHelper);
        adapter.setOnItemDragListener(dragListener);
        adapter.setSelectionListener(this);
        adapter.setToggleDragOnLongPress(true);
        adapter.setStickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Both bottom controls are handled in onClick, which tells them apart by view id.
        llCheckboxContainer.setOnClickListener(this);
        rightTextContainer.setOnClickListener(this);
        // Sets the bottom bar for the still-empty adapter: nothing checked, so delete starts
        // disabled and the checkbox unchecked.
        refreshSelectState();
    }

    private void initDataType(){
        // Reads the arguments only while dataType is unset, so a view recreated later keeps the
        // value already read; the fragment must have been built with newInstance.
        if (Strings.isNullOrEmpty(dataType)) {
            dataType = getArguments().getString("optional_stock_data_type_");
        }
    }

    private void refreshSelectState() {
        // All-checked needs a checked count equal to the row count and above zero: 3 of 3 gives
        // true, 2 of 3 false, and 0 of 0 false, so an empty list still shows "select all".
        boolean isAllChecked = adapter.getCheckedStocks().size() == adapter.getItemCount() && adapter.getCheckedStocks().size() != 0;
        String text = isAllChecked ? "取消全选"
                : getResources().getString(R.string.text_optional_stock_setting_select_all);
        checkBox.setChecked(isAllChecked);
        leftTextContainer.setText(text);
        // Delete is enabled only while at least one stock is checked; each state also sets its own
        // text colour.
        if (adapter.getCheckedStocks().size() == 0) {
            rightTextContainer.setClickable(false);
            rightTextContainer.setEnabled(false);
            rightTextContainer.setTextColor(Color.parseColor("#FF61697E"));
        } else {
            rightTextContainer.setClickable(true);
            rightTextContainer.setEnabled(true);
            rightTextContainer.setTextColor(Color.parseColor("#FFE63535"));
        }
    }

    @Override
    public void onSelectionChanged() {
        refreshSelectState();
    }

    @Override
    public OptionalSettingPresenter createPresenter() {
        // The fragment passes itself in as the view the presenter reports to.
        return new OptionalSettingPresenter(getActivity(), new OptionalSettingModel(), this);
    }

    /**
     * The adapter takes the new list first, so the selection state below is computed from the new
     * rows.
     */
    public void showStocks(List<Stock> data) {
        adapter.setNewData(data);
        refreshSelectState();
        // A null or empty list shows the empty view set up in initEmptyView; any other list shows
        // the content.
        if (data == null || data.size() == 0) {
            optionalSettingPc.showEmpty();
        } else {
            optionalSettingPc.showContent();
        }
        // Writing the shown list back keeps the cache in step with what is on screen, including
        // after deletions.
        OptionalStockCache.updateGroupStocks(dataType, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockTopState(EmptyModelSix emptyModel){
        throw null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls enclose the click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_checkbox_container) {
            // Acts as a toggle: with 2 of 5 checked it selects all; with 5 of 5 it clears all;
            // with 0 of 0 it calls selectAll(false).
            boolean isSelectAll = adapter.getCheckedStocks().size() != adapter.getItemCount();
            adapter.selectAll(isSelectAll);
            refreshSelectState();
        } else if (v.getId() == R.id.tv_delete) {
            deleteSelected();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment", container);
        View v = inflater.inflate(R.layout.fragment_optional_setting, container, false);
        // Views must be bound before initRecyclerView and initEmptyView touch them.
        unbinder = ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so the event subscription lasts only
        // as long as the view.
        EventBus.getDefault().register(this);
        initDataType();
        adapter = new ItemDragAdapter(this);
        initRecyclerView();
        initEmptyView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, because the result is shown through the bound
        // views.
        loadData();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reloads each time the page becomes visible again; the null check covers the case where
        // onCreateView has not run yet and the adapter does not exist.
        loadData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStickClick(Stock stock, int position) {
        // Pinning is handed to the presenter along with the row position.
        presenter.toggleTop(stock, position);
    }

    /**
     * NBSFragmentSession
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override in this group wraps its super call with fragment tracing hooks
        // and changes no behaviour of its own.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
