// Stand-in for NewbieGuide's Builder (shrunk name core.a): label, anchor, pages, listener and the
// always-show flag; g() shows the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a {
    final Activity activity;
    boolean alwaysShow;
    String label;
    View anchor;
    final List<com.app.hubert.guide.c.a> pages = new ArrayList<>();
    com.app.hubert.guide.b.b_2 listener;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** alwaysShow */
    public a b(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** setLabel */
    public a e(String label) {
        this.label = label;
        return this;
    }

    /** anchor */
    public a c(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** addGuidePage */
    public a a(com.app.hubert.guide.c.a page) {
        pages.add(page);
        return this;
    }

    /** setOnGuideChangedListener */
    public a f(com.app.hubert.guide.b.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** show */
    public b_2 g() {
        b_2 controller = new b_2(this);
        controller.show();
        return controller;
    }
}
