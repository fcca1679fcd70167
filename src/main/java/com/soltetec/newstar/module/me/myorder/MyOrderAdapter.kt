/*
 * Binds one order to each row of the order list. convert resets the row's views, then uses the
 * numeric status code to pick the status text, whether the pay button and bottom row show, and
 * which price field to display. It passes the status and chosen price to bindAmountView, which
 * splits the formatted price into two text views and picks the title and colors. Child click ids
 * are registered at the end of each bind, so taps reach the fragment's listener.
 */
package com.soltetec.newstar.module.me.myorder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.myorder.MyOrderItemBean
import com.sina.ggt.httpprovider.utils.BigDecimalUtil

class MyOrderAdapter : BaseQuickAdapter<MyOrderItemBean, BaseViewHolder>(R.layout.item_my_order) {

    companion object

    @Suppress("RegExpRedundantEscape", "RegExpSimplifiable")
    private fun bindAmountView(helper: BaseViewHolder, orderStatus: Int?, price: String?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_amount_title)
        val tvAmountSymbol = helper.getView<TextView>(R.id.tv_amount_symbol)
        val tvPrePrice = helper.getView<TextView>(R.id.tv_amount_pre)
        val tvPostPrice = helper.getView<TextView>(R.id.tv_amount_post)

        val preVal: String
        val postVal: String
        // A null or non-numeric price string parses to null, and both amount parts are then
        // cleared.
        val realPrice = price?.toDoubleOrNull()
        val formatPrice = realPrice?.let { BigDecimalUtil.format(it, 2) }
        // If the formatted value is "12.50", splitting on "." gives "12." for the first view and
        // "50" for the second. A formatted value with no dot gives one element, and both parts are
        // cleared.
        val priceArr = formatPrice?.split(".")
        if (priceArr != null && priceArr.size > 1) {
            preVal = priceArr[0].plus(".")
            postVal = priceArr[1]
        } else {
            preVal = ""
            postVal = ""
        }
        tvPrePrice.text = preVal
        tvPostPrice.text = postVal

        val colorDefault = ContextCompat.getColor(mContext, R.color.color_333333)
        val colorHighLight = ContextCompat.getColor(mContext, R.color.color_F43737)
        // All three amount views go back to the default color before the status check, because
        // rows are reused. Without this, a row that once showed an unpaid order would keep the
        // highlight color.
        tvAmountSymbol.setTextColor(colorDefault)
        tvPrePrice.setTextColor(colorDefault)
        tvPostPrice.setTextColor(colorDefault)

        // Order status: 1 unpaid, 2 paid, 3 refunded, 7 refund in progress
        when (orderStatus) {
            1 -> {
                tvTitle.text = mContext.getString(R.string.un_paid)
                tvAmountSymbol.setTextColor(colorHighLight)
                tvPrePrice.setTextColor(colorHighLight)
                tvPostPrice.setTextColor(colorHighLight)
            }
            2 -> {
                tvTitle.text = mContext.getString(R.string.actually_paid)
            }
            3 -> {
                tvTitle.text = mContext.getString(R.string.refund_amount)
            }
            // Status 7 shows the same title as refunded (3). Any other code, 5 included, leaves
            // the title text untouched.
            7 -> {
                tvTitle.text = mContext.getString(R.string.refund_amount)
            }
        }
    }

    override
    fun convert(helper: BaseViewHolder, item: MyOrderItemBean) {
        val status = item.status
        helper.setText(com.soltetec.uranus.R.id.tv_title, item.goodsName)
        helper.setText(R.id.tv_order_id, "订单编号：${item.orderNo}")
        helper.setText(R.id.tv_order_create_time, "订单创建时间：${TimeFormatter.formatWithPattern(item.createTime ?: 0L, TimeFormatter.getDateTimeFormat())}")
        // At the start of every bind the pay button is hidden, the bottom row is shown and the
        // status text gets the highlight color. The branches below only change what differs, so a
        // reused row does not keep the previous order's state.
        val tvButton = helper.getView<TextView>(R.id.tv_go_pay)
        tvButton.visibility = View.GONE
        val rlParent = helper.getView<View>(R.id.rl_item_bottom)
        rlParent.visibility = View.VISIBLE
        val tvPayStatus = helper.getView<TextView>(R.id.tv_pay_status)
        tvPayStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F43737))
        // The amount source depends on status: remainingTotal for 1, realPrice for 2, refundPrice
        // for 3 and refundApplyPrice for 7. Status 5, and any code not listed, leaves it empty, so
        // both amount parts are cleared.
        var price: String? = ""
        // Order status: 1 unpaid, 2 paid, 3 refunded, 5 closed, 7 refund in progress
        when (status) {
            1 -> {
                tvPayStatus.text = mContext.getString(R.string.un_paid)
                tvButton.visibility = View.VISIBLE
                price = item.remainingTotal
            }
            2 -> {
                tvPayStatus.text = mContext.getString(R.string.paid_success)
                price = item.realPrice
            }
            3 -> {
                tvPayStatus.text = mContext.getString(R.string.refunded)
                price = item.refundPrice
            }
            // Closed orders hide the whole bottom row, including the amount and pay button, and
            // show the status text in grey.
            5 -> {
                tvPayStatus.text = mContext.getString(R.string.order_closed)
                tvPayStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                rlParent.visibility = View.GONE
                price = ""
            }
            7 -> {
                tvPayStatus.text = mContext.getString(R.string.reimburse)
                price = item.refundApplyPrice
            }
        }
        bindAmountView(helper, status, price)
        // The fragment's onItemChildClickListener receives these three clicks and tells them apart
        // by view id.
        helper.addOnClickListener(R.id.cl_item_top, R.id.rl_item_bottom, R.id.tv_go_pay)
    }

}
