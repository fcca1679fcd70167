/*
 * Connects ResearchSearchActivity to its views. The constructor looks up the search text field and
 * attaches click handlers to the back icon and the sim-kline row, each forwarding to the matching
 * activity method between instrumentation enter and exit calls. unbind undoes all of this and may
 * run only once.
 */
package com.soltetec.newstar.module.readresearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.uranus.R;

public class ResearchSearchActivity_ViewBinding implements Unbinder {
    private ResearchSearchActivity target;

    private View titleLeftView;
    private View simKlineView;

    public ResearchSearchActivity_ViewBinding(final ResearchSearchActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the view is absent, with a message naming the field or
        // method it was needed for.
        target.searchEditor = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onLeftActionClicked'");
        titleLeftView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before its shared flag is
        // reset on the main thread, so a fast double tap calls onLeftActionClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onLeftActionClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.rl_sim_kline, "method 'simKlineSearch'");
        simKlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.simKlineSearch(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        ResearchSearchActivity target = this.target;
        // Setting target to null marks the bindings as cleared, which is why a second unbind
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditor = null;

        // Removing the listeners drops the references the anonymous listeners hold to the
        // activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        simKlineView.setOnClickListener(null);
        simKlineView = null;
    }
}
