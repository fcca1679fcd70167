/*
 * Full-screen dialog that pages through image URLs, shows a loading indicator for the visible page
 * and saves the visible image. showPictures copies the list and start index and calls show;
 * onCreate then binds the views, builds a PhotoPagerAdapter over the urls list and jumps to
 * currentIndex. onPageSelected keeps currentUrl and currentIndex in step with the pager, and both
 * the loading callbacks and the save path read them. Saving goes to a SaveCallback when one is
 * set; otherwise a storage permission request is made with SavePictureAction, which calls back
 * into savePicture to download the current image via Glide, add it to MediaStore and request a
 * media scan.
 */
package com.soltetec.newstar.support.widget.picture;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.base.utils.ToastUtils2;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.ImageProviderUtils;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.widget.FileSaveTarget;
import com.soltetec.newstar.support.widget.ImageViewPager;
import com.soltetec.newstar.support.widget.LoadingView;
import com.soltetec.uranus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import rx.schedulers.Schedulers;

public class MultiPictureDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView closeView;
    private PhotoPagerAdapter adapter;
    private String currentUrl;

    @BindView(com.soltetec.newstar.R.id.lv_loading)
    LoadingView loadingView;
    private ProgressDialog progressDialog;
    private SaveCallback saveCallback;

    @BindView(com.soltetec.newstar.R.id.iv_save)
    ImageView saveVew;

    @BindView(com.soltetec.newstar.R.id.vp_picture)
    ImageViewPager viewPager;

    private final Context context;
    /**
     * This same list object is handed to the adapter in onCreate; showPictures clears and refills
     * it rather than replacing it.
     */
    private List<String> urls = new ArrayList();
    private int currentIndex = 0;
    private final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public interface SaveCallback {
        /**
         * The progress dialog is already showing when save is called, and onSaveClick does not
         * dismiss it.
         */
        void save(String url, ProgressDialog progressDialog);
    }

    public MultiPictureDialog(Context context) {
        super(context, android.R.style.Theme_Light);
        this.context = context;
    }

    public MultiPictureDialog showPictures(List<String> list, int currentIndex) {
        // An index past the end is ignored: with 3 URLs and currentIndex 3 nothing is copied and
        // the dialog is not shown.
        if (list != null && currentIndex < list.size()) {
            this.urls.clear();
            this.urls.addAll(list);
            this.currentIndex = currentIndex;
            this.currentUrl = this.urls.get(currentIndex);
            // The fields are set before show() because onCreate, run on the first show, reads urls
            // and currentIndex.
            show();
        }
        return this;
    }

    private void insertImageToGallery(String path) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        // getImageExtension only produces names ending in .gif, .jpg or .png, which map to
        // image/gif, image/jpeg and image/png; any other ending is labelled image/png.
        contentValues.put("mime_type", path.endsWith(".gif") ? "image/gif" : (path.endsWith(".jpg") ? "image/jpeg" : "image/png"));
        // The "_data" column carries the saved file's absolute path.
        contentValues.put("_data", path);
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        contentResolver.insert(uri, contentValues);
    }

    private String getImageExtension() {
        String url = this.currentUrl;
        // contains is used rather than endsWith, so a URL like ".../a.jpg?w=100" still yields
        // ".jpg"; ".gif" anywhere wins over ".jpg", and a URL matching neither gets ".png".
        if (url.contains(".gif")) {
            return ".gif";
        }
        return (url.contains(".jpg") || url.contains(".jpeg")) ? ".jpg" : ".png";
    }

    /**
     * Called from SavePictureAction; null is returned where the Kotlin Unit result would go.
     */
    public Unit savePicture() {
        doSavePicture();
        return null;
    }

    private Unit doSavePicture() {
        downloadPreview();
        return null;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(com.soltetec.newstar.R.layout.dialog_picture_multi);
        // Must follow setContentView so the views exist; it fills the @BindView fields through
        // MultiPictureDialog_ViewBinding.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog = new ProgressDialog(getContext());
        // Not cancelable, so it stays up until a save result or a SaveCallback dismisses it.
        this.progressDialog.setCancelable(false);
        this.saveVew.setVisibility(View.VISIBLE);
        this.closeView.setOnClickListener(view -> onCloseClick(view));
        this.saveVew.setOnClickListener(view -> onSaveClick(view));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                MultiPictureDialog multiPictureDialog = MultiPictureDialog.this;
                multiPictureDialog.currentUrl = multiPictureDialog.urls.get(position);
                MultiPictureDialog.this.currentIndex = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        this.adapter = new PhotoPagerAdapter(getContext(), this.urls);
        this.adapter.setListener(new PhotoPagerAdapter.PhotoActionListener() {
            @Override // com.soltetec.newstar.support.widget.picture.PhotoPagerAdapter.PhotoActionListener
            public void onImageSelected(String url) {
                // Adapter callbacks can arrive for pages the pager holds off screen; only the
                // visible page's URL toggles the loading view.
                if (!MultiPictureDialog.this.currentUrl.equals(url)) {
                    return;
                }
                MultiPictureDialog.this.loadingView.setVisibility(View.VISIBLE);
            }

            @Override // com.soltetec.newstar.support.widget.picture.PhotoPagerAdapter.PhotoActionListener
            public void onImageLoaded(String url) {
                if (!MultiPictureDialog.this.currentUrl.equals(url)) {
                    return;
                }
                MultiPictureDialog.this.loadingView.setVisibility(View.GONE);
            }

            @Override // com.soltetec.newstar.support.widget.picture.PhotoPagerAdapter.PhotoActionListener
            public void onTap() {
                MultiPictureDialog.this.dismiss();
            }
        });
        // The adapter is attached before setCurrentItem so currentIndex falls inside the adapter's
        // range.
        this.viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(this.currentIndex);
    }

    private void notifyMediaScanner(File file) {
        Uri fromFile;
        int i = Build.VERSION.SDK_INT;
        if (i >= 24) {
            fromFile = FileProvider.getUriForFile(this.context, ImageProviderUtils.getImageProviderAuthority(getContext()), file);
        } else {
            fromFile = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                fromFile);
        getContext().sendBroadcast(intent);
    }

    private void downloadPreview() {
        // Folder under the external storage root; mkdirs does nothing if it already exists, and
        // its result is not checked.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "sina_stock" + File.separator);
        file.mkdirs();
        // A random UUID prefix keeps repeated saves of one image from overwriting each other, e.g.
        // "<uuid>preview.jpg".
        File previewFile = new File(file, UUID.randomUUID() + "preview" + getImageExtension());
        FileSaveTarget fileSaveTarget = new FileSaveTarget(previewFile);
        fileSaveTarget.setCallback(new FileSaveTarget.FileSaveCallback() {
            @Override // com.soltetec.newstar.support.widget.FileSaveTarget.FileSaveCallback
            public void onSaved(File savedFile) {
                // On success the file is added to MediaStore, a "saved to system album" toast is
                // shown, a scan is requested, and the progress dialog is dismissed.
                MultiPictureDialog.this.insertImageToGallery(savedFile.getAbsolutePath());
                ToastUtils2.showTextToast(MultiPictureDialog.this.getContext(), "已保存到系统相册");
                MultiPictureDialog.this.notifyMediaScanner(savedFile);
                MultiPictureDialog.this.progressDialog.dismiss();
            }

            @Override // com.soltetec.newstar.support.widget.FileSaveTarget.FileSaveCallback
            public void onFailed() {
                // Shows the save_failed text and dismisses the progress dialog.
                ToastUtils2.showTextToast(MultiPictureDialog.this.getContext(), MultiPictureDialog.this.getContext().getString(com.soltetec.newstar.R.string.save_failed));
                MultiPictureDialog.this.progressDialog.dismiss();
            }
        });
        // Download on the io thread, then let Glide write the current picture into the target file
        rx.Observable.just(null).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {
            @Override // com.soltetec.newstar.provider.framework.ResultSubscriber
            public void onNext(Object obj) {
                // The URL comes from the pager's current item, while the file extension came from
                // currentUrl; onPageSelected keeps both on the same page.
                Glide.with(MultiPictureDialog.this.getContext()).load(MultiPictureDialog.this.urls.get(MultiPictureDialog.this.viewPager.getCurrentItem())).downloadOnly(fileSaveTarget);
            }
        });
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onSaveClick(View view) {
        // A SaveCallback, when present, takes over saving; otherwise the built-in download runs
        // once storage permission is handled.
        if (this.saveCallback != null) {
            this.progressDialog.show();
            this.saveCallback.save(this.currentUrl, this.progressDialog);
        } else {
            Context context = this.context;
            if (context != null) {
                // The dialog's context is cast to Activity here, so a dialog built from a
                // non-Activity context fails at this cast.
                PermissionUtils.INSTANCE.requestStorageWithRationale((Activity) context, new SavePictureAction(this));
            }
        }
        // The click is reported for tracking after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
