/*
 * Binds item_my_subscription_expired. inflate() inflates the layout unattached, optionally adds it
 * to the given parent, and passes it to bind(). bind() looks up a CircleImageView and two text
 * views in order and returns a binding only when all three are found. If a lookup returns null,
 * bind() throws NullPointerException naming that id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMySubscriptionExpiredBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * These three fields are set only by the constructor and are never null once a binding exists.
     */
    public final CircleImageView ivPic;
    public final TextView tvDate;
    public final MediumBoldTextView tvTitle;
    
    private ItemMySubscriptionExpiredBinding(final ConstraintLayout rootView, final CircleImageView ivPic, final TextView tvDate, final MediumBoldTextView tvTitle) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    public static ItemMySubscriptionExpiredBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ItemMySubscriptionExpiredBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_my_subscription_expired, viewGroup, false);
        // When b is true, viewGroup must be non-null or addView throws NullPointerException.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * The root is cast only when the binding is built, so a root of the wrong type throws
     * ClassCastException after all child lookups succeed. iv_pic resolves from com.soltetec.newstar.R,
     * and the two text views resolve from com.soltetec.uranus.R.
     */
    public static ItemMySubscriptionExpiredBinding bind(final View view) {
        // n is updated before each lookup so the final throw names the view that was not found.
        int n = R.id.iv_pic;
        final CircleImageView circleImageView = view.findViewById(R.id.iv_pic);
        if (circleImageView != null) {
            n = com.soltetec.uranus.R.id.tv_date;
            final TextView textView = view.findViewById(com.soltetec.uranus.R.id.tv_date);
            if (textView != null) {
                n = com.soltetec.uranus.R.id.tv_title;
                final MediumBoldTextView mediumBoldTextView = view.findViewById(com.soltetec.uranus.R.id.tv_title);
                if (mediumBoldTextView != null) {
                    return new ItemMySubscriptionExpiredBinding((ConstraintLayout)view, circleImageView, textView, mediumBoldTextView);
                }
            }
        }
        // For example, with iv_pic present but tv_date absent, n holds the tv_date id, and the
        // message ends in that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
