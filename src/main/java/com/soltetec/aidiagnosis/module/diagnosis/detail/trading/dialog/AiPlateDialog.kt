/*
 * Shows a list of AiPlateItem rows in a cancellable dialog pinned to the bottom of the screen.
 * onCreate sets up the window look, the content, the adapter and the close button, while onStart
 * applies bottom gravity and full-width sizing each time the dialog starts.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter.AiPlateAdapter
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.model.AiPlateItem
import com.soltetec.aidiagnosis.widget.recyclerview.MaxHeightRecyclerView

/**
 *Ai板块dialog
 */
class AiPlateDialog(context: Context, private val mutableList: List<AiPlateItem>) :
    Dialog(context, R.style.BottomDialog) {

    /**
     * Created lazily on first access in onCreate, so one adapter instance serves the dialog for
     * its lifetime.
     */
    private val adapter by lazy { AiPlateAdapter(true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_plate_dialog)
        // Removes the default window background so only the layout is drawn, and dims the screen
        // behind only slightly.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.dimAmount = 0.1f

        // Both a back press and a touch outside the content close the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The view is looked up as MaxHeightRecyclerView but held as a plain RecyclerView, since
        // only the adapter is set here.
        val rv: RecyclerView = findViewById<MaxHeightRecyclerView>(R.id.rc_dialog_plate)
        rv.adapter = adapter
        // The constructor list goes straight to the adapter, so rows appear in that list's order.
        adapter.setNewData(mutableList)

        //关闭弹窗
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        // Width fills the screen and height wraps the content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
