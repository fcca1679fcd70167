// Stand-in for NewbieGuide's GuidePage (shrunk name c.a): the views to highlight on one page.
package com.app.hubert.guide.c;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<View> views = new ArrayList<>();
    public final List<c_2> options = new ArrayList<>();

    /** GuidePage.newInstance() */
    public static a l() {
        return new a();
    }

    /** addHighLightWithOptions(view, options); a null view adds nothing */
    public a b(View view, c_2 highlightOptions) {
        if (view != null) {
            views.add(view);
            options.add(highlightOptions);
        }
        return this;
    }
}
