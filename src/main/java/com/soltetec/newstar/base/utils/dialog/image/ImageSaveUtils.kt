/*
 * Loads the image with Glide as a bitmap, tied to the activity's lifecycle. When the bitmap is
 * ready it is inserted into the system image store, and a toast reports success or failure.
 */
package com.soltetec.newstar.base.utils.dialog.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltetec.newstar.base.utils.ToastUtils2

/**
 * Saves a picture (by URL or path) to the phone's gallery.
 */
object ImageSaveUtils {

    @JvmStatic
    fun saveImage(activity: Activity, path: String) {
        Glide.with(activity).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // insertImage returns the new entry's URI as text, or null when the insert fails;
                // the title is IMG_ followed by the current millis.
                val uri = MediaStore.Images.Media.insertImage(
                    activity.contentResolver, resource, "IMG_" + System.currentTimeMillis(), null
                )
                ToastUtils2.showToast(if (uri != null) "图片已保存到相册" else "保存失败")
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                ToastUtils2.showToast("保存失败")
            }

            // The bitmap is used only inside onResourceReady, so nothing is held that needs
            // releasing.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
