/*
 * Bottom-sheet dialog showing an intro text. onCreate sets the intro layout on a transparent,
 * lightly dimmed window and wires the close button. onStart pins the window to the bottom at full
 * width. show pushes the stored text into the text view. setIntroText only stores the value, so
 * the text appears on the next show. Subclasses inherit this lifecycle.
 */
package com.soltetec.newstar.provider.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * dialog基类
 */
open class BaseIntroDialog(context: Context) : Dialog(context, R.style.BottomDialog) {
    private var introText: String? = null
    private fun updateIntroText() {
        // Null or empty text leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(introText)) {
            val contentTextView = findViewById<TextView>(R.id.tv_base_intro)
            if (contentTextView != null) {
                contentTextView.text = introText
            }
        }
    }

    fun setIntroText(introTextValue: String) {
        introText = introTextValue
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_base_intro)
        //设置背景透明
        val win = window
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 0.2 dims the content behind the sheet only slightly.
        win?.attributes?.dimAmount = 0.2f
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val imgClose = findViewById<ImageView>(R.id.img_close)
        imgClose.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            // Reapplied on every start, so bottom gravity and full width hold each time the dialog
            // is shown again.
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show, which calls onCreate on the first show, so the text view exists
        // when the lookup happens.
        updateIntroText()
    }
}
