/*
 * Serves as a base for bottom sheet dialogs whose subclasses supply the layout, a content view and
 * a footer view. onCreateView inflates layoutId and adds touch listeners that record whether the
 * content or the footer was touched most recently. Once the sheet container is attached, onStart
 * dims the window, sets the sheet's height and peek height to getPeekHeight, and registers a
 * callback. That callback turns any drag that did not follow a content touch back into full
 * expansion. onStop unregisters the callback.
 */
package com.soltetec.newstar.support.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R

/**
 * 底部弹窗基类：固定峰值高度，未触摸内容区时拖拽会保持展开
 */
@NBSInstrumented
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var rootView: View? = null

    private var contentView: View? = null

    private var footerView: View? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * A content touch sets this to true and only a footer touch sets it back to false. Since it
     * starts false, drags are held expanded until the content is first touched.
     */
    private var mContentTouched: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment",
            container
        )
        val rootView = inflater.inflate(layoutId, container, false)
        this.rootView = rootView
        this.contentView = this.getContentView(rootView)
        this.contentView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                mContentTouched = true
                return false
            }
        })
        this.footerView = this.getFooterView(rootView)
        this.footerView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mContentTouched = false
                return false
            }
        })
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment"
        )
        return rootView
    }


    //默认峰值高度
    open fun getPeekHeight(): Int = 400.dp2px()

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment"
        )
        super.onStart()
        // The dim behind the sheet comes from getDimAmount, which is 0.6 unless a subclass
        // overrides it.
        dialog?.window?.setDimAmount(getDimAmount())
        if (dialog is BottomSheetDialog) {

            val bottomSheetDialog = dialog as BottomSheetDialog

            //拿到 bottom sheet 布局
            val delegate = bottomSheetDialog.delegate
            // design_bottom_sheet is the Material library's id for the sheet container inside
            // BottomSheetDialog; if it is not found, the setup below is skipped.
            val bottomSheet = delegate.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            // Posting runs the setup later on the UI thread, once the view is attached, instead of
            // during onStart itself.
            bottomSheet?.post {
                //背景修改为透明
                bottomSheet.setBackgroundColor(Color.parseColor("#00000000"))
                if (bottomSheet.layoutParams is CoordinatorLayout.LayoutParams) {
                    (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        // Setting the layout height to the peek height, for example the default
                        // 400.dp2px(), makes the sheet's full height equal its collapsed height.
                        height = getPeekHeight()
                    }
                }

                // from throws IllegalArgumentException if the view's CoordinatorLayout params
                // carry no BottomSheetBehavior.
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.peekHeight = getPeekHeight()
                // The callback is added on every start and removed in onStop, so restarts do not
                // stack callbacks.
                bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            }

        }
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment"
        )
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.soltetec.newstar.support.dialog.BaseBottomSheetDialogFragment"
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Forces the sheet back to expanded when a drag begins while mContentTouched is false, for
     * example a drag started after a footer touch or before any content touch. Drags after a
     * content touch proceed normally.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (!mContentTouched && newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            //可以监听拖拽中的状态,设置对应的View 状态
        }
    }

    //子类需实现getContentView方法
    abstract fun getContentView(rootView: View?): View?

    //子类需实现getFooterView方法
    abstract fun getFooterView(rootView: View?): View?

    open fun getDimAmount() = 0.6f

    //layout
    @get:LayoutRes
    abstract val layoutId: Int
}
