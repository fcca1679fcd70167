/*
 * Answers the chart's feature permission queries by reading integer levels stored per feature id
 * in the "permission_file" KvStore namespace. The companion's setters write, clear and reset those
 * levels. hasPermission maps each Permission2 value to a lookup: for the paired cases from
 * FIVE_COLORS to RAINBOW, the base permission is granted when the level is active or expired, and
 * the _EXPIRE variant is true only when expired. A few cases also depend on boolean switches in
 * the "AppQuotePermissionChecker" namespace, and LOGIN defers to AppServiceLocator. Levels are
 * read on every call, so a change takes effect on the next query without any refresh.
 */
package com.soltetec.newstar.base.permission2

import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.Permission2
import com.nortevio.stock.chart.interaction.PermissionChecker2
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.login.AppServiceLocator

class ChartPermissionChecker(private val chartFragment: ChartFragment) : PermissionChecker2 {
    /**
     * Any Permission2 value not listed falls to the else branch and is denied.
     */
    override fun hasPermission(permission: Permission2): Boolean {
        return when (permission) {
            // Unlike the paired cases below, WIN is true only at level 1. An expired trendstrength
            // level makes WIN false and WIN_EXPIRE true.
            Permission2.WIN -> {
                isTrendStrengthActive()
            }
            Permission2.WIN_EXPIRE -> {
                isTrendStrengthExpired()
            }
            Permission2.WIN_FUN -> {
                isWinFunEnabled()
            }
            Permission2.GUIDE -> {
                isHongtuGuideEnabled()
            }
            Permission2.BULL_BEAR_SWITCH -> {
                isBullBearSwitchOn()
            }
            // Active and expired both count here, so only level 0, a missing key or any other
            // number gives false. For example, level 2 returns true both here and from
            // FIVE_COLORS_EXPIRE.
            Permission2.FIVE_COLORS -> {
                if (isPermissionActive("be03ee1a70d24071917a591d534bc5d9") || isExpired("be03ee1a70d24071917a591d534bc5d9")) {
                    true
                } else {
                    false
                }
            }
            Permission2.FIVE_COLORS_EXPIRE -> {
                isExpired("be03ee1a70d24071917a591d534bc5d9")
            }
            Permission2.MAIN_JETTON -> {
                if (isPermissionActive("e6d2b5bf11334e96a172589a5f3f89ad") || isExpired("e6d2b5bf11334e96a172589a5f3f89ad")) {
                    true
                } else {
                    false
                }
            }
            Permission2.MAIN_JETTON_EXPIRE -> {
                isExpired("e6d2b5bf11334e96a172589a5f3f89ad")
            }
            Permission2.RIR -> {
                if (isPermissionActive("e01f6b3c926443cc91fdf818aa1a5d12") || isExpired("e01f6b3c926443cc91fdf818aa1a5d12")) {
                    true
                } else {
                    false
                }
            }
            Permission2.RIR_EXPIRE -> {
                isExpired("e01f6b3c926443cc91fdf818aa1a5d12")
            }
            Permission2.UP_SPACE -> {
                if (isPermissionActive("d4652273ba1348e28ba446ed75276d68") || isExpired("d4652273ba1348e28ba446ed75276d68")) {
                    true
                } else {
                    false
                }
            }
            Permission2.UP_SPACE_EXPIRE -> {
                isExpired("d4652273ba1348e28ba446ed75276d68")
            }
            Permission2.TREND_HONGTU -> {
                if (isPermissionActive("ad1021703ea346d8babb7bf1cf7f1826") || isExpired("ad1021703ea346d8babb7bf1cf7f1826")) {
                    true
                } else {
                    false
                }
            }
            Permission2.TREND_HONGTU_EXPIRE -> {
                isExpired("ad1021703ea346d8babb7bf1cf7f1826")
            }
            // BULL_BEAR accepts an expired bssignal level, while BULL_BEAR_SWITCH above needs
            // level 1 plus the stored switch.
            Permission2.BULL_BEAR -> {
                if (isPermissionActive("bssignal") || isExpired("bssignal")) {
                    true
                } else {
                    false
                }
            }
            Permission2.BULL_BEAR_EXPIRE -> {
                isExpired("bssignal")
            }
            Permission2.TJQ -> {
                if (isPermissionActive("a5e5b31f085d4c1b9de0126ed18a4ba5") || isExpired("a5e5b31f085d4c1b9de0126ed18a4ba5")) {
                    true
                } else {
                    false
                }
            }
            Permission2.TJQ_EXPIRE -> {
                isExpired("a5e5b31f085d4c1b9de0126ed18a4ba5")
            }
            Permission2.AMBITION -> {
                if (isPermissionActive("e32f122b5e974ad5b951f12f7572f934") || isExpired("e32f122b5e974ad5b951f12f7572f934")) {
                    true
                } else {
                    false
                }
            }
            Permission2.AMBITION_EXPIRE -> {
                isExpired("e32f122b5e974ad5b951f12f7572f934")
            }
            Permission2.RAINBOW -> {
                if (isPermissionActive("4a8df001fa9443f4a267905d3d0a8535") || isExpired("4a8df001fa9443f4a267905d3d0a8535")) {
                    true
                } else {
                    false
                }
            }
            Permission2.RAINBOW_EXPIRE -> {
                isExpired("4a8df001fa9443f4a267905d3d0a8535")
            }
            // LOGIN ignores permission_file entirely and reports whether AppServiceLocator is
            // ready.
            Permission2.LOGIN -> {
                AppServiceLocator.isServiceReady()
            }
            else -> {
                false
            }
        }
    }

    /**
     * Needs both the stored switch, which reads as on when absent, and an active bssignal level.
     * An expired bssignal gives false even with the switch on.
     */
    private fun isBullBearSwitchOn(): Boolean {
        val switch = KvStore.getBooleanOrDefault("AppQuotePermissionChecker", "key_stock_bull_bear_switch", true)
        return switch && isPermissionActive("bssignal")
    }

    private fun isTrendStrengthExpired(): Boolean {
        return isExpired("trendstrength")
    }

    private fun isTrendStrengthActive(): Boolean {
        return isPermissionActive("trendstrength")
    }

    private fun isWinFunEnabled(): Boolean {
        return true
    }

    /**
     * Reads as true until something stores false under this key.
     */
    private fun isHongtuGuideEnabled(): Boolean {
        return KvStore.getBooleanOrDefault("AppQuotePermissionChecker", "key_trend_hongtu_new_guide", true)
    }

    // Levels stored in "permission_file": 0 = none, 1 = active, 2 = expired
    companion object {

        /**
         * A missing key reads as 0, so a feature with no stored level counts as not active.
         */
        @JvmStatic
        fun isPermissionActive(permissionType: String): Boolean {
            return KvStore.getIntOrDefault("permission_file", permissionType, 0) == 1
        }

        /**
         * Stores the level exactly as given. Values outside 0..2 make isPermissionActive,
         * isExpired and isLevelValid all return false.
         */
        fun setPermissionLevel(permissionType: String, level: Int) {
            KvStore.putInt("permission_file", permissionType, level)
        }

        /**
         * Drops every stored level at once, after which every feature lookup reads as level 0.
         */
        fun clearPermissions() {
            KvStore.clear("permission_file")
        }

        /**
         * Removes only these five levels and the bull-bear switch. Other feature levels stay, and
         * the switch reads as its default of true on the next lookup.
         */
        @JvmStatic
        fun initPermissions() {
            KvStore.remove("permission_file", "level2basequotation")
            KvStore.remove("permission_file", "level2highquotation")
            KvStore.remove("permission_file", "bssignal")
            KvStore.remove("permission_file", "trendstrength")
            KvStore.remove("permission_file", "be03ee1a70d24071917a591d534bc5d9")
            KvStore.remove("AppQuotePermissionChecker", "key_stock_bull_bear_switch")
        }

        /**
         * Reading with a default of -1 lets a missing key be told apart from a stored 0: a missing
         * key gives false, stored 0, 1 or 2 give true, and any other number gives false.
         */
        fun isLevelValid(permissionType: String): Boolean {
            val level = KvStore.getIntOrDefault("permission_file", permissionType, -1)
            return if (level == 2 || level == 0 || level == 1) {
                true
            } else false
        }

        /**
         * True for level 2 only. Missing keys read as 0 and so never count as expired.
         */
        fun isExpired(permissionType: String): Boolean {
            return KvStore.getIntOrDefault("permission_file", permissionType, 0) == 2
        }

        /**
         * Returns the raw level, or 0 when the key is missing. Unknown numbers pass through
         * unchanged for callers such as VipCourseDispatcher to handle.
         */
        fun getPermissionLevel(permissionType: String): Int {
            return KvStore.getIntOrDefault("permission_file", permissionType, 0)
        }
    }
}
