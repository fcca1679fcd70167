/*
 * A vertical LinearLayout that shows a block of text with a toggle label and animates its height
 * between a line-limited view and the full text when either is tapped. Attributes are read in the
 * constructor, the child views come from an inflated layout in onFinishInflate, and bind or
 * setText marks the view for a special measure pass. That pass decides whether the toggle is
 * needed and records the two heights the click animation moves between. Toggle state is stored per
 * adapter position in a SparseBooleanArray, so a view reused for another row through bind gets
 * that row's state back. The field expanded being true means the text is cut to maxCollapsedLines.
 */
package com.soltetec.newstar.base.support.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.base.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的收起展开
 */
@NBSInstrumented
public class MyExpandableTextView extends LinearLayout implements View.OnClickListener {

    protected TextView expandableText;
    protected TextView expandCollapse;

    private String collapseText;
    private String expandText;

    /**
     * True, the default, means the text is limited to maxCollapsedLines and the toggle shows
     * expandText; false means all lines are shown with collapseText.
     */
    private boolean expanded = true;

    /**
     * needsMeasure is set by setText and cleared by the next onMeasure that runs while visible;
     * animating makes onInterceptTouchEvent take every touch.
     */
    private boolean needsMeasure;
    private boolean animating;
    private ValueAnimator runningAnimator;

    /**
     * The duration of the expand/collapse animation
     */
    private int animDuration;
    /**
     * The max line of contents to be collapsed.
     */
    private int maxCollapsedLines;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private int contentTextColor;
    private float contentTextSize;
    private int collapseExpandTextColor;
    private float collapseExpandTextSize;

    private int collapseExpandGravity;
    private int drawableGravity;

    /**
     * collapsedHeight is the full text height measured with no line limit, and expandedHeight is
     * the whole layout's height with the text limited to maxCollapsedLines. paddingOffset is the
     * layout height minus the text view height, used to turn an animated layout height into a text
     * max height.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int paddingOffset;

    /**
     * Adapter position of the current bind and the key into expandStates, where a missing entry
     * reads as true.
     */
    private int position;
    private SparseBooleanArray expandStates;
    private MyExpandableTextView.OnExpandStateChangeListener listener;

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Needs the attribute fields filled first, since it applies their colours, sizes and gravity;
     * the text view and the toggle both use this view as click listener.
     */
    private void initView() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_collapse, this);
        expandableText = findViewById(R.id.expandable_text);
        expandableText.setOnClickListener(this);

        expandCollapse = findViewById(R.id.expand_collapse);
        updateToggleText();
        expandCollapse.setOnClickListener(this);

        expandableText.setTextColor(contentTextColor);
        // Text sizes are set on the paints in pixels, as read from the attributes.
        expandableText.getPaint().setTextSize(contentTextSize);

        expandCollapse.setTextColor(collapseExpandTextColor);
        expandCollapse.getPaint().setTextSize(collapseExpandTextSize);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = collapseExpandGravity;
        expandCollapse.setLayoutParams(params);
    }

    private static int getTextHeight(TextView textView) {
        // Bottom of the last laid-out line plus the compound top and bottom padding; the TextView
        // must already have a layout, so this is only valid after a measure.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    private void initAttributes(AttributeSet attrs) {
        expandStates = new SparseBooleanArray();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyExpandableTextView);
        // Defaults when the attribute is absent: 5 lines and 200 ms.
        maxCollapsedLines = typedArray.getInt(R.styleable.MyExpandableTextView_maxCollapsedLines, 5);
        animDuration = typedArray.getInt(R.styleable.MyExpandableTextView_animDuration, 200);
        expandDrawable = typedArray.getDrawable(R.styleable.MyExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.MyExpandableTextView_collapseDrawable);
        collapseText = typedArray.getString(R.styleable.MyExpandableTextView_textCollapse);
        expandText = typedArray.getString(R.styleable.MyExpandableTextView_textExpand);
        // Empty or missing attribute strings fall back to resources. updateToggleText reads these
        // fields.
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = getContext().getString(R.string.collapse);
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = getContext().getString(R.string.expand);
        }

        contentTextColor = typedArray.getColor(R.styleable.MyExpandableTextView_contentTextColor, ContextCompat.getColor(getContext(), R.color.ggt_dialog_content_item_value));
        contentTextSize = typedArray.getDimension(R.styleable.MyExpandableTextView_contentTextSize, dpToPx(getContext(), 14));
        collapseExpandTextColor = typedArray.getColor(R.styleable.MyExpandableTextView_collapseExpandTextColor, ContextCompat.getColor(getContext(), R.color.ggt_dialog_content_item_value));
        collapseExpandTextSize = typedArray.getDimension(R.styleable.MyExpandableTextView_collapseExpandTextSize, dpToPx(getContext(), 14));
        collapseExpandGravity = typedArray.getInt(R.styleable.MyExpandableTextView_collapseExpandGrarity, Gravity.CENTER);
        drawableGravity = typedArray.getInt(R.styleable.MyExpandableTextView_drawableGrarity, Gravity.RIGHT);
        typedArray.recycle();

        setOrientation(VERTICAL);
        // Starts GONE; setText makes it visible only for non-empty text.
        setVisibility(GONE);
    }

    private int dpToPx(Context context, float dp) {
        // Uses scaledDensity, so the result follows the font scale: 14 at a scaled density of 2.0
        // gives 28.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private void updateToggleText() {
        expandCollapse.setText(expanded ? expandText : collapseText);
    }

    /**
     * Gets the original text
     */
    public CharSequence getText() {
        // Before the children are inflated there is no text view, so an empty string is returned.
        if (expandableText == null) {
            return "";
        }
        return expandableText.getText();
    }

    /**
     * Binds an ExpandableTextView. Does two things: - Updates the TextView's
     * expand/collapse state for the current position - Sets the text
     *
     * @param originalText the text of TextView to present
     * @param position     the current position in the adapter
     */
    public void bind(CharSequence originalText, int position) {
        this.position = position;
        // A running animation from the previous row is cancelled so its frame updates stop
        // resizing this reused view.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        expanded = expandStates.get(position, true);
        clearAnimation();
        updateToggleText();
        expandCollapse.setText(expanded ? expandText : collapseText);
        setText(originalText);
        // Clears any fixed height left by an animation so the coming measure sizes the view to its
        // content.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks do nothing while the toggle is hidden, which onMeasure does when the text fits in
        // maxCollapsedLines; the instrumentation exit calls still run on this path.
        if (expandCollapse.getVisibility() != View.VISIBLE) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The new state is stored for this position before animating, so a later bind for the row
        // restores it.
        expanded = !expanded;
        updateToggleText();
        if (this.expandStates != null) {
            this.expandStates.put(this.position, expanded);
        }

        animating = true;
        ValueAnimator valueAnimator;
        // Going to the limited state animates to expandedHeight. Going to full text animates to
        // the full text height plus the non-text part of the current layout. Example: layout 200,
        // text view 160 and collapsedHeight 400 give a target of 440.
        if (expanded) {
            valueAnimator = new ValueAnimator().ofInt(getHeight(), expandedHeight);
        } else {
            valueAnimator = new ValueAnimator().ofInt(getHeight(), collapsedHeight + getHeight() - expandableText.getHeight());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // Each frame caps the text view at the layout height minus paddingOffset and fixes
                // the layout to the animated height.
                expandableText.setMaxHeight(value - paddingOffset);
                getLayoutParams().height = value;
                requestLayout();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                if (listener != null) {
                    // The listener receives !expanded, which is true once the full text is shown.
                    listener.onExpandStateChanged(expandableText, !expanded);
                }

                // The line limit here is maxCollapsedLines.
                if (expanded) {
                    // Line limits change only when the animation ends; during it the text is
                    // bounded by its max height alone.
                    expandableText.setMaxLines(maxCollapsedLines);
                    expandableText.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    expandableText.setMaxLines(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                //no op
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                //no op
            }
        });
        valueAnimator.setDuration(animDuration);
        runningAnimator = valueAnimator;
        valueAnimator.start();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only from here on; bind and setText reach the text view without a
        // null check, so they need this to have run.
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, we intercept all touch events to keep clicks from
        // reaching children views.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If this TextView doesn't need measure, just run default measure process.
        // If the View is GONE, we don't have to measure it either, finish the
        // procedure now.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Turns off the flag and start remeasure
        needsMeasure = false;

        // The toggle is hidden and the line limit lifted so this first measure yields the text's
        // full line count.
        expandCollapse.setVisibility(GONE);
        expandableText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the content TextView has no more than maxCollapsedLines lines, do
        // nothing
        if (expandableText.getLineCount() <= maxCollapsedLines) {
            return;
        }

        // The text has no line limit at this point, so this is the full text height.
        collapsedHeight = getTextHeight(expandableText);

        // Setup with collapsed state and the initial selection state
        if (expanded) {
            expandableText.setMaxLines(maxCollapsedLines);
        }

        // The toggle is shown only when the text needs more than maxCollapsedLines lines, then the
        // layout is remeasured with it.
        expandCollapse.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 高度
        expandableText.post(new Runnable() {
            @Override
            public void run() {
                paddingOffset = getHeight() - expandableText.getHeight();
            }
        });
        // expandedHeight is the layout height with the line limit applied in both states; in the
        // full-text state it is measured with the limit, then the layout is remeasured without it
        // so the final size shows every line.
        if (expanded) {
            expandedHeight = getMeasuredHeight();
        } else {
            expandableText.setMaxLines(maxCollapsedLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            expandedHeight = getMeasuredHeight();
            expandableText.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Register callback to be invoked when ExpandableTextView's selection state
     * changes
     *
     * @param listener
     */
    public void setOnExpandStateChangeListener(MyExpandableTextView.OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only HORIZONTAL is refused; the constructor sets VERTICAL through this method.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Sets the content text and shows the view only when the text is not empty
     *
     * @param text the content to be set in TextView
     */
    public void setText(CharSequence text) {
        // Makes the next onMeasure redo the line count and the stored heights.
        needsMeasure = true;
        expandableText.setText(text);
        setVisibility(!TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
