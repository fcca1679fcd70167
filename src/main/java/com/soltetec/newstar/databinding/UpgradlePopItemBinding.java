package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

/**
 * Binding for R.layout.upgradle_pop_item with a ShadowLayout root. All six child views are
 * required, so every public field is non-null on a constructed instance.
 */
public final class UpgradlePopItemBinding implements ViewBinding {
    private final ShadowLayout rootView;
    public final Button btnUpgradeDetail;
    public final ImageView imgTag;
    public final ConstraintLayout rvItem;
    public final TextView tvTitle;
    public final TextView tvUpgradePrice;
    public final MediumBoldTextView tvUpgradeUnit;

    private UpgradlePopItemBinding(ShadowLayout shadowLayout, Button button, ImageView imageView,
            ConstraintLayout constraintLayout, TextView textView, TextView textView2,
            MediumBoldTextView mediumBoldTextView) {
        this.rootView = shadowLayout;
        this.btnUpgradeDetail = button;
        this.imgTag = imageView;
        this.rvItem = constraintLayout;
        this.tvTitle = textView;
        this.tvUpgradePrice = textView2;
        this.tvUpgradeUnit = mediumBoldTextView;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    public static UpgradlePopItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. Inflating with the parent but without attaching
     * keeps its layout params and leaves the add to attachToParent.
     */
    public static UpgradlePopItemBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.upgradle_pop_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks children in this order: button, tag image, rv_item, title, price, unit. The first
     * null stops the chain, and id then names that view in the exception. A null view throws from
     * findViewById. tv_title comes from the com.soltetec.uranus R class, so the layout must use that
     * ID.
     */
    public static UpgradlePopItemBinding bind(View view) {
        int id = R.id.btn_upgrade_detail;
        Button button = view.findViewById(id);
        if (button != null) {
            id = R.id.img_tag;
            ImageView imageView = view.findViewById(id);
            if (imageView != null) {
                id = R.id.rv_item;
                ConstraintLayout constraintLayout = view.findViewById(id);
                if (constraintLayout != null) {
                    id = com.soltetec.uranus.R.id.tv_title;
                    TextView textView = view.findViewById(id);
                    if (textView != null) {
                        id = R.id.tv_upgrade_price;
                        TextView textView2 = view.findViewById(id);
                        if (textView2 != null) {
                            id = R.id.tv_upgrade_unit;
                            MediumBoldTextView mediumBoldTextView = view.findViewById(id);
                            if (mediumBoldTextView != null) {
                                // The root cast comes last. A root other than ShadowLayout throws
                                // ClassCastException only after all children were found.
                                return new UpgradlePopItemBinding((ShadowLayout) view, button, imageView, constraintLayout, textView, textView2, mediumBoldTextView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
