/*
 * Shows a bottom-anchored dialog that lists attribute items in a grid, lets the user toggle which
 * ones are selected, and returns the final list through OnSelectListener. The companion show()
 * sets the listener, shows the dialog and stores copies of the items in its arguments.
 * onViewCreated then reads those arguments, builds the adapter and wires the click handlers, in
 * that order. The attributes list and the adapter are the state those handlers change, and the
 * confirm button is enabled only while at least one item is selected. Lifecycle overrides also
 * report to the NBS and Sensors Data instrumentation SDKs.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.decoration.GridItemDecoration
import com.soltetec.newstar.databinding.DialogTrackStockAttributesFilterBinding
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.AttributesFilterAdapter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.AttributesBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @ClassName AttributesFilterDialogFragment
 */
@NBSInstrumented
class AttributesFilterDialogFragment : DialogFragment() {



    /**
     * Called when confirm is pressed; the list it receives holds the dialog's copies, not the
     * objects the caller passed to show().
     */
    interface OnSelectListener {
        fun onSelect(list: ArrayList<AttributesBean>)
    }

    companion object {
        /**
         * Does nothing when manager is null. The listener is kept in a plain field rather than in
         * arguments, so a fragment recreated by the system has no listener.
         */
        fun show(manager: FragmentManager?, attributesBeanList: ArrayList<AttributesBean>, listener: OnSelectListener) {
            manager?.let {
                val dialog = AttributesFilterDialogFragment().apply {
                    setOnSelectListener(listener)
                }
                // The simple class name serves as the fragment tag.
                dialog.show(manager, AttributesFilterDialogFragment::class.java.simpleName)
                // Pass copies so the caller's list is only changed through the listener
                dialog.arguments = Bundle().apply {
                    putParcelableArrayList("attributes", ArrayList<AttributesBean>().apply { attributesBeanList.forEach { add(it.copy()) } })
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; touching it earlier throws an uninitialized lateinit error.
     */
    lateinit var mBinding: DialogTrackStockAttributesFilterBinding
    private var context: Context? = null
    private lateinit var attributesFilterAdapter: AttributesFilterAdapter
    /**
     * Filled by readArguments; stays null when the arguments have no "attributes" entry.
     */
    private var attributes: ArrayList<AttributesBean>? = null
    private var selectListener: OnSelectListener? = null

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        selectListener = onSelectListener
    }

    /**
     * Spaces the grid cells by the dp_12 dimension and then loads the attributes into a fresh
     * adapter.
     */
    private fun setupRecyclerView() = with(mBinding) {
        attributesFilterAdapter = AttributesFilterAdapter()
        attributesList.addItemDecoration(GridItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_12)))
        attributesList.adapter = attributesFilterAdapter
        attributesFilterAdapter.setNewData(attributes)
    }

    private fun readArguments() {
        // The key must match the one written by show().
        attributes = arguments?.getParcelableArrayList("attributes")
    }

    private fun bindListeners() = with(mBinding){
        // Marks every attribute as selected, so confirm can be enabled without rescanning the
        // list.
        attributesResetText.setOnClickListener {
            attributes?.forEach { it.selected = true }
            attributesFilterAdapter.notifyDataSetChanged()
            confirmButton.isEnabled = true
        }
        // Flips the tapped item's selected flag, redraws the list and rechecks the confirm button;
        // for example, deselecting the only selected item of three disables confirm.
        attributesFilterAdapter.setOnItemClickListener { adapter, view, position ->
            with(adapter?.getItem(position) as AttributesBean) {
                this.selected = !this.selected
                attributesFilterAdapter.notifyDataSetChanged()
                updateConfirmButton()
            }
        }
        confirmButton.setOnClickListener {
            // Hands the listener the list read from the arguments, then closes the dialog.
            selectListener?.onSelect(attributes!!)
            dismiss()
        }
    }

    /**
     * Stops at the first selected item it finds. An empty adapter leaves hasSelected false, so
     * confirm is disabled.
     */
    private fun updateConfirmButton() {
        var hasSelected = false
        if (attributesFilterAdapter.data.isNotEmpty()) {
            for (item in attributesFilterAdapter.data) {
                if (item.selected) {
                    hasSelected = true
                    break
                }
            }
        }
        mBinding.confirmButton.isEnabled = hasSelected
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
        NBSFragmentSession.fragmentOnCreateViewBegin(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment", container)
        mBinding = DialogTrackStockAttributesFilterBinding.inflate(inflater, container, false)
        val view = mBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment")
        return view;

    }

    /**
     * The NBS session-start and start-end calls bracket super.onStart() and the window setup.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment")
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // These window changes come after super.onStart(), once the dialog is showing, so it sits
        // at the bottom, fills the width and wraps its content's height.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        NBSFragmentSession.fragmentStartEnd(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the attributes must be read before the adapter is filled, and the
        // adapter must exist before bindListeners registers its item click listener.
        readArguments()
        setupRecyclerView()
        bindListeners()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Supplies the style used to build the dialog.
     */
    override fun getTheme(): Int {
        return R.style.LoginDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // NBS tracing starts before super.onCreate() and is closed right after it.
        NBSTraceEngine.startTracingInFragment(AttributesFilterDialogFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(AttributesFilterDialogFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        // Reports the pause together with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(AttributesFilterDialogFragment::class.java.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The NBS resume begin and end calls bracket super.onResume(), and Sensors Data records
        // the resume afterwards.
        NBSFragmentSession.fragmentSessionResumeBegin(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(AttributesFilterDialogFragment::class.java.name, "com.soltetec.newstar.module.agencytrack.details.ui.fragment.AttributesFilterDialogFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AttributesFilterDialogFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
