/*
 * Turns the risk-audit layout into typed views. inflate builds the tree from the resource, and
 * bind then finds five required children by id, in a fixed order: a container, an expandable
 * header, two key-value rows and a text view. A missing child stops the search with a
 * NullPointerException that names its id. The root must be a LinearLayout, because bind casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.MineSweepingExpandableHeaderView;
import com.soltetec.newstar.support.widget.CommonKeyValueView;

public final class FragmentRiskAuditBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final CommonKeyValueView deadlineView;
    public final MineSweepingExpandableHeaderView headerView;
    public final AppCompatTextView moreText;
    public final CommonKeyValueView opinionView;
    private final LinearLayout rootLayout;

    /**
     * Private, so instances come only from bind, which has checked every argument against null.
     */
    private FragmentRiskAuditBinding(LinearLayout rootLayout, ConstraintLayout containerLayout, MineSweepingExpandableHeaderView headerView, CommonKeyValueView deadlineView, CommonKeyValueView opinionView, AppCompatTextView moreText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.deadlineView = deadlineView;
        this.opinionView = opinionView;
        this.moreText = moreText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentRiskAuditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater always gets attachToRoot false; the view joins viewGroup only through addView,
     * which needs a non-null viewGroup when attachToParent is true.
     */
    public static FragmentRiskAuditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_risk_audit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentRiskAuditBinding bind(View view) {
        // i follows each lookup. For example, if kv_deadline is found but kv_opinion is missing, i
        // is R.id.kv_opinion when the exception is built.
        int i = R.id.cl_container;
        ConstraintLayout containerLayout = view.findViewById(R.id.cl_container);
        if (containerLayout != null) {
            i = R.id.header_view;
            MineSweepingExpandableHeaderView headerView = view.findViewById(R.id.header_view);
            if (headerView != null) {
                i = R.id.kv_deadline;
                CommonKeyValueView deadlineView = view.findViewById(R.id.kv_deadline);
                if (deadlineView != null) {
                    i = R.id.kv_opinion;
                    CommonKeyValueView opinionView = view.findViewById(R.id.kv_opinion);
                    if (opinionView != null) {
                        // tv_more comes from com.soltetec.uranus.R; the other ids come from the local
                        // R.
                        i = com.soltetec.uranus.R.id.tv_more;
                        AppCompatTextView moreText = view.findViewById(com.soltetec.uranus.R.id.tv_more);
                        if (moreText != null) {
                            // The root cast to LinearLayout throws ClassCastException if the
                            // layout's root has another class.
                            return new FragmentRiskAuditBinding((LinearLayout) view, containerLayout, headerView, deadlineView, opinionView, moreText);
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup; getResourceName gives the readable name of the id
        // in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
