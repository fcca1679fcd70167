/*
 * Fills the activity's annotated view fields from its content view and clears them again on
 * unbind. It sets no click listeners, so unbind only nulls fields. The imported R is
 * com.soltetec.uranus.R, which matches the activity's fully qualified annotations for title_bar,
 * progress_content and tv_time.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

/**
 * Binds the activity's annotated fields from its content view. The ids come from both
 * com.soltetec.uranus.R and com.soltetec.newstar.R, and every one must exist in the inflated layout.
 */
public class HsStockHolderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as cleared.
   */
  private HsStockHolderActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, and the
   * quoted field name appears in the message.
   */
  public HsStockHolderActivity_ViewBinding(HsStockHolderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.stockHolderLimitContainerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.stock_holder_limit_container, "field 'stockHolderLimitContainerView'", ViewGroup.class);
    // Bound as a plain View with no type check, because the activity only changes its visibility.
    target.lineLimitView = Utils.findRequiredView(source, com.soltetec.newstar.R.id.line_limit, "field 'lineLimitView'");
    target.flowStockHolderContainerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.flow_stock_holder_container, "field 'flowStockHolderContainerView'", ViewGroup.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.limitTimeView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_limit_time, "field 'limitTimeView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_number, "field 'numberView'", TextView.class);
    target.totalMoneyPercentView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_total_money_percent, "field 'totalMoneyPercentView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_type, "field 'typeView'", TextView.class);
    target.flowTimeView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_flow_time, "field 'flowTimeView'", TextView.class);
    target.flowRecyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.flow_stock_holder_recycler_view, "field 'flowRecyclerView'", RecyclerView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.stock_holder_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HsStockHolderActivity target = this.target;
    // A second call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to views of its layout.
    target.titleBar = null;
    target.stockHolderLimitContainerView = null;
    target.lineLimitView = null;
    target.flowStockHolderContainerView = null;
    target.progressContent = null;
    target.limitTimeView = null;
    target.numberView = null;
    target.totalMoneyPercentView = null;
    target.typeView = null;
    target.flowTimeView = null;
    target.flowRecyclerView = null;
    target.timeView = null;
    target.recyclerView = null;
  }
}
