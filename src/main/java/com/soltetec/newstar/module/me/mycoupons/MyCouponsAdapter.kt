/*
 * Binds one coupon to a list row: colours, the amount split into whole and fractional parts, the
 * name, the usage note and the validity dates. The state passed at construction sets the colour
 * scheme for every row the adapter draws, and 0, the history tab, is drawn grey.
 */
package com.soltetec.newstar.module.me.mycoupons

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.setTextColorRes
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.mycoupons.MyCouponsItemBean
import com.sina.ggt.httpprovider.utils.BigDecimalUtil

class MyCouponsAdapter(private var state: Int) : BaseQuickAdapter<MyCouponsItemBean, BaseViewHolder>(R.layout.item_my_coupons) {


    override fun convert(helper: BaseViewHolder, item: MyCouponsItemBean) {
        // Only state 0 greys the rows; any other value, such as the 1 the unused tab passes, gets
        // the brand red amount and the dark title.
        val hisTab = state == 0
        //历史   item灰色
        val grey = hisTab

        //布局
        val tvCouponsPriceStart = helper.getView<TextView>(R.id.tv_coupons_price_start)
        val tvCouponsPrice = helper.getView<MediumBoldTextView>(R.id.tv_coupons_price)
        val tvCouponsPriceEnd = helper.getView<MediumBoldTextView>(R.id.tv_coupons_price_end)
        val tvCouponsTitle = helper.getView<MediumBoldTextView>(R.id.tv_coupons_title)
        val tvCouponsUseHint = helper.getView<TextView>(R.id.tv_coupons_useHint)
        val tvCouponsUseDate = helper.getView<TextView>(R.id.tv_coupons_useDate)

        //历史券变灰色
        tvCouponsPriceStart.setTextColorRes(if (grey) R.color.color_DDD else R.color.common_brand_red)
        tvCouponsPrice.setTextColorRes(if (grey) R.color.color_DDD else R.color.common_brand_red)
        tvCouponsPriceEnd.setTextColorRes(if (grey) R.color.color_DDD else R.color.common_brand_red)
        tvCouponsTitle.setTextColorRes(if (grey) R.color.color_999999 else R.color.color_333333)

        //金额
        val valueFormat = item.value?.toDouble()?.let { BigDecimalUtil.format(it, 2) }
        val split = valueFormat?.split(".")
        var real = "0"
        var decimal = ".00"
        // A null value, or a formatted string with no dot, falls back to 0 and .00 rather than
        // showing partial text.
        if (split != null && split.size > 1) {
            real = split[0]
            decimal = ".${split[1]}"
        }
        tvCouponsPrice.text = real
        tvCouponsPriceEnd.text = decimal

        //标题
        tvCouponsTitle.text = item.name ?: ""

        //使用限制
        tvCouponsUseHint.text = item.introduction ?: ""

        //使用时间
        val formattedStartTime = TimeFormatter.formatWithPattern(item.startTime ?: 0, TimeFormatter.getDateFormat())
        val formattedEndTime = TimeFormatter.formatWithPattern(item.endTime ?: 0, TimeFormatter.getDateFormat())
        tvCouponsUseDate.text = if (formattedStartTime.isNullOrEmpty() || formattedEndTime.isNullOrEmpty()) {
            ""
        } else {
            "有效期 $formattedStartTime 至 $formattedEndTime"
        }

    }
}
