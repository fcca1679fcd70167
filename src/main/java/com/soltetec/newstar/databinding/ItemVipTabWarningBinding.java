/*
 * Binds the item_vip_tab_warning layout, whose root must be a ConstraintLayout holding one
 * required TextView. inflate builds the tree and calls bind, which returns a binding only when
 * that text view is found and otherwise throws with its resource name.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemVipTabWarningBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView vipRights;

    private ItemVipTabWarningBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView vipRights) {
        this.rootView = rootView;
        this.vipRights = vipRights;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipTabWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree whose root has no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipTabWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout root. Attaching happens below,
        // and it requires a non-null parent.
        View root = inflater.inflate(R.layout.item_vip_tab_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipTabWarningBinding bind(@NonNull View rootView) {
        // The required child is looked up; if it is missing, it is reported by its id.
        int id;
        // With one lookup, a break here always reports tv_vip_rights.
        missingId: {
            id = R.id.tv_vip_rights;
            TextView vipRights = rootView.findViewById(id);
            if (vipRights == null) {
                break missingId;
            }

            // The root is cast only after the lookup, so a missing text view is reported before a
            // root of the wrong type would fail.
            return new ItemVipTabWarningBinding((ConstraintLayout) rootView, vipRights);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
