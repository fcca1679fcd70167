/*
 * Implements the app-wide routing service at the @Route path by forwarding each call to an app
 * singleton, activity or utility. It holds no fields, so calls can come in any order, and init
 * does nothing. The method bodies, not the names, define what each call does. checkAppUpdate
 * requests storage permissions, initSdk hides the floating player, isNotificationEnabled checks
 * overlay permission, and refreshUserInfo navigates to the main screen.
 */
package com.soltetec.newstar.module.arouter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.lzx.starrysky.manager.a;
import com.lzx.starrysky.manager.MusicManager;
import com.soltetec.newstar.base.routerService.AppRouterService;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment;
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker;
import com.soltetec.newstar.module.splash.SplashActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.framework.SessionHelper;
import com.soltetec.newstar.provider.navigation.CourseNavigator;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.utils.PermissionUtils;
import com.soltetec.newstar.support.utils.BannerUtils;
import com.soltetec.newstar.support.window.FloatWindowManager;
import com.soltetec.newstar.support.window.MediaPlayerManager;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.User;

import java.util.Map;

@Route(path = "/appModule/service/appService")
public class AppRouterServiceImpl implements AppRouterService {

    @Override
    public void checkAppUpdate(Activity activity) {
        PermissionUtils.INSTANCE.requestStoragePermissions(activity);
    }

    @Override
    public String getChannel() {
        // Returns DetailTracker's VIP status code as the channel value.
        return DetailTracker.INSTANCE.vipStatusCode();
    }

    @Override
    public Boolean isLogin() {
        return UserHelper.getInstance().isLogin();
    }


    @Override
    public User getUser() {
        return UserHelper.getInstance().getUser();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initSdk() {

        FloatWindowManager.getInstance().hidePlayer();
    }

    @Override
    public boolean isNotificationEnabled(Context context) {
        return FloatWindowManager.getInstance().hasOverlayPermission(context);
    }

    @Override
    public void openBanner(BannerData bannerData, Context context, String buryPoint) {
        // Always passes an empty string as the title argument.
        BannerUtils.openBannerWithTitle(bannerData, context, buryPoint, "");
    }

    @Override
    public void openH5Page(Activity context, String url, String title, String alySubject) {
        PublisherHomeActivity.launchWithNewType(context, url, title, alySubject);
    }

    @Override
    public void openSchemeUrl(String url, Context context, String buryPoint, String key) {
        CourseNavigator.CourseNavigatorHelper.queryCourseGoodsByType(url, context, buryPoint, key);
    }

    @Override
    public void refreshUserInfo() {
        SessionHelper.navigateToMain();
    }

    @Override
    public void showMainPage() {
        // Stops music through MusicManager, then releases the MediaPlayerManager player; no page
        // is opened here.
        MusicManager.getInstance().stopMusic();
        MediaPlayerManager.getInstance().releasePlayer();
    }

    @Override
    public void showDialog(FragmentManager manager, String imagePath, String deepLink, boolean isNight) {
        Share share = new Share("", "");
        // Chooses the image source. With an empty deepLink, the local imagePath is shared.
        // Otherwise deepLink becomes imageUrl, url is cleared and imagePath stays unset. For
        // example, deepLink "" with imagePath "/a.png" shares that file, while any non-empty
        // deepLink ignores imagePath.
        if (StringUtils.isEmpty(deepLink)) {
            share.imagePath = imagePath;
        } else {
            share.imageUrl = deepLink;
            share.url = "";
        }
        share.shareMiniProgram = false;
        // Mini-program sharing is turned off before the share sheet is shown with its flag set to
        // true.
        ShareFragment.showWithFlag(manager, share, true);
    }

    @Override
    public void openShareDialog(Context context, boolean isNight, rx.functions.Action0 action) {
        // Delegates to the floating-window permission request for the device ROM, handing it the
        // night flag and the callback action.
        FloatWindowManager.getInstance().requestPermissionForRom(context, isNight, action);
    }

    @Override
    public void showPrivacyDialog() {
        a.e().c();
    }

    @Override
    public void showTradeDialog(FragmentActivity activity) {
        // The dialog appears only when push is enabled and the host is not the splash screen; the
        // fixed tag names the fragment inside the activity's FragmentManager.
        if (NBApplication.getInstance().isPushEnabled() && !(activity instanceof SplashActivity)) {
            WechatOnceMessageDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "WechatOnceMessageDialogFragment");
        }

    }

    @Override
    public void trackEvent(String pageId, Map<String, String> extra) {
        // Any exception from the tracking manager is caught and dropped, so a tracking failure
        // never reaches the caller.
        try {
            FinderPointManager.getInstance().trackEvent(pageId, extra);
        } catch (Exception e) {
        }
    }
}
