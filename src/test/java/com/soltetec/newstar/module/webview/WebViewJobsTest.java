package com.soltetec.newstar.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nortevio.jsbridge.WebViewJavascriptBridge;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.godeye.main.GodEyeActivity;
import com.soltetec.newstar.module.webview.data.WebDataType;
import com.soltetec.newstar.module.webview.data.WebViewData;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H5 pages with the native JS bridge and the file preview they open: the page
 * is loaded with the app's parameters, the page's bridge calls reach native screens and answers,
 * and a linked PDF is downloaded from the (local) host and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class WebViewJobsTest {

    private LocalApi api;
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values());
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private String find(String part) {
        for (String request : api.requests) {
            if (request.contains(part)) return request;
        }
        return null;
    }

    /** The first screen of this type started so far, waiting for it on the main looper. */
    private Intent awaitStarted(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        LocalApi.await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            for (Intent i : started) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type.getSimpleName() + " was not started: " + started, found[0]);
        started.remove(found[0]);
        return found[0];
    }

    private WebViewActivity openPage(String url) {
        Intent intent = WebViewIntentHelper.newWebViewIntent(RuntimeEnvironment.getApplication(),
                new WebViewData.Builder(WebDataType.LOAD_FROM_URL, url).title("活动").build());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebViewFragment pageOf(WebViewActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                return (WebViewFragment) fragment;
            }
        }
        throw new AssertionError("no page fragment");
    }

    /** A page given no web data only says so, and does not crash when it resumes. */
    @Test
    public void pageWithoutWebDataShowsTheInvalidUrlToast() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(
                androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebViewFragment.newInstance(null)).commitNow();
        assertEquals(host.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
    }

    /** The page gets the app's parameters; its bridge opens a linked screen and closes the page. */
    @Test
    public void pageLoadsWithAppParametersAndItsBridgeNavigatesAndCloses() throws Exception {
        String page = api.url("h5") + "activity?id=7";
        WebViewActivity activity = openPage(page);

        Uri loaded = Uri.parse(shadowOf(pageOf(activity).webView).getLastLoadedUrl());
        assertEquals(page.substring(0, page.indexOf('?')), loaded.buildUpon().clearQuery().build().toString());
        assertEquals("7", loaded.getQueryParameter("id"));
        assertEquals("other", loaded.getQueryParameter("source"));
        assertEquals("production", loaded.getQueryParameter("env"));

        WebViewJavascriptBridge bridge = pageOf(activity).webView.getBridge();
        bridge.send("ytx:navigate", "{\"schema\":\"ytx://com.soltetec.uranus/godeye?type=1\"}", "");
        assertEquals(1, awaitStarted(GodEyeActivity.class).getIntExtra("type", 0));

        bridge.send("ytx:destroy", "", "");
        LocalApi.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** A page action gets its answer through the bridge, and the PDF action opens the file preview. */
    @Test
    public void pageActionsGetAnswersAndOpenFiles() throws Exception {
        WebViewActivity activity = openPage(api.url("h5") + "report");
        WebViewFragment fragment = pageOf(activity);
        WebViewJavascriptBridge bridge = fragment.webView.getBridge();

        // GetNetworkType (58): the answer goes to the page's "ytx:parameter" handler.
        bridge.send("ytx:actionInfo", "{\"actionType\":58}", "");
        String[] answer = new String[1];
        LocalApi.await(() -> {
            answer[0] = shadowOf(fragment.webView).getLastEvaluatedJavascript();
            return answer[0] != null && answer[0].contains("ytx:parameter");
        });
        assertTrue(answer[0], answer[0] != null && answer[0].contains("ytx:parameter") && answer[0].contains("netWorkType"));

        // PDF (43): the linked file opens in the file preview.
        String file = api.url("files") + "a.pdf";
        bridge.send("ytx:actionInfo", "{\"actionType\":43,\"data\":{\"url\":\"" + file + "\"}}", "");
        assertEquals(file, awaitStarted(PdfFileDisplayActivity.class).getStringExtra("fileUrl"));
    }

    /** A linked PDF is downloaded from its host and shown in the file view. */
    @Test
    public void linkedPdfIsDownloadedAndShown() throws Exception {
        api.reply("/files/report.pdf", "%PDF-1.4 report");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfFileDisplayActivity.class)
                .putExtra("fileUrl", api.url("files") + "report.pdf").putExtra("fileName", "report.pdf");
        PdfFileDisplayActivity activity = Robolectric.buildActivity(PdfFileDisplayActivity.class, intent).setup().get();

        LocalApi.await(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
        assertNotNull(api.requests.toString(), find("GET /files/report.pdf"));
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(!activity.isFinishing());
    }

    /** Branches: web and text files go to the web view unloaded here; a missing path is refused. */
    @Test
    public void webFilesGoToTheWebViewAndAMissingPathIsRefused() throws Exception {
        Intent html = new Intent(RuntimeEnvironment.getApplication(), PdfFileDisplayActivity.class)
                .putExtra("fileUrl", api.url("files") + "notice.html");
        PdfFileDisplayActivity htmlActivity = Robolectric.buildActivity(PdfFileDisplayActivity.class, html).setup().get();
        Intent next = awaitStarted(WebViewActivity.class);
        assertTrue(htmlActivity.isFinishing());
        assertEquals(null, find("notice.html"));
        assertNotNull(next.getParcelableExtra("web_data"));

        PdfFileDisplayActivity empty = Robolectric.buildActivity(PdfFileDisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdfFileDisplayActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("文件路径为空！！", ShadowToast.getTextOfLatestToast());
    }

    /** The web-resource service goes to the foreground as a phone from Android 9 allows: on a channel the app made, with the permission asked. */
    @Test
    public void webSourceServiceStartsOnItsOwnChannel() throws Exception {
        WebViewLoadSourceService service = Robolectric.buildService(WebViewLoadSourceService.class).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();

        assertNotNull(shown.getChannelId());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        assertTrue(Arrays.asList(service.getPackageManager().getPackageInfo(service.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE));
    }
}
