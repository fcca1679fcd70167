/*
 * Binds the detail screen's title bar, progress view, list and three check boxes to its fields by
 * id. Taps on the question view are routed to onQuestionClick through a debouncing listener.
 * unbind reverses both steps and may run only once.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.support.widget.OrientationsRecyclerView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.RedCheckBox;
import com.soltetec.uranus.R;

public class MultiaspectHotStocksDetailActivity_ViewBinding implements Unbinder {
  private MultiaspectHotStocksDetailActivity target;

  private View questionView;

  @UiThread
  public MultiaspectHotStocksDetailActivity_ViewBinding(final MultiaspectHotStocksDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all of these views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.pc, "field 'progressContent'", ProgressContent.class);
    target.orientationsRecyclerView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.orv, "field 'orientationsRecyclerView'", OrientationsRecyclerView.class);
    target.redCheckBoxHeavyVolume = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_whfl, "field 'redCheckBoxHeavyVolume'", RedCheckBox.class);
    target.redCheckBoxCapitalInflow = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_zjlr, "field 'redCheckBoxCapitalInflow'", RedCheckBox.class);
    target.redCheckBoxBullMarket = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_dtqs, "field 'redCheckBoxBullMarket'", RedCheckBox.class);
    view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.tv_question, "method 'onQuestionClick'");
    // The question view is kept here so unbind can remove its listener, since the activity has no
    // field for it.
    questionView = view;
    // The debouncing listener filters rapid repeated taps, so a burst of taps does not open
    // several pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler is bracketed by instrumentation enter and exit calls so the click is
        // recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onQuestionClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    MultiaspectHotStocksDetailActivity target = this.target;
    // A second unbind finds the target cleared and throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.progressContent = null;
    target.orientationsRecyclerView = null;
    target.redCheckBoxHeavyVolume = null;
    target.redCheckBoxCapitalInflow = null;
    target.redCheckBoxBullMarket = null;

    // The listener is removed so the view no longer reaches the activity through it.
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
