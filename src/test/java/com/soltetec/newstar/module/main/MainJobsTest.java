/*
 * Each test builds its own inputs: a scripted reply on LocalApi, hand-made AppNewVersion objects,
 * and a bare AppCompatActivity to host the dialog, so the main screen itself is never launched.
 * The first test chains MainModel.checkAppVersion, AppUpdateUtils.needsUpdate and AppUpdateDialog
 * end to end. The other two check needsUpdate and the forced dialog on their own.
 * saveIgnoredVersion stores state that later needsUpdate calls in the same test read back.
 */
package com.soltetec.newstar.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.provider.dialog.AppUpdateDialog;
import com.soltetec.newstar.support.utils.appupdate.AppUpdateUtils;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import com.soltetec.newstar.testing.LocalApi;

/**
 * The main screen's app-update check: the version service (set to a local server) is
 * asked with the app's build code, a newer enabled version is offered in the update dialog, and
 * confirming hands it to the download; ignored and forced versions follow their own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * A new server is started before each test; requestsTo reads back the requests it received.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Started with every ServerType value, so whichever server type the version service uses
        // is answered locally.
        api = LocalApi.start(ServerType.values());
    }

    /**
     * Sets only the name, enable and force fields; the tests use 1 to turn enable or force on and
     * 0 to turn it off.
     */
    private static AppNewVersion version(String name, int enable, int force) {
        AppNewVersion version = new AppNewVersion();
        version.setVersion(name);
        version.setEnable(enable);
        version.setForce(force);
        return version;
    }

    @Test
    public void newerVersionIsOfferedAndConfirmingStartsIt() {
        // code 1 is the success shape of this reply, and version 2.17.0 is above the 2.15.0 passed
        // to checkAppVersion below.
        api.reply("rjhy-system/api/1/version/check", "{\"code\":1,\"data\":{\"version\":\"2.17.0\",\"enable\":1,"
                + "\"force\":0,\"downloadUrl\":\"http://localhost/app.apk\",\"description\":\"修复问题\"}}");
        List<Result<AppNewVersion>> replies = new ArrayList<>();
        // The result may arrive on another thread, so it is collected into a list and awaited
        // rather than checked at once.
        new MainModel().checkAppVersion("2.15.0").subscribe(replies::add);
        assertTrue(LocalApi.await(() -> !replies.isEmpty()));

        // The recorded request line starts with the method and the /new-stock base path, and that
        // prefix is how the version-check call is picked out.
        String request = api.requestsTo("GET /new-stock/rjhy-system/api/1/version/check?").stream().findFirst().orElse(null);
        assertNotNull(request);
        // The request text is passed as the failure message, so the full query is shown when one
        // of the three parameters is missing.
        assertTrue(request, request.contains("osName=android") && request.contains("version=2.15.0")
                && request.contains("channel=" + com.soltetec.newstar.support.utils.appupdate.VersionCodeBuilder.build()));
        AppNewVersion offered = replies.get(0).data;
        // Offered because 2.17.0 is enabled and newer; the rules test below shows that 2.15.0
        // itself is not offered.
        assertTrue(AppUpdateUtils.Companion.needsUpdate(offered));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> downloads = new ArrayList<>();
        // The confirm callback records the URL instead of downloading; returning null satisfies
        // the Kotlin Unit return type.
        AppUpdateDialog dialog = new AppUpdateDialog(host, offered, () -> {
            downloads.add(offered.getDownloadUrl());
            return null;
        });
        dialog.show();
        // The title shows the version name prefixed with V, so "2.17.0" appears as V2.17.0.
        assertEquals("最新版本号(V2.17.0)", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // For a non-forced version the cancel button stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_no).getVisibility());
        assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.tv_update_no)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_update_sure)).getText().toString());

        dialog.findViewById(R.id.tv_update_sure).performClick();

        assertEquals(1, downloads.size());
        assertEquals("http://localhost/app.apk", downloads.get(0));
        // After a non-forced confirm, the callback has run exactly once and the dialog is closed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ignoredDisabledAndOlderVersionsAreNotOfferedUnlessForced() {
        // enable 0 blocks the offer even though 2.16.0 is newer.
        assertFalse(AppUpdateUtils.Companion.needsUpdate(version("2.16.0", 0, 0)));
        assertFalse(AppUpdateUtils.Companion.needsUpdate(version("2.15.0", 1, 0)));
        assertTrue(AppUpdateUtils.Companion.needsUpdate(version("2.15.0.1", 1, 0)));

        // The ignored version is stored, so it affects the needsUpdate calls below; only that
        // exact version is skipped, and 2.16.1 is still offered.
        AppUpdateUtils.saveIgnoredVersion("2.16.0");
        assertFalse(AppUpdateUtils.Companion.needsUpdate(version("2.16.0", 1, 0)));
        assertTrue(AppUpdateUtils.Companion.needsUpdate(version("2.16.1", 1, 0)));
        // force 1 overrides the ignored version.
        assertTrue(AppUpdateUtils.Companion.needsUpdate(version("2.16.0", 1, 1)));
    }

    @Test
    public void forcedUpdateHasNoCancelAndStaysAfterConfirming() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> downloads = new ArrayList<>();
        AppUpdateDialog dialog = new AppUpdateDialog(host, version("3.0.0", 1, 1), () -> {
            downloads.add("start");
            return null;
        });
        dialog.show();

        // A forced version hides the cancel button completely.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_no).getVisibility());
        dialog.findViewById(R.id.tv_update_sure).performClick();

        assertEquals(1, downloads.size());
        // The dialog stays open after confirming, so this button alone cannot dismiss a forced
        // update.
        assertTrue(dialog.isShowing());
    }
}
