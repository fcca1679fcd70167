package com.soltetec.newstar.base.provider.framework

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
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
     * Rotating the screen dismisses the dialog, so it is never laid out again with sizes taken for
     * the old orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 屏幕方向改变，让弹框消失
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //去掉dialog的标题，需要在setContentView()之前
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is created before onCreateView, so its window exists here; with showsDialog
        // false the dialog is null and this throws.
        dialog?.window!!.apply {
            //去掉dialog的边距
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = dialogWidth
            lp.height = dialogHeight
            //底部显示
            lp.gravity = gravity
            attributes = lp
            //设置透明背景
            setBackgroundDrawable(ColorDrawable())

            // A dim amount of 0 keeps the content behind the dialog undimmed.
            if (!shouldDim()) {
                setDimAmount(0f)
            }
        }
        dialog?.window?.attributes?.windowAnimations = animationStyle
        return super.onCreateView(inflater, container, savedInstanceState)
    }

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

            // The fragment is added through its own transaction. Any exception, such as commit
            // after state is saved, is only printed and the dialog is not shown.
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
    open val dialogHeight: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * 是否展示遮罩
     */
    abstract fun shouldDim(): Boolean

    /**
     * dialog 宽度
     */
    open val dialogWidth: Int
        get() = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * dialog进出动画
     */
    open val animationStyle: Int
        get() = R.style.BottomDialogAnimation
}
