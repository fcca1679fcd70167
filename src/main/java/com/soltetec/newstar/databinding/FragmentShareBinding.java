/*
 * Binds the fragment_share layout's views to typed final fields: three ConstraintLayouts, three
 * ImageViews and four TextViews found by id, plus the root. The inflate overloads inflate the
 * layout detached, optionally add it to a parent, and call bind. bind resolves ten ids in a fixed
 * order and throws on the first one missing. The root is stored twice, as the private rootView and
 * as the public clRoot, so both fields refer to the same view object.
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

public final class FragmentShareBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clCircle;

    /**
     * Not looked up by id. bind fills it with the root view itself, the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clSina;

    @NonNull
    public final ConstraintLayout clWechat;

    @NonNull
    public final ImageView ivCircle;

    @NonNull
    public final ImageView ivSina;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCircle;

    @NonNull
    public final TextView tvSina;

    @NonNull
    public final TextView tvWechat;

    /**
     * In the call from bind, the first and third arguments are both the root, so rootView and
     * clRoot end up identical. The remaining same-typed groups depend on argument order to land in
     * the right fields.
     */
    private FragmentShareBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.clCircle = constraintLayout2;
        this.clRoot = constraintLayout3;
        this.clSina = constraintLayout4;
        this.clWechat = constraintLayout5;
        this.ivCircle = imageView;
        this.ivSina = imageView2;
        this.ivWechat = imageView3;
        this.tvCancel = textView;
        this.tvCircle = textView2;
        this.tvSina = textView3;
        this.tvWechat = textView4;
    }

    @NonNull
    public static FragmentShareBinding bind(@NonNull View view) {
        // Receives the id of whichever lookup failed first, for use in the exception message.
        int i;
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_circle);
        if (constraintLayout != null) {
            // The root cast happens here, after only cl_circle has been found. A root of another
            // class throws ClassCastException before cl_sina and the later ids are checked. If
            // cl_circle is missing, the missing-view exception comes first and no cast is
            // attempted.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
            ConstraintLayout constraintLayout3 = view.findViewById(R.id.cl_sina);
            if (constraintLayout3 != null) {
                ConstraintLayout constraintLayout4 = view.findViewById(R.id.cl_wechat);
                if (constraintLayout4 != null) {
                    ImageView imageView = view.findViewById(R.id.iv_circle);
                    if (imageView != null) {
                        ImageView imageView2 = view.findViewById(R.id.iv_sina);
                        if (imageView2 != null) {
                            ImageView imageView3 = view.findViewById(R.id.iv_wechat);
                            if (imageView3 != null) {
                                // Unlike the other ids, this one comes from com.soltetec.uranus.R. It
                                // uses camel case, and the layout has to use that same id.
                                TextView textView = view.findViewById(com.soltetec.uranus.R.id.tvCancel);
                                if (textView != null) {
                                    TextView textView2 = view.findViewById(R.id.tv_circle);
                                    if (textView2 != null) {
                                        TextView textView3 = view.findViewById(R.id.tv_sina);
                                        if (textView3 != null) {
                                            TextView textView4 = view.findViewById(R.id.tv_wechat);
                                            if (textView4 != null) {
                                                // constraintLayout2 is passed twice, filling both
                                                // rootView and clRoot.
                                                return new FragmentShareBinding(constraintLayout2, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, imageView, imageView2, imageView3, textView, textView2, textView3, textView4);
                                            }
                                            i = R.id.tv_wechat;
                                        } else {
                                            i = R.id.tv_sina;
                                        }
                                    } else {
                                        i = R.id.tv_circle;
                                    }
                                } else {
                                    // Uses the same com.soltetec.uranus.R id as the lookup, so the
                                    // message names the id that was actually searched for.
                                    i = com.soltetec.uranus.R.id.tvCancel;
                                }
                            } else {
                                i = R.id.iv_wechat;
                            }
                        } else {
                            i = R.id.iv_sina;
                        }
                    } else {
                        i = R.id.iv_circle;
                    }
                } else {
                    i = R.id.cl_wechat;
                }
            } else {
                i = R.id.cl_sina;
            }
        } else {
            i = R.id.cl_circle;
        }
        // Example: with cl_circle through iv_wechat present but tvCancel absent, i takes the
        // tvCancel id, and tv_circle, tv_sina and tv_wechat are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the root carries no LayoutParams derived
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is added to viewGroup only when attachToParent is true, and viewGroup must then be non-null.
     * bind always runs on the inflated root.
     */
    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_share, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
