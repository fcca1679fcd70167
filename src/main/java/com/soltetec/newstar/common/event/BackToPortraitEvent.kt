package com.soltetec.newstar.common.event

import com.soltetec.newstar.event.ModelStubC

/**
 * Posted when a full-screen video goes back to portrait. A ModelStubC, so the video page's
 * full-screen exit handler (onExitBackEvent) receives it.
 */
class BackToPortraitEvent : ModelStubC()
