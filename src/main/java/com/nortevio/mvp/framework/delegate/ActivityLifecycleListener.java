/*
 * Adapts activity callbacks from the lifecycle registry onto a PresenterDelegate. Creation binds
 * the content at once. Start, resume, pause and stop reach the delegate only when caching is off
 * or the content is bound. Destroy first releases the views, then lets the delegate unregister and
 * notify the presenter.
 */
package com.nortevio.mvp.framework.delegate;

import android.os.Bundle;

import com.nortevio.library.lifecycle.SaveStateObserver;

public class ActivityLifecycleListener implements SaveStateObserver {

    private PresenterDelegate host;

    public ActivityLifecycleListener(PresenterDelegate host) {
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        host.onCreate(savedInstanceState);
        //绑定view后返回view用来进行事件的处理,这个很像initView
        //通过判断，判断是否要创建view
        host.startBinding(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        host.onRestoreState(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (isHostIdle()) {
            host.onStart();
        }
    }

    @Override
    public void onResume() {
        if (isHostIdle()) {
            host.onResume();
        }
    }

    @Override
    public void onPause() {
        if (isHostIdle()) {
            host.onPause();
        }
    }

    @Override
    public void onStop() {
        if (isHostIdle()) {
            host.onStop();
        }
    }

    @Override
    public void onDestroy() {
        host.markDestroyed();
        host.onDestroy();
    }

    /**
     * 判断是否需要向host分发生命周期回调
     *
     * @return true 需要分发
     */
    private boolean isHostIdle() {
        // With caching on, callbacks that arrive before binding are dropped; bindContent later
        // replays start and resume from the registry's state instead.
        return !host.isCacheEnabled() || host.isBound();
    }
}
