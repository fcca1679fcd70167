package com.soltetec.aidiagnosis.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    /**
     * Loads a user's head image as a circle of size px; the placeholder also stands in when the
     * url is empty or loading fails.
     */
    fun loadAvatar(imageView: ImageView, url: String, size: Int, placeHolder: Int) {
        Glide.with(imageView.context)
            .load(url)
            .apply(
                RequestOptions()
                    .override(size, size)
                    .circleCrop()
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
            )
            .into(imageView)
    }
}
