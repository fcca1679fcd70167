/*
 * Binds view_market_index_dapan, a RelativeLayout root holding a share icon, a LinearLayout, an
 * ImageView and two TextViews. IDs are resolved in a fixed order with nested null checks, and the
 * binding is built only once all five are found; otherwise bind throws, naming the first missing
 * ID. Both inflate methods hand the inflated view to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ViewMarketIndexDapanBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout llMarketMove;

    @NonNull
    public final TextView marketMoveDescribe;

    @NonNull
    public final ImageView marketMoveName;

    @NonNull
    public final TextView marketMoveTime;

    /**
     * Parameters follow field order; imageView is ivShare and imageView2 is marketMoveName, so
     * swapping the two ImageView arguments would still compile but bind the wrong views.
     */
    private ViewMarketIndexDapanBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.ivShare = imageView;
        this.llMarketMove = linearLayout;
        this.marketMoveDescribe = textView;
        this.marketMoveName = imageView2;
        this.marketMoveTime = textView2;
    }

    /**
     * IDs come from two R classes: market_move_describe and market_move_time resolve through
     * com.soltetec.uranus.R, and the rest through this module's R. The first null lookup aborts the
     * bind.
     */
    @NonNull
    public static ViewMarketIndexDapanBinding bind(@NonNull View view) {
        // i tracks the ID currently being looked up so the exception can name it; for example,
        // with iv_share and ll_market_move present and market_move_describe absent, i holds the
        // uranus ID for market_move_describe when the checks fall through.
        int i = R.id.iv_share;
        ImageView imageView = view.findViewById(R.id.iv_share);
        if (imageView != null) {
            i = R.id.ll_market_move;
            LinearLayout linearLayout = view.findViewById(R.id.ll_market_move);
            if (linearLayout != null) {
                i = com.soltetec.uranus.R.id.market_move_describe;
                TextView textView = view.findViewById(com.soltetec.uranus.R.id.market_move_describe);
                if (textView != null) {
                    i = R.id.market_move_name;
                    ImageView imageView2 = view.findViewById(R.id.market_move_name);
                    if (imageView2 != null) {
                        i = com.soltetec.uranus.R.id.market_move_time;
                        TextView textView2 = view.findViewById(com.soltetec.uranus.R.id.market_move_time);
                        if (textView2 != null) {
                            // The root is cast only after all lookups succeed, so a missing child
                            // is reported before a wrong root type would throw ClassCastException.
                            return new ViewMarketIndexDapanBinding((RelativeLayout) view, imageView, linearLayout, textView, imageView2, textView2);
                        }
                    }
                }
            }
        }
        // The resource name of whichever ID was last assigned to i goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewMarketIndexDapanBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach, leaving the root without parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewMarketIndexDapanBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true adds the view to viewGroup, which must
        // then be non-null.
        View inflate = layoutInflater.inflate(R.layout.view_market_index_dapan, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
