/*
 * Binds each followed-account entry to a list row showing avatar, name, fan count, introduction,
 * focus icon and push-switch icon. convert hands off to bindItem, which reads only the item and
 * sets every varying view, so a recycled row is fully reset on each bind. Taps on the container,
 * the focus icon and the push switch are reported as child clicks, so whoever listens on the
 * adapter carries out the follow and push actions.
 */
package com.soltetec.newstar.module.me.myFocus

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatter
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.MyfocusListInfo

class MyFocusListAdapter : BaseQuickAdapter<MyfocusListInfo, BaseViewHolder>(R.layout.view_my_focus_list_adapter) {

    override fun convert(helper: BaseViewHolder, item: MyfocusListInfo) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MyfocusListInfo) {
        // 绑定数据
        val context = helper.itemView.context
        ImageLoader2.with(context)
                .load(item.image)
                .placeholder(R.mipmap.ic_login_avatar_default)
                .error(R.mipmap.ic_login_avatar_default)
                .into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_fans_count, "粉丝数: " + NumberFormatter.formatCount(item.baseConcern))
        //介绍
        helper.setText(R.id.tv_intro, item.introduction)
        val pushSwitchImageView: ImageView = helper.getView(R.id.iv_push_switch)
        // An isPushMsg value of exactly 1 shows the on icon; any other value, including 0, shows
        // the off icon.
        pushSwitchImageView.setImageResource(if (item.isPushMsg == 1) R.mipmap.ic_focus_popup_push_on else R.mipmap.ic_focus_popup_push_off)

        helper.getView<ImageView>(R.id.iv_focus).tag =true
        pushSwitchImageView.tag =true
        //设置推送开关的可见性
        if (item.isUnFocus) {
            //未关注，推送开关不显示
            pushSwitchImageView.visibility = View.INVISIBLE
        } else {
            // The unfollowed branch uses INVISIBLE rather than GONE, so the switch keeps its space
            // and the row layout does not shift when follow state changes.
            pushSwitchImageView.visibility = View.VISIBLE
        }
        //设置关注按钮的状态
        helper.getView<ImageView>(R.id.iv_focus).isSelected = !item.isUnFocus
        // 绑定事件
        helper.addOnClickListener(R.id.rl_focus_container)
        helper.addOnClickListener(R.id.iv_focus)
        helper.addOnClickListener(R.id.iv_push_switch)

    }

}
