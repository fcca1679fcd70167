/*
 * ButterKnife binder for OptionalStockSettingActivity. The constructor looks up the title bar, tab
 * layout and view pager in the source view and assigns them to the activity's fields. unbind()
 * nulls those fields and detaches the target.
 */
package com.soltetec.newstar.module.quote.setting;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.module.quote.setting.view.OptionalStockSettingTitleBar;
import com.soltetec.uranus.R;

public class OptionalStockSettingActivity_ViewBinding implements Unbinder {
  private OptionalStockSettingActivity target;

  /**
   * findRequiredViewAsType throws when a view is missing or has the wrong type, so all three ids
   * must exist in the layout.
   */
  public OptionalStockSettingActivity_ViewBinding(OptionalStockSettingActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", OptionalStockSettingTitleBar.class);
    target.tabLayoutOptionalSetting = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tab_layout_optional_setting, "field 'tabLayoutOptionalSetting'", SlidingTabLayout.class);
    target.viewPagerOptionalSetting = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.view_pager_optional_setting, "field 'viewPagerOptionalSetting'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OptionalStockSettingActivity target = this.target;
    // Guards against a second unbind: once target is cleared, any later call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayoutOptionalSetting = null;
    target.viewPagerOptionalSetting = null;
  }
}
