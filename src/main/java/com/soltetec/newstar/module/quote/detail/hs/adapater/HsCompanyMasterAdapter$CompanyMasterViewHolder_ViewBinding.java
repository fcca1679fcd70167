/*
 * Fills the nameView, positionView and numberView fields of a HsCompanyMasterAdapter data-row
 * holder from ids under the row's root view, and clears them on unbind. nameView's id is taken
 * from this file's imported R class, the other two from com.soltetec.newstar.R.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class HsCompanyMasterAdapter$CompanyMasterViewHolder_ViewBinding implements Unbinder {
  private HsCompanyMasterAdapter.CompanyMasterViewHolder target;

  public HsCompanyMasterAdapter$CompanyMasterViewHolder_ViewBinding(
      HsCompanyMasterAdapter.CompanyMasterViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes the lookup throw with the quoted field
    // name, so the data row layout needs all three ids.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.positionView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_position, "field 'positionView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_number, "field 'numberView'", TextView.class);
  }

  @Override
  public void unbind() {
    HsCompanyMasterAdapter.CompanyMasterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.positionView = null;
    target.numberView = null;
  }
}
