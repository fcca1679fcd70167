/*
 * Displays live-room chat messages in a RecyclerView and keeps it scrolled to the newest entry.
 * The adapter is created lazily on first use, so add calls work before the view exists. The
 * RecyclerView and LinearLayoutManager are only looked up in onViewCreated, and until then
 * scrollToLatest does nothing. Each add method appends to the adapter and then scrolls; addComment
 * waits 20 ms before scrolling. createPresenter pairs the fragment with a ChatPresenter, passing
 * itself as the view.
 */
package com.soltetec.newstar.liveroom.livemain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.soltetec.newstar.liveroom.LiveRoomBaseView
import com.soltetec.newstar.liveroom.R
import com.sina.ggt.httpprovider.data.NewLiveComment

class ChatListFragment(private val activity: FragmentActivity) : PresenterDelegate<ChatPresenter>(), LiveRoomBaseView {

    private var recyclerView: RecyclerView? = null

    /**
     * Lazy, so the adapter exists for add calls even before onViewCreated attaches it to the
     * RecyclerView.
     */
    private val adapterLazy = lazy {
        ChatListAdapter()
    }
    private val chatListAdapter: ChatListAdapter
        get() = adapterLazy.value

    private var layoutManager: LinearLayoutManager? = null

    /**
     * 通知adapter数据改变
     */
    fun notifyAdapterChanged() {
        chatListAdapter.notifyDataSetChanged()
    }


    /**
     * 聊天室跳转至最新
     */
    fun scrollToLatest() {
        if (recyclerView == null)
            return
        //data即使为空,也不用处理
        if(chatListAdapter.data.isNotEmpty()){
            // Posted so the scroll runs after the RecyclerView has laid out the newly added items;
            // lastIndex is read again when the runnable runs, so it reflects the data at that
            // moment.
            recyclerView?.post {
                recyclerView?.smoothScrollToPosition(chatListAdapter.data.lastIndex)
                // Also jumps straight to the last item with offset 0, so reaching the position
                // does not depend on the animation alone.
                layoutManager?.scrollToPositionWithOffset(chatListAdapter.data.lastIndex, 0)
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.live_room_delegate_chat_list, container, false)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        recyclerView = findViewById(R.id.rv_chat_list) as RecyclerView
        recyclerView?.adapter = chatListAdapter
        // Unchecked cast: the layout's RecyclerView must already have a LinearLayoutManager, or
        // this throws.
        layoutManager = recyclerView?.layoutManager as LinearLayoutManager
    }

    override fun createPresenter(): ChatPresenter {
        return ChatPresenter(this)
    }


    /**
     * 添加一条消息
     */
    fun addComment(message: NewLiveComment) {
        chatListAdapter.addData(message)
        // Waits 20 ms after a single message before scrolling; if the view is not created yet,
        // recyclerView is null and no scroll is scheduled.
        recyclerView?.postDelayed({
            scrollToLatest()
        }, 20)
    }

    fun addComments(messages: List<NewLiveComment>) {
        chatListAdapter.addData(messages)
        scrollToLatest()
    }

    //显示系统公告
    fun addSystemMessage(message: String) {
        // Built locally with only messageType and content set, so the other NewLiveComment fields
        // keep their defaults.
        val comment = NewLiveComment()
        comment.messageType = NewLiveComment.TYPE_SYSTEM_ANNOUNCEMENT
        comment.content = message
        chatListAdapter.addData(comment)
        scrollToLatest()
    }
}
