/*
 * Dialog for entering a strategy name, used both to create a strategy (prefilled with a dated
 * default) and to rename one (prefilled with the old name). A text watcher keeps a length counter
 * and enables the confirm button only for non-empty text that stripNonAlnum leaves unchanged.
 * Confirm passes the raw text to the save callback without dismissing, and cancel dismisses.
 */
package com.soltetec.newstar.module.strategy.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.soltetec.android.kotlin.ext.color
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.module.strategy.util.stripNonAlnum
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.ToastUtils2
import org.jetbrains.anko.textColor

/**
 * 创建策略编辑策略名称弹框
 */
class StrategyNameDialog: Dialog, View.OnClickListener {

    /**
     * When createMode is false, the dialog switches its title and prefills oldName; save receives
     * the entered text.
     */
    constructor(context: Context, createMode: Boolean = true, oldName: String = "", save: (String) -> Unit) : super(
        context,
        R.style.BaseDialog
    ) {
        this.onSave = save
        this.createMode = createMode
        this.oldName = oldName
    }

    private val onSave: (String) -> Unit

    private val createMode: Boolean
    private val oldName: String

    @SuppressLint("SetTextI18n")
    private fun setupInputLimit() {
        val editText = findViewById<EditText>(R.id.ed_input)
        editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, including the setText calls in onCreate and show, so the button
            // state always matches any prefilled text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length against 15; for example, five characters
                // show as 5/15.
                findViewById<TextView>(R.id.tv_input_num).text = "${s?.length}/15"
                val originStr = s?.toString()
                // Text counts as valid when stripNonAlnum returns it unchanged. Valid but empty
                // text still leaves the button grey and disabled.
                if(originStr.stripNonAlnum() == originStr){
                    findViewById<TextView>(R.id.tv_sure).apply {
                        textColor = context.color(if (s?.length == 0) R.color.color_DDD else R.color.color_F43737)
                        isEnabled = s?.length != 0
                        isClickable = s?.length != 0
                    }
                } else {
                    // Invalid text shows a toast and disables confirm on each keystroke until the
                    // text is valid again.
                    ToastUtils2.showToast("请输入15个中英文或数字")
                    findViewById<TextView>(R.id.tv_sure).apply {
                        textColor = context.color(R.color.color_DDD)
                        isEnabled = false
                        isClickable = false
                    }
                }

            }

        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.soltetec.uranus.R.id.tv_cancel -> {
                dismiss()
            }

            com.soltetec.uranus.R.id.tv_sure -> {
                // The dialog stays open here, so the callback's owner must close it.
                onSave.invoke(findViewById<EditText>(R.id.ed_input).text.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_strategy_dialog_layout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)

        // The watcher must be attached before the rename prefill below, so that setText also
        // updates the counter and the button.
        setupInputLimit()
        if (!createMode) {
            findViewById<MediumBoldTextView>(R.id.tv_title).text = "修改策略名称"
            findViewById<EditText>(R.id.ed_input).setText(oldName)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        // super.show() creates the dialog on first use, so the views looked up below already
        // exist.
        super.show()
        if (createMode) {
            // In create mode, every show refills the default name, 我的策略 plus the compact month-day
            // of the current time, replacing any earlier input.
            val s = TimeFormatter.formatWithPattern(System.currentTimeMillis(), TimeFormatter.monthDayCompact)
            if (!s.isNullOrEmpty()) {
                findViewById<EditText>(R.id.ed_input).setText("我的策略$s")
            }
        }
    }
}
