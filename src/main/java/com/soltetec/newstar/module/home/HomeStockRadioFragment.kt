/*
 * Shows the home-screen radio section as a list of audio rows and drives their playback through
 * MusicManager. loadRadioData takes data from HomeTabCache or the network, and
 * onRadioResultSuccess turns it into songList, which becomes both the player's playlist and the
 * adapter rows. A tap on a row image runs playSong, which goes through togglePlayback and
 * startPlayback, first fetching a URL via fetchSongUrlAndPlay when the song has none, and then
 * reports a hit count. Player events return through the OnPlayerEventListener callbacks, which
 * clear the adapter's loading state and, only when the now-playing song belongs to songList,
 * auto-advance or show the float window. The listener is registered in onViewCreated, and
 * onDestroy removes it, cancels the three subscriptions and stops playback.
 */
package com.soltetec.newstar.module.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.nortevio.logutil.Logger
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.drawable
import com.soltetec.newstar.R
import com.soltetec.newstar.module.AppInitializer
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.home.list.StockRadioDetailActivity
import com.soltetec.newstar.module.message.file.FileDisplayActivity
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.checkFloatWindowPermission
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.requestFloatWindowPermission
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration
import com.soltetec.newstar.support.window.MediaPlayerManager
import com.soltetec.newstar.support.window.FloatWindowManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import rx.Subscription

/**
 * 首页电台模块
 */
class HomeStockRadioFragment(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>(), OnPlayerEventListener {

    /**
     * Looked up from contentView in initView and null before it runs, hence the safe calls
     * throughout.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: StockRadioGridAdapter? = null
    private var titleView: TextView? = null

    /**
     * Each subscription holds at most one live request, because every method that starts one
     * unsubscribes the previous one first, and unsubscribeAll cancels all three on destroy.
     */
    private var playSongSubscription: Subscription? = null
    private var hitCountSubscription: Subscription? = null
    private var subscription: Subscription? = null

    /**
     * Null until setCallback is called, and while it is null, network outcomes of loadRadioData
     * are reported to no one.
     */
    private var callBack: StockRadioCallback? = null

    /**
     * Null until the first radio result succeeds. It is the list that isCurrentSongInList checks
     * against, and playSong pushes it back into MusicManager.
     */
    private var songList: List<SongInfo>? = null

    /**
     * Set only by markNeedsReload and never cleared here, so once set, every later playSong
     * reloads the playlist before toggling.
     */
    private var needRequest = false
    /**
     * Becomes true on the first onPlayerStart and is never reset. Until then, onPlayCompletion
     * does not auto-advance.
     */
    private var isPlayed = false
    /**
     * Limits requestFloatWindowPermission to one call per fragment instance.
     */
    private var isOnceResume = true
    /**
     * One shared empty SongInfo that showPlaceholders repeats five times.
     */
    private var placeholderInfo = SongInfo()

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        // Paired with removePlayerEventListener(this) in onDestroy.
        MusicManager.getInstance().addPlayerEventListener(this)
        initView()
    }

    override fun onBuffering() {
        Logger.debug("onBuffering")
    }

    /**
     * Clears the loading state whichever song failed, since there is no isCurrentSongInList check
     * here.
     */
    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger.debug("onError")
        adapter?.showLoading = false
        adapter?.notifyDataSetChanged()
    }

    /**
     * Like onError, this resets the loading state for any song switch, not only songs from this
     * list.
     */
    override fun onMusicSwitch(songInfo: SongInfo?) {
        adapter?.showLoading = false
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only reacts when the finished song is in songList. The next song is then chosen by
     * SongPlaybackHelper and goes through fetchSongUrlAndPlay, which gets its URL before
     * startPlayback.
     */
    override fun onPlayCompletion(songInfo: SongInfo?) {
        Logger.debug("onPlayCompletion")
        if (isCurrentSongInList()) {
            adapter?.showLoading = false
            adapter?.notifyDataSetChanged()
            if (isPlayed) {
                SongPlaybackHelper.playNextSong { song ->
                    fetchSongUrlAndPlay(song)
                }
            }
        }
    }

    override fun onPlayerPause() {
        Logger.debug("onPlayerPause")
        if (isCurrentSongInList()) {
            adapter?.showLoading = false
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Any start sets isPlayed, while the float-window handling below runs only for songs from this
     * list.
     */
    override fun onPlayerStart() {
        adapter?.showLoading = false
        adapter?.notifyDataSetChanged()
        isPlayed = true
        // When t() returns true, nothing further happens after the loading reset.
        if (MusicManager.getInstance().t()) return
        val currentActivity = NBApplication.from().getCurrentActivity()
        if (currentActivity is FileDisplayActivity) return
        if (isCurrentSongInList()) {
            // If permission is granted, the float window is shown. If it is denied, permission is
            // requested at most once and only while the fragment is resumed. context!! throws if
            // the fragment has no context.
            checkFloatWindowPermission(context!!) { isGrantedPermission ->
                if (isGrantedPermission) {
                    hideProgressWindow()
                } else {
                    if (isOnceResume && isResumed) {
                        requestFloatWindowPermission(context!!)
                        isOnceResume = false
                    }
                }
            }
        }
    }

    /**
     * Same list check as onPlayerPause, so stops of songs from elsewhere leave the rows untouched.
     */
    override fun onPlayerStop() {
        Logger.debug("onPlayerStop")
        if (isCurrentSongInList()) {
            adapter?.showLoading = false
            adapter?.notifyDataSetChanged()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_home_stock_radio, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are cancelled before stopMusic() and the float view release, so no late response
        // repopulates a released player.
        unsubscribeAll()
        MusicManager.getInstance().stopMusic()
        MediaPlayerManager.getInstance().releasePlayer()
        MusicManager.getInstance().removePlayerEventListener(this)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        recyclerView = contentView.findViewById(R.id.rv_radio)
        titleView = contentView.findViewById(R.id.tv_title)

        recyclerView?.layoutManager = LinearLayoutManager(activity)
        DividerItemDecoration(context, 1).apply {
            setDrawable(context.drawable(R.drawable.common_list_divider))
            recyclerView?.addItemDecoration(this)
        }
        // The adapter starts with three empty placeholder rows until radio data replaces them.
        adapter = StockRadioGridAdapter().apply {
            setNewData(createPlaceholderSongs())
            setOnItemChildClickListener { quickAdapter, view, position ->
                val data = quickAdapter.data[position] as SongInfo
                // Child clicks with any other view id are ignored.
                when (view.id) {
                    R.id.iv_bg -> {
                        playSong(data)
                    }
                    R.id.rl_item_container -> {
                        openPublisherPage(data)
                    }
                }
            }
        }
        recyclerView?.adapter = adapter
        findViewById(R.id.rl_title_container).setOnClickListener {
            openRadioDetail()
        }

        // Change animations are turned off, so the frequent notifyDataSetChanged calls redraw rows
        // without change animations. The cast throws if the item animator is null or not a
        // SimpleItemAnimator.
        val simpleItemAnimator = recyclerView?.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false
    }

    /**
     * 打开电台列表页
     */
    private fun openRadioDetail() {
        context.startActivity(Intent(context, StockRadioDetailActivity::class.java))
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_main_audio_more").track()
    }

    /**
     * 打开讲师页
     */
    private fun openPublisherPage(songInfo: SongInfo) {
        // Opens the publisher page with source "audio" and the song id, and then records analytics
        // where an empty name or id is replaced by a dash.
        PublisherHomeActivity.launchFromSource(
            context!!,
            songInfo.artistId,
            "audio",
            songInfo.songId
        )
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_main_radiomore_button_title")
            .withParam("teacher_name", FormatUtils.orDashIfEmpty(songInfo.artist))
            .withParam("teacher_id", FormatUtils.orDashIfEmpty(songInfo.artistId))
            .track()
    }

    fun onResumeHook() {

    }

    /**
     * 取消订阅
     */
    private fun unsubscribeAll() {
        // Null subscriptions are skipped by the safe calls, and ones already unsubscribed are left
        // alone.
        if (playSongSubscription?.isUnsubscribed == false) {
            playSongSubscription?.unsubscribe()
        }
        if (hitCountSubscription?.isUnsubscribed == false) {
            hitCountSubscription?.unsubscribe()
        }
        if (subscription?.isUnsubscribed == false) {
            subscription?.unsubscribe()
        }
    }

    /**
     * 请求电台数据，有缓存时直接使用缓存
     */
    fun loadRadioData() {
        // A cached result is applied directly and returns early, so callBack is not invoked on
        // this path.
        val cachedResult = HomeTabCache.getRadio()
        if (cachedResult != null) {
            onRadioResultSuccess(cachedResult)
            return
        }
        subscription?.unsubscribe()
        subscription = HttpApiFactory.getNewStockApi().getNewStockRadio(
            HomePresenter.radioParams(UserHelper.getInstance().userType)
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<RecommendInfo>>>() {
                // Reports whether any list has loaded yet. For example, a first load that fails
                // with songList null gives onErrorResult(true), while a failure after an earlier
                // success gives false. The loading flag is cleared without a redraw.
                override fun onApiError(error: NBApiException?) {
                    super.onApiError(error)
                    adapter?.showLoading = false
                    callBack?.onErrorResult(songList.isNullOrEmpty())
                }

                override fun onNext(result: Result<List<RecommendInfo>>) {
                    adapter?.showLoading = false
                    // Success needs both isNewSuccess() and a non-empty list. An empty list hides
                    // the whole section and calls onFailure.
                    if (result.isNewSuccess() && result.data?.isNotEmpty() == true) {
                        onRadioResultSuccess(result)
                        callBack?.onSuccess()
                    } else {
                        contentView.visibility = View.GONE
                        callBack?.onFailure(songList.isNullOrEmpty())
                    }
                }
            })
    }

    /**
     * 电台数据返回成功操作
     */
    private fun onRadioResultSuccess(result: Result<List<RecommendInfo>>) {
        val data = result.data
        // Both the cached and network paths reach here, and the conversion result replaces
        // songList.
        songList = SongPlaybackHelper.convertRecommendList(data)
        // stopMusic() runs before updatePlayList(songList), and the float window is dismissed before the rows are
        // replaced.
        MusicManager.getInstance().stopMusic()
        MusicManager.getInstance().updatePlayList(songList)
        FloatWindowManager.getInstance().dismissFloatWindow()
        updateAdapterList(songList)
        contentView?.visibility = View.VISIBLE
    }

    /**
     * 播放点击的音频，需要时重新设置播放列表
     */
    private fun playSong(songInfo: SongInfo) {
        // Marks the play source before any playback starts.
        AppInitializer.getInstance().setPlaySource(AppInitializer.PlaySource.PUBLISHER)
        // The playlist is reloaded only after markNeedsReload has been called and a list has
        // loaded.
        if (songList != null && needRequest) {
            MusicManager.getInstance().updatePlayList(songList)
        }
        togglePlayback(songInfo)
        // The hit count is sent on every tap, including a tap that pauses the song.
        loadHitCount(songInfo.songId)

        // 神策埋点
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_audioplay")
            .withParam("source", "main")
            .track()
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("play_audio")
            .withParam("source", "main_direct_play")
            .withParam("audio_id", songInfo.songId)
            .withParam("audio_title", songInfo.songName)
            .withParam("publisher_id", FormatUtils.orDashIfEmpty(songInfo.artistId))
            .withParam("publisher_name", FormatUtils.orDashIfEmpty(songInfo.artist))
            .withParam("audio_url", songInfo.songUrl)
            .withParam("type", "manual")
            .track()
    }

    /**
     * 切换播放状态
     * 播放当前歌曲与暂停当前歌曲
     */
    private fun togglePlayback(songInfo: SongInfo) {
        // When the tapped song is already current and has a URL, p() decides between pauseMusic() and
        // startPlayback(""). The empty id makes startPlayback take its playMusic() branch instead of playMusicById().
        if (MusicManager.getInstance().getNowPlayingSongId() == songInfo.songId && !TextUtils.isEmpty(songInfo.songUrl)) {
            if (MusicManager.getInstance().p(songInfo.songId)) {
                MusicManager.getInstance().pauseMusic()
            } else {
                startPlayback("")
            }
        } else if (TextUtils.isEmpty(songInfo.songUrl)) {
            fetchSongUrlAndPlay(songInfo)
        } else {
            // A song with a URL that is not current is played by its id.
            startPlayback(songInfo.songId)
        }
    }

    /**
     * 播放
     */
    private fun startPlayback(songId: String?) {
        //如果视频在播放，先停止视频
        if (RecyclerPlayerManager.getInstance(activity).isPlaying) {
            RecyclerPlayerManager.getInstance(activity).stop()
        }
        when {
            // p() is checked before the empty-id test, so an empty id still reaches pauseMusic() when p("")
            // is true.
            MusicManager.getInstance().p(songId) -> MusicManager.getInstance().pauseMusic()
            TextUtils.isEmpty(songId) -> MusicManager.getInstance().playMusic()
            else -> MusicManager.getInstance().playMusicById(songId)
        }
    }

    /**
     * 更新适配器显示
     */
    private fun updateAdapterList(data: List<SongInfo>?) {
        adapter?.showLoading = false
        adapter?.setNewData(data)
    }

    /**
     * 获取播放地址后播放
     */
    private fun fetchSongUrlAndPlay(songInfo: SongInfo) {
        // Cancels any earlier URL request before starting a new one, so only the latest request
        // can reach startPlayback.
        playSongSubscription?.unsubscribe()
        playSongSubscription = SongPlaybackHelper.fetchLiveMediaUrl(context, songInfo, object : SongPlaybackHelper.OnSongReadyListener {
            override fun onSongReady(songInfo: SongInfo) {
                // Plays the id of the song handed to the listener.
                startPlayback(songInfo.songId)
            }
        })
    }

    /**
     * Shows the float window. It is called from onPlayerStart once permission is granted.
     */
    private fun hideProgressWindow() {
        FloatWindowManager.getInstance().showFloatWindow()
    }

    /**
     * 上传点击音频
     * @param songId 音频 id
     */
    private fun loadHitCount(songId: String) {
        // Only one hit-count upload is kept in flight, and its response goes to
        // HitCountSubscriber, which ignores it.
        hitCountSubscription?.unsubscribe()
        hitCountSubscription = HttpApiFactory.getNewStockApi().getHitCount(songId, AppInfoUtils.getAppPackageName())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(HitCountSubscriber())
    }

    /**
     * 显示加载中的占位数据
     */
    private fun showPlaceholders() {
        // Five rows that all reference the same placeholderInfo, with the loading state on, unlike
        // the three separate instances set up in initView.
        adapter?.showLoading = true
        adapter?.setNewData(listOf(placeholderInfo, placeholderInfo, placeholderInfo, placeholderInfo, placeholderInfo))
    }

    /**
     * 判断列表是否含有当前播放的音频
     */
    private fun isCurrentSongInList(): Boolean {
        // Reads the list once into a local, so a null or empty list returns false right away. For
        // example, if songList has ids a, b, c and the now-playing id is b, the result is true,
        // while a now-playing id of d gives false.
        val songInfos = songList
        if (songInfos == null || songInfos.isEmpty()) return false
        for (songInfo in songInfos) {
            if (songInfo.songId == MusicManager.getInstance().getNowPlayingSongId()) {
                return true
            }
        }
        return false
    }

    /**
     * 创建占位数据
     */
    private fun createPlaceholderSongs(): List<SongInfo> {
        return listOf(SongInfo(), SongInfo(), SongInfo())
    }

    /**
     * 电台列表回调
     */
    interface StockRadioCallback {

        /**
         * 电台有数据
         */
        fun onSuccess()

        /**
         * 电台没有数据
         * @param isListEmpty 当前是否还没有列表数据
         */
        fun onFailure(isListEmpty: Boolean)

        /**
         * 电台列表请求出错
         * @param isListEmpty 当前是否还没有列表数据
         */
        fun onErrorResult(isListEmpty: Boolean)
    }

    /**
     * 滚动到列表顶部
     */
    fun scrollToTop() {
        // Smoothly scrolls the radio list to its first row.
        recyclerView?.smoothScrollToPosition(
                0
        )
    }

    /**
     * 刷新占位
     */
    fun refreshPlaceholders() {
        // Public entry point that shows the five loading placeholders.
        showPlaceholders()
    }

    /**
     * 设置数据回调
     */
    fun setCallback(callBack: StockRadioCallback) {
        // Replaces any earlier callback, so only the last one set gets the outcomes of
        // loadRadioData.
        this.callBack = callBack
    }

    /**
     * 标记点击播放时需要重新设置播放列表
     */
    fun markNeedsReload() {
        // Once set, the flag stays true for the life of this instance.
        this.needRequest = true
    }
}
