/*
 * Runs the sort header above a stock list. It inflates its layout into itself, binds the
 * price-change and latest-price labels, and gives each the default sort arrow. Each click hands
 * the label's stored SortOrder to the OptionalListener, the price-change label to onRankSelected
 * and the price label to onRankDeselected, and changes nothing locally. New orders come back
 * through the two setters, which keep the value and redraw that label's icon; clearPriceIcon
 * strips the price arrow without touching priceState.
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
public class StockListHeadWrap extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.tv_head_quoted_price_change)
    TextView tvHeadQuotedPriceChange ;
    @BindView(R.id.tv_head_lastest_quoted_price)
    TextView tvHeadQuotedPrice ;
    @BindView(R.id.v_cut_line)
    View cutLine ;

    /**
     * Read on price-change clicks and written only by setCurrentTitleBarRaiseAndDownState.
     */
    SortOrder raiseAndDownState = SortOrder.Normal;
    /**
     * Read on price clicks and written only by setCurrentTitleBarPriceState.
     */
    SortOrder priceState = SortOrder.Normal;
    /**
     * Clicks are ignored until this is set.
     */
    private OptionalListener tabClickListener;

    public StockListHeadWrap(Context context, AttributeSet attrs) {
        // Forwards with -1 as defStyleAttr to the constructor that does the setup.
        this(context, attrs, -1);
    }


    public StockListHeadWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must follow super, since inflation attaches children to this FrameLayout.
        initView(context);
    }


    /**
     * The value sent is whatever the last setter stored, or Normal if none ran.
     */
    private void notifyRaiseAndDownStateClicked() {
        if(tabClickListener != null) {
            tabClickListener.onRankSelected(raiseAndDownState);
        }
    }

    /**
     * Uses onRankDeselected, unlike the price-change column, and sends priceState as stored.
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
        // With attachToRoot true the returned view is this layout, so binding against it searches
        // these children.
        View view = LayoutInflater.from(context).inflate(R.layout.stock_s_list_head, this, true);
        // The label fields are null before this, so it has to come before any setCompoundDrawables
        // call.
        ButterKnife.bind(this, view);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sort_default);
        // Compound drawables are drawn at their preset bounds, so the icon is sized to its minimum
        // dimensions before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Right-hand slot; both labels share this single Drawable at start.
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable, null);
        tvHeadQuotedPrice.setCompoundDrawables(null, null, drawable, null);
        bindClickListeners();
    }

    private void updatePriceIcon() {
        // DownHigh maps to the ascending icon and HighDown to the descending one. An unlisted
        // value keeps the icon, and null throws.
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
        // Mirrors updatePriceIcon for the price-change label, with the cases listed in a different
        // order but the same mapping.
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

    public void clearPriceIcon() {
        // Drops all compound drawables, while priceState stays as it was until the next setter
        // call.
        tvHeadQuotedPrice.setCompoundDrawables(null, null, null, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Paired with onClickEventExit below; both wrap the id checks.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The shared listener uses the id to tell the two labels apart.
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
     * Redraws straight after storing, so the arrow always matches the last value set.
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
     * Replaces the previous listener, if any.
     */
    public void setTabClickListener(OptionalListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
