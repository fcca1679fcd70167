/*
 * Shows a paged list of radio songs, plays or pauses them through MusicManager, and keeps the rows
 * and a floating window in step with player events. The presenter loads pages, passes the songs to
 * updateStations and passes the page to showRadioList, which decides whether more pages can be
 * loaded. Row taps go through playSong, which syncs the player's playlist and then either toggles
 * the current song, asks the presenter to fetch a URL, or plays by id. Player callbacks are
 * registered in onViewCreated and removed in onDestroy, and most of them redraw the whole list so
 * each row reflects the playback state.
 */
package com.soltetec.newstar.module.home.list.stockradio.radio

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.logutil.Logger
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.module.AppInitializer
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.message.file.FileDisplayActivity
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.window.FloatWindowManager
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_common_list.*

class RadioStationFragment : NBLazyFragment<RadioListPresenter>(),
    RadioStationView, OnPlayerEventListener {

    // Replaced wholesale by updateStations; the adapter holds this same list instance, and
    // playSong pushes it to MusicManager as the playlist.
    private var songs = arrayListOf<SongInfo>()

    private lateinit var mAdapter: RadioListAdapter
    // Set when onUserVisible fires and never cleared here; it gates the playlist push in playSong.
    private var userVisible = false

    // Set by onPlayerStart; from then on, every play completion asks SongPlaybackHelper for the
    // next song.
    private var playing = false

    // Sets the notification target to PUBLISHER before any playback change, and records a hit for
    // the song whichever branch runs.
    private fun playSong(songInfo: SongInfo) {
        AppInitializer.getInstance()
            .setNotificationTarget(AppInitializer.NotificationTarget.PUBLISHER)

        // Pushes the current list as the player's playlist only once songs have loaded and the
        // fragment has been visible.
        if (songs.isNotEmpty() && userVisible) {
            MusicManager.getInstance()
                .updatePlayList(songs)
        }
        // The song is already current and has a URL, so toggle on the result of MusicManager.getInstance().p instead
        // of starting it again.
        if (MusicManager.getInstance().getNowPlayingSongId() == songInfo.songId && !TextUtils.isEmpty(songInfo.songUrl)) {
            if (MusicManager.getInstance()
                    .p(songInfo.songId)
            ) {
                MusicManager.getInstance().pauseMusic()
            } else {
                MusicManager.getInstance().playMusic()
            }
        } else {
            // A song without a URL is handed to the presenter along with the activity; a song with
            // a URL is played by its id.
            if (TextUtils.isEmpty(songInfo.songUrl)) {
                presenter?.subscribePlay(songInfo, activity)
            } else {
                MusicManager.getInstance().playMusicById(songInfo.songId)
            }
        }
        //记录点击量
        presenter?.recordHitCount(songInfo.songId, activity)
    }

    // Passes a null timestamp and true, unlike the load-more listener, which passes the adapter's
    // lastSortTimestamp and false, so this call asks for the first page.
    private fun requestData() {
        presenter?.loadRadioList(null, true)
    }

    private fun initViews() {
        title_bar.visibility = View.GONE
        // onPlayClick tracks a NativeAppClick event and then plays the song; onItemClick opens the
        // artist's publisher home, and activity!! throws if the fragment is detached when a row is
        // tapped.
        mAdapter = RadioListAdapter(activity)
            .apply {
                actionListener = object : RadioListAdapter.OnRadioActionListener {
                    override fun onPlayClick(info: SongInfo) {
                        SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_audioplay")
                            .withParam("source", "diantaipage").track()
                        playSong(info)
                    }

                    override fun onItemClick(info: SongInfo) {
                        PublisherHomeActivity.launchFromSource(activity!!, info.artistId, "audio", info.songId, "diantaipage")
                    }
                }
            }
        rv.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            addItemDecoration(SongItemDecoration())
        }

        refresh_layout.apply {
            setRefreshHeader(RefreshLottieHeader(activity, TAG))
            setOnRefreshListener {
                requestData()
            }
            setOnLoadMoreListener {
                // Passes the adapter's lastSortTimestamp with false, marking a follow-up page
                // rather than a refresh.
                presenter?.loadRadioList(mAdapter.lastSortTimestamp, false)
            }
            setRefreshFooter(BallRefreshFooter(requireContext()))
        }
        // The empty and error placeholders retry in the same way: they show the loading overlay
        // and reload the first page.
        pc.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                pc.showLoadingOverlay()
                requestData()
            }

            override fun onErrorClick() {
                pc.showLoadingOverlay()
                requestData()
            }
        })
        pc.showLoadingOverlay()
    }

    // Uses only the page size. A page of 30 or more keeps load-more on; a page of 12, for example,
    // shows the no-more footer and disables load-more. The rows themselves come from
    // updateStations.
    override fun showRadioList(data: ArrayList<SongInfo>) {
        //如果新列表的数量不足30，就设置成更多不可见，同时禁止上拉刷新
        mAdapter.showNoMore = data.size < 30
        refresh_layout.setEnableLoadMore(data.size >= 30)

    }


    override fun refreshItemAt(position: Int) {
        // Posts to the UI thread, so this can be called from a background thread; if the activity
        // is null, nothing is refreshed.
        activity?.runOnUiThread { mAdapter.notifyItemChanged(position) }
    }

    override fun showNoMore() {
        //没有数据则不允许上拉刷新，同时，列表显示底部无数据提示
        mAdapter.showNoMore = true
        refresh_layout.setEnableLoadMore(false)
        mAdapter.notifyDataSetChanged()
    }

    override fun updateStations(data: ArrayList<SongInfo>) {
        // Gives the adapter the same list object that songs holds, so playSong pushes exactly what
        // is displayed.
        songs = data
        mAdapter.songList = songs
    }

    override fun createPresenter(): RadioListPresenter {
        return RadioListPresenter(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_common_list
    }

    override fun showErrorState() {
        pc?.showError()
    }

    override fun showEmptyState() {
        pc?.showEmpty()
    }


    override fun showContent() {
        pc?.showContent()
    }

    override fun onBuffering() {
        Logger.debug("onBuffering")
    }

    override fun onCompleted() {
        // Ends both the load-more and the pull-to-refresh spinners; the safe calls skip this when
        // the view is already gone.
        refresh_layout?.finishLoadMore()
        refresh_layout?.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This passes the same instance that onViewCreated passed to MusicManager.getInstance().addPlayerEventListener.
        MusicManager.getInstance().removePlayerEventListener(this)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        Logger.debug("onError")
        mAdapter.notifyDataSetChanged()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        pc.showLoadingOverlay()
        requestData()
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
        Logger.debug("onMusicSwitch")
        mAdapter.notifyDataSetChanged()
    }

    override fun onPlayCompletion(songInfo: SongInfo?) {
        Logger.debug("onPlayerStart")
        mAdapter.notifyDataSetChanged()
        // Auto-advances only after some song has started while this fragment listened; the next
        // song is resolved through the presenter's subscribePlay.
        if (playing) {
            SongPlaybackHelper.playNextSong {
                presenter?.subscribePlay(it, activity)
            }
        }
    }

    override fun onPlayerPause() {
        Logger.debug("onPlayerPause")
        mAdapter.notifyDataSetChanged()
    }

    // Marks playback as started, then shows the floating window unless
    // MusicManager.getInstance().t() is true or the foreground activity is a FileDisplayActivity.
    override fun onPlayerStart() {
        Logger.debug("onPlayerStart")
        mAdapter.notifyDataSetChanged()
        playing = true
        if (MusicManager.getInstance().t()) {
            return
        }
        //当前页面为文件预览页时不显示浮球
        val application = NBApplication.from()
        val currentActivity = application.getCurrentActivity()
        if (currentActivity is FileDisplayActivity) {
            return
        }
        //显示浮球
        FloatWindowManager.getInstance().showFloatWindow()
    }

    override fun onPlayerStop() {
        Logger.debug("onPlayerStop")
        mAdapter.notifyDataSetChanged()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here, so callbacks arrive from now until onDestroy, even while the fragment
        // is not visible.
        MusicManager.getInstance().addPlayerEventListener(this)
        initViews()
    }

    companion object {
        /**
         * Also passed to RefreshLottieHeader in initViews.
         */
        val TAG = "RadioStationFragment"
    }

}
