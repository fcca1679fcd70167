/*
 * Base fragment that derives a single visible or invisible state from resume, pause, hide, show
 * and setUserVisibleHint, and reports changes through onVisible and onInvisible with a flag
 * marking the first time. Child fragments register a listener with their parent, so each change is
 * forwarded down the tree and children built on this class recheck their own visibility against
 * all ancestors. It also inflates the subclass layout, optionally inside a status bar wrapper, and
 * starts loadData 250 ms after its first animation is created. Lifecycle methods also call the
 * networkbench and Sensors Data hooks around the superclass calls.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.nortevio.appframework.ActivityBackDelegate
import com.nortevio.appframework.LazyFragment
import com.nortevio.appframework.StatusBarConfig
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.ArrayList

/**
 * @description: 基础Fragment
 */
@NBSInstrumented
abstract class BaseFragment : Fragment(), ActivityBackDelegate.HandleBackListener {
    private var tintManager: StatusBarConfig? = null

    /**
     * Listeners of child fragments; each receives every visibility change of this fragment.
     */
    private val visibleListeners = ArrayList<LazyFragment.VisibleListener>()
    /**
     * Registered with the parent so the parent's changes drive this fragment's own state.
     */
    private val visibleListener = object: LazyFragment.VisibleListener {
        override fun onVisibleChanged(isVisible: Boolean) {
            this@BaseFragment.setVisibleToUser(isVisible)
        }
    }

    /**
     * Last state reported through onVisible or onInvisible, used to drop repeated notifications in
     * the same direction.
     */
    private var isVisibleState = false

    /**
     * 是否发起了动画
     */
    private var animationScheduled = false

    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the delayed
     * loadData and cleared in onDestroy.
     */
    private val handler = Handler()

    /**
     * Each flag flips once, so the first onVisible and the first onInvisible receive true and
     * later calls receive false.
     */
    private var firstVisible = true
    private var firstInvisible = true

    protected open fun onVisible(firstVisible: Boolean) {}

    protected open fun onInvisible(firstInvisible: Boolean) {}

    /**
     * 防止在add或任何能够设置默认显示的Fragment时，当宿主Activity/Fragment不可见的情况下
     * getUserVisibleHint方法能够返回true
     * @return true<该容器Fragment对用户可见>/false
     */
    fun checkVisible(): Boolean {
        var result = !isHidden && userVisibleHint

        // 防止在add或任何能够设置默认显示的Fragment时，当宿主Activity/Fragment不可见的情况下
        // getUserVisibleHint方法能够返回true
        var parent = parentFragment
        // Any ancestor that is hidden or has a false visible hint makes the result false; the loop
        // stops at the first one found.
        while ( parent != null) {
            if (parent.isHidden || !parent.userVisibleHint) {
                result = false
                break
            }
            parent = parent.parentFragment
        }
        return result
    }

    private fun addParentListener() {
        val parent = parentFragment
        // Only parents of these two types can forward visibility; under any other parent, or at
        // top level, nothing is registered.
        if (parent is LazyFragment<*>) {
            parent.addVisibleListener(visibleListener)
        } else if (parent is BaseFragment) {
            parent.addVisibleListener(visibleListener)
        }
    }

    private fun removeParentListener() {
        val parent = parentFragment
        if (parent is LazyFragment<*>) {
            parent.removeVisiableListener(visibleListener)
        } else if (parent is BaseFragment) {
            parent.removeVisiableListener(visibleListener)
        }
    }

    private fun initStatusBar(view: View): Boolean {
        if (!isCustomStatusBar()) {
            // Returning false tells onCreateView to keep the inflated layout as the root.
            return false
        }
        tintManager = onInitStatusBar(view)
        return tintManager?.isTintEnabled() ?: false
    }

    private fun notifyFragmentVisibleListeners(isVisible: Boolean) {
        for (listener in visibleListeners) {
            listener.onVisibleChanged(isVisible)
        }
    }

    private fun setVisibleToUser(isVisibleToUser: Boolean) {
        // Without a view, changes arriving before onCreateView or after onDestroyView are ignored
        // and the state is not updated.
        if (view == null) {
            return
        }
        if (isVisibleToUser) {
            // A visible signal only counts if the fragment was not already visible and no ancestor
            // hides it; for example, onResume inside a hidden parent leaves isVisibleState false
            // and calls no onVisible.
            if (!isVisibleState && checkVisible()) {
                if (firstVisible) {
                    firstVisible = false
                    onVisible(true)
                } else {
                    onVisible(false)
                }
                isVisibleState = isVisibleToUser
            }
            // Children are notified even when this fragment's own state did not change, so each
            // child runs its own check.
            notifyFragmentVisibleListeners(isVisibleToUser)
        } else {
            // onInvisible fires only after a real visible period, so pausing a fragment that was
            // never shown reports nothing.
            if (isVisibleState) {
                if (firstInvisible) {
                    firstInvisible = false
                    onInvisible(true)
                } else {
                    onInvisible(false)
                }
            }
            isVisibleState = isVisibleToUser
            notifyFragmentVisibleListeners(isVisibleToUser)
        }
    }

    fun addVisibleListener(listener: LazyFragment.VisibleListener) {
        // Duplicates are ignored, so a child registering twice is notified once.
        if (!visibleListeners.contains(listener)) {
            visibleListeners.add(listener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers with the parent here and unregisters in onDestroyView, so a child is only
        // notified while it has a view.
        addParentListener()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Runs once per fragment instance because the flag is never reset: the first animation
        // request schedules loadData 250 ms later, and later requests only return the default
        // animation.
        if (!animationScheduled) {
            animationScheduled = true
            handler.postDelayed({
                loadData()
            }, 250)
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * 子类通过覆盖此方法来返回此fragment的layout id
     * 如有特殊需要请自行调用setContentView()
     *
     * @return layout id
     */
    open fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseFragment",container);
        var rootView: View? = null
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false)
            if (initStatusBar(rootView)) {
                // When the status bar wrapper's root is not yet attached, it becomes the
                // fragment's root view in place of the inflated layout.
                if (tintManager!!.rootView.parent == null) {
                    rootView = tintManager!!.rootView
                }
            }
        }
        // A zero layout id falls back to Fragment's own onCreateView.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseFragment");
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending loadData so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeParentListener()
    }

    override fun onHandleBack(): Boolean {
        // Back handling from this fragment always finishes the host activity and reports the press
        // as handled.
        ActivityBackDelegate.finishActivity(activity)
        return true
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing counts as visible and hiding as invisible; the visible case is still checked
        // against ancestors.
        setVisibleToUser(!hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * 初始化状态栏
     * @return StatusBarConfig
     */
    protected fun onInitStatusBar(view: View): StatusBarConfig {
        val statusBarConfig = StatusBarConfig(view, isOverlay())
        statusBarConfig.setTintEnabled(true)
        statusBarConfig.setTintColor(resources.getColor(R.color.colorPrimaryDark))
        return statusBarConfig
    }

    /**
     * 子类通过覆盖此方法来判断是否要启用状态栏
     * @return true 启用/false 禁用
     */
    open fun isCustomStatusBar(): Boolean {
        return false
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), isVisible());
        super.onPause()
        setVisibleToUser(false)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseFragment");
        super.onResume()
        setVisibleToUser(true)
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    /**
     * 是否使用沉浸式状态栏
     * @return true<沉浸式状态栏>/false
     */
    protected fun isOverlay(): Boolean {
        return false
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar(view)
        initViews()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun initViews()

    abstract fun loadData()

    fun removeVisiableListener(listener: LazyFragment.VisibleListener) {
        visibleListeners.remove(listener)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name);
        super.setUserVisibleHint(isVisibleToUser)
        setVisibleToUser(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(), "com.soltetec.newstar.provider.framework.mvvm.BaseFragment");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseFragment");
    }
}
