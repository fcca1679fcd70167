/*
 * Binds HotNuggetFragment's annotated fields to views in the inflated layout and wires the
 * question view's click to onQuestionClick; unbind reverses both. The constructor fills the
 * fields, and unbind may be called only once per binder.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.RedCheckBox;
import com.soltetec.uranus.R;

public class HotNuggetFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null marks a binder whose bindings are already released.
     */
    private HotNuggetFragment target;

    private View questionView;

    public HotNuggetFragment_ViewBinding(final HotNuggetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, so a layout change fails at bind time. The first two ids come from the imported
        // uranus R, the rest from the app's R.
        target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc, "field 'recyclerView'", RecyclerView.class);
        target.whfl = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_whfl, "field 'whfl'", RedCheckBox.class);
        target.zjlr = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_zjlr, "field 'zjlr'", RedCheckBox.class);
        target.dtqs = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.cb_dtqs, "field 'dtqs'", RedCheckBox.class);
        target.checkboxContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_cb_container, "field 'checkboxContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.soltetec.newstar.R.id.tv_question, "method 'onQuestionClick'");
        questionView = view;
        // DebouncingOnClickListener drops clicks that follow one another too closely, and the
        // forwarded call is wrapped in NBS click enter and exit calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onQuestionClick(v);
              NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        HotNuggetFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressContent = null;
        target.recyclerView = null;
        target.whfl = null;
        target.zjlr = null;
        target.dtqs = null;
        target.checkboxContainer = null;

        // The click listener is removed so the view no longer refers back to the fragment.
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
