/*
 * ButterKnife binding for QuoteFragment. The constructor looks up the progress view, the rank list
 * and the refresh layout by id and writes them into the fragment's fields, failing if any is
 * missing or has the wrong type. unbind sets them back to null.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hushen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

/**
 * 沪深页面 - ViewBinding
 */
public class QuoteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the binding as already released.
   */
  private QuoteFragment target;

  public QuoteFragment_ViewBinding(QuoteFragment quoteFragment, View view) {
    this.target = quoteFragment;
    quoteFragment.progressContent = Utils.findRequiredViewAsType(view, R.id.progress_widget, "field 'progressContent'", ProgressContent.class);
    quoteFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.rc, "field 'recyclerView'", RecyclerView.class);
    quoteFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuoteFragment quoteFragment = this.target;
    if (quoteFragment == null) {
      // A second unbind reaches this branch and throws.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      quoteFragment.progressContent = null;
      quoteFragment.recyclerView = null;
      quoteFragment.refreshLayout = null;
    }
  }
}
