/*
 * Renders VIP news rows and can cover them with loading placeholders. A caller flips
 * setShowLoading, and every convert call applies that state before binding the item. Binding fills
 * the icon, title, time, description and focus state, registers child click ids, then hands the
 * rest to NewsItemBinder. updateConcern finds a row by news id and refreshes only that row.
 */
package com.soltetec.newstar.module.headline.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.NewsItemBinder
import com.soltetec.newstar.module.home.HomePresenter
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.VipNewsInfo

import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class VipNewsAdapter(resLayoutId: Int) : BaseQuickAdapter<VipNewsInfo, BaseViewHolder>(resLayoutId) {

    /**
     * Read only during binding, so changing it affects just the rows bound afterwards.
     */
    private var showLoading = false

    /**
     * One Broccoli instance shared by every row, so placeholders added while binding different
     * rows pile up in it.
     */
    private val placeholder: Broccoli = Broccoli()

    private fun bindLoading(helper: BaseViewHolder) {
        val loadingPlaceholder = helper.getView<View>(R.id.loading_place_holder)
        if (showLoading) {
            loadingPlaceholder?.visibility = View.VISIBLE
            // 开启占位动画.
            val views = arrayOf<View>(
                helper.getView(R.id.loading_v1),
                helper.getView(R.id.loading_v2),
                helper.getView(R.id.loading_v3),
                helper.getView(com.soltetec.newstar.R.id.loading_v4),
                helper.getView(com.soltetec.newstar.R.id.loading_v5),
                helper.getView(com.soltetec.newstar.R.id.loading_v6),
                helper.getView(com.soltetec.newstar.R.id.loading_v7),
                helper.getView(com.soltetec.newstar.R.id.loading_v8),
                helper.getView(com.soltetec.newstar.R.id.loading_v9)
            )
            // Each row bound while loading adds nine more placeholders, for example three bound
            // rows register 27.
            for (view in views) {
                placeholder.addPlaceholder(
                    PlaceholderParameter.Builder().setView(view).setDrawable(HomePresenter.tabBackground()).build()
                )
            }
            placeholder.show()
        } else {
            loadingPlaceholder?.visibility = View.GONE
            // Because the instance is shared, binding any one row with loading off clears the
            // placeholders of all rows.
            placeholder.removeAllPlaceholders()
        }
    }

    /**
     * 关闭加载框
     */
    fun stopPlaceholder() {
        placeholder.removeAllPlaceholders()
    }

    override fun convert(helper: BaseViewHolder, item: VipNewsInfo?) {
        helper.run {
            // The loading state is applied before the null check, so a row with a null item still
            // gets its placeholder toggled.
            bindLoading(this)
        }
        if (item == null || mContext == null) return
        item.trackSource = "vip_tab_main"
        item.trackTitle = item.title
        //专栏头像的url
        val url = item.columnBeans?.getOrNull(0)?.image
        helper.run {
            ImageLoader2.with(mContext).load(url)
                .placeholder(com.soltetec.newstar.R.mipmap.ic_column_news_default)
                .error(com.soltetec.newstar.R.mipmap.ic_column_news_default)
                .into(getView<ImageView>(com.soltetec.newstar.R.id.iv_icon))
            setVisible(com.soltetec.newstar.R.id.iv_top_flag, item.isTop)//置顶
            //文章标题
            if (item.isTop) {
                // The padding is added only when the top flag is made visible, keeping the title
                // text clear of that flag.
                getView<TextView>(R.id.tv_title).text = "         ${item.title}"
            } else {
                getView<TextView>(R.id.tv_title).text = item.title
            }
            getView<TextView>(R.id.tv_name).text = item.columnBeans?.getOrNull(0)?.name ?: ""//文章头像标题
            getView<TextView>(com.soltetec.newstar.R.id.tv_time_title).text = DateUtils2.formatRelativeTime(item.showTimeValue)//时间
            getView<TextView>(com.soltetec.newstar.R.id.tv_description)?.run {
                val introduction = item.introduction
                // A null or empty introduction hides the view entirely rather than leaving a blank
                // line.
                visibility = if (!introduction.isNullOrEmpty()) View.VISIBLE else View.GONE
                text = introduction
            }
            // With no column bean, the focus view defaults to selected.
            getView<ImageView>(com.soltetec.newstar.R.id.cb_focus).isSelected = item.columnBeans?.getOrNull(0)?.isFocus ?: true//关注

            // Clicks on these ids reach the adapter's child click listener together with the row
            // position.
            addOnClickListener(
                com.soltetec.newstar.R.id.iv_icon,
                R.id.tv_name,
                com.soltetec.newstar.R.id.cb_focus,
                com.soltetec.newstar.R.id.tv_comment,
                com.soltetec.newstar.R.id.thumpUpView,
                com.soltetec.newstar.R.id.image_share
            )
            NewsItemBinder.bindVipNewsInfo(this, item)
        }
    }

    fun setShowLoading(isShowLoading: Boolean) {
        showLoading = isShowLoading
    }

    /**
     * Compares code against each row's newsId and updates only the first match. For example, if
     * row 2 matches, its first bean gets followStatus (0 when null) and notifyItemChanged(2) runs;
     * with no match nothing is notified.
     */
    fun updateConcern(code: String?, followStatus: Int?) {
        var update = -1
        mData?.run {
            for (index in 0 until size) {
                val item = mData[index]
                if (item.newsId == code) {
                    // A matched row with no column bean changes nothing but is still notified.
                    item.columnBeans?.getOrNull(0)?.isConcern = followStatus ?: 0
                    update = index
                    break
                }
            }
        }
        if (update == -1) {
            return
        }
        notifyItemChanged(update)

    }
}
