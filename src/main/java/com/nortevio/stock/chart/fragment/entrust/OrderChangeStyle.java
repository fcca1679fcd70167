/*
 * Classifies how an order changed (cancelled, partly dealt or fully dealt, on either side) and
 * flashes a matching background on its overlay view. Each bean is flashed only once:
 * execChangeAnimal sets the bean's shown flag before starting the fade, so later rebinds of the
 * same bean skip the flash.
 */
package com.nortevio.stock.chart.fragment.entrust;

import android.graphics.Color;
import android.view.View;

import com.nortevio.stock.chart.R;
import com.lorneza.data.level2.EntrustPriceLevel;

enum OrderChangeStyle {
    NONE(R.color.color_normal_order),
    CANCEL(R.drawable.shape_order_change_cancel),
    DEAL_BUY(R.drawable.shape_order_change_buy),
    DEAL_SELL(R.drawable.shape_order_change_sell),
    DEAL_BUY_ALL(R.drawable.shape_order_change_buy),
    DEAL_SELL_ALL(R.drawable.shape_order_change_sell);

    private final int mBgColor;

    OrderChangeStyle(int color) {
        this.mBgColor = color;
    }

    public static void execChangeAnimal(View animalView, EntrustPriceLevel.EntrustListBean bean, boolean isBuy, OrderChangeStyle style) {
        if (bean == null || animalView == null) return;
        animalView.clearAnimation();
        animalView.setBackgroundColor(Color.TRANSPARENT);
        if(style != NONE && !bean.isShowA()) {
            bean.setShowA(true);
            style.startAnimation(animalView, style == DEAL_BUY || style == DEAL_SELL);
        } else {
            // A partial deal that was already flashed gets the border the fade would have left,
            // because the background was just cleared above.
            if(style == DEAL_BUY || style == DEAL_SELL) {
                animalView.setAlpha(1f);
                animalView.setBackgroundResource(R.drawable.shape_text_border);
            }
        }
    }
    /**
     * @return change的类型
     */
    public static OrderChangeStyle getStyle(boolean isBuy, EntrustPriceLevel.EntrustListBean item) {
        // Checks run in priority order, so a cancel wins over a deal: cancelVol 5 with dealVol 10
        // gives CANCEL. A deal with volume left is partial, and a deal with zero left is full.
        if(item.getCancelVol() != null && item.getCancelVol() > 0) {
            return CANCEL;//撤单
        }
        if(item.getDealVol() != null && item.getDealVol() > 0 && item.getLeftVol() != null && item.getLeftVol() > 0) {
            if(isBuy) return DEAL_BUY;
            else return DEAL_SELL;
        }
        if(item.getDealVol() != null && item.getDealVol() > 0 && item.getLeftVol() != null && item.getLeftVol() == 0) {
            if(isBuy) return DEAL_BUY_ALL;
            else return DEAL_SELL_ALL;
        }
        return NONE;
    }
    private void startAnimation(View animalView, boolean isBuy) {
        animalView.setBackgroundResource(mBgColor);
        FadeAnimationHelper.playFadeOut(animalView, isBuy);
    }

    public int getColor() {
        return mBgColor;
    }
}
