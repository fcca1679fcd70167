/*
 * Holds a nullable list of previous videos, visible only within this module.
 */
package com.soltetec.newstar.liveroom.videoroom

import com.sina.ggt.httpprovider.data.NewPreviousVideo

internal class PreviousVideoHolder {

    var previousVideos: List<NewPreviousVideo>? = null
}
