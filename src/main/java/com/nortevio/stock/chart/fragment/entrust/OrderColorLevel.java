/*
 * Decides the text and the color of one queued order's volume cell. setTextColorContent writes the
 * volume, and getTextColor gathers up to two neighbours on each side of the order's index for
 * getColorRes. getColorRes marks a repeated order when three adjacent orders have equal large
 * volumes and close times. Otherwise a large volume marks a big order for the cell's side, and
 * anything else gets the normal color. The returned OrderChangeStyle lets callers start the change
 * flash.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.lorneza.data.level2.EntrustPriceLevel;

import java.util.List;

enum OrderColorLevel {
    NORMAL(R.color.color_normal_order),//普通
    BIG_BUY_ORDER(R.color.color_big_order),//买
    BIG_SELL_ORDER(R.color.color_repeat_order),//卖
    REPEAT_ORDER(R.color.color_repeat_big),//重合单
    REPEAT_BIG_ORDER(R.color.color_repeat_big);//重合单

    private int colorRes;

    OrderColorLevel(int color) {
        this.colorRes = color;
    }

    private static OrderChangeStyle getOrderChangeStyle(boolean isBuy, EntrustPriceLevel.EntrustListBean item) {
        return OrderChangeStyle.getStyle(isBuy, item);
    }

    private static long getShowVol(EntrustPriceLevel.EntrustListBean item, OrderChangeStyle style) {
        // A null remaining volume is shown as 0.
        long showVol = item.getLeftVol() != null ? item.getLeftVol(): 0;
        //全部成交显示0，其余显示剩余的量
        switch (style) {
            case DEAL_BUY_ALL:
            case DEAL_SELL_ALL:
                showVol = 0;
                break;
        }
        return showVol;
    }

    public static int getTextColor(boolean isBuy, List<EntrustPriceLevel.EntrustListBean> data, int adpPos) {
        EntrustPriceLevel.EntrustListBean currentItem = data.get(adpPos);
        // With fewer than three orders no repeat window fits, so only the big-order test can
        // apply.
        if (data.size() < 3) {
            return getColorRes(isBuy, null, null, currentItem, null, null).getColorRes();
        }
        EntrustPriceLevel.EntrustListBean next = null;
        EntrustPriceLevel.EntrustListBean nextNext = null;
        EntrustPriceLevel.EntrustListBean prev = null;
        EntrustPriceLevel.EntrustListBean prevPrev = null;

        //边界情况[0]
        if (adpPos == 0) {
            next = data.get(adpPos + 1);
            nextNext = data.get(adpPos + 2);
            //边界情况[1]
        } else if (adpPos == 1) {
            prev = data.get(adpPos - 1);
            next = data.get(adpPos + 1);
            if (data.size() > 3) {
                nextNext = data.get(adpPos + 2);
            }
            //边界情况[倒数第二个]
        } else if (adpPos + 2 == data.size()) {
            prevPrev = data.get(adpPos - 2);
            prev = data.get(adpPos - 1);
            next = data.get(adpPos + 1);
            //边界情况[最后一个]
        } else if (adpPos + 1 == data.size()) {
            prevPrev = data.get(adpPos - 2);
            prev = data.get(adpPos - 1);
            //正常的情况
        } else {
            next = data.get(adpPos + 1);
            nextNext = data.get(adpPos + 2);
            prevPrev = data.get(adpPos - 2);
            prev = data.get(adpPos - 1);
        }

        return getColorRes(isBuy, nextNext, next, currentItem, prev, prevPrev).getColorRes();
    }

    /**
     * 设置文本的颜色和内容
     */
    public static OrderChangeStyle setTextColorContent(boolean isBuy, TextView tvCount, List<EntrustPriceLevel.EntrustListBean> data, int adpPos) {
        EntrustPriceLevel.EntrustListBean currentItem = data.get(adpPos);
        int colorRes;

        // The change style is computed once and used both for the shown volume and for the return
        // value.
        OrderChangeStyle orderChangeStyle = getOrderChangeStyle(isBuy, currentItem);
        long showVol = getShowVol(currentItem, orderChangeStyle);

        tvCount.setText(ChartFormatter.formatAmount(showVol, 1, "手", false));

        colorRes = getTextColor(isBuy, data, adpPos);
        tvCount.setTextColor(ContextCompat.getColor(tvCount.getContext(), colorRes));
        return orderChangeStyle;
    }

    public int getColorRes() {
        return colorRes;
    }

    private static OrderColorLevel getColorRes(boolean isBuy, EntrustPriceLevel.EntrustListBean nextNext, EntrustPriceLevel.EntrustListBean next, EntrustPriceLevel.EntrustListBean current, EntrustPriceLevel.EntrustListBean prev, EntrustPriceLevel.EntrustListBean prevPrev) {
        // The big-order color depends on the side: buy uses BIG_BUY_ORDER and sell uses
        // BIG_SELL_ORDER.
        OrderColorLevel style = isBuy ? BIG_BUY_ORDER : BIG_SELL_ORDER;
        // Integer division: a remaining volume of 800000 gives 8000 and counts as big, while
        // 799999 does not.
        boolean isBigOrder = current.getLeftVol() != null && current.getLeftVol() / 100 >= 8000;
        // The repeat tests take precedence over the big-order test. Each one checks a three-order
        // window: the current order with the two after it, with one on each side, or with the two
        // before it. All three orders must have equal remaining volume with volume / 100 above
        // 100, so 10100 passes and 10099 does not. The form time may rise by at most 1 from each
        // entry to the next in the list.
        if (next != null && nextNext != null
                && current.getLeftVol() != null && next.getLeftVol() != null
                && nextNext.getLeftVol() != null
                && current.getLeftVol().equals(next.getLeftVol())
                && current.getLeftVol().equals(nextNext.getLeftVol())
                && (current.getLeftVol() / 100) > 100
                && current.getFormTime() != null && nextNext.getFormTime() != null
                && next.getFormTime() != null
                && (nextNext.getFormTime() - next.getFormTime()) <= 1
                && (next.getFormTime() - current.getFormTime()) <= 1) {
            return REPEAT_ORDER;
        } else if (next != null && prev != null && current.getLeftVol() != null
                && next.getLeftVol() != null && prev.getLeftVol() != null
                && current.getFormTime() != null && next.getFormTime()!= null
                && prev.getFormTime() != null
                && current.getLeftVol().equals(next.getLeftVol())
                && current.getLeftVol().equals(prev.getLeftVol())
                && (current.getLeftVol() / 100) > 100
                && (current.getFormTime() - prev.getFormTime()) <= 1
                && (next.getFormTime() - current.getFormTime()) <= 1) {
            return REPEAT_ORDER;
        } else if (prev != null && prevPrev != null && current.getLeftVol() != null
                && prevPrev.getLeftVol() != null && prev.getLeftVol() != null
                && current.getFormTime() != null && prevPrev.getFormTime() != null
                && prev.getFormTime() != null
                && current.getLeftVol().equals(prev.getLeftVol())
                && current.getLeftVol().equals(prevPrev.getLeftVol())
                && (current.getLeftVol() / 100) > 100
                && (current.getFormTime() - prev.getFormTime()) <= 1
                && (prev.getFormTime() - prevPrev.getFormTime()) <= 1) {
            return REPEAT_ORDER;
        } else if (isBigOrder) {
            //大单
            return style;
        } else {
            return NORMAL;
        }
    }
}
