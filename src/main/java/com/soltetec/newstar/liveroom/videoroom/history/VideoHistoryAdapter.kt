/*
 * Binds past video periods into rows showing a cover, title, formatted time and a live or playing
 * badge, and highlights the row whose periodNo equals selectedPeriodNo. The adapter registers
 * itself as its own click listener. A tap asks the hosting VideoRoomMainActivity to scroll to that
 * period, sends an analytics event, then calls dismissListener. setSelectedPeriodNo only stores
 * the value, so rows change only when they are bound again.
 */
package com.soltetec.newstar.liveroom.videoroom.history

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dimen
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.support.widget.RoundedImageView
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.liveroom.R
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.sensorsdata.SensorsDataHelper

class VideoHistoryAdapter(private val activity: FragmentActivity?, private val dismissListener: () -> Unit) :
    BaseQuickAdapter<NewPreviousVideo, BaseViewHolder>(R.layout.item_video_history),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Compared by equality with each item's periodNo; while null, an item with a null periodNo, or
     * a null item, counts as selected.
     */
    private var selectedPeriodNo: String? = null

    init {
        setOnItemClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: NewPreviousVideo?) {
        val context = helper.itemView.context
        if (context != null) {
            Glide.with(context).load(item?.img).placeholder(R.drawable.ic_live_default)
                .error(R.drawable.ic_live_default).into(helper.getView<ImageView>(R.id.ivCover))
            helper.setText(R.id.tvTitle, item?.title)
            // Both the selected and unselected branches set the border explicitly because view
            // holders are recycled; otherwise a reused row could keep the 0.5 border.
            val isSelected = item?.periodNo == selectedPeriodNo
            helper.getView<View>(R.id.tvTitle)?.isSelected = isSelected
            helper.getView<ConstraintLayout>(R.id.clHistoryRoot)?.isSelected = isSelected
            if (isSelected) {
                helper.getView<RoundedImageView>(R.id.ivCover)?.setBorderWidth(dimen(0.5).toFloat())
            } else {
                helper.getView<RoundedImageView>(R.id.ivCover)?.setBorderWidth(dimen(0).toFloat())
            }
            helper.setText(
                R.id.tvTime,
                item?.createdAt?.let { DateUtils2.formatSmartTime(it) } ?: DateUtils2.formatSmartTime(0)
            )
            updateLiveState(helper, item)
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Anything that is not a NewPreviousVideo is ignored by the safe cast.
        val item = adapter?.getItem(position) as? NewPreviousVideo
        item?.let { video ->
            (activity as? VideoRoomMainActivity)?.let { ac ->
                ac.scrollToPeriod(position, video.periodNo)
                // Live items use the buttonlive variants for both the event name and the source.
                val event = if (video.isLive()) "click_broadcast_wangqi_buttonlive" else "click_broadcast_wangqi_button"
                val source = if (video.isLive()) "publisher_wangqi_buttonlive" else "publisher_wangqi"
                SensorsDataHelper.SensorsDataBuilder(event)
                    .withParam("source", source)
                    .withParam("publisher_id", video.roomVideo?.createUser)
                    .withParam("room_id", video.roomNo)
                    .track()
                dismissListener()
            }
        }
    }

    private fun updateLiveState(holder: BaseViewHolder?, item: NewPreviousVideo?) {
        holder?.also { h ->
            val llPlaying = h.getView<View>(R.id.llPlaying) ?: return
            val llLive = h.getView<View>(R.id.llLive) ?: return
            val ivLiving = h.getView<ImageView>(R.id.ivLiving) ?: return
            // 默认都不显示
            llPlaying.setGone()
            llLive.setGone()
            val isSelected = item?.periodNo == selectedPeriodNo
            // Live takes precedence, so a selected live item shows only the live badge.
            if (item?.isLive() == true) {
                llLive.setVisible()
                Glide.with(ivLiving.context)
                    .asGif()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(R.mipmap.live_room_video_new)
                    .override(24, 21)
                    .into(ivLiving)
            } else if (isSelected) {
                llPlaying.setVisible()
            }
        }
    }

    /**
     * Does not rebind any rows; the caller must refresh the adapter for the highlight to move.
     */
    fun setSelectedPeriodNo(periodNo: String?) {
        selectedPeriodNo = periodNo
    }

}
