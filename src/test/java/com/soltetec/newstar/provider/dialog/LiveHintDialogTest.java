package com.soltetec.newstar.provider.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soltetec.newstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog of the settings' clear-cache step: it shows the title it is given and the
 * content, and confirming reaches the listener once and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LiveHintDialogTest {

    @Test
    public void confirmReachesTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        LiveHintDialog dialog = new LiveHintDialog(activity);
        dialog.setListener(new LiveHintDialog.ButtonClickListener() {
            @Override
            public void onRightClicked() {
                clicks.add("right");
            }

            @Override
            public void onLeftClicked() {
                clicks.add("left");
            }
        });
        dialog.setTitleText("确定清除缓存吗？");
        dialog.setContentText("");
        dialog.show();

        assertEquals("确定清除缓存吗？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // empty content hides its view; both buttons show with the divider between them
        assertEquals(View.GONE, dialog.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.line3).getVisibility());

        dialog.findViewById(R.id.right).performClick();

        assertEquals(1, clicks.size());
        assertEquals("right", clicks.get(0));
        assertFalse(dialog.isShowing());
    }
}
