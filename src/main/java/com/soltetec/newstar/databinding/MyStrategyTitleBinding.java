/*
 * Binds the my_strategy_title layout: a ConstraintLayout root with two icons, a title and a type
 * tag. bind finds img_back, iv_explain, tv_title and tv_type_tag in that order, alternating
 * between uranus ids and newstar ids, and throws naming the first one missing. inflate inflates
 * the newstar layout detached, optionally adds it to a parent, then binds it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;

public final class MyStrategyTitleBinding implements ViewBinding {

    /**
     * imgBack and ivExplain are both AppCompatImageView and sit next to each other in the
     * constructor, so the order of those two arguments decides which view each field gets.
     */
    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final AppCompatImageView ivExplain;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This MediumBoldTextView is the newstar base widget, the same class MaSettingActivityBinding
     * uses; the tv_title view in the layout must be that class for the assignment in bind to
     * succeed.
     */
    @NonNull
    public final MediumBoldTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTypeTag;

    private MyStrategyTitleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imgBack = appCompatImageView;
        this.ivExplain = appCompatImageView2;
        this.tvTitle = mediumBoldTextView;
        this.tvTypeTag = appCompatTextView;
    }

    @NonNull
    public static MyStrategyTitleBinding bind(@NonNull View view) {
        // Unqualified R here is uranus's R, so img_back and tv_title use uranus ids while
        // iv_explain and tv_type_tag are written with newstar's R.
        int i = R.id.img_back;
        // i is updated before each lookup; if img_back and iv_explain are found but tv_title is
        // not, the exception names tv_title and tv_type_tag is never searched.
        AppCompatImageView appCompatImageView = view.findViewById(R.id.img_back);
        if (appCompatImageView != null) {
            i = com.soltetec.newstar.R.id.iv_explain;
            AppCompatImageView appCompatImageView2 = view.findViewById(com.soltetec.newstar.R.id.iv_explain);
            if (appCompatImageView2 != null) {
                i = R.id.tv_title;
                MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.tv_title);
                if (mediumBoldTextView != null) {
                    i = com.soltetec.newstar.R.id.tv_type_tag;
                    AppCompatTextView appCompatTextView = view.findViewById(com.soltetec.newstar.R.id.tv_type_tag);
                    if (appCompatTextView != null) {
                        // The root is cast only after all four lookups succeed; a root that is not
                        // a ConstraintLayout throws ClassCastException here.
                        return new MyStrategyTitleBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, mediumBoldTextView, appCompatTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MyStrategyTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyStrategyTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached only when attachToParent is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.my_strategy_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // A missing view throws after the optional addView, so the view may already sit in
        // viewGroup.
        return bind(inflate);
    }
}
