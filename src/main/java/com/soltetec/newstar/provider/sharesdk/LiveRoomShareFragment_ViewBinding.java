/*
 * Connects the share dialog's three buttons to its click handlers. The constructor finds each view
 * by id in the inflated layout and installs a debounced listener that wraps the handler call in
 * click instrumentation. unbind removes the listeners and drops the view and target references.
 */
package com.soltetec.newstar.provider.sharesdk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;

public class LiveRoomShareFragment_ViewBinding implements Unbinder {

    private LiveRoomShareFragment target;
    private View wechatView;
    private View wechatFriendView;
    private View sinaView;

    public LiveRoomShareFragment_ViewBinding(final LiveRoomShareFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout; the text names the
        // handler for that error message.
        wechatView = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onWechatShare'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap burst calls the
        // handler only once.
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onWechatShare(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        wechatFriendView = Utils.findRequiredView(source, R.id.tv_wechat_friend, "method 'onWechatFriendsShare'");
        wechatFriendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onWechatFriendsShare(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        sinaView = Utils.findRequiredView(source, R.id.tv_sina, "method 'onSinaShare'");
        sinaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onSinaShare(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listeners.
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechatFriendView.setOnClickListener(null);
        wechatFriendView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
    }
}
