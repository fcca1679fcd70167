/*
 * Hosts the emoji page fragment from EmotionFragmentFactory in a Robolectric FragmentActivity. It
 * reaches the single ViewPager page's GridView and taps its two cells. A listener records each
 * callback as a "type/mapType/emotion" string, so both the order of the taps and their contents
 * can be compared directly.
 */
package com.nortevio.ytxemotionkeyboard.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.ytxemotionkeyboard.R;
import com.nortevio.ytxemotionkeyboard.model.EmotionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The emoji keyboard page shows the emoji grid; a tap sends the emoji, the last cell deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EmotionComplateFragmentTest {

    @Test
    public void tapsSendTheEmojiAndDelete() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Index 1 of the factory yields the fragment under test; the cast fails the test if it
        // does not.
        EmotionComplateFragment fragment =
                (EmotionComplateFragment) EmotionFragmentFactory.getInstance().createFragment(1);
        List<String> sent = new ArrayList<>();
        fragment.setListener((type, mapType, emotion) -> sent.add(type + "/" + mapType + "/" + emotion));
        // commitNow makes the fragment's view exist at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.getView().findViewById(R.id.vp_complate_emotion_layout);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager's adapter returns the page's GridView itself from instantiateItem, so the
        // cells can be tapped without laying out the pager.
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        // one emoji (emotion_weixiao) and the delete cell
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is the emoji and position 1 is the delete cell.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);

        // The emoji goes out with mapType 1 and its text ":weixiao:". Delete goes out with mapType
        // 0 and an empty emotion.
        assertEquals(EmotionType.EMOJI + "/1/:weixiao:", sent.get(0));
        assertEquals(EmotionType.DELATE + "/0/", sent.get(1));
    }
}
