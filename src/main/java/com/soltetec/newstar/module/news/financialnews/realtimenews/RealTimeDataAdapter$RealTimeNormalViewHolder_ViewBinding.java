/*
 * ButterKnife view binding for RealTimeDataAdapter's news row holder, run by ButterKnife.bind in
 * that holder's constructor; it fills six view fields from the row view and unbind sets them back
 * to null.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class RealTimeDataAdapter$RealTimeNormalViewHolder_ViewBinding implements Unbinder {
  private RealTimeDataAdapter.RealTimeNormalViewHolder target;

  public RealTimeDataAdapter$RealTimeNormalViewHolder_ViewBinding(
      RealTimeDataAdapter.RealTimeNormalViewHolder target, View source) {
    this.target = target;

    // Ids come from two R classes, uranus for content, time and llContainer and newstar for the
    // other three, matching the holder's @BindView annotations.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    // verticalView is looked up as a plain View, so no type check is made for it.
    target.verticalView = Utils.findRequiredView(source, com.soltetec.newstar.R.id.iv_vertical, "field 'verticalView'");
    target.rvStock = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.rv_stock, "field 'rvStock'", RecyclerView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RealTimeDataAdapter.RealTimeNormalViewHolder target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.time = null;
    target.verticalView = null;
    target.rvStock = null;
    target.ivShare = null;
    target.llContainer = null;
  }
}
