// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide, shrunk name "a"): the entry point
// that starts a guide builder for an activity. Called members only.
package com.app.hubert.guide;

import android.app.Activity;

public class a {
    /** NewbieGuide.with(activity) */
    public static com.app.hubert.guide.core.a a(Activity activity) {
        return new com.app.hubert.guide.core.a(activity);
    }
}
