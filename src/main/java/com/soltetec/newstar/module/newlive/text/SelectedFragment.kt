/*
 * Shows a live room's selected comments in a list that supports pull-to-refresh and load-more,
 * backed by SelectedAdapter. newInstance stores the room string in the arguments; onViewCreated
 * builds the views first, reads that string, then starts the first fetch. The initial load,
 * pull-to-refresh and load-more all go through loadData, whose response handler replaces the list
 * while refreshing and appends to it otherwise. Every request joins one CompositeSubscription,
 * which is cleared when the view is destroyed.
 */
package com.soltetec.newstar.module.newlive.text

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.LazyFragment
import com.nortevio.appframework.BasePresenter as Presenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.newlive.LiveRoomRepository
import com.nortevio.retrofit2.exception.ApiException
import com.nortevio.retrofit2.ResponseSubscriber
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.picture.MultiPictureDialog
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.NewLiveComment
import kotlinx.android.synthetic.main.fragment_text_live_seleted.*
import rx.subscriptions.CompositeSubscription

class SelectedFragment : LazyFragment<Presenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Room identifier read from the "liveroomdata" argument; it is null until onViewCreated and is
     * passed unchanged to every comment request.
     */
    private var liveRoomData: String? = null

    private val dataModel = LiveRoomRepository()
    lateinit var adapter: SelectedAdapter
    /**
     * Holds every in-flight comment request; clearing it in onDestroyView unsubscribes them, so
     * their callbacks stop touching views that no longer exist.
     */
    private val subscriptions = CompositeSubscription()


    override fun getLayoutResource(): Int {
        return R.layout.fragment_text_live_seleted
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before loadData, because the response handler uses the lateinit
        // adapter and refresh_layout; the argument is also read before the fetch so the request
        // carries the room.
        initView()
        // The arguments must be set, as newInstance does; otherwise the !! throws.
        liveRoomData = arguments!!.getString("liveroomdata")
        // The first load and pull-to-refresh both pass Int.MAX_VALUE as a Long, 2147483647, while
        // load-more passes the last comment's time.
        loadData(Int.MAX_VALUE.toLong())
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    fun initView() {
        refresh_layout.setRefreshHeader(HeaderRefreshView(context))
        refresh_layout.b(false)
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(Int.MAX_VALUE.toLong())
            }

        })

        // 设置适配器
        adapter = SelectedAdapter()
        // recyclerView
        recycler_view.layoutManager = LinearLayoutManager(activity!!)
        recycler_view.adapter = adapter
        adapter.onItemClickListener = NoOpItemClickListener
        // Only taps on the comment image act, and only for "img" messages: the first
        // "###"-separated URL opens in a picture dialog at index 0, parsed the same way as in the
        // adapter.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_comment) {
                val newLiveComment = adapter.getItem(position) as NewLiveComment
                if (newLiveComment.messageType == "img") {
                    val comwith = newLiveComment.content!!.split("###".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val pictureDialog = MultiPictureDialog(activity)
                    pictureDialog.showPictures(listOf(comwith[0]), 0)
                }
            }
        }

        adapter.setEnableLoadMore(true)
        // Load-more is bound to recycler_view, which already holds the adapter at this point; this
        // fragment's onLoadMoreRequested is the callback.
        adapter.setOnLoadMoreListener(this@SelectedFragment, recycler_view)
        adapter.setLoadMoreView(LoadMoreFooterView())
    }

    fun loadData(lastTime: Long) {

        // The subscription is added to the composite so that onDestroyView can cancel it; the
        // response arrives as Any and is cast to a comment list.
        subscriptions.add(dataModel.getComments(liveRoomData, "")
                .subscribe(object : ResponseSubscriber<Any>() {
                    override fun onNext(recommendRoomList: Any) {
                        // The cast is unchecked; a null body reaches handleList and follows the
                        // empty branch.
                        handleList(recommendRoomList as List<NewLiveComment>?)
                    }

                    private fun handleList(list: List<NewLiveComment>?) {
                        // A page counts as non-empty only if the list is non-null with at least
                        // one item; the refresh state then decides whether it replaces the data or
                        // is appended.
                        if (list != null && !list.isEmpty()) {
                            // 判断是刷新还是加载更多
                            if (refresh_layout.state === RefreshState.Refreshing) {
                                refresh_layout.finishRefresh()
                                // 重置数组并添加数据
                                adapter.setNewData(list)
                            } else {
                                // Outside a pull-to-refresh, including the first load, new
                                // comments are appended, so the initial page lands in the empty
                                // adapter this way.
                                adapter.addData(list)
                            }
                            // loadMoreEnd also follows every non-empty page, so the footer
                            // switches to its end state after each response.
                            adapter.loadMoreEnd()

                        } else {
                            if (refresh_layout.state === RefreshState.Refreshing) {
                                refresh_layout.finishRefresh()
                            }
                            adapter.loadMoreEnd()
                            // The empty view appears only when nothing has been loaded at all; an
                            // empty later page leaves the existing rows visible.
                            if (adapter.itemCount == 0) {
                                progress_content.showEmpty()
                            }
                        }
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // After the base class handles the error, the refresh header is stopped if
                        // it was spinning, so a pull-to-refresh does not stay stuck.
                        if (refresh_layout.state === RefreshState.Refreshing) {
                            refresh_layout.finishRefresh()
                        }
                    }
                }))

    }

    override fun onLoadMoreRequested() {
        // Load-more passes the time of the last shown comment from the adapter, or the current
        // time when the list is empty.
        loadData(adapter.getLastCommentTime())
    }

    companion object {

        @JvmStatic
        fun newInstance(data: String): SelectedFragment {
            val bundle = Bundle()
            // This key must match the one that onViewCreated reads.
            bundle.putString("liveroomdata", data)
            val selectedFragment = SelectedFragment()
            selectedFragment.arguments = bundle
            return selectedFragment
        }
    }
}
