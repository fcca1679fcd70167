/*
 * Renders column rows from MyFocusItemBeanItem entries, each with image, title, introduction, a
 * follow icon and a push icon. Public methods patch one entry found by its code and then refresh
 * the view. While showLoading is true, each bound row adds its three loading views to a single
 * shared Broccoli instance, which draws placeholder drawables over them. setShowLoading only
 * affects rows bound afterwards. Clicks on the follow and push icons are registered on every bind,
 * so the owner handles them through the adapter's child-click callback.
 */
package com.soltetec.newstar.module.news.column

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.HomePresenter
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * Description: 栏目列表适配器
 */
class ColumnListAdapter(private var typePage: Int?) : BaseQuickAdapter<MyFocusItemBeanItem, BaseViewHolder>(R.layout.item_column_list) {

    /**
     * Read on every bind by setLoadingState. Changing it does not rebind rows already shown.
     */
    private var showLoading = false

    // loading 占位动画
    private val broccoli = Broccoli()

    /**
     * 控制loading逻辑
     */
    private fun setLoadingState(helper: BaseViewHolder) {
        val loadingPlaceHolder = helper.getView<View?>(com.soltetec.uranus.R.id.loading_place_holder)
        if (showLoading) {
            loadingPlaceHolder?.visibility = View.VISIBLE
            val v1 = helper.getView<View>(com.soltetec.uranus.R.id.loading_v1)
            val v2 = helper.getView<View>(com.soltetec.uranus.R.id.loading_v2)
            val v3 = helper.getView<View>(com.soltetec.uranus.R.id.loading_v3)
            val l = listOf(v1, v2, v3)
            // Placeholders from every row bound while loading pile up in the one shared broccoli
            // until removeAllPlaceholders runs.
            l.onEach {
                broccoli
                    .addPlaceholder(
                        PlaceholderParameter.Builder().setView(it)
                            .setDrawable(HomePresenter.tabBackground())
                            .build()
                    )
            }
            broccoli.show()
        } else {
            loadingPlaceHolder?.visibility = View.GONE
            // Because broccoli is shared, this clears the placeholders of all rows, not just this
            // one.
            broccoli.removeAllPlaceholders()
        }
    }

    /**
     * 提供外部关闭 loading 的方法
     */
    fun stopLoading() {
        // Leaves showLoading and loading_place_holder visibility as they are. A later bind with
        // showLoading still true adds the placeholders again, so setShowLoading(false) must also
        // be called.
        broccoli.removeAllPlaceholders()
    }

    override fun convert(helper: BaseViewHolder, item: MyFocusItemBeanItem?) {
        setLoadingState(helper)
        Glide.with(mContext)
                .load(item?.image)
                .placeholder(R.mipmap.ic_column_news_default)
                .into(helper.getView<ImageView>(R.id.iv_column))
        helper.setText(com.soltetec.uranus.R.id.tv_column_title, item?.name)
        helper.setText(R.id.tv_column_desc, item?.introduction)
        // Only isConcern == 1 counts as followed. Null or any other value shows the unselected
        // icon.
        helper.getView<ImageView>(R.id.iv_column_follow).isSelected = item?.isConcern == 1
        // On page type 2 the push icon is always hidden. On other pages it shows only for followed
        // columns. For example, typePage 0 with isConcern 1 shows it, and with isConcern 0 hides
        // it.
        helper.getView<AppCompatImageView>(R.id.iv_column_push)
                .also { appimageview ->
                    appimageview.visibility = if (typePage == 2) View.GONE else if (item?.isConcern == 1) View.VISIBLE else View.GONE
                    appimageview.setImageResource(if (item?.isPushMsg == 1) R.mipmap.ic_focus_popup_push_on else R.mipmap.ic_focus_popup_push_off)
                }
        helper.addOnClickListener(R.id.iv_column_push, R.id.iv_column_follow)
    }

    /**
     * Updates the first entry whose code matches, in place; a null code matches an entry with a
     * null code. Following also turns push on. Unfollowing leaves isPushMsg unchanged and stores 0
     * when the state is null.
     */
    fun updateFollowState(code: String?, isFollowed: Int?) {
        this.data?.indexOfFirst { it.code == code }
                ?.also { index ->
                    if (index == -1) {
                        // also takes an inline lambda, so this return leaves the whole method, not
                        // just the lambda.
                        return
                    }
                    data?.get(index)?.let {
                        if (isFollowed == 1) {
                            it.isConcern = isFollowed
                            it.isPushMsg = 1
                        } else {
                            it.isConcern = isFollowed ?: 0
                        }
                    }
                    notifyItemChanged(index)
                }
    }

    fun updatePushState(code: String?, isPushStatus: Int?) {
        this.data?.indexOfFirst { it.code == code }
                ?.also { index ->
                    if (index == -1) {
                        return
                    }
                    // A null status falls back to 1, which displays the push-on icon.
                    data?.get(index)?.isPushMsg = isPushStatus ?: 1
                    notifyItemChanged(index)
                }
    }

    fun removeItem(code: String?) {
        this.data?.indexOfFirst { it.code == code }
                ?.also { index ->
                    if (index == -1) {
                        return
                    }
                    data.removeAt(index)
                    // A full refresh rather than a single-item removal, so every visible row
                    // rebinds and reruns setLoadingState.
                    notifyDataSetChanged()
                }
    }

    /**
     * 是否开始showLodding
     */
    fun setShowLoading(isShowLoading: Boolean) {
        showLoading = isShowLoading
    }

    companion object {
    }
}
