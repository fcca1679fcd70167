/*
 * Shows the emoji set as swipeable pages of grids inside a ViewPager, with a dot indicator
 * tracking the current page. During onViewCreated, setupViews reads the map type from the
 * arguments, widens the grid to 11 columns in landscape, and splits the emoji list into pages of
 * three rows. It then creates the long-press popup and the page listener. A tap on a grid's last
 * position reaches the OnEmotionListener as DELATE; any other tap reaches it as EMOJI with the map
 * type and emoji string. When sending is enabled, a long press shows a popup above the cell, and
 * lifting or cancelling the touch closes it.
 */
package com.nortevio.ytxemotionkeyboard.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.nortevio.ytxemotionkeyboard.EmotionInputHelper;
import com.nortevio.ytxemotionkeyboard.R;
import com.nortevio.ytxemotionkeyboard.adapter.EmotionGridAdapter;
import com.nortevio.ytxemotionkeyboard.adapter.GridPagerAdapter;
import com.nortevio.ytxemotionkeyboard.model.EmotionType;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.nortevio.ytxemotionkeyboard.systemui.EmojiDataSource;
import com.nortevio.ytxemotionkeyboard.widget.EmojiIndicatorView;
import com.nortevio.ytxemotionkeyboard.widget.EmojiPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EmotionComplateFragment extends EmojiBaseFragment {

    /**
     * May stay null; taps are then only recorded by the analytics hooks and produce no emotion
     * action.
     */
    EmotionComplateFragment.OnEmotionListener listener;

    public void setListener(EmotionComplateFragment.OnEmotionListener listener) {
        this.listener = listener;
    }

    private EmojiIndicatorView indicatorView;
    private ViewPager viewPager;
    /**
     * Portrait default; initView raises it to 11 in landscape before populatePages runs, and every
     * size calculation depends on it.
     */
    private int columnCount = 7;
    private GridPagerAdapter pagerAdapter;
    private EmojiPopupWindow popupWindow;
    /**
     * Read from the "EMOTION_MAP_TYPE" argument; each grid adapter gets it, and it is sent to the
     * listener with every emoji tap.
     */
    private int emojiMapType;

    public interface OnEmotionListener {
        public void onEmotionAction(EmotionType type, int mapType, String emotion);
    }

    private void populatePages() {
        final int screenWidth = DisplayUtils2.getScreenWidth(getContext());
        final int pagePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        // A row of n cells needs n+1 gaps: two side paddings plus n-1 horizontal spacings. For
        // example, a 1080px screen at density 3 gives a 36px padding, so (1080 - 36*8) / 7 = 113px
        // per cell with integer division.
        final int itemWidth = (screenWidth - pagePadding * (columnCount + 1)) / columnCount;
        final int rows = 3;
        // Portrait has top and bottom padding plus two vertical gaps of twice the padding, so 6
        // paddings; landscape gaps are single, so 4. With the numbers above, portrait gives 113*3
        // + 6*36 = 555px.
        final int gridHeight = itemWidth * rows + (isLandscape() ? 4 : rows + 3) * pagePadding;

        List<GridView> gridViews = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        ArrayList<String> emotionList = EmojiDataSource.getEmojiList();
        // A page is cut at 20 emojis in portrait (7*3-1) or 32 in landscape (11*3-1). For example,
        // 45 emojis in portrait give pages of 20, 20 and 5; an empty list gives no pages.
        for (int p = 0; p < emotionList.size(); p++) {
            columns.add(emotionList.get(p));
            // the last cell of every page is reserved for the delete button
            if (columns.size() == columnCount * rows - 1) {
                gridViews.add(createGridView(columns, screenWidth, pagePadding, itemWidth, gridHeight));
                columns = new ArrayList<>();
            }
        }
        // Adds the final partial page; when the count divides evenly, columns is empty here and no
        // extra page is made.
        if (columns.size() > 0) {
            gridViews.add(createGridView(columns, screenWidth, pagePadding, itemWidth, gridHeight));
        }

        // One dot per page; this must match the page count given to the pager adapter so
        // switchPoint indexes stay in range.
        indicatorView.initIndicator(gridViews.size());

        pagerAdapter = new GridPagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);

        // Sizes the pager to exactly one grid's computed width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, gridHeight);
        viewPager.setLayoutParams(layoutParams);
    }

    private GridView createGridView(List<String> list, final int screenWidth, final int pagePadding, final int itemWidth, final int gridHeight) {
        final GridView gridView = new GridView(getContext());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(columnCount);
        gridView.setPadding(pagePadding, pagePadding, pagePadding, pagePadding);
        gridView.setHorizontalSpacing(pagePadding);
        // Portrait doubles the vertical gap; gridHeight above assumes the same spacing, so change
        // both together.
        gridView.setVerticalSpacing(pagePadding + (isLandscape() ? 0 : pagePadding));
        gridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gridHeight));

        final EmotionGridAdapter adapter = new EmotionGridAdapter(list, itemWidth, emojiMapType);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each enter call is paired with an exit on both return paths below.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Log.d("EmotiomComplateFragment", "onItemClick");
                if (listener == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The grid's last adapter position is handled as the delete key, with map type 0
                // and an empty string.
                if (position == adapter.getCount() - 1) {
                    listener.onEmotionAction(EmotionType.DELATE, 0, "");
                } else {
                    listener.onEmotionAction(EmotionType.EMOJI, emojiMapType, adapter.getItem(position));
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Checked once per grid when the page is built, so changing the flag later does not affect
        // grids that already exist.
        if (EmotionInputHelper.isSendEnabled()) {
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("EmotiomComplateFragment", "onItemLongClick-->view.getLeft():" + view.getLeft() + " view.getTop(): " + view.getTop());
                    // Long press on the delete cell shows nothing; returning false leaves the
                    // press unconsumed, so the item click still follows on release.
                    if (position == adapter.getCount() - 1) return false;
                    // Offsets the popup 15dp to the right and 92dp upward from the cell's
                    // drop-down anchor.
                    float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
                    float y = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92, getContext().getResources().getDisplayMetrics());
                    showPopup(view, (int) x, (int) y);
                    return false;
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false keeps scrolling and clicks working; the listener only closes
                    // the popup when the finger lifts or the gesture is cancelled.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {//如果点击的是空白的地方,默认返回Cancel或者Up
                        dismissPopup();
                    }
                    return false;
                }
            });
        }
        return gridView;
    }

    private void dismissPopup() {
        if (popupWindow == null)
            return;

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void createPopup() {
        popupWindow = new EmojiPopupWindow(getActivity());
    }

    /**
     * Does nothing if createPopup has not yet run.
     */
    private void showPopup(View view, int x, int y) {
        if (popupWindow == null)
            return;
        popupWindow.showAsDropDown(view, x, y);
    }

    @Override
    protected void setupViews(View rootView) {
        // initView must run first because setupPageListener uses the viewPager it binds, and
        // populatePages needs the indicator.
        this.initView(rootView);
        this.createPopup();
        this.setupPageListener();
    }

    protected void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previously selected page so the indicator can move its highlight from
            // the old dot to the new one.
            int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                indicatorView.switchPoint(lastPosition, position);
                lastPosition = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_complate_emotion_layout);
        indicatorView = rootView.findViewById(R.id.ll_point_group);
        // arguments must be non-null here; newFragment or the caller has to supply a bundle.
        emojiMapType = arguments.getInt("EMOTION_MAP_TYPE");

        if (isLandscape()) {
            // getView() already returns the root view during onViewCreated, which is when this
            // runs.
            getView().setBackgroundColor(Color.parseColor("#ffffff"));
            columnCount = 11;
        }
        populatePages();
    }

    /**
     * Does nothing before the views exist.
     */
    public void resetToFirstPage() {
        if (viewPager == null)
            return;

        viewPager.setCurrentItem(0);
    }
    
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment", container);
        // Inflated without attaching; the fragment framework adds the view to container.
        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        
        
        
        
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment");
    return view;
    }

    @Override  
    public void onCreate(Bundle savedInstanceState)    
    {  
    		// Tracing starts before the superclass work so onCreate is measured in full.
    		NBSTraceEngine.startTracingInFragment(getClass().getName());
	    	super.onCreate(savedInstanceState);    
	    	
	    	
	    	
	    	
	    	NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	 }

		@Override
		public void onPause() {
				// The session pause is recorded before the superclass pause runs.
				NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
				super.onPause();
		}
		
		@Override
		public void onResume() {
				NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment");
				// The superclass call also triggers the base class's Sensors Data resume tracking.
				super.onResume();
				NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment");
		}
		
		
		@Override
		public void onStart() {
				NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment");
				super.onStart();
				NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.nortevio.ytxemotionkeyboard.fragment.EmotionComplateFragment");
		}
		
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
				NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
				// The superclass call also reaches the base class's Sensors Data visibility
				// tracking.
				super.setUserVisibleHint(isVisibleToUser);
		}
}
