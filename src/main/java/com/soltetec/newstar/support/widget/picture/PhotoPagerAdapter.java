/*
 * Builds one zoomable image page per URL for a ViewPager and reports taps, page creation and load
 * completion to an optional PhotoActionListener. instantiateItem creates a DragPhotoView, adds it
 * to the container, wires its tap callbacks and starts a Glide load into it. The returned view is
 * itself the page key: isViewFromObject matches it by identity and destroyItem removes it. The
 * listener field is read each time a callback fires, so setListener also affects pages already
 * built.
 */
package com.soltetec.newstar.support.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.soltetec.newstar.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * onImageLoaded follows both a successful and a failed load, so it marks the end of a load
     * rather than its success.
     */
    public interface PhotoActionListener {
        void onTap();

        void onImageSelected(String url);

        void onImageLoaded(String url);
    }

    private DragPhotoView photoView;
    private List<String> urls = new ArrayList<>();
    private PhotoActionListener listener;

    private Context context;

    /**
     * Copies the URLs into the adapter's own list, so later edits to the caller's list change
     * neither getCount nor what pages load.
     */
    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.context = context;

        this.urls.clear();
        this.urls.addAll(urls);
    }

    private void onPhotoTapped(DragPhotoView ignored) {
        if (null != listener) {
            listener.onTap();
        }
    }

    @Override
    public ImageView instantiateItem(ViewGroup container, final int position) {
        // A position past the end yields an empty URL instead of throwing.
        final String url = position <= urls.size() - 1 ? urls.get(position) : "";
        photoView = new DragPhotoView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setMaximumScale(5.0f);
        container.addView(photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This callback and the view's own tap listener below both end in listener.onTap.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (null != listener) {
                    listener.onTap();
                }
            }

            public void a() {
                if (null != listener) {
                    listener.onTap();
                }
            }
        });
        photoView.setOnTapListener(this::onPhotoTapped);
        // Fires when the page is built, which can be before the page is shown.
        if (null != listener) {
            listener.onImageSelected(url);
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // SIZE_ORIGINAL decodes at the source size instead of the view size, so zooming up to the
        // 5x maximum scale still draws from full-resolution pixels.
        RequestOptions requestOptions = new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .error(R.mipmap.ic_column_news_default)
                .fitCenter();
        request.apply(requestOptions).into(new ImageViewTarget<Drawable>(photoView) {

            @Override
            protected void setResource(Drawable resource) {
                view.setImageDrawable(resource);
                notifyImageLoaded();
            }

            // The superclass sets the error drawable first, then the listener hears of the failure
            // just as it would of a success.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                notifyImageLoaded();
            }

            private void notifyImageLoaded() {
                if (null != listener) {
                    listener.onImageLoaded(url);
                }
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
