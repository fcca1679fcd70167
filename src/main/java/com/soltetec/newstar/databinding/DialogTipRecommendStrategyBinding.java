/*
 * Binds the dialog_tip_recommend_strategy layout with the same fields, types and lookup order as
 * DialogTipMyStrategyBinding, differing only in the layout it inflates, so both layouts must
 * declare the same nine ids under a LinearLayout root. The inflate overloads produce the tree and
 * pass it to bind, which can also wrap an existing tree. bind requires an ImageView and eight
 * TextViews, and either returns a binding with each set or throws naming the first id that was not
 * found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Holds the looked-up views only; fields are final and assigned once in the private constructor.
 */
public final class DialogTipRecommendStrategyBinding implements ViewBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text1Detail;
    @NonNull
    public final TextView text1Extra;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text2Detail;
    @NonNull
    public final TextView text2Extra;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text3Detail;
    @NonNull
    private final LinearLayout rootView;

    private DialogTipRecommendStrategyBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeIcon,
            @NonNull TextView text1,
            @NonNull TextView text1Detail,
            @NonNull TextView text1Extra,
            @NonNull TextView text2,
            @NonNull TextView text2Detail,
            @NonNull TextView text2Extra,
            @NonNull TextView text3,
            @NonNull TextView text3Detail) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.text1 = text1;
        this.text1Detail = text1Detail;
        this.text1Extra = text1Extra;
        this.text2 = text2;
        this.text2Detail = text2Detail;
        this.text2Extra = text2Extra;
        this.text3 = text3;
        this.text3Detail = text3Detail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipRecommendStrategyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is returned unattached and with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipRecommendStrategyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root, which bind then casts; if
        // attachToParent is true the root is added by hand, and a null parent then throws at
        // addView.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_tip_recommend_strategy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipRecommendStrategyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // ivClose is taken from com.soltetec.uranus.R, the remaining ids from com.soltetec.newstar.R.
            // A mismatch with the layout makes bind throw.
            id = R.id.ivClose;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv1;
            // Each lookup reassigns id before calling findViewById, which keeps id pointing at the
            // view that the failing check was about.
            TextView text1 = rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv1_1;
            TextView text1Detail = rootView.findViewById(id);
            if (text1Detail == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv1_2;
            TextView text1Extra = rootView.findViewById(id);
            if (text1Extra == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv2;
            TextView text2 = rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv2_1;
            TextView text2Detail = rootView.findViewById(id);
            if (text2Detail == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv2_2;
            TextView text2Extra = rootView.findViewById(id);
            if (text2Extra == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv3;
            TextView text3 = rootView.findViewById(id);
            if (text3 == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv3_1;
            TextView text3Detail = rootView.findViewById(id);
            if (text3Detail == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the cast to LinearLayout still
            // throws if the layout's root is another class.
            return new DialogTipRecommendStrategyBinding((LinearLayout) rootView, closeIcon, text1,
                    text1Detail, text1Extra, text2, text2Detail, text2Extra, text3, text3Detail);
        }
        // For example, if tv1 through tv2_2 resolve but tv3 does not, id holds tv3's value,
        // getResourceName gives its full resource name, and tv3_1 is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
