/*
 * ButterKnife view binding for RealTimeDataAdapter's sticky header holder: the constructor fills
 * the holder's three view fields from the inflated header view, and unbind sets them back to null.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class RealTimeDataAdapter$RealTimeHeadViewHolder_ViewBinding implements Unbinder {
  private RealTimeDataAdapter.RealTimeHeadViewHolder target;

  public RealTimeDataAdapter$RealTimeHeadViewHolder_ViewBinding(
      RealTimeDataAdapter.RealTimeHeadViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so a
    // layout mismatch fails as soon as the holder is created.
    target.imgControl = Utils.findRequiredViewAsType(source, R.id.img_control, "field 'imgControl'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_play_next, "field 'tvNext'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_play_pre, "field 'tvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    RealTimeDataAdapter.RealTimeHeadViewHolder target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgControl = null;
    target.tvNext = null;
    target.tvTop = null;
  }
}
