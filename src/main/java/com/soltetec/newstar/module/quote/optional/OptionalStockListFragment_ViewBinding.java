/*
 * Binds the watchlist fragment's title bar, login banner, tab indicator and view pager from the
 * inflated layout into its fields, and unbind sets them back to null. Every lookup is required, so
 * a layout missing one of these ids, or holding a view of another type under it, fails during
 * binding.
 */
package com.soltetec.newstar.module.quote.optional;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.support.widget.LoginFootBanner;
import com.soltetec.uranus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OptionalStockListFragment_ViewBinding implements Unbinder {
  private OptionalStockListFragment target;

  public OptionalStockListFragment_ViewBinding(OptionalStockListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tipLoginBanner = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.lfb_tip_login_container, "field 'tipLoginBanner'", LoginFootBanner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.mi, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OptionalStockListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tipLoginBanner = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
