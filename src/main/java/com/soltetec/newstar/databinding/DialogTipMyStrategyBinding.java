/*
 * Binds the dialog_tip_my_strategy layout, whose root is a LinearLayout holding an ImageView and
 * eight TextViews in three groups keyed by tv1, tv2 and tv3, the first two with two companions
 * each and the third with one. inflate builds the tree and hands it to bind. bind looks up all
 * nine children in the listed order and returns a binding only when each is present, otherwise
 * throwing with the name of the first missing id.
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

public final class DialogTipMyStrategyBinding implements ViewBinding {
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

    /**
     * Private so that instances come only from bind, after each of the nine views has been checked
     * as non-null.
     */
    private DialogTipMyStrategyBinding(@NonNull LinearLayout rootView,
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
    public static DialogTipMyStrategyBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach, leaving placement of the root
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipMyStrategyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it; the addView below does the adding, which needs
        // parent non-null.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dialog_tip_my_strategy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipMyStrategyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // ivClose is resolved through com.soltetec.uranus.R; the text ids use com.soltetec.newstar.R.
            id = R.id.ivClose;
            // Assigning to ImageView accepts an ImageView or any subclass under ivClose; a view of
            // an unrelated class throws ClassCastException here.
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = com.soltetec.newstar.R.id.tv1;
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

            // The root is cast to LinearLayout; unlike the dialogs bound to a ConstraintLayout
            // root, this layout must start with a LinearLayout or bind fails here.
            return new DialogTipMyStrategyBinding((LinearLayout) rootView, closeIcon, text1,
                    text1Detail, text1Extra, text2, text2Detail, text2Extra, text3, text3Detail);
        }
        // id names the last lookup tried; if tv1_2 is missing, the message reports tv1_2 and the
        // five later ids are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
