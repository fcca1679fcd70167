/*
 * Fills the six view fields of a HsCompanyMasterDetailAdapter data-row holder from ids under the
 * row's root view, and clears them on unbind. Among them are the description text and the expand
 * or collapse button that the adapter toggles.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class HsCompanyMasterDetailAdapter$CompanyMasterViewHolder_ViewBinding implements Unbinder {
  private HsCompanyMasterDetailAdapter.CompanyMasterViewHolder target;

  public HsCompanyMasterDetailAdapter$CompanyMasterViewHolder_ViewBinding(
      HsCompanyMasterDetailAdapter.CompanyMasterViewHolder target, View source) {
    this.target = target;

    // The ids come from two R classes, the imported one and com.soltetec.newstar.R. Each lookup
    // throws with the quoted field name when its id is missing or the view is not a TextView.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.positionView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_position, "field 'positionView'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvExpandCollapse = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_expand_collapse, "field 'tvExpandCollapse'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tvStockNum'", TextView.class);
  }

  /**
   * Reads target into a local before nulling the field, so the views can still be cleared. A
   * second call finds target null and throws.
   */
  @Override
  public void unbind() {
    HsCompanyMasterDetailAdapter.CompanyMasterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.positionView = null;
    target.tvDescription = null;
    target.tvExpandCollapse = null;
    target.tvMoney = null;
    target.tvStockNum = null;
  }
}
