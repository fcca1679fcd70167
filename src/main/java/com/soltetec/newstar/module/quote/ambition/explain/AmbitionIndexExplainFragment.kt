/*
 * Builds the indicator explanation screen. When the view is created it embeds an
 * IndexAmbitionFragment into a container, requests a video URL from dynamic configuration and
 * wires an inline player when the URL is non-empty, restores two radio-group parameters from
 * KvStore, and fills a two-item course list. Changing a radio button writes the 1-based position
 * back to KvStore and asks the embedded fragment to refresh. Playback goes through the shared
 * RecyclerPlayerManager and FullScreenPlayerManager singletons. Their listeners are attached in
 * onResume and startVideoPlayback and removed in onPause and onDestroy, and the player is stopped
 * on pause and released on destroy.
 */
package com.soltetec.newstar.module.quote.ambition.explain

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.bumptech.glide.Glide
import com.soltetec.aidiagnosis.util.HtmlUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.databinding.FragmentAmbitionIndexExplainBinding
import com.soltetec.newstar.module.quote.index.ambition.warning.adapter.AmbitionIndexPracticeTeachAdapter
import com.soltetec.newstar.module.quote.indexambition.IndexAmbitionFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.launcher.DynamicConfigurationType
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.quote.ambition.CourseIntroduceData
import com.sina.ggt.httpprovider.quote.ambition.CoursePartBean
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionCourse
import com.sina.ggt.sensorsdata.track
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 志量N型指标说明页
 */
class AmbitionIndexExplainFragment : BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentAmbitionIndexExplainBinding>(),
    FullScreenPlayerManager.FullScreenListener, FullScreenPlayerManager.ExitFullScreenListener {
    /**
     * Set in setupViews, and null until then; the radio listeners call refresh through it with a
     * null-safe call, so they do nothing before it is set.
     */
    private var indexPresenter: IndexAmbitionFragment? = null
    /**
     * The in-flight configuration request, kept so it can be cancelled before a new request and in
     * onDestroy.
     */
    private var subscription: Subscription? = null

    //动态视频地址
    private var dynamicVideoUrl: String? = null

    override fun createViewBinding(): FragmentAmbitionIndexExplainBinding {
        return FragmentAmbitionIndexExplainBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        //标题返回点击
        mViewBinding.ivTitleBack.setOnClickListener {
            handleBack()
        }
        //指标详情
        val indexAmbitionFragment = IndexAmbitionFragment()
        this.indexPresenter = indexAmbitionFragment
        // The embedded fragment renders into llWaringContainer with this fragment as its host, and
        // indexPresenter keeps it reachable for later refresh calls.
        indexAmbitionFragment.bindFragmentView(this, mViewBinding.llWaringContainer)

        // The string carries font tags, so HtmlUtils.fromHtml turns it into styled text where the
        // tagged words appear in the given color.
        val explainStr = "进入个股页，点击“<font color='#FE2F32'>日K</font>”，在指标图下选择“<font color='#FE2F32'>志量N型</font>”，设置“<font color='#FE2F32'>参数</font>”后，即可查看个股预警提示。"
        mViewBinding.tvWaringExamples.text = HtmlUtils.fromHtml(explainStr)
    }

    private fun loadVideoUrl() {
        // Cancelling first keeps at most one configuration request alive, so an earlier response
        // cannot start playback a second time.
        unsubscribeIfActive(subscription)
        //服务台动态配置请求地址
        subscription = LiveApiFactory.getScriptLocalSaveApi()
            .getDynamicConfiguration(DynamicConfigurationType.URANUS_INDEX_AMBITION_VIDEO_URL.type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<String>>() {
                // A null result or null data becomes an empty string, so the run block below
                // always executes; startVideoPlayback then rejects the empty URL and no player is
                // set up.
                override fun onNext(result: Result<String>?) {
                    dynamicVideoUrl = result?.data ?: ""
                    dynamicVideoUrl?.run {
                        startVideoPlayback(this)
                    }
                }
            })
    }

    private fun startVideoPlayback(playingUrl: String) {
        // Both the exit-full-screen listener and the player binding happen only for a non-empty
        // URL; otherwise the player views are left unbound.
        if(StringUtils.isNotEmpty(playingUrl)) {
            //增加横屏监听
            FullScreenPlayerManager.getInstance().addExitFullScreenListener(this)
            setupVideoPlayer(playingUrl)
        }
    }

    private fun setupVideoPlayer(playingUrl: String) {
        // If the fragment is no longer attached, context is null and the player is not configured.
        context?.run {
            //非Wifi触发
            RecyclerPlayerManager.getInstance(this).setNetworkMobileHint(false)

            val playerView = mViewBinding.videoPlayer
            //播放前罩层
            val coverView = mViewBinding.videoCoverView
            //2.bind
            setupCoverPlay(playerView, coverView, playingUrl)

            //视频封面图
            Glide.with(this@AmbitionIndexExplainFragment)
                .load(R.mipmap.index_ambition_video_bg)
                .into(playerView.coverView as ImageView)
        }
    }

    private fun setupCoverPlay(
        playerView: YtxPlayerView,
        coverView: VideoCoverView,
        playingUrl: String) {
        // The cover is bound to the player and its controller before the play listener is set, so
        // a tap on the cover already has a player to drive.
        bindCoverView(playerView, coverView)
        //cover bg play
        coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
            override fun play() {
                // Always binds at the constant position 1, with the URL captured when the cover
                // was set up.
                playVideoInView(playerView, 1, playingUrl)
            }

            override fun onFullScreenClick() {
            }

            override fun onShowOrHide(isShow: Boolean) {
            }
        })
    }

    fun playVideoInView(playerView: YtxPlayerView, position: Int, videoUrl: String) {
        // The order matters: the view is bound, then the URI is set, then start runs, so start has
        // both a target view and a source.
        val manager = RecyclerPlayerManager.getInstance(context)
        //start play with binding controller
        manager.bindPlayerView(playerView, position)
        //set up video url
        manager.setUriParam(videoUrl)
        manager.start()
    }

    /**
     * cover view onBind playerView
     */
    private fun bindCoverView(
        playerView: YtxPlayerView,
        coverView: VideoCoverView
    ) {
        // Links the two views both ways: the cover gets the player and its controller, and becomes
        // the player's bind listener.
        coverView.run {
            setPlayerView(playerView)
            visibility = View.VISIBLE
            setControlView(playerView.controller)
            playerView.setOnBindPlayerListener(this)
        }
    }

    /**
     * Stored values are 1-based; the defaults 1 and 3 select the first and third child. For
     * example, a stored 2 checks getChildAt(1). An out-of-range value makes getChildAt return
     * null, and the as? cast then leaves nothing checked.
     */
    private fun setupIndexParameters() {
        //参数1
        val firstPosition = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 1)
        //参数2
        val secondPosition = KvStore.getIntOrDefault("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 3)
        // The saved choices are checked before the listeners are attached, so restoring them
        // neither writes back to KvStore nor triggers a refresh.
        mViewBinding.run {
            (rgPartOneRise.getChildAt(firstPosition - 1) as? RadioButton)?.isChecked = true
            (rgPartTwoRise.getChildAt(secondPosition - 1) as? RadioButton)?.isChecked = true

            // Stores the checked child's index plus one. Checking the third button gives index 2
            // and saves 3, matching the 1-based read above. The refresh then lets the embedded
            // fragment pick up the new value.
            rgPartOneRise.setOnCheckedChangeListener { group, checkedId ->
                KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_one", group.indexOfChild(group.findViewById(checkedId)) + 1)
                indexPresenter?.refresh()
            }
            rgPartTwoRise.setOnCheckedChangeListener { group, checkedId ->
                KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_two", group.indexOfChild(group.findViewById(checkedId)) + 1)
                indexPresenter?.refresh()
            }
        }
    }

    private fun setupPracticeList() {
        val practiceAdapter = AmbitionIndexPracticeTeachAdapter()
        mViewBinding.rvPracticeTech.run {
            // Nested scrolling is turned off for this list before the adapter is attached.
            isNestedScrollingEnabled = false
            adapter = practiceAdapter
        }
        // Two fixed courses: position 0 is the principle course and position 1 is the usage
        // course. The click handler below depends on this order for its tracking source.
        val tempList = ArrayList<IndexAmbitionCourse>().apply {
            //原理课程
            add(IndexAmbitionCourse(
                CourseIntroduceData(
                    "",
                    "N型原理说明",
                    "讲师：王晓明",
                    "共3节"
                ),
                partFirst = CoursePartBean(
                    "【第一节】有效一波上涨定义",
                    "http://video.example/webcast/site/vod/play-fc41aed125954a9ca15a1da67a5a881b"
                ),
                partSecond = CoursePartBean(
                    "【第二节】筛选二波潜力个股",
                    "http://video.example/webcast/site/vod/play-d62ce0c7d2624d83a17d9668b4567306"
                ),
                partThird = CoursePartBean(
                    "【第三节】把握二波启动点",
                    "http://video.example/webcast/site/vod/play-f39f677a6f5b49da9b3aedfd4a4fdd83"
                )
            ))

            //使用课程
            add(IndexAmbitionCourse(
                CourseIntroduceData(
                    "",
                    "N型使用说明",
                    "讲师：王晓明",
                    "共3节"
                ),
                partFirst = CoursePartBean(
                    "【第一节】志量N型筛股原理",
                    "http://video.example/webcast/site/vod/play-1649f769e29a4bf580c177c42d9c8c80"
                ),
                partSecond = CoursePartBean(
                    "【第二节】如何精选预警标的",
                    "http://video.example/webcast/site/vod/play-e6ad98c17cc4480b949dacdf1675929f"
                ),
                partThird = CoursePartBean(
                    "【第三节】如何操作预警标的",
                    "http://video.example/webcast/site/vod/play-66f74caad6fd4ffdb96d56f5542424e0"
                )
            ))
        }
        practiceAdapter.setNewData(tempList)
        // The tracking source is "nx" plus "yl" for position 0 or "sy" otherwise, plus the part
        // number. For example, the second part of the item at position 1 gives "nxsy_2".
        practiceAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as IndexAmbitionCourse
            when (view.id) {
                R.id.tv_part_first -> {
                    val source = "nx${if(position == 0) "yl" else "sy"}_1"
                    openVideoCourse(source, item.partFirst?.videoUrl, item.partFirst?.title)
                }
                R.id.tv_part_second -> {
                    val source = "nx${if(position == 0) "yl" else "sy"}_2"
                    openVideoCourse(source, item.partSecond?.videoUrl, item.partSecond?.title)
                }
                R.id.tv_part_third -> {
                    val source = "nx${if(position == 0) "yl" else "sy"}_3"
                    openVideoCourse(source, item.partThird?.videoUrl, item.partThird?.title)
                }
            }
        }
    }

    private fun openVideoCourse(source: String, url: String?, title: String?) {
        // The event is tracked before the activity check, so it is recorded even when no
        // navigation happens.
        track("watch_zlnx_edu", "source" to source)
        activity?.run {
            NavigationHelper.navigateWithSourceAndExtra(this, url, title, "", "")
        }
    }

    /**
     * Called back through the FullScreenPlayerManager listener registered in onResume. A fresh
     * cover is created inside the full-screen container and bound the same way as the inline
     * cover; playerView!! throws if the manager passes null.
     */
    override fun onCreatedFullScreenPlayerView(
        container: FrameLayout?,
        playerView: YtxPlayerView?,
        position: Int
    ) {
        activity?.run {
            val coverView = VideoCoverView(this, true)
            container?.addView(coverView)
            //将coverView关联到播放器视图上
            bindCoverView(playerView!!, coverView)
            //恢复播放按钮状态
            val rpm = RecyclerPlayerManager.getInstance(this)
            // Copies the manager's current playing state into the new cover's button, so the
            // button matches ongoing playback.
            coverView.setPlayBtnState(rpm.isPlaying)
            //封面回调监听
            coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
                override fun play() {
                    // Resumes through the existing controller instead of rebinding a URL, and
                    // tracks the fixed source "xybk".
                    if (playerView != null && playerView.controller != null) {
                        playerView.controller.play()
                        track("watch_zlnx_edu", "source" to "xybk")
                    }
                }

                override fun onFullScreenClick() {
                    // In full screen, the cover's full-screen button leaves full screen.
                    exitFullScreenMode()
                }

                override fun onShowOrHide(isShow: Boolean) {
                }
            })
        }
    }

    override fun onAfterExitFullScreen() {
    }

    public override fun onDestroy() {
        // The pending request is cancelled before teardown, so a late response cannot start the
        // player after destroy.
        unsubscribeIfActive(subscription)
        super.onDestroy()
        context?.run {
            val rpm = RecyclerPlayerManager.getInstance(this)
            //退出释放资源
            rpm.release()
        }
        //移除横屏监听
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
    }

    override fun onResume() {
        super.onResume()
        //全屏回调监听
        FullScreenPlayerManager.getInstance().setFullScreenListener(this)
    }

    override fun onPause() {
        super.onPause()
        //移除全屏回调监听
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this)
        //移除横屏监听
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this)
        //停止播放
        context?.run {
            val rpm = RecyclerPlayerManager.getInstance(this)
            // Playback stops whenever the fragment leaves the foreground.
            rpm.stop()
        }
    }

    private fun exitFullScreenMode() {
        activity?.run {
            //横屏全屏切换到竖屏非全屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            FullScreenPlayerManager.getInstance().exitFullScreen(this)
        }
    }

    override fun handleBack(): Boolean {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE request counts. When there is no activity,
        // the result is false and the back press goes to the superclass.
        val isLandscape = activity?.run {
            val isLandscape = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            if (isLandscape) {
                //横屏全屏切换到竖屏非全屏
                exitFullScreenMode()
            }
            isLandscape
        } ?: false
        return if(isLandscape) {
            // Returns true to report the back press as consumed once full screen has been exited,
            // so the screen itself stays open.
            return true
        } else {
            super.handleBack()
        }
    }

    private fun unsubscribeIfActive(subscribe: Subscription?) {
        // A null subscription or one already unsubscribed is left untouched.
        subscribe?.run {
            if (!this.isUnsubscribed) {
                this.unsubscribe()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first because it assigns indexPresenter, which the radio listeners from
        // setupIndexParameters refresh. loadVideoUrl only starts an asynchronous request; playback
        // is wired later, when it responds.
        setupViews()
        loadVideoUrl()
        setupIndexParameters()
        setupPracticeList()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is built without any arguments bundle.
         */
        fun create(): AmbitionIndexExplainFragment {
            return AmbitionIndexExplainFragment()
        }
    }
}
