/*
 * Binds the vip_student_envelope layout, a ConstraintLayout that holds a close icon and an
 * envelope image. inflate passes the new tree to bind, which checks for both children before it
 * returns a binding.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class VipStudentEnvelopeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, cast once at the start of bind.
     */
    public final ConstraintLayout layout;
    public final ImageView ivClose;
    public final ImageView ivEnvelope;

    private VipStudentEnvelopeBinding(ConstraintLayout rootView2, ConstraintLayout layout2, ImageView ivClose2, ImageView ivEnvelope2) {
        this.rootView = rootView2;
        this.layout = layout2;
        this.ivClose = ivClose2;
        this.ivEnvelope = ivEnvelope2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VipStudentEnvelopeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is named through com.soltetec.newstar.R because the imported R is com.soltetec.uranus.R.
     * attachToParent with a null parent throws at addView.
     */
    public static VipStudentEnvelopeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.soltetec.newstar.R.layout.vip_student_envelope, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipStudentEnvelopeBinding bind(View rootView2) {
        // This cast runs before either lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException instead of the missing-view message.
        ConstraintLayout layout2 = (ConstraintLayout) rootView2;
        int id = R.id.iv_close;
        ImageView ivClose2 = rootView2.findViewById(R.id.iv_close);
        if (ivClose2 != null) {
            // iv_close resolves against com.soltetec.uranus.R, iv_envelope against com.soltetec.newstar.R;
            // id follows each lookup's class.
            id = com.soltetec.newstar.R.id.iv_envelope;
            ImageView ivEnvelope2 = rootView2.findViewById(com.soltetec.newstar.R.id.iv_envelope);
            if (ivEnvelope2 != null) {
                return new VipStudentEnvelopeBinding((ConstraintLayout) rootView2, layout2, ivClose2, ivEnvelope2);
            }
        }
        // id holds the lookup that failed: iv_close if the first lookup returned null, otherwise
        // iv_envelope.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
