/*
 * Inflates or wraps the fragment_dragon_question layout and gives typed, non-null access to its
 * title bar, submit and back icons, nested scroll view, list and the included question header.
 * Both inflate overloads end in bind. bind looks up each required view by id, in a fixed order,
 * inside one labeled block, and builds the instance only when all are found. The first missing id
 * is turned into its resource name and thrown in a NullPointerException, so a caller gets either a
 * complete binding or an exception.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.widget.FixedRecycleView;
import com.soltetec.newstar.R;

public final class FragmentDragonQuestionBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot and also the view that bind searches for every
     * other field.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout appbarLayout;
    @NonNull
    public final ImageView ivSubmit;
    @NonNull
    public final ImageView ivTitleBack;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final FixedRecycleView recyclerView;
    @NonNull
    public final RelativeLayout barLayout;
    @NonNull
    public final TextView navTitle;
    /**
     * Binding of the included header, built by ViewDragonQuestionHeadBinding.bind on the view with
     * id view_title; any exception from that bind propagates out of this class's bind.
     */
    @NonNull
    public final ViewDragonQuestionHeadBinding viewTitle;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private FragmentDragonQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout appbarLayout, @NonNull ImageView ivSubmit,
            @NonNull ImageView ivTitleBack, @NonNull NestedScrollView scrollView,
            @NonNull FixedRecycleView recyclerView, @NonNull RelativeLayout barLayout,
            @NonNull TextView navTitle, @NonNull ViewDragonQuestionHeadBinding viewTitle) {
        this.root = rootView;
        this.appbarLayout = appbarLayout;
        this.ivSubmit = ivSubmit;
        this.ivTitleBack = ivTitleBack;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.barLayout = barLayout;
        this.navTitle = navTitle;
        this.viewTitle = viewTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDragonQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is created without a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDragonQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. When attachToParent is true the root is added with
        // addView afterwards, which needs a non-null parent or fails with NullPointerException at
        // that call.
        View root = inflater.inflate(R.layout.fragment_dragon_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDragonQuestionBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Any break leaves the block and falls through to the throw below, and only a full pass
        // reaches the return. Lookups run in the order listed, so if iv_submit and nScrollview are
        // both absent, the error names iv_submit.
        missingId: {
            id = R.id.appbar_layout;
            ConstraintLayout appbarLayout = rootView.findViewById(id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.iv_submit;
            ImageView ivSubmit = rootView.findViewById(id);
            if (ivSubmit == null) {
                break missingId;
            }

            id = R.id.iv_title_back;
            ImageView ivTitleBack = rootView.findViewById(id);
            if (ivTitleBack == null) {
                break missingId;
            }

            id = R.id.nScrollview;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // This id comes from com.soltetec.uranus.R, not this module's R, so the list in the layout
            // must carry that resource id.
            id = com.soltetec.uranus.R.id.recycler_view;
            // This FixedRecycleView is the com.nortevio.stock.chart.widget class, not the one in
            // com.soltetec.newstar.base.support.widget.
            FixedRecycleView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_bar;
            RelativeLayout barLayout = rootView.findViewById(id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.tv_nav_title;
            TextView navTitle = rootView.findViewById(id);
            if (navTitle == null) {
                break missingId;
            }

            id = R.id.view_title;
            View viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }
            ViewDragonQuestionHeadBinding binding_viewTitle = ViewDragonQuestionHeadBinding.bind(viewTitle);

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new FragmentDragonQuestionBinding((ConstraintLayout) rootView, appbarLayout,
                    ivSubmit, ivTitleBack, scrollView, recyclerView, barLayout, navTitle,
                    binding_viewTitle);
        }
        // getResourceName gives the package:type/entry name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
