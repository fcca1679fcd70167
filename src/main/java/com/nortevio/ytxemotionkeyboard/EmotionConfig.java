/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package com.nortevio.ytxemotionkeyboard;

public class EmotionConfig {
}
