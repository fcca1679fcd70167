/*
 * Each test starts a LocalApi for every server type. Replies are keyed by a fragment of the
 * request, here the JSON roomNo field, so each form built by form gets its own answer by room
 * number. Any unmatched request gets the 404 fallback. video builds a replay entry whose URL is
 * "v" plus its period number. The tests call PreviousVideoViewModel's load or refresh, then wait
 * with LocalApi.await until the matching LiveData is non-null before reading the merged list.
 */
package com.soltetec.newstar.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.sina.ggt.httpprovider.data.NewPreviousVideoForm;
import com.sina.ggt.httpprovider.lifecycle.NetworkState;
import com.sina.ggt.httpprovider.lifecycle.NetworkStatus;
import com.soltetec.newstar.liveroom.videoroom.PreviousVideoViewModel;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's replay list, through its view model with the live services pointed at a
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class LiveRoomJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Every request without a reply rule gets 404 with an empty JSON object. This is how the
        // "gone" room fails in the error test.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /**
     * The entry has a non-empty liveVideoUrl, so it is kept. An entry with no roomVideo, such as
     * period 9 below, has no URL and is left out.
     */
    private static String video(String periodNo) {
        return "{\"periodNo\":\"" + periodNo + "\",\"roomVideo\":{\"config\":{\"liveVideoUrl\":\"v" + periodNo + "\"}}}";
    }

    /**
     * Today's replays (reversed) stand before the current period, then the period's other
     * replays not already shown; videos without a URL are left out.
     */
    @Test
    public void replayListMergesTodayAndPeriod() {
        // Today's list holds periods 1, 2, 3 and the URL-less 9. The period list holds 2, 4 and 1.
        api.reply("\"roomNo\":\"today\"", "{\"code\":1,\"data\":[" + video("1") + "," + video("2") + "," + video("3")
                + ",{\"periodNo\":\"9\"}]}");
        api.reply("\"roomNo\":\"period\"", "{\"code\":1,\"data\":[" + video("2") + "," + video("4") + "," + video("1") + "]}");
        PreviousVideoViewModel model = new PreviousVideoViewModel();
        // The third argument is the current period, "2". Today reversed is 3, 2, 1 with 9 dropped.
        // Taking the current period out leaves 3, 1, and then 2 follows. From the period list, 2
        // and 1 are already shown, so only 4 is added: [3, 1, 2, 4].
        model.loadPeriodVideos(form("today"), form("period"), "2");
        LocalApi.await(() -> model.getPreviousVideos().getValue() != null);

        List<String> periods = new ArrayList<>();
        for (NewPreviousVideo v : model.getPreviousVideos().getValue()) {
            periods.add(v.getPeriodNo());
        }
        assertEquals("[3, 1, 2, 4]", periods.toString());
        // Each form makes one request, and both go to the same past/living/video path.
        assertEquals(2, api.requestsTo("past/living/video").size());

        // A refresh drops what the first load already shows and puts the rest in front.
        api.reply("\"roomNo\":\"refresh\"", "{\"code\":1,\"data\":[" + video("5") + "," + video("3") + "," + video("6") + "]}");
        // The refresh list is 5, 3, 6. Period 3 is already shown and is dropped, and the rest go
        // in front reversed as 6, 5, giving [6, 5, 3, 1, 2, 4].
        model.refreshPreviousVideos(form("refresh"), false);
        // getRefreshVideos only signals that the refresh finished. The merged order is read from
        // getVideoList.
        LocalApi.await(() -> model.getRefreshVideos().getValue() != null);
        periods.clear();
        for (NewPreviousVideo v : model.getVideoList()) {
            periods.add(v.getPeriodNo());
        }
        assertEquals("[6, 5, 3, 1, 2, 4]", periods.toString());
    }

    /** Loading the replay list again shows each replay once. */
    @Test
    public void replayListLoadedAgainShowsEachReplayOnce() {
        api.reply("\"roomNo\":\"today\"", "{\"code\":1,\"data\":[" + video("1") + "]}");
        api.reply("\"roomNo\":\"period\"", "{\"code\":1,\"data\":[" + video("2") + "]}");
        PreviousVideoViewModel model = new PreviousVideoViewModel();
        model.loadPeriodVideos(form("today"), form("period"), "2");
        LocalApi.await(() -> model.getPreviousVideos().getValue() != null);
        // Clearing the LiveData makes the next await wait for the second load instead of returning
        // at once on the first load's value.
        model.getPreviousVideos().setValue(null);
        model.loadPeriodVideos(form("today"), form("period"), "2");
        LocalApi.await(() -> model.getPreviousVideos().getValue() != null);

        List<String> periods = new ArrayList<>();
        for (NewPreviousVideo v : model.getVideoList()) {
            periods.add(v.getPeriodNo());
        }
        // Both loads get the same two replays, so the list must hold each one once, not [1, 2, 1,
        // 2].
        assertEquals("[1, 2]", periods.toString());
    }

    /**
     * Only the room number varies, and it is the key the reply rules match on. The remaining
     * fields are the same for every request.
     */
    private static NewPreviousVideoForm form(String roomNo) {
        return new NewPreviousVideoForm(roomNo, NewPreviousVideoForm.SCROLL_REFRESH, 0L, 0L, "", true, true, 0,
                null, NewPreviousVideoForm.PAGE_SIZE);
    }

    /** Error path: a failed replay request reports a page error. */
    @Test
    public void replayListFailureIsAPageError() {
        api.reply("\"roomNo\":\"today\"", "{\"code\":1,\"data\":[" + video("1") + "]}");
        PreviousVideoViewModel model = new PreviousVideoViewModel();
        // The today request succeeds, but "gone" has no reply rule and gets the 404 fallback. One
        // failed half is enough for a page error and no list.
        model.loadPeriodVideos(form("today"), form("gone"), "1");
        // The wait is on the state leaving PAGE_LOADING, not on a list, because on failure the
        // list stays null.
        LocalApi.await(() -> model.getNetworkState().getValue() != NetworkState.Companion.getPAGE_LOADING());
        assertEquals(NetworkStatus.PAGE_FAILED, model.getNetworkState().getValue().getStatus());
        assertNull(model.getPreviousVideos().getValue());
    }
}
