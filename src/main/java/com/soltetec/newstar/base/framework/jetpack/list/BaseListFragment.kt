/*
 * Provides a reusable list screen: a subclass supplies a BaseListVModel and a BaseQuickAdapter,
 * and this class inflates the layout, wires the RecyclerView, SmartRefreshLayout and
 * ProgressContent, and observes the view model's LiveData. Gestures and the error-page click go
 * through handleLoad, which calls refresh, loadNextPage or loadMore on the view model. The view
 * model answers through networkStateLiveData, listLiveData and addListLiveData, which switch the
 * progress states, the refresh layout and the adapter data. Calls must run in order: setupViews
 * creates the adapter and observeData creates the view model before the first reload, or that
 * reload finds no view model and does nothing.
 */
package com.soltetec.newstar.base.framework.jetpack.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.base.R
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus

/**
 * 使用Jetpack通用组件，在实现列表刷新+加载更多功能时，所需处理的状态没有很大差异，这里抽取关键部分，实现通用列表Fragment
 */
abstract class BaseListFragment<T, P : BasePresenter<*, *>> : NBLazyFragment<P>() {

    /**
     * Set only in initViews; it stays null if the layout lacks the view or the activity was
     * invalid, and then setupViews leaves the whole list unconfigured.
     */
    protected var progressContent: ProgressContent? = null
        private set
    private var recyclerView: RecyclerView? = null
    /**
     * Replaced by createAdapter()'s result in setupViews; while it is null, replaceData and
     * addData are skipped, but onDataReplaced and onDataAdded still run.
     */
    protected var adapter: BaseQuickAdapter<T, *>? = null
        private set
    protected var refreshLayout: SmartRefreshLayout? = null
        private set
    /**
     * Created lazily in observeData and kept on later calls; handleLoad requests nothing while it
     * is null.
     */
    private var viewModel: BaseListVModel<T>? = null
    /**
     * Defaults behind isAutoLoad() and isShowFooter(); nothing here sets them to true, so
     * subclasses change behavior by overriding those open methods.
     */
    private var isAutoLoad = false
    private var isShowFooter: Boolean = false
    /**
     * Inflated only when isShowFooter() is true; otherwise setFooterVisible has no effect.
     */
    private var footerView: View? = null

    //创建ViewModel
    abstract fun createViewModel(): BaseListVModel<T>

    //创建adapter
    abstract fun createAdapter(): BaseQuickAdapter<T, *>?

    open fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    //对应布局文件
    open fun getLayoutId(): Int = R.layout.fragment_base_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), container, false)
        initViews(view)
        return view
    }

    /**
     * Each lookup stops at the first missing id, so the later fields keep their previous values
     * (null on first creation).
     */
    private fun initViews(view: View?) {
        if (view == null || isActivityInvalid()) {
            return
        }
        progressContent = view.findViewById(R.id.progressContent) ?: return

        recyclerView = view.findViewById(R.id.recycleView) ?: return

        refreshLayout = view.findViewById(R.id.refreshLayout) ?: return
    }

    private fun observeData() {
        // Reuses an existing view model when a new view is created, so paging state such as
        // currentPage carries over.
        viewModel = viewModel ?: createViewModel()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for the next view.
        viewModel?.networkStateLiveData?.observe(viewLifecycleOwner) {
            when (it.status) {

                //各种状态分别处理
                NetworkStatus.PAGE_LOADING -> progressContent?.showProgress()

                NetworkStatus.PAGE_EMPTY -> {
                    progressContent?.showEmpty()
                    setFooterVisible(false)
                }

                NetworkStatus.PAGE_SUCCESS -> progressContent?.showContent()

                // Arrives when a page returns fewer items than getPageSize(); load-more is turned
                // off and the footer is shown later through post, after the current observer
                // dispatch.
                NetworkStatus.LOAD_MORE_COMPLETED -> {
                    refreshLayout?.b(10)

                    //关闭上滑加载更多功能
                    refreshLayout?.setEnableLoadMore(false)
                    //显示FooterView
                    view?.post(object : Runnable {
                        override fun run() {
                            setFooterVisible(true)
                        }
                    })
                }

                NetworkStatus.PAGE_FAILED -> progressContent?.showError()

                //关闭刷新
                NetworkStatus.REFRESH_END -> refreshLayout?.finishRefresh()

                //关闭上滑加载更多
                NetworkStatus.LOAD_MORE_END -> refreshLayout?.b(10)

                else -> {}
            }
        }

        //监听数据刷新
        viewModel?.listLiveData?.observe(viewLifecycleOwner) {
            // A first-page result replaces the whole adapter list, then onDataReplaced lets
            // subclasses react.
            adapter?.replaceData(it)
            onDataReplaced(it)
        }

        //监听数据追加
        viewModel?.addListLiveData?.observe(viewLifecycleOwner) {
            adapter?.addData(it)
            onDataAdded(it)
        }
    }

    /**
     * Returns early unless all three views were found, which also leaves adapter null.
     */
    private fun setupViews() {
        recyclerView ?: return
        progressContent ?: return
        refreshLayout ?: return
        recyclerView?.layoutManager = createLayoutManager()
        adapter = createAdapter()
        recyclerView?.adapter = adapter

        // The footer is created and hidden before setFooterView, so the adapter receives a view
        // that starts INVISIBLE.
        if (isShowFooter()) {
            initFooterView()
            adapter?.setFooterView(footerView)
        }

        refreshLayout?.let {
            it.setEnableRefresh(isEnableRefresh()).setEnableLoadMore(isEnableLoadMore())
                .setRefreshHeader(
                    FreeLoginManager.getInstance().createLoginView(
                        activity,
                        javaClass.simpleName
                    )
                )
                .setRefreshFooter(
                    FreeLoginManager.getInstance().createLoginDialog(
                        activity,
                        javaClass.simpleName
                    )
                )
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    // The load-more gesture calls onRefresh(), which runs handleLoad(false, false)
                    // and so viewModel.loadMore().
                    override fun onLoadMore(it: RefreshLayout) {
                        onRefresh()
                    }
                }).setOnRefreshListener(object : OnRefreshListener {
                    // The pull-down gesture calls onLoadMore(), which runs handleLoad(true, false)
                    // and so requests page one again without the loading page.
                    override fun onRefresh(it: RefreshLayout) {
                        onLoadMore()
                    }
                })
        }

        //点击重新加载
        progressContent?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            // Tapping the error page calls reload(), repeating the first-page request with the
            // loading state.
            override fun onErrorClick() {
                reload()
            }

            override fun onEmptyClick() {}
        })

    }

    private fun isActivityInvalid(): Boolean {
        // The null checks come first, so requireActivity() is reached only when activity is
        // non-null.
        return context == null || activity == null || requireActivity().isDestroyed || requireActivity().isFinishing
    }

    /**
     * 刷新和追加数据，共用逻辑
     */
    private fun handleLoad(isRefresh: Boolean, isFirstVisible: Boolean) {
        // Returns early when the refresh layout was not found, so no request is made.
        refreshLayout ?: return
        if (isRefresh) {
            //当前是否是首次请求[刚点进tab]
            if (isFirstVisible) {
                // refresh() shows the loading page; loadNextPage() reloads page one without it.
                viewModel?.refresh()
            } else {
                viewModel?.loadNextPage()
            }

            //开启上滑加载更多功能
            if (isEnableLoadMore()) {
                // Re-enables the load-more that LOAD_MORE_COMPLETED turned off, because a
                // first-page reload starts paging over.
                refreshLayout?.setEnableLoadMore(true)
            }

            //设置footer不显示
            setFooterVisible(false)
        } else {
            // Appends the next page without touching load-more or the footer.
            viewModel?.loadMore()
        }
    }

    //触发重新加载
    open fun reload() {
        handleLoad(true, true)
    }

    //触发加载下一页数据
    open fun onRefresh() {
        handleLoad(false, false)
    }

    //触发刷新数据（不显示加载页）
    open fun onLoadMore() {
        handleLoad(true, false)
    }

    //数据刷新监听
    open fun onDataReplaced(list: List<T>) {}

    //数据追加监听
    open fun onDataAdded(list: List<T>) {}

    //是否自动加载数据
    open fun isAutoLoad(): Boolean {
        return isAutoLoad
    }

    //是否显示FooterView
    open fun isShowFooter(): Boolean {
        return isShowFooter
    }

    //设置是否允许下拉刷新
    open fun isEnableRefresh(): Boolean = true

    //设置是否允许上拉加载
    open fun isEnableLoadMore(): Boolean = true

    private fun initFooterView() {
        // Inflated with a null parent so the adapter can attach it; it stays hidden until
        // LOAD_MORE_COMPLETED shows it.
        footerView =
            LayoutInflater.from(activity).inflate(R.layout.foot_common_list, null, false)
        setFooterVisible(false)
    }

    private fun setFooterVisible(isShow: Boolean) {
        // INVISIBLE rather than GONE, so a hidden footer still takes its space in the list.
        footerView?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * When isAutoLoad() is true, the first request waits until the fragment first becomes visible;
     * onViewCreated covers the false case, so the two paths split the first reload().
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        //想要功能必须在onFirstUserVisible中调用reload
        if (isAutoLoad()) {
            reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
        if (!isAutoLoad()) {
            reload()
        }
    }
}
