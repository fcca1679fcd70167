/*
 * Binds bulletins to list rows. Each row shows the text, a formatted creation time and, when the
 * bulletin has images, a three-column grid with its own image adapter and click listener. The
 * adapter also reports the creation time of its last item, which the fragment passes as the time
 * when it asks for more bulletins.
 */
package com.soltetec.newstar.module.newlive.text

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.TimeUtils
import com.sina.ggt.httpprovider.data.Bulletin

class NoticeAdapter : BaseQuickAdapter<Bulletin, BaseViewHolder>(R.layout.item_text_live_notice) {

    override fun convert(helper: BaseViewHolder, item: Bulletin) {
        val content = item.content ?: ""
        if (TextUtils.isEmpty(content)) {
            // In setGone the boolean means visible, so false hides the text view when content is
            // null or empty.
            helper.setGone(R.id.tv_content, false)
        } else {
            helper.setGone(R.id.tv_content, true)
            helper.setText(R.id.tv_content, content)
        }
        // A missing createTime is formatted as 0L.
        helper.setText(R.id.tv_time, TimeUtils.formatSmartDate(item.createTime ?: 0L))
        val rvImages = helper.getView<RecyclerView>(R.id.rv_images)
        if (item.getImagesCount() > 0) {
            rvImages.visibility = View.VISIBLE
            val imagesData = item.getImagesArray()
            // A new adapter and grid layout manager are set on every bind, so a recycled row never
            // keeps the previous bulletin's images.
            val imageAdapter = NoticeImageAdapter(imagesData)
            imageAdapter.setOnItemClickListener(ImageClickListener(imagesData))
            rvImages.layoutManager = GridLayoutManager(rvImages.context, 3)
            rvImages.adapter = imageAdapter
        } else {
            rvImages.visibility = View.GONE
        }
        //首项不显示分割线
        helper.getView<View>(R.id.v_line)?.visibility = if (helper.adapterPosition == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Returns the last item's createTime, or the current time when the list is empty or that time
     * is null; e.g. items created at 500 then 300 give 300.
     */
    fun getLastCreateTime(): Long {
        if (data == null || data.isEmpty()) {
            return System.currentTimeMillis()
        } else {
            val position = data.size - 1
            val item = getItem(position)
            return item?.createTime ?: System.currentTimeMillis()
        }
    }
}
