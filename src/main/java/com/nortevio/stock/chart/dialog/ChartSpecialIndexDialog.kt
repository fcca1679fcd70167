/*
 * Shows a full-width, bottom-anchored dialog where the user reorders and adds or removes index
 * tabs in one list split by a title row: items above the title are added tabs and items below it
 * are not. show() stores the caller's list in the arguments. onViewCreated reads that list first
 * and only then builds the list view, so setupRecyclerView can rely on it. Clicks and drags move
 * items across the title, and the drag limit follows the title's position. Finish reports the new
 * list only when it differs from the one passed in.
 */
package com.nortevio.stock.chart.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.dialog.adapter.DragTouchCallback
import com.nortevio.stock.chart.dialog.adapter.SpecialIndexCustomizeTabAdapter
import com.nortevio.stock.chart.snapshot.IndexItem
import com.nortevio.stock.chart.widget.MaxHeightRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.Serializable

@NBSInstrumented
class ChartSpecialIndexDialog : DialogFragment() {
    /**
     * Every callback goes through ?., so with no listener set, clicks and Finish only close or
     * rearrange.
     */
    private var listener: SpecialIndexSelectListener? = null
    private lateinit var customizeTabAdapter: SpecialIndexCustomizeTabAdapter
    /**
     * The list as passed in, kept unchanged so Finish can compare it with the adapter's edited
     * data.
     */
    private lateinit var customizeSpecialIndexTabList: MutableList<IndexItem>
    interface SpecialIndexSelectListener {
        //点击确认按钮时接口回调
        fun onTabsConfirmed(tabs: List<IndexItem>)

        //介绍页图标点击后接口回调
        fun onIntroducePageClick(key: String)
    }

    private fun setupRecyclerView() {
        customizeTabAdapter = SpecialIndexCustomizeTabAdapter().apply {
            // Only items whose itemType is not 0 are shown.
            addData(this@ChartSpecialIndexDialog.customizeSpecialIndexTabList.filter { it.itemType != 0 })
        }
        // Dragging is limited to rows before the title, starting from the title's initial
        // position.
        val touchCallback = DragTouchCallback(customizeTabAdapter.findTitlePosition())
        view?.findViewById<MaxHeightRecyclerView>(R.id.recyclerView_customize)?.apply {
            customizeTabAdapter.apply {
                setOnItemChildClickListener { _, view, position ->
                    val index = customizeTabAdapter.getItem(position) as IndexItem
                    when (view.id) {
                        R.id.iv_go_introduce_page -> {
                            // typeCode 2 items never open the introduce page; a null key is sent
                            // as "".
                            if (index.typeCode != 2) {
                                listener?.onIntroducePageClick(index.getKey() ?: "")
                            } else {
                                return@setOnItemChildClickListener
                            }
                        }
                        R.id.iv_add_tab, R.id.iv_remove_tab -> {
                            // typeCode 2 items never move. When the title sits at position 1,
                            // typeCode 1 items are ignored as well, so a lone added tab at 0
                            // cannot be removed.
                            if (customizeTabAdapter.findTitlePosition() == 1 && (index.typeCode == 1 || index.typeCode == 2) || index.typeCode == 2) {
                                return@setOnItemChildClickListener
                            }
                            val list = customizeTabAdapter.data
                            // Removing shifts the title up one row, so inserting at title+1 places
                            // the item directly below it. Example: title 3, click 1 → title 2,
                            // item lands at 3.
                            if (position < customizeTabAdapter.findTitlePosition()) { //已添加，点击减号按钮
                                list.remove(index)
                                index.setType(3)
                                list.add(customizeTabAdapter.findTitlePosition() + 1, index)
                            } else if (position > customizeTabAdapter.findTitlePosition()) {//未添加，点击加号按钮
                                list.remove(index)
                                index.setType(1)
                                list.add(customizeTabAdapter.findTitlePosition(), index)
                            }
                            // The title has moved by one row, so the drag limit must follow it.
                            touchCallback.setLastDraggablePosition(customizeTabAdapter.findTitlePosition())
                            customizeTabAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // Keeps the drag limit in step when the adapter moves the title, such as after a
                // drag.
                setTitleIndexListener(object : SpecialIndexCustomizeTabAdapter.OnUpdateTitleIndexListener {
                    override fun onTitleIndexChanged(index: Int) {
                        touchCallback.setLastDraggablePosition(index)
                    }
                })
            }
            adapter = customizeTabAdapter
        }
        view?.findViewById<MaxHeightRecyclerView>(R.id.recyclerView_customize)?.apply {
            layoutManager = LinearLayoutManager(this@ChartSpecialIndexDialog.context, RecyclerView.VERTICAL, false)
        }
        // Drag moves are passed on to the adapter, which reorders its data.
        touchCallback.setMoveListener(customizeTabAdapter)
        ItemTouchHelper(touchCallback).attachToRecyclerView(view?.findViewById<MaxHeightRecyclerView>(R.id.recyclerView_customize))
    }

    private fun loadArguments() {
        // Requires arguments holding the list under KEY_CUSTOMIZE_TAB, as show() sets them.
        customizeSpecialIndexTabList = arguments?.getSerializable(KEY_CUSTOMIZE_TAB) as MutableList<IndexItem>
    }

    fun setListener(onSelectListener: SpecialIndexSelectListener?) {
        this.listener = onSelectListener
    }

    override fun getTheme(): Int {
        return R.style.ChartLoginDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_chart_special_index, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Anchors the dialog to the bottom edge at full screen width.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        setupRecyclerView()
        view.findViewById<Button>(R.id.btn_finish)?.setOnClickListener {
            //关闭时，若Tab序列有调整则接口回调，否则不回调
            if (customizeSpecialIndexTabList != customizeTabAdapter.data) {
                listener?.apply {
                    onTabsConfirmed(customizeTabAdapter.data)
                }
            }
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close_dialog)?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val KEY_CUSTOMIZE_TAB = "customize_tab"
        /**
         * Does nothing when fragmentManager is null. The arguments are set after show(), relying
         * on the transaction committing later, before the view is created.
         */
        fun show(
                fragmentManager: FragmentManager?,
                onSelectListener: SpecialIndexSelectListener,
                customizeSpecialIndexTabList: List<IndexItem>) {
            fragmentManager?.let {
                val dailog = ChartSpecialIndexDialog()
                dailog.setListener(onSelectListener)
                dailog.show(it, ChartSpecialIndexDialog::class.java.simpleName)
                val argument = Bundle()
                // The list passed in must be Serializable at runtime, or this cast throws.
                argument.putSerializable(KEY_CUSTOMIZE_TAB, customizeSpecialIndexTabList as Serializable)
                dailog.arguments = argument
            }
        }
    }
}
