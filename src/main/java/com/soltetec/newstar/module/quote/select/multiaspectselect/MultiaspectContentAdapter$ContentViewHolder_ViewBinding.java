/*
 * Binds the seven views of a content row to the holder's fields by id when constructed, and clears
 * them again on unbind. It keeps a reference to the holder only between those two steps.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class MultiaspectContentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private MultiaspectContentAdapter.ContentViewHolder holder;

  @UiThread
  public MultiaspectContentAdapter$ContentViewHolder_ViewBinding(
      MultiaspectContentAdapter.ContentViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing from the row layout or the view has another type.
    // The row layout must therefore contain all seven views.
    holder.currentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'currentPrice'", TextView.class);
    holder.upDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_up_down_percent, "field 'upDownPercent'", TextView.class);
    holder.state = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_state, "field 'state'", AppCompatCheckedTextView.class);
    holder.inflow = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_inflow, "field 'inflow'", TextView.class);
    holder.inflowProportion = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_inflow_proportion, "field 'inflowProportion'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    holder.empty = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.fl_empty, "field 'empty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MultiaspectContentAdapter.ContentViewHolder holder = this.holder;
    // A second unbind finds the reference already cleared and throws instead of passing silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling each field releases the row views, so the holder no longer points into that layout.
    holder.currentPrice = null;
    holder.upDownPercent = null;
    holder.state = null;
    holder.inflow = null;
    holder.inflowProportion = null;
    holder.content = null;
    holder.empty = null;
  }
}
