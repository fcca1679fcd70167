/*
 * Enumerates four display states: loading, empty, error and content.
 */
package com.belromex.view.statelayout

internal enum class StateLayoutState {
    LOADING, EMPTY, ERROR, CONTENT
}
