/*
 * A horizontally scrolling tab strip that inflates a required layout, gathers the IndexTab views
 * under its first child and tracks one selected tab. Clicking a tab moves the selection, refreshes
 * the setting button icon and reports the old and new index types to the IndexItemListener. Each
 * index type gets an IndexSettingAdapter from IndexSettingAdapterFactory, and the setting button
 * opens an IndexSettingPopup for the selected type's adapter at the anchor view. The tabs map and
 * selectedTab are the shared state that selection, setting and scrolling code all read.
 */
package com.nortevio.chart.widget.indexSetting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.nortevio.chart.R;
import com.nortevio.chart.gesture.IndexItemListener;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.DisplayUtils;
import com.nortevio.chart.widget.indexSetting.adapter.IndexSettingAdapter;
import com.nortevio.chart.widget.indexSetting.adapter.IndexSettingAdapterFactory;
import com.nortevio.chart.widget.indexSetting.listener.SettingListener;
import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class IndexTabContainer extends HorizontalScrollView implements IndexTabHost, IndexSettingListenerView {

    // Setting icons are shared between instances; weak references let them be reclaimed.
    private static SparseArray<WeakReference<Bitmap>> bitmapCache = new SparseArray<>(2);

    /**
     * Tabs keyed by index type; a later tab with the same type replaces the earlier one in the
     * map, although both keep their click listeners.
     */
    protected Map<String, IndexTab> tabs = new HashMap<>();
    /**
     * Adapters only for the types the factory could create; the setting button does nothing for
     * other types.
     */
    private Map<String, IndexSettingAdapter> adapters = new HashMap<>();

    protected IndexTab selectedTab;
    private ImageView settingButton;
    /**
     * View the settings popup is shown at; it is this container unless setAnchor replaced it.
     */
    private View anchor;
    private SettingListener settingListener;
    /**
     * Starts as IndexItemListener.NONE so clicks can report before a listener is set; the setter
     * still accepts null, which is why callers check for it.
     */
    protected IndexItemListener indexChangedListener = IndexItemListener.NONE;
    /**
     * Border lines and padding are on by default here; only an explicit drawITCBorder value can
     * turn them off.
     */
    private boolean drawBorder = true;
    private boolean showVol = true;

    public IndexTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Reads the layout resource (-1 when absent), an optional initially selected index type
        // and the border flag from the IndexTabContainer styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexTabContainer, defStyleAttr, 0);
        int layoutResId = a.getResourceId(R.styleable.IndexTabContainer_indexLayout, -1);
        String selectedIndexType = a.getString(R.styleable.IndexTabContainer_selectedIndex);
        int drawBorderKey = R.styleable.IndexTabContainer_drawITCBorder;
        if (a.hasValue(drawBorderKey)) {
            drawBorder = a.getBoolean(drawBorderKey, true);
        }
        // Recycled before the check below, so the TypedArray is released even when construction
        // fails.
        a.recycle();
        if (layoutResId == -1) {
            throw new IllegalArgumentException("IndexTabContainer must set indexLayout property");
        }
        // With attachToRoot true the layout root becomes this scroll view's single child, which
        // every later getChildAt(0) relies on.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        setupBackground();
        // Order matters: initAdapters iterates the tabs map, setDefaultTab looks its type up in
        // that map, and initSettingButton reads the selectedTab that setDefaultTab settles.
        collectTabs();
        initAdapters(context, adapters);
        anchor = this;
        setDefaultTab(selectedIndexType);
        initSettingButton();
    }

    /**
     * Pads exactly the sides where setupBackground draws border lines, top and bottom in portrait,
     * left and right in landscape, so tab content does not cover them; the dp stroke width is
     * truncated to whole pixels.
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
     * Returns the shared bitmap for a resource id while something still holds it strongly;
     * otherwise it decodes the resource again as RGB_565 (no alpha, two bytes per pixel) and
     * replaces the cache entry with a new weak reference.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap icon;
        // Both the entry and its referent are checked, because the weak reference is cleared once
        // the bitmap is collected.
        if (bitmapCache.get(resId) != null && bitmapCache.get(resId).get() != null) {
            icon = bitmapCache.get(resId).get();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inPurgeable = true;
            icon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId, options);
            bitmapCache.put(resId, new WeakReference<>(icon));
        }
        return icon;
    }

    /**
     * A layout without a btn_index_setting view gets no setting button, and updateSettingButton
     * then returns early.
     */
    private void initSettingButton() {
        settingButton = findViewById(R.id.btn_index_setting);
        if (settingButton == null)
            return;

        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter receives the setting listener, host and item listener before
                // IndexSettingPopup is built, whose constructor calls reset and createView on it;
                // a type with no adapter makes the click a no-op.
                String indexType = selectedTab.getIndexType();
                IndexSettingAdapter adapter = adapters.get(indexType);
                if (adapter == null) {
                    return;
                }

                adapter.setSettingListener(settingListener);
                adapter.prepare();
                adapter.setHost(IndexTabContainer.this);
                adapter.setItemListener(indexChangedListener);

                // A new popup is created on every click; onItemClick is reported afterwards with
                // the selected type.
                new IndexSettingPopup(getContext(), adapter).showAt(anchor);
                if (indexChangedListener != null) {
                    indexChangedListener.onItemClick(IndexTabContainer.this, selectedTab.getIndexType());
                }
            }
        });

        // Runs after the click listener is attached, since setOnClickListener makes a view
        // clickable and would undo a disabled state set earlier.
        updateSettingButton(selectedTab);
    }

    /**
     * Overrides the first-tab default only when the selectedIndex attribute names a collected
     * type; the chosen tab is marked selected without firing onItemChanged, and with no tabs
     * nothing is marked.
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
     * Clicks the next visible IndexTab after the selected one in child order, wrapping around.
     * With five children and the selection at index 3 it tries indices 4, 0, 1, 2; j stays below
     * count so the selected tab is never retried, and if no other visible tab exists nothing
     * happens. Selection changes and notifications come from the tab's click listener.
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
     * Goes through performClick, so an unknown or empty type does nothing and re-selecting the
     * current type reports no change.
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

                    int tabRight = tabLocation[0] + tab.getMeasuredWidth();
                    int containerRight = containerLocation[0] + getMeasuredWidth();

                    int tabLeft = tabLocation[0];
                    int containerLeft = containerLocation[0];

                    // Scrolls by the clipped amount on whichever side overflows: a tab ending at
                    // x=1100 in a container ending at x=1000 scrolls 100 px right; a tab starting
                    // at x=-40 with the container at 0 scrolls 40 px left.
                    if (tabRight > containerRight) {
                        scrollBy(tabRight - containerRight, 0);
                    } else if (tabLeft < containerLeft) {
                        scrollBy(tabLeft - containerLeft, 0);
                    }
                }
            });
        }
    }

    /**
     * Fills the given map with one adapter per collected tab type, logging and skipping types the
     * factory returns null for; it is protected and runs from the constructor after collectTabs.
     */
    protected void initAdapters(Context context, Map<String, IndexSettingAdapter> adapters) {
        for (String type : tabs.keySet()) {
            IndexSettingAdapter adapter = IndexSettingAdapterFactory.create(context, type);
            if (adapter == null) {
                Logger.warnWithTag("IndexTabContainer", "could not find indexSettingAdapter of indexName: " + type);
                continue;
            }
            adapters.put(type, adapter);
        }
    }

    /**
     * Returns the literal "EMPTY" when no tab is selected, and that value then becomes the old
     * type in the first onItemChanged call.
     */
    @Override
    public String getCurrentIndexType() {
        return selectedTab != null ? selectedTab.getIndexType() : "EMPTY";
    }

    @Override
    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }


    /**
     * Installs a drawable that fills the theme background colour and, when borders are on, draws
     * two stroke-width lines along the padded sides; orientation and theme values are read again
     * on every draw.
     */
    protected void setupBackground() {
        applyPadding();
        ShapeDrawable background = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ChartTheme.defaultTheme.lineStyle.backgroundColor);
                // Inside the anonymous Shape, getWidth and getHeight resolve to the shape's own
                // size, which ShapeDrawable matches to its bounds, not to the view's methods.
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

    /**
     * Shows the theme's enabled or disabled setting icon and makes the button clickable only when
     * the given tab allows settings; a null tab or a missing button leaves everything unchanged.
     */
    public void updateSettingButton(IndexTab selectedTab) {
        if (settingButton == null) {
            return;
        }
        if (selectedTab == null) {
            return;
        }

        if (selectedTab.isEnableSetting()) {
            settingButton.setImageBitmap(loadBitmap(ChartTheme.defaultTheme.settingStyle.iconResource));
            settingButton.setClickable(true);
        } else {
            settingButton.setImageBitmap(loadBitmap(ChartTheme.defaultTheme.settingStyle.disabledIconResource));
            settingButton.setClickable(false);
        }
    }


    /**
     * Values that are not Views are ignored, keeping the previous anchor.
     */
    @Override
    public void setAnchor(Object anchor) {
        if (anchor instanceof View) {
            this.anchor = (View) anchor;
        }
    }

    @Override
    public void setOnIndexChangedListener(IndexItemListener indexItemListener) {
        this.indexChangedListener = indexItemListener;
    }

    /**
     * Registers each IndexTab directly under the first child and attaches the selection click
     * listener; the view at index 0 becomes the default selection only if it is itself an
     * IndexTab.
     */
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
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the selected tab only restores its selected state and
                            // reports nothing; any other tab takes the selection, clears the old
                            // one, refreshes the setting button and reports onItemChanged.
                            IndexTab oldTab = selectedTab;
                            // Captured before selectedTab is reassigned so the callback receives
                            // the previous type, or "EMPTY" when none was selected.
                            String oldType = getCurrentIndexType();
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
                            updateSettingButton(selectedTab);
                            if (indexChangedListener != null) {
                                indexChangedListener.onItemChanged(IndexTabContainer.this, oldType, selectedTab.getIndexType());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Decides which pair of sides gets border lines and padding.
     */
    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Shows or hides the tab keyed "VOLUME" if the layout has one; hiding it also clicks the
     * "MACD" tab, which moves the selection there.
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
