/*
 * Binds the live hall dialog's container, close button, image and progress views from a view tree.
 * Clicks on the close button are routed to the dialog's onClick through a debouncing listener.
 * unbind clears the fields, detaches that listener and drops the stored close view, and it throws
 * if the binding was already cleared.
 */
package com.soltetec.newstar.provider.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class LiveHallDialog_ViewBinding implements Unbinder {
    private View closeView;
    private LiveHallDialog target;

    public LiveHallDialog_ViewBinding(final LiveHallDialog target, View source) {
        this.target = target;
        target.containerView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'containerView'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.iv_close, "field 'close'", ImageView.class);
        // The close view is kept so that unbind can remove its listener; otherwise the view would
        // keep target reachable through that listener.
        this.closeView = view;
        // The debouncing listener drops a rapid repeat tap, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.iv_image, "field 'imageView'", ImageView.class);
        target.progressContent = Utils.findRequiredViewAsType(source, R.id.pc, "field 'progressContent'", ProgressContent.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LiveHallDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.containerView = null;
        target.close = null;
        target.imageView = null;
        target.progressContent = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
