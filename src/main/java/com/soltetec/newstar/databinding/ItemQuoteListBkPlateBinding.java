/*
 * Binds the item_quote_list_bk_plate layout: a ShadowLayout root with two AutofitTextView and two
 * DinBoldTextView children found by id. inflate builds the tree and passes it to bind, which casts
 * the root and looks up the four children in order. bind throws a NullPointerException naming the
 * first missing id. The imported R here is com.soltetec.uranus.R, so every other resource
 * reference is written out in full with com.soltetec.newstar.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.uranus.R;

import me.grantland.widget.AutofitTextView;

public final class ItemQuoteListBkPlateBinding implements ViewBinding {

    @NonNull
    private final ShadowLayout rootView;

    /**
     * Holds the same object as the root view: bind casts rootView itself, so shadowLayout and
     * getRoot() return one and the same ShadowLayout.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final AutofitTextView tvPlateName;

    @NonNull
    public final DinBoldTextView tvPlateProfit;

    @NonNull
    public final AutofitTextView tvTopName;

    @NonNull
    public final DinBoldTextView tvTopProfit;

    /**
     * Only bind calls this constructor, after all four child lookups have succeeded, so no field
     * is ever null.
     */
    private ItemQuoteListBkPlateBinding(@NonNull ShadowLayout rootView,
            @NonNull ShadowLayout shadowLayout, @NonNull AutofitTextView tvPlateName,
            @NonNull DinBoldTextView tvPlateProfit, @NonNull AutofitTextView tvTopName,
            @NonNull DinBoldTextView tvTopProfit) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.tvPlateName = tvPlateName;
        this.tvPlateProfit = tvPlateProfit;
        this.tvTopName = tvTopName;
        this.tvTopProfit = tvTopProfit;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQuoteListBkPlateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes have
        // no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuoteListBkPlateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named with com.soltetec.newstar.R explicitly because the imported R in this
        // file is com.soltetec.uranus.R.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.item_quote_list_bk_plate, parent, false);
        // Attaching is done here instead of through the inflater, so bind receives the inflated
        // root; passing true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuoteListBkPlateBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        ShadowLayout shadowLayout = (ShadowLayout) rootView;

        // id always holds the id of the latest lookup, so after a break it names the view that was
        // missing; e.g. if tv_plate_name and tv_plate_profit are found but tv_top_name is not, id
        // holds tv_top_name.
        int id;
        missingId: {
            // The unqualified R here is com.soltetec.uranus.R, so tv_plate_name resolves against that
            // class while the next three ids use com.soltetec.newstar.R.
            id = R.id.tv_plate_name;
            AutofitTextView tvPlateName = rootView.findViewById(id);
            if (tvPlateName == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_plate_profit;
            DinBoldTextView tvPlateProfit = rootView.findViewById(id);
            if (tvPlateProfit == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_top_name;
            AutofitTextView tvTopName = rootView.findViewById(id);
            if (tvTopName == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv_top_profit;
            DinBoldTextView tvTopProfit = rootView.findViewById(id);
            if (tvTopProfit == null) {
                break missingId;
            }

            // Fields are final and set only once here, so the binding keeps these views for its
            // whole lifetime and never looks them up again.
            return new ItemQuoteListBkPlateBinding((ShadowLayout) rootView, shadowLayout,
                    tvPlateName, tvPlateProfit, tvTopName, tvTopProfit);
        }
        // Reached only through a break; getResourceName resolves the number against the view's
        // resources, whichever R class supplied it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
