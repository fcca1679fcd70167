// Stand-in for Android-PickerView: listener.OnTimeSelectChangeListener, told each time a wheel moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
