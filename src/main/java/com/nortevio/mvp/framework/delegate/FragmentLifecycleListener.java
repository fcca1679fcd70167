/*
 * Uses the same gating as the activity listener, but on fragment callbacks: binding starts at
 * onViewCreated instead of onCreate, and views are released at onDestroyView. A fragment can
 * therefore release and rebind its content several times, while the delegate and presenter stay
 * alive until onDestroy unregisters them.
 */
package com.nortevio.mvp.framework.delegate;

import android.os.Bundle;

import com.nortevio.library.lifecycle.FullLifecycleObserver;

public class FragmentLifecycleListener implements FullLifecycleObserver {

    private PresenterDelegate host;

    public FragmentLifecycleListener(PresenterDelegate host) {
        this.host = host;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        host.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        host.onRestoreState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        //绑定view后返回view用来进行事件的处理,这个很像initView
        //通过判断，判断是否要创建view
        host.startBinding(savedInstanceState);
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
    public void onDestroyView() {
        // Clears the active flag and releases views; when caching is on this replays pause and
        // stop from the delegate's own flags, then unbinds the presenter if it was bound.
        host.markDestroyed();
    }

    @Override
    public void onDestroy() {
        host.onDestroy();
    }

    @Override
    public void onDetach() {

    }

    /**
     * 判断是否需要向host分发生命周期回调
     *
     * @return true 需要分发
     */
    private boolean isHostIdle() {
        return !host.isCacheEnabled() || host.isBound();
    }
}
