/*
 * Runs the text live room screen: it reads the room passed in the fragment arguments, builds the
 * tabbed pages, and fills the header with the teacher, the online count and the latest bulletin.
 * onViewCreated makes the one-time requests, where the teacher list feeds loadPublisher, which
 * feeds showTeacherInfo. onUserVisible starts the room-status loader, refreshes the room and
 * checks for a new bulletin, and onUserInvisible stops the loader. The liveRoom and publisher
 * fields are shared by these callbacks and the click handlers. The visibility path dereferences
 * liveRoom, so it depends on the argument having been read first.
 */
package com.soltetec.newstar.module.newlive.text;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.support.core.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.newlive.BaseLiveFragment;
import com.soltetec.newstar.module.newlive.LiveRoomRepository;
import com.soltetec.newstar.module.newlive.comments.LiveGuideHelper;
import com.soltetec.newstar.module.newlive.event.TeacherSelectedEvent;
import com.soltetec.newstar.module.newlive.question.QuestionActivity;
import com.soltetec.newstar.module.newlive.support.LiveQuestionDialog;
import com.soltetec.newstar.module.newlive.support.request.CommentHelper;
import com.soltetec.newstar.module.newlive.support.request.LiveRoomCallback;
import com.soltetec.newstar.module.newlive.support.request.LiveRoomLoader;
import com.nortevio.retrofit2.exception.ApiException;
import com.nortevio.retrofit2.ResponseSubscriber;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.AppUtils;
import com.soltetec.newstar.base.format.StatusBarUtils;
import com.soltetec.newstar.support.widget.CustomScrollHorizontalViewPager;
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout;
import com.soltetec.uranus.R;
import com.sina.ggt.httpprovider.data.Bulletin;
import com.sina.ggt.httpprovider.data.LiveRoomTeacher;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.live.OnliveUser;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import com.sina.ggt.httpprovider.live.data.PublisherData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Text live room screen. It expects a NewLiveRoom under the "live_data" argument. Touches anywhere
 * in the root layout come back through onTouchLocation.
 */
public class TextLiveFragment extends BaseLiveFragment implements TouchLocationLinearLayout.TouchLocCallBack {
    /**
     * Bound with an optional lookup, so the field stays null when the inflated layout has no view
     * with this id.
     */
    @Nullable
    @BindView(com.soltetec.newstar.R.id.rl_title_container)
    RelativeLayout title_container;
    @BindView(com.soltetec.newstar.R.id.tv_live_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_page)
    CustomScrollHorizontalViewPager viewPager;
    @Nullable
    @BindView(com.soltetec.newstar.R.id.rl_root)
    TouchLocationLinearLayout root;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(com.soltetec.newstar.R.id.tv_online_count)
    TextView tv_online_count;
    @BindView(com.soltetec.newstar.R.id.iv_online_fire)
    ImageView iv_online_fire;
    @BindView(R.id.tv_authentication)
    TextView tv_authentication;
    @BindView(R.id.civ_avatar)
    ImageView civ_avatar;
    @BindView(com.soltetec.newstar.R.id.iv_info_more)
    ImageView iv_info_more;
    @BindView(com.soltetec.newstar.R.id.rl_teacher_info)
    RelativeLayout rl_teacher_info;

    @BindView(com.soltetec.newstar.R.id.rl_latest_notice)
    RelativeLayout rl_latest_notice;
    @BindView(com.soltetec.newstar.R.id.tv_latest_notice)
    TextView tv_latest_notice;
    @BindView(com.soltetec.newstar.R.id.iv_latest_notice_close)
    ImageView iv_latest_notice_close;

    /**
     * Read from the "live_data" argument and supplies every room id and period number sent in
     * requests; refreshRoom replaces it only when the live type or video changes.
     */
    private NewLiveRoom liveRoom;

    /**
     * Stays null until loadPublisher gets a response; the click handlers and showTeacherInfo check
     * it before use.
     */
    private PublisherData publisher = null;

    /**
     * Handle of the room-status load started by loadRoomStatus; it is stopped before a new load
     * starts, so a new load replaces the previous one rather than running beside it.
     */
    private CommentHelper liveRequest;

    private LiveRoomRepository stateHolder = new LiveRoomRepository();
    private TextLivePagerAdapter pagerAdapter;

    /**
     * The latest refreshRoom request, unsubscribed before the next one starts so only the newest
     * result can rebuild the pager.
     */
    private Subscription roomSubscription;

    /**
     * Set only when this instance shows the first-run guide dialog; loadLatestNotice checks it so
     * a bulletin never slides in while the dialog is up.
     */
    @Nullable
    private LiveQuestionDialog questionDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.soltetec.newstar.R.layout.fragment_text_live, container, false);
        // Fills every @BindView field through TextLiveFragment_ViewBinding; all later view access
        // depends on this running first.
        ButterKnife.bind(this, view);
        StatusBarUtils.setDarkIconsIfSupported(true, false, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the argument the method returns before anything is wired, which leaves liveRoom
        // null, the pager empty and the buttons without listeners.
        if (getArguments() == null || !getArguments().containsKey("live_data")) {
            return;
        }
        this.liveRoom = getArguments().getParcelable("live_data");
        // The pager, dialog and requests all read liveRoom, so they run only after it has been
        // assigned above.
        setupListeners();
        setupViewPager();
        showQuestionDialog();
        loadTeachers();
        loadOnlineUsers();
        initPlaceholder();
    }

    private void showQuestionDialog() {
        // The guide flag is persisted through LiveGuideHelper, so the dialog appears once in total
        // and not on every visit.
        boolean wasAlreadyShown = LiveGuideHelper.isGuideShown(getActivity());
        if (!wasAlreadyShown) {
            questionDialog = new LiveQuestionDialog(getContext());
            questionDialog.attachActivity(getActivity());
            questionDialog.setOnAskListener(this::openQuestionPage);
            questionDialog.show();
            // The flag is stored as soon as the dialog is shown, so dismissing it without asking
            // still counts as seen.
            LiveGuideHelper.setGuideShown(getActivity(), true);
        }
    }

    /**
     * Reached only through the dialog's ask listener, so questionDialog is set here; the question
     * page opens for this room's id, period and title, and then the dialog closes.
     */
    private void openQuestionPage() {
        getActivity().startActivity(QuestionActivity.createIntent(getContext(),
                liveRoom.getRoomId(),
                liveRoom.getPeriodNo(),
                liveRoom.getTitle(), false));
        questionDialog.dismiss();
    }

    private void setupViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment;
        // refreshRoom calls this method again to rebuild them.
        pagerAdapter = new TextLivePagerAdapter(getChildFragmentManager());
        pagerAdapter.setLiveRoom(liveRoom);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                String title = null;
                switch (i) {
                    case 0:
                        title = "";
                        break;
                }
                if (!TextUtils.isEmpty(title)) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The tab strip is attached after the adapter is set, so it reads the adapter's pages; the
        // current tab goes back to the first one on every rebuild.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.notifyDataSetChanged();
    }

    /**
     * Stops any earlier loader and then starts one for the given room and period. When a room
     * arrives, a toast appears if the room is not live and refreshRoom runs; online-count updates
     * go to showOnlineCount.
     */
    private void loadRoomStatus(String roomId, String periodId) {
        if (liveRequest != null) {
            liveRequest.stop();
        }
        liveRequest = LiveRoomLoader.loadRoom(roomId, periodId, new LiveRoomCallback() {
            @Override
            protected void onRoomLoaded(NewLiveRoom room) {
                // The base callback runs first, so its own handling of the room is kept.
                super.onRoomLoaded(room);
                if (!room.isLivingState()) {
                    ToastUtils.show(getContext(), "视频直播已结束");
                }
                refreshRoom();
            }

            @Override
            protected void onOnlineCount(int onlineCount) {
                showOnlineCount(onlineCount);
            }
        });
    }

    @Override
    protected void onUserInvisible() {
        // Stopping here pairs with onUserVisible, which starts a fresh loader each time the
        // fragment becomes visible again.
        super.onUserInvisible();
        if (liveRequest != null) {
            liveRequest.stop();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Each time the fragment becomes visible it restarts room loading, refreshes the pages and
        // checks for a new bulletin.
        loadRoomStatus(liveRoom.getRoomId(), liveRoom.getPeriodNo());
        refreshRoom();
        loadLatestNotice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches the room's latest bulletin and slides it in only if it is newer than the last one
     * shown, then hides it after a delay. The check is skipped while the guide dialog is showing.
     */
    public void loadLatestNotice() {
        if (questionDialog != null && questionDialog.isShowing()) {
            return;
        }
        stateHolder.getLatestBulletin(liveRoom.getRoomId()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                showBulletin((Bulletin) o);
            }

            public void showBulletin(Bulletin bulletin) {
                // The creation time of the last bulletin shown is persisted in the
                // "mmkv_live_file" store and defaults to 0. For example, if 1000 is stored, a
                // bulletin created at 1500 is shown and 1500 is stored, and the same bulletin on a
                // later visit fails the check because 1500 is not greater than 1500.
                long lastVisited = KvStore.getLongOrDefault("mmkv_live_file", "last visited", (long) 0);
                // only show bulletins newer than the last one shown
                if (bulletin != null && bulletin.getCreateTime() > lastVisited) {
                    KvStore.putLong3("mmkv_live_file", "last visited", bulletin.getCreateTime());
                    tv_latest_notice.setText(bulletin.getContent());
                    slideNotice(rl_latest_notice, true);
                    // The 10-second timer counts from the start of the 2-second slide, and its
                    // result is observed on the main thread because it changes views.
                    Observable.timer(10L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    hideNotice((Long) o);
                                }

                                public void hideNotice(Long aLong) {
                                    // Hides only a notice that is still visible, so one already
                                    // closed with the close button is not slid out again.
                                    if (rl_latest_notice.getVisibility() == View.VISIBLE) {
                                        slideNotice(rl_latest_notice, false);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    private void setupListeners() {
        // The same guard as in onViewCreated, so the views are not touched when there is no room.
        if (liveRoom == null) {
            return;
        }
        tvTitle.setText(liveRoom.getTitle());
        root.setTouchLocCallBack(this);
        iv_info_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a publisher with a non-empty id has loaded; the
                // teacher-info row below opens the same dialog.
                if (null != publisher && !TextUtils.isEmpty(publisher.getId())) {

                    TeacherInfoDialog teacherInfoDialog = new TeacherInfoDialog(getContext());
                    teacherInfoDialog.show(publisher);
                }
            }
        });
        rl_teacher_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != publisher && !TextUtils.isEmpty(publisher.getId())) {

                    TeacherInfoDialog teacherInfoDialog = new TeacherInfoDialog(getContext());
                    teacherInfoDialog.show(publisher);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the first press only rotates back to portrait, and a press in
                // portrait closes the activity.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().finish();
                }
            }
        });
        iv_latest_notice_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button hides the notice at once, without the slide animation.
                rl_latest_notice.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onTouchLocation(float x, float y) {
        // Any touch inside the root layout hides the soft keyboard, and the touch coordinates are
        // not used.
        com.soltetec.newstar.base.ui.KeyboardUtils.hideKeyboard(getView());
    }

    private void refreshRoom() {
        // Cancels a refresh that is still pending, so an older response cannot overwrite a newer
        // one.
        if (roomSubscription != null && !roomSubscription.isUnsubscribed()) {
            roomSubscription.unsubscribe();
        }
        roomSubscription = stateHolder.getRoomByNumber(liveRoom.getRoomId(), liveRoom.getPeriodNo())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onRoomRefreshed((Result<NewLiveRoom>) o);
                    }

                    public void onRoomRefreshed(Result<NewLiveRoom> result) {
                        // rebuild the pages only when the live type or video source changed
                        if (liveRoom.isVideoLive() != result.data.isVideoLive()
                                || !liveRoom.getVideo().equals(result.data.getVideo())) {
                            liveRoom = result.data;
                            setupViewPager();
                        }
                    }
                });
    }

    private void loadTeachers() {
        // Only the first teacher in the list is used. An empty list or a null first entry posts no
        // event and leaves the header unfilled.
        LiveApiFactory.getNewLiveApi().getTeachersByRoomId(AppInfoUtils.getTimeout(), liveRoom.getRoomId(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTeachersLoaded((Result<List<LiveRoomTeacher>>) o);
                    }

                    public void onTeachersLoaded(Result<List<LiveRoomTeacher>> result) {
                        if (null != result && null != result.data && result.data.size() > 0) {
                            if (null != result.data.get(0)) {
                                LiveRoomTeacher teacher = result.data.get(0);
                                // Broadcasts the teacher number on the default EventBus before
                                // loading that teacher's publisher details.
                                EventBus.getDefault().post(new TeacherSelectedEvent(teacher.getTeacherNo()));
                                loadPublisher(teacher);
                            }
                        }
                    }
                });
    }

    private void loadPublisher(LiveRoomTeacher teacher) {
        // The request runs on the io scheduler and the result arrives on the main thread, because
        // showTeacherInfo updates views.
        LiveApiFactory.getNewStockApi()
                .getPublisherDetail(teacher.getTeacherNo(), AppUtils.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onPublisherLoaded((Result) o);
                    }

                    public void onPublisherLoaded(Result<PublisherData> result) {
                        // publisher is stored before the header is drawn, and this also enables
                        // the two info click handlers.
                        publisher = result.data;
                        showTeacherInfo();
                    }
                });
    }

    private void loadOnlineUsers() {
        // Sets the initial count from the response's web figure; later counts come from the room
        // loader's onOnlineCount.
        LiveApiFactory.getNewLiveApi().getOnlineUserCount(liveRoom.getRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onOnlineUsersLoaded((Result<OnliveUser>) o);
                    }

                    public void onOnlineUsersLoaded(Result<OnliveUser> result) {
                        showOnlineCount((int) result.data.getWeb());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });

    }

    public void showTeacherInfo() {

        // Either the publisher or the room not yet being available leaves the header unchanged.
        if (null == publisher || null == liveRoom) {
            return;
        }
        // The default circle avatar is shown both while the logo loads and if the logo fails to
        // load.
        ImageLoader2.with(getContext()).load(publisher.getLogo())
                .placeholder(com.soltetec.newstar.R.mipmap.ic_default_circle_avatar)
                .error(com.soltetec.newstar.R.mipmap.ic_default_circle_avatar)
                .into(civ_avatar);
        tv_name.setText(publisher.getRealName());
        tv_authentication.setText(publisher.getAttribute().getCertification());
        // The certification label is hidden when its text is empty, so no blank badge takes space.
        tv_authentication.setVisibility(TextUtils.isEmpty(publisher.getAttribute().getCertification()) ? View.GONE : View.VISIBLE);
    }

    public void showOnlineCount(int onlineCount) {
        // The fire icon appears from 500 upward: 499 hides it and 500 shows it.
        iv_online_fire.setVisibility(onlineCount >= 500 ? View.VISIBLE : View.GONE);
        tv_online_count.setText("热度" + onlineCount);
    }

    /**
     * Slides a view horizontally by its own width over 2 seconds: showing moves it from one width
     * to the left (-1) to its place (0), and hiding moves it the other way. The method is static
     * and uses no fragment state.
     */
    public static void slideNotice(final View view, final boolean show) {
        if (view == null) {
            return;
        }
        // Cancels any running slide, so a hide that starts mid-show does not leave two animations
        // on the view.
        view.clearAnimation();
        float startX = show ? -1 : 0;
        float endX = show ? 0 : -1;
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startX,
                Animation.RELATIVE_TO_SELF, endX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(2000);
        // With fillAfter false the view snaps back to its layout position when the animation ends,
        // which is why hiding relies on setting GONE in onAnimationEnd.
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHiddenAction.setInterpolator(new LinearInterpolator());
        // The view is made visible before the animation starts, so both directions are drawn even
        // when the view starts out GONE.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mHiddenAction);

    }

    private void initPlaceholder() {
    }
}
