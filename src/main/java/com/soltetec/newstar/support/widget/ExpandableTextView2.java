/*
 * Shows text cut to the view's max lines with an ellipsis and an expand label, and, once expanded,
 * the full text followed by a collapse label. setText keeps the full text in originalText.
 * updateText replaces what TextView holds with the result of getReplaceText, which lays the text
 * out at viewWidth and builds a collapsed or expanded form only when the text overflows. onMeasure
 * records the width on the first pass after new text and rebuilds. Drawing and height both come
 * from a StaticLayout with the configured line spacing, and a shared movement method hit-tests
 * that same layout to fire the label spans.
 */
package com.soltetec.newstar.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 支持展开收缩功能的TextView
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView2 extends TextView {

  public ExpandableTextView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableTextView2(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Any setText made by the superclass constructor runs before this class's field initializers,
    // while expandEnabled is still false, so it goes straight to TextView; readAttributes then
    // picks that text up through getText().
    readAttributes(context, attrs);
  }

  /**
   * Called from the label spans: onExpand just before the text is rebuilt in full, onCollapse just
   * before it is rebuilt collapsed.
   */
  public interface ExpandStateChangeListener {
    void onExpand(ExpandableTextView2 view);

    void onCollapse(ExpandableTextView2 view);
  }

  private String expandText = "展开";            // 默认的展开文字

  private String collapseText = " 收起";          // 默认的收起文字

  /**
   * readAttributes appends the expand label to this, so it ends up holding the whole collapsed
   * suffix; with the default two-character label it is eight characters long.
   */
  private String ellipsisText = "..." + "   ";    // 默认省略号后的一段文字

  /**
   * 展开和收缩文字的颜色
   */
  private int[] colors = new int[] { 0xFF007aff, 0xFF007aff };       // 默认蓝色

  /**
   * Only the label spans and setText change it; any value other than 0 builds the collapsed form.
   */
  private int expandState = 1;            // 默认状态收缩（1）也可以展开（0）

  /**
   * When false, the expand span ignores taps and performClick no longer swallows clicks that
   * landed on a span.
   */
  private boolean needExpandClick = true;        // 是否响应展开点击（默认响应）

  private boolean expandEnabled = true;

  /**
   * Full text as last given to setText; TextView may hold a truncated copy, so every rebuild
   * starts from here.
   */
  private CharSequence originalText;

  /**
   * Character count of the expand label only; span ranges and the padding insert point are found
   * by counting back this many characters from the end of the built text.
   */
  private int suffixLength;                // 展开文字的长度

  private TextView.BufferType bufferType;

  /**
   * Set by the movement method when a touch lands on a span, and cleared at the start of every
   * onTouchEvent; performClick reads it.
   */
  private boolean spanClicked;

  /**
   * Drawn by onDraw, used for the measured height and for span hit tests; rebuilt whenever the
   * displayed text changes.
   */
  private Layout cachedLayout;

  /**
   * 0 means the width is unknown: setText zeroes it so the next onMeasure records the width and
   * rebuilds, and while it is 0 getReplaceText returns the full text.
   */
  private int viewWidth;                    // 视图宽度

  private float lineSpacingMultiplier = 1.0f;        // 文字行间距的乘数

  private float lineSpacingExtra = 0.0f;            // 额外的文字行间距

  /**
   * Measured once in readAttributes over the whole ellipsisText, with the paint as it was then.
   */
  private float suffixWidth;                // 省略号和展开文字的宽度

  /**
   * Rounded to whole pixels; padToWidth stops adding spaces once the remaining gap is no larger
   * than this.
   */
  private float spaceWidth;                // 空格宽度

  private ExpandStateChangeListener expandStateListener = null;

  /**
   * Filled from TextView's limit on the first getReplaceText while it is 0 or less, and kept
   * afterwards, even though expanding sets TextView's limit to Integer.MAX_VALUE.
   */
  private int maxLines;                    // 这个控件原先设定的最大行数（由原先xml设定）

  private boolean spanRight = true;        // 展开、收缩文字在尾行时靠右显示

  /**
   * When true, the expand label gets a ClickableSpan and the custom movement method is installed;
   * when false, the label is only colored.
   */
  private boolean clickableSuffix = true;         // 提供点击子文字span

  private void readAttributes(Context context, AttributeSet attrs) {

    // Automatic link detection is turned off so TextView adds no link spans of its own to the
    // text.
    setAutoLinkMask(0);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView2);

    String expandText = typedArray.getString(0);

    // A null or empty attribute keeps the default label.
    if (!TextUtils.isEmpty(expandText)) {

      this.expandText = expandText;

    }

    // When collapsing is disabled, the collapse label becomes empty, so nothing visible is
    // appended to the expanded text.
    boolean canCollapse = typedArray.getBoolean(6, true);   // 是否可收缩回去（默认是可以的）

    if (!canCollapse) {

      collapseText = "";

    }

    int expandColor = typedArray.getColor(2, 0);            // 展开文字的颜色

    // A color of 0 is read as not set, so a fully transparent color cannot be chosen through this
    // attribute.
    if (expandColor != 0) {

      colors[0] = expandColor;

    }

    int collapseColor = typedArray.getColor(1, 0);          // 收起文字的颜色

    if (collapseColor != 0) {

      colors[1] = collapseColor;

    }

    lineSpacingMultiplier = typedArray.getFloat(4, 1.0f);

    lineSpacingExtra = typedArray.getDimensionPixelSize(3, 0);

    clickableSuffix = typedArray.getBoolean(5, true);

    typedArray.recycle();

    // Must run after the label attribute is read so the suffix ends with the label in use;
    // suffixLength and suffixWidth below depend on it.
    ellipsisText += this.expandText;

    if (clickableSuffix) {

      setMovementMethod(ExpandableLinkMovementMethod.getInstance());

    }

    originalText = getText();

    // Adding 0.5 before the int cast rounds to the nearest pixel.
    spaceWidth = (int) (getPaint().measureText(" ") + 0.5);

    suffixLength = this.expandText.length();

    suffixWidth = getPaint().measureText(ellipsisText);
  }

  /**
   * With expanding on, the text is stored rather than shown as given, and updateText rebuilds what
   * is displayed from it.
   */
  @Override public void setText(CharSequence text, BufferType type) {

    if (expandEnabled) {

      // Only different text resets to collapsed, so setting the same text again keeps an expanded
      // view expanded.
      if (originalText != null && !originalText.equals(text)) {

        expandState = 1;

      }

      originalText = text;

      bufferType = type;

      // Makes getReplaceText return the full text right now, and makes the next onMeasure take the
      // width afresh and rebuild.
      viewWidth = 0;

      // Expanding sets TextView's limit to Integer.MAX_VALUE; this puts the saved limit back for
      // the new text.
      if (maxLines > 0) {

        setMaxLines(maxLines);
      }

      updateText();

    } else {

      setTextInternal(text, type);
    }
  }

  /**
   * 强制设置里面文字的TextColor
   */
  @Override public void setTextColor(int color) {

    // With expanding enabled, onDraw draws the cached layout with this paint directly; otherwise
    // TextView draws with its stored color.
    super.setTextColor(color);

    getPaint().setColor(color);

    invalidate();
  }

  /**
   * 更新内部文字
   */
  private void updateText() {

    CharSequence charSequence = getReplaceText();

    // super.setText is used so the override does not overwrite originalText with the built text.
    super.setText(charSequence, bufferType);
    // 重置滚动位置
    if (getScrollY() != 0) {
      // Switching from a long expanded text can leave the view scrolled; scrolling back shows the
      // start of the text.
      scrollTo(0, 0);
    }
  }

  /**
   * 收缩展开后替换的文字
   *
   * @return 替换后的文字，无需替换时返回原文字
   */
  private CharSequence getReplaceText() {
    if (originalText == null) {
      return null;
    }

    // TextView's current limit, which after an expand tap is Integer.MAX_VALUE; the maxLines field
    // keeps the first value seen.
    final int contextHelper = TextViewCompat.getMaxLines(this);

    if (maxLines <= 0) {

      maxLines = contextHelper;
    }

    // Used only for the line count: laid out at viewWidth with no extra line spacing, unlike the
    // layout that is drawn.
    Layout layout =
        new StaticLayout(originalText, getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL, 1,
            0.0f, false);

    int lineCount = layout.getLineCount();

    // Example: with maxLines 3 and text that breaks into 5 lines at the current width, a collapsed
    // or expanded form is built; at 3 lines or fewer, or while the width is unknown, the text is
    // returned unchanged.
    if (viewWidth > 0 && lineCount > maxLines) {

      return expandState == 0 ? buildExpandedText(contextHelper, layout)
          : buildCollapsedText(layout);

    } else {

      return originalText;
    }
  }

  /**
   * 构建展开后的文字
   */
  private CharSequence buildExpandedText(int contextHelper, Layout layout) {

    SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

    // Called before the label is appended, so the label moves to its own line when the last line
    // is too full.
    appendNewlineIfOverflow(builder, layout);

    builder.append(collapseText);

    ClickableSpan clickableSpan = new ClickableSpan() {

      @Override @SensorsDataInstrumented public void onClick(View widget) {

        NBSActionInstrumentation.onClickEventEnter(widget, this);

        // Restores the TextView limit read when this expanded text was built, then marks the view
        // collapsed and rebuilds.
        setMaxLines(contextHelper);

        expandState = 1;

        // The listener runs before the text is rebuilt.
        if (expandStateListener != null) {
          expandStateListener.onCollapse(ExpandableTextView2.this);
        }

        updateText();

        NBSActionInstrumentation.onClickEventExit();

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }

      @Override public void updateDrawState(TextPaint ds) {

        ds.setColor(colors[1]);

        ds.setUnderlineText(false);
      }
    };

    // The span covers only the collapse label at the very end.
    builder.setSpan(clickableSpan, builder.length() - collapseText.length(),
        builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return builder;
  }

  /**
   * 构建收缩后的文字
   */
  private CharSequence buildCollapsedText(Layout layout) {

    SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
    try {
      // Line maxLines - 1 is the last line shown when collapsed; its start and end bound the text
      // that the suffix replaces.
      int startOffset = layout.getLineStart(maxLines - 1);
      int endOffset = layout.getLineEnd(maxLines - 1);
      float lineWidth = getPaint().measureText(originalText, startOffset, endOffset);
      // A line narrower than the suffix is replaced whole in the else branch.
      if (lineWidth > suffixWidth) {
        // 从行尾往前找出能放下省略号和展开文字的位置
        int trimEnd = endOffset;
        float textWidth = getPaint().measureText(originalText, trimEnd, endOffset);
        // Steps back one character at a time until the tail from trimEnd to the line end is at
        // least as wide as the suffix. Example: with a 120 px suffix and 30 px characters, it
        // stops after four steps, and those four characters make way for the suffix.
        while (textWidth < suffixWidth) {
          trimEnd--;
          textWidth = getPaint().measureText(originalText, trimEnd, endOffset);
        }
        // Everything after trimEnd, including all later lines, is dropped.
        builder.replace(trimEnd, builder.length(), ellipsisText);
      } else {
        builder.replace(startOffset, builder.length(), ellipsisText);
      }

      // Padding runs before the span is set, so the spaces land in front of the label and the
      // label remains the last suffixLength characters.
      if (spanRight) {
        padToWidth(builder, startOffset);
      }

      if (clickableSuffix) {
        applyClickableSuffix(builder);
      } else {
        applyColorSuffix(builder);
      }
    } catch (Exception e) {
    }
    // Any exception inside the try is swallowed, and the builder is returned as it stands.
    return builder;
  }

  /**
   * Reuses the cached layout while its text equals the requested text. Otherwise it takes the
   * current width when that is known and builds a layout with the configured line spacing, which
   * becomes the new cache.
   */
  private Layout obtainLayout(CharSequence text) {
    if (cachedLayout != null) {
      CharSequence c = cachedLayout.getText();
      if (c != null) {
        if (c.equals(text)) {
          return cachedLayout;
        }
      }
    }

    final int width = getWidth();

    if (width > 0) {

      viewWidth = width;
    }

    return cachedLayout =
        new StaticLayout(text, getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra, false);
  }

  /**
   * Hands text straight to TextView with no stored copy and no rebuild; used while expanding is
   * off.
   */
  private void setTextInternal(CharSequence text, BufferType type) {

    super.setText(text, type);
  }

  /**
   * 可以设置此控件是否有展开收缩功能（默认有的）
   *
   * @param expandEnabled 是否开启此功能
   */
  public void setEnableExpand(boolean expandEnabled) {
    // Turning it off only lifts the line limit; the text already shown stays until the next
    // setText.
    this.expandEnabled = expandEnabled;
    if (!expandEnabled) {
      setMaxLines(Integer.MAX_VALUE);
    }
  }

  public void setNeedExpanedClick(boolean needExpandClick) {
    this.needExpandClick = needExpandClick;
  }

  @Override protected void onDraw(Canvas canvas) {

    // With expanding on, TextView's own drawing is skipped and the cached layout is drawn at the
    // canvas origin; empty text draws nothing.
    if (!expandEnabled) {
      super.onDraw(canvas);
      return;
    }

    CharSequence text = getText();

    if (text == null || text.length() == 0) {
      return;
    }

    Layout layout = obtainLayout(text);

    layout.draw(canvas);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // viewWidth is 0 after setText; the first measure that yields a width records it and rebuilds
    // the text at that width.
    if (viewWidth == 0) {

      viewWidth = getMeasuredWidth();

      if (expandEnabled && viewWidth > 0) {

        updateText();
      }
    }

    // The height is replaced by that of the cached layout, which uses the configured line spacing,
    // but never goes below the suggested minimum height.
    if (expandEnabled && getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {

      int measuredHeight = measureHeight();

      setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
  }

  private int measureHeight() {

    CharSequence text = getText();

    Layout layout = obtainLayout(text);

    int lineHeight = layout.getHeight();

    int suggestedMinimumHeight = getSuggestedMinimumHeight();

    return Math.max(lineHeight, suggestedMinimumHeight);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Cleared on every event so that only the touch in progress can mark a span hit.
    spanClicked = false;
    if (isClickable()) {
      if (clickableSuffix) {
        // The movement method is set again on each touch so span handling stays attached.
        setMovementMethod(ExpandableLinkMovementMethod.getInstance());
      }
      return super.onTouchEvent(event);
    }
    // A non-clickable view handles no touches here.
    return false;
  }

  @Override public boolean performClick() {
    // Returns true without calling super when the touch hit a span and span taps are active, so
    // the view's own click listener does not also fire for a label tap.
    return spanClicked && needExpandClick || super.performClick();
  }

  /**
   * 自定义LinkMovementMethod(用于监听ClickableSpan)
   */
  private static class ExpandableLinkMovementMethod extends LinkMovementMethod {

    /**
     * One instance, created on first use and shared by every view.
     */
    private static ExpandableLinkMovementMethod instance;

    public static LinkMovementMethod getInstance() {

      if (instance == null) {

        instance = new ExpandableLinkMovementMethod();
      }

      return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      int action = event.getAction();

      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN
          || action == MotionEvent.ACTION_MOVE) {

        int x = (int) event.getX();

        int y = (int) event.getY();

        // The cached layout is drawn at the origin, so padding applies only to TextView's layout.
        if (!(widget instanceof ExpandableTextView2)
            || ((ExpandableTextView2) widget).cachedLayout == null) {

          x -= widget.getTotalPaddingLeft();

          y -= widget.getTotalPaddingTop();
        }

        // Adding the scroll offsets puts the point in layout coordinates.
        x += widget.getScrollX();

        y += widget.getScrollY();

        Layout layout = null;

        // The cached layout is what onDraw shows, so hits are tested against it; TextView's own
        // layout is the fallback.
        if (widget instanceof ExpandableTextView2) {
          layout = ((ExpandableTextView2) widget).cachedLayout;
        }

        if (layout == null) {

          layout = widget.getLayout();
        }

        int line = layout.getLineForVertical(y);

        int off = layout.getOffsetForHorizontal(line, x);

        // Spans at the touched character; only the first one found is used.
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

        if (spans.length != 0) {

          // Up fires the span and clears the highlight; down shows a gray highlight and selects
          // the span's text; move clears both.
          if (action == MotionEvent.ACTION_UP) {

            spans[0].onClick(widget);

            buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(spans[0]),

                buffer.getSpanEnd(spans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Selection.removeSelection(buffer);

          } else if (action == MotionEvent.ACTION_DOWN) {

            buffer.setSpan(new BackgroundColorSpan(Color.GRAY), buffer.getSpanStart(spans[0]),

                buffer.getSpanEnd(spans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]),

                buffer.getSpanEnd(spans[0]));

          } else if (action == MotionEvent.ACTION_MOVE) {

            buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(spans[0]),

                buffer.getSpanEnd(spans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Selection.removeSelection(buffer);
          }

          // Marks the touch as a span hit so performClick skips the view's own click.
          if (widget instanceof ExpandableTextView2) {
            ((ExpandableTextView2) widget).spanClicked = true;
          }
          // Returning true consumes the event.
          return true;
        } else {
          // A touch away from any span clears the selection and falls through to
          // LinkMovementMethod.
          Selection.removeSelection(buffer);
        }
      }

      return super.onTouchEvent(widget, buffer, event);
    }
  }

  public void setOnExpandStateChangeListener(ExpandStateChangeListener listener) {

    this.expandStateListener = listener;
  }

  private void padToWidth(SpannableStringBuilder builder, int startOffset) {
    try {
      float textWidth = getPaint()
          .measureText(builder, startOffset, builder.length()) + 0.5f;
      while (viewWidth - textWidth > spaceWidth) {
        builder.insert(builder.length() - suffixLength, " ");
        textWidth = getPaint()
            .measureText(builder, startOffset, builder.length());
      }
    } catch (Exception e) {
    }
  }

  private void appendNewlineIfOverflow(SpannableStringBuilder builder, Layout layout) {
    try {
      int collapseWidth = (int) (getPaint().measureText(collapseText) + 0.5f);
      int lineEndOffset = layout.getLineStart(layout.getLineCount() - 1);
      CharSequence tailText = builder.subSequence(lineEndOffset, builder.length());
      int textWidth = (int) (getPaint().measureText(tailText.toString()) + 0.5f);
      if (textWidth > viewWidth - collapseWidth) {
        builder.append("\n");
      }
    } catch (Exception e) {
    }
  }

  /**
   * Colors only the expand label, not the ellipsis in front of it, and adds no tap handling.
   */
  private void applyColorSuffix(SpannableStringBuilder builder) {
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        colors[0]);
    builder.setSpan(colorSpan, builder.length() - suffixLength,
        builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  private void applyClickableSuffix(SpannableStringBuilder builder) {
    ClickableSpan suffixSpan = new ClickableSpan() {
      @Override
      @SensorsDataInstrumented public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // When needExpandClick is false, the tap is still tracked but nothing changes.
        if (needExpandClick) {
          // The line limit is lifted before rebuilding so the full text is not cut off.
          setMaxLines(Integer.MAX_VALUE);
          expandState = 0;
          if (expandStateListener != null) {
            expandStateListener.onExpand(ExpandableTextView2.this);
          }
          updateText();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(colors[0]);
        ds.setUnderlineText(false);
      }
    };

    builder.setSpan(suffixSpan, builder.length() - suffixLength,
        builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Takes effect the next time the collapsed text is built.
   */
  public void setSpanRight(boolean span) {
    this.spanRight = span;
  }
}
