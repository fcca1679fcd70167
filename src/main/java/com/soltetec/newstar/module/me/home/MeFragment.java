/*
 * Runs the "me" tab screen. It shows the user's name and avatar, the follow and watchlist counts,
 * a looping banner strip and an icon grid, and sends menu taps to other screens, routing
 * logged-out users to login first. MePresenter loads banners, icons and the focus count and
 * answers through the MeView callbacks here. Views are bound and the EventBus registration is made
 * in onCreateView, and both adapters are built in onViewCreated, so anything that touches an
 * adapter depends on that order. Login Flag events refresh the user block and run any action that
 * runAfterLogin queued in pendingAction.
 */
package com.soltetec.newstar.module.me.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nortevio.domain.DomainUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.simulatetrade.my.MySimulateActivity;
import com.example.simulatetrade.my.analytics.AssetUtils;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.GoBackActivityEvent;
import com.soltetec.newstar.event.ModelStubG;
import com.soltetec.newstar.base.event2.BadgeInfo;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.repository.EmptyIconFactory;
import com.soltetec.newstar.base.support.widget.RoundRectPageIndicator;
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.home.BannerAdapter;
import com.soltetec.newstar.module.home.IconsBoxAdapter;
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.me.courseassistant.CourseAssistantActivity;
import com.soltetec.newstar.module.me.focus.MyFocusActivity;
import com.soltetec.newstar.module.me.invitationcode.InvitationCodeActivity;
import com.soltetec.newstar.module.me.mycoupons.MyCouponsActivity;
import com.soltetec.newstar.module.me.myorder.MyOrderActivity;
import com.soltetec.newstar.module.me.mypurchasedcourse.MyPurchasedCourseActivity;
import com.soltetec.newstar.module.me.setting.SettingActivity;
import com.soltetec.newstar.module.me.userinfo.UserInfoActivity;
import com.soltetec.newstar.module.quote.optional.OptionalStocksPresenter;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.framework.NBLazyFragment;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.provider.permission.PermissionDialogController;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.banner.BannerTracker;
import com.soltetec.newstar.support.utils.IconNavigator;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.ScreenshotUtils;
import com.soltetec.newstar.support.utils.SensorsTracker;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.IconData;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements MeView so MePresenter can push icons, banners, counts and login state back into the
 * screen. NBLazyFragment supplies the presenter field and the onFirstUserVisible, onUserVisible
 * and onUserInvisible callbacks used below.
 */
@NBSInstrumented
public class MeFragment extends NBLazyFragment<MePresenter> implements MeView {

    /**
     * These are checked and requested as one set. hasStoragePermissions needs every entry granted,
     * and requestPermissionsThenFeedback asks for all of them at once.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            //相机权限
            Manifest.permission.CAMERA,
            //读写存储
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.iv_edit_info)
    ImageView ivEditInfo;
    @BindView(R.id.ll_layout_login)
    View loginView;
    @BindView(R.id.ll_layout_not_login)
    View unloginView;
    /**
     * Several views are bound with ids from com.soltetec.uranus.R rather than the app's R. The
     * tv_open_account case in functionItemClick uses that same class, so the binding and the click
     * case match.
     */
    @BindView(com.soltetec.uranus.R.id.tv_name)
    TextView name;
    @BindView(com.soltetec.uranus.R.id.tv_open_account)
    TextView rlOpenAccount;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.civ_head_portrait)
    CircleImageView circleImageView;
    @BindView(com.soltetec.uranus.R.id.rv_list)
    RecyclerView rvList;
    @BindView(com.soltetec.uranus.R.id.view_page)
    SwipeLoopViewPager viewPager;
    @BindView(R.id.nsv_root_view)
    NestedScrollView scrollView;
    @BindView(R.id.lpDot)
    RoundRectPageIndicator lpDot;
    @BindView(R.id.tv_optional_num)
    TextView tvOptionalNum;
    @BindView(R.id.rl_title_bar_top)
    RelativeLayout rlTitleBarTop;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.vpContainer)
    View vpContainer;
    @BindView(com.soltetec.uranus.R.id.iv_sign_top)
    TextView ivSignTop;
    @BindView(R.id.tv_access_volume)
    TextView tvAccessVolume;

    /**
     * Created in initViews with four placeholder icons. It stays that way until showIcons replaces
     * its data.
     */
    private IconsBoxAdapter iconsBoxAdapter;
    /**
     * Null until initBanner runs from onViewCreated. showBanners checks for that, but
     * onUserVisible and onUserInvisible call it without a check.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Holds at most one action queued by runAfterLogin while the user is logged out.
     * onLoginStateEvent runs it only on an enabled Flag and clears it on every Flag, so a login
     * that ends disabled drops it.
     */
    private Runnable pendingAction = null;

    private boolean userVisible = false;

    @Override
    public void showIcons(List<IconData> iconDataList) {
        // The column count is capped at four. For example, six icons give four columns over two
        // rows, and three icons give a single row of three.
        if (iconDataList.size() > 4) {
            rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else {
            rvList.setLayoutManager(new GridLayoutManager(getActivity(), iconDataList.size()));
        }

        iconsBoxAdapter.setNewData(iconDataList);
    }

    @Override
    public void showBanners(List<BannerData> list) {
        // Returns without change while any of the three has not been set yet.
        if (vpContainer == null || bannerAdapter == null || lpDot == null) {
            return;
        }
        // The pager container shows for one or more banners, and the dots only for two or more. A
        // single banner therefore shows without an indicator, and a null or empty list hides both.
        vpContainer.setVisibility(list != null && list.size() != 0 ? View.VISIBLE : View.GONE);
        lpDot.setVisibility(list != null && list.size() > 1 ? View.VISIBLE : View.GONE);
        bannerAdapter.setBanners(list);
    }

    @Override
    public void showUnreadCount(int num) {
        tvFocusNum.setText(String.valueOf(num));
    }

    @Override
    public MePresenter createPresenter() {
        return new MePresenter(new MeModel(), this);
    }

    /**
     * Rebuilds the name line and edit icon from UserHelper's current state. It is called on first
     * visibility, on the kick event and on each login Flag, so it must cover both logged-in and
     * logged-out states.
     */
    private void refreshUserInfo() {
        if (UserHelper.getInstance().isLogin()) {
            // An empty nickname clears the name, while the edit icon and avatar are still
            // updated.
            // Nicknames longer than eight characters are cut to their first eight and passed
            // through the tv_ellipsis format. Shorter names are shown as they are.
            if (TextUtils.isEmpty(UserHelper.getInstance().getUser().nickname)) {
                name.setText("");
            } else if (UserHelper.getInstance().getUser().nickname.length() > 8) {
                name.setText(String.format(getString(R.string.tv_ellipsis), UserHelper.getInstance().getUser().nickname.substring(0, 8)));
            } else {
                name.setText(UserHelper.getInstance().getUser().nickname);
            }
            ivEditInfo.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the name shows a fixed login prompt. The edit icon uses INVISIBLE,
            // not GONE, so it keeps its layout space.
            name.setText("立即登录");
            ivEditInfo.setVisibility(View.INVISIBLE);
        }
        // Runs in both branches. loadAvatar passes "" when the user is null, so the placeholder or
        // error image appears.
        loadAvatar(UserHelper.getInstance().getUser());
    }

    /*
     * 初始化分享邀请好友图片view
     * source: res/layout/view_invite_friends.xml
     */
    private View createInviteShareView() {
        // Inflated with no parent, so it is never attached to the screen. layoutInviteView
        // measures and lays it out by hand, and shareInvite renders it to an image file.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_invite_friends, null, false);
        // If no activity is attached, the metrics keep their zero defaults and the invite view is
        // measured zero pixels wide.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        layoutInviteView(view, dm.widthPixels, dm.heightPixels);

        return view;
    }

    /**
     * The path is handed to the login flow as its source, and trackKey is tracked only when it is
     * non-empty. Every caller in this class passes "" for both, so login starts with an empty
     * source and tracking is left to the caller.
     */
    private void runAfterLogin(String path, String trackKey, Runnable runnable) {
        if (UserHelper.getInstance().isLogin()) {
            runnable.run();
            // Clears any older queued action so it cannot run on a later login.
            pendingAction = null;
        } else {
            // Replaces any earlier queued action, so only the last tap made while logged out runs
            // after login.
            pendingAction = runnable;
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), path);
        }
        if (trackKey != null && !trackKey.isEmpty()) {
            trackElementClick(trackKey);
        }
    }

    @OnClick({R.id.llMyFocus,
            R.id.llMyOptional,
            R.id.tv_invent_friend,
            R.id.tv_feedback,
            R.id.tv_setting,
            R.id.rl_suggest,
            R.id.tv_open_account,
            R.id.tv_access_volume,
            R.id.tv_mock_trading,
            R.id.tv_my_coupons,
            R.id.tv_diagnosis,
            R.id.tv_my_order,
            R.id.tv_my_subscription,
            R.id.tv_my_invitation_code,
            R.id.tv_course_assistant})
    public void functionItemClick(View view) {
        // ButterKnife routes every id listed above to this switch. Ids not handled fall to the
        // empty default.
        switch (view.getId()) {
            case R.id.llMyFocus:
                openFocusList();
                break;
            case R.id.llMyOptional:
                // Skips the navigation when the fragment is detached or its activity is closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Asks MainActivity to open on tab index 1 through its selectedTabKey extra.
                intent.putExtra(MainActivity.selectedTabKey, 1);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_invent_friend:
                // No share starts here. The sharing path in this class is shareInviteFromCallback,
                // then shareInviteAction, then shareInvite, which renders and shares the invite
                // image.
                PermissionUtils.INSTANCE.requestStorageWithRationale(getActivity(), new MeFragmentInvoker(this));
                break;
            case R.id.tv_feedback:
                // Runtime permissions exist from API 23 (M). hasStoragePermissions calls
                // checkSelfPermission, which needs that level. Below it, feedback opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermissions()) {
                        openFeedback();
                    } else {
                        requestPermissionsThenFeedback();
                    }
                } else {
                    openFeedback();
                }
                break;
            case R.id.tv_setting:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("enter_mine_set")
                        .track();
                break;
            case R.id.rl_suggest:
                // ACTION_DIAL only opens the dialer with the number from the string resource
                // filled in. It places no call, so no call permission is involved.
                dialPhone(getResources().getString(R.string.me_suggest_phone));
                break;
            // This label uses the com.soltetec.uranus.R id, the same one rlOpenAccount is bound
            // with.
            case com.soltetec.uranus.R.id.tv_open_account:
                if (!UserHelper.getInstance().isLogin()) {
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
                } else {
                    // Opens the account-opening page, whose URL DomainUtil resolves by page type,
                    // under a fixed title. The tracking event below fires whether or not the user
                    // was logged in.
                    NavigationHelper.navigateWithTitle(getActivity(), DomainUtil.getPageUrl(PageType.OPEN_ACCOUNT_SETTING), "开户大厅");
                }
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_kaihu")
                        .track();
                break;

            case R.id.tv_access_volume:
                if (UserHelper.getInstance().isLogin()) {
                    startActivity(WebViewIntentHelper.accessVolumeIntent(getActivity()));
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
                }
                // Tracked even when the tap only leads to the login screen.
                SensorsTracker.trackEvent("click_questionnaire_news");
                break;
            case R.id.tv_mock_trading:
                if (UserHelper.getInstance().isLogin()) {
                    // requireActivity throws if the fragment is detached, unlike the getActivity
                    // calls elsewhere.
                    MySimulateActivity.start(requireActivity());
                    AssetUtils.trackEvent("enter_mysimulation", "source", "mine");
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
                }
                break;
            case R.id.tv_diagnosis:
                Intent diagnosisIntent = new Intent(getActivity(), AiDiagnosisActivity.class);
                getActivity().startActivity(diagnosisIntent);
                break;
            case R.id.tv_my_coupons:
                // Coupons, orders and subscriptions go through runAfterLogin, so a logged-out tap
                // opens the screen once login succeeds. Other cases only start login, and the user
                // must tap again.
                runAfterLogin("", "", new Runnable() {
                    @Override
                    public void run() {
                        MyCouponsActivity.start(requireContext());
                    }
                });
                SensorsTracker.trackEvent("click_mine_coupon");
                break;
            case R.id.tv_my_order:
                runAfterLogin("", "", new Runnable() {
                    @Override
                    public void run() {
                        MyOrderActivity.launch(requireContext());
                    }
                });
                SensorsTracker.trackEvent("click_mine_order");
                break;
            case R.id.tv_my_subscription:
                runAfterLogin("", "", new Runnable() {
                    @Override
                    public void run() {
                        MyPurchasedCourseActivity.start(requireContext());
                    }
                });
                SensorsTracker.trackEvent("click_mine_equity");
                break;
            case R.id.tv_my_invitation_code:
                if (UserHelper.getInstance().isLogin()) {
                    InvitationCodeActivity.start(getContext(), "mine");
                } else {
                    // This case gives the login flow the source "other", while the other cases
                    // pass "mine".
                    FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
                }
                new SensorsDataHelper.SensorsDataBuilder("click_my_invite_code_entrance")
                        .withTitle("my_invite_code")
                        .withParam("position", "mine")
                        .track();
                break;
            case R.id.tv_course_assistant:
                // Opens with no login check.
                CourseAssistantActivity.start(getActivity());
                SensorsTracker.trackEvent("click_course_help");
                break;
            default:
                break;

        }
    }

    /**
     * The name text starts login only when logged out. A tap while logged in does nothing.
     */
    @OnClick(R.id.tv_name)
    public void name(View view) {
        if (!UserHelper.getInstance().isLogin()) {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
        }
    }

    /**
     * Any BadgeInfo event reloads the focus count, and the event's contents are ignored. No
     * threadMode is set, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onConcernChangedEvent(BadgeInfo eventInfo) {
        presenter.loadFocusCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS session begin and end calls bracket the inflate and binding.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment", container);
        View view = inflater.inflate(R.layout.fragment_me_new, container, false);
        ButterKnife.bind(this, view);
        // Registered only after ButterKnife binds the views, because subscribers such as
        // onLoginChanged write to bound views.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered in onDestroyView, matching the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The edit icon is only visible when logged in, as set by refreshUserInfo.
     */
    @OnClick(R.id.iv_edit_info)
    void onEditInfoClick() {
        startActivity(new Intent(getContext(), UserInfoActivity.class));
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_mine_info")
                .track();

    }

    /**
     * User info, banners and icons load only on the first visible pass. Later visibility changes
     * go through onUserVisible, which reloads only the counts.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        refreshUserInfo();
        presenter.loadBanners(this);
        presenter.loadIcons(this);
    }

    /**
     * No threadMode is set, so the refresh runs on the posting thread.
     */
    @Subscribe
    public void onKickEvent(ModelStubG event) {
        refreshUserInfo();
    }


    /**
     * On logout, the page scrolls back to the top and the focus count is set to "0" with no
     * request. On login, the count is fetched. Banners and icons reload in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(Flag flag) {
        refreshUserInfo();
        if (!flag.enabled) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
        presenter.loadBanners(this);
        presenter.loadIcons(this);
        if (flag.enabled) {
            presenter.loadFocusCount();
        } else {
            tvFocusNum.setText("0");
        }
    }


    /**
     * Both this method and onLoginChanged subscribe to Flag, so each posted Flag reaches both.
     * This code does not fix which runs first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(Flag flag) {
        if (flag.enabled) {
            if (pendingAction != null) {
                pendingAction.run();
            }
        }
        pendingAction = null;
        updateLoginView(flag.enabled);
    }

    @Override
    public void onResume() {
        // While logged in, both counts refresh on every resume. The login and logout blocks are
        // then matched to UserHelper's current state.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment");
        super.onResume();
        if (UserHelper.getInstance().isLogin()) {
            refreshData();
        }
        updateLoginView(UserHelper.getInstance().isLogin());
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment");
    }

    @Override
    protected void onUserInvisible() {
        // Stops banner auto-play while the page is hidden. onUserVisible restarts it.
        super.onUserInvisible();
        userVisible = false;
        bannerAdapter.stopAutoPlay();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        userVisible = true;
        // Whether the account-opening entry shows is read again from online config each time the
        // page becomes visible.
        if (OnlineConfigUtils.isPersonalOpenAccount(getContext())) {
            rlOpenAccount.setVisibility(View.VISIBLE);
        } else {
            rlOpenAccount.setVisibility(View.GONE);
        }

        bannerAdapter.startAutoPlay();
        // Runs whether or not the user is logged in, while onResume refreshes only when logged in.
        refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews creates iconsBoxAdapter and initBanner creates bannerAdapter. Presenter and
        // visibility callbacks expect both to exist.
        presenter.initShareSdk(getContext());
        initViews();
        initBanner();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxDialog(GoBackActivityEvent event) {
        // Shown only when the application reports push as enabled. It is attached to the child
        // fragment manager under a fixed tag.
        if (NBApplication.getInstance2().isPushEnabled()) {
            WechatOnceMessageDialogFragment.newInstance().show(getChildFragmentManager(), "WechatOnceMessageDialogFragment");
        }
    }

    @Override
    public void showLoginState(boolean isLogin) {
        // Called by the presenter. It hides the icon grid while the user is logged out.
        rvList.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * The click is tracked before the login check, so logged-out taps count too. Those taps get a
     * toast and the login screen instead of the list.
     */
    void openFocusList() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_follow_list")
                .track();
        if (UserHelper.getInstance().isLogin()) {
            if (getActivity() == null) {
                return;
            }
            MyFocusActivity.Companion.start(getActivity(), "mine", 0);
        } else {
            ToastUtils2.showToast("请先登录");
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
        }
    }

    @OnClick(R.id.iv_sign_top)
    public void signInClick() {
        // The event is tracked before the login check. A logged-in user gets the sign-in gift web
        // page, and a logged-out user gets the login screen.
        new SensorsDataHelper.SensorsDataBuilder("click_signup").track();
        if (UserHelper.getInstance().isLogin()) {
            startActivity(WebViewIntentHelper.signInGiftIntent(getActivity(),"mine"));
        } else {
            FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "mine");
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    @OnClick(R.id.iv_close)
    public void titleClick(View view) {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    /**
     * The Unit return type fits a Kotlin function type. It delegates to shareInviteAction, which
     * builds and shows the invite share.
     */
    public Unit shareInviteFromCallback() {
        shareInviteAction();
        return null;
    }

    private void initViews() {
        StatusBarHelper.setTransparentStatusBar(getActivity());
        // Sizes the top spacer to the status bar height so the content sits below the now
        // transparent status bar. The cast requires topView's parent to be a RelativeLayout.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        topView.setLayoutParams(layoutParams);

        // Each scroll change goes to onTitleScroll, which fades the title bar in.
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX,
                        oldScrollY) -> onTitleScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        iconsBoxAdapter = new IconsBoxAdapter(R.layout.item_me_box_list);
        // Starts with four placeholder icons in four columns. showIcons later swaps in real data
        // and may change the column count.
        iconsBoxAdapter.setNewData(EmptyIconFactory.createEmptyIcons(4));
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        iconsBoxAdapter
                .setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onIconClick(adapter, view, position));
        rvList.setAdapter(iconsBoxAdapter);
    }


    private void initBanner() {
        // The adapter receives the pager itself and is tagged with source "me". A BannerTracker
        // reports banner clicks under the given event names.
        bannerAdapter = new BannerAdapter(viewPager);
        bannerAdapter.setSource("me");
        viewPager.setAdapter(bannerAdapter);
        BannerTracker indicator = new BannerTracker(getContext());
        indicator.beginTrack("click_banner", "banner_mine");
        bannerAdapter.setBannerTracker(indicator);

        // The dot indicator follows this pager's page changes.
        lpDot.setViewPager(viewPager);

    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private boolean hasStoragePermissions() {
        // Returns false at the first permission not granted, so all three must be granted.
        // checkSelfPermission needs API 23, so only call this from code guarded for M, as
        // functionItemClick does.
        for (String permission : REQUIRED_PERMISSIONS) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private Unit shareInviteAction() {
        shareInvite();
        return null;
    }

    private void onTitleScroll(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY is capped at the bar height and divided by it, giving 0 to 1. Alpha is min(255,
        // percent × 765), so the bar is fully opaque after a third of its height. For example,
        // with a 150 px bar, scrollY 30 gives 0.2 and alpha 153, and scrollY 50 gives alpha 255. A
        // bar of zero height gives NaN, which casts to alpha 0.
        float scrollPercent = Math.min(scrollY, rlTitleBarTop.getHeight()) * 1.0f / rlTitleBarTop.getHeight();
        // The title bar and the status-bar spacer get the same color and alpha, so they fade
        // together.
        rlTitleBarTop.setBackgroundColor(getActivity().getResources().getColor(R.color.common_brand_red));
        rlTitleBarTop.getBackground().setAlpha((int) (Math.min(255.0f, scrollPercent * 255 * 3)));
        topView.setBackgroundColor(getActivity().getResources().getColor(R.color.common_brand_red));
        topView.getBackground().setAlpha((int) (Math.min(255.0f, scrollPercent * 255 * 3)));
    }

    private void onIconClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data directly. The tracked rank is 1-based, so the first
        // icon reports rank 1.
        IconData data = (IconData) adapter.getData().get(position);
        openIcon(data);
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_icon")
                .withParam("position", "mine")
                .withParam("rank", String.valueOf(position + 1))
                .withParam("title", data.getName())
                .track();
    }

    /*
     * 设置尺寸、位置等信息
     */
    private void layoutInviteView(View inviteView, int displayWidth, int displayHeight) {
        // layout
        inviteView.layout(0, 0, displayWidth, displayHeight);

        // 依次为 占位屏幕空间的宽和高
        int widthSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY);
        // Width is exact and height may grow up to 10000 px. For example, a 1080-wide screen with
        // 2400 px of content measures 1080 × 2400. The second layout call then replaces the first
        // one, which was sized to the screen.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        inviteView.measure(widthSpec, heightSpec);
        inviteView.layout(0, 0, inviteView.getMeasuredWidth(), inviteView.getMeasuredHeight());
    }

    private void openIcon(IconData iconData) {
        // Icon handling is left to IconNavigator, with "mine" and "mine_icon" as the source
        // labels.
        IconNavigator.handleIconClick(getActivity(), iconData, "mine", "mine_icon");
    }

    private void refreshData() {
        // Loads the whole watchlist, across all market types, on the io scheduler and writes the
        // count on the main thread. A null or empty list shows "0". A new OptionalStocksPresenter
        // is built on every call.
        new OptionalStocksPresenter().loadStocksByType(OptionalStockManager.MarketType.ALL.dataType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<Stock>>() {
                    @Override
                    public void onNext(List<com.lorneza.data.Stock> list) {
                        if (list == null || list.size() == 0) {
                            tvOptionalNum.setText("0");
                        } else {
                            tvOptionalNum.setText(String.valueOf(list.size()));
                        }
                    }
                });

        // presenter may not exist yet when this runs, so the focus-count reload is skipped in that
        // case.
        if (presenter != null) {
            presenter.loadFocusCount();
        }
    }

    private void dialPhone(String callNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + callNo);
        intent.setData(data);
        startActivity(intent);
    }

    private void requestPermissionsThenFeedback() {
        PermissionHelper.with(getActivity())
                .request(REQUIRED_PERMISSIONS)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // If the permissions are granted, feedback opens. Otherwise the same
                        // permission set goes to PermissionDialogController, and feedback does not
                        // open.
                        if (aBoolean) {
                            openFeedback();
                        } else {
                            PermissionDialogController controller = new PermissionDialogController(getActivity());
                            controller.requestPermissions(REQUIRED_PERMISSIONS, false, false);
                        }
                    }
                });
    }

    /*
     * 需检查存储权限
     */
    private void openFeedback() {
        // The feedback SDK is initialized right before each opening, not at startup.
        AppInitializer.getInstance().initFeedback();
        FeedbackAPI.openFeedbackActivity();
        // Schedules status bar styling for the feedback screen once it has had time to appear.
        closeFeedbackDelayed();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_feed_back")
                .track();
    }

    private void closeFeedbackDelayed() {
        // 反馈页打开后设置其状态栏样式
        new Handler().postDelayed(() -> {
            Activity activity = FeedbackAPI.activity;
            if (activity != null) {
                StatusBarHelper.setLegacyStatusBarDarkMode(true, false, activity);
            }
        }, 600);
    }

    /*
     * 控制登录视图内容布局
     */
    private void updateLoginView(boolean isLogin) {
        // Exactly one of the two blocks is visible for a given login state.
        if (isLogin) {
            loginView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.GONE);
            unloginView.setVisibility(View.VISIBLE);
        }
    }

    private void shareInvite() {
        // The share carries only an image. It is rendered from the off-screen invite view, with
        // mini-program sharing off and a friend share type of 1.
        Share share = new Share("", "");
        share.imagePath = ScreenshotUtils.saveViewAsImage(createInviteShareView());
        share.shareMiniProgram = false;
        share.shareToFriendType = 1;
        ShareFragment.show(getChildFragmentManager(), share);
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_mine_invitation")
                .track();
    }

    private void loadAvatar(User user) {
        // A null user loads "", so the no-login logo is shown through the error fallback.
        ImageLoader2.with(this)
                .load(user == null ? "" : user.headImage)
                .placeholder(R.mipmap.me_no_login_logo)
                .error(R.mipmap.me_no_login_logo)
                .into(circleImageView);
    }

    private void trackElementClick(String element) {
        // Built with the no-argument builder and only the element content. In this class it is
        // reached only from runAfterLogin.
        new SensorsDataHelper.SensorsDataBuilder()
                .withElementContent(element)
                .track();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing start and end calls bracket super.onCreate so the whole creation step is
        // timed.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.soltetec.newstar.module.me.home.MeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to NBS before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
