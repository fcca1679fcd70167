/*
 * Builds a two-column sort header for a stock list. It inflates its own layout into itself, binds
 * the price-change and latest-price labels, and puts the default sort arrow to the right of each
 * label. A click never changes state here: it only passes the label's stored SortOrder to the
 * registered OptionalListener, the price-change label through onRankSelected and the price label
 * through onRankDeselected. The owner works out the new order and sends it back through
 * setCurrentTitleBarRaiseAndDownState or setCurrentTitleBarPriceState, which store it and redraw
 * that label's icon.
 */
package com.soltetec.newstar.module.quote.optional.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.SortOrder;
import com.soltetec.newstar.module.quote.optional.listener.OptionalListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class DayOpticalStockListHeadWrap extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.tv_head_quoted_price_change)
    TextView tvHeadQuotedPriceChange ;
    @BindView(R.id.tv_head_lastest_quoted_price)
    TextView tvHeadQuotedPrice ;
    @BindView(R.id.v_cut_line)
    View cutLine ;

    /**
     * Order shown on the price-change label. Clicks report it, and only
     * setCurrentTitleBarRaiseAndDownState replaces it.
     */
    SortOrder raiseAndDownState = SortOrder.Normal;
    SortOrder priceState = SortOrder.Normal;
    /**
     * Null until setTabClickListener is called, so clicks before that are dropped by the null
     * checks in the notify methods.
     */
    private OptionalListener tabClickListener;

    /**
     * Passes -1 as defStyleAttr, so all setup runs in the three-argument constructor.
     */
    public DayOpticalStockListHeadWrap(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public DayOpticalStockListHeadWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super because it inflates children into this FrameLayout.
        initView(context);
    }


    /**
     * Sends the stored order unchanged, so two clicks with no setter call in between report the
     * same value twice.
     */
    private void notifyRaiseAndDownStateClicked() {
        if(tabClickListener != null) {
            tabClickListener.onRankSelected(raiseAndDownState);
        }
    }

    /**
     * The price column goes to onRankDeselected rather than onRankSelected, so the two columns
     * arrive on separate listener methods.
     */
    private void notifyPriceStateClicked() {
        if(tabClickListener != null) {
            tabClickListener.onRankDeselected(priceState);
        }
    }

    private void bindClickListeners() {
        tvHeadQuotedPriceChange.setOnClickListener(this);
        tvHeadQuotedPrice.setOnClickListener(this);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's views become children of this view, and the returned
        // view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.day_op_s_list_head, this, true);
        // Must run before the drawable calls below, because the @BindView fields stay null until
        // this fills them.
        ButterKnife.bind(this, view);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_default);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The third of four slots (left, top, right, bottom) places the arrow after the text, and
        // both labels share this one Drawable instance.
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable, null);
        tvHeadQuotedPrice.setCompoundDrawables(null, null, drawable, null);
        bindClickListeners();
    }

    private void updatePriceIcon() {
        // DownHigh shows the ascending icon and HighDown the descending one. A value with no case
        // keeps the current icon, and a null priceState makes the switch throw
        // NullPointerException.
        switch (priceState){
            case DownHigh:
                Drawable priceDownDrawable  = getResources().getDrawable(R.mipmap.ic_sort_ascending);
                priceDownDrawable.setBounds(0, 0, priceDownDrawable.getMinimumWidth(), priceDownDrawable.getMinimumHeight());
                tvHeadQuotedPrice.setCompoundDrawables(null, null, priceDownDrawable, null);
                break;
            case HighDown:
                Drawable priceHighDrawable  = getResources().getDrawable(R.mipmap.ic_sort_descending);
                priceHighDrawable.setBounds(0, 0, priceHighDrawable.getMinimumWidth(), priceHighDrawable.getMinimumHeight());
                tvHeadQuotedPrice.setCompoundDrawables(null, null, priceHighDrawable, null);
                break;
            case Normal:
                Drawable priceNormalDrawable  = getResources().getDrawable(R.mipmap.ic_sort_default);
                priceNormalDrawable.setBounds(0, 0, priceNormalDrawable.getMinimumWidth(), priceNormalDrawable.getMinimumHeight());
                tvHeadQuotedPrice.setCompoundDrawables(null, null, priceNormalDrawable, null);
                break;
        }
    }

    private void updateRaiseAndDownIcon() {
        // Same mapping as updatePriceIcon, applied to the price-change label.
        switch (raiseAndDownState){
            case Normal:
                Drawable priceNormalDrawable  = getResources().getDrawable(R.mipmap.ic_sort_default);
                priceNormalDrawable.setBounds(0, 0, priceNormalDrawable.getMinimumWidth(), priceNormalDrawable.getMinimumHeight());
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, priceNormalDrawable, null);
                break;
            case DownHigh:
                Drawable ascendingDrawable  = getResources().getDrawable(R.mipmap.ic_sort_ascending);
                ascendingDrawable.setBounds(0, 0, ascendingDrawable.getMinimumWidth(), ascendingDrawable.getMinimumHeight());
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, ascendingDrawable, null);
                break;
            case HighDown:
                Drawable descendingDrawable  = getResources().getDrawable(R.mipmap.ic_sort_descending);
                descendingDrawable.setBounds(0, 0, descendingDrawable.getMinimumWidth(), descendingDrawable.getMinimumHeight());
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, descendingDrawable, null);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the handling for the monitoring agent, so new branches
        // belong between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both labels share this listener, so the view id decides which column's order is
        // reported.
        if (v.getId() == R.id.tv_head_quoted_price_change) {
            notifyRaiseAndDownStateClicked();
        }
        if (v.getId() == R.id.tv_head_lastest_quoted_price) {
            notifyPriceStateClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The only way the price arrow changes after construction: it stores the order, then redraws
     * immediately.
     */
    public void setCurrentTitleBarPriceState(SortOrder state) {
        this.priceState = state;
        updatePriceIcon();
    }

    public void setCurrentTitleBarRaiseAndDownState(SortOrder state) {
        this.raiseAndDownState = state;
        updateRaiseAndDownIcon();
    }

    /**
     * Replaces any earlier listener; passing null silences later clicks.
     */
    public void setTabClickListener(OptionalListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
