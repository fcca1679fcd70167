/*
 * Robolectric tests that attach the message fragment for one contract tab to a bare
 * FragmentActivity, then check which of its views are visible and what it requested. setUp starts
 * a local API for the contract server with one canned article-list reply, and tearDown stops it
 * after every test. Each test builds its tab through show, then finds views with child and through
 * the login button's parent. The ordinary tab waits for the loading view to disappear before
 * checking the single recorded request. The express tab only idles the main looper and expects no
 * request at all.
 */
package com.soltetec.newstar.module.contact.detail.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltetec.newstar.testing.LocalApi;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.MessageTab;
import com.soltetec.newstar.support.widget.FuturesRecyclerView;
import com.soltetec.newstar.support.widget.YtxLoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message tab of a contract: shown to the user, an ordinary tab loads its articles for the
 * contract and shows the list; an express tab without a signed-in user shows the login prompt
 * and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartMessageFragmentTest {

    /**
     * The local server for one test; its requests list holds each request as a string beginning
     * with method and path, which the asserts match by prefix and substring.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.TD_CONTRACT);
        // One article in the reply, so the ordinary tab has a list to show once the load ends.
        api.reply("/article/list", "{\"totalNumber\":1,\"articleList\":[{\"id\":5,\"title\":\"a\"}]}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Only direct children of root are searched, and the first one of the type wins; a miss throws
     * AssertionError so the test fails naming the view type it lacked.
     */
    private static <T extends View> T child(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ViewGroup show(MessageTab tab) {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is brought straight to its resumed state.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartMessageFragment fragment = ChartMessageFragment.newInstance(tab);
        // commitNow runs the transaction synchronously, so getView below already returns the
        // fragment's root.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ViewGroup) fragment.getView();
    }

    @Test
    public void ordinaryTabLoadsTheContractsArticles() {
        ViewGroup root = show(new ChartMessageTab("au2412", MessageTab.TYPE_ORDINARY, "NEWS"));
        YtxLoadingView loading = child(root, YtxLoadingView.class);

        // The loading view turning GONE marks the end of the load, so the request asserts below
        // run only after the request has been recorded.
        LocalApi.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(1, api.requests.size());
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /td-contract/api/1/article/list?")
                && api.requests.get(0).contains("parentType=ORDINARY") && api.requests.get(0).contains("instrumentId=au2412"));
        assertEquals(View.VISIBLE, child(root, FuturesRecyclerView.class).getVisibility());
        // The login button's parent is the prompt container, so its visibility is the prompt's.
        assertEquals(View.GONE, ((View) root.findViewById(R.id.btn_login).getParent()).getVisibility());
    }

    @Test
    public void expressTabAsksForLoginFirst() {
        ViewGroup root = show(new ChartMessageTab("au2412", MessageTab.TYPE_EXPRESS, "EXPRESS_ARTICLE"));
        // Idling runs any work the fragment posted to the main looper, so the asserts see its
        // settled state even though no load is awaited.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, ((View) root.findViewById(R.id.btn_login).getParent()).getVisibility());
        assertEquals(View.GONE, child(root, FuturesRecyclerView.class).getVisibility());
        assertEquals(View.GONE, child(root, YtxLoadingView.class).getVisibility());
        assertTrue(api.requests.isEmpty());
    }
}
