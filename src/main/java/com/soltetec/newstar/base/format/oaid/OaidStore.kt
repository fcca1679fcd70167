/*
 * Reads and writes the stored OAID string through MMKVUtil, using the same store name and key for
 * both calls.
 */
package com.soltetec.newstar.base.format.oaid

import com.soltetec.newstar.base.storage.mmkv.MMKVUtil

/**
 * Oaid存储
 */
class OaidStore {
    companion object {
        @JvmStatic
        fun getOaid(): String {
            return MMKVUtil.getString("com.nortevio.silve", "key_oaid");
        }

        @JvmStatic
        fun setOaid(oaid: String) {
            MMKVUtil.putString("com.nortevio.silve", "key_oaid", oaid);
        }
    }
}
