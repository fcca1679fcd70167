/*
 * Wires ViewPointDetailActivity's title-bar views to its fields in the constructor and clears them
 * in unbind. Each lookup is required, so a missing id or a wrong view type fails during
 * construction. The row with id rl and the back icon both send their clicks to the activity's
 * onViewClicked with the clicked view.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.FollowView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the title bar's author header views of ViewPointDetailActivity and routes the author row
 * and back clicks to onViewClicked.
 */
public class ViewPointDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind checks it and throws.
     */
    private ViewPointDetailActivity target;
    private View rlView;
    private View backView;

    public ViewPointDetailActivity_ViewBinding(ViewPointDetailActivity target) {
        // Without an explicit source, views are looked up under the window's decor view, so this
        // must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ViewPointDetailActivity_ViewBinding(final ViewPointDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", CircleImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status_bar, "field 'ivStatus'", ImageView.class);
        target.tvNameDown = Utils.findRequiredViewAsType(source, R.id.scroll_down, "field 'tvNameDown'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.scroll_up, "field 'relativeLayout'", RelativeLayout.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow_bar, "field 'ivFollow'", FollowView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        // tv_name and iv_back come from the com.soltetec.uranus R class, not from this app's.
        target.tvName = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_name, "field 'tvName'", TextView.class);
        rlView = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // double tap calls onViewClicked once.
        rlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        backView = Utils.findRequiredView(source, com.soltetec.uranus.R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ViewPointDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivAvater = null;
        target.ivStatus = null;
        target.tvNameDown = null;
        target.relativeLayout = null;
        target.ivFollow = null;
        target.tvCommentCount = null;
        target.tvName = null;
        // Removing the listeners drops the views' references to the activity.
        rlView.setOnClickListener(null);
        rlView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
