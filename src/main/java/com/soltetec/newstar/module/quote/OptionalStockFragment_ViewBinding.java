/*
 * Binds OptionalStockFragment's title bar and pager from the layout root into the fragment, and
 * nulls them again on unbind(). Both lookups are required, so a layout missing either id makes
 * construction throw IllegalStateException. A second unbind() also throws.
 */
package com.soltetec.newstar.module.quote;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.module.quote.view.OptionalTitleBar;
import com.soltetec.uranus.R;

public class OptionalStockFragment_ViewBinding implements Unbinder {
  private OptionalStockFragment target;

  public OptionalStockFragment_ViewBinding(OptionalStockFragment target, View source) {
    this.target = target;

    target.optionalTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'optionalTitleBar'", OptionalTitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OptionalStockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionalTitleBar = null;
    target.viewPager = null;
  }
}
