/*
 * Connects BaseFdzqQuotationFragment's view fields to a layout. The constructor looks up five
 * required views in the source view and stores them on the target, taking ids from two R classes;
 * unbind later clears the same five fields. Butterknife's findRequiredViewAsType throws when an id
 * is missing or the view has the wrong type, so a layout lacking any of these views cannot be
 * bound.
 */
package com.soltetec.newstar.module.quote.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.uranus.R;

public class BaseFdzqQuotationFragment_ViewBinding implements Unbinder {
  private BaseFdzqQuotationFragment target;

  public BaseFdzqQuotationFragment_ViewBinding(BaseFdzqQuotationFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", QuoteTitleBar.class);
    target.pankouContainer = Utils.findRequiredViewAsType(source, R.id.pankou_container, "field 'pankouContainer'", ViewGroup.class);
    target.chartView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.fragment_container, "field 'chartView'", FrameLayout.class);
    target.otherContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_other_container, "field 'otherContainer'", ViewGroup.class);
    target.bottomContainerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.fl_bottom_container, "field 'bottomContainerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseFdzqQuotationFragment target = this.target;
    // Reading the target and then nulling it makes a second unbind throw instead of quietly
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pankouContainer = null;
    target.chartView = null;
    target.otherContainer = null;
    target.bottomContainerView = null;
  }
}
