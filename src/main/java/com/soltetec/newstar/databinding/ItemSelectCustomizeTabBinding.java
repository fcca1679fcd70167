/*
 * Binds the item_select_customize_tab layout to typed fields: a RelativeLayout with add and remove
 * icons, an inner container and a title. inflate builds the layout and hands its root to bind.
 * bind finds the four children by id in a fixed order and throws, naming the first one missing.
 * root and container are different RelativeLayouts: root is the layout's top view, and container
 * is the child with id rl_container.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

import me.grantland.widget.AutofitTextView;

public final class ItemSelectCustomizeTabBinding implements ViewBinding {
    public final ImageView addTabIcon;
    public final RelativeLayout container;
    public final ImageView removeTabIcon;
    private final RelativeLayout root;
    public final AutofitTextView title;

    private ItemSelectCustomizeTabBinding(RelativeLayout root2, ImageView addTabIcon2, ImageView removeTabIcon2, RelativeLayout container2, AutofitTextView title2) {
        this.root = root2;
        this.addTabIcon = addTabIcon2;
        this.removeTabIcon = removeTabIcon2;
        this.container = container2;
        this.title = title2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    public static ItemSelectCustomizeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only, and attaching is done afterwards, so a true
     * attachToParent requires a non-null parent.
     */
    public static ItemSelectCustomizeTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(com.soltetec.newstar.R.layout.item_select_customize_tab, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static ItemSelectCustomizeTabBinding bind(View rootView) {
        // id is set before each lookup, so the exception reports the view that came back null. The
        // order is iv_add_tab, iv_remove_tab, rl_container, tv_title.
        int id = R.id.iv_add_tab;
        ImageView addTabIcon2 = rootView.findViewById(R.id.iv_add_tab);
        if (addTabIcon2 != null) {
            id = R.id.iv_remove_tab;
            ImageView removeTabIcon2 = rootView.findViewById(R.id.iv_remove_tab);
            if (removeTabIcon2 != null) {
                id = R.id.rl_container;
                RelativeLayout container2 = rootView.findViewById(R.id.rl_container);
                if (container2 != null) {
                    id = R.id.tv_title;
                    AutofitTextView title2 = rootView.findViewById(R.id.tv_title);
                    if (title2 != null) {
                        // The root cast runs last, and a root that is not a RelativeLayout throws
                        // ClassCastException.
                        return new ItemSelectCustomizeTabBinding((RelativeLayout) rootView, addTabIcon2, removeTabIcon2, container2, title2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
