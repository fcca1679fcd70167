/*
 * Wraps a MultiPictureDialog as a Kotlin no-argument function whose invoke runs the dialog's
 * savePicture and returns null as its Unit result.
 */
package com.soltetec.newstar.support.widget.picture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SavePictureAction implements Function0<Unit> {
   public final MultiPictureDialog dialog;
   
   public SavePictureAction(MultiPictureDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Unit invoke() {
      this.dialog.savePicture();
      return null;
   }
}
