/*
 * Binds layout_mine_clearing, whose LinearLayout root is exposed both through getRoot and as the
 * public field linearRoot. bind finds two ConstraintLayout containers, casts the root, and then
 * finds three AppCompatTextView children, in that order. A missing child ends the chain with a
 * NullPointerException carrying that child's resource name. inflate creates the layout detached,
 * attaches it on request, and then binds it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutMineClearingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout conImage;
    @NonNull
    public final ConstraintLayout conTopRisk;
    /**
     * The same object as rootView, because bind passes its one cast root for both constructor
     * arguments.
     */
    @NonNull
    public final LinearLayout linearRoot;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvImage;
    @NonNull
    public final AppCompatTextView tvTopRisk;
    @NonNull
    public final AppCompatTextView tvTroubleshoot;

    private LayoutMineClearingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout conImage, @NonNull ConstraintLayout conTopRisk, @NonNull LinearLayout linearRoot, @NonNull AppCompatTextView tvImage, @NonNull AppCompatTextView tvTopRisk, @NonNull AppCompatTextView tvTroubleshoot) {
        this.rootView = rootView;
        this.conImage = conImage;
        this.conTopRisk = conTopRisk;
        this.linearRoot = linearRoot;
        this.tvImage = tvImage;
        this.tvTopRisk = tvTopRisk;
        this.tvTroubleshoot = tvTroubleshoot;
    }

    @NonNull
    public static LayoutMineClearingBinding bind(@NonNull View view) {
        int id = R.id.con_image;
        ConstraintLayout conImage = view.findViewById(R.id.con_image);
        if (conImage != null) {
            id = R.id.con_top_risk;
            ConstraintLayout conTopRisk = view.findViewById(R.id.con_top_risk);
            if (conTopRisk != null) {
                // The root cast sits between the container and text-view lookups. So if both
                // containers are found but the root is not a LinearLayout, a ClassCastException is
                // thrown even when a text view is also missing.
                LinearLayout linearRoot = (LinearLayout) view;
                id = R.id.tv_image;
                AppCompatTextView tvImage = view.findViewById(R.id.tv_image);
                if (tvImage != null) {
                    id = R.id.tv_top_risk;
                    AppCompatTextView tvTopRisk = view.findViewById(R.id.tv_top_risk);
                    if (tvTopRisk != null) {
                        id = R.id.tv_troubleshoot;
                        AppCompatTextView tvTroubleshoot = view.findViewById(R.id.tv_troubleshoot);
                        if (tvTroubleshoot != null) {
                            return new LayoutMineClearingBinding(linearRoot, conImage, conTopRisk, linearRoot, tvImage, tvTopRisk, tvTroubleshoot);
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup. id is never left at a value whose lookup succeeded, so
        // the message always points at the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutMineClearingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMineClearingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_mine_clearing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
