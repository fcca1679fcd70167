/*
 * Finds the three views of HsComDividentActivity in its layout by id and stores them in the
 * activity's fields, then clears them on unbind. The constructor fails if any required view is
 * missing or of the wrong type. unbind works once; a second call throws IllegalStateException
 * because target has already been cleared.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class HsComDividentActivity_ViewBinding implements Unbinder {
    private HsComDividentActivity target;

    public HsComDividentActivity_ViewBinding(HsComDividentActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view cannot be
        // bound.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    }

    @Override
    public void unbind() {
        HsComDividentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets a repeated unbind be detected.
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.progressContent = null;
    }
}
