/*
 * Glide listener for the live-video GIF icon: once the GIF is ready it limits the animation to one
 * loop, and both callbacks return false so Glide still handles the target as usual.
 */
package com.soltetec.newstar.module.headline.publisher

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class PlayingIconListener : RequestListener<GifDrawable> {

    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        resource?.setLoopCount(1)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
