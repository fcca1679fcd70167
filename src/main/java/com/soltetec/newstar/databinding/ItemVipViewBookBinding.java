/*
 * Binds the item_vip_view_book layout to typed final fields: root container, book image,
 * permission icon, intro, time, title and validity text. Both inflate overloads inflate the layout
 * and route the root through bind. bind checks each child in order and calls the private
 * constructor only when all are found, so every field is non-null. A missing child throws a
 * NullPointerException naming its resource. The root must be a ShadowLayout; the same object is
 * returned by getRoot and stored as shadowLayout.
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

public final class ItemVipViewBookBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout bookRoot;

    @NonNull
    public final ImageView ebookImage;

    @NonNull
    public final ImageView notPermissionIcon;

    @NonNull
    private final ShadowLayout rootView;

    /**
     * Same instance as rootView, taken by casting the root rather than by an id lookup.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView bookIntro;

    @NonNull
    public final GeneralNumberAutofitTextView bookTime;

    @NonNull
    public final MediumBoldTextView bookTitle;

    @NonNull
    public final TextView validPeriod;

    /**
     * Private; only bind calls it, and it passes views that have already passed their null checks.
     */
    private ItemVipViewBookBinding(@NonNull ShadowLayout rootView,
            @NonNull ConstraintLayout bookRoot, @NonNull ImageView ebookImage,
            @NonNull ImageView notPermissionIcon, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView bookIntro, @NonNull GeneralNumberAutofitTextView bookTime,
            @NonNull MediumBoldTextView bookTitle, @NonNull TextView validPeriod) {
        this.rootView = rootView;
        this.bookRoot = bookRoot;
        this.ebookImage = ebookImage;
        this.notPermissionIcon = notPermissionIcon;
        this.shadowLayout = shadowLayout;
        this.bookIntro = bookIntro;
        this.bookTime = bookTime;
        this.bookTitle = bookTitle;
        this.validPeriod = validPeriod;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipViewBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached tree whose root has no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipViewBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind. If attachment is
        // requested, the next lines do it.
        View root = inflater.inflate(R.layout.item_vip_view_book, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipViewBookBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks to the throw after this block. The id variable holds the id that
        // came back null.
        missingId: {
            id = R.id.cl_book_root;
            ConstraintLayout bookRoot = rootView.findViewById(id);
            if (bookRoot == null) {
                break missingId;
            }

            id = R.id.img_e_book;
            ImageView ebookImage = rootView.findViewById(id);
            if (ebookImage == null) {
                break missingId;
            }

            // iv_not_permission is also used in other item layouts; the search is confined to this
            // root, so there is no clash.
            id = R.id.iv_not_permission;
            ImageView notPermissionIcon = rootView.findViewById(id);
            if (notPermissionIcon == null) {
                break missingId;
            }

            // The cast comes before the text lookups, so a root of another type fails with
            // ClassCastException before a later missing child can be reported.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_book_intro;
            TextView bookIntro = rootView.findViewById(id);
            if (bookIntro == null) {
                break missingId;
            }

            id = R.id.tv_book_time;
            // Assignment casts the result, so a non-GeneralNumberAutofitTextView with this id
            // throws ClassCastException rather than being reported as missing.
            GeneralNumberAutofitTextView bookTime = rootView.findViewById(id);
            if (bookTime == null) {
                break missingId;
            }

            id = R.id.tv_book_title;
            MediumBoldTextView bookTitle = rootView.findViewById(id);
            if (bookTitle == null) {
                break missingId;
            }

            id = R.id.tv_valid_period;
            TextView validPeriod = rootView.findViewById(id);
            if (validPeriod == null) {
                break missingId;
            }

            return new ItemVipViewBookBinding((ShadowLayout) rootView, bookRoot, ebookImage,
                    notPermissionIcon, shadowLayout, bookIntro, bookTime, bookTitle, validPeriod);
        }
        // Example: if img_e_book is absent, the lookup stops there without checking later
        // children, and the message names img_e_book.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
