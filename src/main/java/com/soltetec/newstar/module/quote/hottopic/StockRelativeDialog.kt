/*
 * Pops up a dialog with a title and body text, stored by the setters and written into the views
 * only in show. Both setters must run before show, or reading the lateinit fields throws. Each
 * show writes the text again, so values set between shows appear. The close icon dismisses the
 * dialog, and touches outside it do not.
 */
package com.soltetec.newstar.module.quote.hottopic

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class StockRelativeDialog(context: Context) : AppCompatDialog(context, R.style.BaseDialog) {
    private lateinit var title: String  //标题
    private lateinit var content: String //内容

    private fun bindCloseButton() {
        // The !! throws if the layout has no iv_close, so this must run after setContentView.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    /**
     * 设置弹层内容
     */
    fun setContent(content: String) {
        this.content = content
    }

    /**
     * 设置弹层标题
     */
    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_stock_relative)
        bindCloseButton()
        // Only the close icon dismisses the dialog.
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // super.show runs first because on the first show it triggers onCreate, which inflates the
        // layout that the lookups below need.
        super.show()
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<TextView>(R.id.tv_content)?.text = content
    }
}
