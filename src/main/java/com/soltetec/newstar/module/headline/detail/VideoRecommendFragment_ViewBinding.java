/*
 * Binds the recommend fragment's progress container and list to the ids pc and rv, throwing if
 * either view is missing, and clears both fields on unbind, which may run only once.
 */
package com.soltetec.newstar.module.headline.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class VideoRecommendFragment_ViewBinding implements Unbinder {
  private VideoRecommendFragment target;

  public VideoRecommendFragment_ViewBinding(VideoRecommendFragment target, View source) {
    this.target = target;

    target.progressContent = Utils.findRequiredViewAsType(source, R.id.pc, "field 'progressContent'", ProgressContent.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycleView'", FixedRecycleView.class);
  }

  @Override
  public void unbind() {
    VideoRecommendFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressContent = null;
    target.recycleView = null;
  }
}
