/*
 * Each test builds an anonymous DataLoader whose createObservable records each asked page in a
 * list and answers at once with a Result whose code depends on the page or on the call count.
 * observeData triggers the first fetch and returns the LiveData the loader keeps publishing to,
 * and loadMore publishes to that same LiveData. After each fetch the main looper is idled so the
 * value is there before it is read. status turns a Resource into a word through the callback that
 * handle picks.
 */
package com.soltetec.newstar.base.framework.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.sina.ggt.httpprovider.data.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The paging rule of the list loaders: the first fetch asks for the start page and publishes its
 * data; loadMore asks for the next page, and a reply whose code is no success turns into an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DataLoaderTest {

    @Test
    public void pagesAndTurnsAFailedReplyIntoAnError() {
        List<Integer> pages = new ArrayList<>();
        DataLoader<String> loader = new DataLoader<String>() {
            @Override
            public Observable<Result<String>> createObservable(int page) {
                pages.add(page);
                Result<String> result = new Result<>();
                // Code 0 counts as success: page 1 gets 0 and every later page gets 500, so the
                // loadMore fetch fails.
                result.code = page == 1 ? 0 : 500;
                result.data = "page " + page;
                return Observable.just(result);
            }
        };

        MutableLiveData<Resource<String>> data = loader.observeData();
        // Results reach the LiveData through the main looper, which Robolectric holds paused, so
        // it is idled before each read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", status(data.getValue()));
        assertEquals("page 1", data.getValue().getData());

        loader.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error", status(data.getValue()));
        // Paging starts at 1 and loadMore asks for the next page, so the recorded pages are 1 then
        // 2.
        assertEquals(2, pages.size());
        assertEquals(Integer.valueOf(2), pages.get(1));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextLoadMore() {
        List<Integer> pages = new ArrayList<>();
        DataLoader<String> loader = new DataLoader<String>() {
            @Override
            public Observable<Result<String>> createObservable(int page) {
                pages.add(page);
                Result<String> result = new Result<>();
                // Failure is tied to the call count, not the page. Call 1 (page 1) succeeds, call
                // 2 fails, and call 3 succeeds.
                result.code = pages.size() == 2 ? 500 : 0;
                result.data = "page " + page;
                return Observable.just(result);
            }
        };

        MutableLiveData<Resource<String>> data = loader.observeData();
        shadowOf(Looper.getMainLooper()).idle();
        loader.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error", status(data.getValue()));

        // The failed loadMore did not move the page on, so this call asks for page 2 again. It is
        // call 3, so it succeeds, and the recorded list becomes [1, 2, 2].
        loader.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", status(data.getValue()));
        assertEquals("page 2", data.getValue().getData());
        assertEquals("[1, 2, 2]", pages.toString());
    }

    /**
     * A one-element array is used because lambdas cannot assign a local variable. The callbacks
     * are passed as loading, success, error, and if handle calls none of them the result is null.
     */
    private static String status(Resource<String> resource) {
        String[] seen = new String[1];
        resource.handle(() -> seen[0] = "loading", () -> seen[0] = "success", () -> seen[0] = "error");
        return seen[0];
    }
}
