/*
 * Binds the dialog_risk_restriction layout, exposing an AppCompatImageView, a header row and its
 * text, a LinearLayout, the restriction RecyclerView and a NewHorizontalScrollView as typed
 * fields. The inflate overloads create the tree and pass it to bind, and bind can also wrap a tree
 * that already exists. It searches for six required children in a fixed order, returning a binding
 * only when all are found and otherwise throwing with the name of the first missing one. Compared
 * with DialogRiskAuditBinding it has no llBox field but adds the scroll view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;
import com.soltetec.uranus.R;

public final class DialogRiskRestrictionBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final LinearLayout llList;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView restrictionList;
    @NonNull
    public final NewHorizontalScrollView scrollView;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    private final ConstraintLayout rootView;

    private DialogRiskRestrictionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeIcon,
            @NonNull LinearLayout llList,
            @NonNull RelativeLayout headerLayout,
            @NonNull RecyclerView restrictionList,
            @NonNull NewHorizontalScrollView scrollView,
            @NonNull AppCompatTextView headerText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.llList = llList;
        this.headerLayout = headerLayout;
        this.restrictionList = restrictionList;
        this.scrollView = scrollView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRiskRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, which leaves the root unattached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRiskRestrictionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params; attaching is done
        // separately by addView so that root stays the inflated view, and a true attachToParent
        // with a null parent fails at that call.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_risk_restriction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRiskRestrictionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.ll_list;
            LinearLayout llList = rootView.findViewById(id);
            if (llList == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rl_header;
            RelativeLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.rv_restriction;
            RecyclerView restrictionList = rootView.findViewById(id);
            if (restrictionList == null) {
                break missingId;
            }

            // scroll_view and iv_close resolve through com.soltetec.uranus.R, the rest through
            // com.soltetec.newstar.R. Each must name the id the layout uses.
            id = R.id.scroll_view;
            // The result is cast to NewHorizontalScrollView on assignment, so a view of some other
            // class carrying scroll_view throws ClassCastException here instead of reaching the
            // null check.
            NewHorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_header;
            AppCompatTextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so bind accepts only trees whose root is that
            // class.
            return new DialogRiskRestrictionBinding((ConstraintLayout) rootView, closeIcon, llList,
                    headerLayout, restrictionList, scrollView, headerText);
        }
        // id is the value set just before the lookup that broke out; if rv_restriction is absent,
        // the message names rv_restriction, and scroll_view and tv_header are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
