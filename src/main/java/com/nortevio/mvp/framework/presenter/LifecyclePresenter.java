/*
 * Presenter that PresenterDelegate drives through these hooks, since it does not register itself
 * with the registry; the base versions record started, resumed and bound flags.
 */
package com.nortevio.mvp.framework.presenter;

import android.os.Bundle;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

/**
 * 生命周期处理
 * <p>
 * 记录 resume、start 以及和UI绑定(bind)的状态，解绑时取消所有订阅
 */
public abstract class LifecyclePresenter<M extends BaseModel, V extends BaseView>
        extends BasePresenter<M, V> {

    private boolean resumed;

    private boolean started;

    private boolean bound;

    public LifecyclePresenter(M model, V view) {
        super(model, view);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onViewCreated(Bundle savedInstanceState) {

    }

    public void onStart() {
        started = true;
    }


    public void onResume() {
        resumed = true;
    }


    public void onPause() {
        resumed = false;
    }


    public void onStop() {
        started = false;
    }


    public void onDestroy() {

    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    public void onBinded(Bundle savedInstanceState) {
        bound = true;
    }

    public void onUnbinded() {
        bound = false;
        // Unbinding ends every subscription and clears every disposable, so work added while bound
        // stops when the delegate releases its views.
        unsubscribe();
    }
}
