/*
 * Shows one rounded square image per URL for the real-time rows' image grid. The square's side
 * comes from the screen width and is computed once for the class. layoutType 0 uses the larger
 * size, and any other value uses the smaller one, which RealTimeAdapter requests with type 1.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.base.utils.screen.ScreenUtils2
import com.soltetec.newstar.support.widget.GlideUtils

class RealTimePicAdapter(private val context: Context, private val layoutType: Int = 0) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.img_real_detail) {
    companion object {
        //单图 大图尺寸
        private var singleImageSize = (ScreenUtils2.getScreenWidth() - 44.dp) / 3
        //多图尺寸
        private var tripleImageSize = (ScreenUtils2.getScreenWidth() - 70.dp) / 3
    }

    override fun convert(helper: BaseViewHolder, bean: String) {
        // Empty URLs skip sizing and loading but still register the click, which RealTimeAdapter
        // routes to the image viewer.
        if (bean.isNotEmpty()) {
            val imgSize = if (layoutType == 0) singleImageSize else tripleImageSize
            val params = RelativeLayout.LayoutParams(imgSize, imgSize)
            val imgReal = helper.getView<RoundedImageView>(R.id.img_real)
            imgReal.layoutParams = params
            val imageView = helper.getView<ImageView>(R.id.img_real)
            GlideUtils.loadRoundedImage(context, bean, imageView, R.mipmap.icon_default_jf)
        }
        helper.addOnClickListener(R.id.img_real)
    }
}
