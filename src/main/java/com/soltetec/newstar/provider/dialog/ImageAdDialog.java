/*
 * Shows a full-image advertisement loaded with Glide and reports its life cycle to an AdCallback.
 * show() opens the dialog only when the host activity is alive and an image URL is set, then
 * starts a load into imageTarget. imageTarget hides the image and close button while loading and
 * reveals them on success or failure. A close tap dismisses at once, while an image tap posts a
 * delayed handler that dismisses and reports the click. Every dismiss() reports onAdDismissed
 * first, so a clicked ad reports dismissed before clicked.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.support.QueuedDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

@NBSInstrumented
public class ImageAdDialog extends QueuedDialog implements View.OnClickListener {

    /**
     * Must be set before show(); while it is null, show() neither opens the dialog nor loads
     * anything.
     */
    protected String imageUrl;
    private AdCallback callback;

    private ImageView closeView;
    private ImageView imageView;

    /**
     * Glide target that drives visibility: both views stay hidden from load start until a drawable
     * or the error placeholder arrives, so the close button appears only once a result is in.
     */
    public SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            closeView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(resource);
            if (callback != null) {
                callback.onAdShown();
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // Failure is reported, yet the dialog stays open showing the error placeholder, and
            // that placeholder still reacts to taps.
            if (callback != null) {
                callback.onAdLoadFailed();
            }
            closeView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            imageView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        }
    };
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructed
     * the dialog.
     */
    private Handler handler;

    public ImageAdDialog(Context context) {
        super(context);
        handler = new Handler();
    }

    private void initViews() {
        closeView = findViewById(com.soltetec.uranus.R.id.iv_close);
        imageView = findViewById(com.soltetec.uranus.R.id.iv_image);
        closeView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    private boolean isOldVersion() {
        // True on API 19 and lower, where the image is decoded as RGB_565 (2 bytes per pixel
        // instead of 4) to save memory.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    private void onImageClick() {
        // A delayed click that finds the dialog already closed (a second tap, the close button
        // or back) reports nothing more.
        if (!isShowing()) {
            return;
        }
        // Dismiss runs before onAdClicked, so the callback receives onAdDismissed and then
        // onAdClicked.
        dismiss();
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    private void notifyDismiss() {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }

    @Override
    public void dismiss() {
        // The callback is told before the window closes, on every dismiss path: the close button,
        // the image click, direct calls and cancel, since Dialog.cancel() ends in dismiss().
        notifyDismiss();
        super.dismiss();
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == com.soltetec.uranus.R.id.iv_close) {
            dismiss();
        } else if (id == com.soltetec.uranus.R.id.iv_image) {
            // The tap is handled 500 ms later on the handler rather than at once.
            handler.postDelayed(this::onImageClick, 500);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertisement);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
    }

    @Override
    public void show() {
        //已被系统回收的情况不处理
        if (getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            // A finishing or destroyed activity cannot host the window, so show() returns without
            // loading.
            if (activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        if (imageUrl != null) {
            // Runs first so that onCreate has bound closeView and imageView before Glide calls
            // imageTarget.
            super.show();
            // The target size is 298×398 dp converted to pixels, which at density 3.0 is 894×1194
            // px. Corners are rounded by 2 dp (6 px at that density) with no margin. The memory
            // cache is skipped, so the decoded image is not kept in memory between shows.
            RequestOptions options = new RequestOptions()
                    .override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 298, NBApplication.getInstance2().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 398, NBApplication.getInstance2().getResources().getDisplayMetrics()))
                    .placeholder(R.mipmap.home_ad_placeholder)
                    .error(R.mipmap.home_ad_placeholder)
                    .format(isOldVersion() ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.DEFAULT)
                    .transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, NBApplication.getInstance2().getResources().getDisplayMetrics())), 0))
                    //not cache
                    .skipMemoryCache(true);

            // A screen-view analytics event is sent on each show, before the image has finished
            // loading.
            new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen")
                    .withTitle("首页广告")
                    .track();
            Glide.with(getContext())
                    .asDrawable()
                    .load(imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            closeView.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still deliver the result to imageTarget;
                            // this listener only makes the close button visible early.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageTarget);
        }
    }

    public interface AdCallback {
        /**
         * ad show
         */
        void onAdShown();

        /**
         * ad dismiss
         */
        void onAdDismissed();

        /**
         * ad be clicked
         */
        void onAdClicked();

        /**
         * ad load failed
         */
        void onAdLoadFailed();
    }
}
