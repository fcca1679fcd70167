/*
 * Binds RealTimeFragment's dataContainer to the view with id rlmrv when constructed and clears it
 * again on unbind.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.RefreshLoadMoreRecyclerView;

public class RealTimeFragment_ViewBinding implements Unbinder {
  private RealTimeFragment target;

  public RealTimeFragment_ViewBinding(RealTimeFragment target, View source) {
    this.target = target;

    // Throws if source has no such view or the view is not a RefreshLoadMoreRecyclerView; the
    // message names the field.
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.rlmrv, "field 'dataContainer'", RefreshLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    RealTimeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataContainer = null;
  }
}
