/*
 * Draws trading signals over a line chart: each QuoteInfo gets a ringed marker at its time and
 * value, and a selected one also gets a boxed, wrapped text label with a connector line. draw
 * rebuilds per-frame hit lists in pixel space and handleTouch tests a touch-up against them, so
 * touches match nothing until a draw has run. Marker rects line up by index with the signals list,
 * while label rects carry their own parallel signal list. A marker tap flips selection through
 * toggleSignal, and the listener is told about marker or label taps.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;

import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.view.ChartView;
import com.nortevio.logutil.Logger;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineDataSet;

import com.newchart.charting.utils.Transformer;
import com.newchart.charting.utils.Utils;
import com.newchart.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignalRender {
    /**
     * Sizes are given in dp and converted to pixels once, when the class loads.
     */
    public static final float TEXT_SIZE = Utils.convertDpToPixel(10);
    public static final float PADDING = Utils.convertDpToPixel(5);
    public static final float MARGIN_SMALL = Utils.convertDpToPixel(3);
    public static final float MAX_LABEL_WIDTH = Utils.convertDpToPixel(185);

    private List<QuoteInfo> signals;
    private ChartView chartView;
    private ViewPortHandler viewPortHandler;
    private TimerAxis2 timeMapper;
    private Transformer transformer;
    private Paint paint;
    /**
     * One entry per signal in draw order, so index i matches signals.get(i) in handleTouch.
     */
    private List<RectF> signalRects = new ArrayList<>();
    private List<RectF> labelRects = new ArrayList<>();
    // signal owning each entry of labelRects
    private List<QuoteInfo> labelSignals = new ArrayList<>();
    /**
     * Pixel centre of the content area; drawLabel compares a marker with it to choose the label's
     * side and half.
     */
    private float[] viewCenter = new float[2];
    /**
     * Holds the (x index, value) pair before transformer.i runs, so the data set lookup happens
     * once per signal in each draw.
     */
    private Map<QuoteInfo, Pair<Float, Float>> pointCache = new HashMap<>();
    private SignalListener listener;
    public interface SignalListener {
        void onSignalSelected(QuoteInfo signal);
        void onLabelSelected(QuoteInfo signal);
    }

    /**
     * Signals may be null, in which case draw does nothing; the view port handler is read from the
     * chart view once, here.
     */
    public SignalRender(List<QuoteInfo> signals, ChartView chartView, TimerAxis2 timeMapper, Transformer transformer) {
        this.signals = signals;
        this.chartView = chartView;
        this.timeMapper = timeMapper;
        this.transformer = transformer;
        viewPortHandler = chartView.getViewPortHandler();
    }

    /**
     * Returns the marker position in chart units: x is the minute index from timeMapper and y is
     * the value of the entry at that index in the data set labelled signal.symbol. It returns null
     * when the chart has no line data or no entry at that index. A new array is returned even on a
     * cache hit because drawSignal converts it to pixels in place.
     */
    private float[] getSignalPoint(QuoteInfo signal) {
        Pair<Float, Float> cached = pointCache.get(signal);
        if (cached != null) {
            return new float[]{cached.first, cached.second};
        }
        int index = timeMapper.minutesElapsed(signal.time);
        if (chartView.getLineData() != null) {
            LineDataSet dataSet = (LineDataSet) chartView.getLineData().getDataSetByLabel(signal.symbol, true);
            Entry entry = dataSet.getEntryForXIndexWithNull(index);
            if (entry != null) {
                float[] point = new float[]{index, entry.getVal()};
                pointCache.put(signal, new Pair<>(point[0], point[1]));
                return point;
            }
        }
        return null;
    }

    private void drawLabel(Canvas c, float[] point, QuoteInfo signal) {
        if (!signal.selected) {
            // dont show if its unselected
            return;
        }

        // The label's bottom edge sits 34 px above the marker: 12 for the outer ring radius plus a
        // 22 px connector line.
        float bottom = point[1] - 12 - 22;
        List<String> wrappedCode = wrapText(signal.code);
        List<String> wrappedDesc = wrapText(signal.getLabel() + signal.getDescription());
        int codeLines = wrappedCode.size();
        int descLines = wrappedDesc.size();
        // A marker left of or on the centre gets a label extending right, and one in the top half
        // gets a label below it, so the box grows toward the middle.
        boolean rightSide = point[0] <= viewCenter[0];
        boolean topSide = point[1] <= viewCenter[1];
        float textHeight = Utils.calcTextHeight(paint, signal.code);
        float labelWidth = MAX_LABEL_WIDTH;
        // Height stacks three paddings, the code lines and 4 px gaps between them; a description
        // adds its lines, gaps and a 10 px separator. With one code line, two description lines
        // and text height h this is 3 * PADDING + h + 2h + 4 + 10.
        float labelHeight = 3 * PADDING + codeLines * textHeight + (codeLines - 1) * 4;
        if (descLines > 0) {
            labelHeight += descLines * textHeight + (descLines - 1) * 4 + 10;
        }

        RectF rect = new RectF(point[0] - PADDING, bottom - labelHeight, point[0] - PADDING + labelWidth + PADDING * 2, bottom);
        if (!rightSide) {
            // Shifting by labelWidth moves the box from starting PADDING before the marker to
            // ending PADDING past it.
            rect.offset(-labelWidth, 0);
        }

        if (topSide) {
            // draw it below
            float height = rect.height();
            // Moving down by the height plus 68 takes the top from point - 34 - height to point +
            // 34, mirroring the gap used above.
            rect.offset(0, height + 12 * 2 + 22 * 2);
            c.drawLine(point[0], point[1] + 12, point[0], point[1] + 12 + 22, paint);
        } else {
            c.drawLine(point[0], point[1] - 12, point[0], bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ChartTheme.defaultTheme.palette.shadowColor);
        c.drawRoundRect(rect, 5, 5, paint);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ChartTheme.defaultTheme.palette.highlightColor);
        c.drawRoundRect(rect, 5, 5, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE);

        // prevY ends as the last code baseline plus 10, where the description block starts.
        float prevY = 0;
        for (int i = 0; i < codeLines; i++) {
            float x = rect.left + PADDING;
            float y = rect.top + PADDING + (i + 1) * textHeight + i * 4;
            c.drawText(wrappedCode.get(i), x, y, paint);
            prevY = y + 10;
            if (i == 0) {
                // only the first line can be title.
                int titleEnd = findTagEnd(signal.code);
                // When the code starts with a bracketed tag, the text through the closing bracket
                // is drawn again at the same baseline in the highlight colour, over the white
                // copy.
                if (titleEnd > 0) {
                    paint.setColor(ChartTheme.defaultTheme.palette.highlightColor);
                    c.drawText(signal.code.substring(0, titleEnd + 1), rect.left + PADDING, rect.top + PADDING + (i + 1) * textHeight + i * 4, paint);
                    paint.setColor(Color.WHITE);
                }
            }
        }
        if (descLines > 0) {
            for (int i = 0; i < descLines; i++) {
                float x = rect.left;
                float y = prevY + (i + 1) * textHeight + i * 4;
                c.drawText(wrappedDesc.get(i), x + PADDING, y, paint);
                // The description text starts with the label, so the label is redrawn over the
                // first line in the highlight colour.
                if (i == 0 && signal.getLabelLength() > 0) {
                    paint.setColor(ChartTheme.defaultTheme.palette.highlightColor);
                    c.drawText(signal.label, rect.left + PADDING, y, paint);
                    paint.setColor(Color.WHITE);
                }
            }
        }
        // Recorded only for drawn labels, paired by index with labelSignals.
        labelRects.add(rect);
        labelSignals.add(signal);
    }

    /**
     * Converts the chart point to pixels in place, draws a filled dot of radius 8 and a ring of
     * radius 12, then the label, and records a 60 by 60 px touch box centred on the marker.
     */
    private void drawSignal(Canvas c, QuoteInfo signal) {
        float[] point = getSignalPoint(signal);
        if (point == null) {
            // keep signalRects aligned with signals; an empty rect never matches a touch
            signalRects.add(new RectF());
            return;
        }
        transformer.pointValuesToPixel(point);
        paint.setColor(ChartTheme.defaultTheme.palette.highlightColor);
        paint.setStyle(Paint.Style.FILL);
        c.drawCircle(point[0], point[1], 8, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setTextSize(TEXT_SIZE);
        c.drawCircle(point[0], point[1], 12, paint);
        drawLabel(c, point, signal);
        signalRects.add(new RectF(point[0] - 30, point[1] - 30, point[0] + 30, point[1] + 30));
    }

    /**
     * Returns the index of the closing bracket only when the opening bracket is the first
     * character, and 0 otherwise, which the caller reads as no tag; for "【A】bc" it returns 2 and
     * the caller draws substring(0, 3).
     */
    private int findTagEnd(String label) {
        int tagStart = label.indexOf("【");
        int tagEnd = label.indexOf("】");
        if (tagStart == 0 && tagEnd > 0) {
            return tagEnd;
        }
        return 0;
    }

    private QuoteInfo findSelectedSignal() {
        if (signals == null || signals.size() == 0) {
            return null;
        }

        // only single selection allowed.
        for (int i = 0; i < signals.size(); i++) {
            if (signals.get(i).selected) {
                return signals.get(i);
            }
        }
        return null;
    }

    /**
     * Clears one other selected signal before flipping this one, so tapping the selected marker
     * again leaves nothing selected.
     */
    private void toggleSignal(int index) {
        QuoteInfo signal = signals.get(index);
        QuoteInfo selected = findSelectedSignal();
        if (selected != null && selected != signal) {
            selected.selected = false;
        }
        signal.selected = !signal.selected;
    }

    /**
     * Greedy split, one character at a time. A line is emitted once Utils.calcTextWidth plus half the text size
     * exceeds MAX_LABEL_WIDTH, and that line includes the character that crossed it. Null or empty
     * text gives no lines, which skips the description block.
     */
    private List<String> wrapText(String text) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.length() == 0) {
            return lines;
        }
        int prev = 0;
        for (int i = 0; i < text.length(); i++) {
            String sub = text.substring(prev, i + 1);
            float textWidth = Utils.calcTextWidth(paint, sub) + TEXT_SIZE / 2;
            if (textWidth > MAX_LABEL_WIDTH) {
                lines.add(sub);
                prev = i + 1;
            }
        }
        // The remainder becomes the last line unless the final character closed a line exactly.
        if (prev != text.length()) {
            lines.add(text.substring(prev));
        }
        return lines;
    }

    /**
     * Hit lists are reset every frame, so touches only match what was last drawn. viewCenter is
     * the mean of contentLeft() and contentRight(), and of contentTop() and contentBottom().
     */
    public void draw(Canvas c) {
        if (getSignals() == null) {
            return;
        }
        // Created on the first draw; wrapText and drawLabel measure text with it.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        if (signalRects != null) {
            signalRects.clear();
            labelRects.clear();
            labelSignals.clear();
        } else {
            signalRects = new ArrayList<>();
            labelRects = new ArrayList<>();
            labelSignals = new ArrayList<>();
        }
        // Clearing makes each frame read positions from the current line data again.
        pointCache.clear();
        viewCenter[0] = viewPortHandler.contentLeft() / 2 + viewPortHandler.contentRight() / 2;
        viewCenter[1] = viewPortHandler.contentTop() / 2 + viewPortHandler.contentBottom() / 2;
        for (QuoteInfo signal : getSignals()) {
            drawSignal(c, signal);
        }
    }

    public List<QuoteInfo> getSignals() {
        return signals;
    }

    /**
     * Acts only on ACTION_UP. Markers are tested before labels, so a touch over both hits the
     * marker, and the first matching rect in list order wins. The listener gets the signal after
     * its selected flag has flipped; true is returned when a marker or label was hit.
     */
    public boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.debugWithTag("SignalRender", "X:" + event.getX() + " Y:" + event.getY());
            for (int i = 0; i < signalRects.size(); i++) {
                if (signalRects.get(i).contains(event.getX(), event.getY())) {
                    // toggled
                    QuoteInfo signal = signals.get(i);
                    toggleSignal(i);
                    if (listener != null) {
                        listener.onSignalSelected(signal);
                    }
                    return true;
                }
            }
            for (int i = 0; i < labelRects.size(); i++) {
                if (labelRects.get(i).contains(event.getX(), event.getY())) {
                    QuoteInfo signal = labelSignals.get(i);
                    if (listener != null) {
                        listener.onLabelSelected(signal);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    /**
     * The new list is drawn from the next draw; until then the hit rects follow the previous
     * list's order.
     */
    public void setSignals(List<QuoteInfo> signals) {
        this.signals = signals;
    }
}
