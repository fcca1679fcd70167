// Stand-in for Android-PickerView: listener.CustomListener, gets the picker's custom layout view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
