/*
 * Two kinds of grid item: EMOJI for an emoji and DELATE for the delete cell.
 */
package com.nortevio.ytxemotionkeyboard.model;

public enum EmotionType {
    /**
     * emoji
     */
    EMOJI,
    /**
     * 删除
     */
    DELATE
}
