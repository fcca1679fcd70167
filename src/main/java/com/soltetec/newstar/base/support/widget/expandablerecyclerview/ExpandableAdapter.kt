/*
 * Maps a two-level model onto the flat positions that RecyclerView uses. Subclasses supply group
 * and child counts and view holders. The adapter keeps the set of expanded group indices and
 * derives the item count, the view type and the group and child of each position from it by
 * walking the groups in order. Expanding or collapsing notifies the exact row range so
 * RecyclerView can animate it, or reloads everything when animate is false.
 */
package com.soltetec.newstar.base.support.widget.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a two-level list: groups, each with its children shown while the group is expanded.
 * Rows are numbered flat (a group row, then its visible children, then the next group). Clicking a
 * group row expands or collapses it.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Indices of expanded groups; every flat-position calculation reads this set, so it must
     * change before the matching notify call.
     */
    private val expandedGroups = HashSet<Int>()

    abstract fun getGroupCount(): Int

    abstract fun getChildCount(groupPosition: Int): Int

    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH

    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH

    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, isExpanded: Boolean, payloads: MutableList<Any>)

    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: MutableList<Any>)

    /**
     * Called on the group row when its group expands or collapses, instead of a full rebind.
     */
    open fun onExpandStateChanged(holder: VH, groupPosition: Int, flatPosition: Long, expanded: Boolean) {}

    fun isGroupExpanded(groupPosition: Int): Boolean = expandedGroups.contains(groupPosition)

    fun expandGroup(groupPosition: Int, animate: Boolean) {
        // Out-of-range groups and groups already expanded are ignored, because add returns false
        // for a duplicate.
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !expandedGroups.add(groupPosition)) return
        val flat = getFlatPosition(groupPosition, -1)
        if (animate) {
            // The group row gets the expand payload, which leads onBindViewHolder to call
            // onExpandStateChanged; the group's children are inserted right after that row.
            notifyItemChanged(flat, PAYLOAD_EXPAND)
            notifyItemRangeInserted(flat + 1, getChildCount(groupPosition))
        } else {
            notifyDataSetChanged()
        }
    }

    fun collapseGroup(groupPosition: Int, animate: Boolean) {
        // remove returns false for a group that is not expanded, so collapsing twice notifies
        // nothing.
        if (!expandedGroups.remove(groupPosition)) return
        val flat = getFlatPosition(groupPosition, -1)
        if (animate) {
            notifyItemChanged(flat, PAYLOAD_EXPAND)
            notifyItemRangeRemoved(flat + 1, getChildCount(groupPosition))
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Flat row of a child, or of the group row itself when childPosition is negative.
     */
    fun getFlatPosition(groupPosition: Int, childPosition: Int): Int {
        var flat = 0
        for (g in 0 until groupPosition) {
            flat += 1 + if (isGroupExpanded(g)) getChildCount(g) else 0
        }
        // Each earlier group counts 1 plus its children if expanded: with group 0 expanded with 2
        // children, group 1's row is 3 and its child 0 is 4.
        return if (childPosition < 0) flat else flat + 1 + childPosition
    }

    /**
     * Group and child of a flat row; the child is -1 for a group row.
     */
    private fun unflatten(position: Int): IntArray {
        var flat = 0
        for (g in 0 until getGroupCount()) {
            if (position == flat) return intArrayOf(g, -1)
            val children = if (isGroupExpanded(g)) getChildCount(g) else 0
            // Example: group 0 is expanded with 2 children and group 1 follows; position 2 gives
            // (0, 1), while position 3 fails this test, moves flat to 3 and returns (1, -1) on the
            // next pass.
            if (position <= flat + children) return intArrayOf(g, position - flat - 1)
            flat += 1 + children
        }
        // A position past the last row yields (-1, -1), which onBindViewHolder skips.
        return intArrayOf(-1, -1)
    }

    override fun getItemCount(): Int {
        var count = 0
        for (g in 0 until getGroupCount()) {
            count += 1 + if (isGroupExpanded(g)) getChildCount(g) else 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (unflatten(position)[1] < 0) TYPE_GROUP else TYPE_CHILD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return if (viewType == TYPE_GROUP) onCreateGroupViewHolder(parent, viewType) else onCreateChildViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // An empty payload list makes this a full bind.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (group, child) = unflatten(position).let { it[0] to it[1] }
        if (group < 0) return
        if (child >= 0) {
            onBindChildViewHolder(holder, group, child, payloads)
            return
        }
        val expanded = isGroupExpanded(group)
        if (payloads.contains(PAYLOAD_EXPAND)) {
            onExpandStateChanged(holder, group, position.toLong(), expanded)
        }
        onBindGroupViewHolder(holder, group, expanded, payloads)
        holder.itemView.setOnClickListener {
            // The position is read at click time because expanding or collapsing earlier groups
            // shifts this row after it was bound.
            val current = holder.bindingAdapterPosition
            // NO_POSITION means the holder no longer matches an adapter row, so the click is
            // dropped.
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            val g = unflatten(current)[0]
            if (isGroupExpanded(g)) collapseGroup(g, true) else expandGroup(g, true)
        }
    }

    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_CHILD = 1
        private const val PAYLOAD_EXPAND = "expand"
    }
}
