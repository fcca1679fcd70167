/*
 * Pairs one weakly held view with the skin attributes for it. apply hands the live view to each
 * non-null SkinAttr in list order, and does nothing once the view has been collected.
 */
package com.sina.ggt.skin;

import android.view.View;

import com.sina.ggt.skin.attrs.SkinAttr;
import com.sina.ggt.skin.util.ListUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SkinItem {

    public WeakReference<View> view;
    public List<SkinAttr> attrs = new ArrayList<>();

    /**
     * Package-private, so items are created only inside com.sina.ggt.skin.
     */
    SkinItem() {
    }

    public void apply() {
        if (view == null || view.get() == null) {
            return;
        }
        if (ListUtil.isSafeEmpty(attrs)) {
            return;
        }
        for (SkinAttr attr : attrs) {
            if (attr == null) {
                continue;
            }
            attr.apply(view.get());
        }
    }

    public void clean() {
        if (ListUtil.isSafeEmpty(attrs)) {
            return;
        }
        for (SkinAttr attr : attrs) {
        }
    }

    @Override
    public String toString() {
        // The view may already be collected, in which case the text shows view=null.
        View v = view == null ? null : view.get();
        return "SkinItem [view=" + (v == null ? null : v.getClass().getSimpleName()) + ", attrs=" + attrs + "]";
    }
}
