/*
 * Binds the item_position_details_adapter_card layout, a LinearLayout root holding three
 * LinearLayout groups plus sixteen views in all below the root. inflate builds the tree and passes
 * it to bind. bind looks up each view by id in a fixed order, and on the first miss it stops and
 * throws with that id's resource name. Only after every lookup succeeds does bind call the private
 * constructor, which copies each view into a final public field. The binding never queries the
 * tree again after that.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemPositionDetailsAdapterCardBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of the three LinearLayout fields is a child found by id inside the root; unlike in
     * single-view bindings, none of them is the root itself.
     */
    @NonNull
    public final LinearLayout layoutNumberOfShares;

    @NonNull
    public final LinearLayout layoutPctFloats;

    @NonNull
    public final LinearLayout layoutPctTotal;

    /**
     * Bound from the id text_name, so the field name and the layout id differ.
     */
    @NonNull
    public final MediumBoldTextView name;

    @NonNull
    public final GeneralNumberAutofitTextView numberOfShares;

    @NonNull
    public final GeneralNumberAutofitTextView numberOfSharesChange;

    @NonNull
    public final AppCompatTextView numberOfSharesChangeLable;

    @NonNull
    public final AppCompatTextView numberOfSharesLabel;

    @NonNull
    public final GeneralNumberAutofitTextView pctFloats;

    @NonNull
    public final GeneralNumberAutofitTextView pctFloatsChange;

    @NonNull
    public final AppCompatTextView pctFloatsChangeLabel;

    @NonNull
    public final AppCompatTextView pctFloatsLabel;

    @NonNull
    public final GeneralNumberAutofitTextView pctTotal;

    @NonNull
    public final GeneralNumberAutofitTextView pctTotalChange;

    @NonNull
    public final AppCompatTextView pctTotalChangeLabel;

    @NonNull
    public final AppCompatTextView pctTotalLabel;

    /**
     * Only bind calls this constructor, and only after all lookups have returned non-null views,
     * so no field of a constructed binding is null.
     */
    private ItemPositionDetailsAdapterCardBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutNumberOfShares, @NonNull LinearLayout layoutPctFloats,
            @NonNull LinearLayout layoutPctTotal, @NonNull MediumBoldTextView name,
            @NonNull GeneralNumberAutofitTextView numberOfShares,
            @NonNull GeneralNumberAutofitTextView numberOfSharesChange,
            @NonNull AppCompatTextView numberOfSharesChangeLable,
            @NonNull AppCompatTextView numberOfSharesLabel, @NonNull GeneralNumberAutofitTextView pctFloats,
            @NonNull GeneralNumberAutofitTextView pctFloatsChange,
            @NonNull AppCompatTextView pctFloatsChangeLabel, @NonNull AppCompatTextView pctFloatsLabel,
            @NonNull GeneralNumberAutofitTextView pctTotal,
            @NonNull GeneralNumberAutofitTextView pctTotalChange,
            @NonNull AppCompatTextView pctTotalChangeLabel, @NonNull AppCompatTextView pctTotalLabel) {
        // Fields are assigned once here and are final; if a view in the tree is later replaced,
        // the binding still refers to the old one.
        this.rootView = rootView;
        this.layoutNumberOfShares = layoutNumberOfShares;
        this.layoutPctFloats = layoutPctFloats;
        this.layoutPctTotal = layoutPctTotal;
        this.name = name;
        this.numberOfShares = numberOfShares;
        this.numberOfSharesChange = numberOfSharesChange;
        this.numberOfSharesChangeLable = numberOfSharesChangeLable;
        this.numberOfSharesLabel = numberOfSharesLabel;
        this.pctFloats = pctFloats;
        this.pctFloatsChange = pctFloatsChange;
        this.pctFloatsChangeLabel = pctFloatsChangeLabel;
        this.pctFloatsLabel = pctFloatsLabel;
        this.pctTotal = pctTotal;
        this.pctTotalChange = pctTotalChange;
        this.pctTotalChangeLabel = pctTotalChangeLabel;
        this.pctTotalLabel = pctTotalLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPositionDetailsAdapterCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes have
        // no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPositionDetailsAdapterCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; the root is added with addView afterwards so that
        // bind gets the card itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_position_details_adapter_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPositionDetailsAdapterCardBinding bind(@NonNull View rootView) {
        // Looks up each child view; on the first missing one, breaks out with its id.
        int id;
        // On a break the block exits with id still set to the failed lookup, and the code after
        // the block builds the error from it.
        missingId: {
            // The order of these lookups decides which id the exception names when several views
            // are missing: the first absent view in this sequence is reported and the rest are not
            // checked.
            id = R.id.layout_number_of_shares;
            // findViewById searches the root and its descendants and returns the first match, so
            // if an id appears twice inside the card, whichever view is found first is bound.
            LinearLayout layoutNumberOfShares = rootView.findViewById(id);
            if (layoutNumberOfShares == null) {
                break missingId;
            }

            id = R.id.layout_pct_floats;
            LinearLayout layoutPctFloats = rootView.findViewById(id);
            if (layoutPctFloats == null) {
                break missingId;
            }

            id = R.id.layout_pct_total;
            LinearLayout layoutPctTotal = rootView.findViewById(id);
            if (layoutPctTotal == null) {
                break missingId;
            }

            id = R.id.text_name;
            MediumBoldTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.text_number_of_shares;
            GeneralNumberAutofitTextView numberOfShares = rootView.findViewById(id);
            if (numberOfShares == null) {
                break missingId;
            }

            id = R.id.text_number_of_shares_change;
            GeneralNumberAutofitTextView numberOfSharesChange = rootView.findViewById(id);
            if (numberOfSharesChange == null) {
                break missingId;
            }

            id = R.id.text_number_of_shares_change_lable;
            AppCompatTextView numberOfSharesChangeLable = rootView.findViewById(id);
            if (numberOfSharesChangeLable == null) {
                break missingId;
            }

            id = R.id.text_number_of_shares_label;
            AppCompatTextView numberOfSharesLabel = rootView.findViewById(id);
            if (numberOfSharesLabel == null) {
                break missingId;
            }

            id = R.id.text_pct_floats;
            GeneralNumberAutofitTextView pctFloats = rootView.findViewById(id);
            if (pctFloats == null) {
                break missingId;
            }

            id = R.id.text_pct_floats_change;
            GeneralNumberAutofitTextView pctFloatsChange = rootView.findViewById(id);
            if (pctFloatsChange == null) {
                break missingId;
            }

            id = R.id.text_pct_floats_change_label;
            AppCompatTextView pctFloatsChangeLabel = rootView.findViewById(id);
            if (pctFloatsChangeLabel == null) {
                break missingId;
            }

            id = R.id.text_pct_floats_label;
            AppCompatTextView pctFloatsLabel = rootView.findViewById(id);
            if (pctFloatsLabel == null) {
                break missingId;
            }

            id = R.id.text_pct_total;
            GeneralNumberAutofitTextView pctTotal = rootView.findViewById(id);
            if (pctTotal == null) {
                break missingId;
            }

            id = R.id.text_pct_total_change;
            GeneralNumberAutofitTextView pctTotalChange = rootView.findViewById(id);
            if (pctTotalChange == null) {
                break missingId;
            }

            // The view is looked up under text_pct_total_change_lable and passed to the
            // constructor's pctTotalChangeLabel parameter, so the field name and the id spelling
            // differ.
            id = R.id.text_pct_total_change_lable;
            AppCompatTextView pctTotalChangeLable = rootView.findViewById(id);
            if (pctTotalChangeLable == null) {
                break missingId;
            }

            id = R.id.text_pct_total_label;
            AppCompatTextView pctTotalLabel = rootView.findViewById(id);
            if (pctTotalLabel == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly; several
            // neighbouring parameters share a type, so swapping two would still compile but would
            // store the wrong view in a field.
            return new ItemPositionDetailsAdapterCardBinding((LinearLayout) rootView,
                    layoutNumberOfShares, layoutPctFloats, layoutPctTotal, name, numberOfShares,
                    numberOfSharesChange, numberOfSharesChangeLable, numberOfSharesLabel, pctFloats,
                    pctFloatsChange, pctFloatsChangeLabel, pctFloatsLabel, pctTotal,
                    pctTotalChange, pctTotalChangeLable, pctTotalLabel);
        }
        // Reached only through a break; getResourceName gives the package:type/entry form of the
        // id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
