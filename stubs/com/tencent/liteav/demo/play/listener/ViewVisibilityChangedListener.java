// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.listener;

import android.view.View;

public interface ViewVisibilityChangedListener {
    void onViewVisibilityChanged(View changedView, int visibility);
}
