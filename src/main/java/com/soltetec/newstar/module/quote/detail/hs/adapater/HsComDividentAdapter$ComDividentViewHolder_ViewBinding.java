/*
 * Fills the four view fields of a HsComDividentAdapter data-row holder by looking up ids under the
 * row's root view, and clears them on unbind. unbind nulls target, so calling it twice throws
 * "Bindings already cleared."
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

public class HsComDividentAdapter$ComDividentViewHolder_ViewBinding implements Unbinder {
  private HsComDividentAdapter.ComDividentViewHolder target;

  public HsComDividentAdapter$ComDividentViewHolder_ViewBinding(
      HsComDividentAdapter.ComDividentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view is not the
    // expected class. A data row layout must therefore contain all four ids with matching view
    // types.
    target.dividengContainerView = Utils.findRequiredViewAsType(source, R.id.ll_divident_container, "field 'dividengContainerView'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_time, "field 'timeView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_content, "field 'contentView'", TextView.class);
    target.fqTimeView = Utils.findRequiredViewAsType(source, R.id.tv_fq_time, "field 'fqTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    HsComDividentAdapter.ComDividentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividengContainerView = null;
    target.timeView = null;
    target.contentView = null;
    target.fqTimeView = null;
  }
}
