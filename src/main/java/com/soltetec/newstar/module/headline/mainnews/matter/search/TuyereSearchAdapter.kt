/*
 * Binds topic search results to rows showing a name, an image and a follow toggle, and forwards
 * row taps and follow taps to a TuyereTabListener set by the host. A follow tap changes the row
 * and the item's isConcern at once, before the listener hears of it. updateConcern later syncs a
 * status by code and redraws only the follow label through a payload bind.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.data.matter.TuyereListData
import org.jetbrains.anko.sdk27.coroutines.onClick

class TuyereSearchAdapter(val context: Context?) :
    BaseQuickAdapter<TuyereListData, BaseViewHolder>(R.layout.item_tuyere_search_list),
    BaseQuickAdapter.OnItemClickListener {
    init {
        // The adapter is its own row click listener, so a tap on any row reaches onItemClick
        // below.
        onItemClickListener = this
    }

    var listener: TuyereTabListener? = null
    var keyword: String? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Null entries are skipped, so the listener only receives non-null items.
        data[position]?.let {
            listener?.onTabClick(it)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TuyereListData?) {
        val nameView = helper.getView<TextView>(R.id.tv_name)
        nameView.text = item?.name ?: ""

        val followView = helper.getView<TextView>(R.id.iv_followed)
        // A null item renders as not followed.
        followView.isSelected = item?.isConcern() ?: false
        if (followView.isSelected) {
            followView.text="已关注"
        }else{
            followView.text="关注"
        }
        // When logged in, the selection flips and isConcern becomes 1 or 0 before the listener
        // runs, so the row shows the new state without waiting for a reply. When logged out,
        // nothing changes and the login flow starts instead.
        followView.onClick {
            if (item != null) {
                if (UserHelper.getInstance().isLogin()) {
                    followView.isSelected = !followView.isSelected
                    item.isConcern = if (followView.isSelected) 1 else 0
                    listener?.onFollowClick(item,followView.isSelected)
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "other")
                }
            }

        }
        context?.let {
            ImageLoader2.with(it).load(item?.image)
                .error(R.mipmap.ic_theme_search_default)
                .placeholder(R.mipmap.ic_theme_search_default)
                .into(helper.getView<ImageView>(R.id.iv_image))
        }

    }

    /**
     * A non-empty payload, such as the code sent by updateConcern, rebinds only the follow label
     * and leaves the name and image alone. An empty payload falls back to a full bind.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: TuyereListData?, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.convertPayloads(helper, item, payloads)
        } else {
            val followView = helper.getView<TextView>(R.id.iv_followed)
            followView.isSelected = item?.isConcern() ?: false
            if (followView.isSelected) {
                followView.text="已关注"
            }else{
                followView.text="关注"
            }
        }
    }

    /**
     * Stores status on the first row whose code equals code and passes the code as the payload, so
     * convertPayloads takes the partial path. With no match, nothing happens.
     */
    fun updateConcern(code: String?, status: Int?) {
        val find = data.find {
            it?.code == code
        }
        find?.let {
            it.isConcern = status
            notifyItemChanged(data.indexOf(it), code)
        }
    }

    interface TuyereTabListener {
        fun onTabClick(tuyereTab: TuyereListData)
        fun onFollowClick(tuyereTab: TuyereListData, isFollowed: Boolean)
    }
}
