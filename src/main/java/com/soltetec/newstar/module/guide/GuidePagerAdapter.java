/*
 * Supplies four guide pages, each made of a background image and a content image. Only the last
 * page shows the go view and finishes the guide when tapped.
 */
package com.soltetec.newstar.module.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.common.collect.Lists;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.splash.SplashActivity;
import com.soltetec.newstar.module.splash.SplashHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首次启动页面  适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Paired by index with contentImages. getCount uses this list's size, so both lists need the
     * same length (4 here).
     */
    private final List<Integer> bgImages = Lists.newArrayList(
            R.mipmap.gd_bg_1,
            R.mipmap.gd_bg_2,
            R.mipmap.gd_bg_3,
            R.mipmap.gd_bg_4);

    private final List<Integer> contentImages = Lists.newArrayList(
            R.mipmap.gd_content_1,
            R.mipmap.gd_content_2,
            R.mipmap.gd_content_3,
            R.mipmap.gd_content_4);

    private Context context;

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    @SensorsDataInstrumented
    private void onGoClick(View v) {
        finishGuide();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Writes false through SplashHelper.setGuideShown, then asks SplashActivity to go to the main
     * screen. With any other context only the flag is written.
     */
    void finishGuide() {
        SplashHelper.setGuideShown(false);
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).jumpToMain();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bgImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated unattached and then added by hand. The view itself is the page key, which is
        // why isViewFromObject compares identity and destroyItem removes it.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_guide, container, false);
        ((ImageView) view.findViewById(R.id.ivBg)).setImageResource(bgImages.get(position));
        ((ImageView) view.findViewById(R.id.ivContent)).setImageResource(contentImages.get(position));

        ImageView goView = view.findViewById(com.soltetec.uranus.R.id.ivGo);
        // With 4 pages only position 3 matches. Other pages clear the listener, so tapping them
        // does nothing.
        if (position == getCount() - 1) {
            goView.setVisibility(View.VISIBLE);
            view.setOnClickListener((View v) -> {
                onGoClick(v);
            });
        } else {
            goView.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
        container.addView(view);
        return view;
    }
}
