package com.soltetec.newstar.support.image.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads the url scaled and centre-cropped, with corners of roundingRadius px; errRes shows while
 * loading and when it fails.
 */
fun ImageView.bindCrop(url: String?, roundingRadius: Int = 0, errRes: Int = 0) {
    val options = if (roundingRadius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(roundingRadius))
    else RequestOptions().transform(CenterCrop())
    Glide.with(context)
        .load(url)
        .placeholder(errRes)
        .error(errRes)
        .apply(options)
        .into(this)
}
