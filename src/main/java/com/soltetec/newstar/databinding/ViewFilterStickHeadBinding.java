/*
 * Binds view_filter_stick_head, a LinearLayout header with a tip icon and three text views, to
 * typed fields. Both inflate overloads pass the inflated root to bind. bind looks up the four
 * children in order and builds the binding only when all exist, otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ViewFilterStickHeadBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Bound to the ID R.id.tip, not an ID spelled like the field name.
     */
    public final ImageView tipIcon;
    public final TextView tvFilterNum;
    public final TextView tvSatisfyCondition;
    /**
     * Bound to the camel-case ID R.id.tvTip, unlike the snake-case IDs of the other children.
     */
    public final TextView tvTip;

    private ViewFilterStickHeadBinding(LinearLayout linearLayout, ImageView imageView,
            TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.tipIcon = imageView;
        this.tvFilterNum = textView;
        this.tvSatisfyCondition = textView2;
        this.tvTip = textView3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means no attachment and no LayoutParams built from the root's layout
     * attributes.
     */
    public static ViewFilterStickHeadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewFilterStickHeadBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_filter_stick_head, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewFilterStickHeadBinding bind(View view) {
        // The lookups run in the order tip, tv_filter_num, tv_satisfy_condition, tvTip. id is
        // reassigned before each one, so if tv_satisfy_condition is missing the message names it
        // and tvTip is never searched.
        int id = R.id.tip;
        ImageView imageView = view.findViewById(id);
        if (imageView != null) {
            id = R.id.tv_filter_num;
            TextView textView = view.findViewById(id);
            if (textView != null) {
                id = R.id.tv_satisfy_condition;
                TextView textView2 = view.findViewById(id);
                if (textView2 != null) {
                    id = R.id.tvTip;
                    TextView textView3 = view.findViewById(id);
                    if (textView3 != null) {
                        // The root is cast last, so a root that is not a LinearLayout throws
                        // ClassCastException only after all four children are found.
                        return new ViewFilterStickHeadBinding((LinearLayout) view, imageView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
