/*
 * Shows a list of Stock rows and holds back list changes while the RecyclerView scrolls or a row
 * is touched. setData applies a list at once when idle; otherwise it parks it in pendingData and
 * raises pendingNotify. The queued list is flushed by the scroll listener when scrolling settles,
 * or by a row's touch listener when the finger lifts.
 */
package com.soltetec.newstar.module.quote.choice.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.module.quote.choice.holder.ChoiceViewHolder
import com.soltetec.newstar.support.widget.CommonViewHolder

class ChoiceListAdapter(recycleView: RecyclerView, private val themeResource: ThemeProvider) : RecyclerView.Adapter<CommonViewHolder>() {
    var data: List<Stock> = emptyList()
        private set

    private var onItemClickListener: ((Stock) -> Unit)? = null
    private val TAG = "ChoiceListAdapter"

    // 滚动状态
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var recyclerView: RecyclerView? = null

    /**
     * Registers on the RecyclerView passed in, so only that view's scrolling delays updates.
     */
    init {
        //监听RecyclerView滚动
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                // A queued list is applied only when scrolling is idle and no finger is down; if a
                // finger is still down, the row touch listener flushes it on release instead.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && pendingNotify && !touching) {
                    flushPending()
                }
            }
        })
        this.recyclerView = recycleView
    }

    fun clear() {
        data = emptyList()
        // Dropping the flag keeps a list queued before clear from being flushed later.
        pendingNotify = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val viewHolder = holder as ChoiceViewHolder
        viewHolder.bind(data[position])
        // touching is true only for DOWN and MOVE, so UP or CANCEL clears it and may flush;
        // returning false leaves the event to the row's own click handling.
        viewHolder.itemView.setOnTouchListener { _, event ->
            touching = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && pendingNotify && !touching) {
                flushPending()
            }
            return@setOnTouchListener false
        }
        // With 5 rows only position 4 hides its line; every update calls notifyDataSetChanged, so
        // a row that stops being last is rebound and shows its line again.
        viewHolder.setBottomLineVisible(position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quote_list, parent, false)
        // Holders keep the listener given here, so setOnItemClickListener affects only holders
        // created after it.
        return ChoiceViewHolder(view, onItemClickListener, this.themeResource)
    }

    // 正在拖动
    private var touching = false

    // 待通知
    private var pendingNotify = false

    private var pendingData: List<Stock> = emptyList()

    private fun flushPending() {
        data = pendingData
        pendingNotify = false
        notifyDataSetChanged()
    }

    fun setData(list: List<Stock>) {
        //滚动状态结束，通知数据变更
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !touching) {
            this.data = list
            notifyDataSetChanged()
        } else {
            // Only the latest list is kept. The later notify applies that list to data at that
            // time.
            pendingData = list
            pendingNotify = true
        }
    }

    fun setOnItemClickListener(listener: ((Stock) -> Unit)?) {
        this.onItemClickListener = listener
    }
}
