/*
 * Lets callers get SharedPreferences with or without a migration step first.
 */
package com.soltetec.keyvaluestore

import android.content.SharedPreferences

interface PreferenceProvider {

    fun getPreferences(migrate: Boolean): SharedPreferences

    fun getDefaultPreferences(): SharedPreferences
}
