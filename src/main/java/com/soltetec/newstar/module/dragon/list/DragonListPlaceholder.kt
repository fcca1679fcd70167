/*
 * Declares an empty class with no fields or behavior.
 */
package com.soltetec.newstar.module.dragon.list

class DragonListPlaceholder
