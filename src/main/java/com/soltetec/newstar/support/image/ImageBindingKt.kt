/*
 * Lets an ImageView load a URL through Glide, center-cropped and drawn with rounded corners.
 */
package com.soltetec.newstar.support.image

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soltetec.android.kotlin.ext.toPx

/**
 *  bind ImageView loading image by url
 *  设置带圆角的图片，缩放到目标，居中裁剪
 */
@SuppressLint("ResourceType")
fun ImageView.bindCrop(url: String?, radius: Int, placeholder: Int) {
    // The placeholder also serves as the error image; radius is converted with toPx before the
    // corners are rounded.
    Glide.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(toPx(radius))))
        .into(this)
}
