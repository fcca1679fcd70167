/*
 * Shows an audit opinion and report deadline in a collapsible section, with a "more" link that
 * opens a dialog listing the audit items. The view model's auditInfo fills the section and decides
 * whether it may expand. auditList sets whether the link is visible and is serialized to JSON
 * ahead of time, so opening the dialog only attaches that prepared bundle. The dialog is created
 * lazily, reused across taps, and removed when the view is destroyed.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.databinding.FragmentRiskAuditBinding
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.dialog.AuditDialogFragment
import com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel.RiskAuditViewModel
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.stockpms.AuditInfo
import com.sina.ggt.httpprovider.stockpms.AuditItem

class RiskAuditFragment : AbstractRiskFragment<RiskAuditViewModel, FragmentRiskAuditBinding>() {
    private var auditDialog: AuditDialogFragment? = null
    /**
     * Holds the latest audit list as JSON under "key_dialog_data". It stays null until a list
     * arrives and keeps its old value if serialization throws.
     */
    private var pendingArguments: Bundle? = null

    companion object {
        fun newInstance(symbol: String?): RiskAuditFragment {
            val fragment = RiskAuditFragment()
            fragment.arguments = Bundle().also {
                it.putString("key_symbol", symbol)
            }
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewBinding().moreText.setOnClickListener {
            // Rapid repeat taps are dropped, because a tap on an already added dialog would remove
            // it again.
            if (!DoubleUtils.isFastDoubleClick()) {
                showAuditDialog()
            }
        }
    }

    override fun loadSymbol(symbol: String?) {
        withViewModel {
            loadRiskAudit(symbol)
        }
    }

    override fun observeViewModel(owner: LifecycleOwner) {
        withViewModel {
            auditInfo.observe(owner, Observer { info ->
                bindAuditInfo(info)
            })
            auditList.observe(owner, Observer { list ->
                list?.let {
                    val binding = getViewBinding()
                    val size = it.size
                    val moreText = binding.moreText
                    // The link appears only with at least two items: size 2 shows it, and size 1
                    // or 0 hides it.
                    if (size > 1) {
                        moreText.setVisible()
                    } else {
                        moreText.setGone()
                    }


                    try {
                        // Serialized here rather than on tap. The TypeToken keeps the
                        // List<AuditItem> element type that erasure would otherwise hide from
                        // Gson.
                        pendingArguments = Bundle().apply {
                            putString(
                                "key_dialog_data",
                                Gson().toJson(
                                    it,
                                    object : TypeToken<List<AuditItem>>() {}.type
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onExpandedShown() {
        DetailTracker.trackExpandClick("sjfx")
    }

    private fun bindAuditInfo(info: AuditInfo?) {
        val binding = getViewBinding()
        if (info != null) {
            setExpandable(true)
            binding.opinionView.setValueText(info.opinion ?: "--")
            // endDate is multiplied by 1000L before formatting, so 1000 becomes 1000000, treating
            // it as seconds; a null date shows "--".
            binding.deadlineView.setValueText(
                if (info.endDate != null) TimeFormatter.formatDate(info.endDate!! * 1000L) else "--"
            )
        } else {
            // Without info, header taps no longer expand the container.
            setExpandable(false)
        }
    }

    /**
     * 显示审计详情
     */
    private fun showAuditDialog() {
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }

        if (auditDialog == null) {
            auditDialog = AuditDialogFragment.newInstance()
        }

        auditDialog?.let {
            // A tap while the dialog is showing removes it instead of adding it twice.
            if (it.isAdded) {
                childFragmentManager.beginTransaction().remove(it).commit()
            } else {
                // Without a list yet, the dialog keeps whatever arguments it already had.
                pendingArguments?.let { arguments -> it.arguments = arguments }
                it.show(childFragmentManager, AuditDialogFragment::class.java.simpleName)
                it.dismissCallback()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        auditDialog?.takeIf { it.isAdded }?.let {
            // commitAllowingStateLoss avoids the exception that plain commit throws once state has
            // been saved. Dropping the reference afterwards means the next view builds a new
            // dialog.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        auditDialog = null
    }
}
