/*
 * Binds a ConstraintLayout-rooted profit-rank layout with an icon, a triangle image, a description
 * and a rank text. It is created by inflating the layout or by calling bind on an existing view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class LayoutProfitRankBinding implements ViewBinding {

    /**
     * Refers to the same object as rootView, because bind passes the passed-in view for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled from ivProfitIcon; profitTriangle comes from ivProfitTriangle.
     */
    @NonNull
    public final ImageView profitIcon;

    @NonNull
    public final ImageView profitTriangle;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from tvProfitDes; profitRank comes from tvProfitRank.
     */
    @NonNull
    public final TextView profitDes;

    @NonNull
    public final MediumBoldTextView profitRank;

    private LayoutProfitRankBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull MediumBoldTextView mediumBoldTextView) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.profitIcon = imageView;
        this.profitTriangle = imageView2;
        this.profitDes = textView;
        this.profitRank = mediumBoldTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutProfitRankBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutProfitRankBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view stays the layout root; attaching
        // happens in the addView step when requested.
        View view = layoutInflater.inflate(R.layout.layout_profit_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutProfitRankBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any id is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i holds the id of the current lookup so the final message can name the missing view.
        int i = R.id.ivProfitIcon;
        ImageView imageView = view.findViewById(R.id.ivProfitIcon);
        if (imageView != null) {
            i = R.id.ivProfitTriangle;
            ImageView imageView2 = view.findViewById(R.id.ivProfitTriangle);
            if (imageView2 != null) {
                i = R.id.tvProfitDes;
                TextView textView = view.findViewById(R.id.tvProfitDes);
                if (textView != null) {
                    i = R.id.tvProfitRank;
                    MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.tvProfitRank);
                    if (mediumBoldTextView != null) {
                        // The view is cast a second time for the root, so the root and rootLayout
                        // arguments are one object.
                        return new LayoutProfitRankBinding((ConstraintLayout) view, constraintLayout, imageView, imageView2, textView, mediumBoldTextView);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
