// Stand-in for NewbieGuide's GuidePage: the views to highlight on one page.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> views = new ArrayList<>();
    public final List<HighlightOptions> options = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** A null view adds nothing. */
    public GuidePage addHighLightWithOptions(View view, HighlightOptions highlightOptions) {
        if (view != null) {
            views.add(view);
            options.add(highlightOptions);
        }
        return this;
    }
}
