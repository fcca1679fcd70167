/*
 * Shows a screen where the user picks two parameters, each 1 to 3, through two radio groups, and
 * can watch a video. onCreate loads the saved pair from KvStore and keeps a copy as the initial
 * pair. It then checks the matching radio buttons and wires listeners that update partOne and
 * partTwo; only the save button writes them back and closes the screen. The video URL is fetched
 * asynchronously from a dynamic configuration, and when it is non-empty a cover view is bound to
 * the inline player so a tap starts RecyclerPlayerManager. Full-screen playback gets its own cover
 * through FullScreenPlayerManager callbacks, and onDestroy reports whether the pair changed.
 */
package com.soltetec.newstar.module.quotation.optional.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.provider.framework.NBBaseActivity
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.launcher.DynamicConfigurationType
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.sensorsdata.track
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import kotlinx.android.synthetic.main.activity_ambition_index_parameter_detail.*
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@NBSInstrumented
class AmbitionIndexParameterDetailActivity :
    NBBaseActivity<NBPresenter<*, *>>(),
    FullScreenPlayerManager.ExitFullScreenListener,
    FullScreenPlayerManager.FullScreenListener{

    /**
     * Values as loaded at creation. onDestroy compares them with partOne and partTwo, so they must
     * be copied after loadSavedParameters.
     */
    private var initialPartOne = 0
    private var initialPartTwo = 0
    /**
     * Current selections, each 1, 2 or 3. The radio listeners update them and the save button
     * stores them.
     */
    private var partOne = 0
    private var partTwo = 0

    /**
     * Set from the configuration response. A missing value becomes an empty string, which
     * startPlayback ignores.
     */
    private var videoUrl: String? = null
    /**
     * The pending configuration request. It is cancelled before a new fetch and again in
     * onDestroy.
     */
    private var subscription: Subscription? = null

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added when context is not an Activity, because Android
         * requires a new task to start an activity from such a context.
         */
        fun start3(context: Context) {
            val intent = Intent(context, AmbitionIndexParameterDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ambition_index_parameter_detail)
        StatusBarHelper.setStatusBarColor2(this, R.color.white)
        StatusBarHelper.setLegacyStatusBarDarkMode(true, false, this)

        // The response is delivered on the main thread, so it is handled only after onCreate has
        // finished loading and binding the parameters.
        fetchVideoUrl()
        loadSavedParameters()
        // Copies are taken right after loading. Example: loaded 1 and 3, then the user picks 2 for
        // the first part, so onDestroy reports status "1" even if nothing was saved.
        initialPartOne = partOne
        initialPartTwo = partTwo
        // The buttons are checked before the listeners are attached, so the initial checks do not
        // pass through the listeners or the tracking.
        bindRadioGroups()
        bindSaveButton()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun fetchVideoUrl() {
        unsubscribeSubscription(subscription)
        // The request runs on the IO scheduler and is observed on the main thread, since onNext
        // goes on to set up views through startPlayback.
        subscription = LiveApiFactory.getScriptLocalSaveApi().getDynamicConfiguration(DynamicConfigurationType.URANUS_INDEX_AMBITION_VIDEO_URL.type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<String>>() {
                override fun onNext(result: Result<String>?) {
                    // A null result or null data yields an empty string, so videoUrl is non-null
                    // when it is asserted on the next line.
                    videoUrl = result?.data ?: ""
                    startPlayback(videoUrl!!)
                }
            })
    }

    private fun loadSavedParameters() {
        // Defaults apply when nothing is stored: 1 for the first part, 3 for the second. A stored
        // value outside 1..3 leaves that group unchecked in syncRadioButtons.
        partOne = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 1)
        partTwo = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 3)
    }

    private fun bindRadioGroups() {
        syncRadioButtons()
        findViewById<RadioGroup>(R.id.rg_part_one_rise)?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Any other id leaves partOne unchanged. The tracking call below runs for every
                // change.
                when (checkedId) {
                    com.soltetec.uranus.R.id.rb_part_one_rise1 -> {
                        partOne = 1
                    }
                    com.soltetec.uranus.R.id.rb_part_one_rise2 -> {
                        partOne = 2
                    }
                    com.soltetec.uranus.R.id.rb_part_one_rise3 -> {
                        partOne = 3
                    }
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
        })

        findViewById<RadioGroup>(R.id.rg_part_two_rise)?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Same mapping for the second group: rise1 to 3 become 1 to 3, and any other id
                // keeps partTwo.
                when (checkedId) {
                    com.soltetec.uranus.R.id.rb_part_two_rise1 -> {
                        partTwo = 1
                    }
                    com.soltetec.uranus.R.id.rb_part_two_rise2 -> {
                        partTwo = 2
                    }
                    com.soltetec.uranus.R.id.rb_part_two_rise3 -> {
                        partTwo = 3
                    }
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
        })
    }

    private fun syncRadioButtons() {
        // Checks one button per group from the current values. A value other than 1, 2 or 3 checks
        // nothing in that group.
        when (partOne) {
            1 -> {
                findViewById<RadioButton>(R.id.rb_part_one_rise1)?.isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_part_one_rise2)?.isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_part_one_rise3)?.isChecked = true
            }
        }

        when (partTwo) {
            1 -> {
                findViewById<RadioButton>(R.id.rb_part_two_rise1)?.isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_part_two_rise2)?.isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_part_two_rise3)?.isChecked = true
            }
        }
    }

    private fun bindSaveButton() {
        findViewById<TextView>(R.id.tv_save)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Both values are written before finish(). Leaving the screen any other way keeps
                // the stored values as they were.
                KvStore.putInt3("com.nortevio.silve", "chart_index_key_ambition_parameter_one", partOne)
                KvStore.putInt3("com.nortevio.silve", "chart_index_key_ambition_parameter_two", partTwo)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    private fun startPlayback(uri: String) {
        // An empty URL skips both the exit-full-screen listener and the player setup, so no video
        // is shown.
        if (StringUtils.isNotEmpty(uri)) {
            FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
            preparePlayer(uri)
        }
    }

    private fun preparePlayer(uri: String) {
        RecyclerPlayerManager.getInstance(this@AmbitionIndexParameterDetailActivity).setNetworkMobileHint(false)
        setupCoverView(video_player, video_cover_view, uri)

        // The background image is loaded into the player's coverView, which is cast to ImageView
        // for Glide.
        Glide.with(this)
            .load(R.mipmap.index_ambition_video_bg)
            .into(video_player?.coverView as ImageView)
    }

    private fun setupCoverView(playerView: YtxPlayerView, coverView: VideoCoverView, uri: String) {
        bindCoverToPlayer(playerView, coverView)

        coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun onFullScreenClick() {
            }

            override fun play() {
                // Every tap on the inline cover binds the same player view at position 1 with the
                // fetched URL.
                startRecyclerPlayback(playerView, 1, uri)
            }

            override fun onShowOrHide(show: Boolean) {
            }

        })
    }

    /**
     * Links the two views both ways: the cover gets the player and its controller, and the player
     * reports binding to the cover. Used for both the inline and the full-screen player.
     */
    private fun bindCoverToPlayer(playerView: YtxPlayerView, coverView: VideoCoverView) {
        coverView.setPlayerView(playerView)
        coverView.visibility = View.VISIBLE
        coverView.setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(coverView)
    }

    private fun unsubscribeSubscription(subscription: Subscription?) {
        // A null or already unsubscribed subscription is left alone, so repeated calls do no harm.
        if (null != subscription && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /**
     * Sets portrait first, then asks FullScreenPlayerManager to leave full screen. Called by the
     * full-screen cover button and by back handling in landscape.
     */
    private fun exitFullScreenPortrait() {
        // 退出全屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FullScreenPlayerManager.getInstance().exitFullScreen(this)
    }

    override fun onCreatedFullScreenPlayerView(container: FrameLayout?, b: YtxPlayerView?, dataPosition: Int) {
        // Each full-screen player view gets a new cover. Its play button mirrors whether the
        // shared RecyclerPlayerManager is already playing.
        val coverView = VideoCoverView(this, true)
        container?.addView(coverView)

        bindCoverToPlayer(b!!, coverView)
        val playerManager = RecyclerPlayerManager.getInstance(this)
        coverView.setPlayBtnState(playerManager.isPlaying())
        coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun onFullScreenClick() {
                exitFullScreenPortrait()
            }

            override fun play() {
                // Plays and records the watch event only when the controller is non-null.
                b.controller?.run {
                    b.controller.play()
                    track("watch_zlnx_edu", "source" to "xybk")
                }
            }

            override fun onShowOrHide(show: Boolean) {
            }

        })
    }

    override fun onAfterExitFullScreen() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player, removes the exit listener and cancels the fetch before
        // tracking. Status is "0" only when both current values equal the initial ones, e.g. 1 and
        // 3 against 1 and 3; any difference gives "1".
        RecyclerPlayerManager.getInstance(this).release()
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        unsubscribeSubscription(subscription)
        track("enter_zlnx_cs", "status" to if (initialPartOne == partOne && initialPartTwo == partTwo) { "0" } else { "1" })
    }

    override fun onHandleBack(): Boolean {
        // In landscape, back only leaves full screen and returns true, so the activity stays open.
        // In portrait the base class handles it.
        return if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreenPortrait()
            true
        } else {
            super.onHandleBack()
        }
    }

    /**
     * Binds the view at the given position, sets the URL, then starts, in that order, on the
     * single manager shared by this activity.
     */
    fun startRecyclerPlayback(playerView: YtxPlayerView, position: Int, url: String) {
        val playerManager = RecyclerPlayerManager.getInstance(this)
        playerManager.bindPlayerView(playerView, position)
        playerManager.setUriParam(url)
        playerManager.start()
    }


    override fun onPause() {
        super.onPause()
        // Leaving the foreground removes both listeners and stops playback. onResume re-adds only
        // the full-screen listener; the exit listener is added only in startPlayback.
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this)
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        RecyclerPlayerManager.getInstance(this).stop()
    }

    override fun onResume() {
        // The instrumentation begin and end calls wrap super.onResume, with the full-screen
        // listener registered in between.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key code for instrumentation, then returns whatever the base class decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Reports the start to the state monitor before super.onStart, and marks the end
        // afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Reports the stop to the state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
