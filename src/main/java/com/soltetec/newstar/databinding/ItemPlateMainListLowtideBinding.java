/*
 * Binds item_plate_main_list_lowtide: a LinearLayout root with four DinBoldTextView children.
 * inflate() creates the view unattached, adds it to the parent when asked, and hands it to bind().
 * bind() casts the root, finds the four children in order, and throws NullPointerException naming
 * the first id it cannot find. ItemPlateMainListRisingBinding runs the same lookups, with the same
 * ids and types, on its own layout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class ItemPlateMainListLowtideBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Same object as rootView, passed twice by bind().
     */
    public final LinearLayout linearLayout;
    public final DinBoldTextView tvPlateDate;
    public final DinBoldTextView tvPlateFiveFlowIn;
    public final DinBoldTextView tvPlateFiveRate;
    public final DinBoldTextView tvPlateUpDownRate;
    
    /**
     * The four DinBoldTextView parameters share a type, so the argument order in bind() alone
     * decides which field gets which view.
     */
    private ItemPlateMainListLowtideBinding(final LinearLayout rootView, final LinearLayout linearLayout, final DinBoldTextView tvPlateDate, final DinBoldTextView tvPlateFiveFlowIn, final DinBoldTextView tvPlateFiveRate, final DinBoldTextView tvPlateUpDownRate) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.tvPlateDate = tvPlateDate;
        this.tvPlateFiveFlowIn = tvPlateFiveFlowIn;
        this.tvPlateFiveRate = tvPlateFiveRate;
        this.tvPlateUpDownRate = tvPlateUpDownRate;
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    public static ItemPlateMainListLowtideBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ItemPlateMainListLowtideBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_plate_main_list_lowtide, viewGroup, false);
        // A true b needs a non-null viewGroup, since addView is called on it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public static ItemPlateMainListLowtideBinding bind(final View view) {
        // The root cast comes first, so a wrong root type throws ClassCastException before any
        // lookup runs.
        final LinearLayout linearLayout = (LinearLayout)view;
        // n is set before every lookup and so always names the one in progress.
        int n = R.id.tv_plate_date;
        final DinBoldTextView dinBoldTextView = view.findViewById(R.id.tv_plate_date);
        if (dinBoldTextView != null) {
            n = R.id.tv_plate_five_flow_in;
            final DinBoldTextView dinBoldTextView2 = view.findViewById(R.id.tv_plate_five_flow_in);
            if (dinBoldTextView2 != null) {
                n = R.id.tv_plate_five_rate;
                final DinBoldTextView dinBoldTextView3 = view.findViewById(R.id.tv_plate_five_rate);
                if (dinBoldTextView3 != null) {
                    n = R.id.tv_plate_up_down_rate;
                    final DinBoldTextView dinBoldTextView4 = view.findViewById(R.id.tv_plate_up_down_rate);
                    if (dinBoldTextView4 != null) {
                        return new ItemPlateMainListLowtideBinding((LinearLayout)view, linearLayout, dinBoldTextView, dinBoldTextView2, dinBoldTextView3, dinBoldTextView4);
                    }
                }
            }
        }
        // If tv_plate_five_rate is absent, n already holds its id, so the message ends in that
        // id's resource name, and the two views found earlier are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
