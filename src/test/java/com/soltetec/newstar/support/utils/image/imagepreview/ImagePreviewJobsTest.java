/*
 * The tests open ImagePreviewActivity with an intent holding a url list, a start position and a
 * save_dialog flag, then check paging, fetching and the close button. One test serves a PNG from
 * the local server for both urls and waits until a picture is both cached and displayed. The other
 * uses device paths and checks that the server saw no requests and that the close button is
 * hidden.
 */
package com.soltetec.newstar.support.utils.image.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.R;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/**
 * The image viewer: opened on the picture that was tapped, it pages over all pictures,
 * fetches each from its (local) host and shows it, and closes from its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobsTest {

    /** A 2x2 red PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Points every ServerType at the local server and clears the requests, so the empty check
        // in the second test holds.
        api = LocalApi.start(ServerType.values());
    }

    /**
     * Position 1 always opens the viewer on the second url; the urls go in as an ArrayList under
     * "urls".
     */
    private Intent viewer(boolean saveDialog, String... urls) {
        return new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(urls)))
                .putExtra("pos", 1)
                .putExtra("save_dialog", saveDialog);
    }

    @Test
    public void tappedPictureIsFetchedAndShownAndCloseEndsTheViewer() {
        // Any URI containing "/img/" matches this key, so both a.png and b.png are answered with
        // the PNG bytes.
        api.reply("/img/", PNG);
        String base = api.url("img");
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                viewer(true, base + "a.png", base + "b.png")).setup().get();

        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The fetched picture is kept in the cache (a failed fetch shows the error picture and keeps none).
        assertTrue(LocalApi.await(() -> cachedPictures(activity) > 0 && shownPictures(pager) > 0));
        // Requests are recorded as method plus decoded path, so the page opened first, b.png, must
        // have been fetched.
        assertFalse(api.requestsTo("GET /img/b.png").isEmpty());

        View close = activity.findViewById(com.soltetec.uranus.R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSavingThereIsNoCloseButton() {
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                viewer(false, "/sdcard/a.png", "/sdcard/b.png")).setup().get();

        assertEquals(View.GONE, activity.findViewById(com.soltetec.uranus.R.id.iv_close).getVisibility());
        // Device paths must not reach the server; start cleared all earlier requests.
        assertTrue(api.requests.isEmpty());
    }

    private static int cachedPictures(ImagePreviewActivity activity) {
        // list returns null when the directory cannot be read, which counts as zero.
        String[] names = activity.getCacheDir().list((dir, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }

    private static int shownPictures(ViewPager pager) {
        int shown = 0;
        // The pager's children are only the pages it has built, not every url, and a page counts
        // once its photo view has a drawable.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView photo = pager.getChildAt(i).findViewById(R.id.photoview);
            if (photo != null && photo.getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }
}
