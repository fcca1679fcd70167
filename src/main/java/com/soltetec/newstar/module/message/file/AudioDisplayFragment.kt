/*
 * Plays one audio file through the shared MusicManager and mirrors its state in a play/pause
 * button, a seek bar and two time labels. initViews reads the path and name from the arguments and
 * falls back to AssetCopier.getFilePath(filePath) for a missing name. It then wires the button and
 * clicks it, so playback starts as soon as the view exists. togglePlayback either pauses or starts
 * a SongInfo whose id is the md5 of the name, and it registers this fragment as the player
 * listener. Player callbacks and the timerTask callback all redraw through updatePlaybackUi.
 * onDestroyView stops the music and unregisters the fragment.
 */
package com.soltetec.newstar.module.message.file

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.e.b_2
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.utils.AssetCopier
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.utils.HttpUtil
import kotlinx.android.synthetic.main.fragment_file_video_display.view.*

/**
 * 音频文件预览Fragment
 */
class AudioDisplayFragment : NBBaseFragment<DisposablePresenter<*, *>>(), View.OnClickListener, OnPlayerEventListener {

    //音频播放工具类
    private lateinit var musicManager: MusicManager

    // Its callback, set in initViews, redraws the UI; the player callbacks call its e() and f(),
    // and onDestroyView calls c().
    private lateinit var timerTask: b_2

    //文件路径
    private var filePath: String? = ""
    //文件名
    private var fileName: String? = ""

    override fun getLayoutResource(): Int = R.layout.fragment_file_video_display

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Keys match those written by newInstance; a null stored value also yields the "" default.
        filePath = arguments?.getString("filePath", "")
        fileName = arguments?.getString("fileName", "")
        if (TextUtils.isEmpty(fileName)) {
            fileName = AssetCopier.getFilePath(filePath)
        }
        requireView().tv_file_name.text = fileName
        requireView().iv_play_btn.setOnClickListener(this)

        // The player is a shared instance, so whether this file is the one playing is decided by
        // song id in isCurrentSongPlaying, not by the player alone.
        musicManager = MusicManager.getInstance()
        timerTask = b_2()
        timerTask.d {
            updatePlaybackUi()
        }
        // The click runs togglePlayback at once, so opening the screen starts playback; with an
        // empty name or path it instead shows a toast and finishes the activity.
        requireView().iv_play_btn.performClick()

        //SeekBar监听
        requireView().seek_play.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                //拖动进度时seek到指定位置
                musicManager?.seekTo(bar?.progress!!.toLong())
            }
        })
        // Seeking stays off until updatePlaybackUi sees a positive getDuration() for this file.
        requireView().seek_play.isEnabled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks on any other view are ignored.
            com.soltetec.uranus.R.id.iv_play_btn -> {
                togglePlayback(fileName, filePath)
            }
        }
    }

    override fun onPlayerStart() {
        timerTask?.e()
        updatePlaybackUi()
    }

    override fun onBuffering() {
    }

    // Pause, stop and completion share one handling: call f() on timerTask, then redraw from the
    // player's current state.
    override fun onPlayerPause() {
        timerTask?.f()
        updatePlaybackUi()
    }

    override fun onPlayerStop() {
        timerTask?.f()
        updatePlaybackUi()
    }

    override fun onMusicSwitch(songInfo: SongInfo?) {
    }

    override fun onPlayCompletion(songInfo: SongInfo?) {
        timerTask?.f()
        updatePlaybackUi()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
    }

    // Stopping and unregistering here matters because every callback calls updatePlaybackUi, which
    // uses requireView() and would throw once the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        musicManager?.stopMusic()
        musicManager?.removePlayerEventListener(this)
        timerTask?.c()
    }

    private fun isCurrentSongPlaying(): Boolean {
        // Both parts must hold: v() must return true and the now-playing id must equal
        // md5(fileName), the same id togglePlayback gives the SongInfo, so a different song
        // playing counts as not playing.
        return musicManager?.v() == true && musicManager.getNowPlayingSongId() == HttpUtil.md5(fileName)
    }

    private fun updatePlaybackUi() {
        if (isCurrentSongPlaying()) {
            // The seek bar and time labels are refreshed, and seeking enabled, only when getDuration() is
            // positive. Otherwise they keep their earlier values and only the button icon changes.
            if (musicManager?.getDuration() ?: 0 > 0) {
                // Seek bar units are the player's own, so seekTo(progress) maps straight back;
                // with a duration of 185000 the max becomes 185000, and a drag to the middle calls
                // seekTo(92500).
                requireView().seek_play.max = musicManager?.getDuration()?.toInt() ?: 0
                requireView().seek_play.progress = musicManager?.getPlayingPosition()?.toInt() ?: 0
                requireView().seek_play.isEnabled = true

                requireView().tv_play_times.text = DateUtils2.formatDuration(musicManager?.getPlayingPosition() ?: 0)
                requireView().tv_total_time.text = DateUtils2.formatDuration(musicManager?.getDuration() ?: 0)
            }
            requireView().iv_play_btn.setImageResource(R.mipmap.ic_file_video_mp3_pause)
        } else {
            requireView().iv_play_btn.setImageResource(R.mipmap.ic_file_video_mp3_play)
        }
    }

    private fun togglePlayback(fileName: String?, fileUrl: String?) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            ToastUtils2.showToast("获取音频信息失败，请重试")
            activity?.finish()
            return
        }
        // Anything other than this file playing (paused, stopped or another song) starts it anew
        // through playMusicByInfo rather than resuming.
        if (isCurrentSongPlaying()) {
            musicManager?.pauseMusic()
        } else {
            val songInfo = SongInfo()
            // The song id is derived from the display name, not the URL, so two files with the
            // same name share an id.
            songInfo.setSongId(HttpUtil.md5(fileName))
            songInfo.setSongUrl(fileUrl)
            songInfo.setSongName(fileName)
            musicManager?.addPlayerEventListener(this)
            musicManager?.playMusicByInfo(songInfo)
        }
    }

    companion object {

        /**
         * Writes the two keys that initViews reads back.
         */
        fun newInstance(filePath: String, fileName: String?): AudioDisplayFragment {
            val bundle = Bundle()
            val fragment = AudioDisplayFragment()
            bundle.putString("filePath", filePath)
            bundle.putString("fileName", fileName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
