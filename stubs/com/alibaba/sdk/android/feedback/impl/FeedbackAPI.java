// Stand-in for the Alibaba Cloud feedback SDK (com.alibaba.sdk.android.feedback, not served by any
// reachable registry). Written from the callers (MeFragment, FeedbackActionCallback): there is no
// feedback service, so no feedback page opens and nothing is sent.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;

public class FeedbackAPI {
    /** The open feedback page, if any: there never is one here. */
    public static Activity activity;

    private FeedbackAPI() {
    }

    public static void openFeedbackActivity() {
    }
}
