/*
 * Pairs a text view with an enabled flag; the constructor unboxes the Boolean, so passing null
 * throws.
 */
package com.nortevio.ytxemotionkeyboard;

import android.widget.TextView;

public class TextViewState {
  public TextView textView;
  public boolean enabled;

  public TextViewState(TextView textView, Boolean enabled) {
    this.textView = textView;
    this.enabled = enabled;
  }
}
