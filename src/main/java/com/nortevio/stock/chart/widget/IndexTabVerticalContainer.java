/*
 * Hosts a vertically scrolling column of IndexTab views, inflated from a layout, and runs single
 * selection across them. bindTabs maps each tab's index type to its view in layout order and
 * installs a click handler. That handler moves selectedTab, updates the selected flags and reports
 * the old and new types to the ViewTextListener. clickTab, setTabVisibility and
 * selectNextVisibleTab all switch tabs through performClick, so they notify the listener the same
 * way. setCurrentTabIndex changes selection silently. Touch dispatch decides whether the parent
 * may take over a gesture.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.interaction.ViewTextListener;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.github.mikephil.charting.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class IndexTabVerticalContainer extends ScrollView {

    /**
     * Keeps insertion order, which is layout order; a duplicate type replaces the earlier map
     * entry, though that tab keeps its click handler.
     */
    protected LinkedHashMap<String, IndexTab> tabs = new LinkedHashMap<>();
    /**
     * Starts as the no-op listener; setOnIndexChangedListener may replace it with null, which the
     * click handler tolerates.
     */
    protected ViewTextListener listener = ViewTextListener.EMPTY;
    private IndexTab selectedTab;
    /**
     * Previous touch position, kept so ACTION_MOVE can measure its deltas.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    public LineType lineType;
    public ChartTypeCache indexProvider;

    public IndexTabVerticalContainer(ChartTypeCache indexProvider,Context context) {
        this(context, null);
        // Assigned only after the delegated constructor has run, so it is null during bindTabs;
        // only setTabVisibility reads it.
        this.indexProvider = indexProvider;
    }

    public IndexTabVerticalContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTabVerticalContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout root becomes child 0; bindTabs, updateSelection and
        // selectNextVisibleTab all treat child 0 as the container of tabs.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_sub_index_container_vertical, this, true);
        bindTabs();
        // The default selection is the first layout child chosen in bindTabs, replaced by the
        // "VOLUME" tab when the layout has one.
        if (tabs.get("VOLUME") != null) {
            selectedTab = tabs.get("VOLUME");
        }
        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    private void updateSelection() {
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View each = linearLayout.getChildAt(i);
            if (each instanceof IndexTab) {
                IndexTab tab = (IndexTab) each;
                // Identity comparison leaves exactly selectedTab selected; children that are not
                // IndexTab are skipped.
                tab.setSelected(tab == selectedTab);
            }
        }
    }

    private ShapeDrawable getBgDrawable() {
        return new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                int radius = (int) Utils.convertDpToPixel(5.5f);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ChartTheme.current.priceLineStyle.backgroundColor);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(ChartTheme.current.priceLineStyle.downColor);
                float dividerTop = getHeight() - DisplayUtil.dpToPx(getResources(), ChartTheme.current.priceLineStyle.dividerWidth) / 2f;
                //左右padding各5.5f
                canvas.drawRect(radius, dividerTop, getRight() - radius, getBottom(), paint);
                canvas.drawRect(radius, 0, getRight() - radius, (getHeight() - dividerTop), paint);
            }
        });
    }

    protected void bindTabs() {
        if (getChildCount() > 0) {
            ViewGroup linearLayout = (ViewGroup) getChildAt(0);
            int count = linearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View each = linearLayout.getChildAt(i);
                if (each instanceof IndexTab) {
                    IndexTab tab = (IndexTab) each;
                    // The vertical layout never draws the bottom bar, so selection shows only
                    // through bold text and color.
                    tab.setShowBottomLine(false);
                    tabs.put(tab.getIndexType(), tab);
                    // i indexes all layout children, so when child 0 is not an IndexTab no tab is
                    // preselected here.
                    if (i == 0) {
                        selectedTab = tab;
                    }
                    tab.setOnClickListener(new OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(final View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // A repeated click on the current tab only re-asserts selection and
                            // fires no listener; the exit hooks run before the early return so
                            // each enter is paired with an exit.
                            if (selectedTab == v) {
                                if (!selectedTab.isSelected()) {
                                    selectedTab.setSelected(true);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            IndexTab oldTab = selectedTab;
                            selectedTab = (IndexTab) v;
                            selectedTab.setSelected(true);
                            if (oldTab != null) {
                                oldTab.setSelected(false);
                            }

                            // Clears any other tab that was marked selected by some other path,
                            // beyond the single old tab handled above.
                            updateSelection();

                            if (listener != null) {
                                // "EMPTY" stands in for the old type when nothing was selected
                                // before.
                                listener.onViewTextChanged(IndexTabVerticalContainer.this, oldTab != null ? oldTab.getIndexType() : "EMPTY", selectedTab.getIndexType());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // At the start of a gesture the parent is kept from intercepting, so this scroll
                // view sees the moves first.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = Math.abs(x - lastTouchX);
                int offsetY = Math.abs(y - lastTouchY);
                // A move that is more horizontal than vertical hands the gesture back: dx 20, dy 5
                // releases the parent, and only the next ACTION_DOWN blocks it again.
                if (offsetY < offsetX) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Updated for every action, so each move is compared with the previous event rather than
        // with the down point.
        lastTouchX = x;
        lastTouchY = y;
        return super.dispatchTouchEvent(ev);
    }

    public void clickTab(String name) {
        if (name != null && !name.isEmpty()) {
            IndexTab tab = tabs.get(name);
            if (tab != null) {
                // performClick runs the normal click handler, so the listener is notified; null,
                // empty or unknown names do nothing.
                tab.performClick();
            }
        }
    }

    /**
     * 控制各指标标签是否显示，隐藏当前选中的标签时切换到下一个可见的标签
     */
    public void setTabVisibility(String name, int visibility) {
        if (tabs.get(name) != null) {
            tabs.get(name).setVisibility(visibility);
        }
        // This also holds for an unknown name while nothing is selected, since both sides are then
        // null.
        if (selectedTab == tabs.get(name) && visibility != View.VISIBLE) {
            if (indexProvider != null && lineType != null) {
                // When the provider's cache data for lineType reports a sub-index name, the
                // current selection is kept.
                if (indexProvider.buildCacheData(lineType, getContext()).getSubIndexName() != null) {
                    return;
                }
            }
            selectNextVisibleTab();
        }
    }

    /**
     * 当前选中的子指标的type
     */
    public String getCurrentSubIndexType() {
        if (selectedTab != null) {
            return selectedTab.getIndexType();
        } else {
            // "EMPTY" is the same marker the click handler reports for no previous tab.
            return "EMPTY";
        }
    }

    /**
     * 将选中指标切换到下一个可见的指标
     */
    public void selectNextVisibleTab() {
        ViewGroup linearLayout = (ViewGroup) getChildAt(0);
        Iterator iterator = tabs.values().iterator();
        int i = 0;
        boolean next = false;
        View view;
        while (iterator.hasNext()) {
            // Once the selected tab is reached, each later step tests the child after the current
            // position, wrapping to child 0 after the last tab. With A, B, C, B selected and C
            // hidden: C is hidden, then A is checked and clicked. If no candidate is visible, or
            // selectedTab is not in the map, nothing is clicked.
            if (iterator.next() == selectedTab || next) {
                // Map position i is used as a layout child index, which matches only when every
                // child is an IndexTab with a distinct type.
                view = iterator.hasNext() ? linearLayout.getChildAt(i + 1) : linearLayout.getChildAt(0);
                if (view.getVisibility() == View.VISIBLE) {
                    view.performClick();
                    break;
                }
                next = true;
            }
            i++;
        }
    }

    public void setCurrentTabIndex(String type) {
        if (type != null && !type.isEmpty()) {
            // No listener call here; an unknown type sets selectedTab to null and clears every
            // tab.
            selectedTab = tabs.get(type);
            for (IndexTab tab : tabs.values()) {
                tab.setSelected(tab.getIndexType().equals(type));
            }
        }
    }

    public void setOnIndexChangedListener(ViewTextListener listener) {
        this.listener = listener;
    }
}
