/*
 * Binds a caller-supplied list to RecyclerView rows inflated from one layout, and subclasses draw
 * each row through bindItem. Each bind attaches new click and long-click handlers. Both forward
 * the item to an optional OnItemClickListener2, together with the parent captured when the first
 * holder was created. setItems replaces the list contents in place and redraws every row.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The data list is kept by reference and is cleared and refilled by setItems, so the caller's list
 * changes too.
 */
abstract class BaseRecyclerAdapter<T : Any> constructor(private val context: Context, private val layoutId: Int,
                                                                 private val data: MutableList<T>) : RecyclerView.Adapter<CommonViewHolder>() {

    private var listener: OnItemClickListener2<in T>? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null until onCreateViewHolder first runs; parents passed in later calls are ignored.
     */
    private var parent: ViewGroup? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.setPosition(position)
        // Runs on every bind, so a recycled holder loses the handlers set for its previous item.
        bindClickListeners(position, holder)
        bindItem(holder, data[position], position)
    }

    private fun getAdapterPosition(viewHolder: RecyclerView.ViewHolder): Int {
        return viewHolder.adapterPosition
    }

    private fun bindClickListeners(position: Int, holder: CommonViewHolder) {
        holder.convertView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the position captured at bind time. The long-click handler instead reads
                // the holder's adapter position at the moment of the press.
                listener?.onItemClick(parent, v, data[position], position)
            }
        })

        holder.convertView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                if (listener == null) {
                    return false
                }
                val position = getAdapterPosition(holder)
                return listener?.onItemLongClick(parent, v, data[position], position) ?: false
            }
        })
    }

    abstract fun bindItem(holder: CommonViewHolder, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val holder: CommonViewHolder = CommonViewHolder.get(context, null, parent, layoutId, -1)
        if (this.parent == null) {
            this.parent = parent
        }
        return holder
    }

    fun setItems(data: List<T>) {
        if (!data.isNullOrEmpty()) {
            // Copying first keeps the contents when the argument is this adapter's own list, which
            // clear would otherwise empty before addAll runs.
            val list: MutableList<T> = ArrayList()
            list.addAll(data)
            this@BaseRecyclerAdapter.data.clear()
            this@BaseRecyclerAdapter.data.addAll(list)
        } else {
            this.data.clear()
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2<in T>): BaseRecyclerAdapter<T> {
        this.listener = listener
        return this
    }

    interface OnItemClickListener2<T> {
        fun onItemClick(parent: ViewGroup?, view: View, t: T, position: Int)

        fun onItemLongClick(parent: ViewGroup?, view: View, t: T, position: Int): Boolean
    }
}
