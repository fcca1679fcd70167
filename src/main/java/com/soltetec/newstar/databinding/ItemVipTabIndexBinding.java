/*
 * Gives typed access to the children of the item_vip_tab_index layout, so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and calls the private constructor only after all
 * of them are found, so every field of a returned binding is non-null. A missing child ends the
 * lookup at the first gap and throws with that child's resource name. The root must be a
 * ShadowLayout; the same object is exposed through getRoot and through the public shadowLayout
 * field.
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
import com.belromex.android.widget.GeneralNumberAutofitTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVipTabIndexBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout indexRoot;

    @NonNull
    public final CircleImageView indexPic;

    @NonNull
    public final ImageView notPermissionIcon;

    @NonNull
    private final ShadowLayout rootView;

    /**
     * This is the same object as rootView; bind gets it by casting the root, not by looking up an
     * id.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView indexContent;

    @NonNull
    public final GeneralNumberAutofitTextView indexTime;

    @NonNull
    public final MediumBoldTextView indexTitle;

    @NonNull
    public final TextView validPeriod;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private ItemVipTabIndexBinding(@NonNull ShadowLayout rootView, @NonNull ConstraintLayout indexRoot,
            @NonNull CircleImageView indexPic, @NonNull ImageView notPermissionIcon,
            @NonNull ShadowLayout shadowLayout, @NonNull TextView indexContent,
            @NonNull GeneralNumberAutofitTextView indexTime, @NonNull MediumBoldTextView indexTitle,
            @NonNull TextView validPeriod) {
        this.rootView = rootView;
        this.indexRoot = indexRoot;
        this.indexPic = indexPic;
        this.notPermissionIcon = notPermissionIcon;
        this.shadowLayout = shadowLayout;
        this.indexContent = indexContent;
        this.indexTime = indexTime;
        this.indexTitle = indexTitle;
        this.validPeriod = validPeriod;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build the root's LayoutParams from,
        // and the new tree is attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes are resolved against it, but
        // attaching is done separately below, so this call returns the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.item_vip_tab_index, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabIndexBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A break inside this labelled block skips the return and falls through to the throw
        // below, with id still holding the last id that was tried.
        missingId: {
            id = R.id.cl_index_root;
            ConstraintLayout indexRoot = rootView.findViewById(id);
            if (indexRoot == null) {
                break missingId;
            }

            id = R.id.iv_index_pic;
            // findViewById's generic result is cast on assignment, so a view with this id but
            // another type throws ClassCastException instead of taking the missing-id path.
            CircleImageView indexPic = rootView.findViewById(id);
            if (indexPic == null) {
                break missingId;
            }

            id = R.id.iv_not_permission;
            ImageView notPermissionIcon = rootView.findViewById(id);
            if (notPermissionIcon == null) {
                break missingId;
            }

            // The cast comes before the remaining lookups, so a root that is not a ShadowLayout
            // fails here even if later children are also missing.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_index_content;
            TextView indexContent = rootView.findViewById(id);
            if (indexContent == null) {
                break missingId;
            }

            id = R.id.tv_index_time;
            GeneralNumberAutofitTextView indexTime = rootView.findViewById(id);
            if (indexTime == null) {
                break missingId;
            }

            id = R.id.tv_index_title;
            MediumBoldTextView indexTitle = rootView.findViewById(id);
            if (indexTitle == null) {
                break missingId;
            }

            id = R.id.tv_valid_period;
            TextView validPeriod = rootView.findViewById(id);
            if (validPeriod == null) {
                break missingId;
            }

            return new ItemVipTabIndexBinding((ShadowLayout) rootView, indexRoot, indexPic,
                    notPermissionIcon, shadowLayout, indexContent, indexTime, indexTitle,
                    validPeriod);
        }
        // Example: if tv_index_time is absent, id was just set to R.id.tv_index_time and the break
        // lands here. getResourceName turns that integer into its "package:id/tv_index_time" name,
        // and the exception message is "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
