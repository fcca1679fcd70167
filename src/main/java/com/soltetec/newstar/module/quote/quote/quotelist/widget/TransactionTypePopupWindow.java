/*
 * Shows a full-width bottom popup with three grids of alert rule types (rising, falling and
 * large-order) in which the user toggles entries, collecting the ids of chosen entries as strings
 * in a working set. show marks the entries whose ids the caller already holds, and dims the host
 * activity window while the popup is open. Tapping complete writes the working set into the
 * caller's set and posts it on EventBus as a StringSetHolder; any other dismissal posts a
 * PopupDismissEvent instead. The clickComplete flag, cleared on each show, tells the dismiss
 * listener which case applies.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.base.format.GridSpacingItemDecoration;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.utils.screen.ScreenUtils2;
import com.soltetec.newstar.event.StringSetHolder;
import com.soltetec.newstar.app.event.PopupDismissEvent;
import com.soltetec.newstar.module.quote.quote.quotelist.FallWarnAdapter;
import com.soltetec.newstar.module.quote.quote.quotelist.RiseWarnAdapter;
import com.soltetec.newstar.module.quote.quote.quotelist.TradeWarnAdapter;
import com.soltetec.newstar.module.quote.quote.quotelist.model.RuleTypeListsKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.TransactionTypeData;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransactionTypePopupWindow extends PopupWindow {

    private Context context;
    private TextView resetTv;
    private TextView completeTv;
    /**
     * Working selection of chosen ids, reassigned by show to a copy of the caller's set (or to
     * null when the caller passes null) and by complete to the caller's set itself.
     */
    private HashSet<String> selectTags = new HashSet<>();
    /**
     * Set handed to show by the caller; only complete writes into it.
     */
    private HashSet<String> callerTags;
    /**
     * Set just before dismiss in complete so the dismiss listener can tell a confirmed close from
     * any other; show clears it again.
     */
    private boolean clickComplete = false;
    private FixedRecycleView upRv;
    private FixedRecycleView downRv;
    private FixedRecycleView tradeRv;
    private FallWarnAdapter fallWarnAdapter;
    private RiseWarnAdapter riseWarnAdapter;
    private TradeWarnAdapter tradeWarnAdapter;
    /**
     * Activity whose window alpha is lowered to dim the screen behind the popup and raised again
     * on dismiss.
     */
    private Activity activity;

    public TransactionTypePopupWindow(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_transaction_type, null);
        setContentView(view);
        // A non-null background is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent));
        setWidth(ScreenUtils2.getScreenWidth());
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popupWindow_anim_style);

        // initViews must run before setListener, because setListener attaches to the adapters and
        // text views that initViews creates and looks up.
        initViews();
        setListener();
    }

    /**
     * Returns a fresh decoration on each call, so each of the three lists gets its own instance,
     * with 10dp and 8dp spacings converted to pixels and a white colour.
     */
    private GridSpacingItemDecoration getItemDecoration() {
        return new GridSpacingItemDecoration(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(8.0F), ContextCompat.getColor(context, R.color.white), false);
    }

    private void setListener() {
        // Child clicks in each grid go to onItemClick with that grid's own adapter; the adapter
        // and view passed in by the listener are not used.
        riseWarnAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onUpItemClick(adapter, view, position));
        fallWarnAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onDownItemClick(adapter, view, position));
        tradeWarnAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onTradeItemClick(adapter, view, position));
        resetTv.setOnClickListener(this::onResetClick);
        completeTv.setOnClickListener(this::onCompleteClick);
    }

    private void initViews() {
        fallWarnAdapter = new FallWarnAdapter();
        riseWarnAdapter = new RiseWarnAdapter();
        tradeWarnAdapter = new TradeWarnAdapter();
        upRv = getContentView().findViewById(R.id.up_rv);
        downRv = getContentView().findViewById(R.id.down_rv);
        tradeRv = getContentView().findViewById(R.id.trade_rv);
        resetTv = getContentView().findViewById(R.id.tv_reset);
        completeTv = getContentView().findViewById(R.id.tv_complete);
        loadData();
        upRv.setAdapter(riseWarnAdapter);
        upRv.addItemDecoration(getItemDecoration());
        downRv.setAdapter(fallWarnAdapter);
        downRv.addItemDecoration(getItemDecoration());
        tradeRv.setAdapter(tradeWarnAdapter);
        tradeRv.addItemDecoration(getItemDecoration());
        setOnDismissListener(this::onDismiss);
    }


    private void onUpItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(riseWarnAdapter, position);
    }

    private void onDownItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(fallWarnAdapter, position);
    }

    private void onTradeItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(tradeWarnAdapter, position);
    }

    @SensorsDataInstrumented
    private void onResetClick(View view) {
        // Reloads the three type lists into the adapters and empties the working set; the popup
        // stays open and no event is posted.
        loadData();
        selectTags.clear();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCompleteClick(View view) {
        // The flag must be set before dismiss, because dismiss runs onDismiss, which would
        // otherwise post a PopupDismissEvent as well.
        clickComplete = true;
        dismiss();
        // The holder receives the same set object that the caller passed to show, updated with
        // the chosen ids.
        if (callerTags != null && selectTags != null) {
            callerTags.clear();
            callerTags.addAll(selectTags);
            selectTags = callerTags;
        }
        // If show was given null and nothing replaced the working set, the posted holder carries
        // null.
        EventBus.getDefault().post(new StringSetHolder(selectTags));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDismiss() {
        // Runs on every dismissal, including the one started by complete, so the flag alone
        // decides whether a PopupDismissEvent is posted.
        if (!clickComplete) {
            EventBus.getDefault().post(new PopupDismissEvent());
        }
    }

    // Toggles the item at the given position; an unselectable (false) item is a chosen tag
    private void onItemClick(BaseQuickAdapter adapter, int position) {
        // Walks the list to the entry whose indexOf equals position, flips its flag and mirrors
        // the change in the working set by its id as a string. For example, tapping position 2
        // holding id 5 while it is selectable makes it unselectable and adds "5". The loop stops
        // at that entry, then the whole adapter is redrawn.
        List<TransactionTypeData> dialogDatas = adapter.getData();
        for (TransactionTypeData data : dialogDatas) {
            int index = dialogDatas.indexOf(data);
            if (index == position) {
                data.selectable = !data.selectable;
                if (!data.selectable) {
                    selectTags.add(String.valueOf(data.id));
                } else {
                    selectTags.remove(String.valueOf(data.id));
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Fills the three adapters straight from RuleTypeListsKt with no selection applied; used
        // at construction and on reset.
        List<TransactionTypeData> dataUp = RuleTypeListsKt.getRisingTypes();
        riseWarnAdapter.setNewData(dataUp);
        List<TransactionTypeData> dataDown = RuleTypeListsKt.getFallingTypes();
        fallWarnAdapter.setNewData(dataDown);
        List<TransactionTypeData> tradeAlert = RuleTypeListsKt.getLargeOrderTypes();
        tradeWarnAdapter.setNewData(tradeAlert);
    }

    public void show(View view, HashSet<String> hashSet) {
        // The caller's set is copied, so toggles and reset change only the copy until complete
        // writes it back to the caller's set.
        this.callerTags = hashSet;
        this.selectTags = hashSet == null ? null : new HashSet<>(hashSet);
        // Fresh lists are fetched and marked from the working set before they reach the adapters,
        // so the grids open showing the caller's choices.
        List<TransactionTypeData> dataUp = RuleTypeListsKt.getRisingTypes();
        List<TransactionTypeData> dataDown = RuleTypeListsKt.getFallingTypes();
        List<TransactionTypeData> tradeAlert = RuleTypeListsKt.getLargeOrderTypes();
        // A null or empty set skips marking and leaves every entry as returned.
        if (selectTags != null && selectTags.size() > 0) {
            for (String id : selectTags) {
                deselectById(dataUp, id);
                deselectById(dataDown, id);
                deselectById(tradeAlert, id);
            }
        }
        riseWarnAdapter.setNewData(dataUp);
        fallWarnAdapter.setNewData(dataDown);
        tradeWarnAdapter.setNewData(tradeAlert);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5F);
        // Cleared for each showing, so a complete from an earlier showing cannot suppress this
        // one's dismiss event.
        clickComplete = false;
    }

    private void setWindowAlpha(float bgAlpha) {
        // Sets alpha on the host activity's window attributes, which dims or restores the whole
        // activity behind the popup.
        Window win = activity.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = bgAlpha;
        win.setAttributes(lp);
    }

    private void deselectById(List<TransactionTypeData> data, String id) {
        // Marks as chosen (selectable false) every entry whose id equals the parsed string,
        // without stopping at the first match; Integer.valueOf throws NumberFormatException for a
        // non-numeric id.
        for (TransactionTypeData transactionTypeData : data) {
            if (transactionTypeData.id == Integer.valueOf(id)) {
                transactionTypeData.selectable = false;
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal that goes through this method restores the activity window to full
        // opacity after the popup closes.
        super.dismiss();
        setWindowAlpha(1.0f);
    }
}
