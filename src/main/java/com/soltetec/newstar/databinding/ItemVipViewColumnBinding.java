/*
 * Binds the item_vip_view_column layout. inflate builds the view tree from that resource and hands
 * its root to bind, which looks up seven required children by id and stores them, with the root,
 * in final fields. The ShadowLayout root is held twice: once as the private root returned by
 * getRoot and once as the public columnRootShadow, and both point at one view. A binding exists
 * only when every lookup succeeds; otherwise bind throws and names the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemVipViewColumnBinding implements ViewBinding {
    private final ShadowLayout root;
    public final ConstraintLayout columnRoot;
    public final ImageView columnImage;
    public final TextView columnIntro;
    public final GeneralNumberAutofitTextView columnTime;
    public final MediumBoldTextView columnTitle;
    public final ImageView notPermissionIcon;
    // the root view itself, also exposed as a field
    public final ShadowLayout columnRootShadow;
    public final TextView validPeriod;

    /**
     * Parameters follow the lookup order in bind, not the field order. bind passes the same
     * ShadowLayout as both rootView and rootView2, so these two fields can never differ.
     */
    private ItemVipViewColumnBinding(ShadowLayout rootView, ConstraintLayout columnRoot, ImageView columnImage, ImageView notPermissionIcon, ShadowLayout rootView2, TextView columnIntro, GeneralNumberAutofitTextView columnTime, MediumBoldTextView columnTitle, TextView validPeriod) {
        this.root = rootView;
        this.columnRoot = columnRoot;
        this.columnImage = columnImage;
        this.notPermissionIcon = notPermissionIcon;
        this.columnRootShadow = rootView2;
        this.columnIntro = columnIntro;
        this.columnTime = columnTime;
        this.columnTitle = columnTitle;
        this.validPeriod = validPeriod;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.root;
    }

    public static ItemVipViewColumnBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout attributes are not turned into layout params
        // against any parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ItemVipViewColumnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so the parent only supplies
        // layout params here. Attaching is done by addView below, which needs a non-null parent in
        // that case.
        View root = inflater.inflate(R.layout.item_vip_view_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVipViewColumnBinding bind(View rootView) {
        // id always holds the id currently being looked up, so when a lookup returns null the
        // exception names that view. For example, a layout without iv_not_permission leaves id at
        // R.id.iv_not_permission when control falls through to the throw.
        int id = R.id.cl_column_root;
        ConstraintLayout clColumnRoot = rootView.findViewById(R.id.cl_column_root);
        if (clColumnRoot != null) {
            id = R.id.img_column;
            ImageView imgColumn = rootView.findViewById(R.id.img_column);
            if (imgColumn != null) {
                id = R.id.iv_not_permission;
                ImageView ivNotPermission = rootView.findViewById(R.id.iv_not_permission);
                if (ivNotPermission != null) {
                    // The cast comes after three lookups. A root that is not a ShadowLayout but
                    // also lacks one of those three children fails with the NullPointerException,
                    // not a ClassCastException.
                    ShadowLayout slColumnRoot = (ShadowLayout) rootView;
                    id = R.id.tv_column_intro;
                    TextView tvColumnIntro = rootView.findViewById(R.id.tv_column_intro);
                    if (tvColumnIntro != null) {
                        id = R.id.tv_column_time;
                        GeneralNumberAutofitTextView tvColumnTime = rootView.findViewById(R.id.tv_column_time);
                        if (tvColumnTime != null) {
                            // This id is resolved through com.soltetec.uranus.R, unlike the other ids
                            // here.
                            id = com.soltetec.uranus.R.id.tv_column_title;
                            MediumBoldTextView tvColumnTitle = rootView.findViewById(com.soltetec.uranus.R.id.tv_column_title);
                            if (tvColumnTitle != null) {
                                id = R.id.tv_valid_period;
                                TextView tvValidPeriod = rootView.findViewById(R.id.tv_valid_period);
                                if (tvValidPeriod != null) {
                                    // slColumnRoot is passed twice, once as the binding's root and
                                    // once as columnRootShadow.
                                    return new ItemVipViewColumnBinding(slColumnRoot, clColumnRoot, imgColumn, ivNotPermission, slColumnRoot, tvColumnIntro, tvColumnTime, tvColumnTitle, tvValidPeriod);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
