/*
 * Shows a full-screen envelope popup centered over anchorView. Tapping the background or the close
 * icon just dismisses it. Tapping the envelope first runs onEnvelopeClick, if one is set, and then
 * dismisses.
 */
package com.soltetec.newstar.module.vipnew.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.databinding.VipStudentEnvelopeBinding

class StudentEnvelopePopup(
    private val context: Context,
    private val anchorView: View
) : PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) {

    private val binding = VipStudentEnvelopeBinding.inflate(LayoutInflater.from(context))

    init {
        // With clipping off, the full-size window may extend past the screen bounds instead of
        // being kept inside them.
        isClippingEnabled = false
        contentView = binding.root
        //点击事件
        bindListeners()
    }

    private fun bindListeners() {
        binding.layout.clickThrottledDefault {
            dismiss()
        }

        binding.ivClose.clickThrottledDefault {
            dismiss()
        }

        binding.ivEnvelope.clickThrottled(500L) {
            onEnvelopeClick?.invoke()
            dismiss()
        }
    }

    var onEnvelopeClick: (() -> Unit)? = null

    /**
     * Skips showAtLocation while the popup is already on screen, so repeated calls open it only
     * once.
     */
    fun show() {
        if (!this.isShowing) {
            showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        }
    }
}
