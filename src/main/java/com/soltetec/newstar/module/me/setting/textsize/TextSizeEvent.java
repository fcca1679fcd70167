/*
 * Carries the size index a dialog just saved to EventBus subscribers.
 */
package com.soltetec.newstar.module.me.setting.textsize;

public class TextSizeEvent {
    public int textSize;

    public TextSizeEvent(int textSize) {
        this.textSize = textSize;
    }
}
