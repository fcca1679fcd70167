/*
 * Presenter that registers itself for an activity's lifecycle through FragmentRegistry when its
 * view is that activity. Its callbacks are empty hooks for subclasses, except onDestroy, which
 * ends every RxJava subscription and clears every disposable held by BasePresenter.
 */
package com.nortevio.mvp.framework.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.library.lifecycle.FragmentRegistry;
import com.nortevio.library.lifecycle.SaveStateDispatcher;
import com.nortevio.library.lifecycle.SaveStateObserver;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

public abstract class ActivityPresenter<
        M extends BaseModel,
        V extends BaseView>
        extends BasePresenter<M, V>
        implements SaveStateObserver {


    public ActivityPresenter(M model, V view) {
        super(model, view);
        // FragmentActivity is checked before Activity because it is a subclass; a view that is
        // neither is never registered, so no callback arrives, including the onDestroy cleanup.
        if (view instanceof FragmentActivity) {
            bindFragmentActivity((FragmentActivity) view);
        } else if (view instanceof Activity) {
            bindActivity((Activity) view);
        }
    }

    private SaveStateDispatcher lifecycleHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void onDestroy() {
        // A subclass that overrides onDestroy skips this cleanup unless it calls super.
        unsubscribe();
    }

    /**
     * 绑定Activity
     */
    public final void bindActivity(Activity activity) {
        lifecycleHandle = FragmentRegistry.getInstance().registerActivity(activity, this);
    }


    /**
     * 绑定 FragmentActivity
     *
     * @param activity FragmentActivity
     */
    public final void bindFragmentActivity(FragmentActivity activity) {
        lifecycleHandle = FragmentRegistry.getInstance().registerFragmentActivity(activity, this);
    }

}
