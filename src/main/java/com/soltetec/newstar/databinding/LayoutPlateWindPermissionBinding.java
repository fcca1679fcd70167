/*
 * Binds a RelativeLayout-rooted permission layout that has a title bar, a message text and three
 * images. It can be created by inflating the layout or by wrapping an existing view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;

public final class LayoutPlateWindPermissionBinding implements ViewBinding {

    /**
     * Filled from permission_text; permissionTitleBar comes from permission_title_bar.
     */
    @NonNull
    public final MediumBoldTextView permissionText;

    @NonNull
    public final UniteTitleBar permissionTitleBar;

    /**
     * plateImg1 through plateImg3 are filled from plate_img_1 through plate_img_3, in that order.
     */
    @NonNull
    public final ImageView plateImg1;

    @NonNull
    public final ImageView plateImg2;

    @NonNull
    public final ImageView plateImg3;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three ImageView parameters share a type, so their order must match plate_img_1,
     * plate_img_2 and plate_img_3 or the fields would point at the wrong images.
     */
    private LayoutPlateWindPermissionBinding(@NonNull RelativeLayout relativeLayout, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull UniteTitleBar uniteTitleBar, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
        this.rootView = relativeLayout;
        this.permissionText = mediumBoldTextView;
        this.permissionTitleBar = uniteTitleBar;
        this.plateImg1 = imageView;
        this.plateImg2 = imageView2;
        this.plateImg3 = imageView3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateWindPermissionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutPlateWindPermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the result is the layout's own root; addView below attaches it
        // only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_plate_wind_permission, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPlateWindPermissionBinding bind(@NonNull View view) {
        // i names the id being tried, so the throw at the end reports the first missing one; for
        // example, if only plate_img_2 is absent, the message names plate_img_2.
        int i = R.id.permission_text;
        MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.permission_text);
        if (mediumBoldTextView != null) {
            i = R.id.permission_title_bar;
            UniteTitleBar uniteTitleBar = view.findViewById(R.id.permission_title_bar);
            if (uniteTitleBar != null) {
                i = R.id.plate_img_1;
                ImageView imageView = view.findViewById(R.id.plate_img_1);
                if (imageView != null) {
                    i = R.id.plate_img_2;
                    ImageView imageView2 = view.findViewById(R.id.plate_img_2);
                    if (imageView2 != null) {
                        i = R.id.plate_img_3;
                        ImageView imageView3 = view.findViewById(R.id.plate_img_3);
                        if (imageView3 != null) {
                            // The root cast comes last, so bind needs a RelativeLayout root and
                            // fails with ClassCastException on any other type.
                            return new LayoutPlateWindPermissionBinding((RelativeLayout) view, mediumBoldTextView, uniteTitleBar, imageView, imageView2, imageView3);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
