/*
 * Shows a full-width sheet at the bottom of the screen with no dimming, offering a save action and
 * a cancel action. The save row runs the caller's callback and then closes the sheet; the cancel
 * row only closes it. Layout, window styling and click handlers are all set up in onCreate, so
 * none of them exist until the dialog is first shown.
 */
package com.soltetec.newstar.base.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.soltetec.newstar.base.R

/**
 * 描述：保存图片的弹窗
 *
 */
class SaveDialog(context: Context, private val listener: () -> Unit) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.save_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window!!.apply w@{
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes.apply l@{
                // The sheet spans the full width at the bottom with no
                // dimming.
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                dimAmount = 0f
            }
            // Assigning the modified params back to the window is what makes the new width,
            // gravity and dim take effect.
            attributes = layoutParams
            setWindowAnimations(R.style.MyDialogTranslate)
        }

        findViewById<TextView>(R.id.save_pic).setOnClickListener {
            // The callback runs before dismissal, so it still sees the dialog as showing.
            listener.invoke()

            if (isShowing) {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
