/*
 * Shows one dragon group as a card in a horizontal list: its name tag, retest statistics, and
 * either an income-trend chart or a placeholder saying when history will appear. The group id and
 * name come in through the arguments set by newInstance; onViewCreated and every onUserVisible ask
 * the presenter for the group list, and the presenter answers through the DragonGroupView
 * callbacks (showGroupList, rename and delete results). Renames are broadcast through the
 * activity-scoped DragonExclusiveViewModel's topTip, keyed by group id, so every card for that id
 * updates its tag; deletions are announced on bottomTip. A long press on the card reveals a delete
 * overlay, which is hidden again on visibility changes, on a tap, and on DragonHorizontalEvent.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.android.kotlin.ext.setWidth
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonHorizontalListItemBinding
import com.soltetec.newstar.module.dragon.compose.DragonComposeActivity
import com.soltetec.newstar.module.dragon.compose.detail.IncomeTrendCard
import com.soltetec.newstar.module.dragon.compose.pool.RenameDragonGroupDialog
import com.soltetec.newstar.module.dragon.list.DragonExclusiveViewModel
import com.soltetec.newstar.module.dragon.list.DragonMessage
import com.soltetec.newstar.module.dragon.list.showDeleteConfirm
import com.soltetec.newstar.module.dragon.list.vertical.DragonVerticalListFragment
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.dragon.DragonDetails
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import com.sina.ggt.httpprovider.data.dragon.RetestInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.shape.ShapeBuilderFactory

class DragonCardItemFragment :
    BaseMVPViewBindingFragment<DragonGroupPresenter, FragmentDragonHorizontalListItemBinding>(),
    DragonGroupView {

    /**
     * Read from the arguments in onViewCreated; used as the key for every presenter request and to
     * filter topTip messages, so a null id is passed on as is.
     */
    private var groupId: String? = null
    /**
     * Replaced after a successful rename or a matching topTip message, so the rename dialog and
     * the compose screen always get the latest name.
     */
    private var groupName: String? = null
    /**
     * Only the most recently created dialog is kept; onDestroyView dismisses it so it does not
     * outlive the view.
     */
    private var renameDialog: RenameDragonGroupDialog? = null
    /**
     * Taken from the host activity, not this fragment, so every card in the same activity shares
     * one instance and sees the others' messages.
     */
    private var groupViewModel: DragonExclusiveViewModel? = null

    /**
     * Created on first use, which is after the view exists, because bindDetailList, onUserVisible
     * and onUserInvisible are the only callers.
     */
    private val detailPresenter by lazy { IncomeTrendCard(this, false) }

    override fun createPresenter(): DragonGroupPresenter {
        return DragonGroupPresenter(this)
    }

    override fun createViewBinding(): FragmentDragonHorizontalListItemBinding {
        return FragmentDragonHorizontalListItemBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        renameDialog?.dismiss()
        // Must stay paired with the register call in onViewCreated; EventBus rejects a second
        // registration of the same subscriber, so recreating the view without this would fail.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // Stops an in-flight list request while the card is off screen; onUserVisible issues a
        // fresh one.
        presenter.cancelGroupListRequest()
        detailPresenter.onInvisible()
        hideDeleteButton()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Refreshes the card each time it becomes visible, on top of the first request made in
        // onViewCreated.
        presenter.requestGroupList(groupId)
        detailPresenter.onVisible()
        hideDeleteButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        groupId = arguments?.getString("key_group_id")
        groupName = arguments?.getString("key_group_name")
        // Null when the fragment has no activity, which silently disables both rename broadcasting
        // and delete notification.
        groupViewModel = activity?.let { ViewModelProvider(it).get(DragonExclusiveViewModel::class.java) }

        setupGroupNameView()
        bindClickListeners()

        presenter.requestGroupList(groupId)
    }

    private fun setupGroupNameView() {
        mViewBinding.tvGroupName.text = groupName
        adjustGroupNameWidth()
        mViewBinding.rlGroupName.background = context?.let {
            ShapeBuilderFactory.createShapeBuilder(it)
                .solidColor(R.color.dragon_tip_color)
                .strokeEnabled(false)
                .topLeftRadius(8f)
                .topRightRadius(0f)
                .bottomLeftRadius(0f)
                .bottomRightRadius(8f)
                .build()
        }
    }

    private fun bindClickListeners() {
        mViewBinding.rlGroupName.setOnClickListener {
            // Passes the current name, so the dialog compares against what the tag shows now.
            showRenameDialog(groupId, groupName.orEmpty())
        }

        mViewBinding.itemRoot.setOnClickListener {
            DragonComposeActivity.start(context = context, groupId = groupId, groupName = groupName)
        }
        // A long press on the card body, the trend view and the chart placeholder all reveal the
        // same delete overlay, and a short press on any of them opens the compose screen.
        mViewBinding.itemRoot.setOnLongClickListener {
            mViewBinding.flDeleteItem.visibility = View.VISIBLE
            true
        }
        mViewBinding.vDeleteItem.setOnClickListener {
            activity?.let { hostActivity ->
                if (!hostActivity.isFinishing) {
                    showDeleteConfirm(hostActivity) {
                        // The delete request is sent only after the user confirms; the overlay
                        // itself is hidden right after the dialog is shown, without waiting for
                        // the answer.
                        presenter.deleteGroup(groupId)
                    }
                    hideDeleteButton()
                }
            }
        }

        mViewBinding.flDeleteItem.setOnClickListener {
            hideDeleteButton()
        }

        mViewBinding.incomeTrend.let {
            it.setOnClickListener {
                DragonComposeActivity.start(
                    context = context,
                    groupId = groupId,
                    groupName = groupName
                )
            }
            it.setOnLongClickListener {
                mViewBinding.flDeleteItem.visibility = View.VISIBLE
                true
            }
        }

        mViewBinding.clChartHolder.let {
            it.setOnClickListener {
                DragonComposeActivity.start(
                    context = context,
                    groupId = groupId,
                    groupName = groupName
                )
            }
            it.setOnLongClickListener {
                mViewBinding.flDeleteItem.visibility = View.VISIBLE
                true
            }
        }


        groupViewModel?.topTip?.observe(viewLifecycleOwner, object : Observer<DragonMessage> {
            override fun onChanged(t: DragonMessage) {
                // Messages carry the group id in title and the new name in message; cards for
                // other groups ignore them. The card that did the rename also receives its own
                // message and simply sets the same name again.
                if (t.title == groupId) {
                    updateGroupName(t.message)
                }
            }
        })
    }

    // Keeps the group name tag between the minimum and maximum allowed widths
    private fun adjustGroupNameWidth() {
        // Posted so the width is read after layout; read directly, it would still be zero. For
        // example, if headerHeight were 240 and the tag measured 300, it is pinned to 240; one
        // narrower than tipHeight is widened to tipHeight; otherwise it goes back to wrap content.
        mViewBinding.rlGroupName.post {
            if (mViewBinding.rlGroupName.width > DragonVerticalListFragment.headerHeight) {
                mViewBinding.rlGroupName.setWidth(DragonVerticalListFragment.headerHeight)
            } else {
                if (mViewBinding.rlGroupName.width < DragonVerticalListFragment.tipHeight) {
                    mViewBinding.rlGroupName.setWidth(DragonVerticalListFragment.tipHeight)
                } else {
                    mViewBinding.rlGroupName.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    private fun updateGroupName(message: String?) {
        mViewBinding.tvGroupName.text = message
        groupName = message
        // Re-clamps the width because the new name can be longer or shorter than the old one.
        adjustGroupNameWidth()
    }

    private fun hideDeleteButton() {
        mViewBinding.flDeleteItem.visibility = View.GONE
    }

    private fun bindDetailList(details: List<DragonDetails>) {
        // Runs on every non-empty list response, so the trend card is rebound and restyled each
        // time before it receives the new data.
        detailPresenter.bindFragmentView(this, mViewBinding.incomeTrend)
        detailPresenter.applyStyles()
        detailPresenter.updateData(details)
    }

    @SuppressLint("SetTextI18n")
    private fun bindRetestInfo(info: RetestInfo) {
        // Returning early keeps the requireActivity calls below from throwing when the response
        // arrives after the activity is gone.
        if (ActivityStateUtil.isActivityGone(activity)) {
            return
        }

        mViewBinding.tvtoNowIncrease.text =
            QuoteUtils.formatRatioPercent(info.toNowIncrease, 100.0)
        mViewBinding.tvtoNowIncrease.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.toNowIncrease ?: 0.0)
        )
        mViewBinding.tvincrease.text = QuoteUtils.formatRatioPercent(info.increase, 100.0)
        mViewBinding.tvincrease.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.increase ?: 0.0)
        )
        mViewBinding.tvturnoverRate.text = QuoteUtils.formatRatioPercent(info.turnoverRate, 100.0)

        // Null values show "--" rather than a number.
        mViewBinding.tvvolumeRatio.text = info.volumeRatio?.let {
            NumberFormatUtil.formatTwoDecimalsBoxed(it)
        } ?: "--"

        mViewBinding.tvDDX.text = info.DDX?.let {
            NumberFormatUtil.formatTwoDecimalsBoxed(it)
        } ?: "--"

        mViewBinding.tvmain.text = NumberFormatUtils.formatNumber(info.main)
        mViewBinding.tvmain.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.main ?: 0.0)
        )

        mViewBinding.tvmoney.text = NumberFormatUtils.formatNumber(info.money)

        // A missing base period is formatted as timestamp 0 rather than left blank.
        mViewBinding.tvbasePeriod.text = DateUtils2.formatTimestamp(info.basePeriod ?: 0L)

        mViewBinding.tvthisYearIncrease.text =
            QuoteUtils.formatRatioPercent(info.thisYearIncrease, 100.0)
        mViewBinding.tvthisYearIncrease.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.thisYearIncrease ?: 0.0)
        )
        mViewBinding.tvcompareLC.text = QuoteUtils.formatRatioPercent(info.compareLC, 100.0)
        mViewBinding.tvcompareLC.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.compareLC ?: 0.0)
        )
        mViewBinding.tvavgIncrease.text = QuoteUtils.formatRatioPercent(info.avgDaily, 100.0)
        mViewBinding.tvavgIncrease.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.avgDaily ?: 0.0)
        )
        mViewBinding.tvAverage.text = QuoteUtils.formatRatioPercent(info.avgMonthly, 100.0)
        mViewBinding.tvAverage.setTextColor(
            NumberFormatUtil.getChangeColor(requireActivity(), info.avgMonthly ?: 0.0)
        )
    }

    private fun showChartHolder(showTime: String?) {
        mViewBinding.clChartHolder.visibility = View.VISIBLE
        val timeText = TimeFormatter.formatWithPattern(
            showTime?.toLong()?.times(1000) ?: 0L,
            TimeFormatter.getShortMonthDayFormat()
        )
        // The formatted date is wrapped in a font-colour tag and parsed as HTML so that only the
        // date is highlighted.
        val html = "将在<font color='#FE2F32'>$timeText</font>展示历史收益"

        mViewBinding.tvChartHolder.text = HtmlUtils.fromHtml(html)
    }

    private fun showRenameDialog(groupId: String?, groupName: String) {
        context?.let { ctx ->
            renameDialog = RenameDragonGroupDialog(ctx, groupName) { newName ->
                if (groupName != newName) {
                    presenter.renameGroup(groupId, newName)
                } else {
                    renameDialog?.dismiss()
                }
            }
        }
        renameDialog?.show()
    }

    override fun onGroupRenamed(groupId: String?, groupName: String?) {
        renameDialog?.dismiss()
        updateGroupName(groupName)
        ToastUtils2.showToast(getString(R.string.dragon_group_rename_success))
        // Tells the other cards sharing the view model about the new name.
        groupViewModel?.topTip?.value = DragonMessage(title = groupId, message = groupName)
    }

    override fun onRenameFailed() {
        renameDialog?.dismiss()
        ToastUtils2.showToast(getString(R.string.dragon_group_rename_failure))
    }

    override fun showGroupList(groupList: DragonGroupList?) {
        mViewBinding.tvAdjustStockPool.visibility =
            if (groupList?.adjust == true) View.VISIBLE else View.GONE

        groupList?.retestInfo?.let { retestInfo ->
            bindRetestInfo(retestInfo)
        }

        // A null list also counts as empty, which leads to the placeholder with a time of 0.
        if (groupList?.details.isNullOrEmpty()) {
            showChartHolder(groupList?.showTime)
        } else {
            groupList?.details?.let { details ->
                bindDetailList(details)
            }
            // The placeholder is hidden only when there is chart data to show.
            mViewBinding.clChartHolder.visibility = View.GONE
        }
    }

    override fun onDeleteFailed() {
        ToastUtils2.showToast(getString(R.string.dragon_group_delete_failure))
    }

    override fun onDeleteSuccess() {
        // Skips the toast and the notification once the host activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }
        ToastUtils2.showToast(getString(R.string.dragon_group_delete_success))
        // Only the group id is sent; the message field stays unset.
        groupViewModel?.bottomTip?.value = DragonMessage(title = groupId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteCardEvent(event: DragonHorizontalEvent) {
        // The event's contents are not read; any posted DragonHorizontalEvent hides this card's
        // delete overlay on the main thread.
        hideDeleteButton()
    }

    companion object {
        fun newInstance(groupId: String?, groupName: String?): DragonCardItemFragment {
            return DragonCardItemFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onViewCreated; a mismatch leaves
                    // groupId and groupName null.
                    putString("key_group_id", groupId)
                    putString("key_group_name", groupName)
                }
            }
        }
    }
}
