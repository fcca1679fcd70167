/*
 * Binds the notice layout, a ConstraintLayout root holding two ImageViews, a LinearLayout and four
 * TextViews, into typed public fields. bind looks up seven child IDs in a fixed order with nested
 * null checks and throws a NullPointerException naming the first one not found, so a returned
 * binding holds every field non-null. The root appears both as rootView and as rootLayout, the
 * same object. Both inflate methods pass the inflated view to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Binds R.layout.view_textroom_notice. The imported R is com.soltetec.uranus.R, so unqualified IDs
 * resolve there. Everything qualified with com.soltetec.newstar.R, including the layout itself, comes
 * from this module.
 */
public final class ViewTextroomNoticeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvLatestNotice;

    @NonNull
    public final TextView tvNoToday;

    @NonNull
    public final TextView tvOk;

    /**
     * Argument order follows the fields: the first ConstraintLayout is the root and the second is
     * rootLayout, and bind passes the same view for both; the four TextViews go to tv,
     * tvLatestNotice, tvNoToday and tvOk in that order.
     */
    private ViewTextroomNoticeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.iv = imageView;
        this.ivPic = imageView2;
        this.ll = linearLayout;
        this.rootLayout = constraintLayout2;
        this.tv = textView;
        this.tvLatestNotice = textView2;
        this.tvNoToday = textView3;
        this.tvOk = textView4;
    }

    @NonNull
    public static ViewTextroomNoticeBinding bind(@NonNull View view) {
        // Only iv is looked up through com.soltetec.uranus.R.
        int i = R.id.iv;
        ImageView imageView = view.findViewById(R.id.iv);
        if (imageView != null) {
            // Each later step first sets i to the ID it is about to look up; for example, if
            // tv_latest_notice is missing, i is com.soltetec.newstar.R.id.tv_latest_notice when
            // control reaches the throw.
            i = com.soltetec.newstar.R.id.ivPic;
            ImageView imageView2 = view.findViewById(com.soltetec.newstar.R.id.ivPic);
            if (imageView2 != null) {
                i = com.soltetec.newstar.R.id.ll;
                LinearLayout linearLayout = view.findViewById(com.soltetec.newstar.R.id.ll);
                if (linearLayout != null) {
                    // The root is cast here, between lookups, to serve as rootLayout; a root that
                    // is not a ConstraintLayout throws ClassCastException at this point, but only
                    // if iv, ivPic and ll were all found.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = com.soltetec.newstar.R.id.tv;
                    TextView textView = view.findViewById(com.soltetec.newstar.R.id.tv);
                    if (textView != null) {
                        i = com.soltetec.newstar.R.id.tv_latest_notice;
                        TextView textView2 = view.findViewById(com.soltetec.newstar.R.id.tv_latest_notice);
                        if (textView2 != null) {
                            i = com.soltetec.newstar.R.id.tvNoToday;
                            TextView textView3 = view.findViewById(com.soltetec.newstar.R.id.tvNoToday);
                            if (textView3 != null) {
                                i = com.soltetec.newstar.R.id.tvOk;
                                TextView textView4 = view.findViewById(com.soltetec.newstar.R.id.tvOk);
                                if (textView4 != null) {
                                    // Reached only once all seven lookups succeed.
                                    return new ViewTextroomNoticeBinding((ConstraintLayout) view, imageView, imageView2, linearLayout, constraintLayout, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName receives whichever ID i last held, from either R class.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewTextroomNoticeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the view comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the same object as rootLayout.
        return this.rootView;
    }

    @NonNull
    public static ViewTextroomNoticeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is referenced through com.soltetec.newstar.R because the unqualified R here is
        // the uranus one. attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.view_textroom_notice, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
