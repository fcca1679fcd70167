/*
 * Shows a fixed list of image URLs, given at construction, as a list of pictures loaded through
 * Glide.
 */
package com.soltetec.newstar.module.newlive.text

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

class NoticeImagesAdapter(imagesData: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_live_notice_images) {

    init {
        // Because the list is installed in init, the images show as soon as the adapter is
        // attached, with no separate setup call.
        setNewData(imagesData)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: String) {
        val imageView = helper.getView<ImageView>(R.id.iv_content)
        // The video-cover placeholder is shown both while loading and on failure, so an empty or
        // broken URL still leaves a picture in the cell.
        Glide.with(imageView.context)
                .load(item)
                .apply((RequestOptions()
                        .placeholder(R.mipmap.placeholder_video_cover) as RequestOptions)
                        .error(R.mipmap.placeholder_video_cover))
                .into(imageView)
    }
}
