/*
 * Fills BaseLoadMoreFragment's three view fields from the inflated layout and clears them on
 * unbind. findRequiredViewAsType fails at bind time, naming the field, if an id is missing or
 * points to a view of another type.
 */
package com.soltetec.newstar.module.quote.detail.hkus;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class BaseLoadMoreFragment_ViewBinding implements Unbinder {
  private BaseLoadMoreFragment target;

  public BaseLoadMoreFragment_ViewBinding(BaseLoadMoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsTitle = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.vs_title, "field 'vsTitle'", ViewStub.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
  }

  @Override
  public void unbind() {
    BaseLoadMoreFragment target = this.target;
    // Because target is set to null on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vsTitle = null;
    target.progressContent = null;
  }
}
