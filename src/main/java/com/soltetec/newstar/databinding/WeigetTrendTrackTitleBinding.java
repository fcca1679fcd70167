/*
 * Binds weiget_trend_track_title: an indicator image, a description text view and a title image
 * inside a ConstraintLayout root. inflate builds the tree and hands it to bind. bind resolves the
 * three children in order and returns a binding only when all of them are found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class WeigetTrendTrackTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView; bind casts the root once and passes it for both.
     */
    public final ConstraintLayout layout;
    public final AppCompatImageView indicator;
    public final TextView titleDes;
    public final AppCompatImageView titleImage;

    private WeigetTrendTrackTitleBinding(ConstraintLayout rootView2, ConstraintLayout layout2, AppCompatImageView indicator2, TextView titleDes2, AppCompatImageView titleImage2) {
        this.rootView = rootView2;
        this.layout = layout2;
        this.indicator = indicator2;
        this.titleDes = titleDes2;
        this.titleImage = titleImage2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WeigetTrendTrackTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeigetTrendTrackTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is named through com.soltetec.newstar.R because the imported R is
        // com.soltetec.uranus.R. attachToParent with a null parent throws at addView.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.weiget_trend_track_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeigetTrendTrackTitleBinding bind(View rootView2) {
        // This cast comes before the lookups, so a root of another type throws ClassCastException
        // before any id is checked.
        ConstraintLayout layout2 = (ConstraintLayout) rootView2;
        // indicator resolves against com.soltetec.uranus.R, titleDes and titleImage against
        // com.soltetec.newstar.R. Each id is set from the same class as its lookup so the message
        // below names that view.
        int id = R.id.indicator;
        AppCompatImageView indicator2 = rootView2.findViewById(R.id.indicator);
        if (indicator2 != null) {
            id = com.soltetec.newstar.R.id.titleDes;
            TextView titleDes2 = rootView2.findViewById(com.soltetec.newstar.R.id.titleDes);
            if (titleDes2 != null) {
                id = com.soltetec.newstar.R.id.titleImage;
                AppCompatImageView titleImage2 = rootView2.findViewById(com.soltetec.newstar.R.id.titleImage);
                if (titleImage2 != null) {
                    return new WeigetTrendTrackTitleBinding((ConstraintLayout) rootView2, layout2, indicator2, titleDes2, titleImage2);
                }
            }
        }
        // For example, if indicator and titleDes are found but titleImage is missing, id was last
        // set to the newstar titleImage value, so the message names titleImage.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
