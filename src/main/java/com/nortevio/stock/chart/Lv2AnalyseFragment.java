/*
 * Shows a four-page ViewPager of level-2 market views under a custom row of four tabs, and keeps
 * the tab highlight and the page in step in both directions. newInstance packs a CategoryInfo and
 * a flag into the arguments. onCreateView reads them, binds views and listeners, attaches the
 * pager adapter and then builds the depth presenter. Tab clicks highlight a tab and move the
 * pager. Page changes highlight the matching tab and report a fixed key string to the optional
 * EntrustFilterListener. The presenter and listener are handed to the child pages the inner
 * adapter creates, and the presenter is destroyed with the view.
 */
package com.nortevio.stock.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.stock.chart.callback.EntrustTransPresenter;
import com.nortevio.stock.chart.depth.model.DepthModelImpl;
import com.nortevio.stock.chart.depth.presenter.DepthViewWrapper;
import com.nortevio.stock.chart.fragment.AllPriceOverallFragment;
import com.nortevio.stock.chart.fragment.AllPriceQuoteFragment;
import com.nortevio.stock.chart.fragment.level2.Lv2EntrustDetailFragment;
import com.nortevio.stock.chart.fragment.lv2.dealtickrel.DealTickRelFragment;
import com.nortevio.stock.chart.interaction.EntrustFilterListener;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.util.MediumBoldTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Implements OnClickListener itself, so one onClick handles both the container and the text view
 * of every tab.
 */
@NBSInstrumented
public class Lv2AnalyseFragment extends Fragment implements View.OnClickListener {
    private View layoutTabFirst;
    /**
     * Never highlighted here; it only supplies the default stroke width read by cacheStrokeWidth.
     */
    private TextView tvTabZero;
    private MediumBoldTextView tvTabFirst;
    private View layoutTabSecond;
    private MediumBoldTextView tvTabSecond;
    private View layoutTabThird;
    private MediumBoldTextView tvTabThird;
    private View layoutTabFour;
    private MediumBoldTextView tvTabFour;
    private ViewPager viewPager;
    private Lv2PagerAdapter pagerAdapter;

    /**
     * Created in initPresenter after the adapter is attached, passed to the first two pages, and
     * destroyed in onDestroyView; null until onCreateView runs.
     */
    private DepthModelImpl chartPresenter;
    private CategoryInfo categoryInfo;
    private boolean isHighLevel2;
    /**
     * Optional: the page listener checks it for null, but getItem hands it to pages as is, so it
     * should be set before the pager builds them.
     */
    private EntrustFilterListener callback;
    /**
     * Zero means the default width has not been cached yet.
     */
    private float strokeWidth = 0;

    /**
     * Use this factory rather than the bare constructor, because readArguments expects the bundle
     * set here under the keys CategoryInfo and is_high_level2.
     */
    public static Lv2AnalyseFragment newInstance(CategoryInfo categoryInfo, boolean isHighLevel2) {
        Lv2AnalyseFragment fragment = new Lv2AnalyseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CategoryInfo", categoryInfo);
        bundle.putBoolean("is_high_level2", isHighLevel2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each tab has a container and a text view, and both report to this fragment, so a tap on
     * either selects the same page.
     */
    private void bindViews(View view) {
        layoutTabFirst = view.findViewById(R.id.layout_tab_first);
        tvTabZero = view.findViewById(R.id.tv_tab_zero);
        tvTabFirst = view.findViewById(R.id.tv_tab_first);
        layoutTabSecond = view.findViewById(R.id.layout_tab_second);
        tvTabSecond = view.findViewById(R.id.tv_tab_second);
        layoutTabThird = view.findViewById(R.id.layout_tab_third);
        tvTabThird = view.findViewById(R.id.tv_tab_third);
        layoutTabFour = view.findViewById(R.id.layout_tab_four);
        tvTabFour = view.findViewById(R.id.tv_tab_four);
        viewPager = view.findViewById(R.id.view_pager);

        layoutTabFirst.setOnClickListener(this);
        tvTabFirst.setOnClickListener(this);

        layoutTabSecond.setOnClickListener(this);
        tvTabSecond.setOnClickListener(this);

        layoutTabThird.setOnClickListener(this);
        tvTabThird.setOnClickListener(this);

        layoutTabFour.setOnClickListener(this);
        tvTabFour.setOnClickListener(this);

        // Swipes and setCurrentItem calls both end up here, and this is the only place the
        // callback hears about a page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Positions 0 to 3 map to the four tabs in order, and each sends its own fixed key
                // string; any other position does nothing.
                if (position == 0) {
                    selectTabFirst();
                    if (callback != null) callback.onFilterChanged("full_file_market");
                } else if (1 == position) {
                    selectTabSecond();
                    if (callback != null) callback.onFilterChanged("panoramic_queue");
                } else if (2 == position) {
                    selectTabThird();
                    if (callback != null) callback.onFilterChanged("zbhy_detail");
                } else if (3 == position) {
                    selectTabFour();
                    if (callback != null) callback.onFilterChanged("weituo_detail");
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * Reads the unselected stroke width once from tvTabZero's paint. The guard skips only when the
     * cached value is positive, so a paint width of 0 is read again on every call, giving the same
     * 0.
     */
    private void cacheStrokeWidth() {
        if (strokeWidth > 0) return;
        // 缓存下字体描边粗细值
        strokeWidth = tvTabZero.getPaint().getStrokeWidth();
    }

    private void initPresenter() {
        EntrustTransPresenter entrustTransPresenter = new EntrustTransPresenter(categoryInfo);
        DepthViewWrapper wrapper = new DepthViewWrapper(entrustTransPresenter);
        chartPresenter = new DepthModelImpl(wrapper, null);
    }

    /**
     * Highlights the first tab without notifying the callback, since no page change has happened
     * yet.
     */
    private void initViewPager() {
        selectTabFirst();
        pagerAdapter = new Lv2PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every other page stays within range of the current
        // one, so swiping never drops a page from the pager.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Throws NullPointerException if the fragment was created without arguments; a missing
     * CategoryInfo key just leaves categoryInfo null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        categoryInfo = bundle.getParcelable("CategoryInfo");
        isHighLevel2 = bundle.getBoolean("is_high_level2");
    }

    /**
     * The four selectTab methods share one pattern: the chosen tab gets selected state and a 0.9
     * stroke, and the other three get the cached default. cacheStrokeWidth runs first, so that
     * default is set before it is used.
     */
    private void selectTabFirst() {
        cacheStrokeWidth();
        tvTabFirst.setSelected(true);
        tvTabFirst.setStrokeWidth(0.9f);
        tvTabSecond.setSelected(false);
        tvTabSecond.setStrokeWidth(strokeWidth);
        tvTabThird.setSelected(false);
        tvTabThird.setStrokeWidth(strokeWidth);
        tvTabFour.setSelected(false);
        tvTabFour.setStrokeWidth(strokeWidth);
    }

    private void selectTabFour() {
        cacheStrokeWidth();
        tvTabFirst.setSelected(false);
        tvTabFirst.setStrokeWidth(strokeWidth);
        tvTabSecond.setSelected(false);
        tvTabSecond.setStrokeWidth(strokeWidth);
        tvTabThird.setSelected(false);
        tvTabThird.setStrokeWidth(strokeWidth);
        tvTabFour.setSelected(true);
        tvTabFour.setStrokeWidth(0.9f);
    }

    private void selectTabSecond() {
        cacheStrokeWidth();
        tvTabFirst.setSelected(false);
        tvTabFirst.setStrokeWidth(strokeWidth);
        tvTabSecond.setSelected(true);
        tvTabSecond.setStrokeWidth(0.9f);
        tvTabThird.setSelected(false);
        tvTabThird.setStrokeWidth(strokeWidth);
        tvTabFour.setSelected(false);
        tvTabFour.setStrokeWidth(strokeWidth);
    }

    private void selectTabThird() {
        cacheStrokeWidth();
        tvTabFirst.setSelected(false);
        tvTabFirst.setStrokeWidth(strokeWidth);
        tvTabSecond.setSelected(false);
        tvTabSecond.setStrokeWidth(strokeWidth);
        tvTabThird.setSelected(true);
        tvTabThird.setStrokeWidth(0.9f);
        tvTabFour.setSelected(false);
        tvTabFour.setStrokeWidth(strokeWidth);
    }

    /**
     * Only stored here; pages already built keep the listener they were given.
     */
    public void setCallback(EntrustFilterListener callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit calls and the click tracking bracket the handler and
        // do not change the tab logic.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // A tab's container id and text view id are handled the same. Highlighting here gives
        // immediate feedback. When the page actually changes, the page listener highlights the tab
        // again and notifies the callback.
        if (id == R.id.layout_tab_first || id == R.id.tv_tab_first) {
            selectTabFirst();
            viewPager.setCurrentItem(0, true);
        } else if (id == R.id.layout_tab_second || id == R.id.tv_tab_second) {
            selectTabSecond();
            viewPager.setCurrentItem(1, true);
        } else if (id == R.id.layout_tab_third || id == R.id.tv_tab_third) {
            selectTabThird();
            viewPager.setCurrentItem(2, true);
        } else if (id == R.id.layout_tab_four || id == R.id.tv_tab_four) {
            selectTabFour();
            viewPager.setCurrentItem(3, true);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment",
                container);
        // Order matters: arguments are read first so categoryInfo and isHighLevel2 are set for
        // pages 2 and 3, and views are bound before initViewPager touches the tab views.
        View rootView = inflater.inflate(R.layout.fragment_lv2_analyse, container, false);
        readArguments();
        bindViews(rootView);
        initViewPager();
        // Built after setAdapter. Pages 0 and 1 read chartPresenter only when getItem runs, so it
        // must exist before the pager creates them.
        initPresenter();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // chartPresenter is assigned in every onCreateView, so it is non-null whenever a view was
        // created.
        chartPresenter.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS and Sensors calls in these lifecycle methods report timing and visibility only;
        // each wraps the matching super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.stock.chart.Lv2AnalyseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Builds a new page on every getItem call, passing in chartPresenter, callback, categoryInfo
     * and isHighLevel2 as they stand at that moment.
     */
    class Lv2PagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public Lv2PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 fall through to this empty Fragment; getCount keeps the
            // pager from asking for them.
            Fragment fragment = new Fragment();
            switch (position) {
                case 0:
                    fragment = new AllPriceQuoteFragment()
                            .setPresenter(chartPresenter)
                            .setDataSource(callback);
                    break;
                case 1:
                    fragment = new AllPriceOverallFragment()
                            .setPresenter(chartPresenter)
                            .setDataSource(callback);
                    break;
                case 2:
                    // Pages 2 and 3 take the category directly instead of the presenter, and page
                    // 2 also takes the isHighLevel2 flag.
                    fragment = DealTickRelFragment.Companion.newInstance(categoryInfo, isHighLevel2)
                            .withListener(callback);
                    break;
                case 3:
                    fragment = Lv2EntrustDetailFragment.Companion.create(categoryInfo).setFilterListener(callback);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the four tabs and the four positions handled in getItem and in the page
            // listener.
            return 4;
        }
    }
}
