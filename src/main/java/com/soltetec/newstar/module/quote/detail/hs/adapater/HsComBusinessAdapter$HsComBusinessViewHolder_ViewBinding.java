/*
 * Fills the colorView, nameView and moneyView fields of a HsComBusinessAdapter row holder with
 * views found under the row's root view, and clears them on unbind. unbind works once: it nulls
 * target, so a second call throws.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

public class HsComBusinessAdapter$HsComBusinessViewHolder_ViewBinding implements Unbinder {
  private HsComBusinessAdapter.HsComBusinessViewHolder target;

  public HsComBusinessAdapter$HsComBusinessViewHolder_ViewBinding(
      HsComBusinessAdapter.HsComBusinessViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field name when the id is not under source, so a row
    // layout missing any of these three ids fails as soon as the holder is built.
    target.colorView = Utils.findRequiredView(source, R.id.color, "field 'colorView'");
    target.nameView = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'nameView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyView'", TextView.class);
  }

  @Override
  public void unbind() {
    HsComBusinessAdapter.HsComBusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
    target.nameView = null;
    target.moneyView = null;
  }
}
