/*
 * Binds followed-list rows: avatar, name, a second text line, the follow icon and the push switch.
 * tab changes how a row looks. "0" uses large avatar corners. "1" shows the introduction in place
 * of the follower count. "2" always hides the push switch. convert does the full bind.
 * convertPayloads only rebinds follow state, the count and the push switch, using the bean passed
 * as payload.
 */
package com.soltetec.newstar.module.me.focus.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem

class MyFocusDataAdapter(private val tab: String = "0") : BaseQuickAdapter<MyFocusItemBeanItem, BaseViewHolder>(R.layout.view_my_focus_list_adapter) {
    companion object {
        /**
         * Shared by every adapter instance: 20dp rounding is for tab "0" avatars, and 4dp rounding
         * is for all other tabs.
         */
        private var largeCorners = RoundedCorners(dp(20))
        private var smallCorners = RoundedCorners(dp(4))
    }

    /**
     * 绑定关注状态
     */
    private fun bindFocusState(helper: BaseViewHolder, bean: MyFocusItemBeanItem) {
        val view = helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_focus)
        view.isSelected = bean.isFocus
        // The count view is gone when baseConcern is 0.
        helper.setGone(com.soltetec.uranus.R.id.tv_fans_count, bean.baseConcern != 0)
        // In tab "1" this view holds the introduction set in convert, so the partial rebind leaves
        // its text untouched.
        if (tab != "1") {
            helper.setText(com.soltetec.uranus.R.id.tv_fans_count, "${NumberFormatter.formatCount(bean.baseConcern)}人关注")
        }
        val pushIcon = helper.getView<CheckBox>(R.id.iv_push_switch)
        bindPushSwitch(pushIcon, bean)
    }

    private fun bindPushSwitch(pushIcon: CheckBox, item: MyFocusItemBeanItem) {
        // Tabs "0" and "1" fall through to the follow check. Tab "2" always hides the switch. Any
        // other tab returns without changing the switch's visibility.
        when (tab) {
            "0" -> {
            }
            "1" -> {
            }
            "2" -> {
                pushIcon.setGone()
                return
            }
            else -> return
        }
        // The push switch is shown only while the item is followed.
        if (item.isFocus) {
            pushIcon.setVisible()
        } else {
            pushIcon.setGone()
        }
    }

    override fun convert(helper: BaseViewHolder, item: MyFocusItemBeanItem) {
        helper.itemView.apply {
            //加载头像
            Glide.with(context).load(item.image)
                .placeholder(R.mipmap.ic_column_news_default)
                .error(R.mipmap.ic_column_news_default)
                .apply(
                    RequestOptions().transform(CenterCrop(),
                        if (tab == "0") largeCorners else smallCorners)
                )
                .into(helper.getView<ImageView>(R.id.iv_avatar))
            //名字
            helper.setText(com.soltetec.uranus.R.id.tv_name, item.name.takeIf { it.isNotEmpty() } ?: "--")
            // The same visibility rule applies here, even in tab "1" where the text is the
            // introduction.
            helper.setGone(com.soltetec.uranus.R.id.tv_fans_count, item.baseConcern != 0)
            //设置关注数和简介
            helper.setText(com.soltetec.uranus.R.id.tv_fans_count,
                if (tab == "1") item.introduction
                else "${NumberFormatter.formatCount(item.baseConcern)}人关注")
            //设置推送状态
            val pushIcon = helper.getView<CheckBox>(R.id.iv_push_switch)
            // Checked exactly when isPushMsg is 1. togglePushMessage writes pushType into that
            // field after a successful request.
            pushIcon.isChecked = item.isPushMsg == 1

            //设置关注状态
            helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_focus).isSelected = item.isFocus

            // Runs after the checked state is set, so visibility follows the item's current follow
            // state.
            bindPushSwitch(pushIcon, item)

            // Taps on the whole row, the follow icon and the push switch reach the adapter's
            // child-click listener.
            helper.addOnClickListener(R.id.rl_focus_container, com.soltetec.uranus.R.id.iv_focus, R.id.iv_push_switch)
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: MyFocusItemBeanItem?, payloads: MutableList<Any>) {
        // Every payload is cast to MyFocusItemBeanItem and bound in place of item, so a caller
        // must pass the updated bean as the payload. A payload of any other type throws
        // ClassCastException.
        payloads.forEach { payload ->
            bindFocusState(helper, payload as MyFocusItemBeanItem)
        }
    }
}
