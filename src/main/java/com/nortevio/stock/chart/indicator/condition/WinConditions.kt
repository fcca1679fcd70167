/*
 * Decides whether the WIN indicator may be shown for the current chart period and indicator. Only
 * the pairing of the daily line type with the exact index "WIN" is gated, and every other pairing
 * is allowed. The gated pairing also needs WIN to be held without WIN_EXPIRE.
 */
package com.nortevio.stock.chart.indicator.condition

import com.nortevio.stock.chart.interaction.Permission2
import com.nortevio.stock.chart.interaction.PermissionChecker2
import com.nortevio.stock.chart.model.LineType

class WinConditions {

    companion object {

        /**
         * Win 指标是否允许在当前分时下展示。权限不对等情况下返回false。
         *
         * - 非日线下，所有人都能看Win
         * - 日线下，有WIN权限且未过期，允许查看Win
         * - 日线下，无WIN权限或已过期，不允许查看Win
         *
         * @param currentLineType
         * 与当前选择指标无关。是指当前时间轴的分时：1分-60分，日线，周线等。
         * @param currentIndex
         * 与当前时间轴无关。是指当前选择的现货指标。
         *
         * @return 是否允许在当前分时使用当前指标，true表示允许。
         */
        @JvmStatic
        fun isAllowed(currentLineType: LineType, currentIndex: String, checker: PermissionChecker2): Boolean {
            return !isWinLine(currentLineType, currentIndex) || isWinActive(checker)
        }

        @JvmStatic
        fun isWinLine(currentLineType: LineType, currentIndex: String): Boolean {
            return LineType.k1d == currentLineType && "WIN" == currentIndex
        }

        /**
         * The exact negation of isAllowed: true only for the daily WIN pairing when the permission
         * is missing or expired.
         */
        @JvmStatic
        fun isWinWithoutSignal(currentLineType: LineType, currentIndex: String, checker: PermissionChecker2): Boolean {
            return isWinLine(currentLineType, currentIndex) && !isWinActive(checker)
        }

        fun isWinActive(checker: PermissionChecker2): Boolean {
            return checker.hasPermission(Permission2.WIN) && !checker.hasPermission(Permission2.WIN_EXPIRE)
        }
    }
}
