/*
 * Shapes a DialogFragment's window into a bottom sheet. onCreateView applies the size, gravity,
 * dim, full-screen and animation hooks to the dialog window before the base class creates the
 * view. onStart runs after the view exists: it clamps a wrapped height and installs the
 * fling-to-dismiss gesture. Any configuration change dismisses the dialog. Subclasses change
 * behaviour by overriding the open hooks at the end of the class, which are read again each time
 * these lifecycle methods run. show adds the fragment through its own transaction rather than the
 * base show.
 */
package com.soltetec.newstar.base.provider.framework

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.base.R

/**
 * 底部弹框
 */
abstract class BaseBottomDialogFragment : DialogFragment() {

    /**
     * This runs for every configuration change that reaches the fragment, so rotation is only one
     * of the triggers for the dismiss.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 屏幕方向改变，让弹框消失
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //去掉dialog的标题，需要在setContentView()之前
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.apply {
            //去掉dialog的边距
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = getDialogWidth()
            lp.height = getDialogHeight()
            //底部显示
            lp.gravity = gravity
            // Assigning attributes back is what pushes the new width, height and gravity to the
            // window.
            attributes = lp
            //设置透明背景
            setBackgroundDrawable(ColorDrawable())

            // When shouldDim is false, the dim amount becomes 0, so nothing behind the dialog is
            // darkened.
            if (!shouldDim()) {
                setDimAmount(0f)
            }
            if (isFullScreen()) {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // Keeps the host's immersive mode, so showing the dialog brings back no system bars.
            if (isSupportFullScreen()) {
                activity?.window?.decorView?.let { decorView.systemUiVisibility = it.systemUiVisibility }
            }
        }
        // animationStyle is read each time the view is created, so an override applies to every
        // show.
        dialog?.window?.attributes?.windowAnimations = animationStyle
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Both guards return silently: without a content view or a dialog window, neither the
        // height clamp nor the swipe gesture is applied.
        val content = view ?: return
        val window = dialog?.window ?: return
        // A wrapped height is held between the min and max heights (0 means no bound).
        if (getDialogHeight() == WindowManager.LayoutParams.WRAP_CONTENT && (getDialogMaxHeight() > 0 || getDialogMinHeight() > 0)) {
            val width = resources.displayMetrics.widthPixels
            // The content is measured at no more than the screen width and with unbounded height,
            // giving its natural height before the clamp.
            content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            var height = content.measuredHeight
            // Example: with max 900 and min 300, content measuring 1400 px becomes 900 and content
            // measuring 200 px becomes 300. With both bounds at 0, this block is skipped.
            if (getDialogMaxHeight() > 0 && height > getDialogMaxHeight()) height = getDialogMaxHeight()
            if (getDialogMinHeight() > 0 && height < getDialogMinHeight()) height = getDialogMinHeight()
            // The width already on the window is kept; only the height changes.
            window.setLayout(window.attributes.width, height)
        }
        if (canSwipeToDismiss()) {
            // A downward fling on the dialog's own area closes it.
            val detector = GestureDetector(content.context, object : GestureDetector.SimpleOnGestureListener() {
                // onDown must return true for the detector to keep receiving the gesture and
                // report the fling.
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // Only a downward move whose vertical speed beats the horizontal counts. For
                    // example, velocityY 1500 with velocityX -400 dismisses, while velocityY 300
                    // with velocityX 800 does not. A null start event never dismisses.
                    if (e1 != null && e2.y - e1.y > 0 && velocityY > Math.abs(velocityX)) {
                        dismiss()
                        return true
                    }
                    return false
                }
            })
            // This replaces any touch listener already on the root view, and every onStart builds
            // a new detector.
            content.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }
    }

    /**
     * Adds this fragment under tag in a transaction sent with commit(). Any exception in the try
     * block is printed and not rethrown, so the caller gets no signal when the dialog was not
     * added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        //用反射;hook mDismissed，mShownByMe字段
        try {
            val classType = Class.forName("androidx.fragment.app.DialogFragment")
            val dialogFragment = classType.getConstructor().newInstance()
            val cDismissed = classType.getDeclaredField("mDismissed")
            cDismissed.isAccessible = true
            cDismissed.set(dialogFragment, false)
            val cShownByMe = classType.getDeclaredField("mShownByMe")
            cShownByMe.isAccessible = true
            cShownByMe.set(dialogFragment, false)

            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dialog对齐方式
     */
    open val gravity: Int
        get() = Gravity.BOTTOM

    /**
     * dialog高度
     */
    open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * Highest height of a wrapped dialog in px; 0 means none.
     */
    open fun getDialogMaxHeight(): Int = 0

    /**
     * Lowest height of a wrapped dialog in px; 0 means none.
     */
    open fun getDialogMinHeight(): Int = 0

    /**
     * 是否展示遮罩
     */
    open fun shouldDim(): Boolean = true

    /**
     * Whether the dialog's window hides the status bar.
     */
    open fun isFullScreen(): Boolean = false

    /**
     * Whether the dialog keeps the host activity's full-screen (immersive) mode.
     */
    open fun isSupportFullScreen(): Boolean = false

    /**
     * Whether a downward fling closes the dialog.
     */
    open fun canSwipeToDismiss(): Boolean = true

    /**
     * dialog 宽度
     */
    open fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * dialog进出动画
     */
    open val animationStyle: Int
        get() = R.style.BottomDialogAnimation
}
