/*
 * Receives the size the user picks; both dialogs register through setTouchListener.
 */
package com.soltetec.newstar.module.me.setting.textsize;

public interface TextSizeListener {
    void onTextSizeSelected(int size);
}
