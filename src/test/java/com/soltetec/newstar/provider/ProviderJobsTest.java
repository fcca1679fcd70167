/*
 * These tests drive the app's push, link, share, ad, permission and connectivity code inside
 * Robolectric and judge it only by what the shadows record: posted notifications, started activity
 * intents, shown dialogs and fragments. Before each test, setUp restarts the shared LocalApi, so
 * every ServerType host points at the local server and no replies, requests or started screens are
 * left from an earlier test. Screens are found through LocalApi.awaitStarted, which moves every
 * started intent into one list and returns the first of the asked class. The network test instead
 * listens on the default EventBus.
 */
package com.soltetec.newstar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.igexin.sdk.message.GTTransmitMessage;
import com.nortevio.notification.NotificationClickActivity;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.dialog.LoadingDialog;
import com.soltetec.newstar.event.EmptyModelFive;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.splash.SplashActivity;
import com.soltetec.newstar.module.webview.WebViewActivity;
import com.soltetec.newstar.module.webview.data.IWebData;
import com.soltetec.newstar.module.webview.data.Share;
import com.soltetec.newstar.provider.getui.PushIntentService;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.provider.navigation.NavigationTarget;
import com.soltetec.newstar.provider.navigation.NavigationUrlUtils;
import com.soltetec.newstar.provider.navigation.NuggetNavigationMessage;
import com.soltetec.newstar.provider.dialog.ImageAdDialog;
import com.soltetec.newstar.provider.permission.PermissionDialogController;
import com.soltetec.newstar.provider.sharesdk.LiveRoomShareFragment;
import com.soltetec.newstar.provider.sharesdk.ShareFragment;
import com.soltetec.newstar.support.widget.UpdateAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.soltetec.newstar.testing.LocalApi;

/**
 * The app's system entry points and cross-cutting services: push messages shown and opened
 * (Getui and JPush), links routed to screens, the share sheet, runtime permissions and
 * network-change handling. HTTP hosts are set to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

    /**
     * The shared local server; its url(path) builds the hosts for the web link, the share url and
     * the ad image.
     */
    private LocalApi api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Passing every ServerType maps each one to "/type-name/" on the server; start also clears
        // the HttpApiFactory static Api fields, so services built earlier are rebuilt against the
        // local host.
        api = LocalApi.start(ServerType.values());
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensTheLinkedScreenThroughTheLauncher() {
        GTTransmitMessage message = new GTTransmitMessage();
        // The payload's customFields hold the link and an id; the test later expects both type=1
        // from the link's query and id "n9" in the navigation params.
        message.setPayload(("{\"title\":\"风险提示\",\"body\":\"自选股有新风险\",\"customFields\":"
                + "{\"dataType\":2,\"url\":\"ytx://com.soltetec.uranus/godeye?type=1\",\"id\":\"n9\",\"messageType\":\"risk\"}}")
                .getBytes(StandardCharsets.UTF_8));
        // setupService creates the service and runs its onCreate before the message is handed
        // straight to onReceiveMessageData.
        Robolectric.setupService(PushIntentService.class).onReceiveMessageData(app, message);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected, so a duplicate post from one message would fail
        // here.
        assertEquals(1, shown.size());
        assertEquals("风险提示", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("自选股有新风险", shadowOf(shown.get(0)).getContentText().toString());

        // The app is in the background: the tap goes through the launcher with the link.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // getSavedIntent reads the Intent inside the notification's PendingIntent, and building
        // NotificationClickActivity with it replays the tap without the system.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationClickActivity.class, tap).setup();

        // Waits up to 10 s for the SplashActivity intent, collecting any other started screens
        // along the way.
        Intent launch = LocalApi.awaitStarted(SplashActivity.class);
        assertTrue(launch.getBooleanExtra("is_notification_navigation", false));
        assertEquals("push", launch.getStringExtra("source"));
        // The parcelable is stored under the simple class name of NuggetNavigationMessage.
        NuggetNavigationMessage navigation = launch.getParcelableExtra(NuggetNavigationMessage.class.getSimpleName());
        assertEquals(NavigationTarget.GODEYE, navigation.target);
        assertEquals("1", navigation.params.get("type"));
        assertEquals("n9", navigation.params.get("id"));
    }

    @Test
    public void jpushMessageBroadcastAsTheSdkSendsItIsShown() {
        // Action, category and package are set as JPush delivers them; the EXTRA value is JSON
        // whose "data" field is itself a JSON string, hence the doubled escaping.
        Intent received = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "盘中异动")
                .putExtra("cn.jpush.android.MESSAGE", "浦发银行快速拉升")
                .putExtra("cn.jpush.android.EXTRA", "{\"data\":\"{\\\"dataType\\\":2,\\\"url\\\":\\\"ytx://com.soltetec.uranus/godeye\\\"}\"}");
        app.sendBroadcast(received);
        // sendBroadcast only queues the delivery on the main looper; idling runs the receiver
        // before the notifications are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("盘中异动", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void linkOpensItsScreenAboveTheMainScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NavigationHelper.navigate(host, "ytx://com.soltetec.uranus/godeye?type=1&amp;source=banner");

        // Both MainActivity and GodEyeActivity must start; awaitStarted collects them together, so
        // their start order does not matter.
        assertNotNull(LocalApi.awaitStarted(MainActivity.class));
        Intent godEye = LocalApi.awaitStarted(GodEyeActivity.class);
        // The link carries type as text, but the screen receives it as the int extra 1; the
        // default 0 would show that it was missing.
        assertEquals(1, godEye.getIntExtra("type", 0));
    }

    @Test
    public void webLinksAreWrappedAndUnknownPathsAskForAnUpdate() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        NavigationHelper.navigateWithTitle(host, api.url("h5") + "a?b=1", "活动");
        Intent web = LocalApi.awaitStarted(WebViewActivity.class);
        IWebData data = web.getParcelableExtra("web_data");
        assertEquals(api.url("h5") + "a?b=1", data.getUrl());

        // awaitStarted above already drained every started intent, so the null check below covers
        // only what this unknown path starts.
        NavigationHelper.navigate(host, "ytx://com.soltetec.uranus/no_such_page");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkKeepsItsOtherParamsBesideAKeyEndingInUrl() {
        // The value of url holds its own "?c=1"; the expected map keeps everything after "url="
        // intact and leaves the earlier keys shareurl and title with their own values.
        Map<String, String> params = NavigationUrlUtils.parseQueryParams(
                "ytx://com.soltetec.uranus/web?shareurl=a&title=b&url=http://h/p?c=1");
        assertEquals("a", params.get("shareurl"));
        assertEquals("b", params.get("title"));
        assertEquals("http://h/p?c=1", params.get("url"));
    }

    @Test
    public void shareKeepsHowItSharesThroughAParcel() {
        Share share = new Share("标题", "内容");
        share.shareMiniProgram = true;
        share.isOnlyTitleAndUrl = true;
        share.shareToFriendType = 2;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(share, 0);
        // Rewinding to position 0 is needed, because readParcelable reads from the current
        // position, which sits at the end after the write.
        parcel.setDataPosition(0);
        Share copy = parcel.readParcelable(Share.class.getClassLoader());
        assertTrue(copy.shareMiniProgram);
        assertTrue(copy.isOnlyTitleAndUrl);
        assertEquals(2, copy.shareToFriendType);
        assertEquals("标题", copy.title);
    }

    @Test
    public void shareSheetSendsToWechatWithTheProvidedImageAndCloses() {
        // Both storage permissions are granted up front; the later test answers the storage
        // request with a denial instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> imageAsks = new ArrayList<>();
        Share share = new Share("标题", "内容");
        share.url = api.url("share");

        // The provider records each time it is asked and always returns the same path; the test
        // checks only that it was asked and that the path ended up in share.imagePath.
        ShareFragment.showWithImageProvider(host.getSupportFragmentManager(), share, () -> {
            imageAsks.add("asked");
            return "/cache/share.png";
        });
        // Idling runs the pending fragment transaction, so the sheet can be found under its simple
        // class name.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareFragment sheet = (ShareFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ShareFragment.class.getSimpleName());
        assertNotNull(sheet);

        sheet.getView().findViewById(R.id.cl_wechat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(imageAsks.isEmpty());
        assertEquals("/cache/share.png", share.imagePath);
        // After the click and an idle, the tag finds no fragment, which means the sheet removed
        // itself.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getSimpleName()));
    }

    @Test
    public void adImageTappedTwiceIsClickedAndDismissedOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ImageAdDialog dialog = new ImageAdDialog(host);
        dialog.setCallback(new ImageAdDialog.AdCallback() {
            @Override public void onAdShown() { }
            @Override public void onAdDismissed() { calls.add("dismissed"); }
            @Override public void onAdClicked() { calls.add("clicked"); }
            @Override public void onAdLoadFailed() { }
        });
        // No reply is registered for "ad.png", so the server answers this request with its default
        // 200 JSON body.
        dialog.setImageUrl(api.url("ad.png"));
        dialog.show();
        View image = dialog.findViewById(com.soltetec.uranus.R.id.iv_image);

        image.performClick();
        image.performClick();
        // Runs delayed main-looper work for up to one second, so late callbacks from either tap
        // are counted too.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // Exactly one dismissed and then one clicked, in that order; any callback from the second
        // tap would lengthen the list.
        assertEquals(Arrays.asList("dismissed", "clicked"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedStorageForTheShareImageHidesTheLoading() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Share share = new Share("标题", "内容");
        share.imageWithDowloadCode = true;
        share.imagePath = "/cache/live.png";
        LiveRoomShareFragment sheet = new LiveRoomShareFragment();
        Bundle args = new Bundle();
        // The sheet reads its Share from the arguments under the key "share".
        args.putParcelable("share", share);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "share");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoadingDialog loading = null;
        // Keeps the last LoadingDialog among the shown dialogs; the assertion then needs it to be
        // present and showing.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog) loading = (LoadingDialog) shown;
        }
        assertTrue(loading != null && loading.isShowing());

        // The permission request shows up as a started activity intent; it is replayed in the
        // app's own permission ShadowActivity, with a denial for request code 42.
        Intent ask = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(com.soltetec.newstar.provider.permission.ShadowActivity.class, ask).setup().get()
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(loading.isShowing());
    }

    @Test
    public void refusedPermissionDialogLeadsToTheAppSettingsOrCancels() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionDialogController controller = new PermissionDialogController(host);
        List<String> cancels = new ArrayList<>();
        controller.setCancelListener(() -> cancels.add("cancel"));

        // CAMERA with both flags true shows the permission dialog; its go-next button must open
        // this app's details settings for a result and dismiss the dialog without finishing the
        // host.
        controller.requestPermissions(new String[]{Manifest.permission.CAMERA}, true, true);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permission_go_next).performClick();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());

        controller.requestPermissions(new String[]{Manifest.permission.CAMERA}, true, true);
        // The cancel button is clicked on the dialog captured from the first request, and the
        // listener must get exactly one call.
        dialog.findViewById(R.id.permission_cancel).performClick();
        assertEquals(Collections.singletonList("cancel"), cancels);
        assertFalse(host.isFinishing());

        // An empty permission array ends with the host finishing, unlike the two requests above.
        controller.requestPermissions(new String[0], true, true);
        assertTrue(host.isFinishing());
    }

    @Test
    public void lostNetworkIsPostedToTheApp() {
        NetworkEvents events = new NetworkEvents();
        EventBus.getDefault().register(events);
        // A null active network stands for no connection when the connectivity broadcast arrives.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Polls the main looper for up to 10 s until an EmptyModelFive has been received.
        assertTrue(LocalApi.await(() -> !events.lost.isEmpty()));
        // Unregistering keeps this subscriber off the default bus in later tests.
        EventBus.getDefault().unregister(events);
    }

    public static class NetworkEvents {
        final List<Object> lost = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onLost(EmptyModelFive event) {
            lost.add(event);
        }
    }
}
