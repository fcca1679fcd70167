/*
 * Base screen that inflates its ViewBinding from the subclass's generic type argument and then
 * runs a fixed chain of setup hooks in onCreate. BaseVMActivity creates the ViewModel inside
 * super.onCreate, so every hook can already reach it. A touch-down outside a focused EditText
 * hides the soft keyboard when isHideKeyboardOnTouch returns true.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.soltetec.android.viewbinding.ext.findInflateMethod
import com.soltetec.newstar.base.format.StatusBarUtils
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMActivity<VM : LifecycleViewModel, VB : ViewBinding> : BaseVMActivity<VM>() {

    private var viewBinding: VB? = null
    /**
     * Defaults to false, so keyboard hiding is off unless a subclass overrides
     * isHideKeyboardOnTouch.
     */
    private var hideKeyboardOnTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setDarkIconsIfSupported(true, false, this)
        // Must precede every hook, since getViewBinding throws until the binding exists.
        initViewBinding()
        onViewBindingReady()
        initParams()
        initView()
        initListener()
        observeViewModel()
        loadData()
        onDataLoaded()
        trackEnterPage()
    }

    open fun onViewBindingReady() {}

    open fun onDataLoaded() {}

    open fun onActivityFinishing() {}

    open fun observeViewModel() {}

    open fun initParams() {}

    open fun initListener() {}

    /** Sends the page-enter analytics event once the page is set up. */
    open fun trackEnterPage() {}

    abstract fun initView()

    abstract fun loadData()

    // Inflates the ViewBinding type argument of the subclass and uses it as the content view
    private fun initViewBinding() {
        if (viewBinding == null) {
            // The concrete class must extend this class directly with concrete type arguments; for
            // FooActivity : BaseMVVMActivity<FooViewModel, ActivityFooBinding>, the loop skips
            // FooViewModel and inflates ActivityFooBinding.
            val type = this@BaseMVVMActivity.javaClass.genericSuperclass as ParameterizedType
            for (actualTypeArgument in type.actualTypeArguments) {
                val clazz = actualTypeArgument as Class<*>
                if (ViewBinding::class.java.isAssignableFrom(clazz)) {
                    val method = clazz.findInflateMethod()
                    // The null receiver means the inflate method is static and takes only the
                    // inflater.
                    viewBinding = method.invoke(null, layoutInflater) as VB
                    setContentView(viewBinding!!.root)
                    return
                }
            }
            // Reached only when no type argument is a ViewBinding, because a match returns early.
            if (viewBinding == null) {
                throw Exception("${this}ViewBinding is null")
            }
        }
    }

    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left: Int = l[0]
            val top: Int = l[1]
            val bottom: Int = top + v.height
            val right: Int = left + v.width
            // The comparisons are strict, so a touch exactly on an edge counts as outside; for a
            // 300x50 field at (100, 200), a touch at (50, 220) is outside and one at (150, 220) is
            // inside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val im: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the activity is already marked finishing.
        onActivityFinishing()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isHideKeyboardOnTouch() && isTouchOutsideEditText(v, ev)) {
                hideSoftInput(v?.windowToken)
            }
        }
        // The event always goes on to the views, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    open fun getViewBinding(): VB = viewBinding!!

    open fun isHideKeyboardOnTouch() : Boolean {
        return hideKeyboardOnTouch
    }
}
