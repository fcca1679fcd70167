/*
 * Connects HsCompanyMasterActivity to its layout through ButterKnife. The constructor looks up the
 * title bar, recycler view and progress content in the source view and assigns them to the
 * activity. Each lookup is required and type-checked, so a missing id or a wrong type fails at
 * bind time. unbind nulls those fields and can run only once.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class HsCompanyMasterActivity_ViewBinding implements Unbinder {
  private HsCompanyMasterActivity target;

  public HsCompanyMasterActivity_ViewBinding(HsCompanyMasterActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
  }

  @Override
  public void unbind() {
    HsCompanyMasterActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.progressContent = null;
  }
}
