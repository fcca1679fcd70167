/*
 * Shows text cut to a fixed line count ending in a clickable expand label, or in full followed by
 * a clickable shrink label, with an optional image span. setText stores the raw text, and
 * updateText rebuilds the shown text from it through getReplaceText, which picks buildExpandText
 * or buildShrinkText by status; onMeasure reruns this once the width is known. onDraw paints the
 * StaticLayout cached by createLayout, and the nested movement method hit-tests that same layout
 * to fire the label spans. The spanClicked flag, set by the movement method and cleared in
 * onTouchEvent, keeps performClick from toggling a second time.
 */
package com.soltetec.newstar.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltetec.newstar.base.R;

/**
 * 可裁剪文字，展开、收起，带图标
 */

@SuppressLint("AppCompatCustomView")
public class ExpandableTextViewWithImage extends TextView {
    /**
     * 展开和折叠的文字
     */
    private String expandText = "";
    private String shrinkText = "";
    /**
     * Placed after the cut text; initAttributes appends expandText to it, so its tail is the
     * expand label that gets the clickable span.
     */
    private String ellipsisText = "...   ";
    /**
     * 展开和折叠textview的颜色 0是shrink，1是expand
     */
    private int[] colors = {0xFF4E5D7A, 0xFF4E5D7A};
    /**
     * 原始内容
     */
    private CharSequence originalText;
    /**
     * 限制的行数
     */
    private int collapsedMaxLines;

    /**
     * TextView的BufferType
     */
    private BufferType bufferType;
    /**
     * Checked by the expand label's click, the whole-view click listener and performClick.
     */
    private boolean needExpandClick = true;
    /**
     * 布局宽度
     */
    private int layoutWidth;
    /**
     * 行间距
     */
    private float lineSpacingMultiplier = 1.0f;
    /**
     * 当前状态
     */
    private int status = STATUS_SHRINK;
    /**
     * The two values status takes; setmStatus expects one of them.
     */
    private static final int STATUS_EXPAND = 0;
    private static final int STATUS_SHRINK = 1;
    /**
     * 是否支持展开功能
     */
    private boolean enableExpand = true;
    private OnContentClickListener contentClickListener;
    /**
     * Last layout built by createLayout, drawn by onDraw and hit-tested by the movement method;
     * reused while its text equals the requested text.
     */
    private Layout cachedLayout;

    /**
     * Stays -1 only until initAttributes reads the attribute, which falls back to
     * R.mipmap.icon_tv_pic.
     */
    private int shrinkImageResId = -1;
    private boolean imageShow = false;
    private Drawable imageDrawable = null;
    /**
     * Width reserved on the cut line by buildExpandText; 0 whenever no image is shown.
     */
    private int imageWidth = 0;

    /**
     * Set by the movement method when a touch lands on a label span, cleared at the start of every
     * touch event.
     */
    private boolean spanClicked;

    public ExpandableTextViewWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 获取用于替换的文本
     */
    private CharSequence getReplaceText() {
        if (originalText == null) {
            return null;
        }
        final int realTextViewHeight = androidx.core.widget.TextViewCompat.getMaxLines(this);
        // The first call fixes the collapsed line count to the view's max-lines value at that
        // moment; later calls keep it, even after maxLines is lifted for expanding.
        if (collapsedMaxLines <= 0) {
            collapsedMaxLines = realTextViewHeight;
        }
        // Measures the full raw text at the current width to count its lines; right after setText
        // layoutWidth is 0, so the truncation branch is skipped until onMeasure sets a real width.
        StaticLayout measureLayout = new StaticLayout(originalText,
                getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, 0f, false);
        int lineCount = measureLayout.getLineCount();

        //超过最大限制的行数
        if (layoutWidth > 0 && lineCount > collapsedMaxLines) {
            // Expanded status shows the whole text plus the shrink label; collapsed status shows
            // the cut text plus the expand label.
            return status == STATUS_EXPAND
                    ? buildShrinkText(realTextViewHeight, measureLayout)
                    : buildExpandText(measureLayout);
        } else if (imageShow && originalText.length() > 0) {
            //拼装返回图片
            SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
            // A space is appended so the image span has its own character to replace at the end.
            builder.append(" ");
            ImageSpan imageSpan = new ImageSpan(imageDrawable);
            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return originalText;
    }


    /**
     * 必要时添加换行符
     */
    private void appendNewlineIfNeeded(SpannableStringBuilder originShortment, Layout layout) {
        try {
            // Width of the shrink label, rounded, that must fit after the last line.
            int textLength = (int) (getPaint().measureText(shrinkText) + 0.5f);
            int end = originShortment.length();
            int start = layout.getLineStart(layout.getLineCount() - 1);
            CharSequence lastLine = originShortment.subSequence(start, end);
            int lastLineWidth = (int) (getPaint().measureText(lastLine.toString()) + 0.5f);
            // Example: width 600, label 80 and a 550 wide last line exceed 520, so a newline moves
            // the label onto its own line.
            if (lastLineWidth > layoutWidth - textLength) {
                originShortment.append("\n");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取展示的文字的高度
     */
    private int getContentHeight() {
        Layout layout = createLayout(getText());
        return Math.max(layout.getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom(), getSuggestedMinimumHeight());
    }

    /**
     * 持续补空格直到剩余宽度不超过一个空格的宽度，用于补足最后一行到展开的距离
     */
    private void padWithSpaces(SpannableStringBuilder builder, int lineStart) {
        try {
            int extraWidthTowardEndOfLine = (int) (getPaint().measureText(" ") + 0.5f);

            // Measured from lineStart so only the last visible line counts, not the whole text.
            float lastLineWidth = getPaint().measureText(builder, lineStart, builder.length());
            int lastLineRemainingWidth = (int) (lastLineWidth + 0.5f);

            while (layoutWidth - lastLineRemainingWidth > extraWidthTowardEndOfLine) {
                //补空格
                builder.insert(builder.length() - expandText.length(), " ");
                lastLineWidth = getPaint().measureText(builder, lineStart, builder.length());
                lastLineRemainingWidth = (int) (lastLineWidth + 0.5f);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * 构建带收起文字的SpannableStringBuilder
     */
    private CharSequence buildShrinkText(final int realTextViewHeight, Layout layout) {
        SpannableStringBuilder originShortment = new SpannableStringBuilder(originalText);
        appendNewlineIfNeeded(originShortment, layout);
        originShortment.append(shrinkText);
        // The span covers only the shrink label, so taps elsewhere fall through to the view's own
        // click listener.
        originShortment.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Restores the max-lines value read when this text was built, then rebuilds as
                // collapsed.
                setMaxLines(realTextViewHeight);
                status = STATUS_SHRINK;
                updateText();
            }

            /**
             * 重置文字颜色
             * @param ds 文字属性
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colors[1]);
                ds.setUnderlineText(false);
            }
        }, originShortment.length() - shrinkText.length(), originShortment.length(), 33);
        return originShortment;
    }

    /**
     * 构建带展开文字的SpannableStringBuilder
     */
    private CharSequence buildExpandText(Layout layout) {
        SpannableStringBuilder originShortment = new SpannableStringBuilder(originalText);
        try {
            String desireEllipsizeText = ellipsisText;

            // Index collapsedMaxLines - 1 is the last line that stays visible; its start and end
            // offsets bound the text that gets trimmed.
            int lineStartPosition = layout.getLineStart(collapsedMaxLines - 1);
            int originLineEndPosition = layout.getLineEnd(collapsedMaxLines - 1);
            // A line ending in a newline would push the ellipsis onto the next line, so that
            // newline is left out of the trimmed range.
            if (originLineEndPosition > lineStartPosition && originalText.charAt(originLineEndPosition - 1) == '\n') {
                originLineEndPosition--;
            }
            int lineEndPosition = originLineEndPosition;

            //可用内容的宽度 -图片宽度
            float layoutWidth = this.layoutWidth - getPaint().measureText(desireEllipsizeText) - imageWidth;

            float lineWidth = getPaint().measureText(originalText, lineStartPosition, lineEndPosition);

            //超出可用宽度时才收缩
            if (lineWidth > layoutWidth) {
                //大于准备添加的内容，则持续收缩原始内容，一行内容，直到可以添加下内容
                do {
                    lineEndPosition--;
                    lineWidth = getPaint().measureText(originalText, lineStartPosition, lineEndPosition);
                } while (lineWidth > layoutWidth);

                //最后一行被收缩掉的内容宽度
                float lineWidth2 = getPaint().measureText(originalText, lineEndPosition, originLineEndPosition);

                //判断添加的文字是否大于被收缩掉的内容宽度
                if (getPaint().measureText(desireEllipsizeText) > lineWidth2) {
                    lineEndPosition = lineEndPosition - 1;
                }
            }

            // Everything from the cut point to the end of the text is replaced, so later lines
            // vanish.
            originShortment.replace(lineEndPosition, originShortment.length(), desireEllipsizeText);

            //补空格
            padWithSpaces(originShortment, lineStartPosition);

            originShortment.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    if (needExpandClick) {
                        setMaxLines(Integer.MAX_VALUE);
                        status = STATUS_EXPAND;
                        updateText();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(colors[0]);
                    ds.setUnderlineText(false);
                }
            }, originShortment.length() - expandText.length(), originShortment.length(), 33);
            // The image span replaces the final six characters of the built text.
            if (imageShow) {
                ImageSpan imageSpan = new ImageSpan(imageDrawable);
                originShortment.setSpan(imageSpan, originShortment.length() - 6, originShortment.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception ignored) {
        }
        return originShortment;
    }

    private Layout createLayout(CharSequence text) {
        if (cachedLayout != null) {
            CharSequence layoutText = cachedLayout.getText();
            if (layoutText != null && layoutText.equals(text)) {
                return cachedLayout;
            }
        }
        // The view width is used only when positive; otherwise layoutWidth keeps the value
        // onMeasure set.
        final int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            layoutWidth = width;
        }
        // The layout is built at layoutWidth with the custom line spacing, matching the measuring
        // layouts in getReplaceText.
        cachedLayout = new StaticLayout(text,
                getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                0f, false);
        return cachedLayout;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextViewWithImage);
        String originExpendText = typedArray.getString(R.styleable.ExpandableTextViewWithImage_ex_text);
        String originShrinkText = typedArray.getString(R.styleable.ExpandableTextViewWithImage_shrink_text);
        if (!TextUtils.isEmpty(originExpendText)) {
            expandText = originExpendText;
        }
        if (!TextUtils.isEmpty(originShrinkText)) {
            shrinkText = originShrinkText;
        }
        int shrinkTextColor = typedArray.getColor(R.styleable.ExpandableTextViewWithImage_ex_text_color_shrink, 0);
        // A color of 0 is read as not set and keeps the default.
        if (shrinkTextColor != 0) {
            colors[0] = shrinkTextColor;
        }
        int expandTextColor = typedArray.getColor(R.styleable.ExpandableTextViewWithImage_ex_text_color_expand, 0);
        if (expandTextColor != 0) {
            colors[1] = expandTextColor;
        }
        // Must follow reading expandText, or the expand label would be missing from the ellipsis.
        ellipsisText += expandText;

        lineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandableTextViewWithImage_ex_text_lineSpacingMultiplier, 1f);
        shrinkImageResId = typedArray.getResourceId(R.styleable.ExpandableTextViewWithImage_ex_text_image_shrink, R.mipmap.icon_tv_pic);
        imageShow = typedArray.getBoolean(R.styleable.ExpandableTextViewWithImage_ex_text_image_show, false);
        updateImageSpan();

        typedArray.recycle();

        // Installs the shared movement method, which makes the label spans clickable.
        setMovementMethod(ExpandableLinkMovementMethod.getInstance());
        // Any setText made by the TextView constructor runs before this class's field
        // initializers, while enableExpand is still false, so it only passes through; this line
        // records that text as the raw text.
        originalText = getText();

        // Tapping outside the labels also toggles; the listener hears onExpand before expanding
        // and onShrink after collapsing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needExpandClick && status == STATUS_SHRINK) {
                    if (contentClickListener != null) {
                        contentClickListener.onExpand();
                    }
                    setMaxLines(Integer.MAX_VALUE);
                    status = STATUS_EXPAND;
                    updateText();
                } else if (needExpandClick && status == STATUS_EXPAND) {
                    collapse();
                    if (contentClickListener != null) {
                        contentClickListener.onShrink();
                    }
                }
            }
        });
    }

    private void updateText() {
        // Calls super.setText so the override does not replace originalText with the decorated
        // text.
        super.setText(getReplaceText(), bufferType);
        // The new text starts scrolled to the top.
        if (getScrollY() != 0) {
            scrollTo(0, 0);
        }
    }

    private void updateImageSpan() {
        if (imageShow) {
            // ImageSpan draws a drawable only within its bounds, so they are set from its minimum
            // size here.
            imageDrawable = ContextCompat.getDrawable(getContext(), shrinkImageResId);
            imageWidth = imageDrawable.getMinimumWidth();
            imageDrawable.setBounds(0, 0, imageWidth, imageDrawable.getMinimumHeight());
        } else {
            imageWidth = 0;
            imageDrawable = null;
        }
    }

    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With expanding disabled the TextView draws its own layout.
        if (!enableExpand) {
            super.onDraw(canvas);
            return;
        }
        CharSequence text = getText();
        if (text == null || text.length() == 0)
            return;

        // Draws the cached layout at layoutWidth instead of the TextView's layout, shifted by the
        // total padding.
        Layout layout = createLayout(text);

        canvas.save();
        canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the TextView measure first, then derives the text width from the measured width
        // minus compound padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutWidth >= 0) {
            int thisWidth = getMeasuredWidth();
            layoutWidth = Math.max(0, thisWidth - getCompoundPaddingLeft() - getCompoundPaddingRight());
            if (enableExpand && thisWidth > 0) {
                // Rebuilds the text once a real width exists, since setText left layoutWidth at 0
                // and skipped truncation.
                updateText();
            }

        }
        // Grows the view when the rebuilt text is taller than the TextView measured.
        if (enableExpand && getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
            int contentHeight = getContentHeight();
            if (contentHeight > getMeasuredHeight()) {
                setMeasuredDimension(getMeasuredWidth(), contentHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the flag before the movement method, called through super, may set it for this
        // event.
        spanClicked = false;
        // Reinstalls the shared movement method on every touch before the TextView handles it.
        setMovementMethod(ExpandableLinkMovementMethod.getInstance());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // && binds tighter than ||: a touch already handled by a label span returns true without
        // super.performClick, so the whole-view listener does not toggle again.
        return spanClicked && needExpandClick || super.performClick();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!enableExpand) {
            setTextInternal(text, type);
            return;
        }
        // Keeps the raw text and buffer type for later rebuilds by updateText.
        originalText = text;
        bufferType = type;
        // Reset so the next rebuild skips truncation until onMeasure supplies the width.
        layoutWidth = 0;
        // Reapplies the collapsed line limit once it is known, so new text starts collapsed in
        // height.
        if (collapsedMaxLines > 0) {
            setMaxLines(collapsedMaxLines);
        }

        updateText();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // The paint drives the cached StaticLayout, so it must carry the color that onDraw uses.
        getPaint().setColor(color);
    }

    public interface OnContentClickListener {
        /**
         * 收缩
         */
        void onShrink();

        /**
         * 扩张
         */
        void onExpand();
    }


    public void expand() {
        // Reapplies the current max-lines value, so only status changes what updateText builds.
        final int realTextViewHeight = androidx.core.widget.TextViewCompat.getMaxLines(this);
        setMaxLines(realTextViewHeight);
        status = STATUS_EXPAND;
        updateText();
    }

    public void collapse() {
        // Reapplies the current max-lines value; status alone makes updateText build the cut text.
        final int realTextViewHeight = androidx.core.widget.TextViewCompat.getMaxLines(this);
        setMaxLines(realTextViewHeight);
        status = STATUS_SHRINK;
        updateText();
    }

    public void setContentClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setEnableExpand(boolean enableExpand) {
        // Disabling lifts the line limit; afterwards setText and onDraw act as a plain TextView,
        // though the shown text is not rebuilt here.
        this.enableExpand = enableExpand;
        if (!this.enableExpand) {
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void setImageShow(boolean imageShow) {
        // Reloads or drops the drawable; the shown text picks up the change on the next rebuild.
        this.imageShow = imageShow;
        updateImageSpan();
    }

    public void setNeedExpanedClick(boolean needExpandClick) {
        this.needExpandClick = needExpandClick;
    }

    public void setmStatus(int status) {
        // Takes effect on the next updateText, which reads status to choose the builder.
        this.status = status;
    }


    private static class ExpandableLinkMovementMethod extends LinkMovementMethod {
        /**
         * One lazily created instance is shared by every view of this class.
         */
        private static ExpandableLinkMovementMethod instance;

        public static LinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new ExpandableLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts touch coordinates into the text layout's coordinate space by removing
                // padding and adding scroll.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();
                Layout layout;
                // Prefers the cached layout because onDraw paints that one, so offsets match what
                // the user sees.
                if (textView instanceof ExpandableTextViewWithImage) {
                    layout = ((ExpandableTextViewWithImage) textView).cachedLayout;
                } else {
                    layout = null;
                }

                if (layout == null) {
                    layout = textView.getLayout();
                }


                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds any clickable span at the touched character offset; only the first one
                // found is used.
                ClickableSpan[] link = text.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // Release fires the span's click and lays a fully transparent background over
                    // it; press lays a grey highlight and selects the span; move clears the
                    // highlight again.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(textView);
                        text.setSpan(new BackgroundColorSpan(0x00000000),
                                text.getSpanStart(link[0]),
                                text.getSpanEnd(link[0]),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(text);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        text.setSpan(new BackgroundColorSpan(0xFF888888),
                                text.getSpanStart(link[0]),
                                text.getSpanEnd(link[0]),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.setSelection(text,
                                text.getSpanStart(link[0]),
                                text.getSpanEnd(link[0]));
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        text.setSpan(new BackgroundColorSpan(0x00000000),
                                text.getSpanStart(link[0]),
                                text.getSpanEnd(link[0]),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(text);
                    }
                    // Marks the view so performClick skips its own listener for this gesture.
                    if (textView instanceof ExpandableTextViewWithImage) {
                        ((ExpandableTextViewWithImage) textView).spanClicked = true;
                    }
                    return true;
                } else {
                    // A touch off any span clears the selection, then the default handling runs.
                    Selection.removeSelection(text);
                }
            }

            return super.onTouchEvent(textView, text, event);
        }
    }
}
