/*
 * Shows one live room: it reads a room, an optional author and an optional previous recording from
 * the fragment arguments, gets a play URL through LiveRoomRepository and builds a YtxPlayerManager
 * bound to the player view. A cover view sits over the player for loading, error, line-switch and
 * restart actions, and a tab pager below the video comes from LiveRoomPagerAdapter. EventBus
 * handlers switch the playing video, line or definition, show or hide the top bar, and pause video
 * while audio plays. Most of them rewrite the shared roomVideo and liveSource fields and then call
 * loadPlayUrl. Orientation changes swap a 16:9 portrait container for a full-screen landscape one
 * with a horizontal comments fragment and a danmu overlay. Enter and leave timestamps are sent to
 * analytics for both live and past viewing.
 */
package com.soltetec.newstar.module.newlive.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.logutil.LogUtil;
import com.nortevio.support.core.utils.DensityUtil;
import com.nortevio.support.core.utils.ToastUtil;
import com.nortevio.ytxemotionkeyboard.SelectChannelEvent;
import com.nortevio.ytxemotionkeyboard.danmu.DanmuView;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.base.BaseActivityUtils;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.newlive.BaseLiveFragment;
import com.soltetec.newstar.module.newlive.LiveRoomRepository;
import com.soltetec.newstar.module.newlive.comments.HorCommentsFragment;
import com.soltetec.newstar.module.newlive.event.AnimationEvent;
import com.soltetec.newstar.module.newlive.event.DanmuToggleEvent;
import com.soltetec.newstar.module.newlive.event.PlayPreviousEvent;
import com.soltetec.newstar.module.newlive.event.PreviousClickedEvent;
import com.soltetec.newstar.module.newlive.event.TouchBottomEvent;
import com.soltetec.newstar.module.newlive.support.request.CommentHelper;
import com.soltetec.newstar.provider.analytics.AnalyticsManager;
import com.soltetec.newstar.provider.event.AudioPlayEvent;
import com.soltetec.newstar.provider.event.PlayVideoEvent;
import com.nortevio.retrofit2.exception.ApiException;
import com.nortevio.retrofit2.ResponseSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.AppUtils;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.support.widget.CustomScrollHorizontalViewPager;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.soltetec.newstar.support.widget.VideoCoverView;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.Defination;
import com.sina.ggt.httpprovider.data.LiveRoomTeacher;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.sina.ggt.httpprovider.data.NewRoomVideo;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.VideoSourceType;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.event.ChannelSelectedEvent;
import com.sina.ggt.ytxplayer.player.BaseControlView;
import com.sina.ggt.ytxplayer.player.ControllerAnimationUtils;
import com.sina.ggt.ytxplayer.player.UriParam;
import com.sina.ggt.ytxplayer.player.YtxControlView;
import com.sina.ggt.ytxplayer.player.YtxControlViewEmptyListener;
import com.sina.ggt.ytxplayer.player.YtxLiveControlView;
import com.sina.ggt.ytxplayer.player.YtxPlayerEmptyListener;
import com.sina.ggt.ytxplayer.player.YtxPlayerListener;
import com.sina.ggt.ytxplayer.player.YtxPlayerManager;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The root layout reports raw touch positions back through this callback; onTouchLocation turns
 * them into TouchBottomEvent posts.
 */
public class LiveRoomFragment extends BaseLiveFragment implements TouchLocationLinearLayout.TouchLocCallBack {

    @BindView(com.soltetec.newstar.R.id.rl_root)
    TouchLocationLinearLayout root;
    @BindView(R.id.top_shadow)
    ImageView topShadow;
    @BindView(R.id.view_page)
    CustomScrollHorizontalViewPager viewPager;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    /**
     * The controller of this view is read often and cast either to YtxLiveControlView or to
     * YtxControlView, each time behind an instanceof or isLiveController check.
     */
    @BindView(com.soltetec.newstar.R.id.pltv_video)
    YtxPlayerView ytxPlayerView;
    @BindView(R.id.rl_container)
    RelativeLayout videoContainer;
    @BindView(com.soltetec.newstar.R.id.rl_title_container)
    LinearLayout title_container;
    @BindView(com.soltetec.newstar.R.id.go_to_live)
    RelativeLayout rlGoToLive;
    @BindView(com.soltetec.newstar.R.id.rl_single_tab_container)
    View rlSingleTabContainer;
    @BindView(com.soltetec.newstar.R.id.iv_teacher)
    ImageView ivTeacher;

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(com.soltetec.newstar.R.id.tv_live_title)
    TextView tvTitle;
    /**
     * Overlay over the player; the listener set in bindCover handles its switch-line and play
     * actions, and updateCoverError sets its error texts.
     */
    @BindView(com.soltetec.newstar.R.id.video_controller)
    VideoCoverView coverView;
    @BindView(com.soltetec.newstar.R.id.iv_finger_up)
    ImageView ivFingerUp;
    /**
     * Short note shown while a line or definition switch is under way; a delayed Runnable hides it
     * again after one second.
     */
    @BindView(com.soltetec.newstar.R.id.tv_switch_note)
    TextView tvSwitchNote;
    /**
     * Hidden by playerListener when playback completes.
     */
    @BindView(com.soltetec.newstar.R.id.tv_live_type)
    TextView videoStateView;

    /**
     * Created lazily by toggleCommentFragment the first time comments are shown in landscape, then
     * kept and shown or hidden instead of being added again.
     */
    private HorCommentsFragment horCommentsFragment;
    private NewLiveRoom liveRoom;
    private CommentHelper commentManager;
    private RecommendAuthor author;
    private boolean fromPeriodSource;
    private YtxPlayerManager playerManager;

    /**
     * True only when the last toggleCommentFragment call both asked for comments and saw a
     * landscape request; hideTopBar and showTopBar check it before calling into
     * horCommentsFragment.
     */
    private boolean commentsShown = false;
    private LiveRoomPagerAdapter pagerAdapter;
    /**
     * The video now playing, which can differ from liveRoom's own video after a previous-episode
     * or definition event. loadPlayUrl, canSwitchLine and the line-index helpers all read this
     * field, not liveRoom.
     */
    private NewRoomVideo roomVideo;
    /**
     * 当前线路
     */
    private VideoSourceType liveSource = VideoSourceType.ALIYUN;
    /**
     * Millisecond timestamps for the past and live analytics flows; each leave call works out
     * whole seconds of stay from the matching enter timestamp, so an enter call has to come before
     * its leave call.
     */
    private long pastLeaveTime;
    private long pastEnterTime;
    private long liveEnterTime;
    private long liveLeaveTime;
    /**
     * Destroyed and rebuilt on every orientation change, and destroyed once more in onDestroyView.
     */
    private DanmuView danmuView;

    private boolean fromPreviousVideo;
    private NewPreviousVideo previousVideo;
    /**
     * Period number from newInstance, read only on the live path. It picks the pager's period and
     * makes onPalyVideoNewPrevious ignore events while the current video is that same period.
     */
    private String appointedPeriod;
    private LiveRoomRepository liveRepository = new LiveRoomRepository();

    /**
     * Set by refreshLiveRoom only when the room has turned from non-video into video live;
     * onPreviousClicked uses it to jump back to that live stream.
     */
    private NewLiveRoom refreshedLiveRoom = null;
    private Subscription roomSubscription;

    /**
     * Follows the lazy-visibility callbacks; the channel, definition and popup handlers return
     * early while it is false, so only the page on screen reacts.
     */
    private boolean visibleToUser = false;
    /**
     * Indexed from zero, while the current line index is one-based, so every lookup subtracts one;
     * index 0 or anything above three gets no label.
     */
    private String[] lineNames = new String[]{"线路1", "线路2", "线路3"};
    private String currentTitle;
    /**
     * Landscape channel label handed over through SelectChannelEvent; it stays null until the
     * first such event.
     */
    private TextView channelTextView;
    private Subscription teacherSubscription;
    private Subscription playUrlSubscription;
    /**
     * Kept so setupViewPager can remove the previous listener before it adds a new one when it
     * runs again after a room reset.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The period-source flag is stored as a boolean that is true only when the caller passes
     * exactly the string "key_live_period_source"; any other key, or null, stores false.
     */
    public static LiveRoomFragment newInstance(NewLiveRoom newsDataBean, RecommendAuthor auther, String peroidSourceKey, String periodNo) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_data", newsDataBean);
        bundle.putParcelable("auther", auther);
        bundle.putString("key_appointed_period", periodNo);
        bundle.putBoolean("key_live_period_source", "key_live_period_source".equals(peroidSourceKey));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the same room and author arguments as newInstance but carries the previous-video flag
     * and recording instead of an appointed period; onViewCreated then plays the recording and
     * opens the second tab.
     */
    public static LiveRoomFragment newInstanceFromPrevious(NewLiveRoom newsDataBean, RecommendAuthor auther,
                                                           String peroidSourceKey, boolean fromPreviousVideo, NewPreviousVideo previousVideo) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_data", newsDataBean);
        bundle.putParcelable("auther", auther);
        bundle.putBoolean("key_live_period_source", "key_live_period_source".equals(peroidSourceKey));
        bundle.putBoolean("from_previous_video", fromPreviousVideo);
        bundle.putParcelable("previous_video", previousVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Views are bound before the method returns, so onViewCreated can use them right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.soltetec.newstar.R.layout.fragment_new_live, container, false);
        ButterKnife.bind(this, view);
        // A host that is not fullscreen gets a transparent status bar with a spacer; otherwise
        // immersive flags are cleared and the spacer is collapsed to zero.
        updateStatusBar(!BaseActivityUtils.isFullScreen(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        // With no room argument the fragment returns here: no requests, listeners, pager or
        // EventBus registration.
        if (arguments == null || !arguments.containsKey("live_data")) {
            return;
        }
        liveRoom = arguments.getParcelable("live_data");
        roomVideo = liveRoom != null ? liveRoom.getRoomVideo() : null;
        // newInstance always puts the author key, even when its value is null, so in practice this
        // branch also decides the period-source flag.
        if (arguments.containsKey("auther")) {
            author = arguments.getParcelable("auther");
            if (author != null) {
                // First click target uses the author id; loadTeacher may replace it later with the
                // teacher number from the server.
                bindTeacherClick(author.id);
            }
            if (arguments.containsKey("key_live_period_source")) {
                fromPeriodSource = arguments.getBoolean("key_live_period_source");
            }
        }

        // The previous-video path swaps roomVideo for the recording and writes it back into
        // liveRoom, so later code that reads liveRoom's video sees the recording; the first
        // playable type becomes the starting line.
        if (arguments.containsKey("from_previous_video")) {
            fromPreviousVideo = arguments.getBoolean("from_previous_video");
            previousVideo = arguments.getParcelable("previous_video");
            roomVideo = previousVideo != null ? previousVideo.getRoomVideo() : null;
            liveRoom.setRoomVideo(roomVideo);
            liveSource = roomVideo.getPlayableLiveType().get(0);
            currentTitle = previousVideo.getTitle();
            tvTitle.setText(currentTitle);
            trackEnterPast(currentTitle);
        } else {
            // Live path: the first playable type is the starting line, the title comes from the
            // period, and the appointed period is kept only on this path.
            if (liveRoom != null && roomVideo != null) {
                liveSource = roomVideo.getPlayableLiveType().get(0);
                currentTitle = liveRoom.getPeriodBean().getTitle();
                tvTitle.setText(currentTitle);
                trackEnter(currentTitle);
                appointedPeriod = arguments.getString("key_appointed_period");
            }
        }
        // Both requests start before setupViewPager, so pagerAdapter is still null and
        // canSwitchLine returns false for this first cover update. It only turns true after a
        // later loadPlayUrl, such as one from a line switch or room reset.
        loadTeacher();
        loadPlayUrl();
        initListeners();
        setupViewPager();
        // Registration comes last, once roomVideo, the player setup and the pager exist for the
        // handlers to use.
        EventBus.getDefault().register(this);
        // Keeps the screen awake while the room is shown.
        AppUtils.setKeepScreenOn(getActivity(), true);
    }

    /**
     * Each call replaces the avatar's click listener, and an empty id leaves the old one in place.
     * When the screen was opened from a period list or a previous video, a click finishes the
     * activity instead of opening the publisher page.
     */
    private void bindTeacherClick(String publisherId) {
        if (!TextUtils.isEmpty(publisherId)) {
            ivTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fromPeriodSource && !fromPreviousVideo) {
                        PublisherHomeActivity.launchByType(getContext(), publisherId, "other");
                    } else {
                        getActivity().finish();
                    }
                    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_broadcast_video_touxiang")
                            .withParam("publisher_id", publisherId)
                            .withParam("room_id", liveRoom.getRoomId())
                            .track();
                }
            });
        }
    }

    private void loadTeacher() {
        // Cancels any earlier teacher request, so only the latest reply updates the avatar.
        unsubscribeQuietly(teacherSubscription);
        // The request runs on the io scheduler and delivers on the main thread, where Glide and
        // setting the click listener have to run.
        teacherSubscription = LiveApiFactory.getNewLiveApi().getTeachersByRoomId(
                AppInfoUtils.getTimeout(), liveRoom.getRoomId(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Result<List<LiveRoomTeacher>>>() {
                    @Override
                    public void onNext(Result<List<LiveRoomTeacher>> result) {
                        showTeacher(result);
                    }

                    public void showTeacher(Result<List<LiveRoomTeacher>> result) {
                        // Only the first teacher is shown; a null or empty list leaves the avatar
                        // and the author-id click as they were.
                        if (result.data != null && result.data.size() > 0) {
                            final LiveRoomTeacher liveRoomTeacher = result.data.get(0);
                            // The avatar is sized to a 24dp square before it goes into ivTeacher.
                            Glide.with(LiveRoomFragment.this)
                                    .load(liveRoomTeacher.getPhotoUrl())
                                    .override(DensityUtil.dp2px(getContext(), 24), DensityUtil.dp2px(getContext(), 24))
                                    .into(ivTeacher);
                            bindTeacherClick(liveRoomTeacher.getTeacherNo());
                        }
                    }
                });
    }

    /**
     * Accepts null and already finished subscriptions, so callers can cancel before every new
     * request without checks.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void updateStatusBar(boolean updateStatusBar) {
        if (updateStatusBar) {
            StatusBarUtils.setTransparentStatusBar(getActivity());
        } else {
            StatusBarUtils.clearImmersiveFlags(getActivity());
        }
        StatusBarUtils.setDarkIconsIfSupported(!updateStatusBar, updateStatusBar, getActivity());
        ViewGroup.LayoutParams params = view_status_bar.getLayoutParams();
        // The spacer is as tall as the status bar while the bar is transparent, so content starts
        // below it; otherwise its height is zero.
        params.height = updateStatusBar ? StatusBarUtils.getStatusBarHeight(getContext()) : 0;
        view_status_bar.setLayoutParams(params);
    }

    /**
     * The cover's error text is refreshed first, even when there is no video, so the cover always
     * matches the current switch state. A URL reply shows the player and, if the URL is non-empty,
     * loads definitions. An error shows the player with an empty string, which startPlayback still
     * sets as the source.
     */
    private void loadPlayUrl() {
        updateCoverError(canSwitchLine());

        if (roomVideo == null) {
            return;
        }

        // Cancelling the earlier request keeps a slow reply for an old line or video from
        // replacing a newer one.
        unsubscribeQuietly(playUrlSubscription);
        playUrlSubscription = liveRepository.getPlayUrl(roomVideo).subscribe(new ResponseSubscriber<String>() {
            @Override
            public void onNext(String url) {
                onPlayUrl(url);
            }

            public void onPlayUrl(String url) {
                showPlayer(url);
                // Definitions are fetched only after a non-empty URL.
                if (!TextUtils.isEmpty(url)) {
                    loadDefinations();
                }
            }

            @Override
            public void onError(ApiException e) {
                showPlayer("");
            }
        });
    }

    /**
     * Goes on only for text-live videos, and showDefinations applies the list only when the player
     * does not use the live controller, because YtxControlView is the type that takes definitions;
     * errors are swallowed.
     */
    private void loadDefinations() {
        if (roomVideo == null) {
            return;
        }
        if (!roomVideo.isTextLive()) {
            return;
        }
        liveRepository.getDefinations(roomVideo).subscribe(new ResponseSubscriber<List<Defination>>() {
            @Override
            public void onNext(List<Defination> defs) {
                showDefinations(defs);
            }

            public void showDefinations(List<Defination> defs) {
                if (!ytxPlayerView.isLiveController()) {
                    ((YtxControlView) (ytxPlayerView.getController())).setDefinationData(defs);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * Runs in this order: the container is made visible, the controller and cover are set up, a
     * fresh player replaces any old one, and then the container is sized.
     */
    private void showPlayer(String url) {
        videoContainer.setVisibility(View.VISIBLE);
        setupPlayerView();
        startPlayback(url);
        resizeVideoContainer();
    }

    /**
     * Builds a fresh adapter each call; it runs once at start and again whenever a room reset
     * changes the video type. If appointedPeriod is set it wins; otherwise a previous video's
     * period is used, and otherwise the empty string.
     */
    private void setupViewPager() {
        pagerAdapter = new LiveRoomPagerAdapter(getChildFragmentManager());
        String obeliskPeriod = "";
        if (fromPreviousVideo && previousVideo != null) {
            obeliskPeriod = previousVideo.getPeriodNo();
        }

        String periodNo = (appointedPeriod != null) ? appointedPeriod : obeliskPeriod;
        pagerAdapter.setData(author, liveRoom, periodNo);
        viewPager.setAdapter(pagerAdapter);
        // Up to three pages on each side of the current one stay alive, so tabs keep their state
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs 0 to 2 map to their own analytics element names; any other position sends
                // null as the element content.
                String eventName = null;
                switch (position) {
                    case 0:
                        eventName = "click_broadcast_video_hudong";
                        break;
                    case 1:
                        eventName = "click_broadcast_wangqi_tab";
                        break;
                    case 2:
                        eventName = "点击直播室内问答tab";
                        break;

                }
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent(eventName)
                        .withParam("publisher_id", (author == null ? "" : author.id))
                        .withParam("room_id", liveRoom.getRoomId())
                        .track();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        slidingTabLayout.setViewPager(viewPager);
        // A previous recording opens the second tab. A live room opens the first tab only when it
        // is video live, and the second tab otherwise.
        if (fromPreviousVideo) {
            slidingTabLayout.setCurrentTab(1);
        } else {
            slidingTabLayout.setCurrentTab(liveRoom.isVideoLive() ? 0 : 1);
        }
        // The single-tab container is shown only when the adapter has exactly one page.
        rlSingleTabContainer.setVisibility(pagerAdapter.getCount() == 1 ?
                View.VISIBLE : View.GONE);
        slidingTabLayout.notifyDataSetChanged();
    }

    /**
     * 开始播放视频
     */
    private void startPlayback(String url) {
        // The old manager is stopped and released before a new one is created, so this fragment
        // has at most one manager bound to the player view.
        if (playerManager != null) {
            playerManager.stop();
            playerManager.release();
        }
        playerManager = new YtxPlayerManager(getActivity());
        playerManager.setNetworkMobileHint(false);
        playerManager.setYtxPlayerListener(playerListener);
        playerManager.bindPlayerView(ytxPlayerView);
        // A null URL leaves the new manager with no source. The second build argument is true for
        // non-text-live videos, and the cover is shown so playback starts from it.
        if (url != null) {
            playerManager.setUriParam(UriParam.buildSample(url, !roomVideo.isTextLive()));
            coverView.showCover(true);
        }
    }

    /**
     * 设置播放器控件
     * 设置控件隐藏显示时 显示隐藏的标题
     */
    private void setupPlayerView() {
        // The line index is one-based, and 0 means no switchable line, which skips both label
        // updates. Example: playable types [A, B] with liveSource B give index 2, so the label is
        // lineNames[1].
        if (roomVideo != null) {
            LogUtil.debug("-----playingVideo.isVideoLive()" + roomVideo.isVideoLive());
            ytxPlayerView.setLive(roomVideo.isVideoLive(), getCurrentLineIndex(), getLineCount());
            if (channelTextView != null
                    && getCurrentLineIndex() > 0 && getCurrentLineIndex() <= lineNames.length) {
                channelTextView.setText(lineNames[getCurrentLineIndex() - 1]);
            }
            if (ytxPlayerView.getController() != null && ytxPlayerView.getController() instanceof YtxLiveControlView
                    && ((YtxLiveControlView) (ytxPlayerView.getController())).getTvCurrentChannel() != null
                    && getCurrentLineIndex() > 0 && getCurrentLineIndex() <= lineNames.length) {
                ((YtxLiveControlView) (ytxPlayerView.getController())).getTvCurrentChannel()
                        .setText(lineNames[getCurrentLineIndex() - 1]);
            }
        }
        // The danmu box is found inside the player view, so its listener and visibility are set
        // again every time the player is set up.
        setupDanmuCheckBox();

        bindCover(ytxPlayerView, coverView);

        BaseControlView controller = ytxPlayerView.getController();
        if (controller != null) {
            // Pressing play on the controller posts PlayVideoEvent, and showing or hiding the
            // controller shows or hides the title bar along with it.
            controller.setYtxControlViewListener(new YtxControlViewEmptyListener() {

                @Override
                public void onPlayClick(boolean isPlaying) {
                    if (isPlaying) {
                        EventBus.getDefault().post(new PlayVideoEvent());
                    }
                }

                @Override
                public void onShowOrHide(boolean isShow) {
                    if (isShow) {
                        showTitleIfHidden();
                    } else {
                        hideTitleIfNeeded();
                    }
                }
            });
        }
    }

    /**
     * Turning danmu on in landscape before any comments fragment exists creates one. Every change
     * posts DanmuToggleEvent, turns player gestures off while danmu is on and back on when it is
     * off, and sends a click event.
     */
    private void setupDanmuCheckBox() {
        getDanmuCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (horCommentsFragment == null
                        && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && getDanmuCheckBox().isChecked()) {
                    toggleCommentFragment(roomVideo != null ? !roomVideo.isTextLive() : !liveRoom.isTextLive());
                }
                EventBus.getDefault().post(new DanmuToggleEvent(isChecked));
                ytxPlayerView.setGestureEnable(!isChecked);
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent(isChecked ? "broadcast_video_danmu_on" : "broadcast_video_danmu_off")
                        .withParam("publisher_id", (author == null ? "" : author.id))
                        .withParam("room_id", liveRoom.getRoomId())
                        .track();
            }
        });
        // Visible only in landscape for a non-text-live video; INVISIBLE keeps the layout space
        // when hidden.
        getDanmuCheckBox().setVisibility(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && roomVideo != null && !roomVideo.isTextLive() ? View.VISIBLE : View.INVISIBLE);
    }

    private CheckBox getDanmuCheckBox() {
        return ytxPlayerView.findViewById(com.soltetec.newstar.R.id.ck_video_chat);
    }

    /**
     * Playback is stopped but the manager is not released, so the cover's play action can start it
     * again when the page comes back.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        visibleToUser = false;
        if (playerManager != null) {
            playerManager.stop();
        }
        if (commentManager != null) {
            commentManager.stop();
        }
    }

    /**
     * Only stops playback; the manager is released in onDestroyView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    /**
     * The room is fetched again each time the page becomes visible, which can switch it to a video
     * live that has just begun; the cover is shown again over the player.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        visibleToUser = true;
        refreshLiveRoom(false);
        if (coverView != null) {
            coverView.showCover(true);
        }
    }

    /**
     * When switching is possible the cover offers a line switch as its action; otherwise it offers
     * a plain reload.
     */
    private void updateCoverError(boolean canSwitchNext) {
        if (coverView == null) {
            return;
        }
        coverView.setCanSwitchLive(canSwitchNext);
        coverView.setErrorMessageString(
                canSwitchNext ? "当前直播流获取失败"
                        : "加载失败，请重新加载");
        coverView.setErrorActionString(canSwitchNext ? "切换直播线路" : "重新加载");
    }

    /**
     * Runs teardown: unregisters from EventBus, releases the player, tracks the leave, cancels the
     * three stored requests and destroys any danmu view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (playerManager != null) {
            playerManager.release();
        }

        // Leave tracking uses the past flow for text-live videos and the live flow for all others.
        if (liveRoom != null && roomVideo != null) {
            if (!roomVideo.isTextLive()) {
                trackLeave(currentTitle);
            } else {
                trackLeavePast(currentTitle);
            }
        }

        unsubscribeQuietly(teacherSubscription);
        unsubscribeQuietly(roomSubscription);
        unsubscribeQuietly(playUrlSubscription);
        if (danmuView != null) {
            danmuView.destroy();
        }
    }

    /**
     * The title stays up while the cover is showing, and hiding only starts from the visible
     * state, so the hide animation does not run twice.
     */
    private void hideTitleIfNeeded() {
        if (coverView.isCoverShowing()) {
            return;
        }
        if (title_container == null) {
            return;
        }
        if (title_container.getVisibility() == View.VISIBLE) {
            hideTopBar();
        }
    }

    /**
     * commentsShown being true means toggleCommentFragment has already created
     * horCommentsFragment, but the add commit runs later, so isAdded and the view check keep the
     * call away from a fragment with no view yet.
     */
    private void hideTopBar() {
        ControllerAnimationUtils.startTopAnimation(title_container, false);
        /**
         * 直播间播放界面隐藏控件时隐藏聊天信息
         *
         */
        if (commentsShown
                && horCommentsFragment.isAdded() && horCommentsFragment.getView() != null) {
            horCommentsFragment.hideComments();
        }
    }

    /**
     * Same guard as hideTopBar: the fragment exists once commentsShown is true, but may not be
     * added or have a view yet.
     */
    private void showTopBar() {
        ControllerAnimationUtils.startTopAnimation(title_container, true);
        /**
         * 直播间播放界面显示控件时显示聊天信息
         *
         */
        if (commentsShown
                && horCommentsFragment.isAdded() && horCommentsFragment.getView() != null) {
            horCommentsFragment.showComments();
        }
    }

    private void showTitleIfHidden() {
        if (title_container == null) {
            return;
        }
        if (title_container.getVisibility() != View.VISIBLE) {
            showTopBar();
        }
    }

    private void initListeners() {
        //隐藏前往直播的提示
        rlGoToLive.setVisibility(View.GONE);
        // In landscape the back button asks for portrait instead of leaving; in portrait it
        // finishes the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().finish();
                }
            }
        });
        // The root layout sends touch positions to onTouchLocation.
        root.setTouchLocCallBack(this);
    }

    /**
     * 重新设置Container的Layout参数
     */
    private void resizeVideoContainer() {
        // Only outside a landscape request: the width is the screen width, and the height is
        // (width + 0.1) / 16 * 9, cut to an int. Example: 1080 px wide gives 1080.1 / 16 * 9 =
        // 607.55, so 607 px.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(getContext()),
                    (int) ((((float) DensityUtil.getScreenWidth(getContext())) + 0.1f) / 16 * 9));
            videoContainer.setLayoutParams(layoutParams);
        }
    }

    private void hideVideoState() {
        if (videoStateView != null) {
            videoStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-text video that allows switching and a pager with exactly two pages, so it
     * returns false until setupViewPager has run.
     */
    private boolean canSwitchLine() {
        return this.roomVideo != null
                && !this.roomVideo.isTextLive()
                && this.roomVideo.canSwitchLine()
                && pagerAdapter != null
                && pagerAdapter.getCount() == 2;
    }

    /**
     * Zero when switching is not allowed; otherwise the number of playable types, which setLive
     * receives.
     */
    private int getLineCount() {
        return this.roomVideo != null
                && !this.roomVideo.isTextLive()
                && this.roomVideo.canSwitchLine() ? this.roomVideo.getPlayableLiveType().size() : 0;
    }

    /**
     * One-based position of liveSource in the playable list, or 0 when switching is not allowed.
     * If liveSource is not in the list, indexOf gives -1 and the result is also 0.
     */
    private int getCurrentLineIndex() {
        return this.roomVideo != null
                && !this.roomVideo.isTextLive()
                && this.roomVideo.canSwitchLine() ? this.roomVideo.getPlayableLiveType().indexOf(liveSource) +
                1 : 0;
    }

    /**
     * Only completion has an effect: it hides the live-state label.
     */
    private YtxPlayerListener playerListener = new YtxPlayerEmptyListener() {
        @Override
        public void onPlay() {
            //视频播放成功
        }

        @Override
        public void onComplete() {
            //视频播放结束
            hideVideoState();
        }
    };


    /**
     * The requested orientation is read instead of newConfig, so the layout follows what
     * setRequestedOrientation asked for.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getActivity().getRequestedOrientation();
        // The status bar is transparent with a spacer unless the host is fullscreen and portrait
        // is requested.
        updateStatusBar(!BaseActivityUtils.isFullScreen(getActivity()) || orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Portrait always turns danmu off, both on the box and through the event, shows the avatar
        // again, restores the 16:9 container, hides comments and builds a DanmuView with no
        // container.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getDanmuCheckBox().setVisibility(View.INVISIBLE);
            ivTeacher.setVisibility(View.VISIBLE);
            getDanmuCheckBox().setChecked(false);
            EventBus.getDefault().post(new DanmuToggleEvent(false));//竖屏关闭弹幕
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(getContext()),
                                                     (int) ((((float) DensityUtil.getScreenWidth(getContext())) + 0.1f) / 16 * 9));
            videoContainer.setLayoutParams(layoutParams);
            toggleCommentFragment(false);
            if (danmuView != null) {
                danmuView.destroy();
            }
            danmuView = new DanmuView(getActivity());
        } else {
            // Landscape hides the avatar and turns gestures on. For a non-text video it shows the
            // danmu box unchecked and posts the off event 300 ms later.
            ivTeacher.setVisibility(View.GONE);
            if (roomVideo != null && !roomVideo.isTextLive()) {
                getDanmuCheckBox().setVisibility(View.VISIBLE);
                ytxPlayerView.setGestureEnable(true);
                getDanmuCheckBox().setChecked(false);
                getDanmuCheckBox().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DanmuToggleEvent(false));
                    }
                }, 300);
            } else {
                ytxPlayerView.setGestureEnable(true);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(layoutParams);
            // Comments are shown for non-text videos, and when there is no video the room's own
            // type decides.
            toggleCommentFragment(roomVideo != null ? !roomVideo.isTextLive() : !liveRoom.isTextLive());
            if (danmuView != null) {
                danmuView.destroy();
            }
            // In landscape the DanmuView gets the horizontal comment container.
            danmuView = new DanmuView(getActivity(), getView().findViewById(com.soltetec.newstar.R.id.fl_horizontal_comment_container));
        }
    }

    /**
     * Comments show only when the argument is true and landscape is requested; the
     * non-short-circuit & evaluates both sides. The first show adds the fragment under its class
     * name, and later shows just unhide it. Hiding keeps it added instead of removing it.
     */
    private void toggleCommentFragment(boolean toggle) {
        commentsShown = toggle & getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (commentsShown) {
            if (horCommentsFragment == null) {
                horCommentsFragment = HorCommentsFragment.newInstance(liveRoom);
            }
            if (!horCommentsFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().add(com.soltetec.newstar.R.id.fl_horizontal_comment_container, horCommentsFragment, HorCommentsFragment.class.getName()).commit();
            } else if (horCommentsFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().show(horCommentsFragment).commit();
            }
        } else {
            if (horCommentsFragment == null) {
                return;
            }
            if (horCommentsFragment.isAdded() && !horCommentsFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().hide(horCommentsFragment).commit();
            }
        }
    }

    /**
     * Audio that starts elsewhere stops the video. Audio that stops shows the cover again, and its
     * play action starts the manager.
     */
    @Subscribe
    public void onAudioPlayEvent(AudioPlayEvent event) {
        if (playerManager == null) {
            return;
        }
        if (event.isPlaying) {
            playerManager.stop();
        } else {
            coverView.showCover(true);
        }
    }

    /**
     * Ignored while the current video is the appointed period, or when the screen came from a
     * period list or a previous video. Otherwise the event's recording plays and the title
     * changes, while currentTitle and tracking stay as they were.
     */
    @Subscribe
    public void onPalyVideoNewPrevious(PlayPreviousEvent event) {
        if (roomVideo == null) {
            return;
        }
        if (roomVideo.getPeriodNo().equals(appointedPeriod)) {
            return;
        }
        if (fromPeriodSource || fromPreviousVideo) {
            return;
        }
        roomVideo = event.previousVideo.getRoomVideo();
        loadPlayUrl();
        tvTitle.setText(event.previousVideo.getTitle());
    }

    /**
     * Every fragment registered on EventBus gets this event, but only the one whose activity hash
     * matches switches video; the go-to-live check further down runs for all of them.
     */
    @Subscribe
    public void onPreviousClicked(PreviousClickedEvent event) {
        if (event.roomVideo == null) {
            return;
        }
        // Videos are compared by room number joined with period number, so room "R1" with period
        // "7" has the key "R17". When the keys differ and the new video is not text live, the line
        // resets through switchLiveSource(0).
        if (roomVideo != null && !TextUtils.isEmpty(roomVideo.getRoomNo() + roomVideo.getPeriodNo())
                && !(roomVideo.getRoomNo() + roomVideo.getPeriodNo()).equals(event.roomVideo.getRoomNo() + event.roomVideo.getPeriodNo())) {
            if (!event.roomVideo.isTextLive()) {
                liveSource = event.roomVideo.switchLiveSource(0);
            }
        }

        // If the go-to-live banner is up and the clicked video is the live video found by
        // refreshLiveRoom, the banner slides away and the room resets to that live video instead
        // of loading a recording.
        if (rlGoToLive != null && rlGoToLive.getVisibility() == View.VISIBLE) {
            if (refreshedLiveRoom != null && refreshedLiveRoom.getRoomVideo() != null
                    && !refreshedLiveRoom.isTextLive() && !event.roomVideo.isTextLive()
                    && (refreshedLiveRoom.getRoomVideo().getRoomNo() + refreshedLiveRoom.getRoomVideo().getPeriodNo()) != null
                    && (refreshedLiveRoom.getRoomVideo().getRoomNo() + refreshedLiveRoom.getRoomVideo().getPeriodNo()).equals(event.roomVideo.getRoomNo() + event.roomVideo.getPeriodNo())) {
                slideView(rlGoToLive, false);
                resetRoom(refreshedLiveRoom, false);
                return;
            }
        }

        // Only the fragment whose activity hash matches switches video. The title and the enter
        // tracking below run only for that receiver.
        if (getActivity() != null && getActivity().hashCode() == event.activityHash) {
            // The old video's leave is tracked before roomVideo is replaced, so it uses the old
            // video's type and currentTitle.
            if (roomVideo != null) {
                if (!roomVideo.isTextLive()) {
                    trackLeave(currentTitle);
                } else {
                    trackLeavePast(currentTitle);
                }
            }

            roomVideo = event.roomVideo;
            ytxPlayerView.setGestureEnable(true);
            loadPlayUrl();
        } else {
            return;
        }
        tvTitle.setText(event.title);

        // The enter flow is chosen by the new video's type, and currentTitle is updated so the
        // next leave reports this title.
        if (roomVideo == null) {
            return;
        }
        currentTitle = event.title;
        if (!roomVideo.isTextLive()) {
            trackEnter(event.title);
        } else {
            trackEnterPast(event.title);
        }
    }

    /**
     * Stay time is whole seconds since pastEnterTime. Example: enter at 10000 ms and leave at
     * 25500 ms give 15. The period title is added only when the room has a period bean, and
     * analytics errors are logged and swallowed.
     */
    private void trackLeavePast(String title) {
        if (liveRoom == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();

        pastLeaveTime = System.currentTimeMillis();
        String leaveTime = String.valueOf(pastLeaveTime);
        properties.put("past_leave_time", leaveTime);

        long stayTime = (pastLeaveTime - pastEnterTime) / 1000;
        properties.put("past_stay_time", String.valueOf(stayTime));

        properties.put("past_liveroom_name", liveRoom.getTitle());
        if (liveRoom.getPeriodBean() != null) {
            properties.put("past_live_title", title);
        }
        try {
            AnalyticsManager.getInstance().track("past_liveroom_leave", properties);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Unlike trackEnter, the enter time is stamped even when liveRoom is null.
     */
    private void trackEnterPast(String title) {
        pastEnterTime = System.currentTimeMillis();

        if (liveRoom == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("past_enter_time", String.valueOf(pastEnterTime));
        properties.put("past_liveroom_name", liveRoom.getTitle());
        if (liveRoom.getPeriodBean() != null) {
            properties.put("past_live_title", title);
        }
        try {
            AnalyticsManager.getInstance().track("past_liveroom_enter", properties);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Same shape as trackLeavePast, but it uses liveEnterTime and the live event and property
     * names.
     */
    private void trackLeave(String title) {
        if (liveRoom == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();

        liveLeaveTime = System.currentTimeMillis();
        String leaveTime = String.valueOf(liveLeaveTime);
        properties.put("leave_time", leaveTime);

        long stayTime = (liveLeaveTime - liveEnterTime) / 1000;
        properties.put("stay_time", String.valueOf(stayTime));

        properties.put("liveroom_name", liveRoom.getTitle());
        if (liveRoom.getPeriodBean() != null) {
            properties.put("live_title", title);
        }
        try {
            AnalyticsManager.getInstance().track("liveroom_leave", properties);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Stamps liveEnterTime only when liveRoom exists; trackLeave later works out the stay time
     * from it.
     */
    private void trackEnter(String title) {
        if (liveRoom == null) {
            return;
        }
        liveEnterTime = System.currentTimeMillis();
        Map<String, String> properties = new HashMap<>();
        properties.put("enter_time", String.valueOf(liveEnterTime));
        properties.put("liveroom_name", liveRoom.getTitle());
        if (liveRoom.getPeriodBean() != null) {
            properties.put("live_title", title);
        }
        try {
            AnalyticsManager.getInstance().track("liveroom_enter", properties);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * The event's channel is one-based, and switchLiveSource gets the zero-based index. Example:
     * selectedChannel 2 gives index 1 and the label lineNames[1]. The note is shown only for
     * channels 1 to 3 and is hidden one second later on the current thread's looper.
     */
    @Subscribe
    public void channelSelectedEvent(ChannelSelectedEvent event) {
        if (!visibleToUser) {
            return;
        }
        if (roomVideo == null) {
            return;
        }
        liveSource = roomVideo.switchLiveSource(event.selectedChannel - 1);
        loadPlayUrl();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSwitchNote.setVisibility(View.GONE);
            }
        }, 1000);
        if (event.selectedChannel - 1 >= 0 && event.selectedChannel - 1 < lineNames.length) {
            tvSwitchNote.setText(lineNames[event.selectedChannel - 1] + "切换中，请稍后...");
            tvSwitchNote.setVisibility(View.VISIBLE);
        }
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_broadcast_video_line")
            .withParam("publisher_id", (author == null ? "" : author.id))
            .withParam("room_id", liveRoom.getRoomId())
            .track();
    }

    /**
     * Plays the event's URL directly without going through the repository; the note names the
     * definition and disappears after one second.
     */
    @Subscribe
    public void definationEvent(Defination event) {
        if (!visibleToUser) {
            return;
        }
        if (roomVideo == null) {
            return;
        }
        showPlayer(event.getPlayURL());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSwitchNote.setVisibility(View.GONE);
            }
        }, 1000);
        // 顶部提示清晰度切换
        tvSwitchNote.setText(event.getDefinition() + "切换中，请稍后...");
        tvSwitchNote.setVisibility(View.VISIBLE);
    }

    /**
     * The first non-null channel view is labeled right away. After that the field is always
     * replaced with the event's view, even a null one. The speed popup opens only for the visible
     * page with a live controller, marking the current one-based line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectChannelHorizontalEvent(SelectChannelEvent event) {
        if (channelTextView == null && event.channelView != null) {
            channelTextView = event.channelView;
            if (getCurrentLineIndex() > 0
                    && getCurrentLineIndex() <= lineNames.length) {
                channelTextView.setText(lineNames[getCurrentLineIndex() - 1]);
            }
        }
        channelTextView = event.channelView;
        if (event.showPopup && visibleToUser) {
            if (ytxPlayerView != null && ytxPlayerView.getController() instanceof YtxLiveControlView) {
                YtxLiveControlView controler = ((YtxLiveControlView) (ytxPlayerView.getController()));
                controler.showSpeedPopWindow(event.channelView, getCurrentLineIndex());
            }
        }
    }

    /**
     * The top bar and the player controller are shown or hidden together.
     */
    @Subscribe
    public void onAnimationEvent(AnimationEvent event) {
        if (event.show) {
            showTopBar();
            if (ytxPlayerView.getController() != null) {
                ytxPlayerView.getController().show();
            }
        } else {
            hideTopBar();
            if (ytxPlayerView.getController() != null) {
                ytxPlayerView.getController().hide();
            }
        }
    }

    /**
     * Posts TouchBottomEvent when y is below the portrait video height worked out the same way as
     * resizeVideoContainer. Example: on a 1080 px wide screen the limit is 607.55, so y 300 posts
     * and y 700 does not.
     */
    @Override
    public void onTouchLocation(float x, float y) {
        if (y < (((float) DensityUtil.getScreenWidth(getContext())) + 0.1f) / 16 * 9) {
            EventBus.getDefault().post(new TouchBottomEvent());
        }
    }

    /**
     * Any earlier room request is cancelled first. A reply adopts the new room only when it moves
     * from non-video to video live; any other reply clears refreshedLiveRoom and hides the
     * go-to-live banner, and a null data reply changes nothing.
     */
    private void refreshLiveRoom(boolean refreshIcon) {
        unsubscribeQuietly(roomSubscription);
        if (liveRoom != null) {
            roomSubscription = liveRepository.getRoomByNumber(liveRoom.getRoomId(), liveRoom.getPeriodNo()).subscribe(new ResponseSubscriber<Result<NewLiveRoom>>() {
                @Override
                public void onNext(Result<NewLiveRoom> result) {
                    onRoomRefreshed(result);
                }

                public void onRoomRefreshed(Result<NewLiveRoom> result) {
                    if (result.data == null) {
                        return;
                    }
                    if (liveRoom != null && !liveRoom.isVideoLive()
                            && result.data != null && result.data.isVideoLive()) {
                        refreshedLiveRoom = result.data;
                        resetFragmentStatus(result.data);
                    } else {
                        LogUtil.debug("刷新");
                        refreshedLiveRoom = null;
                        rlGoToLive.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Moves the view sideways by its own width over one second: show slides in from fully right,
     * and hide slides out to the right. The view is made visible for the run and gets its final
     * visibility in onAnimationEnd.
     */
    public void slideView(final View child, final boolean show) {
        if (child == null) {
            return;
        }
        child.clearAnimation();
        final float fromYParam = show ? 1.0f : 0.0f;
        final float toYParam = show ? 0.0f : 1.0f;
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromYParam,
                Animation.RELATIVE_TO_SELF, toYParam,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        mHiddenAction.setDuration(1000);
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The finger hint loops only while the banner is shown and stops once it is
                // hidden.
                child.setVisibility(show ? View.VISIBLE : View.GONE);

                if (show) {
                    startFingerAnimation(ivFingerUp);
                } else {
                    ivFingerUp.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHiddenAction.setInterpolator(new LinearInterpolator());
        child.setVisibility(View.VISIBLE);
        child.startAnimation(mHiddenAction);
    }

    /**
     * Moves the view up from half its height to its rest position every second, and repeats until
     * clearAnimation in slideView's hide path stops it.
     */
    public void startFingerAnimation(final View child) {
        if (child == null) {
            return;
        }
        child.clearAnimation();
        final float fromYParam = 0.5f;
        final float toYParam = 0.0f;
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYParam,
                Animation.RELATIVE_TO_SELF, toYParam
        );
        mHiddenAction.setDuration(1000);
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setRepeatCount(Animation.INFINITE);
        mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
        child.startAnimation(mHiddenAction);
    }

    /**
     * Switching between video and non-video while landscape is requested first goes back to
     * portrait. With isOnlyRefreshCover the line resets to the first one.
     */
    private void resetRoom(NewLiveRoom room, boolean isOnlyRefreshCover) {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                liveRoom.isVideoLive() != room.isVideoLive()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (room != null && room.getRoomVideo() != null && isOnlyRefreshCover) {
            liveSource = room.getRoomVideo().switchLiveSource(0);
        }
        // The current line is carried into the new room only if the room offers it and it is not
        // the room's main line.
        if (room != null && room.getRoomVideo() != null
                && room.getRoomVideo().getPlayableLiveType().contains(liveSource)) {
            if (!liveSource.getValue().equals(room.getRoomVideo().getConfig().mainLine)) {
                room.getRoomVideo().setLiveSource(liveSource);
            }
        }

        // The player and pager are rebuilt only when the video type or the video object changes;
        // the cover text is updated every time.
        if (liveRoom.isVideoLive() != room.isVideoLive()
                || !(liveRoom.getVideo()).equals(room.getVideo())) {
            LogUtil.debug("resetFragment--------");
            liveRoom = room;
            roomVideo = liveRoom.getRoomVideo();

            loadPlayUrl();
            setupViewPager();

        }
        updateCoverError(canSwitchLine());
    }

    /**
     * Unlike resetRoom, it compares only the live type and leaves the line alone.
     */
    private void resetFragmentStatus(NewLiveRoom room) {
        // liveRoom and roomVideo are both replaced here, so loadPlayUrl plays the refreshed room's
        // video.
        if (liveRoom.isVideoLive() != room.isVideoLive()) {
            LogUtil.debug("resetFragmentStatus--------");
            liveRoom = room;
            roomVideo = liveRoom.getRoomVideo();
            loadPlayUrl();
            setupViewPager();
        }
        updateCoverError(canSwitchLine());
    }

    /**
     * The cover is full-screen when there is no video or no playing URL. Switching line moves to
     * the next index in the playable list, so types [A, B, C] at B give index 2 and switch to C.
     */
    private void bindCover(YtxPlayerView ytxPlayerView, final VideoCoverView coverView) {
        VideoCoverView.NetworkTintFlag.setEnabled(true);
        coverView.setPlayerView(ytxPlayerView);
        coverView.setVisibility(View.VISIBLE);
        coverView.setControlView(ytxPlayerView.getController());
        ytxPlayerView.setOnBindPlayerListener(coverView);
        coverView.setFullScreenCover(roomVideo == null || TextUtils.isEmpty(roomVideo.getPlayingURL()));
        coverView.setCoverPlayListener(new VideoCoverView.CoverPlayListener() {
            @Override
            public void onShowOrHide(boolean isShow) {

            }

            @Override
            public void onSwitchLine() {
                if (roomVideo == null || roomVideo.getConfig() == null) {
                    return;
                }
                liveSource = roomVideo.switchLiveSource(roomVideo.getPlayableLiveType().indexOf(liveSource) + 1);
                loadPlayUrl();
                ToastUtil.show(getContext(), "线路已切换");
            }

            @Override
            public void play() {
                // The play action restarts the existing manager; it does nothing until
                // startPlayback has created one.
                if (playerManager != null) {
                    playerManager.start();
                }
            }

            @Override
            public void onFullScreenClick() {

            }
        });
    }
}
