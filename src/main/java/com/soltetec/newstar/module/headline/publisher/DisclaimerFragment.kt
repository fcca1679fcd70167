/*
 * Shows a disclaimer popup when the fragment's itemLayout row is tapped. onViewCreated builds one
 * DisclaimerPopup per view, anchored to content_tv and holding whatever show callback was set at
 * that moment. Each tap then calls show, which sets up the lazily created PopupWindow, drops it
 * below the anchor, runs the callback and makes icon_iv inside the popup dismiss it. The same
 * window and inflated content are reused across taps.
 */
package com.soltetec.newstar.module.headline.publisher

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortevio.appframework.BasePresenter
import com.nortevio.appframework.LazyFragment
import com.soltetec.newstar.R

class DisclaimerFragment : LazyFragment<BasePresenter<*, *>>() {

    /**
     * Defaults to a no-op. onViewCreated copies the current value into the popup, so a callback
     * set after the view is created is never run.
     */
    private var showCallback: () -> Unit = {}

    fun setShowCallback(onShowCallback: () -> Unit) {
        showCallback = onShowCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val popup = DisclaimerPopup(showCallback, context!!, requireView().findViewById(R.id.content_tv))
        requireView().findViewById<ConstraintLayout>(R.id.itemLayout).setOnClickListener {
            val v = requireView().findViewById<ConstraintLayout>(R.id.itemLayout)
            popup.show(v)
        }
    }

    /**
     * Popup with the disclaimer text, dropped down from [parentView].
     */
    class DisclaimerPopup(
        private val onShowCallback: () -> Unit,
        private val context: Context,
        private val parentView: TextView
    ) {

        private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_disclaimer, null)

        private val popupWindow: PopupWindow by lazy {
            PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }

        fun dismiss2() {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

        fun show(view: View) {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.color_800E0E0E))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.animationStyle = R.style.level2_anim_style
            popupWindow.update()

            // The vertical offset lifts the popup by half the tapped view's height: a 120 px
            // itemLayout gives -60, so the popup's top sits 60 px above the anchor's bottom edge.
            popupWindow.showAsDropDown(parentView, 0, -view.height / 2, Gravity.BOTTOM)

            onShowCallback()

            contentView.findViewById<View>(R.id.icon_iv)?.setOnClickListener {
                dismiss2()
            }

        }
    }

    override fun getLayoutResource() = R.layout.fragment_disclaimer
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
