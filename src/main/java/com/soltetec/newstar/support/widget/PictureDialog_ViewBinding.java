/*
 * Binds four views of a PictureDialog, looked up by resource id in a source view hierarchy, into
 * the dialog's fields, and nulls them again on unbind. The constructor fills the fields at once;
 * unbind works only once, because it clears the stored target first and a second call finds it
 * null and throws.
 */
package com.soltetec.newstar.support.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class PictureDialog_ViewBinding implements Unbinder {
  private PictureDialog target;

  public PictureDialog_ViewBinding(PictureDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class; two of the ids come from a different R class than the other two.
    target.saveVew = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveVew'", TextView.class);
    target.pictureView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.iv_picture, "field 'pictureView'", ImageView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'closeView'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.lv_loading, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    PictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated unbind reaches the check above.
    this.target = null;

    target.saveVew = null;
    target.pictureView = null;
    target.closeView = null;
    target.loadingView = null;
  }
}
