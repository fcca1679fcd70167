/*
 * A TextView that can cut its text to maxShowLines lines and end it with "..." and a clickable
 * expand label, or show the full text followed by a clickable shrink label. updateText stores the
 * original text, sets it, and posts refreshText so that line measurements come from a laid-out
 * view. refreshText then truncates the text or restores it, depending on collapsed and
 * expandEnable. onTouchEvent finds the ExpandSpan or CollapseSpan under the finger and fires it on
 * release, and those spans call setCollapsed, which re-runs updateText with force set.
 */
package com.soltetec.newstar.module.setctor.showalltextview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *
 * 全文  收起
 *
 */
public class CollapseTextView extends TextView {

    private SpanClickListener spanClickListener;
    private CharSequence originalText;
    private int maxShowLines = 0;

    private boolean collapsed = true;
    private boolean expandEnable = true;
    private String textExpand = "全文";
    private String textShrink = "收起";
    private ClickableSpan pressedSpan = null;
    private boolean touchHandled = false;

    public CollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void refreshText() {
        int lineCount = getLineCount();
        // With expanding disabled the view always stays in the truncated form.
        if (!expandEnable) {
            collapsed = true;
        }
        if (collapsed && maxShowLines > 0 && maxShowLines < lineCount) {
            try {
                int twordWidth = (int) getPaint().measureText("..." + textExpand);
                float right = getLayout().getLineRight(maxShowLines - 1);
                if (right + twordWidth >= getLayout().getWidth()) {
                    CharSequence sequence = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 5);
                    setText(sequence);
                    if (getLayout().getLineRight(maxShowLines - 1) + twordWidth >= getLayout().getWidth()) {
                        CharSequence sequence1 = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 4);
                        setText(sequence1);
                    }
                } else {
                    CharSequence sequence = getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1));
                    setText(sequence);
                }
                // A trailing newline is dropped so that "..." stays on the last shown line instead
                // of starting a new one.
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }
                append("...");
                SpannableString spannable = new SpannableString(textExpand);
                spannable.setSpan(new CollapseSpan(getContext(), spanClickListener), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                append(spannable);
            } catch (Exception e) {
            }
        } else {
            // Restores the full original text, because the truncated text in the view no longer
            // holds it; the shrink label is appended whenever the full text has more lines than
            // maxShowLines.
            setText(originalText);
            if (getLineCount() > maxShowLines) {
                SpannableString spannable = new SpannableString(textShrink);
                spannable.setSpan(new ExpandSpan(getContext(), spanClickListener), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                append(spannable);
            }

        }
        setVisibility(VISIBLE);
    }

    /**
     * Converts the touch point to text coordinates by removing padding and adding scroll, then
     * maps it to a line and character offset. It returns the first ExpandSpan at that offset,
     * which also matches CollapseSpan as its subclass.
     */
    private ClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ExpandSpan[] links = buffer.getSpans(off, off, ExpandSpan.class);

        if (links != null && links.length > 0) {
            return links[0];
        }

        return null;
    }

    public boolean isExpandEnable() {
        return expandEnable;
    }

    /**
     * Unless force is set, an equal text is ignored so that repeated calls do not re-truncate.
     * refreshText is posted because line counts and the layout are only valid once the view has
     * been laid out with the new text.
     */
    public void updateText(CharSequence text, boolean force) {
        if (!force && originalText != null && originalText.equals(text)) {
            return;
        }
        originalText = text;
        super.setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                refreshText();
            }
        });
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    /**
     * Returning false on ACTION_DOWN when no span is hit means this view gets no later events of
     * that gesture. A span pressed on down fires on ACTION_UP only if the finger has not moved off
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();

        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == action) {
            if (action == MotionEvent.ACTION_DOWN) {

                pressedSpan = findSpanAt(this, spanText, event);

                if (pressedSpan != null) {
                    if (pressedSpan instanceof ExpandSpan) {
                        ((ExpandSpan) pressedSpan).setPressed(true);
                    }
                    Selection.setSelection(spanText,
                            spanText.getSpanStart(pressedSpan),
                            spanText.getSpanEnd(pressedSpan));
                    touchHandled = true;
                } else {
                    touchHandled = false;
                }
            } else if (MotionEvent.ACTION_MOVE == action) {

                ClickableSpan savedPressedSpan = findSpanAt(this, spanText, event);

                if (pressedSpan != null && pressedSpan != savedPressedSpan) {
                    if (pressedSpan instanceof ExpandSpan) {
                        ((ExpandSpan) pressedSpan).setPressed(false);
                    }
                    pressedSpan = null;
                    Selection.removeSelection(spanText);
                }

            } else {

                if (pressedSpan != null) {
                    if (pressedSpan instanceof ExpandSpan) {
                        ((ExpandSpan) pressedSpan).setPressed(false);
                    }
                    pressedSpan.onClick(this);
                }
                pressedSpan = null;
                Selection.removeSelection(spanText);
            }
        }

        return touchHandled;
    }

    /**
     * Ignored while expanding is disabled or when the state does not change; otherwise it forces a
     * redraw from the stored original text.
     */
    public void setCollapsed(boolean collapsed) {
        if (isExpandEnable() && this.collapsed != collapsed) {
            this.collapsed = collapsed;
            updateText(originalText, true);
        }
    }

    public void setExpandEnable(boolean expandEnable) {
        this.expandEnable = expandEnable;
    }

    /**
     * Takes effect at the next refreshText; a value of 0 or less turns off truncation.
     */
    public void setMaxShowLines(int maxLines) {
        maxShowLines = maxLines;
    }

    public void setOnAllSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    public void setOriginalText(CharSequence originalText) {
        updateText(originalText, false);
    }

    public void setTextExpand(String textExpand) {
        this.textExpand = textExpand;
    }

    public void setTextShrink(String textShrink) {
        this.textShrink = textShrink;
    }

    public void setOriginalText(int resid) {
        setOriginalText(getContext().getResources().getText(resid));
    }

}
