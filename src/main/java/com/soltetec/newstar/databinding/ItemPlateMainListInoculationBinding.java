/*
 * Binds item_plate_main_list_inoculation: a LinearLayout root with three DinBoldTextView children.
 * inflate() creates the view unattached, adds it to the parent when asked, and calls bind().
 * bind() casts the root first, then finds the three children in order, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class ItemPlateMainListInoculationBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind() passes the cast root for both.
     */
    public final LinearLayout linearLayout;
    public final DinBoldTextView tvPlateDate;
    public final DinBoldTextView tvPlateQuantityRatio;
    public final DinBoldTextView tvPlateUpDownRate;
    
    private ItemPlateMainListInoculationBinding(final LinearLayout rootView, final LinearLayout linearLayout, final DinBoldTextView tvPlateDate, final DinBoldTextView tvPlateQuantityRatio, final DinBoldTextView tvPlateUpDownRate) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.tvPlateDate = tvPlateDate;
        this.tvPlateQuantityRatio = tvPlateQuantityRatio;
        this.tvPlateUpDownRate = tvPlateUpDownRate;
    }
    
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    public static ItemPlateMainListInoculationBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * viewGroup may be null only when b is false, since a true b calls addView on it.
     */
    public static ItemPlateMainListInoculationBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_plate_main_list_inoculation, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public static ItemPlateMainListInoculationBinding bind(final View view) {
        // Casting before the lookups means a root of the wrong type fails with ClassCastException
        // before any child is checked.
        final LinearLayout linearLayout = (LinearLayout)view;
        // tv_plate_date and tv_plate_up_down_rate are also looked up by
        // ItemPlateMainListLowtideBinding and ItemPlateMainListRisingBinding.
        int n = R.id.tv_plate_date;
        final DinBoldTextView dinBoldTextView = view.findViewById(R.id.tv_plate_date);
        if (dinBoldTextView != null) {
            n = R.id.tv_plate_quantity_ratio;
            final DinBoldTextView dinBoldTextView2 = view.findViewById(R.id.tv_plate_quantity_ratio);
            if (dinBoldTextView2 != null) {
                n = R.id.tv_plate_up_down_rate;
                final DinBoldTextView dinBoldTextView3 = view.findViewById(R.id.tv_plate_up_down_rate);
                if (dinBoldTextView3 != null) {
                    // All three children are DinBoldTextView, so only this argument order decides
                    // which field gets which view.
                    return new ItemPlateMainListInoculationBinding((LinearLayout)view, linearLayout, dinBoldTextView, dinBoldTextView2, dinBoldTextView3);
                }
            }
        }
        // n names the failing lookup. For example, an absent tv_plate_quantity_ratio gives a
        // message ending in that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
