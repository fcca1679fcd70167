/*
 * Runs a video detail page with an inline player, a title and publisher header, like, share and
 * comment-input controls, and a paged comment list. The host activity's intent picks the flow. A
 * recommend news id first loads the recommend detail, then takes the view-point id from its
 * attribute and loads view-point counts and comments. A bare view-point id loads the view-point
 * detail and its comments directly. Playback goes through the shared RecyclerPlayerManager,
 * sometimes after a separate URL request. Rx subscriptions kept in fields are cancelled before
 * reissue and in onDestroyView, and EventBus is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.soltetec.newstar.module.headline.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.appframework.BaseFragment;
import com.nortevio.domain.DomainUtil;
import com.nortevio.support.core.utils.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.common.constant.FollowStatus;
import com.soltetec.newstar.event.ModelStubC;
import com.soltetec.newstar.event.LabeledFlag;
import com.soltetec.newstar.base.event2.BadgeInfo;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.repository.AuthorConcernService;
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl;
import com.soltetec.newstar.base.repository.ViewPointService;
import com.soltetec.newstar.base.repository.ViewPointServiceImpl;
import com.soltetec.newstar.base.support.widget.ThumbUpView;
import com.soltetec.newstar.base.format.NumberFormatter;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.dialog.NotificationPermissionDialog;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.DensityUtils;
import com.soltetec.newstar.support.utils.KeyboardUtil;
import com.soltetec.newstar.support.utils.TimeFormatter;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.DefKeyBoard;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.SortView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.RecommendColum;
import com.sina.ggt.httpprovider.data.RecommendInfo;
import com.sina.ggt.httpprovider.data.RecommendVideoUrl;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointMediaInfo;
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager;
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the full-screen manager's listener pair and as the click handler for the bottom bar
 * (edit box, comment icon, thumb-up, share). It is registered with the manager's listener pair
 * only while its view exists.
 */
@NBSInstrumented
public class VideoDetailFragment
        extends BaseFragment
        implements FullScreenPlayerManager.ExitFullScreenListener, FullScreenPlayerManager.FullScreenListener, View.OnClickListener {
    private FixedNestedScrollView nestedScrollView;
    private ProgressContent progressContent;
    private RecyclerView commentList;
    private ViewPointReviewAdapter commentAdapter;

    /**
     * Inline cover over the player; bindPlayerAndCover wires it to the player and its controller,
     * and the full-screen flow builds a separate cover of the same type.
     */
    @BindView(R.id.video_controller)
    com.soltetec.newstar.support.widget.VideoCoverView coverView;

    /**
     * Recommend news id from the intent; when non-empty it takes priority over viewPointNewsId for
     * loading, playing, sharing and analytics.
     */
    private String newsId;
    /**
     * Starts as the intent's view-point id; the recommend flow later overwrites it with
     * recommendInfo.attribute.circleNewsId, and every like, comment and comment-list request reads
     * this field.
     */
    private String viewPointNewsId;
    /**
     * Column code or author id shown in the header; onConcernChangedEvent compares incoming follow
     * events against it to decide whether to reload.
     */
    private String publisherId;

    private boolean showShare;
    /**
     * Set from the intent and cleared by scrollToCommentArea, so only the first comment load after
     * opening jumps to the comment area.
     */
    private boolean isFromComment;
    /**
     * Stays null in the view-point-only flow; several methods use that null to choose the
     * view-point branch instead.
     */
    private RecommendInfo recommendInfo;

    private TextView commentCountText;
    private SortView sortNew;
    private SortView sortHot;
    private DefKeyBoard keyBoard;
    private RelativeLayout bottomContainer;
    private boolean autoPlayEnabled = true;
    /**
     * Like total shown next to the thumb; seeded from the view-point detail and then changed by
     * one on each successful like or unlike.
     */
    private long supportCount = 0;
    /**
     * Current like state; toggleLike reads it to choose like or unlike and flips it only after the
     * server accepts the change.
     */
    private boolean liked;
    private Subscription publishSubscription;
    private Subscription unlikeSubscription;
    private Subscription likeSubscription;
    /**
     * 1-based page of comments; loadComments reads this field, not its argument, to decide between
     * replacing and appending the list.
     */
    private int pageIndex = 1;
    /**
     * Server sort key for comments, either createTime (newest) or supportCount (hottest); kept so
     * retries and paging reuse the active sort.
     */
    private String commentSort = "createTime";
    /**
     * Loaded comments; after a first page it is the response's own list, and later pages are
     * appended to it and handed to the adapter again.
     */
    private List<ViewPointReviewsInfo> comments = new ArrayList<>();
    private Subscription likeCommentSubscription;
    private Subscription unlikeCommentSubscription;
    /**
     * True means the next comment-icon tap scrolls down to the comments; false means it scrolls
     * back to the top.
     */
    boolean commentExpanded = true;
    /**
     * Gates scroll-to-bottom paging; set from whether the last page came back full at 20 items.
     */
    private boolean hasMoreComments = false;
    private ViewPointService viewPointRepository;
    private Subscription commentListSubscription;

    @BindView(com.soltetec.uranus.R.id.rl_container)
    RelativeLayout videoContainer;

    @BindView(R.id.pltv_video)
    YtxPlayerView ytxPlayerView;

    @BindView(R.id.iv_back_landscape)
    ImageView ivBack;
    @BindView(com.soltetec.uranus.R.id.tv_title)
    TextView courseTitle;
    @BindView(com.soltetec.uranus.R.id.tv_name)
    TextView tvName;
    @BindView(com.soltetec.uranus.R.id.civ_avatar)
    CircleImageView circleImageView;
    @BindView(com.soltetec.uranus.R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(com.soltetec.uranus.R.id.tv_time)
    TextView tvTime;
    @BindView(com.soltetec.uranus.R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.rl_author_layout)
    RelativeLayout rlAuthorLayout;
    @BindView(R.id.thumpUpView)
    ThumbUpView vThumbUpView;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * True between the full-screen view's creation and onAfterExitFullScreen; it stops onDetach
     * from releasing the player and lets the back event exit full screen.
     */
    private boolean inFullScreen;

    private TextView editText;
    private ImageView commentImage;
    private ImageView	shareImage;
    // 关注（取关）订阅
    private Subscription followSubscription;
    private Subscription cancelFollowSubscription;
    private AuthorConcernService followRepository;
    /**
     * View-point detail holding counts, like state and, for the view-point flow, the media list
     * whose first entry is the video played.
     */
    private ViewPointInfo viewPointInfo;

    /**
     * Both the inline cover and the full-screen cover go through here, so each gets the player's
     * controller and bind callbacks. The cover image is loaded from recommendInfo or
     * viewPointInfo, so call this only after one of them is set.
     */
    private void bindPlayerAndCover(YtxPlayerView playerView, com.soltetec.newstar.support.widget.VideoCoverView videoCover) {
        videoCover.setPlayerView(playerView);
        videoCover.setVisibility(View.VISIBLE);
        videoCover.setControlView(playerView.getController());
        playerView.setOnBindPlayerListener(videoCover);

        loadCoverImage(playerView);
    }

    /**
     * Takes no arguments; the fragment reads its ids from the host activity's intent in
     * onViewCreated.
     */
    public static VideoDetailFragment newInstance() {
        return new VideoDetailFragment();
    }

    /**
     * Flips between jumping to the comments and returning to the top, and flips commentExpanded at
     * the end. Scrolling to the scroll view's own measured height moves down one viewport. Only
     * the downward jump is tracked.
     */
    private void toggleComment() {
        if (commentExpanded) {
            // Analytics id uses the recommend news id when present, otherwise the view-point id;
            // onClick repeats the same choice.
            String eventNewsId;
            if (newsId != null && !newsId.isEmpty()) {
                eventNewsId = newsId;
            } else {
                eventNewsId = viewPointNewsId;
            }

            commentImage.setImageResource(R.mipmap.ic_comment_top);
            nestedScrollView.scrollTo(0, nestedScrollView.getMeasuredHeight());

            //埋点：评论点击
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_comment")
                    .withParam("position", "detailpage")
                    .withParam("type", "video")
                    .withParam("news_id", eventNewsId)
                    .track();

        } else {
            commentImage.setImageResource(R.mipmap.circle_comment);
            nestedScrollView.scrollTo(0, 0);

        }
        commentExpanded = !commentExpanded;
    }

    /**
     * Chooses like or unlike from the local liked flag. The count, flag and thumb view change only
     * in onNext, so a failed request leaves the UI as it was. Example: liked false with
     * supportCount 4; a successful like gives 5, liked true and a checked thumb. A LabeledFlag
     * carrying the new state is posted on EventBus either way.
     */
    private void toggleLike() {
        if (!liked) {
            // Cancels a still-pending like so that only the latest tap's response updates the
            // count.
            unsubscribeQuietly(likeSubscription);
            likeSubscription = viewPointRepository.likeViewPoint(UserHelper.getInstance().getToken(), viewPointNewsId)
                    .subscribe(new ResultSubscriber<Result>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                        }

                        @Override
                        public void onNext(Result result) {
                            supportCount++;
                            liked = !liked;
                            updateThumbUp(true);
                            // Posted after the flip, so the event carries the new state for the
                            // same view-point id.
                            EventBus.getDefault().post(new LabeledFlag(viewPointNewsId, liked));
                        }
                    });
            // Tracked when the tap is made, before the response and whether or not it succeeds;
            // the unlike branch records nothing.
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_video_dianzan")
                    .track();

        } else {
            // Cancels a still-pending unlike for the same reason as the like branch.
            unsubscribeQuietly(unlikeSubscription);
            unlikeSubscription = viewPointRepository.unlikeViewPoint2(UserHelper.getInstance().getToken(), viewPointNewsId)
                    .subscribe(new ResultSubscriber<Result>() {
                        @Override
                        public void onApiError(NBApiException e) {
                            super.onApiError(e);
                        }

                        @Override
                        public void onNext(Result result) {
                            supportCount--;
                            liked = !liked;
                            updateThumbUp(false);
                            EventBus.getDefault().post(new LabeledFlag(viewPointNewsId, liked));
                        }
                    });
        }
    }

    /**
     * Does nothing once detached from the activity; it forces portrait before asking the manager
     * to tear down full screen.
     */
    private void quitFullScreen() {
        if (getActivity() == null) {
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FullScreenPlayerManager.getInstance().exitFullScreen(getActivity());


    }

    /**
     * The parameter viewPointNewsId shadows the field and is the one sent, while the page-1 check
     * reads the field pageIndex. A full first page of 20 turns paging on, and a later page keeps
     * paging only if it is full. Example: page 2 returns 7 items, so hasMoreComments becomes false
     * and the list grows from 20 to 27.
     */
    private void loadComments(final String viewPointNewsId, String token, String sortBy, int pageIndex, int pageSize) {
        // Cancels an older page or sort request so its late response cannot overwrite the newer
        // list.
        unsubscribeQuietly(commentListSubscription);
        commentListSubscription = HttpApiFactory.getNewStockApi().getViewPointDetailCommentList(viewPointNewsId, token, sortBy, pageIndex, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<List<ViewPointReviewsInfo>>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                        // Shows the error state; its retry click in initListeners reloads the same
                        // page and sort.
                        progressContent.showError();
                    }

                    @Override
                    public void onNext(Result<List<ViewPointReviewsInfo>> result) {
                        // Shows content first, so even a null result leaves the loading state.
                        progressContent.showContent();
                        if (result != null) {
                            if (result.data != null && result.data.size() != 0) {
                                if (VideoDetailFragment.this.pageIndex == 1) { //刷新操作
                                    // A first page replaces the list outright, which is how a sort
                                    // switch or a new comment clears old items.
                                    comments = result.data;
                                    if (result.data.size() == 20) {
                                        hasMoreComments = true;
                                    }
                                } else {
                                    hasMoreComments = result.data.size() >= 20;
                                    comments.addAll(result.data);
                                }
                                commentAdapter.setReviews(comments, hasMoreComments);
                            } else if (comments.size() == 0) {
                                progressContent.showEmpty();
                            } else {
                                // An empty later page ends paging.
                                hasMoreComments = false;
                                commentAdapter.setReviews(comments, false);
                            }
                            if (VideoDetailFragment.this.isFromComment) {
                                // Posted to the list so the scroll runs after the new items are
                                // laid out and the measured heights include them.
                                commentList.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToCommentArea();
                                    }
                                });
                            }
                        }
                    }
                });

    }

    /**
     * 加载视频详情
     */
    private void loadRecommendDetail(final boolean needToRefresh) {
        String token = UserHelper.getInstance().getToken();
        HttpApiFactory.getNewStockApi().getInfoDetails(token, newsId, "com.soltetec.uranus", AppInfoUtils.getTimeout())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<RecommendInfo>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Result<RecommendInfo> result) {
                        // An unsuccessful or empty detail is dropped without any message, and the
                        // page stays unfilled.
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            return;
                        }
                        recommendInfo = result.data;
                        if (needToRefresh) {
                            refreshHeaderInfo();
                        } else {
                            refreshHeaderInfo();
                            setVideoContainerSize();
                            initVideoPlayer();
                            initVideoContainer();
                            //加载更多推荐
                            getChildFragmentManager().beginTransaction().add(R.id.fl_recommend_container, VideoRecommendFragment.newInstance(recommendInfo.newsId)).commitAllowingStateLoss();
                            playRecommendVideo();
                            // Must be set before the next two calls, since both send the
                            // view-point id.
                            viewPointNewsId = recommendInfo.attribute.circleNewsId;
                            loadViewPointDetail(true);
                            loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), "createTime", pageIndex, 20);
                        }
                    }
                });

    }

    /**
     * Sends the token only when logged in. isLoadedVideoUrl is set before the result check, so
     * after an empty or unsuccessful response playRecommendVideo takes the play branch with
     * whatever articleVideo holds. After an API error the flag stays false and the next play
     * attempt fetches again.
     */
    private void loadRecommendVideoUrl() {
        LiveApiFactory.getLiveOtherApi()
                .getRecommendMediaUrl(
                        recommendInfo.newsId,
                        UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getToken() : null,
                        AppInfoUtils.getTimeout()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<RecommendVideoUrl>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Result<RecommendVideoUrl> result) {
                        recommendInfo.isLoadedVideoUrl = true;
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            return;
                        }
                        // Stores the fetched URL where playRecommendVideo reads it, then calls
                        // that method again, which now plays because the flag is set.
                        recommendInfo.attribute.articleVideo = result.data.url;
                        playRecommendVideo();
                    }
                });
    }

    /**
     * With isRefresh false, used when only a view-point id was given, it does the full player
     * setup and starts playback. With true it only updates the comment count and the like state.
     * Both paths skip an unsuccessful or empty response.
     */
    private void loadViewPointDetail(boolean isRefresh) {
        String token = UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getToken() : null;
        HttpApiFactory.getNewStockApi().getViewPointDetail(viewPointNewsId, token, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<ViewPointInfo>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Result<ViewPointInfo> result) {
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            return;
                        }
                        viewPointInfo = result.data;
                        if (!isRefresh) {
                            refreshHeaderInfo();
                            setVideoContainerSize();
                            initVideoPlayer();
                            initVideoContainer();
                            //加载更多推荐
                                if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0 && viewPointInfo.newsBean.medias.get(0) != null) {
                                    getChildFragmentManager().beginTransaction().add(R.id.fl_recommend_container, VideoRecommendFragment.newInstance(viewPointInfo.newsBean.medias.get(0).source)).commitAllowingStateLoss();
                                }

                            playViewPointVideo();
                        }
                        String formattedCount = NumberFormatter.formatCount(result.data.reviewCount);
                        // A zero count shows as blank rather than "0" in both count labels.
                        if ("0".equals(formattedCount)) {
                            formattedCount = "";
                        }
                        commentCountText.setText(formattedCount);
                        tvCommentCount.setText(formattedCount);

                        if (viewPointInfo.newsBean !=  null){
                            // Any non-zero isSupport counts as liked; without a newsBean the thumb
                            // keeps its previous state and count.
                            liked = !(viewPointInfo.newsBean.isSupport == 0);
                            supportCount = result.data.supportCount;
                            updateThumbUp(liked);
                        }

                    }
                });
    }

    /**
     * Fetches a playable URL for the first view-point media and stores it with isLoadedVideoUrl
     * set. Calling playViewPointVideo again then plays instead of fetching. On failure the flag
     * stays false, so the next play tap requests the URL again.
     */
    private void loadViewPointMediaUrl(String newsCode, String videoType) {
        HttpApiFactory.getNewStockApi().getViewPointMediaUrl(newsCode, videoType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result<RecommendVideoUrl>>() {
                    @Override
                    public void onApiError(NBApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(Result<RecommendVideoUrl> result) {
                        if (result == null || !result.isNewSuccess() || result.data == null) {
                            return;
                        }
                        //可以播放
                        if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0 && viewPointInfo.newsBean.medias.get(0) != null) {
                            ViewPointMediaInfo mediaInfo = viewPointInfo.newsBean.medias.get(0);
                            mediaInfo.isLoadedVideoUrl = true;
                            mediaInfo.address = result.data.url;
                            // Writes the same object back into slot 0; the fields were already
                            // changed on it.
                            viewPointInfo.newsBean.medias.set(0,mediaInfo);
                            playViewPointVideo();
                        }
                    }
                });
    }

    /**
     * Runs after onCreateView, so the bound views exist. It pauses music from the app's audio
     * manager so it does not overlap the video. When both ids are empty nothing loads, and the
     * share icon stays hidden unless the intent asks for it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.lzx.starrysky.manager.MusicManager.getInstance().pauseMusic();
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            newsId = intent.getStringExtra("video_detail_news_id");
            viewPointNewsId = intent.getStringExtra("view_point_detail_news_id");
            showShare = intent.getBooleanExtra("video_detail_show_share", false);
            isFromComment = intent.getBooleanExtra("key_is_from_comment", false);
            //加载推荐头条详情
            if (!TextUtils.isEmpty(newsId)) {
                // The recommend flow loads comments itself once it knows the view-point id, so
                // only the view-point branch starts them here.
                loadRecommendDetail(false);
            } else if (!TextUtils.isEmpty(viewPointNewsId)) {
                loadViewPointDetail(false);
                loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), "createTime", pageIndex, 20);
            }
        }

        shareImage.setVisibility(showShare ? View.VISIBLE : View.GONE);

    }

    /**
     * The send callback records analytics on every press, even with empty text. Empty text is then
     * ignored, and text over 200 characters is refused with a toast. A successful post resets to
     * page 1 sorted by createTime and reloads, so the new comment can appear at the top.
     */
    private void initCommentInput() {
        KeyboardUtil.initEmoticonsEditText(getActivity(), keyBoard, new KeyboardUtil.OnSendBtnClick() {
            @Override
            public void onSendBtnClick(String content) {
                //埋点：发送评论
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("send_comment")
                        .withParam("type", "video")
                        .withParam("position", "detailpage")
                        .withParam("news_id", viewPointNewsId)
                        .track();

                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 200) {
                        ToastUtils2.showToast("超过200字，请精简后发送");
                        return;
                    }
                    // Cancels a previous send still in flight before posting again.
                    unsubscribeQuietly(publishSubscription);
                    publishSubscription = HttpApiFactory.getNewStockApi().publisherComment(UserHelper.getInstance().getToken(), viewPointNewsId, content)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<Result>() {
                                @Override
                                public void onApiError(NBApiException e) {
                                    super.onApiError(e);
                                }

                                @Override
                                public void onNext(Result result) {
                                    pageIndex = 1;
                                    commentSort = "createTime";
                                    loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), commentSort, pageIndex, 20);
                                }
                            });
                }
            }
        });
    }

    /**
     * Called from onCreateView after the views and commentAdapter exist, since it attaches
     * listeners to all of them.
     */
    private void initListeners() {
        editText.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        vThumbUpView.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        // supportType 0 likes the comment at that position and any other value unlikes it; the
        // comment is read from the fragment's list by the same position, and the responses are
        // ignored.
        commentAdapter.setSupportListener(new ViewPointReviewAdapter.OnSupportClickListener() {
            @Override
            public void onSupportChanged(int position, int supportType) {
                if (supportType == 0) {
                    unsubscribeQuietly(likeCommentSubscription);
                    likeCommentSubscription = HttpApiFactory.getNewStockApi()
                            .likeComment(UserHelper.getInstance().getToken(), comments.get(position).newsId, comments.get(position).id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<Result>() {
                                @Override
                                public void onNext(Result result) {
                                }
                            });
                } else {
                    unsubscribeQuietly(unlikeCommentSubscription);
                    unlikeCommentSubscription = HttpApiFactory.getNewStockApi()
                            .unlikeComment(UserHelper.getInstance().getToken(), comments.get(position).newsId, comments.get(position).id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber<Result>() {
                                @Override
                                public void onNext(Result result) {

                                }
                            });
                }
            }
        });
        // false marks the active sort, which matches the initial createTime key; the sort handlers
        // flip the two states the same way.
        sortNew.setSortStatus(false);
        sortHot.setSortStatus(true);
        sortNew.setOnClickListener(this::onNewSortClick);
        sortHot.setOnClickListener(this::onHotSortClick);


        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                // Shows progress and retries the same page and sort that failed.
                progressContent.showProgress();
                loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), commentSort, pageIndex, 20);
            }

            @Override
            public void onEmptyClick() {

            }
        });

        // One listener drives both bottom-of-page paging and the comment icon's state.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    /**
     * Prefers the recommend background image and falls back to the first view-point media's head
     * image; with neither, the URL is empty. Glide shows the placeholder both while loading and on
     * error, so an empty URL still shows the placeholder.
     */
    private void loadCoverImage(YtxPlayerView ytxPlayerView) {
        ImageView coverImage = (ImageView) ytxPlayerView.getCoverView();
        String headerImg = "";
        if (recommendInfo != null) {
            if (recommendInfo.attribute != null) {
                headerImg = recommendInfo.attribute.bgImageUrl;
            }
        } else if (viewPointInfo != null) {
            if (viewPointInfo.newsBean != null) {
                if (viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0 && viewPointInfo.newsBean.medias.get(0) != null && viewPointInfo.newsBean.medias.get(0).content != null) {
                    headerImg = viewPointInfo.newsBean.medias.get(0).content.headImage != null ? viewPointInfo.newsBean.medias.get(0).content.headImage : "";
                }
            }
        }

        Glide.with(getActivity()).load(headerImg).apply(new RequestOptions()
                .placeholder(R.mipmap.placeholder_video_cover)
                .error(R.mipmap.placeholder_video_cover)).into(coverImage);
    }

    /**
     * Turns off the manager's mobile-network hint while turning on the cover's network tint flag.
     * It releases whatever the shared player was holding so this page starts fresh. Then it
     * registers for full-screen exits and binds the inline cover.
     */
    private void initVideoPlayer() {
        RecyclerPlayerManager.getInstance(getActivity()).setNetworkMobileHint(false);
        com.soltetec.newstar.support.widget.VideoCoverView.NetworkTintFlag.setEnabled(true);
        RecyclerPlayerManager.getInstance(getActivity()).release();

        // Registered here and removed in onDestroyView. The full-screen listener is set in
        // onResume and cleared there while it is still this page.
        FullScreenPlayerManager.getInstance().addExitFullScreenListener(this);

        bindPlayerAndCover(ytxPlayerView, coverView);

        coverView.setCoverPlayListener(new com.soltetec.newstar.support.widget.VideoCoverView.CoverPlayListener() {

            @Override
            public void play() {
                // A cover play tap picks the flow the same way as loading: recommend when newsId
                // is set, otherwise the view-point video.
                if (!TextUtils.isEmpty(newsId)) {
                    playRecommendVideo();
                } else {
                    playViewPointVideo();
                }
            }

            @Override
            public void onFullScreenClick() {
            }

            @Override
            public void onShowOrHide(boolean isShown) {

            }
        });
    }

    /**
     * The recommend branch shows the header only when the author status is 1 and hides it when the
     * status is 0; any other status leaves visibility unchanged. A column is preferred over the
     * author when isShowColumn is 1 and a column exists, which sets publisherId and the follow
     * type "1" or "0". The view-point branch always hides the header and reads viewPointInfo
     * directly, so that field must be set.
     */
    private void refreshHeaderInfo() {
        if (recommendInfo != null) {
            RecommendAuthor author = recommendInfo.author;
            courseTitle.setText(recommendInfo.title);
            tvTime.setText(TimeFormatter.formatRelativeTimeShort(recommendInfo.showTime));


            //头条主体判断
            if (author.status == 1) { //主体正常才显示头部主体信息
                rlAuthorLayout.setVisibility(View.VISIBLE);
                String nameString = "";
                String logoUrl = "";
                if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans != null && recommendInfo.columnBeans.size() > 0) {
                    RecommendColum column = recommendInfo.columnBeans.get(0);
                    publisherId = column.code;
                    nameString = column.name;
                    logoUrl = column.image;
                    updateFollowUi(column.concernCount, column.isConcern, column.code, "1");
                } else {
                    if (recommendInfo.author != null && recommendInfo.author.status == 1) {
                        publisherId = author.id;
                        nameString = author.name;
                        logoUrl = author.logo;
                        updateFollowUi(author.concernCount, author.isConcern, author.id, "0");
                    } else {
                        rlAuthorLayout.setVisibility(View.GONE);
                    }

                }
                // Name and avatar are filled only if the checks above left the header visible.
                if (rlAuthorLayout.getVisibility() == View.VISIBLE) {
                    tvName.setText(!TextUtils.isEmpty(nameString) ? nameString : "--");
                    // A custom ImageViewTarget sets the drawable directly, and the default avatar
                    // covers both loading and failure.
                    Glide.with(getActivity())
                            .asDrawable()
                            .load(!TextUtils.isEmpty(logoUrl) ? logoUrl : "")
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_login_avatar_default)
                                    .error(R.mipmap.ic_login_avatar_default))
                            .into(new ImageViewTarget<Drawable>(circleImageView) {
                                @Override
                                protected void setResource(Drawable resource) {
                                    circleImageView.setImageDrawable(resource);
                                }
                            });
                }
            } else if (author.status == 0) {
                rlAuthorLayout.setVisibility(View.GONE);
            }
        } else {
            rlAuthorLayout.setVisibility(View.GONE);
            ViewPointMediaInfo info = null;
            if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0) {
                info = viewPointInfo.newsBean.medias.get(0);
            }
            courseTitle.setText(info != null ? info.title : "--");
            tvTime.setText(TimeFormatter.formatRelativeTimeShort(viewPointInfo.createTime));

        }
    }


    /**
     * Runs after setVideoContainerSize in both setup paths, so this integer-division height is the
     * final one. For example, 1080 / 16 = 67, and 67 * 9 = 603 instead of 607. The cast relies on
     * the LinearLayout params set just before.
     */
    private void initVideoContainer() {
        ivBack.setOnClickListener(this::onBackClick);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        lp.height = DensityUtils.getScreenSize(getActivity())[0] / 16 * 9;
        videoContainer.setLayoutParams(lp);
    }

    @SensorsDataInstrumented
    private void onNewSortClick(View view) {
        sortNew.setSortStatus(false);
        sortHot.setSortStatus(true);
        pageIndex = 1;
        commentSort = "createTime";
        //埋点：最新-最热切换
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("switch_video_zxzr_comment")
                .withParam("type", "new")
                .track();
        loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), "createTime", pageIndex, 20);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onHotSortClick(View view) {
        sortNew.setSortStatus(true);
        sortHot.setSortStatus(false);
        pageIndex = 1;
        commentSort = "supportCount";
        //埋点：最新-最热切换
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("switch_video_zxzr_comment")
                .withParam("type", "hot")
                .track();
        loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), "supportCount", pageIndex, 20);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Loads the next page only when scrolled exactly to the bottom, that is, when scrollY equals
     * content height minus viewport height. For example, 3000 - 1800 = 1200. pageIndex goes up
     * before the request. The icon switches once scrollY passes one viewport height, but
     * commentExpanded is not changed here.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //滑动底部刷新评论
        if (hasMoreComments && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            pageIndex++;
            loadComments(viewPointNewsId, UserHelper.getInstance().getToken(), commentSort, pageIndex, 20);
        }

        if (scrollY >= v.getMeasuredHeight()) {
            commentImage.setImageResource(R.mipmap.ic_comment_top);

        } else {
            commentImage.setImageResource(R.mipmap.circle_comment);
        }
    }


    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onFollowClick(int isConcern, String code, String isColumn, View view) {
        toggleFollow(isConcern, code, isColumn);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Requires login and opens the login flow otherwise. The isConcern value is the snapshot taken
     * when the follow UI was last drawn: off means follow, anything else means unfollow. Success
     * posts a BadgeInfo for the code, and this fragment's own subscriber reloads the header when
     * the code matches publisherId. Only a follow shows the notification permission dialog.
     * Analytics fire when the tap is made.
     */
    private void toggleFollow(int isConcern, final String code, String isColumn) {
        if (!UserHelper.getInstance().isLogin()) {
            ToastUtils2.showToast("请先登录");
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
            return;
        }

        String eventName = "";
        if (isConcern == FollowStatus.PUSH_OR_FOCUS_OFF.getStatus()) {
            //添加关注
            unsubscribeQuietly(followSubscription);
            followSubscription = followRepository.addConcern(code, isColumn, AppInfoUtils.getAppPackageName())
                    .subscribe(new ResultSubscriber<Result<RecommendAuthor>>() {
                        @Override
                        public void onNext(Result<RecommendAuthor> result) {
                            if (!result.isNewSuccess() || result.data == null) {
                                return;
                            }
                            RecommendAuthor author = result.data;
                            EventBus.getDefault().post(new BadgeInfo(code));
                            showFollowDialog();
                        }
                    });
            eventName = "add_follow";
        } else {
            //取消关注
            unsubscribeQuietly(cancelFollowSubscription);
            cancelFollowSubscription = followRepository.cancelConcern(code, isColumn, AppInfoUtils.getAppPackageName())
                    .subscribe(new ResultSubscriber<Result<RecommendAuthor>>() {
                        @Override
                        public void onNext(Result<RecommendAuthor> result) {
                            if (!result.isNewSuccess() || result.data == null) {
                                return;
                            }
                            RecommendAuthor author = result.data;
                            EventBus.getDefault().post(new BadgeInfo(code));
                        }
                    });
            eventName = "cancel_follow";
        }

        // 关注取关埋点
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent(eventName)
                .withParam("source", "videopage")
                .withParam("type", "publisher")
                .track();
    }

    /**
     * The recommend branch reads recommendInfo whenever newsId is non-empty. The view-point branch
     * needs a first media entry and uses viewPointInfo.id in both page URLs. With neither
     * available, nothing is shown. Each page URL template is filled by String.format, and the web
     * URL also gets an empty middle argument and the app timeout.
     */
    private void share() {
        if (!TextUtils.isEmpty(newsId)) {
            Share share = new Share(recommendInfo.title, recommendInfo.title);
            share.imageUrl = recommendInfo.attribute != null ? recommendInfo.attribute.bgImageUrl : "";
            share.shareMiniProgram = true;

            share.path = String.format(DomainUtil.getPageUrl(PageType.MINI_VIDEO_DETAIL), recommendInfo.newsId);
            share.url = String.format(DomainUtil.getPageUrl(PageType.RECOMMEND_VIDEO_DETAIL),
                    recommendInfo.newsId, "", AppInfoUtils.getTimeout());
            ShareFragment.show(getChildFragmentManager(), share);
        } else if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0 && viewPointInfo.newsBean.medias.get(0) != null) {
            ViewPointMediaInfo info = viewPointInfo.newsBean.medias.get(0);
            Share share = new Share(info.title, info.title);
            share.imageUrl = info.content == null ? "" : info.content.headImage != null ? info.content.headImage : "";
            share.shareMiniProgram = true;

            share.path = String.format(DomainUtil.getPageUrl(PageType.MINI_VIDEO_DETAIL), viewPointInfo.id);
            share.url = String.format(DomainUtil.getPageUrl(PageType.RECOMMEND_VIDEO_DETAIL),
                    viewPointInfo.id, "", AppInfoUtils.getTimeout());
            ShareFragment.show(getChildFragmentManager(), share);
        }
    }


    /**
     * Reports a view of the recommend news; the response is ignored and the subscription is not
     * kept.
     */
    private void recordHitCount() {
        HttpApiFactory.getNewStockApi().getHitCount(recommendInfo.newsId, AppInfoUtils.getAppPackageName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {

                    }
                });
    }

    /**
     * The click listener captures this call's follow state and ids, so the next tap toggles from
     * that snapshot. The UI changes again only when a reload calls this method with fresh data.
     */
    private void updateFollowUi(long followCount, int isFollowed, final String authorId, final String isColumn) {
        tvFocusCount.setText(NumberFormatter.formatCount(followCount) + "粉丝");
        if (FollowStatus.PUSH_OR_FOCUS_ON.getStatus() == isFollowed) { //已关注
            ivFocus.setImageResource(R.mipmap.icon_publisher_unfocus);
        } else { //未关注
            ivFocus.setImageResource(R.mipmap.icon_publisher_focus);
        }
        ivFocus.setOnClickListener(view -> onFollowClick(isFollowed, authorId, isColumn, view));
    }

    /**
     * Called by the full-screen manager with a new container and player view. It marks full
     * screen, adds a fresh full-screen cover and binds it to that player. It copies the current
     * play state onto the cover's button. Play taps resume the player's controller, and the
     * full-screen button leaves full screen.
     */
    @Override
    public void onCreatedFullScreenPlayerView(FrameLayout containerView, YtxPlayerView ytxPlayerView, int index) {
        inFullScreen = true;
        com.soltetec.newstar.support.widget.VideoCoverView fullScreenPlayerView = new com.soltetec.newstar.support.widget.VideoCoverView(getActivity(), true);
        containerView.addView(fullScreenPlayerView);
        // a view point video has no recommend info, so fall back to the title already shown
        fullScreenPlayerView.setFullScreenTitle(recommendInfo != null ? recommendInfo.title : courseTitle.getText().toString());
        bindPlayerAndCover(ytxPlayerView, fullScreenPlayerView);

        fullScreenPlayerView.setPlayBtnState(RecyclerPlayerManager.getInstance(getActivity()).isPlaying());
        fullScreenPlayerView.setCoverPlayListener(new com.soltetec.newstar.support.widget.VideoCoverView.CoverPlayListener() {
            @Override
            public void play() {
                if (ytxPlayerView != null && ytxPlayerView.getController() != null) {
                    ytxPlayerView.getController().play();
                }
            }

            @Override
            public void onFullScreenClick() {
                quitFullScreen();
            }

			@Override
			public void onShowOrHide(boolean isShown) {
				
			}
        });
    }

    /**
     * Adding 0.1 before truncation keeps a 16:9 height from dropping a pixel through float error.
     * For example, width 1080 gives 1080.1 / 16 * 9 = 607.55, truncated to 607. New LinearLayout
     * params replace any existing margins or weights.
     */
    private void setVideoContainerSize() {

        int videoWidth = DisplayUtils.getScreenWidth(getContext());
        float realHeight = (videoWidth + 0.1f)/ 16 * 9;
        int videoHeight = (int) realHeight;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(videoWidth, videoHeight);

        videoContainer.setLayoutParams(params);

    }

    @Override
    public void onAfterExitFullScreen() {
        inFullScreen = false; //退出全屏回调这里
    }

    /**
     * Leaves the toggle in the scrolled-down state so the next icon tap returns to the top, and
     * clears isFromComment so later loads do not jump again.
     */
    private void scrollToCommentArea() {
        commentExpanded = false;
        commentImage.setImageResource(R.mipmap.ic_comment_top);
        nestedScrollView.scrollTo(0, nestedScrollView.getMeasuredHeight());
        isFromComment = false;
    }

    /**
     * The liked parameter shadows the field and only sets the check mark. A count of zero or less
     * shows the text label instead of a number.
     */
    private void updateThumbUp(boolean liked) {
        vThumbUpView.setCheckedState(liked);
        if (supportCount > 0) {
            vThumbUpView.setTotal(NumberFormatter.formatCount(supportCount));
        } else {
            vThumbUpView.setTotal("点赞");
        }
    }

    private void showFollowDialog() {
        new NotificationPermissionDialog(getActivity()).show();
    }

    /**
     * Skips null fields for requests never made, and subscriptions that are already finished.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Cancels every request kept in a field and releases the shared player. It unregisters from
     * EventBus to pair with the registration in onCreateView, and it drops both full-screen
     * listeners so the singleton manager no longer calls this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //unsubscribe all subscriptions
        unsubscribeQuietly(publishSubscription);
        unsubscribeQuietly(likeSubscription);
        unsubscribeQuietly(unlikeSubscription);
        unsubscribeQuietly(commentListSubscription);
        unsubscribeQuietly(unlikeCommentSubscription);
        unsubscribeQuietly(likeCommentSubscription);
        unsubscribeQuietly(followSubscription);
        unsubscribeQuietly(cancelFollowSubscription);


        RecyclerPlayerManager.getInstance(getActivity()).release();
        EventBus.getDefault().unregister(this);

        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(this);
        FullScreenPlayerManager.getInstance().removeFullScreenListener(this);
    }

    /**
     * Without recommendInfo or its attribute, nothing happens. When the URL is not yet loaded and
     * videoSource is not "1", it fetches the URL, which calls back here. Otherwise it binds the
     * inline player, sets the URL or an empty string, starts playback and reports a view.
     */
    public void playRecommendVideo() {
        if (recommendInfo == null || recommendInfo.attribute == null) {
            return;
        }
        if (!recommendInfo.isLoadedVideoUrl && !"1".equals(recommendInfo.attribute.videoSource)) {
            loadRecommendVideoUrl();
        } else {
            String uri = recommendInfo.attribute != null && !TextUtils.isEmpty(recommendInfo.attribute.articleVideo) ? recommendInfo.attribute.articleVideo : "";
            //初始化控制器到新的窗口
            RecyclerPlayerManager.getInstance(getActivity()).bindPlayerView(ytxPlayerView, 1);
            RecyclerPlayerManager.getInstance(getActivity()).setUriParam(uri);
            RecyclerPlayerManager.getInstance(getActivity()).start();
            recordHitCount();
        }
    }

    /**
     * The opposite test to playRecommendVideo: a media whose articleSource is "1" needs its URL
     * fetched first. articleSource must be set, since equals is called on it. Otherwise it binds,
     * plays the stored address and reports a view-point view.
     */
    public void playViewPointVideo() {
        if (viewPointInfo != null && viewPointInfo.newsBean != null && viewPointInfo.newsBean.medias != null && viewPointInfo.newsBean.medias.size() > 0 && viewPointInfo.newsBean.medias.get(0) != null) {
            ViewPointMediaInfo mediaInfo = viewPointInfo.newsBean.medias.get(0);
            if (!mediaInfo.isLoadedVideoUrl && mediaInfo.articleSource.equals("1")) {
                loadViewPointMediaUrl(mediaInfo.newsCode, mediaInfo.videoType);
            } else {
                //初始化控制器到新的窗口
                RecyclerPlayerManager.getInstance(getActivity()).bindPlayerView(ytxPlayerView, 1);
                RecyclerPlayerManager.getInstance(getActivity()).setUriParam(mediaInfo.address);
                RecyclerPlayerManager.getInstance(getActivity()).start();
                recordViewPointHit();
            }
        }
    }

    /**
     * While in full screen the shared player is left running; otherwise detaching releases it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (inFullScreen) {
            return;
        }
        RecyclerPlayerManager.getInstance(getActivity()).release();
    }

    @Subscribe
    public void onExitBackEvent(ModelStubC exitBackEvent) {
        if (inFullScreen) {
            quitFullScreen();
        }
    }

    @Subscribe
    public void onConcernChangedEvent(BadgeInfo badgeInfo) {
        if (badgeInfo.getLabel().equals(publisherId)) {
            loadRecommendDetail(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangedEvent(Flag flag) {
        loadRecommendDetail(true);
    }

    @OnClick(R.id.rl_author_layout)
    void onNameClick() {
        if (recommendInfo == null) {
            return;
        }
        if (recommendInfo.author == null) {
            return;
        }
        PublisherHomeActivity.launchByType(getActivity(), recommendInfo.author.id, "videodetail");
    }

    @OnClick(com.soltetec.uranus.R.id.civ_avatar)
    void onAvatarClick() {
        if (recommendInfo.isShowColumn == 1 && recommendInfo.columnBeans != null && recommendInfo.columnBeans.size() > 0) {
            RecommendColum column = recommendInfo.columnBeans.get(0);
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_columnpage")
                    .withParam("title", column.name)
                    .withParam("source", "other")
                    .track();
            getActivity().startActivity(SpecialTopicActivity.INSTANCE_LAUNCHER.createIntentByCode(getActivity(), column.code));
        } else if (recommendInfo.author != null && recommendInfo.author.status == 1 && recommendInfo.author.functions != null && recommendInfo.author.functions.length > 0){
            PublisherHomeActivity.launchByType(getActivity(), recommendInfo.author.id, "videodetail");
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

        // Stops the shared player whenever the page pauses; it is not resumed automatically in
        // onResume.
        RecyclerPlayerManager.getInstance(getActivity()).stop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String eventNewsId;
        if (newsId != null && !newsId.isEmpty()) {
            eventNewsId = newsId;
        } else {
            eventNewsId = viewPointNewsId;
        }

        switch (v.getId()) {
            case R.id.edit:
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_comment")
                        .withParam("position", "detailpage")
                        .withParam("type", "video")
                        .withParam("news_id", eventNewsId)
                        .track();

                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
                    break;
                }
                keyBoard.dismissToParent();
                break;
            case R.id.image_comment:
                toggleComment();
                break;
            case R.id.thumpUpView:
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_dianzan")
                        .withParam("position", "detailpage")
                        .withParam("type", "video")
                        .withParam("news_id", eventNewsId)
                        .track();

                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
                    break;
                }
                toggleLike();
                break;
            case R.id.image_share:
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_share")
                        .withParam("position", "detailpage")
                        .withParam("type", "video")
                        .withParam("news_id", eventNewsId)
                        .track();

                share();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @OnClick(R.id.iv_share)
    public void onShareClick(View view) {
        share();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment", container);

        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        followRepository = new AuthorConcernServiceImpl();
        viewPointRepository = new ViewPointServiceImpl();
        keyBoard = view.findViewById(com.soltetec.uranus.R.id.ek_bar);
        editText = view.findViewById(R.id.edit);
        commentImage = view.findViewById(R.id.image_comment);
        bottomContainer = view.findViewById(R.id.bottom_container);

        commentCountText = view.findViewById(R.id.comment_count);
        sortNew = view.findViewById(R.id.sort);
        sortHot = view.findViewById(R.id.sort_hot);
        progressContent = view.findViewById(R.id.pc_progress_content);

        nestedScrollView = view.findViewById(com.soltetec.uranus.R.id.nested_scroll_view);
        commentList = view.findViewById(com.soltetec.uranus.R.id.rv_comment_list);
        shareImage = view.findViewById(R.id.image_share);
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new ViewPointReviewAdapter(getActivity(), 0);
        commentList.setAdapter(commentAdapter);

        keyBoard.bindParentKeyboard(keyBoard, editText, bottomContainer);

        initListeners();
        initCommentInput();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment");
        return view;
    }


    private void recordViewPointHit() {
        // Reports a view of the view-point media, sending the token only when logged in; the
        // response is ignored.
        HttpApiFactory.getNewStockApi()
                .getViewPointHitCount(viewPointInfo.id, UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getToken() : null, AppInfoUtils.getTimeout())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {

                    }
                });
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Instrumentation is told about the visibility change before the framework handles it.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment");
		super.onResume();
		// Re-set on every resume so the singleton manager reports full-screen creation to this
		// page while it is in front.
		FullScreenPlayerManager.getInstance().setFullScreenListener(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super so the fragment's creation falls inside the traced session.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.headline.detail.VideoDetailFragment");
	}
}
