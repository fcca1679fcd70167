/*
 * Draws one callout per adapter item and maps taps back to items. draw creates the shared Paint on
 * first use, clears the per-pass lists and passes each item to drawItem, which turns its cached
 * point into canvas coordinates for drawTag. drawTag wraps the texts, asks layout for free space
 * and paints a dot, connector, rounded bubble and text. Each item leaves exactly one rectangle in
 * tagRects, in item order, which onTouchEvent uses to find the tapped item, so taps only match the
 * latest draw.
 */
package com.nortevio.stock.chart.tooltip;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.view.AvgChartView;
import com.nortevio.stock.chart.view.chartdata.TrendChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.g.h_2;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.g.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TooltipRenderer {
    public interface OnTooltipClickListener {
        public void onItemClick(TooltipData data);
    }

    /**
     * Pixel sizes converted from dp once at class load; MAX_WIDTH caps the bubble text width and
     * every wrapped line.
     */
    public final static float TEXT_SIZE = Utils.convertDpToPixel(10f);
    public final static float PADDING = Utils.convertDpToPixel(2.5f);
    public final static float MAX_WIDTH = Utils.convertDpToPixel(70f);
    private TrendChart adapter;
    private h_2 leftAxis;
    private AvgChartView chart;
    private Paint paint;
    protected Typeface typeface;
    private List<RectF> hitRects = new ArrayList<>();
    /**
     * Skipped or unplaced items add an empty rectangle, keeping index i aligned with item i.
     */
    private List<RectF> tagRects = new ArrayList<>();
    private k_2 viewPort;
    private float[] point = new float[2];
    private OnTooltipClickListener clickListener;
    /**
     * Keyed by identity, since TooltipData does not override equals or hashCode. Entries are
     * dropped once their keys are no longer referenced elsewhere.
     */
    private Map<TooltipData, Pair<Float, Float>> pointCache = new WeakHashMap<>();
    private Map<TooltipData, Rect> boundsCache = new HashMap<>();
    /**
     * Scratch state for drawBubble and layout, reset or overwritten on each call.
     */
    Path path = new Path();
    List<RectF> collisionRects = new ArrayList<>();
    List<Pair<Float, Float>> gaps = new ArrayList<>();
    float topBound = 0;
    float bottomBound = 0;
    float cursor = 0;

    public TooltipRenderer(AvgChartView chart) {
        this.chart = chart;
        this.adapter = chart.getAdapter();
        this.leftAxis = chart.f(YAxis.AxisDependency.LEFT);
        this.viewPort = chart.getViewPortHandler();
    }

    /**
     * Returns {item index, anchor.x}. A cached pair is reused unless its first value is -1. A
     * fresh array is returned each time, so leftAxis.n on it leaves the cache unchanged. With no
     * line data it returns null and caches nothing.
     */
    private float[] getPixelPoint(TooltipData tooltipData) {
        Pair<Float, Float> point = pointCache.get(tooltipData);
        if (point != null && point.first != -1) {
            return new float[]{point.first, point.second};
        }

        int index = adapter.locateItemIndex(tooltipData);
        if (chart.getLineData() != null) {
            float[] _xy = new float[]{index, tooltipData.anchor.x};
            pointCache.put(tooltipData, new Pair<>(_xy[0], _xy[1]));
            return _xy;
        }

        return null;
    }

    /**
     * Takes the wider of the first wrapped title line and the first wrapped extra line, capped at
     * MAX_WIDTH; titles.get(0) needs a non-empty title, which drawItem ensures.
     */
    private float measureWidth(TooltipData data) {
        List<String> titles = splitLines(data.title);
        List<String> contents = splitLines(data.extra);

        float contentWidth = contents.isEmpty() ? 0 : Utils.calcTextWidth(paint, contents.get(0));
        return Math.min(Math.max(Utils.calcTextWidth(paint, titles.get(0)), contentWidth), MAX_WIDTH);
    }

    private void drawTag(Canvas canvas, float[] anchor, TooltipData data) {
        List<String> titles = splitLines(data.title);
        List<String> contents = splitLines(data.content + data.extra);

        int titleLine = titles.size();
        int subTitleLine = contents.size();

        float width = measureWidth(data);
        float height = Utils.calcTextHeight(paint, data.title);
        float extraHeight = 4f * (titleLine - 1);
        float preHeight = PADDING * 3 + titleLine * height + extraHeight;
        // Height is three paddings, plus the title lines with 4px between them, plus, when there
        // is content, its lines with 4px gaps and 10px more. At 1px per dp with line height 12,
        // two title lines and one content line give 7.5 + 24 + 4 = 35.5, then + 12 + 10 = 57.5.
        RectF rect = layout(anchor, width + PADDING * 2, subTitleLine > 0 ? preHeight + height * subTitleLine + 4f * (subTitleLine - 1) + 10 : preHeight);

        // No room: the empty rectangle still fills this item's slot, and hitState 0 keeps taps
        // from matching it.
        if (rect.isEmpty()) {
            data.hitState = 0x0;
            tagRects.add(rect);
            return;
        }
        // Shapes go first so the text is drawn over them.
        drawAnchorDot(canvas, anchor, data);
        drawConnector(canvas, anchor, data, rect);
        drawBubble(canvas, data, rect, anchor);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getMainColor(data));

        float x = 0;
        float y = 0;
        for (int i = 0; i < titleLine; i++) {
            x = rect.left + PADDING;
            y = rect.top + PADDING + (i + 1) * height + 4f * i;
            canvas.drawText(titles.get(i), x, y, paint);
            // After the loop, y is the last title baseline plus 10, which is where the content
            // lines start.
            y += 10;
            if (i == 0) {
                // A bracketed tag at the start of the title is drawn again at the first line's
                // baseline.
                int index = bracketEndIndex(data.title);
                if (index > 0) {
                    canvas.drawText(data.title.substring(0, index + 1), rect.left + PADDING, rect.top + PADDING + (i + 1) * height + 4f * i, paint);
                }
            }
        }

        if (subTitleLine > 0) {
            paint.setColor(getSubColor(data));
            float titleBottom = y;
            for (int i = 0; i < subTitleLine; i++) {
                x = rect.left + PADDING;
                y = (i + 1) * height + titleBottom + 4f * i;
                canvas.drawText(contents.get(i), x, y, paint);
                // The lines come from content + extra; the first line also gets data.content
                // redrawn at the same baseline.
                if (i == 0 && data.getContentLength() > 0) {
                    canvas.drawText(data.content, rect.left + PADDING, y, paint);
                }
            }
        }

        tagRects.add(rect);
    }

    private void drawConnector(Canvas canvas, float[] anchor, TooltipData data, RectF rect) {
        paint.setColor(getBorderColor(data));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(0.5F));
        // Starts 8px from the anchor, the dot's radius, on the bubble's side and ends at the
        // bubble's near edge.
        if (rect.top > anchor[1]) {
            canvas.drawLine(anchor[0], anchor[1] + 8, anchor[0], rect.top, paint);
        } else {
            canvas.drawLine(anchor[0], anchor[1] - 8, anchor[0], rect.bottom, paint);
        }
    }

    private void drawBubble(Canvas canvas, TooltipData data, RectF rect, float[] anchor) {
        if (rect == null || anchor == null || anchor.length < 2) {
            return;
        }

        // Path.addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. The corner nearest the anchor is squared: bottom-left or bottom-right when
        // the bubble's top is above the anchor, top-left or top-right otherwise, taking the left
        // one when the anchor lies left of the bubble's right edge.
        float[] radius = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        if (rect.top < anchor[1]) {
            if (anchor[0] < rect.right) {
                radius[6] = 0;
                radius[7] = 0;
            } else {
                radius[4] = 0;
                radius[5] = 0;
            }
        } else if (anchor[0] < rect.right) {
            radius[0] = 0;
            radius[1] = 0;
        } else {
            radius[2] = 0;
            radius[3] = 0;
        }

        path.reset();
        path.addRoundRect(rect, radius, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getBackgroundColor(data));
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(Utils.convertDpToPixel(0.5F));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getBorderColor(data));
        canvas.drawPath(path, paint);

        // onTouchEvent ignores an item until this is set.
        data.hitState = 0x1;
    }

    private void drawAnchorDot(Canvas canvas, float[] anchor, TooltipData data) {
        paint.setColor(getBorderColor(data));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(anchor[0], anchor[1], 8, paint);
        // Records a 60px square centred on the dot.
        hitRects.add(new RectF(anchor[0] - 30, anchor[1] - 30, anchor[0] + 30, anchor[1] + 30));
    }

    private void drawItem(Canvas canvas, TooltipData data) {
        // An item with no title, or with no usable point (a first value of -1 means no index),
        // gets an empty placeholder rectangle and is not drawn.
        if (TextUtils.isEmpty(data.title)) {
            tagRects.add(new RectF());
            return;
        }

        float[] anchor = getPixelPoint(data);
        if (anchor == null || anchor.length == 0 || anchor[0] == -1) {
            tagRects.add(new RectF());
        } else {
            leftAxis.n(anchor);
            drawTag(canvas, anchor, data);
        }
    }

    /**
     * Returns the closing bracket's index only when the title starts with the opening bracket;
     * otherwise returns 0, which drawTag treats as no tag. E.g. "【AB】cd" gives 3, so substring(0,
     * 4) is "【AB】".
     */
    private int bracketEndIndex(String title) {
        int bracketStart = title.indexOf("【");
        int bracketEnd = title.indexOf("】");
        if (bracketStart == 0 && bracketEnd > 0) {
            return bracketEnd;
        }
        return 0;
    }

    private TooltipData findSelected() {
        if (getItems() == null || getItems().size() == 0) {
            return null;
        }

        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).selected) {
                return getItems().get(i);
            }
        }
        return null;
    }

    /**
     * An empty extra gives the normal color; otherwise selection wins, then an extra containing
     * "-" gives the down color.
     */
    private int getSubColor(TooltipData data) {
        boolean selected = data.selected;
        if (TextUtils.isEmpty(data.extra)) {
            return ChartTheme.current.colorScheme.normal;
        } else if (selected) {
            return ChartTheme.current.colorScheme.selected;
        } else if (data.extra.contains("-")) {
            return ChartTheme.current.colorScheme.down;
        }

        return ChartTheme.current.colorScheme.normal;
    }

    private int getMainColor(TooltipData data) {
        return getSubColor(data);
    }

    /**
     * An empty extra keeps the plain background even when selected; otherwise selected items get
     * the solid down or normal color, and unselected ones the down or plain background.
     */
    private int getBackgroundColor(TooltipData data) {
        boolean selected = data.selected;
        if (TextUtils.isEmpty(data.extra)) {
            return ChartTheme.current.colorScheme.background;
        } else if (data.extra.contains("-")) {
            if (selected) {
                return ChartTheme.current.colorScheme.down;
            } else {
                return ChartTheme.current.colorScheme.downBackground;
            }
        } else {
            if (selected) {
                return ChartTheme.current.colorScheme.normal;
            } else {
                return ChartTheme.current.colorScheme.background;
            }
        }
    }

    private int getBorderColor(TooltipData data) {
        if (TextUtils.isEmpty(data.extra)) {
            return ChartTheme.current.colorScheme.normal;
        }

        if (data.extra.contains("-")) {
            return ChartTheme.current.colorScheme.down;
        }

        return ChartTheme.current.colorScheme.normal;
    }

    /**
     * Clears the selection on any other item, then flips this one, so tapping B after A leaves
     * only B selected.
     */
    private void toggleSelect(int index) {
        TooltipData data = getItems().get(index);
        TooltipData selected = findSelected();
        if (selected != null && selected != data) {
            selected.selected = false;
        }
        data.selected = !data.selected;
    }

    /**
     * Wraps greedily by character: a line grows until its width plus half the text size exceeds
     * MAX_WIDTH, then that prefix, overflowing character included, is emitted, and the rest forms
     * the last line. Null or empty input gives an empty list. It needs paint, so it only works
     * after draw.
     */
    private List<String> splitLines(String content) {
        List<String> list = new ArrayList<>();
        if (content == null || content.length() == 0) {
            return list;
        }

        int preIndex = 0;
        for (int i = preIndex; i < content.length(); i++) {
            String line = content.substring(preIndex, i + 1);
            float width = Utils.calcTextWidth(paint, line) + TEXT_SIZE / 2;
            if (width > MAX_WIDTH) {
                list.add(line);
                preIndex = i + 1;
            }

        }
        if (preIndex != content.length()) {
            list.add(content.substring(preIndex));
        }

        return list;
    }


    /**
     * Leaves rect as passed (empty when called from layout) when less than specWidth + 15 px
     * remains to viewPort.o().right. Otherwise the bubble starts 8 − PADDING px right of the
     * anchor. It sits above the anchor, its bottom 15px over it, when anchor y exceeds specHeight
     * + 37, and 45px below otherwise. E.g. anchor y 200, specHeight 57.5: top 200 − 30 − 57.5 + 15
     * = 127.5, bottom 185.
     */
    public RectF layoutFallback(RectF rect, float[] anchor, float specWidth, float specHeight) {
        float viewBottom = viewPort.o().right;
        float viewTop = viewPort.n().f;
        RectF result = rect;
        if (viewBottom - anchor[0] < specWidth + 15) {
            return result;
        }

        if (anchor[1] > specHeight + 22 + 15) {
            float y = anchor[1] - 8 - 22 - specHeight + 15;
            result = setRect(rect, anchor[0] - PADDING + 8, y, anchor[0] - PADDING + specWidth + 8, y + specHeight);
        } else {
            float y = anchor[1] + 8 + 22 + 15;
            result = setRect(rect, anchor[0] - PADDING + 8, y, anchor[0] - PADDING + specWidth + 8, y + specHeight);
        }

        return result;
    }

    public RectF layout(float[] anchor, float specWidth, float specHeight) {
        float centerX = anchor[0];
        float centerY = anchor[1];
        RectF result = new RectF();

        // When no earlier tag's x span, widened by 20px, contains the anchor, placement falls back
        // to layoutFallback.
        if (tagRects.isEmpty()) {
            return layoutFallback(result, anchor, specWidth, specHeight);
        }

        collisionRects.clear();
        for (int i = 0; i < tagRects.size(); i++) {
            RectF rect = tagRects.get(i);
            if (centerX >= (rect.left - 20) && centerX <= rect.right + 20) {
                collisionRects.add(rect);
            }
        }

        if (collisionRects.isEmpty()) {
            return layoutFallback(result, anchor, specWidth, specHeight);
        }

        // The int cast treats tops less than one pixel apart as equal.
        Collections.sort(collisionRects, (o1, o2) -> {
            return (int) (o1.top - o2.top);
        });

        // Records each gap taller than getTagHeight between viewPort.o().top, the sorted tags and
        // 15px above viewPort.o().bottom. E.g. tag height 94.5, tags at 50–150 and 160–300, bounds
        // 0 and 585: the gaps of 50 and 10 fail, leaving 300–585.
        topBound = viewPort.o().top;
        bottomBound = viewPort.o().bottom - 15;
        cursor = topBound;

        gaps.clear();
        int size = collisionRects.size();
        for (int i = 0; i < size; i++) {
            RectF rect = collisionRects.get(i);
            if (rect.top - cursor > getTagHeight(specHeight)) {
                gaps.add(new Pair(cursor, rect.top));
            }
            cursor = Math.max(cursor, rect.bottom);
            if (i == size - 1 && bottomBound - cursor > getTagHeight(specHeight)) {
                gaps.add(new Pair(cursor, bottomBound));
                cursor = bottomBound;
            }
        }

        // Only the first gap is used, and none when less than specWidth + 15 px remains to
        // viewPort.o().right, which leaves the result empty. A gap below the anchor puts the
        // bubble top 37px into it, one above puts the bottom 7px short of the gap's end, and one
        // holding the anchor puts the top 15px in. In the example above, anchor y 200 gives 337 to
        // 394.5.
        Iterator<Pair<Float, Float>> iterator = gaps.iterator();
        while (iterator.hasNext()) {
            Pair<Float, Float> pair = iterator.next();
            float top = pair.first;
            float bottom = pair.second;

            if (viewPort.o().right - anchor[0] < specWidth + 15) {
                break;
            }

            if (top > centerY) {
                result = setRect(result, centerX, top + 22 + 15, centerX + specWidth, top + 22 + specHeight + 15);
            } else if (bottom < centerY) {
                result = setRect(result, centerX, bottom - 22 - specHeight + 15, specWidth + centerX, bottom - 22 + 15);
            } else {
                result = setRect(result, centerX, top + 15, centerX + specWidth, top + specHeight + 15);
            }
            break;
        }

        return result;
    }

    public List<TooltipData> getItems() {
        return adapter.getItems();
    }

    public void draw(Canvas canvas) {
        if (getItems() == null) {
            return;
        }

        // The paint is created on the first draw only; setTypeface updates it after that.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(TEXT_SIZE);

            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }

        // Cleared so layout only avoids this pass's tags and tagRects matches the current items.
        if (hitRects != null) {
            hitRects.clear();
            tagRects.clear();
        }

        point[0] = viewPort.h() / 2 + viewPort.i() / 2;
        point[1] = viewPort.j() / 2 + viewPort.f() / 2;

        // Earlier items get first pick of free space.
        for (TooltipData d : getItems()) {
            drawItem(canvas, d);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener == null) {
                return false;
            }

            // Skips items not marked drawn; the first rectangle containing the tap wins.
            for (int i = 0; i < tagRects.size(); i++) {
                TooltipData data = getItems().get(i);
                if (data.hitState != 0x1) {
                    continue;
                }
                RectF rect = tagRects.get(i);
                if (rect.contains(event.getX(), event.getY())) {
                    // An already selected item is only reported; otherwise it is toggled, reported
                    // and its area invalidated.
                    if (data.selected) {
                        clickListener.onItemClick(data);
                        return true;
                    }
                    toggleSelect(i);
                    clickListener.onItemClick(data);
                    chart.invalidate(new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                    return true;
                }
            }
        }
        return false;
    }

    public void setOnTooltipClickListener(OnTooltipClickListener listener) {
        clickListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (paint != null) {
            paint.setTypeface(typeface);
        }
    }

    public RectF setRect(RectF rect, float left, float top, float right, float bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    /**
     * A tag's height plus the 22px and 15px offsets used around the anchor.
     */
    public float getTagHeight(float specHeight) {
        return specHeight + 22 + 15;
    }

}
