/*
 * Dialog listing adjustment entries in a RecyclerView, with a single button that only dismisses
 * it. The adapter is created lazily on first use, so data can be set or read before onCreate runs;
 * onCreate then inflates the layout and attaches that same adapter to the list.
 */
package com.soltetec.newstar.module.adjust.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.newstar.R
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.module.trendtrack.adapter.ArtificialAdjustAdapter
import com.sina.ggt.httpprovider.trendtrack.ArtificialAdjustInfo

/**
 * Description：人为干预弹窗
 *
 */
class ArtificialAdjustDialog(context: Context) : SimpleDialog(context) {
  private val adapter by lazy {
    ArtificialAdjustAdapter()
  }
  fun getAdjustData(): MutableList<ArtificialAdjustInfo> = adapter.data

  fun setAdjustData(list: List<ArtificialAdjustInfo>) {
    adapter.setNewData(list)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_artificial_adjust)
    val tvBtn = findViewById<TextView>(R.id.tvBtn)
    val recycler = findViewById<RecyclerView>(R.id.recyclerAdjust)
    recycler.adapter = adapter

    tvBtn.setOnClickListener {
      dismiss()
    }
  }
}
