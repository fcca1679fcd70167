/*
 * Shows a fixed list of image strings, loading each into its cell with Glide and using the same
 * default logo as both placeholder and error image.
 */
package com.soltetec.newstar.module.newlive.text

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

internal class NoticeImageAdapter(imagesData: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_live_notice_images) {
    init {
        // The list is set once, at construction, so each notice row builds its own adapter for its
        // own images.
        setNewData(imagesData)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val imageView = helper.getView<ImageView>(R.id.iv_content)
        if (imageView != null) {
            Glide.with(imageView.context)
                .load(item)
                .apply(RequestOptions().placeholder(R.mipmap.home_default_news_logo)
                    .error(R.mipmap.home_default_news_logo))
                .into(imageView)
        }
    }
}
