/*
 * A TextView that draws its own text and stretches each wrapped line to the view's width. onDraw
 * walks the Layout's lines and moves a baseline down by a computed line height. Lines that are not
 * the last and do not end in a newline go to drawJustifiedLine, which spreads the spare width
 * evenly between characters. viewWidth and baselineY are fields set in onDraw and read by
 * drawJustifiedLine, so drawJustifiedLine depends on being called from onDraw.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {

    private int viewWidth;//可用宽度
    private int baselineY;//绘制的Y坐标

    protected JustifyTextView() {
        super(null);
    }

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {

        float endX = 0;
        //缩进
        boolean isCanIndent = startsWithIndent(start, line);
        // A line of more than three characters that starts with two spaces is drawn as a single
        // space, and then its first three characters are dropped.
        if (isCanIndent) {
            String startStr = " ";
            canvas.drawText(startStr, endX, baselineY, getPaint());
            float sw = StaticLayout.getDesiredWidth(startStr, getPaint());
            endX += sw;
            line = line.substring(3);
        }

        //当前行间隔数量
        int gapCount = line.length() - 1;
        int firstChar = 0;


        // Two leading ideographic spaces are drawn as one run and skipped by the loop, but
        // gapCount still counts them.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String startStr = line.substring(0, 2);
            firstChar = startStr.length();
            float sw = StaticLayout.getDesiredWidth(startStr, getPaint());
            canvas.drawText(startStr, endX, baselineY, getPaint());
            endX += sw;//累加已绘制宽度
        }

        //间隔宽度
        float param = (viewWidth - lineWidth) / gapCount;
        // The spare width is split across the gaps between characters. Example: viewWidth 300,
        // lineWidth 280 and five characters give four gaps of 5 px, each added after a character.
        for (int i = firstChar; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());//字符宽度
            canvas.drawText(c, endX, baselineY, getPaint());
            endX += cw + param;//间隔加长
        }


    }

    /**
     * 是否需要缩进
     */
    private boolean startsWithIndent(int start, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * 是否需要两端对齐
     */
    private boolean hasTrailingText(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }

        //当前内容换行了，则不进行两边对齐
        char lastChar = text.charAt(text.length() - 1);
        // A line that ends in a newline closes a paragraph, so it is drawn left-aligned.
        if (lastChar == '\n') {
            return false;
        }
        return true;

    }


    /**
     * super.onDraw is not called, so only what this method draws appears. The first baseline sits
     * one text size below the top, in pixels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY = (int) (0 + getTextSize());//baseline Y坐标
        Layout layout = getLayout();
        if(layout == null){
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);//行高
        // Example: a descent minus ascent of 40, a multiplier of 1.5 and an add of 4 give 64 px
        // between baselines.
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());//实际行高(加了间距)

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            String line = text.substring(lineStart, lineEnd);
            if (i < layout.getLineCount() - 1) {
                //以换行结尾的行不做两端对齐
                if (hasTrailingText(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth);
                } else {
                    canvas.drawText(line, 0, baselineY, paint);
                }
            } else {
                //最后一行不需要两端对齐
                canvas.drawText(line, 0, baselineY, paint);
            }

            baselineY = baselineY + lineHeight;
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }
}
