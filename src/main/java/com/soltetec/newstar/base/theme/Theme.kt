package com.soltetec.newstar.base.theme

/**
 * Its only member is the Mode enum.
 */
abstract class Theme {
    /**
     * Defines the theme mode.
     */
    enum class Mode {
        NORMAL,
        DARK,
        LANDSCAPE
    }
}
