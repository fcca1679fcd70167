/*
 * Base fragment that inflates its ViewBinding from the subclass's generic type argument in
 * onCreateView and drops it in onDestroyView, so getViewBinding works only while the view exists.
 * BaseVMFragment creates the ViewModel at the start of onViewCreated, before initView and
 * observeViewModel run here. The lifecycle overrides wrap each step in NBS tracing calls that mark
 * its start and end under the fragment's class name.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.viewbinding.ext.findInflateMethod
import java.lang.reflect.ParameterizedType

@NBSInstrumented
abstract class BaseMVVMFragment<VM : LifecycleViewModel, VB : ViewBinding> : BaseVMFragment<VM>() {

    private var viewBinding: VB? = null

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Both run right after super.onCreate, before any view or ViewModel exists.
        onPreCreate()
        onPostCreate()
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first because BaseVMFragment binds the ViewModel there, and initView and
        // observeViewModel may use it.
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment itself may live on; getViewBinding throws from
        // here until the next onCreateView.
        viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hook runs after super.onDestroy has finished.
        onFragmentDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment", container)
        // Inflates with the fragment's own layoutInflater and no parent; the fragment framework
        // attaches the returned root to the container.
        initViewBinding()
        val root = viewBinding!!.root
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment")
        return root
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.soltetec.newstar.provider.framework.mvvm.BaseMVVMFragment")

    }

    override fun onPause() {
        // Reports whether the fragment is still visible at the moment it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible())
        super.onPause()
    }

    // Inflates the ViewBinding type argument of the subclass
    private fun initViewBinding() {
        if (viewBinding == null) {
            // The concrete fragment must extend this class directly with concrete type arguments,
            // or this cast fails.
            val type = this@BaseMVVMFragment.javaClass.genericSuperclass as ParameterizedType
            for (actualTypeArgument in type.actualTypeArguments) {
                val clazz = (actualTypeArgument as Class<*>)
                if (ViewBinding::class.java.isAssignableFrom(clazz)) {
                    val method = clazz.findInflateMethod()
                    viewBinding = method.invoke(null, layoutInflater) as VB
                    break
                }
            }
            // Break leaves the loop only on a match, so a null here means no type argument was a
            // ViewBinding.
            if (viewBinding == null) {
                throw Exception("$this ViewBinding is null")
            }
        }
    }

    inline fun withViewModel(block: VM.() -> Unit) {
        // Runs the block with the ViewModel as receiver; getViewModel throws if none was found.
        getViewModel().block()
    }

    // 以下三个函数调用位置依次排列
    open fun onPreCreate() {}

    open fun onPostCreate() {}

    open fun onFragmentDestroy() {}

    open fun observeViewModel() {}

    open fun getViewBinding(): VB = viewBinding!!
}
