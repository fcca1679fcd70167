/*
 * Binds SongInfo audio items into grid cells. Text falls back to a dash when empty, the cover
 * loads with 2 dp rounded corners, and the status icon and animation follow MusicManager state.
 * While showLoading is true, each bind registers the row's four loading views with one shared
 * Broccoli instance and shows placeholders over them. Once it is false, a bind hides the
 * placeholder layer and removes all placeholders. Clicks on the container and cover reach the
 * adapter's child click listener.
 */
package com.soltetec.newstar.module.home

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.RadioStateImage
import com.belromex.android.widget.GeneralNumberTextView
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class StockRadioGridAdapter : BaseQuickAdapter<SongInfo, StockRadioGridAdapter.RadioViewHolder>(R.layout.item_home_stock_radio) {

    /**
     * One instance serves every row, so placeholders from all bound rows collect here until
     * removeAllPlaceholders runs.
     */
    private val broccoli = Broccoli()

    /**
     * This is read only inside convert, so a change takes effect only for rows bound afterwards.
     */
    var showLoading = true

    override fun convert(holder: RadioViewHolder, songInfo: SongInfo) {
        // The loading state is applied first, so every bind covers or uncovers the row before its
        // content is filled.
        updateLoadingState(holder)

        val context = holder.itemView.context
        holder.addOnClickListener(R.id.rl_item_container)
        holder.addOnClickListener(com.soltetec.uranus.R.id.iv_bg)

        holder.titleView?.text = FormatUtils.orDashIfEmpty(songInfo.songName)
        holder.authorView?.text = FormatUtils.orDashIfEmpty(songInfo.artist)
        // playCount is widened to Long before it is formatted as a volume with units.
        holder.playCountView?.text = NumberFormatUtils.formatVolumeUnit(songInfo.playCount.toLong())

        if (holder.coverView != null) {
            // The 2 dp radius is converted to pixels for RoundedCorners.
            val pixel = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context!!, 2f)
            val transform = RequestOptions.bitmapTransform(RoundedCorners(pixel))
            ImageLoader2.with(context)
                    .load(songInfo.songCover)
                    .apply(transform)
                    .placeholder(R.mipmap.placeholder_home_radio_130x130)
                    .error(R.mipmap.placeholder_home_radio_130x130)
                    .into(holder.coverView)
        }

        bindTimeAndPlayState(holder, songInfo)
    }

    private fun bindTimeAndPlayState(holder: RadioViewHolder, songInfo: SongInfo) {

        // publishTime must be numeric, since toLong throws otherwise. An empty value clears the
        // time text.
        if (!TextUtils.isEmpty(songInfo.publishTime)) {
            holder.timeView?.text = TimeFormatter.formatRelativeTime(songInfo.publishTime.toLong())
        } else {
            holder.timeView?.text = ""
        }
        val musicManager = MusicManager.getInstance()
        val isPlaying = musicManager.q(songInfo.songId)
        //显示播放图标
        updatePlayState(holder.statusImage,
                holder.playingAnim,
                holder.viewLayer,
                isPlaying,
                musicManager.m())
    }


    /**
     * Each call first restores the default: animation hidden, status icon and layer visible. This
     * clears whatever a recycled holder showed for an earlier song. If isPlaying is false, the
     * play icon is shown. If isPlaying is true and stateCode is 3, only the animation remains.
     * With 6, the buffering drawable is loaded into the icon through Glide. Any other code shows
     * the play icon.
     */
    private fun updatePlayState(imgView: RadioStateImage?,
                                lottieView: LottieAnimationView?,
                                viewLayer: View?,
                                isPlaying: Boolean,
                                stateCode: Int) {
        lottieView?.setGone()
        imgView?.setVisible()
        viewLayer?.setVisible()
        if (isPlaying) {
            // 3：播放中，显示动画；6：缓冲中
            when (stateCode) {
                3 -> {
                    lottieView?.setVisible()
                    imgView?.setGone()
                    viewLayer?.setGone()
                }
                6 -> {
                    imgView?.let {
                        ImageLoader2.with(mContext)
                                .load(R.drawable.audio_buffering)
                                .into(it)
                    }
                }
                else -> {
                    imgView?.setImageResource(R.mipmap.ic_home_radio_play)
                }
            }
        } else {
            imgView?.setImageResource(R.mipmap.ic_home_radio_play)
        }

    }

    private fun updateLoadingState(holder: RadioViewHolder) {
        if (showLoading) {
            holder.loadingPlaceHolder?.visibility = View.VISIBLE
            // tabBackground from HomeHelper supplies the placeholder drawable for all four loading
            // views.
            with(com.soltetec.newstar.module.home.HomePresenter.HomeHelper) {
                broccoli.addPlaceholder(PlaceholderParameter.Builder()
                        .setView(holder.loadingV1)
                        .setDrawable(tabBackground())
                        .build())
                broccoli.addPlaceholder(PlaceholderParameter.Builder()
                        .setView(holder.loadingV2)
                        .setDrawable(tabBackground())
                        .build())
                broccoli.addPlaceholder(PlaceholderParameter.Builder()
                        .setView(holder.loadingV3)
                        .setDrawable(tabBackground())
                        .build())
                broccoli.addPlaceholder(PlaceholderParameter.Builder()
                        .setView(holder.loadingV4)
                        .setDrawable(tabBackground())
                        .build())
            }
            broccoli.show()
        } else {
            holder.loadingPlaceHolder?.visibility = View.GONE
            // Hiding the placeholder layer alone would leave the placeholder drawables registered
            // with broccoli, so they are all removed as well.
            broccoli.removeAllPlaceholders()
        }
    }

    /**
     * Each view is found once when the holder is created and is null if the item is null or has no
     * such id. The private setters keep the references fixed from outside the holder.
     */
    class RadioViewHolder(item: View?) : BaseViewHolder(item) {
        val timeView: GeneralNumberTextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_time)
        val coverView: AppCompatImageView? = item?.findViewById(com.soltetec.uranus.R.id.iv_bg)
        val playCountView: GeneralNumberTextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_play_times)
        val authorView: TextView? = item?.findViewById(R.id.tv_author_name)
        val titleView: TextView? = item?.findViewById(com.soltetec.uranus.R.id.tv_title)
        var statusImage: RadioStateImage? = item?.findViewById(R.id.iv_status)
            private set
        var playingAnim: LottieAnimationView? = item?.findViewById(R.id.iv_playing)
            private set
        var viewLayer: View? = item?.findViewById(R.id.view_layer)
            private set

        var loadingV1: View? = item?.findViewById(com.soltetec.uranus.R.id.loading_v1)
            private set
        var loadingV2: View? = item?.findViewById(com.soltetec.uranus.R.id.loading_v2)
            private set
        var loadingV3: View? = item?.findViewById(com.soltetec.uranus.R.id.loading_v3)
            private set
        var loadingV4: View? = item?.findViewById(R.id.loading_v4)
            private set
        var loadingPlaceHolder: View? = item?.findViewById(com.soltetec.uranus.R.id.loading_place_holder)
            private set
    }

}
