/*
 * Sets the fragment's view fields from the inflated layout and clears them again. The constructor
 * looks up each id under the source view and casts it to the field's type; if a required view is
 * missing, the library call throws, and the field name is given in its message. unbind sets every
 * field and the stored target to null. The fragment calls it in onDestroyView.
 */
package com.soltetec.newstar.module.quote.setting.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;

public class OptionalSettingFragment_ViewBinding implements Unbinder {
  private OptionalSettingFragment target;

  public OptionalSettingFragment_ViewBinding(OptionalSettingFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class under the given id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_optional_setting_fragment, "field 'recyclerView'", RecyclerView.class);
    target.leftTextContainer = Utils.findRequiredViewAsType(source, R.id.tv_select_or_cancel, "field 'leftTextContainer'", TextView.class);
    target.llCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.ll_checkbox_container, "field 'llCheckboxContainer'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.rightTextContainer = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'rightTextContainer'", TextView.class);
    target.optionalSettingPc = Utils.findRequiredViewAsType(source, R.id.optional_setting_pc, "field 'optionalSettingPc'", ProgressContent.class);
  }

  @Override
  public void unbind() {
    OptionalSettingFragment target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.leftTextContainer = null;
    target.llCheckboxContainer = null;
    target.checkBox = null;
    target.rightTextContainer = null;
    target.optionalSettingPc = null;
  }
}
