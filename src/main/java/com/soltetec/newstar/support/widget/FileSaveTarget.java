/*
 * Copies a file that Glide has finished loading to a fixed destination and reports the result
 * through an optional callback. When the resource arrives, RxJava runs the byte copy on a new
 * thread. The downloaded source is deleted whether or not the copy succeeds. The boolean outcome
 * is handed to the main thread and becomes onSaved or onFailed there. A load failure reported by
 * Glide goes straight to onFailed without touching any file.
 */
package com.soltetec.newstar.support.widget;

import android.graphics.drawable.Drawable;

import com.nortevio.logutil.Logger;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltetec.newstar.provider.framework.ResultSubscriber;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileSaveTarget extends SimpleTarget<File> {
    /**
     * Optional. Both notify methods check it for null, so a result that arrives with no callback
     * set is dropped.
     */
    private FileSaveCallback callback;
    /**
     * Destination path. It is opened with FileOutputStream, so any existing content is
     * overwritten.
     */
    private File file;



    public void setCallback(FileSaveCallback callback) {
        this.callback = callback;
    }

    public FileSaveTarget(File filePath) {
        this.file = filePath;
    }

    @Override
    public void onResourceReady(final File resource, Transition<? super File> transition) {
        // Observable.just(null) emits a single dummy item. Its only job is to trigger the map on
        // the new thread, and the value itself is ignored.
        Observable.just(null).subscribeOn(Schedulers.newThread()).map(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object result) {
                BufferedOutputStream outputStream = null;
                BufferedInputStream inputStream = null;
                try {
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    inputStream = new BufferedInputStream(new FileInputStream(resource));
                    // The file is copied in 1024-byte chunks. read returns -1 at end of stream,
                    // and the size <= 0 check treats that as the end of the copy.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int size = inputStream.read(buffer);
                        if (size <= 0)
                            break;
                        outputStream.write(buffer, 0, size);
                    }

                    // Even on this return, finally runs first, so both streams are closed and the
                    // source deleted before true travels downstream.
                    return true;
                } catch (Exception e) {
                    Logger.errorWithThrowable(e.getMessage(), e);
                } finally {
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    // The source is deleted on success and on failure alike, so Glide's file
                    // cannot be reused after this target has handled it.
                    resource.delete();
                }
                // Reached only after an exception was caught and logged.
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean next) {
                // Because of observeOn, this runs on the main thread, so the callback is always
                // invoked there for copy results.
                if (next) {
                    notifySuccess();
                } else {
                    notifyFailure();
                }
            }
        });
    }

    /**
     * Close failures are logged and swallowed. This way a failing output close cannot stop the
     * input from closing or the source from being deleted.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.errorWithThrowable(e.getMessage(), e);
            }
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Glide failed to load, so there is nothing to copy or delete; only the failure is
        // reported.
        super.onLoadFailed(errorDrawable);
        notifyFailure();
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFailed();
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onSaved(file);
        }
    }

    public interface FileSaveCallback {
        void onSaved(File filePath);

        void onFailed();
    }
}
