package com.soltetec.keyvaluestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.soltetec.newstar.module.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The key-value store over MMKV as the app starts it: values an older version kept in
 * SharedPreferences files are moved into the stores once, and the app reads them back from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvStoreJobsTest {

    @Test
    public void oldPreferencesAreMovedOnceAndReadBackAfterStart() {
        Application app = RuntimeEnvironment.getApplication();
        // What an older version left: the online config in its preferences file.
        SharedPreferences old = app.getSharedPreferences("online_config", Context.MODE_PRIVATE);
        old.edit().putString("key_privacy_version", "7").commit();
        app.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("history", "600519").commit();

        AppInitializer.getInstance().initMmkv(app);

        // The splash screen's read: the stored value, so no fetch.
        assertEquals("7", OnlineConfigManager.getInstance().getConfig(app, "key_privacy_version"));
        assertTrue(old.getAll().isEmpty());
        // The app-wide store moves its own files at the same start.
        assertEquals("600519", com.soltetec.newstar.base.format.KvStore.getString("search_history", "history"));

        // Moved once: what shows up in the old file later is not taken again.
        old.edit().putString("key_privacy_version", "8").commit();
        assertEquals("7", new KvStore("online_config").getDefaultPreferences().getString("key_privacy_version", ""));
    }
}
