/*
 * Binds previous-video rows for the presenter and tracks which period is selected so that row can
 * be highlighted. convert styles each row from its type, its text-live flag and the selection, and
 * forwards clicks to listener. getNextVideo reads the same selection to find the row after the
 * current one for automatic continuation.
 */
package com.soltetec.newstar.module.newlive.previous

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.module.newlive.list.PreviousVideoItem
import com.soltetec.newstar.support.utils.TimeFormatter

class TeacherPreviousVideoListAdapter : BaseMultiItemQuickAdapter<PreviousVideoItem, BaseViewHolder>(emptyList()) {

    init {
        // Both row types use the same layout; only the binding logic in convert differs between
        // them.
        addItemType(PreviousVideoItem.getTypeItem(), R.layout.item_teacher_previous_video)
        addItemType(PreviousVideoItem.getTypeHeader(), R.layout.item_teacher_previous_video)
    }

    var listener: OnVideoClickListener? = null
    /**
     * Compared against each row's periodNo; an empty value matches a row only if that row's
     * periodNo is also empty.
     */
    var selectedPeriodNo: String = ""

    /**
     * Loads a drawable resource with ARGB_8888 decoding, used here for the status icons.
     */
    private fun loadImage(context: Context, imageView: ImageView, id: Int) {
        Glide.with(context)
            .load(id)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(imageView)
    }

    override fun convert(helper: BaseViewHolder, item: PreviousVideoItem) {
        val video = item.video
        val llLiveText = helper.getView<LinearLayout>(R.id.rl_live_status_container)
        val playTag = helper.getView<TextView>(R.id.tv_play_tag)
        val liveIcon = helper.getView<ImageView>(R.id.iv_live_icon)
        val ivCover = helper.getView<AppCompatImageView>(R.id.iv_video_cover)
        val tvLiveTitle = helper.getView<TextView>(R.id.tv_heading)
        val divisionView = helper.getView<View>(R.id.v_division)
        val tvTime = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)

        Glide.with(mContext)
            .load(video.img)
            .override(104.dp2px(), 72.dp2px())
            .placeholder(R.mipmap.placeholder_default_multi_img)
            .error(R.mipmap.placeholder_default_multi_img)
            .into(ivCover)
        // Resets the default title color and clears the time on every bind, because recycled
        // holders may still carry the highlight color or an old date.
        tvLiveTitle.setTextColor(Color.parseColor("#162641"))
        tvLiveTitle.text = video.title

        tvTime.text = ""
        if (video.roomVideo != null) {
            tvTime.text = TimeFormatter.formatDateOrMonthDay(video.roomVideo!!.createTime!!)
        }
        // Hidden by default, so header-type rows, which skip the block below, never show the
        // status container.
        llLiveText.visibility = View.GONE

        if (item.itemType == PreviousVideoItem.getTypeItem()) {
            if (!video.isTextLive()) {
                // Non-text-live item rows always show the status container with the same tag text
                // and hide the time; the selected row differs only by its orange icon and red
                // title.
                if (selectedPeriodNo == video.periodNo) {
                    loadImage(mContext, liveIcon, R.drawable.play_icon_live_orange)
                    tvLiveTitle.setTextColor(Color.parseColor("#FFF43737"))
                    playTag.isSelected = false
                    llLiveText.isSelected = false
                } else {
                    playTag.isSelected = false
                    llLiveText.isSelected = false
                    loadImage(mContext, liveIcon, R.drawable.play_icon_origin)

                }
                llLiveText.visibility = View.VISIBLE
                playTag.text = "正在直播"
                tvTime.visibility = View.GONE
            } else {
                // For text-live item rows, only the selected row shows the status container with
                // the red icon and the "now playing" text. Other rows use INVISIBLE rather than
                // GONE, so they keep the same layout space, and every row shows its time.
                if (selectedPeriodNo == video.periodNo) {
                    llLiveText.visibility = View.VISIBLE
                    llLiveText.isSelected = true
                    loadImage(mContext, liveIcon, R.drawable.play_icon_live_red)
                    playTag.text = "正在播放"
                    tvLiveTitle.setTextColor(Color.parseColor("#FFF43737"))
                } else {
                    llLiveText.visibility = View.INVISIBLE
                }
                tvTime.visibility = View.VISIBLE
            }
            item.video.introduction
        }

        // The divider is hidden only under the row at the last data position.
        if (helper.adapterPosition == (mData.size - 1)) {
            divisionView?.visibility = View.INVISIBLE
        } else {
            divisionView?.visibility = View.VISIBLE
        }
        helper.itemView.setOnClickListener {
            listener?.onVideoClick(item)
        }
    }

    /**
     * Finds the first item-type row matching selectedPeriodNo and returns the row after it,
     * whatever that row's type. For example, with five rows and the selection at index 3 it
     * returns index 4; with the selection at index 4, or with no match (index -1), it returns
     * null.
     */
    fun getNextVideo(): PreviousVideoItem? {
        val datalist = data
        var item: PreviousVideoItem? = null
        for (it in datalist) {
            if (it.itemType == PreviousVideoItem.getTypeItem() && selectedPeriodNo == it.video.periodNo) {
                item = it
                break
            }
        }
        val index = datalist.indexOf(item)
        if ((index == -1) || (index >= datalist.size - 1)) {
            return null
        }
        return datalist[index + 1]
    }

    interface OnVideoClickListener {
        fun onVideoClick(video: PreviousVideoItem)
    }
}
