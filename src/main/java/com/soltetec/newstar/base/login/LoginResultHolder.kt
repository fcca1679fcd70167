package com.soltetec.newstar.base.login

import android.app.Instrumentation

/**
 * Keeps the result of the last login for the screen that asked for it.
 */
class LoginResultHolder {
    companion object {
        /**
         * RESULT_OK (with an empty intent) once a login has succeeded; null before.
         */
        var resultSubject: Instrumentation.ActivityResult? = null
    }
}
