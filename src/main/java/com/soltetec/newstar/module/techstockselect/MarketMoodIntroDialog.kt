/*
 * Shows a fixed introduction dialog pinned to the bottom of the screen at full width, with a
 * transparent window background and the LoginDialogAnimation style. onCreate inflates the layout
 * and makes the close icon dismiss the dialog. onStart applies the window settings again each time
 * the dialog is shown.
 */
package com.soltetec.newstar.module.techstockselect

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView

import com.soltetec.newstar.R

class MarketMoodIntroDialog(context: Context) : AppCompatDialog(context) {

    /**
     * findViewById only finds the icon after setContentView, so this is called from onCreate.
     */
    private fun initCloseButton() {
        findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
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
        dialogWindow?.attributes = lp
    }
}
