/*
 * Binds the item_vip_upgrade layout, whose root must be a ConstraintLayout, to typed fields for
 * the detail container, detail text, name and original price. inflate builds the tree and calls
 * bind. bind first casts the root, then finds each child by id, and constructs the binding only
 * after all are found, throwing with the first missing id otherwise. The name id comes from
 * another module's R class.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShapeTextView;

public final class ItemVipUpgradeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, taken by casting the root rather than by lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RelativeLayout detailLayout;

    @NonNull
    public final ShapeTextView detailText;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView originalPrice;

    /**
     * Private, so a binding exists only after bind has checked every child.
     */
    private ItemVipUpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull RelativeLayout detailLayout,
            @NonNull ShapeTextView detailText, @NonNull TextView name,
            @NonNull TextView originalPrice) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.detailLayout = detailLayout;
        this.detailText = detailText;
        this.name = name;
        this.originalPrice = originalPrice;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is left detached, and its root has no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes LayoutParams here; attachment is handled below so that bind gets the
        // layout root.
        View root = inflater.inflate(R.layout.item_vip_upgrade, parent, false);
        if (attachToParent) {
            // Fails if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipUpgradeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when children are also missing.
            final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.rl_detail;
            RelativeLayout detailLayout = rootView.findViewById(id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            // Cast on assignment, so a view with this id that is not a ShapeTextView throws
            // ClassCastException and does not take the missing-id path.
            ShapeTextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            // This id comes from the com.soltetec.uranus R class. findViewById compares only the
            // integer, so the name view must carry that id.
            id = com.soltetec.uranus.R.id.tv_name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_original_price;
            TextView originalPrice = rootView.findViewById(id);
            if (originalPrice == null) {
                break missingId;
            }

            return new ItemVipUpgradeBinding((ConstraintLayout) rootView, rootLayout, detailLayout,
                    detailText, name, originalPrice);
        }
        // Example: if tv_original_price is missing, id holds R.id.tv_original_price at the break,
        // and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
