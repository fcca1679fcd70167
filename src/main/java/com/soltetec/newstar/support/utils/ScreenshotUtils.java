/*
 * Draws views, view groups and web views into bitmaps, stacks several bitmaps into one image, and
 * writes images to storage or the media gallery. The merge methods compose their input bitmaps on
 * an io thread and recycle some or all of the inputs. They then save the result through
 * BitmapUtils and emit the file path on the main thread, or an empty string if the save failed.
 * Direct saving goes through saveBitmap, which writes only when storage permission is already
 * held. Without permission it hands the bitmap to a permission request and returns an empty
 * string.
 */
package com.soltetec.newstar.support.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nortevio.support.core.utils.BitmapUtils;
import com.soltetec.newstar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenshotUtils {
    /**
     * Registers a file that already exists with the media store. Its path goes in the _data
     * column, typed as PNG and dated now. The file itself is not written here.
     */
    public static void addImageToGallery(Activity activity, String imagePath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("mime_type", "image/png");
        contentValues.put("_data", imagePath);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * With permission, the write happens synchronously and its path is returned. Without
     * permission, a request is started with a BitmapSaveAction built from the bitmap and activity,
     * and an empty string is returned at once, so callers get no path in that case.
     */
    public static String saveBitmap(Bitmap bitmap, Activity activity) {
        String strSaveBitmapToFile = "";
        if (PermissionUtils.INSTANCE.hasStoragePermissions(activity)) {
            strSaveBitmapToFile = saveBitmapToFile(bitmap, "");
        } else {
            PermissionUtils.INSTANCE.requestStorageWithRationale(activity, new BitmapSaveAction(bitmap, activity));
        }
        return strSaveBitmapToFile;
    }

    /**
     * Inflates the layout without a parent and lays it out at full screen width through
     * measureAndLayoutView, so it can be drawn off screen, for example with createViewBitmap.
     */
    public static View inflateAndMeasureView(Activity activity, int i) {
        View viewInflate = LayoutInflater.from(activity).inflate(i, (ViewGroup) null, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        measureAndLayoutView(viewInflate, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return viewInflate;
    }

    /**
     * 1048576 is the high drawing-cache quality constant, and -1 is opaque white. The returned
     * bitmap is drawn by createViewBitmap, not read from the cache, and the cache is destroyed
     * before returning.
     */
    public static Bitmap getViewDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1048576);
        view.setDrawingCacheBackgroundColor(-1);
        Bitmap bitmapCreateViewBitmap = createViewBitmap(view);
        view.destroyDrawingCache();
        return bitmapCreateViewBitmap;
    }

    /**
     * Uses plain substring checks anywhere in the URL, with gif checked first. For example,
     * a.jpeg?x=1 gives .jpg, and anything with no gif, jpg or jpeg mark gives .png.
     */
    public static String getImageSuffix(String url) {
        return url.contains(".gif") ? ".gif" : (url.contains(".jpg") || url.contains(".jpeg")) ? ".jpg" : ".png";
    }

    /**
     * The bitmap height is the sum of the direct children's heights, so padding, margins and gaps
     * between children are not counted. Each child's background is set to the white drawable and
     * stays that way after the capture. A width of zero or a total child height of zero makes
     * createBitmap throw.
     */
    public static Bitmap captureGroupBitmap(ViewGroup viewGroup) {
        viewGroup.setDrawingCacheEnabled(true);
        viewGroup.setDrawingCacheQuality(1048576);
        int height = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            height += viewGroup.getChildAt(i).getHeight();
            viewGroup.getChildAt(i).setBackgroundResource(R.drawable.white_drawable);
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(viewGroup.getWidth(), height, Bitmap.Config.ARGB_4444);
        viewGroup.draw(new Canvas(bitmapCreateBitmap));
        viewGroup.setDrawingCacheEnabled(false);
        viewGroup.destroyDrawingCache();
        return bitmapCreateBitmap;
    }

    /**
     * The width is exactly the given width. The height is at most 10000 px, so taller content is cut to 10000.
     * The given height only affects the first layout. The second layout applies the measured size.
     */
    public static void measureAndLayoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Uses the laid-out size, or the measured size for any dimension that is still 0. This lets
     * views prepared by measureAndLayoutView be drawn before they are attached. The view is laid
     * out again at 0,0 with that size and drawn over a white fill.
     */
    public static Bitmap createViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0) {
            width = view.getMeasuredWidth();
        }
        if (height == 0) {
            height = view.getMeasuredHeight();
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        canvas.drawColor(-1);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmapCreateBitmap;
    }

    /**
     * Stacks the second bitmap below the first, scaled to the first one's width, with 40 px added
     * on each side and a 20 dp gap below each image. Example: for 1080x1920 and 540x300 at density
     * 3, the scale of 2 gives 1080x600, the gap is 60 px, and the canvas is 1160x2640. Nothing
     * runs until the Observable is subscribed.
     */
    public static Observable<String> mergeBitmapsSideBySide(Context context, Bitmap bitmap, Bitmap bitmap2) {
        return Observable.just(new Bitmap[]{bitmap, bitmap2}).map(bitmapArr -> {
            Bitmap topBitmap = bitmapArr[0];
            Bitmap bottomBitmap = bitmapArr[1];
            int margin = (int) (context.getResources().getDisplayMetrics().density * 20.0f);
            float width = (float) topBitmap.getWidth() / bottomBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(width, width);
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight(), matrix, true);
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(topBitmap.getWidth() + 40 + 40, topBitmap.getHeight() + bitmapCreateBitmap.getHeight() + margin + margin, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap2);
            canvas.drawARGB(255, 255, 255, 255);
            canvas.drawBitmap(topBitmap, 40.0f, 0.0f, (Paint) null);
            canvas.drawBitmap(bitmapCreateBitmap, 40.0f, topBitmap.getHeight() + margin, (Paint) null);
            // The first input is recycled here, so the caller must not use it afterwards.
            BitmapRecycleUtils.recycleBitmap(topBitmap);
            BitmapRecycleUtils.recycleBitmap(bitmapCreateBitmap);
            return bitmapCreateBitmap2;
        }).map(mergedBitmap -> {
            // Saves under the merge name and then recycles the merged bitmap. A failed save is
            // printed and produces an empty path instead of an error.
            File file = null;
            try {
                file = BitmapUtils.saveBitmapToFile(context, mergedBitmap, "merge");
                BitmapRecycleUtils.recycleBitmap(mergedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file == null ? "" : file.getAbsolutePath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like mergeBitmapsSideBySide, but with a 44 dp title band on top holding title and no bottom
     * gap. The canvas is not pre-filled, so the side margins stay transparent.
     */
    public static Observable<String> mergeBitmapsWithText(Context context, Bitmap bitmap, Bitmap bitmap2, String title) {
        return Observable.just(new Bitmap[]{bitmap, bitmap2}).map(bitmapArr -> {
            Bitmap topBitmap = bitmapArr[0];
            Bitmap bottomBitmap = bitmapArr[1];
            float dpToPx = DensityUtil.dpToPx(44.0f);
            float width = (float) topBitmap.getWidth() / bottomBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(width, width);
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight(), matrix, true);
            int titleHeight = (int) dpToPx;
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(topBitmap.getWidth() + 40 + 40, topBitmap.getHeight() + bitmapCreateBitmap.getHeight() + titleHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap2);
            Paint paint = new Paint();
            canvas.drawBitmap(topBitmap, 40.0f, titleHeight, (Paint) null);
            canvas.drawBitmap(bitmapCreateBitmap, 40.0f, topBitmap.getHeight() + titleHeight, (Paint) null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The white band spans only the area between the 40 px side margins, which is the
            // scaled image width and equals the first bitmap's width.
            RectF rectF = new RectF(40.0f, 0.0f, bitmapCreateBitmap.getWidth() + 40, DensityUtil.dpToPx(44.0f));
            canvas.drawRect(rectF, paint);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DensityUtil.dpToPx(18.0f));
            textPaint.setColor(Color.parseColor("#333333"));
            // The text width is used to center the title across the whole canvas: start x =
            // (content width + 80 - text width) / 2.
            float fMeasureText = textPaint.measureText(title);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline that centers the text vertically inside the title band
            canvas.drawText(title, (bitmapCreateBitmap.getWidth() + 80 - fMeasureText) / 2.0f, (((fontMetrics.bottom - fontMetrics.top) / 2.0f) - fontMetrics.bottom) + rectF.centerY(), textPaint);
            BitmapRecycleUtils.recycleBitmap(topBitmap);
            BitmapRecycleUtils.recycleBitmap(bitmapCreateBitmap);
            return bitmapCreateBitmap2;
        }).map(mergedBitmap -> {
            File file = null;
            try {
                file = BitmapUtils.saveBitmapToFile(context, mergedBitmap, "merge");
                BitmapRecycleUtils.recycleBitmap(mergedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file == null ? "" : file.getAbsolutePath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The width comes from the first bitmap only, so wider bitmaps are clipped and narrower ones
     * leave transparent space. Each bitmap is drawn at the sum of the heights above it. ARGB_4444
     * uses half the memory of ARGB_8888. All four inputs are recycled, so callers must not use
     * them afterwards.
     */
    public static Observable<String> mergeFourBitmapsVertically(Context context, Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        return Observable.just(new Bitmap[]{bitmap, bitmap2, bitmap3, bitmap4}).map(bitmapArr -> {
            Bitmap firstBitmap = bitmapArr[0];
            Bitmap secondBitmap = bitmapArr[1];
            Bitmap thirdBitmap = bitmapArr[2];
            Bitmap fourthBitmap = bitmapArr[3];
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight() + secondBitmap.getHeight() + thirdBitmap.getHeight() + fourthBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            canvas.drawBitmap(firstBitmap, 0.0f, 0.0f, (Paint) null);
            canvas.drawBitmap(secondBitmap, 0.0f, firstBitmap.getHeight(), (Paint) null);
            canvas.drawBitmap(thirdBitmap, 0.0f, firstBitmap.getHeight() + secondBitmap.getHeight(), (Paint) null);
            canvas.drawBitmap(fourthBitmap, 0.0f, firstBitmap.getHeight() + secondBitmap.getHeight() + thirdBitmap.getHeight(), (Paint) null);
            BitmapRecycleUtils.recycleBitmap(firstBitmap);
            BitmapRecycleUtils.recycleBitmap(secondBitmap);
            BitmapRecycleUtils.recycleBitmap(thirdBitmap);
            BitmapRecycleUtils.recycleBitmap(fourthBitmap);
            return bitmapCreateBitmap;
        }).map(mergedBitmap -> {
            File file = null;
            try {
                file = BitmapUtils.saveBitmapToFile(context, mergedBitmap, "merge");
                BitmapRecycleUtils.recycleBitmap(mergedBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file == null ? "" : file.getAbsolutePath();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes to the external storage root under a millisecond timestamp name. PNG ignores the
     * quality of 90. If storage is not mounted, the incoming path is returned.
     */
    private static String saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            // mounted is the value of Environment.MEDIA_MOUNTED. The exception thrown here goes
            // straight to the catch below.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                throw new Exception("创建文件失败!");
            }
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(externalStorageDirectory, Calendar.getInstance().getTimeInMillis() + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The path is taken only after the stream opened, so a failure to create the file
            // returns the caller's path unchanged.
            path = file.getAbsolutePath();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * Before Lollipop, the whole page is recorded with capturePicture, and an empty picture gives
     * null. From Lollipop on, the bitmap is the view's width by the content height times the zoom
     * scale, rounded half up: 1001 at scale 1.5 gives 1502 rows. Running out of memory returns
     * null.
     */
    public static Bitmap captureWebView(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Picture pictureCapturePicture = webView.capturePicture();
                int width = pictureCapturePicture.getWidth();
                int height = pictureCapturePicture.getHeight();
                if (width <= 0 || height <= 0) {
                    return null;
                }
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pictureCapturePicture.draw(new Canvas(bitmapCreateBitmap));
                return bitmapCreateBitmap;
            }
            float scale = webView.getScale();
            int webViewWidth = webView.getWidth();
            int contentHeight = webView.getContentHeight();
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(webViewWidth, (int) (((double) (contentHeight * scale)) + 0.5d), Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmapCreateBitmap2));
            return bitmapCreateBitmap2;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The view's context is cast to Activity, so the view must belong to one. The result follows
     * saveBitmap: either a path, or an empty string while permission is being requested.
     */
    public static String saveViewAsImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1048576);
        view.setDrawingCacheBackgroundColor(-1);
        String strSaveBitmap = saveBitmap(createViewBitmap(view), (Activity) view.getContext());
        view.destroyDrawingCache();
        return strSaveBitmap;
    }

    /**
     * Asks the media scanner to index the file so that it appears in the gallery. This does not
     * wait for the scan to finish.
     */
    public static void scanFileToGallery(Activity activity, File file) {
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
    }
}
