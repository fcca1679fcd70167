/*
 * One row of the speed list: label, selected flag and speed.
 */
package com.soltetec.newstar.liveroom.support.widget.speed

class SpeedItem(val name: String, val isSelected: Boolean, val type: SpeedType)
