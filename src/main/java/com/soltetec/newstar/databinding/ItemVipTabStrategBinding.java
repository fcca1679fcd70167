/*
 * Binds the children of the item_vip_tab_strateg layout (root container, image, intro, time, title
 * and validity text) to typed final fields. inflate inflates the layout and passes the root to
 * bind. bind resolves the children in order and builds the binding only when every one is found,
 * so a returned binding never holds a null field. The title id comes from another module's R
 * class, and the root is both the private rootView and the public shadowLayout, so it must be a
 * ShadowLayout.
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

public final class ItemVipTabStrategBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout strategyRoot;

    @NonNull
    public final ImageView columnImage;

    @NonNull
    private final ShadowLayout rootView;

    /**
     * Same instance as rootView, obtained by casting the root and not by an id lookup.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView columnIntro;

    @NonNull
    public final GeneralNumberAutofitTextView columnTime;

    @NonNull
    public final MediumBoldTextView columnTitle;

    @NonNull
    public final TextView validPeriod;

    /**
     * Private; bind is the only caller, and it passes only views it has already null-checked.
     */
    private ItemVipTabStrategBinding(@NonNull ShadowLayout rootView,
            @NonNull ConstraintLayout strategyRoot, @NonNull ImageView columnImage,
            @NonNull ShadowLayout shadowLayout, @NonNull TextView columnIntro,
            @NonNull GeneralNumberAutofitTextView columnTime, @NonNull MediumBoldTextView columnTitle,
            @NonNull TextView validPeriod) {
        this.rootView = rootView;
        this.strategyRoot = strategyRoot;
        this.columnImage = columnImage;
        this.shadowLayout = shadowLayout;
        this.columnIntro = columnIntro;
        this.columnTime = columnTime;
        this.columnTitle = columnTitle;
        this.validPeriod = validPeriod;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabStrategBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view unattached and without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabStrategBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout root that bind
        // expects, while parent still shapes its LayoutParams.
        View root = inflater.inflate(R.layout.item_vip_tab_strateg, parent, false);
        if (attachToParent) {
            // There is no null check here, so parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabStrategBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Any missing child breaks out of this labelled block to the throw after it. The id
        // variable, set just before each lookup, tells that code which one failed.
        missingId: {
            id = R.id.cl_strategy_root;
            ConstraintLayout strategyRoot = rootView.findViewById(id);
            if (strategyRoot == null) {
                break missingId;
            }

            id = R.id.img_column;
            ImageView columnImage = rootView.findViewById(id);
            if (columnImage == null) {
                break missingId;
            }

            // Cast before the remaining lookups, so a wrong root type surfaces as
            // ClassCastException ahead of any later missing-id error.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_column_intro;
            TextView columnIntro = rootView.findViewById(id);
            if (columnIntro == null) {
                break missingId;
            }

            id = R.id.tv_column_time;
            // Assignment casts the found view, so a view with this id that is not a
            // GeneralNumberAutofitTextView throws ClassCastException instead of being treated as
            // missing.
            GeneralNumberAutofitTextView columnTime = rootView.findViewById(id);
            if (columnTime == null) {
                break missingId;
            }

            // This id comes from the com.soltetec.uranus R class. The match is by integer only, so the
            // title view in this layout must carry that same id.
            id = com.soltetec.uranus.R.id.tv_column_title;
            MediumBoldTextView columnTitle = rootView.findViewById(id);
            if (columnTitle == null) {
                break missingId;
            }

            // tv_valid_period is also used by other item layouts; findViewById searches only under
            // this root, so those layouts do not interfere.
            id = R.id.tv_valid_period;
            TextView validPeriod = rootView.findViewById(id);
            if (validPeriod == null) {
                break missingId;
            }

            return new ItemVipTabStrategBinding((ShadowLayout) rootView, strategyRoot, columnImage,
                    shadowLayout, columnIntro, columnTime, columnTitle, validPeriod);
        }
        // Example: if tv_column_intro is missing, the break comes before the time and title
        // lookups, and the message names tv_column_intro.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
