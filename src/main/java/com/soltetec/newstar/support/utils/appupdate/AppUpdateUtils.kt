/*
 * Decides whether a fetched app version should prompt an update, by comparing dotted version
 * strings numerically, and stores the version a user chose to ignore. Forced versions skip the
 * ignored-version check.
 */
package com.soltetec.newstar.support.utils.appupdate

import android.text.TextUtils
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion
import kotlin.math.min

/**
 * 应用更新工具：版本比对与忽略版本的记录。
 */
class AppUpdateUtils {

    companion object {

        /**
         * 是否有App需要更新
         */
        fun needsUpdate(version: AppNewVersion?): Boolean {
            if (version == null) return false
            // A null version string becomes empty, which compareVersions ranks below any version,
            // so no update is reported.
            val newVersion = version.version ?: ""

            val differentVersionWithOnline = version.canEnable() &&
                compareVersions(newVersion, "2.15.0") == 1

            return if (version.canForce()) differentVersionWithOnline else {
                // 是否被忽略更新
                val ignoredVersion = getIgnoredVersion()
                // saveIgnoredVersion writes the same MMKV key read here, so once a version is
                // ignored only a strictly newer one prompts again. An empty stored value ignores
                // nothing.
                differentVersionWithOnline && compareVersions(newVersion, ignoredVersion) == 1
            }
        }

        /**
         * 比较版本号：lv 较新返回 1，较旧返回 -1，相同返回 0。
         */
        private fun compareVersions(lv: String?, rv: String?): Int {
            val leftEmpty = TextUtils.isEmpty(lv)
            val rightEmpty = TextUtils.isEmpty(rv)
            when {
                leftEmpty && rightEmpty -> return 0 // l==r
                leftEmpty -> return -1 // l < r
                rightEmpty -> return 1 // l >r
            }
            // Segments are compared as integers, so 2.10.0 is newer than 2.9.0. A non-numeric
            // segment makes parseInt throw NumberFormatException.
            val verK = lv!!.split(".")
            val verN = rv!!.split(".")
            val minLength = min(verK.size, verN.size)
            var diff = 0
            var index = 0
            while (index < minLength) {
                diff = Integer.parseInt(verK[index]) - Integer.parseInt(verN[index])
                if (diff != 0) break
                index++
            }

            // When all shared segments match, any extra nonzero segment decides the result, so
            // 2.15.1 beats 2.15, while 2.15 and 2.15.0 are equal.
            return if (diff != 0) {
                if (diff > 0) 1 else -1
            } else {
                var i = index
                val l = verK.size
                while (i < l) {
                    if (Integer.parseInt(verK[i]) > 0) {
                        return 1
                    }
                    i++
                }

                var j = index
                val k = verN.size
                while (j < k) {
                    if (Integer.parseInt(verN[j]) > 0) {
                        return -1
                    }
                    j++
                }
                0
            }
        }

        private fun getIgnoredVersion(): String =
            MMKVUtil.getString("update_name", "no_update_version")

        @JvmStatic
        fun saveIgnoredVersion(version: String) {
            MMKVUtil.putString("update_name", "no_update_version", version)
        }
    }
}
