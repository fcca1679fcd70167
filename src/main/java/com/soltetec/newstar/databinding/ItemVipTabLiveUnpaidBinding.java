/*
 * Maps the item_vip_tab_live_unpaid layout onto typed fields: a root container, a circular
 * picture, a permission icon, a title and a content text. inflate builds the tree and always goes
 * through bind, which finds each child by id in turn and constructs the binding only once all five
 * are found. If one is absent, bind stops at it and throws a NullPointerException that names its
 * resource. The root view is cast to ShadowLayout and is stored both as rootView and as
 * shadowLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVipTabLiveUnpaidBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout unpaidRoot;

    @NonNull
    public final CircleImageView unpaidPic;

    @NonNull
    public final ImageView notPermissionIcon;

    @NonNull
    private final ShadowLayout rootView;

    /**
     * This is the same instance as rootView, obtained by casting and not by a lookup.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView unpaidContent;

    @NonNull
    public final MediumBoldTextView unpaidTitle;

    /**
     * Reached only from bind after every child has passed its null check.
     */
    private ItemVipTabLiveUnpaidBinding(@NonNull ShadowLayout rootView,
            @NonNull ConstraintLayout unpaidRoot, @NonNull CircleImageView unpaidPic,
            @NonNull ImageView notPermissionIcon, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView unpaidContent, @NonNull MediumBoldTextView unpaidTitle) {
        this.rootView = rootView;
        this.unpaidRoot = unpaidRoot;
        this.unpaidPic = unpaidPic;
        this.notPermissionIcon = notPermissionIcon;
        this.shadowLayout = shadowLayout;
        this.unpaidContent = unpaidContent;
        this.unpaidTitle = unpaidTitle;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabLiveUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent, and its root has no parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabLiveUnpaidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams here; attachment is deferred so that bind receives
        // the inflated root and not the parent.
        View root = inflater.inflate(R.layout.item_vip_tab_live_unpaid, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever it asks for attachment.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabLiveUnpaidBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labelled block turns each null lookup into a jump to the throw below, carrying the
        // failing id in id.
        missingId: {
            id = R.id.cl_live_unpaid_root;
            ConstraintLayout unpaidRoot = rootView.findViewById(id);
            if (unpaidRoot == null) {
                break missingId;
            }

            id = R.id.iv_live_unpaid_pic;
            CircleImageView unpaidPic = rootView.findViewById(id);
            if (unpaidPic == null) {
                break missingId;
            }

            id = R.id.iv_not_permission;
            ImageView notPermissionIcon = rootView.findViewById(id);
            if (notPermissionIcon == null) {
                break missingId;
            }

            // Cast before the text lookups, so a root of another type throws ClassCastException
            // before any missing text view is reported.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_live_unpaid_content;
            TextView unpaidContent = rootView.findViewById(id);
            if (unpaidContent == null) {
                break missingId;
            }

            id = R.id.tv_live_unpaid_title;
            MediumBoldTextView unpaidTitle = rootView.findViewById(id);
            if (unpaidTitle == null) {
                break missingId;
            }

            return new ItemVipTabLiveUnpaidBinding((ShadowLayout) rootView, unpaidRoot, unpaidPic,
                    notPermissionIcon, shadowLayout, unpaidContent, unpaidTitle);
        }
        // Example: if tv_live_unpaid_title is missing, the message ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
