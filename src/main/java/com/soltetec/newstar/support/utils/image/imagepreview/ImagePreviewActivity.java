/*
 * Shows a swipeable, zoomable full-screen preview of the image URLs passed in the launching
 * intent, opening at the given index. ImagePagerAdapter builds one page per URL. Remote images
 * come from an in-memory bitmap cache, then a file in the app cache directory, and otherwise a
 * background download that fills both caches. Other URLs go through ImageLoader2. When saving is
 * allowed, a long press opens a bottom popup that dims the window, asks for storage permission and
 * then downloads the image. The lifecycle overrides only wrap the superclass calls in tracing
 * hooks.
 */
package com.soltetec.newstar.support.utils.image.imagepreview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.im.easeui.utils.DownloadImage;
import com.light.body.Light;
import com.light.core.callback.ImageCompressCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.permission.PermissionDialogController;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ImagePreviewActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Read from the "urls" extra in onCreate and used by the adapter constructor, getCount and
     * every page, so it must be non-null before the adapter is created.
     */
    private List<String> urls;
    private ImageView closeButton;
    /**
     * Holds the most recently shown download popup; a tap on the photo dismisses it while it is
     * showing instead of closing the activity.
     */
    private PopupWindow popupWindow;

    /**
     * 是否允许长按弹出保存图片弹窗
     */
    private boolean saveDialog = true;

    /**
     * 图片缓存中心
     */
    private LruCache<String, Bitmap> bitmapCache = null;
    /**
     * Requested together just before an image is saved; both must be granted for the download to
     * start.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Inflates a new popup on every call, shows it at the bottom of the decor view and dims the
     * window to half opacity. Cancel only dismisses it, while download starts the permission flow
     * and then dismisses. Does nothing when the activity is null or finishing.
     */
    private void showDownloadPopup(String ur, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View popupWindowView = inflater.inflate(R.layout.popupwindow_download_image, null);
        TextView tvDownload = popupWindowView.findViewById(R.id.tv_download_image);
        TextView tvCancel = popupWindowView.findViewById(com.soltetec.newstar.support.R.id.tv_cancel);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                android.R.color.transparent));
        popupWindow.setOutsideTouchable(false);
        View parentView = getWindow().getDecorView();
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // 弹窗显示时屏幕变暗，popupWindow消失后恢复不透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The same LayoutParams object is handed to restoreWindowAlpha, so every way of dismissing
        // (cancel, download, photo tap) puts the alpha back to 1.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha(lp));
        tvCancel.setOnClickListener(v -> {
            popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvDownload.setOnClickListener(v -> {
            downloadImage(ur, activity);
            popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void restoreWindowAlpha(WindowManager.LayoutParams lp) {
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Requests both storage permissions. If they are granted, DownloadImage saves the URL for the
     * activity. If they are refused, a permission dialog that cannot be cancelled is shown to ask
     * again.
     */
    private void downloadImage(String ur, Activity activity) {
        PermissionHelper.with(this)
                .request(PERMISSIONS)
                .subscribe(new ResultSubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            DownloadImage.donwloadImg(activity, ur);
                        } else {
                            PermissionDialogController permissionDialogController = new PermissionDialogController(activity);
                            permissionDialogController.requestPermissions(PERMISSIONS, false, true);
                            permissionDialogController.setCancelable(false);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        StatusBarHelper.initStatusBar(this, null);
        // Extras: "urls" is the image list, "pos" is the start page (default 0), and "save_dialog"
        // (default true) enables long-press saving.
        urls = getIntent().getStringArrayListExtra("urls");
        int pos = getIntent().getIntExtra("pos", 0);
        saveDialog = getIntent().getBooleanExtra("save_dialog", true);
        viewPager = findViewById(R.id.vp);
        closeButton = findViewById(com.soltetec.uranus.R.id.iv_close);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        // When saving is disabled, the close button and status bar are hidden, so tapping the
        // image is the way to leave.
        if (!saveDialog) {
            closeButton.setVisibility(View.GONE);
            StatusBarHelper.hideStatusBar(this);
            StatusBarHelper.setStatusBarLightMode(true, this);
        }
        closeButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Keeps one view slot per URL. A view is inflated the first time its page is built and reused
     * after destroyItem, because destroyItem only detaches it from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        public ImagePagerAdapter() {
            // Prefills one null per URL so views.get/set work for any position; the slot count is
            // fixed here from the size urls has at this moment.
            for (int i = 0; i < urls.size(); ++i) {
                views.add(null);
            }
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their view, since instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int positioneffect) {
            View view = views.get(positioneffect);
            if (view == null) {
                view = LayoutInflater.from(ImagePreviewActivity.this).inflate(R.layout.layout_pic, container, false);
                views.set(positioneffect, view);
            }
            container.addView(view);
            PhotoView photoView = view.findViewById(R.id.photoview);
            // A tap outside the photo closes the activity; a tap on the photo first closes an open
            // popup and only closes the activity if no popup is showing.
            photoView.setOnViewTapListener((view1, x, y) -> finish());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        finish();
                    }
                }
            });

            String url = urls.get(positioneffect);
            // The disk cache name is the URL's 32-character MD5 hex plus ".jpg" in the app cache
            // directory, so the same URL always maps to the same file.
            String cachePath = ImagePreviewActivity.this.getCacheDir().getAbsolutePath() + "/" + md5Hex(url) + ".jpg";
            File cacheFile = new File(cachePath);
            if (saveDialog) {
                photoView.setOnLongClickListener(view1 -> {
                    showDownloadPopup(url, ImagePreviewActivity.this);
                    // Returns false, so the long click is reported as not consumed.
                    return false;
                });
            }
            // The case-insensitive "http" prefix also matches "https". Those URLs use the two
            // caches or a download; every other URL goes to ImageLoader2, with the preview error
            // drawable on failure.
            if (url.toLowerCase().startsWith("http")) {

                // A live memory-cache hit is shown first. The disk check below still runs and
                // replaces it with a fresh decode whenever the file exists.
                if (bitmapCache != null && bitmapCache.get(urls.get(positioneffect)) != null && !bitmapCache.get(urls.get(positioneffect)).isRecycled()) {
                    photoView.setImageBitmap(bitmapCache.get(urls.get(positioneffect)));
                }
                if (cacheFile.exists()) {
                    Bitmap bitmap = Light.getInstance().compress(cacheFile);
                    photoView.setImageBitmap(bitmap);
                } else {

                    // The download runs on a new thread. Its callbacks post back through
                    // runOnUiThread before touching the PhotoView.
                    new Thread(() -> loadImage(positioneffect, cachePath, photoView)).start();
                }
            } else {
                ImageLoader2.with(ImagePreviewActivity.this).load(urls.get(positioneffect))
                        .error(R.drawable.bg_preview_error)
                        .into(photoView);
            }
            return view;
        }


        /**
         * Fetches the URL through Light's compressFromHttp. On success it writes the compressed
         * bytes to cachePath, so a later page build finds the file, then decodes them on the UI
         * thread and stores the bitmap in bitmapCache under the URL. On error it shows the error
         * drawable.
         */
        private void loadImage(int positioneffect, String cachePath, PhotoView photoView) {
            Light.getInstance().compressFromHttp(urls.get(positioneffect), new ImageCompressCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    Light.getInstance().compress(bytes, cachePath);
                    runOnUiThread(() -> {
                        showResult(bytes, photoView, positioneffect);
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    runOnUiThread(() -> {
                        photoView.setImageResource(R.drawable.bg_preview_error);
                    });
                }

                private void showResult(byte[] compressed, PhotoView photoView, int postion) {
                    // No bytes means there is nothing to decode, so the error drawable is shown in
                    // place of the image.
                    if (compressed == null) {
                        photoView.setImageResource(R.drawable.bg_preview_error);
                    } else {
                        Bitmap bmp = Light.getInstance().compress(compressed);
                        bitmapCache.put(urls.get(postion), bmp);
                        photoView.setImageBitmap(bmp);
                    }
                }
            });
        }

        /**
         * Hashes the string's bytes in the platform default charset and writes each of the 16
         * digest bytes as two lowercase hex digits. It returns early without hashing for null or
         * empty input.
         */
        private String md5Hex(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }

            try {
                MessageDigest md = MessageDigest.getInstance("md5");
                byte[] array = md.digest(str.getBytes());
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < array.length; ++i) {
                    // Masking removes sign extension: byte -1 becomes 255, giving "ff" rather than
                    // "ffffffff". Values below 16 get a leading zero, so 0x0a becomes "0a".
                    int item = array[i] & 0xff;
                    String hc = Integer.toHexString(item);
                    if (hc.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hc);
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    public ImagePreviewActivity() {
        viewPager = null;
        urls = null;
        closeButton = null;
        popupWindow = null;
        saveDialog = true;
        // The capacity is in bytes because sizeOf returns each bitmap's byte count: one eighth of
        // the max heap, for example 32 MB when maxMemory is 256 MB. It is created here, so it
        // exists before any page is built.
        bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

    }

    /**
     * This override and the lifecycle overrides below keep normal behaviour by calling super,
     * wrapped only by tracing calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
