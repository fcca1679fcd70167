/*
 * Presenter that registers itself with FragmentRegistry as a full lifecycle observer when its view
 * is a Fragment, then asks the returned dispatcher for state. Every callback is an empty hook
 * except onDestroyView, which ends all subscriptions and disposables, so RxJava work is tied to
 * the fragment's view rather than to the fragment itself.
 */
package com.nortevio.mvp.framework.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nortevio.library.lifecycle.FragmentRegistry;
import com.nortevio.library.lifecycle.FullLifecycleDispatcher;
import com.nortevio.library.lifecycle.FullLifecycleObserver;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

/**
 * Fragment生命周期管理者presenter
 */
public abstract class FragmentPresenter<
        M extends BaseModel,
        V extends BaseView>
        extends BasePresenter<M, V>
        implements FullLifecycleObserver {

    public FragmentPresenter(M model, V view) {
        super(model, view);
        // A view that is not a Fragment leaves lifecycleHandle null, so no callbacks arrive and
        // both state queries return false.
        if (view instanceof Fragment) {
            bindFragment((Fragment) view);
        }
    }

    public FragmentPresenter(V view) {
        super(view);
        if (view instanceof Fragment) {
            bindFragment((Fragment) view);
        }
    }


    /**
     * 管理Fragment生命周期句柄
     */
    private FullLifecycleDispatcher lifecycleHandle;


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {
        // A subclass that overrides this must call super to keep the cleanup.
        unsubscribe();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }


    /**
     * 绑定Fragment
     */
    public final void bindFragment(Fragment fragment) {
        lifecycleHandle = FragmentRegistry.getInstance().registerFragment(fragment, this);
    }

    /**
     * 当前Fragment是否可见
     *
     * @return true 可见状态
     */
    public boolean isVisibleState() {
        // Reports the dispatcher's resumed state.
        return lifecycleHandle != null ? lifecycleHandle.isResumed() : false;
    }

    /**
     * 当前Fragment是否处于隐藏状态
     *
     * @return true 隐藏状态
     */
    public boolean isHiddenState() {
        // Returns the dispatcher's destroyed state, not a separate hidden flag; false when not
        // registered.
        return lifecycleHandle != null ? lifecycleHandle.isDestroyed() : false;
    }
}
