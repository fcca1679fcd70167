/*
 * Keeps a file-wide dialog state. checkAndShowUpdate passes only when that state equals 1;
 * otherwise it shows the update dialog if given a fragment manager.
 */
package com.soltetec.newstar.module.multidimensional.select

import androidx.fragment.app.FragmentManager

private var dialogState: Int? = 0

fun setDialogState(state: Int?) {
    dialogState = state
}

fun checkAndShowUpdate(fragmentManager: FragmentManager? = null, data: MultiDimenIntentData?): Boolean {
    if (dialogState==1) {
        return true
    }
    fragmentManager?.let {
        MultiUpdateDialog.newInstance(data).show(it, "multiUpdateDialog")
    }
    return false
}
