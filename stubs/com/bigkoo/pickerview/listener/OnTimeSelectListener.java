// Stand-in for Android-PickerView: listener.OnTimeSelectListener, gets the picked date (returnData()).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
