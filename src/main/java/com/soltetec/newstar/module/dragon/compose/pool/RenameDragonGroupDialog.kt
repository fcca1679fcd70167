/*
 * Shows an edit field filled with the old name and a counter in "length/15" form that updates on
 * every text change. Cancel dismisses the dialog. Sure hands the current text to saveCallback and
 * leaves the dialog open, so the caller decides when to close it. The 15 is only displayed;
 * nothing here limits or checks the length.
 */
package com.soltetec.newstar.module.dragon.compose.pool

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.soltetec.newstar.R

/***

 *  重命名组合弹框
 */
class RenameDragonGroupDialog(
    context: Context,
    private val oldName: String,
    private val saveCallback: (String) -> Unit
) : Dialog(context, R.style.BaseDialog), View.OnClickListener {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rename_dragon_group)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        //设置展示内容
        findViewById<EditText>(R.id.ed_input).setText(oldName)
        // Set once here because the watcher is added afterwards and does not see the setText
        // above; for the old name "abc" this shows "3/15".
        findViewById<TextView>(R.id.tv_input_num).text = "${oldName.length}/15"
        initInputCounter()
    }

    @SuppressLint("SetTextI18n")
    private fun initInputCounter() {
        //实时监听长度
        findViewById<EditText>(R.id.ed_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the full current text length, including pasted text, so typing a fourth
                // character after "abc" shows "4/15".
                findViewById<TextView>(R.id.tv_input_num).text = "${s?.length}/15"
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.soltetec.uranus.R.id.tv_cancel -> {
                dismiss()
            }

            com.soltetec.uranus.R.id.tv_sure -> {
                // Passes the raw text without trimming or an empty check; empty input reaches the
                // callback as "".
                saveCallback(findViewById<EditText>(R.id.ed_input).text.toString())

            }

        }
    }
}
