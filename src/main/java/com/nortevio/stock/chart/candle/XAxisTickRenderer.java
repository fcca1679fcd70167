/*
 * Draws the candle chart's x-axis labels and grid lines from a list of XAxisValue entries supplied
 * through setValues. The label pass h first paints a background strip. It then draws each label at
 * its stored position, with alignment chosen by index and the text shrunk when it is wider than
 * its available width. The grid pass p draws lines at the flagged positions. Both passes read the
 * same list, so an empty list draws no labels or lines.
 */
package com.nortevio.stock.chart.candle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nortevio.stock.chart.model.XAxisValue;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.github.mikephil.charting.f.r;
import com.github.mikephil.charting.g.e_2;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.g.k_2;

import java.util.ArrayList;
import java.util.List;

public class XAxisTickRenderer extends r {

    /**
     * setValues replaces this list as a whole and keeps the caller's list object rather than
     * copying it.
     */
    private List<XAxisValue> values = new ArrayList<>();
    private Paint backgroundPaint = new Paint();

    public XAxisTickRenderer(k_2 viewPortHandler, com.github.mikephil.charting.components.XAxis xAxis,
            com.github.mikephil.charting.g.h_2 trans) {
        super(viewPortHandler, xAxis, trans);
        // The colour is read from the theme once, here, so a later theme change does not reach
        // this paint.
        backgroundPaint.setColor(ChartTheme.current.common.backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画文字的背景条
     */
    private void drawBackground(Canvas c, float y){
        // The strip starts at x 0 and at the label y and runs to the values of a_4.m() and
        // a_4.l(). It is drawn before any text, so the labels appear over it.
        c.drawRect(0f, y, a_4.m(), a_4.l(), backgroundPaint);
    }

    @Override
    protected void h(Canvas c, float y, e_2 offset) {
        drawBackground(c, y);

        // The labels are lifted 3 dp above the incoming y after the background has already been
        // drawn at the original y.
        y = y - DisplayUtil.dpToPx(Resources.getSystem(), 3);
        float offsetX = h.r0();
        for (int i = 0; i < values.size(); i++) {
            // 首个标签左对齐，末个标签右对齐，其余居中
            if (i == 0)
                e.setTextAlign(Paint.Align.LEFT);
            else if (i == values.size() - 1) {
                e.setTextAlign(Paint.Align.RIGHT);
            } else {
                e.setTextAlign(Paint.Align.CENTER);
            }
            String text = values.get(i).getValue();
            float x = values.get(i).getPosition();
            // When h.u0() is true, the first label moves right by half its width if centring would
            // cross a_4.h(). The last label moves left if it would cross a_4.i(). For example, a
            // 40 px label at x 10 with a_4.h() of 20 gives 10 - 20 < 20, so x becomes 30.
            if(h.u0()){
                if(i == 0){
                    if(x - Utils.calcTextWidth(e,text) / 2f < a_4.h() ){
                        x += Utils.calcTextWidth(e,text) / 2f;
                    }
                }else if(i == values.size() - 1){
                    if(x + Utils.calcTextWidth(e,text) / 2f > a_4.i()){
                        x -= Utils.calcTextWidth(e,text) / 2f;
                    }
                }
            }

            //draw
            float defaultTxSize = e.getTextSize();
            //自适应文字
            float textWidth = Utils.calcTextWidth(e, text);//文本宽度
            float textY = y;
            if (values.get(i).getAvailableWidth() != null) {
                Float availableWidth = values.get(i).getAvailableWidth();
                // If the default size is 30 and shrinking brings it to 26, textY ends up 4 px
                // below y. A null or non-positive width leaves the text at full size.
                if(availableWidth > 0) {//当总空间大于0时，表示需要自动适应空间
                    if (textWidth > availableWidth) {
                        shrinkTextToFit(e, text, availableWidth);
                        textY = y + Math.abs(e.getTextSize() - defaultTxSize);
                    }
                }
            }
            g(c, text, x, textY, offset, offsetX);
            // The size is restored because the paint e is used for every label in this loop, so
            // one shrunk label would otherwise carry over to the next.
            e.setTextSize(defaultTxSize);
        }
    }

    /*
     * 绘制网格线
     * */
    @Override
    public void p(Canvas c) {
        // Grid lines are drawn only when there are at least three values and both h.L() and h.f()
        // are true. Colour, width and path effect all come from h.
        if(h.L() && h.f() && values.size() >= 3){
            d.setColor(h.x());
            d.setStrokeWidth(h.B());
            d.setPathEffect(h.A());
            for(int i = 0; i < values.size() ; i++){
                XAxisValue axisValue = values.get(i);
                if (axisValue.isDrawGridLine()){ //画线
                    c.drawLine(axisValue.getPosition(), a_4.I(),
                            axisValue.getPosition(), a_4.f(),
                            d);
                }
            }
            // With exactly three strictly increasing, non-negative positions, two extra lines are
            // drawn halfway between neighbours. Positions 0, 100 and 300 add lines at 50 and 200.
            if (values.size() == 3) {
                float posTable0 = values.get(0).getPosition();
                float posTable1 = values.get(1).getPosition();
                float posTable2 = values.get(2).getPosition();
                if ((posTable1 > posTable0) && (posTable2 > posTable1) && (posTable0>=0)) {
                    float firstHalf = posTable0 + (posTable1 - posTable0)/2;
                    float SecondHalf = posTable1 + (posTable2 - posTable1)/2;
                    c.drawLine(firstHalf, a_4.I(),
                            firstHalf, a_4.f(), d);
                    c.drawLine(SecondHalf, a_4.I(),
                            SecondHalf, a_4.f(), d);

                }
            }
        }

    }

    /**
     * Lowers the text size by one unit per pass until the measured bounds width is no more than
     * targetWidth. It changes the passed paint in place, so h saves the size beforehand and
     * restores it afterwards.
     */
    public void shrinkTextToFit(Paint textPaint, String text, float targetWidth) {
        float textSize = textPaint.getTextSize();
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        while (textWidth > targetWidth) {
            textSize -= 1;
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textWidth = bounds.width();
            textPaint.setTextSize(textSize);
        }
    }

    public void setValues(List<XAxisValue> values) {
        this.values = values;
    }
}
