/*
 * Binds one page's slice of grid items to a RecyclerView, inflating each cell from the model's
 * layout and handing binding to the model along with the item's position in the full list.
 */
package com.soltetec.newstar.support.widget.grideViewPager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder

class GridPageAdapter<T>(private val positionOffset: Int, private val pageSize: Int, private val model: GridPagerModel<T>) : RecyclerView.Adapter<BaseViewHolder>() {

    private var items: ArrayList<T>? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setData(data: List<T>) {
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }
        items?.addAll(data)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Adds the page's starting index so the model sees the absolute position; for example,
        // with pageSize 8, the first cell of page 2 gets 16.
        val abPos = position + positionOffset
        val item = items!![position]
        model.convert(abPos, item, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(model.getLayoutId(), parent, false)
        return BaseViewHolder(view)
    }

}
