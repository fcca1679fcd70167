/*
 * Extension functions that load images into an ImageView with Glide: a URL image center-cropped
 * with rounded corners, and a GIF from a resource.
 */
package com.soltetec.aidiagnosis.binding

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soltetec.android.kotlin.ext.dp2px

@SuppressLint("ResourceType")
fun ImageView.bindCrop(
    url: String,
    cornerRadius: Int,
    placeHolder: Int
) {
    // The same placeholder shows while loading and on failure. cornerRadius is given in dp and
    // converted to pixels, and CenterCrop runs before RoundedCorners so the corners round the
    // cropped bitmap.
    Glide.with(context)
        .load(url)
        .placeholder(placeHolder)
        .error(placeHolder)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(cornerRadius.dp2px())))
        .into(this)
}

/**
 * 加载本地GIF图片
 */
fun ImageView.bindResGif(resId: Int) {
    // Requests the resource as a GIF so it animates, preferring ARGB_8888 decoding.
    Glide.with(this).asGif().load(resId).format(DecodeFormat.PREFER_ARGB_8888).into(this)
}
