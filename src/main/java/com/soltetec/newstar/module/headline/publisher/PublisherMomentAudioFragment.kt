/*
 * Shows one publisher's audio moments in a paged list and drives playback of them through
 * MusicManager. The first page is requested the first time the fragment is shown to the user.
 * showMoments either replaces or appends the list, depending on whether lastSortTimestamp is still
 * 0, and may start a song chosen from the launching intent. Taps, player events and auto-advance
 * all end in togglePlayback or prepareSong, and trackAudioPlay reports each start. onViewCreated
 * must run initViews before the player listener is registered, and onDestroyView removes that
 * listener again.
 */
package com.soltetec.newstar.module.headline.publisher

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.e.b_2
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.module.AppInitializer
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_publisher_moment_audio.*
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * @description:发布者的音频动态
 */
class PublisherMomentAudioFragment : NBLazyFragment<BasePresenter<*, *>>(),
        BaseQuickAdapter.RequestLoadMoreListener, OnPlayerEventListener {

    /**
     * These forwarders let the anonymous objects and lambdas in this class reach the private
     * members by taking the fragment as an explicit argument.
     */
    companion object {

        fun launchSongPlayback(fragment: PublisherMomentAudioFragment, songInfo: SongInfo, isFromAuto: Boolean) {
            fragment.prepareSong(songInfo, isFromAuto)
        }

        fun getAdapter(fragment: PublisherMomentAudioFragment): PublisherMomentAudioAdapter {
            return fragment.adapter
        }

        fun onSongTapped(fragment: PublisherMomentAudioFragment, nextSong: SongInfo) {
            fragment.togglePlayback(nextSong)
        }

        fun showMomentsFromCallback(fragment: PublisherMomentAudioFragment, moments: List<RecommendInfo>) {
            fragment.showMoments(moments)
        }

        fun fetchHitCountFromCallback(fragment: PublisherMomentAudioFragment, contentId: String) {
            fragment.fetchHitCount(contentId)
        }

        fun trackAudioPlayFromCallback(fragment: PublisherMomentAudioFragment, nextSong: SongInfo, isFromAuto: Boolean) {
            fragment.trackAudioPlay(nextSong, isFromAuto)
        }
    }
    /**
     * Assigned in initViews. The player callbacks call e() and f() on it, and onDestroyView calls
     * c().
     */
    private lateinit var timerTask: b_2
    private lateinit var adapter: PublisherMomentAudioAdapter
    private var songSubscription: Subscription? = null

    private var author: RecommendAuthor? = null
    /**
     * Holds the sort key of the page being requested or last shown. A value of 0 means the first
     * page, so showMoments replaces the list instead of appending to it.
     */
    private var lastSortTimestamp: Long = 0

    /**
     * Each request cancels its previous subscription, so a stale page or hit-count response is
     * dropped rather than shown over a newer one.
     */
    private var momentsSubscription: Subscription? = null
    private var hitCountSubscription: Subscription? = null

    private var newsId: String? = null
    /**
     * Set to true by a tap, by an intent-driven start or by a news_id match. When true,
     * onPlayCompletion continues with the next song.
     */
    private var autoPlay = false

    /**
     * 音频播放来源，用于统计上报
     */
    private var source: String? = ""

    /**
     * When the activity was opened with source_type "audio", plays the first loaded item and
     * requests its hit count. Nothing happens when the list is empty.
     */
    private fun playFromIntent() {
        activity?.intent?.getStringExtra("source_type")?.let {
            if ("audio" == it) {
                val recommendInfo = adapter.data.firstOrNull()
                if (recommendInfo != null) {
                    autoPlay = true
                    togglePlayback(recommendInfo)
                    fetchHitCount(recommendInfo.songId)
                }
            }
        }
    }

    /**
     * Builds the query for one page of up to 10 items with data type "5". authorId falls back to 0
     * when no author argument was given.
     */
    private fun loadMoments(sortTimestamp: Long = 0L) {
        lastSortTimestamp = sortTimestamp
        val params = hashMapOf<String, Any?>(
                "authorId" to (author?.id ?: 0),
                "appCode" to AppInfoUtils.getAppPackageName(),
                "limit" to 10,
                "labelCodes" to "",
                "columnCodes" to "",
                "dataTypes" to "5",
                "showPermission" to UserHelper.getInstance().user.userType
        )
        // businessType is added only for a logged-in user, and is empty when the user has no
        // attachment.
        if (UserHelper.getInstance().isLogin) {
            params["businessType"] = UserHelper.getInstance().user.attachment?.businessType ?: ""
        }

        // Later pages send the last item's sortTimestamp with direction DOWN. For example, after a
        // page ending at 1700, loadMoments(1700) asks for the items after 1700.
        if (sortTimestamp > 0) {
            params["sortTimestamp"] = sortTimestamp
            params["direction"] = "DOWN"
        }
        momentsSubscription?.unsubscribe()
        momentsSubscription = HttpApiFactory.getNewStockApi()
                .getPublisherDynamic(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {

                    // An API failure swaps the list for the error view, whose click reloads the
                    // first page.
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        progress_content.showError()
                    }

                    override fun onNext(result: Result<List<RecommendInfo>>) {
                        progress_content.showContent()
                        showMomentsFromCallback(this@PublisherMomentAudioFragment, result.data)
                    }
                })
        addSubscription(momentsSubscription)
    }

    /**
     * Fetches a media URL for a song that lacks one. Once it is ready, the song is played by id
     * and reported with isFromAuto passed through, which is true only on the auto-advance path.
     */
    private fun prepareSong(nextSong: SongInfo, isFromAuto: Boolean) {
        // Cancelling the pending fetch means only the most recently requested song starts when its
        // URL arrives.
        songSubscription?.unsubscribe()
        songSubscription = SongPlaybackHelper.fetchRecommendMediaUrl(activity, nextSong, object : SongPlaybackHelper.OnSongReadyListener {
            override fun onSongReady(nextSong: SongInfo) {
                MusicManager.getInstance().playMusicById(nextSong.songId)
                trackAudioPlayFromCallback(this@PublisherMomentAudioFragment, nextSong, isFromAuto)
            }
        })
        addSubscription(songSubscription)
    }

    /**
     * 暂停/播放
     */
    private fun togglePlayback(nextSong: SongInfo) {
        // The notification target is set before any player call, so every play, pause or resume
        // from this screen sets it.
        AppInitializer.getInstance().setNotificationTarget(AppInitializer.NotificationTarget.PUBLISHER)

        val currentPlayId = MusicManager.getInstance().getNowPlayingSongId()
        // If the tapped song is the one getNowPlayingSongId() reports and already has a URL, p() chooses between pauseMusic()
        // and playMusic(). Only the playMusic() branch records a play event.
        if (currentPlayId == nextSong.songId && !TextUtils.isEmpty(nextSong.songUrl)) {
            if (MusicManager.getInstance().p(nextSong.songId)) {
                MusicManager.getInstance().pauseMusic()
            } else {
                MusicManager.getInstance().playMusic()
                trackAudioPlayFromCallback(this, nextSong, false)
            }
        } else {
            // For a different song, or one without a URL: with no URL, prepareSong fetches it and
            // reports after playback starts; with a URL, the play is reported and then started
            // directly.
            if (TextUtils.isEmpty(nextSong.songUrl)) {
                prepareSong(nextSong, false)
            } else {
                trackAudioPlayFromCallback(this, nextSong, false)
                MusicManager.getInstance().playMusicById(nextSong.songId)
            }
        }
    }

    /**
     * 显示发布者动态
     */
    private fun showMoments(moments: List<RecommendInfo>) {
        // The first page has already reset lastSortTimestamp to 0 in loadMoments, so this branch
        // tells a fresh load apart from a load-more.
        val songList = SongPlaybackHelper.convertRecommendList(moments)
        if (lastSortTimestamp == 0L) {
            recycler_view.scrollToPosition(0)
            if (moments.isEmpty()) {
                progress_content.showEmpty()
                return
            }
            adapter.setNewData(songList)

            MusicManager.getInstance().updatePlayList(adapter.data)
            // A page shorter than the requested limit of 10 marks the end. For example, 7 items
            // calls loadMoreEnd, while 10 items leaves loading enabled.
            if (moments.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            // Plays the first item whose songId equals the news_id extra. The A/prepare path is
            // skipped when getNowPlayingSongId() already equals newsId and v() is true; only timerTask.e() is called
            // then.
            if (!newsId.isNullOrEmpty()) {//自动播放newsId对应的音频
                val list = ArrayList<SongInfo>()
                for (item in songList) {
                    if (item.songId == newsId) {
                        list.add(item)
                    }
                }
                if (list.isNotEmpty()) {
                    val nextSong = list[0]
                    autoPlay = true
                    // The list scrolls to the matched song. With several matches, only the first
                    // one is used.
                    recycler_view.scrollToPosition(songList.indexOf(nextSong))
                    val currentPlayId = MusicManager.getInstance().getNowPlayingSongId()
                    val isPlaying: Boolean = MusicManager.getInstance().v()
                    if (!TextUtils.isEmpty(currentPlayId) && currentPlayId == newsId && isPlaying) {
                        timerTask.e()
                    } else {
                        if (TextUtils.isEmpty(nextSong.songUrl)) {
                            prepareSong(nextSong, false)
                        } else {
                            MusicManager.getInstance().playMusicById(nextSong.songId)
                            trackAudioPlayFromCallback(this, nextSong, false)
                        }
                    }
                }
            } else {
                // With no news_id, playback falls back to the source_type rule in playFromIntent.
                playFromIntent()
            }
        } else {
            // An empty later page appends nothing, but it still ends loading because 0 is less
            // than 10.
            if (songList.size > 0) {
                adapter.addData(songList)
                MusicManager.getInstance().b(songList)
            }
            if (moments.size < 10) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }

        // Stores the next page's cursor. An empty response leaves it unchanged.
        if (moments.isNotEmpty()) {
            lastSortTimestamp = moments.last().sortTimestamp
        }
    }

    /**
     * 获取音频动态点击量
     * @param contentId 资讯id
     */
    private fun fetchHitCount(contentId: String) {
        // Sends the content id and the app package name, and the result goes to
        // HitCountSubscriber.
        hitCountSubscription?.unsubscribe()
        hitCountSubscription = HttpApiFactory.getNewStockApi()
                .getHitCount(contentId, AppInfoUtils.getAppPackageName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HitCountSubscriber())
        addSubscription(hitCountSubscription)
    }

    /**
     * 音频播放上报
     * @param nextSong 当前播放的音频信息
     * @param isFromAuto 是否自动播放
     */
    private fun trackAudioPlay(nextSong: SongInfo, isFromAuto: Boolean) {
        // Reporting is skipped when the intent carried no source extra or an empty one. Missing
        // artist fields are reported as a dash.
        if (!source.isNullOrEmpty()) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("play_audio")
                    .withParam("source", source)
                    .withParam("audio_id", nextSong.songId)
                    .withParam("audio_title", nextSong.songName)
                    .withParam("publisher_id", FormatUtils.orDashIfEmpty(nextSong.artistId))
                    .withParam("publisher_name", FormatUtils.orDashIfEmpty(nextSong.artist))
                    .withParam("audio_url", nextSong.songUrl)
                    .withParam("type", if (isFromAuto) "auto" else "manual")
                    .track()
        }
    }

    /**
     * 音频初始化
     */
    private fun initViews() {
        // Reads the author argument and the news_id and source extras once per view creation. Each
        // of them may be null.
        author = arguments?.getParcelable<RecommendAuthor>("author")
        newsId = activity?.intent?.getStringExtra("news_id")
        source = activity?.intent?.getStringExtra("source")

        // The Runnable given to timerTask refreshes every row through the companion getAdapter.
        timerTask = b_2()
        timerTask.d(object : Runnable {
            override fun run() {
                getAdapter(this@PublisherMomentAudioFragment).notifyDataSetChanged()
            }
        })

        adapter = PublisherMomentAudioAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        // The shared SeekPositionListener forwards seek positions from the rows to MusicManager.
        adapter.seekListener = SeekPositionListener.instance
        adapter.setOnItemChildClickListener { quickAdapter, _, position ->
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_audioplay")
                .withParam("source", "publisherpage")
                .track()
            // Casting the row to SongInfo assumes the adapter holds the SongInfo list produced by
            // convertRecommendList.
            val nextSong = quickAdapter.data[position] as SongInfo
            autoPlay = true
            onSongTapped(this, nextSong)
            fetchHitCountFromCallback(this, nextSong.songId)
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        // A retry from the error view shows the overlay again and reloads from the first page.
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                progress_content.showLoadingOverlay()
                loadMoments()
            }

            override fun onEmptyClick() {
            }

        })
        // The overlay stays up until the first page's response calls showContent or showError.
        progress_content.showLoadingOverlay()
    }

    override fun onBuffering() {
        Logger.debug("onBuffering")
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addPlayerEventListener(this) in onViewCreated.
        MusicManager.getInstance().removePlayerEventListener(this)
        timerTask.c()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger.debug("onError")
        timerTask.f()
        adapter.notifyDataSetChanged()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadMoments()
    }

    override fun onLoadMoreRequested() {
        loadMoments(lastSortTimestamp)
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
        Logger.debug("onMusicSwitch")
        adapter.notifyDataSetChanged()
    }

    /**
     * Each player callback refreshes all rows so they redraw from the current player state. Stop,
     * pause, error and completion call timerTask.f(), while start calls timerTask.e().
     */
    override fun onPlayCompletion(songInfo: SongInfo?) {
        Logger.debug("onPlayCompletion")
        timerTask.f()
        adapter.notifyDataSetChanged()
        // Auto-advance runs only after a tap or an auto-start has set autoPlay. The song handed to
        // the lambda goes through prepareSong with isFromAuto set to true.
        if (autoPlay) {
            SongPlaybackHelper.playNextSong { nextSong ->
                launchSongPlayback(this, nextSong, true)
            }
        }
    }

    override fun onPlayerPause() {
        Logger.debug("onPlayerPause")
        timerTask.f()
        adapter.notifyDataSetChanged()
    }

    /**
     * Every player start is reported as click_turn_on_player, in addition to the play_audio event
     * from trackAudioPlay.
     */
    override fun onPlayerStart() {
        Logger.debug("onPlayerStart")
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_turn_on_player")
                .track()
        timerTask.e()
        adapter.notifyDataSetChanged()
    }

    override fun onPlayerStop() {
        Logger.debug("onPlayerStop")
        timerTask.f()
        adapter.notifyDataSetChanged()
    }

    /**
     * initViews must run before addPlayerEventListener(this). The player callbacks use the lateinit adapter and
     * timerTask.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        MusicManager.getInstance().addPlayerEventListener(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_publisher_moment_audio
    }

    class HitCountSubscriber : ResultSubscriber<Result<*>>() {
        override fun onNext(t: Result<*>?) {
        }
    }

    /**
     * A single shared instance serves as the adapter's seek callback. invoke widens the Int
     * position to the Long that seekTo takes.
     */
    class SeekPositionListener : Function1<Int, Unit> {
        companion object {
            val instance = SeekPositionListener()
            fun seekTo(pos: Int) {
                MusicManager.getInstance().seekTo(pos.toLong())
            }
        }

        override fun invoke(p1: Int) {
            seekTo(p1)
        }
    }
}
