/*
 * Owns a LifecyclePresenter and ties it to an Activity, FragmentActivity or Fragment and to a root
 * ViewGroup. bindView or bindFragmentView registers a listener with FragmentRegistry, and the
 * host's create or view-created callback calls startBinding, which builds the content view through
 * createView and binds the presenter. Releasing views detaches the content from the root but keeps
 * the reference unless the content is the root itself, so a later bind to a new root reattaches
 * the same view without another onViewCreated. With caching on, start and resume are kept as
 * lifecycleState bits, replayed on bind and undone on release.
 */
package com.nortevio.mvp.framework.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nortevio.library.lifecycle.FragmentRegistry;
import com.nortevio.library.lifecycle.LifecycleDispatcher;
import com.nortevio.logutil.Logger;
import com.nortevio.mvp.framework.presenter.LifecyclePresenter;

/**
 * presenter的代理类用来管理fragment或者其他view的生命周期
 * <p>
 * 注意具体View的被从父view上剥离脱落了，presenter是没有被销毁的，presenter和Activity或者Fragment的生命周期要同步！
 */
public abstract class PresenterDelegate<
        T extends LifecyclePresenter> {

    private final String tag = toString();

    protected T presenter;

    /**
     * Dispatcher returned by the registry; dispatchStart reads its started and resumed state to
     * replay callbacks on bind, and unregisterLifecycle needs it non-null.
     */
    private LifecycleDispatcher lifecycleSubscription;

    private ActivityLifecycleListener activityListener = new ActivityLifecycleListener(this);

    private FragmentLifecycleListener fragmentListener = new FragmentLifecycleListener(this);

    /**
     * root view
     */
    private View rootView;

    /**
     * content view
     */
    private View contentView;

    /**
     * context
     */
    private Context context;

    /**标识是否已经绑定了view*/
    private boolean attached;

    /**标识宿主view是否已创建且未销毁**/
    private boolean active;

    /**
     * 宿主Activity或者fragment
     */
    private Object host;

    /**
     * Bit set of LIFECYCLE_START_FLAG (1) and LIFECYCLE_RESUME_FLAG (2), updated by onStart,
     * onResume, onPause and onStop; for example 3 means started and resumed.
     */
    private int lifecycleState;

    /**
     * Calls the overridable createPresenter during construction, so an override runs before the
     * subclass's own field initializers; with the default null, every presenter call below is
     * skipped.
     */
    public PresenterDelegate() {
        presenter = createPresenter();
    }

    public T createPresenter() {
        return null;
    }

    /**
     * 创建 contentView(内容布局View)
     *
     * @param savedInstanceState 保存的变量实例
     */
    private void createContentView(Bundle savedInstanceState) {
        View view = createView(LayoutInflater.from(rootView.getContext()),
                (ViewGroup) rootView, savedInstanceState);
        // There are three cases. A distinct view is added to the root and becomes the content. If
        // the root itself comes back (for example after inflating with attachToRoot true), the
        // last child, the one just added, is the content, unless shouldReuseRoot makes the root
        // the content. A null view leaves no content.
        if (view != null) {
            //拿到实际绑定的view
            if (view != rootView) {
                ((ViewGroup) rootView).addView(view);
                contentView = view;
            } else {
                if (!shouldReuseRoot()) {
                    contentView = ((ViewGroup) rootView).getChildAt(((ViewGroup) rootView).getChildCount() - 1);
                } else {
                    contentView = rootView;
                }
            }
        } else {
            contentView = null;
        }
    }

    /**
     * 暴露一个protected 的方法可以自定义生成view
     *
     * @return 返回一个正式的view
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState);

    /**
     * 是否应该自身重用
     *
     * @return true的话 怎么传入的root，就返回root
     */
    protected boolean shouldReuseRoot() {
        return false;
    }

    /**
     * 是否使用缓存
     *
     * @return true 缓存
     */
    protected boolean isCacheEnabled() {
        return true;
    }


    /**
     * 生命周期的管理
     */
    private void dispatchStart() {
        // Replays only what the registry reports, and here onResume only ever follows onStart; a
        // dispatcher that is not started replays nothing.
        if (lifecycleSubscription != null && lifecycleSubscription.isStarted()) {
            onStart();
            if (lifecycleSubscription != null && lifecycleSubscription.isResumed()) {
                onResume();
            }
        }
    }


    /**
     * 仅在resume状态下执行暂停，随后在start状态下执行停止
     */
    private void dispatchPauseAndStop() {
        // With state 3, onPause then onStop run. With 1, only onStop runs. With 0, nothing runs.
        // onPause clears only the resume bit, so the start check still sees bit 1.
        if ((lifecycleState & LIFECYCLE_RESUME_FLAG) != 0) {
            onPause();
        }
        if ((lifecycleState & LIFECYCLE_START_FLAG) == 0) {
            return;
        }
        onStop();
    }


    /**
     * 初始化rootView
     * 这里只能Activity 或者 fragmentActivity 不支持其他类型回掉lifecycle
     */
    public void bindView(Context context, View rootView) {
        //如果rootView不相等  就释放一次view，销毁之前的view
        if (rootView != this.rootView) {
            // Runs before the new root is stored, so the old content is detached and the presenter
            // unbound before anything is registered for the new root; passing the same root again
            // does nothing.
            releaseViews();
            //重新构建一次
            this.rootView = rootView;
            // FragmentActivity is tested first because it is also an Activity; unregisterLifecycle
            // checks in the same order, so the matching unregister call is made.
            if (context instanceof FragmentActivity) {
                this.host = (FragmentActivity) context;
                //注册
                this.lifecycleSubscription = FragmentRegistry.getInstance().registerFragmentActivity((FragmentActivity) context, activityListener);
            } else if (context instanceof Activity) {
                this.host = (Activity) context;
                //注册
                this.lifecycleSubscription = FragmentRegistry.getInstance().registerActivity((Activity) context, activityListener);
            } else {
                // Thrown after releaseViews and the rootView assignment, so a wrong context leaves
                // the delegate released and pointing at the new root.
                throw new IllegalArgumentException("context must be Activity or FragmentActivity");
            }

            // active is set only by startBinding and cleared by markDestroyed, so a root swapped
            // in while the host view is alive binds at once, with no saved state.
            if (active && !isBound()) {
                //管理生命周期
                bindContent(null);
            }
        }
    }

    /**
     * 初始化rootView
     * 只能fragment回掉lifecycle
     */
    public void bindFragmentView(Fragment fragment, View rootView) {
        if (rootView != this.rootView) {
            releaseViews();
            //重新构建一次
            this.rootView = rootView;
            this.host = fragment;
            //注册
            this.lifecycleSubscription = FragmentRegistry.getInstance().registerFragment(fragment, fragmentListener);

            if (active && !isBound()) {
                //管理生命周期
                bindContent(null);
            }
        }
    }


    /**
     * 通过caching机制进行判断
     * 有是否需要创建ContentView,缓存等机制
     * 判断是否需要生命生命周期
     *
     * @param savedInstanceState 封装的变量
     */
    final void bindContent(Bundle savedInstanceState) {
        //判断是否已经绑定了
        if (!isBound()) {
            // When the root is missing or not a ViewGroup, no content is built or attached, but
            // the presenter is still bound with whatever contentView holds.
            if (rootView != null && rootView instanceof ViewGroup) {
                //执行一次绑定
                if (contentView == null) {
                    //生成content view
                    createContentView(savedInstanceState);
                    //绑定view后触发
                    onViewCreated(contentView, savedInstanceState);
                } else if (rootView != contentView) {
                    //外部没有移除 view 单纯的close页面的话，需要add
                    ((ViewGroup) rootView).addView(contentView);
                }
            }
            // onBinded runs on every bind, while onViewCreated runs only when contentView was
            // null, that is on first build or after a root-as-content view was released.
            onBinded(contentView, savedInstanceState);
            //如果需要缓存状态信息,每次重新执行lifecycle的回掉信息
            if (isCacheEnabled()) {
                // Runs before attached is set and calls onStart and onResume directly, because the
                // listener dropped those callbacks while unbound.
                dispatchStart();
            }
            attached = true;
        }
    }

    final void startBinding(Bundle savedInstanceState) {
        active = true;
        bindContent(savedInstanceState);
    }


    /**
     * 通知delegate 当前的view正在销毁
     */
    final void markDestroyed() {
        active = false;
        //执行releaseViews动作
        releaseViews();
    }

    /**
     * 取消view以及释放view的引用
     */
    public final void releaseViews() {
        if (rootView != null) {
            // Content that is the root is not removed from itself; its reference is dropped below
            // so the next bind builds it again, while distinct content stays held for
            // reattachment.
            if (contentView != null && rootView != contentView && rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).removeView(contentView);
            }
            if (rootView == contentView) {
                contentView = null;
            }
            rootView = null;
        }

        // With caching on, pause and stop are replayed here from lifecycleState; with it off, the
        // listener forwards them as the host reports them.
        if (attached) {
            if (isCacheEnabled()) {
                dispatchPauseAndStop();
            }
            onUnbinded();
            attached = false;
        }
    }


    /**
     * Refreshes the stored context from the content, then from the root; after views are released
     * it returns the last context seen, or null if nothing was ever bound.
     */
    public Context getContext() {
        if (contentView != null) {
            context = contentView.getContext();
        } else if (rootView != null) {
            context = rootView.getContext();
        }
        return context;
    }


    public final View getContentView() {
        return contentView;
    }

    /**
     * 等同于调用getContentView().findViewById(id)
     *
     * @param id id
     * @return view
     */

    public final View findViewById(int id) {
        return getContentView() != null ? getContentView().findViewById(id) : null;
    }


    public final boolean isBound() {
        return attached;
    }


    /**
     * resume 状态标识位
     */
    private static final int LIFECYCLE_RESUME_FLAG = 2;
    /**
     * start 状态标识位
     */
    private static final int LIFECYCLE_START_FLAG = 1;

    /**
     * 是否已经被执行 resume状态返回
     *
     * @return true 已经resume
     */
    public final boolean isResumed() {
        return (lifecycleState & LIFECYCLE_RESUME_FLAG) != 0;
    }

    /**
     * Receives the bundle from both listeners' onSaveInstanceState callbacks and passes it to the
     * presenter's onRestoreState.
     */
    protected void onRestoreState(Bundle outState) {
        if (presenter != null) {
            presenter.onRestoreState(outState);
        }
    }


    /**
     * 若子类有临时数据 可以通过重写该函数用来进行临时数据的传递
     *
     * @param savedInstanceState 保存的状态
     */
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debugWithTag(tag, "---------------------------onCreate");
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    /**
     * 该函数执行标志着view是一个可处理的对象
     * 用来执行真正的业务逻辑
     *
     * @param view               创建的view
     * @param savedInstanceState 用不用不一定
     */
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debugWithTag(tag, "---------------------------onViewCreated");
        if (presenter != null) {
            presenter.onViewCreated(savedInstanceState);
        }
    }

    /**
     * 和View绑定后回调
     */
    protected void onBinded(View view, Bundle savedInstanceState) {
        Logger.debugWithTag(tag, "---------------------------onBinded");
        if (presenter != null) {
            presenter.onBinded(savedInstanceState);
        }

    }

    /**
     * 和View脱离了绑定
     */
    protected void onUnbinded() {
        Logger.debugWithTag(tag, "---------------------------onUnBinded");
        if (presenter != null) {
            presenter.onUnbinded();
        }


    }

    protected void onStart() {
        Logger.debugWithTag(tag, "---------------------------onStart");
        lifecycleState |= LIFECYCLE_START_FLAG;
        if (presenter != null) {
            presenter.onStart();
        }
    }

    protected void onResume() {
        Logger.debugWithTag(tag, "---------------------------onResume");
        lifecycleState |= LIFECYCLE_RESUME_FLAG;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    protected void onPause() {
        Logger.debugWithTag(tag, "---------------------------onPause");
        lifecycleState &= (~LIFECYCLE_RESUME_FLAG);
        if (presenter != null) {
            presenter.onPause();
        }
    }


    protected void onStop() {
        Logger.debugWithTag(tag, "---------------------------onStop");
        lifecycleState &= (~LIFECYCLE_START_FLAG);
        if (presenter != null) {
            presenter.onStop();
        }
    }

    protected void onDestroy() {
        Logger.debugWithTag(tag, "---------------------------onDestroy");
        // Unregisters before notifying the presenter, using the host stored by the last bindView
        // or bindFragmentView.
        unregisterLifecycle(host);

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Does nothing if no bind ever happened, since lifecycleSubscription and host are then still
     * null.
     */
    private void unregisterLifecycle(Object host) {
        if (lifecycleSubscription != null && host != null) {
            if (host instanceof Fragment) {
                FragmentRegistry.getInstance().unregisterFragment((Fragment) host, fragmentListener);
            } else if (host instanceof FragmentActivity){
                FragmentRegistry.getInstance().unregisterFragmentActivity((FragmentActivity) host, activityListener);
            } else if (host instanceof Activity) {
                FragmentRegistry.getInstance().unregisterActivity((Activity) host, activityListener);
            }
        }
    }
}
