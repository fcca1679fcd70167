/*
 * Grants chart feature permissions from a fixed list, so the answer depends only on the
 * Permission2 value passed in.
 */
package com.nortevio.stock.chart.interaction

class DefaultPermissionChecker: PermissionChecker2{

    override fun hasPermission(permission: Permission2): Boolean {
        // Twelve values return true; each _EXPIRE value, BULL_BEAR_SWITCH and LOGIN fall to else
        // and return false.
        return when(permission) {
            Permission2.GUIDE,
            Permission2.BULL_BEAR,
            Permission2.FIVE_COLORS,
            Permission2.MAIN_JETTON,
            Permission2.RAINBOW,
            Permission2.TJQ,
            Permission2.AMBITION,
            Permission2.WIN,
            Permission2.WIN_FUN,
            Permission2.UP_SPACE,
            Permission2.RIR,
            Permission2.TREND_HONGTU
               -> true
            else
               -> false
        }
    }
}
