/*
 * Drives the sort header of a stock list: two clickable labels for price change and latest price,
 * each with a sort arrow, plus a divider view. Clicks only report the label's current SortOrder to
 * the OptionalListener, the price-change label via onRankSelected and the price label via
 * onRankDeselected. The owner pushes the resulting order back through the two setters, which store
 * it and redraw the matching arrow. Separately, the owner can remove either arrow outright or show
 * and hide the divider, and these calls leave the stored orders untouched.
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
public class OpticalStockListHeadWrap extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.tv_head_quoted_price_change)
    TextView tvHeadQuotedPriceChange ;
    @BindView(R.id.tv_head_lastest_quoted_price)
    TextView tvHeadQuotedPrice ;
    @BindView(R.id.v_cut_line)
    View cutLine ;

    /**
     * Starts at Normal to match the default icon set in initView; only
     * setCurrentTitleBarRaiseAndDownState changes it.
     */
    SortOrder raiseAndDownState = SortOrder.Normal;
    SortOrder priceState = SortOrder.Normal;
    /**
     * Nothing is notified while this is null.
     */
    private OptionalListener tabClickListener;

    public OpticalStockListHeadWrap(Context context, AttributeSet attrs) {
        // Uses -1 for defStyleAttr, so construction always ends in the three-argument constructor.
        this(context, attrs, -1);
    }


    public OpticalStockListHeadWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Reports without toggling, so the listener must decide the next order and call the setter
     * back.
     */
    private void notifyRaiseAndDownStateClicked() {
        if(tabClickListener != null) {
            tabClickListener.onRankSelected(raiseAndDownState);
        }
    }

    /**
     * Reports on onRankDeselected, which keeps the price column apart from the price-change
     * column's onRankSelected.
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
        // Inflates into this view with attachToRoot true, so the bind below finds the label and
        // divider ids among this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.op_s_list_head, this, true);
        // Fills the three @BindView fields; the drawable calls below would throw
        // NullPointerException if this ran after them.
        ButterKnife.bind(this, view);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_default);
        // setCompoundDrawables uses the bounds already on the drawable, hence sizing it to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable, null);
        tvHeadQuotedPrice.setCompoundDrawables(null, null, drawable, null);
        bindClickListeners();
    }

    private void updatePriceIcon() {
        // DownHigh shows the ascending icon, HighDown the descending icon and Normal the default.
        // Any other value leaves the icon as it is, and null throws in the switch.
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
        // Same three-way mapping for the price-change label, each case loading its own Drawable.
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

    /**
     * INVISIBLE hides the divider but keeps its space, so the labels do not shift. The null check
     * makes this a no-op once the bindings are cleared.
     */
    public void hideCutLine() {
        if(cutLine == null) {
            return ;
        }
        cutLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes every compound drawable from the label but keeps raiseAndDownState, so the next
     * setCurrentTitleBarRaiseAndDownState call brings an arrow back.
     */
    public void clearRaiseAndDownIcon() {
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Leaves priceState as it was; setCurrentTitleBarPriceState restores the arrow from the new
     * value.
     */
    public void clearPriceIcon() {
        tvHeadQuotedPrice.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Also a no-op while cutLine is null.
     */
    public void showCutLine() {
        if(cutLine == null) {
            return ;
        }
        cutLine.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Keep onClickEventExit paired with this call around the branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Two separate ifs on the id. A view with neither id gets only the tracking calls.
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
     * Stores first and then redraws, because updatePriceIcon reads the field rather than a
     * parameter.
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
     * Holds one listener; a later call replaces it.
     */
    public void setTabClickListener(OptionalListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
