package com.sina.ggt.sensorsdata;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Event tracking as the app sets it up: SensorsDataHelper.init registers the channel and user as
 * super properties; the builder's events reach the analytics SDK with their title and parameters.
 * Uploading stays off (init with enable false), so nothing leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsDataJobsTest {

    private static final SensorsDataHelper.SensorsDataInfoLister USER = new SensorsDataHelper.SensorsDataInfoLister() {
        @Override public String getUserId() { return "u-42"; }
        @Override public String getAppVersion() { return "3.2.1"; }
        @Override public String serverId() { return "200"; }
        @Override public int getSensorUserType() { return 2; }
    };

    /** The SDK registers super properties on its own worker thread: waits until the key (with the value) is there. */
    private static JSONObject superPropertiesOnceSet(String key, String... value) throws InterruptedException {
        JSONObject supers = SensorsDataAPI.sharedInstance().getSuperProperties();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !(supers.has(key) && (value.length == 0 || value[0].equals(supers.optString(key)))); ) {
            Thread.sleep(20);
            supers = SensorsDataAPI.sharedInstance().getSuperProperties();
        }
        return supers;
    }

    /**
     * One method: the SDK keeps one shared instance for the process, so every step works on the
     * instance init set up.
     */
    @Test
    public void initRegistersChannelAndUserThenBuiltEventsAreTracked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorsDataHelper.init(app, "channel-9", null, false, USER);
        JSONObject supers = superPropertiesOnceSet("uid");
        assertEquals("channel-9", supers.getString("channel_id"));
        assertEquals("u-42", supers.getString("uid"));
        assertEquals(2, supers.getInt("user_type"));

        // as AppInitializer does when the user changes
        SensorsDataHelper.withSuperProperties(app, "uid", "u-77");
        assertEquals("u-77", superPropertiesOnceSet("uid", "u-77").optString("uid"));

        SensorsDataAPI.sharedInstance().enableDataCollect();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            events.add(name + " " + properties.optString("title") + properties.optString("$title") + " " + properties.optString("stock"));
            return false; // keep the event on this machine
        });
        new SensorsDataHelper.SensorsDataBuilder("click_keyword").withTitle("行情").withParam("stock", "600000").track();
        new SensorsDataHelper.SensorsDataBuilder("").withParam("stock", "000001").track(); // no name: nothing sent
        new SensorsDataHelper.SensorsDataBuilder("$AppViewScreen").withTitle("自选").track();

        assertEquals("click_keyword 行情 600000", events.poll(10, TimeUnit.SECONDS));
        assertEquals("$AppViewScreen 自选 ", events.poll(10, TimeUnit.SECONDS));
    }
}
