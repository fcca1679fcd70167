/*
 * Binds the item_plate_main_list_tuyere layout to typed fields. Either inflate method builds the
 * view tree and passes its root to bind. bind casts the root to LinearLayout, finds four
 * DinBoldTextView children by id and stores them all in final fields. If any id is not found, bind
 * throws a NullPointerException naming the first missing id, so a caller gets either a complete
 * binding or none.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class ItemPlateMainListTuyereBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same object as the root view: bind casts rootView itself instead of looking up a
     * child, so plateLayout and getRoot() return one and the same LinearLayout.
     */
    @NonNull
    public final LinearLayout plateLayout;

    @NonNull
    public final DinBoldTextView plateDate;

    @NonNull
    public final DinBoldTextView plateUpDownRate;

    @NonNull
    public final DinBoldTextView plateUpTopMoneyNum;

    @NonNull
    public final DinBoldTextView plateUpTopNum;

    private ItemPlateMainListTuyereBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout plateLayout,
            @NonNull DinBoldTextView plateDate, @NonNull DinBoldTextView plateUpDownRate,
            @NonNull DinBoldTextView plateUpTopMoneyNum, @NonNull DinBoldTextView plateUpTopNum) {
        this.rootView = rootView;
        this.plateLayout = plateLayout;
        this.plateDate = plateDate;
        this.plateUpDownRate = plateUpDownRate;
        this.plateUpTopMoneyNum = plateUpTopMoneyNum;
        this.plateUpTopNum = plateUpTopNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlateMainListTuyereBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the layout_ attributes on the XML root
        // have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlateMainListTuyereBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching is done afterwards with addView so
        // that bind receives the inflated root and not the parent. Passing true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.item_plate_main_list_tuyere, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlateMainListTuyereBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        LinearLayout plateLayout = (LinearLayout) rootView;

        // id always holds the id of the latest lookup, so after a break it names exactly the
        // missing view; e.g. if tv_plate_date is found but tv_plate_up_down_rate is not, the break
        // leaves id holding tv_plate_up_down_rate.
        int id;
        missingId: {
            id = R.id.tv_plate_date;
            DinBoldTextView plateDate = rootView.findViewById(id);
            if (plateDate == null) {
                break missingId;
            }

            id = R.id.tv_plate_up_down_rate;
            DinBoldTextView plateUpDownRate = rootView.findViewById(id);
            if (plateUpDownRate == null) {
                break missingId;
            }

            id = R.id.tv_plate_up_top_money_num;
            DinBoldTextView plateUpTopMoneyNum = rootView.findViewById(id);
            if (plateUpTopMoneyNum == null) {
                break missingId;
            }

            id = R.id.tv_plate_up_top_num;
            DinBoldTextView plateUpTopNum = rootView.findViewById(id);
            if (plateUpTopNum == null) {
                break missingId;
            }

            return new ItemPlateMainListTuyereBinding((LinearLayout) rootView, plateLayout, plateDate,
                    plateUpDownRate, plateUpTopMoneyNum, plateUpTopNum);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
