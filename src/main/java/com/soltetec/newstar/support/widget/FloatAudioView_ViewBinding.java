/*
 * A Butter Knife style binding: given the inflated source view, it assigns ivCover and wires the
 * play/pause and close views to FloatAudioView's click methods. unbind undoes both and may run
 * only once.
 */
package com.soltetec.newstar.support.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.uranus.R;

public class FloatAudioView_ViewBinding implements Unbinder {
  private FloatAudioView target;

  private View viewPlayOrPause;

  private View viewClose;

  public FloatAudioView_ViewBinding(final FloatAudioView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the message names the field
    // or method that needed it.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.iv_play_or_pause, "method 'onPlayOrPauseClick'");
    viewPlayOrPause = view;
    // Clicks pass through a debouncing listener, and each handler call is wrapped in
    // instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is cast to ImageView, failing with the method description if it is
        // another type.
        target.onPlayOrPauseClick(Utils.castParam(v, "doClick", 0, "onPlayOrPauseClick", 0, ImageView.class));
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onCloseClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FloatAudioView target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;

    // Listeners are detached so the views no longer reach back to the target.
    viewPlayOrPause.setOnClickListener(null);
    viewPlayOrPause = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
