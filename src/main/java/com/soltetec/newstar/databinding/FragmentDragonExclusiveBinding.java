/*
 * Turns the fragment_dragon_exclusive layout into one object holding its root ConstraintLayout and
 * six child views in final fields. Either inflate overload inflates the layout detached, adds it
 * to the parent only on request, and passes the root to bind. bind checks each required id in a
 * fixed order and throws a NullPointerException naming the first one absent; otherwise it builds
 * the object through the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.R;

public final class FragmentDragonExclusiveBinding implements ViewBinding {

    /**
     * The same view that bind received, cast to ConstraintLayout; getRoot hands it back.
     */
    private final ConstraintLayout rootView;

    public final LottieAnimationView ivLottie;

    public final Space space;

    public final ImageView tvStartExclusive;

    public final TextView tvTip;

    public final View viewBottom;

    public final View viewTop;

    private FragmentDragonExclusiveBinding(ConstraintLayout rootView, LottieAnimationView ivLottie, Space space, ImageView tvStartExclusive, TextView tvTip, View viewBottom, View viewTop) {
        this.rootView = rootView;
        this.ivLottie = ivLottie;
        this.space = space;
        this.tvStartExclusive = tvStartExclusive;
        this.tvTip = tvTip;
        this.viewBottom = viewBottom;
        this.viewTop = viewTop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a container and stays
     * unattached.
     */
    public static FragmentDragonExclusiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDragonExclusiveBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout root rather than parent;
        // attaching happens on the next lines instead, and bind therefore searches the inflated
        // tree.
        View root = inflater.inflate(R.layout.fragment_dragon_exclusive, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDragonExclusiveBinding bind(View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            id = R.id.iv_lottie;
            LottieAnimationView ivLottie = rootView.findViewById(id);
            if (ivLottie == null) {
                break missingId;
            }

            // This id comes from the com.soltetec.uranus R class. The layout's space view must carry
            // that same resource id, or bind stops here.
            id = com.soltetec.uranus.R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_start_exclusive;
            ImageView tvStartExclusive = rootView.findViewById(id);
            if (tvStartExclusive == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, even when
            // all six children were found.
            return new FragmentDragonExclusiveBinding((ConstraintLayout) rootView, ivLottie, space,
                    tvStartExclusive, tvTip, viewBottom, viewTop);
        }
        // getResourceName turns the failing id into its package:type/entry name for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
