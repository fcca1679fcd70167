/*
 * Shows the host activity's groups as a vertical list, with one extra trailing entry that has an
 * empty group id and opens the question page. The list comes from
 * DragonExclusiveViewModel.allList, which is shared with the activity. A long press marks a row as
 * selected, and scrolling or tapping clears that mark. Delete and rename go to
 * DragonVerticalPresenter, and the results come back through the DragonVerticalView callbacks.
 * Those callbacks post DragonMessage values to bottomTip or topTip, and the observers of those
 * values then change the adapter data in place. Refresh, retry and load-more are all passed to
 * DragonListActivity.loadData.
 */
package com.soltetec.newstar.module.dragon.list.vertical

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentDragonVerticalListBinding
import com.soltetec.newstar.module.dragon.compose.DragonComposeActivity
import com.soltetec.newstar.module.dragon.compose.pool.RenameDragonGroupDialog
import com.soltetec.newstar.module.dragon.compose.question.DragonQuestionLikeIMActivity
import com.soltetec.newstar.module.dragon.list.DragonExclusiveViewModel
import com.soltetec.newstar.module.dragon.list.DragonListActivity
import com.soltetec.newstar.module.dragon.list.DragonMessage
import com.soltetec.newstar.module.dragon.list.showDeleteConfirm
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import ui.divider.DividerItemDecoration
import ui.divider.DividerProvider
import kotlin.math.abs

/**
 * 纵向展示的分组列表
 */
class DragonVerticalListFragment : BaseMVPViewBindingFragment<DragonVerticalPresenter, FragmentDragonVerticalListBinding>(), DragonVerticalView {

    companion object {
        val headerHeight = 190.dp
        val tipHeight = 62.dp

        fun newInstance(): DragonVerticalListFragment {
            return DragonVerticalListFragment()
        }
    }

    private val adapter by lazy { DragonListAdapter() }
    /**
     * The view model is scoped to the host activity, so this fragment shares its state with the
     * activity. If there is no activity at onViewCreated it stays null, and then no observer is
     * attached and no tip is posted.
     */
    private var viewModel: DragonExclusiveViewModel? = null
    /**
     * Keeps the most recent rename dialog so that the rename callbacks and onDestroyView can
     * dismiss it.
     */
    private var renameDialog: RenameDragonGroupDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = activity?.let {
            ViewModelProvider(it).get(DragonExclusiveViewModel::class.java)
        }

        presenter?.showRiskTips(requireContext(), mViewBinding.tvTip)
        setupRecyclerView()
        setupListeners()
    }

    private fun setupRecyclerView() {
        // Each item gets a transparent divider of 18 dp, so the divider only adds spacing.
        val space = 18.dp
        val spaceProvider = object : DividerProvider() {

            override fun getDividerSize(position: Int): Int = space

            override fun getDividerType(position: Int): Int = 2

            override fun getDividerColor(): Int = requireContext().colorOf(R.color.transparent)
        }
        mViewBinding.recyclerView.addItemDecoration(DividerItemDecoration(spaceProvider))
        mViewBinding.recyclerView.adapter = this.adapter
    }

    private fun setupListeners() {
        // 滚动时隐藏删除按钮，滑到底部时加载更多
        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a scroll step larger than 10.dp in either direction clears the selection,
                // so small jitters during a long press keep it.
                if (abs(dy) > 10.dp && adapter.selectedPosition != -1) {
                    adapter.clearSelection()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = recyclerView.adapter?.itemCount ?: 0
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val childCount = recyclerView.childCount
                // Load-more runs only when all of these hold: scrolling has stopped, the adapter
                // holds more than 38 items (the trailing question entry counts), and the last item
                // is visible. For example, 39 items with position 38 visible calls loadData(false,
                // true).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 38
                    && lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                    // If the host is any other activity, nothing is loaded.
                    if (activity is DragonListActivity) {
                        (activity as DragonListActivity).loadData(false, true)
                    }
                }
            }
        })

        //错误页重试
        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
            }

            override fun onErrorClick() {
                if(activity is DragonListActivity){
                    (activity as DragonListActivity).loadData()
                }
            }
        })

        mViewBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(requireContext(), DragonVerticalListFragment::class.java.simpleName))
        // This class ends the refresh animation only in the allList observer, when a new list is
        // posted.
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            if(activity is DragonListActivity){
                (activity as DragonListActivity).loadData()
            }
        }

        // 点击时先收起删除按钮；无分组 ID 的条目进入提问页，否则进入分组详情
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.selectedPosition != -1) {
                adapter.clearSelection()
            } else {
                // The position indexes adapter.data directly, so it can point at the trailing
                // question entry.
                val bean = adapter.data[position]
                // isNullOrEmpty matches the trailing entry, whose id is "", and also any group
                // whose id is null.
                if (bean.groupId.isNullOrEmpty()) {
                    DragonQuestionLikeIMActivity.start(requireContext(), "jfql_list")
                } else {
                    DragonComposeActivity.start(requireContext(), bean.groupId, bean.groupName)
                    SensorsBaseEvent.onEvent("enter_jfql_detail")
                }
            }
        }

        // 子view点击事件：删除和重命名
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            adapter.clearSelection()
            // quickAdapter is this same adapter, and the cast matches the element type of its
            // data.
            val bean = quickAdapter.data[position] as DragonExclusiveBean
            when (view?.id) {
                R.id.v_delete_item -> activity?.let {
                    // The confirm dialog is not shown while the host activity is finishing.
                    if (!it.isFinishing) {
                        // The delete is only requested after the user confirms. The group id is
                        // passed to presenter.loadData.
                        showDeleteConfirm(it) { presenter.loadData(bean.groupId) }
                    }
                }

                // The selection was already cleared before the when, so this tap changes nothing
                // else.
                R.id.fl_delete_item -> adapter.clearSelection()

                // A null name becomes "". Both the dialog and the unchanged-name check then
                // compare against the empty string.
                R.id.rl_group_name -> showRenameDialog(bean.groupId, bean.groupName ?: "")
            }
        }

        adapter.setOnItemLongClickListener { _, _, position ->
            adapter.selectedPosition = position
            // Returning true consumes the long press, so it does not also fire as a click.
            true
        }

        // Tapping the background outside the rows also dismisses a selection.
        mViewBinding.rlContent.setOnClickListener {
            if (adapter.selectedPosition != -1) {
                adapter.clearSelection()
            }
        }

        //列表
        viewModel?.allList?.observe(viewLifecycleOwner, Observer { groups ->
            val list = mutableListOf<DragonExclusiveBean>()
            // Null entries are skipped. A null list gives a list that holds only the trailing
            // question entry.
            repeat(groups?.size ?: 0) { index ->
                groups?.get(index)?.let { group ->
                    list.add(group)
                }
            }
            // 末尾追加一个无分组 ID 的条目，点击进入提问页
            list.add(DragonExclusiveBean(""))
            // The content is shown even when the only item is the trailing entry.
            mViewBinding.progressContent.showContent()
            adapter.setNewData(list)
            mViewBinding.smartRefreshLayout.finishRefresh()
        })

        //网络状态
        viewModel?.networkState?.observe(viewLifecycleOwner, Observer {
            when {
                it == NetworkState.PAGE_SUCCESS -> mViewBinding.progressContent.showContent()
                // The error page is shown only for states equal to pageError(""). Any other state,
                // such as loading, leaves the view unchanged.
                it == NetworkState.pageError("") -> {
                    mViewBinding.progressContent.showError()
                }
            }
        })

        //重命名成功后更新分组名称
        viewModel?.topTip?.observe(viewLifecycleOwner, Observer { dragonMessage ->
            updateGroupName(dragonMessage.title, dragonMessage.message)
        })

        // 删除成功后移除对应分组
        viewModel?.bottomTip?.observe(viewLifecycleOwner, Observer { dragonMessage ->
            removeExclusiveGroup(dragonMessage.title)
        })
    }

    override fun createViewBinding() = FragmentDragonVerticalListBinding.inflate(layoutInflater)

    /**
     * The presenter gets the remote data source plus this fragment as its view, which is how the
     * callbacks below are reached.
     */
    override fun createPresenter() = DragonVerticalPresenter(DragonGroupRemoteDataSource(), this)

    /**
     * Every entry whose id equals groupId is renamed in place. A null groupId matches the entries
     * with null ids, including none of the trailing entry's "".
     */
    private fun updateGroupName(groupId: String?, name: String?) {
        adapter.data.forEach {
            if (it.groupId == groupId) {
                it.groupName = name
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun removeExclusiveGroup(groupId: String?) {
        // Nothing is changed while the activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }

        // If several entries match, the last index wins and only that one entry is removed.
        var index = -1
        adapter.data.forEachIndexed { idx, iterator ->
            if (iterator.groupId == groupId) {
                index = idx
            }
        }

        if (index != -1) {
            adapter.data.removeAt(index)
        }

        // Once only the trailing question entry is left, the host activity is closed instead of
        // showing an empty list. For example, deleting the single group leaves [""], and the
        // activity finishes.
        if (adapter.data.size == 1 && adapter.data[0].groupId.isNullOrEmpty()) {
            activity?.finish()
            return
        }

        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The rename dialog is dismissed so it does not outlive the fragment's view.
        renameDialog?.dismiss()
    }

    private fun showRenameDialog(groupId: String?, groupName: String) {
        context?.let { ctx ->
            renameDialog = RenameDragonGroupDialog(ctx, groupName) {
                // An unchanged name, such as "A" saved as "A", just closes the dialog and sends no
                // request.
                if (groupName != it) {
                    presenter.submitRequest(groupId, it)
                } else {
                    renameDialog?.dismiss()
                }
            }
        }

        renameDialog?.show()
    }

    override fun onDeleteSuccess(groupId: String?) {
        ToastUtils2.showToast(getString(R.string.dragon_group_delete_success))
        // The row is not removed here. It is removed in the bottomTip observer, which reads the id
        // from DragonMessage.title.
        viewModel?.bottomTip?.value = DragonMessage(groupId)
    }

    override fun onRenameSuccess(groupId: String?, name: String?) {
        renameDialog?.dismiss()
        ToastUtils2.showToast(getString(R.string.dragon_group_rename_success))
        // title carries the group id and message carries the new name, which is the order the
        // topTip observer reads them in.
        viewModel?.topTip?.value = DragonMessage(groupId, name)
    }

    override fun onRenameFailure() {
        // The dialog also closes on failure, so the user has to reopen it to try again.
        renameDialog?.dismiss()
        ToastUtils2.showToast(getString(R.string.dragon_group_rename_failure))
    }

    override fun onDeleteFailure() {
        // A failed delete only shows a toast, and the list stays as it was.
        ToastUtils2.showToast(getString(R.string.dragon_group_delete_failure))
    }
}
