/*
 * Fills the four @BindView fields of MultiPictureDialog from the inflated layout and clears them
 * again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type, naming
 * the field in the message.
 */
package com.soltetec.newstar.support.widget.picture;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ImageViewPager;
import com.soltetec.newstar.support.widget.LoadingView;

public class MultiPictureDialog_ViewBinding implements Unbinder {
    private MultiPictureDialog target;

    public MultiPictureDialog_ViewBinding(MultiPictureDialog target, View source) {
        this.target = target;
        target.saveVew = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveVew'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'viewPager'", ImageViewPager.class);
        // closeView's id comes from the com.soltetec.uranus R class, matching the R class used in
        // its @BindView annotation.
        target.closeView = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.iv_close, "field 'closeView'", ImageView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'loadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        MultiPictureDialog multiPictureDialog = target;
        // target is nulled on the first unbind, so a second call throws.
        if (multiPictureDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        multiPictureDialog.saveVew = null;
        multiPictureDialog.viewPager = null;
        multiPictureDialog.closeView = null;
        multiPictureDialog.loadingView = null;
    }
}
