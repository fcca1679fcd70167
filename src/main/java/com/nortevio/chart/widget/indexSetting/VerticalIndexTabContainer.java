/*
 * A vertically scrolling counterpart of IndexTabContainer: it inflates a required layout, gathers
 * the IndexTab views under its first child, tracks one selected tab and reports changes to an
 * IndexItemListener. It has no setting button, setting adapters or popup anchor, and selectTab
 * scrolls along the vertical axis instead. Unlike the horizontal strip, drawBorder starts false,
 * so lines and padding appear only when the drawITCBorder attribute turns them on.
 */
package com.nortevio.chart.widget.indexSetting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.nortevio.chart.R;
import com.nortevio.chart.gesture.IndexItemListener;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

public class VerticalIndexTabContainer extends NestedScrollView implements IndexTabHost {
    /**
     * Tabs keyed by index type, filled by collectTabs from the direct IndexTab children of the
     * first child.
     */
    protected Map<String, IndexTab> tabs = new HashMap<>();

    protected IndexTab selectedTab;
    /**
     * Starts as IndexItemListener.NONE so tab clicks can report before a listener is set; the
     * click handler still checks for null because the setter accepts it.
     */
    protected IndexItemListener indexChangedListener = IndexItemListener.NONE;
    private boolean drawBorder;
    private boolean showVol = true;

    public VerticalIndexTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalIndexTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Reads the same IndexTabContainer styleable as the horizontal strip: a layout id (-1 when
        // absent), an optional selected index type and the border flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexTabContainer, defStyleAttr, 0);
        int layoutResId = a.getResourceId(R.styleable.IndexTabContainer_indexLayout, -1);
        String selectedIndexType = a.getString(R.styleable.IndexTabContainer_selectedIndex);
        int drawBorderKey = R.styleable.IndexTabContainer_drawITCBorder;
        if (a.hasValue(drawBorderKey)) {
            drawBorder = a.getBoolean(drawBorderKey, true);
        }
        a.recycle();
        if (layoutResId == -1) {
            throw new IllegalArgumentException("VerticalIndexTabContainer must set indexLayout property");
        }
        // The inflated root becomes the only child of this NestedScrollView; collectTabs,
        // selectNextTab and the click handlers all work on getChildAt(0).
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        setupBackground();
        // collectTabs has to run first, because setDefaultTab looks the attribute's type up in the
        // tabs map and otherwise keeps the first tab collected.
        collectTabs();
        setDefaultTab(selectedIndexType);
    }

    /**
     * Padding equals the border stroke in whole pixels: top and bottom in portrait, left and right
     * in landscape, matching the lines setupBackground draws.
     */
    private void applyPadding() {
        if (!isBorderDrawn())
            return;

        float borderWidth = DisplayUtils.dpToPx(getResources(), ChartTheme.defaultTheme.lineStyle.strokeWidth);
        if (isPortrait()) {
            setPadding(0, (int) borderWidth, 0, (int) borderWidth);
        } else {
            setPadding((int) borderWidth, 0, (int) borderWidth, 0);
        }
    }

    private boolean isBorderDrawn() {
        return drawBorder;
    }

    /**
     * Marks the starting tab selected without notifying the listener; an empty or unknown type
     * keeps the first-position tab, and with no tabs nothing is marked.
     */
    private void setDefaultTab(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (tabs.get(type) != null)
                selectedTab = tabs.get(type);
        }
        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }
    }

    /**
     * Clicks the next visible IndexTab after the selected one in child order, wrapping to the
     * start: with four children and the selection at index 0, indices 1, 2 and 3 are tried. GONE
     * or INVISIBLE tabs and non-tab views are skipped, and the selected tab itself is never
     * retried.
     */
    @Override
    public void selectNextTab() {
        ViewGroup historyItemList = (ViewGroup) getChildAt(0);
        for (int i = 0; i < historyItemList.getChildCount(); i++) {
            View historyItem = historyItemList.getChildAt(i);
            if (historyItem instanceof IndexTab) {
                String currentType = ((IndexTab) historyItem).getIndexType();
                if (currentType.equals(selectedTab.getIndexType())) {
                    int count = historyItemList.getChildCount();
                    for (int j = 1; j < count; j++) {
                        View nextItem = historyItemList.getChildAt((i + j) % count);
                        if (nextItem instanceof IndexTab && nextItem.getVisibility() == VISIBLE) {
                            nextItem.performClick();
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses performClick so the regular click handler changes the selection and notifies the
     * listener; an empty or unknown type is ignored.
     */
    @Override
    public void selectTab(String indexType) {
        if (TextUtils.isEmpty(indexType)) {
            return;
        }
        final IndexTab tab = tabs.get(indexType);
        if (tab != null) {
            tab.performClick();
            // Scroll so the selected tab becomes fully visible once it is laid out.
            tab.post(new Runnable() {
                @Override
                public void run() {
                    int[] tabLocation = new int[2];
                    tab.getLocationOnScreen(tabLocation);
                    int[] containerLocation = new int[2];
                    getLocationOnScreen(containerLocation);

                    int tabBottom = tabLocation[1] + tab.getMeasuredHeight();
                    int containerBottom = containerLocation[1] + getMeasuredHeight();

                    int tabTop = tabLocation[1];
                    int containerTop = containerLocation[1];

                    // Example: a tab bottom at y=900 under a container bottom at y=800 scrolls
                    // down 100 px; a tab top at y=50 above a container top at y=120 scrolls up 70
                    // px.
                    if (tabBottom > containerBottom) {
                        scrollBy(0 ,tabBottom - containerBottom);
                    } else if (tabTop < containerTop) {
                        scrollBy(0 ,tabTop - containerTop);
                    }
                }
            });
        }
    }

    /**
     * Fills the theme background colour and, when drawBorder is set, draws two lines on the padded
     * sides; width and height here are the Shape's own size, which ShapeDrawable matches to its
     * bounds.
     */
    protected void setupBackground() {
        applyPadding();
        ShapeDrawable background = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ChartTheme.defaultTheme.lineStyle.backgroundColor);
                float width = getWidth();
                float height = getHeight();
                canvas.drawRect(0, 0, width, height, paint);

                if (isBorderDrawn()) {
                    float borderWidth = DisplayUtils.dpToPx(getResources(), ChartTheme.defaultTheme.lineStyle.strokeWidth);
                    paint.setColor(ChartTheme.defaultTheme.lineStyle.borderColor);
                    paint.setStrokeWidth(borderWidth);
                    if (isPortrait()) {
                        canvas.drawLine(0, 0, width, 0, paint);
                        canvas.drawLine(0, height, width, height, paint);
                    } else {
                        canvas.drawLine(0, 0, 0, height, paint);
                        canvas.drawLine(width, 0, width, height, paint);
                    }
                }
            }
        });
        setBackgroundDrawable(background);
    }

    protected void collectTabs() {
        if (getChildCount() > 0) {
            ViewGroup historyItemList = (ViewGroup) getChildAt(0);
            int childCount = historyItemList.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = historyItemList.getChildAt(i);
                if (child instanceof IndexTab) {
                    final IndexTab item = (IndexTab) child;
                    tabs.put(item.getIndexType(), item);
                    if (i == 0) {
                        selectedTab = item;
                    }
                    // Re-clicking the current tab only reasserts its selected state; any other tab
                    // takes over the selection, clears the old tab and passes onItemChanged the
                    // old type, or "EMPTY" when none was selected, plus the new type.
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IndexTab oldTab = selectedTab;
                            if (oldTab == v) {
                                if (!oldTab.isSelected()) {
                                    selectedTab.setSelected(true);
                                }
                                return;
                            }
                            selectedTab = (IndexTab) v;
                            selectedTab.setSelected(true);
                            if (oldTab != null) {
                                oldTab.setSelected(false);
                            }
                            if (indexChangedListener != null) {
                                indexChangedListener.onItemChanged(VerticalIndexTabContainer.this, oldTab != null ? oldTab.getIndexType() : "EMPTY", selectedTab.getIndexType());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns "EMPTY" rather than null when nothing is selected, for example when the layout holds
     * no IndexTab.
     */
    @Override
    public String getCurrentIndexType() {
        return selectedTab != null ? selectedTab.getIndexType() : "EMPTY";
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void setOnIndexChangedListener(IndexItemListener indexItemListener) {
        this.indexChangedListener = indexItemListener;
    }

    /**
     * Toggles the "VOLUME" tab if present; hiding it also clicks the "MACD" tab, moving the
     * selection to it.
     */
    public void setShowVOL(boolean showVOL) {
        showVol = showVOL;
        if (tabs.get("VOLUME") != null) {
            if (showVol) {
                tabs.get("VOLUME").setVisibility(VISIBLE);
            } else {
                tabs.get("VOLUME").setVisibility(GONE);
                tabs.get("MACD").performClick();
            }
        }
    }
}
