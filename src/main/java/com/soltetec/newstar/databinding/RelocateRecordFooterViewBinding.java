/*
 * Binds the relocate_record_footer_view layout: a LinearLayout root, exposed as both rootView and
 * container, holding a TextView with id text_risk_warning. The inflate overloads build and
 * optionally attach the layout, then call bind, which performs the one lookup and throws when it
 * fails.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class RelocateRecordFooterViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView textRiskWarning;

    @NonNull
    private final LinearLayout rootView;

    private RelocateRecordFooterViewBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.textRiskWarning = textView;
    }

    @NonNull
    public static RelocateRecordFooterViewBinding bind(@NonNull View view) {
        // The cast runs first, so a non-LinearLayout root throws ClassCastException before the
        // lookup. The result becomes the container field.
        LinearLayout linearLayout = (LinearLayout) view;
        // If this lookup returns null, no binding is built and the exception below is thrown.
        TextView textView = view.findViewById(R.id.text_risk_warning);
        if (textView != null) {
            // The root is passed twice, so rootView and container are one object.
            return new RelocateRecordFooterViewBinding((LinearLayout) view, linearLayout, textView);
        }
        // The message names text_risk_warning through getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_risk_warning)));
    }

    @NonNull
    public static RelocateRecordFooterViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RelocateRecordFooterViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.relocate_record_footer_view, viewGroup, false);
        // Attaching needs a non-null viewGroup, otherwise addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
