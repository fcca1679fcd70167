/*
 * Wraps the dialog_sum_tip layout: four TextViews (tv1, tv2, tvCancel, tvOK) and two plain Views
 * (v1, v2) held in a ConstraintLayout root. inflate builds the tree and calls bind, which finds
 * the six children in the same order as the fields and throws naming the first one it can't find,
 * so a returned binding has all fields set.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class DialogSumTipBinding implements ViewBinding {
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvOK;
    @NonNull
    public final View v1;
    @NonNull
    public final View v2;
    @NonNull
    private final ConstraintLayout rootView;

    private DialogSumTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tv1,
            @NonNull TextView tv2,
            @NonNull TextView tvCancel,
            @NonNull TextView tvOK,
            @NonNull View v1,
            @NonNull View v2) {
        this.rootView = rootView;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvCancel = tvCancel;
        this.tvOK = tvOK;
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSumTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given a container's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSumTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout root itself; attaching, when
        // asked, happens through addView and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_sum_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSumTipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            // tvCancel and tvOK come from com.soltetec.uranus.R while the layout and other ids come
            // from com.soltetec.newstar.R.
            id = com.soltetec.uranus.R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.soltetec.uranus.R.id.tvOK;
            TextView tvOK = rootView.findViewById(id);
            if (tvOK == null) {
                break missingId;
            }

            id = R.id.v1;
            // v1 and v2 are typed as View, so any view class with these ids satisfies the lookup;
            // only their presence is required.
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v2;
            View v2 = rootView.findViewById(id);
            if (v2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new DialogSumTipBinding((ConstraintLayout) rootView, tv1, tv2,
                    tvCancel, tvOK, v1, v2);
        }
        // With tv1, tv2 and tvCancel found but tvOK absent, id still holds tvOK's id and the
        // exception message carries its resource name; v1 and v2 are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
