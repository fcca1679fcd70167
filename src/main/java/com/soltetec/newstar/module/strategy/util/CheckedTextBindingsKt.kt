/*
 * Null-safe extensions that set a checked text view's selected, checked, enabled and clickable
 * flags together, from a type code or from a boolean.
 */
package com.soltetec.newstar.module.strategy.util

import androidx.appcompat.widget.AppCompatCheckedTextView

fun AppCompatCheckedTextView?.bindState(type: Int) {
    this?.apply {
        this.text = when (type) {
            1 -> "添加到我的策略"
            2 -> "已添加为我的策略"
            3 -> "了解更多"
            else -> ""
        }
        // Type 2 turns all four flags off so the view can't be tapped, while every other type
        // leaves it active.
        isSelected = type != 2
        isChecked = type != 2
        isEnabled = type != 2
        isClickable = type != 2
    }
}

fun AppCompatCheckedTextView?.setCheckedState(isSelf: Boolean) {
    this?.apply {
        isSelected = isSelf
        isChecked = isSelf
        isEnabled = isSelf
        isClickable = isSelf
    }
}
