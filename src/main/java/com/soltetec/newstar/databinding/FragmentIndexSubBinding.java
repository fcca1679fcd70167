/*
 * Binds the fragment_index_sub layout, rooted in a ConstraintLayout, to fields for a container, a
 * back image, five text views and a divider. inflate builds the view tree and hands it to bind.
 * bind looks up each view in order and builds the object once every required view is found. Every
 * view is required except ivBackToPort, which bind stores even when its lookup returns null.
 * Lookups use the generic findViewById, so each result takes the declared type of the variable it
 * is assigned to.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentIndexSubBinding implements ViewBinding {
    public final ConstraintLayout clContainer;
    /**
     * May be null. It is the only field bind stores without a check, so callers must test it
     * before use.
     */
    public final AppCompatImageView ivBackToPort;
    private final ConstraintLayout rootView;
    public final GeneralNumberTextView tvCode;
    public final MediumBoldTextView tvName;
    public final GeneralNumberTextView tvPercent;
    public final GeneralNumberTextView tvPrice;
    public final GeneralNumberTextView tvValue;
    /**
     * Held as a plain View because only its presence is checked.
     */
    public final View vDivider;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentIndexSubBinding(ConstraintLayout rootView, ConstraintLayout clContainer, AppCompatImageView ivBackToPort, GeneralNumberTextView tvCode, MediumBoldTextView tvName, GeneralNumberTextView tvPercent, GeneralNumberTextView tvPrice, GeneralNumberTextView tvValue, View vDivider) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivBackToPort = ivBackToPort;
        this.tvCode = tvCode;
        this.tvName = tvName;
        this.tvPercent = tvPercent;
        this.tvPrice = tvPrice;
        this.tvValue = tvValue;
        this.vDivider = vDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentIndexSubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIndexSubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the root is added to parent by hand. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_index_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIndexSubBinding bind(View rootView) {
        int id = R.id.cl_container;
        // There is no explicit cast here, but the assignment to a ConstraintLayout variable still
        // checks the type. A view of another class throws ClassCastException at this line.
        ConstraintLayout clContainer = rootView.findViewById(R.id.cl_container);
        if (clContainer != null) {
            // Optional view: present only in some layout variants
            AppCompatImageView ivBackToPort = rootView.findViewById(R.id.iv_back_to_port);
            // id is updated only for required views. The back image never sets it, so it can never
            // appear in the exception message.
            id = R.id.tv_code;
            GeneralNumberTextView tvCode = rootView.findViewById(R.id.tv_code);
            if (tvCode != null) {
                // Name, percent, price, value and divider ids come from com.soltetec.uranus.R, while
                // tv_code and cl_container come from this module's R.
                id = com.soltetec.uranus.R.id.tv_name;
                MediumBoldTextView tvName = rootView.findViewById(com.soltetec.uranus.R.id.tv_name);
                if (tvName != null) {
                    id = com.soltetec.uranus.R.id.tv_percent;
                    GeneralNumberTextView tvPercent = rootView.findViewById(com.soltetec.uranus.R.id.tv_percent);
                    if (tvPercent != null) {
                        id = com.soltetec.uranus.R.id.tv_price;
                        GeneralNumberTextView tvPrice = rootView.findViewById(com.soltetec.uranus.R.id.tv_price);
                        if (tvPrice != null) {
                            id = com.soltetec.uranus.R.id.tv_value;
                            GeneralNumberTextView tvValue = rootView.findViewById(com.soltetec.uranus.R.id.tv_value);
                            if (tvValue != null) {
                                id = com.soltetec.uranus.R.id.v_divider;
                                View vDivider = rootView.findViewById(com.soltetec.uranus.R.id.v_divider);
                                if (vDivider != null) {
                                    // Reached when the container, tv_code and all five views from
                                    // the other R class were found. ivBackToPort is passed through
                                    // as found, possibly null.
                                    return new FragmentIndexSubBinding((ConstraintLayout) rootView, clContainer, ivBackToPort, tvCode, tvName, tvPercent, tvPrice, tvValue, vDivider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the last id assigned. For example, a missing tv_price names the
        // tv_price id from the other R class, while a missing tv_code names this module's tv_code.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
