/*
 * Shows a bottom sheet in which the user rearranges news tabs between a customized list and a more
 * list, then saves and reports the result. show() creates the fragment and passes both lists as
 * serializable arguments. onViewCreated reads them back, builds a four-column grid backed by
 * TabAdapter and attaches an ItemTouchHelper driven by ItemMoveCallback. The adapter asks for
 * drags through onStartDrag, and the finish button reads the adapter's current lists, stores them
 * through NewsTabHelper and hands them to the listener before dismissing. The other lifecycle
 * overrides wrap the superclass calls with monitoring and analytics hooks.
 */
package com.soltetec.newstar.support.widget.customs.dragAnim

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.support.widget.newstab.NewsTabHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.headline.TabBean
import java.io.Serializable

@NBSInstrumented
class SelectTabAnimDialog : DialogFragment(), OtherOnListener {

    /**
     * Set in onAttach and used to build the adapter and layout manager, so it is ready before
     * onViewCreated runs.
     */
    private lateinit var context: Context

    private lateinit var tabAdapter: TabAdapter
    /**
     * Replaced by loadTabData from the fragment arguments; the empty defaults are seen only if
     * that has not run.
     */
    private var customizeTabs: MutableList<TabBean> = mutableListOf()
    private var moreTabs: MutableList<TabBean> = mutableListOf()

    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Created in setupRecyclerView, and onStartDrag uses it, so a drag can start only after the
     * view is set up.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Held only in memory and set by show() through setSelectListener.
     */
    private var selectListener: OnTabSelectListener? = null

    interface OnTabSelectListener {
        fun onTabsConfirmed(customizeTabs: List<TabBean>, moreTabs: List<TabBean>)
    }

    companion object {

        fun show(
            manager: FragmentManager?,
            listener: OnTabSelectListener,
            customizeTabs: List<TabBean>,
            moreTabs: List<TabBean>
        ) {
            // A null manager means nothing is shown and the listener is dropped.
            manager?.let {
                val instance = SelectTabAnimDialog()
                instance.setSelectListener(listener)
                instance.show(it, SelectTabAnimDialog::class.java.simpleName)
                // The bundle is attached after show() is called, and loadTabData reads it back in
                // onViewCreated under the same two keys.
                val data = Bundle()
                data.putSerializable("customize_tab", customizeTabs as Serializable)
                data.putSerializable("more_tab", moreTabs as Serializable)
                instance.arguments = data
            }
        }
    }

    private fun setupRecyclerView() {
        tabAdapter = TabAdapter(context, customizeTabs, moreTabs)
        gridLayoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        // Each row has four spans. Items of view types 1, 2 and 4 take one span, so four fit on a
        // row, and any other type fills the whole row. For example, an item of another type
        // followed by five one-span items uses three rows: that item alone, then four items, then
        // one.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = tabAdapter.getItemViewType(position)
                return if (viewType == 2
                    || viewType == 4
                    || viewType == 1
                ) {
                    1
                } else {
                    4
                }
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView_anim_tab)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = tabAdapter
        val callback = ItemMoveCallback()
        // The adapter calls back through onStartDrag, so drags begin from the adapter's own touch
        // handling, because ItemMoveCallback turns off long-press drag.
        tabAdapter.setOnStartDragListener(this)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun loadTabData() {
        // The casts expect the bundle to hold the lists that were passed to show().
        customizeTabs = arguments?.getSerializable("customize_tab") as MutableList<TabBean>
        moreTabs = arguments?.getSerializable("more_tab") as MutableList<TabBean>
    }

    fun setSelectListener(listener: OnTabSelectListener?) {
        this.selectListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(SelectTabAnimDialog::class.java.name, "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog", container)
        val view = inflater.inflate(R.layout.dialog_select_anim_tab, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(SelectTabAnimDialog::class.java.name, "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog")
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(SelectTabAnimDialog::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(SelectTabAnimDialog::class.java.getName())
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SelectTabAnimDialog::class.java.getName(), "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog");
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Anchors the window to the bottom at full width and 436 dp tall, converted to pixels.
        // This is done in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(436))
        NBSFragmentSession.fragmentStartEnd(SelectTabAnimDialog::class.java.getName(), "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog");
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadTabData must run before setupRecyclerView, because the adapter is built from the
        // loaded lists.
        loadTabData()
        setupRecyclerView()
        requireView().findViewById<MediumBoldTextView>(R.id.btn_finish)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Reads the adapter's current lists, which reflect the moves the user made.
                val changedCustomizedTabs = tabAdapter.getCustomizeTabs()
                val changedMoreTabs = tabAdapter.getMoreTabs()

                // Both lists are saved under fixed keys before the listener is told, and the
                // dialog is dismissed last.
                NewsTabHelper.saveTabs("NEWS_customize_tab_key", changedCustomizedTabs)
                NewsTabHelper.saveTabs("NEWS_more_tab_key", changedMoreTabs)

                selectListener?.onTabsConfirmed(changedCustomizedTabs, changedMoreTabs)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        // A null holder is ignored.
        holder?.let {
            itemTouchHelper.startDrag(it)
        }
    }

    /**
     * Uses the LoginDialog style as the dialog theme.
     */
    override fun getTheme() = R.style.LoginDialog

    override fun onPause() {
        // This lifecycle override and the remaining ones only call the monitoring session or
        // analytics helpers around the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(SelectTabAnimDialog::class.java.getName(), isVisible);
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SelectTabAnimDialog::class.java.getName(), "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(SelectTabAnimDialog::class.java.getName(), "com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog");
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SelectTabAnimDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
