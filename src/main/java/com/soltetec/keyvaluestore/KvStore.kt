/*
 * Key-value store that hands every call to an MMKV-backed store for the given file name. Both
 * methods reach the delegate's migrating path, so the migrate argument does not change the result.
 */
package com.soltetec.keyvaluestore

import android.app.Application
import android.content.SharedPreferences

class KvStore(fileName: String) : PreferenceProvider {

    private var delegate: PreferenceProvider

    init {
        // The application must be set before construction: with a null context the delegate skips
        // migration.
        delegate = MmkvStore(application, fileName)
    }

    override fun getPreferences(migrate: Boolean): SharedPreferences {
        return delegate.getDefaultPreferences()
    }

    override fun getDefaultPreferences(): SharedPreferences {
        return delegate.getPreferences(true)
    }

    companion object {
        /** Set once at start (AppInitializer.initMmkv); the stores read the old preferences through it. */
        @JvmStatic
        var application: Application? = null
    }
}
