/*
 * Empty marker event posted on EventBus when the content area is clicked.
 */
package com.soltetec.newstar.module.dragon.list.horizontal

class DragonHorizontalEvent {
}
