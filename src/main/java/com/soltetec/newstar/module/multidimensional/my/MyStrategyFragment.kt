/*
 * Shows the user's saved strategies in a paged list with pull-to-refresh, rename, delete and
 * open-detail actions. The presenter loads pages of 30 and reports back through showStrategies,
 * showEmpty or showStrategiesError. Those callbacks share the page counter: page 1 replaces the
 * list, later pages append, and page only advances after a successful page. A footer with an add
 * button is attached once the last page is reached, and a data observer moves the tips text
 * between that footer and an outside view depending on whether the list scrolls. A one-time
 * long-press guide popup may appear after a first-page load.
 */
package com.soltetec.newstar.module.multidimensional.my

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.support.core.utils.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setPaddingTop
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.databinding.FragmentMyStrategyFragmentBinding
import com.soltetec.newstar.module.multidimensional.adapter.MyStrategyAdapter
import com.soltetec.newstar.module.multidimensional.strategydetail.StrategyDetailActivity
import com.soltetec.newstar.module.strategy.dialog.DeleteStrategyDialog
import com.soltetec.newstar.module.strategy.dialog.StrategyNameDialog
import com.soltetec.newstar.module.strategy.model.Level
import com.soltetec.newstar.module.strategy.model.StrategyInfo
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.multidimensional.MyStrategy
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class MyStrategyFragment : BaseMVPViewBindingFragment<StrategyPresenter, FragmentMyStrategyFragmentBinding>(), StrategyView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The adapter also holds the long-press selection, which setSelectedPosition sets and
     * clearSelection resets.
     */
    private val adapter by lazy { MyStrategyAdapter() }
    /**
     * Inflated once in initViews, then attached or removed as the adapter footer as paging reaches
     * or leaves the last page.
     */
    private var footerView: View? = null
    /**
     * Tips text inside the footer, shown only when the list can scroll.
     */
    private var tipsView: View?= null

    private val deleteDialog by lazy { DeleteStrategyDialog(requireContext()) }
    /**
     * Non-null only while a rename dialog is open, which stops a second one from being created.
     */
    private var renameDialog: StrategyNameDialog? = null

    /**
     * Non-null while the guide is showing; its dismiss listener clears it.
     */
    private var guidePopup: PopupWindow? = null
    private var guideTimer: CountDownTimer? = null

    /**
     * Next 1-based page to request; showStrategies increments it and refreshData resets it to 1.
     */
    private var page = 1

    override fun createViewBinding(): FragmentMyStrategyFragmentBinding {
        return FragmentMyStrategyFragmentBinding.inflate(layoutInflater)
    }

    /**
     * loadData runs last so the adapter, footer and refresh listeners are set up before any result
     * is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        registerDataObserver()
        loadData()
    }

    /**
     * The presenter gets a model over the multidimensional API and this fragment as its view.
     */
    override fun createPresenter(): StrategyPresenter {
        val api = HttpApiFactory.getMultidimensionalApi()
        val model = StrategyModelImpl(api)
        return StrategyPresenter(model, this)
    }

    /**
     * 注册数据监听，根据列表能否滑动切换提示的显示位置
     */
    private fun registerDataObserver() {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                super.onChanged()
                // Deferred 32 ms so the RecyclerView has laid out the changed items before
                // canScrollVertically is asked; the checks below skip the run if the activity or
                // views are gone by then.
                mViewBinding.rvMyStrategy.postDelayed({
                    if (ActivityStateUtil.isActivityGone(activity)){
                        return@postDelayed
                    }
                    if (mViewBinding?.rvMyStrategy == null || mViewBinding?.tvTipsOut == null) {
                        return@postDelayed
                    }
                    // Scrollable list: tips sit at the end inside the footer. Short list: the
                    // outside tips show only when the footer is attached, and the inner tips
                    // become invisible rather than gone, so the footer keeps its height.
                    if (hasScrollableContent()) {
                        // 可上下滑动
                        mViewBinding.tvTipsOut.setGone()
                        tipsView?.setVisible()
                    } else {
                        // 不可上下滑动
                        if (adapter.footerLayoutCount == 0) {
                            mViewBinding.tvTipsOut.setGone()
                        } else {
                            mViewBinding.tvTipsOut.setVisible()
                        }
                        tipsView?.setInvisible()
                    }
                }, 32)
            }
        })
    }

    private fun initViews() {
        // Pads the title bar down by the status bar height on Lollipop and above.
        if (StatusBarHelper.isLollipopOrAbove()) {
            mViewBinding.layoutTitle.root
                    .setPaddingTop(StatusBarHelper.getStatusBarHeight(context))
        }
        mViewBinding.layoutTitle.root.setBackgroundResource(R.drawable.bg_strategy_title)
        mViewBinding.rvMyStrategy.isNestedScrollingEnabled = false
        // A zero change duration makes item change notifications, such as a rename, redraw without
        // a cross-fade.
        mViewBinding.rvMyStrategy.itemAnimator?.changeDuration = 0
        mViewBinding.layoutTitle.imgBack.setOnClickListener(this)
        mViewBinding.includeEmpty.btnAddNewStrategy.setOnClickListener(this)
        adapter.onItemChildClickListener = this
        // Long-pressing an item child marks it selected; returning true consumes the press.
        adapter.onItemChildLongClickListener = object : BaseQuickAdapter.OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int): Boolean {
                this@MyStrategyFragment.adapter.setSelectedPosition(position)
                return true
            }
        }

        // Any scroll drops the current selection.
        mViewBinding.rvMyStrategy.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                adapter.clearSelection()
            }
        })

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // attaches it as a footer.
        footerView = mViewBinding.rvMyStrategy.inflate2(R.layout.layout_my_strategy_footer, false)
        footerView?.setOnClickListener(this)
        footerView?.findViewById<View?>(R.id.btn_add_new_strategy_in)?.setOnClickListener(this)
        tipsView = footerView?.findViewById(com.soltetec.uranus.R.id.tv_tips_in)
        mViewBinding.rvMyStrategy.setHasFixedSize(true)
        mViewBinding.rvMyStrategy.adapter = adapter
        mViewBinding.apply {
            srlMy.setRefreshHeader(RefreshLottieHeader(requireContext(), "MyStrategyFragment"))
            srlMy.setRefreshFooter(BallRefreshFooter(requireContext()))
            // Load-more starts disabled; showStrategies turns it on only after a full page.
            srlMy.setEnableRefresh(true).setEnableLoadMore(false).setOnRefreshListener(OnRefreshListener {
                refreshData()
            }).setOnLoadMoreListener(OnLoadMoreListener {
                loadData()
            })
            progressContent.setProgressItemClickListener(object: ProgressContent.ProgressItemClickListener2{
                override fun onEmptyClick() {
                }
                // Retrying from the error page shows the loading overlay again and requests the
                // same page, because failures never advance page.
                override fun onErrorClick() {
                    progressContent.showLoadingOverlay()
                    loadData()
                }
            })
        }
    }

    /**
     * True when the list can move in either direction, meaning its content does not fit the
     * viewport.
     */
    private fun hasScrollableContent(): Boolean {
        // 检查是否可以向下滚动
        val canScrollDown = mViewBinding.rvMyStrategy.canScrollVertically(1)
        val canScrollUp = mViewBinding.rvMyStrategy.canScrollVertically(-1)
        return canScrollDown || canScrollUp
    }

    /**
     * Resetting to page 1 makes showStrategies replace the list instead of appending.
     */
    private fun refreshData() {
        page = 1
        loadData()
    }

    private fun loadData() {
        // The page size of 30 must match the full-page check in showStrategies.
        presenter.loadUserStrategies(page, 30)
    }

    private fun showRenameDialog(bean: MyStrategy) {
        val ctx = context ?: return
        val strategyName = bean.strategyName ?: return
        if (renameDialog != null) return
        // An unchanged name only closes the dialog; a new name goes to the presenter, and the
        // dialog stays open until onAddStrategyResult reports success.
        renameDialog = StrategyNameDialog(ctx, false, strategyName) { name ->
            if (strategyName != name) {
                presenter.addOrSaveStrategy(bean.sid(), name)
            } else {
                renameDialog?.dismiss()
            }
        }
        renameDialog?.setOnDismissListener { renameDialog = null }
        renameDialog?.show()
    }

    /**
     * Success closes the dialog and renames the row in place. A failure with no message toasts a
     * network error or a generic failure, depending on connectivity; otherwise the server message
     * is shown.
     */
    override fun onAddStrategyResult(sid: String, name: String, isSuccess: Boolean, msg: String?) {
        when {
            isSuccess -> {
                renameDialog?.dismiss()
                adapter.renameStrategy(sid, name)
                ToastUtils2.showToast(if (msg.isNullOrEmpty()) "策略名称已修改" else msg)
            }
            msg.isNullOrEmpty() -> {
                ToastUtils2.showToast(if (NetworkUtils.isNetworkAvailable(context)) "修改失败" else "网络异常")
            }
            else -> ToastUtils2.showToast(msg)
        }
    }

    override fun onDeleteSucceeded(pos: Int, msg: String?) {
        deleteDialog.dismiss()
        // The item is read before removal so its recommended state can be checked; pos is the
        // position captured when delete was tapped.
        val strategy = adapter.data[pos] as MyStrategy
        if (strategy.isRecommend()) {
            val id = strategy.did ?: ""
            // Posts a StrategyInfo event with 2 and the did (empty when null) for other
            // subscribers.
            EventBus.getDefault().post(StrategyInfo(2, id, ""))
        }
        removeStrategyItem(pos)
        if (msg.isNullOrEmpty()) {
            ToastUtils2.showToast("删除成功")
        } else {
            ToastUtils2.showToast(msg)
        }
    }

    override fun showDeleteResult(msg: String?) {
        ToastUtils2.showToast(if (msg.isNullOrEmpty()) "删除失败" else msg)
    }

    private fun removeStrategyItem(pos: Int) {
        adapter.removeItem(pos)
        // Removing the last item reveals the empty view; the footer is left as it is.
        if (adapter.data.size == 0) {
            mViewBinding.includeEmpty.root.setVisible()
        }
    }

    private fun showGuidePopup() {
        // The flag is written true when the guide is dismissed, so after that it never shows
        // again.
        if (KvStore.getBooleanOrDefault("com.nortevio.silve", "guide_strategy_long_click", false)) return
        // The null check stops a second popup while one is showing.
        if (guidePopup == null) {
            val width = 288.dp2px()
            val height = 87.dp2px()

            val popView = View(context).apply {
                layoutParams = ViewGroup.LayoutParams(width, height)
                setBackgroundResource(R.mipmap.ic_guide_long_click)
                setOnClickListener { guidePopup?.dismiss() }
            }
            guidePopup = PopupWindow(popView, width, height).apply {
                isOutsideTouchable = true
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                animationStyle = R.style.PopupAnimation
                // Any dismissal (tap, outside touch or timer) stops the timer, stores the shown
                // flag, undims the window and clears the reference.
                setOnDismissListener {
                    guideTimer?.cancel()
                    KvStore.put("com.nortevio.silve", "guide_strategy_long_click", true)
                    restoreWindowAlpha()
                    guidePopup = null
                }
            }
            // Interval and total are both 3000 ms, so only onFinish matters: it dismisses the
            // guide after three seconds.
            guideTimer = object : CountDownTimer(3000, 3000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    guidePopup?.dismiss()
                }
            }
            // Dimming happens before the popup shows and is undone in the dismiss listener.
            dimBackground()
            guidePopup?.showAsDropDown(mViewBinding.spaceGuideLoc, 0, 0)
            guideTimer?.start()
        }
    }

    private fun dimBackground() {
        activity?.apply {
            val lp: WindowManager.LayoutParams = window.attributes
            // Setting alpha to 0.3 with FLAG_DIM_BEHIND dims the activity window; reassigning
            // attributes applies the change.
            lp.alpha = 0.3f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp
        }
    }

    private fun restoreWindowAlpha() {
        activity?.apply {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.alpha = 1f
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp
        }
    }

    /**
     * Example: page 1 returns 30 items, so load-more is enabled, the footer is removed, the list
     * is replaced and page becomes 2. If page 2 then returns 12, load-more is disabled, the footer
     * is added once and the items are appended.
     */
    override fun showStrategies(data: List<MyStrategy>) {
        val needLoadMore = data.size == 30
        mViewBinding.srlMy.setEnableLoadMore(needLoadMore)
        if (!needLoadMore) {
            if (adapter.footerLayoutCount == 0) {
                adapter.addFooterView(footerView)
            }
        } else {
            adapter.removeAllFooterView()
        }
        if (page == 1) {
            adapter.setNewData(data)
        } else if (data.isNotEmpty()) {
            adapter.addData(data)
        }
        mViewBinding.srlMy.finishRefresh()
        mViewBinding.srlMy.finishLoadMore()
        mViewBinding.progressContent.showContent()
        mViewBinding.includeEmpty.root.setGone()
        // Runs on every page-1 load, including refreshes; the stored flag limits it to one
        // display.
        if (page == 1) {
            showGuidePopup()
        }
        page++
    }

    /**
     * page is not advanced. An empty first page clears the list and footer and shows the empty
     * view. An empty later page means the previous full page was the last one (for example, 60
     * items: page 3 is empty), so load-more stops and the footer is attached.
     */
    override fun showEmpty() {
        mViewBinding.srlMy.finishRefresh()
        mViewBinding.srlMy.finishLoadMore()
        mViewBinding.progressContent.showContent()

        if (page == 1) {
            adapter.removeAllFooterView()
            adapter.setNewData(null)
            mViewBinding.includeEmpty.root.setVisible()
        } else {
            mViewBinding.srlMy.setEnableLoadMore(false)
            if (adapter.footerLayoutCount == 0) {
                adapter.addFooterView(footerView)
            }
        }
    }

    /**
     * The error page appears only when nothing is loaded; rows already shown stay visible.
     */
    override fun showStrategiesError() {
        mViewBinding.srlMy.finishRefresh()
        mViewBinding.srlMy.finishLoadMore()
        val list = adapter.data
        if (list == null || list.isEmpty()) {
            mViewBinding.progressContent.showError()
        }
    }

    /**
     * Every click clears the selection first. Both add buttons post a Level event and close the
     * activity.
     */
    override fun onClick(v: View?) {
        adapter.clearSelection()
        when (v?.id) {
            com.soltetec.uranus.R.id.img_back -> requireActivity().finish()
            R.id.btn_add_new_strategy,
            R.id.btn_add_new_strategy_in -> {
                EventBus.getDefault().post(Level())
                requireActivity().finish()
            }
        }
    }

    /**
     * The item is read up front so the delete confirmation captures its sid and position; each
     * delete tap replaces onConfirm, so the latest tapped item is the one deleted.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val strategy = adapter.data[position] as MyStrategy
        this.adapter.clearSelection()
        when (view?.id) {
            R.id.iv_edit_name -> showRenameDialog(strategy)
            R.id.v_delete_strategy -> {
                deleteDialog.setOnConfirm {
                    presenter.deleteStrategy2(strategy.sid(), position, requireContext())
                }
                deleteDialog.show()
            }
            R.id.cl_strategy_item,
            R.id.v_rv_click -> StrategyDetailActivity.start(requireActivity(), strategy.sid(), 1, strategy.strategyName ?: "", "dwxg_mine_list")
        }
    }

    /**
     * The overlay shows on the first visible moment; showContent in the result callbacks hides it.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        mViewBinding.progressContent.showLoadingOverlay()
    }
}
