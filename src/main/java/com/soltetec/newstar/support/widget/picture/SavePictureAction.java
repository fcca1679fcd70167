package com.soltetec.newstar.support.widget.picture;

import kotlin.f0.c.a;

/**
 * Callback that starts the dialog's save when invoked. invoke always returns null.
 */
public final class SavePictureAction implements a {
   public final MultiPictureDialog dialog;
   
   public SavePictureAction(MultiPictureDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke() {
      this.dialog.savePicture();
      return null;
   }
}
