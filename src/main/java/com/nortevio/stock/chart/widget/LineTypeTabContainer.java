/*
 * Row of chart line-type tabs: fixed intraday, five-day, day, week and month tabs, plus a group
 * tab (tab5m) that opens LineTypePopup to pick a minute interval, alongside a toggle view and a
 * settings icon. A click goes through selectTab. A fixed tab updates every tab's selected state
 * through updateTabSelection, then reports old and new types to the LineChangeListener. A popup
 * choice goes through switchTab, which points tab5m at the chosen type. currentTab is the shared
 * state these paths read and move. An optional parentContainer mirrors selections, and calls into
 * it pass noticeParent false so it never calls back. The host window is dimmed while the popup is
 * open and restored in onDismiss.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.interaction.LineChangeListener;
import com.nortevio.stock.chart.interaction.ToggleListener;
import com.nortevio.stock.chart.model.CacheChartData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class LineTypeTabContainer extends LinearLayout implements LineTypePopup.LineTypePopupListener, View.OnClickListener, PopupWindow.OnDismissListener {

    protected LineTypeTab currentTab;
    /**
     * Starts as LineChangeListener.EMPTY2 rather than null; notifyLineTypeChange still returns
     * early if a caller sets null.
     */
    protected LineChangeListener lineTypeChangeListener = LineChangeListener.EMPTY2;

    private LineTypeTab avgTab;
    private LineTypeTab avg2Tab;
    private LineTypeTab tab1d;
    private LineTypeTab tab1w;
    private LineTypeTab tab1M;
    private LineTypeTab tab5m;
    private LineTypePopup lineTypePopup;
    private View cyqSwitcher;
    private ImageView fqSettingIcon;
    private CategoryInfo categoryInfo;
    /**
     * When set and a call asks for the cache, notifyLineTypeChange reports the cached line type
     * and index in place of the tab's own.
     */
    public ChartTypeCache quoteSpUtils;
    public Window window;
    private boolean hideDivider;
    private SettingClickListener settingClickListener;
    private ToggleListener cyqSwitcherListener;
    // linked container whose selection is kept in sync with this one
    private LineTypeTabContainer parentContainer;

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Tabs must be looked up before selectDefaultTab, which uses tab1d and updates all six tabs.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_stock_line_type_tab_container, this);
        initTabs();
        selectDefaultTab();
        setBackgroundDrawable(getBgDrawable());
    }

    private void initTabs() {
        avgTab = findViewById(R.id.tv_AVG);
        avg2Tab = findViewById(R.id.tv_AVG2);
        tab1d = findViewById(R.id.tv_1d);
        tab1w = findViewById(R.id.tv_1w);
        tab1M = findViewById(R.id.tv_1M);
        tab5m = findViewById(R.id.tv_5m);
        cyqSwitcher = findViewById(R.id.iv_cyq_switcher);
        fqSettingIcon = findViewById(R.id.fl_fq_setting_l);
        avgTab.setOnClickListener(this);
        avg2Tab.setOnClickListener(this);
        tab1d.setOnClickListener(this);
        tab1w.setOnClickListener(this);
        tab1M.setOnClickListener(this);
        tab5m.setOnClickListener(this);
        cyqSwitcher.setOnClickListener(v -> onCyqSwitcherClick(v));
        fqSettingIcon.setOnClickListener(v -> onSettingClick(v));
    }

    /**
     * The colour and hideDivider are read at draw time. When hideDivider is false, a 0.5dp strip
     * is painted along the bottom.
     */
    private ShapeDrawable getBgDrawable() {
        return new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ChartTheme.current.priceLineStyle.backgroundColor);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                if (!hideDivider) {
                    paint.setColor(getResources().getColor(R.color.color_f5f5f5));
                    canvas.drawRect(0, getHeight() - DisplayUtil.dpToPx(getResources(), 0.5f), getRight(), getBottom(), paint);
                }
            }
        });
    }

    /**
     * A group tab only opens the popup and leaves currentTab as it is; the choice arrives later
     * through onLineTypeSelected. For any other tab, the previous tab is kept so the listener
     * receives the old type. When called from selectLineType, the third argument carries its
     * noticeParent value.
     */
    private void selectTab(View tab, boolean dismissIfSelected,boolean useCache) {
        if (tab instanceof LineTypeTab) {
            LineTypeTab lineTypeTab = (LineTypeTab) tab;
            if (lineTypeTab.isGroup()) {
                showLandscapePopup(tab);
            } else {
                LineTypeTab lastTab = currentTab;
                currentTab = lineTypeTab;
                // noticeParent is true here, so the linked container's tabs are updated to match.
                updateTabSelection(lineTypeTab.getLineType(), currentTab.getCurrentIndex(), true);
                notifyLineTypeChange(currentTab.getLineType(), lastTab.getLineType(), currentTab.getCurrentIndex(), true, dismissIfSelected,useCache);
                dismissPopup();
            }
        }

    }

    @SensorsDataInstrumented
    private void onCyqSwitcherClick(View v) {
        cyqSwitcher.setSelected(!cyqSwitcher.isSelected());
        if (cyqSwitcherListener != null) {
            cyqSwitcherListener.onVisibilityChanged(cyqSwitcher.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSettingClick(View v) {
        if (settingClickListener != null) {
            settingClickListener.onSettingClick(fqSettingIcon);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With a cache, non-null cached values replace the given line type and index, and the last
     * argument tells the listener cached data was used. The cache is keyed by currentTab's type,
     * which the callers have already moved to the new tab.
     */
    private void notifyLineTypeChange(LineType lineType, LineType lastLineType, String currIndex, boolean isLandscape, boolean dismissIfSelected,boolean useCache) {
        if (lineTypeChangeListener == null) return;
        if (quoteSpUtils != null && useCache) {
            CacheChartData cacheData = quoteSpUtils.buildCacheData(currentTab.getLineType(), getContext());
            lineTypeChangeListener.onLineTypeChanged(cacheData.getLineType() != null ? cacheData.getLineType() : lineType, lastLineType, cacheData.getMainIndexName() != null ? cacheData.getMainIndexName() : currIndex, isLandscape, dismissIfSelected, true);
        } else {
            lineTypeChangeListener.onLineTypeChanged(lineType, lastLineType, currIndex, isLandscape, dismissIfSelected, false);
        }

    }

    /**
     * Does nothing when the chosen type equals the current one. Otherwise it always retargets
     * tab5m to the chosen type and label. It updates selection with noticeParent false, then calls
     * the parent's switchTab with false directly, so the parent neither notifies its own listener
     * nor calls back here.
     */
    private void switchTab(String text, LineType lineType, boolean noticeParent) {
        if (lineType != this.currentTab.getLineType()) {
            LineType lastLineType = currentTab.getLineType();
            currentTab = tab5m;
            currentTab.setLineType(lineType.value);
            currentTab.setLineTypeText(text);
            updateTabSelection(this.currentTab.getLineType(),currentTab.getCurrentIndex(), false);
            if (lineTypeChangeListener != null && noticeParent)
                notifyLineTypeChange(this.currentTab.getLineType(),lastLineType, currentTab.getCurrentIndex(), true, true,true);
            if (parentContainer != null && noticeParent)
                parentContainer.switchTab(text, lineType, false);
        }
    }

    /**
     * The popup is created once and its listeners are attached once; reset runs before each show.
     * setLineType comes after show so the popup marks the current type. The arrow rotation and
     * 0.75 dimming last until onDismiss.
     */
    private void showLandscapePopup(View v) {
        if (lineTypePopup == null) {
            lineTypePopup = new LineTypePopup(getContext());
            lineTypePopup.setCategoryInfo(this.categoryInfo);
            lineTypePopup.setListener(this);
            lineTypePopup.setOnDismissListener(this);
        }
        lineTypePopup.reset();
        lineTypePopup.show(v, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        lineTypePopup.setLineType(this.currentTab.getLineType());
        ((LineTypeTab) v).setArrowRotated(true);
        setWindowBackgroundAlpha(0.75f);
    }

    /**
     * Does nothing until a window is supplied through setmWindow.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Maps a line type to its tab. The k5m to k60m types all share tab5m and write the type into
     * it. A type with no case here, such as k1m, leaves currentTab unchanged.
     */
    private void syncCurrentTab(LineType lineType, String index) {
        switch (lineType) {
            case avg:
                currentTab = avgTab;
                break;
            case avg5d:
                currentTab = avg2Tab;
                break;
            case k1d:
                currentTab = tab1d;
                break;
            case k1w:
                currentTab = tab1w;
                break;
            case k1M:
                currentTab = tab1M;
                break;
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                currentTab = tab5m;
                currentTab.setLineType(lineType.value);
                break;
        }
    }

    /**
     * The parent is updated with noticeParent false, so its own propagateSelection stops there.
     */
    private void propagateSelection(LineType lineType, String index, boolean noticeParent) {
        if (noticeParent) {
            if (parentContainer != null) {
                parentContainer.updateTabSelection(lineType, index, false);
            }
        }
    }

    @Override
    public void onLineTypeSelected(String text, LineType lineType) {
        switchTab(text, lineType, true);
    }

    /**
     * @param hideDivider 为true时不绘制底部分割线
     */
    public void setParentContainer(LineTypeTabContainer parentContainer, boolean hideDivider) {
        this.parentContainer = parentContainer;
        this.hideDivider = hideDivider;
    }

    public void setCyqSelected(boolean selected) {
        if (cyqSwitcher == null) return;
        cyqSwitcher.setSelected(selected);
    }

    public void dismissPopup() {
        if (lineTypePopup == null) return;
        lineTypePopup.close();
    }

    public LineTypeTab getCurrentTab() {
        return currentTab;
    }

    /**
     * Fixed types go through selectTab without the dismiss flag. Minute types go through
     * onLineTypeSelected, which uses the enum name as the label and passes noticeParent true
     * whatever the argument. Only k1d uses the index argument: a non-empty index is stored on
     * tab1d before it is selected.
     */
    public void selectLineType(LineType lineType, String index, boolean noticeParent) {
        switch (lineType) {
            case avg:
                if (avgTab != null)
                    selectTab(avgTab, false, noticeParent);
                break;
            case avg5d:
                if (avg2Tab != null)
                    selectTab(avg2Tab, false, noticeParent);
                break;
            case k1d:
                if (tab1d != null) {
                    if (!TextUtils.isEmpty(index)) {
                        tab1d.setCurrentIndex(index);
                    }
                    selectTab(tab1d, false, noticeParent);
                }
                break;
            case k1w:
                if (tab1w != null)
                    selectTab(tab1w, false, noticeParent);
                break;
            case k1M:
                if (tab1M != null)
                    selectTab(tab1M, false, noticeParent);
                break;
            case k1m:
                onLineTypeSelected(LineType.k1m.name, LineType.k1m);
                break;
            case k5m:
                onLineTypeSelected(LineType.k5m.name, LineType.k5m);
                break;
            case k15m:
                onLineTypeSelected(LineType.k15m.name, LineType.k15m);
                break;
            case k30m:
                onLineTypeSelected(LineType.k30m.name, LineType.k30m);
                break;
            case k60m:
                onLineTypeSelected(LineType.k60m.name, LineType.k60m);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        selectTab(v, true, true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss() {
        setWindowBackgroundAlpha(1f);
        // tab5m's arrow is the one rotated back here.
        tab5m.setArrowRotated(false);
    }

    /**
     * The day tab is the initial selection. parentContainer is still null during construction, so
     * nothing is propagated.
     */
    protected void selectDefaultTab() {
        currentTab = tab1d;
        updateTabSelection(this.currentTab.getLineType(),currentTab.getCurrentIndex(), true);
    }

    public void setCyqVisible(boolean visible) {
        if (cyqSwitcher == null) return;
        cyqSwitcher.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A fixed tab is selected only when both its type and its index match. A null index never
     * matches, so it selects no tab. tab5m is also selected for any k5m to k60m type, and for k1m
     * only when switchTab has already stored k1m on it. setContentText must follow setSelected so
     * the group label uses the new state, and syncCurrentTab then moves currentTab.
     */
    public void updateTabSelection(LineType lineType, String index, boolean noticeParent) {

        avgTab.setSelected(avgTab.getLineType()  == lineType && avgTab.getCurrentIndex().equals(index));
        avg2Tab.setSelected(avg2Tab.getLineType() == lineType && avg2Tab.getCurrentIndex().equals(index));
        tab1d.setSelected(tab1d.getLineType() == lineType && tab1d.getCurrentIndex().equals(index));
        tab1w.setSelected(tab1w.getLineType() == lineType && tab1w.getCurrentIndex().equals(index));
        tab1M.setSelected(tab1M.getLineType() == lineType && tab1M.getCurrentIndex().equals(index));
        tab5m.setSelected((tab5m.getLineType() == lineType
                || LineType.k5m == lineType
                || LineType.k15m == lineType
                || LineType.k30m == lineType
                || LineType.k60m == lineType) && tab5m.getCurrentIndex().equals(index));
        tab5m.setContentText(lineType);
        syncCurrentTab(lineType, index);
        propagateSelection(lineType, index, noticeParent);
    }

    /**
     * The popup reads categoryInfo only when it is first created, so this must be called before
     * the first popup opens. The id match ignores case and hides the five-day and minute tabs.
     */
    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
        if (this.categoryInfo != null && avgTab != null) {
            if (this.categoryInfo.id.toLowerCase().contains("usindex")) {
                avg2Tab.setVisibility(GONE);
                tab5m.setVisibility(GONE);
            }
        }
    }

    public void setFqLandSetting(SettingClickListener l){
        this.settingClickListener = l;
    }

    public void setFqSettingVisible(boolean visible) {
        fqSettingIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a badge icon in the corner of the day tab.
     */
    public void setLineTypeTab1dLabelIcon(int rid) {
        tab1d.setTopRightImage(rid);
    }

    public void setOnCyqSwitcherLandscapeListener(ToggleListener l) {
        this.cyqSwitcherListener = l;
    }

    public void setOnLineTypeChangeListener(LineChangeListener lineTypeChangeListener) {
        this.lineTypeChangeListener = lineTypeChangeListener;
    }

    public void setQuoteSpUtils(ChartTypeCache quoteSpUtils) {
        this.quoteSpUtils = quoteSpUtils;
    }

    public void setmWindow(Window window) {
        this.window = window;
    }

    /**
     * Installs a new background drawable so the view repaints with the current theme colour and
     * hideDivider.
     */
    public void refreshBackground() {
        setBackgroundDrawable(getBgDrawable());
    }

    /**
     * Only stores the flag; it shows on the next draw, or right away after refreshBackground.
     */
    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }

    public interface SettingClickListener{
        void onSettingClick(View v);
    }

}
