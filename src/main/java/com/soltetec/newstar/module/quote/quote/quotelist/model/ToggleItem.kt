/*
 * A named option with a mutable checked state.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model

class ToggleItem(val name: String, var checked: Boolean)
