/*
 * Binds the VIP inner layout, a RelativeLayout root holding a bottom bar with its text, a price
 * tip label, a ProgressContent, a RecyclerView and a SmartRefreshLayout. inflate creates the
 * layout detached, optionally adds it to a parent, and passes the root to bind. bind checks six
 * required descendants in a fixed order, casts the root only after all are found, and otherwise
 * throws naming the first missing id. Here the ProgressContent is a descendant found by id, not
 * the root, so it and rootView are different views.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentVipInnerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clBottomOpenVip;
    /**
     * Private and exposed only through getRoot; this is the view given to bind.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final RecyclerView rvVip;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final MediumBoldTextView tvBottomOpenVip;
    @NonNull
    public final ShapeTextView tvOriginalPriceTips;

    /**
     * Private, so only bind creates instances, after every view argument has passed its null
     * check.
     */
    private FragmentVipInnerBinding(@NonNull RelativeLayout relativeLayout, @NonNull ConstraintLayout constraintLayout, @NonNull ProgressContent progressContent2, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout2, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull ShapeTextView shapeTextView) {
        this.rootView = relativeLayout;
        this.clBottomOpenVip = constraintLayout;
        this.progressContent = progressContent2;
        this.rvVip = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout2;
        this.tvBottomOpenVip = mediumBoldTextView;
        this.tvOriginalPriceTips = shapeTextView;
    }

    @NonNull
    public static FragmentVipInnerBinding bind(@NonNull View view) {
        // The lookups follow the constructor's argument order after the root, and i is updated
        // before each search so that the failure message names the exact id.
        int i = R.id.cl_bottom_open_vip;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
        if (constraintLayout != null) {
            // pc comes from com.soltetec.uranus.R, while the other ids and the layout come from
            // com.soltetec.newstar.R. It must match the id the layout declares.
            i = com.soltetec.uranus.R.id.pc;
            ProgressContent progressContent = (ProgressContent) view.findViewById(i);
            if (progressContent != null) {
                i = R.id.rv_vip;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                if (recyclerView != null) {
                    i = R.id.smart_refresh_layout;
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(i);
                    if (smartRefreshLayout != null) {
                        i = R.id.tv_bottom_open_vip;
                        MediumBoldTextView mediumBoldTextView = (MediumBoldTextView) view.findViewById(i);
                        if (mediumBoldTextView != null) {
                            i = R.id.tv_original_price_tips;
                            ShapeTextView shapeTextView = (ShapeTextView) view.findViewById(i);
                            if (shapeTextView != null) {
                                // The root cast runs only after all six lookups pass, and it
                                // throws ClassCastException if the root is not a RelativeLayout.
                                return new FragmentVipInnerBinding((RelativeLayout) view, constraintLayout, progressContent, recyclerView, smartRefreshLayout, mediumBoldTextView, shapeTextView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if rv_vip is missing, the first two checks pass, i equals R.id.rv_vip, and
        // the message ends with that id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentVipInnerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVipInnerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned view is the layout root that bind expects; the
        // parent only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_vip_inner, viewGroup, false);
        // A null viewGroup with z true throws NullPointerException on the addView call.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Runs after any addView, so a missing view throws only after the layout has already been
        // attached.
        return bind(inflate);
    }
}
