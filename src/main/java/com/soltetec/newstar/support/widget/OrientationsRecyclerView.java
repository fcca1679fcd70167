/*
 * Builds a two-way scrolling table from an inflated layout: a header list, a left title list, a
 * content list and a horizontal scroll view. The views are looked up in onFinishInflate, and
 * bind() then gives each list its adapter and layout manager from the supplied group and provider.
 * bind() also links the vertical scrolling of the content list and the left title list. Touch
 * flags record which of the two lists was touched last, and only that list's scroll is copied onto
 * the other.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.select.multiaspectselect.MultiaspectAdapterGroup;
import com.soltetec.newstar.module.quote.select.multiaspectselect.MultiaspectLayoutManagerProvider;

/**
 * 二维滚动列表
 */
public class OrientationsRecyclerView extends FrameLayout {

    private RecyclerView titleRecyclerView;
    private RecyclerView leftTitleRecyclerView;
    private RecyclerView contentRecyclerView;
    private MultiaspectAdapterGroup dataAdapters;

    private boolean contentTouched;
    private boolean leftTouched;
    private HorizontalScrollView horizontalScrollView;

    public OrientationsRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }


    public OrientationsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Adds the layout's children to this view now, so the lookups in onFinishInflate can find
        // them.
        inflateLayout();
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // Keeps the vertical scroll of the content list and the left title list in sync,
    // following whichever list was touched last.
    private void linkScrolling(final RecyclerView news, final RecyclerView section) {
        // Both touch handlers return false, so each list still handles its own touch and scrolls
        // normally.
        news.setOnTouchListener((v, motionEvent) -> onContentTouch(section, v, motionEvent));
        section.setOnTouchListener((v, motionEvent) -> onLeftTouch(news, v, motionEvent));
        news.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Copies dy only when the content list was touched last. The copied scrollBy fires
                // the left list's onScrolled, but leftTouched is false then, so the scroll does
                // not bounce back.
                if (contentTouched) {
                    section.scrollBy(0, dy);
                }
            }
        });
        section.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (leftTouched) {
                    news.scrollBy(0, dy);
                }
            }
        });
    }

    /**
     * attachToRoot is true, so the layout's views become direct children of this FrameLayout.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_orientations_recyclerview, this, true);
    }


    private boolean onContentTouch(RecyclerView recyclerView, View v, MotionEvent event) {
        contentTouched = true;
        leftTouched = false;
        // On ACTION_DOWN, halts any fling still running in the other list, so the two lists don't
        // scroll against each other.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recyclerView.stopScroll();
        }
        return false;
    }

    private boolean onLeftTouch(RecyclerView recyclerView, View v, MotionEvent event) {
        contentTouched = false;
        leftTouched = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recyclerView.stopScroll();
        }
        return false;
    }

    /**
     * The listener is added to both vertical lists, so it gets scroll callbacks from each of them.
     */
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        contentRecyclerView.addOnScrollListener(listener);
        leftTitleRecyclerView.addOnScrollListener(listener);
    }

    public RecyclerView getLeftTitleRecyclerView() {
        return leftTitleRecyclerView;
    }

    /**
     * Needs onFinishInflate to have run first; until then the RecyclerView fields are null.
     * Header, left titles and content take the bottom, middle and top adapters respectively.
     */
    public void bind(MultiaspectAdapterGroup adapters, final MultiaspectLayoutManagerProvider layouts) {
        dataAdapters = adapters;
        setupRecyclerView(titleRecyclerView, dataAdapters.getBottomAdapter(), layouts.getHorizontalLayoutManager());
        setupRecyclerView(leftTitleRecyclerView, dataAdapters.getMiddleAdapter(), layouts.getSecondaryLayoutManager());
        setupRecyclerView(contentRecyclerView, dataAdapters.getTopAdapter(), layouts.getPrimaryLayoutManager());
        linkScrolling(contentRecyclerView, leftTitleRecyclerView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleRecyclerView = findViewById(R.id.rc_title);
        leftTitleRecyclerView = findViewById(R.id.rc_left_content_title);
        contentRecyclerView = findViewById(R.id.rc_content);
        horizontalScrollView = findViewById(R.id.hsv);
        contentRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Returning false leaves the fling unhandled, so RecyclerView carries out its
                // default fling.
                return false;
            }
        });
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state. While the content list is dragging or settling,
                // the horizontal scroll view and its ancestors are asked not to intercept touches.
                // Once the list is idle again, they may intercept.
                horizontalScrollView.requestDisallowInterceptTouchEvent(newState != 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
