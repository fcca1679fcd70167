/*
 * Binds each DragonExclusiveBean to a row with a group-name tab, two percentage figures, a dated
 * caption and a delete overlay. A bean with no groupId is drawn as the create row, which shows the
 * create icon and hides the regular content. selectedPosition marks the one row whose delete
 * overlay is visible. Setting it redraws every row, and clearSelection resets it. Clicks on the
 * delete views and the name tab are registered as child clicks, and the adapter's listener handles
 * them.
 */
package com.soltetec.newstar.module.dragon.list.vertical

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisibleIf
import com.soltetec.android.kotlin.ext.setTextColorRes
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setWidth
import com.soltetec.android.kotlin.ext.toDoubleSafe
import com.soltetec.android.kotlin.ext.toLongSafe
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean
import com.sina.ggt.httpprovider.utils.BigDecimalUtil
import ui.shape.ShapeBuilderFactory

class DragonListAdapter : BaseQuickAdapter<DragonExclusiveBean, BaseViewHolder>(R.layout.item_dragon_exclusive) {

    //当前滑动的item
    var selectedPosition = -1
        set(value) {
            field = value
            // Every assignment redraws all rows, even when the value is unchanged, so the old and
            // new rows both update their delete overlay.
            notifyDataSetChanged()
        }

    /**
     * Posts the clamp so it runs after layout, when the tab's width reflects the text just bound
     * rather than an earlier bind.
     */
    private fun adjustGroupNameWidth(rlGroupName: View) {
        rlGroupName.post(GroupNameWidthTask(rlGroupName))
    }

    /**
     * 设置涨跌幅内容
     */
    private fun setPercentText(num: Double, textView: TextView) {
        // num is treated as a fraction scaled by 100, so 0.0123 shows as +1.23%. Zero also gets a
        // plus sign but takes the neutral colour, and only a non-zero sign picks the quote red or
        // green.
        textView.text = "${if (num >= 0) "+" else ""}${BigDecimalUtil.format(num * 100, 2)}%"
        when {
            num > 0 -> textView.setTextColorRes(R.color.common_quote_red)
            num < 0 -> textView.setTextColorRes(R.color.common_quote_green)
            else -> textView.setTextColorRes(R.color.color_989494)
        }
    }

    fun clearSelection() {
        // Skips the setter when nothing is selected, which avoids a needless full redraw.
        if (selectedPosition != -1) {
            selectedPosition = -1
        }
    }

    override fun convert(helper: BaseViewHolder, item: DragonExclusiveBean) {
        // A null or empty groupId marks the placeholder row used to create a new group.
        val isCreateItem = item.groupId.isNullOrEmpty()
        //新建项显示新建图标
        helper.setVisible(R.id.iv_create, isCreateItem)

        //Group
        val group = helper.getView<Group>(R.id.group)
        group.setInvisibleIf(isCreateItem)

        val tabView = helper.getView<TextView>(R.id.tv_tab)
        val rlGroupName = helper.getView<View>(R.id.rl_group_name)
        adjustGroupNameWidth(rlGroupName)
        tabView.text = item.groupName ?: ""
        // Rebuilt on every bind as a filled tab with no stroke, with both left corners rounded by
        // 8 and both right corners square.
        rlGroupName.background = ShapeBuilderFactory.createShapeBuilder(mContext)
                .solidColorRes(R.color.dragon_tip_color)
                .enableStroke(false)
                .topLeftRadius(8f).topRightRadius(0f).bottomRightRadius(0f).bottomLeftRadius(8f)
                .build()
        val tvUpContent = helper.getView<TextView>(R.id.tv_up_content)
        val tvIncrease = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_increase)
        val tvDate = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_date)
        val tvDateTitle = helper.getView<TextView>(R.id.tv_date_title)
        // increase and toNowIncrease are parsed as fractions and rendered by setPercentText.
        val increase = item.increase.toDoubleSafe()
        setPercentText(increase, tvUpContent)
        val toNowIncrease = item.toNowIncrease.toDoubleSafe()
        setPercentText(toNowIncrease, tvIncrease)
        // Times are in seconds and are multiplied by 1000 before formatting. The update date is
        // shown only when it is strictly later than the creation time, so equal times show the
        // creation date.
        val updateTime = item.updateTime.toLongSafe()
        val createTime = item.createTime.toLongSafe()
        if (updateTime > createTime) {
            tvDateTitle.text = "更新日期"
            tvDate.text = TimeFormatter.formatWithPattern(updateTime * 1000, TimeFormatter.dotDateFormat)
        } else {
            tvDateTitle.text = "创建日期"
            tvDate.text = TimeFormatter.formatWithPattern(createTime * 1000, TimeFormatter.dotDateFormat)
        }

        val flDeleteItem = helper.getView<View>(R.id.fl_delete_item)
        // Compares against layoutPosition so that only the row now at selectedPosition shows the
        // overlay. The value -1 matches no row.
        if (selectedPosition == helper.layoutPosition) {
            flDeleteItem.setVisible()
        } else {
            flDeleteItem.setGone()
        }
        val mTvAdjust = helper.getView<TextView>(R.id.tv_adjust_stock_pool)
        // adjust is nullable, and both null and false hide the stock-pool tag.
        mTvAdjust.visibility = if (item.adjust == true) View.VISIBLE else View.GONE

        // These ids are delivered to the adapter's child-click listener together with the row
        // position.
        helper.addOnClickListener(R.id.v_delete_item)
        helper.addOnClickListener(R.id.fl_delete_item)
        helper.addOnClickListener(R.id.rl_group_name)
    }

    /**
     * Clamps the name tab's laid-out width to the range from tipHeight to headerHeight of
     * DragonVerticalListFragment, and resets a width already in range to WRAP_CONTENT. For
     * example, with tipHeight 40 and headerHeight 200, a width of 250 becomes 200 and a width of
     * 30 becomes 40.
     */
    private class GroupNameWidthTask(private val rlGroupName: View) : Runnable {
        override fun run() {
            when {
                rlGroupName.width > DragonVerticalListFragment.headerHeight -> rlGroupName.setWidth(
                    DragonVerticalListFragment.headerHeight
                )
                rlGroupName.width < DragonVerticalListFragment.tipHeight -> rlGroupName.setWidth(
                    DragonVerticalListFragment.tipHeight
                )
                else -> rlGroupName.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
