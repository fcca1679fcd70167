/*
 * Draws a row of equal-width title views over a Material TabLayout. Titles come from the XML array
 * or from setTitles. refresh builds one weighted TextView per title and adds the same number of
 * blank tabs. When an item width is set, it also posts a pass that gives each tab view equal left
 * and right margins computed from the screen width. A title tap either moves a linked ViewPager,
 * whose page callback then updates the selected title, or clicks the matching tab view directly,
 * and tab selection events are passed on to one external listener.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 有固定下标宽度，文字居中的TabLayout
 */
@Deprecated
public class FixedIndicatorTabLayout extends FrameLayout implements TabLayout.OnTabSelectedListener {

    /**
     * In pixels; serves as the default when the attribute is absent and is applied with
     * COMPLEX_UNIT_PX.
     */
    private int tabTextSize = 30;
    /**
     * -1 when not set; only a positive value changes TabLayout's indicator height.
     */
    private int indicatorHeight;
    /**
     * -1 when not set; only a positive value turns on the margin computation.
     */
    private int itemWidth;
    private FrameLayout tabContainer;
    private LinearLayout titlesContainer;
    private ViewPager viewPager;
    private boolean smoothScroll = true;
    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Tab views captured by applyTabMargins once the posted pass runs; until then it is empty or
     * null, so setTabSelect ignores taps.
     */
    private List<View> tabViews;

    private CharSequence[] titles;

    private Drawable containerBackground;

    /**
     * 标题文字是否加粗
     */
    private boolean boldText;

    /**
     * Applied to every title; the selected state set by updateSelection picks the color from this
     * list.
     */
    private ColorStateList itemTextColor;

    public FixedIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedIndicatorTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Views are inflated before the attributes are read because refresh, at the end, fills the
        // inflated containers.
        inflateViews(context);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FixedIndicatorTabLayout);
        // Null when the attribute is absent, in which case no titles or tabs are built.
        titles = ta.getTextArray(6);

        containerBackground = ta.getDrawable(0);

        itemTextColor = ta.getColorStateList(4);

        boldText = ta.getBoolean(3, false);

        tabTextSize = ta.getDimensionPixelSize(5, tabTextSize);

        indicatorHeight = ta.getDimensionPixelSize(1, -1);

        itemWidth = ta.getDimensionPixelSize(2, -1);
        ta.recycle();
        refresh();
    }

    /**
     * Tabs 初始化 TabLayout 内容
     */
    private void populateTabs(CharSequence[] tabs) {
        // Null or empty titles leave the existing tabs in place; otherwise the tabs are replaced
        // by one blank tab per title.
        if (tabs != null && tabs.length != 0 && tabLayout != null) {
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabs.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
        }

    }

    /**
     * 更新当前位置的标题
     *
     * @param position 当前要更新的位置
     */
    private void updateSelection(int position) {
        // A position with no title view changes nothing; otherwise that title is selected and
        // every other one is cleared.
        if (titlesContainer != null && titlesContainer.getChildAt(position) != null) {
            titlesContainer.getChildAt(position).setSelected(true);
            for (int j = 0; j < titlesContainer.getChildCount(); j++) {
                if (j != position && titlesContainer.getChildAt(j) != null) {
                    titlesContainer.getChildAt(j).setSelected(false);
                }
            }
        }
    }

    /**
     * 判断 Position 是否有效
     *
     * @param position 当前position
     */
    private boolean isValidPosition(Integer position) {
        // False until applyTabMargins has filled tabViews, and for any position outside it.
        return tabViews != null && tabViews.size() != 0 && position >= 0 && position < tabViews.size();
    }

    /**
     * 初始化视图
     *
     * @param context 当前上下文
     */
    private void inflateViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.fixed_indicator_layout, this, true);
        tabContainer = findViewById(R.id.tab_container);
        titlesContainer = findViewById(R.id.ll_titles_container);
        tabLayout = findViewById(R.id.tl);
    }

    /**
     * 计算Tab距离左右的间距
     */
    private void computeTabMargins() {
        //填充指示器
        populateTabs(titles);
        // Skipped unless an item width is set.
        if (itemWidth > 0 && tabLayout != null) {
            if (titlesContainer.getChildCount() <= 0) {
                return;
            }
            // The display width is used, not this view's own width.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return;
            }
            int width = wm.getDefaultDisplay().getWidth();
            // Each tab gets the same margin on both sides so that n items of itemWidth plus their
            // margins add up to the screen width. Example: screen 1080, itemWidth 100, 3 titles
            // gives (1080 - 300) / 6 = 130 per side, and integer division drops any remainder.
            int leftRightMargin = (width - itemWidth * titlesContainer.getChildCount()) / (titlesContainer.getChildCount() * 2);
            postTabMargins(tabLayout, leftRightMargin, leftRightMargin);

        }
    }

    /**
     * 构建Tab Item
     */
    private void buildTitleViews() {
        // Without titles, the old title views stay as they are.
        if (titles == null || titles.length == 0 || titlesContainer == null) {
            return;
        }
        if (containerBackground != null) {
            tabContainer.setBackground(containerBackground);
        }
        titlesContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final TextView view = new TextView(getContext());
            // Width 0 with weight 1 gives each title an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(params);
            if (itemTextColor != null) {
                view.setTextColor(itemTextColor);
            }
            if (boldText) {
                view.getPaint().setFakeBoldText(true);
            }
            view.setBackgroundColor(Color.parseColor("#00000000"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // The tag is the index that onTitleClick passes to the pager or to setTabSelect.
            view.setTag(i);
            view.setOnClickListener(v -> onTitleClick(view));
            view.setText(titles[i]);
            titlesContainer.addView(view);
        }
        if (titlesContainer.getChildCount() != 0) {
            // The first title starts selected, whatever page a pager may be on.
            titlesContainer.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Order matters: computeTabMargins reads the child count that buildTitleViews has just set.
     */
    private void refresh() {
        buildTitleViews();
        computeTabMargins();
    }

    /**
     * Runs from a post so that TabLayout has created its tab views; TabLayout's child 0 is cast to
     * the LinearLayout strip that holds them.
     */
    private void applyTabMargins(TabLayout tabLayout, int leftMargin, int rightMargin) {
        try {
            LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View tabView = ll_tab.getChildAt(i);
                // This lookup only acts as a check: if the tab view's class declares no field
                // named textView, NoSuchFieldException ends the loop, leaving later tabs unchanged
                // and the indicator height unset.
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                int mTextViewWidth = 0;
                // Horizontal padding is zeroed so the margins alone set the spacing.
                tabView.setPadding(mTextViewWidth, 0, mTextViewWidth, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                tabView.setLayoutParams(params);
                tabView.invalidate();
                // Tab views are recorded in strip order, so index i matches title i.
                tabViews.add(i, tabView);
            }
            if (indicatorHeight > 0) {
                tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onTitleClick(View view) {
        // With a pager, the pager moves and its page callback updates the titles; without one, the
        // tab view is clicked directly.
        if (viewPager != null) {
            viewPager.setCurrentItem((Integer) view.getTag(), smoothScroll);
        } else {
            setTabSelect(view.getTag());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setTabSelect(Object tag) {
        if (tag instanceof Integer && tabLayout != null && isValidPosition((Integer) tag)) {
            Integer position = (Integer) tag;
            // Clicking the tab view selects that tab in TabLayout, which fires onTabSelected here.
            tabViews.get(position).performClick();
            updateSelection(position);
        }
    }

    /**
     * Add a {@link TabLayout.OnTabSelectedListener} that will be invoked when tab selection changes.
     *
     * @param onTabSelectedListener The listener to add
     */
    public void setTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        // This view registers itself and forwards the events; only the latest external listener is
        // kept, and nothing happens when there is no TabLayout.
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(this);
            this.tabSelectedListener = onTabSelectedListener;
        }
    }

    public void postTabMargins(final TabLayout tabLayout, final int startOffset, final int endOffset) {
        // tabViews is emptied before the post, so applyTabMargins refills it from scratch.
        if (tabViews == null) {
            tabViews = new ArrayList<>();
        } else {
            tabViews.clear();
        }
        tabLayout.post(() -> applyTabMargins(tabLayout, startOffset, endOffset));
    }

    public int getSelectedTabPosition() {
        if (tabLayout != null) {
            return tabLayout.getSelectedTabPosition();
        }
        // -1 stands for having no TabLayout.
        return -1;
    }

    public ViewGroup getTitlesContainer() {
        return titlesContainer;
    }

    public void setTitles(CharSequence[] tabs) {
        //1 判断标题内容是否改变
        if (titles != null && tabs != null && titles.length == tabs.length) {
            // Unchanged titles return early. The product stays 1 only if every new title is
            // non-null and equal to the old one; for example, [A, B] against [A, C] gives 1 * 0 =
            // 0 and a rebuild. Different lengths or a null array always rebuild.
            int switched = 1;
            for (int i = 0; i < tabs.length; i++) {
                switched *= (tabs[i] == null || !tabs[i].equals(titles[i])) ? 0 : 1;
            }
            if (switched == 1) {
                //标题内容和上一次相同
                return;
            }
        }
        titles = tabs;
        refresh();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Each callback is passed on only when a listener is set.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabReselected(tab);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tab);
        }
        // The selection is reported to the tracking helper whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabUnselected(tab);
        }
    }

    public void setContentItemColorState(ColorStateList colorState) {
        // A null list leaves both the stored color and the existing titles unchanged; otherwise
        // later rebuilds also use the new list.
        if (colorState != null) {
            itemTextColor = colorState;
        }
        for (int i = 0; i < titlesContainer.getChildCount(); i++) {
            View child = titlesContainer.getChildAt(i);
            if (child instanceof TextView && colorState != null) {
                ((TextView) child).setTextColor(colorState);
            }
        }
    }

    /**
     * Used only when a title tap moves the ViewPager.
     */
    public void setmSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Existing tabs are removed and TabLayout then takes its tabs from the pager; the page
        // listener keeps the selected title in step with the current page.
        tabLayout.removeAllTabs();
        if (tabLayout != null && viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    updateSelection(position);
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }
}
