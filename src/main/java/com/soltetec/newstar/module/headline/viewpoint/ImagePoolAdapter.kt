package com.soltetec.newstar.module.headline.viewpoint

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.soltetec.newstar.support.widget.imageview.PoolAdapter

/**
 * The pictures of a viewpoint for ImagePoolSingleLayout: one ImageView per address, reusing the
 * view it is handed. Each picture is loaded at imageWidth x imageHeight, cropped to fill its cell.
 */
class ImagePoolAdapter(
    private val context: Context,
    private val urls: List<String>,
    private val imageWidth: Int,
    private val imageHeight: Int
) : PoolAdapter<String> {

    override fun getCount(): Int = urls.size

    override fun getView(position: Int, convertView: View?): View {
        val imageView = convertView as? ImageView ?: ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(urls[position]).override(imageWidth, imageHeight).centerCrop().into(imageView)
        return imageView
    }
}
