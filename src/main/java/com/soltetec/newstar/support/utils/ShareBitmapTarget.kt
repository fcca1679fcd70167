/*
 * Receives a bitmap loaded by Glide, passes it to ScreenshotUtils.saveBitmap and opens the share
 * dialog with the returned path as a plain image share, not a mini program.
 */
package com.soltetec.newstar.support.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltetec.newstar.module.webview.data.Share
import com.soltetec.newstar.provider.sharesdk.ShareFragment

class ShareBitmapTarget(private val fragment: Fragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val share = Share("", "")
        // fragment.activity!! throws if the fragment is detached by the time the image finishes
        // loading.
        share.imagePath = ScreenshotUtils.saveBitmap(resource, fragment.activity!!)
        share.shareMiniProgram = false
        share.shareToFriendType = 1
        ShareFragment.show(fragment.childFragmentManager, share)
    }

    /**
     * The bitmap is not kept after onResourceReady, so nothing needs releasing here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

}
