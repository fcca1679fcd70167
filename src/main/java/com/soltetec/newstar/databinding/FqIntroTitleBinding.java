/*
 * Holds typed references to a back image and a title view of one inflated layout, built either
 * through inflate, which inflates and then calls bind, or by calling bind on an existing view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;

public final class FqIntroTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final MediumBoldTextView titleFqIntro;

    private FqIntroTitleBinding(ConstraintLayout rootView, ImageView imgBack, MediumBoldTextView titleFqIntro) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.titleFqIntro = titleFqIntro;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FqIntroTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; the view is added before bind runs, so it
     * stays in parent even if bind then throws.
     */
    public static FqIntroTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.soltetec.newstar.R.layout.fq_intro_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first null lookup and reports its id; on success the root is cast to
     * ConstraintLayout, so a root of another type throws ClassCastException.
     */
    public static FqIntroTitleBinding bind(View rootView) {
        // img_back is resolved through com.soltetec.uranus.R, while the title id and the layout come
        // from com.soltetec.newstar.R.
        int id = R.id.img_back;
        ImageView imgBack = rootView.findViewById(R.id.img_back);
        if (imgBack != null) {
            id = com.soltetec.newstar.R.id.title_fq_intro;
            MediumBoldTextView titleFqIntro = rootView.findViewById(com.soltetec.newstar.R.id.title_fq_intro);
            if (titleFqIntro != null) {
                return new FqIntroTitleBinding((ConstraintLayout) rootView, imgBack, titleFqIntro);
            }
        }
        // getResourceName yields the full package, type and entry name, so the message shows which
        // R class supplied the constant that was searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
