/*
 * Provides helpers for the dragon list screen: window dimming, a delete confirmation dialog and
 * two one-time guide popups. Each guide first checks a `KvStore` flag and returns if it is already
 * set. The flag is written in the popup's dismiss listener, so a guide never shows again once it
 * has been dismissed. The popups and the delete guide's timer live in file-level variables shared
 * by every call, and each dismiss listener resets them.
 */
package com.soltetec.newstar.module.dragon.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.format.KvStore

private var switchPopup: PopupWindow? = null
private var deletePopup: PopupWindow? = null
private var dismissTimer: CountDownTimer? = null

/**
 * Dimming sets the window alpha to 0.4 with `FLAG_DIM_BEHIND`, and undimming restores alpha 1 and
 * clears the flag. The attributes are reassigned so the change takes effect, and a null activity
 * does nothing.
 */
fun setActivityDim(activity: Activity?, dim: Boolean) {
    activity?.apply {
        val lp = window.attributes
        lp.alpha = if (dim) .4f else 1f
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = lp
    }
}

fun showDeleteConfirm(context: Context, onConfirm: (() -> Unit)?) {
    val deleteDialog = SimpleDialog(context).apply {
        setTitleText("删除组合")
        setContent("删除后，所有已计算收益和分析结果都将清空，是否确定删除")
        setLeftText("我再想想")
        setRightText("确定")

        // 去除按钮加粗
        setLeftBold(false)
        setRightBold(false)

        setGravity(Gravity.CENTER_HORIZONTAL)
        setLeftClickListener(View.OnClickListener {
            dismiss()
        })
        setRightClickListener(View.OnClickListener {
            // The dialog is dismissed before the callback runs, so the callback sees it closed.
            dismiss()
            onConfirm?.invoke()
        })
    }
    // The context must be an `Activity`, and a finishing activity gets no dialog.
    if (!(context as Activity).isFinishing) {
        deleteDialog.show()
    }
}

fun showSwitchGuide(activity: Activity?, anchorView: View, onDismissed: (() -> Unit)?) {
    if (KvStore.getBooleanOrDefault("com.nortevio.silve", "guide_dragon_list_switch_delete", false)) {
        return
    }
    val root = LayoutInflater.from(activity).inflate(R.layout.guide_dragon_group_switch, null)
    root.setOnClickListener {
        switchPopup?.dismiss()
    }
    switchPopup = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Marks the guide as seen, restores the dim and clears the reference before calling
        // `onDismissed`, so the callback runs with the guide state settled.
        setOnDismissListener {
            KvStore.putBoolean("com.nortevio.silve", "guide_dragon_list_switch_delete", true)
            setActivityDim(activity, false)
            switchPopup = null
            onDismissed?.invoke()
        }
    }
    setActivityDim(activity, true)
    // Anchored to the right edge and lifted 50 dp above the anchor's bottom.
    switchPopup?.showAsDropDown(anchorView, 0, (-50).dp2px(), Gravity.RIGHT)
}

fun showDeleteGuide(activity: Activity?, anchorView: View) {
    if (KvStore.getBooleanOrDefault("com.nortevio.silve", "guide_dragon_list_item_delete", false)) {
        return
    }
    // Builds and shows the guide only when none is open, so repeated calls never stack popups.
    if (deletePopup == null) {
        val width = 288.dp2px()
        val height = 87.dp2px()
        val icon = View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(width, height)
            setBackgroundResource(R.mipmap.ic_guide_long_click)
            setOnClickListener {
                deletePopup?.dismiss()
            }
        }
        deletePopup = PopupWindow(icon, width, height).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.PopupAnimation
            setOnDismissListener {
                // Cancelling the timer stops a late `onFinish` from dismissing anything after the
                // popup is gone.
                dismissTimer?.cancel()
                KvStore.putBoolean("com.nortevio.silve", "guide_dragon_list_item_delete", true)
                setActivityDim(activity, false)
                deletePopup = null
            }
        }
        // Interval equals the duration, so this fires only `onFinish` once, 3 seconds after
        // `start`.
        dismissTimer = object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                deletePopup?.dismiss()
            }
        }
        setActivityDim(activity, true)
        deletePopup?.showAsDropDown(anchorView, 0, 0)
        dismissTimer?.start()
    }
}
