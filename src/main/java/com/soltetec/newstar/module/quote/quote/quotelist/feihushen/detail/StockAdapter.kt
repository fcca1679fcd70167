/*
 * Binds a list of Stock items into ChoiceViewHolder rows and holds back redraws while the user
 * scrolls or touches the list. A scroll listener tracks the RecyclerView's scroll state, and a
 * per-row touch listener tracks whether a finger is down. refreshOrDefer redraws at once when both
 * are idle and otherwise sets pending. A single notifyDataSetChanged flushes pending the next time
 * scrolling becomes idle with no touch.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.module.quote.choice.holder.ChoiceViewHolder
import com.soltetec.newstar.support.widget.CommonViewHolder

class StockAdapter(private val recyclerView: RecyclerView, private val themeResource: ThemeProvider) : RecyclerView.Adapter<CommonViewHolder>() {
    private var pending = false
    private var stockClickListener: ((Stock?) -> Unit)? = null
    private val stocks = mutableListOf<Stock>()

    private var scrollState: Int = 0

    private var touching: Boolean = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                // Example: a tick during a fling sets pending; when the fling ends in IDLE with no
                // touch, one redraw runs and pending resets.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && pending && !touching) {
                    pending = false
                    notifyDataSetChanged()
                }
            }
        })
    }

    override fun onBindViewHolder(viewholder: CommonViewHolder, position: Int) {
        (viewholder as ChoiceViewHolder).bind(stocks[position])
        // Returns false so the row's own click handling still gets the event; any action other
        // than DOWN or MOVE, such as UP or CANCEL, sets touching back to false.
        viewholder.itemView.setOnTouchListener { v, event ->
            touching = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
            false
        }
    }

    override fun getItemCount(): Int {
        return stocks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_optional_quote_list, parent, false)
        // The listener is captured when the holder is created, so a later setStockClickListener
        // reaches only holders created afterwards.
        return ChoiceViewHolder(view, stockClickListener, themeResource)
    }

    fun refreshOrDefer() {
        if (this.scrollState != RecyclerView.SCROLL_STATE_IDLE || touching) {
            pending = true
        } else {
            notifyDataSetChanged()
        }
    }

    fun setStocks(newStocks: List<Stock>?) {
        stocks.clear()
        stocks.addAll(newStocks ?: listOf())
        notifyDataSetChanged()
    }

    fun setStockClickListener(stockClickListener: ((Stock?) -> Unit)?) {
        this.stockClickListener = stockClickListener
    }

    fun clear() {
        stocks.clear()
        notifyDataSetChanged()
    }
}
