/*
 * DialogFragment that shows the classic_index_desc_dialog layout in the BottomDialog theme over a
 * transparent, lightly dimmed window. showDialog uses the class's simple name as the fragment tag.
 * Window setup is split across the lifecycle: onActivityCreated sets outside-touch cancel,
 * background, dim and a 300dp width. onStart, which runs later, pins the window to the bottom with
 * match-parent width and wrap-content height.
 */
package com.soltetec.aidiagnosis.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dpToPx
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 *Description:
1、创建自定义的Dialog类，继承DialogFragment，并实现onCreateView（）方法。

2、在该类中声明Dialog显示的方法，如:showDialog()。

3、通过Dialog内的方法或器件实现关闭Dialog方法。
 */
@NBSInstrumented
class ClassicIndexDescDialog : DialogFragment() {

    companion object {

        /**
         * Takes no arguments, so there is no state to pass through a Bundle.
         */
        fun newInstance(): ClassicIndexDescDialog = ClassicIndexDescDialog()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        super.show(fragmentManager, ClassicIndexDescDialog::class.java.simpleName)
    }

    override fun getTheme(): Int = R.style.BottomDialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // Every window and dialog access is null-checked, so without a dialog this setup is
        // skipped silently.
        dialog?.setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val wlp = window?.attributes
        // A dim amount of 0.1 leaves the content behind the dialog only slightly darkened.
        wlp?.dimAmount = 0.1f
        wlp?.width = 300.dpToPx()

        window?.attributes = wlp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.classic_index_desc_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_event_dialog_close).setOnClickListener {
            // dismissAllowingStateLoss lets the close tap work even after the host has saved its
            // state, though that dismissal is then not kept in the saved state.
            dismissAllowingStateLoss()
        }
    }
}
