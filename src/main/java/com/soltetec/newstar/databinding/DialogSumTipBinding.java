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

/**
 * Binds the two texts, the cancel and OK texts and the two divider views of dialog_sum_tip.
 */
public final class DialogSumTipBinding implements ViewBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView okText;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that only bind, after checking every view, can create an instance.
     */
    private DialogSumTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView cancelText,
            @NonNull TextView okText,
            @NonNull View firstDivider,
            @NonNull View secondDivider) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.cancelText = cancelText;
        this.okText = okText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSumTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static DialogSumTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind casts. The parent
        // still supplies its layout params.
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
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            // tvCancel and tvOK come from com.soltetec.uranus.R while the layout and other ids come
            // from com.soltetec.newstar.R.
            id = com.soltetec.uranus.R.id.tvCancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = com.soltetec.uranus.R.id.tvOK;
            TextView okText = rootView.findViewById(id);
            if (okText == null) {
                break missingId;
            }

            // Dividers are plain Views but still required. Removing one from the layout makes bind
            // throw.
            id = R.id.v1;
            View firstDivider = rootView.findViewById(id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.v2;
            View secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogSumTipBinding((ConstraintLayout) rootView, firstText, secondText,
                    cancelText, okText, firstDivider, secondDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
