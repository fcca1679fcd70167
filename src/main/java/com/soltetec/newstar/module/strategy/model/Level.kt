/*
 * Holds a single count, which defaults to one when no argument is given.
 */
package com.soltetec.newstar.module.strategy.model

class Level(
    val count: Int = 1
)
