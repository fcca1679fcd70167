/*
 * Binds the new_common_footer layout: a ConstraintLayout root holding three LinearLayouts, a
 * ProgressBar, a TextView and an included layout that gets its own nested binding. bind casts the
 * root first, then resolves include_tip_in and wraps it in LayoutCommonRiskTipsPlateBinding before
 * looking up the other five views in order. The first missing id ends the lookups with an
 * exception naming it. The root is kept twice, as rootView and as container.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class NewCommonFooterBinding implements ViewBinding {

    /**
     * Same object as rootView; bind passes the cast root for both arguments.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvCommonFooter;

    /**
     * A nested binding built from the view with id include_tip_in, so the included layout's views
     * are reached through this object's own fields.
     */
    @NonNull
    public final LayoutCommonRiskTipsPlateBinding includeTipIn;

    @NonNull
    public final LinearLayout llNoMoreContainer;

    @NonNull
    public final LinearLayout loadErrorView;

    @NonNull
    public final LinearLayout loadMoreLoadingView;

    @NonNull
    public final ProgressBar pbRefresh;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The TextView is the last constructor argument although tvCommonFooter is the second field
     * declared; callers must follow the parameter order, not the field order.
     */
    private NewCommonFooterBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull LayoutCommonRiskTipsPlateBinding layoutCommonRiskTipsPlateBinding, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.includeTipIn = layoutCommonRiskTipsPlateBinding;
        this.llNoMoreContainer = linearLayout;
        this.loadErrorView = linearLayout2;
        this.loadMoreLoadingView = linearLayout3;
        this.pbRefresh = progressBar;
        this.tvCommonFooter = textView;
    }

    @NonNull
    public static NewCommonFooterBinding bind(@NonNull View view) {
        // The cast precedes every lookup, so a root of another type throws ClassCastException
        // before any missing-view check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.include_tip_in;
        // Only the included view's existence is checked here; its children are looked up by the
        // nested bind.
        View findViewById = view.findViewById(R.id.include_tip_in);
        if (findViewById != null) {
            // Any exception thrown by the nested bind propagates out of this method before the
            // remaining lookups run.
            LayoutCommonRiskTipsPlateBinding bind = LayoutCommonRiskTipsPlateBinding.bind(findViewById);
            // From here i tracks newstar ids; if ll_no_more_container is present but
            // load_error_view is not, the exception names load_error_view.
            i = com.soltetec.newstar.R.id.ll_no_more_container;
            LinearLayout linearLayout = view.findViewById(com.soltetec.newstar.R.id.ll_no_more_container);
            if (linearLayout != null) {
                i = com.soltetec.newstar.R.id.load_error_view;
                LinearLayout linearLayout2 = view.findViewById(com.soltetec.newstar.R.id.load_error_view);
                if (linearLayout2 != null) {
                    i = com.soltetec.newstar.R.id.load_more_loading_view;
                    LinearLayout linearLayout3 = view.findViewById(com.soltetec.newstar.R.id.load_more_loading_view);
                    if (linearLayout3 != null) {
                        i = R.id.pb_refresh;
                        ProgressBar progressBar = view.findViewById(R.id.pb_refresh);
                        if (progressBar != null) {
                            i = R.id.tv_common_footer;
                            TextView textView = view.findViewById(R.id.tv_common_footer);
                            if (textView != null) {
                                return new NewCommonFooterBinding(constraintLayout, constraintLayout, bind, linearLayout, linearLayout2, linearLayout3, progressBar, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; views after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static NewCommonFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewCommonFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached only when attachToParent is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.new_common_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView, so a missing view throws with the view already
        // attached.
        return bind(inflate);
    }
}
