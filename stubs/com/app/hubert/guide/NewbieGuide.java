// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): the entry point
// that starts a guide builder for an activity. Called members only.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
