/*
 * Shows a full-width dialog pinned to the bottom of the screen, with text supplied by the caller.
 * showContent stores the text and then shows the dialog. onCreate inflates the layout and wires
 * the close icon. Each onStart styles the window and copies the stored text into tv_desc.
 */
package com.soltetec.newstar.module.techstockselect

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.app.AppCompatDialog

import com.soltetec.newstar.R

class MarketMoodDescDialog(context: Context) : AppCompatDialog(context) {
    /**
     * Stays empty until showContent assigns it, so a plain show() displays an empty description.
     */
    private var content: String = ""

    private fun initCloseButton() {
        findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The text is assigned before show() because onStart reads it while the dialog is being shown.
     */
    fun showContent(content: String) {
        this.content = content
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_market_mood_intro)
        initCloseButton()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        dialogWindow?.setBackgroundDrawableResource(R.color.transparent)
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.windowAnimations = R.style.LoginDialogAnimation
        // The attributes are assigned back so the window applies the changed gravity, size and
        // animation.
        dialogWindow?.attributes = lp
        findViewById<AppCompatTextView>(R.id.tv_desc)?.text = content
    }
}
