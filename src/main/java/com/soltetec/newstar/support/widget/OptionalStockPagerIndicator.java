/*
 * Draws one rounded bar with a horizontal gradient under the pager titles. The navigator hands
 * title bounds to onPositionDataProvide and pager scrolls to onPageScrolled, which turns them into
 * lineRect and redraws, and onDraw then paints that rectangle. The selected page is kept so the
 * bar is placed again when bounds arrive after a selection.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 自选股分组标题下的圆角渐变块：跟随 ViewPager 的滑动在两个标题之间移动
 */
public class OptionalStockPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions;
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private int startGradientColor;
    private int endGradientColor;
    private int selected;

    public OptionalStockPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartGradientColor(int startGradientColor) {
        this.startGradientColor = startGradientColor;
    }

    public void setEndGradientColor(int endGradientColor) {
        this.endGradientColor = endGradientColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until position data has given the bar a width.
        if (lineRect.width() <= 0) return;
        // Rebuilt on every draw, as the gradient spans the bar's current edges.
        paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0,
                startGradientColor, endGradientColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        // Indices are clamped to the last title, so on the last page current and next are the same
        // title.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear blend between titles: at offset 0.25 the edge lies a quarter of the way from
        // current to next.
        lineRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        lineRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        // The bar sits yOffset above the bottom and is lineHeight tall.
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // Places the bar squarely on the selected title.
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        onPageScrolled(selected, 0f, 0);
    }
}
