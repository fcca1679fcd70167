/*
 * Binds the children of the item_vip_tab_live layout to typed final fields. Each inflate overload
 * inflates the layout and hands the root to bind. bind resolves the children in a fixed order and
 * stops at the first one it cannot find; only when all are present does it run the private
 * constructor. Two of the ids are taken from a different R class, so the lookup depends on those
 * integers matching the ids the layout actually uses. The root doubles as the shadowLayout field
 * and must be a ShadowLayout.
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
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

/**
 * Holds only references; nothing here sets text or images, so filling the views is left to whoever
 * holds the binding.
 */
public final class ItemVipTabLiveBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout liveRoot;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    private final ShadowLayout rootView;

    /**
     * This refers to the same root object returned by getRoot, not to a child found by id.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final MediumBoldTextView liveName;

    @NonNull
    public final TextView livePeriodName;

    @NonNull
    public final TextView liveTeacherName;

    @NonNull
    public final GeneralNumberAutofitTextView liveTime;

    @NonNull
    public final TextView liveType;

    @NonNull
    public final TextView validPeriod;

    /**
     * Private, so callers must go through bind or inflate, which guarantee every argument has been
     * found.
     */
    private ItemVipTabLiveBinding(@NonNull ShadowLayout rootView, @NonNull ConstraintLayout liveRoot,
            @NonNull RoundedImageView cover, @NonNull ImageView videoIcon,
            @NonNull ShadowLayout shadowLayout, @NonNull MediumBoldTextView liveName,
            @NonNull TextView livePeriodName, @NonNull TextView liveTeacherName,
            @NonNull GeneralNumberAutofitTextView liveTime, @NonNull TextView liveType,
            @NonNull TextView validPeriod) {
        this.rootView = rootView;
        this.liveRoot = liveRoot;
        this.cover = cover;
        this.videoIcon = videoIcon;
        this.shadowLayout = shadowLayout;
        this.liveName = liveName;
        this.livePeriodName = livePeriodName;
        this.liveTeacherName = liveTeacherName;
        this.liveTime = liveTime;
        this.liveType = liveType;
        this.validPeriod = validPeriod;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached tree with no parent to supply LayoutParams; the caller must
        // add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout root, which bind
        // needs. Real attachment, if requested, happens on the next lines.
        View root = inflater.inflate(R.layout.item_vip_tab_live, parent, false);
        if (attachToParent) {
            // Throws if parent is null and attachToParent is true, since there is no guard before
            // addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabLiveBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Every failed lookup breaks out of this block to the shared throw after it. The id
        // variable tells that code which child was missing.
        missingId: {
            id = R.id.cl_live_root;
            ConstraintLayout liveRoot = rootView.findViewById(id);
            if (liveRoot == null) {
                break missingId;
            }

            // This id comes from the com.soltetec.uranus R class. findViewById compares only the
            // integer, so the cover view in this layout must carry that same resource id.
            id = com.soltetec.uranus.R.id.iv_cover;
            RoundedImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            // Unlike the cover lookup above, this and the later ids come from this module's own R
            // class.
            id = R.id.iv_video;
            ImageView videoIcon = rootView.findViewById(id);
            if (videoIcon == null) {
                break missingId;
            }

            // Taken before the text-view lookups; if the root is some other type,
            // ClassCastException is thrown here ahead of any missing-id error further down.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_live_name;
            MediumBoldTextView liveName = rootView.findViewById(id);
            if (liveName == null) {
                break missingId;
            }

            id = R.id.tv_live_period_name;
            TextView livePeriodName = rootView.findViewById(id);
            if (livePeriodName == null) {
                break missingId;
            }

            id = R.id.tv_live_teacher_name;
            TextView liveTeacherName = rootView.findViewById(id);
            if (liveTeacherName == null) {
                break missingId;
            }

            id = R.id.tv_live_time;
            // The assignment casts the found view to GeneralNumberAutofitTextView, so a plain
            // TextView with this id fails with ClassCastException rather than being reported as
            // missing.
            GeneralNumberAutofitTextView liveTime = rootView.findViewById(id);
            if (liveTime == null) {
                break missingId;
            }

            id = R.id.tv_live_type;
            TextView liveType = rootView.findViewById(id);
            if (liveType == null) {
                break missingId;
            }

            id = R.id.tv_valid_period;
            TextView validPeriod = rootView.findViewById(id);
            if (validPeriod == null) {
                break missingId;
            }

            return new ItemVipTabLiveBinding((ShadowLayout) rootView, liveRoot, cover, videoIcon,
                    shadowLayout, liveName, livePeriodName, liveTeacherName, liveTime, liveType,
                    validPeriod);
        }
        // Example: if only tv_live_type is absent, every earlier lookup succeeds, id holds
        // R.id.tv_live_type, and the message names the tv_live_type resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
