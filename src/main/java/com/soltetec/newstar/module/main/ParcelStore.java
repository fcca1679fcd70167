/*
 * Shows the push notification guide over the activity's content view, unless the activity is
 * finishing or the stored flag for PUSH_GUIDE_ID is false. The GuideView gets a single step, with
 * the guide_push background and the guide id.
 */
package com.soltetec.newstar.module.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.support.widget.GuideView;

import java.util.ArrayList;

/**
 * The notification guide of the main screen. It shows once: the screen, as the guide's finish
 * listener, stores false under the guide id when the guide ends.
 */
final class ParcelStore {

    static final String PUSH_GUIDE_ID = "key_push_guide";

    private ParcelStore() {
    }

    static void showPushGuide(Activity activity) {
        // A missing flag counts as true, so the guide keeps showing until something stores false.
        if (activity.isFinishing()
                || !KvStore.getBooleanOrDefault(activity.getPackageName(), PUSH_GUIDE_ID, true)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GuideView guideView = (GuideView) LayoutInflater.from(activity)
                .inflate(R.layout.layout_push_guide, content, false);
        // Activities that are not finish listeners get no listener, so nothing here clears the
        // flag for them.
        if (activity instanceof GuideView.OnFinishListener) {
            guideView.setOnFinishListener((GuideView.OnFinishListener) activity);
        }
        content.addView(guideView);

        GuideView.Step step = new GuideView.Step();
        step.gravity = -1;
        step.margin = -1;
        step.backgroundRes = R.mipmap.guide_push;
        ArrayList<GuideView.Step> steps = new ArrayList<>();
        steps.add(step);
        guideView.showSteps(steps, PUSH_GUIDE_ID);
    }
}
