/*
 * Shows a flat SongInfo list as a RecyclerView timeline of date headers, radio rows and one
 * trailing footer. No flag marks a header row. getItemViewType treats any position whose songId
 * equals the next entry's as a header, so the list must repeat a SongInfo before each day's first
 * song. Content rows draw their timeline lines from tagFlag and bind the cover, text and listener
 * count. They also show a play-state icon or animation from MusicManager. Clicks go out through
 * OnRadioActionListener, and setting songList redraws every row.
 */
package com.soltetec.newstar.module.home.list.stockradio.radio

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.widget.RadioStateImage

/**
 * 首页电台适配器
 */
class RadioListAdapter(
        private var context: Context? = null,
        songList: List<SongInfo>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment, even of the same list object, calls notifyDataSetChanged; edits made inside
     * the list without an assignment only show once a row is rebound.
     */
    var songList: List<SongInfo>? = songList
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only when the footer is bound, so a change appears after that position is rebound.
     */
    var showNoMore = false

    var actionListener: OnRadioActionListener? = null

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_CONTENT = 1
        private const val TYPE_FOOT = 2
    }

    class RadioTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.text_adapter_title_name)
    }

    class RadioContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dataText = itemView.findViewById<TextView>(R.id.tvData)
        val titleText = itemView.findViewById<TextView>(com.soltetec.uranus.R.id.tv_title)
        val authorText = itemView.findViewById<TextView>(R.id.tv_author_name)
        val bgImage = itemView.findViewById<ImageView>(com.soltetec.uranus.R.id.iv_bg)
        val containerView = itemView.findViewById<View>(R.id.rl_item_container)
        val lineShortView = itemView.findViewById<View>(R.id.vLineShort)
        val lineLongView = itemView.findViewById<View>(R.id.vLineLong)
        val lineLongBelowView = itemView.findViewById<View>(R.id.vLineLongBelow)
        val listenersText = itemView.findViewById<TextView>(R.id.tvListeners)
        /**
         * These three stay nullable, and updatePlayState skips any of them that is null.
         */
        var statusImage: RadioStateImage? = itemView.findViewById(R.id.iv_status)
            private set
        var playingAnimation: LottieAnimationView? =
                itemView.findViewById(R.id.iv_playing)
            private set
        var layerView: View? = itemView.findViewById(R.id.view_layer)
            private set
    }

    class RadioFootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val noMoreView = itemView.findViewById<View>(R.id.rlNoMore)
    }

    /**
     * First resets to the idle look: animation hidden, status icon and overlay shown. Holders are
     * recycled and may still carry another row's visibility, which is why the reset comes first.
     * State 6 then loads the buffering drawable into the status image, skipped when context is
     * null. State 3 shows the animation and hides the icon and overlay. Any other state, or
     * isPlaying false, sets the play icon.
     */
    private fun updatePlayState(
        statusImage: RadioStateImage?,
        playingAnimation: LottieAnimationView?,
        layerView: View?,
        isPlaying: Boolean,
        playState: Int
    ) {

        playingAnimation?.setGone()
        statusImage?.setVisible()
        layerView?.setVisible()

        if (isPlaying) {
            when (playState) {
                // 缓冲中
                6 ->
                {
                    statusImage?.let { image ->
                        context?.let {
                            ImageLoader2.with(
                                it
                            ).load(R.drawable.audio_buffering).into(image)
                        }
                    }
                }
                // 播放中
                3 ->
                {
                    playingAnimation?.setVisible()
                    statusImage?.setGone()
                    layerView?.setGone()
                }

                else -> statusImage?.setImageResource(R.mipmap.ic_home_radio_play)

            }
        } else {
            statusImage?.setImageResource(R.mipmap.ic_home_radio_play)
        }
    }


    /**
     * One extra slot for the footer: a list of 5 gives 6 items. A null list gives 0, while an
     * empty list still gives 1, the footer alone.
     */
    override fun getItemCount(): Int {
        return if (songList == null) 0 else (songList?.size!! + 1)
    }

    fun isTitlePosition(position: Int) = getItemViewType(position) == TYPE_TITLE

    /**
     * Example with [A, A, B]: position 0 sees A equal to the next A and is a title; 1 compares A
     * with B and is content; 2 has no successor and is content; 3 equals size and is the footer.
     * The last real entry can never be a title. A null list reports every position as a title, but
     * getItemCount is then 0.
     */
    override fun getItemViewType(position: Int): Int {
        val infos = songList ?: return TYPE_TITLE
        // 与下一条是同一首时，当前位置作为日期标题
        if (position + 1 < infos.size) {
            val songId = infos.get(position).songId
            val nextSongId = infos.get(position + 1).songId
            if (songId == nextSongId) {
                return TYPE_TITLE
            }
        }
        return if (songList != null && position == songList!!.size) {
            TYPE_FOOT
        } else TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed for each branch, and each cast relies on onCreateViewHolder
        // having built the holder class for that same type.
        if (getItemViewType(position) == TYPE_TITLE) {
            val infos = songList ?: return
            val info = infos[position]
            val viewHolder = holder as RadioTitleHolder
            // An empty publishTime shows no date; other non-numeric text still makes toLong()
            // throw NumberFormatException.
            viewHolder.titleText.text = if (TextUtils.isEmpty(info.publishTime)) "" else DateUtils.formatDateOrEmpty(info.publishTime.toLong())
        } else if (getItemViewType(position) == TYPE_FOOT) {
            val intHolder = holder as RadioFootHolder
            intHolder.noMoreView.visibility = if (showNoMore) View.VISIBLE else View.GONE
        } else if (getItemViewType(position) == TYPE_CONTENT) {
            val infos = songList ?: return
            val info = infos[position]
            val inHolder = holder as RadioContentHolder
            bindContent(inHolder, info, position)
        }
    }

    /**
     * Every type other than title or footer falls to the content layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_TITLE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_radio_title, parent, false)
            holder = RadioTitleHolder(itemView)
        } else if (viewType == TYPE_FOOT) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.foot_radio_station_list, parent, false)
            holder = RadioFootHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_radio_content, parent, false)
            holder = RadioContentHolder(itemView)
        }
        return holder
    }

    /**
     * Both click listeners capture this row's SongInfo and are set again on every bind, so a
     * recycled holder reports the song it now shows.
     */
    private fun bindContent(holder: RadioContentHolder, info: SongInfo, position: Int) {
        val context: Context = holder.itemView.context
        holder.containerView.setOnClickListener {
            actionListener?.onItemClick(info)
        }
        holder.bgImage.setOnClickListener {
            actionListener?.onPlayClick(info)
        }
        holder.titleText.text = FormatUtils.orDashIfEmpty(info.songName)
        holder.authorText.text = FormatUtils.orDashIfEmpty(info.artist)
        holder.listenersText.text = NumberFormatUtils.formatVolumeUnit(info.playCount.toLong())
        // All three lines are reset before the tagFlag cases because holders are reused. A flag
        // other than 1, 3 or 4 keeps this default: long and short lines shown, lower long line
        // hidden.
        holder.lineLongView.visibility = View.VISIBLE
        holder.lineShortView.visibility = View.VISIBLE
        holder.lineLongBelowView.visibility = View.INVISIBLE
        // 根据 tagFlag 控制时间轴线条的显示
        if (info.getTagFlag() == 1) {
            holder.lineShortView.visibility = View.INVISIBLE
        } else if (info.getTagFlag() == 3) {
            holder.lineLongView.visibility = View.INVISIBLE
        } else if (info.getTagFlag() == 4) {
            holder.lineShortView.visibility = View.INVISIBLE
            holder.lineLongBelowView.visibility = View.VISIBLE
        }
        if (holder.bgImage != null) {
            ImageLoader2.with(context).load(info.songCover)
                    .placeholder(R.mipmap.placeholder_home_radio_130x130)
                    .error(R.mipmap.placeholder_home_radio_130x130).into(holder.bgImage)
        }
        bindItemState(holder,info)
    }


    /**
     * The hour-minute label is set only when publishTime is non-empty, so a recycled row with an
     * empty time keeps the text it had before. MusicManager's q with this songId and its m are
     * passed on as isPlaying and playState.
     */
    private fun bindItemState(
        holder: RadioContentHolder,
        song: SongInfo,
    ) {
        if (!TextUtils.isEmpty(song.publishTime)) {
            holder.dataText?.text = DateUtils.formatHourMinuteOrDash(song.publishTime.toLong())
        }
        val songPlayManager = MusicManager.getInstance()
        val isPlaying = songPlayManager.q(song.songId)
        updatePlayState(
            holder.statusImage, holder.playingAnimation,
            holder.layerView, isPlaying, songPlayManager.m()
        )
    }

    /**
     * Gives the last entry's sortTimestamp as text, or null when songList is null; for [A, A, B]
     * it reads B.
     */
    val lastSortTimestamp: String?
        get() {
            val index = if (songList != null) songList!!.size else 1
            return if (songList != null && null != songList!![index - 1]) {
                songList!![index - 1].sortTimestamp.toString()
            } else null
        }

    /**
     * Both callbacks are raised from bindContent. onItemClick comes from the row container and
     * onPlayClick from the cover image.
     */
    interface OnRadioActionListener {
        // 单个item点击回调
        fun onItemClick(info: SongInfo)

        // 封面点击播放回调
        fun onPlayClick(info: SongInfo)
    }
}
