/*
 * Pages through banner images in a ViewPager, loading each with Glide and forwarding clicks to a
 * BannerClickListener. Inflated page views are pooled per position and reused once the pager has
 * removed them. Auto-scroll is a Runnable on a main-thread Handler that moves one page forward
 * every 4000 ms while autoPlaying is set. Touching a page restarts that timer.
 */
package com.example.simulatetrade.my.banner;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.support.core.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.example.simulatetrade.R;
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager;
import com.soltetec.newstar.support.banner.BannerClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.BannerData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BannerPagerAdapter extends PagerAdapter {

    private List<BannerData> banners;
    private BannerClickListener clickListener;
    /**
     * Views inflated for each position. A view is handed out again once destroyItem has removed it
     * from its parent.
     */
    private SparseArray<LinkedList<View>> viewPool = new SparseArray<>();
    private Map<View, Integer> viewPositions = new HashMap<>();
    private ViewPager viewPager;
    private Handler handler = new Handler();

    /**
     * -1 means the built-in placeholder image is used for loading and errors.
     */
    private int placeholderId = -1;
    private boolean autoPlaying;


    public BannerPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns null for a position past the end or when no banners are set.
     */
    public BannerData getBanner(int position) {
        return banners != null && banners.size() > position ? banners.get(position) : null;
    }

    private View createItemView(ViewGroup container, int position, LinkedList<View> views) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_simulate_me_banner, container, false);
        views.add(view);
        viewPositions.put(view, position);
        return view;
    }

    /**
     * Returns the first pooled view for this position that has no parent, and inflates a new one
     * only when every pooled view is still attached.
     */
    public View obtainView(final ViewGroup container, int position) {
        if (viewPool.get(position) != null) {
            LinkedList<View> views = viewPool.get(position);
            if (views == null) {
                views = new LinkedList<>();
                viewPool.put(position, views);
            }

            for (View view : views) {
                if (view.getParent() == null) {
                    return view;
                }
            }

            return createItemView(container, position, views);
        } else {
            LinkedList<View> views = new LinkedList<>();
            viewPool.put(position, views);
            return createItemView(container, position, views);
        }
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged, so
     * setBanners always shows the new images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = obtainView(container, position);

        ImageView ivImage = view.findViewById(R.id.iv_image);

        BannerData banner = getBanner(position);
        view.setTag(banner);
        int finalPlaceHolderId = placeholderId == -1 ? R.mipmap.placeholder_home_ad_banner_3 : placeholderId;

        if (banner != null) {
            // Corners are rounded to 8 dp. The updateTime signature is part of the Glide cache
            // key, so a changed updateTime reloads the same URL.
            Glide.with(ivImage.getContext())
                    .load(banner.image)
                    .error(finalPlaceHolderId)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(ivImage.getContext().getResources(), 8.0F))))
                    .placeholder(finalPlaceHolderId)
                    .signature(new ObjectKey(banner.updateTime))
                    .into(ivImage);
        }

        view.setOnTouchListener((v, event) -> handleTouch(v, event));
        // The position and banner captured here are the values when the page was built; the page
        // is rebuilt whenever the data changes.
        view.setOnClickListener(v -> onBannerClick(position, banner, v));

        container.addView(view);
        return view;
    }

    /**
     * Returning false leaves the event unconsumed, so the click listener still fires. Because
     * ACTION_DOWN falls through, a touch also starts auto-scroll when it was off.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时先停止滚动，再重新开始计时
                stopAutoScroll();
                // fall through
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 开始滚动
                startAutoScroll();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The pager is moved back to the first item, and swiping is allowed on a SwipeLoopViewPager
     * only when there are at least two banners.
     */
    public void setBanners(List<BannerData> banners) {
        this.banners = banners;
        notifyDataSetChanged();

        viewPager.setCurrentItem(0);
        if (viewPager instanceof SwipeLoopViewPager) {
            ((SwipeLoopViewPager) viewPager).setSwipeEnable(banners != null && banners.size() > 1);
        }
    }

    public void setOnBannerClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Advances one page and reposts itself after 4000 ms, but only while there are two or more
     * banners and autoPlaying is still set.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null || banners == null) return;

            if (banners.size() > 1) {
                int nextItem = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(nextItem);

                if (isAutoPlaying()) {
                    handler.postDelayed(autoScrollTask, 4000);
                }
            }
        }
    };

    /**
     * The click is forwarded only when the page's tag is a BannerData and a listener is set; the
     * analytics tracking call runs on every click.
     */
    @SensorsDataInstrumented
    private void onBannerClick(int position, BannerData banner, View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof BannerData && null != clickListener) {
            clickListener.onItemClick(position, banner);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The autoPlaying guard stops a second call from posting a second task, which would double the
     * scroll rate.
     */
    public void startAutoScroll() {
        if (!autoPlaying) {
            autoPlaying = true;
            handler.postDelayed(autoScrollTask, 4000L);
        }
    }

    /**
     * Removing the pending task stops the next scroll; clearing the flag stops a task that is
     * already running from reposting itself.
     */
    public void stopAutoScroll() {
        autoPlaying = false;
        handler.removeCallbacks(autoScrollTask);
    }
}
