/*
 * Holds an optional title and a message that defaults to an empty string.
 */
package com.soltetec.newstar.module.dragon.list

class DragonMessage(val title: String?, val message: String? = "")
