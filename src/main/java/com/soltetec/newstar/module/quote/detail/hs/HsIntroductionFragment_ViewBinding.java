/*
 * Looks up every view the fragment's layout must contain and stores each one in a package-visible
 * field of the fragment. Ids come from two resource classes. A missing id or a wrong view type
 * makes the constructor throw, and the message quotes the description string. Four views also get
 * debounced click listeners that forward to the fragment: the expand/collapse text calls
 * onExpandOrCollapse, while the holder title, profit delivery and company master title containers
 * all call onStockHolderMore. The binding keeps the target and those four views so that unbind can
 * null every field and detach the listeners, and unbind may run only once.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class HsIntroductionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the binding as
   * already cleared.
   */
  private HsIntroductionFragment target;

  /**
   * This field and the three below keep the clickable views so unbind can remove their listeners,
   * even though the fragment's own expandCollapseView field is nulled first.
   */
  private View expandCollapseView;

  private View stockHolderTitleContainer;

  private View profitDeliveryButton;

  private View companyMasterTitleContainer;

  /**
   * Every lookup searches the given source view, so the layout must already be inflated when this
   * runs; the local view variable is reused for each clickable view in turn.
   */
  public HsIntroductionFragment_ViewBinding(final HsIntroductionFragment target, View source) {
    this.target = target;

    View view;
    // The imported R is com.soltetec.uranus.R, while most other lines name com.soltetec.newstar.R
    // in full, so each id must exist in the class written on its own line.
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateView'", TextView.class);
    target.peRatioView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_pe_ratio, "field 'peRatioView'", TextView.class);
    target.pbRatioView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_pb_ratio, "field 'pbRatioView'", TextView.class);
    target.perProfitView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_per_profit, "field 'perProfitView'", TextView.class);
    target.perNetMoneyView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_per_net_money, "field 'perNetMoneyView'", TextView.class);
    target.profitView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_profit, "field 'profitView'", TextView.class);
    target.profitPercentView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_profit_percent, "field 'profitPercentView'", TextView.class);
    target.netProfitView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_net_profit, "field 'netProfitView'", TextView.class);
    target.netProfitPercentView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_net_profit_percent, "field 'netProfitPercentView'", TextView.class);
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameView'", TextView.class);
    target.companyIntroView = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'companyIntroView'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure reports both uses.
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.tv_expand_collapse, "field 'expandCollapseView' and method 'onExpandOrCollapse'");
    // castView checks that the already-found view is a TextView; the untyped reference is kept
    // separately for unbind.
    target.expandCollapseView = Utils.castView(view, com.soltetec.newstar.R.id.tv_expand_collapse, "field 'expandCollapseView'", TextView.class);
    expandCollapseView = view;
    // The debouncing listener ignores rapid repeat clicks, so the handler does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the forwarded handler so the instrumentation can record
        // the click event around it.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onExpandOrCollapse(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.industryView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_industry, "field 'industryView'", TextView.class);
    target.inMarketTimeView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_in_market_time, "field 'inMarketTimeView'", TextView.class);
    target.issuePriceView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_issue_price, "field 'issuePriceView'", TextView.class);
    target.workAddressView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_work_address, "field 'workAddressView'", TextView.class);
    target.mainBusinessView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_business, "field 'mainBusinessView'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.intro_pie_chart, "field 'pieChart'", PieChart.class);
    target.introRecyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.intro_recycler_view, "field 'introRecyclerView'", RecyclerView.class);
    target.totalMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'totalMoneyView'", TextView.class);
    target.flowMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_flow_money, "field 'flowMoneyView'", TextView.class);
    target.stockHolderPersionsView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_stock_holder_persons, "field 'stockHolderPersionsView'", TextView.class);
    target.persionsChangedView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_persons_changed, "field 'persionsChangedView'", TextView.class);
    target.perHoldStockView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_per_hold_stock, "field 'perHoldStockView'", TextView.class);
    target.firstStockHolderView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_first_stock_holder, "field 'firstStockHolderView'", TextView.class);
    target.top10StockHolderView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_top10_stock_holder, "field 'top10StockHolderView'", TextView.class);
    target.top10FlowStockHolderView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_top10_flow_stock_holder, "field 'top10FlowStockHolderView'", TextView.class);
    target.profitDeliveryRecyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.profit_delivery_recycler_view, "field 'profitDeliveryRecyclerView'", RecyclerView.class);
    target.companyMasterRecyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.company_master_recycler_view, "field 'companyMasterRecyclerView'", RecyclerView.class);
    // These two containers are bound as plain View because no type check is requested for them.
    target.companyMasterContainer = Utils.findRequiredView(source, com.soltetec.newstar.R.id.cl_company_master_container, "field 'companyMasterContainer'");
    target.profitDeliveryContainer = Utils.findRequiredView(source, com.soltetec.newstar.R.id.cl_profit_delivery_container, "field 'profitDeliveryContainer'");
    // The description names only the method because this container has no field in the fragment;
    // only the binding keeps a reference to it.
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.cl_holder_title_container, "method 'onStockHolderMore'");
    stockHolderTitleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStockHolderMore(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This container and the company master title below call the same handler as the holder title,
    // so the clicked view passed as p0 is the only argument that tells the three apart.
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.cl_profit_delivery, "method 'onStockHolderMore'");
    profitDeliveryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStockHolderMore(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.cl_company_master_title_container, "method 'onStockHolderMore'");
    companyMasterTitleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStockHolderMore(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Nulls all bound fields and detaches the four listeners so the fragment no longer references
   * its old view hierarchy.
   */
  @Override
  public void unbind() {
    HsIntroductionFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field releases the fragment's hold on views from the destroyed layout.
    target.progressContent = null;
    target.dateView = null;
    target.peRatioView = null;
    target.pbRatioView = null;
    target.perProfitView = null;
    target.perNetMoneyView = null;
    target.profitView = null;
    target.profitPercentView = null;
    target.netProfitView = null;
    target.netProfitPercentView = null;
    target.companyNameView = null;
    target.companyIntroView = null;
    target.expandCollapseView = null;
    target.industryView = null;
    target.inMarketTimeView = null;
    target.issuePriceView = null;
    target.workAddressView = null;
    target.mainBusinessView = null;
    target.pieChart = null;
    target.introRecyclerView = null;
    target.totalMoneyView = null;
    target.flowMoneyView = null;
    target.stockHolderPersionsView = null;
    target.persionsChangedView = null;
    target.perHoldStockView = null;
    target.firstStockHolderView = null;
    target.top10StockHolderView = null;
    target.top10FlowStockHolderView = null;
    target.profitDeliveryRecyclerView = null;
    target.companyMasterRecyclerView = null;
    target.companyMasterContainer = null;
    target.profitDeliveryContainer = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners also
    // drops that reference from the views.
    expandCollapseView.setOnClickListener(null);
    expandCollapseView = null;
    stockHolderTitleContainer.setOnClickListener(null);
    stockHolderTitleContainer = null;
    profitDeliveryButton.setOnClickListener(null);
    profitDeliveryButton = null;
    companyMasterTitleContainer.setOnClickListener(null);
    companyMasterTitleContainer = null;
  }
}
