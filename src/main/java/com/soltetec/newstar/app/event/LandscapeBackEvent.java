package com.soltetec.newstar.app.event;

import com.soltetec.newstar.event.ModelStubC;

/**
 * Posted instead of leaving the screen when back is pressed in landscape. A ModelStubC, so the
 * pages' full-screen exit handlers (onExitBackEvent) receive it.
 */
public class LandscapeBackEvent extends ModelStubC {
}
