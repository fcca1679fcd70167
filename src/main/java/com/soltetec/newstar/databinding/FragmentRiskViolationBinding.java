/*
 * Holds typed references to the views of the fragment_risk_violation layout, whose root must be a
 * LinearLayout. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated root to bind, and both paths end in bind. bind looks up seven child views by id
 * and builds the binding through the private constructor. Every field is final and non-null once
 * construction succeeds, so a layout lacking any of the ids fails at bind rather than later, when
 * a field is used.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.MineSweepingExpandableHeaderView;

public final class FragmentRiskViolationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final MineSweepingExpandableHeaderView headerView;

    @NonNull
    public final LinearLayout llDesc;

    @NonNull
    public final RecyclerView rvDetail;

    @NonNull
    public final RecyclerView rvSummary;

    @NonNull
    public final AppCompatTextView tvCheckAll;

    @NonNull
    public final AppCompatTextView tvDesc;

    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Takes the root first, then the children in the same order bind finds them. The two
     * RecyclerViews and the two AppCompatTextViews share a type, so swapping either pair would
     * still compile but fill the wrong fields.
     */
    private FragmentRiskViolationBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull MineSweepingExpandableHeaderView mineSweepingExpandableHeaderView, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayout;
        this.clContainer = constraintLayout;
        this.headerView = mineSweepingExpandableHeaderView;
        this.llDesc = linearLayout2;
        this.rvDetail = recyclerView;
        this.rvSummary = recyclerView2;
        this.tvCheckAll = appCompatTextView;
        this.tvDesc = appCompatTextView2;
    }

    @NonNull
    public static FragmentRiskViolationBinding bind(@NonNull View view) {
        // Receives the id of the first lookup that returned null and is used only to build the
        // exception message.
        int i;
        // Each lookup runs only if the one before it succeeded, so when several ids are missing
        // only the first in this order is reported.
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_container);
        if (constraintLayout != null) {
            MineSweepingExpandableHeaderView mineSweepingExpandableHeaderView = view.findViewById(R.id.header_view);
            if (mineSweepingExpandableHeaderView != null) {
                LinearLayout linearLayout = view.findViewById(R.id.ll_desc);
                if (linearLayout != null) {
                    RecyclerView recyclerView = view.findViewById(R.id.rv_detail);
                    if (recyclerView != null) {
                        RecyclerView recyclerView2 = view.findViewById(R.id.rv_summary);
                        if (recyclerView2 != null) {
                            AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_check_all);
                            if (appCompatTextView != null) {
                                // This id comes from com.soltetec.uranus.R, not the app's own R. The
                                // layout has to declare that same id for this lookup to match.
                                AppCompatTextView appCompatTextView2 = view.findViewById(com.soltetec.uranus.R.id.tv_desc);
                                if (appCompatTextView2 != null) {
                                    // Reached only after all seven lookups succeed. The cast to
                                    // LinearLayout can still throw ClassCastException if the
                                    // layout root is of another class.
                                    return new FragmentRiskViolationBinding((LinearLayout) view, constraintLayout, mineSweepingExpandableHeaderView, linearLayout, recyclerView, recyclerView2, appCompatTextView, appCompatTextView2);
                                }
                                i = com.soltetec.uranus.R.id.tv_desc;
                            } else {
                                i = R.id.tv_check_all;
                            }
                        } else {
                            i = R.id.rv_summary;
                        }
                    } else {
                        i = R.id.rv_detail;
                    }
                } else {
                    i = R.id.ll_desc;
                }
            } else {
                i = R.id.header_view;
            }
        } else {
            i = R.id.cl_container;
        }
        // Example: if cl_container and header_view are found but ll_desc is not, i holds
        // R.id.ll_desc and the message ends with that id's full resource name in
        // package:type/entry form. getResourceName throws Resources.NotFoundException instead if
        // the id is unknown to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentRiskViolationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflater generates no LayoutParams for the root from its layout_
        // attributes, so a caller that adds the view to a container later has to supply them.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Always inflates with attachToRoot false and adds the view by hand when attachToParent is true. That way
     * bind receives the layout root, not the parent. viewGroup must be non-null when attachToParent is true, or
     * addView throws.
     */
    @NonNull
    public static FragmentRiskViolationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup here, even without attaching, lets the inflater build LayoutParams for
        // the root that suit that parent's type.
        View inflate = layoutInflater.inflate(R.layout.fragment_risk_violation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
