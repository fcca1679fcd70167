/*
 * Binds a publisher's SongInfo audio items, each row showing title, relative publish date and
 * formatted play count. Every bind checks the row against MusicManager's shared instance. The row
 * for which manager.q(songId) is true gets the status icon, buffering spinner, seek range and
 * cover. Other rows get the default avatar and hidden controls. Dragging the seek bar hands the
 * final position to seekListener.
 */
package com.soltetec.newstar.module.headline.publisher

import android.media.session.PlaybackState.STATE_BUFFERING
import android.media.session.PlaybackState.STATE_ERROR
import android.media.session.PlaybackState.STATE_PAUSED
import android.media.session.PlaybackState.STATE_PLAYING
import android.media.session.PlaybackState.STATE_STOPPED
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.headline.publisher.util.DurationFormatter
import com.soltetec.newstar.support.image2.RoundedBitmapViewTarget
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.sensorsdata.SensorsDataHelper

open class PublisherMomentAudioAdapter : BaseQuickAdapter<SongInfo, BaseViewHolder>(R.layout.item_publisher_audio_list, emptyList()) {

    /**
     * Receives the seek bar's progress when a drag ends, in the same units as the max taken from
     * the duration; it is lateinit, so reading it before assignment throws.
     */
    lateinit var seekListener: (Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: SongInfo) {
        val context = helper.itemView.context
        helper.addOnClickListener(R.id.rl_root_view)
            .setText(R.id.tv_title, item.songName)
        // publishTime is a string parsed with toLong, so a non-empty value must be numeric; an
        // empty one leaves the date blank.
        if (!StringUtils.isEmpty(item.publishTime)) {
            helper.setText(R.id.tv_date, TimeFormatter.formatRelativeTimeShort(item.publishTime.toLong()))
        } else {
            helper.setText(R.id.tv_date, "")
        }
        //数量
        val playcount: String = NumberFormatUtils.formatVolumeUnit(item.playCount.toLong()).toString()
        helper.setText(R.id.tv_count, playcount)

        val manager = MusicManager.getInstance()
        val isCurrent = manager.q(item.songId)
        val isIdle = manager.w()
        //播放背景
        helper.getView<View>(R.id.iv_cover_bkg).visibility = if (isCurrent && !isIdle) View.VISIBLE else View.GONE
        //相关信息
        helper.getView<View>(R.id.ll_info).visibility = if (isCurrent && !isIdle) View.GONE else View.VISIBLE //播放进度拖动

        helper.getView<View>(R.id.ll_progress).visibility = if (isCurrent && !isIdle) View.VISIBLE else View.GONE
        // For the current row, setGone below overwrites this visibility according to the state
        // icon result.
        helper.getView<View>(R.id.iv_audio_status).visibility = if (isCurrent && !isIdle) View.VISIBLE else View.GONE
        if (isCurrent) {
            val playerState = manager.m()
            var buffState = true
            // Maps the state to an icon: playing gets the pause icon and buffering gets -1 so no
            // icon is shown; paused, stopped, error and any other value get the play icon.
            val playerRes = when (playerState) {
                STATE_PLAYING -> {
                    R.drawable.ic_audio_pause
                }
                STATE_PAUSED, STATE_STOPPED -> R.drawable.ic_audio_play
                STATE_ERROR -> R.drawable.ic_audio_play
                STATE_BUFFERING -> {
                    -1
                }
                else -> R.drawable.ic_audio_play
            }
            if (playerRes != -1) {
                helper.setImageResource(R.id.iv_audio_status, playerRes)
                helper.setGone(R.id.iv_audio_status, true)
            }else{
                helper.setGone(R.id.iv_audio_status, false)
            }
            // The spinner shows only while manager.m() equals STATE_BUFFERING, the same case in
            // which the status icon is hidden.
            if (manager.m() != STATE_BUFFERING) buffState = false
            helper.setVisible(R.id.pb_buffer, buffState)
            // Uses the item's duration, then getDuration() if positive, else 0. A 0 max leaves the seek bar
            // with no range.
            val duration = if (item.duration > 0) {
                item.duration
            }else if (manager.getDuration() > 0) {
                manager.getDuration()
            }else{
                0
            }
            // Negative values from getPlayingPosition() are clamped to 0, so the bar and time never show below
            // zero.
            val curDuration = if (manager.getPlayingPosition() > 0) manager.getPlayingPosition() else 0
            // Example: with item.duration 0, getDuration() 180000 and a position of -1, the max is
            // 180000 and the progress 0, and both values feed the time labels.
            helper.setMax(R.id.seek_bar, duration.toInt())
            helper.setProgress(R.id.seek_bar, curDuration.toInt())
            helper.setText(R.id.tv_current_time, DurationFormatter.format(curDuration.toLong()))
            helper.setText(R.id.tv_total_time, DurationFormatter.format(duration.toLong()))
            // Only a current row with isIdle false loads songCover, as a rounded bitmap with the
            // radio placeholder on load and on error.
            if(!isIdle){
                ImageLoader2.with(context).asBitmap().load(item.songCover)
                    .placeholder(R.mipmap.placeholder_home_radio_130x130)
                    .error(R.mipmap.placeholder_home_radio_130x130)
                    .into(RoundedBitmapViewTarget(helper.getView<ImageView>(R.id.iv_cover)))
            }else{
                //封面
                ImageLoader2.with(context).load(R.mipmap.ic_publisher_audio_avatar_default)
                    .into(helper.getView<ImageView>(R.id.iv_cover))
            }
        }else{
            // Non-current rows hide the icon and spinner explicitly, so recycled views don't keep
            // the current row's state.
            helper.setGone(R.id.iv_audio_status, false)
            helper.setVisible(R.id.pb_buffer, false)
            ImageLoader2.with(context).load(R.mipmap.ic_publisher_audio_avatar_default)
                .into(helper.getView<ImageView>(R.id.iv_cover))
        }

        // Each bind replaces the previous listener. Starting a drag logs a NativeAppClick event
        // with hold_drag_player, and only the stop callback forwards progress, so positions passed
        // mid-drag are ignored.
        helper.getView<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("hold_drag_player").track()
            }
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekListener(seekBar.progress)
            }
        })
    }
}
