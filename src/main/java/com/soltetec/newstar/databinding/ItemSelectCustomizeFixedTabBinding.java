/*
 * Binds the item_select_customize_fixed_tab layout, a LinearLayout holding a single
 * AutofitTextView title, to typed fields. inflate builds the layout and passes its root to bind,
 * which looks up tv_title and throws if it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

import me.grantland.widget.AutofitTextView;

public final class ItemSelectCustomizeFixedTabBinding implements ViewBinding {
    private final LinearLayout root;
    public final AutofitTextView title;

    private ItemSelectCustomizeFixedTabBinding(LinearLayout root2, AutofitTextView title2) {
        this.root = root2;
        this.title = title2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ItemSelectCustomizeFixedTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. The root is added by hand, so the inflater
     * returns the root rather than the parent.
     */
    public static ItemSelectCustomizeFixedTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(com.soltetec.newstar.R.layout.item_select_customize_fixed_tab, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemSelectCustomizeFixedTabBinding bind(View rootView) {
        // With only one lookup no id variable is needed, and the exception below resolves
        // tv_title's name directly.
        AutofitTextView title2 = rootView.findViewById(R.id.tv_title);
        if (title2 != null) {
            return new ItemSelectCustomizeFixedTabBinding((LinearLayout) rootView, title2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
    }
}
