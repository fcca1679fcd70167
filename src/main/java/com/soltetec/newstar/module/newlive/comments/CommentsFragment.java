/*
 * Runs a live room's comment list: a RecyclerView of comments, an emotion-keyboard input, a like
 * button with a flying animation, an unread-message popup and a teacher-only filter. Arguments
 * from newInstance are read in onViewCreated, and the CommentsPresenter then drives the view
 * through the CommentsView callbacks such as showComments, addCommentToList, updateHitCount and
 * showNewCommentTip. Live state comes from the course dialog: when it closes, updateLiveState
 * either shows the controls and calls loadComments (socket subscriptions, first page, keyboard,
 * refresh) or hides them. EventBus registration in onViewCreated is paired with unregistration in
 * onDestroyView, and several subscribers only send analytics events. The input draft is kept in
 * CommentDraft so it survives orientation changes.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.logutil.Logger;
import com.nortevio.ytxemotionkeyboard.EmotionInputCallback;
import com.nortevio.ytxemotionkeyboard.EmotionInputHelper;
import com.nortevio.ytxemotionkeyboard.EmotionPair;
import com.nortevio.ytxemotionkeyboard.EmotionTextInputFragment;
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardEventBase;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.nortevio.ytxemotionkeyboard.systemui.KeyboardHeightMonitor;
import com.nortevio.ytxemotionkeyboard.systemui.KeyboardHeightWatcher;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.BooleanHolder;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.base.event2.LiveCommentEvent;
import com.soltetec.newstar.base.permission2.FreeLoginManager;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.base.support.widget.like.MagicFlyLinearLayout;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.base.utils.ResourceUtils;
import com.soltetec.newstar.liveroom.checkcourse.CheckCourseDialogFragment;
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.headline.publisher.DisclaimerFragment;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.headline.publisher.PublisherTitle;
import com.soltetec.newstar.module.headline.publisher.RiskWarningDialogFragment;
import com.soltetec.newstar.module.newlive.BaseLiveFragment;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.soltetec.newstar.module.newlive.model.LiveBannerModel;
import com.soltetec.newstar.module.newlive.model.LiveMarkerModel;
import com.soltetec.newstar.module.newlive.model.LiveStateModel;
import com.soltetec.newstar.module.newlive.model.LiveTagModel;
import com.soltetec.newstar.module.newlive.model.LiveTextModel;
import com.soltetec.newstar.module.newlive.question.QuestionActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.soltetec.newstar.support.widget.UnreadMessagePopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sina.ggt.httpprovider.data.course.CourseBean;
import com.sina.ggt.httpprovider.data.live.CommentLiveTypeBean;
import com.sina.ggt.httpprovider.data.live.CommentNewsTypeBean;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Description:直播间评论列表
 */
@NBSInstrumented
public class CommentsFragment extends BaseLiveFragment<CommentsPresenter> implements
        CommentsView, UnreadMessagePopup.OnUnreadPopupClickListener, EmotionInputCallback, EmotionTextInputFragment.OnLiveShareListener {
    private static final String TAG = "CommentsFragment";

    /**
     * KvStore key whose value is one string made by appending the id of each room that has already
     * shown the risk warning dialog.
     */
    private static final String MMKV_KEY_NO_SET = "live_room_no_set_file_name_key";
    /**
     * The three argument keys are written by newInstance and read back in initArguments.
     */
    private static final String KEY_RECOMMEND_AUTHOR = "key_recommend_author";
    private static final String KEY_LIVE_DATA = "live_data";
    private static final String KEY_FROM_SOURCE = "live_from_source";
    /**
     * Publisher tab title that opens the course dialog in onPublisherTabChangeEvent; any other
     * title closes it.
     */
    private static final String HD_DEFAULT = "互动";

    //region view
    @BindView(R.id.ll_root_container)
    TouchLocationLinearLayout root;
    @BindView(R.id.rv_comments)
    RecyclerView comments;
    @BindView(R.id.iv_comment_video_playing)
    ImageView iv_comment_video_playing;
    @BindView(R.id.fl_live_keyboard_container)
    FrameLayout liveKeyboardContainer;
    @BindView(R.id.llNotice)
    View llNotice;
    @BindView(com.soltetec.uranus.R.id.progress_content)
    ProgressContent progressContent;
    @BindView(R.id.zan)
    ImageView zan;
    @BindView(R.id.fl_zan)
    FrameLayout flZan;
    @BindView(R.id.fly_layout)
    MagicFlyLinearLayout flyLayout;
    @BindView(com.soltetec.uranus.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sl_zan)
    ShadowLayout slZan;
    @BindView(R.id.question_layout)
    ShadowLayout questionLayout;

    @BindView(R.id.fl_disclaimer)
    FrameLayout flDisclaimer;

    @BindView(R.id.check_switch)
    CheckBox teacherSwitch;
    @BindView(R.id.check_switch_layout)
    ShadowLayout checkSwitchLayout;

    //endregion

    private CommentAdapter commentAdapter;

    /**
     * Taken from the arguments in initArguments and used without null checks almost everywhere, so
     * newInstance must be given a non-null room.
     */
    private NewLiveRoom room;
    /**
     * Reported to the presenter through isLoadingComments and reset to false by showComments once
     * a non-empty page arrives.
     */
    private boolean loadingMore;

    /**
     * Allows a single scroll to the bottom on the first image-loaded event; it is cleared by that
     * scroll or by the 4-second timer that each showComments call starts.
     */
    public boolean autoScroll = true;
    //悬浮标志显示状体
    private boolean zanHidden = false;

    //插入评论时的滚动偏移量
    private static int scrollOffsetPx;
    /**
     * The value "publisher_home" turns on the playing-video GIF and picks KeyboardHeightMonitor
     * over KeyboardHeightWatcher in loadComments.
     */
    private String fromSource;
    /**
     * Holds the like (zan) count, not a comment count: showZanCount sets it and updateHitCount
     * only ever raises it.
     */
    private int commentCount;
    private RecommendAuthor author;
    /**
     * Stays null until loadComments calls initKeyboard, so callers that may run earlier check it
     * for null first.
     */
    private EmotionInputHelper emotionKeyboard;
    /**
     * Created on the first showNewCommentTip and reused afterwards; clearComments only dismisses
     * it.
     */
    private UnreadMessagePopup popupWindow;
    /**
     * Built at the end of onViewCreated; the adapter's click listener reads this field at click
     * time, so it can be assigned after the listener is set.
     */
    private CommentActionHandler clickHandler;
    private String title;
    /**
     * Non-null only while the course dialog is open, which keeps showCourseDialog from stacking a
     * second dialog.
     */
    private CheckCourseDialogFragment courseDialog = null;
    private TextRoomNoticeFragment noticePopup;
    /**
     * Set once a bulletin has been shown, which stops updateLiveState from requesting it again.
     */
    private boolean noticeShown = false;
    /**
     * When true, addCommentToList drops live comments that are not teacher-view comments, and the
     * presenter reloads history with the same filter.
     */
    private boolean teacherOnly = false;
    /**
     * Set by updateLiveState: 1 when live, 2 when not live, and 0 before the first call.
     */
    private int switchState = 0;

    /**
     * Packs the room and author as parcelables, plus the source string, into the arguments so they
     * survive fragment recreation.
     */
    public static CommentsFragment newInstance(RecommendAuthor author, NewLiveRoom room, String source) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LIVE_DATA, room);
        bundle.putString(KEY_FROM_SOURCE, source);
        bundle.putParcelable(KEY_RECOMMEND_AUTHOR, author);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Timing instrumentation brackets the inflate; each begin call needs its matching end call
        // before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.soltetec.newstar.module.newlive.comments.CommentsFragment", container);
        View view = inflater.inflate(R.layout.fragment_live_comments, container, false);
        // Binds every @BindView field, which onViewCreated needs because initArguments already
        // sets listeners on these views.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.soltetec.newstar.module.newlive.comments.CommentsFragment");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * The order below matters: initArguments fills room and author, and both initRecyclerView and
     * the CommentActionHandler depend on them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        commentCount = 0;
        // Converts 20 dp to pixels; at density 3.0 this gives 60 px. The field is static, so every
        // instance shares the last value computed.
        scrollOffsetPx = DensityUtils.dp2px((float) 20);
        initArguments();
        initRecyclerView();
        showDisclaimer();


        // The handler receives the room and author read by initArguments a few lines earlier.
        clickHandler = new CommentActionHandler(getActivity(), room, null, author);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, showLoading runs and the unread popup is dismissed; in portrait, the like
        // icon is shown again and the saved draft goes back into the input.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            showLoading();
            clearComments();
        } else {
            if (zan != null && zan.getVisibility() == View.GONE) {
                zan.setVisibility(View.VISIBLE);
            }
            if (emotionKeyboard != null) {
                // Back in portrait, the draft saved through onTextInserted is restored into
                // the input box.
                emotionKeyboard.getInputFragment().setInputText(CommentDraft.getInstance().getText());
            }
        }
    }

    public void setupTeacherSwitch() {
        teacherSwitch.setChecked(teacherOnly);
        checkSwitchLayout.setOnClickListener(this::onTeacherSwitchClick);
    }

    /**
     * Expects arguments set by newInstance; room.getTitle() runs right away, so a missing room
     * fails here.
     */
    private void initArguments() {
        room = getArguments().getParcelable(KEY_LIVE_DATA);
        fromSource = getArguments().getString(KEY_FROM_SOURCE);
        author = getArguments().getParcelable(KEY_RECOMMEND_AUTHOR);
        title = room.getTitle();
        slZan.setOnClickListener(this::onLikeClick);
        questionLayout.setOnClickListener(this::onQuestionClick);
        setupTeacherSwitch();
    }

    /**
     * Adds a DisclaimerFragment into fl_disclaimer, and its show callback hides any bulletin
     * notice through onNoticeDismissed. commitAllowingStateLoss lets the add go through even after
     * state is saved, in which case it may be lost on restore.
     */
    private void showDisclaimer() {
        com.soltetec.newstar.module.headline.publisher.DisclaimerFragment
                fragment = new com.soltetec.newstar.module.headline.publisher.DisclaimerFragment();

        fragment.setShowCallback(() -> onNoticeDismissed());
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fl_disclaimer, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 设置输入框控件
     */
    private void initKeyboard() {
        // Builds the input helper with the live-share button and sending enabled; this fragment
        // receives its callbacks through setCallback below.
        emotionKeyboard = new EmotionInputHelper.Builder()
                .withLiveShare()
                .setSendEnabled(true).build();
        emotionKeyboard.onEmotionClick(progressContent);
        // The tag lookup stops a second input fragment from being added when the child manager
        // already holds one, for example after recreation; addToBackStack lets a back press pop
        // it.
        if (getChildFragmentManager().findFragmentByTag(EmotionTextInputFragment.class.getSimpleName()) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            EmotionTextInputFragment emotionInputFragment = emotionKeyboard.getInputFragment();
            emotionInputFragment.setLiveShareListener(this);
            transaction.replace(R.id.fl_live_keyboard_container, emotionInputFragment,
                    EmotionTextInputFragment.class.getSimpleName());
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
        emotionKeyboard.setCallback(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        commentAdapter = new CommentAdapter();
        commentAdapter.registerAdapterDataObserver(adapterObserver);
        commentAdapter.setCommentListener(new CommentAdapter.CommentClickListener() {
            @Override
            public void onContentClick(RecyclerView.ViewHolder vh, String body, String url, String title) {
                clickHandler.openWebPage(vh, body, url, title);
            }

            @Override
            public void onNewsClick(CommentNewsTypeBean commentNewsTypeBean) {
                clickHandler.openNews(commentNewsTypeBean);
            }

            @Override
            public void onLiveClick(CommentLiveTypeBean commentLiveTypeBean) {
                clickHandler.requestLiveAccess(commentLiveTypeBean);
            }

            @Override
            public void onCourseClick(CourseBean courseBean) {
                clickHandler.openCourse2(courseBean);
            }

            @Override
            public void onMediaClick(RecyclerView.ViewHolder vh, String body, String title, String imageUrl, ArrayList<String> previewImages) {
                clickHandler.previewPictures(vh, body, title, imageUrl, previewImages);
            }
        });
        comments.setAdapter(commentAdapter);
        comments.setLayoutManager(layoutManager);
        comments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops on a non-empty list, if the view is at the bottom
                // (isPlaybackMode) the unread popup is dismissed and the presenter's unread count
                // is cleared.
                if (commentAdapter != null && commentAdapter.getItemCount() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isPlaybackMode()) {
                            clearComments();
                            presenter.clearUnread();
                        }
                    }
                }
            }
        });
        // Any touch-down on the list runs showLoading; see onCommentTouch.
        comments.setOnTouchListener(this::onCommentTouch);
    }

    /**
     * Reacts only to inserts at position 0, which is what prependComments does for older pages, by
     * scrolling down by scrollOffsetPx. Appends at other positions are ignored here.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart == 0 && commentAdapter.getItemCount() > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) comments.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                comments.scrollBy(0, scrollOffsetPx);
            }
        }
    };

    /**
     * Counts as the bottom when no item is completely visible (index -1, which includes an empty
     * list), or when the last completely visible index is within 2 of the item count. With 50
     * items, index 48 gives 50-48=2, which is the bottom, while index 47 gives 3, which is not.
     */
    private boolean isAtBottom() {
        if (((LinearLayoutManager) comments.getLayoutManager())
                .findLastCompletelyVisibleItemPosition() == -1) {
            return true;
        }
        return comments.getAdapter().getItemCount() -
                ((LinearLayoutManager) comments.getLayoutManager()).findLastCompletelyVisibleItemPosition() <= 2;

    }

    /**
     * Enabling send hides the like button and scrolls to the newest comment; disabling it brings
     * the button back.
     */
    @Override
    public void onSendStateChanged(boolean enabled) {
        if (enabled) {
            hideZanView();
        } else {
            showZanView();
        }
    }

    /**
     * Reports true whenever the list is at its bottom, as isAtBottom defines it.
     */
    @Override
    public boolean isPlaybackMode() {
        return isAtBottom();
    }

    @Override
    public boolean isLoadingComments() {
        return loadingMore;
    }

    @Override
    public void showLoadError() {
        // Ends a pending load-more with the failed state.
        refreshLayout.finishLoadMore(false);
    }

    /**
     * 显示直播间公告
     */
    @Override
    public void showBulletin(Bulletin bulletin) {
        // A null bulletin is ignored, so no notice fragment is built.
        if (null == bulletin) {
            return;
        }
        // A new notice fragment is built for every bulletin, using the author id (empty without an
        // author).
        noticePopup = new TextRoomNoticeFragment(author == null ? "" : author.id, room.getRoomId());
        // Posting to llNotice waits until the anchor view has been laid out before the notice is
        // anchored to it.
        llNotice.post(() -> showNotice(bulletin));
    }

    private void showNotice(Bulletin bulletin) {
        // Checked again because the post runs later, and the view or popup may have gone by then.
        if (llNotice != null && noticePopup != null) {
            noticePopup.showBulletin(this, llNotice, bulletin);
            noticeShown = true;
        }
    }

    @Override
    public void showComments(List<NewLiveComment> newLiveComments) {
        // Ends the pull-to-refresh that loadMore started, whether or not the page has data.
        refreshLayout.finishRefresh();

        progressContent.showContent();

        // Decided before prepending: only the first page, which lands in an empty list, jumps to
        // the newest comment.
        boolean scrollToLatest = commentAdapter.getItemCount() == 0;
        if (null != newLiveComments && !newLiveComments.isEmpty()) {
            commentAdapter.prependComments(newLiveComments);
            loadingMore = false;
            if (scrollToLatest) {
                scheduleScrollToLatest();
            }
        } else if (commentAdapter.getItemCount() == 0) {
            progressContent.showEmpty();
        }
        // Each call starts a new 4-second timer on the main thread that turns off autoScroll, so a
        // late image-loaded event no longer jumps the list.
        rx.Observable.timer(4L, TimeUnit.SECONDS)
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new ResultSubscriber<Long>() {
            @Override
            public void onNext(Long time) {
                autoScroll = false;
            }
        });

    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Subscribes to live messages and hit counts before the first history request;
        // Integer.MAX_VALUE as the start sequence asks for the newest page, and it is only sent
        // when the list is empty.
        presenter.subscribeMessages(room.getRoomId(), room.getPeriodNo());
        presenter.subscribeHits(room.getRoomId());
        if (commentAdapter != null && commentAdapter.getItemCount() <= 0) {
            presenter.loadComments(room.getRoomId(), Integer.MAX_VALUE, room.getPeriodNo());
        }
        Logger.debugWithTag(TAG, room.getRoomId() + ":" + room.getPeriodNo());
        // The refresh header is a login view, and pulling down loads older comments through
        // loadMore, not a refresh of new ones.
        refreshLayout.setRefreshHeader(FreeLoginManager.getInstance().createLoginView(this.getActivity(),
                CommentsFragment.class.getSimpleName()));
        refreshLayout.setOnRefreshListener(layout -> loadMore(layout));
        // The input helper is created here, so emotionKeyboard stays null until the room is found
        // to be live.
        initKeyboard();
        // Tapping either the error state or the empty state runs showLoading.
        progressContent.setProgressItemClickListener(new ProgressContent.ProgressItemClickListener2() {
            @Override
            public void onErrorClick() {
                CommentsFragment.this.showLoading();
            }

            @Override
            public void onEmptyClick() {
                CommentsFragment.this.showLoading();
            }
        });
        //AUTO PLAY
        if ("publisher_home".equals(fromSource)) {
            // Glide is only started for an activity that is still alive.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                ImageLoader2.with(getActivity())
                        .asGif()
                        .load(R.mipmap.live_icon_video_playing)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The GIF plays once; returning false from both callbacks lets
                                // Glide carry on and put the resource into the ImageView.
                                resource.setLoopCount(1);
                                return false;
                            }
                        })
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into(iv_comment_video_playing);
            }

            // For status 1 the icon shows only when the room video exists and has type 1; other
            // statuses leave its visibility as it is.
            if (1 == room.getStatus()) {
                if (room.getRoomVideo() == null || 1 != room.getRoomVideo().getType()) {
                    iv_comment_video_playing.setVisibility(View.GONE);
                } else {
                    iv_comment_video_playing.setVisibility(View.VISIBLE);
                }
            }
            iv_comment_video_playing.setOnClickListener(this::onVideoClick);
        }

        if ("publisher_home".equals(fromSource)) {
            // Each watcher is created for its side effects on root, and no reference to it is
            // kept.
            new KeyboardHeightMonitor(getActivity(), root);
        } else {
            new KeyboardHeightWatcher(getActivity(), root);
        }


        flyLayout.addDefaultBitmaps();
    }

    /**
     * Asks for comments before the oldest listed one, using its sequence number and its own
     * period, since item 0 may come from an earlier period than the room's; with an empty list it
     * falls back to the initial newest-page request.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        if (null != commentAdapter && commentAdapter.getItemCount() > 0) {
            presenter.loadComments(room.getRoomId(),
                    commentAdapter.getFirstSequenceNo(), commentAdapter.getComment(0).getPeriodNo());
        } else {
            presenter.loadComments(room.getRoomId(), Integer.MAX_VALUE, room.getPeriodNo());
        }

    }

    /**
     * Does something only after hideZanView has run; flZan is shown again only in portrait, but
     * the scroll to the latest comment happens in either orientation.
     */
    private void showZanView() {
        if (zanHidden && getActivity() != null) {
            zanHidden = false;
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                flZan.setVisibility(View.VISIBLE);
            }
            scheduleScrollToLatest();
        }
    }

    /**
     * Runs at most once until showZanView resets the flag; it scrolls to the newest comment when
     * there is one and hides flZan in portrait.
     */
    private void hideZanView() {
        if (zanHidden) {
            return;
        }
        if (commentAdapter.getItemCount() >= 1) {
            scheduleScrollToLatest();
        }
        zanHidden = true;
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            flZan.setVisibility(View.GONE);
        }
    }

    private void scheduleScrollToLatest() {
        // A new Handler uses the calling thread's looper, which is the main thread here, so the
        // scroll runs after the current layout pass applies the adapter change.
        new Handler().post(() -> {
            scrollToLatest();
        });
    }

    @Override
    public void onUnreadMessageClick() {
        //新消息条
        scheduleScrollToLatest();
    }

    /**
     * Aligns the last item to the top edge with offset 0, then dismisses the unread popup and
     * clears the presenter's unread count, since the user now sees the newest comments.
     */
    private void scrollToLatest() {
        int latestCommentIndex = commentAdapter.getItemCount() - 1;
        if (latestCommentIndex < 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) comments.getLayoutManager();
        if (null != layoutManager) {
            layoutManager.scrollToPositionWithOffset(latestCommentIndex, 0);
        }
        clearComments();
        presenter.clearUnread();
    }

    @Override
    public void showZanCount(int zanCount) {
        this.commentCount = zanCount;
    }

    @Override
    public void showRoomInfo(NewLiveRoom room) {
        // Reached after onLiveShareClick asks for room info; it shares only when the room has an
        // attribute, and it shares only after storage permission is granted.
        if (room.getAttribute() != null) {
            String shareImg = room.getPeriodBean().getShareImg();
            PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(),
                    () -> onShareRequested(shareImg));
        }
    }

    /**
     * 右边的分享图片
     *
     * @param shareImg 分享图片
     */
    private void shareImage(String shareImg) {
        // With an empty share image the local live_share mipmap is used as a file path; otherwise
        // the remote URL is used. Link and mini-program sharing are turned off.
        Share share = new Share("", "");
        if (StringUtils.isEmpty(shareImg)) {

            share.imagePath = ResourceUtils.getImagePath(requireContext(), R.mipmap.live_share);

        } else {
            share.imageUrl = shareImg;
        }

        share.url = "";
        share.shareMiniProgram = false;
        ShareFragment.show(getChildFragmentManager(), share);

    }

    @Subscribe
    public void onStockSeleted(EmotionPair pair) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("broadcast_stock_confirm")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .track();
    }

    @Subscribe
    public void onClickGoSearch(LiveMarkerModel liveMarkerModel) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_broadcast_stock_input")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .track();
    }

    @Subscribe
    public void onClickInput(KeyboardEventBase keyboardEventBase) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_broadcast_input")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .track();
    }

    @Subscribe
    public void onCheckStockEventClicked(LiveTextModel liveTextModel) {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("broadcast_stock_choose")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .track();
    }


    //发布者主页切换tab的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublisherTabChangeEvent(PublisherTitle title) {
        // The course dialog needs a live activity, so events that arrive while it is finishing or
        // destroyed are dropped.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        if (title.getTitle().equals(HD_DEFAULT)) {
            showCourseDialog();
        } else {
            dismissCourseDialog();
        }
    }

    /**
     * 监听直播状态
     */
    @Subscribe
    public void onLiveStatusEvent(BooleanHolder holder) {
        // The playing-video icon follows the broadcast live flag.
        if (holder.flag) {
            iv_comment_video_playing.setVisibility(View.VISIBLE);
        } else {
            iv_comment_video_playing.setVisibility(View.GONE);
        }
    }

    /**
     * 图片加载完成后滚动到最新评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoaded(LiveTagModel liveTagModel) {
        // Scrolls only once: autoScroll is cleared before the 600 ms delayed scroll, so later
        // image loads do nothing.
        if (commentAdapter == null) {
            return;
        }
        if (commentAdapter.getItemCount() - 1 >= 0) {
            if (autoScroll) {
                autoScroll = false;
                new Handler().postDelayed(this::scrollToBottom, 600);
            }
        }
    }

    private void scrollToBottom() {
        // Brings the last item into view without touching the unread state, unlike scrollToLatest.
        comments.scrollToPosition(commentAdapter.getItemCount() - 1);
    }

    /**
     * 增加点赞
     */
    @SensorsDataInstrumented
    private void onLikeClick(View view) {
        // The analytics event is sent on every tap, but a like is sent to the server only when
        // CommentZanStore has none for this room today, and the tap time is recorded first. The
        // fly animation plays in either case.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_broadcast_dianzan")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .track();
        if (!CommentZanStore.hasZanToday(room.getRoomId())) {
            CommentZanStore.recordZanTime(room.getRoomId());
            presenter.likeComment(room.getRoomId());
        }
        scheduleFlyAnimation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setZanState(boolean isZanSuccess) {
        // The like time is recorded whatever the result flag is.
        CommentZanStore.recordZanTime(room.getRoomId());
    }

    /**
     * Posts five steps, at 0, 200, 400, 600 and 800 ms, since the loop stops once the delay
     * reaches 1000.
     */
    private void scheduleFlyAnimation() {
        int delayMs = 200;
        int totalDelay = 1000;
        int currentDelay = 0;
        while (currentDelay < totalDelay) {
            flyLayout.postDelayed(this::playFlyStep, currentDelay);
            currentDelay += delayMs;
        }
    }

    private void playFlyStep() {
        flyLayout.startFlying();
    }

    @Override
    public void updateHitCount(int hitCount) {
        // Each hit update plays the animation, and the stored count only goes up, so a lower or
        // stale count is ignored.
        scheduleFlyAnimation();
        if (hitCount >= commentCount) {
            commentCount = hitCount;
        }
    }


    @Override
    public void showNewCommentTip() {
        //新消息提示
        if (null == popupWindow) {
            // Built lazily; the listener routes a tap on the popup to onUnreadMessageClick.
            popupWindow = new UnreadMessagePopup(getContext());
            popupWindow.setClickListener(this);
        }

        // Shown only when not already visible, in portrait, and when the input helper reports its
        // text as not empty.
        if (!popupWindow.isShowing() && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT && !emotionKeyboard.isTextEmpty()) {
            // Centers the 150 dp wide tip: half the screen width minus 75 dp. On a 1080 px screen
            // at density 3.0 this is 540-225=315 px; the Y offset of -92 dp (-276 px) lifts it
            // above the keyboard container.
            float offsetX = DisplayUtils2.getScreenWidth(getContext()) / 2
                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75,
                    getContext().getResources().getDisplayMetrics());
            float offsetY = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92,
                    getContext().getResources().getDisplayMetrics());
            popupWindow.showAsDropDown(liveKeyboardContainer, (int) offsetX, (int) offsetY);
        }

        // The count label is updated on every call, even when the popup was not shown just now.
        int unreadCount = presenter.getUnreadCount();
        popupWindow.showUnreadTip(String.valueOf(unreadCount));
    }

    @Override
    public void addCommentToList(NewLiveComment comment) {
        // The teacher filter also applies to live pushes, so hidden comments never reach the
        // adapter.
        if(teacherOnly && !comment.isTeacherViewComment())
            return;
        commentAdapter.addComment(comment);
        progressContent.showContent();
        // Follows new comments only when already at the bottom or when the current user posted
        // them; otherwise the list stays put, and the presenter can raise the unread tip.
        if (isAtBottom() || UserHelper.getInstance().getUsername().equals(comment.getCreateUser())) {
            scheduleScrollToLatest();
        }
    }

    @Override
    public void addSentComment(NewLiveComment comment) {
        // A sent comment is broadcast over EventBus as a LiveCommentEvent and is not inserted into
        // the list here.
        EventBus.getDefault().post(new LiveCommentEvent(comment));
    }

    @Override
    public void removeComment(NewLiveComment deletedComment) {
        commentAdapter.removeComment(deletedComment);
    }

    @Override
    public void clearComments() {
        // Only dismisses the unread popup; the adapter's items are left as they are.
        if (null == popupWindow) {
            return;
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public CommentsPresenter createPresenter() {
        return new CommentsPresenter(new NewLiveRepository(), this);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The risk warning shows once per room: the room id is added to the stored string before
        // the dialog is added to the parent fragment manager.
        if (room != null && !StringUtils.isEmpty(room.getRoomId())) {
            String mmkvRooSet =
                    KvStore.getStringOrDefault("mmkv_live_file", MMKV_KEY_NO_SET, "");

            if (!mmkvRooSet.contains(room.getRoomId())) {
                mmkvRooSet += room.getRoomId();
                KvStore.putString4("mmkv_live_file", MMKV_KEY_NO_SET, mmkvRooSet);
                com.soltetec.newstar.module.headline.publisher.RiskWarningDialogFragment fragment = com.soltetec.newstar.module.headline.publisher.RiskWarningDialogFragment.Factory.createInstance();
                if (getContext() != null && getParentFragmentManager() != null) {
                    getParentFragmentManager().beginTransaction().add(fragment, "RiskWarningDialogFragment").commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void showLoading() {
        // Runs the input helper's send-click handling; many places call this to reset the input.
        if (null != emotionKeyboard) {
            emotionKeyboard.onSendClick();
        }
    }

    @Override
    public void hideInput() {
    }

    @Override
    public void onLiveShareClick() {
        // Sharing needs a period with a period number; the room info result comes back through
        // showRoomInfo, which does the actual share.
        NewPreviousVideo video = room.getPeriodBean();
        if (video != null && video.getPeriodNo() != null) {
            presenter.loadRoomInfo(room.getRoomId(), video.getPeriodNo());
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_broadcast_share")
                    .withParam("publisher_id", author == null ? "" : author.id)
                    .withParam("room_id", room.getRoomId())
                    .track();
        }

    }

    @Override
    public void onTextInserted(String text) {
        // Stores the current text so onConfigurationChanged can restore it when the screen returns
        // to portrait.
        CommentDraft.getInstance().setText(text);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // The selected text is sent as a comment, tracked, the input is reset through showLoading,
        // and the draft is cleared so it is not restored later.
        presenter.sendComment(room.getRoomId(), emoji);
        trackQuestion(emoji);
        showLoading();

        CommentDraft.getInstance().clearText();
    }

    /**
     * 提问内容埋点统计
     *
     * @param emoji 文本串
     */
    private void trackQuestion(String emoji) {
        // Builds the question-tracking event; the period title is added only when a period bean
        // exists, and tracking failures are logged, not thrown.
        if (null == room) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        //问答时间
        param.put("question_time", String.valueOf(System.currentTimeMillis()));
        //所在直播间
        param.put("liveroom_name", room.getTitle());
        //问答内容
        param.put("question_content", emoji);

        if (null != room.getPeriodBean()) {
            //所在期次
            param.put("live_title", room.getPeriodBean().getTitle());
        }

        try {
            FinderPointManager.getInstance().trackEvent("liveroom_question", param);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private boolean onCommentTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showLoading();
        }
        // Returning false lets the RecyclerView still handle the gesture, so scrolling works as
        // usual.
        return false;
    }

    /**
     * 直播视频跳转
     */
    @SensorsDataInstrumented
    private void onVideoClick(View view) {
        openVideoRoom();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openVideoRoom() {
        String source = "publisher_hudong";
        // Opens the video room for this room and period with a fixed source tag.
        startActivity(VideoRoomMainActivity.Companion.buildIntent(getContext(), source, room.getRoomId(), room.getPeriodNo()));

    }

    /**
     * 提问跳转
     */
    @SensorsDataInstrumented
    private void onQuestionClick(View view) {
        // Opens the question screen for this room and period; the false flag is passed through as
        // it is.
        getActivity().startActivity(QuestionActivity.createIntent(getContext(), room.getRoomId(),
                room.getPeriodNo(), room.getTitle(), false));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateLiveState(boolean isLive) {
        // Live rooms show the switch, like and question controls and load comments and like
        // counts; non-live rooms show the empty state and hide them.
        switchState = (isLive ? 1 : 2);
        if (isLive) {
            checkSwitchLayout.setVisibility(View.VISIBLE);
            flZan.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.VISIBLE);
            loadComments();
            presenter.loadZanCount(room.getRoomId());
            if ("publisher_home".equals(fromSource)) {

            }
            progressContent.showContent();
            // The bulletin is requested only once, only inside PublisherHomeActivity, and only
            // after its pager data is ready.
            if (!noticeShown && getActivity() instanceof PublisherHomeActivity) {
                if (((PublisherHomeActivity) getActivity()).hasPagerData()) {
                    if (presenter != null) {
                        presenter.loadBulletin(room.getRoomId());
                    }
                }
            }
        } else {
            progressContent.showEmpty();
            checkSwitchLayout.setVisibility(View.GONE);
            flZan.setVisibility(View.INVISIBLE);
            questionLayout.setVisibility(View.GONE);
            iv_comment_video_playing.setVisibility(View.INVISIBLE);
        }
    }

    private void showCourseDialog() {
        if (null == courseDialog) {
            // The dialog's close callback passes the live flag into onCourseDialogClosed, which
            // drives updateLiveState.
            courseDialog = CheckCourseDialogFragment.newInstance(room.getRoomId(), true, b -> onCourseDialogClosed(b));
            courseDialog.show(getChildFragmentManager(), "CourseDetailFragment");
        }
    }

    private void dismissCourseDialog() {
        // Clearing the reference lets the next interaction-tab event open a new dialog.
        if (null != courseDialog) {
            courseDialog.dismissDialog(false);
            courseDialog = null;
        }
    }

    @SensorsDataInstrumented
    private void onTeacherSwitchClick(View view) {
        // Flipping the filter empties the list and asks the presenter for history again with the
        // new setting, while the loading overlay covers the gap.
        teacherOnly = !teacherOnly;
        teacherSwitch.setChecked(teacherOnly);
        progressContent.showLoadingOverlay();
        commentAdapter.clearComments();
        presenter.setNewestFirst(room.getRoomId(), teacherOnly, room.getPeriodNo());
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_broadcast_hudong_botton")
                .withParam("publisher_id", author == null ? "" : author.id)
                .withParam("room_id", room.getRoomId())
                .withParam("switch", teacherOnly ? "on" : "off").track();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe
    public void onTouchVideoEvent(LiveStateModel liveStateModel) {
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLandscapeSendMessage(LiveBannerModel liveBannerModel){
        if(!teacherOnly && null != commentAdapter){
            // 此处总会抛出 NullPointerException
            throw null;
        }
    }

    /**
     * 清除监听
     */
    @Override
    public void onDestroyView() {
        // The click handler is detached before the views go away; the adapter observer and
        // EventBus registration are removed so no callback reaches destroyed views.
        if (clickHandler != null) {
            clickHandler.detachPresenter();
        }
        super.onDestroyView();
        commentAdapter.unregisterAdapterDataObserver(adapterObserver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleBack() {
        // Back is consumed when the input helper reports its text as empty; then it only resets
        // the input and does not leave the screen.
        if (emotionKeyboard != null && emotionKeyboard.isTextEmpty()) {
            showLoading();
            return true;
        }
        return super.handleBack();
    }

    @Override
    public boolean isEmotionEnabled() {
        // A user who is not logged in gets the login flow, and emotion input stays disabled.
        if (UserHelper.getInstance().isLogin()) {
            return true;
        }
        login();
        return false;
    }

    /**
     * Returns null in place of the Unit value, as the Kotlin callback signature expects.
     */
    kotlin.Unit onNoticeDismissed() {
        if (noticePopup != null) noticePopup.hideNotice();
        return null;
    }

    kotlin.Unit onShareRequested(String img) {
        shareImage(img);
        return null;
    }

    /**
     * Clears the dialog reference, then applies the reported live state through updateLiveState.
     */
    kotlin.Unit onCourseDialogClosed(Boolean enabled) {
        courseDialog = null;
        updateLiveState(enabled);
        return null;
    }

    //region  super
    @Override
    public void onResume() {
        // Resume timing instrumentation wraps the super call, and the start and create overrides
        // below follow the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.newlive.comments.CommentsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.newlive.comments.CommentsFragment");
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.newlive.comments.CommentsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.newlive.comments.CommentsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
    //endregion
}
