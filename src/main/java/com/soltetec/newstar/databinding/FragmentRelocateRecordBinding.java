/*
 * Turns the relocate-record layout into typed views: a progress view, a refresh layout, a list,
 * and three included sub-layouts, all under a ConstraintLayout root. inflate builds the tree and
 * hands it to bind, which finds each child by id in a fixed order. Each included root is wrapped
 * in its own binding class right after it is found. The first missing view ends the chain with a
 * NullPointerException that names its id, and any exception from a nested bind call passes
 * straight through.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentRelocateRecordBinding implements ViewBinding {
    public final ProgressContent progressContent;
    /**
     * Holds a binding for the included sub-layout rather than a plain view; the children of that
     * sub-layout are reached through its fields.
     */
    public final RelocatePushLayoutBinding pushLayout;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootLayout;
    public final SmartRefreshLayout smartRefreshLayout;
    public final RelocateRecordLayoutBinding titleLayout;
    public final RelocateRecordBottomViewBinding warningView;

    private FragmentRelocateRecordBinding(ConstraintLayout rootLayout, ProgressContent progressContent, RelocatePushLayoutBinding pushLayout, RecyclerView recyclerView, RelocateRecordLayoutBinding titleLayout, RelocateRecordBottomViewBinding warningView, SmartRefreshLayout smartRefreshLayout) {
        this.rootLayout = rootLayout;
        this.progressContent = progressContent;
        this.pushLayout = pushLayout;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        this.warningView = warningView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentRelocateRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies only layout parameters during inflation. The view is added to it only
     * when attachToParent is true, and in that case viewGroup must be non-null.
     */
    public static FragmentRelocateRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout comes from com.soltetec.newstar.R, because the R imported in this file is
        // com.soltetec.uranus.R.
        View view = layoutInflater.inflate(com.soltetec.newstar.R.layout.fragment_relocate_record, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentRelocateRecordBinding bind(View view) {
        // pc is the only id resolved through the imported com.soltetec.uranus.R. The rest are
        // qualified with com.soltetec.newstar.R.
        int i = R.id.pc;
        // This cast and the ones below are checked at run time; a view with a matching id but a
        // different class fails with ClassCastException, not with the missing-view message.
        ProgressContent progressContent = (ProgressContent) view.findViewById(R.id.pc);
        if (progressContent != null) {
            i = com.soltetec.newstar.R.id.relocate_push;
            View pushRoot = view.findViewById(com.soltetec.newstar.R.id.relocate_push);
            if (pushRoot != null) {
                // Bound straight after the lookup, so an exception from
                // RelocatePushLayoutBinding.bind propagates before relocate_rc is even searched
                // for.
                RelocatePushLayoutBinding pushLayout = RelocatePushLayoutBinding.bind(pushRoot);
                i = com.soltetec.newstar.R.id.relocate_rc;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(com.soltetec.newstar.R.id.relocate_rc);
                if (recyclerView != null) {
                    i = com.soltetec.newstar.R.id.relocate_title;
                    View titleRoot = view.findViewById(com.soltetec.newstar.R.id.relocate_title);
                    if (titleRoot != null) {
                        RelocateRecordLayoutBinding titleLayout = RelocateRecordLayoutBinding.bind(titleRoot);
                        i = com.soltetec.newstar.R.id.relocate_waring;
                        View warningRoot = view.findViewById(com.soltetec.newstar.R.id.relocate_waring);
                        if (warningRoot != null) {
                            RelocateRecordBottomViewBinding warningView = RelocateRecordBottomViewBinding.bind(warningRoot);
                            i = com.soltetec.newstar.R.id.smart_layout;
                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(com.soltetec.newstar.R.id.smart_layout);
                            if (smartRefreshLayout != null) {
                                // Reached only when all six lookups succeed; the root itself is
                                // cast to ConstraintLayout.
                                return new FragmentRelocateRecordBinding((ConstraintLayout) view, progressContent, pushLayout, recyclerView, titleLayout, warningView, smartRefreshLayout);
                            }
                        }
                    }
                }
            }
        }
        // i names the last id tried. For example, if relocate_rc is found but relocate_title is
        // missing, i was set to relocate_title, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
